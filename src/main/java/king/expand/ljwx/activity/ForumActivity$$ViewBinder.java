/*
 * Binds ForumActivity's title, back and frGridview fields to views looked up by id in the given
 * source, and clears them again. bind() finds each required view, casts it to the field's type and
 * assigns it. The back view also gets a click listener that calls the target's onClick. unbind()
 * sets all three fields back to null.
 */
package king.expand.ljwx.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import king.expand.ljwx.R;

public class ForumActivity$$ViewBinder<T extends king.expand.ljwx.activity.ForumActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the description string names the field or
    // method in that error.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // The debouncing listener ignores rapid repeat taps, so a burst of taps reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.fr_gridview, "field 'frGridview'");
    target.frGridview = finder.castView(view, R.id.fr_gridview, "field 'frGridview'");
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.back = null;
    target.frGridview = null;
  }
}
