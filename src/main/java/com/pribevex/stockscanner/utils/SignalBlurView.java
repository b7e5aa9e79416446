/*
 * Picks which blur overlays and the unlock label to show on one signal row. stock_cryopt_mask
 * serves stock and crypto rows, with item, buy and gain blurs. option_mask serves option rows,
 * which add a sell blur. A paying user always sees everything. Otherwise the row index is compared
 * with a per-list threshold from the register data's sort index. Rows at or below it get their
 * values masked, or for close lists are shown in full, and rows above it are masked whole. The
 * four-argument constructor leaves blurViewSell null, so option_mask needs the five-argument one.
 */
package com.pribevex.stockscanner.utils;

import android.view.View;
import android.widget.TextView;

import com.github.mmin18.widget.RealtimeBlurView;
import com.pribevex.stockscanner.model.bean.RegisterBean;
import com.pribevex.stockscanner.model.bean.WorkingBean;

public class SignalBlurView {
    private RealtimeBlurView blurViewItem, blurViewBuy, blurViewGain, blurViewSell;
    private TextView textUnlock;

    public SignalBlurView(RealtimeBlurView blurViewItem, RealtimeBlurView blurViewBuy, RealtimeBlurView blurViewGain, RealtimeBlurView blurViewSell, TextView textUnlock) {
        this.blurViewItem = blurViewItem;
        this.blurViewBuy = blurViewBuy;
        this.blurViewGain = blurViewGain;
        this.blurViewSell = blurViewSell;
        this.textUnlock = textUnlock;
    }

    public SignalBlurView(RealtimeBlurView blurViewItem, RealtimeBlurView blurViewBuy, RealtimeBlurView blurViewGain, TextView textUnlock) {
        this.blurViewItem = blurViewItem;
        this.blurViewBuy = blurViewBuy;
        this.blurViewGain = blurViewGain;
        this.textUnlock = textUnlock;
    }

    /**
     * Maps a level to the stock and crypto setter; these setters never touch blurViewSell.
     */
    private void signalBlurView(SigMaskType type) {
        switch (type) {
            case SHOW_ALL:
                stock_crypto_show_all(blurViewItem, blurViewBuy, blurViewGain, textUnlock);
                break;
            case MASK_VALUE:
                stock_crypto_mask_value(blurViewItem, blurViewBuy, blurViewGain, textUnlock);
                break;
            case MASK_ALL:
                stock_crypto_mask_all(blurViewItem, blurViewBuy, blurViewGain, textUnlock);
                break;
            default:
                break;
        }
    }

    /**
     * Maps a level to the option setters, each of which also sets blurViewSell.
     */
    private void optionBlurView(SigMaskType type) {
        switch (type) {
            case SHOW_ALL:
                option_show_all(blurViewItem, blurViewBuy, blurViewGain, blurViewSell, textUnlock);
                break;
            case MASK_VALUE:
                option_mask_value(blurViewItem, blurViewBuy, blurViewGain, blurViewSell, textUnlock);
                break;
            case MASK_ALL:
                option_mask_all(blurViewItem, blurViewBuy, blurViewGain, blurViewSell, textUnlock);
                break;
            default:
                break;
        }
    }

    /*
     *
     * workingType表示是Working、long_term还是close
     * 根据遮罩表的tag进行决策，是全部显示、显示value值还是全部遮罩之
     * */
    public void stock_cryopt_mask(int workingType, int index, boolean isPay, RegisterBean.DataBean.MaskIndexBean.SortIndexBean sortIndex) {
        // The comparison is inclusive. With working_mask_index 3, index 3 gets MASK_VALUE and
        // index 4 gets MASK_ALL. A null sortIndex is only read when isPay is false.
        if (workingType == WorkingBean.WORKING) {
            if (isPay) {
                signalBlurView(SigMaskType.SHOW_ALL);
            } else {
                if (index <= sortIndex.getWorking_mask_index()) {
                    signalBlurView(SigMaskType.MASK_VALUE);
                } else {
                    signalBlurView(SigMaskType.MASK_ALL);
                }
            }
        } else if (workingType == WorkingBean.LONG_TERM) {
            if (isPay) {
                signalBlurView(SigMaskType.SHOW_ALL);
            } else {
                if (index <= sortIndex.getLong_term_mask_index()) {
                    signalBlurView(SigMaskType.MASK_VALUE);
                } else {
                    signalBlurView(SigMaskType.MASK_ALL);
                }
            }
        } else if (workingType == WorkingBean.CLOSE) {
            if (isPay) {
                signalBlurView(SigMaskType.SHOW_ALL);
            } else {
                // Close lists differ from the others: rows within the threshold are fully shown,
                // not masked on their values.
                if (index <= sortIndex.getClose_mask_index()) {
                    signalBlurView(SigMaskType.SHOW_ALL);
                } else {
                    signalBlurView(SigMaskType.MASK_ALL);
                }
            }
        }
    }

    /**
     * Same threshold rule as stock_cryopt_mask, but only for WORKING and OPTION_CLOSE. Any other
     * workingType, long-term included, changes nothing.
     */
    public void option_mask(int workingType, int index, boolean isPay, RegisterBean.DataBean.MaskIndexBean.SortIndexBean sortIndex) {
        if (workingType == WorkingBean.WORKING) {
            if (isPay) {
                optionBlurView(SigMaskType.SHOW_ALL);
            } else {
                if (index <= sortIndex.getWorking_mask_index()) {
                    optionBlurView(SigMaskType.MASK_VALUE);
                } else {
                    optionBlurView(SigMaskType.MASK_ALL);
                }
            }
        } else if (workingType == WorkingBean.OPTION_CLOSE) {
            if (isPay) {
                optionBlurView(SigMaskType.SHOW_ALL);
            } else {
                if (index <= sortIndex.getClose_mask_index()) {
                    optionBlurView(SigMaskType.SHOW_ALL);
                } else {
                    optionBlurView(SigMaskType.MASK_ALL);
                }
            }
        }
    }


    /**
     * The whole-row blur and the unlock label are shown, and the per-column buy and gain blurs are
     * hidden.
     */
    private static void stock_crypto_mask_all(RealtimeBlurView blurViewItem, RealtimeBlurView blurViewBuy, RealtimeBlurView blurViewGain, TextView textUnlock) {
        /**
         * 整条模糊处理
         */
        blurViewItem.setVisibility(View.VISIBLE);
        textUnlock.setVisibility(View.VISIBLE);
        blurViewBuy.setVisibility(View.GONE);
        blurViewGain.setVisibility(View.GONE);

    }

    /**
     * 取消Symbol模糊
     */
    private static void stock_crypto_mask_value(RealtimeBlurView blurViewItem, RealtimeBlurView blurViewBuy, RealtimeBlurView blurViewGain, TextView textUnlock) {
        // The row blur and unlock label go away, so the symbol can be read while the buy and gain
        // columns stay blurred.
        blurViewItem.setVisibility(View.GONE);
        textUnlock.setVisibility(View.GONE);
        blurViewBuy.setVisibility(View.VISIBLE);
        blurViewGain.setVisibility(View.VISIBLE);


    }

    /**
     * 全部取消模糊
     */
    private static void stock_crypto_show_all(RealtimeBlurView blurViewItem, RealtimeBlurView blurViewBuy, RealtimeBlurView blurViewGain, TextView textUnlock) {
        blurViewItem.setVisibility(View.GONE);
        blurViewBuy.setVisibility(View.GONE);
        blurViewGain.setVisibility(View.GONE);
        textUnlock.setVisibility(View.GONE);
    }

    /**
     * Hides all five overlays, so nothing on the option row is blurred.
     */
    private static void option_show_all(RealtimeBlurView blurViewItem, RealtimeBlurView blurViewBuy, RealtimeBlurView blurViewGain, RealtimeBlurView blurViewSell, TextView textUnlock) {
        blurViewItem.setVisibility(View.GONE);
        blurViewBuy.setVisibility(View.GONE);
        blurViewGain.setVisibility(View.GONE);
        textUnlock.setVisibility(View.GONE);
        blurViewSell.setVisibility(View.GONE);
    }

    /**
     * 取消Symbol模糊
     */
    private static void option_mask_value(RealtimeBlurView blurViewItem, RealtimeBlurView blurViewBuy, RealtimeBlurView blurViewGain, RealtimeBlurView blurViewSell, TextView textUnlock) {
        // Same as the stock and crypto value mask, plus the sell column blurred.
        blurViewItem.setVisibility(View.GONE);
        textUnlock.setVisibility(View.GONE);
        blurViewBuy.setVisibility(View.VISIBLE);
        blurViewGain.setVisibility(View.VISIBLE);
        blurViewSell.setVisibility(View.VISIBLE);


    }

    /**
     * Option counterpart of the whole-row mask, and it also hides the sell blur.
     */
    private static void option_mask_all(RealtimeBlurView blurViewItem, RealtimeBlurView blurViewBuy, RealtimeBlurView blurViewGain, RealtimeBlurView blurViewSell, TextView textUnlock) {
        blurViewItem.setVisibility(View.VISIBLE);
        textUnlock.setVisibility(View.VISIBLE);
        blurViewBuy.setVisibility(View.GONE);
        blurViewGain.setVisibility(View.GONE);
        blurViewSell.setVisibility(View.GONE);
    }
}
