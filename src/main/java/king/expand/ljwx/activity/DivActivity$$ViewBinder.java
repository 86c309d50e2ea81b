/*
 * Connects DivActivity's layout to its fields and its click handling. bind looks up eleven views
 * by id in the given source, casts each one to its field's type and stores it on the target.
 * unbind sets the same eleven fields back to null. Seven of the views (back, search, publish and
 * the four radio buttons) also get a click listener that forwards to target.onClick(View), so one
 * switch on the view id in the activity handles all of them. bind must run before the activity
 * touches any bound field.
 */
package king.expand.ljwx.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import king.expand.ljwx.R;

public class DivActivity$$ViewBinder<T extends DivActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a layout that lacks any of these ids fails here instead of leaving
   * a null field. The quoted text only labels the field or method in that failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.div_title, "field 'divTitle'");
    target.divTitle = finder.castView(view, R.id.div_title, "field 'divTitle'");
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a quick double tap on a header button does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.search, "field 'search' and method 'onClick'");
    target.search = finder.castView(view, R.id.search, "field 'search'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.publish, "field 'publish' and method 'onClick'");
    target.publish = finder.castView(view, R.id.publish, "field 'publish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_rel, "field 'titleRel'");
    target.titleRel = finder.castView(view, R.id.title_rel, "field 'titleRel'");
    view = finder.findRequiredView(source, R.id.radio1, "field 'radio1' and method 'onClick'");
    target.radio1 = finder.castView(view, R.id.radio1, "field 'radio1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.radio2, "field 'radio2' and method 'onClick'");
    target.radio2 = finder.castView(view, R.id.radio2, "field 'radio2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.radio3, "field 'radio3' and method 'onClick'");
    target.radio3 = finder.castView(view, R.id.radio3, "field 'radio3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.radio4, "field 'radio4' and method 'onClick'");
    target.radio4 = finder.castView(view, R.id.radio4, "field 'radio4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.wc_tab_group, "field 'wcTabGroup'");
    target.wcTabGroup = finder.castView(view, R.id.wc_tab_group, "field 'wcTabGroup'");
    view = finder.findRequiredView(source, R.id.viewpage, "field 'viewpage'");
    target.viewpage = finder.castView(view, R.id.viewpage, "field 'viewpage'");
  }

  /**
   * Clearing every bound field lets the views be released once the activity is done with them. Any
   * later access to these fields sees null.
   */
  @Override public void unbind(T target) {
    target.divTitle = null;
    target.back = null;
    target.search = null;
    target.publish = null;
    target.titleRel = null;
    target.radio1 = null;
    target.radio2 = null;
    target.radio3 = null;
    target.radio4 = null;
    target.wcTabGroup = null;
    target.viewpage = null;
  }
}
