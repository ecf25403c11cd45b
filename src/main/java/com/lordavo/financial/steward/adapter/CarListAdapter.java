/*
 * Presents cars as an expandable list. Each index in groupNames gives a header's text, and the
 * list at the same index in childMembers gives that group's cars, so the two lists must be the
 * same length and aligned. getGroupView and getChildView inflate a layout only for a fresh view;
 * the holder's constructor binds it and stores itself in the tag, and recycled views reuse that
 * tag. Ids are plain positions, and child rows cannot be selected.
 */
package com.lordavo.financial.steward.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lordavo.financial.steward.R;
import com.lordavo.financial.steward.bean.CarMember;

import java.util.List;

public class CarListAdapter extends BaseExpandableListAdapter {
    private Context context;
    /**
     * Header text per group; index i pairs with index i of childMembers.
     */
    private List<String> groupNames;
    private List<List<CarMember>> childMembers;

    public CarListAdapter(Context context, List<String> groupNames, List<List<CarMember>> childMembers) {
        this.context = context;
        this.groupNames = groupNames;
        this.childMembers = childMembers;
    }

    /**
     * Both indexes go straight into List.get, so either one out of range throws
     * IndexOutOfBoundsException.
     */
    public CarMember getCarMember(int groupPosition, int childPosition) {
        return childMembers.get(groupPosition).get(childPosition);
    }

    public String getGroupName(int groupPosition) {
        return groupNames.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getCarMember(groupPosition, childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_car_list_member, null);
            // The new holder is not kept in a local because its constructor tags the view with
            // itself; the getTag below then works the same for new and recycled rows.
            new ViewHolder(convertView);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.carBrand.setText(getCarMember(groupPosition, childPosition).getBrand());
        holder.carNum.setText(getCarMember(groupPosition, childPosition).getNumber());
        holder.statusStr.setText(getCarMember(groupPosition, childPosition).getStatus());

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose member list is empty reports zero children and shows only its header.
        return childMembers.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getGroupName(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groupNames.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_car_list_group, null);
            new GroupHolder(convertView);
        }
        // Same pattern as getChildView: GroupHolder put itself into the tag when the header was
        // first inflated.
        final GroupHolder holder = (GroupHolder) convertView.getTag();
        holder.groupName.setText(getGroupName(groupPosition));
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // False tells the list that ids may change between data sets, which fits ids that are only
        // positions.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows never take a click or selection, whatever their group or position.
        return false;
    }

    static class ViewHolder {
        @Bind(R.id.status_pic) ImageView statusPic;
        @Bind(R.id.car_brand) TextView carBrand;
        @Bind(R.id.car_num) TextView carNum;
        @Bind(R.id.status_str) TextView statusStr;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            view.setTag(this);
        }
    }

    static class GroupHolder {
        @Bind(R.id.group_name) TextView groupName;

        GroupHolder(View view) {
            ButterKnife.bind(this, view);
            view.setTag(this);
        }
    }
}
