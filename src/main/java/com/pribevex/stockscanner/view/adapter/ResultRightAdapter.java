/*
 * Feeds a ListView the scrolled right-hand columns of the results. getView recycles or inflates a
 * row and hands the element's price, change, volume, P/E and market cap to bindRow. bindRow writes
 * each value into its own TextView using US number formatting. shortNumber compresses volume and
 * market cap into K, M, B or T units.
 */
package com.pribevex.stockscanner.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pribevex.stockscanner.R;
import com.pribevex.stockscanner.model.bean.FilterListBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Right, horizontally scrolled columns of the screener results: price, change, volume, P/E and
 * market cap. The list is the activity's own, shared with ResultLeftAdapter.
 */
public class ResultRightAdapter extends BaseAdapter {
    private Context context;
    /**
     * Empty until setList; a new list is drawn after notifyDataSetChanged, and it must not be null
     * because getCount reads its size.
     */
    private List<FilterListBean.DataBean.StockResultsBean> list = new ArrayList<>();

    public ResultRightAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<FilterListBean.DataBean.StockResultsBean> list) {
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
        FilterListBean.DataBean.StockResultsBean bean = list.get(i);
        bindRow(view, bean.getPrice(), bean.getChange(), bean.getVolume(), bean.getPe(), bean.getMarketCap());
        return view;
    }

    /**
     * Fills one right-hand row.
     */
    private static void bindRow(View view, double price, double change, long volume, double pe, double marketCap) {
        ((TextView) view.findViewById(R.id.result_price)).setText(String.format(Locale.US, "%.2f", price));
        TextView changeText = view.findViewById(R.id.result_change);
        // Plus sign and two decimals: 1.5 becomes "+1.50%" and -0.3 becomes "-0.30%". A change of
        // exactly 0 counts as a gain and shows "+0.00%" in green.
        changeText.setText(String.format(Locale.US, "%+.2f%%", change));
        // Gains in green, losses in red.
        changeText.setTextColor(change >= 0 ? Color.parseColor("#2E7D32") : Color.parseColor("#C62828"));
        ((TextView) view.findViewById(R.id.result_volume)).setText(shortNumber(volume));
        // A P/E of 0 means the company has none (no earnings).
        ((TextView) view.findViewById(R.id.result_pe)).setText(pe == 0 ? "-" : String.format(Locale.US, "%.2f", pe));
        ((TextView) view.findViewById(R.id.result_marketcap)).setText(shortNumber(marketCap));
    }

    /**
     * 1234567 gives "1.23M"; numbers below a thousand are shown whole.
     */
    private static String shortNumber(double value) {
        String[] units = {"", "K", "M", "B", "T"};
        int unit = 0;
        // Divides by 1000 per unit step and stops at T, so 2500000000 gives "2.50B". Negative
        // values scale by their magnitude, so -45000 gives "-45.00K". Anything of a thousand
        // trillion or more stays in T, for example "5000.00T".
        while (Math.abs(value) >= 1000 && unit < units.length - 1) {
            value /= 1000;
            unit++;
        }
        // Unit 0 means the value stayed below a thousand, so it gets no suffix and is rounded to a
        // whole number; 999.6 shows "1000".
        return unit == 0 ? String.format(Locale.US, "%.0f", value) : String.format(Locale.US, "%.2f%s", value, units[unit]);
    }
}
