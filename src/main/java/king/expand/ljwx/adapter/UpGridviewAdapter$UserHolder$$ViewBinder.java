/*
 * Binds the holder's CircleImageView field iii to the view with id iii in an item layout, failing
 * with the field name when it is missing. unbind sets the field back to null.
 */
package king.expand.ljwx.adapter;

import android.view.View;

import butterknife.ButterKnife;

import king.expand.ljwx.R;
import king.expand.ljwx.view.CircleImageView;

public class UpGridviewAdapter$UserHolder$$ViewBinder<T extends UpGridviewAdapter.UserHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iii, "field 'iii'");
    target.iii = finder.castView(view, R.id.iii, "field 'iii'");
  }

  @Override public void unbind(T target) {
    target.iii = null;
  }
}
