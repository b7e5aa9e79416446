/*
 * setData swaps in a new list and refreshes at once. onBindViewHolder fills the image, title and
 * description and sets a new click listener for that card on every bind. A click either starts
 * ResultActivity with the card's "param" extra or goes through MemberRouter to the SCREENER
 * purchase page, with a trace source naming this list.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.pribevex.stockscanner.R;
import com.pribevex.stockscanner.app.Constant;
import com.pribevex.stockscanner.model.bean.PremiumBean;
import com.pribevex.stockscanner.utils.member.MemberRouter;
import com.pribevex.stockscanner.utils.member.PremiumMemberPurchaseType;
import com.pribevex.stockscanner.utils.member.PremiumMemberSP;
import com.pribevex.stockscanner.utils.member.TraceContext;
import com.pribevex.stockscanner.view.activity.screener.ResultActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The premium screener cards. A tap opens the card's results for a member of SCREENER, and the
 * SCREENER purchase page for anyone else.
 */
public class PremiumRecAdapter extends RecyclerView.Adapter<PremiumRecAdapter.ViewHolder> {
    private Context context;
    /**
     * Starts empty, so getItemCount is 0 until setData is called.
     */
    private List<PremiumBean> data = new ArrayList<>();

    public PremiumRecAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<PremiumBean> data) {
        this.data = data;
        // The refresh happens here, so callers need no separate notify call after setData.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.premium_rec_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PremiumBean bean = data.get(position);
        // Fresco's SimpleDraweeView loads the image from the card's img value.
        holder.premiumSdv.setImageURI(bean.getImg());
        holder.premiumTitle.setText(bean.getTitle());
        holder.premiumMsg.setText(bean.getDescription());
        // The listener is reset on each bind, so a recycled row acts on the card it now shows, not
        // the one it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Membership is checked at click time, so a purchase made meanwhile counts.
                if (PremiumMemberSP.getPayInstance().isHasPermission(PremiumMemberPurchaseType.SCREENER)) {
                    Intent intent = new Intent(context, ResultActivity.class);
                    // The card's param value travels to ResultActivity under the "param" key.
                    intent.putExtra("param", bean.getParam());
                    context.startActivity(intent);
                } else {
                    TraceContext traceContext = new TraceContext();
                    traceContext.setSource(Constant.EVENT_VALUE_SOURCE_PREMIUM_SCREENER_LIST);
                    // Non-members get SCREENER's purchase page, and the trace source records that
                    // the tap came from this list.
                    MemberRouter.open(context, PremiumMemberPurchaseType.SCREENER, traceContext, null);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView premiumSdv;
        TextView premiumTitle, premiumMsg;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            premiumSdv = itemView.findViewById(R.id.premium_sdv);
            premiumTitle = itemView.findViewById(R.id.premium_title);
            premiumMsg = itemView.findViewById(R.id.premium_msg);
        }
    }
}
