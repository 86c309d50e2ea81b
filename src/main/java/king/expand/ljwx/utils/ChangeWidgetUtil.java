/*
 * Two static helpers that look up a colour or drawable resource by id and apply it to a TextView.
 */
package king.expand.ljwx.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

/**
 * Restyles a TextView from resources: its text colour, or the icon on its left.
 */
public class ChangeWidgetUtil {

    public static void changeTextViewTextColor(Context context, int colorId, TextView textView) {
        textView.setTextColor(context.getResources().getColor(colorId));
    }

    public static void changeTextviewIcon(Context context, int drawableId, TextView textView) {
        Drawable drawable = context.getResources().getDrawable(drawableId);
        // setCompoundDrawables needs drawables with bounds already set, so the bounds are set to
        // the drawable's minimum size first. The other three sides are cleared.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(drawable, null, null, null);
    }
}
