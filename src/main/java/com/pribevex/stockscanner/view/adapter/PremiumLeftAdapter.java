package com.pribevex.stockscanner.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pribevex.stockscanner.R;
import com.pribevex.stockscanner.model.bean.PremiumListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Left, fixed column of the premium screener results: symbol and company. The list is the
 * activity's own, shared with PremiumRightAdapter so row i is the same stock in both columns.
 */
public class PremiumLeftAdapter extends BaseAdapter {
    private Context context;
    private List<PremiumListBean.DataBean.StockResultsBean> list = new ArrayList<>();

    public PremiumLeftAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<PremiumListBean.DataBean.StockResultsBean> list) {
        this.list = list;
    }

    public List<PremiumListBean.DataBean.StockResultsBean> getList() {
        return list;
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
            view = LayoutInflater.from(context).inflate(R.layout.result_left_item, viewGroup, false);
        }
        PremiumListBean.DataBean.StockResultsBean bean = list.get(i);
        ((TextView) view.findViewById(R.id.result_symbol)).setText(bean.getSymbol());
        ((TextView) view.findViewById(R.id.result_company)).setText(bean.getCompany());
        return view;
    }
}
