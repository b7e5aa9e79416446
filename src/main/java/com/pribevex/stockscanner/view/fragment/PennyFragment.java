package com.pribevex.stockscanner.view.fragment;

import com.pribevex.stockscanner.R;

/**
 * The PENNY flavour's first tab: the same page as the analysis tab, under the Penny title.
 */
public class PennyFragment extends AnalysisFragment {

    @Override
    protected String getTitle() {
        return getString(R.string.tab_penny);
    }
}
