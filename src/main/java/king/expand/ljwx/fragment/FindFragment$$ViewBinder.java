/*
 * Wires the views of a FindFragment layout into the fragment's fields and its click handling. bind
 * looks up fifteen ids in source through the finder, casts each view to its field's type and
 * stores it on target. It also attaches a debouncing click listener to nine of those views, and
 * each listener forwards to target.onClick. unbind sets the same fifteen fields back to null, so
 * bind has to run on an inflated layout and unbind when those views are discarded.
 */
package king.expand.ljwx.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import king.expand.ljwx.R;

/**
 * The type bound accepts FindFragment or a subclass, and this class sits in the same package, so
 * it can assign the fragment's package-private fields directly.
 */
public class FindFragment$$ViewBinder<T extends king.expand.ljwx.fragment.FindFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView is the required lookup, so a layout without this id makes bind fail instead
    // of leaving the field null. The text argument names the field and method for the failure
    // message.
    view = finder.findRequiredView(source, R.id.search, "field 'search' and method 'onClick'");
    target.search = finder.castView(view, R.id.search, "field 'search'");
    // DebouncingOnClickListener passes a click on to doClick only when no other debounced click is
    // still waiting for its reset. A quick double tap therefore starts one screen, not two, and
    // this holds across all nine listeners.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every forwarded click reaches the single onClick method, which tells the views apart by
        // id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.publish, "field 'publish' and method 'onClick'");
    target.publish = finder.castView(view, R.id.publish, "field 'publish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // titleRel is looked up and cast but gets no listener. The same holds for linear1, pen, user,
    // new1 and photo.
    view = finder.findRequiredView(source, R.id.title_rel, "field 'titleRel'");
    target.titleRel = finder.castView(view, R.id.title_rel, "field 'titleRel'");
    view = finder.findRequiredView(source, R.id.around, "field 'around' and method 'onClick'");
    target.around = finder.castView(view, R.id.around, "field 'around'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.activity, "field 'activity' and method 'onClick'");
    target.activity = finder.castView(view, R.id.activity, "field 'activity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.special, "field 'special' and method 'onClick'");
    target.special = finder.castView(view, R.id.special, "field 'special'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linear1, "field 'linear1'");
    target.linear1 = finder.castView(view, R.id.linear1, "field 'linear1'");
    view = finder.findRequiredView(source, R.id.pen, "field 'pen'");
    target.pen = finder.castView(view, R.id.pen, "field 'pen'");
    view = finder.findRequiredView(source, R.id.around_card, "field 'aroundCard' and method 'onClick'");
    target.aroundCard = finder.castView(view, R.id.around_card, "field 'aroundCard'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.user, "field 'user'");
    target.user = finder.castView(view, R.id.user, "field 'user'");
    view = finder.findRequiredView(source, R.id.tuijian, "field 'tuijian' and method 'onClick'");
    target.tuijian = finder.castView(view, R.id.tuijian, "field 'tuijian'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.new1, "field 'new1'");
    target.new1 = finder.castView(view, R.id.new1, "field 'new1'");
    view = finder.findRequiredView(source, R.id.news, "field 'news' and method 'onClick'");
    target.news = finder.castView(view, R.id.news, "field 'news'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.photo, "field 'photo'");
    target.photo = finder.castView(view, R.id.photo, "field 'photo'");
    view = finder.findRequiredView(source, R.id.photo1, "field 'photo1' and method 'onClick'");
    target.photo1 = finder.castView(view, R.id.photo1, "field 'photo1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * After this runs, any code in the fragment that touches these fields sees null, so it must not
   * use them after the view is destroyed.
   */
  @Override
  public void unbind(T target) {
    target.search = null;
    target.publish = null;
    target.titleRel = null;
    target.around = null;
    target.activity = null;
    target.special = null;
    target.linear1 = null;
    target.pen = null;
    target.aroundCard = null;
    target.user = null;
    target.tuijian = null;
    target.new1 = null;
    target.news = null;
    target.photo = null;
    target.photo1 = null;
  }
}
