package com.pribevex.stockscanner.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribevex.stockscanner.R;
import com.pribevex.stockscanner.model.bean.SaveBeen;

import java.util.ArrayList;

/**
 * The user's saved screeners, one row each with its name and a delete button. The list is the
 * caller's own: removeItem removes from it, so the caller's indexes stay in step with the rows.
 */
public class SaveAdapter extends RecyclerView.Adapter<SaveAdapter.ViewHolder> {
    private Context context;
    private ArrayList<SaveBeen> saveBeens;

    public SaveAdapter(Context context, ArrayList<SaveBeen> saveBeens) {
        this.context = context;
        this.saveBeens = saveBeens;
    }

    public void removeItem(int position) {
        saveBeens.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, saveBeens.size() - position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.save_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.saveName.setText(saveBeens.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return saveBeens.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView saveName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            saveName = itemView.findViewById(R.id.save_name);
        }
    }
}
