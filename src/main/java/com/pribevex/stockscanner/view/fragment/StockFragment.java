package com.pribevex.stockscanner.view.fragment;

import com.pribevex.stockscanner.view.fragment.signal.SignalFragment;

/**
 * The OPTION flavour's stock tab: the stock signal page.
 */
public class StockFragment extends SignalFragment {
}
