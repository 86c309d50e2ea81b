package king.expand.ljwx.fragment;

import android.view.View;

import king.expand.ljwx.R;

/**
 * MessageFragment页面的绑定器
 */
public class MessageFragment$$ViewBinder<T extends king.expand.ljwx.fragment.MessageFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search, "field 'search' and method 'onClick'");
    target.search = finder.castView(view, R.id.search, "field 'search'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.publish, "field 'publish' and method 'onClick'");
    target.publish = finder.castView(view, R.id.publish, "field 'publish'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_rel, "field 'titleRel'");
    target.titleRel = finder.castView(view, R.id.title_rel, "field 'titleRel'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.first, "field 'first'");
    target.first = finder.castView(view, R.id.first, "field 'first'");
    view = finder.findRequiredView(source, R.id.comment, "field 'comment' and method 'onClick'");
    target.comment = finder.castView(view, R.id.comment, "field 'comment'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mention_img, "field 'mentionImg'");
    target.mentionImg = finder.castView(view, R.id.mention_img, "field 'mentionImg'");
    view = finder.findRequiredView(source, R.id.second, "field 'second'");
    target.second = finder.castView(view, R.id.second, "field 'second'");
    view = finder.findRequiredView(source, R.id.mention, "field 'mention' and method 'onClick'");
    target.mention = finder.castView(view, R.id.mention, "field 'mention'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.system_img, "field 'systemImg'");
    target.systemImg = finder.castView(view, R.id.system_img, "field 'systemImg'");
    view = finder.findRequiredView(source, R.id.third, "field 'third'");
    target.third = finder.castView(view, R.id.third, "field 'third'");
    view = finder.findRequiredView(source, R.id.system, "field 'system' and method 'onClick'");
    target.system = finder.castView(view, R.id.system, "field 'system'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.friend_img, "field 'friendImg'");
    target.friendImg = finder.castView(view, R.id.friend_img, "field 'friendImg'");
    view = finder.findRequiredView(source, R.id.four, "field 'four'");
    target.four = finder.castView(view, R.id.four, "field 'four'");
    view = finder.findRequiredView(source, R.id.friend, "field 'friend' and method 'onClick'");
    target.friend = finder.castView(view, R.id.friend, "field 'friend'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.circle_img, "field 'circleImg'");
    target.circleImg = finder.castView(view, R.id.circle_img, "field 'circleImg'");
    view = finder.findRequiredView(source, R.id.five, "field 'five'");
    target.five = finder.castView(view, R.id.five, "field 'five'");
    view = finder.findRequiredView(source, R.id.circle, "field 'circle' and method 'onClick'");
    target.circle = finder.castView(view, R.id.circle, "field 'circle'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rong_content, "field 'rongContent'");
    target.rongContent = finder.castView(view, R.id.rong_content, "field 'rongContent'");
    view = finder.findRequiredView(source, R.id.swiperefresh, "field 'swiperefresh'");
    target.swiperefresh = finder.castView(view, R.id.swiperefresh, "field 'swiperefresh'");
    view = finder.findRequiredView(source, R.id.login, "field 'login' and method 'onClick'");
    target.login = finder.castView(view, R.id.login, "field 'login'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.search = null;
    target.publish = null;
    target.titleRel = null;
    target.content = null;
    target.first = null;
    target.comment = null;
    target.mentionImg = null;
    target.second = null;
    target.mention = null;
    target.systemImg = null;
    target.third = null;
    target.system = null;
    target.friendImg = null;
    target.four = null;
    target.friend = null;
    target.circleImg = null;
    target.five = null;
    target.circle = null;
    target.rongContent = null;
    target.swiperefresh = null;
    target.login = null;
  }
}
