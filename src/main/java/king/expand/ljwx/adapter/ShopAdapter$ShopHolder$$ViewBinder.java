/*
 * Fills the four view fields of a shop list holder from an inflated item layout, then clears them
 * again. bind looks up each view by its id, fails with the quoted field name if a view is absent,
 * and casts the view to the field's type.
 */
package king.expand.ljwx.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import king.expand.ljwx.R;

public class ShopAdapter$ShopHolder$$ViewBinder<T extends ShopAdapter.ShopHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.shop_pic, "field 'shopPic'");
    target.shopPic = finder.castView(view, R.id.shop_pic, "field 'shopPic'");
    view = finder.findRequiredView(source, R.id.shopname, "field 'shopname'");
    target.shopname = finder.castView(view, R.id.shopname, "field 'shopname'");
    view = finder.findRequiredView(source, R.id.shopprice, "field 'shopprice'");
    target.shopprice = finder.castView(view, R.id.shopprice, "field 'shopprice'");
    view = finder.findRequiredView(source, R.id.oldprice, "field 'oldprice'");
    target.oldprice = finder.castView(view, R.id.oldprice, "field 'oldprice'");
  }

  /**
   * Nulls the same four fields bind set, so the holder no longer references the item views.
   */
  @Override public void unbind(T target) {
    target.shopPic = null;
    target.shopname = null;
    target.shopprice = null;
    target.oldprice = null;
  }
}
