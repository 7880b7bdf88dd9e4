/*
 * Builds an activation screen where the user picks one of three purchase slots and pays for it,
 * either through the billing library or, in trial mode, through a web payment page shown by
 * PurchaseController. onCreate wires up the toolbar, the product list and the buttons. Product
 * details then arrive one at a time through onProductDetailsLoaded, which drops each into the slot
 * whose ID matches and so makes that slot visible in ProductAdapter. onClick reads the selected
 * slot and either launches a billing flow or chains Bolts tasks that end in
 * PaymentStatusContinuation. In trial mode, onResume and onActivityResult re-check payment status
 * through AppTags, and onDestroy detaches and closes the billing connection.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ProductDetails;
import com.talvenix.tabatatraining.R;
import bolts.Task;
import bolts.TaskCompletionSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Executor;

/**
 * Receives product details and errors as a PurchaseCallbacks.Listener, and handles clicks on both
 * the activate and alternative-action buttons. monthlyProductId and lifetimeProductId must be
 * non-null before the first onProductDetailsLoaded call, because equals is called on each of them;
 * semiAnnualProductId is read only when the monthly ID does not match.
 */
public abstract class BaseActivationActivity extends ToolbarActivity implements View.OnClickListener, PurchaseCallbacks.Listener {
    public static final int NONE = 0;

    /**
     * Product ID handed to TaskContinuation when the alternative action starts a web payment; the
     * three slot IDs below are not read on that path.
     */
    public String productId;
    /**
     * Compared with ProductInfo.sku in onProductDetailsLoaded to choose the slot for each loaded
     * product; these three map to slots 0, 1 and 2.
     */
    public String monthlyProductId;
    public String semiAnnualProductId;
    public String lifetimeProductId;

    public PurchaseController purchaseController;
    public TextView activateButton;
    public TextView notSubscriptionView;
    public TextView afterTrialPeriodView;
    public TextView altMessageView;
    public TextView altActionView;

    public ProductAdapter productAdapter;

    /**
     * Must be set before the activate button is clicked, because onClick reads its billingClient
     * without a null check; onDestroy clears its listener callbacks and drops it.
     */
    public BillingHelper billingManager;

    /**
     * Set only in onProductDetailsLoaded and never cleared in this class. Once true, it switches
     * the screen to the web payment path and turns on the status checks in onResume and
     * onActivityResult.
     */
    public boolean isTrialMode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activate_2);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            // Shows the app's own version name as the toolbar subtitle; if the package lookup
            // fails, the subtitle is left unset and only a stack trace is printed.
            try {
                Context ctx = this;
                PackageManager manager = ctx.getPackageManager();
                PackageInfo info = manager.getPackageInfo(ctx.getPackageName(), 0);

                actionBar.setSubtitle(info.versionName);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        afterTrialPeriodView = (TextView) findViewById(R.id.after_trial_period_ends);

        // The listener is told the slot index on every selection, and again when the selected slot
        // receives new details.
        productAdapter = new ProductAdapter(new ProductSelectionListener(this));
        RecyclerView productsView = findViewById(R.id.products);
        productsView.setLayoutManager(new LinearLayoutManager(this));
        productsView.setAdapter(productAdapter);


        activateButton = findViewById(R.id.activate);
        notSubscriptionView = findViewById(R.id.not_subscription);
        activateButton.setOnClickListener(this);

        altMessageView = findViewById(R.id.alt_message);
        altActionView = findViewById(R.id.alt_action);

        // Selects slot 1 before any product has loaded. No slot is available yet, so the list
        // stays empty until setProductDetails marks slots available; the selection is kept for
        // when slot 1 appears.
        productAdapter.selectSlot(1);
        purchaseController = new PurchaseController(
                (RelativeLayout) findViewById(R.id.rootLayout),
                getPackageName(),
                this
        );
    }

    /**
     * Appends one accent-coloured line with a check icon to the benefits list and makes the list
     * visible; each call adds a new row, so the same ID passed twice shows twice.
     */
    public final void addBenefit(int textId) {
        String text = getString(textId);
        LinearLayout layout = findViewById(R.id.benefits_list);

        TextView textView = new TextView(this);
        textView.setText(text);

        int checkIconRes = R.drawable.check_24;
        int color = ThemeColors.getAttrColor(R.attr.colorAccent);

        Drawable icon = BitmapCache.getTintedDrawable(checkIconRes, color);
        textView.setCompoundDrawablesRelative(icon, null, null, null);
        textView.setTextColor(ThemeColors.getAttrColor(R.attr.colorAccent));
        // getDimension returns pixels, and dividing by density turns that back into a size for
        // COMPLEX_UNIT_SP; for example, 48 px at density 3.0 gives 16.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, (int) getResources().getDimension(R.dimen.m_text_size_16) / getResources().getDisplayMetrics().density);
        textView.setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.m_size_4));

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMarginEnd((int) getResources().getDimension(R.dimen.m_size_8));
        textView.setLayoutParams(params);
        layout.addView(textView);
        layout.setVisibility(View.VISIBLE);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onDestroy() {
        // Clearing the purchases listener callbacks keeps late billing results from reaching this
        // destroyed activity. The connection is ended only when the client reports ready; a client
        // that is not ready stays referenced by the helper.
        BillingHelper helper = billingManager;
        if (helper != null) {
            helper.purchasesListener.callbacks = null;
            BillingClient client = helper.billingClient;
            if (client != null && client.isReady()) {
                helper.billingClient.endConnection();
                helper.connected = false;
                helper.billingClient = null;
            }
        }
        billingManager = null;
        productAdapter = null;
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // In trial mode, each resume fetches tags for this package again, and ResumeContinuation
        // receives the result on the UI thread only if the fetch succeeds.
        if (isTrialMode)
            AppTags.fetch(getPackageName()).onSuccess(new ResumeContinuation(this, (byte) 0), Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public final void onActivityResult(int requestCode, int responseCode, Intent data) {
        super.onActivityResult(requestCode, responseCode, data);
        if (isTrialMode) {
            PurchaseController controller = purchaseController;
            // Only results with request code 21814 trigger a check. It fetches tags for the
            // controller's product ID, and PaymentStatusContinuation type 1 then shows an error,
            // confirms activation or reports an unconfirmed payment.
            if (requestCode == 21814) {
                AppTags.fetch(controller.productId).onSuccess(new PaymentStatusContinuation(controller, (byte) 1), Task.UI_THREAD_EXECUTOR);
            }
        }
    }

    @Override
    public final void onBackPressed() {
        if (purchaseController.webView.getVisibility() == View.VISIBLE) {
            purchaseController.hide();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        // Takes the first selected slot; if none is selected, slot 0 is used.
        ProductAdapter.ProductItem[] slots = productAdapter.slots;
        int selectedSlot = 0;
        for (int i = 0; i < slots.length; ++i) {
            if (slots[i].selected) {
                selectedSlot = i;
                break;
            }
        }
        ProductInfo details = slots[selectedSlot].details;
        // A click does nothing until the chosen slot has loaded details.
        if (details != null) {
            if (view.equals(activateButton)) {
                BillingHelper helper = billingManager;
                if (helper.billingClient != null) {
                    ProductDetails productDetails = details.productDetails;
                    if (productDetails != null) {
                        BillingFlowParams.ProductDetailsParams.Builder builder = BillingFlowParams.ProductDetailsParams.newBuilder()
                                .setProductDetails(productDetails);
                        // Only a subscription has an offer token; a one-time product takes its own.
                        if (details.offerToken != null) {
                            builder.setOfferToken(details.offerToken);
                        }
                        BillingFlowParams.ProductDetailsParams params = builder.build();
                        // BillingTask carries the built parameters. If the helper is already
                        // connected it runs at once; otherwise startConnection is called and the
                        // task is passed to BillingSetupListener instead.
                        BillingTask billingTask = new BillingTask(helper, params, this, (byte) 1);
                        BillingClient client = helper.billingClient;
                        if (client != null) {
                            if (helper.connected) {
                                billingTask.run();
                                return;
                            }
                            client.startConnection(new BillingSetupListener(helper, billingTask));
                        }
                    }
                }
            } else if (view.equals(altActionView)) {
                PurchaseController controller = purchaseController;
                String id = productId;
                // priceMicros is divided by one million with whole-number division, so 4990000
                // micros becomes a price of 4.
                Integer price = (int) (details.priceMicros / 1000000);
                // The completion source goes to PaymentSetupThread. When its task succeeds,
                // TaskContinuation type 0 builds the next task from the product ID and price, and
                // PaymentStatusContinuation type 0 then runs on the UI thread to open the web page
                // or check status. continueWith attaches PaymentCompletionContinuation, which runs
                // whether the chain succeeded or failed.
                TaskCompletionSource source = new TaskCompletionSource<>();
                new PaymentSetupThread(source).start();
                Task task = source.getTask().onSuccessTask(new TaskContinuation(controller, id, price, (byte) 0));
                PaymentStatusContinuation statusContinuation = new PaymentStatusContinuation(controller, (byte) 0);
                Executor executor = Task.UI_THREAD_EXECUTOR;
                task.onSuccessTask(statusContinuation, executor).continueWith(new PaymentCompletionContinuation(controller, (byte) 0), executor);
            }
        }
    }

    @Override
    public final void onProductDetailsLoaded(ProductInfo details) {
        // isTrialMode turns on only when both the locale's ISO3 language and the product's
        // currency code equal the strings compared here, ignoring case; a later product that does
        // not match never turns it off.
        if (AppRestarter.locale.getISO3Language().equalsIgnoreCase("")) {
            if ("".equalsIgnoreCase(details.currencyCode)) {
                isTrialMode = true;
            }
        }

        String detailsSku = details.sku;
        // The monthly and semiannual tests are alternatives, but the lifetime test runs on its
        // own. A SKU equal to both a subscription ID and the lifetime ID therefore fills two
        // slots, and a SKU matching none fills no slot.
        if (monthlyProductId.equals(detailsSku))
            productAdapter.setProductDetails(ProductAdapter.SLOT_MONTHLY, details);
        else if (semiAnnualProductId.equals(detailsSku))
            productAdapter.setProductDetails(ProductAdapter.SLOT_SEMIANNUAL, details);
        if (lifetimeProductId.equals(detailsSku)) {
            productAdapter.setProductDetails(ProductAdapter.SLOT_LIFETIME, details);
            productAdapter.slots[ProductAdapter.SLOT_LIFETIME].available = true;
            productAdapter.refreshVisibleSlots();
        }

        // Any loaded product, even one that fills no slot, enables and shows the activate button.
        activateButton.setEnabled(true);
        activateButton.setVisibility(View.VISIBLE);
        // Trial mode hides the two subscription slots, shows only slot 2 with the three-year
        // title, selects it, and replaces the activate button with the alternative message and
        // action.
        if (isTrialMode) {
            productAdapter.isThreeYearPlan = true;
            productAdapter.notifyDataSetChanged();

            productAdapter.slots[0].available = false;
            productAdapter.refreshVisibleSlots();
            productAdapter.slots[1].available = false;
            productAdapter.refreshVisibleSlots();
            // Slot 2 is made available here even if lifetime details have not loaded yet; in that
            // case its row shows the placeholder price.
            productAdapter.slots[2].available = true;
            productAdapter.refreshVisibleSlots();
            productAdapter.selectSlot(2);
            afterTrialPeriodView.setVisibility(View.GONE);

            altMessageView.setVisibility(View.VISIBLE);
            altActionView.setVisibility(View.VISIBLE);
            altActionView.setOnClickListener(this);

            activateButton.setVisibility(View.GONE);
        }
    }

    @Override
    public final void showError(String error) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(error);
        CancelListener listener = new CancelListener((byte) 0);
        builder.setPositiveButton("", listener);
        builder.show();
    }

    /**
     * Keeps three fixed slots and lists only the available ones, in slot order. RecyclerView
     * positions index visibleSlots, not slots, so position 0 is the first available slot.
     */
    public static final class ProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public static final int SLOT_MONTHLY = 0;
        public static final int SLOT_SEMIANNUAL = 1;
        public static final int SLOT_LIFETIME = 2;

        public final ProductItem[] slots;

        public final ArrayList visibleSlots;

        public final ProductSelectionListener listener;

        public boolean isThreeYearPlan;

        public ProductAdapter(ProductSelectionListener listener) {
            this.slots = new ProductItem[3];
            this.visibleSlots = new ArrayList<>();
            this.listener = listener;

            for (int i = 0; i < slots.length; ++i) {
                slots[i] = new ProductItem(i);
            }
        }

        // Product
        public static final class ProductItem {
            public ProductInfo details;
            public boolean selected;
            public boolean available;
            public final int index;

            public ProductItem(int index) {
                this.index = index;
            }
        }

        // ViewHolder
        public static final class ProductViewHolder extends RecyclerView.ViewHolder {
            public final TextView titleView;
            public final TextView periodView;
            public final TextView priceView;
            public final ImageView checkIcon;

            public ProductViewHolder(View view) {
                super(view);
                this.checkIcon = view.findViewById(R.id.check);
                this.titleView = view.findViewById(R.id.title);
                this.periodView = view.findViewById(R.id.text);
                this.priceView = view.findViewById(R.id.price);
            }
        }

        /**
         * Clears every selection, marks the given slot, tells the listener, then redraws. An index
         * outside 0 to 2 throws ArrayIndexOutOfBoundsException after all selections have already
         * been cleared.
         */
        public final void selectSlot(int index) {
            for (ProductItem item : slots) {
                item.selected = false;
            }
            slots[index].selected = true;
            listener.onSlotSelected(index);
            refreshVisibleSlots();
        }

        /**
         * Stores the details and makes the slot available. If this is the selected slot (the first
         * selected one, or slot 0 when none is), the listener is told again so it sees the new
         * details.
         */
        public final void setProductDetails(int slotIndex, ProductInfo details) {
            ProductItem item = slots[slotIndex];
            item.details = details;
            item.available = true;

            int selectedSlot = 0;
            for (int i = 0; i < slots.length; ++i) {
                if (slots[i].selected) {
                    selectedSlot = i;
                    break;
                }
            }

            if (slotIndex == selectedSlot) {
                listener.onSlotSelected(slotIndex);
            }

            refreshVisibleSlots();
        }

        /**
         * Rebuilds the visible list from scratch and redraws it all; with only slots 1 and 2
         * available, positions 0 and 1 show the semiannual and lifetime items.
         */
        public final void refreshVisibleSlots() {
            visibleSlots.clear();
            for (ProductItem item : slots) {
                if (item.available) {
                    visibleSlots.add(item);
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public final int getItemCount() {
            return visibleSlots.size();
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_inapp_product, parent, false);
            return new ProductViewHolder(v);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ProductViewHolder vh = (ProductViewHolder) holder;
            ProductItem item = (ProductItem) visibleSlots.get(position);

            TextView title = vh.titleView;
            TextView price = vh.priceView;
            TextView text = vh.periodView;
            // Visibility is reset first because a recycled holder may have hidden this view for a
            // subscription without a trial.
            text.setVisibility(View.VISIBLE);
            if (item.details instanceof SubscriptionInfo) {
                SubscriptionInfo subscription = (SubscriptionInfo) item.details;

                if ("".equals(subscription.period)) {
                    vh.titleView.setText(R.string.subscription_monthly);
                } else if ("".equals(subscription.period)) {
                    vh.titleView.setText(R.string.subscription_semi_annual);
                }

                Context context = vh.itemView.getContext();
                String period = subscription.period;
                String periodText;
                // Single-digit ISO 8601 period such as P1M
                if (period.length() == 3 && period.charAt(0) == 'P') {
                    // The single digit is the count and the third character is the unit: P6M gives
                    // 6 months through the months plural, while a longer form such as P12M is not
                    // parsed.
                    int count = Character.digit(period.charAt(1), 10);
                    char unit = period.charAt(2);
                    if (unit == 'D') {
                        periodText = context.getResources().getQuantityString(R.plurals.days, count, Integer.valueOf(count));
                    } else if (unit == 'M') {
                        periodText = context.getResources().getQuantityString(R.plurals.months, count, Integer.valueOf(count));
                    } else if (unit == 'W') {
                        Object[] args = new Object[1];
                        // Weeks are shown as days, so P2W becomes 14 days.
                        int days = count * 7;
                        Resources resources = context.getResources();
                        args[0] = days;
                        periodText = resources.getQuantityString(R.plurals.days, days, args);
                    } else if (unit == 'Y') {
                        Object[] args = {count};
                        periodText = String.format(AppRestarter.locale, "%d years", args);
                    } else {
                        periodText = null;
                    }
                } else {
                    // Periods that are not parsed leave periodText null, and the concatenation
                    // below then prints the word null after the slash.
                    periodText = null;
                }

                price.setText(subscription.price + " / " + periodText);

                if (subscription.trialPeriod != null) {
                    text.setText(R.string.trial_period);
                } else {
                    text.setVisibility(View.GONE);
                }
            } else {
                if (isThreeYearPlan) {
                    title.setText("На три года");
                } else {
                    title.setText(R.string.subscription_lifetime);
                }
                text.setText(R.string.one_time_payment);
                price.setText(item.details != null ? item.details.price : "$$$");
            }

            vh.checkIcon.setVisibility(item.selected ? View.VISIBLE : View.INVISIBLE);

            // Selected rows use the full accent colour and others use 40 percent: 0.4 × 255
            // truncates to 102, so the mask keeps the accent's RGB and, for an opaque accent,
            // gives alpha 0x66.
            float alpha = item.selected ? 1 : 0.4f;
            HashMap<Integer, Integer> cachedColors = ThemeColors.items;
            if (alpha > 1.0F) {
                alpha = 1.0F;
            }
            if (alpha < 0.0F) {
                alpha = 0.0F;
            }
            vh.itemView.setBackgroundTintList(ColorStateList.valueOf(
                    ThemeColors.getAttrColor(R.attr.colorAccent) & ((int) (alpha * 255.0F) << 24 | 0xffffff)));
            vh.itemView.setOnClickListener(new ClickHandler(this, item, (byte) 0));
        }
    }
}
