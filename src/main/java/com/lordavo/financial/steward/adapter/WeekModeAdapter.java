/*
 * Shows a list of DeviceConfigItem entries in three layouts. The first row is a header with a
 * title and content. The last row is a footer with only a title. Each row in between shows a title
 * and a checkbox that mirrors isEnable. When the user clicks a checkbox, the click goes to
 * OnItemSwitchListener with the row position and the new checked state. Each holder fills its
 * fields through ButterKnife and stores itself in its view's tag, which getView reads back on
 * every bind.
 */
package com.lordavo.financial.steward.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lordavo.financial.steward.R;
import com.lordavo.financial.steward.bean.DeviceConfigItem;

import java.util.List;

/**
 * 周期性设置的Adapter
 */
public class WeekModeAdapter extends BaseAdapter {
    private List<DeviceConfigItem> items;
    private Context context;
    private OnItemSwitchListener listener;

    /**
     * Receives the row position, not the item, so callers look the item up in the list they passed
     * in.
     */
    public interface OnItemSwitchListener {
        void onItemSwitch(int pos, boolean isChecked);
    }

    public WeekModeAdapter(Context context, List<DeviceConfigItem> items, OnItemSwitchListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    public DeviceConfigItem getConfigItem(int pos) {
        return items.get(pos);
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
        // Three types keep header, middle and footer views in separate recycle pools, so a
        // recycled view always has the layout its position needs.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is checked first, so a list with one item has only a header. For five items
        // the types are 0, 1, 1, 1, 2. Middle rows appear only when there are at least three
        // items.
        if (position == 0)
            return 0;
        else if (position == items.size() - 1) {
            return 2;
        } else
            return 1;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            if (getItemViewType(position) == 0) {
                convertView = View.inflate(context, R.layout.item_check_in, null);
                new HeadViewHolder(convertView);
            } else if (getItemViewType(position) == 2) {
                convertView = View.inflate(context, R.layout.item_config_bottom, null);
                new BottomViewHolder(convertView);
            } else {
                convertView = View.inflate(context, R.layout.item_week_mode, null);
                new ViewHolder(convertView);
            }
        }
        if (getItemViewType(position) == 0) {
            HeadViewHolder holder = (HeadViewHolder) convertView.getTag();
            holder.title.setText(getConfigItem(position).getTitleId());
            holder.content.setText(getConfigItem(position).getContent());
        } else if (getItemViewType(position) == 2) {
            BottomViewHolder holder = (BottomViewHolder) convertView.getTag();
            holder.bottom.setText(getConfigItem(position).getTitleId());
        } else {
            final ViewHolder holder = (ViewHolder) convertView.getTag();
            holder.title.setText(getConfigItem(position).getTitleId());
            // The checked state is set from the item before the click listener is attached. An
            // OnClickListener, unlike an OnCheckedChangeListener, does not fire for this
            // programmatic setChecked, so binding never triggers a callback.
            holder.setSwitch.setChecked(getConfigItem(position).isEnable());
            // CompoundButton toggles its state before it runs the click listener, so isChecked
            // read here is the new state. Replacing the listener on every bind ties a recycled
            // checkbox to the position it currently shows.
            holder.setSwitch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null listener is allowed; the click then only changes the checkbox.
                    if (listener != null)
                        listener.onItemSwitch(position, holder.setSwitch.isChecked());
                }
            });
        }

        return convertView;
    }

    /**
     * The fields are package-private and not final so that the binder class in the same package
     * can assign them.
     */
    static class ViewHolder {
        @Bind(R.id.title)
        TextView title;
        @Bind(R.id.set_switch)
        CheckBox setSwitch;

        ViewHolder(View view) {
            // ButterKnife.bind finds the matching binder for this holder type and fills the
            // annotated fields from the view.
            ButterKnife.bind(this, view);
            view.setTag(this);
        }
    }

    static class HeadViewHolder {
        @Bind(R.id.title)
        TextView title;
        @Bind(R.id.content)
        TextView content;

        HeadViewHolder(View view) {
            ButterKnife.bind(this, view);
            view.setTag(this);
        }
    }

    static class BottomViewHolder {
        @Bind(R.id.bottom)
        TextView bottom;

        BottomViewHolder(View view) {
            ButterKnife.bind(this, view);
            view.setTag(this);
        }
    }

}
