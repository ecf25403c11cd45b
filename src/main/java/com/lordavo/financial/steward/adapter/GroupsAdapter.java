/*
 * Lists group names as single-text rows built from item_group_name, and highlights at most one
 * row. setSelectedPosition records which index to highlight. getView paints that row light blue
 * and every other row white, so a recycled row always gets its colour reset. This ViewHolder does
 * not tag its own view, so getView sets the tag right after creating a row.
 */
package com.lordavo.financial.steward.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lordavo.financial.steward.R;

import java.util.List;

/**
 * 车队列表Adapter
 */
public class GroupsAdapter extends BaseAdapter {
    private Context context;
    private List<String> names;
    /**
     * INVALID_POSITION matches no row, so every row starts with the white background.
     */
    private int selectedPosition = AdapterView.INVALID_POSITION;

    public GroupsAdapter(Context context, List<String> names) {
        this.context = context;
        this.names = names;
    }

    public String getName(int position) {
        return names.get(position);
    }

    /**
     * Only stores the index. Rows show the new colour the next time getView runs for them, for
     * example after notifyDataSetChanged. INVALID_POSITION or any out-of-range value leaves every
     * row white.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public int getCount() {
        return names.size();
    }

    @Override
    public Object getItem(int position) {
        return getName(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_group_name, null);
            holder = new ViewHolder(convertView);
            // Required because this holder's constructor does not set the tag. Without this line,
            // getTag below returns null for a new row.
            convertView.setTag(holder);
        }
        holder = (ViewHolder) convertView.getTag();
        holder.groupName.setText(getName(position));

        Resources resources = context.getResources();
        // Both colours are set explicitly, so a row recycled from the highlighted position returns
        // to white.
        convertView.setBackgroundColor(selectedPosition == position ? resources.getColor(R.color.light_blue) : resources.getColor(R.color.white));
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.group_name)
        TextView groupName;

        ViewHolder(View view){
            ButterKnife.bind(this, view);
        }
    }
}
