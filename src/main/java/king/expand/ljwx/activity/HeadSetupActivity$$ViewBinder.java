/*
 * Wires HeadSetupActivity's twelve view fields to the views in its layout and routes clicks to its
 * single onClick method. bind looks up each view by id in source, casts it to the field's declared
 * type and stores it on the target. Seven clickable views each get a listener that passes the
 * clicked view to target.onClick, where the view id decides the action: back, camear, gallary, the
 * three gender radio buttons and save. unbind sets every field back to null, so the activity must
 * not touch them afterwards.
 */
package king.expand.ljwx.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import king.expand.ljwx.R;
import king.expand.ljwx.view.CircleImageView;

public class HeadSetupActivity$$ViewBinder<T extends HeadSetupActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the layout lacks the id, so every id
    // bound here must exist in the inflated layout. The text names both the field and the click
    // method the view serves.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // DebouncingOnClickListener drops a click that arrives before the previous click's re-enable
    // has been posted back on the main thread. Quick repeated taps on any of these views therefore
    // reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.email, "field 'email'");
    target.email = finder.castView(view, R.id.email, "field 'email'");
    view = finder.findRequiredView(source, R.id.username, "field 'username'");
    target.username = finder.castView(view, R.id.username, "field 'username'");
    view = finder.findRequiredView(source, R.id.headset, "field 'headset'");
    target.headset = finder.castView(view, R.id.headset, "field 'headset'");
    view = finder.findRequiredView(source, R.id.camear, "field 'camear' and method 'onClick'");
    target.camear = finder.castView(view, R.id.camear, "field 'camear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.gallary, "field 'gallary' and method 'onClick'");
    target.gallary = finder.castView(view, R.id.gallary, "field 'gallary'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.inf_secrecy, "field 'infSecrecy' and method 'onClick'");
    target.infSecrecy = finder.castView(view, R.id.inf_secrecy, "field 'infSecrecy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.inf_nan, "field 'infNan' and method 'onClick'");
    target.infNan = finder.castView(view, R.id.inf_nan, "field 'infNan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.inf_nv, "field 'infNv' and method 'onClick'");
    target.infNv = finder.castView(view, R.id.inf_nv, "field 'infNv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The RadioGroup itself gets no listener; only its three buttons route to onClick.
    view = finder.findRequiredView(source, R.id.inf_sex, "field 'infSex'");
    target.infSex = finder.castView(view, R.id.inf_sex, "field 'infSex'");
    view = finder.findRequiredView(source, R.id.save, "field 'save' and method 'onClick'");
    target.save = finder.castView(view, R.id.save, "field 'save'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
  }

  /**
   * Clears exactly the fields bind set. The listeners attached to the views are left in place and
   * still hold the target.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.email = null;
    target.username = null;
    target.headset = null;
    target.camear = null;
    target.gallary = null;
    target.infSecrecy = null;
    target.infNan = null;
    target.infNv = null;
    target.infSex = null;
    target.save = null;
    target.title = null;
  }
}
