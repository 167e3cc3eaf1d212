/*
 * Sends one booth's survey answers to a remote JSON service and fetches a booth's stored entry
 * from it. Each static method builds a request body holding an auth key plus its own fields. It
 * passes that body, a service URL and "POST" to a GetJsonTask, then starts the task. The outcome
 * comes back through an inner ICallBack, which logs it and forwards onSuccess or onFailure
 * unchanged to the caller's callback. The two methods share only TAG and the same base address,
 * which each sets locally.
 */
package com.kp.bjpsurvey2.core;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.kp.bjpsurvey2.model.BoothPhase2;
import com.kp.bjpsurvey2.model.BoothQuestionVO;
import com.kp.core.GetJsonTask;
import com.kp.core.ICallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class WebHelper {

    /**
     * Tag used by every Log.d call in this class; it is read at each call, not captured once.
     */
    public static String TAG = "WebHelper";

    /**
     * boothData and its getBoothPhase2() result must be non-null, because bean.toString() and the
     * getters run on them with no check. The caller learns of success or failure only through
     * callBack, which the task reaches via the inner callback.
     */
    public static void SaveAllData(final Context activity,
                                   BoothQuestionVO boothData,final ICallBack callBack) {

        Log.d(TAG," ====== saveEntryData  saveDayData ==== ");

        BoothPhase2 bean =boothData.getBoothPhase2();
        // Base address only; the endpoint path is appended when the task is built.
        String servicename = "http://survey-service.example";

        Log.d(TAG, "==== saveEntryData nameValuePairs detailjson "
                + bean.toString());

        JSONObject nameValuePairs = new JSONObject();
        try {
            // The outer body has just two keys: the auth key and detailjson.
            nameValuePairs.put("authkey", "YOUR_AUTH_KEY");

            JSONObject jsonObj = new JSONObject();
            // User and booth ids come from boothData, while the entry id, mobile number and every
            // answer come from the BoothPhase2 bean. Key names are sent exactly as spelled here,
            // so renaming one changes the payload.
            jsonObj.put("User_Id", boothData.getUserId());
            jsonObj.put("Booth_Id", boothData.getBoothId());
            jsonObj.put("EntryId", bean.getEntryId());
            jsonObj.put("MobileNo", bean.getMobileNo());
            jsonObj.put("quest1_male", bean.getQuest1_male());
            jsonObj.put("quest1_female", bean.getQuest1_female());
            jsonObj.put("quest1_mankibat_yesno", bean.getQuest1_mankibat_yesno());
            jsonObj.put("quest2_totalprumukh", bean.getQuest2_totalprumukh());
            jsonObj.put("quest2_totaldhwaj", bean.getQuest2_totaldhwaj());
            jsonObj.put("quest3", bean.getQuest3());
            jsonObj.put("quest4_sthan", bean.getQuest4_sthan());
            jsonObj.put("quest4_male", bean.getQuest4_male());
            jsonObj.put("quest4_female", bean.getQuest4_female());
            jsonObj.put("quest5_1", bean.getQuest5_1());
            jsonObj.put("quest5_2", bean.getQuest5_2());
            jsonObj.put("quest5_3", bean.getQuest5_3());
            jsonObj.put("quest5_4", bean.getQuest5_4());
            jsonObj.put("quest5_5", bean.getQuest5_5());
            jsonObj.put("quest6_1", bean.getQuest6_1());
            jsonObj.put("quest6_2", bean.getQuest6_2());
            jsonObj.put("quest6_3", bean.getQuest6_3());
            jsonObj.put("quest6_4", bean.getQuest6_4());
            jsonObj.put("quest6_5", bean.getQuest6_5());
            jsonObj.put("quest7_totalkeyvoter", bean.getQuest7_totalkeyvoter());
            jsonObj.put("quest8_1", bean.getQuest8_1());
            jsonObj.put("quest8_2", bean.getQuest8_2());
            jsonObj.put("quest8_3", bean.getQuest8_3());
            jsonObj.put("quest8_4", bean.getQuest8_4());
            jsonObj.put("quest8_5", bean.getQuest8_5());
            jsonObj.put("quest9_sthan", bean.getQuest9_sthan());
            jsonObj.put("quest9_male", bean.getQuest9_male());
            jsonObj.put("quest9_female", bean.getQuest9_female());
            jsonObj.put("quest10_1", bean.getQuest10_1());
            jsonObj.put("quest10_2", bean.getQuest10_2());
            jsonObj.put("quest10_3", bean.getQuest10_3());
            jsonObj.put("quest10_4", bean.getQuest10_4());
            jsonObj.put("quest10_5", bean.getQuest10_5());
            jsonObj.put("quest11_whatsapp", bean.getQuest11_whatsapp());
            jsonObj.put("quest11_totalmember", bean.getQuest11_totalmember());
            jsonObj.put("quest12_male", bean.getQuest12_male());
            jsonObj.put("quest12_female", bean.getQuest12_female());
            jsonObj.put("quest13_total", bean.getQuest13_total());
            jsonObj.put("quest14_male", bean.getQuest14_male());
            jsonObj.put("quest14_female", bean.getQuest14_female());
            jsonObj.put("quest14_total", bean.getQuest14_total());
            jsonObj.put("quest14_totalvahan", bean.getQuest14_totalvahan());
            jsonObj.put("quest15_totalvoter", bean.getQuest15_totalvoter());
            jsonObj.put("quest15_totalcong", bean.getQuest15_totalcong());
            jsonObj.put("quest15_totalbjp", bean.getQuest15_totalbjp());
            jsonObj.put("quest15_totalother", bean.getQuest15_totalother());
            jsonObj.put("quest15_totalsampark", bean.getQuest15_totalsampark());
            jsonObj.put("quest15_boothgrade", bean.getQuest15_boothgrade());

            // detailjson holds the inner object as a string, not as a nested object, so the body
            // carries escaped JSON text inside JSON, e.g.
            // {"authkey":…,"detailjson":"{\"User_Id\":…}"}.
            nameValuePairs.put("detailjson", jsonObj.toString());
        } catch (JSONException e) {

            // A failed put is only logged. Execution continues, and the request is still sent with
            // whatever keys were added before the failure.
            Log.d(TAG, "==== saveEntryData JSONException put  ==="
                    + e.getMessage());
        }

        // Log only the payload, not the auth key
        Log.d(TAG, "==== saveEntryData nameValuePairs detailjson "
                + nameValuePairs.optString("detailjson"));

        // Posts to the base address plus /ServicePhase2.svc/savewholephase2, with the outer
        // object's string form as the body.
        GetJsonTask getJsonTask = new GetJsonTask(
                activity,
                servicename + "/ServicePhase2.svc/savewholephase2",
                "POST",
                nameValuePairs.toString(), new ICallBack() {
            @Override
            public void onSuccess(JSONObject result) {

                Log.d(TAG, " onSuccess saveEntryData  "
                        + result.toString());
                // Relays the result unchanged; a null callBack would throw here instead of at the
                // call site.
                callBack.onSuccess(result);
            }

            @Override
            public void onFailure(Throwable t, String msg) {

                // msg is logged before forwarding, so failures appear in the log even if the
                // caller ignores them.
                Log.d(TAG, " error saveEntryData onFailure  " + msg);
                callBack.onFailure(t, msg);
            }
        });
        // Nothing is sent until execute() runs; results reach the caller only through the
        // callbacks above.
        getJsonTask.execute();
    }


    /**
     * Requests the stored entry for one booth. boothId is put as the numeric boothid field beside
     * the auth key. The Activity is passed to GetJsonTask just as SaveAllData passes its Context.
     */
    public static void getEntryDetail(Activity activity,int boothId, final ICallBack callBack) {

        Log.d(TAG," ====== getEntryDetail   ==== "+boothId);

        String servicename = "http://survey-service.example";

        JSONObject nameValuePairs = new JSONObject();
        try {
            nameValuePairs.put("authkey", "YOUR_AUTH_KEY");
            // boothid is written as a JSON number, not a string.
            nameValuePairs.put("boothid", boothId);

        } catch (JSONException e) {

            Log.d(TAG, "==== getEntryDetail JSONException put  ==="
                    + e.getMessage());
        }

        // Log only the booth id, not the auth key
        Log.d(TAG, "==== getEntryDetail nameValuePairs json boothid "
                + boothId);

        // Same pattern as the save call, but it posts to /ServicePhase2.svc/getentrydetails.
        GetJsonTask getJsonTask = new GetJsonTask(
                activity,
                servicename + "/ServicePhase2.svc/getentrydetails", "POST",
                nameValuePairs.toString(), new ICallBack() {
            @Override
            public void onSuccess(JSONObject result) {

                Log.d(TAG, " onSuccess getEntryDetail  "
                        + result.toString());
                callBack.onSuccess(result);
            }

            @Override
            public void onFailure(Throwable t, String msg) {

                Log.d(TAG, " error getEntryDetail onFailure  " + msg);
                // Failures are passed on with the original Throwable and message, so the caller
                // decides how to report them.
                callBack.onFailure(t, msg);
            }
        });
        getJsonTask.execute();
    }
}
