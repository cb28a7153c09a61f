/*
 * Adapts the group-create list, where row 0 is an add-contact row and each later row shows one
 * selected member. setContacts puts a marker in front of the given contacts. getItemViewType maps
 * position 0 to the add row and any other position to a contact row, and createViewHolder inflates
 * the matching layout. As a result the marker only reaches AddContactViewHolder, which ignores it.
 * Both holders receive the same item click listener.
 */
package com.lorbelio.weshare.ui.group;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorbelio.weshare.R;
import com.lorbelio.weshare.services.response.GroupsValidateMembersContact;
import com.lorbelio.weshare.services.response.GroupsValidateMembersContactStatus;
import com.lorbelio.weshare.widget.recyclerview.ArrayRecyclerAdapter;
import com.lorbelio.weshare.widget.recyclerview.ItemViewHolder;
import com.lorbelio.weshare.widget.recyclerview.OnItemClickListener;
import com.lorbelio.weshare.widget.recyclerview.OnItemLongClickListener;

import app.ui.ImageLoader;
import app.ui.GroupTitleBinder;

import java.util.ArrayList;
import java.util.List;

public class GroupCreateAdapter extends ArrayRecyclerAdapter<Object> {

    private static final int TYPE_ADD_CONTACT = 0;
    private static final int TYPE_CONTACT = 1;

    public GroupCreateAdapter(Context context) {
        super(context);
    }

    @Override
    public ItemViewHolder<Object> createViewHolder(ViewGroup viewGroup, int viewType, OnItemClickListener itemClickListener, OnItemLongClickListener longClickListener) {
        // Any view type other than TYPE_ADD_CONTACT gets a contact row, so these constants must
        // stay in step with getItemViewType.
        if (viewType == TYPE_ADD_CONTACT) {
            return new AddContactViewHolder(
                    inflater.inflate(R.layout.row_group_create_add_contact, viewGroup, false),
                    itemClickListener);
        } else {
            return new ContactViewHolder(
                    inflater.inflate(R.layout.row_group_create_contact, viewGroup, false),
                    itemClickListener);
        }
    }

    public void setContacts(List<GroupsValidateMembersContact> contacts) {
        List<Object> items = new ArrayList<>();
        // The marker only occupies position 0 so that indexes match getItemViewType; its value is
        // never read. An empty list gives just the add row.
        items.add("TYPE_CONTACT_ADD");
        // Contacts keep their order after the marker, so contact i sits at position i + 1.
        items.addAll(contacts);
        setItems(items);
    }

    @Override
    public int getItemViewType(int position) {
        // Only the position decides the type, not the item, which relies on setContacts always
        // putting the marker first.
        if (position == 0) {
            return TYPE_ADD_CONTACT;
        } else {
            return TYPE_CONTACT;
        }
    }

    protected static class AddContactViewHolder extends ItemViewHolder<Object> {

        public AddContactViewHolder(View itemView, OnItemClickListener itemClickListener) {
            super(itemView, itemClickListener);
        }

        /**
         * The add row has fixed content, so there is nothing to bind.
         */
        @Override
        public void bind(Object object) {
        }
    }

    protected static class ContactViewHolder extends ItemViewHolder<Object> {

        protected ImageView imageView;

        protected TextView nameTextView;

        protected TextView phoneNumberTextView;

        protected ImageView editIconImageView;

        public ContactViewHolder(View view, OnItemClickListener itemClickListener) {
            super(view, itemClickListener);
        }

        @Override
        public void bind(Object object) {
            // The cast holds because only positions 1 and up reach this holder, and setContacts
            // places only contacts there.
            GroupsValidateMembersContact contact = (GroupsValidateMembersContact) object;

            // The name line falls back to the formatted number when the display name is null or
            // empty.
            boolean displayNameIsEmpty = TextUtils.isEmpty(contact.getDisplayName());
            String formattedContactNumber = GroupTitleBinder.formatContactNumber(contact);
            nameTextView.setText(displayNameIsEmpty ? formattedContactNumber : contact.getDisplayName());

            editIconImageView.setVisibility(View.VISIBLE);

            // The second line depends on the validation status. A valid entry shows the formatted
            // number in dark blue, and hides it when the number already fills the name line.
            // Either invalid status shows a red error text instead. For example, a nameless valid
            // contact shows its number once, as the name.
            if (contact.getValidationStatus() == GroupsValidateMembersContactStatus.VALID_INPUT) {
                phoneNumberTextView.setVisibility(displayNameIsEmpty ? View.GONE : View.VISIBLE);
                phoneNumberTextView.setText(formattedContactNumber);
                phoneNumberTextView.setTextColor(phoneNumberTextView.getContext().getResources().getColor(R.color.dark_blue_60));
            } else if (contact.getValidationStatus() == GroupsValidateMembersContactStatus.INVALID_INPUT) {
                phoneNumberTextView.setVisibility(View.VISIBLE);
                phoneNumberTextView.setText(phoneNumberTextView.getContext().getText(R.string.create_event_validate_members_error_invalid_phone_number));
                phoneNumberTextView.setTextColor(phoneNumberTextView.getContext().getResources().getColor(R.color.red));
            } else if (contact.getValidationStatus() == GroupsValidateMembersContactStatus.INVALID_INPUT_WRONG_NATIONALITY) {
                phoneNumberTextView.setVisibility(View.VISIBLE);
                phoneNumberTextView.setText(phoneNumberTextView.getContext().getText(R.string.create_event_validate_members_error_invalid_nationality));
                phoneNumberTextView.setTextColor(phoneNumberTextView.getContext().getResources().getColor(R.color.red));
            } else {
                phoneNumberTextView.setVisibility(View.GONE);
            }

            // The avatar is loaded from the contact's photo URI whatever the status.
            ImageLoader.loadAvatarFromUrl(imageView, contact.getPhotoUri());
        }
    }
}
