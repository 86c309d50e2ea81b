/*
 * Fills the seven fields of a View1Holder (the image cell, the four text views, the item layout
 * and the comment count) and clears them again on unbind. Each id is looked up in the row view
 * with findRequiredView, which throws naming the field if the layout does not have it. castView
 * then converts the view to the field's declared type, such as ImageView or LinearLayout.
 */
package king.expand.ljwx.adapter;

import android.view.View;

import butterknife.ButterKnife;

import king.expand.ljwx.R;

public class HomeAdapter$View1Holder$$ViewBinder<T extends HomeAdapter.View1Holder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // newsImg is looked up like the text views and is required, so a single-image layout without
    // news_img fails at bind time rather than at draw time.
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

  @Override
  public void unbind(T target) {
    // Every field bound above is nulled here, in the same order.
    target.newsImg = null;
    target.newsTitle = null;
    target.newsAuthor = null;
    target.newsTime = null;
    target.newsSee = null;
    target.newsItem = null;
    target.newsComment = null;
  }
}
