package com.pribevex.stockscanner.model.bean;

import java.util.List;

/**
 * Response of the API "filter" request: one page of screened stocks and the page count.
 */
public class FilterListBean {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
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

        public void setPages(int pages) {
            this.pages = pages;
        }

        public List<StockResultsBean> getStockResults() {
            return stockResults;
        }

        public void setStockResults(List<StockResultsBean> stockResults) {
            this.stockResults = stockResults;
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

            public void setSymbol(String symbol) {
                this.symbol = symbol;
            }

            public String getCompany() {
                return company;
            }

            public void setCompany(String company) {
                this.company = company;
            }

            public double getPrice() {
                return price;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public double getChange() {
                return change;
            }

            public void setChange(double change) {
                this.change = change;
            }

            public long getVolume() {
                return volume;
            }

            public void setVolume(long volume) {
                this.volume = volume;
            }

            public double getPe() {
                return pe;
            }

            public void setPe(double pe) {
                this.pe = pe;
            }

            public double getMarketCap() {
                return marketCap;
            }

            public void setMarketCap(double marketCap) {
                this.marketCap = marketCap;
            }
        }
    }
}
