/*
 * Binds the launcher's four view fields and wires the start and other-apps buttons to the target's
 * start and buttonViewMyOtherApps methods. Those button views are held here so unbind can remove
 * their listeners. The offer wall button is bound as a field but gets no listener here.
 */
package com.jalbeza.app.fireworks.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalbeza.app.fireworks.R;

public class LauncherActivity_ViewBinding implements Unbinder {
  private LauncherActivity target;

  /**
   * Neither button has a field on the target, so these references are the only way unbind can
   * reach them.
   */
  private View buttonStartView;

  private View buttonViewMyOtherAppsView;

  public LauncherActivity_ViewBinding(LauncherActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LauncherActivity_ViewBinding(final LauncherActivity target, View source) {
    this.target = target;

    View view;
    target.buttonGiftForYou = Utils.findRequiredViewAsType(source, R.id.buttonGiftForYou, "field 'buttonGiftForYou'", Button.class);
    target.listViewFreeApps = Utils.findRequiredViewAsType(source, R.id.listViewFreeApps, "field 'listViewFreeApps'", ListView.class);
    target.buttonOfferWall = Utils.findRequiredViewAsType(source, R.id.buttonOfferWall, "field 'buttonOfferWall'", Button.class);
    target.layoutBannerContainer = Utils.findRequiredViewAsType(source, R.id.layoutBannerContainer, "field 'layoutBannerContainer'", RelativeLayout.class);
    // Looked up only for its click handler; no field on the target receives this view.
    view = Utils.findRequiredView(source, R.id.buttonStart, "method 'start'");
    buttonStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.start();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonViewMyOtherApps, "method 'buttonViewMyOtherApps'");
    buttonViewMyOtherAppsView = view;
    // Debounced like start, so a rapid second tap does not open a second CrossPromoActivty.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.buttonViewMyOtherApps();
      }
    });
  }

  @Override
  public void unbind() {
    LauncherActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonGiftForYou = null;
    target.listViewFreeApps = null;
    target.buttonOfferWall = null;
    target.layoutBannerContainer = null;

    // Clearing the listeners breaks the link from the views back to the target, which was nulled
    // just above.
    buttonStartView.setOnClickListener(null);
    buttonStartView = null;
    buttonViewMyOtherAppsView.setOnClickListener(null);
    buttonViewMyOtherAppsView = null;
  }
}
