/*
 * Holds one set of survey answers as a mutable bean: three int ids (EntryId, User_Id, Booth_Id)
 * and many String answer fields, each read and written through a plain getter and setter with no
 * checks or conversion. Most String fields start as an empty string, so a fresh instance returns
 * "" for them rather than null. MobileNo and quest14_total have no initializer and start as null.
 * Nothing ties fields together, so a total is stored as given and is never computed from its male,
 * female or numbered parts. toString builds a one-line dump that covers only some of the fields.
 */
package com.kp.bjpsurvey2.model;

public class BoothPhase2 {
    /**
     * Counts and totals are kept as Strings, not numbers, so any text is accepted. Code that sums
     * or compares them must parse them itself and must handle "" or non-numeric input.
     */
    private String quest1_total = "";
    private String quest4_total = "";
    private String quest5_total = "";
    private String quest6_total = "";
    private String quest8_total = "";
    private String quest9_total = "";
    private String quest10_total = "";
    private String quest12_total = "";
    /**
     * Stored as free text like every other answer; the setter does not restrict it to a yes or no
     * value.
     */
    private String quest1_mankibat_yesno = "";
    private String quest5_2 = "";
    private String quest5_3 = "";
    private String quest5_1 = "";
    private String quest11_whatsapp = "";
    private String quest4_male = "";
    private String quest14_male = "";
    private String quest5_4 = "";
    /**
     * No initializer, unlike the answer fields around it. getMobileNo returns null until
     * setMobileNo is called, and toString then prints the word null.
     */
    private String MobileNo;
    private String quest5_5 = "";
    /**
     * Primitive int, so it reads 0 until it is set, and an unset id cannot be told apart from an
     * explicit 0.
     */
    private int EntryId;
    private String quest6_2 = "";
    private String quest15_totalcong = "";
    private String quest1_male = "";
    private String quest1_female = "";
    private String quest6_1 = "";
    private String quest4_female = "";
    /**
     * BoothQuestionVO keeps its own userId and boothId. Nothing in either class keeps those equal
     * to User_Id and Booth_Id here.
     */
    private int User_Id;
    private String quest8_4 = "";
    private String quest6_5 = "";
    private String quest8_3 = "";
    private String quest6_4 = "";
    private String quest8_2 = "";
    private String quest6_3 = "";
    private String quest8_1 = "";
    private String quest3 = "";
    private String quest13_total = "";
    private String quest14_totalvahan = "";
    private String quest8_5 = "";
    private String quest14_female = "";
    private String quest9_female = "";
    private String quest9_sthan = "";
    private String quest15_totalvoter = "";
    private String quest12_male = "";
    private String quest12_female = "";
    private String quest9_male = "";
    private String quest15_totalother = "";
    private String quest10_1 = "";
    private String quest4_sthan = "";
    private String quest15_totalbjp = "";
    private String quest10_5 = "";
    private String quest11_totalmember = "";
    private String quest10_4 = "";
    /**
     * Defaults to 0 until setBooth_Id is called; like EntryId and User_Id, it is printed by
     * toString.
     */
    private int Booth_Id;
    private String quest10_3 = "";
    private String quest10_2 = "";
    private String quest15_totalsampark = "";
    /**
     * Declared with the other answer fields, but, like quest15_totalsampark, it is left out of the
     * toString output.
     */
    private String quest15_boothgrade = "";

    /**
     * Returns the stored reference as is. For fields with an "" initializer, that is "" until a
     * setter runs.
     */
    public String getQuest1_total() {
        return quest1_total;
    }

    /**
     * Every setter in this class assigns its argument directly. Passing null replaces the ""
     * default, and later getters then return null.
     */
    public void setQuest1_total(String quest1_total) {
        this.quest1_total = quest1_total;
    }

    public String getQuest4_total() {
        return quest4_total;
    }

    public void setQuest4_total(String quest4_total) {
        this.quest4_total = quest4_total;
    }

    public String getQuest5_total() {
        return quest5_total;
    }

    public void setQuest5_total(String quest5_total) {
        this.quest5_total = quest5_total;
    }

    public String getQuest6_total() {
        return quest6_total;
    }

    public void setQuest6_total(String quest6_total) {
        this.quest6_total = quest6_total;
    }

    public String getQuest8_total() {
        return quest8_total;
    }

    public void setQuest8_total(String quest8_total) {
        this.quest8_total = quest8_total;
    }

    public String getQuest9_total() {
        return quest9_total;
    }

    public void setQuest9_total(String quest9_total) {
        this.quest9_total = quest9_total;
    }

    public String getQuest10_total() {
        return quest10_total;
    }

    public void setQuest10_total(String quest10_total) {
        this.quest10_total = quest10_total;
    }

    public String getQuest12_total() {
        return quest12_total;
    }

    public void setQuest12_total(String quest12_total) {
        this.quest12_total = quest12_total;
    }

    public String getQuest1_mankibat_yesno() {
        return quest1_mankibat_yesno;
    }

    public void setQuest1_mankibat_yesno(String quest1_mankibat_yesno) {
        this.quest1_mankibat_yesno = quest1_mankibat_yesno;
    }
    public String getMobileNo ()
    {
        return MobileNo;
    }

    public void setMobileNo (String MobileNo)
    {
        this.MobileNo = MobileNo;
    }

    public int getEntryId ()
    {
        return EntryId;
    }

    /**
     * No range check: zero or negative ids are stored as given.
     */
    public void setEntryId (int EntryId)
    {
        this.EntryId = EntryId;
    }

    public int getUser_Id ()
    {
        return User_Id;
    }

    public void setUser_Id (int User_Id)
    {
        this.User_Id = User_Id;
    }

    public int getBooth_Id ()
    {
        return Booth_Id;
    }

    public void setBooth_Id (int Booth_Id)
    {
        this.Booth_Id = Booth_Id;
    }

    public String getQuest1_male ()
    {
        return quest1_male;
    }

    public void setQuest1_male (String quest1_male)
    {
        this.quest1_male = quest1_male;
    }

    public String getQuest1_female ()
    {
        return quest1_female;
    }

    public void setQuest1_female (String quest1_female)
    {
        this.quest1_female = quest1_female;
    }

    public String getQuest3 ()
    {
        return quest3;
    }

    public void setQuest3 (String quest3)
    {
        this.quest3 = quest3;
    }

    public String getQuest4_sthan ()
    {
        return quest4_sthan;
    }

    public void setQuest4_sthan (String quest4_sthan)
    {
        this.quest4_sthan = quest4_sthan;
    }

    public String getQuest4_male ()
    {
        return quest4_male;
    }

    public void setQuest4_male (String quest4_male)
    {
        this.quest4_male = quest4_male;
    }

    public String getQuest4_female ()
    {
        return quest4_female;
    }

    public void setQuest4_female (String quest4_female)
    {
        this.quest4_female = quest4_female;
    }

    /**
     * quest5_1 to quest5_5 are independent of quest5_total. Setting them does not update the
     * total, and setting the total does not change them.
     */
    public String getQuest5_1 ()
    {
        return quest5_1;
    }

    public void setQuest5_1 (String quest5_1)
    {
        this.quest5_1 = quest5_1;
    }

    public String getQuest5_3 ()
    {
        return quest5_3;
    }

    public void setQuest5_3 (String quest5_3)
    {
        this.quest5_3 = quest5_3;
    }

    public String getQuest5_2 ()
    {
        return quest5_2;
    }

    public void setQuest5_2 (String quest5_2)
    {
        this.quest5_2 = quest5_2;
    }

    public String getQuest5_4 ()
    {
        return quest5_4;
    }

    public void setQuest5_4 (String quest5_4)
    {
        this.quest5_4 = quest5_4;
    }

    public String getQuest5_5 ()
    {
        return quest5_5;
    }

    public void setQuest5_5 (String quest5_5)
    {
        this.quest5_5 = quest5_5;
    }

    /**
     * As with question 5, the numbered quest6 parts and quest6_total are separate values that no
     * code here reconciles.
     */
    public String getQuest6_1 ()
    {
        return quest6_1;
    }

    public void setQuest6_1 (String quest6_1)
    {
        this.quest6_1 = quest6_1;
    }

    public String getQuest6_2 ()
    {
        return quest6_2;
    }

    public void setQuest6_2 (String quest6_2)
    {
        this.quest6_2 = quest6_2;
    }

    public String getQuest6_3 ()
    {
        return quest6_3;
    }

    public void setQuest6_3 (String quest6_3)
    {
        this.quest6_3 = quest6_3;
    }

    public String getQuest6_4 ()
    {
        return quest6_4;
    }

    public void setQuest6_4 (String quest6_4)
    {
        this.quest6_4 = quest6_4;
    }

    public String getQuest6_5 ()
    {
        return quest6_5;
    }

    public void setQuest6_5 (String quest6_5)
    {
        this.quest6_5 = quest6_5;
    }

    /**
     * quest8_1 to quest8_5 are stored separately from quest8_total; no sum is formed here.
     */
    public String getQuest8_1 ()
    {
        return quest8_1;
    }

    public void setQuest8_1 (String quest8_1)
    {
        this.quest8_1 = quest8_1;
    }

    public String getQuest8_2 ()
    {
        return quest8_2;
    }

    public void setQuest8_2 (String quest8_2)
    {
        this.quest8_2 = quest8_2;
    }

    public String getQuest8_3 ()
    {
        return quest8_3;
    }

    public void setQuest8_3 (String quest8_3)
    {
        this.quest8_3 = quest8_3;
    }

    public String getQuest8_4 ()
    {
        return quest8_4;
    }

    public void setQuest8_4 (String quest8_4)
    {
        this.quest8_4 = quest8_4;
    }

    public String getQuest8_5 ()
    {
        return quest8_5;
    }

    public void setQuest8_5 (String quest8_5)
    {
        this.quest8_5 = quest8_5;
    }

    /**
     * quest9_male and quest9_female do not feed quest9_total. A caller that wants a sum must parse
     * both, add them and set the total itself.
     */
    public String getQuest9_male ()
    {
        return quest9_male;
    }

    public void setQuest9_male (String quest9_male)
    {
        this.quest9_male = quest9_male;
    }

    public String getQuest9_female ()
    {
        return quest9_female;
    }

    public void setQuest9_female (String quest9_female)
    {
        this.quest9_female = quest9_female;
    }

    public String getQuest9_sthan ()
    {
        return quest9_sthan;
    }

    public void setQuest9_sthan (String quest9_sthan)
    {
        this.quest9_sthan = quest9_sthan;
    }

    /**
     * quest10_1 to quest10_5 have no link to quest10_total, the same as the other numbered groups.
     */
    public String getQuest10_1 ()
    {
        return quest10_1;
    }

    public void setQuest10_1 (String quest10_1)
    {
        this.quest10_1 = quest10_1;
    }

    public String getQuest10_2 ()
    {
        return quest10_2;
    }

    public void setQuest10_2 (String quest10_2)
    {
        this.quest10_2 = quest10_2;
    }

    public String getQuest10_3 ()
    {
        return quest10_3;
    }

    public void setQuest10_3 (String quest10_3)
    {
        this.quest10_3 = quest10_3;
    }

    public String getQuest10_4 ()
    {
        return quest10_4;
    }

    public void setQuest10_4 (String quest10_4)
    {
        this.quest10_4 = quest10_4;
    }

    public String getQuest10_5 ()
    {
        return quest10_5;
    }

    public void setQuest10_5 (String quest10_5)
    {
        this.quest10_5 = quest10_5;
    }

    public String getQuest11_totalmember ()
    {
        return quest11_totalmember;
    }

    public void setQuest11_totalmember (String quest11_totalmember)
    {
        this.quest11_totalmember = quest11_totalmember;
    }

    public String getQuest11_whatsapp ()
    {
        return quest11_whatsapp;
    }

    public void setQuest11_whatsapp (String quest11_whatsapp)
    {
        this.quest11_whatsapp = quest11_whatsapp;
    }

    public String getQuest12_male ()
    {
        return quest12_male;
    }

    public void setQuest12_male (String quest12_male)
    {
        this.quest12_male = quest12_male;
    }

    public String getQuest12_female ()
    {
        return quest12_female;
    }

    public void setQuest12_female (String quest12_female)
    {
        this.quest12_female = quest12_female;
    }

    public String getQuest13_total ()
    {
        return quest13_total;
    }

    public void setQuest13_total (String quest13_total)
    {
        this.quest13_total = quest13_total;
    }

    public String getQuest14_totalvahan ()
    {
        return quest14_totalvahan;
    }

    public void setQuest14_totalvahan (String quest14_totalvahan)
    {
        this.quest14_totalvahan = quest14_totalvahan;
    }

    public String getQuest14_female ()
    {
        return quest14_female;
    }

    public void setQuest14_female (String quest14_female)
    {
        this.quest14_female = quest14_female;
    }

    public String getQuest14_male ()
    {
        return quest14_male;
    }

    public void setQuest14_male (String quest14_male)
    {
        this.quest14_male = quest14_male;
    }

    public String getQuest15_totalcong ()
    {
        return quest15_totalcong;
    }

    public void setQuest15_totalcong (String quest15_totalcong)
    {
        this.quest15_totalcong = quest15_totalcong;
    }

    public String getQuest15_totalvoter ()
    {
        return quest15_totalvoter;
    }

    public void setQuest15_totalvoter (String quest15_totalvoter)
    {
        this.quest15_totalvoter = quest15_totalvoter;
    }

    public String getQuest15_totalother ()
    {
        return quest15_totalother;
    }

    public void setQuest15_totalother (String quest15_totalother)
    {
        this.quest15_totalother = quest15_totalother;
    }

    public String getQuest15_totalbjp ()
    {
        return quest15_totalbjp;
    }

    public void setQuest15_totalbjp (String quest15_totalbjp)
    {
        this.quest15_totalbjp = quest15_totalbjp;
    }

    /**
     * This pair and the one for quest15_boothgrade read fields that toString does not print.
     */
    public String getQuest15_totalsampark() {
        return quest15_totalsampark;
    }

    public void setQuest15_totalsampark(String quest15_totalsampark) {
        this.quest15_totalsampark = quest15_totalsampark;
    }

    public String getQuest15_boothgrade() {
        return quest15_boothgrade;
    }

    public void setQuest15_boothgrade(String quest15_boothgrade) {
        this.quest15_boothgrade = quest15_boothgrade;
    }

    /**
     * The output starts with the literal ClassPojo rather than the class name. Values are joined
     * by string concatenation, so a null field prints as null. A fresh instance yields text like
     * "ClassPojo [quest5_2 = , quest5_3 = , ... MobileNo = null, ... EntryId = 0, ...]".
     */
    @Override
    public String toString()
    {
        // Left out of this output: quest1_total, quest4_total, quest5_total, quest6_total,
        // quest8_total, quest9_total, quest10_total, quest12_total, quest1_mankibat_yesno,
        // quest15_totalsampark, quest15_boothgrade, quest2_totalprumukh, quest2_totaldhwaj,
        // quest7_totalkeyvoter and quest14_total. A new field appears here only if it is added to
        // this expression by hand.
        return "ClassPojo [quest5_2 = "+quest5_2+", quest5_3 = "+quest5_3+", quest5_1 = "+quest5_1+", quest11_whatsapp = "+quest11_whatsapp+", quest4_male = "+quest4_male+", quest14_male = "+quest14_male+", quest5_4 = "+quest5_4+", MobileNo = "+MobileNo+", quest5_5 = "+quest5_5+", EntryId = "+EntryId+", quest6_2 = "+quest6_2+", quest15_totalcong = "+quest15_totalcong+", quest1_female = "+quest1_female+", quest6_1 = "+quest6_1+", quest4_female = "+quest4_female+", User_Id = "+User_Id+", quest8_4 = "+quest8_4+", quest6_5 = "+quest6_5+", quest8_3 = "+quest8_3+", quest6_4 = "+quest6_4+", quest8_2 = "+quest8_2+", quest6_3 = "+quest6_3+", quest8_1 = "+quest8_1+", quest3 = "+quest3+", quest13_total = "+quest13_total+", quest14_totalvahan = "+quest14_totalvahan+", quest8_5 = "+quest8_5+", quest14_female = "+quest14_female+", quest9_female = "+quest9_female+", quest9_sthan = "+quest9_sthan+", quest15_totalvoter = "+quest15_totalvoter+", quest12_male = "+quest12_male+", quest12_female = "+quest12_female+", quest9_male = "+quest9_male+", quest15_totalother = "+quest15_totalother+", quest10_1 = "+quest10_1+", quest4_sthan = "+quest4_sthan+", quest15_totalbjp = "+quest15_totalbjp+", quest10_5 = "+quest10_5+", quest11_totalmember = "+quest11_totalmember+", quest10_4 = "+quest10_4+", quest1_male = "+quest1_male+", Booth_Id = "+Booth_Id+", quest10_3 = "+quest10_3+", quest10_2 = "+quest10_2+"]";
    }
    /**
     * Declared after toString, but it is still an ordinary instance field. Java runs every field
     * initializer during construction, so it already holds "" before any method can be called.
     */
    private String quest2_totalprumukh = "";

    public String getQuest2_totalprumukh() {
        return quest2_totalprumukh;
    }

    public void setQuest2_totalprumukh(String quest2_totalprumukh) {
        this.quest2_totalprumukh = quest2_totalprumukh;
    }
    /**
     * Follows the same pattern as quest2_totalprumukh: it defaults to "" and is not printed by
     * toString.
     */
    private String quest2_totaldhwaj = "";

    public String getQuest2_totaldhwaj() {
        return quest2_totaldhwaj;
    }

    public void setQuest2_totaldhwaj(String quest2_totaldhwaj) {
        this.quest2_totaldhwaj = quest2_totaldhwaj;
    }
    /**
     * Defaults to "", and like the other fields declared after toString it is missing from that
     * method's output.
     */
    private String quest7_totalkeyvoter="";

    public String getQuest7_totalkeyvoter() {
        return quest7_totalkeyvoter;
    }

    public void setQuest7_totalkeyvoter(String quest7_totalkeyvoter) {
        this.quest7_totalkeyvoter = quest7_totalkeyvoter;
    }

    /**
     * Has no initializer, so unlike quest14_male, quest14_female and quest14_totalvahan it starts
     * as null. Callers that read it before setQuest14_total runs must handle null.
     */
    private String quest14_total;

    public String getQuest14_total() {
        return quest14_total;
    }

    /**
     * Derives nothing from the quest14 male and female fields; the value is stored exactly as
     * passed.
     */
    public void setQuest14_total(String quest14_total) {
        this.quest14_total = quest14_total;
    }

}
