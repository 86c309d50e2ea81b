/*
 * Connects a Holder's twelve view fields to the views of its item layout. bind looks up each id in
 * source through the finder, then castView converts the found view to the field's declared type.
 * If a view is missing, the finder raises an error that carries the given field description.
 * unbind clears every field so the holder no longer references the views.
 */
package king.expand.ljwx.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;

import king.expand.ljwx.R;
import king.expand.ljwx.utils.CirclePageIndicator;
import king.expand.ljwx.view.WrapContentHeightViewPager;

public class Holder$$ViewBinder<T extends Holder> implements ButterKnife.ViewBinder<T> {
  /**
   * Lookups run in field order, and the local view variable is reused for each id. The first
   * missing id ends binding and leaves the remaining fields unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.convenient, "field 'convenientBanner'");
    target.convenientBanner = finder.castView(view, R.id.convenient, "field 'convenientBanner'");
    view = finder.findRequiredView(source, R.id.ad_rel, "field 'adRel'");
    target.adRel = finder.castView(view, R.id.ad_rel, "field 'adRel'");
    view = finder.findRequiredView(source, R.id.viewpage, "field 'viewpage'");
    target.viewpage = finder.castView(view, R.id.viewpage, "field 'viewpage'");
    view = finder.findRequiredView(source, R.id.btnindicator, "field 'btnindicator'");
    target.btnindicator = finder.castView(view, R.id.btnindicator, "field 'btnindicator'");
    view = finder.findRequiredView(source, R.id.btn_rel, "field 'btnRel'");
    target.btnRel = finder.castView(view, R.id.btn_rel, "field 'btnRel'");
    view = finder.findRequiredView(source, R.id.sign_rel, "field 'signRel'");
    target.signRel = finder.castView(view, R.id.sign_rel, "field 'signRel'");
    view = finder.findRequiredView(source, R.id.invite_rel, "field 'inviteRel'");
    target.inviteRel = finder.castView(view, R.id.invite_rel, "field 'inviteRel'");
    view = finder.findRequiredView(source, R.id.shop_rel, "field 'shopRel'");
    target.shopRel = finder.castView(view, R.id.shop_rel, "field 'shopRel'");
    view = finder.findRequiredView(source, R.id.linear1, "field 'linear1'");
    target.linear1 = finder.castView(view, R.id.linear1, "field 'linear1'");
    view = finder.findRequiredView(source, R.id.vote_name, "field 'voteName'");
    target.voteName = finder.castView(view, R.id.vote_name, "field 'voteName'");
    view = finder.findRequiredView(source, R.id.vote_img, "field 'voteImg'");
    target.voteImg = finder.castView(view, R.id.vote_img, "field 'voteImg'");
    view = finder.findRequiredView(source, R.id.vote_layout, "field 'voteLayout'");
    target.voteLayout = finder.castView(view, R.id.vote_layout, "field 'voteLayout'");
  }

  /**
   * Sets back to null the same twelve fields that bind assigned, so the holder keeps no reference
   * to the layout's views.
   */
  @Override public void unbind(T target) {
    target.convenientBanner = null;
    target.adRel = null;
    target.viewpage = null;
    target.btnindicator = null;
    target.btnRel = null;
    target.signRel = null;
    target.inviteRel = null;
    target.shopRel = null;
    target.linear1 = null;
    target.voteName = null;
    target.voteImg = null;
    target.voteLayout = null;
  }
}
