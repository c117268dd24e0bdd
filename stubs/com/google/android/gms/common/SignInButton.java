// Stands in for com.google.android.gms.common.SignInButton (Google Sign-In button): a plain
// FrameLayout so layouts can inflate it; the app attaches no sign-in to it.
package com.google.android.gms.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SignInButton extends FrameLayout {
    public SignInButton(Context context) {
        super(context);
    }

    public SignInButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
