/*
 * Lets the user create, change or reset a numeric lock password that is kept in preferences
 * through PrefsHelper. onCreate reads the "lock_text" intent extra into str_lockMode before
 * initViews, and that mode decides which fields are shown. In "change" and "reset" mode a header
 * field (current password or security answer) is shown and the question/answer footer is hidden;
 * any other mode string shows the footer for first-time setup. onClick uses the same mode to send
 * the save button to the matching perform method. Each of those methods validates the input,
 * writes preferences, sets result code 786 and finishes.
 */
package com.syvotix.trackdailyexpenses.ui;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.export.PrefsHelper;

import com.syvotix.trackdailyexpenses.R;
import com.google.android.gms.ads.AdSize;

public class GeneratePwdActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = GeneratePwdActivity.class.getName();

    Button btnSave, btnSave_security;
    EditText et_enterPwd, et_confPwd, et_question, et_answer, et_answerhead;
    TextView txt_question;
    LinearLayout security_header, security_footer;
    /**
     * Holds the "lock_text" extra assigned in onCreate. initViews and onClick both branch on it
     * case-insensitively, so it must be set before initViews runs.
     */
    private String str_lockMode = "";

    private void initViews() {

        et_enterPwd = findViewById(R.id.et_enterPwd);
        et_confPwd = findViewById(R.id.et_confPwd);
        et_question = findViewById(R.id.et_question);
        et_answer = findViewById(R.id.et_answer);
        et_answerhead = findViewById(R.id.et_answerhead);
        txt_question = findViewById(R.id.txt_question);

        security_header = findViewById(R.id.security_header);
        security_footer = findViewById(R.id.security_footer);

        // Change mode: the header field takes the current password as a hidden number limited to
        // four characters. The footer is hidden because the saved question and answer stay as they
        // are.
        if (str_lockMode.equalsIgnoreCase("change")) {
            security_header.setVisibility(View.VISIBLE);
            et_answerhead.setHint("Please Enter Current Password");
            et_answerhead.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
            et_answerhead.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
            et_enterPwd.setHint("Please Enter New Password");
            et_enterPwd.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
            et_confPwd.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
            security_footer.setVisibility(View.GONE);
        } else if (str_lockMode.equalsIgnoreCase("reset")) {
            txt_question.setText(PrefsHelper.getStringPref(this, "key_security_question"));
            et_answerhead.setHint("Please Enter Answer");
            et_answerhead.setInputType(InputType.TYPE_CLASS_TEXT);
            et_enterPwd.setHint("Please Enter New Password");
            security_header.setVisibility(View.VISIBLE);
            security_footer.setVisibility(View.GONE);
            et_enterPwd.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
            et_confPwd.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        } else {
            et_enterPwd.setHint("Please Enter Password");
            et_enterPwd.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
            et_confPwd.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
            security_header.setVisibility(View.GONE);
            security_footer.setVisibility(View.VISIBLE);
        }

        btnSave = findViewById(R.id.btn_save);
        btnSave_security = findViewById(R.id.btn_save);
        btnSave.setOnClickListener(this);
        btnSave_security.setOnClickListener(this);
    }

    /**
     * Setup save: all four fields must be non-empty after trimming, and then the two passwords
     * must match, ignoring case. For example, "1234" and " 1234 " match once trimmed. On success
     * it sets key_lock_status to true and stores the password, question and answer.
     */
    private void performSaveAction() {
        String pwd = et_enterPwd.getText().toString().trim();
        String confirmPwd = et_confPwd.getText().toString().trim();
        String strQuestion = et_question.getText().toString().trim();
        String strAnswer = et_answer.getText().toString().trim();

        Log.e(TAG, "performSaveAction: \nstrQuestion :" + strQuestion);
        if (!TextUtils.isEmpty(pwd) && !TextUtils.isEmpty(confirmPwd) && !TextUtils.isEmpty(strQuestion) && !TextUtils.isEmpty(strAnswer)) {
            if (pwd.equalsIgnoreCase(confirmPwd)) {
                showMessage("Password  Successfully Created...!");
                PrefsHelper.putBooleanPref(GeneratePwdActivity.this, "key_lock_status", true);
                PrefsHelper.putStringPref(GeneratePwdActivity.this, "key_lock_string", pwd);
                PrefsHelper.putStringPref(GeneratePwdActivity.this, "key_security_question", strQuestion);
                PrefsHelper.putStringPref(GeneratePwdActivity.this, "key_security_answer", strAnswer);

                // Result code 786 is set on every successful path of the three save methods, and
                // finish follows immediately.
                setResult(786);
                finish();
            } else {
                showMessage("Passwords does not match !");
            }
        } else {
            showMessage("Please Enter All Fields...");
        }
    }

    /**
     * Change save: the question field is read only for the log line. The header entry must equal
     * the stored key_lock_string, ignoring case, before the confirmed new password overwrites it.
     * Lock status, question and answer are left untouched.
     */
    private void performSaveChangeAction() {
        String pwd = et_enterPwd.getText().toString().trim();
        String confirmPwd = et_confPwd.getText().toString().trim();
        String strQuestion = et_question.getText().toString().trim();
        String pwdhead = et_answerhead.getText().toString().trim();
        String strlock = PrefsHelper.getStringPref(GeneratePwdActivity.this, "key_lock_string");

        Log.e(TAG, "performSaveChangeAction: \nstrQuestion :" + strQuestion);
        // Checks run in a fixed order (empty fields, then current password, then confirmation), so
        // a failed attempt shows only the first message that applies.
        if (!TextUtils.isEmpty(pwdhead) && !TextUtils.isEmpty(pwd) && !TextUtils.isEmpty(confirmPwd)) {
            if (pwdhead.equalsIgnoreCase(strlock)) {
                if (pwd.equalsIgnoreCase(confirmPwd)) {
                    showMessage("Password  Successfully Changed...!");
                    PrefsHelper.putStringPref(GeneratePwdActivity.this, "key_lock_string", pwd);

                    setResult(786);
                    finish();
                } else {
                    showMessage("Passwords does not match !");
                }
            } else {
                showMessage("You entered wrong password,try again...!");
            }

        } else {
            showMessage("Please Enter All Fields...");
        }
    }

    /**
     * Reset save: mirrors the change path, but checks the header entry against the stored security
     * answer, ignoring case, so "Blue" matches a saved "blue". Only key_lock_string is rewritten.
     */
    private void performSaveResetAction() {
        String pwd = et_enterPwd.getText().toString().trim();
        String confirmPwd = et_confPwd.getText().toString().trim();
        String strQuestion = et_question.getText().toString().trim();
        String strhead = et_answerhead.getText().toString().trim();
        String strans = PrefsHelper.getStringPref(GeneratePwdActivity.this, "key_security_answer");

        Log.e(TAG, "performSaveResetAction: \nstrQuestion :" + strQuestion);
        if (!TextUtils.isEmpty(strhead) && !TextUtils.isEmpty(pwd) && !TextUtils.isEmpty(confirmPwd)) {
            if (strhead.equalsIgnoreCase(strans)) {
                if (pwd.equalsIgnoreCase(confirmPwd)) {
                    showMessage("Password  Successfully Changed...!");
                    PrefsHelper.putStringPref(GeneratePwdActivity.this, "key_lock_string", pwd);

                    setResult(786);
                    finish();
                } else {
                    showMessage("Passwords does not match !");
                }
            } else {
                showMessage("You entered wrong answer,try again...!");
            }

        } else {
            showMessage("Please Enter All Fields...");
        }
    }

    @Override
    public void onClick(View v) {
        // The save button picks a perform method by mode. btn_cancel just closes the screen
        // without setting a result code.
        switch (v.getId()) {
            case R.id.btn_save:
                Log.e(TAG, "onClick: " + str_lockMode);
                if (str_lockMode.equalsIgnoreCase("change")) {
                    performSaveChangeAction();
                } else if (str_lockMode.equalsIgnoreCase("reset")) {
                    performSaveResetAction();
                } else {
                    performSaveAction();
                }
                break;

            case R.id.btn_cancel:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generate_pwd);

        //For google ads
        loadBannerAd(R.id.rootViewGroup, AdSize.BANNER);

        // Must run before initViews, which configures the hints, input types and visible sections
        // from this mode.
        str_lockMode = getIntent().getStringExtra("lock_text");
        initViews();
        Log.e(TAG, "onCreate: " + str_lockMode);
    }
}
