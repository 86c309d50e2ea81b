/*
 * Fills a View0Holder's five text fields by resource id and clears them again. bind looks up each
 * id in the row view; findRequiredView throws if the layout lacks that id, naming the field in its
 * message, and castView converts the view to the field's type. unbind nulls the same five fields
 * so the holder stops referencing the row's views.
 */
package king.expand.ljwx.adapter;

import android.view.View;

import butterknife.ButterKnife;

import king.expand.ljwx.R;

public class HomeAdapter$View0Holder$$ViewBinder<T extends HomeAdapter.View0Holder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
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

  @Override
  public void unbind(T target) {
    // Clears the fields in the same set that bind filled; a field added to bind must be cleared
    // here too.
    target.newsTitle = null;
    target.newsAuthor = null;
    target.newsTime = null;
    target.newsSee = null;
    target.newsComment = null;
  }
}
