/*
 * The host creates the fragment with newInstance and can find it again by getFragmentTag. Once the
 * view exists, the fragment is filled with one plain text row per entry of the license_list string
 * array.
 */
package com.lorbelio.weshare.ui.license;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;

import androidx.fragment.app.ListFragment;

import com.lorbelio.weshare.R;

/**
 * Lists the open-source libraries the app uses, each with its licence. It is laid over the help
 * content, so its view is opaque and takes the touches.
 */
public class LicenseListFragment extends ListFragment {

    public static LicenseListFragment newInstance() {
        return new LicenseListFragment();
    }

    /**
     * The tag is the class's simple name, so it is the same for every instance and lets a host
     * look up one already added instead of adding another.
     */
    public static String getFragmentTag() {
        return LicenseListFragment.class.getSimpleName();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setBackgroundResource(R.color.signup_screen_background);
        view.setClickable(true);
        // No item click handling is set, so tapping a row has no effect.
        setListAdapter(new ArrayAdapter<>(view.getContext(), android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.license_list)));
    }
}
