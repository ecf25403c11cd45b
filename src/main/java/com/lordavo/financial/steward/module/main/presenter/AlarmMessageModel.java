/*
 * Fetches paged alarm messages through the inherited api manager. Each reply is routed by the
 * http_tag stored in its request map: the first-page tag goes to onMessagesLoaded and the more tag
 * goes to onMoreMessagesLoaded. The callback from the latest load call is kept in a field and
 * serves every reply, errors included.
 */
package com.lordavo.financial.steward.module.main.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.lordavo.financial.steward.api.ApiException;
import com.lordavo.financial.steward.api.ResultCallback;
import com.lordavo.financial.steward.base.CachedComponents;
import com.lordavo.financial.steward.bean.MessageList;

import java.util.HashMap;
import java.util.Map;

public class AlarmMessageModel extends CachedComponents implements ResultCallback, AlarmMessageContract {
    private static String listTag = "get_alarm_msg";
    private static String moreListTag = "get_alarm_msg_more";
    private static String TAG = AlarmMessageModel.class.getCanonicalName();
    /**
     * Replaced on each load call, so a reply to an earlier request goes to whichever callback was
     * passed last.
     */
    private AlarmMessageCallback callback;

    @Override
    public void loadMessages(int offset, int limit, AlarmMessageCallback callback) {
        this.callback = callback;
        Map<String,Object> tagMap = new HashMap<>();
        tagMap.put("http_tag", listTag);
        apiManager.queryMessages(offset, limit, tagMap, this);
    }

    /**
     * Errors get no tag check, so a failed first page and a failed more page both reach the same
     * onError.
     */
    @Override
    public void onError(Map tagMap, ApiException apiException) {
        Log.d(TAG, "onFail: ");
        // Prefers the detail text and falls back to the exception message when it is empty.
        callback.onError(TextUtils.isEmpty(apiException.getDetail())
                ? apiException.getMessage() : apiException.getDetail());
    }

    @Override
    public void onSuccess(Map tagMap, Object o) {
        MessageList messageList = (MessageList) o;
        Log.d(TAG, "onSuccess: listsize = " + messageList.getMessage().size());
        // Any other tag value is ignored and no callback is made.
        if (tagMap.get("http_tag").equals(listTag)) {
            callback.onMessagesLoaded(messageList.getMessage());
        }else if (tagMap.get("http_tag").equals(moreListTag)){
            callback.onMoreMessagesLoaded(messageList.getMessage());
        }
    }

    @Override
    public void loadMoreMessages(int offset, int limit, AlarmMessageCallback callback) {
        this.callback = callback;
        Map<String,Object> tagMap = new HashMap<>();
        tagMap.put("http_tag", moreListTag);
        apiManager.queryMessages(offset, limit, tagMap, this);
    }
}
