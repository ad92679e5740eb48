/*
 * Shared keys and fixed values for the app: the base address for backend requests, key names for
 * passing order and product fields (the order adapters put ORDER_ID into an Intent), the two
 * spinner-style selectors read by CustomSpinnerAdapter, and six distinct order status codes
 * numbered 1 through 6.
 */
package com.normenix.sudafarmsmerchants.utils;

public class Constants {

    public static final String HOST_URI = "https://shop-backend.example/StoreApi/";
    public static final String ORDER_ID = "OrderID";
    public static final String PRODUCT_ID = "ProductID";

    public static final String PRODUCT_NAME = "ProductName";
    public static final String PRODUCT_DESCRIPTION = "ProductDescription";
    public static final String PRODUCT_PRICE = "ProductPrice";
    public static final String PRODUCT_MINIMUM_QUANTITY = "ProductMinimunQuantity";
    public static final String PRODUCT_QUANTITY = "ProductQuantity";
    public static final String DELIVERYL_LOCSTION = "DeliveryLocation";
    /**
     * The two TYPR_ values are compared with equals in CustomSpinnerAdapter.getView; a type string
     * that matches neither produces an unstyled row with no text.
     */
    public static final String TYPR_CUSTOM_SPINNER ="CUSTOM_SPINNER";
    public static final String TYPR_NORMAL_SPINNER ="NORMAL_SPINNER";

    public static final String PRIVACY_URI = "https://privacy-policy.example/home";

    public static final int ID_STATUS_UNCONFIRMED_ORDER = 1;
    public static final int ID_STATUS_CONFIRMED_ORDER_DONE = 2;
    public static final int ID_STATUS_PENDING_PAYMENT_ORDER = 3;
    public static final int ID_STATUS_WAITING_DELIVER_ORDER = 4;
    public static final int ID_STATUS_RECEIVED_ORDER = 5;
    public static final int ID_STATUS_CANCEL_ORDER = 6;
}
