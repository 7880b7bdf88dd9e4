/*
 * Mutable holder with public fields for one billing product's identifiers, purchase data,
 * ProductDetails and price. It carries no logic.
 */
package unnamed;

public class ProductInfo {
    public String sku;
    public long purchaseTime;
    public String orderId;
    public String productType;
    public com.android.billingclient.api.ProductDetails productDetails;
    public String offerToken;
    public String currencyCode;
    public long priceMicros;
    public String price;
}
