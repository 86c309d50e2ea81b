/*
 * Wires DetailActivity's views. bind looks up each required view by its id in source through the
 * Finder and casts it into the matching field on target. For back, imageAdd, voice, sendSms and
 * imgBtn it also attaches a debouncing click listener that forwards to target.onClick. unbind
 * nulls every field that bind set, so it belongs after bind, once the views are no longer needed.
 * The description string passed with each lookup names the field, so a view missing from the
 * layout fails with a message saying which field it was.
 */
package king.expand.ljwx.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import king.expand.ljwx.R;

public class DetailActivity$$ViewBinder<T extends king.expand.ljwx.activity.DetailActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Lookups follow a fixed order and reuse the single local view. Each listener must be attached
   * before view is reassigned to the next lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // DebouncingOnClickListener ignores clicks that arrive before the previous click's re-enable
    // has run, so a rapid double tap reaches onClick once. All five listeners share the activity's
    // one onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
    target.progress = finder.castView(view, R.id.progress, "field 'progress'");
    view = finder.findRequiredView(source, R.id.image_add, "field 'imageAdd' and method 'onClick'");
    target.imageAdd = finder.castView(view, R.id.image_add, "field 'imageAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.image_face, "field 'imageFace'");
    target.imageFace = finder.castView(view, R.id.image_face, "field 'imageFace'");
    view = finder.findRequiredView(source, R.id.input_sms, "field 'inputSms'");
    target.inputSms = finder.castView(view, R.id.input_sms, "field 'inputSms'");
    view = finder.findRequiredView(source, R.id.talk, "field 'talk'");
    target.talk = finder.castView(view, R.id.talk, "field 'talk'");
    // voice toggles between text and hold-to-talk input. Its touch handling for recording is
    // registered separately by the activity on the talk view.
    view = finder.findRequiredView(source, R.id.voice, "field 'voice' and method 'onClick'");
    target.voice = finder.castView(view, R.id.voice, "field 'voice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.send_sms, "field 'sendSms' and method 'onClick'");
    target.sendSms = finder.castView(view, R.id.send_sms, "field 'sendSms'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.send_rel, "field 'sendRel'");
    target.sendRel = finder.castView(view, R.id.send_rel, "field 'sendRel'");
    view = finder.findRequiredView(source, R.id.parent, "field 'parent'");
    target.parent = finder.castView(view, R.id.parent, "field 'parent'");
    view = finder.findRequiredView(source, R.id.swiperefresh, "field 'swiperefresh'");
    target.swiperefresh = finder.castView(view, R.id.swiperefresh, "field 'swiperefresh'");
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
    view = finder.findRequiredView(source, R.id.gridview, "field 'gridview'");
    target.gridview = finder.castView(view, R.id.gridview, "field 'gridview'");
    view = finder.findRequiredView(source, R.id.gridview_linear, "field 'gridviewLinear'");
    target.gridviewLinear = finder.castView(view, R.id.gridview_linear, "field 'gridviewLinear'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.img_btn, "field 'imgBtn' and method 'onClick'");
    target.imgBtn = finder.castView(view, R.id.img_btn, "field 'imgBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls the sixteen fields that bind assigned. Click listeners stay on the views themselves and
   * are not removed here.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.progress = null;
    target.imageAdd = null;
    target.imageFace = null;
    target.inputSms = null;
    target.talk = null;
    target.voice = null;
    target.sendSms = null;
    target.sendRel = null;
    target.parent = null;
    target.swiperefresh = null;
    target.webView = null;
    target.gridview = null;
    target.gridviewLinear = null;
    target.title = null;
    target.imgBtn = null;
  }
}
