package com.pribevex.stockscanner.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.view.WindowManager;

import com.pribevex.stockscanner.app.Constant;

/**
 * Delay mechanism for dialog requests: for Constant.CLICK_DIALOG ms after a dialog is asked for,
 * the screen takes no touches, so repeated taps cannot request the dialog again while it appears.
 */
public class DialogDelayUtil {

    public static void dialogDelay(Activity activity) {
        if (activity == null) {
            return;
        }
        final Window window = activity.getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        }, Constant.CLICK_DIALOG);
    }
}
