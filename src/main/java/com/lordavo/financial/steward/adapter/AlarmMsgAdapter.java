/*
 * Shows a list of message beans as alarm rows in an AdapterView. getView inflates the row layout
 * only when no recycled view is offered and caches a ButterKnife-bound ViewHolder in the view's
 * tag. bindAlarm then copies the title, type, time and content into that holder. The adapter keeps
 * the caller's list reference, so count and rows follow whatever that list holds at each call.
 */
package com.lordavo.financial.steward.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lordavo.financial.steward.R;
import com.lordavo.financial.steward.bean.MessageList;

import java.util.List;

public class AlarmMsgAdapter extends BaseAdapter {
    private Context context;
    private List<MessageList.MessageBean> messages;

    public AlarmMsgAdapter(Context context, List<MessageList.MessageBean> messages) {
        this.context = context;
        this.messages = messages;
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside 0..size-1, as List.get does.
     */
    public MessageList.MessageBean getMessage(int position) {
        return this.messages.get(position);
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return getMessage(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just row positions, so they shift whenever items are inserted, removed or
        // reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a fresh row is inflated and tagged; a recycled convertView already carries its
        // ViewHolder in the tag, which the cast below depends on.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_alarm_msg, null);
            convertView.setTag(new ViewHolder(convertView));
        }
        bindAlarm(getMessage(position), (ViewHolder) convertView.getTag());
        return convertView;
    }

    private void bindAlarm(MessageList.MessageBean message, ViewHolder holder) {
        holder.mAlarmTitle.setText(message.getTitle());
        // String.valueOf turns the type into text; passing an int straight to setText would
        // instead look it up as a string resource id.
        holder.mAlarmType.setText(String.valueOf(message.getType()));
        holder.mAlarmTime.setText(message.getCreateDate());
        holder.mAlarmContent.setText(message.getContent());
    }

    static class ViewHolder {
        @Bind(R.id.alarm_title) TextView mAlarmTitle;
        @Bind(R.id.alarm_type) TextView mAlarmType;
        @Bind(R.id.alarm_time) TextView mAlarmTime;
        @Bind(R.id.alarm_content) TextView mAlarmContent;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
