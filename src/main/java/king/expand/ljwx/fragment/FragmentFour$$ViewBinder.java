/*
 * Binds the single XRecyclerView of a FragmentFour layout to the xreclerview field in bind and
 * sets that field back to null in unbind, so the list is reachable only between the two calls.
 */
package king.expand.ljwx.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import king.expand.ljwx.R;

public class FragmentFour$$ViewBinder<T extends king.expand.ljwx.fragment.FragmentFour> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xreclerview, "field 'xreclerview'");
    target.xreclerview = finder.castView(view, R.id.xreclerview, "field 'xreclerview'");
  }

  @Override
  public void unbind(T target) {
    target.xreclerview = null;
  }
}
