/*
 * Binds each view field of CommentIndexHolder to the view with the matching id in source. unbind
 * clears the same eight fields.
 */
package king.expand.ljwx.adapter;

import android.view.View;

import butterknife.ButterKnife;

import king.expand.ljwx.R;

public class CommentIndexHolder$$ViewBinder<T extends king.expand.ljwx.adapter.CommentIndexHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the field, given by the description string,
        // when the id is absent. castView then casts the found view to the field's declared type.
        // The same pair repeats for each field below.
        view = finder.findRequiredView(source, R.id.friend_pic, "field 'friendPic'");
        target.friendPic = finder.castView(view, R.id.friend_pic, "field 'friendPic'");
        view = finder.findRequiredView(source, R.id.friend_name, "field 'friendName'");
        target.friendName = finder.castView(view, R.id.friend_name, "field 'friendName'");
        view = finder.findRequiredView(source, R.id.friend_time, "field 'friendTime'");
        target.friendTime = finder.castView(view, R.id.friend_time, "field 'friendTime'");
        view = finder.findRequiredView(source, R.id.friend_message, "field 'friendMessage'");
        target.friendMessage = finder.castView(view, R.id.friend_message, "field 'friendMessage'");
        view = finder.findRequiredView(source, R.id.photolist, "field 'photolist'");
        target.photolist = finder.castView(view, R.id.photolist, "field 'photolist'");
        view = finder.findRequiredView(source, R.id.zan, "field 'zan'");
        target.zan = finder.castView(view, R.id.zan, "field 'zan'");
        view = finder.findRequiredView(source, R.id.nozan, "field 'nozan'");
        target.nozan = finder.castView(view, R.id.nozan, "field 'nozan'");
        view = finder.findRequiredView(source, R.id.upList, "field 'upList'");
        target.upList = finder.castView(view, R.id.upList, "field 'upList'");
    }

    @Override
    public void unbind(T target) {
        // Nulls every field that bind assigned, so the holder keeps no view references afterwards.
        target.friendPic = null;
        target.friendName = null;
        target.friendTime = null;
        target.friendMessage = null;
        target.photolist = null;
        target.zan = null;
        target.nozan = null;
        target.upList = null;
    }
}
