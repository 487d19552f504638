/*
 * Collects four fields, checks them one by one and posts them as one JSON body, and the reply
 * decides whether the screen goes back to login. onCreate inflates the layout and then wires the
 * views and the two tap targets. The register button runs submitRegister, whose checks stop at the
 * first bad field. Only when every check passes is the request sent and the progress dialog shown.
 * Both request callbacks close that dialog unless the activity is already finishing.
 */
package com.prinero.android.newsntv.activities.business;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.prinero.android.newsntv.R;
import com.prinero.android.newsntv.interfaces.IResponseJArray;
import com.prinero.android.newsntv.models.business.Login;
import com.prinero.android.newsntv.models.business.StatusMessage;
import com.prinero.android.newsntv.utils.Constants;
import com.prinero.android.newsntv.utils.Global;
import com.prinero.android.newsntv.webservices.PostRequestJArray;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Sign-up screen reached from LoginActivity. Sends name, email, mobile number and password to
 * RegisterUser; on success (Status 1) it goes back to the login screen.
 */
public class RegisterActivity extends AppCompatActivity {
    Activity activity;
    /**
     * A non-cancelable progress dialog from Global.getProgessDialog, built once and reused for
     * every submit. Both callbacks test it for null before cancelling it.
     */
    ProgressDialog pd;
    private EditText etName;
    private EditText etEmail;
    private EditText etMobile;
    private EditText etPassword;
    /**
     * Each layout wraps the matching EditText and carries that field's hint and its validation
     * error.
     */
    private TextInputLayout inputLayoutName;
    private TextInputLayout inputLayoutEmail;
    private TextInputLayout inputLayoutMobile;
    private TextInputLayout inputLayoutPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, or the findViewById calls in setReferenceControls would
        // return null.
        setContentView(R.layout.activity_register);
        setReferenceControls();
    }

    private void setReferenceControls() {
        this.activity = this;
        this.pd = Global.getProgessDialog(this.activity, getString(R.string.loading));
        this.inputLayoutName = (TextInputLayout) findViewById(R.id.input_layout_name);
        this.inputLayoutName.setHint(getString(R.string.hint_name));
        this.inputLayoutEmail = (TextInputLayout) findViewById(R.id.input_layout_email);
        this.inputLayoutEmail.setHint(getString(R.string.hint_email));
        this.inputLayoutMobile = (TextInputLayout) findViewById(R.id.input_layout_mobile);
        this.inputLayoutMobile.setHint(getString(R.string.hint_mobile));
        this.inputLayoutPassword = (TextInputLayout) findViewById(R.id.input_layout_password);
        this.inputLayoutPassword.setHint(getString(R.string.hint_password));
        this.etName = (EditText) findViewById(R.id.etName);
        this.etEmail = (EditText) findViewById(R.id.etEmail);
        this.etMobile = (EditText) findViewById(R.id.etMobile);
        this.etPassword = (EditText) findViewById(R.id.etPassword);
        Button btnRegister = (Button) findViewById(R.id.btnRegister);
        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RegisterActivity.this.submitRegister();
            }
        });
        // The whole RelativeLayout acts as the link, so a tap anywhere inside it opens login.
        RelativeLayout btnLinkToLoginScreen = (RelativeLayout) findViewById(R.id.btnLinkToLoginScreen);
        btnLinkToLoginScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RegisterActivity.this.openLogin();
            }
        });
    }

    private void openLogin() {
        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
        // finish() comes first so this screen leaves the back stack and Back from login doesn't
        // reopen the form; startActivity still runs after it.
        finish();
        startActivity(intent);
    }

    /**
     * Shared check for name, mobile and password. The text is trimmed, so input of only spaces
     * counts as empty. On failure it shows the errorId string under the field and moves focus
     * there. On success setErrorEnabled(false) clears an error left by an earlier attempt.
     */
    private boolean validateNotEmpty(EditText editText, TextInputLayout inputLayout, int errorId) {
        if (editText.getText().toString().trim().isEmpty()) {
            inputLayout.setError(getString(errorId));
            editText.requestFocus();
            return false;
        }
        inputLayout.setErrorEnabled(false);
        return true;
    }

    private boolean validateEmail() {
        String email = this.etEmail.getText().toString().trim();
        if (!LoginActivity.isValidEmail(email)) {
            this.inputLayoutEmail.setError(getString(R.string.err_msg_email));
            this.etEmail.requestFocus();
            return false;
        }
        this.inputLayoutEmail.setErrorEnabled(false);
        return true;
    }

    private void submitRegister() {
        // The || chain stops at the first failing check, in the order name, email, mobile,
        // password, so only the first bad field gets its error and focus. For example, an empty
        // name with a bad email shows only the name error.
        if (!validateNotEmpty(this.etName, this.inputLayoutName, R.string.err_msg_name) || !validateEmail()
                || !validateNotEmpty(this.etMobile, this.inputLayoutMobile, R.string.err_msg_mobile)
                || !validateNotEmpty(this.etPassword, this.inputLayoutPassword, R.string.err_msg_password)) {
            return;
        }
        IResponseJArray responseListener = new IResponseJArray() {
            @Override
            public void jsonResponse(JSONArray jsonArray) throws JSONException {
                // The reply can arrive after the user has left the screen, and then it is dropped
                // without touching the dialog or navigating.
                if (RegisterActivity.this.isFinishing() || RegisterActivity.this.pd == null) {
                    return;
                }
                RegisterActivity.this.pd.cancel();
                // The reply is an array of status objects and only the first is used. Its message
                // is always toasted; Status 1 also opens login, and any other value leaves the
                // form as typed for another try.
                StatusMessage[] statusMessages = new Gson().fromJson(jsonArray.toString(), StatusMessage[].class);
                if (statusMessages != null && statusMessages.length > 0) {
                    Toast.makeText(RegisterActivity.this.getApplicationContext(), statusMessages[0].getMsg(), Toast.LENGTH_LONG).show();
                    if (statusMessages[0].getStatus() == 1) {
                        RegisterActivity.this.openLogin();
                    }
                }
            }

            @Override
            public void errorResponse(int errorCode, String errorMessage) {
                // Every failure gets the same retry-later toast; errorCode and errorMessage are
                // not shown to the user.
                if (!RegisterActivity.this.isFinishing() && RegisterActivity.this.pd != null) {
                    RegisterActivity.this.pd.cancel();
                    Toast.makeText(RegisterActivity.this.getApplicationContext(), RegisterActivity.this.getString(R.string.try_later_sometime), Toast.LENGTH_LONG).show();
                }
            }
        };
        // The form, password included, travels in the request body, not in the URL.
        Login form = new Login();
        form.setEmailAddress(this.etEmail.getText().toString().trim());
        // Name, email and mobile are trimmed, but the password is sent exactly as typed, so
        // leading or trailing spaces stay part of it.
        form.setPassword(this.etPassword.getText().toString());
        form.setUserName(this.etName.getText().toString().trim());
        form.setMobileNumber(this.etMobile.getText().toString().trim());
        new PostRequestJArray(getApplicationContext(), responseListener, Constants.GET_REGISTER, new Gson().toJson(form)).postDataWithoutParameters(false);
        // The dialog is shown only after the request has been handed off; the isShowing check
        // keeps a repeated submit from calling show() on a dialog that is already visible.
        if (this.pd != null && !this.pd.isShowing()) {
            this.pd.show();
        }
    }
}
