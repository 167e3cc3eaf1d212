/*
 * Lists BoothVO rows under their access name, in one of two modes chosen per row by access type. A
 * non-zero type shows four right-aligned counts, while type 0 shows four coloured round markers,
 * each visible only when its flag is 1. A remove button is shown or hidden for all rows by
 * removeActive, and taps on it pass the row position to the ReportListener. Because recycled rows
 * can switch modes, each branch resets the size, background, visibility and text of all four
 * views.
 */
package com.kp.bjpsurvey.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kp.bjpsurvey.R;
import com.kp.bjpsurvey.models.BoothVO;

import java.util.ArrayList;

public class ReportAdapter extends BaseAdapter {
    private Activity activity;
    private ArrayList<BoothVO> reportList;
    private LayoutInflater inflater = null;
    /**
     * Read when each row is bound, so a change only shows on rows bound after it.
     */
    private boolean removeActive = false;
    /**
     * When null, taps on the remove button are ignored.
     */
    ReportListener listener;
    public ReportAdapter(Activity activity, ArrayList<BoothVO> reportList) {
        this.activity = activity;
        this.reportList = reportList;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    public ReportAdapter(Activity activity, ArrayList<BoothVO> reportList,boolean removeActive) {
        this.activity = activity;
        this.reportList = reportList;
        this.removeActive = removeActive;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public boolean isRemoveActive() {
        return removeActive;
    }

    public void setRemoveActive(boolean removeActive) {
        this.removeActive = removeActive;
    }

    public ReportListener getListener() {
        return listener;
    }

    public void setListener(ReportListener listener) {
        this.listener = listener;
    }

    /**
     * Only swaps the reference; the list view is not notified from here.
     */
    public void setReportList(ArrayList<BoothVO> reportList) {
        this.reportList = reportList;
    }

    public int getCount() {
        return reportList.size();
    }

    public Object getItem(int position) {
        return reportList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        // The final copy is captured by the remove click listener below.
        final int pos = position;
        ViewHolder m_holder;
        BoothVO booth = reportList.get(position);

        if (convertView == null) {
            m_holder = new ViewHolder();
            vi = inflater.inflate(R.layout.row_report, null);

            m_holder.img_btn_remove = (ImageButton) vi.findViewById(R.id.img_btn_remove);
            m_holder.tv_booth_name = (TextView) vi.findViewById(R.id.tv_booth_name);

            m_holder.tv_finished = (TextView) vi.findViewById(R.id.tv_finished);
            m_holder.tv_notfinished = (TextView) vi.findViewById(R.id.tv_notfinished);
            m_holder.tv_started = (TextView) vi.findViewById(R.id.tv_started);
            m_holder.tv_notregistered = (TextView) vi.findViewById(R.id.tv_notregistered);

            vi.setTag(m_holder);
        } else {
            m_holder = (ViewHolder) vi.getTag();
        }
        m_holder.tv_booth_name.setText(booth.getAccessname());
        // Type 0 uses the marker mode below; any other value, negative ones included, shows the
        // numbers.
        if (booth.getAccessType() != 0) {
            m_holder.tv_finished.setText(booth.getFinished() + "");
            // The not-finished column is filled from getRemain, not getNotfinished.
            m_holder.tv_notfinished.setText(booth.getRemain() + "");
            m_holder.tv_started.setText(booth.getStarted() + "");
            m_holder.tv_notregistered.setText(booth.getNr() + "");

            m_holder.tv_finished.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            m_holder.tv_notfinished.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            // A view recycled from an access type 0 row loses its markers' size, colour and GONE.
            m_holder.tv_started.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            m_holder.tv_notregistered.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            for (TextView tv : new TextView[]{m_holder.tv_finished, m_holder.tv_notfinished, m_holder.tv_started, m_holder.tv_notregistered}) {
                tv.setBackgroundResource(0);
                tv.setVisibility(View.VISIBLE);
            }

            // Right-aligned and centred vertically, so the numbers line up in their columns.
            m_holder.tv_finished.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            m_holder.tv_notfinished.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            m_holder.tv_started.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            m_holder.tv_notregistered.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

        } else {
            // The text is cleared so each marker shows only its coloured shape.
            m_holder.tv_finished.setText("");
            m_holder.tv_notfinished.setText("");
            m_holder.tv_started.setText("");
            m_holder.tv_notregistered.setText("");

            m_holder.tv_finished.setBackgroundResource(R.drawable.green_round);
            m_holder.tv_notfinished.setBackgroundResource(R.drawable.red_round);
            m_holder.tv_started.setBackgroundResource(R.drawable.orange_round);
            m_holder.tv_notregistered.setBackgroundResource(R.drawable.blue_round);

            // The raw 75 is in pixels, so the markers' physical size changes with screen density.
            m_holder.tv_finished.setLayoutParams(new LinearLayout.LayoutParams(75, 75));
            m_holder.tv_notfinished.setLayoutParams(new LinearLayout.LayoutParams(75, 75));
            m_holder.tv_started.setLayoutParams(new LinearLayout.LayoutParams(75, 75));
            m_holder.tv_notregistered.setLayoutParams(new LinearLayout.LayoutParams(75, 75));

            // A marker is shown only when its flag is exactly 1; for example, finished == 2 hides
            // it just as 0 does.
            if (booth.getFinished() == 1) {
                m_holder.tv_finished.setVisibility(View.VISIBLE);
            } else {
                m_holder.tv_finished.setVisibility(View.GONE);
            }
            if (booth.getRemain() == 1) {
                m_holder.tv_notfinished.setVisibility(View.VISIBLE);
            } else {
                m_holder.tv_notfinished.setVisibility(View.GONE);
            }
            if (booth.getStarted() == 1) {
                m_holder.tv_started.setVisibility(View.VISIBLE);
            } else {
                m_holder.tv_started.setVisibility(View.GONE);
            }

            if (booth.getNr() == 1) {
                m_holder.tv_notregistered.setVisibility(View.VISIBLE);
            } else {
                m_holder.tv_notregistered.setVisibility(View.GONE);
            }


        }
        // Set on every bind so a recycled row follows the current removeActive value.
        if(removeActive){
            m_holder.img_btn_remove.setVisibility(View.VISIBLE);
        }else {
            m_holder.img_btn_remove.setVisibility(View.GONE);
        }
        // The listener field is read at tap time, so setListener also takes effect for rows bound
        // before it was called.
        m_holder.img_btn_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener!= null){
                    listener.removeItem(pos);
                }
            }
        });


        return vi;
    }

    /**
     * removeItem receives the tapped row's position; the adapter removes nothing itself, so the
     * caller has to change the list and redraw it.
     */
    public interface ReportListener {
        void removeItem(int pos);
    }
    static class ViewHolder {
        ImageButton img_btn_remove;
        TextView tv_booth_name;

        TextView tv_finished;
        TextView tv_notfinished;
        TextView tv_started;
        TextView tv_notregistered;

    }
}
