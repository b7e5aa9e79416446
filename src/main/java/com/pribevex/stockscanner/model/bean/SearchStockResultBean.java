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

    public static class Data {
        private List<StocksBean> stocks;

        public List<StocksBean> getStocks() {
            return stocks;
        }

        public static class StocksBean {
            private String symbol;
            private String name;

            public String getSymbol() {
                return symbol;
            }

            public String getName() {
                return name;
            }
        }
    }
}
