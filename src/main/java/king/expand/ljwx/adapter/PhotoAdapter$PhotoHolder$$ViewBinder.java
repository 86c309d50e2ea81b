/*
 * Looks up the image and title views of a single-photo row by id and casts them into a
 * PhotoAdapter.PhotoHolder's fields. unbind sets both fields back to null.
 */
package king.expand.ljwx.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import king.expand.ljwx.R;

public class PhotoAdapter$PhotoHolder$$ViewBinder<T extends PhotoAdapter.PhotoHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing img or title id makes the lookup fail with the quoted field name.
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = finder.castView(view, R.id.img, "field 'img'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
  }

  @Override public void unbind(T target) {
    target.img = null;
    target.title = null;
  }
}
