/*
 * Fills a View0Holder's fields from its inflated row for ButterKnife. bind resolves six required
 * views by id: the checkbox plus the title, author, time, view-count and comment-count texts.
 * unbind nulls the same six fields, so the two methods must list the same fields.
 */
package king.expand.ljwx.adapter;

import android.view.View;

import butterknife.ButterKnife;

import king.expand.ljwx.R;

public class IndexAdapter$View0Holder$$ViewBinder<T extends IndexAdapter.View0Holder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the id is absent from the row,
    // so the layout and the holder must agree on ids.
    view = finder.findRequiredView(source, R.id.check, "field 'check'");
    target.check = finder.castView(view, R.id.check, "field 'check'");
    view = finder.findRequiredView(source, R.id.news_title, "field 'newsTitle'");
    target.newsTitle = finder.castView(view, R.id.news_title, "field 'newsTitle'");
    view = finder.findRequiredView(source, R.id.news_author, "field 'newsAuthor'");
    target.newsAuthor = finder.castView(view, R.id.news_author, "field 'newsAuthor'");
    view = finder.findRequiredView(source, R.id.news_time, "field 'newsTime'");
    target.newsTime = finder.castView(view, R.id.news_time, "field 'newsTime'");
    view = finder.findRequiredView(source, R.id.news_see, "field 'newsSee'");
    target.newsSee = finder.castView(view, R.id.news_see, "field 'newsSee'");
    view = finder.findRequiredView(source, R.id.news_comment, "field 'newsComment'");
    target.newsComment = finder.castView(view, R.id.news_comment, "field 'newsComment'");
  }

  @Override public void unbind(T target) {
    target.check = null;
    target.newsTitle = null;
    target.newsAuthor = null;
    target.newsTime = null;
    target.newsSee = null;
    target.newsComment = null;
  }
}
