/*
 * Shows the contacts returned by member validation as rows, each with an avatar, a name line and a
 * second line that carries either the formatted number or a validation message. The array-backed
 * base adapter holds the items; createViewHolder builds a ValidatedContactViewHolder per row, and
 * onBindViewHolder hands it the contact at that position. The item click listener given to
 * createViewHolder is passed to each holder, which is how taps reach the activity's edit dialog.
 */
package com.lorbelio.weshare.ui.group.settings;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorbelio.weshare.R;
import com.lorbelio.weshare.services.response.GroupsValidateMembersContact;
import com.lorbelio.weshare.widget.recyclerview.ArrayRecyclerAdapter;
import com.lorbelio.weshare.widget.recyclerview.ItemViewHolder;
import com.lorbelio.weshare.widget.recyclerview.OnItemClickListener;
import com.lorbelio.weshare.widget.recyclerview.OnItemLongClickListener;

import app.ui.ImageLoader;
import app.ui.GroupTitleBinder;

public class GroupSettingsEditMembersValidateContactsAdapter extends ArrayRecyclerAdapter<GroupsValidateMembersContact> {

    public GroupSettingsEditMembersValidateContactsAdapter(Context context) {
        super(context);
    }

    @Override
    public ItemViewHolder<GroupsValidateMembersContact> createViewHolder(ViewGroup parent, int viewType, OnItemClickListener itemClickListener, OnItemLongClickListener itemLongClickListener) {
        // Only the click listener is handed on; null is passed for the long-click listener, so
        // long presses get no handler from this adapter.
        return new ValidatedContactViewHolder(
                inflater.inflate(R.layout.row_group_settings_edit_members_validate_contacts, parent, false), itemClickListener, null);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder<GroupsValidateMembersContact> holder, int position) {
        // The position indexes the same list the activity filled through setItems, so the contact
        // matches the row that was tapped.
        final GroupsValidateMembersContact validatedContact = getItem(position);
        holder.bind(validatedContact);
    }

    //==============================================
    //  ItemViewHolder
    //==============================================

    protected static class ValidatedContactViewHolder extends ItemViewHolder<GroupsValidateMembersContact> {
        protected ImageView imageView;
        protected TextView nameTextView;
        protected TextView phoneNumberTextView;
        protected ImageView editIconImageView;

        public ValidatedContactViewHolder(View view, OnItemClickListener listener, OnItemLongClickListener longClickListener) {
            super(view, listener, longClickListener);
        }

        @Override
        public void bind(GroupsValidateMembersContact contact) {

            // A contact without a display name shows its formatted number on the name line
            // instead.
            final boolean hasName = !TextUtils.isEmpty(contact.getDisplayName());
            final String formattedContactNumber = GroupTitleBinder.formatContactNumber(contact);
            String displayName = (hasName ? contact.getDisplayName() : formattedContactNumber);
            nameTextView.setText(displayName);

            switch (contact.getValidationStatus()) {
                case VALID_INPUT: {
                    // When the number already fills the name line, the second line is cleared so
                    // the number is not shown twice.
                    String contactPhoneNumber = (hasName ? formattedContactNumber : "");
                    phoneNumberTextView.setText(contactPhoneNumber);
                    phoneNumberTextView.setTextColor(phoneNumberTextView.getContext().getResources().getColor(R.color.customColorGrey));
                }
                break;
                // Input errors replace the number with a red message explaining the problem.
                case INVALID_INPUT: {
                    phoneNumberTextView.setText(phoneNumberTextView.getContext().getText(R.string.create_event_validate_members_error_invalid_phone_number));
                    phoneNumberTextView.setTextColor(phoneNumberTextView.getContext().getResources().getColor(R.color.customColorRed));
                }
                break;
                case INVALID_INPUT_WRONG_NATIONALITY: {
                    phoneNumberTextView.setText(phoneNumberTextView.getContext().getText(R.string.create_event_validate_members_error_invalid_nationality));
                    phoneNumberTextView.setTextColor(phoneNumberTextView.getContext().getResources().getColor(R.color.customColorRed));
                }
                break;
                // ALREADY_MEMBER is grey like a valid row, yet the activity's button check still
                // treats it as not valid.
                case ALREADY_MEMBER: {
                    phoneNumberTextView.setText(phoneNumberTextView.getContext().getText(R.string.event_settings_edit_members_add_members_already_added));
                    phoneNumberTextView.setTextColor(phoneNumberTextView.getContext().getResources().getColor(R.color.customColorGrey));
                }
                break;
            }
            // The avatar is loaded for every status, after the text lines are set.
            ImageLoader.loadAvatarFromUrl(imageView, contact.getPhotoUri());
        }

    }
}
