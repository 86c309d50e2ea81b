/*
 * Connects SquareFragment's xreclerview field to the view with id xreclerview when
 * ButterKnife.bind runs, failing if that view is missing, and sets the field back to null on
 * unbind.
 */
package king.expand.ljwx.fragment;

import android.view.View;

import butterknife.ButterKnife;

import king.expand.ljwx.R;

public class SquareFragment$$ViewBinder<T extends king.expand.ljwx.fragment.SquareFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xreclerview, "field 'xreclerview'");
    target.xreclerview = finder.castView(view, R.id.xreclerview, "field 'xreclerview'");
  }

  @Override public void unbind(T target) {
    target.xreclerview = null;
  }
}
