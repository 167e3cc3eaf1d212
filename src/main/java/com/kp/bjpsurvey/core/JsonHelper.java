/*
 * Static helpers that turn org.json arrays and objects returned by the server into the app's model
 * objects: person lists, one survey or booth entry, booth summary rows, seat lists and a language
 * list. The methods share no state and need no call order; each builds fresh objects from its own
 * argument. Four of the five array parsers read elements one at a time and drop any element with a
 * missing or mistyped required key, logging the error. parseVidhansabha instead stops at the first
 * bad element. Only parseValidateLoginCode has side effects: it writes the parsed languages and
 * related values into the "App" SharedPreferences and may switch the locale through LocalHelper.
 */
package com.kp.bjpsurvey.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.kp.bjpsurvey.models.BoothVO;
import com.kp.bjpsurvey.models.LangVO;
import com.kp.bjpsurvey.models.PersonVO;
import com.kp.bjpsurvey.models.SurveyVO;
import com.kp.bjpsurvey2.model.BoothPhase2;
import com.kp.bjpsurvey2.model.VidhansabhaSeat;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonHelper {

    /**
     * Returns one PersonVO per element that holds all three keys, in array order; an empty array
     * gives an empty list, never null. The second constructor argument is always 0 here, whatever
     * the JSON holds.
     */
    public static ArrayList<PersonVO> parseSurveyDetailsNew(JSONArray jsonArrayContact) {
        ArrayList<PersonVO> personVOList = new ArrayList<>();
        // The loop would not run on an empty array anyway, so this check only skips creating the
        // loop.
        if (jsonArrayContact.length() != 0) {
            for (int i = 0; i < jsonArrayContact.length(); i++) {
                try {
                    JSONObject obj = jsonArrayContact.getJSONObject(i);

                    // getInt fails with JSONException when the key is absent or the value cannot
                    // be read as a number. That exception is caught below, so only this element is
                    // lost and later ones are still read.
                    int entry_id = obj.getInt("entry_id");
                    String personname = obj.getString("personname");
                    String personmobileno = obj.getString("personmobileno");

                    // The element is added only after all three reads succeed, so a partly read
                    // element never reaches the list.
                    personVOList.add(new PersonVO(entry_id,0,personname,personmobileno));


                } catch (JSONException e) {
                    // Failures are only printed, so callers cannot tell a short list from a short
                    // response.
                    e.printStackTrace();
                }
            }
        }

        return personVOList;
    }




    /**
     * Parses every element but returns only the first one that parsed fully; later parsed entries
     * are discarded. An empty array, or one with no fully parsed element, returns a fresh default
     * SurveyVO, not null.
     */
    public static SurveyVO parseSurveyDetails(JSONArray jsonArray) {

        // Only the array size is logged here; a parse failure per element is logged in the catch
        // below.
        Log.d("jsonArray  ", " parseTransferStreamWCF jsonArray jsonArray size " + jsonArray.length());

        ArrayList<SurveyVO> list = new ArrayList<>();

        // Returned when nothing parses, so callers always get an object. Its field values are
        // whatever a new SurveyVO holds.
        SurveyVO surveyVO = new SurveyVO();

        if (jsonArray.length() != 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    SurveyVO parsed = new SurveyVO();

                    // These three ids are required for every element; if any is missing, the whole
                    // element is dropped.
                    int entry_id = obj.getInt("entry_id");
                    int user_id = obj.getInt("user_id");
                    int booth_id = obj.getInt("booth_id");
                    parsed.setBooth_id(booth_id);
                    parsed.setUser_id(user_id);
                    parsed.setEntry_id(entry_id);

                    // All nine day flags and allday are required, because each is read without a
                    // has() check. Only a flag equal to exactly 1 opens its block of detail keys
                    // below. For example, day1=1 and day2=0 means the day1_ keys must exist, while
                    // any day2_ keys are neither needed nor read.
                    int day1 = obj.getInt("day1");
                    int day2 = obj.getInt("day2");
                    int day3 = obj.getInt("day3");
                    int day4 = obj.getInt("day4");
                    int day5 = obj.getInt("day5");
                    int day6 = obj.getInt("day6");
                    int day7 = obj.getInt("day7");
                    int day8 = obj.getInt("day8");
                    int day9 = obj.getInt("day9");
                    int allday = obj.getInt("allday");
                    parsed.setDay1(day1);
                    parsed.setDay2(day2);
                    parsed.setDay3(day3);
                    parsed.setDay4(day4);
                    parsed.setDay5(day5);
                    parsed.setDay6(day6);
                    parsed.setDay7(day7);
                    parsed.setDay8(day8);
                    parsed.setDay9(day9);
                    parsed.setAllday(allday);

                    // If this flag is 1 and any of the eight day1_ keys is missing, getInt throws
                    // and the element is dropped. So a flag of 1 makes the matching block
                    // mandatory.
                    if(parsed.getDay1()==1)
                    {
                        int day1_1samiti = obj.getInt("day1_1samiti");
                        int day1_2samitibethak = obj.getInt("day1_2samitibethak");
                        int day1_3samitisampark = obj.getInt("day1_3samitisampark");
                        int day1_4mankibaat = obj.getInt("day1_4mankibaat");
                        int day1_5anyaparivaro = obj.getInt("day1_5anyaparivaro");
                        int day1_6karyakartano = obj.getInt("day1_6karyakartano");
                        int day1_7misscall = obj.getInt("day1_7misscall");
                        int day1_8indmisscall = obj.getInt("day1_8indmisscall");
                        parsed.setDay1_1samiti(day1_1samiti);
                        parsed.setDay1_2samitibethak(day1_2samitibethak);
                        parsed.setDay1_3samitisampark(day1_3samitisampark);
                        parsed.setDay1_4mankibaat(day1_4mankibaat);
                        parsed.setDay1_5anyaparivaro(day1_5anyaparivaro);
                        parsed.setDay1_6karyakartano(day1_6karyakartano);
                        parsed.setDay1_7misscall(day1_7misscall);
                        parsed.setDay1_8indmisscall(day1_8indmisscall);
                    }


                    // The day2 block has nine keys. When the flag is not 1, the day2 fields keep
                    // their defaults even if the JSON carries values for them.
                    if(parsed.getDay2()==1)
                    {
                        int day2_1pramukhrachna = obj.getInt("day2_1pramukhrachna");
                        int day2_2pramukhno = obj.getInt("day2_2pramukhno");
                        int day2_3pramukhsampark = obj.getInt("day2_3pramukhsampark");
                        int day2_4anyaparivaro = obj.getInt("day2_4anyaparivaro");
                        int day2_5sanghsamparkno = obj.getInt("day2_5sanghsamparkno");
                        int day2_6junasamparkno = obj.getInt("day2_6junasamparkno");
                        int day2_7karyakartano = obj.getInt("day2_7karyakartano");
                        int day2_8misscall = obj.getInt("day2_8misscall");
                        int day2_9indmisscall = obj.getInt("day2_9indmisscall");
                        parsed.setDay2_1pramukhrachna(day2_1pramukhrachna);
                        parsed.setDay2_2pramukhno(day2_2pramukhno);
                        parsed.setDay2_3pramukhsampark(day2_3pramukhsampark);
                        parsed.setDay2_4anyaparivaro(day2_4anyaparivaro);
                        parsed.setDay2_5sanghsamparkno(day2_5sanghsamparkno);
                        parsed.setDay2_6junasamparkno(day2_6junasamparkno);
                        parsed.setDay2_7karyakartano(day2_7karyakartano);
                        parsed.setDay2_8misscall(day2_8misscall);
                        parsed.setDay2_9indmisscall(day2_9indmisscall);

                    }


                    // The same rule holds for day3: its eight keys are read only when day3 is 1.
                    if(parsed.getDay3()==1)
                    {
                        int day3_1yuvano = obj.getInt("day3_1yuvano");
                        int day3_2anyaparivaro = obj.getInt("day3_2anyaparivaro");
                        int day3_3navamatdata = obj.getInt("day3_3navamatdata");
                        int day3_4bhimcount = obj.getInt("day3_4bhimcount");
                        int day3_5miscall = obj.getInt("day3_5miscall");
                        int day3_6whatsappcount = obj.getInt("day3_6whatsappcount");
                        int day3_7karyakartano = obj.getInt("day3_7karyakartano");
                        int day3_8indmisscall = obj.getInt("day3_8indmisscall");
                        parsed.setDay3_1yuvano(day3_1yuvano);
                        parsed.setDay3_2anyaparivaro(day3_2anyaparivaro);
                        parsed.setDay3_3navamatdata(day3_3navamatdata);
                        parsed.setDay3_4bhimcount(day3_4bhimcount);
                        parsed.setDay3_5miscall(day3_5miscall);
                        parsed.setDay3_6whatsappcount(day3_6whatsappcount);
                        parsed.setDay3_7karyakartano(day3_7karyakartano);
                        parsed.setDay3_8indmisscall(day3_8indmisscall);

                    }


                    // The day4 block is the largest. It reads six counts and then seven yoj
                    // values, all required once day4 is 1.
                    if(parsed.getDay4()==1)
                    {
                        int day4_1labhsamparkno = obj.getInt("day4_1labhsamparkno");
                        int day4_2labhno = obj.getInt("day4_2labhno");
                        int day4_3anyaparivaro = obj.getInt("day4_3anyaparivaro");
                        int day4_4karyakartano = obj.getInt("day4_4karyakartano");
                        int day4_5miscall = obj.getInt("day4_5miscall");
                        int day4_6indmisscall = obj.getInt("day4_6indmisscall");
                        parsed.setDay4_1labhsamparkno(day4_1labhsamparkno);
                        parsed.setDay4_2labhno(day4_2labhno);
                        parsed.setDay4_3anyaparivaro(day4_3anyaparivaro);
                        parsed.setDay4_4karyakartano(day4_4karyakartano);
                        parsed.setDay4_5miscall(day4_5miscall);
                        parsed.setDay4_6indmisscall(day4_6indmisscall);

                        // The yoj values share the day4 guard. A response with day4=1 but without
                        // every day4_yoj key loses the whole element.
                        int day4_yoj1 = obj.getInt("day4_yoj1");
                        int day4_yoj2 = obj.getInt("day4_yoj2");
                        int day4_yoj3 = obj.getInt("day4_yoj3");
                        int day4_yoj4 = obj.getInt("day4_yoj4");
                        int day4_yoj5 = obj.getInt("day4_yoj5");
                        int day4_yoj6 = obj.getInt("day4_yoj6");
                        int day4_yoj7 = obj.getInt("day4_yoj7");
                        parsed.setDay4_yoj1(day4_yoj1);
                        parsed.setDay4_yoj2(day4_yoj2);
                        parsed.setDay4_yoj3(day4_yoj3);
                        parsed.setDay4_yoj4(day4_yoj4);
                        parsed.setDay4_yoj5(day4_yoj5);
                        parsed.setDay4_yoj6(day4_yoj6);
                        parsed.setDay4_yoj7(day4_yoj7);

                    }


                    // Five day5 keys are required when the flag is 1, including day5_4total. That
                    // total is read from JSON as it stands and is not summed here.
                    if(parsed.getDay5()==1)
                    {
                        int day5_1anyaparivaro = obj.getInt("day5_1anyaparivaro");
                        int day5_2karykartano = obj.getInt("day5_2karykartano");
                        int day5_3miscall = obj.getInt("day5_3miscall");
                        int day5_4total = obj.getInt("day5_4total");
                        int day5_5indmisscall = obj.getInt("day5_5indmisscall");
                        parsed.setDay5_1anyaparivaro(day5_1anyaparivaro);
                        parsed.setDay5_2karykartano(day5_2karykartano);
                        parsed.setDay5_3miscall(day5_3miscall);
                        parsed.setDay5_4total(day5_4total);
                        parsed.setDay5_5indmisscall(day5_5indmisscall);

                    }


                    // Four day6 keys are read when day6 is 1.
                    if(parsed.getDay6()==1)
                    {
                        int day6_1anyaparivaro = obj.getInt("day6_1anyaparivaro");
                        int day6_2karykartano = obj.getInt("day6_2karykartano");
                        int day6_3miscall = obj.getInt("day6_3miscall");
                        int day6_4indmisscall = obj.getInt("day6_4indmisscall");
                        parsed.setDay6_1anyaparivaro(day6_1anyaparivaro);
                        parsed.setDay6_2karykartano(day6_2karykartano);
                        parsed.setDay6_3miscall(day6_3miscall);
                        parsed.setDay6_4indmisscall(day6_4indmisscall);

                    }

                    // Five day7 keys are read when day7 is 1.
                    if(parsed.getDay7()==1)
                    {
                        int day7_1ngono = obj.getInt("day7_1ngono");
                        int day7_2anyaparivaro = obj.getInt("day7_2anyaparivaro");
                        int day7_3karykartano = obj.getInt("day7_3karykartano");
                        int day7_4miscall = obj.getInt("day7_4miscall");
                        int day7_5indmisscall = obj.getInt("day7_5indmisscall");
                        parsed.setDay7_1ngono(day7_1ngono);
                        parsed.setDay7_2anyaparivaro(day7_2anyaparivaro);
                        parsed.setDay7_3karykartano(day7_3karykartano);
                        parsed.setDay7_4miscall(day7_4miscall);
                        parsed.setDay7_5indmisscall(day7_5indmisscall);

                    }



                    // Six day8 keys are read when day8 is 1.
                    if(parsed.getDay8()==1)
                    {
                        int day8_1sevakiycount = obj.getInt("day8_1sevakiycount");
                        int day8_2samelancount = obj.getInt("day8_2samelancount");
                        int day8_3bhimcount = obj.getInt("day8_3bhimcount");
                        int day8_4misscall = obj.getInt("day8_4misscall");
                        int day8_5sankalpcount = obj.getInt("day8_5sankalpcount");
                        int day8_6indmisscall = obj.getInt("day8_6indmisscall");
                        parsed.setDay8_1sevakiycount(day8_1sevakiycount);
                        parsed.setDay8_2samelancount(day8_2samelancount);
                        parsed.setDay8_3bhimcount(day8_3bhimcount);
                        parsed.setDay8_4misscall(day8_4misscall);
                        parsed.setDay8_5sankalpcount(day8_5sankalpcount);
                        parsed.setDay8_6indmisscall(day8_6indmisscall);

                    }



                    // Eight day9 keys are read when day9 is 1, which is the last conditional
                    // block. allday was read above with no block of its own.
                    if(parsed.getDay9()==1)
                    {
                        int day9_1rajyapkamgiri = obj.getInt("day9_1rajyapkamgiri");
                        int day9_2kendrakamgiri = obj.getInt("day9_2kendrakamgiri");
                        int day9_3boothgradation = obj.getInt("day9_3boothgradation");
                        int day9_4whatsappcount = obj.getInt("day9_4whatsappcount");
                        int day9_5misscall = obj.getInt("day9_5misscall");
                        int day9_6totpatrika = obj.getInt("day9_6totpatrika");
                        int day9_7totsticker = obj.getInt("day9_7totsticker");
                        int day9_8indmisscall = obj.getInt("day9_8indmisscall");
                        parsed.setDay9_1rajyapkamgiri(day9_1rajyapkamgiri);
                        parsed.setDay9_2kendrakamgiri(day9_2kendrakamgiri);
                        parsed.setDay9_3boothgradation(day9_3boothgradation);
                        parsed.setDay9_4whatsappcount(day9_4whatsappcount);
                        parsed.setDay9_5misscall(day9_5misscall);
                        parsed.setDay9_6totpatrika(day9_6totpatrika);
                        parsed.setDay9_7totsticker(day9_7totsticker);
                        parsed.setDay9_8indmisscall(day9_8indmisscall);

                    }


                    // The element is reached only when every required read for it succeeded, so
                    // the list holds only fully parsed entries.
                    list.add(parsed);

                } catch (Exception e) {
                    // This catches any Exception, not only JSONException, so an element that fails
                    // in any way is skipped and logged. The loop then goes on to the next element.
                    Log.d("Exception", "parseTransferStreamWCF Exception  " + e.getMessage());

                }
            }
            // The first surviving entry becomes the result; with none, the default SurveyVO stays.
            if (!list.isEmpty()) surveyVO = list.get(0);


        }

        return surveyVO;
    }


    /**
     * Builds one BoothVO per element that parses, in array order. An element missing a required
     * key is skipped. Keys read through obj.get without a has() check are still required, because
     * get throws for an absent key even when a default value is prepared.
     */
    public static ArrayList<BoothVO> parseManagerList(JSONArray resultArray) {

        ArrayList<BoothVO> boothArray = new ArrayList<>();
        // There is no empty-array check here; an empty array simply returns an empty list.
        for (int i = 0; i < resultArray.length(); i++) {

            try {
                JSONObject obj = resultArray.getJSONObject(i);
                // useraccessid is fully optional. An absent key, JSON null, or the string "null"
                // in any case all leave "". JSON null works because org.json's NULL sentinel turns
                // into the text "null".
                String useraccessid="";
                if (obj.has("useraccessid") && obj.get("useraccessid") != null && !obj.get("useraccessid").toString().equalsIgnoreCase("null") ) {
                    useraccessid = obj.getString("useraccessid");
                }

                // reg defaults to "0" for the same optional cases. It is later passed to
                // Integer.parseInt, so the default must stay numeric.
                String reg = "0";
                if (obj.has("reg") && obj.get("reg") != null && !obj.get("reg").toString().equalsIgnoreCase("null") ) {
                    reg = obj.getString("reg");
                }
                // accessname, accesstype and typeofbooth use getString without a fallback, so an
                // absent key drops the element. getString also turns a number into its text, for
                // example 3 into "3".
                String accessname = obj.getString("accessname");
                String fin = "0";
                // Unlike reg, there is no has() check here, so an absent fin key throws
                // JSONException and drops the element. An explicit null or "null" gives "0"
                // instead. For example, "fin": null becomes 0 and "fin": 12 becomes 12.
                if (obj.get("fin") != null && !obj.get("fin").toString().equalsIgnoreCase("null") ) {
                    fin = obj.getString("fin");
                }
                String unfin = "0";
                if (obj.get("unfin") != null && !obj.get("unfin").toString().equalsIgnoreCase("null") ) {
                    unfin = obj.getString("unfin");
                }
                String started = "0";
                if (obj.get("started") != null && !obj.get("started").toString().equalsIgnoreCase("null") ) {
                    started = obj.getString("started");
                }
                String remain = "0";
                if (obj.get("remain") != null && !obj.get("remain").toString().equalsIgnoreCase("null") ) {
                    remain = obj.getString("remain");
                }

                String nr = "0";
                if (obj.get("nr") != null && !obj.get("nr").toString().equalsIgnoreCase("null") ) {
                    nr = obj.getString("nr");
                }
                // accesstype is later parsed with Integer.parseInt, so it must hold integer text.
                String accesstype = obj.getString("accesstype");
                String typeofbooth = obj.getString("typeofbooth");


                // The name fields from here on default to "", not "0", because they are stored as
                // text. Each key must still be present unless a has() check guards it.
                String pradesh_name="";
                if (obj.get("pradesh_name") != null && !obj.get("pradesh_name").toString().equalsIgnoreCase("null") )
                {
                    pradesh_name= obj.getString("pradesh_name");
                }

                String mahanagar_name="";
                if (obj.get("mahanagar_name") != null && !obj.get("mahanagar_name").toString().equalsIgnoreCase("null") )
                {
                    mahanagar_name= obj.getString("mahanagar_name");
                }

                String ward_name="";
                if (obj.get("ward_name") != null && !obj.get("ward_name").toString().equalsIgnoreCase("null") )
                {
                    ward_name= obj.getString("ward_name");
                }


                String group_name="";
                if (obj.get("group_name") != null && !obj.get("group_name").toString().equalsIgnoreCase("null") )
                {
                    group_name= obj.getString("group_name");
                }

                String district_name="";
                if (obj.get("district_name") != null && !obj.get("district_name").toString().equalsIgnoreCase("null") )
                {
                    district_name= obj.getString("district_name");
                }

                String shaherimandal="";
                if (obj.get("shaherimandal") != null && !obj.get("shaherimandal").toString().equalsIgnoreCase("null") )
                {
                    shaherimandal= obj.getString("shaherimandal");
                }


                String districtseat="";
                if (obj.get("districtseat") != null && !obj.get("districtseat").toString().equalsIgnoreCase("null") )
                {
                    districtseat= obj.getString("districtseat");
                }

                // searchname is optional like useraccessid: an absent key is allowed here because
                // has() is checked first.
                String searchname="";
                if (obj.has("searchname") && obj.get("searchname") != null && !obj.get("searchname").toString().equalsIgnoreCase("null") )
                {
                    searchname= obj.getString("searchname");
                }
                BoothVO boothVO = new BoothVO();
                boothVO.setAccessname(accessname);
                // Long.parseLong throws NumberFormatException on text such as "" or "1.5". That
                // exception is not a JSONException, so the catch below does not handle it and it
                // leaves this method.
                boothVO.setFinished(Long.parseLong(fin));
                boothVO.setNotfinished(Long.parseLong(unfin));
                boothVO.setStarted(Long.parseLong(started));
                boothVO.setRemain(Long.parseLong(remain));
                boothVO.setNr(Long.parseLong(nr));
                // The same applies here: a non-integer accesstype throws NumberFormatException out
                // of the method, and so does a non-integer reg below.
                boothVO.setAccessType(Integer.parseInt(accesstype));


                boothVO.setTypeOfBooth(typeofbooth);

                boothVO.setPradesh_Name(pradesh_name);
                boothVO.setMahanagar_Name(mahanagar_name);
                boothVO.setWard_Name(ward_name);
                boothVO.setGroup_Name(group_name);
                boothVO.setDistrict_Name(district_name);
                boothVO.setShaheriMandal(shaherimandal);
                boothVO.setDistrictSeat(districtseat);
                boothVO.setSearchname(searchname);
                boothVO.setUseraccessid(useraccessid);
                // Here reg holds either the JSON text or the "0" default, so an absent or null reg
                // gives 0.
                boothVO.setReg(Integer.parseInt(reg));

                // The booth is added only after every parse and setter has run.
                boothArray.add(boothVO);
            } catch (JSONException e) {
                // Only JSONException is caught here, so a missing required key costs just this
                // element.
                Log.d("Error", "Error" + e.getMessage());
            }


        }
        return boothArray;
    }


    /**
     * Reads response.statewiselanglist[0] and response.servicename[0] and builds up to three
     * LangVO entries, always in the order reg, lang1, lang2. It stores the result and related
     * values in the "App" SharedPreferences. Any JSONException shows a long Toast and returns
     * whatever list has been built so far; if the failure happens before the write, nothing is
     * stored.
     */
    public static ArrayList<LangVO> parseValidateLoginCode(Context context, JSONObject result) {

        ArrayList<LangVO> langList = new ArrayList<LangVO>();
        JSONObject responeObject;
        try {
            // A missing "response" object or list array throws JSONException before any language
            // is added, so the method returns an empty list.
            responeObject = result.getJSONObject("response");

            // Getting JSON Array node
            JSONArray stateArray = responeObject.getJSONArray("statewiselanglist");

            // Every value is read from element 0 only; other elements are ignored. An empty array
            // makes getJSONObject(0) throw JSONException, which goes to the Toast path.
            String state_id = stateArray.getJSONObject(0).getString("state_id");
            String statename_code = stateArray.getJSONObject(0).getString("statename_code");
            String typeofstructure = stateArray.getJSONObject(0).getString("typeofstructure");

            // All fourteen keys below are required: getString throws for an absent key. A JSON
            // null comes back as the text "null", which the display checks below rely on.
            String statename_reg = stateArray.getJSONObject(0).getString("statename_reg");
            String languagename_reg = stateArray.getJSONObject(0).getString("languagename_reg");

            String languagename_regdisplay = stateArray.getJSONObject(0).getString("languagename_regdisplay");

            String languagecode_reg = stateArray.getJSONObject(0).getString("languagecode_reg");


            String statename_lang1 = stateArray.getJSONObject(0).getString("statename_lang1");
            String languagename_lang1 = stateArray.getJSONObject(0).getString("languagename_lang1");
            String languagename_lang1display = stateArray.getJSONObject(0).getString("languagename_lang1display");
            String languagecode_lang1 = stateArray.getJSONObject(0).getString("languagecode_lang1");

            String statename_lang2 = stateArray.getJSONObject(0).getString("statename_lang2");
            String languagename_lang2 = stateArray.getJSONObject(0).getString("languagename_lang2");
            String languagename_lang2display = stateArray.getJSONObject(0).getString("languagename_lang2display");
            String languagecode_lang2 = stateArray.getJSONObject(0).getString("languagecode_lang2");



            // Three objects are always created, but each is added only when its display name
            // passes the check. The list can therefore hold from zero to three entries.
            LangVO langVO_1 = new LangVO();
            LangVO langVO_2 = new LangVO();
            LangVO langVO_3 = new LangVO();

            // contains rather than equals means any display name that has "null" anywhere in it is
            // skipped. This covers a JSON null, which getString returns as "null".
            if (!languagename_regdisplay.contains("null")) {
                langVO_1.setLanNameDisplay(languagename_regdisplay);
                langVO_1.setLangName(languagename_reg);
                langVO_1.setLanCode(languagecode_reg);
                langVO_1.setStateName(statename_reg);
                langList.add(langVO_1);
            }
            if (!languagename_lang1display.contains("null")) {

                langVO_2.setLanNameDisplay(languagename_lang1display);
                langVO_2.setLangName(languagename_lang1);
                langVO_2.setLanCode(languagecode_lang1);
                langVO_2.setStateName(statename_lang1);
                langList.add(langVO_2);
            }
            if (!languagename_lang2display.contains("null")) {

                langVO_3.setLanNameDisplay(languagename_lang2display);
                langVO_3.setLangName(languagename_lang2);
                langVO_3.setLanCode(languagecode_lang2);
                langVO_3.setStateName(statename_lang2);
                langList.add(langVO_3);
            }

            // If this read fails, the languages are already in langList. That partial list is
            // returned, but preferences are not written because the editor is created below.
            JSONArray resArrayService = responeObject.getJSONArray("servicename");
            String servicename = resArrayService.getJSONObject(0).getString("servicename");

            // From here on, values go to the private "App" preferences file. The keys langList,
            // state_id, service_name and type_of_structure are overwritten on each successful
            // call.
            SharedPreferences pref = context.getSharedPreferences("App", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();

            Gson gson = new Gson();
            // Gson turns the whole list, even an empty one, into a JSON array string, so a reader
            // can rebuild it with Gson.
            String jsonLang = gson.toJson(langList);
            editor.putString("langList", jsonLang);
            editor.putString("state_id", state_id);
            editor.putString("service_name", servicename);

            editor.putString("type_of_structure", typeofstructure);
            // The locale switches automatically only when exactly one language survived. For
            // example, if lang1 and lang2 display names are "null", only the reg language is left:
            // lang is set to true and the locale is set to languagecode_reg. With two or three
            // languages, no lang flag is written.
            if (langList.size() == 1) {
                editor.putBoolean("lang", true);
                // This runs before the editor is committed, so the locale changes even though the
                // preferences are not yet on disk.
                LocalHelper.setLocale(context, langList.get(0).getLanCode());
            }

            // commit writes synchronously and returns once stored. The apply that follows queues
            // the same edits again without blocking.
            editor.commit();
            editor.apply();

            Log.d("SID", "service name : " + servicename);


        } catch (JSONException e) {

            // The JSON error message is shown to the user directly; the caller only sees a shorter
            // list.
            Toast.makeText(context, " Failure - " + e.getMessage(), Toast.LENGTH_LONG).show();
        }

        // The list is returned in both the success and the failure case, never null.
        return langList;
    }



    /**
     * Returns one VidhansabhaSeat per element, in order, built from three string keys.
     */
    public static ArrayList<VidhansabhaSeat> parseVidhansabha(JSONArray jsonArray) {

        ArrayList<VidhansabhaSeat> vidhansabhaList = new ArrayList<>();

        // The try wraps the whole loop, so the first bad element ends parsing and the seats read
        // so far are returned. For example, five elements with the third missing vidhansabhano
        // give a list of two.
        try {

            for (int i = 0; i < jsonArray.length(); i++) {


                JSONObject obj = jsonArray.getJSONObject(i);


                String district_name = obj.getString("district_name");
                // getString turns a numeric JSON value into text, so a seat number such as 42
                // arrives as "42".
                String vidhansabhano = obj.getString("vidhansabhano");
                String vidhansabhaname = obj.getString("vidhansabhaname");

                vidhansabhaList.add(new VidhansabhaSeat(district_name,vidhansabhano,vidhansabhaname));

            }

        } catch (Exception e) {
            // Failures are printed and logged, and are never rethrown.
            e.printStackTrace();
            Log.d("onFailure ", " error onFailure  " + e.getMessage());
        }

        // The result is never null; it is empty for an empty array or when the first element
        // fails.
        return vidhansabhaList;
    }



    /**
     * Parses every element but returns only the first one that parsed fully. An empty array, or
     * one with no fully parsed element, returns a fresh default BoothPhase2, not null.
     */
    public static BoothPhase2 parseEntryDetails(JSONArray jsonArray) {

        // Only the size is logged here; failures for each element are logged in the catch below.
        Log.d("jsonArray  ", " parseTransferStreamWCF jsonArray jsonArray size " + jsonArray.length());

        // Collects every fully parsed entry, although only the first one is returned.
        ArrayList<BoothPhase2> list = new ArrayList<>();

        // This is the fallback return value when no element parses, so callers never receive null.
        BoothPhase2 boothPhase2 = new BoothPhase2();

        // An empty array skips the loop and returns the default object.
        if (jsonArray.length() != 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    BoothPhase2 boothPhase2_1 = new BoothPhase2();

                    // Like the survey parser, these three ids are read as ints and are required. A
                    // value such as "7" in text form is accepted by getInt.
                    int entry_id = obj.getInt("entry_id");
                    int user_id = obj.getInt("user_id");
                    int booth_id = obj.getInt("booth_id");
                    boothPhase2_1.setBooth_Id(booth_id);
                    boothPhase2_1.setUser_Id(user_id);
                    boothPhase2_1.setEntryId(entry_id);

                    // Every quest field below is read with getString and stored as text, even
                    // counts and totals. Each key is required, so one missing key drops the whole
                    // element. Totals are taken from the JSON as sent and not recomputed.
                    boothPhase2_1.setQuest1_mankibat_yesno (obj.getString("quest1_mankibat_yesno"));
                    boothPhase2_1.setQuest1_male(obj.getString("quest1_male"));
                    boothPhase2_1.setQuest1_female(obj.getString("quest1_female"));
                    boothPhase2_1.setQuest1_total(obj.getString("quest1_total"));
                    boothPhase2_1.setQuest2_totalprumukh(obj.getString("quest2_totalprumukh"));
                    boothPhase2_1.setQuest2_totaldhwaj(obj.getString("quest2_totaldhwaj"));
                    boothPhase2_1.setQuest3(obj.getString("quest3"));
                    boothPhase2_1.setQuest4_male(obj.getString("quest4_male"));
                    boothPhase2_1.setQuest4_female(obj.getString("quest4_female"));
                    boothPhase2_1.setQuest4_sthan(obj.getString("quest4_sthan"));
                    boothPhase2_1.setQuest4_total(obj.getString("quest4_total"));
                    boothPhase2_1.setQuest5_1(obj.getString("quest5_1"));
                    boothPhase2_1.setQuest5_2(obj.getString("quest5_2"));
                    boothPhase2_1.setQuest5_3(obj.getString("quest5_3"));
                    boothPhase2_1.setQuest5_4(obj.getString("quest5_4"));
                    boothPhase2_1.setQuest5_5(obj.getString("quest5_5"));
                    boothPhase2_1.setQuest5_total(obj.getString("quest5_total"));
                    boothPhase2_1.setQuest6_1(obj.getString("quest6_1"));
                    boothPhase2_1.setQuest6_2(obj.getString("quest6_2"));
                    boothPhase2_1.setQuest6_3(obj.getString("quest6_3"));
                    boothPhase2_1.setQuest6_4(obj.getString("quest6_4"));
                    boothPhase2_1.setQuest6_5(obj.getString("quest6_5"));
                    boothPhase2_1.setQuest6_total(obj.getString("quest6_total"));
                    boothPhase2_1.setQuest7_totalkeyvoter(obj.getString("quest7_totalkeyvoter"));
                    boothPhase2_1.setQuest8_1(obj.getString("quest8_1"));
                    boothPhase2_1.setQuest8_2(obj.getString("quest8_2"));
                    boothPhase2_1.setQuest8_3(obj.getString("quest8_3"));
                    boothPhase2_1.setQuest8_4(obj.getString("quest8_4"));
                    boothPhase2_1.setQuest8_5(obj.getString("quest8_5"));
                    boothPhase2_1.setQuest8_total(obj.getString("quest8_total"));
                    boothPhase2_1.setQuest9_sthan(obj.getString("quest9_sthan"));
                    boothPhase2_1.setQuest9_male(obj.getString("quest9_male"));
                    boothPhase2_1.setQuest9_female(obj.getString("quest9_female"));
                    boothPhase2_1.setQuest9_total(obj.getString("quest9_total"));


                    // quest10 follows the same pattern of five items plus a total, all required.
                    boothPhase2_1.setQuest10_1(obj.getString("quest10_1"));
                    boothPhase2_1.setQuest10_2(obj.getString("quest10_2"));
                    boothPhase2_1.setQuest10_3(obj.getString("quest10_3"));
                    boothPhase2_1.setQuest10_4(obj.getString("quest10_4"));
                    boothPhase2_1.setQuest10_5(obj.getString("quest10_5"));
                    boothPhase2_1.setQuest10_total(obj.getString("quest10_total"));

                    boothPhase2_1.setQuest11_whatsapp(obj.getString("quest11_whatsapp"));
                    boothPhase2_1.setQuest11_totalmember(obj.getString("quest11_totalmember"));

                    boothPhase2_1.setQuest12_male(obj.getString("quest12_male"));
                    boothPhase2_1.setQuest12_female(obj.getString("quest12_female"));
                    boothPhase2_1.setQuest12_total(obj.getString("quest12_total"));

                    boothPhase2_1.setQuest13_total(obj.getString("quest13_total"));

                    boothPhase2_1.setQuest14_male(obj.getString("quest14_male"));
                    boothPhase2_1.setQuest14_female(obj.getString("quest14_female"));
                    boothPhase2_1.setQuest14_total(obj.getString("quest14_total"));
                    boothPhase2_1.setQuest14_totalvahan(obj.getString("quest14_totalvahan"));


                    // The quest15 block is the last group read. It includes quest15_boothgrade,
                    // which is stored as text like the rest.
                    boothPhase2_1.setQuest15_totalvoter(obj.getString("quest15_totalvoter"));
                    boothPhase2_1.setQuest15_totalcong(obj.getString("quest15_totalcong"));
                    boothPhase2_1.setQuest15_totalbjp(obj.getString("quest15_totalbjp"));
                    boothPhase2_1.setQuest15_totalother(obj.getString("quest15_totalother"));
                    boothPhase2_1.setQuest15_totalsampark(obj.getString("quest15_totalsampark"));
                    boothPhase2_1.setQuest15_boothgrade(obj.getString("quest15_boothgrade"));



                    // The element is reached only when every getString above succeeded.
                    list.add(boothPhase2_1);


                } catch (Exception e) {
                    // This catches any Exception, so one bad element is logged and skipped, and
                    // parsing goes on.
                    Log.d("Exception", "parseTransferStreamWCF Exception  " + e.getMessage());

                }
            }
            // The first surviving entry becomes the result; with none, the default BoothPhase2 stays.
            if (!list.isEmpty()) boothPhase2 = list.get(0);


        }

        // Either the first fully parsed entry or the default created above is returned, never
        // null.
        return boothPhase2;
    }
}
