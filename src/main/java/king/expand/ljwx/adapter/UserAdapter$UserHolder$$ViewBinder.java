/*
 * Fills the six view fields of a UserAdapter.UserHolder from a row view, and clears them again.
 * bind looks up each id in source, casts the view it finds to the field's type and stores it.
 * unbind sets the same six fields to null so the holder drops its view references.
 */
package king.expand.ljwx.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import king.expand.ljwx.R;
import king.expand.ljwx.view.CircleImageView;

/**
 * T is bounded to UserHolder, so every field assigned here exists on any target.
 */
public class UserAdapter$UserHolder$$ViewBinder<T extends UserAdapter.UserHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is missing from source, and the quoted field name is
        // what that error reports.
        view = finder.findRequiredView(source, R.id.user_pic, "field 'userPic'");
        target.userPic = finder.castView(view, R.id.user_pic, "field 'userPic'");
        view = finder.findRequiredView(source, R.id.user_name, "field 'userName'");
        target.userName = finder.castView(view, R.id.user_name, "field 'userName'");
        view = finder.findRequiredView(source, R.id.user_sex, "field 'userSex'");
        target.userSex = finder.castView(view, R.id.user_sex, "field 'userSex'");
        view = finder.findRequiredView(source, R.id.user_mssage, "field 'userMssage'");
        target.userMssage = finder.castView(view, R.id.user_mssage, "field 'userMssage'");
        view = finder.findRequiredView(source, R.id.location, "field 'location'");
        target.location = finder.castView(view, R.id.location, "field 'location'");
        view = finder.findRequiredView(source, R.id.user_time, "field 'userTime'");
        target.userTime = finder.castView(view, R.id.user_time, "field 'userTime'");
    }

    @Override
    public void unbind(T target) {
        target.userPic = null;
        target.userName = null;
        target.userSex = null;
        target.userMssage = null;
        target.location = null;
        target.userTime = null;
    }
}
