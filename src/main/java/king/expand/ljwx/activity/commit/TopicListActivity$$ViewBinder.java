/*
 * Binds TopicListActivity's title, back and xreclerview views by id, with back wired to the
 * activity's onClick; unbind clears the three fields.
 */
package king.expand.ljwx.activity.commit;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import king.expand.ljwx.R;

public class TopicListActivity$$ViewBinder<T extends king.expand.ljwx.activity.commit.TopicListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // The handler takes no view argument, since back is the only clicked view bound here.
          target.onClick();
        }
      });
    view = finder.findRequiredView(source, R.id.xreclerview, "field 'xreclerview'");
    target.xreclerview = finder.castView(view, R.id.xreclerview, "field 'xreclerview'");
  }

  @Override
  public void unbind(T target) {
    target.title = null;
    target.back = null;
    target.xreclerview = null;
  }
}
