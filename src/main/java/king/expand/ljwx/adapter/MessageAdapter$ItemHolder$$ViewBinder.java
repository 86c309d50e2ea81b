package king.expand.ljwx.adapter;

import android.view.View;

import butterknife.ButterKnife;

import king.expand.ljwx.R;

public class MessageAdapter$ItemHolder$$ViewBinder<T extends MessageAdapter.ItemHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rong_content, "field 'rongContent'");
    target.rongContent = finder.castView(view, R.id.rong_content, "field 'rongContent'");
    view = finder.findRequiredView(source, R.id.list_itease_layout, "field 'listIteaseLayout'");
    target.listIteaseLayout = finder.castView(view, R.id.list_itease_layout, "field 'listIteaseLayout'");
  }

  @Override
  public void unbind(T target) {
    target.rongContent = null;
    target.listIteaseLayout = null;
  }
}
