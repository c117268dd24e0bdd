// Stands in for com.google.firebase.dynamiclinks.ShortDynamicLink (Firebase Dynamic Links).
package com.google.firebase.dynamiclinks;

import android.net.Uri;

public interface ShortDynamicLink {
    Uri getShortLink();

    Uri getPreviewLink();
}
