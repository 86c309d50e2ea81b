/*
 * ButterKnife binder for CommitPublishActivity. It fills seven view fields by id and routes clicks
 * on back, topic_rel and text_btn through debouncing listeners to target.onClick, which branches
 * on the view id. The title, editText, topic and gridview views get fields only. findRequiredView
 * fails with the given description when an id is missing. unbind nulls all seven fields so the
 * activity no longer holds the views.
 */
package king.expand.ljwx.activity.commit;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import king.expand.ljwx.R;

public class CommitPublishActivity$$ViewBinder<T extends CommitPublishActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // back is one of three views whose clicks go to onClick; the debouncing listener drops repeat
    // taps until the main thread re-enables clicks.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // title, editText and topic are bound as plain fields with no click handling.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.editText, "field 'editText'");
    target.editText = finder.castView(view, R.id.editText, "field 'editText'");
    view = finder.findRequiredView(source, R.id.topic, "field 'topic'");
    target.topic = finder.castView(view, R.id.topic, "field 'topic'");
    // topic_rel forwards its clicks to onClick, which opens the topic picker.
    view = finder.findRequiredView(source, R.id.topic_rel, "field 'topicRel' and method 'onClick'");
    target.topicRel = finder.castView(view, R.id.topic_rel, "field 'topicRel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // gridview gets no listener here; the activity sets its own item click listener in setupView.
    view = finder.findRequiredView(source, R.id.gridview, "field 'gridview'");
    target.gridview = finder.castView(view, R.id.gridview, "field 'gridview'");
    // text_btn forwards to onClick, where it starts publishing.
    view = finder.findRequiredView(source, R.id.text_btn, "field 'textBtn' and method 'onClick'");
    target.textBtn = finder.castView(view, R.id.text_btn, "field 'textBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulling all seven fields releases the views once the binding ends.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.title = null;
    target.editText = null;
    target.topic = null;
    target.topicRel = null;
    target.gridview = null;
    target.textBtn = null;
  }
}
