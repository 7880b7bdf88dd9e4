package unnamed;

import android.content.DialogInterface;

/**
 * Kind 1: "Cancel" in the leave-workout dialog; the dialog closes and the workout goes on.
 */
public final class CancelListener implements DialogInterface.OnClickListener {
    public final byte kind;

    public CancelListener(byte kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
