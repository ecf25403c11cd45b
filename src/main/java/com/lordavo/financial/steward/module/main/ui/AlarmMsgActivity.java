/*
 * Shows alarm messages in a pull-to-refresh list backed by one shared messages list. initData
 * starts the first page load and installs a handler: pulling down reloads from offset 0, and
 * pulling up loads the next page. The presenter answers through showMessages, appendMessages or
 * showError, and each of these ends the pull animation.
 */
package com.lordavo.financial.steward.module.main.ui;

import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.Bind;

import com.lordavo.financial.steward.R;
import com.lordavo.financial.steward.adapter.AlarmMsgAdapter;
import com.lordavo.financial.steward.annotation.ActivityFragmentInject;
import com.lordavo.financial.steward.base.BaseActivity;
import com.lordavo.financial.steward.bean.MessageList;
import com.lordavo.financial.steward.bean.Users;
import com.lordavo.financial.steward.module.main.presenter.MessagePresenter;
import com.lordavo.financial.steward.module.main.view.MessageListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrHandler2;

import java.util.ArrayList;
import java.util.List;

@ActivityFragmentInject(
        contentViewId = R.layout.activity_messages,
        toolbarTitle = R.string.warn_message
)
public class AlarmMsgActivity extends BaseActivity<MessageListView, MessagePresenter> implements MessageListView {
    @Bind(R.id.alarm_messages)
    ListView mAlarmMessages;
    @Bind(R.id.ptr_classic_header_rotate_view)
    PtrClassicFrameLayout mPtrLayout;

    /**
     * Filled from the intent's "users" extra in initData.
     */
    private List<Users.UserBean> users = new ArrayList<>();
    /**
     * Shared with the adapter, so it is changed in place and never reassigned.
     */
    private List<MessageList.MessageBean> messages = new ArrayList<>();
    private AlarmMsgAdapter messageAdapter;

    @Override
    public void showMessages(List<MessageList.MessageBean> messageList) {
        hideLoading();
        // A first load or a pull-down refresh replaces the whole list.
        messages.clear();
        messages.addAll(messageList);
        messageAdapter.notifyDataSetChanged();
        mPtrLayout.refreshComplete();
    }

    @Override
    public void appendMessages(List<MessageList.MessageBean> messageList) {
        // New rows go after the current ones, and messages.size() then becomes the offset for the
        // next load-more.
        messages.addAll(messages.size(), messageList);
        messageAdapter.notifyDataSetChanged();
        mPtrLayout.refreshComplete();
    }

    @Override
    public void showError(String message) {
        hideLoading();
        Toast.makeText(AlarmMsgActivity.this, message, Toast.LENGTH_SHORT).show();
        // A failed refresh or load-more ends too, so the list can be pulled again.
        mPtrLayout.refreshComplete();
    }

    @Override
    protected MessagePresenter createPresenter() {
        return new MessagePresenter();
    }

    @Override
    protected void initView() {
        messageAdapter = new AlarmMsgAdapter(this, messages);
        mAlarmMessages.setAdapter(messageAdapter);
    }

    @Override
    protected void initData() {
        users = getIntent().getParcelableArrayListExtra("users");
        // The loading indicator is hidden again by showMessages or showError, but not by
        // appendMessages.
        showLoading();
        presenter.loadMessages(0, 10);

        mPtrLayout.setPtrHandler(new PtrHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // The offset is the number of messages already shown. With 20 listed, the next
                // request asks for 10 starting at 20.
                presenter.loadMoreMessages(messages.size(), 10);
            }

            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                // Pull-up and pull-down are allowed only when the default helpers find that the
                // content can move that way.
                return PtrDefaultHandler2.checkContentCanBePulledUp(frame, content, footer);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                presenter.loadMessages(0, 10);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler2.checkContentCanBePulledDown(frame, content, header);
            }
        });
    }
}
