/*
 * Marker interface that extends the Android Menu type without adding any methods.
 */
package unnamed;

import android.view.Menu;

public interface ActionMenu extends Menu {

}
