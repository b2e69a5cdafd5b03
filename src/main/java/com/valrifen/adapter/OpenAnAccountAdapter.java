/*
 * Shows an expandable list of account-opening resources. Group rows show the resource name with an
 * up or down arrow matching their expanded state and toggle child rows that show the resource
 * description. The actual expanding and collapsing is done by the base group adapter's expandAt
 * and collapseAt.
 */
package com.valrifen.adapter;

import android.view.View;
import android.widget.TextView;

import com.calvaria.app.adapter.YBMBaseHolder;
import com.valrifen.R;
import com.valrifen.bean.ClientResourcesList;

import java.util.List;

public class OpenAnAccountAdapter extends YBMGroupListAdapter<ClientResourcesList> {

    public OpenAnAccountAdapter(List<ClientResourcesList> data) {
        super(R.layout.item_open_an_account, R.layout.item_open_an_account_description, data);
    }

    @Override
    public void convertGroup(YBMBaseHolder helper, final ClientResourcesList item) {
        helper.setText(R.id.text_title, item.resourceName);
        ((TextView) helper.getView(R.id.text_title)).setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(item.isExpanded() ? R.drawable.icon_up_arrow : R.drawable.icon_down_arrow), null);
        // The item last in the adapter's data gets the background with rounded bottom corners, and
        // every other row gets the square one. This is set on each bind because rows are recycled.
        if (getData().indexOf(item) == getData().size() - 1) {
            helper.itemView.setBackgroundResource(R.drawable.shape_bottom_radius_2_bg_white);
        } else {
            helper.itemView.setBackgroundResource(R.drawable.shape_bottom_radius_0_bg_white);
        }
        helper.setOnClickListener(R.id.text_title, v -> toggleExpand(item, v));
    }

    private void toggleExpand(ClientResourcesList item, View v) {
        // Tapping a group whose sub-item list is null or empty does nothing.
        if (item.getSubItems() != null && item.getSubItems().size() > 0) {
            if (item.isExpanded()) {
                collapseAt(getData().indexOf(item));
            } else {
                expandAt(getData().indexOf(item));
            }
        }
    }

    @Override
    public void convertChild(YBMBaseHolder helper, final ClientResourcesList item) {
        helper.setText(R.id.text_desc, item.resourceDescription);
    }
}
