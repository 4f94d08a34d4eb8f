/*
 * Repeats the wrapped items by reporting Integer.MAX_VALUE positions, each mapped back with c(),
 * and starts the attached list near the middle on a multiple of the item count; only onChanged
 * from the wrapped adapter is forwarded.
 */
package com.yarolegovich.discretescrollview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for the DiscreteScrollView library's InfiniteScrollAdapter (not served; see README):
 * wraps an adapter so that its items repeat without end and the list starts on its first item.
 */
public class InfiniteScrollAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {

    private static final int CENTER = Integer.MAX_VALUE / 2;

    private final RecyclerView.Adapter<T> wrapped;
    private DiscreteScrollView recyclerView;

    public static <T extends RecyclerView.ViewHolder> InfiniteScrollAdapter<T> wrap(RecyclerView.Adapter<T> adapter) {
        return new InfiniteScrollAdapter<>(adapter);
    }

    private InfiniteScrollAdapter(RecyclerView.Adapter<T> wrapped) {
        this.wrapped = wrapped;
        wrapped.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        });
    }

    private boolean isInfinite() {
        return wrapped.getItemCount() > 1;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = (DiscreteScrollView) recyclerView;
        if (isInfinite()) {
            recyclerView.scrollToPosition(CENTER - CENTER % wrapped.getItemCount());
        }
    }

    @Override
    public int getItemCount() {
        return isInfinite() ? Integer.MAX_VALUE : wrapped.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return wrapped.getItemViewType(c(position));
    }

    @Override
    public T onCreateViewHolder(ViewGroup parent, int viewType) {
        return wrapped.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(T holder, int position) {
        wrapped.onBindViewHolder(holder, c(position));
    }

    /**
     * The wrapped adapter's position shown at this position.
     */
    public int c(int position) {
        return isInfinite() ? position % wrapped.getItemCount() : position;
    }

    /**
     * The position nearest to the current one that shows the wrapped adapter's position.
     */
    public int d(int position) {
        int current = recyclerView == null ? RecyclerView.NO_POSITION : recyclerView.currentPosition;
        if (!isInfinite() || current == RecyclerView.NO_POSITION) {
            return position;
        }
        int count = wrapped.getItemCount();
        int target = current - c(current) + position;
        if (target - current > count / 2) {
            target -= count;
        } else if (current - target > count / 2) {
            target += count;
        }
        return target;
    }
}
