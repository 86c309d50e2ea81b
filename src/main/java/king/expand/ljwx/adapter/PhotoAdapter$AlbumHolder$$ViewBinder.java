/*
 * Wires the four views of an album row (image, name, picture count and time) into a
 * PhotoAdapter.AlbumHolder by id and casts each to its field type. unbind sets those four fields
 * back to null.
 */
package king.expand.ljwx.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import king.expand.ljwx.R;

public class PhotoAdapter$AlbumHolder$$ViewBinder<T extends PhotoAdapter.AlbumHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with the quoted field description if its id is missing from the row, so
    // the album row layout must carry all four ids.
    view = finder.findRequiredView(source, R.id.photo_img, "field 'photoImg'");
    target.photoImg = finder.castView(view, R.id.photo_img, "field 'photoImg'");
    view = finder.findRequiredView(source, R.id.photo_name, "field 'photoName'");
    target.photoName = finder.castView(view, R.id.photo_name, "field 'photoName'");
    view = finder.findRequiredView(source, R.id.photo_num, "field 'photoNum'");
    target.photoNum = finder.castView(view, R.id.photo_num, "field 'photoNum'");
    view = finder.findRequiredView(source, R.id.photo_time, "field 'photoTime'");
    target.photoTime = finder.castView(view, R.id.photo_time, "field 'photoTime'");
  }

  @Override public void unbind(T target) {
    target.photoImg = null;
    target.photoName = null;
    target.photoNum = null;
    target.photoTime = null;
  }
}
