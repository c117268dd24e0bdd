// Stands in for com.google.android.gms.ads.initialization.InitializationStatus (Google Mobile Ads);
// the app only receives it, so it carries no members.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
