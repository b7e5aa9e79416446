/*
 * Shows one page of option signals, with mType choosing the list: 1 for open signals, 2 for closed
 * ones. onAttach reads the type from the arguments that newInstance stored, before the view code
 * uses it. getList asks FirebaseStoreManager's OPTION store to load. Each answer swaps the
 * skeleton for the real rows, taken from the store's work or close list, and shows a retry button
 * when the list is empty. Pull-to-refresh reloads through the same path, and the custom layout
 * manager re-runs the Spruce animation after every layout pass.
 */
package com.pribevex.stockscanner.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.faltenreich.skeletonlayout.Skeleton;
import com.faltenreich.skeletonlayout.SkeletonLayoutUtils;
import com.pribevex.stockscanner.R;
import com.pribevex.stockscanner.base.BaseFragment;
import com.pribevex.stockscanner.base.BasePresenter;
import com.pribevex.stockscanner.model.bean.WorkingBean;
import com.pribevex.stockscanner.utils.RecyclerViewDecoration;
import com.pribevex.stockscanner.utils.baseutils.CommonOberver;
import com.pribevex.stockscanner.utils.member.PremiumMemberClient;
import com.pribevex.stockscanner.utils.spruce.SpruceUtil;
import com.pribevex.stockscanner.utils.store.FirebaseStoreManager;
import com.pribevex.stockscanner.utils.store.SigCollectionType;
import com.pribevex.stockscanner.view.adapter.OptionOpenRecAdapter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import io.reactivex.subjects.PublishSubject;

import java.util.List;

public class OptionOpenFragment extends BaseFragment {
	private RecyclerView            openRec;
	private TextView optionText;
	private LinearLayout refresh_but;
	private Skeleton                skeleton;
	/**
	 * Emits 1 after every answer of a load, an empty or failed one too. refresh listens for it to
	 * end the pull-to-refresh spinner.
	 */
	private PublishSubject<Integer> subject    = PublishSubject.create();
	private RefreshLayout           mRefreshLayout;
	private OptionOpenRecAdapter    openRecAdapter;
	public static final String OPTION_TYPE = "type";
	/**
	 * Only 1 and 2 are handled by the header text and getWorkingBeans. It stays 0 when the
	 * fragment has no arguments.
	 */
	private int mType;

	@Override
	protected int provideLayoutId() {
		return R.layout.fragment_option_open;
	}

	@Override
	protected BasePresenter providePresenter() {
		return null;
	}

	@Override
	protected void initView() {
		super.initView();
		openRec = getView().findViewById(R.id.option_open_rec);
		optionText = getView().findViewById(R.id.option_text);
		this.refresh_but = getView().findViewById(R.id.option_refresh_but);
		mRefreshLayout = getView().findViewById(R.id.open_refreshLayout);


	}

	@Override
	protected void initData() {
		super.initData();
		if( mType == 1){
			optionText.setText(R.string.option_open_text);
		}else if (mType == 2){
			optionText.setText(R.string.signal_closed_text);
		}
		openRecAdapter = new OptionOpenRecAdapter(getContext());
		openRec.setAdapter(openRecAdapter);
		openRec.addItemDecoration(new RecyclerViewDecoration(20, 20, 20, 20));
		openRecAdapter.setType(mType);

		// Ten placeholder rows built from option_open_rec_item cover the list until the first
		// answer calls showOriginal.
		skeleton = SkeletonLayoutUtils.applySkeleton(openRec, R.layout.option_open_rec_item, 10);
		skeleton.showSkeleton();
		// Subclassed so that every layout pass ends with initSpruce, which animates whatever rows
		// the current list produces.
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext()) {
			@Override
			public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
				super.onLayoutChildren(recycler, state);
				initSpruce();
			}
		};
		openRec.setLayoutManager(linearLayoutManager);

		// Starts the first load right away. Later loads come only from a pull or from the retry
		// button.
		getList();
		mRefreshLayout.setOnRefreshListener((layout) -> {
			refresh(layout);

		});
	}

	private void refresh(RefreshLayout refreshLayout) {
		// The reload starts after 2000 ms. The spinner finishes when the subject emits 1, which
		// every answer of the load does, an empty or failed one too. Each pull subscribes for that
		// one answer.
		refreshLayout.getLayout().postDelayed(() -> {
			getList();
			subject.take(1).subscribe(new CommonOberver<Integer>() {
				@Override
				public void onNext(Integer integer) {
					if (integer == 1) {
						refreshLayout.finishRefresh();
					}
				}

				@Override
				public void onError(Throwable e) {
					Log.e("TAG", "onError116: "+e );
				}
			});

		}, 2000);
	}

	@Override
	public void onStart() {
		super.onStart();
		PremiumMemberClient.getInstance().launchCheckPurchaseStatus();
		// Starts a purchase-status check and redraws the rows from the adapter's current data on
		// every start, without reloading from the store.
		openRecAdapter.notifyDataSetChanged();
	}

	private void getList() {
		// The emitted value is not used; it only signals that the store has answered. The rows are
		// then read from the store's own lists through getWorkingBeans.
		FirebaseStoreManager.getInstance(SigCollectionType.OPTION).getList().subscribe(new CommonOberver<Object>() {


			@Override
			public void onNext(Object o) {
				// Runs on every answer, so both the first skeleton and any skeleton set by the
				// retry button are cleared here.
				skeleton.showOriginal();
				List<WorkingBean> workingBeans = getWorkingBeans();
				// With no rows, the retry button appears. Tapping it hides the button, shows a
				// skeleton built from working_rec_item_skeleton instead of the first skeleton's
				// layout, and loads again.
				if (workingBeans.size()==0){
					refresh_but.setVisibility(View.VISIBLE);
					refresh_but.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							refresh_but.setVisibility(View.GONE);
							skeleton = SkeletonLayoutUtils.applySkeleton(openRec, R.layout.working_rec_item_skeleton, 10);
							skeleton.showSkeleton();
							getList();
						}
					});
				}else {
					refresh_but.setVisibility(View.GONE);
				}
				// Signals any waiting pull-to-refresh that this answer has arrived. PublishSubject
				// does not replay, so only subscribers already present receive it.
				subject.onNext(1);
				openRecAdapter.setData(workingBeans);
				openRecAdapter.notifyDataSetChanged();
			}

			@Override
			public void onError(Throwable e) {
				Log.d("TAG", "Error getting documents: ", e);
				// A failed load ends like an answer: the rows held from an earlier load, or the
				// retry button when there are none.
				onNext(null);
			}
		});
	}

	/**
	 * Type 1 takes the store's work list and type 2 its close list. Any other type returns null.
	 */
	private List<WorkingBean> getWorkingBeans(){
		List<WorkingBean> workingBeans = null;
		if (mType == 1){
			workingBeans = FirebaseStoreManager.getInstance(SigCollectionType.OPTION).getWorkList();
		}else if (mType == 2){
			workingBeans = FirebaseStoreManager.getInstance(SigCollectionType.OPTION).getCloseList();
		}
		return workingBeans;
	}


	/**
	 * Stores the type in the fragment's arguments under OPTION_TYPE, which Android keeps when it
	 * re-creates the fragment. onAttach reads it back.
	 */
	public static OptionOpenFragment newInstance(int type) {

		Bundle args = new Bundle();
		OptionOpenFragment fragment = new OptionOpenFragment();
		args.putInt(OPTION_TYPE,type);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onAttach(@NonNull Context context) {
		super.onAttach(context);
		Bundle bundle = getArguments();
		if (bundle != null) {
			mType = bundle.getInt(OPTION_TYPE);
		}
	}

	/**
	 * Hands SpruceUtil the list for this page's type each time the layout manager finishes laying
	 * out children.
	 */
	private void initSpruce() {
		List<WorkingBean> workingBeans = getWorkingBeans();
		SpruceUtil.initSpruce(openRec, workingBeans);
	}

}
