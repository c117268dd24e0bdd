// Stands in for com.google.android.gms.ads.LoadAdError (Google Mobile Ads); loads here never fail.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
