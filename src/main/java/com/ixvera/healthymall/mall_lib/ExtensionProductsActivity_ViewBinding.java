/*
 * Binds the two tab text views of ExtensionProductsActivity by id and clears them again in
 * unbind(). Neither view gets a listener here, since the activity attaches its own click handlers.
 */
package com.ixvera.healthymall.mall_lib;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ExtensionProductsActivity_ViewBinding implements Unbinder {
  private ExtensionProductsActivity target;

  public ExtensionProductsActivity_ViewBinding(ExtensionProductsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ExtensionProductsActivity_ViewBinding(ExtensionProductsActivity target, View source) {
    this.target = target;

    target.tvService = Utils.findRequiredViewAsType(source, R.id.tv_service, "field 'tvService'", TextView.class);
    target.tvMain = Utils.findRequiredViewAsType(source, R.id.tv_main, "field 'tvMain'", TextView.class);
  }

  @Override
  public void unbind() {
    ExtensionProductsActivity target = this.target;
    // A second unbind() call throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvService = null;
    target.tvMain = null;
  }
}
