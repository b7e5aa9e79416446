/*
 * Top signal screen. initView fills the title bar and finds the pager views, and initData shows a
 * banner, then builds pages for the app package that PackageInfoUtil reports. The scanner package
 * gets two tabs, premium signals and notifications, linked by a TabLayoutMediator. Every other
 * package hides signal_layout and shows only the premium page. onResume and onPause report the
 * page to MobclickAgent, and onResume attaches the search click, which needs searchBtn from
 * initTitle.
 */
package com.pribevex.stockscanner.view.fragment.signal;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.pribevex.stockscanner.R;
import com.pribevex.stockscanner.base.BaseFragment;
import com.pribevex.stockscanner.base.BasePresenter;
import com.pribevex.stockscanner.utils.BannerDisplay;
import com.pribevex.stockscanner.utils.analytics.Analytic;
import com.pribevex.stockscanner.utils.flavor.PackageInfoUtil;
import com.pribevex.stockscanner.utils.member.PremiumMemberPurchaseType;
import com.pribevex.stockscanner.view.activity.MainActivity;
import com.pribevex.stockscanner.view.activity.SearchActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SignalFragment extends BaseFragment {

    /**
     * Set in initTitle and used in onResume, so initView must run before the fragment first
     * resumes.
     */
    private ImageView searchBtn;
    private TabLayout tabLayout;
    private ViewPager2 viewPager;
    private List<Fragment> list = new ArrayList<>();
    private LinearLayout layout;

    @Override
    protected BasePresenter providePresenter() {
        return null;
    }

    @Override
    protected int provideLayoutId() {
        return R.layout.fragment_signal;
    }

    @Override
    protected void initView() {
        super.initView();
        initTitle("Signal");

        tabLayout = getView().findViewById(R.id.signal_tab);
        viewPager = getView().findViewById(R.id.signal_vp2);
        layout = getView().findViewById(R.id.signal_layout);
    }

    @Override
    protected void initData() {
        super.initData();

        // Built with the SIGNAL purchase type and shown in this fragment's root view before the
        // pages are set up.
        BannerDisplay bannerDisplay = new BannerDisplay(getContext(), PremiumMemberPurchaseType.SIGNAL);
        bannerDisplay.signalBannerShow(getView());

        switch (PackageInfoUtil.getPackage()) {
            case SCANNER:
                // Two titles for two pages: title[0] names the premium page and title[1] the
                // notifications page, matching the order in which list is filled.
                String[] title = {"Premium Signal", "Notifications"};
                list.add(new PremiumSignalFragment());
                list.add(new NotificationsFragment());
                viewPager.setAdapter(new SignalFragment.MyPagerAdapter(this));

                TabLayoutMediator mediator = new TabLayoutMediator(tabLayout, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
                    @Override
                    public void onConfigureTab(TabLayout.Tab tab, int position) {
                        // Each tab gets a fresh map. Position 0 sends the event with an empty map,
                        // and position 1 adds signal=notifi, when the user taps the tab.
                        Map<String, String> map = new HashMap<>();
                        tab.setText(title[position]);
                        if (position == 1) {
                            map.put("signal", "notifi");
                        }
                        tab.view.setOnClickListener(v -> Analytic.onEvent("click_signal", map));
                    }
                });
                // attach() builds the tabs, calling onConfigureTab once per page, here for
                // positions 0 and 1.
                mediator.attach();
                break;
            case SIGNAL:
            case CRYPTO:
            case OPTION:
            case PENNY:
            case UNKNOWN:
                // These packages get no mediator and no tab titles; with signal_layout hidden and
                // a single item in list, the pager holds only the premium page.
                layout.setVisibility(View.GONE);
                list.add(new PremiumSignalFragment());
                viewPager.setAdapter(new SignalFragment.MyPagerAdapter(this));
        }
    }


    /**
     * Returns the instances stored in list, so the page count follows the switch branch: 2 for
     * SCANNER and 1 for the other packages.
     */
    public class MyPagerAdapter extends FragmentStateAdapter {

        public MyPagerAdapter(Fragment fragment) {

            super(fragment);
        }

        @Override
        public Fragment createFragment(int position) {
            return list.get(position);
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }

    /**
     * The listener is set again on every resume, replacing the one before it; each tap opens the
     * search screen and logs click_research.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(getContext());

        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SearchActivity.class));
                Analytic.onEvent("click_research");
            }
        });

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(getContext());

    }
    /**
     * Leaves the title bar's visibility as the layout sets it and only stores the search button,
     * which onResume wires up.
     */
    private void initTitle(String name) {

        View viewById = getView().findViewById(R.id.title_bar);
        TextView title = viewById.findViewById(R.id.title_bar_name);
        ImageView imageView = getView().findViewById(R.id.more_option);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.openPaneLayout();
            }
        });
        title.setText(name);
        searchBtn = viewById.findViewById(R.id.search_but);
    }

}
