/*
 * Shows a special-offer dialog through EjectDialog, built from a PremiumBean's title, subtitle,
 * payment description, button text and product id. showDialog wraps the source string in a
 * TraceContext and hands off to the private builder. The builder can suppress the dialog per
 * click_event using flags from RegisterManager's registration data. Only "push_bar" and
 * "upgrade_singals_special" are gated; any other click_event, or a null one, always shows.
 */
package com.pribevex.stockscanner.utils.dialog;

import android.app.Activity;

import com.pribevex.stockscanner.model.bean.RegisterBean;
import com.pribevex.stockscanner.utils.member.TraceContext;
import com.pribevex.stockscanner.utils.member.bean.PremiumBean;
import com.pribevex.stockscanner.utils.sp.RegisterManager;

public class SpecialDialog {

    private Activity sActivity;

    /**
     * Null when the one-argument constructor is used, which leaves the dialog always shown.
     */
    private String click_event;

    public SpecialDialog(Activity activity, String click_event) {
        this.sActivity = activity;
        this.click_event = click_event;
    }

    public SpecialDialog(Activity activity) {
        this.sActivity = activity;
    }

    private void signal_Special_Dialog(PremiumBean bean, TraceContext traceContext) {

        // Without an activity nothing is shown and the bean is not read.
        if (sActivity == null) {
            return;
        }

        // Defaults to true, so the dialog shows when the server flags are missing or click_event
        // matches neither gated value.
        boolean show = true;

        RegisterBean.DataBean.SpecialDialogBean.IsShowBean isShowBean = RegisterManager.getRegInstance().getSpecialIsShowBean();
        if (isShowBean != null && click_event != null) {
            if (click_event.equals("push_bar")) {
                show = isShowBean.isPush_special_show();
            } else if (click_event.equals("upgrade_singals_special")) {
                show = isShowBean.isUpgrade_special_show();
            }
        }

        String title = bean.getTitle();
        String subtitle = bean.getSubtitle();
        String paymentDescription = bean.getPaymentDescription();
        String button = bean.getButtonText();
        String product = bean.getProductId();

        // The subtitle becomes the dialog message and the payment description its secondary
        // message.
        if (show) {
            EjectDialog ejectDialog = new EjectDialog(sActivity);
            ejectDialog.setsActivity(sActivity);
            ejectDialog.setTitle(title);
            ejectDialog.setMsg(subtitle);
            ejectDialog.setSub_msg(paymentDescription);
            ejectDialog.setButText(button);
            ejectDialog.setProduct_id(product);
            ejectDialog.specialDialog(traceContext);
        }

    }

    //Special弹窗
    public void showDialog(PremiumBean bean, String source) {

        // A null bean stops here, before the private builder would dereference it.
        if (bean == null) {
            return;
        }

        TraceContext traceContext = new TraceContext();
        traceContext.setSource(source);

        signal_Special_Dialog(bean, traceContext);
    }

}
