/*
 * Spinner adapter that offers the DEV and PROD backend environments, in that order, for
 * DebugActivity's backend picker. The closed spinner view and the dropdown rows both inflate
 * row_help_backend and keep a ViewHolder in the view's tag for reuse; the holder shows the
 * environment's toString text. The only difference between them is the arrow: bind hides it, and
 * getView shows it again, so the arrow appears only on the closed spinner.
 */
package com.lorbelio.weshare.ui.help;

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
import com.lorbelio.weshare.configuration.ServerUrls.Environment;

public class HelpBackendAdapter extends ArrayAdapter<Environment> implements SpinnerAdapter {
    private LayoutInflater inflater;

    public HelpBackendAdapter(Context context) {
        // The text1 id given to ArrayAdapter is not used by the overridden getView and
        // getDropDownView, which set the text through the holder.
        super(context, R.layout.row_help_backend, android.R.id.text1);
        inflater = LayoutInflater.from(context);

        // The order fixes the positions: DEV at 0 and PROD at 1.
        add(Environment.DEV);
        add(Environment.PROD);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        View view;
        ViewHolder viewHolder;
        // A null convertView means a new row is inflated and its holder attached as the tag;
        // otherwise the reused row's tag already holds a holder.
        if (convertView == null) {
            view = inflater.inflate(R.layout.row_help_backend, parent, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.bind(getItem(position));
        return view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view;
        ViewHolder viewHolder;
        if (convertView == null) {
            view = inflater.inflate(R.layout.row_help_backend, parent, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.bind(getItem(position));
        // Set after bind, because bind hides the arrow.
        viewHolder.arrowImageView.setVisibility(View.VISIBLE);
        return view;
    }

    protected class ViewHolder {

        protected TextView nameTextView;
        protected ImageView arrowImageView;


        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        public void bind(Environment item) {
            // Reset on every bind so that a reused row does not keep an arrow from an earlier use.
            arrowImageView.setVisibility(View.GONE);
            nameTextView.setText(item.toString());
        }
    }
}
