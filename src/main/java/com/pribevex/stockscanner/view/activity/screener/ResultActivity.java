/*
 * Shows stock-screener results as a two-column table, with a left list and a right list that share
 * one row list under a horizontally scrolling header and content area. initData builds a request
 * map ("o", "f", "s" and page "r") from intent extras or from static selections in
 * SubCategoryActivity and CreateNameAdapter. It sends the map either as a filter-list request,
 * counting pages in r, or as a premium-list request, counting pages in pre_r. The presenter
 * answers through the success and error callbacks, which fill the adapters, record the page total,
 * emit 1 or 2 on subject and post to handler to close the loading dialog. Pull-to-refresh,
 * load-more and the sort arrows all reuse paramMap, changing only "r" and "o", and wait on subject
 * to stop their spinners.
 */
package com.pribevex.stockscanner.view.activity.screener;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribevex.stockscanner.R;
import com.pribevex.stockscanner.app.Constant;
import com.pribevex.stockscanner.base.BaseActivity;
import com.pribevex.stockscanner.contract.FilterListContract;
import com.pribevex.stockscanner.model.bean.FilterListBean;
import com.pribevex.stockscanner.model.bean.PremiumListBean;
import com.pribevex.stockscanner.presenter.FilterListPresenter;
import com.pribevex.stockscanner.utils.DialogDelayUtil;
import com.pribevex.stockscanner.utils.UtilTools;
import com.pribevex.stockscanner.utils.analytics.Analytic;
import com.pribevex.stockscanner.utils.baseutils.CommonOberver;
import com.pribevex.stockscanner.utils.dialog.ClickSceneTag;
import com.pribevex.stockscanner.utils.dialog.LoadingDialogUtils;
import com.pribevex.stockscanner.utils.dialog.PremiumDialog;
import com.pribevex.stockscanner.utils.member.PremiumMemberPurchaseType;
import com.pribevex.stockscanner.view.activity.StatActivity;
import com.pribevex.stockscanner.view.adapter.CreateNameAdapter;
import com.pribevex.stockscanner.view.adapter.PremiumLeftAdapter;
import com.pribevex.stockscanner.view.adapter.PremiumRightAdapter;
import com.pribevex.stockscanner.view.adapter.ResultLeftAdapter;
import com.pribevex.stockscanner.view.adapter.ResultRightAdapter;
import com.pribevex.stockscanner.view.customize.CustomToast;
import com.pribevex.stockscanner.view.customize.MyHorizontalScrollView;
import com.pribevex.stockscanner.view.customize.MyListView;
import com.pribevex.stockscanner.view.customize.MySortArrowView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Exactly one of r and pre_r is nonzero once initData has run, and later code changes only the
 * counter of the current mode, so the test r!=0&&pre_r==0 used throughout selects filter mode and
 * anything else selects premium mode.
 */
public class ResultActivity extends BaseActivity<FilterListPresenter> implements FilterListContract.IView, View.OnClickListener {

    private MyHorizontalScrollView title_horsv;
    private MyListView left_container_listview;
    private MyHorizontalScrollView content_horsv;
    private MyListView right_container_listview;
    /**
     * Header sort arrows; tapping one resets the other four and re-requests page 1 with its status
     * as "o".
     */
    private MySortArrowView changeSort,priceSort,peSort,volumeSort,marketCapSort;
    private LinearLayout noLayout;

    private ResultLeftAdapter leftAdapter;
    /**
     * Premium-mode adapters, while the Result pair serves filter mode; each pair is replaced by
     * new instances on every successful response of its mode.
     */
    private PremiumLeftAdapter leftAdapter2;
    private ResultRightAdapter rightAdapter;
    private PremiumRightAdapter rightAdapter2;
    /**
     * Pages are appended here, and both column adapters are given this same list so row i lines up
     * across columns. onClick and refresh replace it with a new empty list so that sorted or
     * refreshed results do not append to the old rows.
     */
    private List<FilterListBean.DataBean.StockResultsBean> moreList1 = new ArrayList<>();
    /**
     * Premium-mode counterpart of moreList1, shared in the same way by leftAdapter2 and
     * rightAdapter2.
     */
    private List<PremiumListBean.DataBean.StockResultsBean> moreList2 = new ArrayList<>();

    private FilterListPresenter filterListPresenter;

    /**
     * Code of the last filter-list response, compared with Constant.URL_CODE to tell success from
     * failure.
     */
    private int code;
    /**
     * Builds up the "f" values of the CreateNameAdapter selection, each followed by a comma; for
     * example, items "a" then "b" give "a,b,".
     */
    private String paramValue = "";
    /**
     * Kept for the whole life of the activity; refresh, load-more and sorting overwrite only "r"
     * and "o", so the filters chosen in initData carry over to every later request.
     */
    private Map<String, String> paramMap = new HashMap<>();
    /**
     * Filter-mode page last requested; 0 means the activity is not in filter mode.
     */
    private int r = 0;
    /**
     * Premium-mode page last requested; 0 means the activity is not in premium mode.
     */
    private int pre_r=0;
    /**
     * Total pages in the last filter-list response, or 0 when it had no data; loadMore stops once
     * r reaches it.
     */
    private int pages;
    private int premiumPages;
    private ImageView backImg;
    /**
     * The handler closes whichever dialog this field holds when a response arrives, so onClick
     * stores its new dialog here.
     */
    private Dialog mDialog;

    private RefreshLayout mRefreshLayout;
    /**
     * Carries one value per response, 1 for success and 2 for failure. A PublishSubject delivers
     * only to observers already subscribed when it emits, so refresh and loadMore subscribe with
     * take(1) to catch just the next answer.
     */
    private PublishSubject<Integer> subject = PublishSubject.create();

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * the activity. Both what values close the loading dialog and call clickDialog; what 0, sent
     * on failure, also shows the checknet warning toast.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
          super.handleMessage(msg);
          if (msg.what==0){
              LoadingDialogUtils.closeDialog(mDialog);
              CustomToast.showToast(getApplicationContext(),getString(R.string.checknet),CustomToast.WARNING);
              clickDialog();
          }else if (msg.what==1){
              LoadingDialogUtils.closeDialog(mDialog);
              clickDialog();
          }
        }
    };

    /**
     * Reached through the handler after every response, successful or failed; it shows the premium
     * dialog for the SCREENER purchase type with the RESULT scene tag.
     */
    private void clickDialog(){
        DialogDelayUtil.dialogDelay(ResultActivity.this);
        PremiumDialog.showDialog(this, PremiumMemberPurchaseType.SCREENER,ClickSceneTag.RESULT);
    }

    @Override
    protected FilterListPresenter providePresenter() {
        // The presenter is also kept in a field so that initData, refresh, loadMore and onClick
        // can send requests through it directly.
        filterListPresenter=new FilterListPresenter();
        return filterListPresenter;
    }
    @Override
    protected int provideLayoutId() {
        return R.layout.activity_result;
    }

    @Override
    protected void initView() {
        super.initView();
        title_horsv = findViewById(R.id.title_horsv);
        left_container_listview = findViewById(R.id.left_container_listview);
        content_horsv = findViewById(R.id.content_horsv);
        right_container_listview = findViewById(R.id.right_container_listview);
        noLayout=findViewById(R.id.no_layout);
        mRefreshLayout=findViewById(R.id.refreshLayout);
        // Each horizontal scroll view is given the other, pairing the header row with the content
        // area in both directions.
        title_horsv.setScrollView(content_horsv);
        content_horsv.setScrollView(title_horsv);

        priceSort = findViewById(R.id.sort_price);
        changeSort = findViewById(R.id.sort_change);
        volumeSort = findViewById(R.id.sort_volume);
        peSort = findViewById(R.id.sort_pe);
        marketCapSort = findViewById(R.id.sort_marketcap);
        // All five arrows share onClick, which tells them apart by view id.
        priceSort.setOnClickListener(this::onClick);
        changeSort.setOnClickListener(this::onClick);
        volumeSort.setOnClickListener(this::onClick);
        peSort.setOnClickListener(this::onClick);
        marketCapSort.setOnClickListener(this::onClick);

    }

    @Override
    protected void initData() {
        super.initData();
        // Created before any request is sent, so the handler has a dialog to close when the first
        // response arrives.
        mDialog= LoadingDialogUtils.createLoadingDialog(this,"");
        String params=getIntent().getStringExtra("parms");
        String title= getIntent().getStringExtra("title");
        String commonTitle= getIntent().getStringExtra("common_title");
        String order= getIntent().getStringExtra("order");
        String type= getIntent().getStringExtra("type");
        int intentR=getIntent().getIntExtra("r",0);
        String param= getIntent().getStringExtra("param");
        String filter= getIntent().getStringExtra("filter");
        String signal= getIntent().getStringExtra("signal");
        if (commonTitle!=null){
            initTitle(commonTitle);
        }
        // An order from the intent stays in paramMap, so it applies to whichever branch below
        // sends the request, until a sort arrow replaces it.
        if (order!=null){
            paramMap.put("o",order);
        }
        // Branches are tested in order and only the first match sends a request: the common type,
        // then a title, then a SubCategoryActivity subtitle with no CreateNameAdapter selection,
        // then a selection, then a start page, then a premium filter, and last the name, f and s
        // extras.
        if (type!=null&&type.equals("common")){
            if (filter!=null){
                paramMap.put("f",filter);
            }
            if (signal!=null){
                paramMap.put("s",signal);
            }
            // r goes from 0 to 1 here, so the first request asks for page 1 and puts the activity
            // in filter mode.
            r++;
            paramMap.put("r",""+r );
            filterListPresenter.filterList(paramMap);
        }else if (title!=null){
            initTitle(title);
            r++;
            paramMap.put("s",params);
            paramMap.put("r",""+r );
            filterListPresenter.filterList(paramMap);
        }
        else if (!"".equals(SubCategoryActivity.subTitle)&& CreateNameAdapter.selectData.size()==0){
            String subtitle= getIntent().getStringExtra("subtitle");
            String subParms= getIntent().getStringExtra("subParms");
            initTitle(SubCategoryActivity.subTitle+" "+subtitle);
            paramMap.put("f",subParms );
            r++;
            paramMap.put("r",""+r );
            filterListPresenter.filterList(paramMap);

        }else if (CreateNameAdapter.selectData.size()!=0){
            initTitle("Result");
            Log.e("TAG", "save number: "+CreateNameAdapter.selectData.size() );
            // Each selected item of type "f" is appended to paramValue and written again under
            // "f", so all "f" selections are sent together; an item of another type goes under its
            // own key, and a later item of the same type replaces an earlier one.
            for (int i = 0; i < CreateNameAdapter.selectData.size(); i++) {
                if (CreateNameAdapter.selectData.get(i).getTypeParams().equals("f")){
                    paramValue=paramValue+CreateNameAdapter.selectData.get(i).getParams()+",";
                    Log.e("TAG", "map: "+paramValue );
                    paramMap.put("f", paramValue);
                }else paramMap.put(CreateNameAdapter.selectData.get(i).getTypeParams(),CreateNameAdapter.selectData.get(i).getParams());
            }
            r++;
            paramMap.put("r",""+r );
            filterListPresenter.filterList(paramMap);
        }else if (intentR!=0){
            // The request is sent for page intentR, and r is left at it, so load-more asks for the
            // next page. For example, intentR 3 sends "r"=3 and load-more then sends "r"=4.
            initTitle("All");
            if (r==0) {r=intentR;}
            paramMap.put("r",""+r );
            filterListPresenter.filterList(paramMap);
        }else if (param!=null){
            initTitle("Result");
            pre_r++;
            paramMap.put("f",param);
            paramMap.put("r",""+pre_r );
            filterListPresenter.premiumList(paramMap);
        }
        else{
            Intent premiumIntent=getIntent();
            String name= premiumIntent.getStringExtra("name");
            String f= premiumIntent.getStringExtra("f");
            String s= premiumIntent.getStringExtra("s");
            Log.e("TAG", "save: "+s +","+f );
            initTitle(name);
            paramMap.put("s",s );
            paramMap.put("f",f);
            r++;
            paramMap.put("r",""+r );
            filterListPresenter.filterList(paramMap);
        }
        // Both listeners learn the outcome of their request from subject rather than from the
        // presenter callbacks directly.
        mRefreshLayout.setEnableAutoLoadMore(true);
        mRefreshLayout.setOnRefreshListener(refreshlayout->{
            refresh(refreshlayout);

        });
        mRefreshLayout.setOnLoadMoreListener(refreshlayout -> {
            loadMore(refreshlayout);
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytic.onEvent("resultpage_show");
        // backImg is the view found by the latest initTitle call, and its listener is set again on
        // each resume.
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Analytic.onEvent("resultpage_back");
                finish();
            }
        });
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Both columns open the stock detail page for the tapped row
        left_container_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Filter and premium lists hold different row types, so the adapter is chosen by
                // the same mode test used for requests, and position i indexes the shared row
                // list.
                if (r!=0&&pre_r==0){
                    Intent intent=new Intent(ResultActivity.this, StatActivity.class);
                    intent.putExtra("SYM",leftAdapter.getList().get(i).getSymbol());
                    intent.putExtra("NAME",leftAdapter.getList().get(i).getCompany());
                    startActivity(intent);
                }else {
                    Intent intent=new Intent(ResultActivity.this, StatActivity.class);
                    intent.putExtra("SYM",leftAdapter2.getList().get(i).getSymbol());
                    intent.putExtra("NAME",leftAdapter2.getList().get(i).getCompany());
                    startActivity(intent);
                }

            }
        });
        right_container_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Reads from the left adapter though the tap was on the right column; both
                // adapters hold the same list object, so row i is the same stock.
                if (r!=0&&pre_r==0){
                    Intent intent=new Intent(ResultActivity.this, StatActivity.class);
                    intent.putExtra("SYM",leftAdapter.getList().get(i).getSymbol());
                    intent.putExtra("NAME",leftAdapter.getList().get(i).getCompany());
                    startActivity(intent);
                }else {
                    Intent intent=new Intent(ResultActivity.this, StatActivity.class);
                    intent.putExtra("SYM",leftAdapter2.getList().get(i).getSymbol());
                    intent.putExtra("NAME",leftAdapter2.getList().get(i).getCompany());
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onFilterListSuccess(FilterListBean filterListBean) {
        // New adapters are attached on every successful response, but they are filled from
        // moreList1, which keeps earlier pages, so after a load-more every row up to the latest
        // page is shown.
        leftAdapter = new ResultLeftAdapter(this);
        left_container_listview.setAdapter(leftAdapter);
        rightAdapter = new ResultRightAdapter(this);
        right_container_listview.setAdapter(rightAdapter);
        FilterListBean.DataBean data= filterListBean.getData();
        if (data!=null){
            // With pages 3, for example, load-more fetches pages 2 and 3 and then reports no more
            // data.
            pages=data.getPages();
        }else {pages=0;}
        code = filterListBean.getCode();
        Log.e("TAG", "filterResult:"+filterListBean.getCode() );
        if (code==Constant.URL_CODE){
            // subject is told first so that a waiting refresh or load-more finishes as successful,
            // and then the handler closes the dialog.
            subject.onNext(1);
            handler.sendEmptyMessage(1);
            // A successful answer with no pages, or with no data, shows the empty-state layout
            // instead of adding rows.
            if (pages==0){
                noLayout.setVisibility(View.VISIBLE); }
            else {setAdapter1(filterListBean);}
        }else {
            // Any other code is a failed request.
            onFilterListError(null);
        }
    }

    @Override
    public void onFilterListError(Throwable e) {
        // Emitting 2 ends a pending refresh or load-more as failed.
        subject.onNext(2);
        handler.sendEmptyMessage(0);
    }

    @Override
    public void onPremiumListSuccess(PremiumListBean premiumListBean) {
        // Same flow as onFilterListSuccess for the premium row type, using premiumPages and
        // moreList2; here the response code is not kept in a field.
        leftAdapter2 = new PremiumLeftAdapter(this);
        left_container_listview.setAdapter(leftAdapter2);
        rightAdapter2 = new PremiumRightAdapter(this);
        right_container_listview.setAdapter(rightAdapter2);
        Log.e("TAG", "onPremiumListSuccess: "+premiumListBean.getCode() );
        PremiumListBean.DataBean data=premiumListBean.getData();
        if (data!=null){
            premiumPages=data.getPages();
        }else {premiumPages=0;}
        if (premiumListBean.getCode()==Constant.URL_CODE){
            subject.onNext(1);
            handler.sendEmptyMessage(1);
            if (premiumPages == 0) {
                noLayout.setVisibility(View.VISIBLE); }
            else {setAdapter2(premiumListBean);}

        }else {
            onPremiumListError(null);
        }
    }

    @Override
    public void onPremiumListError(Throwable e) {
        // Reports failure the same way as onFilterListError.
        subject.onNext(2);
        handler.sendEmptyMessage(0);
    }

    private void setAdapter1(FilterListBean filterListBean){
        // getData() needs no null check here, because the callers reach this method only when
        // pages is nonzero, and pages is nonzero only when data was not null.
        moreList1.addAll(filterListBean.getData().getStockResults());
        leftAdapter.setList(moreList1);
        leftAdapter.notifyDataSetChanged();
        rightAdapter.setList(moreList1);
        rightAdapter.notifyDataSetChanged();
        // Called after both adapters are updated, so both list views are sized from the new rows.
        UtilTools.setListViewHeightBasedOnChildren(left_container_listview);
        UtilTools.setListViewHeightBasedOnChildren(right_container_listview);
    }
    private void setAdapter2(PremiumListBean premiumListBean){
        moreList2.addAll(premiumListBean.getData().getStockResults());
        leftAdapter2.setList(moreList2);
        leftAdapter2.notifyDataSetChanged();
        rightAdapter2.setList(moreList2);
        rightAdapter2.notifyDataSetChanged();
        UtilTools.setListViewHeightBasedOnChildren(left_container_listview);
        UtilTools.setListViewHeightBasedOnChildren(right_container_listview);
    }
    private void initTitle(String text) {
        // Looks the title bar up on each call and also sets backImg, which onResume needs.
        View view = findViewById(R.id.title_bar);
        TextView titlebarName = view.findViewById(R.id.title_bar_name);
        titlebarName.setText(text);
        backImg= view.findViewById(R.id.title_back);
    }

    private void refresh(RefreshLayout refreshlayout){
        // Runs after a 2000 ms delay. It resets the current mode's page to 1 and subscribes to
        // subject for one answer, so the spinner stops on the next success or failure.
        refreshlayout.getLayout().postDelayed(() -> {
            moreList1 = new ArrayList<>();
            moreList2 = new ArrayList<>();
            // The counter of the current mode restarts at 1 while the other stays at 0, so the
            // mode is kept.
            if (r!=0&&pre_r==0){
                r=1;
                paramMap.put("r",""+r);
                filterListPresenter.filterList(paramMap);
            }else{
                pre_r=1;
                paramMap.put("r",""+pre_r);
                filterListPresenter.premiumList(paramMap);
            }
            // take(1) ends the subscription after the first value, so this observer finishes the
            // refresh once and ignores later responses.
            subject.take(1).subscribe(new CommonOberver<Integer>() {
                @Override
                public void onNext(Integer integer) {
                    // Only 1 counts as success, so a failed request, which emits 2, ends the
                    // refresh marked as failed.
                    refreshlayout.finishRefresh(integer==1);
                }

                @Override
                public void onError(Throwable e) {

                }
            });

        },2000);
    }
    /**
     * Like refresh, waits 2000 ms and then asks for the next page only while the current counter
     * is below its page total; with r 2 and pages 3 it sends "r"=3, and with r 3 it reports no
     * more data.
     */
    private void loadMore(RefreshLayout refreshlayout){
        refreshlayout.getLayout().postDelayed(()->{
            if (r!=0&&pre_r==0){
                if (r<pages){
                    r++;
                    paramMap.put("r",""+r);
                    filterListPresenter.filterList(paramMap);
                }else{refreshlayout.finishLoadMoreWithNoMoreData();}
            }else if (r==0&&pre_r!=0) {
                if (pre_r<premiumPages){
                    pre_r++;
                    paramMap.put("r",""+pre_r);
                    filterListPresenter.premiumList(paramMap);
                }else refreshlayout.finishLoadMoreWithNoMoreData();
            }
        },2000);
        // This subscription is made at once, not after the delay. It finishes the load-more on the
        // next response, successful or not, whichever request caused it.
        subject.take(1).subscribe(new CommonOberver<Integer>() {
            @Override
            public void onNext(Integer integer) {
                // Only 1 counts as success, so a failed page request ends the load-more marked as
                // failed.
                refreshlayout.finishLoadMore(integer==1);
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        // Holds only the analytics properties for this tap and is not sent with the request.
        Map<String,String> data=new HashMap<>();
        data.put("rank","rank");
        moreList1 = new ArrayList<>();
        moreList2 = new ArrayList<>();
        switch (view.getId()){
            case R.id.sort_change:
                resetAllSortExcpet(changeSort);
                // The tapped arrow's status becomes the order parameter, and the request below
                // starts again from page 1.
                paramMap.put("o",changeSort.getSortStatus());
                data.put("type","change");
                break;
            case R.id.sort_volume:
                resetAllSortExcpet(volumeSort);
                paramMap.put("o",volumeSort.getSortStatus());
                data.put("type","volume");
                break;
            case R.id.sort_pe:
                resetAllSortExcpet(peSort);
                paramMap.put("o",peSort.getSortStatus());
                data.put("type","pe");
                break;
            case R.id.sort_marketcap:
                resetAllSortExcpet(marketCapSort);
                paramMap.put("o",marketCapSort.getSortStatus());
                data.put("type","marketcap");
                break;
            case R.id.sort_price:
                resetAllSortExcpet(priceSort);
                paramMap.put("o",priceSort.getSortStatus());
                data.put("type","price");
                break;
            // A click from any other view still logs the event and re-requests page 1 with the
            // current order.
            default:
                break;
        }
        Analytic.onEvent("click_viewresult",data);
        // The request restarts at page 1 of the current mode and reuses the filters already in
        // paramMap.
        if (r!=0&&pre_r==0){
            r=1;
            paramMap.put("r",""+r);
            filterListPresenter.filterList(paramMap);
        }else {
            pre_r=1;
            paramMap.put("r",""+pre_r);
            filterListPresenter.premiumList(paramMap);
        }
        // The new dialog is stored in mDialog, so the handler closes this one when the sorted page
        // arrives.
        mDialog= LoadingDialogUtils.createLoadingDialog(this,"");
    }

    /**
     * Resets every arrow except the tapped one, so only the tapped arrow keeps its state.
     */
    private void resetAllSortExcpet(MySortArrowView exceptView){
        if(exceptView!=changeSort)
            changeSort.reset();
        if(exceptView!=volumeSort)
            volumeSort.reset();
        if(exceptView!=priceSort)
            priceSort.reset();
        if(exceptView!=peSort)
            peSort.reset();
        if(exceptView!=marketCapSort)
            marketCapSort.reset();
    }
}
