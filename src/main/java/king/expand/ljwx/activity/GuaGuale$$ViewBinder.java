/*
 * Binds GuaGuale's back, guaguaka, webView and title fields to views looked up by id in the given
 * source, and clears them again. bind() finds and casts each required view. It hooks a click
 * listener on back that calls the target's onClick. unbind() nulls all four fields.
 */
package king.expand.ljwx.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import king.expand.ljwx.R;

public class GuaGuale$$ViewBinder<T extends king.expand.ljwx.activity.GuaGuale> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The back view is both stored in a field and given a listener, so its description names the
    // field and the method.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // The debouncing wrapper ignores rapid repeat taps before onClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.guaguaka, "field 'guaguaka'");
    target.guaguaka = finder.castView(view, R.id.guaguaka, "field 'guaguaka'");
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
  }

  /**
   * The fields are cleared in the same order they were bound in bind().
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.guaguaka = null;
    target.webView = null;
    target.title = null;
  }
}
