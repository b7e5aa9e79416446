/*
 * Lists feature strings, each row showing "√ " before its text, or "loading..." where the entry is
 * null.
 */
package com.pribevex.stockscanner.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribevex.stockscanner.R;

import java.util.ArrayList;
import java.util.List;

public class FeatureAdapter extends RecyclerView.Adapter<FeatureAdapter.ViewHolder> {
    private List<String> data =  new ArrayList<>();
    private Context context;

    public FeatureAdapter(Context context) {
        this.context = context;
    }

    /**
     * Kept by reference with no change notice; the caller must notify the adapter after setting
     * it.
     */
    public void setData(List<String> data){
        this.data = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.feature_item,null);
        return new  ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String s = data.get(position);
        // A null entry stands for a row whose text has not arrived yet and shows "loading..." in
        // its place.
        if (s != null){
            holder.featureText.setText("√ "+s);
        } else {
            holder.featureText.setText("loading...");
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        private TextView featureText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            featureText = itemView.findViewById(R.id.feature_text);
        }
    }
}
