// Stands in for com.android.billingclient.api.Purchase (Google Play Billing): one unit of one product.
package com.android.billingclient.api;

import java.security.SecureRandom;
import java.util.ArrayList;

public class Purchase {
    private final String orderId;
    private final ArrayList<String> skus = new ArrayList<>();

    Purchase(String sku) {
        SecureRandom random = new SecureRandom();
        orderId = String.format("GPA.%04d-%04d-%04d-%05d", random.nextInt(10000), random.nextInt(10000),
                random.nextInt(10000), random.nextInt(100000));
        skus.add(sku);
    }

    public String getOrderId() {
        return orderId;
    }

    public int getQuantity() {
        // Always 1 here. Play Billing reports the bought quantity, which can be more.
        return 1;
    }

    public ArrayList<String> getSkus() {
        return skus;
    }
}
