package com.lorbelio.weshare.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorbelio.weshare.R;
import com.lorbelio.weshare.models.PhoneCountry;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Adapter matching PhoneCountry into the same layout as sign up
 */
public class CountrySelectionAdapter extends ArrayAdapter<PhoneCountry> implements SpinnerAdapter {

    /**
     * Taken from the constructor context once, then reused for every row inflation.
     */
    private LayoutInflater inflater;

    /**
     * View holder for our views
     */
    protected class ViewHolder {
        /**
         * These fields are assigned by the generated binding class, so they must stay non-private
         * and keep these names.
         */
        protected TextView codeTextView;
        protected TextView nameTextView;
        protected ImageView arrowImageView;

        /**
         * Constructor with view
         * @param view root view
         */
        public ViewHolder(View view) {
            // Initialize butterknife
            ButterKnife.bind(this, view);
        }

        /**
         * Set information on view from PhoneCountry
         * @param country country model with the data
         */
        public void bind(PhoneCountry country) {
            // Hide arrow
            arrowImageView.setVisibility(View.INVISIBLE);

            // Format text
            nameTextView.setText(new Locale("", country.getCountryCode()).getDisplayName());
            // The name above comes from the device locale, so it follows the user's language. For
            // example, Locale("", "DK").getDisplayName() gives "Denmark" on an English device. The
            // prefix is shown exactly as stored.
            codeTextView.setText(country.getPrefix());
        }
    }

    /**
     * Constructor with context
     * @param context context to inflate layouts on
     */
    public CountrySelectionAdapter(Context context) {
        // Both view methods inflate the row layout themselves. The layout and text1 id passed here
        // only satisfy ArrayAdapter's constructor.
        super(context, R.layout.row_sign_up_activation_phone_country, android.R.id.text1);

        // Store inflater
        this.inflater = LayoutInflater.from(context);
    }

    /***
     * Set countries on adapter
     * @param countries countries to set
     */
    public void setCountries(List<PhoneCountry> countries) {
        // A null list leaves the current items untouched. Any other list replaces them, keeping
        // only entries with getDisplay true in input order, so an empty list clears the adapter.
        if (countries != null) {
            clear();
            List<PhoneCountry> displayCountries = new ArrayList<>();
            for (PhoneCountry phoneCountry : countries) {
                if (phoneCountry.getDisplay()) {
                    displayCountries.add(phoneCountry);
                }
            }
            // Filtered first and added in one batch, so the adapter never holds hidden countries.
            addAll(displayCountries);
        }
    }

    /**
     * Get view for drop down item
     * @param position position in the list
     * @param convertView previously used view
     * @param parent parent of the list
     * @return view that should be inserted
     */
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A recycled row already carries its holder in the tag, which skips inflation and view
        // lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_sign_up_activation_phone_country, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Get item
        PhoneCountry item = getItem(position);

        // Bind data to views
        holder.bind(item);

        return convertView;
    }

    /**
     * Get view for list item
     * @param position position in the list
     * @param convertView previously used view
     * @param parent parent of the list
     * @return view that should be inserted
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // Same recycling pattern as getDropDownView. The tag must always hold this ViewHolder
        // type.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_sign_up_activation_phone_country, parent, false);
            holder = new CountrySelectionAdapter.ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CountrySelectionAdapter.ViewHolder) convertView.getTag();
        }

        // Get item
        PhoneCountry item = getItem(position);

        // Bind data to views
        holder.bind(item);

        // Show arrow
        holder.arrowImageView.setVisibility(View.VISIBLE);

        // bind hides the arrow, so it must be shown after binding. Only the closed spinner row
        // shows it; drop-down rows never do.
        return convertView;
    }
}
