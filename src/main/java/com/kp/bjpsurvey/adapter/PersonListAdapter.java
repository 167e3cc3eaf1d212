/*
 * Shows one row per PersonVO with editable name and mobile fields, and copies every edit straight
 * back into the PersonVO the row holds. getContactString and getContactList then pick out only the
 * people whose name and mobile are both filled in. Each row's ViewHolder carries the PersonVO it
 * currently shows, and that is how listeners attached once per inflated view still write to the
 * right person after recycling.
 */
package com.kp.bjpsurvey.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;

import com.kp.bjpsurvey.R;
import com.kp.bjpsurvey.models.PersonVO;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonListAdapter extends BaseAdapter {
    private Activity activity;
    private ArrayList<PersonVO> list;
    private LayoutInflater inflater = null;


    public PersonListAdapter(Activity activity, ArrayList<PersonVO> personVOs) {
        this.activity = activity;
        list = personVOs;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    public ArrayList<PersonVO> getList() {
        return list;
    }

    /**
     * Replaces the backing list reference only; rows already bound keep pointing at their old
     * PersonVO until they are rebound.
     */
    public void setList(ArrayList<PersonVO> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int pos) {
        return list.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    /**
     * Listeners are created only for a new view and look up finalViewHolder1.personVO at event
     * time, so rebinding only has to change that field.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        View vi = convertView;
        final ViewHolder finalViewHolder1;
        final PersonVO personVO = list.get(position);


        // Listeners are set up only when a row is inflated and write to the holder's person; the
        // person and its values are bound on every call, so a recycled row shows and edits its own.
        if (convertView == null) {
            ViewHolder holder = new ViewHolder();
            vi = inflater.inflate(R.layout.row_person, null);

            holder.et_name = (EditText) vi.findViewById(R.id.et_name);
            holder.et_mobile = (EditText) vi.findViewById(R.id.et_mobile);

            finalViewHolder1 = holder;
            holder.et_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {


                    if (!hasFocus) {
                        // On losing focus the full text is copied again; the text watchers below
                        // already do this on every change.
                        finalViewHolder1.personVO.setPersonname(finalViewHolder1.et_name.getText().toString());

                    }

                }
            });
            // Writes the name into the person after each keystroke, so no focus change is needed
            // before the list is read.
            holder.et_name.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                    finalViewHolder1.personVO.setPersonname(charSequence.toString());

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    finalViewHolder1.personVO.setPersonname(editable.toString());

                }
            });
            holder.et_mobile.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {


                    if (!hasFocus) {
                        finalViewHolder1.personVO.setPersonmobileno(finalViewHolder1.et_mobile.getText().toString());

                    }

                }
            });
            holder.et_mobile.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                    finalViewHolder1.personVO.setPersonmobileno(charSequence.toString());
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    finalViewHolder1.personVO.setPersonmobileno(editable.toString());

                }
            });

            vi.setTag(holder);
        }
        ViewHolder holder = (ViewHolder) vi.getTag();
        // This must come before the setText calls below: setText fires the text watchers, and they
        // must write the new text into this person, not into the one the view showed before.
        holder.personVO = personVO;
        holder.et_name.setText(personVO.getPersonname());
        holder.et_mobile.setText(personVO.getPersonmobileno());

        return vi;
    }


    static class ViewHolder {

        EditText et_name;
        EditText et_mobile;
        PersonVO personVO;
    }

    /**
     * Keeps only people whose name and mobile are both non-blank after trimming; for example
     * ("Asha", " ") is skipped. The stored values go into the JSON untrimmed.
     */
    public String getContactString() {
        JSONArray jsonArray = new JSONArray();
        for (PersonVO pvo : list) {
            if (!pvo.getPersonname().trim().equalsIgnoreCase("") && !pvo.getPersonmobileno().trim().equalsIgnoreCase("")) {
                JSONObject obj = new JSONObject();
                try {
                    obj.put("Entry_Id", pvo.getEntry_id());
                    obj.put("PersonName", pvo.getPersonname());
                    obj.put("PersonMobileNo", pvo.getPersonmobileno());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                jsonArray.put(obj);
            }
        }
        return jsonArray.toString();
    }

    /**
     * Uses the same blank filter as getContactString but returns the PersonVO objects themselves
     * in a new list, so edits to them still show in the adapter.
     */
    public ArrayList<PersonVO> getContactList() {

        ArrayList<PersonVO> newlist = new ArrayList<PersonVO>();
        JSONArray jsonArray = new JSONArray();
        for (PersonVO pvo : list) {
            if (!pvo.getPersonname().trim().equalsIgnoreCase("") && !pvo.getPersonmobileno().trim().equalsIgnoreCase("")) {
                newlist.add(pvo);
            }
        }
        return newlist;
    }


}
