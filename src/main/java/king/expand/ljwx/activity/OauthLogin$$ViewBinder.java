/*
 * Connects the seven widget fields of an OauthLogin target to views looked up by resource id in
 * the given source, and sends clicks on the back, login and register buttons to the target's
 * single onClick method. bind runs after the layout exists so that each required lookup can
 * succeed, and unbind later clears exactly the fields that bind filled.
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

public class OauthLogin$$ViewBinder<T extends king.expand.ljwx.activity.OauthLogin> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description text when the id is not in the layout, so a
    // missing view stops binding here instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // The debouncing listener suppresses rapid repeat clicks, so one tap on back reaches onClick
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.username, "field 'username'");
    target.username = finder.castView(view, R.id.username, "field 'username'");
    view = finder.findRequiredView(source, R.id.password, "field 'password'");
    target.password = finder.castView(view, R.id.password, "field 'password'");
    // The login button shares the same onClick as back and register; the target tells them apart
    // by view id.
    view = finder.findRequiredView(source, R.id.bt_login, "field 'btLogin' and method 'onClick'");
    target.btLogin = finder.castView(view, R.id.bt_login, "field 'btLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.autho_register, "field 'authoRegister' and method 'onClick'");
    target.authoRegister = finder.castView(view, R.id.autho_register, "field 'authoRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
  }

  @Override
  public void unbind(T target) {
    // Nulling each bound field drops the target's references to the old views once binding is
    // released.
    target.back = null;
    target.username = null;
    target.password = null;
    target.btLogin = null;
    target.authoRegister = null;
    target.title = null;
    target.titleBar = null;
  }
}
