/*
 * Connects the fragment's view fields to views found by id in the inflated layout, and sends
 * clicks on the save, back and reset buttons to the fragment's onClick. unbind undoes this: it
 * nulls the fields, removes the click listeners and drops the fragment reference.
 */
package com.Quanerix.Colorfy.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Quanerix.Colorfy.R;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

public class ColorfyFrag_ViewBinding implements Unbinder {
    /**
     * Cleared in unbind, after which this instance holds no fragment.
     */
    private ColorfyFrag target;

    /**
     * Kept so unbind can remove the listeners set on these three buttons.
     */
    private View viewIvSave;
    private View viewIvBack;
    private View viewIvReset;

    /**
     * Each required lookup passes a description of the field or method it serves, used for the
     * error when the id is missing; fields are assigned directly, so the fragment's bound fields
     * can't be private.
     */
    public ColorfyFrag_ViewBinding(final ColorfyFrag target, View source) {
        this.target = target;

        View view;
        target.cont = Utils.findRequiredView(source, R.id.cont, "field 'cont'");
        target.mImageView = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'mImageView'", ImageView.class);
        target.progressBarInit = Utils.findRequiredView(source, R.id.progressBarInit, "field 'progressBarInit'");
        target.tvPercentage = Utils.findRequiredViewAsType(source, R.id.tvPercentage, "field 'tvPercentage'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", DiscreteScrollView.class);
        target.rvColor = Utils.findRequiredViewAsType(source, R.id.rvColor, "field 'rvColor'", RecyclerView.class);
        target.rotateView1 = Utils.findRequiredView(source, R.id.rotateView1, "field 'rotateView1'");
        target.rotateView2 = Utils.findRequiredView(source, R.id.rotateView2, "field 'rotateView2'");
        target.rotateView3 = Utils.findRequiredView(source, R.id.rotateView3, "field 'rotateView3'");
        view = Utils.findRequiredView(source, R.id.ivSave, "method 'onClick'");
        viewIvSave = view;
        // DebouncingOnClickListener drops a click that comes too soon after another, so a fast
        // double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivReset, "method 'onClick'");
        viewIvReset = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }


    @Override
    public void unbind() {
        target.cont = null;
        target.mImageView = null;
        target.progressBarInit = null;
        target.tvPercentage = null;
        target.recyclerView = null;
        target.rvColor = null;
        target.rotateView1 = null;
        target.rotateView2 = null;
        target.rotateView3 = null;

        viewIvSave.setOnClickListener(null);
        viewIvSave = null;
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewIvReset.setOnClickListener(null);
        viewIvReset = null;

        target = null;
    }
}
