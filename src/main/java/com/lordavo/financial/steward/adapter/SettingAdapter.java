/*
 * Shows settings rows from a list of SetItem, each with a title, a subtitle and either a CheckBox
 * or a right-hand image. What a row shows depends only on its index. Index 2 gets the checkbox,
 * which reads and writes the boolean poi_switch in the login_state preferences; every other index
 * gets the image. Rows past index 4 also hide the subtitle. Because views are recycled, getView
 * sets the visibility of every optional view on each call.
 */
package com.lordavo.financial.steward.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lordavo.financial.steward.R;
import com.lordavo.financial.steward.bean.SetItem;

import java.util.List;

/**
 * 设置Adapter
 */
public class SettingAdapter extends BaseAdapter {
    private List<SetItem> items;
    private Context context;
    private SharedPreferences loginPreferences;

    public SettingAdapter(Context context, List<SetItem> setItems) {
        this.context = context;
        this.items = setItems;
        // Opened once per adapter; getView reads poi_switch from it, and the checkbox listener
        // writes to it.
        loginPreferences = this.context.getSharedPreferences("login_state", Context.MODE_PRIVATE);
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_setting, null);
            holder = new ViewHolder(convertView);
        }
        holder = (ViewHolder) convertView.getTag();
        holder.mSetTitle.setText(getSetItem(position).getTitle());
        holder.mSetSubtitle.setText(getSetItem(position).getSubtitle());
        // Index 2 is fixed here, so the switch row must stay third in the item list. Moving it
        // would attach the checkbox and its stored flag to another row.
        if (position == 2) {
            // With no stored value the switch starts checked, because the default is true.
            holder.mSetSwitch.setChecked(loginPreferences.getBoolean("poi_switch", true));
            holder.mSetSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    SharedPreferences.Editor editor = loginPreferences.edit();
                    editor.putBoolean("poi_switch", isChecked);
                    // apply updates the in-memory preferences at once and saves to disk in the
                    // background, so the next getView already reads the new state.
                    editor.apply();
                }
            });
            holder.mSetSwitch.setVisibility(View.VISIBLE);
            holder.mSetRight.setVisibility(View.GONE);
        } else {
            // The view may have been recycled from row 2, so the checkbox is hidden and the image
            // shown again on every other row.
            holder.mSetSwitch.setVisibility(View.GONE);
            holder.mSetRight.setVisibility(View.VISIBLE);
        }
        // Rows from index 5 onward hide the subtitle; lower rows show it again on a recycled view.
        if (position > 4) {
            holder.mSetSubtitle.setVisibility(View.GONE);
        } else {
            holder.mSetSubtitle.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    static class ViewHolder {

        @Bind(R.id.set_title)
        TextView mSetTitle;
        @Bind(R.id.set_subtitle)
        TextView mSetSubtitle;
        @Bind(R.id.set_switch)
        CheckBox mSetSwitch;
        @Bind(R.id.set_right)
        ImageView mSetRight;

        ViewHolder(View view){
            ButterKnife.bind(this, view);
            // Storing the holder in the tag is what makes the getTag cast in getView valid for
            // recycled rows.
            view.setTag(this);
        }
    }
}
