/*
 * Shows the terms in a WebView and records their acceptance. onCreate configures the WebView and
 * starts loadTerms; the SIGN_UP_LOAD_TERMS answer renders the terms and enables the accept button.
 * Accepting reloads the user, and the first load answer carrying a user sends acceptTerms with the
 * version of the terms held by the sign-up store. The SIGN_UP_ACCEPT_TERMS answer then continues
 * to the marketing screen, while acceptSent and the button's enabled state keep each attempt to
 * one acceptance.
 */
package com.lorbelio.weshare.ui.signup;

import androidx.collection.ArrayMap;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import com.lorbelio.weshare.R;
import com.lorbelio.weshare.actions.ActionException;
import com.lorbelio.weshare.actions.UserActionCreatorInterface;
import com.lorbelio.weshare.configuration.AppConfiguration;
import com.lorbelio.weshare.models.Terms;
import com.lorbelio.weshare.services.input.TermsAcceptInput;
import com.lorbelio.weshare.services.response.UserResponse;
import com.lorbelio.weshare.stores.SignUpStoreInterface;
import com.lorbelio.weshare.stores.StoreEventReceiver;

import app.ui.HtmlFontStyler;
import app.ui.ExpenseDetailsNavigator;
import app.ui.SdkVersion;
import app.ui.WebViewUtils;

public class SignUpTermsActivity extends SignUpFlowActivity {
    protected WebView termsWebView;
    protected Button acceptTermsButton;

    // loadUser answers twice (cached, then loaded user); the terms are accepted on the first.
    private boolean acceptSent;

    @Override
    public void onStoreChanged(StoreEventReceiver store, String methodName, String id, ArrayMap<String, Object> params) {
        super.onStoreChanged(store, methodName, id, params);
        // Acceptance succeeded; the marketing consent step follows and this screen closes.
        if (methodName.equals("SIGN_UP_ACCEPT_TERMS")) {
            dismissWaitDialog();
            ExpenseDetailsNavigator.openSignUpMarketing(this);
            finish();
        } else if (methodName.equals("SIGN_UP_LOAD_TERMS")) {
            Terms terms = getStore(SignUpStoreInterface.class).getTerms();
            // Inline HTML is preferred and gets a font face injected. Only when the HTML is null
            // or empty is the terms URL loaded instead.
            if (!TextUtils.isEmpty(terms.getHtml())) {
                String html = HtmlFontStyler.injectFontFace(terms.getHtml());
                // The asset base URL makes relative references in the HTML resolve against the
                // app's asset folder; the last argument is the history URL.
                termsWebView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "UTF-8", "");
            } else {
                termsWebView.loadUrl(terms.getUrl());
            }

            // Acceptance is possible only after the terms were shown, because acceptTerms needs
            // their version from the store.
            acceptTermsButton.setEnabled(true);
            dismissWaitDialog();
        } else if (!acceptSent && methodName.equalsIgnoreCase("USER_LOAD_USER") && params.get("RESPONSE_USER_USER") != null && ((UserResponse) params.get("RESPONSE_USER_USER")).getUser() != null) {
            // Sends the version of the terms that were loaded and shown, read from the sign-up
            // store.
            Terms terms = getStore(SignUpStoreInterface.class).getTerms();
            acceptSent = true;
            signUpActions.acceptTerms(new TermsAcceptInput(terms.getVersion()));
        }
    }

    /**
     * Starts an attempt. acceptSent is reset so that the next user load answer sends the
     * acceptance once.
     */
    public void acceptTermsClicked() {
        showWaitDialog();
        acceptTermsButton.setEnabled(false);
        acceptSent = false;
        getActionCreator(UserActionCreatorInterface.class).loadUser();
    }

    @Override
    @SuppressLint({"NewApi", "SetJavaScriptEnabled"})
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // WebView remote debugging is turned on only for non-release builds on API 19 and above,
        // where the call exists.
        if (SdkVersion.isAtLeast(Build.VERSION_CODES.KITKAT) && !AppConfiguration.isReleaseBuild()) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        setOverlayMode(true);

        WebViewUtils.makeTransparent(termsWebView);
        WebSettings settings = termsWebView.getSettings();

        settings.setJavaScriptEnabled(true);
        // The wide viewport together with overview mode scales the terms page to the screen width.
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setSaveFormData(false);
        settings.setSavePassword(false);

        // The wait dialog stays up until SIGN_UP_LOAD_TERMS succeeds or fails.
        showWaitDialog();

        signUpActions.loadTerms();

        setTitle(R.string.sign_up_terms);
    }

    @Override
    public void onStoreError(String methodName, String id, ActionException error, ArrayMap<String, Object> params) {
        super.onStoreError(methodName, id, error, params);
        if (methodName.equals("SIGN_UP_ACCEPT_TERMS") || methodName.equals("USER_LOAD_USER")) {
            dismissWaitDialog();

            acceptTermsButton.setEnabled(true);
        } else if (methodName.equals("SIGN_UP_LOAD_TERMS")) {
            dismissWaitDialog();
            acceptTermsButton.setEnabled(false);
        }
    }

    @Override
    protected int getTrackerScreenName() {
        return R.string.tracker_screen_sign_up_terms;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_sign_up_terms;
    }
}
