/*
 * Connects AlbumActivity to its layout: bind looks up four views by ID in source and casts them
 * into the target's back, xreclerview, titles and upload fields. It also gives back and text_btn
 * click listeners that forward to the target's onClick, and unbind sets the same four fields back
 * to null.
 */
package king.expand.ljwx.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import king.expand.ljwx.R;

public class AlbumActivity$$ViewBinder<T extends AlbumActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup: the description text is what gets reported if the ID is absent from
    // source.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // The debouncing listener passes the click on to onClick; both clickable views share that one
    // method, which switches on the view ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.xreclerview, "field 'xreclerview'");
    target.xreclerview = finder.castView(view, R.id.xreclerview, "field 'xreclerview'");
    view = finder.findRequiredView(source, R.id.title, "field 'titles'");
    target.titles = finder.castView(view, R.id.title, "field 'titles'");
    view = finder.findRequiredView(source, R.id.text_btn, "field 'upload' and method 'onClick'");
    target.upload = finder.castView(view, R.id.text_btn, "field 'upload'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.back = null;
    target.xreclerview = null;
    target.titles = null;
    target.upload = null;
  }
}
