/*
 * Shows DeviceConfigItem rows with two layouts. Every row but the last is a title and content pair
 * from item_check_in, and the last row is a single text from item_config_bottom. getItemViewType
 * decides which layout a row gets, and getViewTypeCount tells the list there are two. getView uses
 * that same type both to choose what to inflate and to choose which holder to read back from the
 * view tag.
 */
package com.lordavo.financial.steward.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lordavo.financial.steward.R;
import com.lordavo.financial.steward.bean.DeviceConfigItem;

import java.util.List;

/**
 * 定时开启配置
 */
public class TimingModeAdapter extends BaseAdapter {
    private List<DeviceConfigItem> items;
    private Context context;

    public TimingModeAdapter(Context context, List<DeviceConfigItem> items) {
        this.context = context;
        this.items = items;
    }

    public DeviceConfigItem getConfigItem(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getConfigItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover both values getItemViewType returns, so the list keeps a separate recycle
        // pool per type and never passes a bottom view to a regular row.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 goes only to the last index. For example, with 4 items position 3 is the bottom
        // row. With an empty list the target is -1, so no row matches.
        return position == items.size() - 1 ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        BottomViewHolder bottomViewHolder = null;
        int type = getItemViewType(position);
        if (convertView == null) {
            if (type == 1) {
                convertView = View.inflate(context, R.layout.item_config_bottom, null);
                bottomViewHolder = new BottomViewHolder(convertView);
            } else {
                convertView = View.inflate(context, R.layout.item_check_in, null);
                holder = new ViewHolder(convertView);
            }
        }
        // The recycled view always matches this type, so its tag holds the holder class for that
        // type. The bottom row shows only the item's title.
        if (type == 1){
            bottomViewHolder = (BottomViewHolder) convertView.getTag();
            bottomViewHolder.bottom.setText(getConfigItem(position).getTitleId());
        }else {
            holder = (ViewHolder) convertView.getTag();
            holder.title.setText(getConfigItem(position).getTitleId());
            holder.content.setText(getConfigItem(position).getContent());
        }
        return convertView;
    }

    static class ViewHolder {

        @Bind(R.id.title)
        TextView title;
        @Bind(R.id.content)
        TextView content;

        ViewHolder(View view){
            ButterKnife.bind(this, view);
            view.setTag(this);
        }
    }

    static class BottomViewHolder {

        @Bind(R.id.bottom)
        TextView bottom;

        BottomViewHolder(View view){
            ButterKnife.bind(this,view);
            view.setTag(this);
        }
    }
}
