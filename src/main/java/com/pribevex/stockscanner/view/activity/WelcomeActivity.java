/*
 * Shows a splash screen, then after a one-second delay opens either the main screen or a
 * membership purchase screen. initData branches on the ordinal of the build's package. For
 * ordinals 0 to 4 the first launch stores flags through SPUtils, seeds a default watch list and
 * goes to main, while later launches raise a launch counter and go through toPay. For ordinal 5
 * every launch goes to main, and only the first one seeds the list. toPay picks the first
 * permission the user lacks for the package and hands it to toNextPage. All navigation is posted
 * on the Handler, so onDestroy can cancel it.
 */
package com.pribevex.stockscanner.view.activity;

import android.content.Intent;
import android.os.Handler;

import com.orhanobut.logger.Logger;
import com.pribevex.stockscanner.R;
import com.pribevex.stockscanner.base.BaseActivity;
import com.pribevex.stockscanner.base.BasePresenter;
import com.pribevex.stockscanner.manager.SearchStockManager;
import com.pribevex.stockscanner.model.bean.SearchStockResultBean;
import com.pribevex.stockscanner.utils.flavor.PackageInfoUtil;
import com.pribevex.stockscanner.utils.member.MemberRouter;
import com.pribevex.stockscanner.utils.member.PremiumMemberPurchaseType;
import com.pribevex.stockscanner.utils.member.PremiumMemberSP;
import com.pribevex.stockscanner.utils.member.TraceContext;
import com.pribevex.stockscanner.utils.sp.ListDataSave;
import com.pribevex.stockscanner.utils.sp.SPUtils;

public class WelcomeActivity extends BaseActivity {
    private static final String TAG = "WelcomeActivity";
    /**
     * Delay in milliseconds before either navigation task runs.
     */
    private final long SPLASH_LENGTH = 1000;
    Handler handler = new Handler();

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void initData() {
        super.initData();
        // Uses the same store name as setupDefaultWatchList, which writes the bean list there;
        // this method only writes the id entry.
        ListDataSave dataSave = new ListDataSave(this, "stat_sp1");
        // The cases match ordinal positions, so reordering the package enum changes which branch a
        // build takes; any other ordinal schedules no navigation.
        switch (PackageInfoUtil.getPackage().ordinal()) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
                // flag records that first-launch setup has run, and flagCount counts launches,
                // starting at 1.
                boolean flag = (boolean) SPUtils.get( WelcomeActivity.this,"flag_sp", "flag", false);
                if (!flag) {
                    SPUtils.put(WelcomeActivity.this,"flag_sp", "flagCount", 1);
                    SPUtils.put(WelcomeActivity.this,"flag_sp", "flag", true);
                    setupDefaultWatchList();
                    dataSave.put("id", "1");
                    toMain();
                } else {
                    // toPay only schedules work, so the counter below is updated before any
                    // navigation happens; for example, a stored 3 becomes 4.
                    toPay();
                    int count = (int) SPUtils.get(WelcomeActivity.this,"flag_sp", "flagCount", 0);
                    SPUtils.put(WelcomeActivity.this,"flag_sp", "flagCount", ++count);
                }
                break;
            case 5:
                // toMain only schedules the move, so the first-launch setup below still runs
                // before the screen changes.
                toMain();
                boolean setupDone = (boolean) SPUtils.get(WelcomeActivity.this,"flag_sp", "flag", false);
                if (!setupDone) {
                    SPUtils.put(WelcomeActivity.this,"flag_sp", "flagCount", 1);
                    SPUtils.put(WelcomeActivity.this,"flag_sp", "flag", true);
                    setupDefaultWatchList();
                    dataSave.put("id", "1");
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected BasePresenter providePresenter() {
        return null;
    }

    @Override
    protected int provideLayoutId() {
        return R.layout.activity_welcome;
    }

    /**
     * Returns the special_offer extra only when the user lacks the permission, the store has an
     * offer value for the type, and the extra equals that value; in every other case it returns
     * null.
     */
    private String getSpecialOffer(PremiumMemberPurchaseType type) {
        boolean isHasPermission = PremiumMemberSP.getPayInstance().isHasPermission(type);
        String value = PremiumMemberSP.getPayInstance().getSpecialOfferValue(type);
        if (!isHasPermission && value != null) {
            Intent extra = getIntent();
            if (extra.getExtras() != null) {
                String name = extra.getStringExtra("special_offer");
                if (name != null && name.equals(value)) {
                    Logger.t(TAG).i("click system tray push : " + name);
                    return name;
                }
            }
        }
        return null;
    }

    /**
     * Seeds the watch list from data SearchStockManager already holds; if none is loaded yet,
     * nothing is written.
     */
    private void setupDefaultWatchList() {
        SearchStockResultBean searchStockResultBean = SearchStockManager.getInstance().getSearchStockResultBean();
        if (searchStockResultBean != null) {
            SearchStockResultBean.Data data = searchStockResultBean.getData();
            if (data != null) {
                new ListDataSave(this, "stat_sp1").setDataList("bean", data.getStocks());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the splash screen early cancels the pending next screen.
        handler.removeCallbacksAndMessages(null);
    }

    public void toMain() {
        // finish removes the splash from the back stack after MainActivity starts.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        }, SPLASH_LENGTH);
    }

    public void toPay() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                PremiumMemberPurchaseType checkType;
                boolean isHaveAnalysisPermission = PremiumMemberSP.getPayInstance().isHasPermission(PremiumMemberPurchaseType.ANALYSIS);
                boolean isHaveScreenerPermission = PremiumMemberSP.getPayInstance().isHasPermission(PremiumMemberPurchaseType.SCREENER);
                boolean isHaveSignalPermission = PremiumMemberSP.getPayInstance().isHasPermission(PremiumMemberPurchaseType.SIGNAL);
                boolean isHaveOptionSignalPermission = PremiumMemberSP.getPayInstance().isHasPermission(PremiumMemberPurchaseType.OPTION_SIGNAL);
                PremiumMemberPurchaseType type;
                // SCANNER, SIGNAL and PENNY offer the first permission missing in the order
                // signal, analysis, screener; OPTION checks only the option signal; CRYPTO checks
                // signal and then analysis. For example, a SCANNER user who has signal but not
                // analysis gets ANALYSIS. Any other package schedules nothing.
                switch (PackageInfoUtil.getPackage()) {
                    case SCANNER:
                    case SIGNAL:
                    case PENNY:
                        type = null;
                        if (!isHaveSignalPermission) {
                            type = PremiumMemberPurchaseType.SIGNAL;
                        } else if (!isHaveAnalysisPermission) {
                            type = PremiumMemberPurchaseType.ANALYSIS;
                        } else if (!isHaveScreenerPermission) {
                            type = PremiumMemberPurchaseType.SCREENER;
                        }
                        toNextPage(type);
                        finish();
                        break;
                    case OPTION:
                        checkType = null;
                        if (!isHaveOptionSignalPermission) {
                            checkType = PremiumMemberPurchaseType.OPTION_SIGNAL;
                        }
                        toNextPage(checkType);
                        finish();
                        break;
                    case CRYPTO:
                        checkType = null;
                        if (!isHaveSignalPermission) {
                            checkType = PremiumMemberPurchaseType.SIGNAL;
                        } else if (!isHaveAnalysisPermission) {
                            checkType = PremiumMemberPurchaseType.ANALYSIS;
                        }
                        toNextPage(checkType);
                        finish();
                        break;
                    default:
                        break;
                }
            }
        }, SPLASH_LENGTH);
    }

    /**
     * A null type means nothing is missing, so the main screen opens; otherwise MemberRouter opens
     * the purchase flow with source_app_launch as the trace source.
     */
    private void toNextPage(PremiumMemberPurchaseType checkType) {
        if (checkType == null) {
            Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
            startActivity(intent);
        } else {
            String name = getSpecialOffer(checkType);
            TraceContext traceContext = new TraceContext();
            traceContext.setSource("source_app_launch");
            MemberRouter.open(WelcomeActivity.this, checkType, traceContext, (intent) -> {
                // These extras go to the purchase screen, and name may be null when no matching
                // offer was found.
                intent.putExtra("back_Main", true);
                intent.putExtra("special_offer", name);
                intent.putExtra("push_bar", "push_bar");
            });
        }
    }
}
