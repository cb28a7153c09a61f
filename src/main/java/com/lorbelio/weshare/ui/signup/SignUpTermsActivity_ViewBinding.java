/*
 * Binds the terms screen's WebView and accept button and sends debounced button clicks to
 * acceptTermsClicked.
 */
package com.lorbelio.weshare.ui.signup;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorbelio.weshare.R;
import com.lorbelio.weshare.ui.base.BaseTaskActivity_ViewBinding;

public class SignUpTermsActivity_ViewBinding extends BaseTaskActivity_ViewBinding
{
    public SignUpTermsActivity_ViewBinding(final SignUpTermsActivity target, View source)
    {
        super(target, source);

        View view;
        // findRequiredView throws with this description when the layout has no such id.
        view = Utils.findRequiredView(source, R.id.sign_up_terms_button, "field 'acceptTermsButton' and method 'acceptTermsClicked'");
        target.acceptTermsButton = Utils.castView(view, R.id.sign_up_terms_button, "field 'acceptTermsButton'", Button.class);
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.acceptTermsClicked();
            }
        });
        // findRequiredViewAsType throws when the id is absent or the view under it is not a
        // WebView.
        target.termsWebView = Utils.findRequiredViewAsType(source, R.id.sign_up_terms_webview, "field 'termsWebView'", WebView.class);
    }
}
