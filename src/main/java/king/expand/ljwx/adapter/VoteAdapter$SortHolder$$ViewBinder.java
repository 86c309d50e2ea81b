/*
 * Wires a ranking row's view fields to its inflated layout and clears them again. bind looks up
 * each of five ids in the source view, casts each view to the field's declared type and stores it
 * on the holder. unbind sets the same five fields back to null. SortHolder's constructor reaches
 * this through ButterKnife.bind.
 */
package king.expand.ljwx.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import king.expand.ljwx.R;

public class VoteAdapter$SortHolder$$ViewBinder<T extends VoteAdapter.SortHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the field when the id is absent, so
        // paihang_item must contain every id looked up here.
        view = finder.findRequiredView(source, R.id.mingci, "field 'mingci'");
        target.mingci = finder.castView(view, R.id.mingci, "field 'mingci'");
        view = finder.findRequiredView(source, R.id.mm, "field 'mm'");
        target.mm = finder.castView(view, R.id.mm, "field 'mm'");
        view = finder.findRequiredView(source, R.id.name, "field 'name'");
        target.name = finder.castView(view, R.id.name, "field 'name'");
        view = finder.findRequiredView(source, R.id.photosum, "field 'photosum'");
        target.photosum = finder.castView(view, R.id.photosum, "field 'photosum'");
        view = finder.findRequiredView(source, R.id.renqi, "field 'renqi'");
        target.renqi = finder.castView(view, R.id.renqi, "field 'renqi'");
    }

    /**
     * Dropping the references stops the holder from keeping the row's views reachable.
     */
    @Override
    public void unbind(T target) {
        target.mingci = null;
        target.mm = null;
        target.name = null;
        target.photosum = null;
        target.renqi = null;
    }
}
