/*
 * Binds the six view fields of an UploadPicture target by resource id. It wires the back,
 * album-chooser and submit views to the target's single onClick handler, and unbind clears the
 * same fields.
 */
package king.expand.ljwx.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import king.expand.ljwx.R;

public class UploadPicture$$ViewBinder<T extends UploadPicture> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, which fails with the quoted description if the id is
   * missing from source. The result is then cast to the declared field type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // The debouncing listener suppresses a rapid repeat tap, so one press reaches onClick once;
    // all three clickable views route to the same method, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cma_choose, "field 'cmaChoose' and method 'onClick'");
    target.cmaChoose = finder.castView(view, R.id.cma_choose, "field 'cmaChoose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pic_titles, "field 'picTitles'");
    target.picTitles = finder.castView(view, R.id.pic_titles, "field 'picTitles'");
    view = finder.findRequiredView(source, R.id.gridview, "field 'gridview'");
    target.gridview = finder.castView(view, R.id.gridview, "field 'gridview'");
    // The layout id is title, but the field it fills is divtitle, so a search by field name will
    // not match the id.
    view = finder.findRequiredView(source, R.id.title, "field 'divtitle'");
    target.divtitle = finder.castView(view, R.id.title, "field 'divtitle'");
    view = finder.findRequiredView(source, R.id.text_btn, "field 'textBtn' and method 'onClick'");
    target.textBtn = finder.castView(view, R.id.text_btn, "field 'textBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls exactly the fields bind filled so the target stops holding views; the click listeners
   * set on those views are left in place.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.cmaChoose = null;
    target.picTitles = null;
    target.gridview = null;
    target.divtitle = null;
    target.textBtn = null;
  }
}
