/*
 * Connects ShopList's annotated fields to views in its layout: bind looks up each required view by
 * id, casts it into the matching field and hooks the back view to onClick through a debounced
 * listener; unbind clears the same four fields so the activity no longer holds those views.
 */
package king.expand.ljwx.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import king.expand.ljwx.R;

public class ShopList$$ViewBinder<T extends king.expand.ljwx.activity.ShopList> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    // The description string names both the field and the click method, and ButterKnife puts it in
    // the error it throws when the back view is missing from the layout.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick();
        }
      });
    view = finder.findRequiredView(source, R.id.title_rel, "field 'titleRel'");
    target.titleRel = finder.castView(view, R.id.title_rel, "field 'titleRel'");
    view = finder.findRequiredView(source, R.id.xreclerview, "field 'xreclerview'");
    target.xreclerview = finder.castView(view, R.id.xreclerview, "field 'xreclerview'");
  }

  @Override
  public void unbind(T target) {
    target.title = null;
    target.back = null;
    target.titleRel = null;
    target.xreclerview = null;
  }
}
