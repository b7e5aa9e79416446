/*
 * Builds a bottom tab bar whose set of tabs depends on the app's package variant, and swaps child
 * fragments as tabs are checked. initData fills the tab list through one setup method, then
 * createTabs makes one fragment and one radio button per tab. Each button's id equals the tab's
 * list index, and only the first fragment is added at first. The checked-change listener uses that
 * id to switch fragments through setIndexSelected, log analytics and schedule a delayed premium
 * dialog. A stored launch counter decides whether a special-offer dialog appears at startup and
 * whether tab dialogs can appear, with each tab's dialogs capped at three per fragment instance.
 */
package com.pribevex.stockscanner.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.orhanobut.logger.Logger;
import com.pribevex.stockscanner.R;
import com.pribevex.stockscanner.app.App;
import com.pribevex.stockscanner.app.Constant;
import com.pribevex.stockscanner.base.BaseFragment;
import com.pribevex.stockscanner.base.BasePresenter;
import com.pribevex.stockscanner.model.bean.SearchStockResultBean;
import com.pribevex.stockscanner.utils.DialogDelayUtil;
import com.pribevex.stockscanner.utils.analytics.Analytic;
import com.pribevex.stockscanner.utils.dialog.ClickSceneTag;
import com.pribevex.stockscanner.utils.dialog.PremiumDialog;
import com.pribevex.stockscanner.utils.dialog.SpecialDialog;
import com.pribevex.stockscanner.utils.flavor.PackageInfoUtil;
import com.pribevex.stockscanner.utils.member.PremiumMemberPurchaseType;
import com.pribevex.stockscanner.utils.member.PremiumMemberSP;
import com.pribevex.stockscanner.utils.member.bean.PremiumBean;
import com.pribevex.stockscanner.utils.member.bean.PremiumConfig;
import com.pribevex.stockscanner.utils.member.bean.PremiunFeatureTagList;
import com.pribevex.stockscanner.utils.notification.NotificationManager;
import com.pribevex.stockscanner.utils.sp.SPUtils;
import com.pribevex.stockscanner.view.fragment.signal.NotificationsFragment;
import com.pribevex.stockscanner.view.fragment.signal.SignalFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RightContentFragment extends BaseFragment {

    public static final String TAG = "RightContentFragment";

    /**
     * Each tab constant maps to its child fragment, a localized title and a radio button with an
     * icon above the text.
     */
    enum Tab {
        SIGNAL, ANALYSIS, NOTIFICATION, WATCHLIST,
        SCREENER, PENNY,
        OPTION, STOCK
        ;

        /**
         * Returns a new fragment on every call; createTabs calls it once per tab, so each tab owns
         * its own instance. The throw is reached only if a constant has no case here.
         */
        Fragment createFragment() {
            switch (this) {
                case SCREENER: return new ScreenerFragment();
                case ANALYSIS: return new AnalysisFragment();
                case SIGNAL: return new SignalFragment();
                case OPTION: return new OptionFragment();
                case NOTIFICATION: return new NotificationsFragment();
                case WATCHLIST: return new WatchListFragment();
                case PENNY: return new PennyFragment();
                case STOCK: return new StockFragment();
            }

            throw new IllegalStateException("Unexpected value: " + this);
        }

        /**
         * Reads the title from string resources through the application context; it serves both as
         * button text and as the "tab" analytics property.
         */
        String getTitle() {
            switch (this) {
                case SCREENER: return App.getAppContext().getString(R.string.tab_screener);
                case ANALYSIS: return App.getAppContext().getString(R.string.tab_analysis);
                case SIGNAL: return App.getAppContext().getString(R.string.tab_signal);
                case OPTION: return App.getAppContext().getString(R.string.tab_option);
                case NOTIFICATION: return App.getAppContext().getString(R.string.tab_notification);
                case WATCHLIST: return App.getAppContext().getString(R.string.tab_watchlist);
                case PENNY: return App.getAppContext().getString(R.string.tab_penny);
                case STOCK:return App.getAppContext().getString(R.string.tab_stock);
            }

            throw new IllegalStateException("Unexpected value: " + this);
        }

        /**
         * The button is inflated with no parent, so createTabs must set its layout params before
         * adding it to the group.
         */
        RadioButton createButton(Activity activity) {
            RadioButton button = (RadioButton) activity.getLayoutInflater().inflate(R.layout.tab_radio_button, null);

            // setCompoundDrawables uses each drawable's bounds as set, so this rect fixes every
            // tab icon at 80 by 80 pixels regardless of the image's own size.
            Rect rect = new Rect(0, 0, 80, 80);

            button.setText(getTitle());

            switch (this) {
                case SCREENER: {
                    Drawable img = activity.getResources().getDrawable( R.drawable.scrsel );
                    img.setBounds( rect );
                    button.setCompoundDrawables( null, img, null, null);
                    break;
                }
                case ANALYSIS: {
                    Drawable img = activity.getResources().getDrawable( R.drawable.anasel );
                    img.setBounds( rect );
                    button.setCompoundDrawables( null, img, null, null);
                    break;
                }
                case SIGNAL: {
                    Drawable img = activity.getResources().getDrawable( R.drawable.signalsel );
                    img.setBounds( rect );
                    button.setCompoundDrawables( null, img, null, null);
                    break;
                }
                case OPTION: {
                    Drawable img = activity.getResources().getDrawable( R.drawable.anasel );
                    img.setBounds( rect );
                    button.setCompoundDrawables( null, img, null, null);
                    break;
                }
                case NOTIFICATION: {
                    Drawable img = activity.getResources().getDrawable( R.drawable.notsel );
                    img.setBounds( rect );
                    button.setCompoundDrawables( null, img, null, null);
                    break;
                }
                case WATCHLIST: {
                    Drawable img = activity.getResources().getDrawable( R.drawable.watsel );
                    img.setBounds( rect );
                    button.setCompoundDrawables( null, img, null, null);
                    break;
                }
                case PENNY: {
                    Drawable img = activity.getResources().getDrawable( R.drawable.pensel );
                    img.setBounds( rect );
                    button.setCompoundDrawables( null, img, null, null);
                    break;
                }
                case STOCK: {
                    Drawable img = activity.getResources().getDrawable( R.drawable.signalsel );
                    img.setBounds( rect );
                    button.setCompoundDrawables( null, img, null, null);
                    break;
                }
                default:
                    throw new IllegalStateException("Unexpected value: " + this);
            }
            return  button;
        }
    }

    /**
     * Order here is the order of the buttons; a tab's index in this list is also its button id and
     * its slot in mFragments. It is filled once in initData by one setup method.
     */
    private final List<Tab> tabs = new ArrayList<>();

    private List<SearchStockResultBean> resultBeans = new ArrayList<>();

    private RadioGroup radioGroup;//用于定义底部标签

    private Fragment[] mFragments;//存放Fragment

    /**
     * Starts at 0, matching the first fragment that createTabs adds and checks.
     */
    private int currentIndex;//用于记录当前点击的Fragment下标

    private FragmentTransaction ft;//管理者

    /**
     * Read in initData: a value of exactly 1 shows the special-offer dialog, and values above 1
     * allow tab dialogs.
     */
    private int flagCount; //记录启动次数

    /**
     * This counter and the three below count dialogs shown per tab during this fragment's life;
     * the listener stops at 3, and they reset only when the fragment is recreated.
     */
    private int countscr = 0; //screener 总次数限制

    private int countana = 0; //analysis 总次数限制

    private int countsig = 0; //signal 总次数限制

    private int countopt = 0; //option 总次数限制

    @Override
    protected void initView() {
        super.initView();

        // createTabs adds its buttons to this group, so the group must be found before createTabs
        // runs.
        radioGroup = getView().findViewById(R.id.main_rg); //得到RadioGroup对象

    }

    @Override
    protected void initData() {
        super.initData();



        // 第一次登陆弹框
        flagCount = (int) SPUtils.get(getContext(),"flag_sp", "flagCount", 0);
        // A stored value of exactly 1 triggers the offer. SIGNAL takes priority over OPTION_SIGNAL
        // when both are owned, and type stays null when neither is, which is passed on to build
        // the merged offer.
        if(flagCount==1){
            DialogDelayUtil.dialogDelay(getActivity()); // delay机制
            boolean haveSignal = PremiumMemberSP.getPayInstance().hasPremium(PremiumMemberPurchaseType.SIGNAL);
            boolean haveOptionSignal = PremiumMemberSP.getPayInstance().hasPremium(PremiumMemberPurchaseType.OPTION_SIGNAL);
            PremiumMemberPurchaseType type = null;
            if (haveSignal) {
                type = PremiumMemberPurchaseType.SIGNAL;
            }else if (haveOptionSignal) {
                type = PremiumMemberPurchaseType.OPTION_SIGNAL;
            }
            PremiumBean premiumBean = PremiumConfig.getInstance().getSpecialMergedPremium(PremiunFeatureTagList.premiumFeature_Special_Discount(), type);
            new SpecialDialog(getActivity()).showDialog(premiumBean,"source_new_user_special_dialog ");
        }

        // Any package other than the four named cases falls through to the default set of four
        // scanner tabs.
        switch (PackageInfoUtil.getPackage()) {
            case PENNY:
                setupPennyTabs();
                break;
            case SIGNAL:
                setupSignalTabs();
                break;
            case CRYPTO:
                setupCryptoTabs();
                break;
            case OPTION:
                setupOptionTabs();
                break;
            default:
                setupScannerTabs();
                break;
        }

        // Must run after a setup method has filled tabs, because the fragment array is sized from
        // tabs.size().
        createTabs();

        NotificationManager.registerFirebasePush(); //firebase注册推送

    }

    private void setupCryptoTabs() {
        tabs.add(Tab.SIGNAL);
        tabs.add(Tab.ANALYSIS);
        tabs.add(Tab.NOTIFICATION);
        tabs.add(Tab.WATCHLIST);
    }

    private void setupSignalTabs() {
        tabs.add(Tab.SIGNAL);
        tabs.add(Tab.SCREENER);
        tabs.add(Tab.ANALYSIS);
        tabs.add(Tab.WATCHLIST);
        tabs.add(Tab.NOTIFICATION);
    }

    private void setupOptionTabs() {
        tabs.add(Tab.OPTION);
        tabs.add(Tab.STOCK);
        tabs.add(Tab.NOTIFICATION);
        tabs.add(Tab.SCREENER);
        tabs.add(Tab.WATCHLIST);
    }

    private void setupPennyTabs() {
        tabs.add(Tab.PENNY);
        tabs.add(Tab.SIGNAL);
        tabs.add(Tab.SCREENER);
        tabs.add(Tab.ANALYSIS);
        tabs.add(Tab.WATCHLIST);
    }

    private void setupScannerTabs() {
        tabs.add(Tab.SCREENER);
        tabs.add(Tab.SIGNAL);
        tabs.add(Tab.ANALYSIS);
        tabs.add(Tab.WATCHLIST);
    }

    private void createTabs() {
        // For example, the signal variant adds five tabs, so this array holds five fragments,
        // indexed 0 to 4.
        mFragments = new Fragment[tabs.size()];

        for (int i = 0; i < tabs.size(); i++) {
            Tab currentTab = tabs.get(i);
            mFragments[i] = currentTab.createFragment();
            RadioButton button = currentTab.createButton(getActivity());

            // Using the index as the id lets the listener index tabs and mFragments directly;
            // checking the third button reports id 2.
            button.setId(i); //任意给i值就可以setId()
            button.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,  1.0f));
            radioGroup.addView(button);

            if (i == 0) {
                // The button is checked before the listener is attached below, so this initial
                // selection logs no analytics event and shows no dialog.
                button.setChecked(true);
            }
        }

        ft = getChildFragmentManager().beginTransaction();//获取Fragment管理者
        // Tab fragments restored with this fragment (after a recreation) are dropped, as the tabs
        // are built anew here.
        for (Fragment restored : getChildFragmentManager().getFragments()) {
            ft.remove(restored);
        }
        // Only the first fragment is added now; setIndexSelected adds the others the first time
        // each is selected.
        ft.add(R.id.main_frame, mFragments[0]).commit(); //开启子Fragment的事务

        //RadioGroup切换监听,根据返回的选择id实现用户的tab导航
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Switches fragments first, so the visible page changes even when the context
                // check below returns early.
                setIndexSelected(checkedId);
                Map<String, String> properties = new HashMap<>();
                Tab tab = tabs.get(checkedId);
                if (tab != null) {
                    properties.put("tab", tab.getTitle());
                }
                // The event is sent before the context check, so it is logged even when no dialog
                // can be shown.
                Analytic.onEvent("click_tab", properties);

                Context mContext = getContext();
                if (mContext==null){
                    Logger.t(TAG).i("RightContentFragment context is null");
                    return;
                }

                // Purchase states are read at click time and captured by the runnable, so they are
                // not checked again after the delay.
                boolean anaPay = PremiumMemberSP.getPayInstance().isPay(PremiumMemberPurchaseType.ANALYSIS);
                boolean scrPay = PremiumMemberSP.getPayInstance().isPay(PremiumMemberPurchaseType.SCREENER);
                boolean sigPay = PremiumMemberSP.getPayInstance().isPay(PremiumMemberPurchaseType.SIGNAL);
                boolean optionSignalPay = PremiumMemberSP.getPayInstance().isPay(PremiumMemberPurchaseType.OPTION_SIGNAL);
                if (tab != null) {
                    // The no-argument Handler binds to the current thread's looper; the runnable
                    // fires after Constant.CLICK_DIALOG milliseconds and checks the counters only
                    // then.
                    new Handler().postDelayed(new Runnable() { // delay机制，延迟显示弹框
                        @Override
                        public void run() {
                            switch (tab) {
                                case SCREENER:
                                   // Example: with flagCount at 2 and no screener purchase, the
                                   // first three screener clicks each show the dialog and the
                                   // fourth does not. NOTIFICATION, WATCHLIST, PENNY and STOCK
                                   // have no case, so they never show a dialog.
                                   if (flagCount > 1 && countscr < 3 && !scrPay) {  //同一session页面分别的计数设定；
                                       countscr++;
                                       PremiumDialog.showDialog(mContext,PremiumMemberPurchaseType.SCREENER, ClickSceneTag.TAB);
                                   }
                                   break;
                                case ANALYSIS:
                                    if (flagCount > 1 && countana < 3  && !anaPay) {  //同一session页面分别的计数设定；
                                        countana++;
                                        PremiumDialog.showDialog(mContext,PremiumMemberPurchaseType.ANALYSIS, ClickSceneTag.TAB);
                                    }
                                    break;
                                case SIGNAL:
                                    if (flagCount > 1 && countsig < 3 && !sigPay) {  //同一session页面分别的计数设定；
                                        countsig++;
                                        PremiumDialog.showDialog(mContext,PremiumMemberPurchaseType.SIGNAL, ClickSceneTag.TAB);
                                    }
                                    break;
                                case OPTION:
                                    if (flagCount > 1 && countopt < 3 && !optionSignalPay) {  //同一session页面分别的计数设定；
                                        countopt++;
                                        PremiumDialog.showDialog(mContext,PremiumMemberPurchaseType.OPTION_SIGNAL, ClickSceneTag.TAB);
                                    }
                                    break;
                            }

                        }
                    },Constant.CLICK_DIALOG);
                }

            }
        });

    }

    /**
     * Hides the current fragment and shows the target, adding the target first if it has never
     * been added. For example, going from 0 to 2 the first time hides fragment 0 and adds fragment
     * 2; going back hides 2 and only shows 0. Selecting the current index again does nothing.
     */
    private void setIndexSelected(int index) {
        if (currentIndex == index) { //默认当前为0
            return;
        }

        //获取Fragment管理者
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction(); //getChildFragmentManager()得到所有的Fragment
        transaction.hide(mFragments[currentIndex]);//隐去上一个Fragment
        //判断当前Fragment是否添加，若未添加则添加
        if (!mFragments[index].isAdded()) {
            transaction.add(R.id.main_frame, mFragments[index]).show(mFragments[index]);
        } else {
            transaction.show(mFragments[index]);
        }
        // The commit runs asynchronously, but currentIndex is updated right away, so the next
        // switch hides the fragment just shown.
        transaction.commit();

        //再次赋值
        currentIndex = index;

    }

    @Override
    protected int provideLayoutId() {
        // This layout must contain the main_rg group and the main_frame container used above.
        return R.layout.fragment_rightcontent;
    }

    @Override
    protected BasePresenter providePresenter() {
        // The fragment has no presenter, so it returns null.
        return null;
    }


}
