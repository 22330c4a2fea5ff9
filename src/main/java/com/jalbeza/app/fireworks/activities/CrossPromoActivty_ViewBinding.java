/*
 * Binds the cross-promo screen's list and close button to its fields and clears them again on
 * unbind. The one-argument constructor binds against the window's decor view.
 */
package com.jalbeza.app.fireworks.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalbeza.app.fireworks.R;

public class CrossPromoActivty_ViewBinding implements Unbinder {
  private CrossPromoActivty target;

  public CrossPromoActivty_ViewBinding(CrossPromoActivty target) {
    this(target, target.getWindow().getDecorView());
  }

  public CrossPromoActivty_ViewBinding(CrossPromoActivty target, View source) {
    this.target = target;

    // Throws at once if the id is missing from the layout or has a different view type, rather
    // than leaving a null field.
    target.listViewFreeApps = Utils.findRequiredViewAsType(source, R.id.listViewFreeApps, "field 'listViewFreeApps'", ListView.class);
    target.buttonCloseAds = Utils.findRequiredViewAsType(source, R.id.buttonCloseAds, "field 'buttonCloseAds'", Button.class);
  }

  @Override
  public void unbind() {
    CrossPromoActivty target = this.target;
    // A second unbind throws, because target has already been cleared to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listViewFreeApps = null;
    target.buttonCloseAds = null;
  }
}
