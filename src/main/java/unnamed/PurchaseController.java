package unnamed;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.talvenix.tabatatraining.R;

/**
 * The web payment of the activation screen: its payment page (a WebView over a dimming overlay in
 * the screen's root layout) and the app id the server knows the app by.
 */
public final class PurchaseController {
    public final WebView webView;
    public final View overlayView;
    public final String productId; // the app id: the app's package name
    public final BaseActivationActivity activity;

    public PurchaseController(RelativeLayout rootLayout, String productId, BaseActivationActivity activity) {
        this.webView = rootLayout.findViewById(R.id.web_view);
        this.overlayView = rootLayout.findViewById(R.id.overlay);
        this.productId = productId;
        this.activity = activity;
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
    }

    public void hide() {
        webView.setVisibility(View.GONE);
        overlayView.setVisibility(View.GONE);
    }

    public void onPaymentNotConfirmed() {
        activity.showError(activity.getString(R.string.payment_not_confirmed));
    }
}
