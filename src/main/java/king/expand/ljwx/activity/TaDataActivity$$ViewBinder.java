/*
 * Binds the view fields of TaDataActivity to the views in its content layout and releases them
 * again. bind looks up each id through the Finder in the source object, casts the view to the
 * field's widget type and stores it on the target. For the back button it also attaches a click
 * listener that calls the target's onClick. unbind sets every field that bind assigns back to
 * null, so the two methods must list the same fields. bind needs the layout to be in place first,
 * because every lookup here is required.
 */
package king.expand.ljwx.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import king.expand.ljwx.R;

/**
 * The bound T may be TaDataActivity or any subclass of it, because every assignment goes through
 * fields declared on TaDataActivity and those fields have package access.
 */
public class TaDataActivity$$ViewBinder<T extends TaDataActivity> implements ButterKnife.ViewBinder<T> {

    /**
     * Fields are filled in a fixed order. findRequiredView fails on the first id it cannot find in
     * the source, so a missing id leaves the fields after it unset. The quoted description names
     * the field in that failure, and for back it also names the method.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // This one local is reused for every lookup. The listener for back is attached at the next
        // few lines, before the local is reassigned to ta_name, so that step cannot move below the
        // later lookups.
        View view;
        view = (View) finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
        // castView narrows the found view to the declared type. If the view in the layout has a
        // different class, it reports an error with the same field description rather than failing
        // silently.
        target.back = (Button) finder.castView(view, R.id.back, "field 'back'");
        // DebouncingOnClickListener suppresses rapid repeat clicks and forwards a click to
        // doClick. The back button therefore closes the activity at most once per burst of taps.
        view.setOnClickListener(new DebouncingOnClickListener() {        //匿名内部内，实现OnClickListener

            @Override
            public void doClick(View p0) {

                // target is captured as a final parameter, so the listener keeps a reference to
                // the activity for as long as the button holds the listener.
                target.onClick();     //调用onClick方法

            }
        });
        // From here on, each pair of lines handles one field: find the view by id, then cast and
        // assign it. Profile TextViews alternate with the LinearLayout rows that hold them, up to
        // linearLayout34.
        view = (View) finder.findRequiredView(source, R.id.ta_name, "field 'taName'");
        target.taName = (TextView) finder.castView(view, R.id.ta_name, "field 'taName'");
        view = (View) finder.findRequiredView(source, R.id.linearLayout23, "field 'linearLayout23'");
        target.linearLayout23 = (LinearLayout) finder.castView(view, R.id.linearLayout23, "field 'linearLayout23'");
        view = (View) finder.findRequiredView(source, R.id.ta_sex, "field 'taSex'");
        target.taSex = (TextView) finder.castView(view, R.id.ta_sex, "field 'taSex'");
        view = (View) finder.findRequiredView(source, R.id.ta_data, "field 'taData'");
        target.taData = (TextView) finder.castView(view, R.id.ta_data, "field 'taData'");
        view = (View) finder.findRequiredView(source, R.id.linearLayout25, "field 'linearLayout25'");
        target.linearLayout25 = (LinearLayout) finder.castView(view, R.id.linearLayout25, "field 'linearLayout25'");
        view = (View) finder.findRequiredView(source, R.id.ta_emotion, "field 'taEmotion'");
        target.taEmotion = (TextView) finder.castView(view, R.id.ta_emotion, "field 'taEmotion'");
        view = (View) finder.findRequiredView(source, R.id.linearLayout2, "field 'linearLayout2'");
        target.linearLayout2 = (LinearLayout) finder.castView(view, R.id.linearLayout2, "field 'linearLayout2'");
        view = (View) finder.findRequiredView(source, R.id.ta_aim, "field 'taAim'");
        target.taAim = (TextView) finder.castView(view, R.id.ta_aim, "field 'taAim'");
        view = (View) finder.findRequiredView(source, R.id.linearLayout26, "field 'linearLayout26'");
        target.linearLayout26 = (LinearLayout) finder.castView(view, R.id.linearLayout26, "field 'linearLayout26'");
        view = (View) finder.findRequiredView(source, R.id.ta_blood, "field 'taBlood'");
        target.taBlood = (TextView) finder.castView(view, R.id.ta_blood, "field 'taBlood'");
        view = (View) finder.findRequiredView(source, R.id.linearLayout27, "field 'linearLayout27'");
        target.linearLayout27 = (LinearLayout) finder.castView(view, R.id.linearLayout27, "field 'linearLayout27'");
        view = (View) finder.findRequiredView(source, R.id.ta_call, "field 'taCall'");
        target.taCall = (TextView) finder.castView(view, R.id.ta_call, "field 'taCall'");
        view = (View) finder.findRequiredView(source, R.id.linearLayout28, "field 'linearLayout28'");
        target.linearLayout28 = (LinearLayout) finder.castView(view, R.id.linearLayout28, "field 'linearLayout28'");
        view = (View) finder.findRequiredView(source, R.id.ta_tellphone, "field 'taTellphone'");
        target.taTellphone = (TextView) finder.castView(view, R.id.ta_tellphone, "field 'taTellphone'");
        view = (View) finder.findRequiredView(source, R.id.linearLayout29, "field 'linearLayout29'");
        target.linearLayout29 = (LinearLayout) finder.castView(view, R.id.linearLayout29, "field 'linearLayout29'");
        view = (View) finder.findRequiredView(source, R.id.ta_qq, "field 'taQq'");
        target.taQq = (TextView) finder.castView(view, R.id.ta_qq, "field 'taQq'");
        view = (View) finder.findRequiredView(source, R.id.linearLayout30, "field 'linearLayout30'");
        target.linearLayout30 = (LinearLayout) finder.castView(view, R.id.linearLayout30, "field 'linearLayout30'");
        view = (View) finder.findRequiredView(source, R.id.ta_msn, "field 'taMsn'");
        target.taMsn = (TextView) finder.castView(view, R.id.ta_msn, "field 'taMsn'");
        view = (View) finder.findRequiredView(source, R.id.linearLayout31, "field 'linearLayout31'");
        target.linearLayout31 = (LinearLayout) finder.castView(view, R.id.linearLayout31, "field 'linearLayout31'");
        view = (View) finder.findRequiredView(source, R.id.ta_wangwang, "field 'taWangwang'");
        target.taWangwang = (TextView) finder.castView(view, R.id.ta_wangwang, "field 'taWangwang'");
        view = (View) finder.findRequiredView(source, R.id.linearLayout32, "field 'linearLayout32'");
        target.linearLayout32 = (LinearLayout) finder.castView(view, R.id.linearLayout32, "field 'linearLayout32'");
        view = (View) finder.findRequiredView(source, R.id.ta_school, "field 'taSchool'");
        target.taSchool = (TextView) finder.castView(view, R.id.ta_school, "field 'taSchool'");
        view = (View) finder.findRequiredView(source, R.id.linearLayout33, "field 'linearLayout33'");
        target.linearLayout33 = (LinearLayout) finder.castView(view, R.id.linearLayout33, "field 'linearLayout33'");
        view = (View) finder.findRequiredView(source, R.id.ta_eduction, "field 'taEduction'");
        target.taEduction = (TextView) finder.castView(view, R.id.ta_eduction, "field 'taEduction'");
        view = (View) finder.findRequiredView(source, R.id.linearLayout34, "field 'linearLayout34'");
        target.linearLayout34 = (LinearLayout) finder.castView(view, R.id.linearLayout34, "field 'linearLayout34'");
        view = (View) finder.findRequiredView(source, R.id.ta_company, "field 'taCompany'");
        target.taCompany = (TextView) finder.castView(view, R.id.ta_company, "field 'taCompany'");
        // From ta_profer onward, only the TextViews are bound and no row layouts. A new row added
        // to the layout needs its own find-and-cast pair here and a matching null in unbind.
        view = (View) finder.findRequiredView(source, R.id.ta_profer, "field 'taProfer'");
        target.taProfer = (TextView) finder.castView(view, R.id.ta_profer, "field 'taProfer'");
        view = (View) finder.findRequiredView(source, R.id.ta_position, "field 'taPosition'");
        target.taPosition = (TextView) finder.castView(view, R.id.ta_position, "field 'taPosition'");
        view = (View) finder.findRequiredView(source, R.id.ta_money, "field 'taMoney'");
        target.taMoney = (TextView) finder.castView(view, R.id.ta_money, "field 'taMoney'");
        view = (View) finder.findRequiredView(source, R.id.ta_style, "field 'taStyle'");
        target.taStyle = (TextView) finder.castView(view, R.id.ta_style, "field 'taStyle'");
        view = (View) finder.findRequiredView(source, R.id.ta_number, "field 'taNumber'");
        target.taNumber = (TextView) finder.castView(view, R.id.ta_number, "field 'taNumber'");
        view = (View) finder.findRequiredView(source, R.id.ta_address, "field 'taAddress'");
        target.taAddress = (TextView) finder.castView(view, R.id.ta_address, "field 'taAddress'");
        view = (View) finder.findRequiredView(source, R.id.ta_enum, "field 'taEnum'");
        target.taEnum = (TextView) finder.castView(view, R.id.ta_enum, "field 'taEnum'");
        view = (View) finder.findRequiredView(source, R.id.ta_person, "field 'taPerson'");
        target.taPerson = (TextView) finder.castView(view, R.id.ta_person, "field 'taPerson'");
        view = (View) finder.findRequiredView(source, R.id.ta_interste, "field 'taInterste'");
        target.taInterste = (TextView) finder.castView(view, R.id.ta_interste, "field 'taInterste'");
        view = (View) finder.findRequiredView(source, R.id.ta_myself, "field 'taMyself'");
        target.taMyself = (TextView) finder.castView(view, R.id.ta_myself, "field 'taMyself'");
        // title and titleBar come last. setModel writes to title, so title must already be bound
        // when setModel runs.
        view = (View) finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = (TextView) finder.castView(view, R.id.title, "field 'title'");
        view = (View) finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
        target.titleBar = (RelativeLayout) finder.castView(view, R.id.title_bar, "field 'titleBar'");
    }

    /**
     * unbind clears the references so that the target no longer points at views from the old
     * layout after binding ends. It does not remove the click listener from the back button.
     */
    @Override
    public void unbind(T target) {
        // Each assignment here mirrors one assignment in bind, in the same order, which makes a
        // missing pair easy to spot when fields are added.
        target.back = null;
        target.taName = null;
        target.linearLayout23 = null;
        target.taSex = null;
        target.taData = null;
        target.linearLayout25 = null;
        target.taEmotion = null;
        target.linearLayout2 = null;
        target.taAim = null;
        target.linearLayout26 = null;
        target.taBlood = null;
        target.linearLayout27 = null;
        target.taCall = null;
        target.linearLayout28 = null;
        target.taTellphone = null;
        target.linearLayout29 = null;
        target.taQq = null;
        target.linearLayout30 = null;
        target.taMsn = null;
        target.linearLayout31 = null;
        target.taWangwang = null;
        target.linearLayout32 = null;
        target.taSchool = null;
        target.linearLayout33 = null;
        target.taEduction = null;
        target.linearLayout34 = null;
        target.taCompany = null;
        target.taProfer = null;
        target.taPosition = null;
        target.taMoney = null;
        target.taStyle = null;
        target.taNumber = null;
        target.taAddress = null;
        target.taEnum = null;
        target.taPerson = null;
        target.taInterste = null;
        target.taMyself = null;
        target.title = null;
        target.titleBar = null;
    }
}
