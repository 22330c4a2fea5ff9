/*
 * Fills the fireworks screen's view fields from its layout and routes the fuse and video buttons
 * to the target's buttonFuse and buttonVideo methods. The button views are also kept here so
 * unbind can detach their listeners. unbind nulls every field and listener, and a second call
 * throws.
 */
package com.jalbeza.app.fireworks.activities;

import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalbeza.app.fireworks.R;

public class FireworksActivity_ViewBinding implements Unbinder {
  private FireworksActivity target;

  /**
   * Kept separately from the target's field so unbind can still detach the listener after the
   * target's reference is cleared.
   */
  private View buttonFuseView;

  private View buttonVideoView;

  public FireworksActivity_ViewBinding(FireworksActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FireworksActivity_ViewBinding(final FireworksActivity target, View source) {
    this.target = target;

    View view;
    target.layoutMain = Utils.findRequiredViewAsType(source, R.id.layoutMain, "field 'layoutMain'", RelativeLayout.class);
    target.imageViewBackground = Utils.findRequiredViewAsType(source, R.id.imageViewBackground, "field 'imageViewBackground'", ImageView.class);
    target.imageViewFireworks = Utils.findRequiredViewAsType(source, R.id.imageViewFireworks, "field 'imageViewFireworks'", ImageView.class);
    target.imageViewFuse = Utils.findRequiredViewAsType(source, R.id.imageViewFuse, "field 'imageViewFuse'", ImageView.class);
    // The view is looked up once and then serves both as the field, through castView, and as the
    // click source.
    view = Utils.findRequiredView(source, R.id.buttonFuse, "field 'buttonFuse' and method 'buttonFuse'");
    target.buttonFuse = Utils.castView(view, R.id.buttonFuse, "field 'buttonFuse'", Button.class);
    buttonFuseView = view;
    // The debouncing listener ignores a further click that arrives before the current one has been
    // handled, so a quick double tap calls buttonFuse only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.buttonFuse();
      }
    });
    target.surfaceViewVideo = Utils.findRequiredViewAsType(source, R.id.surfaceViewVideo, "field 'surfaceViewVideo'", SurfaceView.class);
    view = Utils.findRequiredView(source, R.id.buttonVideo, "field 'buttonVideo' and method 'buttonVideo'");
    target.buttonVideo = Utils.castView(view, R.id.buttonVideo, "field 'buttonVideo'", Button.class);
    buttonVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.buttonVideo();
      }
    });
    target.layoutBannerContainer = Utils.findRequiredViewAsType(source, R.id.layoutBannerContainer, "field 'layoutBannerContainer'", RelativeLayout.class);
    // The field surfaceViewCamera is bound to the layout id surfaceView, so renaming either side
    // must keep this mapping.
    target.surfaceViewCamera = Utils.findRequiredViewAsType(source, R.id.surfaceView, "field 'surfaceViewCamera'", SurfaceView.class);
  }

  @Override
  public void unbind() {
    FireworksActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutMain = null;
    target.imageViewBackground = null;
    target.imageViewFireworks = null;
    target.imageViewFuse = null;
    target.buttonFuse = null;
    target.surfaceViewVideo = null;
    target.buttonVideo = null;
    target.layoutBannerContainer = null;
    target.surfaceViewCamera = null;

    // Detaching the listeners stops the views from holding the target through the anonymous
    // listeners after unbind.
    buttonFuseView.setOnClickListener(null);
    buttonFuseView = null;
    buttonVideoView.setOnClickListener(null);
    buttonVideoView = null;
  }
}
