/*
 * Binds the six view fields of CommitAdapter.FriendHolder to views looked up by id in source,
 * failing with the field name when one is missing. unbind nulls the same fields.
 */
package king.expand.ljwx.adapter;

import android.view.View;

import butterknife.ButterKnife;

import king.expand.ljwx.R;

public class CommitAdapter$FriendHolder$$ViewBinder<T extends king.expand.ljwx.adapter.CommitAdapter.FriendHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.img, "field 'img'");
        target.img = finder.castView(view, R.id.img, "field 'img'");
        view = finder.findRequiredView(source, R.id.up, "field 'up'");
        target.up = finder.castView(view, R.id.up, "field 'up'");
        view = finder.findRequiredView(source, R.id.zan_back, "field 'zanBack'");
        target.zanBack = finder.castView(view, R.id.zan_back, "field 'zanBack'");
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack'");
        target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'");
        view = finder.findRequiredView(source, R.id.item_view, "field 'itemView'");
        // Because T extends FriendHolder, this assigns the itemView field declared in
        // FriendHolder, which hides the inherited ViewHolder.itemView. The inherited field is left
        // untouched.
        target.itemView = finder.castView(view, R.id.item_view, "field 'itemView'");
    }

    @Override
    public void unbind(T target) {
        target.img = null;
        target.up = null;
        target.zanBack = null;
        target.title = null;
        target.imgBack = null;
        target.itemView = null;
    }
}
