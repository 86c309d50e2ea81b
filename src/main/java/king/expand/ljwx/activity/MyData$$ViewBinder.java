/*
 * Connects the MyData screen's layout to that activity's fields and its click handler. bind looks
 * up each view by resource id in source through the ButterKnife Finder, casts it to the field's
 * declared type and stores it on the target. For six of the views, bind also installs a debouncing
 * listener that forwards the click to target.onClick, where the view id chooses the action. unbind
 * clears every field that bind set, so the target no longer points at the views. Each lookup is
 * required, so bind must run only after the layout holding all these ids is in place.
 */
package king.expand.ljwx.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import king.expand.ljwx.R;

/**
 * T is bounded to MyData so the binder can assign its package-private fields and call its onClick
 * directly, with no reflection.
 */
public class MyData$$ViewBinder<T extends king.expand.ljwx.activity.MyData> implements ButterKnife.ViewBinder<T> {
  /**
   * finder hides how views are looked up in source. Lookups run in a fixed sequence. If a view is
   * missing or has the wrong type, the exception stops the method there, and the fields assigned
   * before it stay set while the later ones stay untouched.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each castView and setOnClickListener that follows acts
    // on the view found just above it, so a lookup and its uses must stay together.
    View view;
    // The description string is used only in the error raised when the id is absent. It names both
    // the field and the method that need the view, which tells a maintainer which binding failed.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    // castView converts the view to the field's type (Button here) and fails with the field
    // description if the view is of another class.
    target.back = finder.castView(view, R.id.back, "field 'back'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        // The debouncing base class ignores further clicks until it re-enables itself with a post
        // to the main thread. A quick double tap therefore reaches onClick once.
        @Override public void doClick(
          View p0
        ) {
          // The clicked view is passed on so onClick can switch on its id. Every listener in this
          // binder calls this same handler.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.inf_name, "field 'infName'");
    target.infName = finder.castView(view, R.id.inf_name, "field 'infName'");
    // Layout containers are bound only as fields, with no listener attached.
    view = finder.findRequiredView(source, R.id.linearLayout23, "field 'linearLayout23'");
    target.linearLayout23 = finder.castView(view, R.id.linearLayout23, "field 'linearLayout23'");
    // Each of the three gender radio buttons gets its own listener so onClick can set the matching
    // gender code.
    view = finder.findRequiredView(source, R.id.inf_secrecy, "field 'infSecrecy' and method 'onClick'");
    target.infSecrecy = finder.castView(view, R.id.inf_secrecy, "field 'infSecrecy'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The listener is set on the view just found, the same instance that was cast and stored in
    // infNan.
    view = finder.findRequiredView(source, R.id.inf_nan, "field 'infNan' and method 'onClick'");
    target.infNan = finder.castView(view, R.id.inf_nan, "field 'infNan'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.inf_nv, "field 'infNv' and method 'onClick'");
    target.infNv = finder.castView(view, R.id.inf_nv, "field 'infNv'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The RadioGroup itself is bound only as a field. Its click handling goes through the
    // individual radio buttons above.
    view = finder.findRequiredView(source, R.id.inf_sex, "field 'infSex'");
    target.infSex = finder.castView(view, R.id.inf_sex, "field 'infSex'");
    // inf_data is a TextView, not an input field. Clicking it opens the date picker, which writes
    // the chosen date back into it.
    view = finder.findRequiredView(source, R.id.inf_data, "field 'infData' and method 'onClick'");
    target.infData = finder.castView(view, R.id.inf_data, "field 'infData'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.linearLayout25, "field 'linearLayout25'");
    target.linearLayout25 = finder.castView(view, R.id.linearLayout25, "field 'linearLayout25'");
    view = finder.findRequiredView(source, R.id.inf_emotion, "field 'infEmotion'");
    target.infEmotion = finder.castView(view, R.id.inf_emotion, "field 'infEmotion'");
    view = finder.findRequiredView(source, R.id.linearLayout2, "field 'linearLayout2'");
    target.linearLayout2 = finder.castView(view, R.id.linearLayout2, "field 'linearLayout2'");
    view = finder.findRequiredView(source, R.id.inf_aim, "field 'infAim'");
    target.infAim = finder.castView(view, R.id.inf_aim, "field 'infAim'");
    view = finder.findRequiredView(source, R.id.linearLayout26, "field 'linearLayout26'");
    target.linearLayout26 = finder.castView(view, R.id.linearLayout26, "field 'linearLayout26'");
    view = finder.findRequiredView(source, R.id.inf_blood, "field 'infBlood'");
    target.infBlood = finder.castView(view, R.id.inf_blood, "field 'infBlood'");
    view = finder.findRequiredView(source, R.id.linearLayout27, "field 'linearLayout27'");
    target.linearLayout27 = finder.castView(view, R.id.linearLayout27, "field 'linearLayout27'");
    view = finder.findRequiredView(source, R.id.inf_call, "field 'infCall'");
    target.infCall = finder.castView(view, R.id.inf_call, "field 'infCall'");
    view = finder.findRequiredView(source, R.id.linearLayout28, "field 'linearLayout28'");
    target.linearLayout28 = finder.castView(view, R.id.linearLayout28, "field 'linearLayout28'");
    view = finder.findRequiredView(source, R.id.inf_tellphone, "field 'infTellphone'");
    target.infTellphone = finder.castView(view, R.id.inf_tellphone, "field 'infTellphone'");
    view = finder.findRequiredView(source, R.id.linearLayout29, "field 'linearLayout29'");
    target.linearLayout29 = finder.castView(view, R.id.linearLayout29, "field 'linearLayout29'");
    view = finder.findRequiredView(source, R.id.inf_qq, "field 'infQq'");
    target.infQq = finder.castView(view, R.id.inf_qq, "field 'infQq'");
    view = finder.findRequiredView(source, R.id.linearLayout30, "field 'linearLayout30'");
    target.linearLayout30 = finder.castView(view, R.id.linearLayout30, "field 'linearLayout30'");
    view = finder.findRequiredView(source, R.id.inf_msn, "field 'infMsn'");
    target.infMsn = finder.castView(view, R.id.inf_msn, "field 'infMsn'");
    view = finder.findRequiredView(source, R.id.linearLayout31, "field 'linearLayout31'");
    target.linearLayout31 = finder.castView(view, R.id.linearLayout31, "field 'linearLayout31'");
    view = finder.findRequiredView(source, R.id.inf_wangwang, "field 'infWangwang'");
    target.infWangwang = finder.castView(view, R.id.inf_wangwang, "field 'infWangwang'");
    view = finder.findRequiredView(source, R.id.linearLayout32, "field 'linearLayout32'");
    target.linearLayout32 = finder.castView(view, R.id.linearLayout32, "field 'linearLayout32'");
    view = finder.findRequiredView(source, R.id.inf_school, "field 'infSchool'");
    target.infSchool = finder.castView(view, R.id.inf_school, "field 'infSchool'");
    view = finder.findRequiredView(source, R.id.linearLayout33, "field 'linearLayout33'");
    target.linearLayout33 = finder.castView(view, R.id.linearLayout33, "field 'linearLayout33'");
    view = finder.findRequiredView(source, R.id.inf_eduction, "field 'infEduction'");
    target.infEduction = finder.castView(view, R.id.inf_eduction, "field 'infEduction'");
    view = finder.findRequiredView(source, R.id.linearLayout34, "field 'linearLayout34'");
    target.linearLayout34 = finder.castView(view, R.id.linearLayout34, "field 'linearLayout34'");
    view = finder.findRequiredView(source, R.id.inf_company, "field 'infCompany'");
    target.infCompany = finder.castView(view, R.id.inf_company, "field 'infCompany'");
    // The bindings from here through inf_myself are plain input fields with no container or
    // listener between them.
    view = finder.findRequiredView(source, R.id.inf_profer, "field 'infProfer'");
    target.infProfer = finder.castView(view, R.id.inf_profer, "field 'infProfer'");
    view = finder.findRequiredView(source, R.id.inf_position, "field 'infPosition'");
    target.infPosition = finder.castView(view, R.id.inf_position, "field 'infPosition'");
    view = finder.findRequiredView(source, R.id.inf_money, "field 'infMoney'");
    target.infMoney = finder.castView(view, R.id.inf_money, "field 'infMoney'");
    view = finder.findRequiredView(source, R.id.inf_style, "field 'infStyle'");
    target.infStyle = finder.castView(view, R.id.inf_style, "field 'infStyle'");
    view = finder.findRequiredView(source, R.id.inf_number, "field 'infNumber'");
    target.infNumber = finder.castView(view, R.id.inf_number, "field 'infNumber'");
    view = finder.findRequiredView(source, R.id.inf_address, "field 'infAddress'");
    target.infAddress = finder.castView(view, R.id.inf_address, "field 'infAddress'");
    view = finder.findRequiredView(source, R.id.inf_enum, "field 'infEnum'");
    target.infEnum = finder.castView(view, R.id.inf_enum, "field 'infEnum'");
    view = finder.findRequiredView(source, R.id.inf_person, "field 'infPerson'");
    target.infPerson = finder.castView(view, R.id.inf_person, "field 'infPerson'");
    view = finder.findRequiredView(source, R.id.inf_interste, "field 'infInterste'");
    target.infInterste = finder.castView(view, R.id.inf_interste, "field 'infInterste'");
    view = finder.findRequiredView(source, R.id.inf_myself, "field 'infMyself'");
    target.infMyself = finder.castView(view, R.id.inf_myself, "field 'infMyself'");
    // text_btn is the finish button. Its click reaches the branch of onClick that submits the
    // whole form.
    view = finder.findRequiredView(source, R.id.text_btn, "field 'textBtn' and method 'onClick'");
    target.textBtn = finder.castView(view, R.id.text_btn, "field 'textBtn'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Sets every field bound above back to null so the target holds no view references. The click
   * listeners installed by bind stay on the views themselves. Calling this before bind only writes
   * nulls.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.title = null;
    target.infName = null;
    target.linearLayout23 = null;
    target.infSecrecy = null;
    target.infNan = null;
    target.infNv = null;
    target.infSex = null;
    target.infData = null;
    target.linearLayout25 = null;
    target.infEmotion = null;
    target.linearLayout2 = null;
    target.infAim = null;
    target.linearLayout26 = null;
    target.infBlood = null;
    target.linearLayout27 = null;
    target.infCall = null;
    target.linearLayout28 = null;
    target.infTellphone = null;
    target.linearLayout29 = null;
    target.infQq = null;
    target.linearLayout30 = null;
    target.infMsn = null;
    target.linearLayout31 = null;
    target.infWangwang = null;
    target.linearLayout32 = null;
    target.infSchool = null;
    target.linearLayout33 = null;
    target.infEduction = null;
    target.linearLayout34 = null;
    target.infCompany = null;
    target.infProfer = null;
    target.infPosition = null;
    target.infMoney = null;
    target.infStyle = null;
    target.infNumber = null;
    target.infAddress = null;
    target.infEnum = null;
    target.infPerson = null;
    target.infInterste = null;
    target.infMyself = null;
    target.textBtn = null;
  }
}
