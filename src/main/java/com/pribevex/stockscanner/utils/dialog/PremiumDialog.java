/*
 * Decides whether to show a premium upsell dialog for a feature, fills in its texts, shows it
 * through EjectDialog and logs a cp_campaign_dialog_show analytics event tagged with the source.
 * showDialog creates an instance and calls onRegister to load the server show flag and texts,
 * falling back to built-in copy. The click scene then picks tabDialog, statDialog or resultDialog;
 * those three read the fields onRegister set, so it has to run first. The screener-result and
 * quote-page paths throttle the dialog with counters and timestamps persisted through SPUtils
 * under paycount_sp, and they gate repeats on a stored restart count matching flagCount from
 * flag_sp.
 */
package com.pribevex.stockscanner.utils.dialog;

import android.content.Context;

import com.pribevex.stockscanner.model.bean.RegisterBean;
import com.pribevex.stockscanner.utils.UtilTools;
import com.pribevex.stockscanner.utils.analytics.Analytic;
import com.pribevex.stockscanner.utils.flavor.PackageInfoUtil;
import com.pribevex.stockscanner.utils.member.PremiumMemberPurchaseType;
import com.pribevex.stockscanner.utils.member.PremiumMemberSP;
import com.pribevex.stockscanner.utils.member.TraceContext;
import com.pribevex.stockscanner.utils.sp.RegisterManager;
import com.pribevex.stockscanner.utils.sp.SPUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class PremiumDialog {

    /**
     * Dialog texts filled by onRegister and read by the three display methods; they stay null on
     * an instance that onRegister never set up.
     */
    private String dialog_title;
    private String dialog_msg;
    private String dialog_but;

    /**
     * Master switch for this feature's dialog; it stays false unless onRegister finds server
     * flags, and while it is false every display method does nothing.
     */
    private boolean dialog_src_show = false;
    /**
     * Replaced with a new EjectDialog each time a dialog is shown.
     */
    private EjectDialog ejectDialog;

    private Context context;

    public PremiumDialog(Context context) {
        this.context = context;
    }

    /**
     * The per-type dialog config and the flag bean are looked up independently, so the texts can
     * come from built-in defaults while the show flag still comes from the server, or the other
     * way round.
     */
    public void onRegister(PremiumMemberPurchaseType type) {
        RegisterBean.DataBean.DialogBean.PremiumDialogBean dialogBean = RegisterManager.getRegInstance().getPremiumDialog(type);
        RegisterBean.DataBean.BBean bbean = RegisterManager.getRegInstance().getBBean();

        // With no flag bean, or a type not matched below, dialog_src_show keeps its false default.
        if (bbean != null) {
            switch (type) {
                case SCREENER:
                    dialog_src_show = bbean.isDialog_scr_show();
                    break;
                case ANALYSIS:
                    dialog_src_show = bbean.isDialog_ana_show();
                    break;
                case SIGNAL:
                    dialog_src_show = bbean.isDialog_sin_show();
                    break;
                case OPTION_SIGNAL:
                    dialog_src_show = bbean.isDialog_option_signal_show();
                    break;
            }
        }

        // Each text falls back on its own: a non-null server value wins even if it is empty, and
        // only a null one is replaced by the built-in copy for type. A config with a title but no
        // message therefore mixes server and default text.
        if (dialogBean != null) {
            String title = dialogBean.getDialog_title();
            String msg = dialogBean.getDialog_msg();
            String but_text = dialogBean.getDialog_butText();

            if (title != null) {
                dialog_title = title;
            } else {
                switch (type) {
                    case SCREENER:
                        dialog_title = "Premium Screener";
                        break;
                    case ANALYSIS:
                        dialog_title = "Stock Analysis";
                        break;
                    case SIGNAL:
                        dialog_title = "Premium Signal";
                        break;
                    case OPTION_SIGNAL:
                        dialog_title = "Premium Option Signal";
                        break;
                }
            }

            if (msg != null) {
                dialog_msg = msg;
            } else {
                switch (type) {
                    case SCREENER:
                        dialog_msg = "Premium Screener will help you find out 10 to 20 hottest stock opportunities everyday. Cancel anytime!";
                        break;
                    case ANALYSIS:
                        // The ANALYSIS message depends on the app flavor from PackageInfoUtil:
                        // CRYPTO gets crypto copy, SCANNER, SIGNAL, PENNY and OPTION get stock
                        // copy, and any other flavor leaves dialog_msg untouched.
                        switch (PackageInfoUtil.getPackage()) {
                            case SCANNER:
                            case SIGNAL:
                            case PENNY:
                            case OPTION:
                                dialog_msg = "Premium stock analysis will predict stock future price movement and help you make buy and sell decisions based on technical analysis. Cancel anytime!";
                                break;
                            case CRYPTO:
                                dialog_msg = "Premium Crypto Analysis will predict crypto future price movement and help you buy low, sell high. Cancel anytime!";
                                break;
                        }
                        break;
                    case SIGNAL:
                        dialog_msg = "Premium stock analysis will predict stock future price movement and help you make buy and sell decisions based on technical analysis. Cancel anytime!";
                        break;
                    case OPTION_SIGNAL:
                        dialog_msg = "Tired of guessing which option to buy? Premium Option send real time push notifications with Buy/Sell price. We made simple buy/sell signals for big returns. Cancel anytime!";
                        break;
                }
            }

            // Every type shares the same default button label.
            if (but_text != null) {
                dialog_but = but_text;
            } else {
                dialog_but = "Start It";
            }

        } else {
            switch (type) {
                case SCREENER:
                    dialog_title = "Premium Screener";
                    dialog_msg = "Premium Screener will help you find out 10 to 20 hottest stock opportunities everyday. Cancel anytime!";
                    dialog_but = "Start It";
                    break;
                case ANALYSIS:
                    switch (PackageInfoUtil.getPackage()) {
                        case SCANNER:
                        case SIGNAL:
                        case PENNY:
                        case OPTION:
                            dialog_title = "Stock Analysis";
                            dialog_msg = "Premium stock analysis will predict stock future price movement and help you make buy and sell decisions based on technical analysis. Cancel anytime!";
                            dialog_but = "Start It";
                            break;
                        case CRYPTO:
                            dialog_title = "Stock Analysis";
                            dialog_msg = "Premium Crypto Analysis will predict crypto future price movement and help you buy low, sell high. Cancel anytime!";
                            dialog_but = "Start It";
                            break;
                    }
                    break;
                case SIGNAL:
                    dialog_title = "Premium Signal";
                    dialog_msg = "Premium stock analysis will predict stock future price movement and help you make buy and sell decisions based on technical analysis. Cancel anytime!";
                    dialog_but = "Start It";
                    break;
                case OPTION_SIGNAL:
                    dialog_title = "Premium Option Signal";
                    dialog_msg = "Tired of guessing which option to buy? Premium Option send real time push notifications with Buy/Sell price. We made simple buy/sell signals for big returns. Cancel anytime!";
                    dialog_but = "Start It";
                    break;
            }
        }
    }

    //tab切换的时候，统计弹窗
    public void tabDialog(PremiumMemberPurchaseType type) {

        // Unlike the quote-page and screener paths, the tab path has no counter, so each call
        // shows the dialog while the flag is on. The tab source tags both the trace context passed
        // to EjectDialog and the analytics event.
        if (dialog_src_show) {
            ejectDialog = new EjectDialog(context);
            ejectDialog.setTitle(dialog_title);
            ejectDialog.setMsg(dialog_msg);
            ejectDialog.setButText(dialog_but);

            TraceContext traceContext = new TraceContext();
            traceContext.setSource("source_tab_change");

            ejectDialog.payDialogAfter(type, traceContext);


            HashMap<String, String> map = new HashMap<>();
            map.put("cp_source", traceContext.getSource());
            Analytic.onEvent("cp_campaign_dialog_show", map);
        }
    }

    //screener结果页的统计弹窗
    public void resultDialog() {

        // Throttles the screener-result dialog in two stages. The first two calls
        // (screenerPayCount 0 and 1) show it and stamp the time. After that, a call on a new day
        // only resets the count to 0 so that the next call shows again, and same-day calls go
        // through the resultPayCount counter below.
        if (dialog_src_show) {
            int screenerPayCount = (int) SPUtils.get(context, "paycount_sp", "screenerPayCount", 0);
            if (screenerPayCount < 2) {
                screenerPayCount++;
                SPUtils.put(context, "paycount_sp", "screenerPayCount", screenerPayCount);
                long screenerTime = Calendar.getInstance().getTimeInMillis();//时间
                SPUtils.put(context, "paycount_sp", "screenerTime", screenerTime);//将时间保存到paycount_sp下
                ejectDialog = new EjectDialog(context);
                ejectDialog.setTitle(dialog_title);
                ejectDialog.setMsg(dialog_msg);
                ejectDialog.setButText(dialog_but);

                TraceContext traceContext = new TraceContext();
                traceContext.setSource("source_screener_result");
                ejectDialog.payDialogAfter(PremiumMemberPurchaseType.SCREENER, traceContext);


                HashMap<String, String> map = new HashMap<>();
                map.put("cp_source", traceContext.getSource());
                Analytic.onEvent("cp_campaign_dialog_show", map);
            } else {
                long screenerTime = Calendar.getInstance().getTimeInMillis();//当前时间
                // Reading through toString and parseLong copes with whatever boxed number SPUtils
                // returns; the 0L default stands for no saved time.
                long savedScreenerTime = Long.parseLong(SPUtils.get(context, "paycount_sp", "screenerTime", 0L).toString());//之前保存的时间
                Date date1 = new Date(screenerTime);
                Date date2 = new Date(savedScreenerTime);
                boolean sameDate = UtilTools.isSameDate(date1, date2);//比较是否是同一天

                if (!sameDate) {
                    // A day change resets only screenerPayCount and shows nothing on this call;
                    // resultPayCount is not reset here.
                    screenerPayCount = 0;
                    SPUtils.put(context, "paycount_sp", "screenerPayCount", screenerPayCount);
                } else {
                    // restartCount defaults to 1 and flagCount to 0, so when neither is stored the
                    // two differ, and the first same-day call takes the sync branch instead of
                    // showing.
                    int restartCount = (int) SPUtils.get(context, "paycount_sp", "restartCount", 1);//存起来的重启次数
                    int flagCount = (int) SPUtils.get(context, "flag_sp", "flagCount", 0);//点击flag的个数
                    int resultPayCount = (int) SPUtils.get(context, "paycount_sp", "resultPayCount", 0);
                    // resultPayCount grows on every same-day call past the quota, whether or not
                    // the dialog shows.
                    resultPayCount++;
                    SPUtils.put(context, "paycount_sp", "resultPayCount", resultPayCount);
                    if (restartCount == flagCount) {
                        // The dialog shows on every fifth count starting at 6: 6 % 5 == 1 and 6 >
                        // 5, then 11, 16 and so on. A count of 1 also leaves remainder 1 but fails
                        // the > 5 test.
                        if (resultPayCount % 5 == 1 && resultPayCount > 5) {
                            ejectDialog = new EjectDialog(context);
                            ejectDialog.setTitle(dialog_title);
                            ejectDialog.setMsg(dialog_msg);
                            ejectDialog.setButText(dialog_but);

                            TraceContext traceContext = new TraceContext();
                            traceContext.setSource("source_screener_result");
                            ejectDialog.payDialogAfter(PremiumMemberPurchaseType.SCREENER, traceContext);


                            HashMap<String, String> map = new HashMap<>();
                            map.put("cp_source", traceContext.getSource());
                            Analytic.onEvent("cp_campaign_dialog_show", map);
                        }
                    } else {//重启次数与flag个数不一致时，同步重启次数
                        // Brings restartCount up to flagCount so that later calls can pass the
                        // equality test; screenerPayCount is written back unchanged.
                        SPUtils.put(context, "paycount_sp", "restartCount", flagCount);
                        SPUtils.put(context, "paycount_sp", "screenerPayCount", screenerPayCount);
                    }
                }
            }
        }
    }

    //行情页的统计弹窗
    public void statDialog() {
        // Runs the same two-stage throttle as resultDialog for the quote page. It uses the
        // analysisPayCount, analysisTime, restartCount2 and chartPayCount keys, and shows the
        // ANALYSIS purchase with the quote-page source.
        if (dialog_src_show) {
            int analysisPayCount = Integer.parseInt(SPUtils.get(context, "paycount_sp", "analysisPayCount", 0).toString());
            if (analysisPayCount < 2) {
                analysisPayCount++;
                SPUtils.put(context, "paycount_sp", "analysisPayCount", analysisPayCount);
                long analysisTime = Calendar.getInstance().getTimeInMillis();//时间
                SPUtils.put(context, "paycount_sp", "analysisTime", analysisTime);//将时间保存到paycount_sp下
                ejectDialog = new EjectDialog(context);
                ejectDialog.setTitle(dialog_title);
                ejectDialog.setMsg(dialog_msg);
                ejectDialog.setButText(dialog_but);

                TraceContext traceContext = new TraceContext();
                traceContext.setSource("source_quote_page");

                ejectDialog.payDialogAfter(PremiumMemberPurchaseType.ANALYSIS, traceContext);


                HashMap<String, String> map = new HashMap<>();
                map.put("cp_source", traceContext.getSource());
                Analytic.onEvent("cp_campaign_dialog_show", map);
            } else {
                long analysisTime = Calendar.getInstance().getTimeInMillis();
                long savedAnalysisTime = Long.parseLong(SPUtils.get(context, "paycount_sp", "analysisTime", 0L).toString());//之前保存的时间
                Date date1 = new Date(analysisTime);
                Date date2 = new Date(savedAnalysisTime);
                boolean sameDate = UtilTools.isSameDate(date1, date2);//比较是否是同一天
                // Here a day change resets analysisPayCount but does not end the call: the chart
                // counter below still advances and may show the dialog in the same call.
                if (!sameDate) {
                    SPUtils.put(context, "paycount_sp", "analysisPayCount", 0);
                }
                int restartCount2 = (int) SPUtils.get(context, "paycount_sp", "restartCount2", 1);//存起来的重启次数
                int flagCount = (int) SPUtils.get(context, "flag_sp", "flagCount", 0);//点击flag的个数

                // Example: with restartCount2 equal to flagCount, the quota used up and
                // chartPayCount stored as 5, this call makes it 6 and the dialog shows; the calls
                // that make it 7 to 10 do not.
                int chartPayCount = (int) SPUtils.get(context, "paycount_sp", "chartPayCount", 0);
                chartPayCount++;
                SPUtils.put(context, "paycount_sp", "chartPayCount", chartPayCount);

                if (restartCount2 == flagCount) {
                    if (chartPayCount % 5 == 1 && chartPayCount > 5) {
                        ejectDialog = new EjectDialog(context);
                        ejectDialog.setTitle(dialog_title);
                        ejectDialog.setMsg(dialog_msg);
                        ejectDialog.setButText(dialog_but);

                        TraceContext traceContext = new TraceContext();
                        traceContext.setSource("source_quote_page");
                        ejectDialog.payDialogAfter(PremiumMemberPurchaseType.ANALYSIS, traceContext);


                        HashMap<String, String> map = new HashMap<>();
                        map.put("cp_source", traceContext.getSource());
                        Analytic.onEvent("cp_campaign_dialog_show", map);
                    }
                } else {
                    // When the counts differ, restartCount2 is synced to flagCount,
                    // analysisPayCount is stored as read at the start of this call, and no dialog
                    // shows.
                    SPUtils.put(context, "paycount_sp", "restartCount2", flagCount);
                    SPUtils.put(context, "paycount_sp", "analysisPayCount", analysisPayCount);
                }
            }
        }
    }

    /**
     * This static entry serves all three scenes. It returns unless hasPremium(type) is true and
     * isHasPermission(type) is false, so a dialog only appears for a feature with a premium offer
     * that the user cannot yet access.
     */
    public static void showDialog(Context context, PremiumMemberPurchaseType type, ClickSceneTag tag) {

        if (!PremiumMemberSP.getPayInstance().hasPremium(type)) {
            return;
        }

        if (PremiumMemberSP.getPayInstance().isHasPermission(type)) {
            return;
        }

        PremiumDialog premiumDialog = new PremiumDialog(context);
        premiumDialog.onRegister(type);

        // tag picks the display path. STAT and RESULT hard-code ANALYSIS and SCREENER for the
        // purchase flow, while type here only chose the texts and show flag. A null tag throws
        // NullPointerException at the switch.
        switch (tag) {
            case TAB:
                premiumDialog.tabDialog(type);
                break;
            case STAT:
                premiumDialog.statDialog();
                break;
            case RESULT:
                premiumDialog.resultDialog();
                break;
        }
    }

}
