/*
 * Connects VpFragment's recycler field to the view with id recycler during ButterKnife.bind,
 * failing if that view is missing, and sets the field back to null on unbind.
 */
package king.expand.ljwx.fragment;

import android.view.View;

import butterknife.ButterKnife;

import king.expand.ljwx.R;

public class VpFragment$$ViewBinder<T extends king.expand.ljwx.fragment.VpFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler, "field 'recycler'");
    target.recycler = finder.castView(view, R.id.recycler, "field 'recycler'");
  }

  @Override public void unbind(T target) {
    target.recycler = null;
  }
}
