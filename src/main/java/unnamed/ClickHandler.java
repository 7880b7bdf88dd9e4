/*
 * One click listener serves two roles, chosen by kind. Kind 0 treats first and second as a product
 * adapter and one of its items, and selects that item's slot. Any other kind treats them as a
 * Context and a link string, and opens the link with the tag "ad".
 */
package unnamed;

import android.content.Context;
import android.view.View;

public final class ClickHandler implements View.OnClickListener {
    public final byte kind; // 0 = productAdapter, otherwise open a link
    public final Object first;
    public final Object second;

    public ClickHandler(Object first, Object second, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {

        switch (kind) {
            case 0: {
                // The casts are checked only when a click arrives, so a first or second that does
                // not match kind throws ClassCastException here.
                BaseActivationActivity.ProductAdapter productAdapter = (BaseActivationActivity.ProductAdapter) first;
                BaseActivationActivity.ProductAdapter.ProductItem item = (BaseActivationActivity.ProductAdapter.ProductItem) second;
                productAdapter.selectSlot(item.index);
                break;
            }
            default: {
                Context activity = (Context) first;
                String link = (String) second;
                ExternalLinks.open(activity, link, "ad");
                break;
            }
        }

    }
}
