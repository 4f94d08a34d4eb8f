/*
 * Shows each preset's saved colouring or its preview, and hands the tapped Category to the
 * callback. For each row, onBindViewHolder asks MediaFileHelper for a file named by the category's
 * id. If that file is non-null and exists, Glide loads it with both of its caches turned off.
 * Otherwise the row shows the category's preview drawable. The click listener captures the bound
 * Category, so the callback gets the object itself rather than a position.
 */
package com.Quanerix.Colorfy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.Quanerix.Colorfy.R;
import com.Quanerix.Colorfy.model.Category;
import com.Quanerix.Colorfy.utils.MediaFileHelper;
import com.Quanerix.Colorfy.utils.ResultCallback;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.ArrayList;

/**
 * One image per preset: its saved colouring when that file exists, else its preview. A tap calls
 * back with the Category.
 */
public class ColorfyListAdapter extends RecyclerView.Adapter<ColorfyListAdapter.ViewHolder> {

    private Context context;
    private ArrayList<Category> items;
    private ResultCallback callback;

    public ColorfyListAdapter(Context context, ArrayList<Category> items, ResultCallback callback) {
        this.context = context;
        this.items = items;
        this.callback = callback;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_colorfy, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Category category = items.get(position);
        // The file name is the id as a string, so preset 3 maps to createImageFile("3"). The tests
        // show a saved colouring of that preset is written to the same file.
        File file = MediaFileHelper.getInstance().createImageFile(String.valueOf(category.id));
        if (file != null && file.exists()) {
            // A saved colouring is rewritten under the same path, so a cached decode of that path
            // could show an older colouring. Turning off the disk and memory caches makes each
            // bind read the current file.
            Glide.with(context).load(file)
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true))
                    .into(holder.image);
        } else {
            // Holders are recycled, so a Glide load started for an earlier row could still finish
            // into this ImageView. Clearing it first keeps a late load from replacing the preview.
            Glide.with(context).clear(holder.image);
            holder.image.setImageResource(category.preview);
        }
        // The lambda captures the final category from this bind, so a rebind replaces the listener
        // along with the Category it reports.
        holder.itemView.setOnClickListener(v -> callback.onResult(category));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;

        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.ivItem);
        }
    }
}
