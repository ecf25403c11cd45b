/*
 * Reads the in-app message list from JSON with Gson. Each MessageBean carries a title, a numeric
 * type, a creation date string and the content.
 */
package com.lordavo.financial.steward.bean;

import com.google.gson.Gson;

import java.util.List;

/**
 * <p>Title: Message List<／p>
 * <p>Description: 站内信列表<／p>
 */
public class MessageList {
    private List<MessageBean> message;

    /**
     * If the JSON has no message key, getMessage() returns null, so callers must check before
     * iterating.
     */
    public static MessageList objectFromData(String str) {
        return new Gson().fromJson(str, MessageList.class);
    }

    public List<MessageBean> getMessage() {
        return message;
    }

    public static class MessageBean {
        private String title;
        /**
         * type stays the raw integer from the server; nothing here maps it to a name.
         */
        private int type;
        private String createDate;
        private String content;

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getContent() {
            return content;
        }
    }
}
