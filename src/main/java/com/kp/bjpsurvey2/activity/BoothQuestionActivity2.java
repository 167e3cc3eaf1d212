/*
 * Walks a surveyor through chosen survey sections for one booth, showing one section panel at a
 * time and saving its answers either to the server or to local storage. onCreate reads the booth,
 * the starting position and the section list from the launching intent. It then loads stored
 * answers through getData and installs range filters and the totals watcher through setMaxLength.
 * Save runs validateUserEntry, which checks and copies only the shown section's fields into
 * boothPhase2 and hands boothQuestionVO to saveEntryData; that method or the Next button then
 * advances through nextClick. The field questionNo is the shared state that visibility,
 * validation, copying and totals all branch on.
 */
package com.kp.bjpsurvey2.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.kp.bjpsurvey.R;
import com.kp.bjpsurvey.core.LocalHelper;
import com.kp.bjpsurvey2.core.InputFilterMinMax;
import com.kp.bjpsurvey2.core.WebHelper;
import com.kp.bjpsurvey2.model.BoothPhase2;
import com.kp.bjpsurvey2.model.BoothQuestionVO;
import com.kp.core.ActivityHelper;
import com.kp.core.ICallBack;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class handles both buttons itself through OnClickListener. Every view field below is bound
 * in onCreate, so no method that touches them may run before setContentView and the findViewById
 * calls there.
 */
public class BoothQuestionActivity2 extends AppCompatActivity  implements View.OnClickListener  {

    /**
     * One container per section, and setvisibility keeps at most one of the fifteen visible.
     * ll_que1_2 is the exception: it is the nested count group of section 1, which the yes/no
     * radio group shows or hides.
     */
    LinearLayout ll_que1,ll_que1_2,ll_que2,ll_que3,ll_que4,ll_que5,ll_que6,ll_que7,ll_que8,ll_que9,ll_que10,ll_que11,ll_que12,ll_que13,ll_que14,ll_que15;
    RadioGroup rg_que1_1,rg_que15_6;
    RadioButton rb_que1_yes,rb_que1_no;
    RadioButton rb_que15_6_a,rb_que15_6_b,rb_que15_6_c;
    /**
     * Answer inputs are named et_que<section>_<item>. In sections with a computed total, one item
     * is the total field, disabled in setMaxLength and written by the watcher; it is the last item
     * except in section 14, where it is et_que14_3.
     */
    EditText et_que1_2,et_que1_3,et_que1_4,et_que2_1,et_que2_2,et_que3_1,et_que4_1,et_que4_2,et_que4_3,et_que4_4,et_que5_1,et_que5_2,et_que5_3,et_que5_4,et_que5_5,et_que5_6,et_que6_1,et_que6_2,
            et_que6_3,et_que6_4,et_que6_5,et_que6_6,et_que7_1,et_que8_1,et_que8_2,et_que8_3,et_que8_4,et_que8_5,et_que8_6,et_que9_1,et_que9_2,et_que9_3,et_que9_4,et_que10_1,et_que10_2,et_que10_3,et_que10_4,et_que10_5,et_que10_6,et_que11_1,et_que11_2,et_que12_1,
            et_que12_2,et_que12_3,et_que13_1,et_que14_1,et_que14_2,et_que14_3,et_que14_4,et_que15_1,et_que15_2,et_que15_3,et_que15_4,et_que15_5;
    Button btn_save,btn_next;
    /**
     * Holds this activity so the anonymous listeners and the static helpers get a context; it is
     * set near the start of onCreate, before anything reads it.
     */
    Activity activity;
    /**
     * booth_id comes from the intent and userid from LocalHelper. Both are parsed with
     * Integer.parseInt, so each must be a decimal integer string, or a NumberFormatException is
     * thrown.
     */
    private String booth_id,boothname,userid;
    /**
     * questionNo is the section number now shown, and every per-section branch in this class keys
     * on it. selectedPosition is its index in questionNoList.
     */
    private int questionNo,selectedPosition;
    /**
     * Placeholder until getData replaces it with the record loaded for this booth. This whole
     * object is what saveEntryData sends and stores.
     */
    BoothQuestionVO boothQuestionVO=new BoothQuestionVO();
    /**
     * Replaced in getData by the phase data taken from boothQuestionVO. The radio listener and
     * getData read it, and validateUserEntry writes the shown section's answers into it.
     */
    BoothPhase2 boothPhase2=new BoothPhase2();
    /**
     * Ordered section numbers to visit. selectedPosition indexes this list, and nextClick walks it
     * from that position to the end.
     */
    ArrayList<Integer> questionNoList=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question2);
        // getSupportActionBar() returns null when the theme has no action bar, so these calls
        // require an action-bar theme.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        activity=this;

        // getExtras() must be non-null, and each extra is read without a presence check, so the
        // launcher must supply title, booth_id, boothname and questionNoList; getInt gives 0 for a
        // missing selectedPosition.
        String title= getIntent().getExtras().getString("title");
        selectedPosition= getIntent().getExtras().getInt("selectedPosition");
        booth_id = getIntent().getExtras().getString("booth_id");
        boothname = getIntent().getExtras().getString("boothname");
        userid= LocalHelper.getUserId(activity);
        // getIntegerArrayListExtra returns null when the extra is missing, and the get further
        // down would then throw.
        questionNoList= getIntent().getIntegerArrayListExtra("questionNoList");
        setTitle(title);

        // Binding the views of all fifteen sections up front lets setvisibility, getData and the
        // watcher reach any section without rebinding when the shown section changes.
        ll_que1=(LinearLayout)findViewById(R.id.ll_que1);
        ll_que1_2=(LinearLayout)findViewById(R.id.ll_que1_2);
        rg_que1_1=(RadioGroup)findViewById(R.id.rg_que1_1);
        rb_que1_yes=(RadioButton)findViewById(R.id.rb_que1_yes);
        rb_que1_no=(RadioButton)findViewById(R.id.rb_que1_no);
        et_que1_2=(EditText)findViewById(R.id.et_que1_2);
        et_que1_3=(EditText)findViewById(R.id.et_que1_3);
        et_que1_4=(EditText)findViewById(R.id.et_que1_4);
        ll_que2=(LinearLayout)findViewById(R.id.ll_que2);
        et_que2_1=(EditText)findViewById(R.id.et_que2_1);
        et_que2_2=(EditText)findViewById(R.id.et_que2_2);
        ll_que3=(LinearLayout)findViewById(R.id.ll_que3);
        et_que3_1=(EditText)findViewById(R.id.et_que3_1);
        ll_que4=(LinearLayout)findViewById(R.id.ll_que4);
        et_que4_1=(EditText)findViewById(R.id.et_que4_1);
        et_que4_2=(EditText)findViewById(R.id.et_que4_2);
        et_que4_3=(EditText)findViewById(R.id.et_que4_3);
        et_que4_4=(EditText)findViewById(R.id.et_que4_4);
        ll_que5=(LinearLayout)findViewById(R.id.ll_que5);
        et_que5_1=(EditText)findViewById(R.id.et_que5_1);
        et_que5_2=(EditText)findViewById(R.id.et_que5_2);
        et_que5_3=(EditText)findViewById(R.id.et_que5_3);
        et_que5_4=(EditText)findViewById(R.id.et_que5_4);
        et_que5_5=(EditText)findViewById(R.id.et_que5_5);
        et_que5_6=(EditText)findViewById(R.id.et_que5_6);
        ll_que6=(LinearLayout)findViewById(R.id.ll_que6);
        et_que6_1=(EditText)findViewById(R.id.et_que6_1);
        et_que6_2=(EditText)findViewById(R.id.et_que6_2);
        et_que6_3=(EditText)findViewById(R.id.et_que6_3);
        et_que6_4=(EditText)findViewById(R.id.et_que6_4);
        et_que6_5=(EditText)findViewById(R.id.et_que6_5);
        et_que6_6=(EditText)findViewById(R.id.et_que6_6);
        ll_que7=(LinearLayout)findViewById(R.id.ll_que7);
        et_que7_1=(EditText)findViewById(R.id.et_que7_1);
        ll_que8=(LinearLayout)findViewById(R.id.ll_que8);
        et_que8_1=(EditText)findViewById(R.id.et_que8_1);
        et_que8_2=(EditText)findViewById(R.id.et_que8_2);
        et_que8_3=(EditText)findViewById(R.id.et_que8_3);
        et_que8_4=(EditText)findViewById(R.id.et_que8_4);
        et_que8_5=(EditText)findViewById(R.id.et_que8_5);
        et_que8_6=(EditText)findViewById(R.id.et_que8_6);
        ll_que9=(LinearLayout)findViewById(R.id.ll_que9);
        et_que9_1=(EditText)findViewById(R.id.et_que9_1);
        et_que9_2=(EditText)findViewById(R.id.et_que9_2);
        et_que9_3=(EditText)findViewById(R.id.et_que9_3);
        et_que9_4=(EditText)findViewById(R.id.et_que9_4);
        ll_que10=(LinearLayout)findViewById(R.id.ll_que10);
        et_que10_1=(EditText)findViewById(R.id.et_que10_1);
        et_que10_2=(EditText)findViewById(R.id.et_que10_2);
        et_que10_3=(EditText)findViewById(R.id.et_que10_3);
        et_que10_4=(EditText)findViewById(R.id.et_que10_4);
        et_que10_5=(EditText)findViewById(R.id.et_que10_5);
        et_que10_6=(EditText)findViewById(R.id.et_que10_6);
        ll_que11=(LinearLayout)findViewById(R.id.ll_que11);
        et_que11_1=(EditText)findViewById(R.id.et_que11_1);
        et_que11_2=(EditText)findViewById(R.id.et_que11_2);
        ll_que12=(LinearLayout)findViewById(R.id.ll_que12);
        et_que12_1=(EditText)findViewById(R.id.et_que12_1);
        et_que12_2=(EditText)findViewById(R.id.et_que12_2);
        et_que12_3=(EditText)findViewById(R.id.et_que12_3);
        ll_que13=(LinearLayout)findViewById(R.id.ll_que13);
        et_que13_1=(EditText)findViewById(R.id.et_que13_1);
        ll_que14=(LinearLayout)findViewById(R.id.ll_que14);
        et_que14_1=(EditText)findViewById(R.id.et_que14_1);
        et_que14_2=(EditText)findViewById(R.id.et_que14_2);
        et_que14_3=(EditText)findViewById(R.id.et_que14_3);
        et_que14_4=(EditText)findViewById(R.id.et_que14_4);
        ll_que15=(LinearLayout)findViewById(R.id.ll_que15);
        et_que15_1=(EditText)findViewById(R.id.et_que15_1);
        et_que15_2=(EditText)findViewById(R.id.et_que15_2);
        et_que15_3=(EditText)findViewById(R.id.et_que15_3);
        et_que15_4=(EditText)findViewById(R.id.et_que15_4);
        et_que15_5=(EditText)findViewById(R.id.et_que15_5);
        rg_que15_6=(RadioGroup)findViewById(R.id.rg_que15_6);
        rb_que15_6_a=(RadioButton)findViewById(R.id.rb_que15_6_a);
        rb_que15_6_b=(RadioButton)findViewById(R.id.rb_que15_6_b);
        rb_que15_6_c=(RadioButton)findViewById(R.id.rb_que15_6_c);
        btn_save=(Button)findViewById(R.id.btn_save);
        btn_next=(Button)findViewById(R.id.btn_next);

        // Both buttons share onClick, which tells them apart by view id.
        btn_save.setOnClickListener(this);
        btn_next.setOnClickListener(this);

        // selectedPosition must be a valid index into questionNoList, or get throws
        // IndexOutOfBoundsException. Example: with the list [3, 7, 12] and selectedPosition 1,
        // section 7 is shown.
        questionNo=questionNoList.get(selectedPosition);
        setvisibility(questionNo);
        Log.d("questionNoList", ""+selectedPosition+" selectedPosition questionNoList dayNumber "+questionNo);

        // Yes shows the nested count group and refills it from boothPhase2; no hides the group and
        // blanks the counts. This listener is attached before getData runs, so the check() call in
        // getData fires it as well.
        rg_que1_1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if(checkedId== R.id.rb_que1_yes) {
                    ll_que1_2.setVisibility(View.VISIBLE);
                    // Once setMaxLength has attached the watcher, each of these writes fires it
                    // while questionNo is 1, and the watcher recomputes the total. The write to
                    // et_que1_4 comes last, so the stored total is what remains shown.
                    et_que1_2.setText(""+boothPhase2.getQuest1_male());
                    et_que1_3.setText(""+boothPhase2.getQuest1_female());
                    et_que1_4.setText(""+boothPhase2.getQuest1_total());
                }
                else if( checkedId== R.id.rb_que1_no){
                    ll_que1_2.setVisibility(View.GONE);
                    // Each blank fires the watcher, which rewrites et_que1_4 from the emptied
                    // fields. Clearing et_que1_4 last is what leaves the total empty.
                    et_que1_2.setText("");
                    et_que1_3.setText("");
                    et_que1_4.setText("");
                }

            }
        });
        // getData runs before setMaxLength, so stored values are written while no watcher or
        // filter is installed yet. As a result, loaded totals appear exactly as stored and are not
        // checked by the range filters. Swapping the two calls would let the watcher rewrite the
        // current section's total during loading.
        getData();
        setMaxLength();

    }

    @Override
    public void onClick(View view) {

        Log.d("", "btn onClick onClick ");
        // Save validates the shown section and submits it only if it passes; Next moves on without
        // copying or saving anything.
        if (view.getId() == R.id.btn_save){
            validateUserEntry();
        }
        else if (view.getId() == R.id.btn_next){
            nextClick();
        }
        // Runs after either branch, so the keyboard is hidden even when validation stops on an
        // error and moves focus to a field.
        ActivityHelper.hideKeyboard(activity);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating any menu resource, so no items are added; the up arrow
        // still reaches onOptionsItemSelected.
        return true;
    }

    /**
     * Moves to the next section in questionNoList or, at the last position, closes the activity.
     * Besides the Next button, saveEntryData calls it after offline saves, server failures and ok
     * replies. It is not called after a non-ok or unparsable server reply.
     */
    public void nextClick(){

        // Example: with three sections the positions run 0 to 2. At position 2 the activity
        // finishes instead of reading index 3.
        if (selectedPosition==(questionNoList.size()-1)){
            finish();
        }
        else {

            selectedPosition++;
            // questionNo must be updated before setvisibility and before any further edit, because
            // validation, copying and the watcher all read it.
            questionNo = questionNoList.get(selectedPosition);
            setvisibility(questionNo);
            // The title is rebuilt as the question label plus the 1-based position, so moving from
            // position 1 to 2 shows the label followed by 3. The title from the intent is used
            // only for the first section shown.
            setTitle(getString(R.string.title_question)+" "+(selectedPosition+1));
            Log.d("questionNoList", ""+selectedPosition+" selectedPosition= questionNoList =dayNumber "+questionNo);
        }

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings id is consumed here with no other effect.
            return true;
        }
        else if (id == android.R.id.home){
            // The up arrow closes the screen without saving the section in view.
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Hides all fifteen sections, then shows only the given section. Any value outside 1..15 leaves
     * nothing visible.
     */
    public void setvisibility(int section){

        // Every panel is hidden first, so moving between sections leaves only the new one shown.
        ll_que1.setVisibility(View.GONE);
        ll_que2.setVisibility(View.GONE);
        ll_que3.setVisibility(View.GONE);
        ll_que4.setVisibility(View.GONE);
        ll_que5.setVisibility(View.GONE);
        ll_que6.setVisibility(View.GONE);
        ll_que7.setVisibility(View.GONE);
        ll_que8.setVisibility(View.GONE);
        ll_que9.setVisibility(View.GONE);
        ll_que10.setVisibility(View.GONE);
        ll_que11.setVisibility(View.GONE);
        ll_que12.setVisibility(View.GONE);
        ll_que13.setVisibility(View.GONE);
        ll_que14.setVisibility(View.GONE);
        ll_que15.setVisibility(View.GONE);

        // Section numbers map one-to-one onto panels; for example, questionNo 10 shows ll_que10
        // alone.
        switch (section){

            case 1:
                ll_que1.setVisibility(View.VISIBLE);
                break;

            case 2:
                ll_que2.setVisibility(View.VISIBLE);
                break;

            case 3:
                ll_que3.setVisibility(View.VISIBLE);
                break;

            case 4:
                ll_que4.setVisibility(View.VISIBLE);
                break;

            case 5:
                ll_que5.setVisibility(View.VISIBLE);
                break;

            case 6:
                ll_que6.setVisibility(View.VISIBLE);
                break;

            case 7:
                ll_que7.setVisibility(View.VISIBLE);
                break;

            case 8:
                ll_que8.setVisibility(View.VISIBLE);
                break;

            case 9:
                ll_que9.setVisibility(View.VISIBLE);
                break;

            case 10:
                ll_que10.setVisibility(View.VISIBLE);
                break;

            case 11:
                ll_que11.setVisibility(View.VISIBLE);
                break;

            case 12:
                ll_que12.setVisibility(View.VISIBLE);
                break;

            case 13:
                ll_que13.setVisibility(View.VISIBLE);
                break;

            case 14:
                ll_que14.setVisibility(View.VISIBLE);
                break;

            case 15:
                ll_que15.setVisibility(View.VISIBLE);
                break;
        }

    }
    /**
     * Loads the stored record for this booth and writes each section's stored answers into its
     * fields. A section is filled only when its first stored value is non-empty. A section whose
     * first value is empty therefore stays blank even if other values of that section were stored.
     */
    public void getData(){

        // booth_id must parse as an integer here. The returned object becomes boothQuestionVO,
        // which saveEntryData later sends as a whole.
        boothQuestionVO=LocalHelper.getLocalPhase2Data(activity,Integer.parseInt(booth_id));
        boothPhase2=boothQuestionVO.getBoothPhase2();

        Log.d("", "boothPhase2. getQuest1_mankibat_yesno() "+boothPhase2.getQuest1_mankibat_yesno());

        if(!TextUtils.isEmpty(boothPhase2.getQuest1_mankibat_yesno())){

            // A stored "1" checks yes, and any other non-empty value checks no. check() fires the
            // radio listener, which fills or blanks the counts. The three lines below then write
            // the stored counts whatever the answer; for a no answer, validateUserEntry blanks
            // them again before copying.
            rg_que1_1.check(boothPhase2.getQuest1_mankibat_yesno().equalsIgnoreCase("1")?R.id.rb_que1_yes:R.id.rb_que1_no);
            et_que1_2.setText(""+boothPhase2.getQuest1_male());
            et_que1_3.setText(""+boothPhase2.getQuest1_female());
            et_que1_4.setText(""+boothPhase2.getQuest1_total());
        }

        // Every later section follows the same pattern: the first field's stored value decides
        // whether all of that section's fields are restored.
        if (!TextUtils.isEmpty(boothPhase2.getQuest2_totalprumukh())){

            et_que2_1.setText(""+boothPhase2.getQuest2_totalprumukh());
            et_que2_2.setText(""+boothPhase2.getQuest2_totaldhwaj());

        }

        if (!TextUtils.isEmpty(boothPhase2.getQuest3())){

            et_que3_1.setText(""+boothPhase2.getQuest3());
        }

        if (!TextUtils.isEmpty(boothPhase2.getQuest4_sthan())){

            // Only the place value gates section 4. Its counts, including the stored total, are
            // written while no watcher is attached, so the total is shown as stored, not
            // recomputed.
            et_que4_1.setText(""+boothPhase2.getQuest4_sthan());
            et_que4_2.setText(""+boothPhase2.getQuest4_male());
            et_que4_3.setText(""+boothPhase2.getQuest4_female());
            et_que4_4.setText(""+boothPhase2.getQuest4_total());
        }

        if (!TextUtils.isEmpty(boothPhase2.getQuest5_1())){

            et_que5_1.setText(""+boothPhase2.getQuest5_1());
            et_que5_2.setText(""+boothPhase2.getQuest5_2());
            et_que5_3.setText(""+boothPhase2.getQuest5_3());
            et_que5_4.setText(""+boothPhase2.getQuest5_4());
            et_que5_5.setText(""+boothPhase2.getQuest5_5());
            et_que5_6.setText(""+boothPhase2.getQuest5_total());
        }

        if (!TextUtils.isEmpty(boothPhase2.getQuest6_1())){

            et_que6_1.setText(""+boothPhase2.getQuest6_1());
            et_que6_2.setText(""+boothPhase2.getQuest6_2());
            et_que6_3.setText(""+boothPhase2.getQuest6_3());
            et_que6_4.setText(""+boothPhase2.getQuest6_4());
            et_que6_5.setText(""+boothPhase2.getQuest6_5());
            et_que6_6.setText(""+boothPhase2.getQuest6_total());
        }

        if (!TextUtils.isEmpty(boothPhase2.getQuest7_totalkeyvoter())){

            et_que7_1.setText(""+boothPhase2.getQuest7_totalkeyvoter());
        }

        if (!TextUtils.isEmpty(boothPhase2.getQuest8_1())){

            et_que8_1.setText(""+boothPhase2.getQuest8_1());
            et_que8_2.setText(""+boothPhase2.getQuest8_2());
            et_que8_3.setText(""+boothPhase2.getQuest8_3());
            et_que8_4.setText(""+boothPhase2.getQuest8_4());
            et_que8_5.setText(""+boothPhase2.getQuest8_5());
            et_que8_6.setText(""+boothPhase2.getQuest8_total());
        }

        // Section 9 is gated by its place value in the same way, and its stored total is likewise
        // restored as is.
        if (!TextUtils.isEmpty(boothPhase2.getQuest9_sthan())){

            et_que9_1.setText(""+boothPhase2.getQuest9_sthan());
            et_que9_2.setText(""+boothPhase2.getQuest9_male());
            et_que9_3.setText(""+boothPhase2.getQuest9_female());
            et_que9_4.setText(""+boothPhase2.getQuest9_total());
        }

        if (!TextUtils.isEmpty(boothPhase2.getQuest10_1())){

            et_que10_1.setText(""+boothPhase2.getQuest10_1());
            et_que10_2.setText(""+boothPhase2.getQuest10_2());
            et_que10_3.setText(""+boothPhase2.getQuest10_3());
            et_que10_4.setText(""+boothPhase2.getQuest10_4());
            et_que10_5.setText(""+boothPhase2.getQuest10_5());
            et_que10_6.setText(""+boothPhase2.getQuest10_total());
        }

        if (!TextUtils.isEmpty(boothPhase2.getQuest11_whatsapp())){

            et_que11_1.setText(""+boothPhase2.getQuest11_whatsapp());
            et_que11_2.setText(""+boothPhase2.getQuest11_totalmember());
        }

        if (!TextUtils.isEmpty(boothPhase2.getQuest12_male())){

            et_que12_1.setText(""+boothPhase2.getQuest12_male());
            et_que12_2.setText(""+boothPhase2.getQuest12_female());
            et_que12_3.setText(""+boothPhase2.getQuest12_total());
        }

        if (!TextUtils.isEmpty(boothPhase2.getQuest13_total())){

            et_que13_1.setText(""+boothPhase2.getQuest13_total());
        }

        if (!TextUtils.isEmpty(boothPhase2.getQuest14_male())){

            et_que14_1.setText(""+boothPhase2.getQuest14_male());
            et_que14_2.setText(""+boothPhase2.getQuest14_female());
            et_que14_3.setText(""+boothPhase2.getQuest14_total());
            et_que14_4.setText(""+boothPhase2.getQuest14_totalvahan());
        }

        // When section 15 is filled, the grade getter is dereferenced without a null check, so a
        // stored section 15 needs a non-null grade value.
        if (!TextUtils.isEmpty(boothPhase2.getQuest15_totalvoter())){

            et_que15_1.setText(""+boothPhase2.getQuest15_totalvoter());
            et_que15_2.setText(""+boothPhase2.getQuest15_totalbjp());
            et_que15_3.setText(""+boothPhase2.getQuest15_totalcong());
            et_que15_4.setText(""+boothPhase2.getQuest15_totalother());
            et_que15_5.setText(""+boothPhase2.getQuest15_totalsampark());
            // Stored grades "1", "2" and "3" select the first, second and third option. Anything
            // else yields -1, and RadioGroup.check(-1) clears the selection.
            int grade= boothPhase2.getQuest15_boothgrade().equalsIgnoreCase("1")? R.id.rb_que15_6_a:
                       boothPhase2.getQuest15_boothgrade().equalsIgnoreCase("2")? R.id.rb_que15_6_b:
                       boothPhase2.getQuest15_boothgrade().equalsIgnoreCase("3")? R.id.rb_que15_6_c: -1;
            rg_que15_6.check(grade);
        }
    }
    public void saveDate(){
        // Without connectivity, it shows the internet error toast and returns before any request
        // is made.
        if(!ActivityHelper.isConnectingToInternet(activity)){
            Toast.makeText(activity, activity.getResources().getText(R.string.error_internet), Toast.LENGTH_SHORT).show();
            return;
        }

        WebHelper.SaveAllData(activity, boothQuestionVO, new ICallBack() {
            @Override
            public void onSuccess(JSONObject result) {

            }

            @Override
            public void onFailure(Throwable throwable, String errorResponse) {

            }

        });
    }
    /**
     * Works in two passes keyed on questionNo. The first pass checks the shown section and returns
     * at the first problem, with nothing copied. Only when that passes does the second pass copy
     * the section's fields into boothPhase2 and call saveEntryData. A questionNo outside 1 to 15
     * matches no branch in either pass but still reaches the save.
     */
    private void validateUserEntry() {
        // The ids are set on every press, before validation, so even a rejected attempt has
        // already updated them.
        boothQuestionVO.setBoothId(Integer.parseInt(booth_id));
        boothQuestionVO.setUserId(Integer.parseInt(userid));

        if(questionNo==1) {

            // Section 1 needs an answer to the yes/no question before anything else is checked;
            // the toast shows the tv_que1_1 string.
            if(rg_que1_1.getCheckedRadioButtonId() == View.NO_ID){
                Toast.makeText(activity, getString(R.string.tv_que1_1), Toast.LENGTH_SHORT).show();
                return;
            }
            if(rg_que1_1.getCheckedRadioButtonId() == R.id.rb_que1_yes) {
                // With yes, the three count fields are checked in order, and only the first empty
                // one gets the error and focus. For example, et_que1_2 filled and et_que1_3 empty
                // flags et_que1_3 and stops there.
                if (TextUtils.isEmpty(et_que1_2.getText().toString())) {
                    et_que1_2.setError(getString(R.string.error_enter_data));
                    et_que1_2.requestFocus();
                    return;
                }
                else if (TextUtils.isEmpty(et_que1_3.getText().toString())) {
                    et_que1_3.setError(getString(R.string.error_enter_data));
                    et_que1_3.requestFocus();
                    return;
                }
                else if (TextUtils.isEmpty(et_que1_4.getText().toString())) {
                    et_que1_4.setError(getString(R.string.error_enter_data));
                    et_que1_4.requestFocus();
                    return;
                }

            }
            else {
                // With no, the counts are blanked, so the copy below stores empty strings. Each
                // blank fires the watcher, so et_que1_4 is cleared last to leave it empty.
                et_que1_2.setText("");
                et_que1_3.setText("");
                et_que1_4.setText("");
            }
        }

        if(questionNo==2) {

            // The same rule applies to every section from here on: fields are checked in layout
            // order, the first empty one gets the error text and focus, and the method returns
            // without saving.
            if (TextUtils.isEmpty(et_que2_1.getText().toString())) {
                et_que2_1.setError(getString(R.string.error_enter_data));
                et_que2_1.requestFocus();
                return;
            }
            else if (TextUtils.isEmpty(et_que2_2.getText().toString())) {
                et_que2_2.setError(getString(R.string.error_enter_data));
                et_que2_2.requestFocus();
                return;
            }

        }
        if(questionNo==3) {
            if (TextUtils.isEmpty(et_que3_1.getText().toString())) {
                et_que3_1.setError(getString(R.string.error_enter_data));
                et_que3_1.requestFocus();
                return;
            }
        }
        if(questionNo==4) {

            if (TextUtils.isEmpty(et_que4_1.getText().toString())) {
                et_que4_1.setError(getString(R.string.error_enter_data));
                et_que4_1.requestFocus();
                return;
            }
            else if (TextUtils.isEmpty(et_que4_2.getText().toString())) {
                et_que4_2.setError(getString(R.string.error_enter_data));
                et_que4_2.requestFocus();
                return;
            }
            else if (TextUtils.isEmpty(et_que4_3.getText().toString())) {
                et_que4_3.setError(getString(R.string.error_enter_data));
                et_que4_3.requestFocus();
                return;
            }
            else if (TextUtils.isEmpty(et_que4_4.getText().toString())) {
                // This total is disabled yet still required. It becomes non-empty only after the
                // watcher has written it, which happens on edits to et_que4_2 or et_que4_3.
                et_que4_4.setError(getString(R.string.error_enter_data));
                et_que4_4.requestFocus();
                return;
            }

        }
        if(questionNo==5) {

            if (TextUtils.isEmpty(et_que5_1.getText().toString())) {
                et_que5_1.setError(getString(R.string.error_enter_data));
                et_que5_1.requestFocus();
                return;
            }
            else if (TextUtils.isEmpty(et_que5_2.getText().toString())) {
                et_que5_2.setError(getString(R.string.error_enter_data));
                et_que5_2.requestFocus();
                return;
            }
            else if (TextUtils.isEmpty(et_que5_3.getText().toString())) {
                et_que5_3.setError(getString(R.string.error_enter_data));
                et_que5_3.requestFocus();
                return;
            }
            else if (TextUtils.isEmpty(et_que5_4.getText().toString())) {
                et_que5_4.setError(getString(R.string.error_enter_data));
                et_que5_4.requestFocus();
                return;
            }
            else if (TextUtils.isEmpty(et_que5_5.getText().toString())) {
                et_que5_5.setError(getString(R.string.error_enter_data));
                et_que5_5.requestFocus();
                return;
            }
            else if (TextUtils.isEmpty(et_que5_6.getText().toString())) {
                // et_que5_6 is the disabled total, filled by the watcher from the five inputs
                // above, so it passes only after at least one of them has been edited.
                et_que5_6.setError(getString(R.string.error_enter_data));
                et_que5_6.requestFocus();
                return;
            }

        }
        if(questionNo==6) {

            if (TextUtils.isEmpty(et_que6_1.getText().toString())) {
                et_que6_1.setError(getString(R.string.error_enter_data));
                et_que6_1.requestFocus();
                return;
            }
            else if (TextUtils.isEmpty(et_que6_2.getText().toString())) {
                et_que6_2.setError(getString(R.string.error_enter_data));
                et_que6_2.requestFocus();
                return;
            }
            else if (TextUtils.isEmpty(et_que6_3.getText().toString())) {
                et_que6_3.setError(getString(R.string.error_enter_data));
                et_que6_3.requestFocus();
                return;
            }
            else if (TextUtils.isEmpty(et_que6_4.getText().toString())) {
                et_que6_4.setError(getString(R.string.error_enter_data));
                et_que6_4.requestFocus();
                return;
            }
            else if (TextUtils.isEmpty(et_que6_5.getText().toString())) {
                et_que6_5.setError(getString(R.string.error_enter_data));
                et_que6_5.requestFocus();
                return;
            }
            else if (TextUtils.isEmpty(et_que6_6.getText().toString())) {
                et_que6_6.setError(getString(R.string.error_enter_data));
                et_que6_6.requestFocus();
                return;
            }

        }
        if(questionNo==7) {
            if (TextUtils.isEmpty(et_que7_1.getText().toString())) {
                et_que7_1.setError(getString(R.string.error_enter_data));
                et_que7_1.requestFocus();
                return;
            }
        }
        if(questionNo==8) {

            if (TextUtils.isEmpty(et_que8_1.getText().toString())) {
                et_que8_1.setError(getString(R.string.error_enter_data));
                et_que8_1.requestFocus();
                return;
            }
            else if (TextUtils.isEmpty(et_que8_2.getText().toString())) {
                et_que8_2.setError(getString(R.string.error_enter_data));
                et_que8_2.requestFocus();
                return;
            }
            else if (TextUtils.isEmpty(et_que8_3.getText().toString())) {
                et_que8_3.setError(getString(R.string.error_enter_data));
                et_que8_3.requestFocus();
                return;
            }
            else if (TextUtils.isEmpty(et_que8_4.getText().toString())) {
                et_que8_4.setError(getString(R.string.error_enter_data));
                et_que8_4.requestFocus();
                return;
            }
            else if (TextUtils.isEmpty(et_que8_5.getText().toString())) {
                et_que8_5.setError(getString(R.string.error_enter_data));
                et_que8_5.requestFocus();
                return;
            }
            else if (TextUtils.isEmpty(et_que8_6.getText().toString())) {
                et_que8_6.setError(getString(R.string.error_enter_data));
                et_que8_6.requestFocus();
                return;
            }

        }
        if(questionNo==9) {

            if (TextUtils.isEmpty(et_que9_1.getText().toString())) {
                et_que9_1.setError(getString(R.string.error_enter_data));
                et_que9_1.requestFocus();
                return;
            }
            else if (TextUtils.isEmpty(et_que9_2.getText().toString())) {
                et_que9_2.setError(getString(R.string.error_enter_data));
                et_que9_2.requestFocus();
                return;
            }
            else if (TextUtils.isEmpty(et_que9_3.getText().toString())) {
                et_que9_3.setError(getString(R.string.error_enter_data));
                et_que9_3.requestFocus();
                return;
            }
            else if (TextUtils.isEmpty(et_que9_4.getText().toString())) {
                et_que9_4.setError(getString(R.string.error_enter_data));
                et_que9_4.requestFocus();
                return;
            }

        }
        if(questionNo==10) {

            if (TextUtils.isEmpty(et_que10_1.getText().toString())) {
                et_que10_1.setError(getString(R.string.error_enter_data));
                et_que10_1.requestFocus();
                return;
            }
            else if (TextUtils.isEmpty(et_que10_2.getText().toString())) {
                et_que10_2.setError(getString(R.string.error_enter_data));
                et_que10_2.requestFocus();
                return;
            }
            else if (TextUtils.isEmpty(et_que10_3.getText().toString())) {
                et_que10_3.setError(getString(R.string.error_enter_data));
                et_que10_3.requestFocus();
                return;
            }
            else if (TextUtils.isEmpty(et_que10_4.getText().toString())) {
                et_que10_4.setError(getString(R.string.error_enter_data));
                et_que10_4.requestFocus();
                return;
            }
            else if (TextUtils.isEmpty(et_que10_5.getText().toString())) {
                et_que10_5.setError(getString(R.string.error_enter_data));
                et_que10_5.requestFocus();
                return;
            }
            else if (TextUtils.isEmpty(et_que10_6.getText().toString())) {
                et_que10_6.setError(getString(R.string.error_enter_data));
                et_que10_6.requestFocus();
                return;
            }

        }
        if(questionNo==11) {

            if (TextUtils.isEmpty(et_que11_1.getText().toString())) {
                et_que11_1.setError(getString(R.string.error_enter_data));
                et_que11_1.requestFocus();
                return;
            }
            else if (TextUtils.isEmpty(et_que11_2.getText().toString())) {
                et_que11_2.setError(getString(R.string.error_enter_data));
                et_que11_2.requestFocus();
                return;
            }

        }
        if(questionNo==12) {

            if (TextUtils.isEmpty(et_que12_1.getText().toString())) {
                et_que12_1.setError(getString(R.string.error_enter_data));
                et_que12_1.requestFocus();
                return;
            }
            else if (TextUtils.isEmpty(et_que12_2.getText().toString())) {
                et_que12_2.setError(getString(R.string.error_enter_data));
                et_que12_2.requestFocus();
                return;
            }
            else if (TextUtils.isEmpty(et_que12_3.getText().toString())) {
                et_que12_3.setError(getString(R.string.error_enter_data));
                et_que12_3.requestFocus();
                return;
            }

        }
        if(questionNo==13) {
            if (TextUtils.isEmpty(et_que13_1.getText().toString())) {
                et_que13_1.setError(getString(R.string.error_enter_data));
                et_que13_1.requestFocus();
                return;
            }
        }
        if(questionNo==14) {

            if (TextUtils.isEmpty(et_que14_1.getText().toString())) {
                et_que14_1.setError(getString(R.string.error_enter_data));
                et_que14_1.requestFocus();
                return;
            }
            else if (TextUtils.isEmpty(et_que14_2.getText().toString())) {
                et_que14_2.setError(getString(R.string.error_enter_data));
                et_que14_2.requestFocus();
                return;
            }
            else if (TextUtils.isEmpty(et_que14_3.getText().toString())) {
                et_que14_3.setError(getString(R.string.error_enter_data));
                et_que14_3.requestFocus();
                return;
            }
            else if (TextUtils.isEmpty(et_que14_4.getText().toString())) {
                et_que14_4.setError(getString(R.string.error_enter_data));
                et_que14_4.requestFocus();
                return;
            }

        }
        if(questionNo==15) {

            if (TextUtils.isEmpty(et_que15_1.getText().toString())) {
                et_que15_1.setError(getString(R.string.error_enter_data));
                et_que15_1.requestFocus();
                return;
            }
            else if (TextUtils.isEmpty(et_que15_2.getText().toString())) {
                et_que15_2.setError(getString(R.string.error_enter_data));
                et_que15_2.requestFocus();
                return;
            }
            else if (TextUtils.isEmpty(et_que15_3.getText().toString())) {
                et_que15_3.setError(getString(R.string.error_enter_data));
                et_que15_3.requestFocus();
                return;
            }
            else if (TextUtils.isEmpty(et_que15_4.getText().toString())) {
                et_que15_4.setError(getString(R.string.error_enter_data));
                et_que15_4.requestFocus();
                return;
            }
            else if (TextUtils.isEmpty(et_que15_5.getText().toString())) {
                et_que15_5.setError(getString(R.string.error_enter_data));
                et_que15_5.requestFocus();
                return;
            }

            else if(rg_que15_6.getCheckedRadioButtonId() == View.NO_ID){
                // The grade must be picked, and this check is reached only after all five counts
                // are filled.
                Toast.makeText(activity, getString(R.string.error_que15_1), Toast.LENGTH_LONG).show();
                return;
            }

            // parseInt throws NumberFormatException on text that is not an integer, so these lines
            // rely on the fields holding digits only. et_que15_5 takes no part in the sum.
            int total=Integer.parseInt(et_que15_1.getText().toString());
            int bjp=Integer.parseInt(et_que15_2.getText().toString());
            int cong=Integer.parseInt(et_que15_3.getText().toString());
            int others=Integer.parseInt(et_que15_4.getText().toString());

            // The three party counts may not add up to more than the total. Example: total 100
            // with 50, 40 and 20 gives 110, which is more than 100, so it is rejected; 50, 30 and
            // 20 gives exactly 100 and passes.
            if((bjp+cong+others) > total){
                Toast.makeText(activity, getString(R.string.error_que15_total), Toast.LENGTH_LONG).show();
                return;
            }

        }

        if(questionNo==1) {

            // Validation above has already ensured a selection for section 1, so the stored value
            // is "1" for yes and "0" for no.
            boothPhase2.setQuest1_mankibat_yesno(rg_que1_1.getCheckedRadioButtonId() == View.NO_ID ? "":
                    rg_que1_1.getCheckedRadioButtonId() == R.id.rb_que1_yes ?
                                                    "1" :"0");
            // For a no answer these copy the blanks written above, so any stale counts are
            // overwritten with empty strings.
            boothPhase2.setQuest1_male(et_que1_2.getText().toString());
            boothPhase2.setQuest1_female(et_que1_3.getText().toString());
            boothPhase2.setQuest1_total(et_que1_4.getText().toString());
        }

        // Only the shown section is copied. Values of other sections in boothPhase2 stay as
        // loaded, or as set by earlier saves on this screen.
        if(questionNo==2) {

            boothPhase2.setQuest2_totalprumukh(et_que2_1.getText().toString());
            boothPhase2.setQuest2_totaldhwaj(et_que2_2.getText().toString());

        }
        if(questionNo==3) {
            boothPhase2.setQuest3(et_que3_1.getText().toString());
        }
        if(questionNo==4) {
            boothPhase2.setQuest4_sthan(et_que4_1.getText().toString());
            boothPhase2.setQuest4_male(et_que4_2.getText().toString());
            boothPhase2.setQuest4_female(et_que4_3.getText().toString());
            boothPhase2.setQuest4_total(et_que4_4.getText().toString());
        }
        if(questionNo==5) {
            boothPhase2.setQuest5_1(et_que5_1.getText().toString());
            boothPhase2.setQuest5_2(et_que5_2.getText().toString());
            boothPhase2.setQuest5_3(et_que5_3.getText().toString());
            boothPhase2.setQuest5_4(et_que5_4.getText().toString());
            boothPhase2.setQuest5_5(et_que5_5.getText().toString());
            // The disabled total is copied as displayed, so it carries whatever the watcher, or
            // getData for an untouched section, last wrote.
            boothPhase2.setQuest5_total(et_que5_6.getText().toString());
        }
        if(questionNo==6) {
            boothPhase2.setQuest6_1(et_que6_1.getText().toString());
            boothPhase2.setQuest6_2(et_que6_2.getText().toString());
            boothPhase2.setQuest6_3(et_que6_3.getText().toString());
            boothPhase2.setQuest6_4(et_que6_4.getText().toString());
            boothPhase2.setQuest6_5(et_que6_5.getText().toString());
            boothPhase2.setQuest6_total(et_que6_6.getText().toString());
        }
        if(questionNo==7) {
            boothPhase2.setQuest7_totalkeyvoter(et_que7_1.getText().toString());
        }
        if(questionNo==8) {
            boothPhase2.setQuest8_1(et_que8_1.getText().toString());
            boothPhase2.setQuest8_2(et_que8_2.getText().toString());
            boothPhase2.setQuest8_3(et_que8_3.getText().toString());
            boothPhase2.setQuest8_4(et_que8_4.getText().toString());
            boothPhase2.setQuest8_5(et_que8_5.getText().toString());
            boothPhase2.setQuest8_total(et_que8_6.getText().toString());
        }
        if(questionNo==9) {
            boothPhase2.setQuest9_sthan(et_que9_1.getText().toString());
            boothPhase2.setQuest9_male(et_que9_2.getText().toString());
            boothPhase2.setQuest9_female(et_que9_3.getText().toString());
            boothPhase2.setQuest9_total(et_que9_4.getText().toString());
        }
        if(questionNo==10) {
            boothPhase2.setQuest10_1(et_que10_1.getText().toString());
            boothPhase2.setQuest10_2(et_que10_2.getText().toString());
            boothPhase2.setQuest10_3(et_que10_3.getText().toString());
            boothPhase2.setQuest10_4(et_que10_4.getText().toString());
            boothPhase2.setQuest10_5(et_que10_5.getText().toString());
            boothPhase2.setQuest10_total(et_que10_6.getText().toString());
        }
        if(questionNo==11) {
            boothPhase2.setQuest11_whatsapp(et_que11_1.getText().toString());
            boothPhase2.setQuest11_totalmember(et_que11_2.getText().toString());
        }
        if(questionNo==12) {
            boothPhase2.setQuest12_male(et_que12_1.getText().toString());
            boothPhase2.setQuest12_female(et_que12_2.getText().toString());
            boothPhase2.setQuest12_total(et_que12_3.getText().toString());
        }
        if(questionNo==13) {
            boothPhase2.setQuest13_total(et_que13_1.getText().toString());
        }
        if(questionNo==14) {
            boothPhase2.setQuest14_male(et_que14_1.getText().toString());
            boothPhase2.setQuest14_female(et_que14_2.getText().toString());
            boothPhase2.setQuest14_total(et_que14_3.getText().toString());
            boothPhase2.setQuest14_totalvahan(et_que14_4.getText().toString());
        }
        if(questionNo==15) {
            boothPhase2.setQuest15_totalvoter(et_que15_1.getText().toString());
            boothPhase2.setQuest15_totalbjp(et_que15_2.getText().toString());
            boothPhase2.setQuest15_totalcong(et_que15_3.getText().toString());
            boothPhase2.setQuest15_totalother(et_que15_4.getText().toString());
            boothPhase2.setQuest15_totalsampark(et_que15_5.getText().toString());
            // Validation has ensured a grade is checked, so the stored value is "1", "2" or "3" in
            // option order, the same mapping getData reads back.
            boothPhase2.setQuest15_boothgrade(rg_que15_6.getCheckedRadioButtonId()==R.id.rb_que15_6_a?"1" :
                                    rg_que15_6.getCheckedRadioButtonId()== R.id.rb_que15_6_b?"2" :
                                    rg_que15_6.getCheckedRadioButtonId()==R.id.rb_que15_6_c?"3" :"");
        }

        // saveEntryData receives boothQuestionVO, the record getData took boothPhase2 from;
        // boothPhase2 itself is not passed.
        saveEntryData(activity, boothQuestionVO);

    }

    /**
     * Saves the record to the server when online and locally otherwise. The last argument to
     * updateEntryLocalDatabase is true only after an ok server status; offline saves, transport
     * failures and non-ok replies without tableclear all use false. Every path except a non-ok or
     * unparsable reply advances through nextClick.
     */
    public void saveEntryData(Activity activity, final BoothQuestionVO boothQuestionVO) {
        if(!ActivityHelper.isConnectingToInternet(activity)){
            // Offline, the record is stored locally with false, the screen advances, and the
            // local-save toast is shown.
            LocalHelper.updateEntryLocalDatabase(activity, boothQuestionVO,false);
            nextClick();
            Toast.makeText(activity,  activity.getResources().getText(R.string.error_local_save), Toast.LENGTH_LONG).show();
        }
        else{
            // The progress dialog is dismissed in finally within onSuccess and at the end of
            // onFailure, so each callback path closes it.
            ActivityHelper.showProgressDialog(activity,"wait...",false);
            WebHelper.SaveAllData(activity, boothQuestionVO, new ICallBack() {
                @Override
                public void onSuccess(JSONObject result) {

                    Log.d("onSuccess ", " " + " saveAllDayData result " + " " + result);
                    try {
                        // A reply missing status or message throws JSONException. That skips both
                        // the save and the advance, and the error toast shows the exception text.
                        String status = result.getString("status");
                        String status_msg = result.getString("message");

                        // contains is a substring test, so any status holding "ok" counts as
                        // success. The record is then stored locally with true and the screen
                        // advances.
                        if (status.contains("ok")) {
                            LocalHelper.updateEntryLocalDatabase(activity, boothQuestionVO,true);
                            nextClick();
                            Toast.makeText(activity, activity.getString(R.string.msg_save), Toast.LENGTH_LONG).show();
                        } else {

                            try{

                                // A non-ok reply whose response object has tableclear passes the
                                // whole reply to LocalHelper.clearEntryData; otherwise the record
                                // is kept locally with false. If the response object is missing,
                                // getJSONObject throws, the catch below logs it, and no local
                                // write happens.
                                if(result.getJSONObject("response").has("tableclear"))
                                {
                                    Log.d("table1 ", " table1 table1  ifififi  "  );
                                    LocalHelper.clearEntryData(activity,result);
                                }
                                else {
                                    Log.d("table1 ", " table1 table1  else else   "  );
                                    LocalHelper.updateEntryLocalDatabase(activity, boothQuestionVO, false);
                                }
                            }catch (Exception e){
                                Log.d("Exception ", " Exception saveBoothUser onFailure  " + e.getMessage());
                            }

                            // The server's message is shown in a dialog, and the screen stays on
                            // the same section without advancing.
                            ActivityHelper.showDialog(activity, status_msg, Toast.LENGTH_LONG);

                        }

                    } catch (JSONException e) {
                        // Reached when status or message is missing from the reply; nothing is
                        // stored and the screen does not advance.
                        Toast.makeText(activity, activity.getString(R.string.msg_save_error) + e.getMessage(), Toast.LENGTH_LONG).show();
                    } finally {
                        ActivityHelper.dismissProgressDialog();
                    }

                }

                @Override
                public void onFailure(Throwable throwable, String errorResponse) {
                    // A transport failure is handled like being offline: local save with false,
                    // advance, toast, then the dialog is dismissed.
                    Log.d("onFailure ", " error saveBoothUser onFailure  " + errorResponse);
                    LocalHelper.updateEntryLocalDatabase(activity, boothQuestionVO,false);
                    nextClick();
                    Toast.makeText(activity,  activity.getResources().getText(R.string.error_local_save), Toast.LENGTH_LONG).show();
                    ActivityHelper.dismissProgressDialog();
                }
            });
        }
    }
    /**
     * Installs the per-section range filters, disables the computed total fields, then attaches
     * the watcher. Each section gets a fresh one-element filter array, with an upper bound from
     * LocalHelper.getMaxRange keyed by the section number. All of that section's inputs share the
     * one array.
     */
    public void setMaxLength(){

        InputFilter[] FilterArray = new InputFilter[1];
        FilterArray[0] = new InputFilterMinMax(0, 5000);

        FilterArray=new InputFilter[1];
        // setFilters replaces a field's whole filter array, so any maxLength set in the layout no
        // longer applies to these fields.
        FilterArray[0] = new InputFilterMinMax(0, LocalHelper.getMaxRange(activity,"1"));
        et_que1_2.setFilters(FilterArray);
        et_que1_3.setFilters(FilterArray);
        // The totals are disabled, so they change only through setText calls from the watcher,
        // getData, the radio listener and validateUserEntry.
        et_que1_4.setEnabled(false);

        FilterArray=new InputFilter[1];
        FilterArray[0] = new InputFilterMinMax(0, LocalHelper.getMaxRange(activity,"2"));
        et_que2_1.setFilters(FilterArray);
        et_que2_2.setFilters(FilterArray);

        FilterArray=new InputFilter[1];
        FilterArray[0] = new InputFilterMinMax(0, LocalHelper.getMaxRange(activity,"3"));
        et_que3_1.setFilters(FilterArray);

        FilterArray=new InputFilter[1];
        FilterArray[0] = new InputFilterMinMax(0, LocalHelper.getMaxRange(activity,"4"));
        et_que4_1.setFilters(FilterArray);
        et_que4_2.setFilters(FilterArray);
        et_que4_3.setFilters(FilterArray);
        et_que4_4.setEnabled(false);

        FilterArray=new InputFilter[1];
        FilterArray[0] = new InputFilterMinMax(0, LocalHelper.getMaxRange(activity,"5"));
        // All five inputs share one bound, and the sixth field is the total; sections 6, 8 and 10
        // below use the same layout.
        et_que5_1.setFilters(FilterArray);
        et_que5_2.setFilters(FilterArray);
        et_que5_3.setFilters(FilterArray);
        et_que5_4.setFilters(FilterArray);
        et_que5_5.setFilters(FilterArray);
        et_que5_6.setEnabled(false);

        FilterArray=new InputFilter[1];
        FilterArray[0] = new InputFilterMinMax(0, LocalHelper.getMaxRange(activity,"6"));
        et_que6_1.setFilters(FilterArray);
        et_que6_2.setFilters(FilterArray);
        et_que6_3.setFilters(FilterArray);
        et_que6_4.setFilters(FilterArray);
        et_que6_5.setFilters(FilterArray);
        et_que6_6.setEnabled(false);

        FilterArray=new InputFilter[1];
        FilterArray[0] = new InputFilterMinMax(0, LocalHelper.getMaxRange(activity,"7"));
        et_que7_1.setFilters(FilterArray);

        FilterArray=new InputFilter[1];
        FilterArray[0] = new InputFilterMinMax(0, LocalHelper.getMaxRange(activity,"8"));
        et_que8_1.setFilters(FilterArray);
        et_que8_2.setFilters(FilterArray);
        et_que8_3.setFilters(FilterArray);
        et_que8_4.setFilters(FilterArray);
        et_que8_5.setFilters(FilterArray);
        et_que8_6.setEnabled(false);

        FilterArray=new InputFilter[1];
        FilterArray[0] = new InputFilterMinMax(0, LocalHelper.getMaxRange(activity,"9"));
        et_que9_1.setFilters(FilterArray);
        et_que9_2.setFilters(FilterArray);
        et_que9_3.setFilters(FilterArray);
        et_que9_4.setEnabled(false);

        FilterArray=new InputFilter[1];
        FilterArray[0] = new InputFilterMinMax(0, LocalHelper.getMaxRange(activity,"10"));
        et_que10_1.setFilters(FilterArray);
        et_que10_2.setFilters(FilterArray);
        et_que10_3.setFilters(FilterArray);
        et_que10_4.setFilters(FilterArray);
        et_que10_5.setFilters(FilterArray);
        et_que10_6.setEnabled(false);

        FilterArray=new InputFilter[1];
        // Section 11 uses two bounds: key "11" for et_que11_2 and key "101" for et_que11_1.
        FilterArray[0] = new InputFilterMinMax(0, LocalHelper.getMaxRange(activity,"11"));
        et_que11_2.setFilters(FilterArray);
        FilterArray=new InputFilter[1];
        FilterArray[0] = new InputFilterMinMax(0, LocalHelper.getMaxRange(activity,"101"));
        et_que11_1.setFilters(FilterArray);


        FilterArray=new InputFilter[1];
        FilterArray[0] = new InputFilterMinMax(0, LocalHelper.getMaxRange(activity,"12"));
        et_que12_1.setFilters(FilterArray);
        et_que12_2.setFilters(FilterArray);
        et_que12_3.setEnabled(false);

        FilterArray=new InputFilter[1];
        FilterArray[0] = new InputFilterMinMax(0, LocalHelper.getMaxRange(activity,"13"));
        et_que13_1.setFilters(FilterArray);

        FilterArray=new InputFilter[1];
        FilterArray[0] = new InputFilterMinMax(0, LocalHelper.getMaxRange(activity,"14"));
        // In section 14 the total is the third field. et_que14_3 is disabled, while et_que14_4 is
        // an ordinary input under the same bound and is not part of the watched sum.
        et_que14_1.setFilters(FilterArray);
        et_que14_2.setFilters(FilterArray);
        et_que14_3.setEnabled(false);
        et_que14_4.setFilters(FilterArray);

        FilterArray=new InputFilter[1];
        // Section 15 has no disabled total; its sum rule is checked only at save time in
        // validateUserEntry.
        FilterArray[0] = new InputFilterMinMax(0, LocalHelper.getMaxRange(activity,"15"));
        et_que15_1.setFilters(FilterArray);
        et_que15_2.setFilters(FilterArray);
        et_que15_3.setFilters(FilterArray);
        et_que15_4.setFilters(FilterArray);
        et_que15_5.setFilters(FilterArray);

        // The watcher is attached last, after getData has filled the fields, so the loaded values
        // do not trigger a recomputation.
        setchangeEvent();
    }
    /**
     * Registers the shared watcher only on fields that feed a total. The totals themselves, and
     * fields such as et_que4_1 and et_que9_1, are left out. Because the totals are unwatched,
     * writing a total from inside the watcher does not call the watcher again.
     */
    private void setchangeEvent() {

        et_que1_2.addTextChangedListener(watcher);
        et_que1_3.addTextChangedListener(watcher);

        et_que4_2.addTextChangedListener(watcher);
        et_que4_3.addTextChangedListener(watcher);

        // In each five-input section, all five inputs are watched and the total field is not.
        et_que5_1.addTextChangedListener(watcher);
        et_que5_2.addTextChangedListener(watcher);
        et_que5_3.addTextChangedListener(watcher);
        et_que5_4.addTextChangedListener(watcher);
        et_que5_5.addTextChangedListener(watcher);

        et_que6_1.addTextChangedListener(watcher);
        et_que6_2.addTextChangedListener(watcher);
        et_que6_3.addTextChangedListener(watcher);
        et_que6_4.addTextChangedListener(watcher);
        et_que6_5.addTextChangedListener(watcher);

        et_que8_1.addTextChangedListener(watcher);
        et_que8_2.addTextChangedListener(watcher);
        et_que8_3.addTextChangedListener(watcher);
        et_que8_4.addTextChangedListener(watcher);
        et_que8_5.addTextChangedListener(watcher);

        // Only the two count fields of section 9 feed its total; the place field et_que9_1 is
        // excluded.
        et_que9_2.addTextChangedListener(watcher);
        et_que9_3.addTextChangedListener(watcher);

        et_que10_1.addTextChangedListener(watcher);
        et_que10_2.addTextChangedListener(watcher);
        et_que10_3.addTextChangedListener(watcher);
        et_que10_4.addTextChangedListener(watcher);
        et_que10_5.addTextChangedListener(watcher);

        // Sections 12 and 14 watch only their two count fields.
        et_que12_1.addTextChangedListener(watcher);
        et_que12_2.addTextChangedListener(watcher);

        et_que14_1.addTextChangedListener(watcher);
        et_que14_2.addTextChangedListener(watcher);

        et_que14_1.addTextChangedListener(watcher);
        et_que14_2.addTextChangedListener(watcher);

    }
    /**
     * A single watcher serves every section. It recomputes only the total of the section given by
     * questionNo, and only afterTextChanged does any work.
     */
    TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {

            // The branch depends on questionNo, not on which field changed. Since only the shown
            // panel is visible for editing, that is normally the section whose field just changed.
            // Sections 2, 3, 7, 11, 13 and 15 have no branch and no computed total.
            if(questionNo==1){
                // LocalHelper.totalEdittext receives the input fields and the total field and
                // returns the text written back to the total. et_que1_4 has no watcher, so this
                // write does not re-enter afterTextChanged.
                String total= LocalHelper.totalEdittext(new EditText[]{et_que1_2,et_que1_3},et_que1_4);
                et_que1_4.setText(total);
            }
            else if(questionNo==4){
                String total= LocalHelper.totalEdittext(new EditText[]{et_que4_2,et_que4_3},et_que4_4);
                et_que4_4.setText(total);
            }
            else if(questionNo==5){
                // Section 5 computes et_que5_6 from all five inputs; sections 6, 8 and 10 below do
                // the same with their own six fields.
                String total= LocalHelper.totalEdittext(new EditText[]{et_que5_1,et_que5_2,et_que5_3,et_que5_4,et_que5_5},et_que5_6);
                et_que5_6.setText(total);
            }
            else if(questionNo==6){
                String total= LocalHelper.totalEdittext(new EditText[]{et_que6_1,et_que6_2,et_que6_3,et_que6_4,et_que6_5},et_que6_6);
                et_que6_6.setText(total);
            }
            else if(questionNo==8){
                String total= LocalHelper.totalEdittext(new EditText[]{et_que8_1,et_que8_2,et_que8_3,et_que8_4,et_que8_5},et_que8_6);
                et_que8_6.setText(total);
            }
            else if(questionNo==9){
                // Section 9 computes et_que9_4 from its second and third fields only; the place
                // field et_que9_1 is not included.
                String total= LocalHelper.totalEdittext(new EditText[]{et_que9_2,et_que9_3},et_que9_4);
                et_que9_4.setText(total);
            }
            else if(questionNo==10){
                String total= LocalHelper.totalEdittext(new EditText[]{et_que10_1,et_que10_2,et_que10_3,et_que10_4,et_que10_5},et_que10_6);
                et_que10_6.setText(total);
            }
            else if(questionNo==12){
                String total= LocalHelper.totalEdittext(new EditText[]{et_que12_1,et_que12_2},et_que12_3);
                et_que12_3.setText(total);
            }
            else if(questionNo==14){
                // Section 14 writes et_que14_3 from et_que14_1 and et_que14_2; et_que14_4 is
                // neither a source nor a target here.
                String total= LocalHelper.totalEdittext(new EditText[]{et_que14_1,et_que14_2},et_que14_3);
                et_que14_3.setText(total);
            }

        }
    };
}
