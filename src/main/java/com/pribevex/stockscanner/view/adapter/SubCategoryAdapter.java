/*
 * Lists the detail options of one sub-category by title. Tapping one starts ResultActivity with
 * that option's title and params, then logs a "click_screener" analytics event whose title
 * combines the static SubCategoryActivity.subTitle with the option title.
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
import com.pribevex.stockscanner.model.bean.CatagoryBean;
import com.pribevex.stockscanner.utils.analytics.Analytic;
import com.pribevex.stockscanner.view.activity.screener.ResultActivity;
import com.pribevex.stockscanner.view.activity.screener.SubCategoryActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubCategoryAdapter extends RecyclerView.Adapter<SubCategoryAdapter.ViewHolder>  {
    private Context context;
    private List<CatagoryBean.CategoryInfoBean.SubCategoryInfoBean.SubCategoryDetailInfoBean> data = new ArrayList<>();
    public SubCategoryAdapter(Context context) {
        this.context = context;
    }

    /**
     * Kept by reference with no change notice; the caller must notify the adapter after setting
     * it.
     */
    public void  setData(List<CatagoryBean.CategoryInfoBean.SubCategoryInfoBean.SubCategoryDetailInfoBean> data){
        this.data = data;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the row keeps its layout parameters
        // and RecyclerView adds it itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.sub_category_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CatagoryBean.CategoryInfoBean.SubCategoryInfoBean.SubCategoryDetailInfoBean subCategoryDetailInfoBean = data.get(position);
        String title = subCategoryDetailInfoBean.getTitle();
        String params = subCategoryDetailInfoBean.getParams();
        holder.subCategoryName.setText(title);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String,String> map = new HashMap<>();
                map.put("scr","predifine");
                Intent intent = new Intent(context , ResultActivity.class);
                // The extras are named "subtitle" and "subParms", spelled exactly this way.
                intent.putExtra("subtitle",title);
                intent.putExtra("subParms",params);
                context.startActivity(intent);
                // Lowercased with every space removed: subTitle "Price " and title "Above 50" give
                // "priceabove50". The event is sent after the activity start is requested.
                map.put("title",(SubCategoryActivity.subTitle + title).toLowerCase().replaceAll(" ",""));
                Analytic.onEvent("click_screener",map);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView subCategoryName;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            subCategoryName = itemView.findViewById(R.id.subCategory_Name);
        }
    }
}
