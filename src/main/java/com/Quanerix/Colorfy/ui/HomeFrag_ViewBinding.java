/*
 * Binds HomeFrag's scroll container and six carousels by id, with type checks, and routes privacy
 * taps to HomeFrag.onClick through a debouncing listener. HomeFrag keeps the Unbinder that binding
 * returns and calls unbind in onDestroyView. unbind nulls the seven view fields and removes the
 * listener. A second unbind throws because target is already cleared.
 */
package com.Quanerix.Colorfy.ui;

import android.view.View;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Quanerix.Colorfy.R;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

public class HomeFrag_ViewBinding implements Unbinder {
  private HomeFrag target;

  /**
   * Kept only so unbind can remove the privacy click listener.
   */
  private View viewPrivacy;

  public HomeFrag_ViewBinding(final HomeFrag target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is not a ScrollView or
    // DiscreteScrollView, so a layout mismatch surfaces at bind time rather than later.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.rvFirst = Utils.findRequiredViewAsType(source, R.id.rvFirst, "field 'rvFirst'", DiscreteScrollView.class);
    target.rvSecond = Utils.findRequiredViewAsType(source, R.id.rvSecond, "field 'rvSecond'", DiscreteScrollView.class);
    target.rvThird = Utils.findRequiredViewAsType(source, R.id.rvThird, "field 'rvThird'", DiscreteScrollView.class);
    target.rvFourth = Utils.findRequiredViewAsType(source, R.id.rvFourth, "field 'rvFourth'", DiscreteScrollView.class);
    target.rvFifth = Utils.findRequiredViewAsType(source, R.id.rvFifth, "field 'rvFifth'", DiscreteScrollView.class);
    target.rvSixth = Utils.findRequiredViewAsType(source, R.id.rvSixth, "field 'rvSixth'", DiscreteScrollView.class);
    // privacy gets a listener but no field on HomeFrag.
    view = Utils.findRequiredView(source, R.id.privacy, "method 'onClick'");
    viewPrivacy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFrag target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.rvFirst = null;
    target.rvSecond = null;
    target.rvThird = null;
    target.rvFourth = null;
    target.rvFifth = null;
    target.rvSixth = null;

    viewPrivacy.setOnClickListener(null);
    viewPrivacy = null;
  }
}
