package unnamed;

import android.content.DialogInterface;

/**
 * A dialog button that only closes its dialog (kind 0: the error dialog's button).
 */
public final class CancelListener implements DialogInterface.OnClickListener {
    public final byte kind;

    public CancelListener(byte kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
