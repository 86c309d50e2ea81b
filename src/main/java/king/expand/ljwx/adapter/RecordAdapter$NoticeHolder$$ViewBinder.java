/*
 * Looks up the name, place and gold text views of a notice row by id and stores them in a
 * RecordAdapter.NoticeHolder; unbind nulls the three fields. A missing id makes the lookup fail
 * with the quoted field description, so the notice row layout must define all three ids.
 */
package king.expand.ljwx.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import king.expand.ljwx.R;

public class RecordAdapter$NoticeHolder$$ViewBinder<T extends RecordAdapter.NoticeHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.place, "field 'place'");
    target.place = finder.castView(view, R.id.place, "field 'place'");
    view = finder.findRequiredView(source, R.id.gold, "field 'gold'");
    target.gold = finder.castView(view, R.id.gold, "field 'gold'");
  }

  @Override public void unbind(T target) {
    target.name = null;
    target.place = null;
    target.gold = null;
  }
}
