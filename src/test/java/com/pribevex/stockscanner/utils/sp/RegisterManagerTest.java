/*
 * Runs RegisterManager.initialize against the register answer served in the test environment and
 * checks two effects. First, the premium signal subject emits the stored permission at once and
 * again after the answer arrives. Second, the parsed RegisterBean is stored in register_sp under
 * registerBean. After waiting for both, the test reads nested fields of the stored bean to check
 * how the answer's JSON maps onto it.
 */
package com.pribevex.stockscanner.utils.sp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.pribevex.stockscanner.HostTestBase;
import com.pribevex.stockscanner.model.bean.RegisterBean;
import com.pribevex.stockscanner.utils.baseutils.CommonOberver;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * The register config from the stand-in server into register_sp.
 */
public class RegisterManagerTest extends HostTestBase {

    private final Context context = ApplicationProvider.getApplicationContext();

    @Test
    public void initializeStoresTheRegisterConfigAndFeedsThePremiumSignalSubject() {
        // Opens the same preferences file that RegisterManager writes, so the stored bean can be
        // polled from the test.
        ListDataSave registerSp = new ListDataSave(context, "register_sp");
        List<Boolean> pushed = new ArrayList<>();
        // The subscription is made before initialize so the immediate emission is captured.
        // onError fails the test instead of letting an error pass unnoticed.
        RegisterManager.getRegInstance().getPremiumSignalPublishSubject().subscribe(new CommonOberver<Boolean>() {
            @Override
            public void onNext(Boolean hasPermission) {
                pushed.add(hasPermission);
            }

            @Override
            public void onError(Throwable e) {
                fail(e.toString());
            }
        });

        RegisterManager.getRegInstance().initialize();
        // The stored permission goes out at once; nothing is bought, so it is false.
        assertEquals(1, pushed.size());
        assertFalse(pushed.get(0));

        // Polls until both the stored bean and a second emission exist; waiting on only one of
        // them could race the other.
        waitUntil(() -> registerSp.getBean("registerBean", RegisterBean.class) != null && pushed.size() >= 2);
        assertFalse(pushed.get(1));
        RegisterBean bean = registerSp.getBean("registerBean", RegisterBean.class);
        // A code of 200 shows that the stored bean came from a successful register answer.
        assertEquals(200, bean.getCode());
        RegisterBean.DataBean data = bean.getData();
        assertTrue(data.getB().isDialog_sin_show());
        // The server forces no permission: a forced permission would make the user paid.
        assertFalse(data.getB().isIs_sin_show());
        assertTrue(data.getBanner_discount().getIsBannerShow().isIs_stock_banner_show());
        assertEquals(Integer.valueOf(2), data.getMask_index().getSort_stock().getWorking_mask_index());
        assertEquals("com.pribevex.premiumspecialoffer_monthly", data.getSpecial_dialog().getSpecial_dialog_text().getProduct_id());
        assertEquals("com.pribevex.premiumsignal_monthly", data.getGain().getSin_gain().get(0).getProduct_id());
        assertNotNull(data.getTexts().getSin_feature());
        assertNotNull(data.getDialog().getSin_dialog().getDialog_title());
    }
}
