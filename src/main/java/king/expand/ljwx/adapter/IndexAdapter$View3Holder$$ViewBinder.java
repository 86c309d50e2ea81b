/*
 * Attaches a View3Holder, the multi-image row, to its inflated layout for ButterKnife. bind looks
 * up nine required views: the title, three image cells, their container and four text fields.
 * unbind nulls the same nine fields. Unlike the other row binders it takes no checkbox, since this
 * holder declares none.
 */
package king.expand.ljwx.adapter;

import android.view.View;

import butterknife.ButterKnife;

import king.expand.ljwx.R;

public class IndexAdapter$View3Holder$$ViewBinder<T extends IndexAdapter.View3Holder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Each pair looks a view up by id, failing with the quoted field name when it is missing, then
    // casts it to the field's type.
    view = finder.findRequiredView(source, R.id.news_title, "field 'newsTitle'");
    target.newsTitle = finder.castView(view, R.id.news_title, "field 'newsTitle'");
    view = finder.findRequiredView(source, R.id.images1, "field 'images1'");
    target.images1 = finder.castView(view, R.id.images1, "field 'images1'");
    view = finder.findRequiredView(source, R.id.images2, "field 'images2'");
    target.images2 = finder.castView(view, R.id.images2, "field 'images2'");
    view = finder.findRequiredView(source, R.id.images3, "field 'images3'");
    target.images3 = finder.castView(view, R.id.images3, "field 'images3'");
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

  /**
   * Releases all nine references so the holder stops retaining the detached row; a later bind call
   * refills them.
   */
  @Override public void unbind(T target) {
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
