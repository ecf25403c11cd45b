/*
 * Shows one row per Users.UserBean, reading the owner, car, device and device GPS data nested in
 * each bean. getView shows the owner's full name with the licence plate, the device serial number,
 * and the more recent of two GPS fix times. It also sets an online or offline label and icon from
 * the acc value. The holder does not tag its view, so getView sets the tag when it inflates a row.
 */
package com.lordavo.financial.steward.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lordavo.financial.steward.R;
import com.lordavo.financial.steward.bean.Users;
import com.lordavo.financial.steward.util.DateUtils;

import java.util.List;

/**
 * 车队成员Adapter
 */
public class UsersAdapter extends BaseAdapter {
    private List<Users.UserBean> users;
    private Context context;

    public UsersAdapter(Context context, List<Users.UserBean> users) {
        this.context = context;
        this.users = users;
    }

    public Users.UserBean getUserBean(int position) {
        return users.get(position);
    }

    /**
     * Only 0 counts as offline; any other acc value, negative ones included, gives the online
     * string.
     */
    public String getStatusText(int acc) {
        return acc == 0 ? context.getString(R.string.offline) : context.getString(R.string.online);
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public Object getItem(int position) {
        return getUserBean(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null){
            convertView = View.inflate(context, R.layout.item_car_list_member, null);
            holder = new ViewHolder(convertView);
            // This holder's constructor leaves the tag unset, so it is stored here for the getTag
            // read below.
            convertView.setTag(holder);
        }
        holder = (ViewHolder) convertView.getTag();
        //车主名称 + 车牌号
        holder.mCarBrand.setText(getUserBean(position).getUser().getFullName() + " " + getUserBean(position).getCarInfo().getLicense());

        holder.mCarNum.setText(getUserBean(position).getDevice().getSerialNumber());
        String lastRealDate = getUserBean(position).getDevice().getDeviceGps().getLastRealDate();
        String lastBaseStationDate = getUserBean(position).getDevice().getDeviceGps().getLastBaseStationDate();
        holder.mLastGpsAt.setText(lastRealDate);
        // Replaces the real-fix time with the base-station time in two cases. The first is when
        // both are present and the real one parses to fewer seconds, for example 100 against 200.
        // The second is when only the base-station time is present. On a tie, or when the
        // base-station time is empty, the real-fix time set above stays.
        if (!TextUtils.isEmpty(lastRealDate) && !TextUtils.isEmpty(lastBaseStationDate) ? (DateUtils.parseToSeconds(lastRealDate, "yyyy-MM-dd HH:mm:ss") < DateUtils.parseToSeconds(lastBaseStationDate, "yyyy-MM-dd HH:mm:ss")) : ((TextUtils.isEmpty(lastRealDate) && !TextUtils.isEmpty(lastBaseStationDate)))){
            holder.mLastGpsAt.setText(lastBaseStationDate);
        }
        holder.mStatusStr.setText(getStatusText(getUserBean(position).getDevice().getDeviceGps().getAcc()));
        // Uses the same acc == 0 test as getStatusText, so the icon and the label always agree.
        if (getUserBean(position).getDevice().getDeviceGps().getAcc() == 0){
            holder.mStatusPic.setImageResource(R.drawable.car_offline);
        }else {
            holder.mStatusPic.setImageResource(R.drawable.car_online);
        }

        return convertView;
    }

    static class ViewHolder {

        @Bind(R.id.status_pic)
        ImageView mStatusPic;
        @Bind(R.id.car_brand)
        TextView mCarBrand;
        @Bind(R.id.car_num)
        TextView mCarNum;
        @Bind(R.id.status_str)
        TextView mStatusStr;
        @Bind(R.id.last_gps_at)
        TextView mLastGpsAt;

        ViewHolder(View view){
            ButterKnife.bind(this, view);
        }
    }
}
