/*
 * Shows one of three signal lists, working, long-term or closed, chosen by the type argument from
 * newInstance. initData sets the heading, shows a skeleton and calls getList. getList subscribes
 * to the STOCK FirebaseStoreManager and, on each emission, loads the cached list that matches the
 * type into WorkingRecAdapter. A subscription to the premium-signal subject redraws the rows when
 * its value changes and is disposed with the view. An empty result shows a refresh button that
 * repeats the load.
 */
package com.pribevex.stockscanner.view.fragment.signal;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.pribevex.stockscanner.utils.sp.RegisterManager;
import com.pribevex.stockscanner.utils.spruce.SpruceUtil;
import com.pribevex.stockscanner.utils.store.FirebaseStoreManager;
import com.pribevex.stockscanner.utils.store.SigCollectionType;
import com.pribevex.stockscanner.view.adapter.WorkingRecAdapter;

import java.util.List;

import io.reactivex.disposables.Disposable;

public class WorkingFragment extends BaseFragment {

    private RecyclerView workRec;
    private WorkingRecAdapter workRecAdapter;
    private TextView signalText;
    private LinearLayout refresh_but;
    private com.faltenreich.skeletonlayout.Skeleton skeleton;
    public static final String ARG_TYPE = "type";
    /**
     * Stays 0 when no arguments were set; 0, like 3, falls to the else branches, so such a page
     * shows the closed heading and the closed list.
     */
    private int mType;
    private Disposable premiumSignalDisposable;

    /**
     * Passes the type through the arguments Bundle rather than a constructor, so the system can
     * restore it when it recreates the fragment.
     */
    public static WorkingFragment newInstance(int type) {
        WorkingFragment workingFragment = new WorkingFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_TYPE, type);
        workingFragment.setArguments(bundle);
        return workingFragment;
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getArguments() != null) {
            mType = getArguments().getInt(ARG_TYPE);
        }
    }
    @Override
    protected BasePresenter providePresenter() {
        return null;
    }

    @Override
    protected int provideLayoutId() {
        return R.layout.fragment_working;
    }

    @Override
    protected void initView() {
        super.initView();
        workRec = getView().findViewById(R.id.working_rec);
        signalText = getView().findViewById(R.id.num_work);
        refresh_but = getView().findViewById(R.id.working_refresh_but);

    }

    @Override
    protected void initData() {
        super.initData();
        Log.e("TAG", "mType: "+mType );
        // Same mapping as getWorkingBeans: 1 is working, 2 is long-term, and anything else is
        // closed. The two must stay in step so the heading names the list shown.
        if(mType==1){
            signalText.setText("Working Signal");
        }else if(mType==2){
            signalText.setText("Long-Term Signal");
        }else{
            signalText.setText("Closed Signal");
        }
        workRecAdapter = new WorkingRecAdapter(getContext());
        workRec.setAdapter(workRecAdapter);
        workRec.addItemDecoration(new RecyclerViewDecoration(20, 20, 20, 20));
        skeleton = SkeletonLayoutUtils.applySkeleton(workRec, R.layout.working_rec_item_skeleton, 10);
        skeleton.showSkeleton();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                super.onLayoutChildren(recycler, state);
                //recyclerview数据绑定之染完成此方法被执行
                initSpruce();
            }
        };
        workRec.setLayoutManager(layoutManager);
        // Starts the load only after the adapter, skeleton and layout manager exist, since onNext
        // uses them.
        getList();

        // distinctUntilChanged() drops a value equal to the one before it. For example, true, true,
        // false, true reaches onNext as true, false, true.
        RegisterManager.getRegInstance().getPremiumSignalPublishSubject().distinctUntilChanged().subscribe(new CommonOberver<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {
                premiumSignalDisposable = d;
            }

            @Override
            public void onNext(Boolean aBoolean) {
                // Redraws the rows the adapter already holds without reloading them; the boolean
                // itself is only logged.
                workRecAdapter.notifyDataSetChanged();
                Log.d("TAG ", "Get Signal Subject:" + aBoolean);
            }

            @Override
            public void onError(Throwable e) {
                Log.d("TAG", "Error getting signal subject: ", e);
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The subject outlives this view; the next view subscribes again in initData.
        premiumSignalDisposable.dispose();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Redraws the rows each time the fragment starts; it relies on initData having created
        // workRecAdapter.
        workRecAdapter.notifyDataSetChanged();

    }

    /**
     * The emitted value is ignored, and onNext reads the list for mType from the store's cached
     * getters instead. For example, a type-2 page with an empty term list gets the refresh button
     * even when the other lists have rows.
     */
    private void getList() {//获取数据
        FirebaseStoreManager.getInstance(SigCollectionType.STOCK).getList().subscribe(new CommonOberver<Object>() {
            @Override
            public void onNext(Object o) {
                skeleton.showOriginal();
                List<WorkingBean> list = getWorkingBeans();
                if (list.size() == 0) {
                    // The click listener is set again on every empty result; each tap hides the
                    // button, puts a new skeleton over the list and repeats the load.
                    refresh_but.setVisibility(View.VISIBLE);
                    refresh_but.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            refresh_but.setVisibility(View.GONE);
                            skeleton = SkeletonLayoutUtils.applySkeleton(workRec, R.layout.working_rec_item_skeleton, 10);
                            skeleton.showSkeleton();
                            getList();
                        }
                    });
                } else {
                    refresh_but.setVisibility(View.GONE);
                }
                // Data and type are set together on every answer, including an empty one, before
                // one full redraw.
                workRecAdapter.setData(list);
                workRecAdapter.setListType(mType);
                workRecAdapter.notifyDataSetChanged();

            }

            @Override
            public void onError(Throwable e) {
                Log.d("TAG", "Error getting documents: ", e);
                // A failed load ends the skeleton as an answer does: the rows held from an earlier
                // load, or the refresh button when there are none.
                onNext(null);
            }
        });

    }

    /**
     * Every call goes to the STOCK store instance and only the getter differs; 3, or any value
     * other than 1 and 2, returns the closed list.
     */
    private List<WorkingBean> getWorkingBeans() {
        if (mType == 1) {
            return FirebaseStoreManager.getInstance(SigCollectionType.STOCK).getWorkList();
        } else if (mType == 2) {
            return FirebaseStoreManager.getInstance(SigCollectionType.STOCK).getTermList();
        } else {
            return FirebaseStoreManager.getInstance(SigCollectionType.STOCK).getCloseList();
        }
    }

    private void initSpruce() {
        List<WorkingBean> data = workRecAdapter.getData();
        SpruceUtil.initSpruce(workRec, data);
    }
}
