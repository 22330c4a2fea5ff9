/*
 * Connects MenuActivity's bound fields and its changeBomb click handler to views in the inflated
 * layout, as ButterKnife.bind does. The constructor looks up each view by id under source, casts
 * it to the field's type, and fails with the quoted field name if a required view is absent.
 * unbind reverses this by clearing every field and the click listener. A second unbind throws,
 * because target is already null.
 */
package com.jalbeza.app.fireworks.activities;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalbeza.app.fireworks.R;

public class MenuActivity_ViewBinding implements Unbinder
{
  /**
   * Becomes null after unbind; that null is how a repeated unbind is detected.
   */
  private MenuActivity target;

  /**
   * Kept so that unbind can detach the click listener set in the constructor.
   */
  private View layoutTypeOfFireworks;

  /**
   * Searches from the window's decor view, so every view in the activity's content can be found.
   */
  public MenuActivity_ViewBinding(MenuActivity target)
  {
    this(target, target.getWindow().getDecorView());
  }

  public MenuActivity_ViewBinding(final MenuActivity target, View source)
  {
    this.target = target;

    View view;
    target.checkBoxTransparentBackground = Utils.findRequiredViewAsType(source, R.id.checkBoxTransparentBackground, "field 'checkBoxTransparentBackground'", CheckBox.class);
    target.imageViewTypeOfFireworksItem = Utils.findRequiredViewAsType(source, R.id.imageViewTypeOfFireworksItem, "field 'imageViewTypeOfFireworksItem'", ImageView.class);
    target.textViewTypeOfFireworksItem = Utils.findRequiredViewAsType(source, R.id.textViewTypeOfFireworksItem, "field 'textViewTypeOfFireworksItem'", TextView.class);
    target.layoutBackground = Utils.findRequiredViewAsType(source, R.id.layoutBackground, "field 'layoutBackground'", LinearLayout.class);
    target.textViewBackground = Utils.findRequiredViewAsType(source, R.id.textViewBackground, "field 'textViewBackground'", TextView.class);
    target.imageViewBackgroundItem = Utils.findRequiredViewAsType(source, R.id.imageViewBackgroundItem, "field 'imageViewBackgroundItem'", ImageView.class);
    target.textViewBackgroundItem = Utils.findRequiredViewAsType(source, R.id.textViewBackgroundItem, "field 'textViewBackgroundItem'", TextView.class);
    target.buttonStart = Utils.findRequiredViewAsType(source, R.id.buttonStart, "field 'buttonStart'", Button.class);
    target.listViewFreeApps = Utils.findRequiredViewAsType(source, R.id.listViewFreeApps, "field 'listViewFreeApps'", ListView.class);
    target.layoutBannerContainer = Utils.findRequiredViewAsType(source, R.id.layoutBannerContainer, "field 'layoutBannerContainer'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.layoutTypeOfFireworks, "method 'changeBomb'");
    layoutTypeOfFireworks = view;
    // The debouncing listener suppresses rapid repeated clicks, so a quick double tap calls
    // changeBomb once.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clickedView)
      {
        target.changeBomb();
      }
    });
  }

  @Override
  public void unbind()
  {
    MenuActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkBoxTransparentBackground = null;
    target.imageViewTypeOfFireworksItem = null;
    target.textViewTypeOfFireworksItem = null;
    target.layoutBackground = null;
    target.textViewBackground = null;
    target.imageViewBackgroundItem = null;
    target.textViewBackgroundItem = null;
    target.buttonStart = null;
    target.listViewFreeApps = null;
    target.layoutBannerContainer = null;

    layoutTypeOfFireworks.setOnClickListener(null);
    layoutTypeOfFireworks = null;
  }
}
