/*
 * Declares paged message loading by offset and limit, for a first page and for further pages. A
 * callback is handed in on each call, and each kind of load has its own success method.
 */
package com.lordavo.financial.steward.module.main.presenter;

import com.lordavo.financial.steward.bean.MessageList;

import java.util.List;

public interface AlarmMessageContract {
    interface AlarmMessageCallback{
        void onMessagesLoaded(List<MessageList.MessageBean> messageBeans);

        void onError(String msg);

        void onMoreMessagesLoaded(List<MessageList.MessageBean> messageBeans);
    }
    void loadMessages(int offset, int limit, AlarmMessageCallback callback);
    void loadMoreMessages(int offset, int limit, AlarmMessageCallback callback);

}
