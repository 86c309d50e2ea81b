/*
 * Binds the login screen's layout views to LoginActivity fields and wires their click handling.
 * bind looks up each required view by resource id, casts it to the field's type and stores it on
 * the target; back, qqLogin, sinaLogin and textBtn also get a listener that forwards clicks to
 * target.onClick. unbind clears the same nine fields, so bind must have run against a layout
 * holding every id.
 */
package king.expand.ljwx.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import king.expand.ljwx.R;

/**
 * Typed to LoginActivity because it writes that class's package-visible fields directly.
 */
public class LoginActivity$$ViewBinder<T extends king.expand.ljwx.activity.LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each lookup; each cast result is stored before the next lookup
    // replaces it.
    View view;
    // findRequiredView fails with the given description if the id is absent, so every id here must
    // exist in the layout.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // Debouncing listeners drop a click that arrives while an earlier one is still being handled,
    // so one tap cannot launch login or registration twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.sliding_tabs, "field 'slidingTabs'");
    target.slidingTabs = finder.castView(view, R.id.sliding_tabs, "field 'slidingTabs'");
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = finder.castView(view, R.id.pager, "field 'pager'");
    // wxLogin gets only the field assignment and no click listener, so taps on it never reach
    // onClick.
    view = finder.findRequiredView(source, R.id.wx_login, "field 'wxLogin'");
    target.wxLogin = finder.castView(view, R.id.wx_login, "field 'wxLogin'");
    view = finder.findRequiredView(source, R.id.qq_login, "field 'qqLogin' and method 'onClick'");
    target.qqLogin = finder.castView(view, R.id.qq_login, "field 'qqLogin'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.sina_login, "field 'sinaLogin' and method 'onClick'");
    target.sinaLogin = finder.castView(view, R.id.sina_login, "field 'sinaLogin'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.buttom, "field 'buttom'");
    target.buttom = finder.castView(view, R.id.buttom, "field 'buttom'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.text_btn, "field 'textBtn' and method 'onClick'");
    target.textBtn = finder.castView(view, R.id.text_btn, "field 'textBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound field drops the activity's references to its views once they are
    // released.
    target.back = null;
    target.slidingTabs = null;
    target.pager = null;
    target.wxLogin = null;
    target.qqLogin = null;
    target.sinaLogin = null;
    target.buttom = null;
    target.title = null;
    target.textBtn = null;
  }
}
