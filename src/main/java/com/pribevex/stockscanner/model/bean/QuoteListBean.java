package com.pribevex.stockscanner.model.bean;

import java.util.List;

/**
 * Response of the API "quote" request: the intraday closes of one symbol and its previous close.
 */
public class QuoteListBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Previous close.
         */
        private Double pc;
        /**
         * Closes, one per interval, oldest first; an interval without trades is null.
         */
        private List<Double> c;

        public Double getPc() {
            return pc;
        }

        public List<Double> getC() {
            return c;
        }
    }
}
