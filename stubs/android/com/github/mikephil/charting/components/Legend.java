// Stand-in for MPAndroidChart (com.github.mikephil.charting), which is not served here. Only the
// members the app calls (and the reads the stand-in chart needs to draw) exist.
package com.github.mikephil.charting.components;

/** The chart legend; the stand-in chart draws none, it only keeps the switch. */
public class Legend extends ComponentBase {
}
