package com.pribevex.stockscanner;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app under Robolectric as a device would (host's part only).
 * Robolectric creates App; the launcher Activity of the manifest is started (first launch), each
 * Activity that the app starts is created in turn while the main looper runs, and each screen reached
 * is printed and drawn to <build dir>/screens/. Then a second launch of the launcher Activity.
 * Not part of the test run: {@code mvn -q test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false}
 */
public class AppLauncher extends HostTestBase {

    /** How long (app time) a screen is left running while waiting for the next one. */
    private static final long SETTLE_MS = 4000;
    private static final long STEP_MS = 50;

    private int screens;
    private Dialog lastDialog;

    @Test
    public void start() {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("App: " + app.getClass().getName() + " (" + app.getPackageName() + ")");

        System.out.println("== first launch ==");
        launch(app);
        System.out.println("== second launch ==");
        launch(app);
        System.out.println("Screens: " + screens + ", written to "
                + new File(System.getProperty("stockscanner.build.dir", "target"), "screens"));
    }

    /** Starts the launcher Activity and follows the Activities the app starts until none comes. */
    private void launch(Application app) {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<? extends Activity> current = null;
        while (intent != null) {
            ActivityController<? extends Activity> next = Robolectric.buildActivity(activityClass(intent), intent);
            if (current != null) {
                current.pause();
            }
            next.setup();
            if (current != null) {
                leave(current);
            }
            current = next;
            settle();
            show(current.get());
            intent = shadowOf(app).getNextStartedActivity();
        }
        if (current != null) {
            leave(current);
            current.pause().stop().destroy();
        }
    }

    /** Runs the main looper (and lets background threads answer) until the app has started an Activity. */
    private void settle() {
        Application app = RuntimeEnvironment.getApplication();
        for (long t = 0; t < SETTLE_MS; t += STEP_MS) {
            shadowOf(Looper.getMainLooper()).idleFor(STEP_MS, TimeUnit.MILLISECONDS);
            if (shadowOf(app).peekNextStartedActivity() != null) {
                return;
            }
            try {
                Thread.sleep(STEP_MS / 2);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    private void show(Activity activity) {
        String name = activity.getClass().getSimpleName();
        screens++;
        String file = String.format("%02d-%s", screens, name);
        System.out.println("Screen " + screens + ": " + activity.getClass().getName() + " -> "
                + screenshot(activity, file));
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog != lastDialog && dialog.isShowing()) {
            lastDialog = dialog;
            System.out.println("  dialog on " + name + " -> "
                    + screenshot(dialog.getWindow().getDecorView(), file + "-dialog"));
        }
    }

    /** A screen the app has finished goes away; one it leaves behind is stopped. */
    private static void leave(ActivityController<? extends Activity> controller) {
        if (controller.get().isFinishing()) {
            controller.stop().destroy();
        } else {
            controller.stop();
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("no Activity for " + intent, e);
        }
    }
}
