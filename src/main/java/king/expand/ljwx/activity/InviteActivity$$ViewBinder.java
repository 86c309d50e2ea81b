/*
 * Wires InviteActivity's layout to its fields: bind looks up sixteen views by id in source, casts
 * each to its field's type and stores it on the target. Eight of them get click listeners that all
 * forward to the target's single onClick. unbind clears the same sixteen fields so the target
 * drops its view references. bind must run before any code reads these fields.
 */
package king.expand.ljwx.activity;

import android.view.View;

import king.expand.ljwx.R;

public class InviteActivity$$ViewBinder<T extends king.expand.ljwx.activity.InviteActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, which fails with the quoted description if the id is absent
   * from source, so a layout missing any of these ids stops binding at that view. The local view
   * is reused for every id, and each listener is attached right after its own lookup, before view
   * moves on to the next id.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // DebouncingOnClickListener passes a click to doClick only when no other debounced click has
    // just been handled, so a quick double tap on back calls onClick once rather than twice. The
    // tapped view is passed along so onClick can switch on its id.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // text1, yaoqingma and text2 are bound for display only and get no listener.
    view = finder.findRequiredView(source, R.id.text1, "field 'text1'");
    target.text1 = finder.castView(view, R.id.text1, "field 'text1'");
    view = finder.findRequiredView(source, R.id.yaoqingma, "field 'yaoqingma'");
    target.yaoqingma = finder.castView(view, R.id.yaoqingma, "field 'yaoqingma'");
    view = finder.findRequiredView(source, R.id.text2, "field 'text2'");
    target.text2 = finder.castView(view, R.id.text2, "field 'text2'");
    view = finder.findRequiredView(source, R.id.login, "field 'login' and method 'onClick'");
    target.login = finder.castView(view, R.id.login, "field 'login'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // noLogin is a layout, not a button: the activity shows or hides it by login state, and
    // castView checks it against the RelativeLayout field type.
    view = finder.findRequiredView(source, R.id.no_login, "field 'noLogin'");
    target.noLogin = finder.castView(view, R.id.no_login, "field 'noLogin'");
    view = finder.findRequiredView(source, R.id.face, "field 'face' and method 'onClick'");
    target.face = finder.castView(view, R.id.face, "field 'face'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.chat, "field 'chat' and method 'onClick'");
    target.chat = finder.castView(view, R.id.chat, "field 'chat'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.QQ, "field 'QQ' and method 'onClick'");
    target.QQ = finder.castView(view, R.id.QQ, "field 'QQ'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.circle, "field 'circle' and method 'onClick'");
    target.circle = finder.castView(view, R.id.circle, "field 'circle'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.more, "field 'more' and method 'onClick'");
    target.more = finder.castView(view, R.id.more, "field 'more'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.input, "field 'input'");
    target.input = finder.castView(view, R.id.input, "field 'input'");
    // yanzheng is the last view wired to onClick; the remaining three fields, weibei, yibei and
    // title, are only stored.
    view = finder.findRequiredView(source, R.id.yanzheng, "field 'yanzheng' and method 'onClick'");
    target.yanzheng = finder.castView(view, R.id.yanzheng, "field 'yanzheng'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.weibei, "field 'weibei'");
    target.weibei = finder.castView(view, R.id.weibei, "field 'weibei'");
    view = finder.findRequiredView(source, R.id.yibei, "field 'yibei'");
    target.yibei = finder.castView(view, R.id.yibei, "field 'yibei'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
  }

  /**
   * Sets to null exactly the sixteen fields bind assigned. The click listeners stay on the views,
   * so they can still call onClick on the target if the views outlive it.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.text1 = null;
    target.yaoqingma = null;
    target.text2 = null;
    target.login = null;
    target.noLogin = null;
    target.face = null;
    target.chat = null;
    target.QQ = null;
    target.circle = null;
    target.more = null;
    target.input = null;
    target.yanzheng = null;
    target.weibei = null;
    target.yibei = null;
    target.title = null;
  }
}
