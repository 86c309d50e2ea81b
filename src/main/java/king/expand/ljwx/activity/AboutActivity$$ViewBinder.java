/*
 * Connects the about screen's views to the matching fields of AboutActivity and sends clicks on
 * three of them to its onClick. bind looks up each view by id in source and stores it, cast to the
 * field's type, on the target; findRequiredView throws with the given description if an id is
 * missing from the layout. unbind sets every field back to null so the activity stops holding the
 * views. AboutActivity calls bind right after setContentView, so the lookups run against the
 * inflated layout.
 */
package king.expand.ljwx.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import king.expand.ljwx.R;

public class AboutActivity$$ViewBinder<T extends AboutActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The single local view is reused for each lookup, so each listener is attached to the view
   * found just before it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // DebouncingOnClickListener ignores rapid repeat taps, so a quick double tap on back reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_rel, "field 'titleRel'");
    target.titleRel = finder.castView(view, R.id.title_rel, "field 'titleRel'");
    view = finder.findRequiredView(source, R.id.about_context, "field 'aboutContext'");
    target.aboutContext = finder.castView(view, R.id.about_context, "field 'aboutContext'");
    view = finder.findRequiredView(source, R.id.about_email, "field 'aboutEmail'");
    target.aboutEmail = finder.castView(view, R.id.about_email, "field 'aboutEmail'");
    // aboutHttp and aboutUpdate share the same onClick as back; the handler tells them apart by
    // view id.
    view = finder.findRequiredView(source, R.id.about_http, "field 'aboutHttp' and method 'onClick'");
    target.aboutHttp = finder.castView(view, R.id.about_http, "field 'aboutHttp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.about_update, "field 'aboutUpdate' and method 'onClick'");
    target.aboutUpdate = finder.castView(view, R.id.about_update, "field 'aboutUpdate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.about_version, "field 'aboutVersion'");
    target.aboutVersion = finder.castView(view, R.id.about_version, "field 'aboutVersion'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
  }

  /**
   * All eight bound fields are cleared, including the three that carry click listeners.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.titleRel = null;
    target.aboutContext = null;
    target.aboutEmail = null;
    target.aboutHttp = null;
    target.aboutUpdate = null;
    target.aboutVersion = null;
    target.title = null;
  }
}
