/*
 * Attaches the add-friend screen's avatar, name, message box, group spinner, confirm button, title
 * and back button to AddFriends. The confirm and back clicks both go to its onClick, which
 * switches on the view id. findRequiredView throws with the given description if an id is missing
 * from the layout. unbind nulls all seven fields so the activity no longer holds the views.
 */
package king.expand.ljwx.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import king.expand.ljwx.R;
import king.expand.ljwx.view.CircleImageView;

public class AddFriends$$ViewBinder<T extends AddFriends> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs when AddFriends calls ButterKnife.bind after setContentView. Each field is assigned
   * before its listener is set, so onClick can read any bound view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.head, "field 'head'");
    target.head = finder.castView(view, R.id.head, "field 'head'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.message, "field 'message'");
    target.message = finder.castView(view, R.id.message, "field 'message'");
    view = finder.findRequiredView(source, R.id.spinner, "field 'spinner'");
    target.spinner = finder.castView(view, R.id.spinner, "field 'spinner'");
    // Debouncing drops rapid repeat taps, so a quick double tap on confirm does not send two
    // requests through the same listener.
    view = finder.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'onClick'");
    target.confirm = finder.castView(view, R.id.confirm, "field 'confirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.head = null;
    target.name = null;
    target.message = null;
    target.spinner = null;
    target.confirm = null;
    target.title = null;
    target.back = null;
  }
}
