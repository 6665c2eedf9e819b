/*
 * Shows portal entries, each row giving a name, either its URL or the word Protected, and a
 * connected marker on the row at selectedPosition. onCreateViewHolder inflates portal_item and
 * caches its three text views in a PortalViewHolder. onBindViewHolder then reads the UrlModel at
 * the row's position and attaches click and focus listeners that carry that position. Focus gains
 * reach the shared listener through PortalFocusListener.
 */
package app.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView.Adapter;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.lanverex.player.R;
import com.lanverex.player.models.AppInfoModel;

import app.listeners.PlaylistActionCallback;

import utils.AppUtils;

import helpers.FragmentHelper;

import java.util.List;

public final class PortalAdapter extends Adapter {
    public List items;
    public int selectedPosition;
    public PlaylistActionCallback listener;

    @Override
    public final int getItemCount() {
        // A null list is treated as empty, so the adapter can be attached before items is
        // assigned.
        List list = this.items;
        return list == null ? 0 : list.size();
    }

    @Override
    public final void onBindViewHolder(ViewHolder viewHolder, int position) {
        PortalViewHolder portalViewHolder = (PortalViewHolder) viewHolder;
        TextView urlText = portalViewHolder.urlText;
        // A protected flag of "1", in any letter case, replaces the URL with the word Protected
        // and forces the line to VISIBLE.
        if (((AppInfoModel.UrlModel) this.items.get(position)).getIs_protected().equalsIgnoreCase("1")) {
            urlText.setText("Protected");
            urlText.setVisibility(0);
        } else {
            urlText.setText(((AppInfoModel.UrlModel) this.items.get(position)).getUrl());
            // When URLs are to be hidden, the line is set to GONE, so it takes no space, rather
            // than being left blank.
            if (AppUtils.shouldHideUrls()) {
                urlText.setVisibility(8);
            }
        }
        TextView nameText = portalViewHolder.nameText;
        View itemView = portalViewHolder.itemView;
        View connectedView = portalViewHolder.connectedText;
        nameText.setText(((AppInfoModel.UrlModel) this.items.get(position)).getName());
        // Only the row whose index equals selectedPosition shows the connected marker; every other
        // row sets it to GONE, so a recycled row drops an old marker.
        if (this.selectedPosition == position) {
            connectedView.setVisibility(0);
        } else {
            connectedView.setVisibility(8);
        }
        // The listeners are replaced on every bind, so a recycled view reports its current
        // position.
        itemView.setOnClickListener(new ItemClickListener(this, position, 4));
        itemView.setOnFocusChangeListener(new PortalFocusListener(this, position));
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View portalView = FragmentHelper.inflate(viewGroup, R.layout.portal_item, viewGroup, false);
        PortalViewHolder portalViewHolder = new PortalViewHolder(portalView);
        portalViewHolder.nameText = (TextView) portalView.findViewById(R.id.txt_name);
        portalViewHolder.urlText = (TextView) portalView.findViewById(R.id.txt_url);
        portalViewHolder.connectedText = (TextView) portalView.findViewById(R.id.txt_connected);
        return portalViewHolder;
    }
}
