package com.pribevex.stockscanner.utils.member;

import com.google.gson.Gson;
import com.pribevex.stockscanner.app.App;
import com.pribevex.stockscanner.model.bean.RegisterBean;
import com.pribevex.stockscanner.utils.member.bean.PremiumConfig;
import com.pribevex.stockscanner.utils.sp.ListDataSave;
import com.pribevex.stockscanner.utils.sp.RegisterManager;

import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Test support of the membership tests. The app's singletons outlive one test in the Robolectric
 * sandbox (the register cache, the merged plan beans, the billing client with the context of an
 * earlier Application), so each test starts and ends with them dropped.
 */
public final class MemberTestSupport {

    private MemberTestSupport() {
    }

    public static void resetSingletons() {
        setField(RegisterManager.getRegInstance(), RegisterManager.class, "registerBean", null);
        setField(null, PremiumConfig.class, "instance", null);
        setField(null, PremiumMemberClient.class, "instance", null);
    }

    /**
     * Stores the register config in register_sp as the app does and lets RegisterManager load it
     * at once (before a register answer of the stand-in server can be delivered on the main looper).
     */
    public static void useRegisterBean(String json) {
        RegisterBean bean = new Gson().fromJson(json, RegisterBean.class);
        setField(RegisterManager.getRegInstance(), RegisterManager.class, "registerBean", null);
        new ListDataSave(App.getAppContext(), "register_sp").setDataObject("registerBean", bean);
        RegisterManager.getRegInstance().gainBean(App.getAppContext());
    }

    /** Messages Analytic logged for one event name ("name {params}"). */
    public static List<String> events(String name) {
        List<String> result = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytic")) {
            if (item.msg.equals(name) || item.msg.startsWith(name + " ")) {
                result.add(item.msg);
            }
        }
        return result;
    }

    public static void setField(Object target, Class<?> owner, String name, Object value) {
        try {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            field.set(target, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
