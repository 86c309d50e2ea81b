/*
 * Binds FragmentOne's xreclerview field: bind finds the required view with that id in the source
 * and casts it into the field, and unbind sets the field back to null.
 */
package king.expand.ljwx.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import king.expand.ljwx.R;

public class FragmentOne$$ViewBinder<T extends FragmentOne> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xreclerview, "field 'xreclerview'");
    target.xreclerview = finder.castView(view, R.id.xreclerview, "field 'xreclerview'");
  }

  @Override public void unbind(T target) {
    target.xreclerview = null;
  }
}
