/*
 * Connects a MainActivity's layout to its fields and click handler through ButterKnife's Finder.
 * bind looks up each view id on source, casts it to the field's type and stores it on target. The
 * tab views also get a DebouncingOnClickListener that forwards the click to target.onClick, so
 * every tab click lands in one switch on the view id. unbind later clears the same nine fields.
 */
package king.expand.ljwx.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import king.expand.ljwx.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description string when the id is not in source, so a
    // layout missing any of these ids stops binding here.
    view = finder.findRequiredView(source, R.id.main_index, "field 'mainIndex' and method 'onClick'");
    target.mainIndex = (RadioButton) finder.castView(view, R.id.main_index, "field 'mainIndex'");
    // DebouncingOnClickListener drops clicks that follow another one too quickly, so a double tap
    // does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.main_div, "field 'mainDiv' and method 'onClick'");
    target.mainDiv = (RadioButton) finder.castView(view, R.id.main_div, "field 'mainDiv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // mainMessage is a RelativeLayout rather than a button, but its clicks reach the same onClick.
    view = finder.findRequiredView(source, R.id.main_message, "field 'mainMessage' and method 'onClick'");
    target.mainMessage = (RelativeLayout) finder.castView(view, R.id.main_message, "field 'mainMessage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.main_search, "field 'mainSearch' and method 'onClick'");
    target.mainSearch = (RadioButton) finder.castView(view, R.id.main_search, "field 'mainSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // mainTabGroup and relFg are only stored; no listener is attached to them.
    view = finder.findRequiredView(source, R.id.main_tab_group, "field 'mainTabGroup'");
    target.mainTabGroup = (RadioGroup) finder.castView(view, R.id.main_tab_group, "field 'mainTabGroup'");
    view = finder.findRequiredView(source, R.id.rel_fg, "field 'relFg'");
    target.relFg = (FrameLayout) finder.castView(view, R.id.rel_fg, "field 'relFg'");
    view = finder.findRequiredView(source, R.id.main_my, "field 'mainMy' and method 'onClick'");
    target.mainMy = (RadioButton) finder.castView(view, R.id.main_my, "field 'mainMy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.third, "field 'third' and method 'onClick'");
    target.third = (RadioButton) finder.castView(view, R.id.third, "field 'third'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.count, "field 'count'");
    target.count = (TextView) finder.castView(view, R.id.count, "field 'count'");
  }

  /**
   * Only the field references are cleared; the listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.mainIndex = null;
    target.mainDiv = null;
    target.mainMessage = null;
    target.mainSearch = null;
    target.mainTabGroup = null;
    target.relFg = null;
    target.mainMy = null;
    target.third = null;
    target.count = null;
  }
}
