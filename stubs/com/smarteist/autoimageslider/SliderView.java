// Stands in for com.smarteist.autoimageslider.SliderView (smarteist Auto Image Slider): a FrameLayout
// showing one page of its adapter; after startAutoCycle() it moves to the next page (or previous,
// for direction 1) every getScrollTimeInSec() seconds while attached.
package com.smarteist.autoimageslider;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class SliderView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SliderViewAdapter<?> adapter;
    private int position;
    private int scrollTimeInSec = 2;
    private int autoCycleDirection;
    private boolean autoCycle;
    private boolean cycling;
    private final Runnable cycle = new Runnable() {
        @Override
        public void run() {
            int count = adapter == null ? 0 : adapter.getCount();
            if (count > 0) {
                // Direction 1 steps back one page with wraparound, so position 0 of 4 gives 3; any
                // other value steps forward, so the library's back-and-forth mode is not imitated.
                position = (position + (autoCycleDirection == 1 ? count - 1 : 1)) % count;
                render();
            }
            handler.postDelayed(this, scrollTimeInSec * 1000L);
        }
    };

    public SliderView(Context context) {
        super(context);
    }

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSliderAdapter(SliderViewAdapter<?> sliderAdapter) {
        if (adapter != null) adapter.setObserver(null);
        adapter = sliderAdapter;
        position = 0;
        if (adapter != null) adapter.setObserver(this::render);
        render();
    }

    public int getAutoCycleDirection() {
        return autoCycleDirection;
    }

    public void setAutoCycleDirection(int direction) {
        autoCycleDirection = direction;
    }

    public int getScrollTimeInSec() {
        return scrollTimeInSec;
    }

    public void setScrollTimeInSec(int seconds) {
        scrollTimeInSec = seconds;
    }

    public boolean isAutoCycle() {
        return autoCycle;
    }

    public void setAutoCycle(boolean autoCycle) {
        this.autoCycle = autoCycle;
    }

    public void startAutoCycle() {
        cycling = true;
        handler.removeCallbacks(cycle);
        handler.postDelayed(cycle, scrollTimeInSec * 1000L);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (cycling) startAutoCycle();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(cycle);
        super.onDetachedFromWindow();
    }

    /**
     * Shows one freshly created page with no swiping, indicator or holder reuse, unlike the
     * library's pager.
     */
    private void render() {
        removeAllViews();
        if (adapter == null || adapter.getCount() == 0) return;
        if (position >= adapter.getCount()) position = 0;
        addView(page(adapter, position));
    }

    private <VH extends SliderViewAdapter.ViewHolder> View page(SliderViewAdapter<VH> pages, int index) {
        VH holder = pages.onCreateViewHolder(this);
        pages.onBindViewHolder(holder, index);
        return holder.itemView;
    }
}
