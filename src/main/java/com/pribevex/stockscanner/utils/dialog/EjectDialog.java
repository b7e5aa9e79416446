/*
 * Shows a modal pop-up whose texts must be set beforehand. The caller fills the fields through the
 * setters, then calls payDialogAfter or specialDialog. Each of these sets its layout, copies the
 * fields into it through fillTexts, wires the button and calls showDialog, so setters called later
 * do not change a dialog already showing. The close icon calls cancel(), which fires the cancel
 * listener. The button calls dismiss(), which does not, so a confirm is never also counted as a
 * cancel.
 */
package com.pribevex.stockscanner.utils.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pribevex.stockscanner.R;
import com.pribevex.stockscanner.app.App;
import com.pribevex.stockscanner.utils.analytics.Analytic;
import com.pribevex.stockscanner.utils.member.MemberRouter;
import com.pribevex.stockscanner.utils.member.PremiumMemberClient;
import com.pribevex.stockscanner.utils.member.PremiumMemberPurchaseType;
import com.pribevex.stockscanner.utils.member.TraceContext;

import java.util.HashMap;

/**
 * The pop-up of the upsell flows. The setters fill its texts; payDialogAfter shows the premium
 * upsell (its button opens the purchase page) and specialDialog the special offer (its button buys
 * product_id at once).
 */
public class EjectDialog extends Dialog {
    private static final String TAG = "EjectDialog";

    private final Context context;
    /**
     * Needed only by specialDialog, for the loading dialog and the purchase call; it stays null
     * unless setsActivity is called first.
     */
    private Activity sActivity;
    private String title;
    private String msg;
    private String sub_msg;
    private String butText;
    /**
     * The sku handed to PremiumMemberClient.purchase; it is null unless setProduct_id was called.
     */
    private String product_id;

    public EjectDialog(Context context) {
        super(context, R.style.EjectDialog);
        this.context = context;
    }

    public void setsActivity(Activity activity) {
        this.sActivity = activity;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setSub_msg(String sub_msg) {
        this.sub_msg = sub_msg;
    }

    public void setButText(String butText) {
        this.butText = butText;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    /**
     * Upsell dialog: the button opens the purchase page of type, closing logs a cancel.
     */
    public void payDialogAfter(final PremiumMemberPurchaseType type, final TraceContext traceContext) {
        setContentView(R.layout.dialog_eject_pay);
        fillTexts();
        // One map serves both listeners, so the confirm and cancel events carry the same cp_source
        // and cp_premium_type.
        final HashMap<String, String> map = new HashMap<>();
        map.put("cp_source", traceContext.getSource());
        map.put("cp_premium_type", type.getEventValue());
        findViewById(R.id.eject_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytic.onEvent("cp_campaign_dialog_confirm", map);
                dismiss();
                MemberRouter.open(context, type, traceContext, null);
            }
        });
        // Runs on the close icon and on Back; touches outside are ignored because showDialog turns
        // them off.
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                Analytic.onEvent("cp_campaign_dialog_cancel", map);
            }
        });
        showDialog();
    }

    /**
     * Special-offer dialog: the button starts the purchase of product_id from the Activity given
     * by setsActivity.
     */
    public void specialDialog(final TraceContext traceContext) {
        setContentView(R.layout.dialog_eject_special);
        fillTexts();
        TextView subMsgText = findViewById(R.id.eject_sub_msg);
        subMsgText.setText(sub_msg);
        findViewById(R.id.eject_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i(TAG, "special offer purchase: " + product_id);
                dismiss();
                // The empty message hides the loading text view. The new dialog goes into the
                // shared App.loadingDialog field, replacing whatever that field held.
                App.loadingDialog = LoadingDialogUtils.createLoadingDialog(sActivity, "");
                PremiumMemberClient.getInstance().purchase(sActivity, product_id, traceContext);
            }
        });
        showDialog();
    }

    /**
     * Both layouts must contain eject_title, eject_msg, eject_button and eject_close, since each
     * is looked up here for either dialog.
     */
    private void fillTexts() {
        TextView titleText = findViewById(R.id.eject_title);
        TextView msgText = findViewById(R.id.eject_msg);
        TextView button = findViewById(R.id.eject_button);
        titleText.setText(title);
        msgText.setText(msg);
        button.setText(butText);
        findViewById(R.id.eject_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
    }

    private void showDialog() {
        // After this, only the button, the close icon or Back can close the dialog.
        setCanceledOnTouchOutside(false);
        show();
        // The width is 85% of the screen, truncated to int: a 1080 px wide screen gives 918 px.
        // The height wraps the content.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        getWindow().setLayout((int) (metrics.widthPixels * 0.85), ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
