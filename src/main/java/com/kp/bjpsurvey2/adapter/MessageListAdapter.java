/*
 * Renders each MessageVO as a chat bubble whose side, background and header text depend on its
 * identity flag. getView recycles rows through a ViewHolder tag, sets message and date, then fully
 * restyles the row in either branch. Both branches set every styled property, because a recycled
 * view may last have shown the other kind of message. The adapter keeps the list it was given, so
 * the owner changes that list and then calls notifyDataSetChanged.
 */
package com.kp.bjpsurvey2.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kp.bjpsurvey.R;
import com.kp.bjpsurvey2.model.MessageVO;

import java.util.ArrayList;

public class MessageListAdapter  extends BaseAdapter{

    private LayoutInflater inflater=null;
    private Activity activity;

    /**
     * The constructor stores the caller's list reference directly, so getCount and getView always
     * see the caller's latest contents.
     */
    private ArrayList<MessageVO> messageList;

    public MessageListAdapter(Activity activity, ArrayList<MessageVO> messageList) {
        this.activity = activity;
        this.messageList = messageList;
        inflater =(LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return messageList.size();
    }

    public Object getItem(int position) {
        return messageList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Caches the child views of one bubble row, so a recycled row is rebound without calling
     * findViewById again.
     */
    static class ViewHolder{
        TextView message_header;
        TextView message_text,message_date;
        LinearLayout layout;
        LinearLayout parent_layout;

    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi = convertView;

        final MessageVO messageVo = messageList.get(position);

        final ViewHolder m_holder;

        // A fresh bubble layout is inflated only when no view is offered for reuse.
        if(convertView == null) {
            m_holder = new ViewHolder();
            vi = inflater.inflate(R.layout.row_feedback_chatbubble, null);
            m_holder.message_header = (TextView) vi.findViewById(R.id.message_header);
            m_holder.message_text = (TextView) vi.findViewById(R.id.message_text);
            m_holder.message_date = (TextView) vi.findViewById(R.id.message_date);

            m_holder.layout = (LinearLayout) vi.findViewById(R.id.bubble_layout);
            m_holder.parent_layout = (LinearLayout) vi.findViewById(R.id.bubble_layout_parent);

            vi.setTag(m_holder);
        } else {
            m_holder = (ViewHolder) vi.getTag();
        }
        m_holder.message_text.setText(messageVo.getMessage());
        m_holder.message_date.setText(messageVo.getDate());

        // "f" marks feedback sent by the user: right-aligned bubble; anything else is a received notification
        if(messageVo.getIdentitymsg().equalsIgnoreCase("f")) {
            m_holder.layout.setBackgroundResource(R.drawable.feedback_background);
            // The parent's gravity moves the whole bubble to one side, while the text gravity
            // aligns the lines inside it.
            m_holder.parent_layout.setGravity(Gravity.RIGHT);
            m_holder.message_date.setGravity(Gravity.RIGHT);
            m_holder.message_text.setGravity(Gravity.RIGHT);
            // Gravity on the view aligns its text, but params.gravity places the date view itself
            // inside its LinearLayout parent. Both are needed to push a short date to the bubble's
            // edge.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.RIGHT;
            m_holder.message_date.setLayoutParams(params);
            m_holder.message_header.setText(activity.getString(R.string.feedback_sent));
        }else{
            // Any flag other than "f", in any letter case, takes this left-aligned notification
            // style.
            m_holder.layout.setBackgroundResource(R.drawable.feedback_background_notification);
            m_holder.parent_layout.setGravity(Gravity.LEFT);
            m_holder.message_date.setGravity(Gravity.LEFT);
            m_holder.message_text.setGravity(Gravity.LEFT);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.LEFT;
            m_holder.message_date.setLayoutParams(params);
            m_holder.message_header.setText(activity.getString(R.string.notification_received));
        }

        // The text colour is set the same way for both kinds of bubble, after either branch.
        m_holder.message_text.setTextColor(Color.BLACK);

        return vi;
    }
}
