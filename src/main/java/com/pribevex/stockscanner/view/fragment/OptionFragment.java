/*
 * Shows the option-signal screen as a title bar, a banner for OPTION_SIGNAL and two swipeable
 * pages with matching tabs. The page list is filled in initData, and the pager adapter reads it
 * live by position. Page 0 holds an OptionOpenFragment of type 1 and page 1 one of type 2, with
 * labels from tabTitle at the same index. TabLayoutMediator links the tabs to the pager and asks
 * getTabView for each tab's view.
 */
package com.pribevex.stockscanner.view.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.pribevex.stockscanner.utils.member.PremiumMemberPurchaseType;
import com.pribevex.stockscanner.view.activity.MainActivity;
import com.pribevex.stockscanner.view.activity.SearchActivity;

import java.util.ArrayList;
import java.util.List;

public class OptionFragment extends BaseFragment {
	/**
	 * The adapter reads this list directly, so its order decides page order and must line up with
	 * tabTitle.
	 */
	private List<Fragment> list = new ArrayList<>();
	private TabLayout signalTab;
	private ViewPager2 signalVp;
	/**
	 * Indexed by page position, so only positions 0 and 1 have a title.
	 */
	private String[] tabTitle  = {"Open Signal","Closed Signal"};


	@Override
	protected int provideLayoutId() {
		return R.layout.fragment_option;
	}

	@Override
	protected BasePresenter providePresenter() {
		return null;
	}

	@Override
	protected void initView() {
		super.initView();
		initTitle("Option Signal");
		signalTab = getView().findViewById(R.id.option_tab);
		signalVp = getView().findViewById(R.id.option_vp2);
	}

	@Override
	protected void initData() {
		super.initData();
		new BannerDisplay(getContext(), PremiumMemberPurchaseType.OPTION_SIGNAL).signalBannerShow(getView());


		signalVp.setAdapter(new MyPagerAdapter(this));
		// Type 1 lists open signals and type 2 closed ones, which matches the "Open Signal" and
		// "Closed Signal" labels at positions 0 and 1.
		list.add(new OptionOpenFragment().newInstance(1));
		list.add(new OptionOpenFragment().newInstance(2));

		// attach() makes one tab per pager item and calls onConfigureTab with that item's
		// position, so tab 1 gets tabTitle[1].
		new TabLayoutMediator(signalTab, signalVp, new TabLayoutMediator.TabConfigurationStrategy() {
			@Override
			public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
				tab.setCustomView(getTabView(position));
			}
		}).attach();
	}


	/**
	 * Inflates a fresh signal_tab_item for each call and sets its text from tabTitle by position,
	 * so only 0 and 1 are valid.
	 */
	public View getTabView(int position){
		View v = LayoutInflater.from(getContext()).inflate(R.layout.signal_tab_item,null);
		TextView tabText = v.findViewById(R.id.tab_text);
		tabText.setText(tabTitle[position]);
		return v;
	}


	/**
	 * The more_option icon opens the side pane through MainActivity's static openPaneLayout. The
	 * search icon starts SearchActivity and logs "click_research".
	 */
	private void initTitle(String title) {
		View titleContainer = getView().findViewById(R.id.title_bar);
		TextView textView = titleContainer.findViewById(R.id.title_bar_name);
		((ImageView) getView().findViewById(R.id.more_option)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				MainActivity.openPaneLayout();
			}
		});
		textView.setText(title);
		ImageView searchButton = titleContainer.findViewById(R.id.search_but);
		searchButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(),SearchActivity.class));
				Analytic.onEvent(getContext(),"click_research");
			}
		});

	}

	/**
	 * An inner class, so it reads the outer fragment's list. createFragment hands back the
	 * instance already held there rather than building a new one.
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
