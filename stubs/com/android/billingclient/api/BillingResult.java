// Stands in for com.android.billingclient.api.BillingResult (Google Play Billing).
package com.android.billingclient.api;

/**
 * Holds no debug message, unlike Play Billing.
 */
public class BillingResult {
    private final int responseCode;

    BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }

    @Override
    public String toString() {
        return "Response Code: " + responseCode + ", Debug Message: ";
    }
}
