/*
 * Switching immersive mode on makes the window draw its own opaque status bar and requests dark
 * status-bar icons; switching it off only clears the light-status-bar flag through the base
 * controller.
 */
package unnamed;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class ImmersiveWindowHelper extends FullscreenController {
    public ImmersiveWindowHelper(Window aWindow, WindowState aStartState) {
        super(aWindow, aStartState);
    }

    @Override
    public final void setImmersive(boolean aValue) {
        if (aValue) {
            // The translucent status flag must be cleared before the window can draw the
            // status-bar background, which the light-bar flag relies on.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            clearSystemUiFlags(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
