/*
 * Binds SetItem entries into a settings row that has a title, a subtitle, an arrow image and a
 * checkbox. Every bind shows the arrow and hides the checkbox. Checkbox changes are reported to
 * OnToggleListener together with the row's title. Rows are recycled through a holder stored in
 * each view's tag.
 */
package com.lordavo.financial.steward.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordavo.financial.steward.R;
import com.lordavo.financial.steward.bean.SetItem;

import java.util.List;

public class SetItemAdapter extends BaseAdapter {
    private List<SetItem> items;
    private Context context;
    private OnToggleListener listener;

    /**
     * The row is identified by its title text, not its position, so two rows with the same title
     * report the same way.
     */
    public interface OnToggleListener {
        void onToggle(String item, boolean isChecked);
    }

    public SetItemAdapter(Context context, List<SetItem> items, OnToggleListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    public SetItem getSetItem(int position){
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getSetItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_device_set, null);
            new SetItemHolder(convertView);
        }

        SetItemHolder holder = (SetItemHolder) convertView.getTag();
        // The item and its title are final so that the anonymous checkbox listener below can
        // capture the title.
        final SetItem item = getSetItem(position);
        final String title = item.getTitle();
        holder.title.setText(title);
        holder.subtitle.setText(item.getSubtitle());
        holder.right.setVisibility(View.VISIBLE);
        // The checkbox is hidden on every bind, whatever the item holds, so no row lets the user
        // toggle it.
        holder.toggle.setVisibility(View.GONE);
        // The listener is replaced on every bind, so a recycled view reports only the title of the
        // row it currently shows. The callback calls listener without a null check, so the
        // constructor needs a non-null listener.
        holder.toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                listener.onToggle(title, isChecked);
            }
        });
        return convertView;
    }

    /**
     * Finds the title, subtitle, checkbox and arrow views of one inflated row once, then attaches
     * itself to the row's tag.
     */
    class SetItemHolder {
        private TextView title, subtitle;
        private CheckBox toggle;
        private ImageView right;

        public SetItemHolder(View convertView) {
            this.title = (TextView) convertView.findViewById(R.id.device_set_title);
            this.subtitle = (TextView) convertView.findViewById(R.id.device_set_subtitle);
            this.toggle = (CheckBox) convertView.findViewById(R.id.device_set_switch);
            this.right = (ImageView) convertView.findViewById(R.id.device_set_right);
            convertView.setTag(this);
        }
    }
}
