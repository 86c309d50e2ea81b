/*
 * Fills a friend request row holder's six view fields with views found by id in the row, casting
 * each to its declared type. It nulls them again on unbind.
 */
package king.expand.ljwx.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import king.expand.ljwx.R;

public class NewsAdapter$FriendsHolder$$ViewBinder<T extends NewsAdapter.FriendsHolder> implements
    ViewBinder<T> {
  /**
   * Every id here must exist in frined_item, including note. A missing one makes findRequiredView
   * fail with the quoted field name, and a view of the wrong class fails in castView.
   */
  @Override public void bind(Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_pic, "field 'userPic'");
    target.userPic = finder.castView(view, R.id.user_pic, "field 'userPic'");
    view = finder.findRequiredView(source, R.id.user_name, "field 'userName'");
    target.userName = finder.castView(view, R.id.user_name, "field 'userName'");
    view = finder.findRequiredView(source, R.id.user_mssage, "field 'userMssage'");
    target.userMssage = finder.castView(view, R.id.user_mssage, "field 'userMssage'");
    view = finder.findRequiredView(source, R.id.note, "field 'note'");
    target.note = finder.castView(view, R.id.note, "field 'note'");
    view = finder.findRequiredView(source, R.id.apply, "field 'apply'");
    target.apply = finder.castView(view, R.id.apply, "field 'apply'");
    view = finder.findRequiredView(source, R.id.refuse, "field 'refuse'");
    target.refuse = finder.castView(view, R.id.refuse, "field 'refuse'");
  }

  /**
   * Clears the same six fields set in bind, in the same order.
   */
  @Override public void unbind(T target) {
    target.userPic = null;
    target.userName = null;
    target.userMssage = null;
    target.note = null;
    target.apply = null;
    target.refuse = null;
  }
}
