/*
 * Forwards every click on the view it is attached to to Navigator.showPurchase.
 */
package unnamed;

import android.view.View;

public final class LockClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        Navigator.showPurchase();
    }
}
