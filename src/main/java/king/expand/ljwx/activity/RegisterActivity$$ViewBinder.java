/*
 * Binds the register screen's views into the fields of a RegisterActivity, wires its click
 * handling, and later releases those references. bind looks up each view by resource id through
 * the ButterKnife Finder and fails if one is missing. It casts each view into the matching target
 * field. On the back, getCode and re_button views it also attaches a debouncing listener that
 * forwards every click to the target's single onClick method. unbind nulls the same twelve fields,
 * so after it the target holds no view references.
 */
package king.expand.ljwx.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import king.expand.ljwx.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The string passed with each lookup names the field, and the method where there is one, in the
   * error raised when the view is absent or of the wrong type. The single local view is reused for
   * every id, so each listener must be attached right after its own lookup, before view is
   * reassigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // DebouncingOnClickListener drops a second click that arrives before the main thread has
    // handled the first, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.re_name, "field 'reName'");
    target.reName = finder.castView(view, R.id.re_name, "field 'reName'");
    view = finder.findRequiredView(source, R.id.re_password, "field 'rePassword'");
    target.rePassword = finder.castView(view, R.id.re_password, "field 'rePassword'");
    view = finder.findRequiredView(source, R.id.re_password2, "field 'rePassword2'");
    target.rePassword2 = finder.castView(view, R.id.re_password2, "field 'rePassword2'");
    view = finder.findRequiredView(source, R.id.re_email, "field 'reEmail'");
    target.reEmail = finder.castView(view, R.id.re_email, "field 'reEmail'");
    view = finder.findRequiredView(source, R.id.re_phone, "field 'rePhone'");
    target.rePhone = finder.castView(view, R.id.re_phone, "field 'rePhone'");
    view = finder.findRequiredView(source, R.id.code, "field 'code'");
    target.code = finder.castView(view, R.id.code, "field 'code'");
    view = finder.findRequiredView(source, R.id.getCode, "field 'getCode' and method 'onClick'");
    target.getCode = finder.castView(view, R.id.getCode, "field 'getCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.code_rel, "field 'codeRel'");
    target.codeRel = finder.castView(view, R.id.code_rel, "field 'codeRel'");
    view = finder.findRequiredView(source, R.id.re_button, "field 'reButton' and method 'onClick'");
    target.reButton = finder.castView(view, R.id.re_button, "field 'reButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
  }

  /**
   * Clears exactly the twelve fields bind assigned. The click listeners stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.reName = null;
    target.rePassword = null;
    target.rePassword2 = null;
    target.reEmail = null;
    target.rePhone = null;
    target.code = null;
    target.getCode = null;
    target.codeRel = null;
    target.reButton = null;
    target.title = null;
    target.titleBar = null;
  }
}
