package com.pribevex.stockscanner.view.fragment;

/**
 * The PENNY flavour's first tab: the same page as the analysis tab.
 */
public class PennyFragment extends AnalysisFragment {
}
