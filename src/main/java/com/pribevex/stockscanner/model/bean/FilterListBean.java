package com.pribevex.stockscanner.model.bean;

import java.util.List;

/**
 * Response of the API "filter" request: one page of screened stocks and the page count.
 */
public class FilterListBean {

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
         * Number of pages for the request's filters; 0 when nothing matches.
         */
        private int pages;
        private List<StockResultsBean> stockResults;

        public int getPages() {
            return pages;
        }

        public List<StockResultsBean> getStockResults() {
            return stockResults;
        }

        /**
         * One screened stock. price, change (per cent), volume, pe and marketCap are the sortable
         * columns of the result page.
         */
        public static class StockResultsBean {
            private String symbol;
            private String company;
            private double price;
            private double change;
            private long volume;
            private double pe;
            private double marketCap;

            public String getSymbol() {
                return symbol;
            }

            public String getCompany() {
                return company;
            }

            public double getPrice() {
                return price;
            }

            public double getChange() {
                return change;
            }

            public long getVolume() {
                return volume;
            }

            public double getPe() {
                return pe;
            }

            public double getMarketCap() {
                return marketCap;
            }
        }
    }
}
