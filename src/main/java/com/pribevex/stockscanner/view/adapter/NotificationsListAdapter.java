/*
 * Holds one list, which setData replaces as a whole and getData exposes, and binds four text
 * fields of each row from it. ViewHolder looks up the four views once per inflated row, so binding
 * only sets text.
 */
package com.pribevex.stockscanner.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribevex.stockscanner.R;
import com.pribevex.stockscanner.model.bean.NotificationsListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the notification list: symbol, title, text and time of each notification.
 */
public class NotificationsListAdapter extends RecyclerView.Adapter<NotificationsListAdapter.ViewHolder> {
    private Context context;
    /**
     * Starts empty, so getItemCount is 0 before the first setData.
     */
    private List<NotificationsListBean.DataBean> data = new ArrayList<>();

    public NotificationsListAdapter(Context context) {
        this.context = context;
    }

    /**
     * getData is read on every layout pass, so a null list is kept as an empty one. The caller
     * notifies.
     */
    public void setData(List<NotificationsListBean.DataBean> data) {
        // The given list is kept, not copied, so changes the caller makes to it show up after its
        // next notify.
        this.data = data == null ? new ArrayList<>() : data;
    }

    public List<NotificationsListBean.DataBean> getData() {
        return data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // parent is passed with attachToRoot false, so the row gets layout params suited to the
        // RecyclerView while the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.notification_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // position stays within 0 to size-1 because getItemCount reports the size of this same
        // list.
        NotificationsListBean.DataBean bean = data.get(position);
        holder.symbol.setText(bean.getSymbol());
        holder.title.setText(bean.getTitle());
        holder.content.setText(bean.getContent());
        holder.time.setText(bean.getTime());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView symbol;
        TextView title;
        TextView content;
        TextView time;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            symbol = itemView.findViewById(R.id.notification_symbol);
            title = itemView.findViewById(R.id.notification_title);
            content = itemView.findViewById(R.id.notification_content);
            time = itemView.findViewById(R.id.notification_time);
        }
    }
}
