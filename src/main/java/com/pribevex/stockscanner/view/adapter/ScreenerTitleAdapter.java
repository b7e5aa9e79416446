/*
 * Lists the built-in screeners in a RecyclerView, each row holding the title and description of
 * one ScreenerListBean. setData supplies the list. Each bind attaches a click listener that
 * launches SubCategoryActivity through the adapter's context. The row's sub-category name is
 * passed under the SUB_CATEGORY_NAME extra.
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
import com.pribevex.stockscanner.model.bean.ScreenerListBean;
import com.pribevex.stockscanner.view.activity.screener.SubCategoryActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The built-in screeners of the screener home. A tap opens SubCategoryActivity on the row's
 * sub-category of cate.json.
 */
public class ScreenerTitleAdapter extends RecyclerView.Adapter<ScreenerTitleAdapter.ViewHolder> {
    private Context context;
    /**
     * Empty until setData, so the list shows no rows at first. setData must not get null, since
     * getItemCount reads its size.
     */
    private List<ScreenerListBean> data = new ArrayList<>();

    public ScreenerTitleAdapter(Context context) {
        this.context = context;
    }

    /**
     * Only the reference is replaced; the caller has to notify the adapter.
     */
    public void setData(List<ScreenerListBean> data) {
        this.data = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.screener_title_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ScreenerListBean bean = data.get(position);
        holder.screenerTitle.setText(bean.getTitle());
        holder.screenerMsg.setText(bean.getDescription());
        // The listener is replaced on every bind, so a recycled row launches the bean it now
        // shows; bean is captured from this bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SubCategoryActivity.class);
                intent.putExtra(SubCategoryActivity.SUB_CATEGORY_NAME, bean.getSubCategoryName());
                // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK,
                // which is not set here, so the context given to the adapter should be an
                // activity.
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView screenerTitle, screenerMsg;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            screenerTitle = itemView.findViewById(R.id.screener_title);
            screenerMsg = itemView.findViewById(R.id.screener_msg);
        }
    }
}
