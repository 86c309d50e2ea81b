/*
 * Fills a comment row holder's seven view fields with views looked up by id in the row, casting
 * each to the field's declared type. It also nulls those same fields again on unbind.
 */
package king.expand.ljwx.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import king.expand.ljwx.R;

public class NewsAdapter$CommentHolder$$ViewBinder<T extends NewsAdapter.CommentHolder> implements
    ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field name in its message when the row lacks that id,
   * so a comment layout must contain all seven ids. This includes who, even for rows that hide it.
   */
  @Override public void bind(Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.head, "field 'head'");
    target.head = finder.castView(view, R.id.head, "field 'head'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.who, "field 'who'");
    target.who = finder.castView(view, R.id.who, "field 'who'");
    view = finder.findRequiredView(source, R.id.message, "field 'message'");
    target.message = finder.castView(view, R.id.message, "field 'message'");
    view = finder.findRequiredView(source, R.id.look, "field 'look'");
    target.look = finder.castView(view, R.id.look, "field 'look'");
    view = finder.findRequiredView(source, R.id.reply, "field 'reply'");
    target.reply = finder.castView(view, R.id.reply, "field 'reply'");
  }

  /**
   * Nulls exactly the seven fields bind sets, so the holder stops referring to the row's views.
   */
  @Override public void unbind(T target) {
    target.head = null;
    target.name = null;
    target.time = null;
    target.who = null;
    target.message = null;
    target.look = null;
    target.reply = null;
  }
}
