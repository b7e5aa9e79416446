/*
 * Shows option signal rows: ticker, logo, send date, buy, stop and sell prices, a gain percent and
 * status texts, with parts blurred by SignalBlurView according to the membership check and the
 * mask index. Tapping a row opens StatActivity for the ticker when PremiumMemberSP grants the
 * OPTION_SIGNAL permission, and otherwise opens the membership flow through MemberRouter. setType
 * and setData set the state that binding reads, so both should be called before rows are bound.
 */
package com.pribevex.stockscanner.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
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

public class OptionOpenRecAdapter extends RecyclerView.Adapter<OptionOpenRecAdapter.ViewHolder> {
    private Context context;
    private List<WorkingBean> data = new ArrayList<>();
    /**
     * Passed with each row's position to option_mask, so changing it changes which rows get
     * masked.
     */
    private int type;

    public OptionOpenRecAdapter(Context context) {
        this.context = context;
        // Fresco is set up so the ticker logo in each row's SimpleDraweeView can load.
        Fresco.initialize(context);
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setData(List<WorkingBean> data) {
        this.data = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.option_open_rec_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        WorkingBean bean = data.get(position);
        // A null entry is left unbound: no text, mask or click listener is set for that row.
        if (null == bean){
            return ;
        }
        // The mask is applied before any text is set, using the adapter type, the row position,
        // the membership check for this bean and the mask index for OPTION_SIGNAL.
        boolean signalShow = PremiumMemberSP.getPayInstance().isSignalShow(PremiumMemberPurchaseType.OPTION_SIGNAL,bean);
        RegisterBean.DataBean.MaskIndexBean.SortIndexBean maskIndex = RegisterManager.getRegInstance().getMaskIndex(PremiumMemberPurchaseType.OPTION_SIGNAL);

        SignalBlurView mSignalBlurView = new SignalBlurView(holder.blurViewItem,holder.blurViewBuy,holder.blurViewStop,holder.blurViewSell,holder.textUnlock);
        mSignalBlurView.option_mask(type,position,signalShow,maskIndex);
        String sym = bean.getTicker();
        String start_date = bean.getStart_date();
        Double b_p = bean.getB_p();
        Double t_p = bean.getT_p();
        Double s_p = bean.getS_p();
        String ticker_text = bean.getTicker_text();
        String status_text = bean.getStatus_text();
        int status = bean.getStatus();
        if (sym != null) {
            holder.titleText.setText(sym);
            String pngURL = StringXMLUtils.getPngURL(sym);
            holder.simpleDraweeView.setImageURI(pngURL);
        }else {
            holder.titleText.setText("--");
        }
        // The gain needs b_p and the price it measures to; without them it shows "--".
        if (b_p != null && (s_p != null || (t_p != null && status != 1 && status != 2))) {
            String gainText;
            double gain;
            // Status 1 or 2 measures to s_p, otherwise to t_p when present, else to s_p. The gain
            // is a percent of the buy price: b_p 10 and s_p 12.5 give 0.25, shown as "25.00".
            if (status == 1 || status==2){
                 gain =(s_p-b_p)/b_p;
                 gainText = String.format("%.2f", gain * 100);;
            }else if (t_p != null){
                gain = (t_p - b_p) / b_p;
                gainText = String.format("%.2f", gain * 100);
             }else {
                 gain = (s_p - b_p) / b_p;
                 gainText = String.format("%.2f", gain * 100);;
            }
            // Zero counts as a gain and gets the green background; b_p 10 and t_p 9 give -0.1,
            // shown as "-10.00%" on red.
            if (gain < 0){
                holder.maxText.setBackgroundResource(R.drawable.shape_open_gain_red);
            }else {
                holder.maxText.setBackgroundResource(R.drawable.shape_open_gain_green);
            }
            holder.maxText.setText(gainText+"%");
        }else {
            holder.maxText.setText("--");
        }
        if (start_date != null) {
            // start_date holds whole seconds as text and is multiplied by 1000 for Date; text that
            // is not a number makes new Long throw NumberFormatException. The date is formatted in
            // the device's default time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
            long time = new Long(start_date);
            String startDate = sdf.format(new Date(time * 1000));
            holder.sentTimeText.setText("Sent: "+startDate);
        } else {
            holder.sentTimeText.setText("--");
        }

        if (b_p != null) {
            // Uses Double.toString, so 12.5 shows as "$12.5" and no fixed number of decimals is
            // kept.
            holder.buyText.setText("$"+b_p);
        } else {
            holder.buyText.setText("N/A");
        }
        if (t_p != null) {
            holder.stopText.setText("$"+t_p);
        } else {
            holder.stopText.setText("N/A");
        }
        if (s_p != null) {
            holder.sellText.setText("$"+s_p);
        } else {
            holder.sellText.setText("N/A");
        }
        if (ticker_text!=null){
            // A null text sets an empty string so a recycled row does not keep the previous row's
            // text.
            holder.putText.setText(ticker_text);
        }else {
            holder.putText.setText("");
        }
        if (status_text!=null){
            holder.signalText.setText(status_text);
        }else {
            holder.signalText.setText("");
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Permission is checked at tap time, not at bind, so a purchase made while the
                // list is shown takes effect on the next tap.
                if (PremiumMemberSP.getPayInstance().isHasPermission(PremiumMemberPurchaseType.OPTION_SIGNAL)){
                    Intent intent = new Intent(context, StatActivity.class);
                    intent.putExtra("SYM",sym);
                    context.startActivity(intent);
                }else {
                    // This local TraceContext hides the context field, which is why the adapter's
                    // Context is reached as OptionOpenRecAdapter.this.context below.
                    TraceContext context = new TraceContext();
                    context.setSource("source_signal_list");
                    MemberRouter.open(OptionOpenRecAdapter.this.context, PremiumMemberPurchaseType.OPTION_SIGNAL, context, null);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Holds the logo, price and status texts, the unlock text and the four blur views handed to
     * SignalBlurView.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView simpleDraweeView;
        RealtimeBlurView blurViewItem,blurViewBuy,blurViewStop,blurViewSell;
        TextView titleText, sentTimeText, buyText, stopText, sellText, putText, maxText,signalText,textUnlock;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            simpleDraweeView = itemView.findViewById(R.id.option_open_rec_sdv);
            sentTimeText = itemView.findViewById(R.id.option_open_rec_sent_time);
            titleText = itemView.findViewById(R.id.option_open_rec_title);
            putText = itemView.findViewById(R.id.option_open_rec_put);
            stopText = itemView.findViewById(R.id.option_open_rec_stop);
            maxText = itemView.findViewById(R.id.option_open_rec_max);
            buyText = itemView.findViewById(R.id.option_open_rec_buy);
            sellText = itemView.findViewById(R.id.option_open_rec_sell);
            signalText = itemView.findViewById(R.id.option_open_rec_text);
            blurViewBuy =itemView.findViewById(R.id.blur_view_buy);
            blurViewStop =itemView.findViewById(R.id.blur_view_stop);
            blurViewSell =itemView.findViewById(R.id.blur_view_sell);
            blurViewItem = itemView.findViewById(R.id.blur_view);
            textUnlock = itemView.findViewById(R.id.text_unlock);
        }
    }
}
