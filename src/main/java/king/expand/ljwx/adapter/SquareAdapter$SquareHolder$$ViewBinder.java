/*
 * Attaches a square list holder's topic text view and myGrid grid to the views with those ids in
 * an inflated item, failing with the field name if either is missing. unbind nulls both fields
 * again.
 */
package king.expand.ljwx.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import king.expand.ljwx.R;
import king.expand.ljwx.view.CustomGridView;

public class SquareAdapter$SquareHolder$$ViewBinder<T extends SquareAdapter.SquareHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topic, "field 'topic'");
    target.topic = finder.castView(view, R.id.topic, "field 'topic'");
    view = finder.findRequiredView(source, R.id.myGrid, "field 'myGrid'");
    target.myGrid = finder.castView(view, R.id.myGrid, "field 'myGrid'");
  }

  @Override public void unbind(T target) {
    target.topic = null;
    target.myGrid = null;
  }
}
