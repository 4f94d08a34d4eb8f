/*
 * Shows one round swatch per palette colour. Each bind sets a fresh oval drawable from swatch() as
 * the item background. A tap sends the bound colour to the callback when one was given.
 * ColorsListAdapter builds its swatches with the same swatch method.
 */
package com.Quanerix.Colorfy.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.Quanerix.Colorfy.R;
import com.Quanerix.Colorfy.utils.ResultCallback;

/**
 * One round swatch per palette colour; a tap calls back with the colour when a callback is given.
 */
public class MainColorsListAdapter extends RecyclerView.Adapter<MainColorsListAdapter.ViewHolder> {

    private Context context;
    /**
     * Item count and the colour at each position both come from this array.
     */
    private int[] colors;
    private ResultCallback callback;

    public MainColorsListAdapter(Context context, int[] colors, ResultCallback callback) {
        this.context = context;
        this.colors = colors;
        this.callback = callback;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_main_color, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final int color = colors[position];
        holder.itemView.setBackground(swatch(color));
        holder.itemView.setOnClickListener(v -> {
            // A null callback leaves the swatches for display only: taps do nothing.
            if (callback != null) {
                callback.onResult(color);
            }
        });
    }

    /**
     * A round swatch of the colour.
     */
    static GradientDrawable swatch(int color) {
        // Returns a new drawable on every call, so the stroke that ColorsListAdapter adds to one
        // swatch never reaches another.
        GradientDrawable swatch = new GradientDrawable();
        swatch.setShape(GradientDrawable.OVAL);
        swatch.setColor(color);
        return swatch;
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
