/*
 * Shows one read-only row per BoothVO with the booth detail and its finished and not-finished
 * counts. Row views are recycled by keeping the looked-up TextViews in a ViewHolder set as the
 * view's tag, and every call to getView rebinds all three texts. It has no click handling and no
 * way to replace the list after construction.
 */
package com.kp.bjpsurvey.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.kp.bjpsurvey.R;
import com.kp.bjpsurvey.models.BoothVO;

import java.util.ArrayList;

public class BoothReportAdapter extends BaseAdapter {
    private Activity activity;
    private ArrayList<BoothVO> reportList;
    private LayoutInflater inflater = null;


    public BoothReportAdapter(Activity activity, ArrayList<BoothVO> reportList) {
        this.activity = activity;
        this.reportList = reportList;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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

    /**
     * A recycled view reuses its holder, and all three fields are overwritten below, so no value
     * from an earlier booth stays visible.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        ViewHolder m_holder;
        BoothVO booth = reportList.get(position);

        if (convertView == null) {
            m_holder = new ViewHolder();
            vi = inflater.inflate(R.layout.row_report_booth, null);

            m_holder.tv_booth_name = (TextView) vi.findViewById(R.id.tv_booth_name);

            m_holder.tv_finished = (TextView) vi.findViewById(R.id.tv_finished);
            m_holder.tv_notfinished = (TextView) vi.findViewById(R.id.tv_notfinished);

            vi.setTag(m_holder);
        } else {
            m_holder = (ViewHolder) vi.getTag();
        }

        m_holder.tv_booth_name.setText(booth.getBoothdetail());
        // Appending "" turns the count into a String; TextView.setText(int) would treat a bare int
        // as a string resource id.
        m_holder.tv_finished.setText(booth.getFinished() + "");
        m_holder.tv_notfinished.setText(booth.getNotfinished() + "");


        return vi;
    }

    static class ViewHolder {


        TextView tv_booth_name;


        TextView tv_finished;
        TextView tv_notfinished;


    }
}
