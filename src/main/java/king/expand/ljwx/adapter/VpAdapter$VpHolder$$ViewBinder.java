/*
 * Binds VpHolder's three views from the vpitem layout. bind finds the star image, the text view
 * and the attention button by id, casts each to its field type and stores it; unbind sets all
 * three fields to null. It runs when the VpHolder constructor calls ButterKnife.bind.
 */
package king.expand.ljwx.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import king.expand.ljwx.R;

public class VpAdapter$VpHolder$$ViewBinder<T extends VpAdapter.VpHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Every lookup is required, so a layout missing one of these ids fails when the holder is
        // created rather than when it is bound.
        view = finder.findRequiredView(source, R.id.star, "field 'star'");
        target.star = finder.castView(view, R.id.star, "field 'star'");
        view = finder.findRequiredView(source, R.id.text, "field 'text'");
        target.text = finder.castView(view, R.id.text, "field 'text'");
        view = finder.findRequiredView(source, R.id.attention, "field 'attention'");
        target.attention = finder.castView(view, R.id.attention, "field 'attention'");
    }

    @Override
    public void unbind(T target) {
        target.star = null;
        target.text = null;
        target.attention = null;
    }
}
