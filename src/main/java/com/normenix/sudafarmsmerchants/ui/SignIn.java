/*
 * Signs a user in: the trimmed email and password are checked locally, then sent as a login
 * request whose JSON reply decides the outcome. A "success" state copies the id, name, email and
 * phone into the static UserData fields, saves them and opens HomePage, closing this screen, while
 * a "failure" state shows a warning. The progress button animates while the request runs and is
 * reverted on a reply or a failure. Two other handlers open the sign-up and password reset
 * screens.
 */
package com.normenix.sudafarmsmerchants.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normenix.sudafarmsmerchants.ApiWebservice.Genrator;
import com.normenix.sudafarmsmerchants.ApiWebservice.Operation;
import com.normenix.sudafarmsmerchants.ApiWebservice.Webservice;
import com.normenix.sudafarmsmerchants.R;
import com.normenix.sudafarmsmerchants.utils.UserData;
import com.normenix.sudafarmsmerchants.utils.ValidationText;

import es.dmoral.toasty.Toasty;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignIn extends AppCompatActivity {

    @BindView(R.id.edit_email)
    EditText mEmail;

    @BindView(R.id.edit_password)
    EditText mPassword;
    @BindView(R.id.btn_CircularProgress)
    CircularProgressButton mCircularProgress;

    private String email;
    private String password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sign_in);
        ButterKnife.bind(this);

    }

    /**
     * The fields are assigned before validationUserInput because it reads them rather than the
     * inputs.
     */
    public void onClick_login(View view) {
        email = mEmail.getText().toString().trim();
        password = mPassword.getText().toString().trim();
        if (validationUserInput()) {
            loginProccess(email, password);
        }
    }

    public void onClick_CreateAccount(View view) {
        Intent intent = new Intent(SignIn.this, SignUp.class);
        startActivity(intent);
    }

    public void onClick_RestPassword(View view) {
        Intent intent = new Intent(SignIn.this, ResetPassword.class);
        startActivity(intent);
    }


    /**
     * Both checks run every time so the email and password fields can each show their own error;
     * the email must match Android's email pattern and the password the app's password pattern.
     */
    private boolean validationUserInput() {
        boolean isValid = true;
        if (email.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            isValid = false;
            mEmail.setError(getString(R.string.ErrorWritingEmail));
        }
        if (password.isEmpty() || !ValidationText.valid(password, ValidationText.PASSWORD_PATTERN)) {
            isValid = false;
            mPassword.setError(getString(R.string.ErrorWritingPassword));
        }
        return isValid;
    }

    /**
     * The button animation starts here, and each callback reverts it through stopProgressbBar.
     */
    private void loginProccess(final String email, String password) {
        mCircularProgress.startAnimation();
        Webservice webservice = Genrator.createService(Webservice.class);
        Call<ResponseBody> call = webservice.login(Operation.LOGIN_OPERATION, email, password);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The button is reverted as soon as any reply arrives, before the body is read.
                stopProgressbBar();
                if (response.isSuccessful()) {
                    Log.i("Login", "success connection");
                    try {
                        // Bad JSON or a missing key is caught below, which leaves the user on this
                        // screen with the connection error.
                        JSONObject js = new JSONObject(response.body().string());
                        validateLoginResult(js);
                    } catch (Exception e) {
                        e.printStackTrace();
                        e.getMessage();
                        Toasty.error(SignIn.this, getString(R.string.conaction_eroo_message), Toast.LENGTH_SHORT, true).show();

                    } finally {
                        mCircularProgress.revertAnimation();
                        mCircularProgress.setBackground(getResources().getDrawable(R.drawable.selector_btn));
                    }


                } else {
                    // A non-2xx status is reported with the same connection error as a network
                    // failure.
                    Toasty.error(SignIn.this, getString(R.string.conaction_eroo_message), Toast.LENGTH_SHORT, true).show();

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("Failure", "error:" + t.getMessage());
                stopProgressbBar();
                Toasty.error(SignIn.this, getString(R.string.conaction_eroo_message), Toast.LENGTH_SHORT, true).show();

            }
        });

    }

    /**
     * getString and getInt throw JSONException when a key is missing, which the caller catches and
     * reports as a connection error. The static UserData fields are set before saveData so it
     * persists these values. A state other than "success" or "failure" shows nothing and leaves
     * the screen as it is.
     */
    private void validateLoginResult(JSONObject js) throws JSONException {
        if (js.getString("state").equals("success")) {
            UserData.USER_ID = js.getInt("id");
            UserData.USER_NAME = js.getString("FristName");
            UserData.USER_EMAIL = js.getString("Email");
            UserData.USER_PHONE = js.getString("PhoneNumber");
            UserData.getInstance(SignIn.this).saveData();
            Toasty.success(SignIn.this, getString(R.string.message_success_login), Toast.LENGTH_LONG, true).show();

            Intent intent = new Intent(SignIn.this, HomePage.class);
            // With CLEAR_TOP, a HomePage already in the task is brought forward with the
            // activities above it removed, and finish removes this screen so Back does not return
            // to sign-in.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else if (js.getString("state").equals("failure")) {
            Toasty.warning(SignIn.this, getString(R.string.message_errorLogin), Toast.LENGTH_LONG, true).show();
        }
    }

    private void stopProgressbBar() {
        mCircularProgress.revertAnimation();
        mCircularProgress.setBackground(getResources().getDrawable(R.drawable.selector_btn));

    }
}
