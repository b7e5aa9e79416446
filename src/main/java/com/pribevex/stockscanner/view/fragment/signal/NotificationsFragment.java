/*
 * Shows a list of notifications in a RecyclerView. initData wires the adapter, a skeleton
 * placeholder and a layout manager, then asks the presenter for the list. The presenter answers
 * through onNotificationsListSuccess or onNotificationListError, and either one takes the skeleton
 * down. Each layout pass hands the adapter's current rows to SpruceUtil. The title bar is shown
 * only when the app's package name differs from the scanner package, and its buttons open the side
 * pane or the search screen.
 */
package com.pribevex.stockscanner.view.fragment.signal;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.faltenreich.skeletonlayout.Skeleton;
import com.faltenreich.skeletonlayout.SkeletonLayoutUtils;
import com.pribevex.stockscanner.R;
import com.pribevex.stockscanner.app.App;
import com.pribevex.stockscanner.base.BaseFragment;
import com.pribevex.stockscanner.contract.NotificationsListContract;
import com.pribevex.stockscanner.model.bean.NotificationsListBean;
import com.pribevex.stockscanner.presenter.NotificationsListPresenter;
import com.pribevex.stockscanner.utils.RecyclerViewDecoration;
import com.pribevex.stockscanner.utils.spruce.SpruceUtil;
import com.pribevex.stockscanner.view.activity.MainActivity;
import com.pribevex.stockscanner.view.activity.SearchActivity;
import com.pribevex.stockscanner.view.adapter.NotificationsListAdapter;

import io.reactivex.subjects.PublishSubject;

import java.util.List;

public class NotificationsFragment extends BaseFragment<NotificationsListPresenter> implements NotificationsListContract.IView{

    private RecyclerView notificationRec;
    private NotificationsListPresenter notificationsListPresenter;
    private NotificationsListAdapter notificationsListAdapter;
    private PublishSubject<Integer> subject = PublishSubject.create();
    private Skeleton skeleton;




    /**
     * Keeps its own reference to the presenter it hands to the base class, so initData can call
     * notificationsList on it directly.
     */
    @Override
    protected NotificationsListPresenter providePresenter() {
        notificationsListPresenter = new NotificationsListPresenter();
        return notificationsListPresenter;
    }

    @Override
    protected int provideLayoutId() {
        return R.layout.fragment_notifications;
    }

    @Override
    protected void initView() {
        super.initView();
        // getView() is null until the layout is inflated, and initData uses this field, so
        // initView must run first.
        notificationRec = getView().findViewById(R.id.notification_List_id);
    }


    @Override
    protected void initData() {
        super.initData();
        notificationsListAdapter = new NotificationsListAdapter(getContext());
        notificationRec.setAdapter(notificationsListAdapter);
        notificationRec.addItemDecoration(new RecyclerViewDecoration(30, 30, 30, 30));
        // applySkeleton draws 10 placeholder rows from the item layout over the list until one of
        // the presenter callbacks calls showOriginal.
        skeleton = SkeletonLayoutUtils.applySkeleton(notificationRec, R.layout.notification_list_item, 10);
        skeleton.showSkeleton();

        // The anonymous subclass exists only to rerun the Spruce animation after each layout pass,
        // including the first one with an empty adapter and the one after notifyDataSetChanged.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                super.onLayoutChildren(recycler, state);
                //recyclerview数据绑定之染完成此方法被执行
                initSpruce();
            }
        };
        notificationRec.setLayoutManager(layoutManager);
        // This request is the last step of the list setup; its answer arrives in
        // onNotificationsListSuccess or onNotificationListError.
        notificationsListPresenter.notificationsList();

        // For example, with App.packageName equal to "com.pribevex.stockscanner" the title bar
        // keeps the visibility set in the layout, while any other package makes initTitle set it
        // visible.
        if (!App.packageName.equals("com.pribevex.stockscanner")){
            //该包名下没有标题栏
            initTitle("Notifications");
        }
    }

    private void initSpruce() {
        List<NotificationsListBean.DataBean> data= notificationsListAdapter.getData();
        SpruceUtil.initSpruce(notificationRec,data);
    }

    @Override
    public void onNotificationsListSuccess(NotificationsListBean bean) {

        Log.e("TAG", "onNotificationsListSuccess: "+bean.getCode());
        skeleton.showOriginal();
        // The skeleton is removed first so the real rows appear; the adapter's rows are then
        // replaced with the response data and the whole list is redrawn.
        notificationsListAdapter.setData(bean.getData());
        notificationsListAdapter.notifyDataSetChanged();


    }

    @Override
    public void onNotificationListError(Throwable e) {

        // Takes down the skeleton without new data, so the list shows whatever rows the adapter
        // already holds. It then posts message 0 so the handler shows the network toast.
        skeleton.showOriginal();
        subject.onNext(2);
        handler.sendEmptyMessage(0);

    }
    /**
     * Needs the inflated layout. The menu icon is looked up in the whole fragment view, while the
     * title and the search button are looked up inside the title bar.
     */
    private void initTitle(String name) {

        View viewById = getView().findViewById(R.id.title_bar);
        viewById.setVisibility(View.VISIBLE);
        TextView title = viewById.findViewById(R.id.title_bar_name);
        ImageView imageView = getView().findViewById(R.id.more_option);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.openPaneLayout();
            }
        });
        title.setText(name);
        ImageView serBut = viewById.findViewById(R.id.search_but);
        serBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SearchActivity.class));
            }
        });
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment, so
     * message 0 is handled there; other what values are ignored.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what){

                case 0:
                    Toast.makeText(getContext(),"Check your network settings", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };
}
