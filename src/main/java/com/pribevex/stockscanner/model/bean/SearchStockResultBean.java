package com.pribevex.stockscanner.model.bean;

import java.util.List;

/**
 * The default stock list (the hot-stock asset): data.stocks, each a symbol and its company name.
 */
public class SearchStockResultBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private List<StocksBean> stocks;

        public List<StocksBean> getStocks() {
            return stocks;
        }

        public void setStocks(List<StocksBean> stocks) {
            this.stocks = stocks;
        }

        public static class StocksBean {
            private String symbol;
            private String name;

            public String getSymbol() {
                return symbol;
            }

            public void setSymbol(String symbol) {
                this.symbol = symbol;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
