package unnamed;

import androidx.fragment.app.FragmentFactory;

/**
 * Creates the fragments a BaseActivity shows, from their class names.
 */
public class PageFragmentSupplier extends FragmentFactory {
}
