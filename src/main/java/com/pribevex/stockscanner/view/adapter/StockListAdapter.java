/*
 * Shows SearchStockResultBean stocks as RecyclerView rows of symbol and name. setData swaps the
 * list and redraws every row in one call, so callers need no separate notify. Each bind attaches a
 * fresh click listener that passes the row's symbol and name as extras to StatActivity.
 */
package com.pribevex.stockscanner.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribevex.stockscanner.R;
import com.pribevex.stockscanner.model.bean.SearchStockResultBean;
import com.pribevex.stockscanner.view.activity.StatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stock rows (symbol and company name) of the Search, Watch list and Analysis lists. A tap opens
 * the stock page with the row's SYM and NAME.
 */
public class StockListAdapter extends RecyclerView.Adapter<StockListAdapter.ViewHolder> {
    private Context context;
    private List<SearchStockResultBean.Data.StocksBean> data = new ArrayList<>();

    public StockListAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<SearchStockResultBean.Data.StocksBean> data) {
        // A null list becomes an empty one, so getItemCount and binding never see null.
        // AnalysisFragment relies on this when no stocks are loaded.
        this.data = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    public List<SearchStockResultBean.Data.StocksBean> getData() {
        // Returns the adapter's live list rather than a copy, so edits made through it show only
        // after a notify call.
        return data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.stock_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SearchStockResultBean.Data.StocksBean bean = data.get(position);
        holder.symbol.setText(bean.getSymbol());
        holder.name.setText(bean.getName());
        // Set again on each bind so a recycled holder opens the stock it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, StatActivity.class);
                intent.putExtra("SYM", bean.getSymbol());
                intent.putExtra("NAME", bean.getName());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Static, so holders keep no reference to the adapter; the two views are looked up once here
     * instead of on each bind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView symbol;
        TextView name;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            symbol = itemView.findViewById(R.id.stock_item_symbol);
            name = itemView.findViewById(R.id.stock_item_name);
        }
    }
}
