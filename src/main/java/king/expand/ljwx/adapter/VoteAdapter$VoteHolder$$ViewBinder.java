/*
 * Fills a vote row's six view fields from its layout and clears them on unbind. bind finds each id
 * in the source view, casts the view to the field's type and assigns it: the photo image, the ID
 * and nickname texts, the vote button, the piao text and the wrapping view. unbind nulls the same
 * six fields. VoteHolder's constructor triggers bind through ButterKnife.bind, so vote_item must
 * contain all six ids or holder creation fails.
 */
package king.expand.ljwx.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import king.expand.ljwx.R;

public class VoteAdapter$VoteHolder$$ViewBinder<T extends VoteAdapter.VoteHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.photo, "field 'photo'");
        target.photo = finder.castView(view, R.id.photo, "field 'photo'");
        view = finder.findRequiredView(source, R.id.ID, "field 'ID'");
        target.ID = finder.castView(view, R.id.ID, "field 'ID'");
        view = finder.findRequiredView(source, R.id.vote_btn, "field 'voteBtn'");
        target.voteBtn = finder.castView(view, R.id.vote_btn, "field 'voteBtn'");
        view = finder.findRequiredView(source, R.id.nickname, "field 'nickname'");
        target.nickname = finder.castView(view, R.id.nickname, "field 'nickname'");
        view = finder.findRequiredView(source, R.id.piao, "field 'piao'");
        target.piao = finder.castView(view, R.id.piao, "field 'piao'");
        // The id and field called linearLayout hold a RelativeLayout, and the assignment casts to
        // the field's declared type, so the layout's view at this id must be a RelativeLayout.
        view = finder.findRequiredView(source, R.id.linearLayout, "field 'linearLayout'");
        target.linearLayout = finder.castView(view, R.id.linearLayout, "field 'linearLayout'");
    }

    @Override
    public void unbind(T target) {
        target.photo = null;
        target.ID = null;
        target.voteBtn = null;
        target.nickname = null;
        target.piao = null;
        target.linearLayout = null;
    }
}
