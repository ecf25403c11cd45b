/*
 * Reads the list of trace groups from JSON with Gson. Each GroupsBean pairs a numeric id with a
 * display name.
 */
package com.lordavo.financial.steward.bean;

import com.google.gson.Gson;

import java.util.List;

/**
 * <p>Title: Trace Groups<／p>
 * <p>Description: 追踪群组列表<／p>
 */
public class UserGroup {
    private List<GroupsBean> groupList;

    /**
     * A null str gives null, and JSON without a groupList key leaves getGroupList() returning
     * null.
     */
    public static UserGroup objectFromData(String str) {
        return new Gson().fromJson(str, UserGroup.class);
    }

    public List<GroupsBean> getGroupList() {
        return groupList;
    }

    public static class GroupsBean {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
