// Stands in for com.facebook.login.widget.LoginButton (Facebook SDK): a plain button so layouts can
// inflate it; the app attaches no login to it.
package com.facebook.login.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class LoginButton extends Button {
    public LoginButton(Context context) {
        super(context);
    }

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
