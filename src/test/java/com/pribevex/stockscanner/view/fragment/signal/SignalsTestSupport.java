package com.pribevex.stockscanner.view.fragment.signal;

import static com.pribevex.stockscanner.HostTestBase.waitUntil;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.pribevex.stockscanner.R;
import com.pribevex.stockscanner.app.App;
import com.pribevex.stockscanner.utils.member.PremiumMemberPurchaseType;
import com.pribevex.stockscanner.utils.member.PremiumMemberStatusStore;
import com.pribevex.stockscanner.utils.sp.RegisterManager;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Helpers shared by the signal tests (signals area). */
public final class SignalsTestSupport {
    private SignalsTestSupport() {
    }

    /** The register config of the API stand-in (masks, banner and dialog flags) is stored and read. */
    public static void awaitRegisterConfig() {
        waitUntil(() -> RegisterManager.getRegInstance().gainBean(App.getAppContext()) != null);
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
