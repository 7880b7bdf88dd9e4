/*
 * Keeps the window whose decor view has some system UI visibility bits removed by
 * clearSystemUiFlags; the insets state passed in is not stored.
 */
package unnamed;

import android.view.View;
import android.view.Window;

/**
 * Clears system UI visibility flags on the window's decor view.
 */
public class FullscreenController extends Navigator {
    public final Window window;

    public FullscreenController(Window window, WindowState insetsState) {
        super((byte) 17);
        this.window = window;
    }

    public final void clearSystemUiFlags(int flags) {
        View decorView = window.getDecorView();
        // Example: current visibility 0x0106 with flags 0x0004 gives 0x0106 & ~0x0004 = 0x0102, so
        // only the bits in flags are cleared and the rest are kept.
        decorView.setSystemUiVisibility((~flags) & decorView.getSystemUiVisibility());
    }
}
