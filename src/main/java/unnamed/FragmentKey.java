/*
 * Subclass of FragmentRecord that adds nothing beyond its fragment-and-tag constructor.
 */
package unnamed;

import androidx.fragment.app.Fragment;

public final class FragmentKey extends FragmentRecord {
    public FragmentKey(Fragment fragment, String tag) {
        super(fragment, tag);
    }
}
