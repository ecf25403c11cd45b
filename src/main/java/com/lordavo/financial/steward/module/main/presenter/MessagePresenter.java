/*
 * Loads alarm messages a page at a time for a message-list view. The first page and later pages
 * take separate paths: loadMessages ends in showMessages, which sets the list, while
 * loadMoreMessages ends in appendMessages, which extends it. The model is built without a
 * callback. Instead the presenter passes itself on each call, and failures from either path share
 * onError.
 */
package com.lordavo.financial.steward.module.main.presenter;

import com.lordavo.financial.steward.base.BasePresenter;
import com.lordavo.financial.steward.bean.MessageList;
import com.lordavo.financial.steward.module.main.view.MessageListView;

import java.util.List;

public class MessagePresenter extends BasePresenter<MessageListView> implements AlarmMessageContract.AlarmMessageCallback {

    private AlarmMessageContract model;

    public MessagePresenter() {
        // No callback is given here, so each request below must hand this presenter to the model
        // itself.
        model = new AlarmMessageModel();
    }

    public void loadMessages(int offset, int limit) {
        // The offset and limit pick the page, for example offset 0 and limit 20 for the first
        // twenty messages. The result goes to onMessagesLoaded.
        model.loadMessages(offset, limit, this);
    }

    @Override
    public void onMessagesLoaded(List<MessageList.MessageBean> data) {
        if (isViewAttached() && getView() != null) {
            getView().showMessages(data);
        }
    }

    @Override
    public void onError(String msg) {
        if (isViewAttached() && getView() != null) {
            getView().showError(msg);
        }
    }

    public void loadMoreMessages(int offset, int limit) {
        // The caller sets the offset, typically to the number of messages already shown. The
        // result goes to onMoreMessagesLoaded, so it is appended rather than replacing the list.
        model.loadMoreMessages(offset, limit, this);
    }

    @Override
    public void onMoreMessagesLoaded(List<MessageList.MessageBean> data) {
        if (isViewAttached() && getView() != null) {
            getView().appendMessages(data);
        }
    }
}
