/*
 * Attaches the order number, title, price and status text views of a record row to a
 * RecordAdapter.RecordHolder, looking up each by id and casting it. unbind clears the four fields
 * to null.
 */
package king.expand.ljwx.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import king.expand.ljwx.R;

public class RecordAdapter$RecordHolder$$ViewBinder<T extends RecordAdapter.RecordHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView fails with the quoted field description if its id is absent, so the
    // record row layout needs the ordernum, title, price and status ids.
    view = finder.findRequiredView(source, R.id.ordernum, "field 'ordernum'");
    target.ordernum = finder.castView(view, R.id.ordernum, "field 'ordernum'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = finder.castView(view, R.id.price, "field 'price'");
    view = finder.findRequiredView(source, R.id.status, "field 'status'");
    target.status = finder.castView(view, R.id.status, "field 'status'");
  }

  @Override public void unbind(T target) {
    target.ordernum = null;
    target.title = null;
    target.price = null;
    target.status = null;
  }
}
