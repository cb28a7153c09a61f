/*
 * Binds the four views of one settlement-entry row onto its holder and clears them again on
 * unbind. The holder reference is nulled on the first unbind, so a second call throws
 * IllegalStateException.
 */
package com.lorbelio.weshare.ui.group.settleup;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorbelio.weshare.R;

public class GroupSettleUpStatusOverviewAdapter$SettlementEntryViewHolder_ViewBinding implements Unbinder {
    /**
     * Null after unbind; this also marks that unbind already ran.
     */
    private GroupSettleUpStatusOverviewAdapter.SettlementEntryViewHolder target;

    public GroupSettleUpStatusOverviewAdapter$SettlementEntryViewHolder_ViewBinding(GroupSettleUpStatusOverviewAdapter.SettlementEntryViewHolder target, View source) {
        this.target = target;
        // This image view is what the holder exposes through getImageView for the member-details
        // navigation.
        target.imageView = Utils.findRequiredViewAsType(source, R.id.row_group_settle_up_status_overview_settlement_entry_member_image, "field 'imageView'", ImageView.class);
        target.nameTextView = Utils.findRequiredViewAsType(source, R.id.row_group_settle_up_status_overview_settlement_entry_member_name, "field 'nameTextView'", TextView.class);
        target.phoneTextView = Utils.findRequiredViewAsType(source, R.id.row_group_settle_up_status_overview_settlement_entry_member_phone, "field 'phoneTextView'", TextView.class);
        target.amountTextView = Utils.findRequiredViewAsType(source, R.id.row_group_settle_up_status_overview_settlement_entry_amount, "field 'amountTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        GroupSettleUpStatusOverviewAdapter.SettlementEntryViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.imageView = null;
        target.nameTextView = null;
        target.phoneTextView = null;
        target.amountTextView = null;
    }
}
