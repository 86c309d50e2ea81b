package king.expand.ljwx.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The waiting dialog (spinner and message) shown while logging in or publishing.
 */
public class CustomDialog extends ProgressDialog {

    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }
}
