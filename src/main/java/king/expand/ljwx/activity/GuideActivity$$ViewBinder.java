/*
 * Binds GuideActivity's vp, indicator and out fields to views looked up by id in the given source,
 * and clears them again. bind() finds and casts each required view. The out view also gets a
 * debouncing click listener that calls the target's onClick. unbind() nulls all three fields.
 */
package king.expand.ljwx.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import king.expand.ljwx.R;

public class GuideActivity$$ViewBinder<T extends king.expand.ljwx.activity.GuideActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vp, "field 'vp'");
    target.vp = finder.castView(view, R.id.vp, "field 'vp'");
    view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
    target.indicator = finder.castView(view, R.id.indicator, "field 'indicator'");
    // out is the only view here with a listener, so its description names both the field and
    // onClick.
    view = finder.findRequiredView(source, R.id.out, "field 'out' and method 'onClick'");
    target.out = finder.castView(view, R.id.out, "field 'out'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  /**
   * After unbind these fields are null, so the activity must not use them again.
   */
  @Override public void unbind(T target) {
    target.vp = null;
    target.indicator = null;
    target.out = null;
  }
}
