/*
 * Binds a View1Holder, the single-image row, to its views for ButterKnife. bind fetches eight
 * required views by id and casts each one to the type of its holder field. unbind resets the same
 * eight fields to null, so any view added to the holder needs a matching line in both methods.
 */
package king.expand.ljwx.adapter;

import android.view.View;

import butterknife.ButterKnife;

import king.expand.ljwx.R;

public class IndexAdapter$View1Holder$$ViewBinder<T extends IndexAdapter.View1Holder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.check, "field 'check'");
    target.check = finder.castView(view, R.id.check, "field 'check'");
    // castView converts to the field's declared type, ImageView here, and fails with the field
    // description if the view found under news_img is of another type.
    view = finder.findRequiredView(source, R.id.news_img, "field 'newsImg'");
    target.newsImg = finder.castView(view, R.id.news_img, "field 'newsImg'");
    view = finder.findRequiredView(source, R.id.news_title, "field 'newsTitle'");
    target.newsTitle = finder.castView(view, R.id.news_title, "field 'newsTitle'");
    view = finder.findRequiredView(source, R.id.news_author, "field 'newsAuthor'");
    target.newsAuthor = finder.castView(view, R.id.news_author, "field 'newsAuthor'");
    view = finder.findRequiredView(source, R.id.news_time, "field 'newsTime'");
    target.newsTime = finder.castView(view, R.id.news_time, "field 'newsTime'");
    view = finder.findRequiredView(source, R.id.news_see, "field 'newsSee'");
    target.newsSee = finder.castView(view, R.id.news_see, "field 'newsSee'");
    view = finder.findRequiredView(source, R.id.news_item, "field 'newsItem'");
    target.newsItem = finder.castView(view, R.id.news_item, "field 'newsItem'");
    view = finder.findRequiredView(source, R.id.news_comment, "field 'newsComment'");
    target.newsComment = finder.castView(view, R.id.news_comment, "field 'newsComment'");
  }

  /**
   * Clears the references so a detached row's views can be released.
   */
  @Override public void unbind(T target) {
    target.check = null;
    target.newsImg = null;
    target.newsTitle = null;
    target.newsAuthor = null;
    target.newsTime = null;
    target.newsSee = null;
    target.newsItem = null;
    target.newsComment = null;
  }
}
