/*
 * Callbacks for a paged message list: replace the whole list, append a further page, or report an
 * error text.
 */
package com.lordavo.financial.steward.module.main.view;

import com.lordavo.financial.steward.base.BaseView;
import com.lordavo.financial.steward.bean.MessageList;

import java.util.List;

public interface MessageListView extends BaseView {
    void showMessages(List<MessageList.MessageBean> list);

    void appendMessages(List<MessageList.MessageBean> list);

    void showError(String string);
}
