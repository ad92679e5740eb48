/*
 * Lets a logged-in merchant edit a product and send the changes to the server. onCreate checks the
 * saved login, binds the six input layouts, fills them from the values the starting intent carries
 * and prepares a progress dialog. A click reads the trimmed text back into the same string fields
 * and validates all of them. Only when every check passes does it send one update request with the
 * user's id and email and the product id. A "1" reply opens the product's details and finishes;
 * every other outcome shows an error toast and leaves the form as it is.
 */
package com.normenix.sudafarmsmerchants.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normenix.sudafarmsmerchants.ApiWebservice.Genrator;
import com.normenix.sudafarmsmerchants.ApiWebservice.Operation;
import com.normenix.sudafarmsmerchants.ApiWebservice.Webservice;
import com.normenix.sudafarmsmerchants.R;
import com.normenix.sudafarmsmerchants.utils.Constants;
import com.normenix.sudafarmsmerchants.utils.UserData;
import com.normenix.sudafarmsmerchants.utils.ValidationText;
import com.google.android.material.textfield.TextInputLayout;

import es.dmoral.toasty.Toasty;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdateProduct extends AppCompatActivity {

    @BindView(R.id.update_product_name)
    TextInputLayout mProductName;
    @BindView(R.id.update_product_price)
    TextInputLayout mProductPrice;
    @BindView(R.id.update_product_quantity)
    TextInputLayout mProductQuantity;
    @BindView(R.id.update_product_minimumQuantity)
    TextInputLayout mProductMinimumQuantity;
    @BindView(R.id.update_product_description)
    TextInputLayout mProductDescription;
    @BindView(R.id.update_delivery_location)
    TextInputLayout mDelliveryLocation;

    /**
     * These hold the intent's values until the first update click; after that they hold the
     * trimmed text from the form.
     */
    private String name, price, quantity, miniumQuantity, description, delivery_location;
    private int userID;
    private String userEmail;

    private int productID;

    Dialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_product);

        checkUserLogin();

        // Binding must come before the two calls below, which write to and read from the bound
        // layouts.
        ButterKnife.bind(this);

        getDataFromIntent();
        setProductDataToEditText();
        initializeProgressDialog();
    }

    private void checkUserLogin() {
        // Failing any one of the four checks counts as logged out. loadData() comes first, so the
        // stored values are read only after it succeeds.
        if (!UserData.getInstance(this).loadData() || UserData.USER_ID == 0 || UserData.USER_EMAIL == null
                || UserData.USER_NAME == null) {
            Intent intent = new Intent(UpdateProduct.this, SignIn.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else {
            // load user data
            userID = UserData.USER_ID;
            userEmail = UserData.USER_EMAIL;
        }
    }

    /**
     * Reads the form into the fields before validating, so both the checks and the request use
     * what is on screen. Nothing is sent when a check fails.
     */
    public void onClick_UpdateProduct(View view) {

        intializeUpdatedProductData();

        if (validationProductData()) {
            updateProductProcess();
        }

    }

    private void getDataFromIntent() {

        Intent intent = getIntent();
        // The starting intent must carry extras. A missing product id becomes 0, and a missing
        // string becomes null.
        productID = intent.getExtras().getInt(Constants.PRODUCT_ID, 0);
        name = intent.getExtras().getString(Constants.PRODUCT_NAME);
        price = intent.getExtras().getString(Constants.PRODUCT_PRICE);
        quantity = intent.getExtras().getString(Constants.PRODUCT_QUANTITY);
        miniumQuantity = intent.getExtras().getString(Constants.PRODUCT_MINIMUM_QUANTITY);
        description = intent.getExtras().getString(Constants.PRODUCT_DESCRIPTION);
        delivery_location = intent.getExtras().getString(Constants.DELIVERYL_LOCSTION);
    }

    private void setProductDataToEditText() {

        mProductName.getEditText().setText(name);
        mProductPrice.getEditText().setText(price);
        mProductQuantity.getEditText().setText(quantity);
        mProductMinimumQuantity.getEditText().setText(miniumQuantity);
        mProductDescription.getEditText().setText(description);
        mDelliveryLocation.getEditText().setText(delivery_location);

    }

    /**
     * Neither the back button nor an outside touch can dismiss the dialog, so it stays up until a
     * response callback cancels it.
     */
    private void initializeProgressDialog() {

        progressDialog = new Dialog(this);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setContentView(R.layout.custom_dialog);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Trimming makes a whitespace-only entry count as empty in the checks below.
     */
    private void intializeUpdatedProductData() {

        name = mProductName.getEditText().getText().toString().trim();
        price = mProductPrice.getEditText().getText().toString().trim();
        quantity = mProductQuantity.getEditText().getText().toString().trim();
        miniumQuantity = mProductMinimumQuantity.getEditText().getText().toString().trim();
        description = mProductDescription.getEditText().getText().toString().trim();
        delivery_location = mDelliveryLocation.getEditText().getText().toString().trim();
    }


    /**
     * Every check runs even after one fails, so all bad fields show their errors at once. Errors
     * are switched off only when all checks pass.
     */
    private boolean validationProductData() {

        boolean result = true;

        if (name.isEmpty()) {
            mProductName.setErrorEnabled(true);
            mProductName.setError(getString(R.string.error_writ_productName));
            result = false;
        }
        if (price.isEmpty() || !ValidationText.valid(price, ValidationText.NUMBER_PATTERN)) {
            mProductPrice.setErrorEnabled(true);
            mProductPrice.setError(getString(R.string.error_writ_productPrice));
            result = false;
        }
        // Only one to nine digits are accepted, so "120" passes while "12.5", "-3" and "1,000"
        // fail. Nine digits stay below the int limit, so a value that passes can be parsed below.
        if (quantity.isEmpty() || !ValidationText.valid(quantity, "^[0-9]{1,9}$")) {
            mProductQuantity.setErrorEnabled(true);
            mProductQuantity.setError(getString(R.string.error_writ_productQuantity));
            result = false;
        }

        if (miniumQuantity.isEmpty() || !ValidationText.valid(miniumQuantity, "^[0-9]{1,9}$")) {
            mProductMinimumQuantity.setErrorEnabled(true);
            mProductMinimumQuantity.setError(getString(R.string.error_writ_productMinimumQuantity));
            result = false;
        }
        // This runs even when the checks above failed. With a minimum of "50" and a quantity of
        // "20", the test 50 > 20 flags the minimum field; a value that cannot be parsed falls to
        // the catch.
        try {
            if (Integer.valueOf(miniumQuantity) > Integer.valueOf(quantity)) {
                mProductMinimumQuantity.setErrorEnabled(true);
                mProductMinimumQuantity.setError(getString(R.string.error_writ_productMinimumQuantity_tow));
                result = false;
            }
        } catch (NumberFormatException e) {
            // empty, non-numeric or too large quantities can't be compared
            result = false;
        }

        // The trimmed description needs at least 15 characters: "Fresh tomatoes" has 14 and fails,
        // while "Fresh tomatoes." passes.
        if (description.isEmpty() || description.length() < 15) {
            mProductDescription.setErrorEnabled(true);
            mProductDescription.setError(getString(R.string.error_writ_productDesc));
            result = false;
        }

        if (delivery_location.isEmpty()) {
            mDelliveryLocation.setErrorEnabled(true);
            mDelliveryLocation.setError(getString(R.string.error_writ_productLocation));
            result = false;
        }

        if (result) {
            mProductName.setErrorEnabled(false);
            mProductPrice.setErrorEnabled(false);
            mProductQuantity.setErrorEnabled(false);
            mProductMinimumQuantity.setErrorEnabled(false);
            mProductDescription.setErrorEnabled(false);
            mDelliveryLocation.setErrorEnabled(false);
        }

        return result;

    }

    /**
     * The dialog is shown before the call is queued. enqueue() returns at once, and the result
     * arrives in one of the two callbacks below.
     */
    private void updateProductProcess() {
        progressDialog.show();

        Webservice webservice = Genrator.createService(Webservice.class);

        Call<ResponseBody> call = webservice.updateProduct(Operation.UPDATE_PRODUCT_OPERATION, userID, userEmail, productID, name,
                price, quantity, miniumQuantity, description, delivery_location);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                // Cancelled first, so that every response, good or bad, hides the dialog.
                progressDialog.cancel();

                // Requires both a body and a successful status; anything else goes straight to the
                // connection toast.
                if (response.body() != null && response.isSuccessful()) {

                    try {
                        Log.i("connection state", "Success");
                        // string() reads the whole body and can be read only once. Only an exact
                        // "1" counts as success, so "0", "true" or "1" followed by a newline all
                        // show the failure toast.
                        if (response.body().string().equals("1")) {
                            // success message
                            Toasty.success(UpdateProduct.this, getString(R.string.message_success_update_product),
                                    Toast.LENGTH_SHORT, true).show();

                            // The details screen is given only the product id, not the edited
                            // values.
                            Intent intent = new Intent(UpdateProduct.this, ProductDetails.class);
                            intent.putExtra(Constants.PRODUCT_ID, productID);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                        } else {
                            // filer message
                            Toasty.error(UpdateProduct.this, getString(R.string.message_filer_update_product),
                                    Toast.LENGTH_SHORT, true).show();
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                        // A body that cannot be read is reported the same way as a failed
                        // connection.
                        showConnectionErrorToast();
                    }
                } else {
                    // connection state filer
                    showConnectionErrorToast();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Called when no HTTP response came back, such as on a network error; the dialog
                // is closed on this path as well.
                Log.e("Failure", "error:" + t.getMessage());
                progressDialog.cancel();
                //failure connection
                showConnectionErrorToast();
            }
        });


    }


    private void showConnectionErrorToast() {

        Toasty.error(UpdateProduct.this, getResources().getString(R.string.conaction_eroo_message),
                Toast.LENGTH_SHORT, true).show();

    }
}
