/*
 * Fills a friend post row holder's six view fields with views looked up by id in the row, casting
 * each to its declared type. It nulls those fields again on unbind.
 */
package king.expand.ljwx.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import king.expand.ljwx.R;

public class NewsAdapter$FriendsNewsHolder$$ViewBinder<T extends NewsAdapter.FriendsNewsHolder> implements
    ViewBinder<T> {
  /**
   * All six ids must be present in friend_news_item. img is cast to the holder's ImageView field
   * and the rest to their own field types, and a wrong class fails in castView.
   */
  @Override public void bind(Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.icon, "field 'icon'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.count, "field 'count'");
    target.count = finder.castView(view, R.id.count, "field 'count'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.message, "field 'message'");
    target.message = finder.castView(view, R.id.message, "field 'message'");
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = finder.castView(view, R.id.img, "field 'img'");
  }

  /**
   * Nulls each field set in bind.
   */
  @Override public void unbind(T target) {
    target.icon = null;
    target.name = null;
    target.count = null;
    target.time = null;
    target.message = null;
    target.img = null;
  }
}
