/*
 * Binds the marketing screen's accept button and consent switch and sends button clicks to
 * acceptMarketingClicked.
 */
package com.lorbelio.weshare.ui.signup;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorbelio.weshare.R;
import com.lorbelio.weshare.ui.base.BaseTaskActivity_ViewBinding;

public class SignUpMarketingActivity_ViewBinding extends BaseTaskActivity_ViewBinding
{
    public SignUpMarketingActivity_ViewBinding(final SignUpMarketingActivity target, View source)
    {
        super(target, source);

        View view;
        // A missing id makes findRequiredView throw, with the field and method named in the
        // description.
        view = Utils.findRequiredView(source, R.id.sign_up_marketing_button, "field 'acceptMarketingButton' and method 'acceptMarketingClicked'");
        target.acceptMarketingButton = Utils.castView(view, R.id.sign_up_marketing_button, "field 'acceptMarketingButton'", Button.class);
        // Debounced, so repeated taps before the first is handled do not start a second attempt.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.acceptMarketingClicked();
            }
        });
        target.acceptMarketingSwitchCompat = Utils.findRequiredViewAsType(source, R.id.sign_up_marketing_switch, "field 'acceptMarketingSwitchCompat'", SwitchCompat.class);
    }
}
