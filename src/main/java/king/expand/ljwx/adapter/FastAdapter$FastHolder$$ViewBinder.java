/*
 * Binds FastAdapter.FastHolder's icon, name and count fields by looking up each id in the item
 * view and casting it to the field's type. unbind sets all three fields back to null. If an id is
 * absent, findRequiredView raises an error that names the field.
 */
package king.expand.ljwx.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import king.expand.ljwx.R;

public class FastAdapter$FastHolder$$ViewBinder<T extends FastAdapter.FastHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.icon, "field 'icon'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.count, "field 'count'");
    target.count = finder.castView(view, R.id.count, "field 'count'");
  }

  @Override public void unbind(T target) {
    target.icon = null;
    target.name = null;
    target.count = null;
  }
}
