/*
 * Fills a system notice holder's two text fields with views found by id in the row, and nulls both
 * on unbind.
 */
package king.expand.ljwx.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import king.expand.ljwx.R;

public class NewsAdapter$SysHolder$$ViewBinder<T extends NewsAdapter.SysHolder> implements ViewBinder<T> {
  /**
   * The system_item layout must hold both time and message, or the required lookup fails.
   */
  @Override public void bind(Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.message, "field 'message'");
    target.message = finder.castView(view, R.id.message, "field 'message'");
  }

  @Override public void unbind(T target) {
    target.time = null;
    target.message = null;
  }
}
