/*
 * Shows a once-a-second countdown discount banner inside a given layout. signalBannerShow must run
 * first: it finds the banner's views and posts the first tick of update_thread on the main
 * Handler. Each tick decrements leftTime and reschedules itself while time remains, the banner
 * flag is on and the user lacks permission for the purchase type. When any of these fails, the
 * tick hides the banner and messages handlerStop, which zeroes leftTime and cancels pending ticks.
 * In the CRYPTO flavor the home RecyclerView is hidden while the banner shows and shown again
 * afterwards.
 */
package com.pribevex.stockscanner.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribevex.stockscanner.R;
import com.pribevex.stockscanner.app.App;
import com.pribevex.stockscanner.utils.dialog.DialogBean;
import com.pribevex.stockscanner.utils.flavor.PackageInfoUtil;
import com.pribevex.stockscanner.utils.member.MemberRouter;
import com.pribevex.stockscanner.utils.member.PremiumMemberPurchaseType;
import com.pribevex.stockscanner.utils.member.PremiumMemberSP;
import com.pribevex.stockscanner.utils.member.TraceContext;
import com.pribevex.stockscanner.utils.member.bean.PremiumConfig;
import com.pribevex.stockscanner.utils.sp.RegisterManager;

public class BannerDisplay {
    private View bannerView;
    private TextView timeText, titleText, msgText, button;
    private Context context;
    private RecyclerView recyclerView;
    private PremiumMemberPurchaseType type;

    public BannerDisplay(Context context, PremiumMemberPurchaseType type) {
        this.context = context;
        this.type = type;
    }

    /**
     * Counted in seconds: each tick subtracts 1, and formatLongToTimeStr reads it as a number of
     * seconds.
     */
    long leftTime = TimeUtils.getLeftTime(1L);

    /**
     * On message 1 it zeroes leftTime and drops queued ticks, so a later tick, such as one posted
     * on reattach, takes the hide branch at once. Returning false lets default handling go on.
     */
    Handler handlerStop = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                leftTime = 0;
                handler.removeCallbacks(update_thread);
            }
            return false;
        }
    });
    /**
     * The no-argument Handler binds to the Looper of the thread that builds this object, so ticks
     * run on that thread.
     */
    Handler handler = new Handler();

    public void signalBannerShow(View view) {
        if (view == null) {
            return;
        }
        // Every banner view is looked up inside the signal_banner layout, not inside the whole
        // view passed in.
        bannerView = view.findViewById(R.id.signal_banner);
        timeText = bannerView.findViewById(R.id.discount_time);
        titleText = bannerView.findViewById(R.id.discount_title);
        msgText = bannerView.findViewById(R.id.discount_msg);
        button = bannerView.findViewById(R.id.discount_but);
        // recyclerView is only assigned for CRYPTO, and update_thread touches it only under the
        // same check.
        if (PackageInfoUtil.getPackage() == PackageInfoUtil.Package.CRYPTO) {
            recyclerView = view.findViewById(R.id.home_rec);
        }
        handler.postDelayed(update_thread, 1000);
        // The countdown runs while the banner is on screen: leaving the screen stops it, and
        // coming back starts it again.
        bannerView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Removing first keeps a reattach from starting a second chain, which would tick
                // twice a second.
                handler.removeCallbacks(update_thread);
                handler.postDelayed(update_thread, 1000);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                handler.removeCallbacks(update_thread);
            }
        });
    }

    Runnable update_thread = new Runnable() {
        public void run() {
            // The decrement comes before the check, so a leftTime of 1 becomes 0 and the banner is
            // hidden on the first tick.
            leftTime = leftTime - 1;
            boolean isBanner = RegisterManager.getRegInstance().getIsBanner(type);
            boolean isPay = PremiumMemberSP.getPayInstance().isHasPermission(type);
            if (leftTime > 0 && isBanner && !isPay) {
                bannerView.setVisibility(View.VISIBLE);
                if (PackageInfoUtil.getPackage() == PackageInfoUtil.Package.CRYPTO) {
                    recyclerView.setVisibility(View.GONE);
                }
                String time = formatLongToTimeStr(leftTime);
                String offerLabel = StringXMLUtils.getString(App.getAppContext(), R.string.banner_special_offer);
                timeText.setText(offerLabel + " | " + time);
                //获取banner弹框的bean
                DialogBean mergedBannerBean = PremiumConfig.getInstance().getMergedBannerBean(type);
                titleText.setText(mergedBannerBean.getTitle());
                msgText.setText(mergedBannerBean.getMsg());
                button.setText(mergedBannerBean.getBut_text());
                // The listener is replaced on every tick, and the latest one handles the click.
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TraceContext traceContext = new TraceContext(); 
                        traceContext.setSource("source_new_user_click_banner");
                        //special offer options
                        String specialOfferValue = PremiumMemberSP.getPayInstance().getSpecialOfferValue(type);

                        if (context == null) {
                            return;
                        }
                        MemberRouter.open(context, type, traceContext, intent -> {
                            intent.putExtra("special_offer", specialOfferValue);
                            intent.putExtra("banner_discount_button", "banner_discount_button");
                        });
                    }
                });
                // Reposting this same runnable is what keeps the countdown going; the hide branch
                // does not repost.
                handler.postDelayed(this, 1000);
            } else {
                bannerView.setVisibility(View.GONE);
                if (PackageInfoUtil.getPackage() == PackageInfoUtil.Package.CRYPTO) {
                    recyclerView.setVisibility(View.VISIBLE);

                }
                // The stop goes through handlerStop as a message, so the zeroing and the
                // cancelling of ticks run after this tick returns.
                Message msg = new Message();
                msg.what = 1;
                handlerStop.sendMessage(msg);
            }
        }
    };

    /**
     * Splits whole seconds into hours, minutes and seconds, each padded to two digits. For
     * example, 3725 gives 62 minutes and 5 seconds, then 1 hour and 2 minutes, which is "01 : 02 :
     * 05". The value is cut to an int first.
     */
    public String formatLongToTimeStr(Long seconds) {
        int hour = 0;
        int minute = 0;
        int second = seconds.intValue();
        if (second >= 60) {
            minute = second / 60;
            second = second % 60;
        }
        if (minute >= 60) {
            hour = minute / 60;
            minute = minute % 60;
        }
        return (String.format("%02d", hour) + " : " + String.format
                ("%02d", minute) + " : " + String.format("%02d", second));
    }
}
