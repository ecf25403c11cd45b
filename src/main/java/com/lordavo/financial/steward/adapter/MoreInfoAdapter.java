/*
 * Binds a list of maps into one row layout with an icon and a title, keeping the subtitle hidden.
 * Each map must hold a "title" entry and an "icon" entry. Row 0 is treated as a header: it shows
 * headerTitle instead of its own title and gets a menu background. Views are recycled through a
 * holder kept in each view's tag.
 */
package com.lordavo.financial.steward.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordavo.financial.steward.R;

import java.util.HashMap;
import java.util.List;

public class MoreInfoAdapter extends BaseAdapter {
    private Context context;
    private List<HashMap<String, Object>> items;
    private String headerTitle;

    public MoreInfoAdapter(Context context, List<HashMap<String, Object>> items, String headerTitle) {
        this.context = context;
        this.items = items;
        this.headerTitle = headerTitle;
    }

    /**
     * Returns the map stored in the list itself, so edits to it change what the row shows on its
     * next bind.
     */
    public HashMap<String, Object> getInfo(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getInfo(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_more_info, null);
            new MoreInfoHolder(convertView);
        }

        MoreInfoHolder holder = (MoreInfoHolder) convertView.getTag();
        // The subtitle is hidden on every bind, so no row ever shows it.
        holder.subtitle.setVisibility(View.GONE);
        HashMap<String, Object> info = getInfo(position);
        // If a map has no "title" entry, get returns null and toString throws
        // NullPointerException.
        holder.title.setText(info.get("title").toString());
        // The icon value goes through toString and then parseInt, so both an Integer resource id
        // and its decimal string work; a non-numeric value throws NumberFormatException.
        holder.icon.setImageResource(Integer.parseInt(info.get("icon").toString()));
        // The header overrides are applied after the generic bind so that they win. Other rows
        // clear the bg_menu background a view recycled from row 0 would still carry.
        if (position == 0) {
            holder.title.setText(headerTitle);
            convertView.setBackgroundResource(R.drawable.bg_menu);
        } else {
            convertView.setBackgroundResource(0);
        }
        return convertView;
    }

    /**
     * Caches the icon, title and subtitle views of one inflated row and attaches itself to that
     * row's tag.
     */
    class MoreInfoHolder {
        private ImageView icon;
        private TextView title, subtitle;

        public MoreInfoHolder(View convertView) {
            this.icon = (ImageView) convertView.findViewById(R.id.title_icon);
            this.title = (TextView) convertView.findViewById(R.id.title_top);
            this.subtitle = (TextView) convertView.findViewById(R.id.title_bottom);
            convertView.setTag(this);
        }
    }
}
