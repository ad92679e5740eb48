/*
 * Shows one product's details to a signed-in merchant and lets them delete or edit it.
 * onCreateView checks the saved user data, binds the views, reads the product ID from the host
 * activity's intent, then fetches the details asynchronously through Retrofit. The response is
 * stored in productDetails, and both button handlers check it before acting; until it is set, they
 * only show a connection error. Delete goes through a confirmation dialog and then a second
 * request carrying userID, userEmail and productID. Update copies the loaded fields into an intent
 * for UpdateProduct. Every network callback returns early when the fragment is no longer attached.
 */
package com.normenix.sudafarmsmerchants.ui.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.normenix.sudafarmsmerchants.ApiWebservice.Genrator;
import com.normenix.sudafarmsmerchants.ApiWebservice.Operation;
import com.normenix.sudafarmsmerchants.ApiWebservice.Webservice;
import com.normenix.sudafarmsmerchants.R;
import com.normenix.sudafarmsmerchants.modile.ProductDetailsResult;
import com.normenix.sudafarmsmerchants.ui.ProductsManagement;
import com.normenix.sudafarmsmerchants.ui.SignIn;
import com.normenix.sudafarmsmerchants.ui.UpdateProduct;
import com.normenix.sudafarmsmerchants.utils.Constants;
import com.normenix.sudafarmsmerchants.utils.UserData;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;

import es.dmoral.toasty.Toasty;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * State shared between the first load and later button clicks: the user identity, the product ID
 * and the loaded details. None of these are set until onCreateView and the load callback have run.
 */
public class ProductDescription extends Fragment {

    //view components
    @BindView(R.id.ProductDetails_progressbar)
    ProgressBar mProgressBar;
    @BindView(R.id.imageProduct_slider)
    SliderLayout mImagesSliderLayout;
    @BindView(R.id.id_product_name)
    TextView mProductName;
    @BindView(R.id.id_product_price)
    TextView mProductPrice;
    @BindView(R.id.id_product_date)
    TextView mProductDate;
    @BindView(R.id.id_product_quantity)
    TextView mProductQuantity;
    @BindView(R.id.id_product_minimumQuantity)
    TextView mProductMinimumQuantity;
    @BindView(R.id.id_product_category)
    TextView mProductCategory;
    @BindView(R.id.id_delivery_location)
    TextView mDeliveryLocation;
    @BindView(R.id.id_product_description)
    TextView mProductDescriptione;
    @BindView(R.id.delete_product)
    Button mBtnDeleteProduct;
    @BindView(R.id.update_product)
    Button mBtnUpdateProduct;

    //object from modile
    ProductDetailsResult productDetails;

    //get strings from values resource file
    @BindString(R.string.button_ok)
    String buttonOkTitle;
    /**
     * These are filled from resources when ButterKnife.bind runs, so the dialog can use them only
     * after binding.
     */
    @BindString(R.string.button_cancel)
    String buttonCancelTitle;
    @BindString(R.string.delete_product_title)
    String deleteProductTitle;
    @BindString(R.string.delete_product_message)
    String deleteProductMessage;

    //variables
    private int productID;
    /**
     * Set only by checkUserLogin when the saved data is complete. Together with userEmail, it
     * identifies the caller to the delete operation.
     */
    private int userID;
    private String userEmail;

    /**
     * The framework recreates fragments through this no-argument constructor, so the fragment
     * takes its state from the intent and the saved user data instead of constructor arguments.
     */
    public ProductDescription() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View myView = inflater.inflate(R.layout.f_product_description, container, false);
        // Runs before the views are bound. If the saved user data is incomplete, it starts SignIn
        // and finishes the activity, and this method stops there without loading the product.
        checkUserLogin();
        // Stopping here leaves the views unbound, so the code below must not run, because every
        // bound field would still be null.
        if (getActivity().isFinishing()) return myView;
        // Assigns the @BindView fields and @BindString strings through
        // ProductDescription_ViewBinding. The load request below touches mProgressBar, so binding
        // has to happen first.
        ButterKnife.bind(this, myView);


        //get the selected product ID from the activity's intent
        Bundle extras = getActivity().getIntent().getExtras();

        // getInt returns 0 when the key is absent, and the details request would then be sent with
        // product ID 0.
        productID = extras.getInt(Constants.PRODUCT_ID);

        // The fetch is asynchronous and returns at once, so productDetails is still null when the
        // listeners below are installed, and it stays null if the request fails.
        loadProductDetailsProcess();

        // A click before a successful load has no product to act on, so it only shows the
        // connection error.
        mBtnDeleteProduct.setOnClickListener(v -> {
            if (productDetails != null){
                showDeleteProductAlertToUser();
            }else{
                showConnectionErrorToast();
            }
        });

        // startUpdateActivity dereferences productDetails without checking it, so this null test
        // is what guards it.
        mBtnUpdateProduct.setOnClickListener(v -> {
            if (productDetails != null){
                startUpdateActivity();
            }else{
                showConnectionErrorToast();
            }
        });

        return myView;
    }

    /**
     * Only OK calls deleteProductProcess; Cancel just closes the dialog. If the fragment has no
     * context because it is detached, no dialog is shown.
     */
    private void showDeleteProductAlertToUser() {
        Context context = getContext();
        if(context != null){
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(deleteProductTitle)
                    .setMessage(deleteProductMessage)
                    .setNegativeButton(buttonCancelTitle, (dialog, which) -> dialog.cancel())
                    .setPositiveButton(buttonOkTitle,(dialog, which) -> deleteProductProcess());
            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    /**
     * Reads the identity from static fields of UserData after loadData. It requires that loadData
     * succeeds, USER_ID is nonzero, and the email and name are non-null. If any check fails, it
     * opens SignIn and finishes the host activity, which onCreateView detects through isFinishing.
     */
    private void checkUserLogin() {

        // Get the UserData instance
        UserData userData = UserData.getInstance(getContext());

        // load the saved user data and check that it is complete
        if (userData.loadData() && UserData.USER_ID != 0 && UserData.USER_EMAIL != null && UserData.USER_NAME != null) {
            userID = UserData.USER_ID;
            userEmail = UserData.USER_EMAIL;
        } else {
            Intent signInIntent = new Intent(getContext(), SignIn.class);
            startActivity(signInIntent);
            getActivity().finish();
        }

    }

    /**
     * Passes the loaded values so UpdateProduct can prefill them; the ID comes from the productID
     * field rather than from productDetails. The caller must make sure productDetails is non-null.
     */
    public void startUpdateActivity(){
        Intent updateProductIntent = new Intent(getContext(), UpdateProduct.class);
        updateProductIntent.putExtra(Constants.PRODUCT_ID, productID);
        updateProductIntent.putExtra(Constants.PRODUCT_NAME, productDetails.getProductName());
        updateProductIntent.putExtra(Constants.PRODUCT_PRICE, productDetails.getPrice());
        updateProductIntent.putExtra(Constants.PRODUCT_QUANTITY, productDetails.getQuantity());
        updateProductIntent.putExtra(Constants.PRODUCT_MINIMUM_QUANTITY, productDetails.getMinimum_quantity());
        updateProductIntent.putExtra(Constants.PRODUCT_DESCRIPTION, productDetails.getDescription());
        updateProductIntent.putExtra(Constants.DELIVERYL_LOCSTION, productDetails.getDeliveryLocation());
        startActivity(updateProductIntent);
    }

    /**
     * Sends the delete operation with the user's ID and email and the product ID. The reply body
     * is read as raw text rather than parsed into a model.
     */
    private void deleteProductProcess() {
        //start progressbar
        mProgressBar.setVisibility(View.VISIBLE);

        Genrator.createService(Webservice.class)
                .deleteProduct(Operation.DELETE_PRODUCT_OPERATION,userID,userEmail,productID)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // The reply can arrive after the fragment has been detached, when
                        // getContext, getString and getActivity would fail, so the handler exits
                        // first.
                        if (!isAdded()) return;
                        // The finally block hides the progress bar on every path through this
                        // handler, including the success path that finishes the activity.
                        try {
                            if (response.body() != null && response.isSuccessful()) {
                                Log.i("connection state", "Success");
                                //the server answers "1" when the product was deleted
                                String responseState = response.body().string();
                                // Any other body is treated as a refusal: it shows the delete
                                // error and stays on this screen.
                                if (responseState.equals("1")) {
                                    Toasty.success(getContext(), getString(R.string.message_success_delete_product), Toast.LENGTH_SHORT, true).show();
                                    //clear the activities on top and return to ProductsManagement
                                    Intent intent = new Intent(getContext(), ProductsManagement.class);
                                    // FLAG_ACTIVITY_CLEAR_TOP reuses an existing
                                    // ProductsManagement in the task and drops the activities
                                    // above it, so the deleted product's screen does not remain on
                                    // the back stack.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                    getActivity().finish();
                                } else {
                                    Toasty.error(getContext(), getString(R.string.message_error_delete_product), Toast.LENGTH_SHORT, true).show();
                                }
                            } else {
                                showConnectionErrorToast();
                            }
                        } catch (IOException e) {
                            // body().string() reads the stream and can throw IOException; that
                            // case is reported the same way as a connection failure.
                            e.printStackTrace();
                            showConnectionErrorToast();
                        }finally {
                            //stop the progressbar
                            mProgressBar.setVisibility(View.INVISIBLE);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // Same detach guard as the success path: without it, the progress bar and
                        // the toast would be touched after the fragment has left.
                        if (!isAdded()) return;
                        Log.e("Failure", "error:" + t.getMessage());
                        //error may cause by connection state
                        //stop the progressbar
                        mProgressBar.setVisibility(View.INVISIBLE);
                        showConnectionErrorToast();
                    }
                });
    }

    /**
     * Fetches the product by ID and, if the reply holds usable data, fills the slider and the text
     * views. The progress bar is hidden as soon as any response arrives while the fragment is
     * attached.
     */
    private void loadProductDetailsProcess() {
        //start progressbar
        mProgressBar.setVisibility(View.VISIBLE);

        Genrator.createService(Webservice.class)
                .getProductDetails(Operation.GET_PRODUCTS_DETAILS_OPERATION, productID)
                .enqueue(new Callback<ProductDetailsResult>() {
                    @Override
                    public void onResponse(Call<ProductDetailsResult> call, Response<ProductDetailsResult> response) {
                        if (!isAdded()) return;

                        //stop the progressbar
                        mProgressBar.setVisibility(View.INVISIBLE);

                        // An HTTP error or an empty body leaves productDetails as it was (null on
                        // the first load) and shows the connection error.
                        if (response.body() != null && response.isSuccessful()) {
                            Log.i("connection state", "Success");
                            //get the product details object
                            productDetails = response.body();

                            // If every field is empty, the object is still kept in productDetails,
                            // but nothing is displayed.
                            if (validateProductsDetails(productDetails)) {
                                //convert the String of images packed between "," to String array
                                String[] productImages = productDetails.getImages() == null ? new String[0] : productDetails.getImages().split(",");

                                // A null images value arrives here as an empty array, so no slides
                                // are added. A value of "a.jpg,b.jpg" becomes two entries and two
                                // slides.
                                initializeSliderLayout(productImages);

                                initializeProductDetails();
                            }
                        } else {
                            showConnectionErrorToast();
                        }
                    }

                    @Override
                    public void onFailure(Call<ProductDetailsResult> call, Throwable t) {
                        if (!isAdded()) return;
                        Log.e("Failure", "error:" + t.getMessage());
                        //error may cause by connection state
                        //stop the progressbar
                        mProgressBar.setVisibility(View.INVISIBLE);
                        showConnectionErrorToast();
                    }
                });
    }

    /**
     * Returns true when the object is non-null and at least one listed text field is non-empty.
     * For example, an empty name with price "5" passes, and all fields empty fails. Each getter's
     * result is used without a null check, so the listed fields must be non-null strings.
     */
    private boolean validateProductsDetails(ProductDetailsResult productDetails) {
        if (productDetails != null) {
            if (!productDetails.getProductName().isEmpty() || !productDetails.getPrice().isEmpty()
                    || !productDetails.getQuantity().isEmpty() || !productDetails.getMinimum_quantity().isEmpty()
                    || !productDetails.getCategory().isEmpty() || !productDetails.getDescription().isEmpty()
                    || !productDetails.getProductName().isEmpty() || !productDetails.getDeliveryLocation().isEmpty()) {
                //at least one detail was loaded
                return true;
            }

        }
        return false;
    }

    /**
     * Auto-cycling is stopped before slides are added. Each file name gets a fixed base address
     * prefixed and is scaled to fit. Slides are added to whatever the layout already holds.
     */
    private void initializeSliderLayout(String[] imagesURL) {
        mImagesSliderLayout.stopAutoCycle();

        for (String images : imagesURL) {
            //create a slider view for each image
            DefaultSliderView sliderView = new DefaultSliderView(getContext());
            sliderView
                    .image("http://images.example/api/" + images)
                    .setScaleType(BaseSliderView.ScaleType.Fit);

            mImagesSliderLayout.addSlider(sliderView);
        }
    }

    /**
     * Reads productDetails directly, so it must be set first. The price gets a fixed suffix, and
     * both quantities get the unit name appended after a space; for example, quantity "10" with
     * unit "kg" shows "10 kg".
     */
    private void initializeProductDetails() {
        String productName = productDetails.getProductName();
        String productPrice = productDetails.getPrice()+" ج";
        String productQuantity = productDetails.getQuantity()+" "+productDetails.getUnit_name();
        String productMinimumQuantity = productDetails.getMinimum_quantity()+" "+productDetails.getUnit_name();
        String productDate = productDetails.getProductDate();
        String productCategory = productDetails.getCategory();
        String productDeliveryLocation = productDetails.getDeliveryLocation();
        String productDescription = productDetails.getDescription();

        mProductName.setText(productName);
        mProductPrice.setText(productPrice);
        mProductQuantity.setText(productQuantity);
        mProductDate.setText(productDate);
        mProductMinimumQuantity.setText(productMinimumQuantity);
        mProductCategory.setText(productCategory);
        mDeliveryLocation.setText(productDeliveryLocation);
        mProductDescriptione.setText(productDescription);

    }

    /**
     * Used by every failure path. It calls getContext and getResources, so callers must first make
     * sure the fragment is attached.
     */
    private void showConnectionErrorToast() {
        Toasty.error( getContext(),
                        getResources().getString(R.string.conaction_eroo_message),
                        Toast.LENGTH_SHORT, true).show();
    }
}
