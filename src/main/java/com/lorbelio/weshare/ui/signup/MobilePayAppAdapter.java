/*
 * Renders SignUpMobilePayAppModel items as list rows, each showing an app name and icon. Items are
 * added through the inherited ArrayAdapter methods. getView reuses a recycled row when one is
 * passed in and inflates a new row only when none is.
 */
package com.lorbelio.weshare.ui.signup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorbelio.weshare.R;
import com.lorbelio.weshare.models.signup.SignUpMobilePayAppModel;

public class MobilePayAppAdapter extends ArrayAdapter<SignUpMobilePayAppModel> {
    public MobilePayAppAdapter(Context context) {
        // Resource id 0 is passed because getView inflates its own row layout and never relies on
        // the ArrayAdapter default text binding.
        super(context, 0);
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is null the first time a row is shown. Recycled rows skip inflation and only
        // get their name and icon rebound below.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.row_sign_up_mobile_pay_selector, parent, false);
        }

        SignUpMobilePayAppModel rowData = getItem(position);

        TextView appNameTextView = convertView.findViewById(R.id.row_sign_up_mobile_pay_selector_app_name);
        appNameTextView.setText(rowData.getAppName());

        ImageView appImageView = convertView.findViewById(R.id.row_sign_up_mobile_pay_selector_app_image);
        appImageView.setImageDrawable(rowData.getAppIconDrawable());

        return convertView;
    }
}
