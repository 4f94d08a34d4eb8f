/*
 * Shows the grid of shades as round swatches and rings the selected one. The only state is
 * selectedIndex. Each bind draws the colour with MainColorsListAdapter.swatch and adds a dark grey
 * stroke when the position equals selectedIndex. A tap reads the holder's position at that moment,
 * moves the selection, rebinds every item so the old ring goes away, then passes the int colour to
 * the callback.
 */
package com.Quanerix.Colorfy.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.Quanerix.Colorfy.R;
import com.Quanerix.Colorfy.utils.ResultCallback;

/**
 * The shade grid: one round swatch per colour, the selected one ringed. A tap selects a swatch and
 * calls back with its colour.
 */
public class ColorsListAdapter extends RecyclerView.Adapter<ColorsListAdapter.ViewHolder> {

    /**
     * Public so outside code can read the shades. Its length is the item count, and each index is
     * a position in the grid.
     */
    public int[] colors;
    private Context context;
    /**
     * A value outside 0 to colors.length - 1 rings no swatch.
     */
    private int selectedIndex;
    private ResultCallback callback;

    public ColorsListAdapter(Context context, int[] colors, int selectedIndex, ResultCallback callback) {
        this.context = context;
        this.colors = colors;
        this.selectedIndex = selectedIndex;
        this.callback = callback;
    }

    /**
     * Setting this alone does not redraw anything, so callers must follow it with a notify call.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_color, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        GradientDrawable swatch = MainColorsListAdapter.swatch(colors[position]);
        if (position == selectedIndex) {
            // Converts 4 dp to pixels: at density 2.0 the stroke is 8 px, and at 1.5 it is 6 px.
            // The stroke goes on this bind's own drawable, because swatch returns a new one each
            // call.
            swatch.setStroke(Math.round(4 * context.getResources().getDisplayMetrics().density), Color.DKGRAY);
        }
        holder.itemView.setBackground(swatch);
        holder.itemView.setOnClickListener(v -> {
            // Holders are reused across positions, so the position is read when the tap happens
            // rather than captured at bind time.
            int index = holder.getAdapterPosition();
            setSelectedIndex(index);
            // Both the previously ringed swatch and the new one must rebind, so the whole list is
            // refreshed.
            notifyDataSetChanged();
            callback.onResult(colors[index]);
        });
    }

    @Override
    public int getItemCount() {
        return colors.length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
