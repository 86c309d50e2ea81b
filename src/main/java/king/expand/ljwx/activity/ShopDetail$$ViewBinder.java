/*
 * Fills a ShopDetail's back, progress, webView, change, title and titleBar fields from views found
 * by id in the given source, each looked up as required and cast to the field's type. No listeners
 * are attached here; ShopDetail registers its own. unbind sets all six fields back to null.
 */
package king.expand.ljwx.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import king.expand.ljwx.R;

public class ShopDetail$$ViewBinder<T extends king.expand.ljwx.activity.ShopDetail> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The description string names the field in the error raised when the id is missing from the
    // layout.
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
    target.progress = finder.castView(view, R.id.progress, "field 'progress'");
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
    view = finder.findRequiredView(source, R.id.change, "field 'change'");
    target.change = finder.castView(view, R.id.change, "field 'change'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
  }

  @Override
  public void unbind(T target) {
    target.back = null;
    target.progress = null;
    target.webView = null;
    target.change = null;
    target.title = null;
    target.titleBar = null;
  }
}
