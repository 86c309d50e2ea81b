/*
 * Connects the wheel activity to its layout: bind looks up five views by id in the source, casts
 * each into the matching field of the target, and gives the back and switch views debounced click
 * listeners that both forward to the target's onClick, where the view id picks the action. unbind
 * sets the same five fields back to null, so the target must not touch them afterwards.
 */
package king.expand.ljwx.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import king.expand.ljwx.R;

public class DaZhuanPan$$ViewBinder<T extends king.expand.ljwx.activity.DaZhuanPan> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent, so a layout without any of these views fails
    // here rather than leaving a null field.
    view = finder.findRequiredView(source, R.id.LuckyPan, "field 'LuckyPan'");
    target.LuckyPan = finder.castView(view, R.id.LuckyPan, "field 'LuckyPan'");
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_swtich, "field 'ivSwtich' and method 'onClick'");
    target.ivSwtich = finder.castView(view, R.id.iv_swtich, "field 'ivSwtich'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
  }

  @Override public void unbind(T target) {
    target.LuckyPan = null;
    target.webView = null;
    target.back = null;
    target.ivSwtich = null;
    target.title = null;
  }
}
