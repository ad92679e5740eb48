/*
 * Registers a new account. A submit reads the name, email and password inputs, takes the phone as
 * a full formatted number from the country code picker and the city from the spinner, and
 * validates them all before sending a single register request. The reply is an integer code: a
 * positive value means created and leads to the sign-in screen, "0" and "-1" show warnings, and
 * text not matching the integer pattern counts as a connection error. The progress button animates
 * during the request and is reverted on a reply or a failure.
 */
package com.normenix.sudafarmsmerchants.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normenix.sudafarmsmerchants.ApiWebservice.Genrator;
import com.normenix.sudafarmsmerchants.ApiWebservice.Operation;
import com.normenix.sudafarmsmerchants.ApiWebservice.Webservice;
import com.normenix.sudafarmsmerchants.R;
import com.normenix.sudafarmsmerchants.utils.Constants;
import com.normenix.sudafarmsmerchants.utils.CustomSpinnerAdapter;
import com.normenix.sudafarmsmerchants.utils.ValidationText;
import com.hbb20.CountryCodePicker;

import es.dmoral.toasty.Toasty;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignUp extends AppCompatActivity {

    @BindView(R.id.spinner_city)
    Spinner spinner;
    @BindView(R.id.btn_SignUp)
    CircularProgressButton btn_SignUP;
    @BindView(R.id.ET_fristName)
    EditText ET_fristName;
    @BindView(R.id.ET_lastName)
    EditText ET_lastName;
    @BindView(R.id.ET_phone_number)
    EditText mPhoneNumber;
    @BindView(R.id.ET_email)
    EditText ET_Email;
    @BindView(R.id.ET_password)
    EditText ET_password;
    @BindView(R.id.signup_ccp)
    CountryCodePicker mCCP;
    @BindView(R.id.mainLayout)
    LinearLayout mainLayout;

    /**
     * City names from the city_data array; the same list feeds the spinner adapter.
     */
    List<String> cityData;

    private String firstName;
    private String lastName;
    private String phone;
    private String email;
    /**
     * Only the spinner listener sets this, so it stays null until an item after position 0 is
     * picked, and resetDataVariables leaves it as it is.
     */
    private String city;
    private String password;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sign_up);
        // Shows the Up arrow; onSupportNavigateUp routes it to the back action and reports it as
        // handled.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ButterKnife.bind(this);

        initiateSpinner();
        setupCountryCodePicker();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    private void setupCountryCodePicker() {

        // Linking the phone input lets the picker combine its text with the selected country code
        // for getFormattedFullNumber and isValidFullNumber.
        mCCP.registerCarrierNumberEditText(mPhoneNumber);

    }

    public void onClik_SignUp(View v) {
        // The fields must be read first because validationUserInput checks the fields, not the
        // inputs.
        intializeUserData();
        if (validationUserInput())
            registerUserProcess();
        else {

            Toast.makeText(SignUp.this, R.string.signup_eroo_message, Toast.LENGTH_SHORT).show();
        }

    }

    private void initiateSpinner() {

        cityData = Arrays.asList(getResources().getStringArray(R.array.city_data));

        CustomSpinnerAdapter customSpinnerAdapter = new CustomSpinnerAdapter(cityData, SignUp.this, Constants.TYPR_CUSTOM_SPINNER);
        spinner.setAdapter(customSpinnerAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // Position 0 is never taken as a city; choosing it after a real city keeps the
                // earlier value.
                if (position > 0)
                    city = adapterView.getItemAtPosition(position).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });


    }

    private void intializeUserData() {
        firstName = ET_fristName.getText().toString().trim();
        lastName = ET_lastName.getText().toString().trim();
        phone = mCCP.getFormattedFullNumber();
        email = ET_Email.getText().toString().trim();
        password = ET_password.getText().toString().trim();
    }

    /**
     * Every check runs, and a passing field has its error cleared, so errors from an earlier
     * attempt vanish once fixed. The city has no text field, so its failure shows as a toast, next
     * to the general sign-up error toast from onClik_SignUp.
     */
    private boolean validationUserInput() {
        boolean isValid = true;

        if (firstName.isEmpty() || !ValidationText.valid(firstName, ValidationText.NAME_PATTERN)) {
            isValid = false;
            ET_fristName.setError(getString(R.string.ErrorWritingName));
        } else
            ET_fristName.setError(null);
        if (lastName.isEmpty() || !ValidationText.valid(lastName, ValidationText.NAME_PATTERN)) {
            isValid = false;
            ET_lastName.setError(getString(R.string.ErrorWritingName));
        } else
            ET_lastName.setError(null);


        // The picker judges phone validity on the full number with its country code, not on the
        // raw input text.
        if (!mCCP.isValidFullNumber()) {
            isValid = false;
            mPhoneNumber.setError(getString(R.string.ErrorWritingPhone));
        } else
            mPhoneNumber.setError(null);

        if (email.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            isValid = false;
            ET_Email.setError(getString(R.string.ErrorWritingEmail));
        } else
            ET_Email.setError(null);

        if (city == null || city.isEmpty()) {
            isValid = false;
            Toast.makeText(this, R.string.ErrorWritingCity, Toast.LENGTH_SHORT).show();
        }


        if (password.isEmpty() || !ValidationText.valid(password, ValidationText.PASSWORD_PATTERN)) {
            isValid = false;
            ET_password.setError(getString(R.string.ErrorWritingPassword));
        } else
            ET_password.setError(null);

        return isValid;
    }

    private void registerUserProcess() {
        btn_SignUP.startAnimation();
        Webservice webservice = Genrator.createService(Webservice.class);
        // Argument order is first name, last name, email, phone, city, password.
        Call<ResponseBody> call = webservice.registerUser(Operation.REGISTER_OPERATION, firstName, lastName, email, phone, city, password);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                stopProgressbBar();
                // The null check comes before string(), so an empty body is treated as a
                // connection error instead of being read.
                if (response.body() != null && response.isSuccessful()) {
                    Log.i("connection state", "Success");
                    try {
                        String insertResult = response.body().string();
                        validationRegisterResult(insertResult);
                    } catch (IOException e) {
                        e.printStackTrace();
                        showConactionErrorToast();
                    }

                } else
                    showConactionErrorToast();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("Failure", "error:" + t.getMessage());
                stopProgressbBar();
                showConactionErrorToast();

            }
        });
    }

    /**
     * Only text matching the integer pattern is converted, so a non-numeric reply never reaches
     * Integer.valueOf. For example, "42" is greater than 0, so it shows success and opens sign-in,
     * while "0" and "-1" each show a warning and keep the form open.
     */
    private void validationRegisterResult(String result) {
        if (ValidationText.valid(result, ValidationText.INTEGER_NUMBER_PATTERN)) {
            if (Integer.valueOf(result) > 0) {
                Toasty.success(SignUp.this, getString(R.string.message_Success), Toast.LENGTH_LONG, true).show();
                Intent intent = new Intent(SignUp.this, SignIn.class);
                startActivity(intent);
                finish();
            } else if (result.equals("0"))
                Toasty.warning(SignUp.this, getString(R.string.message_IsUseEmail), Toast.LENGTH_LONG, true).show();
            else if (result.equals("-1"))
                Toasty.warning(SignUp.this, getString(R.string.ErrorWritingEmail), Toast.LENGTH_LONG, true).show();
        } else
            showConactionErrorToast();

        // Runs after every handled reply; the next submit reads the inputs again, so clearing
        // these fields loses nothing.
        resetDataVariables();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes of the progress button along with the activity.
        btn_SignUP.dispose();
    }

    private void resetDataVariables() {
        firstName = null;
        lastName = null;
        phone = null;
        email = null;
        password = null;
    }

    private void stopProgressbBar() {
        btn_SignUP.revertAnimation();
        btn_SignUP.setBackground(getResources().getDrawable(R.drawable.selector_btn));
    }

    private void showConactionErrorToast() {
        Toasty.error(SignUp.this, getResources().getString(R.string.conaction_eroo_message), Toast.LENGTH_SHORT, true).show();
    }
}
