/*
 * Shows one row per sub-category and lets the user pick one of its detail options from a
 * single-choice dialog, or clear that pick by tapping the row's add image again. Picks live in the
 * static list CreateNameAdapter.selectData, which marks rows as chosen on bind and is changed by
 * the click handlers; each pick is also written with SPUtils into "create_sp" under the
 * sub-category name. Rows are built from the list given to setData, looked up by position, so that
 * list must be set before the RecyclerView binds.
 */
package com.pribevex.stockscanner.view.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pribevex.stockscanner.R;
import com.pribevex.stockscanner.model.bean.CatagoryBean;
import com.pribevex.stockscanner.utils.sp.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class CreateInfoAdapter extends RecyclerView.Adapter<CreateInfoAdapter.ViewHolder>{
    private Context context;
    private List<CatagoryBean.CategoryInfoBean.SubCategoryInfoBean> data = new ArrayList<>();

    public CreateInfoAdapter(Context context) {
        this.context = context;
        // Fresco is set up here so the SimpleDraweeView in each row can load its image URIs once
        // rows are bound.
        Fresco.initialize(context);
    }

    /**
     * Keeps the caller's list by reference and sends no change notice, so the caller must notify
     * the adapter after setting or changing it.
     */
    public void  setData(List<CatagoryBean.CategoryInfoBean.SubCategoryInfoBean> data){
        this.data = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with no parent; each call gives a fresh row for one ViewHolder.
        View view = View.inflate(context, R.layout.create_info_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // counts, cou and chedkedItem are created fresh on every bind and captured by this row's
        // listeners; a choice of this row still in CreateNameAdapter.selectData is counted again
        // below. Single-element arrays let the anonymous listeners change them.
        List<String> counts = new ArrayList<String>();
        int[] cou = {0};
        int[] chedkedItem = {0};
        String subCategoryName = data.get(position).getSubCategoryName();
        List<CatagoryBean.CategoryInfoBean.SubCategoryInfoBean.SubCategoryDetailInfoBean> subCategoryDetailInfo = data.get(position).getSubCategoryDetailInfo();
        holder.createSecName.setText(subCategoryName);
        // Every bind starts from the unselected row, whatever a recycled holder showed before, then
        // shows this row's choice if it has one.
        holder.createAdd.setImageURI("res://mipmap/2131492887");
        holder.createBackground.setBackgroundResource(R.drawable.shape_noification_item);
        holder.createSecTitle.setText("Any");
        // Each detail of this row found in selectData sets the title and adds one entry to counts
        // and cou, so a row with one stored pick starts with counts.size() equal to 1.
        for (CatagoryBean.CategoryInfoBean.SubCategoryInfoBean.SubCategoryDetailInfoBean detail : subCategoryDetailInfo) {
            if (CreateNameAdapter.selectData.contains(detail)) {
                holder.createSecTitle.setText(detail.getTitle());
                holder.createAdd.setImageURI("res://mipmap/2131492873");
                holder.createBackground.setBackgroundResource(R.drawable.shape_anabtn);
                counts.add(subCategoryName);
                cou[0]++;
            }
        }
        holder.createAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("TAG", "counts: "+counts.size());
                // counts only ever holds this row's subCategoryName, so a row with a pick takes
                // this removal path and never reaches the dialog.
                for (int j = 0; j < counts.size(); j++) {
                    if (counts.get(j).equals(holder.createSecName.getText())) {
                      //点击已经添加的item，则取消并删除记录
                        for (int k = 0; k < CreateNameAdapter.selectData.size(); k++) {
                            // Matched by the shown detail title among this row's details, so
                            // another row's choice of the same title stays.
                            if (CreateNameAdapter.selectData.get(k).getTitle().equals(holder.createSecTitle.getText())
                                    && subCategoryDetailInfo.contains(CreateNameAdapter.selectData.get(k))){
                                // Removes by index and returns at once, so one click clears
                                // exactly one stored pick even if several match.
                                CreateNameAdapter.selectData.remove(k);
                                holder.createAdd.setImageURI("res://mipmap/2131492887");
                                holder.createBackground.setBackgroundResource(R.drawable.shape_noification_item);
                                holder.createSecTitle.setText("Any");
                                // Drops the value the Done handler stored under subCategoryName,
                                // keeping "create_sp" in step with selectData.
                                SPUtils.remove(context,"create_sp",subCategoryName);
                                cou[0]--;
                                counts.remove(j);
                                return;
                            }
                        }
                        // Reached when counts matched but no stored pick has the shown title; the
                        // click then changes nothing and opens no dialog.
                        return ;
                    }
                }
                Log.e("TAG", "cou: "+cou[0]);
                if (cou[0] == 0 || cou[0] == counts.size() || counts.size()<=0){
                    //如果还没有添加指标则以dialog形式展示子指标列表
                    AlertDialog.Builder  builder = new AlertDialog.Builder(context,R.style.SingleAlertDialog);
                    builder.setTitle(subCategoryName);
                    List<String> list = new ArrayList<>();
                    for (int j = 0; j < subCategoryDetailInfo.size(); j++) {
                        list.add(subCategoryDetailInfo.get(j).getTitle());
                    }
                    final String[] details = list.toArray(new String[list.size()]);
                    // A dialog left by cancel or back may have moved the index: start again at the
                    // first item, as the dialog shows it.
                    chedkedItem[0] = 0;
                    builder.setSingleChoiceItems(details, 0, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            chedkedItem[0] = which;
                        }
                    });
                    builder.setPositiveButton("Done", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                          //点击弹窗中的item值后保存数据并设置视图
                            holder.createSecTitle.setText(details[chedkedItem[0]]);
                            holder.createAdd.setImageURI("res://mipmap/2131492873");
                            holder.createBackground.setBackgroundResource(R.drawable.shape_anabtn);
                            CreateNameAdapter.selectData.add(subCategoryDetailInfo.get(chedkedItem[0]));
                            counts.add(subCategoryName);
                            cou[0]++;
                            // The stored value is three comma-separated parts: "Any" is saved as
                            // "Any,f, ", any other title as title, typeParams and params, for
                            // example "T,P,Q" for title T, typeParams P and params Q.
                            if (subCategoryDetailInfo.get(chedkedItem[0]).getTitle().equals("Any")){
                                SPUtils.put(context,"create_sp",subCategoryName,subCategoryDetailInfo.get(chedkedItem[0]).getTitle()+",f"+", ");
                            }else {
                                SPUtils.put(context,"create_sp",subCategoryName,
                                        subCategoryDetailInfo.get(chedkedItem[0]).getTitle()+","+subCategoryDetailInfo.get(chedkedItem[0]).getTypeParams()+","+subCategoryDetailInfo.get(chedkedItem[0]).getParams());
                            }
                            dialog.dismiss();
                            // Resets the index so the next dialog from this row starts on the
                            // first item.
                            chedkedItem[0] = 0;
                        }
                    });
                    builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // 取消
                        }
                    });
                    builder.create().show();
                }
            }
        });
    }
    @Override
    public int getItemCount() {
        // One row per sub-category in the list given to setData.
        return data.size();
    }
    /**
     * Holds the row's name, chosen title, add image and background views, found once per inflated
     * row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView createSecName,createSecTitle;
        SimpleDraweeView createAdd;
        RelativeLayout createBackground;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            createSecName = itemView.findViewById(R.id.create_sec_Name);
            createSecTitle = itemView.findViewById(R.id.create_sec_title);
            createAdd = itemView.findViewById(R.id.ceate_add);
            createBackground = itemView.findViewById(R.id.create_backdround);
        }
    }
}
