/*
 * Connects a ModifyPassword's layout to its seven fields through ButterKnife's Finder: each id is
 * looked up on source, cast to the field's type and stored on target. Only back and changeButton
 * get a DebouncingOnClickListener, and both forward to target.onClick, which tells them apart by
 * view id. unbind clears every field that bind set.
 */
package king.expand.ljwx.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import king.expand.ljwx.R;

public class ModifyPassword$$ViewBinder<T extends ModifyPassword> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is not in the layout, so every
    // one of these views must exist.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = (Button) finder.castView(view, R.id.back, "field 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The three password fields and the title views are only stored; no listener is attached to
    // them.
    view = finder.findRequiredView(source, R.id.change_old_pass, "field 'changeOldPass'");
    target.changeOldPass = (EditText) finder.castView(view, R.id.change_old_pass, "field 'changeOldPass'");
    view = finder.findRequiredView(source, R.id.change_new_pass, "field 'changeNewPass'");
    target.changeNewPass = (EditText) finder.castView(view, R.id.change_new_pass, "field 'changeNewPass'");
    view = finder.findRequiredView(source, R.id.change_new_pass2, "field 'changeNewPass2'");
    target.changeNewPass2 = (EditText) finder.castView(view, R.id.change_new_pass2, "field 'changeNewPass2'");
    view = finder.findRequiredView(source, R.id.change_button, "field 'changeButton' and method 'onClick'");
    target.changeButton = (Button) finder.castView(view, R.id.change_button, "field 'changeButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = (RelativeLayout) finder.castView(view, R.id.title_bar, "field 'titleBar'");
  }

  /**
   * Only the field references are cleared; the listeners set in bind remain on the views.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.changeOldPass = null;
    target.changeNewPass = null;
    target.changeNewPass2 = null;
    target.changeButton = null;
    target.title = null;
    target.titleBar = null;
  }
}
