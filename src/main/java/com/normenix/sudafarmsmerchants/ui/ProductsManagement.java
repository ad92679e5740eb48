/*
 * Lists the signed-in seller's products in a vertical RecyclerView. onCreate checks the stored
 * login and binds the views. Unless that check has already closed the screen, it requests the
 * products with GET_PRODUCTS_OPERATION using the static UserData id and email. An empty list
 * reveals the empty-state text, while a non-empty list is handed to ProductsRAD and only then
 * attached as the adapter. Failures and non-2xx responses show a connection error toast.
 */
package com.normenix.sudafarmsmerchants.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normenix.sudafarmsmerchants.ApiWebservice.Genrator;
import com.normenix.sudafarmsmerchants.ApiWebservice.Operation;
import com.normenix.sudafarmsmerchants.ApiWebservice.Webservice;
import com.normenix.sudafarmsmerchants.R;
import com.normenix.sudafarmsmerchants.modile.SellerProductsResult;
import com.normenix.sudafarmsmerchants.utils.ProductsRAD;
import com.normenix.sudafarmsmerchants.utils.UserData;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProductsManagement extends AppCompatActivity {

    @BindView(R.id.products_progressbar)
    ProgressBar mProgressBar;
    @BindView(R.id.isEmpty)
    TextView mIsEmpty;
    @BindView(R.id.products_recyclerView)
    RecyclerView mProductsRecyclerView;
    /**
     * Created in onCreate but attached to the RecyclerView only after a non-empty product list
     * arrives, so the list has no adapter before that.
     */
    ProductsRAD recyclerAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.products_management);
        checkUserLogin();
        ButterKnife.bind(this);
        setupActionBar();
        recyclerAd = new ProductsRAD(this);
        // LinearLayoutManager with only a context lays out rows vertically.
        mProductsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Reads the static UserData values that checkUserLogin loaded. finish() does not end
        // onCreate, so no request is sent after a redirect to SignIn.
        if (!isFinishing())
            loadProductsProcess(UserData.USER_ID, UserData.USER_EMAIL);
    }

    /**
     * Same login rule as the other screens: a failed load, a zero id, or a missing email or name
     * redirects to SignIn with CLEAR_TOP and finishes this screen.
     */
    private void checkUserLogin() {
        if (!UserData.getInstance(this).loadData() || UserData.USER_ID == 0 || UserData.USER_EMAIL == null || UserData.USER_NAME == null) {
            startActivity(new Intent(this, SignIn.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            this.finish();
        }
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
        onBackPressed();
        return true;
    }

    /**
     * The progress bar is visible from the request until the callback, and is hidden before the
     * body is examined, so every outcome clears it.
     */
    private void loadProductsProcess(int userID, String userEmail) {
        mProgressBar.setVisibility(View.VISIBLE);
        Webservice retrofit = Genrator.createService(Webservice.class);
        Call<ArrayList<SellerProductsResult>> connection = retrofit.getProducts(Operation.GET_PRODUCTS_OPERATION, userID, userEmail);
        connection.enqueue(new Callback<ArrayList<SellerProductsResult>>() {
            @Override
            public void onResponse(Call<ArrayList<SellerProductsResult>> call, Response<ArrayList<SellerProductsResult>> response) {
                mProgressBar.setVisibility(View.INVISIBLE);
                if (response.body() != null && response.isSuccessful()) {
                    Log.i("connection state", "Success");
                    ArrayList<SellerProductsResult> products = response.body();
                    // The empty-state view is only ever made visible here and never hidden again,
                    // since this request runs once per activity creation.
                    if (products.isEmpty()) {
                        mIsEmpty.setVisibility(View.VISIBLE);
                    } else {
                        // The data is set before the adapter is attached, so the RecyclerView's
                        // first layout already has the full list.
                        recyclerAd.setProducts(products);
                        mProductsRecyclerView.setAdapter(recyclerAd);
                    }
                } else {
                    showConnectionErrorToast();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<SellerProductsResult>> call, Throwable t) {
                Log.e("Failure", "error:" + t.getMessage());
                mProgressBar.setVisibility(View.INVISIBLE);
                showConnectionErrorToast();
            }
        });
    }

    /**
     * Same error toast as OrdersDetails, for transport failures and for non-2xx or empty
     * responses.
     */
    private void showConnectionErrorToast() {
        Toasty.error(this, getResources().getString(R.string.conaction_eroo_message), Toast.LENGTH_SHORT, true).show();
    }
}
