/*
 * Binds ChatActivity's header text view and back button and forwards back clicks to the activity's
 * no-argument onClick; unbind clears both fields.
 */
package king.expand.ljwx.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import king.expand.ljwx.R;

public class ChatActivity$$ViewBinder<T extends king.expand.ljwx.activity.ChatActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // R.id.title fills divTitle, which leaves the activity's own titles string free to hold the
    // conversation name.
    view = finder.findRequiredView(source, R.id.title, "field 'divTitle'");
    target.divTitle = finder.castView(view, R.id.title, "field 'divTitle'");
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick();
        }
      });
  }

  @Override public void unbind(T target) {
    target.divTitle = null;
    target.back = null;
  }
}
