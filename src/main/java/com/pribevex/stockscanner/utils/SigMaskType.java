/*
 * Masking levels SignalBlurView applies: none, values only, whole row.
 */
package com.pribevex.stockscanner.utils;

public enum SigMaskType {
    SHOW_ALL, MASK_VALUE, MASK_ALL
}
