/*
 * Lists device configuration items in a plain AdapterView, one check-in row per item, with a title
 * and a content line. Recycled rows are reused through a holder that its own constructor binds and
 * stores in the row's tag.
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

public class CheckInAdapter extends BaseAdapter{
    private Context context;
    private List<DeviceConfigItem> items;

    public CheckInAdapter(Context context, List<DeviceConfigItem> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside 0..size-1, as List.get does.
     */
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_check_in, null);
            // Creating the holder is enough: it binds and tags the view itself, so the getTag
            // below works for new and recycled rows alike.
            new ViewHolder(convertView);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        // getTitleId is passed to setText unchanged; if it is an int, setText treats it as a
        // string resource id, not as literal text.
        holder.title.setText(getConfigItem(position).getTitleId());
        holder.content.setText(getConfigItem(position).getContent());
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.title) TextView title;
        @Bind(R.id.content) TextView content;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            view.setTag(this);
        }
    }
}
