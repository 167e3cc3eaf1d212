/*
 * Shows the user's feedback thread as a list of chat bubbles and lets them post a new message.
 * onCreate binds messageList to a MessageListAdapter, reads the user id and calls getFeedback.
 * getFeedback posts the user id to the service, rebuilds messageList in place from the response
 * table and clears the launcher badge. Sending goes through a confirm dialog to saveFeedback. On
 * an ok status, saveFeedback clears the input and calls getFeedback again, so the new message
 * appears as the server returns it rather than by a local append. Each callback path of both
 * requests dismisses the progress dialog shown before the request.
 */
package com.kp.bjpsurvey2.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.kp.bjpsurvey.R;
import com.kp.bjpsurvey.core.LocalHelper;
import com.kp.bjpsurvey2.adapter.MessageListAdapter;
import com.kp.bjpsurvey2.model.MessageVO;
import com.kp.core.ActivityHelper;
import com.kp.core.GetJsonTask;
import com.kp.core.ICallBack;
import com.kp.core.dialog.ConfirmDialog;

import java.util.ArrayList;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackActivity2 extends AppCompatActivity implements View.OnClickListener{
    Activity activity;
    /**
     * Stays empty until onCreate reads it from LocalHelper. Both request bodies send it as
     * "userid".
     */
    String userid = "";
    Button btn_send_feedback;
    EditText et_feedback;
    ListView lv_question;
    MessageListAdapter messageListAdapter;
    /**
     * The adapter stores this same list instance, so getFeedback must change it in place with
     * removeAll and add. Assigning a new list here would leave the adapter drawing the old one.
     */
    ArrayList<MessageVO> messageList = new ArrayList<MessageVO>();
    ScrollView scrollView1;

    //---load page---//
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback2);
        activity = this;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        lv_question = (ListView) findViewById(R.id.lv_question);
        et_feedback = (EditText) findViewById(R.id.et_feedback);
        btn_send_feedback = (Button) findViewById(R.id.btn_send_feedback);
        TextView tv_empty = (TextView) findViewById(R.id.tv_empty);
        // While the adapter reports zero rows, tv_empty is shown instead, for example before the
        // first fetch returns or when the server table is empty.
        lv_question.setEmptyView(tv_empty);

        messageListAdapter = new MessageListAdapter(activity , messageList);
        lv_question.setAdapter(messageListAdapter);
        // Called again in getFeedback after each data change, because the list sits inside
        // scrollView1.
        LocalHelper.setListViewHeightBasedOnChildren(lv_question);
        scrollView1 = (ScrollView) findViewById(R.id.scrollView1);
        // The scroll is posted so it runs after the pending layout pass. An immediate scrollTo
        // would be undone when the list is resized.
        scrollView1.post(new Runnable() {
            @Override
            public void run() {
                scrollView1.scrollTo(0, 0);
            }
        });

        btn_send_feedback.setOnClickListener(this);

        // The user id must be read before getFeedback, because the request body is built from this
        // field.
        userid = LocalHelper.getUserId(activity);
        getFeedback();

    }
    /** set Local Language Dynamically **/
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocalHelper.onAttach(newBase));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_send_feedback){
            // Only a zero-length string is rejected with the hint toast. Text made only of spaces
            // passes on to the confirm dialog.
            if(TextUtils.isEmpty(et_feedback.getText().toString())){
                Toast.makeText(activity, activity.getResources().getText(R.string.msg_feedback_hint), Toast.LENGTH_LONG).show();
            }else{
                String yes = getString(R.string.answer_yes);
                String no  = getString(R.string.answer_no);
                ConfirmDialog confirmDialog = new ConfirmDialog(yes , no , getString(R.string.select) , getString(R.string.msg_feedback_confirm) ,
                        new ConfirmDialog.IDialogCallback() {
                    @Override
                    public void onConfirmDialogYesClick() {
                        // saveFeedback reads et_feedback at the moment Yes is tapped, so it sends
                        // the field's current text, not the text checked when the dialog opened.
                        saveFeedback();
                        ActivityHelper.hideKeyboard(activity);
                    }
                    @Override
                    public void onConfirmDialogNoClick() {
                    }

                });
                confirmDialog.show(getFragmentManager(), "dialog");

            }
        }
    }

    //---backPressed---//
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow closes the screen, and the item is still passed to super afterwards.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public void saveFeedback() {
        Log.d(" saveFeedback "," ====== saveFeedback  saveFeedback ==== ");
        // When offline, only a toast is shown: no progress dialog and no request, so nothing needs
        // dismissing.
        if (!ActivityHelper.isConnectingToInternet(activity)) {
            Toast.makeText(activity, activity.getResources().getText(R.string.error_internet), Toast.LENGTH_LONG).show();
        } else {
            ActivityHelper.showProgressDialog(activity,"wait...",false);

            String servicename = "https://survey-service.example";

            JSONObject obj = new JSONObject();
            try {
                obj.put("authkey",  "YOUR_AUTH_KEY");
                obj.put("userid",userid);
                obj.put("msgbody", et_feedback.getText().toString());

            } catch (JSONException e) {
                Log.d("saveFeedback ","==== saveFeedback JSONException put  ==="+e.getMessage());
            }
            // The request body carries the auth key, so only the user id is logged
            Log.d("saveFeedback ","==== saveFeedback userid "+userid);

            new GetJsonTask(activity, servicename+"/ServicePhase2.svc/savefeedback"  , "POST", obj.toString(), new ICallBack() {
                @Override
                public void onSuccess(JSONObject result) {
                    Log.d("onSuccess "," onSuccess saveFeedback  "+result.toString());
                    JSONArray arr = new JSONArray();

                    try {
                        // If either key is missing, getString throws and control lands in the
                        // toast catch below. The finally block still closes the progress dialog.
                        String status = result.getString("status");
                        String status_msg = result.getString("message");

                        // This is a substring test, so any status text containing "ok" counts as
                        // success.
                        if (status.contains("ok")) {
                            // The input is cleared only on success, so after a failure the text
                            // stays for another try. The refresh then pulls the thread again,
                            // including the new message.
                            et_feedback.setText("");
                            getFeedback();
                        }else {
                            Toast.makeText(activity, status_msg, Toast.LENGTH_LONG).show();
                        }

                    } catch (JSONException e) {
                        Toast.makeText(activity, " Failure - " + e.getMessage(), Toast.LENGTH_LONG).show();
                    }finally {
                        ActivityHelper.dismissProgressDialog();
                    }
                }

                @Override
                public void onFailure(Throwable throwable, String error) {
                    Log.d("onFailure "," error onFailure  "+error);
                    // The typed text is left in et_feedback, so the user can resend it.
                    Toast.makeText(activity, activity.getResources().getText(R.string.error_server), Toast.LENGTH_LONG).show();
                    ActivityHelper.dismissProgressDialog();

                }
            }).execute();
        }
    }

    /**
     * Fetches the full thread for userid, replaces messageList with it and resets the launcher
     * badge count to zero.
     */
    public void getFeedback() {
        Log.d(" getFeedback "," ====== getFeedback  getFeedback ==== ");
        if (!ActivityHelper.isConnectingToInternet(activity)) {
            Toast.makeText(activity, activity.getResources().getText(R.string.error_internet), Toast.LENGTH_LONG).show();
        } else {
            ActivityHelper.showProgressDialog(activity,"wait...",false);

            String servicename = "https://survey-service.example";

            JSONObject obj = new JSONObject();
            try {
                obj.put("authkey",  "YOUR_AUTH_KEY");
                obj.put("userid", userid);

            } catch (JSONException e) {
                Log.d("getFeedback ", "==== getFeedback JSONException put  ===" + e.getMessage());
            }
            // The request body carries the auth key, so only the user id is logged
            Log.d("getFeedback ","==== getFeedback userid "+userid);

            new GetJsonTask(activity, servicename+"/ServicePhase2.svc/getFeedback"  , "POST", obj.toString(), new ICallBack() {
                @Override
                public void onSuccess(JSONObject result) {
                    Log.d("onSuccess "," onSuccess getFeedback  "+result.toString());
                    JSONArray arr = new JSONArray();

                    try {
                        String status = result.getString("status");
                        String status_msg = result.getString("message");

                        // A non-ok status skips parsing and badge clearing, and the current list
                        // stays on screen.
                        if (status.contains("ok")) {
                            try {
                                // A missing "response" or "table" throws into the catch at the end
                                // of this block and shows a toast. The badge is still cleared,
                                // because that code runs after the catch.
                                arr = result.getJSONObject("response").getJSONArray("table");
                                try {
                                    // Removing every element empties the shared list without
                                    // replacing it, so the adapter's reference stays valid.
                                    messageList.removeAll(messageList);


                                    // An entry missing msg, mdate or identitymsg throws and stops
                                    // the loop, and the earlier rows are kept. For example, a
                                    // table of 5 whose third entry lacks mdate leaves 2 rows, and
                                    // the adapter is still notified below.
                                    for (int i = 0; i < arr.length(); i++) {
                                        JSONObject obj = arr.getJSONObject(i);
                                        String msg,mdate, identitymsg;
                                        msg  = obj.getString("msg");
                                        mdate =  obj.getString("mdate");
                                        identitymsg =  obj.getString("identitymsg");
                                        MessageVO msgVo = new MessageVO(msg, mdate, identitymsg);
                                        messageList.add(msgVo);
                                    }

                                }catch (Exception e){
                                    e.printStackTrace();
                                    Log.d("onFailure "," error onFailure  "+e.getMessage());
                                }

                                // The adapter must be notified after the list changes, so the
                                // ListView re-reads the count and rows; then the height is
                                // recomputed for the new count.
                                messageListAdapter.notifyDataSetChanged();
                                LocalHelper.setListViewHeightBasedOnChildren(lv_question);
                                scrollView1 = (ScrollView) findViewById(R.id.scrollView1);
                                // The scroll is posted after the height change, so the screen
                                // returns to the top once the new layout is done.
                                scrollView1.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        scrollView1.scrollTo(0, 0);
                                    }
                                });

                            }catch (Exception e){
                               Toast.makeText(activity, "Exception "+ e.getMessage(), Toast.LENGTH_LONG).show();
                            }
                            // The launcher badge and the stored count are both reset whenever the
                            // status is ok, even if parsing the table failed above.
                            ShortcutBadger.removeCount(activity);
                            LocalHelper.setBadge(activity, 0);
                        }else {
                            Toast.makeText(activity, status_msg, Toast.LENGTH_LONG).show();
                        }

                    } catch (JSONException e) {
                        Toast.makeText(activity, " Failure - " + e.getMessage(), Toast.LENGTH_LONG).show();
                    }finally {
                        ActivityHelper.dismissProgressDialog();
                    }
                }

                @Override
                public void onFailure(Throwable throwable, String error) {
                    Log.d("onFailure "," error getFeedback onFailure  "+error);
                    // On a network or server failure the list keeps what it showed before.
                    Toast.makeText(activity, activity.getResources().getText(R.string.error_server), Toast.LENGTH_LONG).show();
                    ActivityHelper.dismissProgressDialog();

                }
            }).execute();
        }
    }

}
