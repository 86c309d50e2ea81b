/*
 * Wires a SetupActivity's views: bind looks up seventeen views by id, casts each to its field's
 * type and stores it on the target, and gives nine of them a click listener that passes the view
 * to the target's onClick. unbind sets all seventeen fields back to null.
 */
package king.expand.ljwx.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import king.expand.ljwx.R;

public class SetupActivity$$ViewBinder<T extends SetupActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * One local view is reused: each find is followed by its cast and, for clickable ids, by a
   * listener attached to that same view before the next find replaces it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the source lacks the id; the text names the field, and the method
    // when one is bound, for that error.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = (Button) finder.castView(view, R.id.back, "field 'back'");
    // Debouncing drops a repeat click that lands before the listener re-enables itself on the main
    // thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // A LinearLayout row, so the whole row is the click target.
    view = finder.findRequiredView(source, R.id.set_changepass, "field 'setChangepass' and method 'onClick'");
    target.setChangepass = (LinearLayout) finder.castView(view, R.id.set_changepass, "field 'setChangepass'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.set_reply, "field 'setReply' and method 'onClick'");
    // ToggleButton flips its checked state in performClick before the listener runs, so onClick
    // receives the view with its new state.
    target.setReply = (ToggleButton) finder.castView(view, R.id.set_reply, "field 'setReply'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // linearLayout37 is only stored, with no listener.
    view = finder.findRequiredView(source, R.id.linearLayout37, "field 'linearLayout37'");
    target.linearLayout37 = (LinearLayout) finder.castView(view, R.id.linearLayout37, "field 'linearLayout37'");
    view = finder.findRequiredView(source, R.id.set_remind, "field 'setRemind' and method 'onClick'");
    target.setRemind = (ToggleButton) finder.castView(view, R.id.set_remind, "field 'setRemind'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // linearLayout38, 39, 40 and 42 are stored the same way, without listeners.
    view = finder.findRequiredView(source, R.id.linearLayout38, "field 'linearLayout38'");
    target.linearLayout38 = (LinearLayout) finder.castView(view, R.id.linearLayout38, "field 'linearLayout38'");
    view = finder.findRequiredView(source, R.id.set_voice, "field 'setVoice' and method 'onClick'");
    target.setVoice = (ToggleButton) finder.castView(view, R.id.set_voice, "field 'setVoice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linearLayout39, "field 'linearLayout39'");
    target.linearLayout39 = (LinearLayout) finder.castView(view, R.id.linearLayout39, "field 'linearLayout39'");
    view = finder.findRequiredView(source, R.id.set_GPS, "field 'setGPS' and method 'onClick'");
    target.setGPS = (ToggleButton) finder.castView(view, R.id.set_GPS, "field 'setGPS'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linearLayout40, "field 'linearLayout40'");
    target.linearLayout40 = (LinearLayout) finder.castView(view, R.id.linearLayout40, "field 'linearLayout40'");
    view = finder.findRequiredView(source, R.id.set_position, "field 'setPosition' and method 'onClick'");
    target.setPosition = (ToggleButton) finder.castView(view, R.id.set_position, "field 'setPosition'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linearLayout42, "field 'linearLayout42'");
    target.linearLayout42 = (LinearLayout) finder.castView(view, R.id.linearLayout42, "field 'linearLayout42'");
    // cache is only stored; the target writes the cache size into it.
    view = finder.findRequiredView(source, R.id.cache, "field 'cache'");
    target.cache = (TextView) finder.castView(view, R.id.cache, "field 'cache'");
    // setClearing and setAbout are rows like setChangepass, routed to the same onClick.
    view = finder.findRequiredView(source, R.id.set_clearing, "field 'setClearing' and method 'onClick'");
    target.setClearing = (LinearLayout) finder.castView(view, R.id.set_clearing, "field 'setClearing'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.set_about, "field 'setAbout' and method 'onClick'");
    target.setAbout = (LinearLayout) finder.castView(view, R.id.set_about, "field 'setAbout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // title and titleBar get no listener.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = (RelativeLayout) finder.castView(view, R.id.title_bar, "field 'titleBar'");
  }

  /**
   * Listeners stay attached to the views; only the target's seventeen references are cleared, so
   * the target must not use them after this.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.setChangepass = null;
    target.setReply = null;
    target.linearLayout37 = null;
    target.setRemind = null;
    target.linearLayout38 = null;
    target.setVoice = null;
    target.linearLayout39 = null;
    target.setGPS = null;
    target.linearLayout40 = null;
    target.setPosition = null;
    target.linearLayout42 = null;
    target.cache = null;
    target.setClearing = null;
    target.setAbout = null;
    target.title = null;
    target.titleBar = null;
  }
}
