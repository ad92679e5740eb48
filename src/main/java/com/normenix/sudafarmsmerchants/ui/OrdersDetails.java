/*
 * Shows one order to the signed-in merchant and lets them confirm or cancel it while it is still
 * unconfirmed. onCreate checks the stored login, binds the views, reads the order id from the
 * launching intent and then requests the order details. The callback fills the text views, loads
 * the product image, and shows the two action buttons only for status 1. Confirm and cancel send
 * the same status-update operation, each with its own status constant. When the body is exactly
 * "1", both return to MyOrders with CLEAR_TOP. The user id, email and order id fields set in
 * onCreate go into every request, and orderDetails stays null until the first successful load.
 */
package com.normenix.sudafarmsmerchants.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.normenix.sudafarmsmerchants.ApiWebservice.Genrator;
import com.normenix.sudafarmsmerchants.ApiWebservice.Operation;
import com.normenix.sudafarmsmerchants.ApiWebservice.Webservice;
import com.normenix.sudafarmsmerchants.R;
import com.normenix.sudafarmsmerchants.modile.OrderDetailsResult;
import com.normenix.sudafarmsmerchants.utils.Constants;
import com.normenix.sudafarmsmerchants.utils.UserData;
import com.squareup.picasso.Picasso;

import es.dmoral.toasty.Toasty;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrdersDetails extends AppCompatActivity {

    /**
     * Status id for an order still awaiting merchant action; only this value makes the confirm and
     * cancel buttons visible.
     */
    private static final int ID_STATUS_UNCONFIRMED_ORDER = 1;
    @BindView(R.id.orderDetails_progressbar)
    ProgressBar mProgressBar;
    @BindView(R.id.order_state)
    TextView mOrderState;
    @BindView(R.id.order_number)
    TextView mOrderNumber;
    @BindView(R.id.order_date)
    TextView mOrderDate;
    @BindView(R.id.notes_on_order)
    TextView mNotesOnOrder;
    @BindView(R.id.product_name_id)
    TextView mProductName;
    @BindView(R.id.product_price_id)
    TextView mProductPrice;
    @BindView(R.id.product_image_id)
    ImageView mProductImage;
    @BindView(R.id.product_QTY)
    TextView mProductQTY;
    @BindView(R.id.total_order_price)
    TextView mTotalOrderPrice;
    @BindView(R.id.id_confirm_order)
    Button mConfirmOrder;
    @BindView(R.id.id_cancel_order)
    Button mCancelOrder;
    /**
     * Holds the last parsed detail response; null until loadOrderDetailsProcess gets a body, and
     * the click handlers treat null as "no order to act on".
     */
    OrderDetailsResult orderDetails;
    /**
     * Copied from UserData in checkUserLogin and sent with every request as the caller's identity;
     * left at 0 if the login check fails.
     */
    private int userID;
    private String userEmail;
    /**
     * Read from the intent extra under Constants.ORDER_ID in onCreate; the same id goes to the
     * detail request and to both status-update calls.
     */
    private int orderID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.orders_details);
        // Must run before the request below, because it fills userID and userEmail from the stored
        // login.
        checkUserLogin();
        // Binding must follow setContentView, because the binding searches the window's decor view
        // for each id.
        ButterKnife.bind(this);
        setupActionBar();
        // getExtras() is dereferenced directly, so this activity must be started with an extras
        // bundle that carries the order id.
        orderID = getIntent().getExtras().getInt(Constants.ORDER_ID);
        loadOrderDetailsProcess();
    }


    private void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up behaves exactly like Back, returning to whichever screen launched this one rather
        // than to a fixed parent.
        onBackPressed();
        return true;
    }


    /**
     * Tapping the product image opens ProductDetails with the product id, but only once a detail
     * response has arrived and carries a product id; otherwise the tap does nothing.
     */
    @OnClick(R.id.product_image_id)
    public void getProductDetails() {
        if (orderDetails != null) {
            if (orderDetails.getProdectID() != null) {
                Intent productDetails = new Intent(OrdersDetails.this, ProductDetails.class);
                productDetails.putExtra(Constants.PRODUCT_ID, orderDetails.getProdectID());
                startActivity(productDetails);
            }
        }

    }

    /**
     * Both action handlers refuse to send a status change until a detail body has been stored,
     * showing the connection error toast instead, since a null orderDetails means the detail
     * request failed or has not returned.
     */
    @OnClick(R.id.id_confirm_order)
    public void confirmOrder() {
        if (orderDetails != null) {
            confirmationOrderProcess(orderID);
        } else {
            showConnectionErrorToast();
        }
    }

    @OnClick(R.id.id_cancel_order)
    public void cancelOrder() {
        if (orderDetails != null) {
            cancelOrderProcess(orderID);
        } else {
            showConnectionErrorToast();
        }
    }

    /**
     * Loads the stored login into UserData's static fields. A failed load, a zero user id, or a
     * missing email or name sends the user to SignIn with CLEAR_TOP and finishes this screen.
     * Otherwise the id and email are copied into this activity's fields for the requests.
     */
    private void checkUserLogin() {
        if (!UserData.getInstance(this).loadData() || UserData.USER_ID == 0 || UserData.USER_EMAIL == null || UserData.USER_NAME == null) {
            startActivity(new Intent(this, SignIn.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            this.finish();
        } else {
            userID = UserData.USER_ID;
            userEmail = UserData.USER_EMAIL;
        }
    }


    /**
     * Fetches the order with the GET_ORDER_DETAILS operation, showing the progress bar until a
     * response or failure arrives. A parsed body is stored at once but rendered only if
     * validateOrderDetails accepts it.
     */
    private void loadOrderDetailsProcess() {
        mProgressBar.setVisibility(View.VISIBLE);
        Webservice retrofit = Genrator.createService(Webservice.class);
        Call<OrderDetailsResult> connection = retrofit.getOrderDetails(Operation.GET_ORDER_DETAILS_OPERATION, userID, userEmail, orderID);
        connection.enqueue(new Callback<OrderDetailsResult>() {
            @Override
            public void onResponse(Call<OrderDetailsResult> call, Response<OrderDetailsResult> response) {
                mProgressBar.setVisibility(View.INVISIBLE);
                // A missing body or a non-2xx status is reported as a connection error, and
                // orderDetails is left unchanged.
                if (response.body() != null && response.isSuccessful()) {
                    Log.i("connection state", "Success");
                    orderDetails = response.body();
                    // A rejected body still stays in orderDetails, which enables the confirm and
                    // cancel handlers even though nothing was rendered.
                    if (validateOrderDetails(orderDetails)) {
                        initializeOrderDetails();
                        checkOrderStatus();
                    }
                } else {
                    showConnectionErrorToast();
                }
            }

            @Override
            public void onFailure(Call<OrderDetailsResult> call, Throwable t) {
                Log.e("Failure", "error:" + t.getMessage());
                mProgressBar.setVisibility(View.INVISIBLE);
                showConnectionErrorToast();
            }
        });
    }

    /**
     * Sends the update-status operation with Constants.ID_STATUS_CONFIRMED_ORDER_DONE and passes
     * the raw body text to checkOrderConfirmationResult. The progress bar is hidden in finally, so
     * it clears whether the body is handled, rejected or fails to read.
     */
    private void confirmationOrderProcess(int orderID) {
        mProgressBar.setVisibility(View.VISIBLE);
        Webservice retrofit = Genrator.createService(Webservice.class);
        Call<ResponseBody> connection = retrofit.updateOrderStatus(Operation.UPDATE_ORDER_STATUS_OPERATION, userID, userEmail, orderID, Constants.ID_STATUS_CONFIRMED_ORDER_DONE);
        connection.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() != null && response.isSuccessful()) {
                        Log.i("connection state", "Success");
                        // string() reads the whole body and can throw IOException, which is why
                        // this branch sits inside the try.
                        checkOrderConfirmationResult(response.body().string());
                    } else {
                        showConnectionErrorToast();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    showConnectionErrorToast();
                } finally {
                    mProgressBar.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("Failure", "error:" + t.getMessage());
                mProgressBar.setVisibility(View.INVISIBLE);
                showConnectionErrorToast();
            }
        });
    }


    /**
     * Same flow as confirmationOrderProcess but with Constants.ID_STATUS_CANCEL_ORDER, and the
     * body text goes to checkCancelOrderResult.
     */
    private void cancelOrderProcess(int orderID) {
        mProgressBar.setVisibility(View.VISIBLE);
        Webservice retrofit = Genrator.createService(Webservice.class);
        Call<ResponseBody> connection = retrofit.updateOrderStatus(Operation.UPDATE_ORDER_STATUS_OPERATION, userID, userEmail, orderID, Constants.ID_STATUS_CANCEL_ORDER);
        connection.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() != null && response.isSuccessful()) {
                        Log.i("connection state", "Success");
                        checkCancelOrderResult(response.body().string());
                    } else {
                        showConnectionErrorToast();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    showConnectionErrorToast();
                } finally {
                    mProgressBar.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("Failure", "error:" + t.getMessage());
                mProgressBar.setVisibility(View.INVISIBLE);
                showConnectionErrorToast();
            }
        });
    }

    /**
     * The server reports success as the exact text "1"; anything else, even "1" with a trailing
     * newline or space, counts as a failed update. On success MyOrders is started with CLEAR_TOP
     * and this screen finishes, so Back does not return to the outdated order.
     */
    private void checkOrderConfirmationResult(String response) {
        if (response.equals("1")) {
            Toasty.success(this, getString(R.string.message_success_update_status), Toast.LENGTH_SHORT, true).show();
            Intent myOrders = new Intent(this, MyOrders.class);
            myOrders.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(myOrders);
            this.finish();
        } else {
            Toasty.error(this, getString(R.string.message_filer_update_update_status), Toast.LENGTH_SHORT, true).show();
        }
    }

    /**
     * Mirrors checkOrderConfirmationResult with the cancel messages and the same exact-"1" rule.
     */
    private void checkCancelOrderResult(String response) {
        if (response.equals("1")) {
            Toasty.success(this, getString(R.string.message_success_cancel_order), Toast.LENGTH_SHORT, true).show();
            Intent myOrders = new Intent(this, MyOrders.class);
            myOrders.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(myOrders);
            this.finish();
        } else {
            Toasty.error(this, getString(R.string.message_filer_update_cancel_order), Toast.LENGTH_SHORT, true).show();
        }
    }

    /**
     * Accepts the response when at least one field is present. The || chain stops at the first
     * passing check, so a body with a non-empty order number returns true without calling the
     * remaining getters. It returns false only when every listed string is empty and the price is
     * null.
     */
    private boolean validateOrderDetails(OrderDetailsResult orderDetails) {
        if (orderDetails == null) return false;
        else {
            return !orderDetails.getOrderNo().isEmpty() ||
                    !orderDetails.getStatusName().isEmpty() ||
                    !orderDetails.getOrderDate().isEmpty() ||
                    !orderDetails.getOptionalMessage().isEmpty() ||
                    !orderDetails.getProductName().isEmpty() ||
                    orderDetails.getPrice() != null ||
                    !orderDetails.getImagePath().isEmpty() ||
                    !orderDetails.getProductQuantity().isEmpty() ||
                    !orderDetails.getTotalPrice().isEmpty();
        }

    }

    /**
     * Copies the stored response straight into the bound views. Picasso fetches the image
     * asynchronously from the shop API base path joined with the relative image path from the
     * response.
     */
    private void initializeOrderDetails() {
        mOrderState.setText(orderDetails.getStatusName());
        mOrderNumber.setText(orderDetails.getOrderNo());
        mOrderDate.setText(orderDetails.getOrderDate());
        mNotesOnOrder.setText(orderDetails.getOptionalMessage());
        mProductName.setText(orderDetails.getProductName());
        mProductPrice.setText(orderDetails.getPrice());
        mProductQTY.setText(orderDetails.getProductQuantity());
        mTotalOrderPrice.setText(orderDetails.getTotalPrice());
        Picasso.with(this).load("http://shop-api.example/ShopApi/" + orderDetails.getImagePath()).into(mProductImage);
    }

    /**
     * Example: a statusID of 1 shows both buttons, while any other value, such as 2, hides them
     * with GONE so they take no layout space.
     */
    private void checkOrderStatus() {
        if (orderDetails.getStatusID() == ID_STATUS_UNCONFIRMED_ORDER)
            showButton();
        else
            hideButton();
    }

    private void showButton() {
        mConfirmOrder.setVisibility(View.VISIBLE);
        mCancelOrder.setVisibility(View.VISIBLE);
    }

    private void hideButton() {
        mConfirmOrder.setVisibility(View.GONE);
        mCancelOrder.setVisibility(View.GONE);
    }



    /**
     * Shared error toast for transport failures, non-2xx or empty responses, unreadable bodies,
     * and actions tried before the order has loaded.
     */
    private void showConnectionErrorToast() {
        Toasty.error(this, getResources().getString(R.string.conaction_eroo_message), Toast.LENGTH_SHORT, true).show();
    }
}
