/*
 * Decides whether the user may see premium content, using the stored per-type purchase flags and
 * PremiumConfig's premium list. Access is granted when a type has no premium entries, when
 * RegisterManager forces it, or when the stored flag is true. isSignalShow also opens items marked
 * free.
 */
package com.pribevex.stockscanner.utils.member;

import com.pribevex.stockscanner.app.App;
import com.pribevex.stockscanner.model.bean.WorkingBean;
import com.pribevex.stockscanner.utils.member.bean.PremiumConfig;
import com.pribevex.stockscanner.utils.sp.RegisterManager;

import io.reactivex.subjects.PublishSubject;

import javax.annotation.Nullable;

public class PremiumMemberSP {
    private final static PremiumMemberSP payInstance = new PremiumMemberSP();
    /**
     * A shared stream handed out to callers; this class emits nothing on it itself.
     */
    private final PublishSubject<Object> purchaseSubject = PublishSubject.create();

    public PublishSubject<Object> getPurchaseSubject() {
        return purchaseSubject;
    }

    public static PremiumMemberSP getPayInstance() {
        return payInstance;
    }

    public boolean isPay(PremiumMemberPurchaseType type) {
        return PremiumMemberStatusStore.get(App.getAppContext(), type.getPurchaseSPKey());
    }

    public boolean hasPremium(PremiumMemberPurchaseType type) {
        boolean has = PremiumConfig.getInstance().getPremiumList(type).size() != 0;
        return has;
    }

    /**
     * A type with an empty premium list is open whatever its stored flag or override says.
     */
    public boolean isHasPermission(PremiumMemberPurchaseType type) {
        //如果没有Premium类型，返回有权限
        if (!hasPremium(type)) {
            return true;
        }

        //如果强制有权限，返回有权限
        if (RegisterManager.getRegInstance().getFerceHasPermission(type)) {
            return true;
        }

        //如果有订阅，返回有权限
        return isPay(type);
    }

    /**
     * Example: free true gives true even without permission, while free false or null falls back
     * to isHasPermission alone.
     */
    public boolean isSignalShow(PremiumMemberPurchaseType type, WorkingBean bean) {
        if (bean == null) {
            return isHasPermission(type);
        } else {
            Boolean isFree = bean.getFree();//这里可能为null
            if (isFree == null) {
                return isHasPermission(type);
            } else {
                return isHasPermission(type) || isFree;
            }
        }
    }

    /**
     * 返回订阅类型对应的特惠值，没有则返回null
     */
    @Nullable
    public String getSpecialOfferValue(PremiumMemberPurchaseType type) {
        // Only SIGNAL and OPTION_SIGNAL have offer values; other types get null. A null type makes
        // the switch throw NullPointerException.
        String offerType = null;
        switch (type) {
            case SIGNAL:
                offerType = "signal";
                break;
            case OPTION_SIGNAL:
                offerType = "option_signal";
                break;
        }
        return offerType;
    }
}
