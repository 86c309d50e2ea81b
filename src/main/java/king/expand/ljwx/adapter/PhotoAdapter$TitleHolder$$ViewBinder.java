/*
 * Binds the single text view of a title row into PhotoAdapter.TitleHolder by id and clears it on
 * unbind. A missing text id makes the lookup fail with the quoted field name.
 */
package king.expand.ljwx.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import king.expand.ljwx.R;

public class PhotoAdapter$TitleHolder$$ViewBinder<T extends PhotoAdapter.TitleHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text, "field 'text'");
    target.text = finder.castView(view, R.id.text, "field 'text'");
  }

  @Override public void unbind(T target) {
    target.text = null;
  }
}
