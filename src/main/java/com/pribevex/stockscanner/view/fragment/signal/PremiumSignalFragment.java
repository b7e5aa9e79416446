/*
 * Hosts three signal pages in a ViewPager2, with a tab for each. initData builds one
 * WorkingFragment per list type, the adapter hands them to the pager by position, and a
 * TabLayoutMediator names the tabs and logs an analytics event when one is tapped. initView must
 * run before initData, which uses both views it looks up.
 */
package com.pribevex.stockscanner.view.fragment.signal;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.pribevex.stockscanner.R;
import com.pribevex.stockscanner.base.BaseFragment;
import com.pribevex.stockscanner.base.BasePresenter;
import com.pribevex.stockscanner.utils.analytics.Analytic;

import java.util.ArrayList;
import java.util.List;

public class PremiumSignalFragment extends BaseFragment {

    private TabLayout tabLayout;
    private ViewPager2 viewPager;
    private List<Fragment> list = new ArrayList<>();
    /**
     * Indexed by tab position, so its order must match the type numbers added to list: position 0
     * is type 1, position 1 is type 2, and position 2 is type 3.
     */
    private String[] title = {"Working", "Long-Term", "Closed"};

    @Override
    protected BasePresenter providePresenter() {
        return null;
    }

    @Override
    protected int provideLayoutId() {
        return R.layout.fragment_premium_signal;
    }

    @Override
    protected void initView() {
        super.initView();
        tabLayout = getView().findViewById(R.id.signal_tab);
        viewPager = getView().findViewById(R.id.signal_vp2);

    }

    @Override
    protected void initData() {
        super.initData();

        // WorkingFragment reads 1 as the working list, 2 as the long-term list and any other value
        // as the closed list.
        list.add(WorkingFragment.newInstance(1));
        list.add(WorkingFragment.newInstance(2));
        list.add(WorkingFragment.newInstance(3));
        // Built from this fragment, so the pages live in its child fragment manager and follow its
        // lifecycle.
        viewPager.setAdapter(new PremiumSignalFragment.MyPagerAdapter(this));
        // The mediator calls this for each tab when attach() builds the tabs; each event is sent
        // when the user taps that tab.
        TabLayoutMediator mediator = new TabLayoutMediator(tabLayout, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(TabLayout.Tab tab, int position) {
                tab.setText(title[position]);
                tab.view.setOnClickListener(v -> {
                    if (position == 0) {
                        Analytic.onEvent("click_signal_working");

                    } else if (position == 1) {
                        Analytic.onEvent("click_signal_longterm");
                    } else if (position == 2) {
                        Analytic.onEvent("click_signal_closed");
                    }
                });
            }
        });
        mediator.attach();
    }

    /**
     * Serves the fragments already built in initData instead of creating new ones. getItemCount is
     * therefore 3, and createFragment(2) returns the type-3 page.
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
}
