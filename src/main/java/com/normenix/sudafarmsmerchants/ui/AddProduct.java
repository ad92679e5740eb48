/*
 * Lets a signed-in merchant enter a product, pick its unit, category and up to five gallery
 * images, then uploads it all as one multipart request. onCreate checks the stored login, binds
 * the views and sets up both spinners, the progress dialog and the thumbnail grid. As the user
 * works, the spinner listeners and onActivityResult fill the shared fields category_id,
 * product_unit_id, imagesPath and bitmapArrayList. The add button copies the text fields and
 * validates everything, and only then builds the form and image parts and enqueues the call. A
 * reply whose state is success opens HomePage and closes this screen; any other outcome leaves the
 * form filled so the user can try again.
 */
package com.normenix.sudafarmsmerchants.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normenix.sudafarmsmerchants.ApiWebservice.Genrator;
import com.normenix.sudafarmsmerchants.ApiWebservice.Operation;
import com.normenix.sudafarmsmerchants.ApiWebservice.Webservice;
import com.normenix.sudafarmsmerchants.R;
import com.normenix.sudafarmsmerchants.utils.Constants;
import com.normenix.sudafarmsmerchants.utils.CustomSpinnerAdapter;
import com.normenix.sudafarmsmerchants.utils.DisplayImageRAD;
import com.normenix.sudafarmsmerchants.utils.RealPathUtils;
import com.normenix.sudafarmsmerchants.utils.UserData;
import com.normenix.sudafarmsmerchants.utils.ValidationText;
import com.google.android.material.textfield.TextInputLayout;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddProduct extends AppCompatActivity {
    @BindView(R.id.addProduct_toolbar)
    Toolbar mToolbar;
    @BindView(R.id.product_name)
    TextInputLayout mProductName;
    @BindView(R.id.product_price)
    TextInputLayout mProductPrice;
    @BindView(R.id.product_quantity)
    TextInputLayout mProductQuantity;
    @BindView(R.id.product_minimumQuantity)
    TextInputLayout mProductMinimumQuantity;
    @BindView(R.id.product_description)
    TextInputLayout mProductDescription;
    @BindView(R.id.delivery_location)
    TextInputLayout mDelliveryLocation;
    @BindView(R.id.image_recyclerView)
    RecyclerView mImageRecyclerView;
    @BindView(R.id.spinner_category)
    Spinner mCategorySpinner;
    @BindView(R.id.spinner_measruing_unit)
    Spinner mUnitSpinner;

    /**
     * Modal dialog shown from the start of an upload until a callback cancels it; it can't be
     * dismissed by back or by touch, so every callback path has to cancel it.
     */
    Dialog progressDialog;

    /**
     * STORAGE_PERMISSION_CODE is matched in onRequestPermissionsResult, and GALLERY_REQUEST is
     * passed to startActivityForResult when the picker opens.
     */
    private static final int STORAGE_PERMISSION_CODE = 2;
    private static final int GALLERY_REQUEST = 100;
    /**
     * The adapter is handed bitmapArrayList; imagesPath holds the file path of each accepted
     * picture, in the same order, for the upload.
     */
    private DisplayImageRAD recyclerAd;
    private ArrayList<Bitmap> bitmapArrayList;
    private ArrayList<String> imagesPath;

    /**
     * Copied from UserData in checkUserLogin and sent as the user id and email parts.
     */
    private int userID;
    private String userEmail;

    /**
     * Trimmed text from the six input fields, refreshed by intializeProductData on every add
     * attempt and read by validation and part building.
     */
    private String name;
    private String price;
    private String quantity;
    private String minimum_quantity;
    private String description;
    private String delivery_location;
    /**
     * Selected spinner index as text, empty while the prompt row is chosen; an empty value fails
     * validation.
     */
    private String category_id = "";
    private String product_unit_id = "";

    /**
     * Rebuilt by createPartFromProductData before each request, so they carry the fields that just
     * passed validation.
     */
    private RequestBody partOperation;
    private RequestBody partUserID;
    private RequestBody partUserEmail;
    private RequestBody partName;
    private RequestBody partPrice;
    private RequestBody partQuantity;
    private RequestBody partMinimumQuantity;
    private RequestBody partProductUnitId;
    private RequestBody partDescription;
    private RequestBody partDelivery_location;
    private RequestBody partCategory;
    /**
     * One part per entry of imagesPath, rebuilt by prepareImagesPart.
     */
    private ArrayList<MultipartBody.Part> imagesMultipartBody;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_product);
        // Runs before binding; when no complete login is stored it starts SignIn and finishes, and
        // the rest of onCreate still runs on the finishing activity.
        checkUserLogin();
        // Binding must come before anything that touches the @BindView fields, since the toolbar,
        // spinners and grid below would otherwise still be null.
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        initializeProgressDialog();
        initializeProductUnitSpinner();
        initializeProductCategorySpinner();
        imagesPath = new ArrayList<>();

        // onActivityResult appends to this same list and then calls notifyDataSetChanged on
        // recyclerAd.
        bitmapArrayList = new ArrayList<>();
        recyclerAd = new DisplayImageRAD(bitmapArrayList, this);
        // Five columns, so the most images onActivityResult accepts fill exactly one row.
        mImageRecyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        mImageRecyclerView.setAdapter(recyclerAd);

        imagesMultipartBody = new ArrayList<>();

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    /**
     * Login counts as present only when loadData returns true and the static UserData fields hold
     * a nonzero id and a non-null email and name; otherwise SignIn is started with CLEAR_TOP and
     * this activity is finished.
     */
    private void checkUserLogin() {
        if (UserData.getInstance(this).loadData() && UserData.USER_ID != 0
                && UserData.USER_EMAIL != null && UserData.USER_NAME != null) {
            userID = UserData.USER_ID;
            userEmail = UserData.USER_EMAIL;
        } else {
            Intent intent = new Intent(this, SignIn.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }
    

    /**
     * Public with a View argument so it can serve as a click handler. It opens the picker at once
     * when reading storage is allowed; otherwise it asks, and onRequestPermissionsResult opens the
     * picker after a grant.
     */
    public void onClick_ChoosePicture(View view) {
        if (checkStoragePermission()) {
            openGallery();
        } else {
            requestStoragePermission();
        }
    }

    /**
     * Fields must be copied first because validationProductData reads the copies, not the views;
     * the upload starts only when every check passes.
     */
    public void onClick_AddProduct(View view) {
        intializeProductData();
        if(validationProductData())
            addProductProcess();

    }

    /**
     * Category names come from the products_category array, and the selected position in that list
     * becomes category_id.
     */
    private void initializeProductCategorySpinner() {
        List<String> list = Arrays.asList(getResources().getStringArray(R.array.products_category));
        CustomSpinnerAdapter mAdapter = new CustomSpinnerAdapter(list,this,Constants.TYPR_NORMAL_SPINNER);
        mCategorySpinner.setAdapter(mAdapter);

        mCategorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the prompt and clears the id, so category_id is empty until a later
                // item is picked. The id sent is the item's index in products_category, so
                // reordering that array changes the ids.
                if(position > 0){
                    category_id = String.valueOf(position);
                } else {
                    category_id = "";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Same scheme as the category spinner: product_unit_id is the selected index in products_unit,
     * and row 0 leaves it empty.
     */
    private void initializeProductUnitSpinner() {
        List<String> list = Arrays.asList(getResources().getStringArray(R.array.products_unit));
        CustomSpinnerAdapter mAdapter = new CustomSpinnerAdapter(list,this,Constants.TYPR_NORMAL_SPINNER);
        mUnitSpinner.setAdapter(mAdapter);

        mUnitSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if(position > 0){
                    product_unit_id = String.valueOf(position);
                } else {
                    product_unit_id = "";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Built once and reused for every upload; with no title and a transparent window background,
     * only the custom_dialog layout is visible.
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
     * Trimming makes input of only spaces count as empty in the checks.
     */
    private void intializeProductData() {
        name = mProductName.getEditText().getText().toString().trim();
        price = mProductPrice.getEditText().getText().toString().trim();
        quantity = mProductQuantity.getEditText().getText().toString().trim();
        minimum_quantity = mProductMinimumQuantity.getEditText().getText().toString().trim();
        description = mProductDescription.getEditText().getText().toString().trim();
        delivery_location = mDelliveryLocation.getEditText().getText().toString().trim();
    }

    /**
     * Every check runs instead of stopping at the first failure, so all field errors and toasts
     * appear together; any failure sets state to false.
     */
    private boolean validationProductData() {
        boolean state = true;
        // Validation name field ..
        if(name.isEmpty() || !ValidationText.valid(name,"^[a-zA-Z\\u0621-\\u064A\\s][^&=<>]*$")){
            mProductName.setErrorEnabled(true);
            mProductName.setError(getString(R.string.error_writ_productName));
            state = false;
        } else {
            mProductName.setErrorEnabled(false);
        }
        // validation price field ...
        if(price.isEmpty() || !ValidationText.valid(price,ValidationText.NUMBER_PATTERN)){
            mProductPrice.setErrorEnabled(true);
            mProductPrice.setError(getString(R.string.error_writ_productPrice));
            state = false;
        } else {
            mProductPrice.setErrorEnabled(false);
        }
        // validation quantity field ...
        if(quantity.isEmpty() || !ValidationText.valid(quantity,"^[0-9]{1,9}$")){
            mProductQuantity.setErrorEnabled(true);
            mProductQuantity.setError(getString(R.string.error_writ_productQuantity));
            state = false;
        } else {
            mProductQuantity.setErrorEnabled(false);
        }
        // validation minimum quantity field ...
        if(minimum_quantity.isEmpty() || !ValidationText.valid(minimum_quantity,"^[0-9]{1,9}$")){
            mProductMinimumQuantity.setErrorEnabled(true);
            mProductMinimumQuantity.setError(getString(R.string.error_writ_productMinimumQuantity));
            state = false;
        } else {
            mProductMinimumQuantity.setErrorEnabled(false);
        }
        
        // validation value minimum quantity with value of quantity field
        if(ValidationText.valid(minimum_quantity,"^[0-9]{1,9}$") && ValidationText.valid(quantity,"^[0-9]{1,9}$")){
            if(Integer.valueOf(minimum_quantity) > Integer.valueOf(quantity)){
                // Reached only when both fields are numbers of at most nine digits, which an int
                // holds. For example, quantity 10 with minimum 12 is rejected, and minimum 10 is
                // accepted.
                mProductMinimumQuantity.setErrorEnabled(true);
                mProductMinimumQuantity.setError(getString(R.string.error_writ_productMinimumQuantity_tow));
                state = false;
            } else {
                mProductMinimumQuantity.setErrorEnabled(false);
            }
        }
        // validation description field ...
        if(description.isEmpty() || description.length() < 15 || !ValidationText.valid(description,"^[a-zA-Z\\u0621-\\u064A\\s][^&=<>]*$")){
            mProductDescription.setErrorEnabled(true);
            mProductDescription.setError(getString(R.string.error_writ_productDesc));
            state = false;
        } else {
            mProductDescription.setErrorEnabled(false);
        }
        // validation delivery location field ...
        if(delivery_location.isEmpty() || !ValidationText.valid(delivery_location,"^[a-zA-Z\\u0621-\\u064A\\s][^&=<>]*$")){
            mDelliveryLocation.setErrorEnabled(true);
            mDelliveryLocation.setError(getString(R.string.error_writ_productLocation));
            state = false;
        } else {
            mDelliveryLocation.setErrorEnabled(false);
        }
        // validation select measuring Unit spinner ..
        if(product_unit_id.isEmpty()){
            Toast.makeText(this,R.string.error_NoSelectProductUnit,Toast.LENGTH_LONG).show();
            state = false;
        }
        // validation select category spinner ...
        if(category_id.isEmpty()){
            Toast.makeText(this,R.string.error_NoSelectCategory,Toast.LENGTH_LONG).show();
            state = false;
        }
        // validation select images ...
        if(imagesPath.isEmpty()){
            Toast.makeText(this,R.string.error_NoSelectImage,Toast.LENGTH_LONG).show();
            state = false;
        }

        return state;
    }

    private void openGallery() {
        Intent mIntent = new Intent();
        mIntent.setType("image/*");
        mIntent.setAction(Intent.ACTION_GET_CONTENT);
        Intent.createChooser(mIntent,"Select Pictures");
        startActivityForResult(mIntent,GALLERY_REQUEST);
    }

    /**
     * The dialog is shown before the parts are built and stays up until onResponse's finally block
     * or onFailure cancels it. The validated fields, the operation name and the user identity go
     * out in one multipart call; enqueue runs it off the main thread, and Retrofit on Android
     * delivers the callbacks back on the main thread.
     */
    private void addProductProcess() {
        // loding process
        progressDialog.show();
        // create data parts ..
        createPartFromProductData();
        // create image data part ...
        prepareImagesPart();

        Call<ResponseBody> call = Genrator.createService(Webservice.class)
                .addProduct(partOperation,partUserID,partUserEmail,partName,partPrice,partQuantity,partMinimumQuantity,
                            partProductUnitId,partDescription,partDelivery_location,partCategory,imagesMultipartBody);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if(response.isSuccessful()){
                        Log.i("connection state","Success");
                        // The body must be JSON with a "state" field, and any value other than
                        // "success" is treated as a rejection. Bad JSON or a missing field goes to
                        // the catch and shows the connection error.
                        JSONObject object = new JSONObject(response.body().string());
                        String state = object.getString("state");
                        if (state.equals("success")){
                            Toasty.success(AddProduct.this,getString(R.string.success_AddProduct),Toast.LENGTH_LONG,true).show();
                            startActivity(new Intent(AddProduct.this,HomePage.class));
                            finish();
                        } else {
                            Toasty.warning(AddProduct.this,getString(R.string.fialure_addProduct),Toast.LENGTH_LONG,true).show();
                        }
                    } else {
                        showConnectionErrorToast();
                    }
                } catch (Exception e){
                    e.printStackTrace();
                    showConnectionErrorToast();
                } finally {
                    // Kept in finally so the dialog closes on every path through onResponse,
                    // including a body that isn't valid JSON.
                    progressDialog.cancel();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network or conversion failure: the dialog closes and the same connection toast
                // as a non-2xx reply is shown.
                Log.e("Failure","error:"+t.getMessage());
                progressDialog.cancel();
                showConnectionErrorToast();
            }
        });

    }

    /**
     * Each value is sent as a plain form part; userID becomes decimal text, and the category and
     * unit are the spinner indexes as text.
     */
    private void createPartFromProductData() {
        partOperation = RequestBody.create(MultipartBody.FORM,Operation.ADD_PRODUCT_OPERATION);
        partUserID = RequestBody.create(MultipartBody.FORM,String.valueOf(userID));
        partUserEmail = RequestBody.create(MultipartBody.FORM,userEmail);
        partName = RequestBody.create(MultipartBody.FORM,name);
        partPrice = RequestBody.create(MultipartBody.FORM,price);
        partQuantity = RequestBody.create(MultipartBody.FORM,quantity);
        partMinimumQuantity = RequestBody.create(MultipartBody.FORM,minimum_quantity);
        partProductUnitId = RequestBody.create(MultipartBody.FORM,product_unit_id);
        partDescription = RequestBody.create(MultipartBody.FORM,description);
        partCategory = RequestBody.create(MultipartBody.FORM,category_id);
        partDelivery_location = RequestBody.create(MultipartBody.FORM,delivery_location);
    }

    /**
     * Each image becomes a part named PRODUCT_IMAGE_NAME plus its index, so three images give
     * names ending in 0, 1 and 2, with the URL-encoded file name as the upload filename. UTF-8 is
     * a charset every Java platform must support, so the catch is not expected to run.
     */
    private void prepareImagesPart() {
        // drop parts left from an earlier attempt so images are not sent twice
        imagesMultipartBody.clear();
        for(int i=0;i<imagesPath.size();i++){
            File file = new File(imagesPath.get(i));
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            try {
                imagesMultipartBody.add(MultipartBody.Part.createFormData(Operation.PRODUCT_IMAGE_NAME + i, URLEncoder.encode(file.getName(), "utf-8"), requestBody));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only READ_EXTERNAL_STORAGE is checked, and the same permission is requested below with
     * STORAGE_PERMISSION_CODE.
     */
    private boolean checkStoragePermission() {
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestStoragePermission() {
        ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},STORAGE_PERMISSION_CODE);
    }

    /**
     * Opens the picker on a grant. On a denial it shows a toast and, when the system says a
     * rationale should be shown, an explanation dialog whose OK asks again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == STORAGE_PERMISSION_CODE){
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                openGallery();
            } else {
                Toast.makeText(this,"Oops you just denied the permission",Toast.LENGTH_LONG).show();
                // The Activity's shouldShowRequestPermissionRationale exists only from API 23,
                // hence the version check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        //If the user has denied the permission previously your code will come to this block
                        showMessageRequestStoragePermission();
                    }
                }
            }
        }
    }

    /**
     * Adds the returned picture while four or fewer are stored, so at most five are kept: with
     * four stored the fifth is accepted, with five the warning appears. When the picker returns no
     * data, getData throws, the catch swallows it and nothing is added.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (imagesPath.size() <= 4) {
                Uri imageUri = data.getData();
                // The file-system path is what prepareImagesPart later opens as a File; the
                // thumbnail is decoded from the Uri itself.
                String path = RealPathUtils.getPath(this, imageUri);
                Log.e("Path", "Path:" + path);
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
                // Scaled to 400 by 400 pixels whatever the aspect ratio, so the grid holds only
                // the small copy.
                bitmapArrayList.add(Bitmap.createScaledBitmap(bitmap,400,400,true));
                // Paths and thumbnails are appended in the same order, so a thumbnail's position
                // matches its upload index; a picture that can't be decoded adds neither.
                imagesPath.add(path);
                recyclerAd.notifyDataSetChanged();
            } else {
                Toasty.warning(this,"يجب الا تتعدي صور المنتج 5 صور",Toast.LENGTH_LONG,true).show();
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The negative button has no listener, so Cancel just closes the dialog without asking again.
     */
    private void showMessageRequestStoragePermission() {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this)
                .setMessage("الرجاء منح صلاحية الوصول الي الملفات لاختيار صورة المنتج")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // ask for the permission again when the user clicks OK on the alert dialog
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                            requestStoragePermission();
                        }
                    }
                }).setNegativeButton("Cancel",null);
        AlertDialog mDialog = alertBuilder.create();
        mDialog.show();
    }

    /**
     * Shared by the non-2xx reply, the parse failure and the network failure paths.
     */
    private void showConnectionErrorToast(){
        Toasty.error(AddProduct.this, this.getResources().getString(R.string.conaction_eroo_message), Toast.LENGTH_SHORT,true).show();
    }

}
