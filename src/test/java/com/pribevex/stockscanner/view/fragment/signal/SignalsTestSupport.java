package com.pribevex.stockscanner.view.fragment.signal;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.pribevex.stockscanner.R;
import com.pribevex.stockscanner.app.App;
import com.pribevex.stockscanner.utils.member.PremiumMemberPurchaseType;
import com.pribevex.stockscanner.utils.member.PremiumMemberStatusStore;
import com.pribevex.stockscanner.utils.sp.RegisterManager;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

/** Helpers shared by the signal tests (signals area). */
public final class SignalsTestSupport {
    private SignalsTestSupport() {
    }

    /** Idles the main looper until cond holds, letting io threads deliver; fails after 10 s. */
    public static void waitUntil(String what, BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The register config of the API stand-in (masks, banner and dialog flags) is stored and read. */
    public static void awaitRegisterConfig() {
        waitUntil("register config", () -> RegisterManager.getRegInstance().gainBean(App.getAppContext()) != null);
    }

    /** Hosts a tab fragment directly, as its own screen, in an activity with the app theme. */
    public static AppCompatActivity host(Fragment fragment) {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity activity = controller.setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    /** Test-only: records a held subscription, as a completed purchase would. */
    public static void setPaid(PremiumMemberPurchaseType type) {
        PremiumMemberStatusStore.put(App.getAppContext(), type.getPurchaseSPKey(), true);
    }
}
