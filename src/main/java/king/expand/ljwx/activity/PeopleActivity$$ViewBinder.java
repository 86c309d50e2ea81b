/*
 * Binds PeopleActivity's views: bind looks up each required view by id in source, casts it and
 * stores it in the matching field of the target, and attaches a click handler to back; unbind
 * clears the same three fields.
 */
package king.expand.ljwx.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import king.expand.ljwx.R;

public class PeopleActivity$$ViewBinder<T extends PeopleActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        // The back view is both stored in a field and given a listener, which is why its
        // description names the field and the method.
        view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
        target.back = finder.castView(view, R.id.back, "field 'back'");
        // The debouncing listener ignores repeated clicks that come in quick succession, then
        // calls target.onClick, which closes the screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        view = finder.findRequiredView(source, R.id.xreclerview, "field 'xreclerview'");
        target.xreclerview = finder.castView(view, R.id.xreclerview, "field 'xreclerview'");
    }

    @Override
    public void unbind(T target) {
        // After unbind the target fields are null, which is what the activity's error handler
        // checks for.
        target.title = null;
        target.back = null;
        target.xreclerview = null;
    }
}
