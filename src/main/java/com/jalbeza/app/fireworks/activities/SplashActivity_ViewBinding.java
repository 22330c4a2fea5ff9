/*
 * Binds SplashActivity's logo image field to its view by id, failing if the view is absent. unbind
 * clears the field, and a second unbind throws.
 */
package com.jalbeza.app.fireworks.activities;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalbeza.app.fireworks.R;

public class SplashActivity_ViewBinding implements Unbinder
{
  private SplashActivity target;

  public SplashActivity_ViewBinding(SplashActivity target)
  {
    this(target, target.getWindow().getDecorView());
  }

  public SplashActivity_ViewBinding(SplashActivity target, View source)
  {
    this.target = target;

    target.imageViewCMLogo = Utils.findRequiredViewAsType(source, R.id.imageViewCMLogo, "field 'imageViewCMLogo'", ImageView.class);
  }

  @Override
  public void unbind()
  {
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewCMLogo = null;
  }
}
