package unnamed;

import android.content.DialogInterface;

/**
 * "Activate" in the activate-or-share dialog: opens the purchase screen.
 */
public final class ActivateListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Navigator.showPurchase();
    }
}
