/*
 * Feeds the text banner from a list of TextBannerBean, each page showing a title, a message and an
 * image loaded by URI through Fresco. The banner library owns the list and hands each page's bean
 * to onBindView.
 */
package com.pribevex.stockscanner.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pribevex.stockscanner.R;
import com.pribevex.stockscanner.model.bean.TextBannerBean;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class TextBannerAdapter extends BannerAdapter<TextBannerBean, TextBannerAdapter.ViewHolder> {
    private Context context;
    /**
     * Sets up Fresco, so it must be called before pages are bound for the images to load.
     */
    public void setContext(Context context) {
        this.context = context;
        Fresco.initialize(context);
    }

    /**
     * The list goes to BannerAdapter, which keeps it and picks the bean for each page.
     */
    public TextBannerAdapter(List<TextBannerBean> textBannerBean) {
        super(textBannerBean);
    }

    @Override
    public ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.text_banner_item, parent, false));
    }

    @Override
    public void onBindView(ViewHolder holder,TextBannerBean data, int position, int size) {
        holder.titleText.setText(data.getTitle());
        // The message text comes from getMas; the image URI from getImg is set on the drawee view
        // as given.
        holder.msgText.setText(data.getMas());
        holder.simpleDraweeView.setImageURI(data.getImg());
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView titleText,msgText;
        SimpleDraweeView simpleDraweeView;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.ban_title);
            msgText = itemView.findViewById(R.id.ban_msg);
            simpleDraweeView = itemView.findViewById(R.id.ban_sdv);
        }
    }
}
