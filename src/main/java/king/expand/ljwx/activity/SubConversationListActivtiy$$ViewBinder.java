/*
 * Wires SubConversationListActivtiy's annotated fields to its layout: bind finds each of the five
 * required views by id and casts it into the matching field, attaching a debounced listener to the
 * back view that calls onClick; unbind nulls the same five fields.
 */
package king.expand.ljwx.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import king.expand.ljwx.R;

public class SubConversationListActivtiy$$ViewBinder<T extends king.expand.ljwx.activity.SubConversationListActivtiy> implements ButterKnife.ViewBinder<T> {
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
          target.onClick();
        }
      });
    // The image and text buttons are looked up as required views, so the layout must contain both
    // even though this binder attaches no click handling to them.
    view = finder.findRequiredView(source, R.id.img_btn, "field 'imgBtn'");
    target.imgBtn = finder.castView(view, R.id.img_btn, "field 'imgBtn'");
    view = finder.findRequiredView(source, R.id.text_btn, "field 'textBtn'");
    target.textBtn = finder.castView(view, R.id.text_btn, "field 'textBtn'");
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
  }

  @Override
  public void unbind(T target) {
    target.title = null;
    target.back = null;
    target.imgBtn = null;
    target.textBtn = null;
    target.titleBar = null;
  }
}
