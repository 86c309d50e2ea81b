package king.expand.ljwx.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import king.expand.ljwx.R;

public class MessageAdapter$IndexHolder$$ViewBinder<T extends MessageAdapter.IndexHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.first, "field 'first'");
    target.first = finder.castView(view, R.id.first, "field 'first'");
    view = finder.findRequiredView(source, R.id.comment, "field 'comment'");
    target.comment = finder.castView(view, R.id.comment, "field 'comment'");
    view = finder.findRequiredView(source, R.id.mention_img, "field 'mentionImg'");
    target.mentionImg = finder.castView(view, R.id.mention_img, "field 'mentionImg'");
    view = finder.findRequiredView(source, R.id.second, "field 'second'");
    target.second = finder.castView(view, R.id.second, "field 'second'");
    view = finder.findRequiredView(source, R.id.mention, "field 'mention'");
    target.mention = finder.castView(view, R.id.mention, "field 'mention'");
    view = finder.findRequiredView(source, R.id.system_img, "field 'systemImg'");
    target.systemImg = finder.castView(view, R.id.system_img, "field 'systemImg'");
    view = finder.findRequiredView(source, R.id.third, "field 'third'");
    target.third = finder.castView(view, R.id.third, "field 'third'");
    view = finder.findRequiredView(source, R.id.system, "field 'system'");
    target.system = finder.castView(view, R.id.system, "field 'system'");
    view = finder.findRequiredView(source, R.id.friend_img, "field 'friendImg'");
    target.friendImg = finder.castView(view, R.id.friend_img, "field 'friendImg'");
    view = finder.findRequiredView(source, R.id.four, "field 'four'");
    target.four = finder.castView(view, R.id.four, "field 'four'");
    view = finder.findRequiredView(source, R.id.friend, "field 'friend'");
    target.friend = finder.castView(view, R.id.friend, "field 'friend'");
    view = finder.findRequiredView(source, R.id.circle, "field 'circle'");
    target.circle = finder.castView(view, R.id.circle, "field 'circle'");
    view = finder.findRequiredView(source, R.id.five, "field 'five'");
    target.five = finder.castView(view, R.id.five, "field 'five'");
  }

  @Override
  public void unbind(T target) {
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
    target.circle = null;
    target.five = null;
  }
}
