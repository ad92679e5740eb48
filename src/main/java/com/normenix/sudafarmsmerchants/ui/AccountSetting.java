/*
 * Shows the signed-in merchant's name, email and phone from the static UserData fields and offers
 * logout. onCreate first sends the user to SignIn when no saved session is found, then binds the
 * views and fills them. Logout clears the stored user data and returns to SignIn, removing the
 * activities above it.
 */
package com.normenix.sudafarmsmerchants.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.normenix.sudafarmsmerchants.R;
import com.normenix.sudafarmsmerchants.utils.UserData;

/**
 * This class represent Account Information
 */

public class AccountSetting extends AppCompatActivity {


    @BindView(R.id.userEmil)
    TextView mUserEmail;
    @BindView(R.id.accountName)
    TextView mAccountName;
    @BindView(R.id.accountEmail)
    TextView mAccountEmail;
    @BindView(R.id.accountPhone)
    TextView mAccountPhone;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_setting);
        // finish() does not return early from onCreate, so binding and filling still run after a
        // redirect.
        checkUserLogin();
        // Binding looks views up from the window's decor view, so it must come after
        // setContentView.
        ButterKnife.bind(this);
        setupActionBar();
        initializeUserData();
    }

    private void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The up arrow shown here is handled by onSupportNavigateUp.
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
    }


    @Override
    public boolean onSupportNavigateUp() {
        // Up behaves like back, returning to whatever activity is below on the stack; returning
        // true marks the event handled.
        onBackPressed();
        return true;
    }


    private void checkUserLogin() {
        // loadData runs first, so the static ID and email are filled before being checked. A
        // failed load, an ID of 0 or a null email each count as no session.
        if (!UserData.getInstance(this).loadData() || UserData.USER_ID == 0 || UserData.USER_EMAIL == null) {
            Intent intent = new Intent(AccountSetting.this, SignIn.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }


    @OnClick(R.id.btn_logout)
    public void logout(){
        logoutProcess();
    }


    private void logoutProcess() {
        // Clearing first means a later checkUserLogin finds no session and redirects again.
        UserData.getInstance(this).clearUserData();
        Intent mySignIn = new Intent(this, SignIn.class);
        // set flag to FLAG_ACTIVITY_CLEAR_TOP to clear activities above the sign in screen on the stack.
        mySignIn.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(mySignIn);
        finish();
    }


    private void initializeUserData() {
        // The fields are static and shared, so reloading here shows the latest saved values. The
        // email fills two separate views.
        UserData.getInstance(this).loadData();
        mUserEmail.setText(UserData.USER_EMAIL);
        mAccountName.setText(UserData.USER_NAME);
        mAccountEmail.setText(UserData.USER_EMAIL);
        mAccountPhone.setText(UserData.USER_PHONE);

    }
}
