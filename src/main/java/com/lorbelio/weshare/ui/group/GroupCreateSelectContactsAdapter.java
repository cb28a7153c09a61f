/*
 * Lists phone-book contacts for selection and colours every occurrence of the current search query
 * in each name. The screen calls setSearchQuery before setItems. On each bind, onBindViewHolder
 * passes the stored query to the holder's two-argument bind, and a null or empty query shows plain
 * names. All rows use one layout and share the item click listener.
 */
package com.lorbelio.weshare.ui.group;

import android.content.Context;
import android.provider.ContactsContract;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorbelio.weshare.R;
import com.lorbelio.weshare.models.Contact;
import com.lorbelio.weshare.widget.recyclerview.ArrayRecyclerAdapter;
import com.lorbelio.weshare.widget.recyclerview.ItemViewHolder;
import com.lorbelio.weshare.widget.recyclerview.OnItemClickListener;
import com.lorbelio.weshare.widget.recyclerview.OnItemLongClickListener;

import app.ui.ImageLoader;

public class GroupCreateSelectContactsAdapter extends ArrayRecyclerAdapter<Contact> {

    /**
     * Shared by every bound row; null means no highlighting.
     */
    private String searchQuery;

    public GroupCreateSelectContactsAdapter(Context context) {
        super(context);
    }

    @Override
    public ItemViewHolder<Contact> createViewHolder(ViewGroup viewGroup, int viewType, OnItemClickListener itemClickListener, OnItemLongClickListener longClickListener) {
        return new ContactViewHolder(
                inflater.inflate(R.layout.row_group_create_select_contact_from_phonebook, viewGroup, false),
                itemClickListener);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder<Contact> viewHolder, int position) {
        ContactViewHolder contactViewHolder = (ContactViewHolder) viewHolder;
        contactViewHolder.bind(getItem(position), searchQuery);
    }

    public void setSearchQuery(String searchQuery) {
        this.searchQuery = searchQuery;
    }

    protected static class ContactViewHolder extends ItemViewHolder<Contact> {
        ImageView imagePerson;
        TextView textNumberLabel;
        TextView textNumber;

        TextView textDisplayName;

        public ContactViewHolder(View itemView, OnItemClickListener itemClickListener) {
            super(itemView, itemClickListener);
            ButterKnife.bind(this, itemView);
        }

        public void bind(Contact item, String searchQuery) {
            // Without a number, the label and number lines are hidden. With one, getTypeLabel
            // turns the number type into a localized label, and uses the contact's own label for a
            // custom type.
            if (item.getNumber() != null) {
                String numberLabel = ContactsContract.CommonDataKinds.Phone.getTypeLabel(textNumberLabel.getContext()
                        .getResources(), item.getNumberType(), item.getNumberLabel()).toString();
                textNumberLabel.setText(numberLabel);
                textNumber.setText(item.getNumber());
                textNumber.setVisibility(View.VISIBLE);
                textNumberLabel.setVisibility(View.VISIBLE);
            } else {
                textNumber.setVisibility(View.GONE);
                textNumberLabel.setVisibility(View.GONE);
            }

            // Matching ignores case: name and query are both lowercased, and positions found in
            // the lowercased copy are applied to the original text.
            if (searchQuery != null && !searchQuery.isEmpty()) {
                searchQuery = searchQuery.toLowerCase();
                String displayName = item.getDisplayName();
                SpannableString spannableDisplayName = new SpannableString(displayName);
                displayName = displayName.toLowerCase();
                int startIndex = displayName.indexOf(searchQuery);

                // Each search restarts one character after the last match, so overlapping matches
                // are all coloured. For example, name "Banana" with query "ana" matches at 1 and
                // 3, giving spans 1 to 4 and 3 to 6.
                while (startIndex >= 0) {
                    spannableDisplayName.setSpan(new ForegroundColorSpan(
                                    textDisplayName.getContext().getResources().getColor(R.color.cgiColorPrimary)),
                            startIndex, startIndex + searchQuery.length(), 0);
                    startIndex = displayName.indexOf(searchQuery, startIndex + 1);
                }
                textDisplayName.setText(spannableDisplayName, TextView.BufferType.SPANNABLE);
            } else {
                textDisplayName.setText(item.getDisplayName());
            }
            // The avatar is loaded whether or not a query is set.
            ImageLoader.loadAvatarFromUrl(imagePerson, item.getPhotoUri());
        }

        /**
         * Rows of this adapter are bound through the two-argument overload instead, so this one
         * has nothing to do.
         */
        @Override
        public void bind(Contact object) {
            //Intentionally empty;
        }
    }
}
