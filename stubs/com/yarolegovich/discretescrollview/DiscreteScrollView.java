/*
 * A horizontal carousel: a LinearLayoutManager whose smooth scroller centres the target item and
 * takes transitionTimeMillis per item width, a LinearSnapHelper that snaps the nearest child to
 * the centre, and layout and scroll callbacks that rescale the children and report a new centred
 * position once scrolling is idle. The orientation is fixed horizontal in this stub, whereas the
 * library's view can also be set vertical.
 */
package com.yarolegovich.discretescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.yarolegovich.discretescrollview.transform.ScaleTransformer;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the DiscreteScrollView carousel library (not served; see README): a horizontal
 * RecyclerView that snaps the nearest item to its centre, scales its items by their distance from
 * the centre and tells its listeners when the centred item changes.
 */
public class DiscreteScrollView extends RecyclerView {

    public interface OnItemChangedListener<T extends ViewHolder> {
        void onCurrentItemChanged(T viewHolder, int adapterPosition);
    }

    private final List<OnItemChangedListener<ViewHolder>> listeners = new ArrayList<>();
    private ScaleTransformer transformer;
    private int transitionTimeMillis = 150;
    private boolean slideOnFling;
    private int pendingPosition = NO_POSITION;
    int currentPosition = NO_POSITION;

    private final LinearSnapHelper snapHelper = new LinearSnapHelper() {
        @Override
        public int findTargetSnapPosition(LayoutManager layoutManager, int velocityX, int velocityY) {
            int target = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
            if (slideOnFling || target == NO_POSITION || currentPosition == NO_POSITION) {
                return target;
            }
            return currentPosition + Integer.signum(target - currentPosition);
        }
    };

    public DiscreteScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, HORIZONTAL, false) {
            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView, State state, int position) {
                LinearSmoothScroller scroller = new LinearSmoothScroller(getContext()) {
                    @Override
                    public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                        return (boxStart + boxEnd) / 2 - (viewStart + viewEnd) / 2;
                    }

                    @Override
                    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                        View child = getChildAt(0);
                        return child == null ? super.calculateSpeedPerPixel(displayMetrics)
                                : (float) transitionTimeMillis / child.getWidth();
                    }
                };
                scroller.setTargetPosition(position);
                startSmoothScroll(scroller);
            }
        });
        snapHelper.attachToRecyclerView(this);
    }

    public void setItemTransitionTimeMillis(int millis) {
        transitionTimeMillis = millis;
    }

    public void setItemTransformer(ScaleTransformer transformer) {
        this.transformer = transformer;
    }

    public void addOnItemChangedListener(OnItemChangedListener<ViewHolder> listener) {
        listeners.add(listener);
    }

    public void setSlideOnFling(boolean slideOnFling) {
        this.slideOnFling = slideOnFling;
    }

    @Override
    public void scrollToPosition(int position) {
        pendingPosition = position;
        super.scrollToPosition(position);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        View target = pendingPosition != NO_POSITION
                ? getLayoutManager().findViewByPosition(pendingPosition)
                : snapHelper.findSnapView(getLayoutManager());
        if (target != null) {
            pendingPosition = NO_POSITION;
            int[] distance = snapHelper.calculateDistanceToFinalSnap(getLayoutManager(), target);
            if (distance[0] != 0) {
                scrollBy(distance[0], 0);
            }
        }
        transformItems();
        notifyIfChanged();
    }

    @Override
    public void onScrolled(int dx, int dy) {
        transformItems();
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (state == SCROLL_STATE_IDLE) {
            notifyIfChanged();
        }
    }

    private void transformItems() {
        if (transformer == null) {
            return;
        }
        float centre = getWidth() / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float offset = (child.getLeft() + child.getRight()) / 2f - centre;
            transformer.transformItem(child, Math.max(-1f, Math.min(1f, offset / child.getWidth())));
        }
    }

    private void notifyIfChanged() {
        if (getScrollState() != SCROLL_STATE_IDLE) {
            return;
        }
        View centred = snapHelper.findSnapView(getLayoutManager());
        int position = centred == null ? NO_POSITION : getChildAdapterPosition(centred);
        if (position == NO_POSITION || position == currentPosition) {
            return;
        }
        currentPosition = position;
        for (OnItemChangedListener<ViewHolder> listener : listeners) {
            listener.onCurrentItemChanged(getChildViewHolder(centred), position);
        }
    }
}
