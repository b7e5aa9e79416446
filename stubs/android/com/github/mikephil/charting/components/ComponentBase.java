// Stand-in for MPAndroidChart (com.github.mikephil.charting), which is not served here. Only the
// members the app calls (and the reads the stand-in chart needs to draw) exist.
package com.github.mikephil.charting.components;

/** A chart part that can be switched on and off. */
public abstract class ComponentBase {
    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
