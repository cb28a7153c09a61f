/*
 * Backs the group settings list with one flat list of mixed items: three fixed rows at positions 0
 * to 2 (push switch, currency, add member) followed by the group's members. getItemViewType
 * decides the row kind from the position alone, createViewHolder inflates the matching holder, and
 * onBindViewHolder fills it either from the item or from the adapter's currency and pushEnabled
 * fields. Push and add-member rows pass taps to the base adapter's item click listener, while a
 * member row reports only taps on its delete button, through MemberClickListener.
 */
package com.lorbelio.weshare.ui.group.settings;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.lorbelio.weshare.R;
import com.lorbelio.weshare.models.groups.Group;
import com.lorbelio.weshare.models.groups.GroupMember;
import com.lorbelio.weshare.widget.recyclerview.ArrayRecyclerAdapter;
import com.lorbelio.weshare.widget.recyclerview.ItemViewHolder;
import com.lorbelio.weshare.widget.recyclerview.OnItemClickListener;
import com.lorbelio.weshare.widget.recyclerview.OnItemLongClickListener;

import app.ui.GroupMemberUtils;
import app.ui.GroupTitleBinder;

import java.util.ArrayList;
import java.util.List;

public class GroupSettingsAdapter extends ArrayRecyclerAdapter<Object> {

    /**
     * Handed to each member holder on bind and called with the member whose delete button was
     * tapped.
     */
    private MemberClickListener memberClickListener;
    /**
     * Holders show currency and push state when bound, so set both before populate.
     */
    private String currency = "";
    private boolean pushEnabled = false;

    @SuppressWarnings("WeakerAccess")
    public interface MemberClickListener {
        void onMemberClick(GroupMember member);
    }

    public GroupSettingsAdapter(Context context) {
        super(context);
    }

    public void setMemberClickListener(MemberClickListener memberClickListener) {
        this.memberClickListener = memberClickListener;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setPushEnabled(boolean pushEnabled) {
        this.pushEnabled = pushEnabled;
    }

    /**
     * Rebuilds all items; the three strings only fill positions 0 to 2, because getItemViewType
     * looks at positions and not at items.
     */
    public void populate(Group group) {
        List<Object> items = new ArrayList<>();
        items.add("TYPE_PUSH");
        items.add("TYPE_CURRENCY");
        items.add("TYPE_CONTACT_ADD");
        // Members start at position 3, so three members fill positions 3, 4 and 5.
        items.addAll(GroupMemberUtils.getMembersWithCurrentUserFirst(group));

        setItems(items);
    }

    @Override
    public ItemViewHolder<Object> createViewHolder(ViewGroup parent, int viewType, OnItemClickListener onItemClickListener, OnItemLongClickListener onItemLongClickListener) {
        // Every type other than the three fixed ones gets a member holder, which covers the 3
        // returned for member positions; currency and member holders get no item click listener.
        if (viewType == ViewType.TYPE_CURRENCY.ordinal()) {
            return new CurrencyViewHolder(inflater.inflate(R.layout.row_group_settings_currency, parent, false), this.currency);
        } else if (viewType == ViewType.TYPE_PUSH.ordinal()) {
            return new NotificationsViewHolder(inflater.inflate(R.layout.row_group_settings_notifications, parent, false), this.pushEnabled, onItemClickListener);
        } else if (viewType == ViewType.TYPE_CONTACT_ADD.ordinal()) {
            return new AddContactViewHolder(inflater.inflate(R.layout.row_group_settings_add_contact, parent, false), onItemClickListener);
        } else {
            return new GroupMemberViewHolder(inflater.inflate(R.layout.row_group_settings_edit_members, parent, false));
        }
    }


    @Override
    public void onBindViewHolder(ItemViewHolder<Object> holder, int position) {
        // Member rows bind per position. The currency and push rows take the adapter's current
        // state, so a reused row does not keep an old value.
        if (holder instanceof GroupMemberViewHolder) {
            ((GroupMemberViewHolder) holder).bind(getItem(position), memberClickListener);
        } else if (holder instanceof CurrencyViewHolder) {
            ((CurrencyViewHolder) holder).currencyText.setText(currency);
        } else if (holder instanceof NotificationsViewHolder) {
            ((NotificationsViewHolder) holder).notificationsSwitch.setChecked(pushEnabled);
        }
    }

    enum ViewType {
        TYPE_PUSH,
        TYPE_CURRENCY,
        TYPE_CONTACT_ADD
    }

    @Override
    public int getItemViewType(int position) {
        // Fixed rows map to the enum ordinals 0, 1 and 2; 3 lies outside the enum and marks a
        // member row.
        if (position == 0) return ViewType.TYPE_PUSH.ordinal();
        if (position == 1) return ViewType.TYPE_CURRENCY.ordinal();
        if (position == 2) return ViewType.TYPE_CONTACT_ADD.ordinal();
        return 3; // group member rows
    }

    static protected class NotificationsViewHolder extends ItemViewHolder<Object> {
        protected SwitchCompat notificationsSwitch;

        public NotificationsViewHolder(View v, boolean pushEnabled, OnItemClickListener onItemClickListener) {
            super(v, onItemClickListener);
            // The switch takes no touches or focus, so a tap lands on the row and goes to the item
            // click listener, where the activity toggles it.
            notificationsSwitch.setClickable(false);
            notificationsSwitch.setFocusable(false);
            notificationsSwitch.setFocusableInTouchMode(false);
            notificationsSwitch.setChecked(pushEnabled);
        }

        @Override
        public void bind(Object item) {
            // State is set by the adapter
        }
    }


    static protected class CurrencyViewHolder extends ItemViewHolder<Object> {
        protected TextView currencyText;

        public CurrencyViewHolder(View v, String currency) {
            // No click listener is passed, so taps on the currency row are not reported.
            super(v, null);
            this.currencyText.setText(currency);
        }

        @Override
        public void bind(Object item) {
            // State is set by the adapter
        }
    }

    static protected class AddContactViewHolder extends ItemViewHolder<Object> {
        public AddContactViewHolder(View v, OnItemClickListener onItemClickListener) {
            super(v, onItemClickListener);
        }

        @Override
        public void bind(Object item) {
            // Nothing to bind
        }
    }


    static protected class GroupMemberViewHolder extends ItemViewHolder<Object> {
        protected View profileImageWrapperView;
        protected TextView nameTextView;
        protected TextView phoneTextView;
        protected ImageButton deleteImageView;

        public GroupMemberViewHolder(View v) {
            super(v, null);
        }

        /**
         * Casts the item to GroupMember, so it must only be bound at positions 3 and up.
         */
        public void bind(Object item, MemberClickListener memberClickListener) {

            GroupMember member = (GroupMember) item;

            GroupTitleBinder.setMemberName(nameTextView, member);
            GroupTitleBinder.setMemberPhone(phoneTextView, member);

            // A new listener on every bind replaces the old one, so a reused row reports the
            // member it now shows.
            deleteImageView.setOnClickListener(v -> {
                memberClickListener.onMemberClick(member);
            });

            GroupTitleBinder.setMemberProfileImage(profileImageWrapperView, member);
        }

        @Override
        public void bind(Object item) {
            // Use the two-argument bind method instead
        }
    }
}
