/*
 * Sets the search bar's handwriting bounds offsets on the left and right sides only, with top and
 * bottom fixed at zero.
 */
package unnamed;

import com.google.android.material.search.SearchBar;

public final class SearchBarHelper {

    public static void setHandwritingOffsets(SearchBar searchBar, float leftOffset, float rightOffset) {
        searchBar.setHandwritingBoundsOffsets(leftOffset, 0.0f, rightOffset, 0.0f);
    }
}
