/*
 * Binds WorkingBean signals into RecyclerView rows showing ticker, icon, dates, buy, sell and stop
 * prices, a gain badge, status and description. For each non-null bean, the bind asks
 * PremiumMemberSP whether this bean may be shown and asks RegisterManager for the SIGNAL mask
 * index. SignalBlurView combines both with listType and position to blur parts of the row. Text
 * fields fall back to defaults when the bean's value is null. A tap opens StatActivity for members
 * with the SIGNAL permission, otherwise MemberRouter's purchase flow.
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
import com.github.mmin18.widget.RealtimeBlurView;
import com.pribevex.stockscanner.R;
import com.pribevex.stockscanner.model.bean.RegisterBean;
import com.pribevex.stockscanner.model.bean.WorkingBean;
import com.pribevex.stockscanner.utils.SignalBlurView;
import com.pribevex.stockscanner.utils.StringXMLUtils;
import com.pribevex.stockscanner.utils.member.MemberRouter;
import com.pribevex.stockscanner.utils.member.PremiumMemberPurchaseType;
import com.pribevex.stockscanner.utils.member.PremiumMemberSP;
import com.pribevex.stockscanner.utils.member.TraceContext;
import com.pribevex.stockscanner.utils.sp.RegisterManager;
import com.pribevex.stockscanner.view.activity.StatActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Rows of stock signals of one list type (WorkingBean.WORKING, LONG_TERM or CLOSE); the row is
 * blurred by the SIGNAL permission and the mask index of that type.
 */
public class WorkingRecAdapter extends RecyclerView.Adapter<WorkingRecAdapter.ViewHolder> {
    private Context context;
    /**
     * Empty until setData, which swaps only the reference. The caller must notify the adapter, and
     * must not pass null, since getItemCount reads its size.
     */
    private List<WorkingBean> data = new ArrayList<>();
    /**
     * Stays 0 until setListType is called; it also decides whether the closed date is shown.
     */
    private int listType;

    public WorkingRecAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<WorkingBean> data) {
        this.data = data;
    }

    public List<WorkingBean> getData() {
        return data;
    }

    /**
     * The list type, used by the mask; set it before the rows are bound.
     */
    public void setListType(int listType) {
        this.listType = listType;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.working_rec_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        WorkingBean bean = data.get(position);
        // A null element leaves the holder as it was last bound, including its text, blur and
        // click listener.
        if (bean == null) {
            return;
        }
        boolean signalShow = PremiumMemberSP.getPayInstance().isSignalShow(PremiumMemberPurchaseType.SIGNAL, bean);
        RegisterBean.DataBean.MaskIndexBean.SortIndexBean maskIndex = RegisterManager.getRegInstance().getMaskIndex(PremiumMemberPurchaseType.SIGNAL);
        // Holders are recycled, so the blur state is set again on every bind.
        new SignalBlurView(holder.blurViewItem, holder.blurViewBuy, holder.blurViewGain, holder.textUnlock)
                .stock_cryopt_mask(listType, position, signalShow, maskIndex);

        // Kept in a local so the click listener below uses the ticker of this bind.
        String sym = bean.getTicker();
        holder.tickerText.setText(sym != null ? sym : "--");
        holder.nameText.setText(bean.getTicker_text() != null ? bean.getTicker_text() : "");
        // The bean's own icon URL wins; otherwise one is built from the ticker by
        // StringXMLUtils.getPngURL.
        if (bean.getTicker_icon() != null) {
            holder.iconView.setImageURI(bean.getTicker_icon());
        } else if (sym != null) {
            holder.iconView.setImageURI(StringXMLUtils.getPngURL(sym));
        }

        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
        // Dates arrive as strings of seconds since the epoch, and times 1000 gives the
        // milliseconds Date takes. A missing start date shows "--". Closed is appended only on the
        // CLOSE list, and only when a close date exists.
        String date = bean.getStart_date() != null ? "Sent: " + sdf.format(new Date(Long.parseLong(bean.getStart_date()) * 1000)) : "--";
        if (listType == WorkingBean.CLOSE && bean.getClose_date() != null) {
            date = date + "   Closed: " + sdf.format(new Date(Long.parseLong(bean.getClose_date()) * 1000));
        }
        holder.dateText.setText(date);

        holder.buyLabel.setText(bean.getB_p_text() != null ? bean.getB_p_text() : "Buy");
        holder.sellLabel.setText(bean.getS_p_text() != null ? bean.getS_p_text() : "Sell");
        holder.targetLabel.setText(bean.getT_p_text() != null ? bean.getT_p_text() : "Stop");
        // Prices are shown as given with a dollar prefix and no rounding; a missing one shows
        // "N/A".
        holder.buyText.setText(bean.getB_p() != null ? "$" + bean.getB_p() : "N/A");
        holder.sellText.setText(bean.getS_p() != null ? "$" + bean.getS_p() : "N/A");
        holder.targetText.setText(bean.getT_p() != null ? "$" + bean.getT_p() : "N/A");

        holder.gainLabel.setText(bean.getMax_gain_text() != null ? bean.getMax_gain_text() : "Gain");
        // A gain string from the bean is shown as is and is red when it begins with a minus sign.
        // Otherwise the gain is computed from the prices when buy and sell are both present, and
        // "--" shows when they are not.
        if (bean.getMax_gain() != null) {
            holder.gainText.setText(bean.getMax_gain());
            holder.gainText.setBackgroundResource(bean.getMax_gain().startsWith("-") ? R.drawable.shape_open_gain_red : R.drawable.shape_open_gain_green);
        } else if (bean.getB_p() != null && bean.getS_p() != null) {
            // Status 1 or 2 measures to the sell price, otherwise to the stop price when set, else to
            // the sell price.
            Double to = bean.getStatus() != 1 && bean.getStatus() != 2 && bean.getT_p() != null ? bean.getT_p() : bean.getS_p();
            // Fraction of the buy price. Buy 10 and sell 12 give (12 - 10) / 10 = 0.2, shown
            // "20.00%" in green. With status 3 and a stop of 9 it uses the stop instead: (9 - 10)
            // / 10 = -0.1, shown "-10.00%" in red.
            double gain = (to - bean.getB_p()) / bean.getB_p();
            holder.gainText.setText(String.format("%.2f", gain * 100) + "%");
            holder.gainText.setBackgroundResource(gain < 0 ? R.drawable.shape_open_gain_red : R.drawable.shape_open_gain_green);
        } else {
            holder.gainText.setText("--");
        }

        holder.statusText.setText(bean.getStatus_text() != null ? bean.getStatus_text() : "");
        if (bean.getDescription_text() != null) {
            holder.descriptionText.setVisibility(View.VISIBLE);
            holder.descriptionText.setText(bean.getDescription_text());
        } else {
            // GONE rather than INVISIBLE, so a row without a description keeps no empty space for
            // it.
            holder.descriptionText.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked at tap time, so a purchase made after binding counts at once.
                if (PremiumMemberSP.getPayInstance().isHasPermission(PremiumMemberPurchaseType.SIGNAL)) {
                    // Only the symbol is passed here, while StockListAdapter rows also pass NAME.
                    Intent intent = new Intent(context, StatActivity.class);
                    intent.putExtra("SYM", sym);
                    context.startActivity(intent);
                } else {
                    TraceContext traceContext = new TraceContext();
                    // Tags the purchase flow with its origin, the signal list.
                    traceContext.setSource("source_signal_list");
                    MemberRouter.open(context, PremiumMemberPurchaseType.SIGNAL, traceContext, null);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Inner class; all views, including the three blur layers and the unlock text, are looked up
     * once per inflated row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView iconView;
        TextView tickerText, nameText, dateText, gainLabel, gainText, buyLabel, buyText, sellLabel, sellText,
                targetLabel, targetText, statusText, descriptionText, textUnlock;
        RealtimeBlurView blurViewItem, blurViewBuy, blurViewGain;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.working_rec_sdv);
            tickerText = itemView.findViewById(R.id.working_rec_ticker);
            nameText = itemView.findViewById(R.id.working_rec_name);
            dateText = itemView.findViewById(R.id.working_rec_date);
            gainLabel = itemView.findViewById(R.id.working_rec_gain_label);
            gainText = itemView.findViewById(R.id.working_rec_gain);
            buyLabel = itemView.findViewById(R.id.working_rec_buy_label);
            buyText = itemView.findViewById(R.id.working_rec_buy);
            sellLabel = itemView.findViewById(R.id.working_rec_sell_label);
            sellText = itemView.findViewById(R.id.working_rec_sell);
            targetLabel = itemView.findViewById(R.id.working_rec_target_label);
            targetText = itemView.findViewById(R.id.working_rec_target);
            statusText = itemView.findViewById(R.id.working_rec_status);
            descriptionText = itemView.findViewById(R.id.working_rec_description);
            blurViewItem = itemView.findViewById(R.id.blur_view);
            blurViewBuy = itemView.findViewById(R.id.blur_view_buy);
            blurViewGain = itemView.findViewById(R.id.blur_view_gain);
            textUnlock = itemView.findViewById(R.id.text_unlock);
        }
    }
}
