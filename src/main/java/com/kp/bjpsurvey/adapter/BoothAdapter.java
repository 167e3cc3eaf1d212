/*
 * Binds a list of BoothVO objects to clickable rows, each showing the booth name above its detail
 * text and carrying a remove icon. Clicks go out through the optional UpdatePosition callback as a
 * row position plus a flag, and the caller decides what to do. Row views are recycled through a
 * ViewHolder stored in the view's tag.
 */
package com.kp.bjpsurvey.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kp.bjpsurvey.R;
import com.kp.bjpsurvey.models.BoothVO;

import java.util.ArrayList;

public class BoothAdapter extends BaseAdapter {
    private Activity activity;
    private ArrayList<BoothVO> reportList;
    private LayoutInflater inflater = null;
    /**
     * Set only by the three-argument constructor; when it is null, both row taps and remove taps
     * do nothing.
     */
    private UpdatePosition updatePosition;


    public BoothAdapter(Activity activity, ArrayList<BoothVO> reportList) {
        this.activity = activity;
        this.reportList = reportList;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public BoothAdapter(Activity activity, ArrayList<BoothVO> reportList, UpdatePosition updatePosition) {
        this.activity = activity;
        this.reportList = reportList;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.updatePosition = updatePosition;
    }

    public int getCount() {
        return reportList.size();
    }

    public Object getItem(int position) {
        return reportList.get(position);
    }

    public long getItemId(int position) {
        // The id is just the position, so it does not follow an item if the list is reordered.
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        ViewHolder m_holder;
        BoothVO booth = reportList.get(position);

        if (convertView == null) {
            m_holder = new ViewHolder();
            vi = inflater.inflate(R.layout.row_booth_, null);

            m_holder.tv_booth_name = (TextView) vi.findViewById(R.id.tv_booth_name);
            m_holder.tv_booth_code = (TextView) vi.findViewById(R.id.tv_booth_code);
            m_holder.linearLayout = (LinearLayout) vi.findViewById(R.id.linear_root);
            m_holder.imgView = (ImageView) vi.findViewById(R.id.img_booth_remove);

            vi.setTag(m_holder);
        } else {
            m_holder = (ViewHolder) vi.getTag();
        }


        // Name and detail are joined with a newline, so both appear on separate lines in one
        // TextView.
        m_holder.tv_booth_name.setText(booth.getBooth_name() + "\n" + booth.getBoothdetail());
        // Both listeners are set again on every bind so that the captured position matches the
        // booth this recycled row now shows.
        m_holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (updatePosition != null) updatePosition.getPosition(position, 0);
            }
        });
        m_holder.imgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (updatePosition != null) updatePosition.getPosition(position, 1);
            }
        });


        return vi;
    }

    static class ViewHolder {
        TextView tv_booth_code;
        TextView tv_booth_name;

        LinearLayout linearLayout;

        ImageView imgView;

    }

    /**
     * getPosition receives the tapped row's position, with isremove set to 0 for a tap on the row
     * and 1 for a tap on the remove icon.
     */
    public interface UpdatePosition {
        void getPosition(int pos, int isremove);
    }
}
