package unnamed;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's activities. Their themes have no window action bar: an activity that sets
 * useToolbar before super.onCreate installs its own Toolbar as the support action bar.
 */
public class ToolbarActivity extends AppCompatActivity {
    public boolean useToolbar;
}
