/*
 * Connects DoneFrag to its inflated layout. The constructor looks up each required view by id,
 * stores it into the fragment's fields, and attaches a debouncing click listener to the seven
 * clickable views, each forwarding to DoneFrag.onClick. It keeps its own references to those
 * clickable views so that unbind can detach their listeners. unbind clears every field and
 * listener and may run only once; a second call throws IllegalStateException because target is
 * already null.
 */
package com.Quanerix.Colorfy.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Quanerix.Colorfy.R;

public class DoneFrag_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the binding as cleared.
   */
  private DoneFrag target;

  /**
   * This and the six view fields below are kept only so unbind can remove their click listeners.
   */
  private View viewBack;

  private View viewHome;

  private View viewInstagram;

  private View viewWhatsApp;

  private View viewMessage;

  private View viewShare;

  private View viewPrivacy;

  public DoneFrag_ViewBinding(final DoneFrag target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another type, and the
    // quoted text names the field in that message.
    target.ivMain = Utils.findRequiredViewAsType(source, R.id.ivMain, "field 'ivMain'", ImageView.class);
    // Clickable views are looked up once as plain View, then cast for the field and given a
    // listener, so one lookup serves both the field and the click binding.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", FrameLayout.class);
    viewBack = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before it re-enables, so a rapid
    // double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivHome, "field 'ivHome' and method 'onClick'");
    target.ivHome = Utils.castView(view, R.id.ivHome, "field 'ivHome'", FrameLayout.class);
    viewHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivInstagram, "field 'ivInstagram' and method 'onClick'");
    target.ivInstagram = Utils.castView(view, R.id.ivInstagram, "field 'ivInstagram'", FrameLayout.class);
    viewInstagram = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivWhatsApp, "field 'ivWhatsApp' and method 'onClick'");
    target.ivWhatsApp = Utils.castView(view, R.id.ivWhatsApp, "field 'ivWhatsApp'", FrameLayout.class);
    viewWhatsApp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivMessage, "field 'ivMessage' and method 'onClick'");
    target.ivMessage = Utils.castView(view, R.id.ivMessage, "field 'ivMessage'", FrameLayout.class);
    viewMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivShare, "field 'ivShare' and method 'onClick'");
    target.ivShare = Utils.castView(view, R.id.ivShare, "field 'ivShare'", FrameLayout.class);
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The rotating views are bound as plain View, with no type check and no listener.
    target.rotateView1 = Utils.findRequiredView(source, R.id.rotateView1, "field 'rotateView1'");
    target.rotateView2 = Utils.findRequiredView(source, R.id.rotateView2, "field 'rotateView2'");
    target.rotateView3 = Utils.findRequiredView(source, R.id.rotateView3, "field 'rotateView3'");
    target.rotateView4 = Utils.findRequiredView(source, R.id.rotateView4, "field 'rotateView4'");
    target.rotateView5 = Utils.findRequiredView(source, R.id.rotateView5, "field 'rotateView5'");
    target.rotateView6 = Utils.findRequiredView(source, R.id.rotateView6, "field 'rotateView6'");
    // privacy only gets a click binding, and DoneFrag has no field for it, which is why the
    // message names just the method.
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
    DoneFrag target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared first; the stored view references below still reach the clickable views
    // so their listeners can be removed afterwards.
    target.ivMain = null;
    target.ivBack = null;
    target.ivHome = null;
    target.ivInstagram = null;
    target.ivWhatsApp = null;
    target.ivMessage = null;
    target.ivShare = null;
    target.rotateView1 = null;
    target.rotateView2 = null;
    target.rotateView3 = null;
    target.rotateView4 = null;
    target.rotateView5 = null;
    target.rotateView6 = null;

    // Removing each listener drops the anonymous listener's hold on the captured target.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewHome.setOnClickListener(null);
    viewHome = null;
    viewInstagram.setOnClickListener(null);
    viewInstagram = null;
    viewWhatsApp.setOnClickListener(null);
    viewWhatsApp = null;
    viewMessage.setOnClickListener(null);
    viewMessage = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewPrivacy.setOnClickListener(null);
    viewPrivacy = null;
  }
}
