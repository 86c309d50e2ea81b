/*
 * Looks up each view of TopicActivity's layout by id, casts it to the field's type and stores it
 * on the activity. It hooks the back, search-button and cover views to the activity's single
 * onClick handler. bind must run before the activity touches any of these fields, and unbind sets
 * all eight back to null.
 */
package king.expand.ljwx.activity.commit;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import king.expand.ljwx.R;

public class TopicActivity$$ViewBinder<T extends king.expand.ljwx.activity.commit.TopicActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup here is required: if the layout lacks the id, the finder throws with the quoted
    // description instead of leaving the field null.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // All three clickable views forward to the same onClick, which tells them apart by view id;
    // the debouncing listener drops clicks that follow too closely after one just handled.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.seacher_input, "field 'seacherInput'");
    target.seacherInput = finder.castView(view, R.id.seacher_input, "field 'seacherInput'");
    view = finder.findRequiredView(source, R.id.seacher_seach, "field 'seacherSeach' and method 'onClick'");
    target.seacherSeach = finder.castView(view, R.id.seacher_seach, "field 'seacherSeach'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.cover_rel, "field 'coverRel'");
    target.coverRel = finder.castView(view, R.id.cover_rel, "field 'coverRel'");
    view = finder.findRequiredView(source, R.id.xreclerview, "field 'xreclerview'");
    target.xreclerview = finder.castView(view, R.id.xreclerview, "field 'xreclerview'");
    view = finder.findRequiredView(source, R.id.cover_topic, "field 'coverTopic'");
    target.coverTopic = finder.castView(view, R.id.cover_topic, "field 'coverTopic'");
    view = finder.findRequiredView(source, R.id.cover, "field 'cover' and method 'onClick'");
    target.cover = finder.castView(view, R.id.cover, "field 'cover'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Once this runs, the activity must not read any of these view fields again, since each is
    // null.
    target.title = null;
    target.back = null;
    target.seacherInput = null;
    target.seacherSeach = null;
    target.coverRel = null;
    target.xreclerview = null;
    target.coverTopic = null;
    target.cover = null;
  }
}
