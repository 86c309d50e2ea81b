/*
 * Builds a two-button confirmation dialog whose message and button labels come from the arguments
 * set by getInstance. Because the texts live in the arguments bundle rather than in fields,
 * onCreateDialog reads them again each time the dialog is created. The positive button calls the
 * listener given to setOnConfirmListener. The negative button only closes the dialog.
 */
package king.expand.ljwx.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * Asks the user to confirm (log in, delete, log out); OK calls the OnConfirmListener.
 */
public class ExitDialogFragment extends DialogFragment {
    /**
     * Set only through setOnConfirmListener and not kept in the arguments, so set it before the
     * user can press OK.
     */
    private OnConfirmListener onConfirmListener;

    public interface OnConfirmListener {
        void confirm();
    }

    /**
     * Passes the three texts through setArguments so the dialog can rebuild them from the bundle.
     */
    public static ExitDialogFragment getInstance(String message, String ok, String cancel) {
        ExitDialogFragment fragment = new ExitDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("message", message);
        bundle.putString("ok", ok);
        bundle.putString("cancel", cancel);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        return new AlertDialog.Builder(getActivity())
                .setMessage(bundle.getString("message"))
                .setPositiveButton(bundle.getString("ok"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onConfirmListener.confirm();
                    }
                })
                .setNegativeButton(bundle.getString("cancel"), null)
                .create();
    }
}
