/*
 * Supplies the rows of an Android list from a list of DeviceInfo entries, using two layouts:
 * position 0 gets the top layout filled with name, license and address, and every later position
 * gets the normal layout showing only the name. getView inflates a layout only when the list view
 * hands in no recycled view. Each holder stores itself in the view's tag, and getView reads the
 * holder back from the tag on every bind. The list is kept by reference, not copied.
 */
package com.lordavo.financial.steward.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordavo.financial.steward.R;
import com.lordavo.financial.steward.bean.DeviceInfo;

import java.util.List;

public class DeviceListAdapter extends BaseAdapter {
    private List<DeviceInfo> devices;
    private Context context;

    public DeviceListAdapter(Context context, List<DeviceInfo> devices) {
        this.context = context;
        this.devices = devices;
    }

    public DeviceInfo getDevice(int pos) {
        return devices.get(pos);
    }

    @Override
    public int getCount() {
        return devices.size();
    }

    @Override
    public Object getItem(int position) {
        return getDevice(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Declaring two types gives the list view a separate recycle pool per type, so a non-null
        // convertView always has the layout that matches its position's type.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the first row is type 0; with four devices, positions 1, 2 and 3 all return 1.
        if (position == 0)
            return 0;
        else
            return 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            if (getItemViewType(position) == 0) {
                convertView = View.inflate(context, R.layout.item_fragment_msg_top, null);
                // The holder is not kept in a local because its constructor puts itself in the
                // view's tag, which the bind step below reads back.
                new TopViewHolder(convertView);
            } else {
                convertView = View.inflate(context, R.layout.item_fragment_msg_normal, null);
                new NormalViewHolder(convertView);
            }
        }

        if (getItemViewType(position) == 0) {
            TopViewHolder holder = (TopViewHolder) convertView.getTag();
            // The top background is set again on every bind, not only at inflation.
            convertView.setBackgroundResource(R.drawable.bg_item_msg_top);
            holder.address.setText(getDevice(position).getAddress());
            holder.name.setText(getDevice(position).getName());
            holder.num.setText(getDevice(position).getLicense());
        } else {
            NormalViewHolder holder = (NormalViewHolder) convertView.getTag();
            holder.title.setText(getDevice(position).getName());
            // INVISIBLE, unlike GONE, keeps the content view's space in the row, so normal rows
            // stay the same height.
            holder.content.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }


    /**
     * Looks up the top layout's child views once per inflated view, so recycled rows skip
     * findViewById.
     */
    class TopViewHolder {
        private TextView name, num, address;
        private ImageView icon;

        public TopViewHolder(View view) {
            this.icon = (ImageView) view.findViewById(R.id.item_message_update);
            this.name = (TextView) view.findViewById(R.id.item_message_name);
            this.num = (TextView) view.findViewById(R.id.item_message_num);
            this.address = (TextView) view.findViewById(R.id.item_message_address);
            view.setTag(this);
        }
    }

    class NormalViewHolder {
        private TextView title, content;
        private ImageView img;

        public NormalViewHolder(View view) {
            this.title = (TextView) view.findViewById(R.id.item_message_title);
            this.content = (TextView) view.findViewById(R.id.item_message_content);
            this.img = (ImageView) view.findViewById(R.id.item_message_img);
            view.setTag(this);
        }
    }
}
