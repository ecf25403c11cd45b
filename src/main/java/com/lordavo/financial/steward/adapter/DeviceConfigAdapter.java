/*
 * Feeds a list of DeviceConfigItem rows to an AdapterView, each shown as a title and content pair
 * from item_device_config. getView inflates a row only when no recycled view is passed in. The
 * ViewHolder constructor stores itself as the view's tag, so every call can read the holder back
 * with getTag and only refresh the two texts.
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
 * 车辆配置Adapter
 */
public class DeviceConfigAdapter extends BaseAdapter {
    private Context context;
    private List<DeviceConfigItem> items;

    public DeviceConfigAdapter(Context context, List<DeviceConfigItem> items) {
        this.context = context;
        // The caller's list is kept as is, not copied, so later changes to it show up the next
        // time the list redraws.
        this.items = items;
    }

    public DeviceConfigItem getConfigItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside the list.
        return  items.get(position);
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
        // The row index doubles as the item id, so ids follow positions and shift when items are
        // inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_device_config, null);
            holder = new ViewHolder(convertView);
        }
        // A recycled convertView already carries its holder in the tag, and a new one got it in
        // the ViewHolder constructor, so this cast works on both paths.
        holder = (ViewHolder) convertView.getTag();
        holder.title.setText(getConfigItem(position).getTitleId());
        holder.content.setText(getConfigItem(position).getContent());
        return convertView;
    }

    static class ViewHolder {

        @Bind(R.id.config_title)
        TextView title;
        @Bind(R.id.config_content)
        TextView content;

        ViewHolder(View view){
            ButterKnife.bind(this, view);
            // Storing the holder as the tag is what lets getView skip binding for recycled rows.
            view.setTag(this);
        }
    }
}
