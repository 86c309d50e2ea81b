/*
 * Connects the index screen's layout views to the fragment's fields and routes taps on two of them
 * to its onClick method. bind looks up each required view by id, casts it into the matching field
 * and, for the search and person icons, attaches a debouncing click listener that forwards to
 * target.onClick. unbind nulls the same five fields.
 */
package king.expand.ljwx.fragment;

import android.view.View;

import king.expand.ljwx.R;

public class IndexFragment$$ViewBinder<T extends king.expand.ljwx.fragment.IndexFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is used in ButterKnife's error message if the id is missing from the
    // layout.
    view = finder.findRequiredView(source, R.id.search, "field 'search' and method 'onClick'");
    target.search = finder.castView(view, R.id.search, "field 'search'");
    // The debouncing listener drops repeat taps that arrive in quick succession before calling
    // doClick.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.title_rel, "field 'titleRel'");
    target.titleRel = finder.castView(view, R.id.title_rel, "field 'titleRel'");
    view = finder.findRequiredView(source, R.id.person, "field 'person' and method 'onClick'");
    target.person = finder.castView(view, R.id.person, "field 'person'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.xreclerview, "field 'xreclerview'");
    target.xreclerview = finder.castView(view, R.id.xreclerview, "field 'xreclerview'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
  }

  /**
   * Nulling the fields drops the fragment's references to the views once the view is torn down.
   */
  @Override public void unbind(T target) {
    target.search = null;
    target.titleRel = null;
    target.person = null;
    target.xreclerview = null;
    target.title = null;
  }
}
