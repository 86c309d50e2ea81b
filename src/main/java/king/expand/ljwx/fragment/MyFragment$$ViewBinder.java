/*
 * Connects MyFragment's view fields and its click handling to the views of a layout. bind looks up
 * each id under source through the Finder and casts the found view into the matching field of
 * target. For the clickable rows and icons it also installs a listener that forwards to
 * target.onClick, so one method on the fragment decides what every tap does, by view id. unbind
 * clears every field that bind filled, which lets the fragment drop its views once they are
 * destroyed. bind must run before any field is read, and after unbind the fields are null again.
 */
package king.expand.ljwx.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import king.expand.ljwx.R;
import king.expand.ljwx.view.CircleImageView;

// Generated code from Butter Knife. Do not modify!
public class MyFragment$$ViewBinder<T extends king.expand.ljwx.fragment.MyFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root view passed in with the target, and each lookup searches under it. Every
   * lookup is required, so a layout lacking any of these ids makes bind throw at that point. The
   * fields before it are already set and those after it stay untouched.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for each id in turn; it only has to hold the found view long enough to cast
    // it and, for clickable ones, to attach a listener.
    View view;
    // The last argument is only text for the error raised when the id is missing. Here it names
    // both the field and the method, because this view also gets a click handler.
    view = finder.findRequiredView(source, R.id.majia, "field 'majia' and method 'onClick'");
    // castView casts to the field's declared type, here ImageView. A view of another type under
    // this id makes it fail with the same description instead of a bare cast error.
    target.majia = finder.castView(view, R.id.majia, "field 'majia'");
    // Taps go through the library's debouncing listener, which collapses taps arriving in quick
    // succession. They are then handed to target.onClick, which switches on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // p0 is the tapped view itself, so target.onClick can tell this view apart from the other
        // clickable views by its id.
        target.onClick(p0);
      }
    });
    // titleRel gets a field but no listener; only the ids whose description also names 'method'
    // are wired to onClick.
    view = finder.findRequiredView(source, R.id.title_rel, "field 'titleRel'");
    target.titleRel = finder.castView(view, R.id.title_rel, "field 'titleRel'");
    view = finder.findRequiredView(source, R.id.head_img, "field 'headImg' and method 'onClick'");
    target.headImg = finder.castView(view, R.id.head_img, "field 'headImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The text fields name, grade, point and money and the marker qd are only located here; their
    // contents and visibility are set later by the fragment.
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
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
    view = finder.findRequiredView(source, R.id.text, "field 'text'");
    target.text = finder.castView(view, R.id.text, "field 'text'");
    // noLoginRel is clickable, so the panel shown to guests opens the same onClick handler as the
    // logged-in rows.
    view = finder.findRequiredView(source, R.id.no_login_rel, "field 'noLoginRel' and method 'onClick'");
    target.noLoginRel = finder.castView(view, R.id.no_login_rel, "field 'noLoginRel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Each menu row comes as a pair: an icon field bound without a listener, followed by its row
    // container, which carries the click handler.
    view = finder.findRequiredView(source, R.id.info, "field 'info'");
    target.info = finder.castView(view, R.id.info, "field 'info'");
    view = finder.findRequiredView(source, R.id.my_data, "field 'myData' and method 'onClick'");
    target.myData = finder.castView(view, R.id.my_data, "field 'myData'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.photo, "field 'photo'");
    target.photo = finder.castView(view, R.id.photo, "field 'photo'");
    view = finder.findRequiredView(source, R.id.my_photo, "field 'myPhoto' and method 'onClick'");
    target.myPhoto = finder.castView(view, R.id.my_photo, "field 'myPhoto'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.friends, "field 'friends'");
    target.friends = finder.castView(view, R.id.friends, "field 'friends'");
    view = finder.findRequiredView(source, R.id.my_friends, "field 'myFriends' and method 'onClick'");
    target.myFriends = finder.castView(view, R.id.my_friends, "field 'myFriends'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.attention, "field 'attention'");
    target.attention = finder.castView(view, R.id.attention, "field 'attention'");
    view = finder.findRequiredView(source, R.id.my_atten, "field 'myAtten' and method 'onClick'");
    target.myAtten = finder.castView(view, R.id.my_atten, "field 'myAtten'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fans, "field 'fans'");
    target.fans = finder.castView(view, R.id.fans, "field 'fans'");
    view = finder.findRequiredView(source, R.id.my_fans, "field 'myFans' and method 'onClick'");
    target.myFans = finder.castView(view, R.id.my_fans, "field 'myFans'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pub, "field 'pub'");
    target.pub = finder.castView(view, R.id.pub, "field 'pub'");
    view = finder.findRequiredView(source, R.id.my_publish, "field 'myPublish' and method 'onClick'");
    target.myPublish = finder.castView(view, R.id.my_publish, "field 'myPublish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.reply, "field 'reply'");
    target.reply = finder.castView(view, R.id.reply, "field 'reply'");
    view = finder.findRequiredView(source, R.id.my_reply, "field 'myReply' and method 'onClick'");
    target.myReply = finder.castView(view, R.id.my_reply, "field 'myReply'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.draft, "field 'draft'");
    target.draft = finder.castView(view, R.id.draft, "field 'draft'");
    view = finder.findRequiredView(source, R.id.my_collect, "field 'myCollect' and method 'onClick'");
    target.myCollect = finder.castView(view, R.id.my_collect, "field 'myCollect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.collect, "field 'collect'");
    target.collect = finder.castView(view, R.id.collect, "field 'collect'");
    view = finder.findRequiredView(source, R.id.my_draft, "field 'myDraft' and method 'onClick'");
    target.myDraft = finder.castView(view, R.id.my_draft, "field 'myDraft'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.version, "field 'version'");
    target.version = finder.castView(view, R.id.version, "field 'version'");
    view = finder.findRequiredView(source, R.id.my_version, "field 'myVersion' and method 'onClick'");
    target.myVersion = finder.castView(view, R.id.my_version, "field 'myVersion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.setup, "field 'setup'");
    target.setup = finder.castView(view, R.id.setup, "field 'setup'");
    view = finder.findRequiredView(source, R.id.my_setup, "field 'mySetup' and method 'onClick'");
    target.mySetup = finder.castView(view, R.id.my_setup, "field 'mySetup'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.exit, "field 'exit'");
    target.exit = finder.castView(view, R.id.exit, "field 'exit'");
    view = finder.findRequiredView(source, R.id.my_exit, "field 'myExit' and method 'onClick'");
    target.myExit = finder.castView(view, R.id.my_exit, "field 'myExit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // scrollView is bound for the fragment's own use only and gets no listener.
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.my_block, "field 'myBlock' and method 'onClick'");
    target.myBlock = finder.castView(view, R.id.my_block, "field 'myBlock'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Sets each field that bind filled back to null, so the fragment holds no references to the
   * views after they are torn down. The listeners set in bind stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.majia = null;
    target.titleRel = null;
    target.headImg = null;
    target.name = null;
    target.grade = null;
    target.point = null;
    target.money = null;
    target.qd = null;
    target.myPer = null;
    target.image = null;
    target.text = null;
    target.noLoginRel = null;
    target.info = null;
    target.myData = null;
    target.photo = null;
    target.myPhoto = null;
    target.friends = null;
    target.myFriends = null;
    target.attention = null;
    target.myAtten = null;
    target.fans = null;
    target.myFans = null;
    target.pub = null;
    target.myPublish = null;
    target.reply = null;
    target.myReply = null;
    target.draft = null;
    target.myCollect = null;
    target.collect = null;
    target.myDraft = null;
    target.version = null;
    target.myVersion = null;
    target.setup = null;
    target.mySetup = null;
    target.exit = null;
    target.myExit = null;
    target.scrollView = null;
    // myBlock is the last of the fields bind set. A field added to bind must also be cleared here,
    // or it keeps pointing at old views.
    target.myBlock = null;
  }
}
