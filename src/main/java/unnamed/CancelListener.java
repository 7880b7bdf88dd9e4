package unnamed;

import android.content.DialogInterface;

/**
 * A dialog button that only closes its dialog (kind 0: the error dialog's button; kind 1: "Cancel"
 * in the leave-workout dialog, so the workout goes on).
 */
public final class CancelListener implements DialogInterface.OnClickListener {
    public final byte kind;

    public CancelListener(byte kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
