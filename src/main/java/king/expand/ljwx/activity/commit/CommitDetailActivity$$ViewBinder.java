/*
 * Attaches the activity's views to its fields. bind looks up each view id in the source, casts it
 * to the field's type and stores it. Three of the views (back, sendSms and imgBtn) also get a
 * debounced click listener that forwards to target.onClick. unbind clears the same ten fields, so
 * bind must run before any of them are read.
 */
package king.expand.ljwx.activity.commit;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import king.expand.ljwx.R;
import king.expand.ljwx.view.MyEditText;

public class CommitDetailActivity$$ViewBinder<T extends king.expand.ljwx.activity.commit.CommitDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing from the layout,
    // and castView fails the same way when the view has another type, so a layout change shows up
    // here at bind time.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = (Button) finder.castView(view, R.id.back, "field 'back'");
    // DebouncingOnClickListener ignores taps that come in before the previous click has been
    // handled, so quick repeated taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.xreclerview, "field 'xreclerview'");
    target.xreclerview = (XRecyclerView) finder.castView(view, R.id.xreclerview, "field 'xreclerview'");
    view = finder.findRequiredView(source, R.id.framelayout, "field 'framelayout'");
    target.framelayout = (LinearLayout) finder.castView(view, R.id.framelayout, "field 'framelayout'");
    view = finder.findRequiredView(source, R.id.image_face, "field 'imageFace'");
    target.imageFace = (ImageView) finder.castView(view, R.id.image_face, "field 'imageFace'");
    view = finder.findRequiredView(source, R.id.input_sms, "field 'inputSms'");
    target.inputSms = (MyEditText) finder.castView(view, R.id.input_sms, "field 'inputSms'");
    view = finder.findRequiredView(source, R.id.send_sms, "field 'sendSms' and method 'onClick'");
    target.sendSms = (Button) finder.castView(view, R.id.send_sms, "field 'sendSms'");
    // The send button shares onClick with back and imgBtn; onClick tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.grid, "field 'grid'");
    target.grid = (GridView) finder.castView(view, R.id.grid, "field 'grid'");
    view = finder.findRequiredView(source, R.id.emotion_layout, "field 'emotionLayout'");
    target.emotionLayout = (RelativeLayout) finder.castView(view, R.id.emotion_layout, "field 'emotionLayout'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.img_btn, "field 'imgBtn' and method 'onClick'");
    target.imgBtn = (ImageView) finder.castView(view, R.id.img_btn, "field 'imgBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulls each bound field so the activity stops referencing its views; the click listeners stay
    // set on the views themselves.
    target.back = null;
    target.xreclerview = null;
    target.framelayout = null;
    target.imageFace = null;
    target.inputSms = null;
    target.sendSms = null;
    target.grid = null;
    target.emotionLayout = null;
    target.title = null;
    target.imgBtn = null;
  }
}
