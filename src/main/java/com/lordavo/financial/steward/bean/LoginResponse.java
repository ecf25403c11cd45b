/*
 * Login result built from JSON, holding a group id, a group name and a token.
 */
package com.lordavo.financial.steward.bean;

import com.google.gson.Gson;

/**
 * <p>Title: Login Response<／p>
 */
public class LoginResponse {
    private int groupId;
    private String groupName;
    private String token;

    /**
     * Creates a new Gson on each call. Keys absent from the JSON leave groupId 0 and the strings
     * null, and Gson throws on malformed JSON.
     */
    public static LoginResponse objectFromData(String str) {
        return new Gson().fromJson(str, LoginResponse.class);
    }

    public int getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getToken() {
        return token;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
