/*
 * Connects BaomingActivity's annotated fields to the views in its layout and routes clicks from
 * eight of those views into its single onClick(View) method. bind looks up each id in source and
 * casts the view into the matching field. For clickable ids it also attaches a listener that
 * forwards the clicked view, so onClick can branch on the view's id. unbind clears every field
 * that bind set and leaves the listeners on the views. bind must run after the layout is in place,
 * because every lookup here is a required one.
 */
package king.expand.ljwx.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import king.expand.ljwx.R;

/**
 * The type parameter lets this binder fill any subclass of BaomingActivity, because it only
 * touches fields and the method declared there.
 */
public class BaomingActivity$$ViewBinder<T extends king.expand.ljwx.activity.BaomingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error that quotes the field and method text when an id is
   * absent from source. Every view listed here must therefore exist in the inflated layout,
   * including the rows that the cancel mode later hides.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A single view variable serves both the field cast and the listener, so each listener has to
    // be attached before view is reassigned to the next id.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // DebouncingOnClickListener drops further clicks until its re-enable task runs on the main
    // thread, so a fast double tap normally reaches onClick only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          // Passing p0 through lets onClick tell the buttons apart by view id; every listener in
          // this method calls the same target method.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.realname, "field 'realname'");
    target.realname = finder.castView(view, R.id.realname, "field 'realname'");
    view = finder.findRequiredView(source, R.id.r_linear, "field 'rLinear'");
    target.rLinear = finder.castView(view, R.id.r_linear, "field 'rLinear'");
    // The three gender buttons get listeners because the activity records the chosen gender from
    // their clicks, not from the RadioGroup's checked state.
    view = finder.findRequiredView(source, R.id.inf_secrecy, "field 'infSecrecy' and method 'onClick'");
    target.infSecrecy = finder.castView(view, R.id.inf_secrecy, "field 'infSecrecy'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.inf_nan, "field 'infNan' and method 'onClick'");
    target.infNan = finder.castView(view, R.id.inf_nan, "field 'infNan'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.inf_nv, "field 'infNv' and method 'onClick'");
    target.infNv = finder.castView(view, R.id.inf_nv, "field 'infNv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The RadioGroup itself gets only a field and no listener; its child buttons bound above
    // handle the clicks.
    view = finder.findRequiredView(source, R.id.inf_sex, "field 'infSex'");
    target.infSex = finder.castView(view, R.id.inf_sex, "field 'infSex'");
    view = finder.findRequiredView(source, R.id.sex_linear, "field 'sexLinear'");
    target.sexLinear = finder.castView(view, R.id.sex_linear, "field 'sexLinear'");
    view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
    target.phone = finder.castView(view, R.id.phone, "field 'phone'");
    view = finder.findRequiredView(source, R.id.p_linear, "field 'pLinear'");
    target.pLinear = finder.castView(view, R.id.p_linear, "field 'pLinear'");
    // card, plane and car are the document-type choices, and their clicks set the type text that a
    // sign-up sends.
    view = finder.findRequiredView(source, R.id.card, "field 'card' and method 'onClick'");
    target.card = finder.castView(view, R.id.card, "field 'card'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.plane, "field 'plane' and method 'onClick'");
    target.plane = finder.castView(view, R.id.plane, "field 'plane'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.car, "field 'car' and method 'onClick'");
    target.car = finder.castView(view, R.id.car, "field 'car'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.type, "field 'type'");
    target.type = finder.castView(view, R.id.type, "field 'type'");
    view = finder.findRequiredView(source, R.id.t_linear, "field 'tLinear'");
    target.tLinear = finder.castView(view, R.id.t_linear, "field 'tLinear'");
    view = finder.findRequiredView(source, R.id.number, "field 'number'");
    target.number = finder.castView(view, R.id.number, "field 'number'");
    view = finder.findRequiredView(source, R.id.num_linear, "field 'numLinear'");
    target.numLinear = finder.castView(view, R.id.num_linear, "field 'numLinear'");
    view = finder.findRequiredView(source, R.id.qq, "field 'qq'");
    target.qq = finder.castView(view, R.id.qq, "field 'qq'");
    view = finder.findRequiredView(source, R.id.qq_linear, "field 'qqLinear'");
    target.qqLinear = finder.castView(view, R.id.qq_linear, "field 'qqLinear'");
    view = finder.findRequiredView(source, R.id.message, "field 'message'");
    target.message = finder.castView(view, R.id.message, "field 'message'");
    // commit is the only binding whose click sends data; onClick picks which request to post from
    // the activity's title string.
    view = finder.findRequiredView(source, R.id.commit, "field 'commit' and method 'onClick'");
    target.commit = finder.castView(view, R.id.commit, "field 'commit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // R.id.title is bound to divTitle, because the activity's own title field holds the intent
    // string rather than a view.
    view = finder.findRequiredView(source, R.id.title, "field 'divTitle'");
    target.divTitle = finder.castView(view, R.id.title, "field 'divTitle'");
  }

  /**
   * ButterKnife.unbind, called from BaseNewActivity.onDestroy, reaches this method; clearing the
   * fields drops the activity's references to its views.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.realname = null;
    target.rLinear = null;
    target.infSecrecy = null;
    target.infNan = null;
    target.infNv = null;
    target.infSex = null;
    target.sexLinear = null;
    target.phone = null;
    target.pLinear = null;
    target.card = null;
    target.plane = null;
    target.car = null;
    target.type = null;
    target.tLinear = null;
    target.number = null;
    target.numLinear = null;
    target.qq = null;
    target.qqLinear = null;
    target.message = null;
    target.commit = null;
    target.divTitle = null;
  }
}
