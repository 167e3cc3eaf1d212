/*
 * Shows each title string as a button row and forwards button taps to a QueationListener by
 * position. Each button's text colour comes from a parallel list of colour resource ids. The
 * listener and the colour list are both supplied after construction. The listener must be set
 * before the first tap, because onClick calls it directly.
 */
package com.kp.bjpsurvey2.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.kp.bjpsurvey.R;

import java.util.ArrayList;

public class QuestionListAdapter extends BaseAdapter{

    private LayoutInflater inflater=null;
    private Activity activity;
    private QueationListener queationListener;
    private ArrayList<String> titleList;
    /**
     * Starts empty, so every row is drawn black until setColorList supplies ids.
     */
    private ArrayList<Integer> colorList = new ArrayList<>();

    public interface QueationListener {
        public void getRowClick(int position);
    }

    public QuestionListAdapter(Activity activity, ArrayList<String> titleList) {
        this.activity = activity;
        this.titleList = titleList;
        inflater =(LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public QueationListener getQueationListener() {
        return queationListener;
    }

    public void setQueationListener(QueationListener queationListener) {
        this.queationListener = queationListener;
    }

    public ArrayList<Integer> getColorList() {
        return colorList;
    }

    /**
     * The reference is stored as given. New colours appear only when getView runs again, for
     * example after notifyDataSetChanged.
     */
    public void setColorList(ArrayList<Integer> colorList) {
        this.colorList = colorList;
    }

    public int getCount() {
        return titleList.size();
    }

    public Object getItem(int position) {
        return titleList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    static class ViewHolder{
        Button btn_question;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi = convertView;

        String title = titleList.get(position);

        final ViewHolder m_holder;

        if(convertView == null) {
            m_holder = new ViewHolder();
            vi = inflater.inflate(R.layout.row_booth_question_list, null);
            m_holder.btn_question = (Button) vi.findViewById(R.id.btn_question);
            vi.setTag(m_holder);
        } else {
            m_holder = (ViewHolder) vi.getTag();
        }
        m_holder.btn_question.setText(title);

        // The listener is bound again on each call, so a recycled button reports its current
        // position, not the one it was created for.
        m_holder.btn_question.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                queationListener.getRowClick(position);
            }
        });

        // colorList holds color resource ids; rows without one get the layout's black back
        if(position < colorList.size()){
            m_holder.btn_question.setTextColor(activity.getResources().getColor(colorList.get(position)));
        } else {
            m_holder.btn_question.setTextColor(activity.getResources().getColor(R.color.black));
        }

        return vi;
    }
}
