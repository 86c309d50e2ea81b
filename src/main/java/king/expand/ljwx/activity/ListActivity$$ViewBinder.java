/*
 * Connects ListActivity's annotated fields to views in the layout it has inflated, and sends taps
 * on back, delete1, all and textBtn to its onClick. bind looks up each id in the source, casts the
 * view and stores it on the target; unbind clears the same seven fields.
 */
package king.expand.ljwx.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import king.expand.ljwx.R;

public class ListActivity$$ViewBinder<T extends ListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each quoted description is the text ButterKnife puts in its error when the id is missing from
   * the layout or the view has another type, so a layout change shows up as a failure here.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // The debouncing listener ignores a tap that comes while an earlier one is still being
    // handled, then forwards the view to onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The list, the bar and the title get no click listener.
    view = finder.findRequiredView(source, R.id.xreclerview, "field 'xRecyclerView'");
    target.xRecyclerView = finder.castView(view, R.id.xreclerview, "field 'xRecyclerView'");
    view = finder.findRequiredView(source, R.id.delete1, "field 'delete1' and method 'onClick'");
    target.delete1 = finder.castView(view, R.id.delete1, "field 'delete1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.all, "field 'all' and method 'onClick'");
    target.all = finder.castView(view, R.id.all, "field 'all'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.delete_rel, "field 'delete_rel'");
    target.delete_rel = finder.castView(view, R.id.delete_rel, "field 'delete_rel'");
    // The view with id title goes into divTitle; the activity's own title field holds the string
    // from its extras.
    view = finder.findRequiredView(source, R.id.title, "field 'divTitle'");
    target.divTitle = finder.castView(view, R.id.title, "field 'divTitle'");
    view = finder.findRequiredView(source, R.id.text_btn, "field 'textBtn' and method 'onClick'");
    target.textBtn = finder.castView(view, R.id.text_btn, "field 'textBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears every field bind set, so the activity keeps no views after unbinding; callbacks that
   * run later then see null, which errorListener checks for xRecyclerView.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.xRecyclerView = null;
    target.delete1 = null;
    target.all = null;
    target.delete_rel = null;
    target.divTitle = null;
    target.textBtn = null;
  }
}
