/*
 * Wires the three views of a phone row into a PhoneAdapter.PhoneHodler and releases them again:
 * bind looks up each view by id in the row and casts it to the field's type, and unbind nulls the
 * same three fields.
 */
package king.expand.ljwx.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import king.expand.ljwx.R;

public class PhoneAdapter$PhoneHodler$$ViewBinder<T extends PhoneAdapter.PhoneHodler> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent from the row,
    // so the row layout must contain all three ids.
    view = finder.findRequiredView(source, R.id.phone_name, "field 'phoneName'");
    target.phoneName = finder.castView(view, R.id.phone_name, "field 'phoneName'");
    view = finder.findRequiredView(source, R.id.phone_num, "field 'phoneNum'");
    target.phoneNum = finder.castView(view, R.id.phone_num, "field 'phoneNum'");
    view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
    target.phone = finder.castView(view, R.id.phone, "field 'phone'");
  }

  @Override public void unbind(T target) {
    target.phoneName = null;
    target.phoneNum = null;
    target.phone = null;
  }
}
