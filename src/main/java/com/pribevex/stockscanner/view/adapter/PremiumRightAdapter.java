package com.pribevex.stockscanner.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pribevex.stockscanner.R;
import com.pribevex.stockscanner.model.bean.PremiumListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Right, horizontally scrolled columns of the premium screener results, shown like
 * ResultRightAdapter's. The list is the activity's own, shared with PremiumLeftAdapter.
 */
public class PremiumRightAdapter extends BaseAdapter {
    private Context context;
    private List<PremiumListBean.DataBean.StockResultsBean> list = new ArrayList<>();

    public PremiumRightAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<PremiumListBean.DataBean.StockResultsBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.result_right_item, viewGroup, false);
        }
        PremiumListBean.DataBean.StockResultsBean bean = list.get(i);
        ResultRightAdapter.bindRow(view, bean.getPrice(), bean.getChange(), bean.getVolume(), bean.getPe(), bean.getMarketCap());
        return view;
    }
}
