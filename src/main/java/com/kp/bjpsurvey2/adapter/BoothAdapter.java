/*
 * Binds a list of BoothVO to rows showing booth name and detail, and reports taps to a
 * caller-supplied UpdatePosition. Each report passes the row position and a code: 0 for a tap on
 * the row body, 1 for the remove icon. Rows are recycled through a ViewHolder kept in the view's
 * tag.
 */
package com.kp.bjpsurvey2.adapter;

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

public class BoothAdapter extends BaseAdapter{

    private LayoutInflater inflater=null;
    private Activity activity;
    /**
     * Set only by the three-argument constructor. Both click handlers check it for null before
     * calling.
     */
    private UpdatePosition updatePosition;
    private ArrayList<BoothVO> boothList;

    /**
     * With this constructor updatePosition stays null, and taps do nothing.
     */
    public BoothAdapter(Activity activity, ArrayList<BoothVO> boothList) {
        this.activity = activity;
        this.boothList = boothList;
        inflater =(LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    /**
     * value tells which part was tapped: 0 for the row layout, 1 for the remove image.
     */
    public interface UpdatePosition {
        void getPosition(int position, int value);
    }

    public BoothAdapter(Activity activity, ArrayList<BoothVO> boothList, UpdatePosition updatePosition) {
        this.activity = activity;
        this.boothList = boothList;
        inflater =(LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.updatePosition = updatePosition;
    }

    public int getCount() {
        return boothList.size();
    }

    public Object getItem(int position) {
        return boothList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    static class ViewHolder{
        TextView tv_booth_name,tv_booth_code;
        LinearLayout linearLayout;
        ImageView imgView;
    }

    /**
     * Listeners are set again on every call, because a recycled row would otherwise still report
     * the position it was first bound to.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi = convertView;

        final BoothVO booth = boothList.get(position);
        final ViewHolder m_holder;

        // A new row is inflated only when there is no view to recycle. Otherwise the holder cached
        // in the tag supplies the child views without more findViewById calls.
        if(convertView == null) {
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

        // Name and detail share one TextView, split by a newline.
        m_holder.tv_booth_name.setText(booth.getBooth_name() + "\n" + booth.getBoothdetail());
        m_holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (updatePosition != null) updatePosition.getPosition(position, 0);
            }
        });
        m_holder.imgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (updatePosition != null) updatePosition.getPosition(position, 1);
            }
        });


        return vi;
    }
}
