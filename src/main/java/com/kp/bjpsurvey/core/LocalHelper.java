/*
 * Static helpers for a booth survey app, sharing one store: values saved in the "App"
 * shared-preferences file, such as user, state, service name, booth and range lists, badge count
 * and device token. Upload methods build a JSON body, always with "authkey", "stateId" and "lang",
 * and post it through GetJsonTask to a path under the stored service name, passing the result on
 * to the caller's ICallBack. saveAllSurvey is the main path: it posts through saveAllDayData and
 * then marks the local booth record as synced, saves it unsynced, or clears local data, depending
 * on the answer. The UI language is kept apart in the default preferences, and getLangName turns
 * it into the "lang" value sent with requests. The rest covers Google Cloud Messaging
 * registration, WebView setup and sizing list and grid views to their content.
 */
package com.kp.bjpsurvey.core;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kp.bjpsurvey.R;
import com.kp.bjpsurvey.database.EntryDataSource;
import com.kp.bjpsurvey.database.SurveyDataSource;
import com.kp.bjpsurvey.models.BoothDayVO;
import com.kp.bjpsurvey.models.BoothVO;
import com.kp.bjpsurvey.models.LangVO;
import com.kp.bjpsurvey.models.PersonVO;
import com.kp.bjpsurvey.models.SurveyVO;
import com.kp.bjpsurvey2.model.BoothQuestionVO;
import com.kp.bjpsurvey2.model.VidhansabhaSeat;
import com.kp.core.ActivityHelper;
import com.kp.core.GetJsonTask;
import com.kp.core.ICallBack;
import com.kp.core.ICallBackResult;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static, so the class holds no state of its own except the deviceToken field;
 * everything else goes through preferences, the data sources or the views passed in.
 */
public class LocalHelper {

    /**
     * Request code given to the Play services error dialog, so the caller's activity can tell that
     * dialog's result apart from others in onActivityResult.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    /**
     * Key of the chosen language code in the default shared preferences, which is a different file
     * from the "App" preferences used elsewhere here.
     */
    private static final String SELECTED_LANGUAGE = "Locale.Helper.Selected.Language";
    /**
     * Written on the AsyncTask background thread in registerInBackground and read in onPostExecute
     * on the main thread; it keeps its old value when a register call throws.
     */
    public static String deviceToken = "";

    /**
     * Binds the strings to the spinner with the platform's simple item and dropdown layouts; the
     * list is used in place, so item positions match the indexes that getListSelectedPosition
     * returns.
     */
    public static void generateSpinnerList(Context mContext, Spinner spinner, ArrayList<String> headerList) {
        Log.d(" ", " generateProxySpinnerList  =- " + headerList.size());


        ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, headerList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
    }


    /**
     * Get the stored user ID
     *
     * @param activity
     * @return
     */
    public static String getUserId(Context activity) {
        // Like the other getters below, this reads the private "App" preferences file and returns
        // the default when the key was never written, here an empty string.
        SharedPreferences prefs = activity.getSharedPreferences("App", Context.MODE_PRIVATE);
        String userid = prefs.getString("user_id", "");
        return userid;
    }

    /**
     * Returns the stored mobile number, or "" if none is saved; saveAllDayData sends it as
     * "MobileNo".
     */
    public static String getMobileNo(Context activity) {
        SharedPreferences prefs = activity.getSharedPreferences("App", Context.MODE_PRIVATE);
        String mobileNo = prefs.getString("mobile", "");
        return mobileNo;
    }

    /**
     * Returns the stored user name, or "" if none is saved.
     */
    public static String getUserName(Context activity) {
        SharedPreferences prefs = activity.getSharedPreferences("App", Context.MODE_PRIVATE);
        String userName = prefs.getString("user_name", "");
        return userName;
    }

    /**
     * The default "{}" parses to an empty object, so callers always get a non-null JSONObject.
     */
    public static JSONObject getLoginData(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("App", Context.MODE_PRIVATE);
        String jsonStr = prefs.getString("user", "{}");
        JSONObject obj = new JSONObject();
        // If the stored text is not valid JSON the exception is swallowed and the empty object
        // made above is returned.
        try {
            obj = new JSONObject(jsonStr);
        } catch (JSONException e) {
        }
        return obj;
    }

    /**
     * Reads the boolean "entry_details" flag, false if it was never set.
     */
    public static boolean isGetSurveyDetails(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("App", Context.MODE_PRIVATE);
        return prefs.getBoolean("entry_details", false);
    }


    /**
     * The state id is sent as "stateId" in every upload below; it is "" when none is stored.
     */
    public static String getStateId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("App", Context.MODE_PRIVATE);
        return prefs.getString("state_id", "");
    }

    /**
     * Base address that each request path is appended to; for example a stored value S gives S +
     * "/ServicePhase2.svc/getsurveydetail".
     */
    public static String getServiceName(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("App", Context.MODE_PRIVATE);
        return prefs.getString("service_name", "");
    }

    /**
     * Unlike the other getters, this defaults to "1" rather than an empty string when no structure
     * type is stored.
     */
    public static String getStrucureType(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("App", Context.MODE_PRIVATE);
        return prefs.getString("type_of_structure", "1");
    }

    /**
     * Looks up the state name for the current UI language in the stored "langList" JSON, returning
     * "" when no entry matches.
     */
    public static String getStatenameReg(Context context) {
        String localeLang = getLanguage(context);
        SharedPreferences prefs = context.getSharedPreferences("App", Context.MODE_PRIVATE);
        String langList = prefs.getString("langList", "[]");
        String stateName = "";
        // A TypeToken is needed because generic type arguments are erased at runtime, so Gson
        // could not otherwise know to build LangVO items.
        Type type = new TypeToken<List<LangVO>>() {
        }.getType();
        Gson gson = new Gson();
        ArrayList<LangVO> langVOArrayList = gson.fromJson(langList, type);
        // Stops at the first entry whose language code equals the current language, ignoring case;
        // for example with language "hi" and entries for "en" and "HI", the second entry's state
        // name is returned.
        for (int i = 0; i < langVOArrayList.size(); i++) {
            LangVO langVO = langVOArrayList.get(i);
            if (langVO.getLanCode().equalsIgnoreCase(localeLang)) {
                stateName = langVO.getStateName();
                break;
            }
        }
        return stateName;
    }


    /**
     * Returns the stored day data for the booth, or a fresh empty BoothDayVO when nothing is
     * stored or the read fails, so callers never get null.
     */
    public static BoothDayVO getLocalSurvayData(Activity activity, int booth_id) {
        BoothDayVO boothDayVO = new BoothDayVO();
        try {
            // The data source is opened and closed on each call, so no connection is kept between
            // calls.
            SurveyDataSource dataSource = new SurveyDataSource(activity);
            dataSource.openWriteDatabase();
            BoothDayVO allDataByBoothId = dataSource.getAllDataByBoothId(booth_id);
            dataSource.closeDatabase();
            Log.d("contactString ", " after getLocalSurvayData getBoothId() == " + boothDayVO.getBoothId());
            // A null result means the booth has no stored row; the empty object made first is
            // returned instead.
            if (allDataByBoothId != null) {
                return allDataByBoothId;
            }
        } catch (Exception e) {
            // Any failure is shown to the user as a toast and is not rethrown, so the method still
            // returns the empty object.
            Toast.makeText(activity, "Exception " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return boothDayVO;
    }


    /**
     * Fetches the server's survey details for one booth and passes the response or error straight
     * to the caller's callback.
     */
    public static void getSurveyDetail(final Activity activity, int boothid, final ICallBack callBack) {
        Log.d(" getSurveyDetail ", " ====== getSurveyDetail   ==== " + boothid);
        String state_id = LocalHelper.getStateId(activity);
        String servicename = getServiceName(activity);
        // Each put is done in one try block, so if one throws, the keys after it are left out but
        // the request is still sent.
        JSONObject obj = new JSONObject();
        try {
            obj.put("authkey", "YOUR_AUTH_KEY");
            obj.put("boothid", boothid);
            obj.put("stateId", state_id);
            obj.put("lang", getLangName(activity));
        } catch (JSONException e) {
            Log.d("getSurveyDetail ", "==== getSurveyDetail JSONException put  ===" + e.getMessage());
        }
        Log.d("getSurveyDetail ", "==== getSurveyDetail nameValuePairs json " + obj.toString());

        // The task is built and started here; its result arrives later through the inner callback,
        // so this method returns before any reply.
        new GetJsonTask(activity,
                servicename + "/ServicePhase2.svc/getsurveydetail",
                "POST",
                obj.toString(),
                new ICallBack() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        Log.d("onSuccess ", " onSuccess saveDayData  " + result.toString());
                        callBack.onSuccess(result);

                    }

                    @Override
                    public void onFailure(Throwable throwable, String error) {
                        Log.d("onFailure ", " error onFailure  " + error);
                        callBack.onFailure(throwable, error);
                    }
                }
        ).execute();
    }


    /**
     * Post survey data for a single day.
     *
     * @param activity
     * @param dayNo
     * @param detailjson
     * @param callBack
     */
    public static void saveDayData(final Activity activity, int dayNo, JSONObject detailjson, final ICallBack callBack) {
        // Posts one day's entry: the caller's detailjson is sent with the day number to the
        // "savedaywise_entry" endpoint.
        Log.d(" saveDayData ", " ====== saveDayData  saveDayData ==== ");

        String state_id = LocalHelper.getStateId(activity);
        String servicename = getServiceName(activity);
        Log.d("saveDayData ", dayNo + "==== saveDayData nameValuePairs detailjson " + detailjson.toString());
        JSONObject obj = new JSONObject();
        try {
            obj.put("authkey", "YOUR_AUTH_KEY");
            obj.put("dayno", dayNo);
            // The detail object is put in as its string form, so the server gets a JSON string
            // inside the body, not a nested object.
            obj.put("detailjson", detailjson.toString());
            obj.put("lang", getLangName(activity));
            obj.put("stateId", state_id);
        } catch (JSONException e) {
            Log.d("saveDayData ", "==== saveDayData JSONException put  ===" + e.getMessage());
        }
        Log.d("saveDayData ", dayNo + "==== saveDayData nameValuePairs detailjson " + obj.toString());
        // Success and failure are only logged and then passed on; this method does not touch the
        // local database.
        new GetJsonTask(activity,
                servicename + "/ServicePhase2.svc/savedaywise_entry",
                "POST",
                obj.toString(),
                new ICallBack() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        Log.d("onSuccess ", " onSuccess saveDayData  " + result.toString());
                        callBack.onSuccess(result);

                    }

                    @Override
                    public void onFailure(Throwable throwable, String error) {
                        Log.d("onFailure ", " error onFailure  " + error);
                        callBack.onFailure(throwable, error);
                    }
                }
        ).execute();
    }

    /**
     * Post ALL survey data- to save for all days.
     *
     * @param activity
     * @param dayNo
     * @param boothDayVO
     * @param callBack
     */
    public static void saveAllDayData(final Context activity, int dayNo, BoothDayVO boothDayVO, final ICallBack callBack) {
        Log.d(" saveDayData ", " ====== saveDayData  saveDayData ==== ");
        // Flattens the booth's SurveyVO and contact list into the body for the "savewholeday"
        // endpoint; saveAllSurvey calls it with dayNo 0.
        SurveyVO surveyVO = boothDayVO.getSurveyVO();
        ArrayList<PersonVO> personVOs = boothDayVO.getPersonVOList();
        String state_id = LocalHelper.getStateId(activity);
        String servicename = getServiceName(activity);
        Log.d("saveDayData ", dayNo + "==== saveDayData nameValuePairs detailjson " + dayNo);
        JSONObject obj = new JSONObject();
        try {
            // The keys in detailjson are the field names the server reads, so renaming one breaks
            // that field on the server side.
            obj.put("authkey", "YOUR_AUTH_KEY");
            obj.put("dayno", dayNo);
            // The fields are grouped by survey day (Day1_ to Day9_), followed by the per-day
            // values Day1 to Day9 and AllDay.
            JSONObject detailjson = new JSONObject();
            detailjson.put("User_Id", boothDayVO.getUserId());
            detailjson.put("MobileNo", LocalHelper.getMobileNo(activity));
            detailjson.put("Booth_Id", boothDayVO.getBoothId());
            detailjson.put("EntryId", surveyVO.getEntry_id());

            detailjson.put("Day1_1Samiti", surveyVO.getDay1_1samiti());
            detailjson.put("Day1_2SamitiBethak", surveyVO.getDay1_2samitibethak());
            detailjson.put("Day1_3SamitiSampark", surveyVO.getDay1_3samitisampark());
            detailjson.put("Day1_4Mankibaat", surveyVO.getDay1_4mankibaat());
            detailjson.put("Day1_5AnyaParivaro", surveyVO.getDay1_5anyaparivaro());
            detailjson.put("Day1_6KaryaKartaNo", surveyVO.getDay1_6karyakartano());
            detailjson.put("Day1_7MissCall", surveyVO.getDay1_7misscall());
            detailjson.put("Day1_8INDMissCall", surveyVO.getDay1_8indmisscall());

            detailjson.put("Day2_1PramukhRachna", surveyVO.getDay2_1pramukhrachna());
            detailjson.put("Day2_2PramukhNo", surveyVO.getDay2_2pramukhno());
            detailjson.put("Day2_3PramukhSampark", surveyVO.getDay2_3pramukhsampark());
            detailjson.put("Day2_4AnyaParivaro", surveyVO.getDay2_4anyaparivaro());
            detailjson.put("Day2_5SanghSamparkNo", surveyVO.getDay2_5sanghsamparkno());
            detailjson.put("Day2_6JunaSamparkNo", surveyVO.getDay2_6junasamparkno());
            detailjson.put("Day2_7KaryaKartaNo", surveyVO.getDay2_7karyakartano());
            detailjson.put("Day2_8MissCall", surveyVO.getDay2_8misscall());
            detailjson.put("Day2_9INDMissCall", surveyVO.getDay2_9indmisscall());

            detailjson.put("Day3_1YuvaNo", surveyVO.getDay3_1yuvano());
            detailjson.put("Day3_2AnyaParivaro", surveyVO.getDay3_2anyaparivaro());
            detailjson.put("Day3_3NavaMatdata", surveyVO.getDay3_3navamatdata());
            detailjson.put("Day3_4BhimCount", surveyVO.getDay3_4bhimcount());
            detailjson.put("Day3_5Miscall", surveyVO.getDay3_5miscall());
            detailjson.put("Day3_6WhatsAppCount", surveyVO.getDay3_6whatsappcount());
            detailjson.put("Day3_7KaryaKartaNo", surveyVO.getDay3_7karyakartano());
            detailjson.put("Day3_8INDMissCall", surveyVO.getDay3_8indmisscall());

            detailjson.put("Day4_1LabhSamparkNo", surveyVO.getDay4_1labhsamparkno());
            detailjson.put("Day4_2LabhNo", surveyVO.getDay4_2labhno());
            detailjson.put("Day4_3AnyaParivaro", surveyVO.getDay4_3anyaparivaro());
            detailjson.put("Day4_4KaryaKartaNo", surveyVO.getDay4_4karyakartano());
            detailjson.put("Day4_5Miscall", surveyVO.getDay4_5miscall());
            detailjson.put("Day4_6INDMissCall", surveyVO.getDay4_6indmisscall());
            detailjson.put("Day4_Yoj1", surveyVO.getDay4_yoj1());
            detailjson.put("Day4_Yoj2", surveyVO.getDay4_yoj2());
            detailjson.put("Day4_Yoj3", surveyVO.getDay4_yoj3());
            detailjson.put("Day4_Yoj4", surveyVO.getDay4_yoj4());
            detailjson.put("Day4_Yoj5", surveyVO.getDay4_yoj5());
            detailjson.put("Day4_Yoj6", surveyVO.getDay4_yoj6());
            detailjson.put("Day4_Yoj7", surveyVO.getDay4_yoj7());

            detailjson.put("Day5_1AnyaParivaro", surveyVO.getDay5_1anyaparivaro());
            detailjson.put("Day5_2KarykartaNo", surveyVO.getDay5_2karykartano());
            detailjson.put("Day5_3Miscall", surveyVO.getDay5_3miscall());
            detailjson.put("Day5_4Total", surveyVO.getDay5_4total());
            detailjson.put("Day5_5INDMissCall", surveyVO.getDay5_5indmisscall());

            detailjson.put("Day6_1AnyaParivaro", surveyVO.getDay6_1anyaparivaro());
            detailjson.put("Day6_2KarykartaNo", surveyVO.getDay6_2karykartano());
            detailjson.put("Day6_3Miscall", surveyVO.getDay6_3miscall());
            detailjson.put("Day6_4INDMissCall", surveyVO.getDay6_4indmisscall());

            detailjson.put("Day7_1NGONo", surveyVO.getDay7_1ngono());
            detailjson.put("Day7_2AnyaParivaro", surveyVO.getDay7_2anyaparivaro());
            detailjson.put("Day7_3KarykartaNo", surveyVO.getDay7_3karykartano());
            detailjson.put("Day7_4Miscall", surveyVO.getDay7_4miscall());
            detailjson.put("Day7_5INDMissCall", surveyVO.getDay7_5indmisscall());

            detailjson.put("Day8_1SevakiyCount", surveyVO.getDay8_1sevakiycount());
            detailjson.put("Day8_2SamelanCount", surveyVO.getDay8_2samelancount());
            detailjson.put("Day8_3BhimCount", surveyVO.getDay8_3bhimcount());
            detailjson.put("Day8_4Misscall", surveyVO.getDay8_4misscall());
            detailjson.put("Day8_5SankalpCount", surveyVO.getDay8_5sankalpcount());
            detailjson.put("Day8_6INDMissCall", surveyVO.getDay8_6indmisscall());

            detailjson.put("Day9_1RajyapKamgiri", surveyVO.getDay9_1rajyapkamgiri());
            detailjson.put("Day9_2KendraKamgiri", surveyVO.getDay9_2kendrakamgiri());
            detailjson.put("Day9_3BoothGradation", surveyVO.getDay9_3boothgradation());
            detailjson.put("Day9_4WhatsAppCount", surveyVO.getDay9_4whatsappcount());
            detailjson.put("Day9_5Misscall", surveyVO.getDay9_5misscall());
            detailjson.put("Day9_6TotPatrika", surveyVO.getDay9_6totpatrika());
            detailjson.put("Day9_7TotSticker", surveyVO.getDay9_7totsticker());
            detailjson.put("Day9_8INDMissCall", surveyVO.getDay9_8indmisscall());

            detailjson.put("Day1", surveyVO.getDay1());
            detailjson.put("Day2", surveyVO.getDay2());
            detailjson.put("Day3", surveyVO.getDay3());
            detailjson.put("Day4", surveyVO.getDay4());
            detailjson.put("Day5", surveyVO.getDay5());
            detailjson.put("Day6", surveyVO.getDay6());
            detailjson.put("Day7", surveyVO.getDay7());
            detailjson.put("Day8", surveyVO.getDay8());
            detailjson.put("Day9", surveyVO.getDay9());
            detailjson.put("AllDay", surveyVO.getAllday());

            // Like saveDayData, the details go in as a string; the contacts are also a JSON array
            // in string form.
            obj.put("detailjson", detailjson.toString());
            // Only contacts with both a name and a mobile number are included; see
            // getContactString.
            obj.put("contact_countjson", getContactString(personVOs));
            obj.put("lang", getLangName(activity));
            obj.put("stateId", state_id);
        } catch (JSONException e) {
            Log.d("saveDayData ", "==== saveDayData JSONException put  ===" + e.getMessage());
        }
        Log.d("saveDayData ", dayNo + "==== saveDayData nameValuePairs detailjson " + obj.toString());

        // The callback is passed on without changes; saveAllSurvey decides what to store based on
        // the result.
        new GetJsonTask(activity,
                servicename + "/ServicePhase2.svc/savewholeday",
                "POST",
                obj.toString(),
                new ICallBack() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        Log.d("onSuccess ", " onSuccess saveDayData  " + result.toString());
                        callBack.onSuccess(result);

                    }

                    @Override
                    public void onFailure(Throwable throwable, String error) {
                        Log.d("onFailure ", " error onFailure  " + error);
                        callBack.onFailure(throwable, error);
                    }
                }
        ).execute();
    }

    /**
     * Builds a JSON array string of contacts, for example two persons, one with an empty mobile,
     * give a one-element array; an empty list gives "[]".
     */
    public static String getContactString(ArrayList<PersonVO> list) {
        JSONArray jsonArray = new JSONArray();
        for (PersonVO personVO : list) {
            // Trimming is used only for this blank check, and the untrimmed name and number are
            // what get sent.
            if (!personVO.getPersonname().trim().equalsIgnoreCase("") &&
                    !personVO.getPersonmobileno().trim().equalsIgnoreCase("")) {
                JSONObject obj = new JSONObject();
                try {
                    obj.put("Entry_Id", personVO.getEntry_id());
                    obj.put("PersonName", personVO.getPersonname());
                    obj.put("PersonMobileNo", personVO.getPersonmobileno());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                jsonArray.put(obj);
            }
        }

        return jsonArray.toString();
    }

    /**
     * Sends the whole survey for a booth and keeps a local copy whatever the outcome, marked
     * synced only when the server confirms; the activity is closed on success, when offline and on
     * network failure, but stays open when the server rejects the data.
     */
    public static void saveAllSurvey(final Activity activity, final BoothDayVO boothDayVO) {
        // Offline: store the data as unsynced, tell the user it was saved locally, and close the
        // screen without trying the request.
        if (!ActivityHelper.isConnectingToInternet(activity)) {
            LocalHelper.updateLocalDatabase(activity, boothDayVO, false);
            Toast.makeText(activity, activity.getResources().getText(R.string.error_local_save), Toast.LENGTH_LONG).show();
            activity.finish();
        } else {
            // The dialog shown here is dismissed in the finally block on success and in onFailure,
            // so every reply path closes it.
            ActivityHelper.showProgressDialog(activity, "wait...", false);
            saveAllDayData(activity, 0, boothDayVO, new ICallBack() {
                @Override
                public void onSuccess(JSONObject result) {
                    Log.d("onSuccess ", "  saveAllDayData result  " + result);
                    try {
                        // Both "status" and "message" must be present; if either is missing, the
                        // JSONException branch below shows a save error and nothing is stored.
                        String status = result.getString("status");
                        String status_msg = result.getString("message");
                        // The check is a case-sensitive substring test, so a status such as "ok"
                        // or "tokens" passes while "OK" does not.
                        if (status.contains("ok")) {
                            LocalHelper.updateLocalDatabase(activity, boothDayVO, true);
                            Toast.makeText(activity, activity.getString(R.string.msg_save), Toast.LENGTH_LONG).show();
                            activity.finish();
                        } else {
                            try {
                                // A rejected save that comes with a "table1" entry goes to
                                // clearData, which may wipe local survey data; otherwise the data
                                // is kept as unsynced so it can be sent later.
                                if (result.getJSONObject("response").has("table1")) {
                                    Log.d("table1 ", " table1 table1  ifififi  ");
                                    LocalHelper.clearData(activity, result);
                                } else {
                                    Log.d("table1 ", " table1 table1  else else   ");
                                    LocalHelper.updateLocalDatabase(activity, boothDayVO, false);
                                }
                            } catch (Exception e) {
                                Log.d("Exception ", " Exception saveBoothUser onFailure  " + e.getMessage());
                            }
                            // On a rejected save the server's message is shown and the activity
                            // stays open so the user can act on it.
                            ActivityHelper.showDialog(activity, status_msg, Toast.LENGTH_LONG);
                        }

                    } catch (JSONException e) {
                        Toast.makeText(activity, activity.getString(R.string.msg_save_error) + e.getMessage(), Toast.LENGTH_LONG).show();

                    } finally {
                        // Runs after every onSuccess path, including the JSONException one.
                        ActivityHelper.dismissProgressDialog();
                    }
                }

                @Override
                public void onFailure(Throwable throwable, String error) {
                    Log.d("onFailure ", " error saveBoothUser onFailure  " + error);
                    // A network or task failure is handled like being offline: save unsynced, tell
                    // the user, dismiss the dialog and close.
                    LocalHelper.updateLocalDatabase(activity, boothDayVO, false);
                    Toast.makeText(activity, activity.getResources().getText(R.string.error_local_save), Toast.LENGTH_LONG).show();
                    ActivityHelper.dismissProgressDialog();
                    activity.finish();
                }
            });
        }

    }

    /**
     * Sets the sync flag on the given object, then inserts or updates its row; the caller's
     * BoothDayVO keeps the new flag after the call.
     */
    public static void updateLocalDatabase(Context activity, BoothDayVO boothDayVO, boolean synch) {
        try {
            Log.d("updateLocalDatabase ", boothDayVO.getBoothId() + " boothId  ==== updateLocalDatabase == synch  " + synch);
            SurveyDataSource dataSource = new SurveyDataSource(activity);
            dataSource.openWriteDatabase();
            // The flag must be set before the write so that the stored row carries it.
            boothDayVO.setIsSynch(synch);
            dataSource.createOrUpdateBoothDayData(boothDayVO);
            Log.d("contactString ", synch + " synch after save update arrayList == ");
            dataSource.closeDatabase();
        } catch (Exception e) {
            Log.d("Exception ", " Exception updateLocalDatabase " + e.getMessage());
        }
    }

    /**
     * Places a scaled icon on the left of the button; setCompoundDrawables uses the drawable's own
     * bounds, so they must be set first.
     */
    public static void showIconButton(Activity activity, Button btn, int icon, float size, int margin) {
        Drawable img = activity.getResources().getDrawable(icon);
        // The bounds run from margin to margin plus the scaled width; for example a 48x48 icon
        // with size 0.5 and margin 10 gets (10, 0, 34, 24).
        img.setBounds(margin, 0, (int) (img.getIntrinsicWidth() * (size)) + margin, (int) (img.getIntrinsicHeight() * (size)));
        btn.setCompoundDrawables(img, null, null, null);
    }

    /**
     * Joins the booth ids stored in "booth_json" into a comma-separated string, for example ids
     * "12" and "15" give "12,15"; with no booths stored the result is "".
     */
    public static String getLocalBoothIds(Context activity) {
        Gson gson = new Gson();
        ArrayList<BoothVO> boothArray = new ArrayList<>();
        SharedPreferences prefs = activity.getSharedPreferences("App", Context.MODE_PRIVATE);
        String localBooth = prefs.getString("booth_json", "[]");
        // use a TypeToken
        Type type1 = new TypeToken<ArrayList<BoothVO>>() {
        }.getType();
        // The default "[]" parses to an empty list, so the loop below simply does not run.
        boothArray = gson.fromJson(localBooth, type1);

        String boothStr = "";

        // The first id is written without a leading comma and each later one adds ",id", so there
        // is no trailing comma.
        for (int i = 0; i < boothArray.size(); i++) {
            BoothVO booth = boothArray.get(i);
            if (i == 0)
                boothStr = booth.getBooth_id();
            else
                boothStr = boothStr + "," + booth.getBooth_id();
        }
        Log.d("boothStr ", " getLocalBoothIds boothStr =  " + boothStr);
        return boothStr;
    }

    /**
     * Sets up a WebView for showing message bodies: fit to width, pinch zoom, scroll bars and
     * JavaScript.
     */
    public static void webViewSettings(WebView wv_msg_body) {
        WebSettings webSettings = wv_msg_body.getSettings();
        // Together with the wide viewport, this loads pages zoomed out to fit the screen width.
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        // Pinch zoom still works through the built-in controls, but the on-screen zoom buttons are
        // hidden.
        webSettings.setDisplayZoomControls(false);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        wv_msg_body.setWebChromeClient(new WebChromeClient());
        wv_msg_body.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        wv_msg_body.setScrollbarFadingEnabled(false);

        // Passing true also clears the disk cache, so content is fetched again instead of being
        // shown from an old copy.
        wv_msg_body.clearCache(true);
        // With a WebViewClient set, links that are clicked load inside this view instead of being
        // handed to another app.
        wv_msg_body.setWebViewClient(new WebViewClient());

        webSettings.setJavaScriptEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
    }

    /**
     * Wipes local survey data only when the reply's response.table1[0].clearlocaldata equals 1;
     * any other value or a missing path leaves data in place.
     */
    public static void clearData(Context activity, JSONObject result) {
        Log.d("table1 ", " clearData clearData clearData ");
        try {
            // Any missing object, array or key throws and is caught below, so a badly formed reply
            // only logs and clears nothing.
            int clearlocaldata = result.getJSONObject("response").getJSONArray("table1").getJSONObject(0).getInt("clearlocaldata");
            if (clearlocaldata == 1) {
                SurveyDataSource dataSource = new SurveyDataSource(activity);
                dataSource.openWriteDatabase();
                dataSource.cleanSurveyData();
                dataSource.closeDatabase();
            }
        } catch (Exception e) {
            Log.d("Exception ", " saveAllSurvey onFailure  " + e.getMessage());
        }
    }

    /**
     * Applies the saved language, or the device's current default language if none is saved, and
     * returns the context to use from then on.
     */
    public static Context onAttach(Context context) {
        String lang = getPersistedData(context, Locale.getDefault().getLanguage());
        return setLocale(context, lang);
    }

    /**
     * Same as the overload above, but the caller picks the fallback language used when none has
     * been saved.
     */
    public static Context onAttach(Context context, String defaultLanguage) {
        String lang = getPersistedData(context, defaultLanguage);
        return setLocale(context, lang);
    }

    /**
     * Returns the saved language code or, if none, the current default Locale's language;
     * setLocale changes that default, so the fallback follows the last language applied.
     */
    public static String getLanguage(Context context) {
        return getPersistedData(context, Locale.getDefault().getLanguage());
    }

    /**
     * Saves the language before applying it, so getLanguage and getLangName see the new value at
     * once.
     */
    public static Context setLocale(Context context, String language) {
        persist(context, language);

        // From Android N on, a new configured context is returned and must be used by the caller;
        // on older versions the given context's resources are changed in place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return updateResources(context, language);
        }

        return updateResourcesLegacy(context, language);
    }

    /**
     * Reads from the default preferences file, not from "App", so clearing "App" does not reset
     * the language.
     */
    private static String getPersistedData(Context context, String defaultLanguage) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getString(SELECTED_LANGUAGE, defaultLanguage);
    }

    /**
     * apply() writes in the background; the value in memory is updated at once, so a read right
     * after sees it.
     */
    private static void persist(Context context, String language) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putString(SELECTED_LANGUAGE, language);
        editor.apply();
    }

    /**
     * Builds a context whose configuration has the new locale; the context passed in keeps its old
     * resources.
     */
    @TargetApi(Build.VERSION_CODES.N)
    private static Context updateResources(Context context, String language) {
        Locale locale = new Locale(language);
        // Changes the process-wide default locale too, which affects later formatting and the
        // fallback in getLanguage.
        Locale.setDefault(locale);

        Configuration configuration = context.getResources().getConfiguration();
        configuration.setLocale(locale);
        // Only resources loaded through the returned context use the new locale.
        return context.createConfigurationContext(configuration);
    }

    /**
     * Older path that changes the shared Resources configuration directly with the deprecated
     * field and update call.
     */
    @SuppressWarnings("deprecation")
    private static Context updateResourcesLegacy(Context context, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);

        Resources resources = context.getResources();

        Configuration configuration = resources.getConfiguration();
        // Writes the locale into the Configuration object that is then passed to
        // updateConfiguration below.
        configuration.locale = locale;

        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return context;
    }

    /**
     * Maps the current language code to the name sent as "lang" in every request, for example "hi"
     * becomes "Hindi".
     */
    public static String getLangName(Context context) {
        String lanName = "";
        String localeLang = getLanguage(context);
        lanName = getLangNameFromCode(localeLang);
        return lanName;
    }

    /**
     * Returns "" for any code not listed, so an unknown language is sent to the server as an empty
     * "lang".
     */
    public static String getLangNameFromCode(String lang) {
        String lname = "";
        switch (lang) {
            case "gi":
                lname = "Gujarati";
                break;
            case "hi":
                lname = "Hindi";
                break;
            case "en":
                lname = "English";
                break;
        }

        return lname;
    }

    /**
     * Unregisters from Google Cloud Messaging off the main thread, then clears the stored token
     * and reports success.
     */
    public static void unregisterInBackground(Activity activity, final ICallBackResult iCallBackResult) {

        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                String msg = "[";
                try {

                    // doInBackground runs on a worker thread, as GoogleCloudMessaging calls block
                    // and must not run on the main thread.
                    GoogleCloudMessaging gcmObj = GoogleCloudMessaging.getInstance(activity);
                    gcmObj.unregister();
                    msg = "Registration deviceToken ID :";
                } catch (IOException ex) {
                    msg = "Error :" + ex.getMessage();
                }
                return msg;
            }

            @Override
            protected void onPostExecute(String msg) {
                // Runs on the main thread and ignores the message, so the stored token is cleared
                // and success is reported whether or not unregister threw.
                storeRegIdinSharedPref(activity, "");
                iCallBackResult.onSuccess("");
            }
        }.execute(null, null, null);
    }

    // Check if Google Playservices is installed in Device or not
    public static boolean checkPlayServices(Activity activity) {
        // Returns true only when Play services report SUCCESS; otherwise it may show the
        // platform's fix-it dialog and returns false.
        Log.d("checkPlayServices", "checkPlayServices");
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity);
        Log.d("resultCode", "resultCode " + resultCode);
        // Any result other than SUCCESS, such as a missing or outdated install, leads to false.
        if (resultCode != ConnectionResult.SUCCESS) {
            Log.d("if", "if deviceToken");
            // The dialog is shown only for errors the user can fix, such as updating Play
            // services; other errors just return false.
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, activity,
                        PLAY_SERVICES_RESOLUTION_REQUEST).show();
            }
            return false;
        } else {
            Log.d("else", "else");
            return true;
        }
    }

    // Registered  with GCm - RegId is created.
    public static void registerInBackground(Activity activity, final ICallBackResult iCallBackResult) {

        // Gets a registration token on a worker thread and, back on the main thread, stores it and
        // calls onSuccess, or calls onFailure if the token is empty.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                String msg = "[";
                try {

                    GoogleCloudMessaging gcmObj = GoogleCloudMessaging.getInstance(activity);
                    // The result goes into the static field so that onPostExecute can read it
                    // after the background work ends.
                    deviceToken = gcmObj.register("YOUR_GCM_SENDER_ID");
                    msg = "Registration deviceToken ID :" + deviceToken;
                } catch (IOException ex) {
                    msg = "Error :" + ex.getMessage();
                }
                return msg;
            }

            @Override
            protected void onPostExecute(String msg) {
                // A non-empty token counts as success and is saved to preferences before the
                // callback is called.
                if (!TextUtils.isEmpty(deviceToken)) {
                    storeRegIdinSharedPref(activity, deviceToken);
                    iCallBackResult.onSuccess(deviceToken);
                } else {
                    iCallBackResult.onFailure(new Throwable(""), "Either you haven't enabled Internet or GCM server is busy right now. Make sure you enabled Internet and try registering again after some time");
                }

            }
        }.execute(null, null, null);
    }

    // Stored registration id to local application user prefrence
    public static void storeRegIdinSharedPref(Context context, String deviceToken) {
        // Saves the token under "PARAM_DEV_TOKEN" and always sets "PARAM_IS_ENABLE" to true, even
        // when an empty token is stored by unregisterInBackground.
        SharedPreferences prefs = context.getSharedPreferences("App", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("PARAM_DEV_TOKEN", deviceToken);
        // commit() writes at once and blocks until done, so the token is on disk before the
        // callback that follows.
        editor.putBoolean("PARAM_IS_ENABLE", true);
        editor.commit();
        Log.d("if", "if storeRegIdinSharedPref deviceToken stored");
    }

    /**
     * Sets the list's height to fit all rows so it can sit inside a scrolling parent; returns
     * false, with no change, when there is no adapter.
     */
    public static boolean setListViewHeightBasedOnItems(ListView listView) {

        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter != null) {

            int numberOfItems = listAdapter.getCount();

            // Get total height of all items.
            int totalItemsHeight = 0;
            for (int itemPos = 0; itemPos < numberOfItems; itemPos++) {
                View item = listAdapter.getView(itemPos, null, listView);
                item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                // Adds 60 pixels to each row's measured height; for example 3 rows of 100 with
                // 2-pixel dividers give 3 * 160 + 2 * 2 = 484.
                totalItemsHeight += item.getMeasuredHeight() + 60;
            }

            // Get total height of all item dividers.
            int totalDividersHeight = listView.getDividerHeight() *
                    (numberOfItems - 1);

            // Set list height.
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            // The height is the rows plus one divider between each pair of rows, so n rows have n
            // - 1 dividers.
            params.height = totalItemsHeight + totalDividersHeight;
            listView.setLayoutParams(params);
            listView.requestLayout();

            return true;

        } else {
            return false;
        }

    }

    /**
     * Same idea as above without the extra 60 pixels per row; rows are measured with measure(0,
     * 0), which means no size limit.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int height = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            View item = listAdapter.getView(i, null, listView);
            item.measure(0, 0);
            height += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // For example 4 rows of 50 with 1-pixel dividers give 200 + 3 = 203.
        params.height = height + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    /**
     * Sets the grid's height to fit all rows, using the given column count rather than the grid's
     * own.
     */
    public static void setListViewHeightBasedOnChildren(GridView gridView, int column) {
        ListAdapter listAdapter = gridView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        // Rounds up so a partly filled row counts; for example 7 items in 3 columns give 3 rows.
        int rows = (int) Math.ceil((float) listAdapter.getCount() / column);
        Log.d(" rows " + rows, gridView.getNumColumns() + " ======setListViewHeightBasedOnChildren rows  rows " + listAdapter.getCount());
        int height = 0;
        // Measures the first rows items, one per row, so each row's height is taken from a single
        // item.
        for (int i = 0; i < rows; i++) {
            View item = listAdapter.getView(i, null, gridView);
            item.measure(0, 0);
            height += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        // The height is changed only from API 16 (JELLY_BEAN), where getVerticalSpacing is
        // available; on older versions the layout params are set back unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            params.height = height + gridView.getVerticalSpacing() * (rows - 1);
        }
        gridView.setLayoutParams(params);
    }

    /**
     * Reads the seat list stored as "vidhansabha_json"; if the stored text is not a JSON array,
     * null is passed to JsonHelper.parseVidhansabha.
     */
    public static ArrayList<VidhansabhaSeat> getVidhanSabhaList(Context context) {
        ArrayList<VidhansabhaSeat> vidhansabhaList;
        SharedPreferences prefs = context.getSharedPreferences("App", Context.MODE_PRIVATE);
        String listString = prefs.getString("vidhansabha_json", "[]");
        JSONArray jsonArray = null;
        try {
            jsonArray = new JSONArray(listString);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        vidhansabhaList = JsonHelper.parseVidhansabha(jsonArray);
        return vidhansabhaList;
    }

    /**
     * Entry-data version of updateLocalDatabase: sets the sync flag on the given BoothQuestionVO,
     * then inserts or updates it, and only logs failures.
     */
    public static void updateEntryLocalDatabase(Context activity, BoothQuestionVO boothQuestionVO, boolean synch) {
        try {
            Log.d("updateLocalDatabase ", boothQuestionVO.getBoothId() + " boothId  ==== updateLocalDatabase == synch  " + synch);
            EntryDataSource dataSource = new EntryDataSource(activity);
            dataSource.openWriteDatabase();
            boothQuestionVO.setSynch(synch);
            dataSource.createOrUpdateBoothEntryData(boothQuestionVO);
            Log.d("contactString ", synch + " synch after save update arrayList == ");
            dataSource.closeDatabase();
        } catch (Exception e) {
            Log.d("Exception ", " Exception updateLocalDatabase " + e.getMessage());
        }
    }

    /**
     * Returns the stored entry data for the booth, or an empty BoothQuestionVO when none is found
     * or the read fails, in which case a toast is shown.
     */
    public static BoothQuestionVO getLocalPhase2Data(Activity activity, int booth_id) {
        BoothQuestionVO emptyEntry = new BoothQuestionVO();
        try {
            EntryDataSource dataSource = new EntryDataSource(activity);
            dataSource.openWriteDatabase();
            BoothQuestionVO allEntryDataByBoothId = dataSource.getAllEntryDataByBoothId(booth_id);
            dataSource.closeDatabase();
            Log.d("contactString ", " after getLocalSurvayData getBoothId() == " + emptyEntry.getBoothId());
            if (allEntryDataByBoothId != null) {
                return allEntryDataByBoothId;
            }
        } catch (Exception e) {
            Toast.makeText(activity, "Exception " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return emptyEntry;
    }


    /**
     * Like clearData, but reads the flag from response.tableclear[0].clearlocaldata and wipes the
     * entry data only when it equals 1.
     */
    public static void clearEntryData(Context activity, JSONObject result) {
        Log.d("table1 ", " clearData clearEntryData clearEntryData ");
        try {
            // A missing "response", "tableclear" or key throws and is only logged, so nothing is
            // cleared.
            int clearlocaldata = result.getJSONObject("response").getJSONArray("tableclear").getJSONObject(0).getInt("clearlocaldata");
            if (clearlocaldata == 1) {
                EntryDataSource dataSource = new EntryDataSource(activity);
                dataSource.openWriteDatabase();
                dataSource.cleanData();
                dataSource.closeDatabase();
            }
        } catch (Exception e) {
            Log.d("Exception ", " clearEntryData  onFailure  " + e.getMessage());
        }
    }

    /**
     * Reads the boolean "entry_details" flag, false if it was never set.
     */
    public static boolean isGetEntryDetails(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("App", Context.MODE_PRIVATE);
        return prefs.getBoolean("entry_details", false);
    }

    /**
     * Gets the upper limit for a question from the first object of the stored "MAX_RANGE" array;
     * for example [{"q1":"300"}] with "q1" gives 300.
     */
    public static int getMaxRange(Context context, String questionName) {
        SharedPreferences prefs = context.getSharedPreferences("App", Context.MODE_PRIVATE);
        // The default "[]" has no element 0, so getJSONObject below throws and the 5000 fallback
        // is used.
        String jsonArrayString = prefs.getString("MAX_RANGE", "[]");
        String range = "5000";
        try {
            // Since the jsonString is just an array, create a JSONArray
            // using the array-formatted String
            JSONArray jsonArray = new JSONArray(jsonArrayString);

            // Get a specific JSON object from the Array. The index of the object
            // is specified by an Integer (0, 1, 2, 3, etc).
            JSONObject obj = jsonArray.getJSONObject(0);
            // A missing key also throws JSONException, leaving range at "5000"; a number stored
            // for the key is returned as its string form.
            range = obj.getString(questionName);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A stored value that is not a whole number makes parseInt throw NumberFormatException,
        // which is not caught here.
        return Integer.parseInt(range);
    }

    // Total of text edit fields
    public static String totalEdittext(EditText[] array, EditText total) {
        // Sums the filled-in fields and skips empty ones; for example "3", "" and "4" give "7",
        // and if every field is empty the result is "" rather than "0".
        int value = 0, count = 0;
        for (int i = 0; i < array.length; i++) {
            if (!TextUtils.isEmpty(array[i].getText().toString())) {
                count++;
                int vv = Integer.parseInt(array[i].getText().toString());
                Log.d("totalEdittext ", array[i].getText().toString() + "totalEdittext value  value  " + vv);
                value = value + vv;
            }
        }
        // The count tells "all empty" apart from fields that add up to zero, so "0" and "0" give
        // "0", not "".
        return count == 0 ? "" : value + "";
    }

    public static boolean isValidEmailAddress(String email) {
        // The part before @ may use word characters, '-' and '+', followed by dotted word groups;
        // the domain must end in a dot and at least two letters, which match in any case because
        // of CASE_INSENSITIVE.
        String ePattern = "^[\\w-\\+]+(\\.[\\w]+)*@[\\w-]+(\\.[\\w]+)*(\\.[a-z]{2,})$";
        Pattern p = Pattern.compile(ePattern, Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(email);
        // matches() tests the whole string, not a substring, and the result must also contain no
        // space.
        return m.matches() && !email.contains(" ");
    }

    /**
     * Finds the index of a name in the list, ignoring case and surrounding spaces; if nothing
     * matches it returns 0, the same as a match on the first entry.
     */
    public static int getListSelectedPosition(ArrayList<String> list, String headerName) {
        int selectedPosition = 0;
        Log.d("getSelectedPosition ", list.size() + " <- getSelectedPosition headerName ==-=-=- " + headerName);
        for (int i = 0; i < list.size(); i++) {
            String header = list.get(i);
            // Both sides are trimmed, so " Booth A" matches "booth a ".
            if (header.trim().equalsIgnoreCase(headerName.trim())) {
                selectedPosition = i;
                break;
            }
        }

        return selectedPosition;
    }

    /**
     * Returns the stored badge count, or 0 if none was saved.
     */
    public static int getBadgeCount(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("App", Context.MODE_PRIVATE);
        return prefs.getInt("Badge_Count", 0);
    }

    /**
     * Saves the badge count under "Badge_Count", the key getBadgeCount reads.
     */
    public static void setBadge(Context context, int badgeCount) {
        SharedPreferences prefs = context.getSharedPreferences("App", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("Badge_Count", badgeCount);
        editor.apply();
        editor.commit();
    }


}
