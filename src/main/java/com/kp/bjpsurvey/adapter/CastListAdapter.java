/*
 * Shows one editable row per CastVO with the caste name, in-booth count and sampark count, and
 * writes edits of the in-booth count back into the CastVO when its field loses focus.
 * getCastString then serialises the whole current list as a JSON array, one object per caste. The
 * list is read live, so values edited in rows are picked up when it is serialised, provided focus
 * has left the field first.
 */
package com.kp.bjpsurvey.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.kp.bjpsurvey.R;
import com.kp.bjpsurvey.models.CastVO;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CastListAdapter extends BaseAdapter {

    private Activity activity;
    private ArrayList<CastVO> castVOList;
    private LayoutInflater inflater = null;


    public CastListAdapter(Activity activity, ArrayList<CastVO> castVOs) {
        this.activity = activity;
        castVOList = castVOs;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    public ArrayList<CastVO> getCastVOList() {
        return castVOList;
    }

    /**
     * Only swaps the backing list reference; the list view is not notified from here.
     */
    public void setCastVOList(ArrayList<CastVO> castVOList) {
        this.castVOList = castVOList;
    }

    @Override
    public int getCount() {
        return castVOList.size();
    }

    @Override
    public Object getItem(int pos) {
        return castVOList.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        View vi = convertView;
        final CastVO castVO = castVOList.get(position);

        // The views are looked up when a row is first inflated; values and the focus listener are
        // bound on every call, so a recycled row shows and edits the caste it now holds.
        if (convertView == null) {
            ViewHolder holder = new ViewHolder();
            vi = inflater.inflate(R.layout.row_castlist, null);

            holder.et_name = (EditText) vi.findViewById(R.id.et_name);
            holder.et_booth_personcount = (EditText) vi.findViewById(R.id.et_booth_personcount);
            holder.et_sampark_count = (EditText) vi.findViewById(R.id.et_sampark_count);

            vi.setTag(holder);
        }
        final ViewHolder holder = (ViewHolder) vi.getTag();
        holder.et_name.setText(castVO.getCast_name());
        holder.et_booth_personcount.setText("" + castVO.getInboothcount());
        holder.et_sampark_count.setText("" + castVO.getSamparkcount());

        // Replaced on every bind so that a recycled row writes to the CastVO it currently shows,
        // not the one it was inflated for.
        holder.et_booth_personcount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {


                // When the field gains focus, a lone "0" is cleared so the user types a fresh
                // number instead of appending to the zero.
                if (hasFocus) {
                    if (holder.et_booth_personcount.getText().toString().equalsIgnoreCase("0")) {
                        holder.et_booth_personcount.setText("");
                    }
                } else {
                    // Blank input is put back as "0" so parseInt gets digits: for example,
                    // clearing the field and leaving it stores 0. Any other text must be an
                    // integer, or parseInt throws.
                    if (TextUtils.isEmpty(holder.et_booth_personcount.getText().toString())) {
                        holder.et_booth_personcount.setText("0");
                    }
                    castVO.setInboothcount(Integer.parseInt(holder.et_booth_personcount.getText().toString().trim()));
                }
            }
        });

        return vi;
    }

    static class ViewHolder {

        EditText et_booth_personcount;
        EditText et_sampark_count;

        TextView tv_cast_name;
        EditText et_name;

    }

    /**
     * Builds one JSON object per caste with Entry_Id, Cast_Name, InBoothCount and SamparkCount,
     * keeping list order; an empty list gives "[]". A JSONException is only printed, and the
     * object, possibly partial, is still added.
     */
    public String getCastString() {
        String cast_id = "";
        JSONArray jsonArray = new JSONArray();
        for (CastVO cast : castVOList) {
            JSONObject obj = new JSONObject();
            try {
                obj.put("Entry_Id", cast.getEntry_id());
                obj.put("Cast_Name", cast.getCast_name());
                obj.put("InBoothCount", cast.getInboothcount());
                obj.put("SamparkCount", cast.getSamparkcount());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonArray.put(obj);
        }

        int lastComma = cast_id.lastIndexOf(",");
        Log.d("Object", "cast_id :: " + (lastComma >= 0 ? cast_id.substring(0, lastComma) : cast_id));
        return jsonArray.toString();
    }

}
