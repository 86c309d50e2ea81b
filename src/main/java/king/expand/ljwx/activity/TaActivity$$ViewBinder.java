/*
 * Binds the views of the TaActivity layout to that activity's fields and sends clicks on ten of
 * them to its single onClick method, then clears the fields again. bind looks up each id through
 * the finder, casts the view to the field's declared type, and attaches a debouncing click
 * listener where the activity handles clicks. unbind nulls the same twenty-six fields that bind
 * filled. bind can only succeed after the layout has been inflated, which is why
 * TaActivity.setContent calls ButterKnife.bind right after setContentView.
 */
package king.expand.ljwx.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import king.expand.ljwx.R;
import king.expand.ljwx.view.CircleImageView;

/**
 * The type parameter is bounded by TaActivity, so any subclass of it can be bound with this same
 * binder, since every field written here is declared on TaActivity.
 */
public class TaActivity$$ViewBinder<T extends TaActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The finder hides what source is, so the same lookups work on whatever root the caller passes,
   * and each lookup passes a description that names the field and, where relevant, the click
   * method.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // This single local is reassigned for every id, so each listener must be attached before the
    // next findRequiredView call overwrites it.
    View view;
    // findRequiredView fails with this description when the id is missing from the inflated
    // layout, so every view listed here must exist in that layout.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    // castView checks the found view against the field's type, so changing a field's type without
    // changing the layout makes binding fail at this point.
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // ButterKnife's debouncing listener lets only one click through until the main thread has
    // finished handling it, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // Every listener in bind forwards to the same onClick, which tells the buttons apart by
        // the clicked view's id.
        target.onClick(p0);
      }
    });
    // headImg is cast to CircleImageView, the type TaActivity declares and the view that Glide
    // later loads the avatar into.
    view = finder.findRequiredView(source, R.id.head_img, "field 'headImg'");
    target.headImg = finder.castView(view, R.id.head_img, "field 'headImg'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.grade, "field 'grade'");
    target.grade = finder.castView(view, R.id.grade, "field 'grade'");
    view = finder.findRequiredView(source, R.id.point, "field 'point'");
    target.point = finder.castView(view, R.id.point, "field 'point'");
    view = finder.findRequiredView(source, R.id.money, "field 'money'");
    target.money = finder.castView(view, R.id.money, "field 'money'");
    view = finder.findRequiredView(source, R.id.qd, "field 'qd'");
    target.qd = finder.castView(view, R.id.qd, "field 'qd'");
    view = finder.findRequiredView(source, R.id.my_per, "field 'myPer'");
    target.myPer = finder.castView(view, R.id.my_per, "field 'myPer'");
    view = finder.findRequiredView(source, R.id.info, "field 'info'");
    target.info = finder.castView(view, R.id.info, "field 'info'");
    // The ta_data, ta_photo, ta_atten, ta_fans, ta_publish and ta_reply rows are RelativeLayouts,
    // and each one gets the same debounced click forwarding.
    view = finder.findRequiredView(source, R.id.ta_data, "field 'taData' and method 'onClick'");
    target.taData = finder.castView(view, R.id.ta_data, "field 'taData'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.photo, "field 'photo'");
    target.photo = finder.castView(view, R.id.photo, "field 'photo'");
    view = finder.findRequiredView(source, R.id.ta_photo, "field 'taPhoto' and method 'onClick'");
    target.taPhoto = finder.castView(view, R.id.ta_photo, "field 'taPhoto'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.attention, "field 'attention'");
    target.attention = finder.castView(view, R.id.attention, "field 'attention'");
    view = finder.findRequiredView(source, R.id.ta_atten, "field 'taAtten' and method 'onClick'");
    target.taAtten = finder.castView(view, R.id.ta_atten, "field 'taAtten'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fans, "field 'fans'");
    target.fans = finder.castView(view, R.id.fans, "field 'fans'");
    view = finder.findRequiredView(source, R.id.ta_fans, "field 'taFans' and method 'onClick'");
    target.taFans = finder.castView(view, R.id.ta_fans, "field 'taFans'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pub, "field 'pub'");
    target.pub = finder.castView(view, R.id.pub, "field 'pub'");
    view = finder.findRequiredView(source, R.id.ta_publish, "field 'taPublish' and method 'onClick'");
    target.taPublish = finder.castView(view, R.id.ta_publish, "field 'taPublish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.reply, "field 'reply'");
    target.reply = finder.castView(view, R.id.reply, "field 'reply'");
    view = finder.findRequiredView(source, R.id.ta_reply, "field 'taReply' and method 'onClick'");
    target.taReply = finder.castView(view, R.id.ta_reply, "field 'taReply'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // delete, cansel and send are RadioButtons inside radioGroup, but here they are used only as
    // click targets that lead to onClick.
    view = finder.findRequiredView(source, R.id.delete, "field 'delete' and method 'onClick'");
    target.delete = finder.castView(view, R.id.delete, "field 'delete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cansel, "field 'cansel' and method 'onClick'");
    target.cansel = finder.castView(view, R.id.cansel, "field 'cansel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.send, "field 'send' and method 'onClick'");
    target.send = finder.castView(view, R.id.send, "field 'send'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on the views are bound as fields only, with no click listener attached.
    view = finder.findRequiredView(source, R.id.radioGroup, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.radioGroup, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
  }

  /**
   * Only the field references are cleared here; the listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.headImg = null;
    target.name = null;
    target.grade = null;
    target.point = null;
    target.money = null;
    target.qd = null;
    target.myPer = null;
    target.info = null;
    target.taData = null;
    target.photo = null;
    target.taPhoto = null;
    target.attention = null;
    target.taAtten = null;
    target.fans = null;
    target.taFans = null;
    target.pub = null;
    target.taPublish = null;
    target.reply = null;
    target.taReply = null;
    target.delete = null;
    target.cansel = null;
    target.send = null;
    target.radioGroup = null;
    target.title = null;
    target.titleBar = null;
  }
}
