/*
 * Supplies a two-level expandable list. groups holds each group's name, and children holds the
 * names listed under that group at the same index. getGroupView and getChildView each inflate
 * their own layout only when no recycled view is passed in. The holder constructors store
 * themselves in the view tag, so later calls just reset the single text. All lookups go straight
 * to the lists by index, so the two lists must stay parallel.
 */
package com.lordavo.financial.steward.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lordavo.financial.steward.R;

import java.util.List;

/**
 * 车队成员ExpandableAdapter
 */
public class GroupAdapter extends BaseExpandableListAdapter {
    private List<String> groups;
    /**
     * children.get(i) lists the member names under groups.get(i). getChildrenCount and
     * getChildName index it by group position, so it needs at least as many entries as groups has,
     * or an IndexOutOfBoundsException follows.
     */
    private List<List<String>> children;
    private Context context;

    public GroupAdapter(Context context, List<String> groups, List<List<String>> children) {
        this.context = context;
        this.groups = groups;
        this.children = children;
    }

    public String getGroupName(int groupPosition) {
        return groups.get(groupPosition);
    }

    public String getChildName(int groupPosition, int childPosition) {
        return children.get(groupPosition).get(childPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getChildName(groupPosition, childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are unique only within one group: the first child of every group gets id 0.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ItemHolder holder = null;
        // Groups and children use different layouts and holders. The expandable list recycles
        // group and child views in separate pools, so a child row never receives a group's view
        // here.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_group_member, null);
            holder = new ItemHolder(convertView);
        }
        // The tag was set by the ItemHolder constructor, either just now or when this recycled
        // view was first created.
        holder = (ItemHolder) convertView.getTag();
        holder.groupMember.setText(getChildName(groupPosition, childPosition));
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return children.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getGroupName(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group ids are the group positions, so ids move when groups are inserted or removed.
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder = null;
        if (convertView == null){
            convertView = View.inflate(context, R.layout.item_group_name, null);
            holder = new GroupHolder(convertView);
        }
        holder = (GroupHolder) convertView.getTag();
        holder.groupName.setText(getGroupName(groupPosition));
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row is reported as not selectable, whatever its position.
        return false;
    }

    static class GroupHolder {
        @Bind(R.id.group_name)
        TextView groupName;

        GroupHolder(View view){
            ButterKnife.bind(this, view);
            // Without this tag, the getTag casts in getGroupView would return null.
            view.setTag(this);
        }
    }
    static class ItemHolder {
        @Bind(R.id.group_member)
        TextView groupMember;

        ItemHolder(View view) {
            ButterKnife.bind(this, view);
            view.setTag(this);
        }
    }
}
