/*
 * Fills the nine fields of a View3Holder and clears them on unbind. These are the title, the three
 * image cells images1 to images3 plus their images container, and the author, time, views and
 * comment text views. Each lookup goes through findRequiredView, which throws naming the field
 * when the inflated layout lacks the id. castView converts the found view to the field's type.
 * unbind nulls exactly the fields that bind set.
 */
package king.expand.ljwx.adapter;

import android.view.View;

import butterknife.ButterKnife;

import king.expand.ljwx.R;

public class HomeAdapter$View3Holder$$ViewBinder<T extends HomeAdapter.View3Holder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.news_title, "field 'newsTitle'");
    target.newsTitle = finder.castView(view, R.id.news_title, "field 'newsTitle'");
    // The three image cells are all required, even when an item has only two URLs, because the
    // adapter always binds all three.
    view = finder.findRequiredView(source, R.id.images1, "field 'images1'");
    target.images1 = finder.castView(view, R.id.images1, "field 'images1'");
    view = finder.findRequiredView(source, R.id.images2, "field 'images2'");
    target.images2 = finder.castView(view, R.id.images2, "field 'images2'");
    view = finder.findRequiredView(source, R.id.images3, "field 'images3'");
    target.images3 = finder.castView(view, R.id.images3, "field 'images3'");
    // images is the container row for the three cells; it is bound here but the adapter does not
    // read it while binding.
    view = finder.findRequiredView(source, R.id.images, "field 'images'");
    target.images = finder.castView(view, R.id.images, "field 'images'");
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
    // Nulls all nine fields so the holder no longer keeps the row's views.
    target.newsTitle = null;
    target.images1 = null;
    target.images2 = null;
    target.images3 = null;
    target.images = null;
    target.newsAuthor = null;
    target.newsTime = null;
    target.newsSee = null;
    target.newsComment = null;
  }
}
