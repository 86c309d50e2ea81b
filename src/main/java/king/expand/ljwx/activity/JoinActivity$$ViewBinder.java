/*
 * Connects JoinActivity's annotated fields to the views of its inflated layout and sends the back,
 * upload and commit buttons to its single onClick handler. bind looks up each id through the
 * finder, casts the found view to the field's declared type and stores it on the target. unbind
 * later nulls the same fields, so the activity must not use them after that.
 */
package king.expand.ljwx.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import king.expand.ljwx.R;

public class JoinActivity$$ViewBinder<T extends JoinActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup uses findRequiredView, so a layout lacking any of these ids makes binding fail
     * with an error naming the field from the quoted description. One local view variable is
     * reused for every lookup, and each listener is attached right after its own lookup, before
     * view is overwritten.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
        target.back = finder.castView(view, R.id.back, "field 'back'");
        // Butter Knife's debouncing listener drops a click that arrives right after another, so a
        // double tap does not call onClick twice. All three buttons forward to the same handler,
        // which tells them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.textView10, "field 'textView10'");
        target.textView10 = finder.castView(view, R.id.textView10, "field 'textView10'");
        view = finder.findRequiredView(source, R.id.edit_name, "field 'editName'");
        target.editName = finder.castView(view, R.id.edit_name, "field 'editName'");
        view = finder.findRequiredView(source, R.id.edit_age, "field 'editAge'");
        target.editAge = finder.castView(view, R.id.edit_age, "field 'editAge'");
        view = finder.findRequiredView(source, R.id.edit_height, "field 'editHeight'");
        target.editHeight = finder.castView(view, R.id.edit_height, "field 'editHeight'");
        view = finder.findRequiredView(source, R.id.edit_weight, "field 'editWeight'");
        target.editWeight = finder.castView(view, R.id.edit_weight, "field 'editWeight'");
        view = finder.findRequiredView(source, R.id.edit_weixin, "field 'editWeixin'");
        target.editWeixin = finder.castView(view, R.id.edit_weixin, "field 'editWeixin'");
        view = finder.findRequiredView(source, R.id.edit_mobile, "field 'editMobile'");
        target.editMobile = finder.castView(view, R.id.edit_mobile, "field 'editMobile'");
        view = finder.findRequiredView(source, R.id.edit_job, "field 'editJob'");
        target.editJob = finder.castView(view, R.id.edit_job, "field 'editJob'");
        view = finder.findRequiredView(source, R.id.edit_jianjie, "field 'editJianjie'");
        target.editJianjie = finder.castView(view, R.id.edit_jianjie, "field 'editJianjie'");
        view = finder.findRequiredView(source, R.id.upload, "field 'upload' and method 'onClick'");
        target.upload = finder.castView(view, R.id.upload, "field 'upload'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.gridview, "field 'gridview'");
        target.gridview = finder.castView(view, R.id.gridview, "field 'gridview'");
        view = finder.findRequiredView(source, R.id.commit, "field 'commit' and method 'onClick'");
        target.commit = finder.castView(view, R.id.commit, "field 'commit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
        target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    }

    /**
     * Only the fields are cleared here; the listeners attached in bind stay on the views.
     */
    @Override
    public void unbind(T target) {
        target.back = null;
        target.textView10 = null;
        target.editName = null;
        target.editAge = null;
        target.editHeight = null;
        target.editWeight = null;
        target.editWeixin = null;
        target.editMobile = null;
        target.editJob = null;
        target.editJianjie = null;
        target.upload = null;
        target.gridview = null;
        target.commit = null;
        target.title = null;
        target.titleBar = null;
    }
}
