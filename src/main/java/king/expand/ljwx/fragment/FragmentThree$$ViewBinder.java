/*
 * Looks up the required XRecyclerView by id in the bound source, casts it, stores it in the
 * fragment's xreclerview field, and sets that field back to null on unbind.
 */
package king.expand.ljwx.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import king.expand.ljwx.R;

public class FragmentThree$$ViewBinder<T extends FragmentThree> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.xreclerview, "field 'xreclerview'");
    target.xreclerview = (XRecyclerView) finder.castView(view, R.id.xreclerview, "field 'xreclerview'");
  }

  @Override public void unbind(T target) {
    target.xreclerview = null;
  }
}
