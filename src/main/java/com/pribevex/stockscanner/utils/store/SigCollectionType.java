package com.pribevex.stockscanner.utils.store;

/**
 * The signal collections of the store, each with its collection name.
 */
public enum SigCollectionType {
    STOCK("stock_signals"),
    OPTION("option_signals"),
    CRYPTO("crypto_signals");

    private final String collection;

    SigCollectionType(String collection) {
        this.collection = collection;
    }

    public String getCollection() {
        return collection;
    }
}
