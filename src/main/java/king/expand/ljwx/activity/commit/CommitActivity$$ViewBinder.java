/*
 * ButterKnife binder for CommitActivity. bind looks up each view by id in source, casts it into
 * the matching target field, and gives the four clickable views a debouncing listener that
 * forwards to target.onClick. unbind sets the same six fields back to null. findRequiredView fails
 * with the given description when a view id is missing from the layout. Because every listener
 * calls the one onClick method, that method must tell the views apart by id.
 */
package king.expand.ljwx.activity.commit;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import king.expand.ljwx.R;

public class CommitActivity$$ViewBinder<T extends CommitActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string only appears in the error raised when the view is missing.
    view = finder.findRequiredView(source, R.id.title_hot, "field 'titleHot' and method 'onClick'");
    target.titleHot = finder.castView(view, R.id.title_hot, "field 'titleHot'");
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables them, so a
    // quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_fresh, "field 'titleFresh' and method 'onClick'");
    target.titleFresh = finder.castView(view, R.id.title_fresh, "field 'titleFresh'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.friend_publish, "field 'friendPublish' and method 'onClick'");
    target.friendPublish = finder.castView(view, R.id.friend_publish, "field 'friendPublish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // titleRel and pageView are bound as fields only, with no listener.
    view = finder.findRequiredView(source, R.id.title_rel, "field 'titleRel'");
    target.titleRel = finder.castView(view, R.id.title_rel, "field 'titleRel'");
    view = finder.findRequiredView(source, R.id.pageView, "field 'pageView'");
    target.pageView = finder.castView(view, R.id.pageView, "field 'pageView'");
  }

  /**
   * Clearing the fields drops the activity's references to the views after unbinding.
   */
  @Override public void unbind(T target) {
    target.titleHot = null;
    target.titleFresh = null;
    target.back = null;
    target.friendPublish = null;
    target.titleRel = null;
    target.pageView = null;
  }
}
