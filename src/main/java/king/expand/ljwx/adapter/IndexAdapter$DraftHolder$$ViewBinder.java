/*
 * Connects a DraftHolder to its row layout for ButterKnife: bind looks up the check, text, title
 * and time views by id in the source and stores each one in the matching holder field, and unbind
 * clears them again.
 */
package king.expand.ljwx.adapter;

import android.view.View;

import butterknife.ButterKnife;

import king.expand.ljwx.R;

public class IndexAdapter$DraftHolder$$ViewBinder<T extends IndexAdapter.DraftHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.check, "field 'check'");
    target.check = finder.castView(view, R.id.check, "field 'check'");
    view = finder.findRequiredView(source, R.id.text, "field 'text'");
    target.text = finder.castView(view, R.id.text, "field 'text'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
  }

  /**
   * Drops every view reference so the holder no longer keeps the row alive.
   */
  @Override public void unbind(T target) {
    target.check = null;
    target.text = null;
    target.title = null;
    target.time = null;
  }
}
