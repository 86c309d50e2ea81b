/*
 * Wires the views of the reply screen's layout into the fields of a ReplyActivity and hooks four
 * of them to its click handler. bind looks up each id in the given source, casts the view to the
 * field's declared type and stores it. For back, delete, text_btn and voice_display_voice_play it
 * also installs a listener that forwards to target.onClick. unbind clears the same fifteen fields,
 * so it belongs after bind on the same target.
 */
package king.expand.ljwx.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import king.expand.ljwx.R;

/**
 * The type parameter lets one binder serve ReplyActivity or any subclass of it, because it writes
 * the activity's package-visible fields directly.
 */
public class ReplyActivity$$ViewBinder<T extends king.expand.ljwx.activity.ReplyActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every view is looked up as required, so a layout lacking one of these ids makes the finder
   * fail with the quoted description rather than leave a null field behind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The single local view is reused for every lookup, so each listener has to be attached right
    // after its own lookup, before the next lookup overwrites the variable.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // The debouncing listener drops clicks that arrive in quick succession; all four clickable
    // views share target.onClick, which tells them apart by view id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // Views without a listener are only looked up, cast and stored.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.ed_content, "field 'edContent'");
    target.edContent = finder.castView(view, R.id.ed_content, "field 'edContent'");
    view = finder.findRequiredView(source, R.id.gridview, "field 'gridview'");
    target.gridview = finder.castView(view, R.id.gridview, "field 'gridview'");
    view = finder.findRequiredView(source, R.id.delete, "field 'delete' and method 'onClick'");
    target.delete = finder.castView(view, R.id.delete, "field 'delete'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.voice_rel, "field 'voiceRel'");
    target.voiceRel = finder.castView(view, R.id.voice_rel, "field 'voiceRel'");
    view = finder.findRequiredView(source, R.id.setup, "field 'setup'");
    target.setup = finder.castView(view, R.id.setup, "field 'setup'");
    view = finder.findRequiredView(source, R.id.location, "field 'location'");
    target.location = finder.castView(view, R.id.location, "field 'location'");
    view = finder.findRequiredView(source, R.id.scroll, "field 'scroll'");
    target.scroll = finder.castView(view, R.id.scroll, "field 'scroll'");
    view = finder.findRequiredView(source, R.id.text_btn, "field 'textBtn' and method 'onClick'");
    target.textBtn = finder.castView(view, R.id.text_btn, "field 'textBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.voice, "field 'voice'");
    target.voice = finder.castView(view, R.id.voice, "field 'voice'");
    view = finder.findRequiredView(source, R.id.voice_display_voice_play, "field 'voiceDisplayVoicePlay' and method 'onClick'");
    target.voiceDisplayVoicePlay = finder.castView(view, R.id.voice_display_voice_play, "field 'voiceDisplayVoicePlay'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.voice_display_voice_progressbar, "field 'voiceDisplayVoiceProgressbar'");
    target.voiceDisplayVoiceProgressbar = finder.castView(view, R.id.voice_display_voice_progressbar, "field 'voiceDisplayVoiceProgressbar'");
    view = finder.findRequiredView(source, R.id.voice_display_voice_time, "field 'voiceDisplayVoiceTime'");
    target.voiceDisplayVoiceTime = finder.castView(view, R.id.voice_display_voice_time, "field 'voiceDisplayVoiceTime'");
    view = finder.findRequiredView(source, R.id.voice_display_voice_layout, "field 'voiceDisplayVoiceLayout'");
    target.voiceDisplayVoiceLayout = finder.castView(view, R.id.voice_display_voice_layout, "field 'voiceDisplayVoiceLayout'");
  }

  /**
   * Only the references held by the activity are dropped; the click listeners set in bind stay
   * attached to the views.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.title = null;
    target.edContent = null;
    target.gridview = null;
    target.delete = null;
    target.voiceRel = null;
    target.setup = null;
    target.location = null;
    target.scroll = null;
    target.textBtn = null;
    target.voice = null;
    target.voiceDisplayVoicePlay = null;
    target.voiceDisplayVoiceProgressbar = null;
    target.voiceDisplayVoiceTime = null;
    target.voiceDisplayVoiceLayout = null;
  }
}
