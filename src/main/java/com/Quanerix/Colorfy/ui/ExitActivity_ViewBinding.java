/*
 * Wires ExitActivity's yes and no views to its OnClick through debouncing listeners and keeps both
 * views so unbind can remove those listeners. No fields on the activity are set. unbind may run
 * once; a second call throws IllegalStateException because target is already null.
 */
package com.Quanerix.Colorfy.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Quanerix.Colorfy.R;

public class ExitActivity_ViewBinding implements Unbinder {
  private ExitActivity target;

  private View viewYes;

  private View viewNo;

  public ExitActivity_ViewBinding(final ExitActivity target, View source) {
    this.target = target;

    View view;
    // Both ids are required, so a layout missing either one throws during binding with a message
    // naming OnClick.
    view = Utils.findRequiredView(source, R.id.yes, "method 'OnClick'");
    viewYes = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.no, "method 'OnClick'");
    viewNo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ExitActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    viewYes.setOnClickListener(null);
    viewYes = null;
    viewNo.setOnClickListener(null);
    viewNo = null;
  }
}
