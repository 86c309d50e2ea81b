/*
 * Wires a SearchActivity's views: bind looks up nine views by id in the given source, casts each
 * to its field's type and stores it on the target, and gives the back and search views a click
 * listener that calls the target's onClick. unbind sets the same nine fields back to null, so it
 * belongs after bind, once the target no longer needs its views.
 */
package king.expand.ljwx.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import king.expand.ljwx.R;

public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the source, and the text names the field
    // and method for that error.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = (Button) finder.castView(view, R.id.back, "field 'back'");
    // The debouncing listener drops a repeat click that lands before it re-enables itself on the
    // main thread, then hands the view to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.seacher_input, "field 'seacherInput'");
    target.seacherInput = (EditText) finder.castView(view, R.id.seacher_input, "field 'seacherInput'");
    view = finder.findRequiredView(source, R.id.spinner, "field 'spinner'");
    target.spinner = (Spinner) finder.castView(view, R.id.spinner, "field 'spinner'");
    view = finder.findRequiredView(source, R.id.arrow, "field 'arrow'");
    target.arrow = (ImageView) finder.castView(view, R.id.arrow, "field 'arrow'");
    view = finder.findRequiredView(source, R.id.seacher_seach, "field 'seacherSeach' and method 'onClick'");
    target.seacherSeach = (ImageView) finder.castView(view, R.id.seacher_seach, "field 'seacherSeach'");
    // Search clicks reach the same onClick as back; it tells them apart by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.search_rel, "field 'searchRel'");
    target.searchRel = (RelativeLayout) finder.castView(view, R.id.search_rel, "field 'searchRel'");
    view = finder.findRequiredView(source, R.id.xreclerview, "field 'xreclerview'");
    target.xreclerview = (XRecyclerView) finder.castView(view, R.id.xreclerview, "field 'xreclerview'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = (RelativeLayout) finder.castView(view, R.id.title_bar, "field 'titleBar'");
  }

  /**
   * The listeners stay attached to the views; only the target's references are cleared.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.seacherInput = null;
    target.spinner = null;
    target.arrow = null;
    target.seacherSeach = null;
    target.searchRel = null;
    target.xreclerview = null;
    target.title = null;
    target.titleBar = null;
  }
}
