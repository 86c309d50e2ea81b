/*
 * Binds HotFragment's xreclerview field to the view with id R.id.xreclerview, and findRequiredView
 * fails if that view is missing. unbind sets the field back to null.
 */
package king.expand.ljwx.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import king.expand.ljwx.R;

public class HotFragment$$ViewBinder<T extends king.expand.ljwx.fragment.HotFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xreclerview, "field 'xreclerview'");
    target.xreclerview = finder.castView(view, R.id.xreclerview, "field 'xreclerview'");
  }

  @Override public void unbind(T target) {
    target.xreclerview = null;
  }
}
