/*
 * Holds one purchase's fields for Gson to write into the history list and read back from it. Only
 * purchaseToken takes part in equals and hashCode, so list lookups match records by token alone,
 * whatever their order id, skus, price or time. toString lists every field for logging.
 */
package com.pribevex.stockscanner.utils.member.log;

import java.util.ArrayList;

/**
 * One delivered purchase as kept in the purchase history. Two records are the same purchase when
 * their purchase tokens are equal.
 */
public class PremiumMemberPurchaseHistory {
    private String orderId;
    private ArrayList<String> skus;
    private String purchaseToken;
    /**
     * Boxed, so a record may carry no price (null).
     */
    private Double price;
    private String currency;
    private long timestamp;

    public PremiumMemberPurchaseHistory(String orderId, ArrayList<String> skus, String purchaseToken,
                                        Double price, String currency, long timestamp) {
        this.orderId = orderId;
        this.skus = skus;
        this.purchaseToken = purchaseToken;
        this.price = price;
        this.currency = currency;
        this.timestamp = timestamp;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PremiumMemberPurchaseHistory)) {
            return false;
        }
        String otherToken = ((PremiumMemberPurchaseHistory) o).purchaseToken;
        // Two null tokens count as equal; a null and a non-null token do not.
        return purchaseToken == null ? otherToken == null : purchaseToken.equals(otherToken);
    }

    @Override
    public int hashCode() {
        // Consistent with equals: equal tokens give equal hashes, and a null token gives 0.
        return purchaseToken == null ? 0 : purchaseToken.hashCode();
    }

    @Override
    public String toString() {
        return "PremiumMemberPurchaseHistory{" +
                "orderId='" + orderId + '\'' +
                ", skus=" + skus +
                ", purchaseToken='" + purchaseToken + '\'' +
                ", price=" + price +
                ", currency='" + currency + '\'' +
                ", timestamp=" + timestamp +
                '}';
    }
}
