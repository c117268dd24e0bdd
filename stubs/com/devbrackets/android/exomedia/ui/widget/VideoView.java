// Stands in for com.devbrackets.android.exomedia.ui.widget.VideoView (ExoMedia): a FrameLayout that
// plays through a framework android.widget.VideoView filling it.
package com.devbrackets.android.exomedia.ui.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.devbrackets.android.exomedia.listener.OnPreparedListener;

public class VideoView extends FrameLayout {
    private final android.widget.VideoView video;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        video = new android.widget.VideoView(context);
        addView(video, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void setVideoURI(Uri uri) {
        video.setVideoURI(uri);
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        video.setOnPreparedListener(listener == null ? null : player -> listener.onPrepared());
    }

    /** Plays now, or as soon as the video is prepared. */
    public void start() {
        video.start();
    }
}
