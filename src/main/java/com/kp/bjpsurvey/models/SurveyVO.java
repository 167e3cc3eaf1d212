/*
 * Holds every count for one booth as plain int fields, each with a getter and setter, and does no
 * checking of its own. A day form reads its done flag to decide whether to refill its inputs. On
 * save it writes its own dayN_ counts and its flag, then hands the whole object back inside a
 * BoothDayVO, so the other days' values go along unchanged. Because one object carries all nine
 * days, a save has to start from the stored instance. A new SurveyVO holds only zeros, and saving
 * it would reset every other day. The field names also serve as the keys of the stored JSON.
 */
package com.kp.bjpsurvey.models;

/**
 * One booth's P1 survey: a done flag per day (1 = saved), allday, and the day counts. Stored as
 * Gson JSON in BoothSurvey.userDayjson; every value starts at 0.
 */
public class SurveyVO {

	/**
	 * Of the three identifiers, only entry_id has a getter. The day-6 and day-7 forms never set
	 * it, so it keeps whatever the stored record held.
	 */
	private int entry_id;
	// user_id and booth_id are only kept for the stored JSON; nothing reads them back.
	private int user_id;
	/**
	 * The booth a form saves under goes into BoothDayVO through setBoothId, not into this field;
	 * the day forms never call setBooth_id.
	 */
	private int booth_id;
	/**
	 * Done flags, one per day form: 0 until that form saves, then 1. The day-6 and day-7 forms
	 * compare with exactly 1, so any other value counts as not filled and leaves the form empty.
	 */
	private int day1;
	private int day2;
	private int day3;
	private int day4;
	private int day5;
	private int day6;
	private int day7;
	private int day8;
	private int day9;
	/**
	 * The day-6 and day-7 saves never touch allday, so it keeps its stored value through those
	 * saves.
	 */
	private int allday;
	/**
	 * Day counts follow the pattern dayN_k plus a suffix, where k is the field's place on that
	 * day's form. The day-6 and day-7 forms fill their inputs in this k order and check them for
	 * emptiness in the same order.
	 */
	private int day1_1samiti;
	private int day1_2samitibethak;
	private int day1_3samitisampark;
	private int day1_4mankibaat;
	private int day1_5anyaparivaro;
	private int day1_6karyakartano;
	private int day1_7misscall;
	private int day1_8indmisscall;
	private int day2_1pramukhrachna;
	private int day2_2pramukhno;
	private int day2_3pramukhsampark;
	private int day2_4anyaparivaro;
	private int day2_5sanghsamparkno;
	private int day2_6junasamparkno;
	private int day2_7karyakartano;
	private int day2_8misscall;
	private int day2_9indmisscall;
	private int day3_1yuvano;
	private int day3_2anyaparivaro;
	private int day3_3navamatdata;
	private int day3_4bhimcount;
	private int day3_5miscall;
	private int day3_6whatsappcount;
	private int day3_7karyakartano;
	private int day3_8indmisscall;
	private int day4_1labhsamparkno;
	private int day4_2labhno;
	private int day4_3anyaparivaro;
	private int day4_4karyakartano;
	private int day4_5miscall;
	private int day4_6indmisscall;
	/**
	 * These seven yoj counts belong to day 4 but carry no place number, unlike the other day-4
	 * counts.
	 */
	private int day4_yoj1;
	private int day4_yoj2;
	private int day4_yoj3;
	private int day4_yoj4;
	private int day4_yoj5;
	private int day4_yoj6;
	private int day4_yoj7;
	private int day5_1anyaparivaro;
	private int day5_2karykartano;
	private int day5_3miscall;
	private int day5_4total;
	private int day5_5indmisscall;
	/**
	 * Filled by Day6Fragment from its four inputs in order 1 to 4, in one save, after every input
	 * passed the empty check. If one parse fails, the method returns before day6 is set or the
	 * record is saved. Counts parsed before the failure already hold their new values in this
	 * object.
	 */
	private int day6_1anyaparivaro;
	private int day6_2karykartano;
	private int day6_3miscall;
	private int day6_4indmisscall;
	/**
	 * Filled by Day7Fragment from its five inputs. For example, the inputs "12", "3", "0", "45"
	 * and "7" become 12, 3, 0, 45 and 7, and day7 becomes 1. The next time the form opens, it
	 * shows those same five numbers.
	 */
	private int day7_1ngono;
	private int day7_2anyaparivaro;
	private int day7_3karykartano;
	private int day7_4miscall;
	private int day7_5indmisscall;
	private int day8_1sevakiycount;
	private int day8_2samelancount;
	private int day8_3bhimcount;
	private int day8_4misscall;
	private int day8_5sankalpcount;
	private int day8_6indmisscall;
	private int day9_1rajyapkamgiri;
	private int day9_2kendrakamgiri;
	private int day9_3boothgradation;
	private int day9_4whatsappcount;
	private int day9_5misscall;
	private int day9_6totpatrika;
	private int day9_7totsticker;
	private int day9_8indmisscall;

	/**
	 * Nothing in the day forms reads this, but the value survives their saves because they reuse
	 * the stored object.
	 */
	public int getEntry_id() {
		return entry_id;
	}
	public void setEntry_id(int entry_id) {
		this.entry_id = entry_id;
	}
	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}
	public void setBooth_id(int booth_id) {
		this.booth_id = booth_id;
	}
	public int getDay1() {
		return day1;
	}
	public void setDay1(int day1) {
		this.day1 = day1;
	}
	public int getDay2() {
		return day2;
	}
	public void setDay2(int day2) {
		this.day2 = day2;
	}
	public int getDay3() {
		return day3;
	}
	public void setDay3(int day3) {
		this.day3 = day3;
	}
	public int getDay4() {
		return day4;
	}
	public void setDay4(int day4) {
		this.day4 = day4;
	}
	public int getDay5() {
		return day5;
	}
	public void setDay5(int day5) {
		this.day5 = day5;
	}
	/**
	 * Read when the day-6 form opens; a value of 1 makes it refill its four inputs from the day6_
	 * counts.
	 */
	public int getDay6() {
		return day6;
	}
	/**
	 * Day6Fragment passes 1 here only after all four day-6 counts have parsed. Nothing in that
	 * form sets it back to 0, so a saved day stays marked as filled.
	 */
	public void setDay6(int day6) {
		this.day6 = day6;
	}
	/**
	 * Read when the day-7 form opens; a value of 1 makes it refill its five inputs from the day7_
	 * counts.
	 */
	public int getDay7() {
		return day7;
	}
	/**
	 * Day7Fragment passes 1 here only after all five day-7 counts have parsed, just before the
	 * record is saved.
	 */
	public void setDay7(int day7) {
		this.day7 = day7;
	}
	public int getDay8() {
		return day8;
	}
	public void setDay8(int day8) {
		this.day8 = day8;
	}
	public int getDay9() {
		return day9;
	}
	public void setDay9(int day9) {
		this.day9 = day9;
	}
	public int getAllday() {
		return allday;
	}
	public void setAllday(int allday) {
		this.allday = allday;
	}
	public int getDay1_1samiti() {
		return day1_1samiti;
	}
	public void setDay1_1samiti(int day1_1samiti) {
		this.day1_1samiti = day1_1samiti;
	}
	public int getDay1_2samitibethak() {
		return day1_2samitibethak;
	}
	public void setDay1_2samitibethak(int day1_2samitibethak) {
		this.day1_2samitibethak = day1_2samitibethak;
	}
	public int getDay1_3samitisampark() {
		return day1_3samitisampark;
	}
	public void setDay1_3samitisampark(int day1_3samitisampark) {
		this.day1_3samitisampark = day1_3samitisampark;
	}
	public int getDay1_4mankibaat() {
		return day1_4mankibaat;
	}
	public void setDay1_4mankibaat(int day1_4mankibaat) {
		this.day1_4mankibaat = day1_4mankibaat;
	}
	public int getDay1_5anyaparivaro() {
		return day1_5anyaparivaro;
	}
	public void setDay1_5anyaparivaro(int day1_5anyaparivaro) {
		this.day1_5anyaparivaro = day1_5anyaparivaro;
	}
	public int getDay1_6karyakartano() {
		return day1_6karyakartano;
	}
	public void setDay1_6karyakartano(int day1_6karyakartano) {
		this.day1_6karyakartano = day1_6karyakartano;
	}
	public int getDay1_7misscall() {
		return day1_7misscall;
	}
	public void setDay1_7misscall(int day1_7misscall) {
		this.day1_7misscall = day1_7misscall;
	}
	public int getDay1_8indmisscall() {
		return day1_8indmisscall;
	}
	public void setDay1_8indmisscall(int day1_8indmisscall) {
		this.day1_8indmisscall = day1_8indmisscall;
	}
	public int getDay2_1pramukhrachna() {
		return day2_1pramukhrachna;
	}
	public void setDay2_1pramukhrachna(int day2_1pramukhrachna) {
		this.day2_1pramukhrachna = day2_1pramukhrachna;
	}
	public int getDay2_2pramukhno() {
		return day2_2pramukhno;
	}
	public void setDay2_2pramukhno(int day2_2pramukhno) {
		this.day2_2pramukhno = day2_2pramukhno;
	}
	public int getDay2_3pramukhsampark() {
		return day2_3pramukhsampark;
	}
	public void setDay2_3pramukhsampark(int day2_3pramukhsampark) {
		this.day2_3pramukhsampark = day2_3pramukhsampark;
	}
	public int getDay2_4anyaparivaro() {
		return day2_4anyaparivaro;
	}
	public void setDay2_4anyaparivaro(int day2_4anyaparivaro) {
		this.day2_4anyaparivaro = day2_4anyaparivaro;
	}
	public int getDay2_5sanghsamparkno() {
		return day2_5sanghsamparkno;
	}
	public void setDay2_5sanghsamparkno(int day2_5sanghsamparkno) {
		this.day2_5sanghsamparkno = day2_5sanghsamparkno;
	}
	public int getDay2_6junasamparkno() {
		return day2_6junasamparkno;
	}
	public void setDay2_6junasamparkno(int day2_6junasamparkno) {
		this.day2_6junasamparkno = day2_6junasamparkno;
	}
	public int getDay2_7karyakartano() {
		return day2_7karyakartano;
	}
	public void setDay2_7karyakartano(int day2_7karyakartano) {
		this.day2_7karyakartano = day2_7karyakartano;
	}
	public int getDay2_8misscall() {
		return day2_8misscall;
	}
	public void setDay2_8misscall(int day2_8misscall) {
		this.day2_8misscall = day2_8misscall;
	}
	public int getDay2_9indmisscall() {
		return day2_9indmisscall;
	}
	public void setDay2_9indmisscall(int day2_9indmisscall) {
		this.day2_9indmisscall = day2_9indmisscall;
	}
	public int getDay3_1yuvano() {
		return day3_1yuvano;
	}
	public void setDay3_1yuvano(int day3_1yuvano) {
		this.day3_1yuvano = day3_1yuvano;
	}
	public int getDay3_2anyaparivaro() {
		return day3_2anyaparivaro;
	}
	public void setDay3_2anyaparivaro(int day3_2anyaparivaro) {
		this.day3_2anyaparivaro = day3_2anyaparivaro;
	}
	public int getDay3_3navamatdata() {
		return day3_3navamatdata;
	}
	public void setDay3_3navamatdata(int day3_3navamatdata) {
		this.day3_3navamatdata = day3_3navamatdata;
	}
	public int getDay3_4bhimcount() {
		return day3_4bhimcount;
	}
	public void setDay3_4bhimcount(int day3_4bhimcount) {
		this.day3_4bhimcount = day3_4bhimcount;
	}
	public int getDay3_5miscall() {
		return day3_5miscall;
	}
	public void setDay3_5miscall(int day3_5miscall) {
		this.day3_5miscall = day3_5miscall;
	}
	public int getDay3_6whatsappcount() {
		return day3_6whatsappcount;
	}
	public void setDay3_6whatsappcount(int day3_6whatsappcount) {
		this.day3_6whatsappcount = day3_6whatsappcount;
	}
	public int getDay3_7karyakartano() {
		return day3_7karyakartano;
	}
	public void setDay3_7karyakartano(int day3_7karyakartano) {
		this.day3_7karyakartano = day3_7karyakartano;
	}
	public int getDay3_8indmisscall() {
		return day3_8indmisscall;
	}
	public void setDay3_8indmisscall(int day3_8indmisscall) {
		this.day3_8indmisscall = day3_8indmisscall;
	}
	public int getDay4_1labhsamparkno() {
		return day4_1labhsamparkno;
	}
	public void setDay4_1labhsamparkno(int day4_1labhsamparkno) {
		this.day4_1labhsamparkno = day4_1labhsamparkno;
	}
	public int getDay4_2labhno() {
		return day4_2labhno;
	}
	public void setDay4_2labhno(int day4_2labhno) {
		this.day4_2labhno = day4_2labhno;
	}
	public int getDay4_3anyaparivaro() {
		return day4_3anyaparivaro;
	}
	public void setDay4_3anyaparivaro(int day4_3anyaparivaro) {
		this.day4_3anyaparivaro = day4_3anyaparivaro;
	}
	public int getDay4_4karyakartano() {
		return day4_4karyakartano;
	}
	public void setDay4_4karyakartano(int day4_4karyakartano) {
		this.day4_4karyakartano = day4_4karyakartano;
	}
	public int getDay4_5miscall() {
		return day4_5miscall;
	}
	public void setDay4_5miscall(int day4_5miscall) {
		this.day4_5miscall = day4_5miscall;
	}
	public int getDay4_6indmisscall() {
		return day4_6indmisscall;
	}
	public void setDay4_6indmisscall(int day4_6indmisscall) {
		this.day4_6indmisscall = day4_6indmisscall;
	}
	public int getDay4_yoj1() {
		return day4_yoj1;
	}
	public void setDay4_yoj1(int day4_yoj1) {
		this.day4_yoj1 = day4_yoj1;
	}
	public int getDay4_yoj2() {
		return day4_yoj2;
	}
	public void setDay4_yoj2(int day4_yoj2) {
		this.day4_yoj2 = day4_yoj2;
	}
	public int getDay4_yoj3() {
		return day4_yoj3;
	}
	public void setDay4_yoj3(int day4_yoj3) {
		this.day4_yoj3 = day4_yoj3;
	}
	public int getDay4_yoj4() {
		return day4_yoj4;
	}
	public void setDay4_yoj4(int day4_yoj4) {
		this.day4_yoj4 = day4_yoj4;
	}
	public int getDay4_yoj5() {
		return day4_yoj5;
	}
	public void setDay4_yoj5(int day4_yoj5) {
		this.day4_yoj5 = day4_yoj5;
	}
	public int getDay4_yoj6() {
		return day4_yoj6;
	}
	public void setDay4_yoj6(int day4_yoj6) {
		this.day4_yoj6 = day4_yoj6;
	}
	public int getDay4_yoj7() {
		return day4_yoj7;
	}
	public void setDay4_yoj7(int day4_yoj7) {
		this.day4_yoj7 = day4_yoj7;
	}
	public int getDay5_1anyaparivaro() {
		return day5_1anyaparivaro;
	}
	public void setDay5_1anyaparivaro(int day5_1anyaparivaro) {
		this.day5_1anyaparivaro = day5_1anyaparivaro;
	}
	public int getDay5_2karykartano() {
		return day5_2karykartano;
	}
	public void setDay5_2karykartano(int day5_2karykartano) {
		this.day5_2karykartano = day5_2karykartano;
	}
	public int getDay5_3miscall() {
		return day5_3miscall;
	}
	public void setDay5_3miscall(int day5_3miscall) {
		this.day5_3miscall = day5_3miscall;
	}
	public int getDay5_4total() {
		return day5_4total;
	}
	public void setDay5_4total(int day5_4total) {
		this.day5_4total = day5_4total;
	}
	public int getDay5_5indmisscall() {
		return day5_5indmisscall;
	}
	public void setDay5_5indmisscall(int day5_5indmisscall) {
		this.day5_5indmisscall = day5_5indmisscall;
	}
	/**
	 * On refill the int is turned into text with + "", so a stored 0 shows as "0" rather than an
	 * empty input. The form therefore reopens with every field passing its empty check.
	 */
	public int getDay6_1anyaparivaro() {
		return day6_1anyaparivaro;
	}
	/**
	 * Accepts any int. The form passes the result of Integer.parseInt, so "-3" arrives as -3,
	 * while text beyond int range fails the parse and never reaches this setter.
	 */
	public void setDay6_1anyaparivaro(int day6_1anyaparivaro) {
		this.day6_1anyaparivaro = day6_1anyaparivaro;
	}
	public int getDay6_2karykartano() {
		return day6_2karykartano;
	}
	public void setDay6_2karykartano(int day6_2karykartano) {
		this.day6_2karykartano = day6_2karykartano;
	}
	public int getDay6_3miscall() {
		return day6_3miscall;
	}
	public void setDay6_3miscall(int day6_3miscall) {
		this.day6_3miscall = day6_3miscall;
	}
	public int getDay6_4indmisscall() {
		return day6_4indmisscall;
	}
	public void setDay6_4indmisscall(int day6_4indmisscall) {
		this.day6_4indmisscall = day6_4indmisscall;
	}
	/**
	 * First of the five day-7 counts read on refill; the form shows them only when getDay7 returns
	 * 1.
	 */
	public int getDay7_1ngono() {
		return day7_1ngono;
	}
	public void setDay7_1ngono(int day7_1ngono) {
		this.day7_1ngono = day7_1ngono;
	}
	public int getDay7_2anyaparivaro() {
		return day7_2anyaparivaro;
	}
	public void setDay7_2anyaparivaro(int day7_2anyaparivaro) {
		this.day7_2anyaparivaro = day7_2anyaparivaro;
	}
	public int getDay7_3karykartano() {
		return day7_3karykartano;
	}
	public void setDay7_3karykartano(int day7_3karykartano) {
		this.day7_3karykartano = day7_3karykartano;
	}
	public int getDay7_4miscall() {
		return day7_4miscall;
	}
	public void setDay7_4miscall(int day7_4miscall) {
		this.day7_4miscall = day7_4miscall;
	}
	/**
	 * Last of the five day-7 setters the form calls. Its flag is set to 1 only after this call
	 * succeeds.
	 */
	public int getDay7_5indmisscall() {
		return day7_5indmisscall;
	}
	public void setDay7_5indmisscall(int day7_5indmisscall) {
		this.day7_5indmisscall = day7_5indmisscall;
	}
	public int getDay8_1sevakiycount() {
		return day8_1sevakiycount;
	}
	public void setDay8_1sevakiycount(int day8_1sevakiycount) {
		this.day8_1sevakiycount = day8_1sevakiycount;
	}
	public int getDay8_2samelancount() {
		return day8_2samelancount;
	}
	public void setDay8_2samelancount(int day8_2samelancount) {
		this.day8_2samelancount = day8_2samelancount;
	}
	public int getDay8_3bhimcount() {
		return day8_3bhimcount;
	}
	public void setDay8_3bhimcount(int day8_3bhimcount) {
		this.day8_3bhimcount = day8_3bhimcount;
	}
	public int getDay8_4misscall() {
		return day8_4misscall;
	}
	public void setDay8_4misscall(int day8_4misscall) {
		this.day8_4misscall = day8_4misscall;
	}
	public int getDay8_5sankalpcount() {
		return day8_5sankalpcount;
	}
	public void setDay8_5sankalpcount(int day8_5sankalpcount) {
		this.day8_5sankalpcount = day8_5sankalpcount;
	}
	public int getDay8_6indmisscall() {
		return day8_6indmisscall;
	}
	public void setDay8_6indmisscall(int day8_6indmisscall) {
		this.day8_6indmisscall = day8_6indmisscall;
	}
	public int getDay9_1rajyapkamgiri() {
		return day9_1rajyapkamgiri;
	}
	public void setDay9_1rajyapkamgiri(int day9_1rajyapkamgiri) {
		this.day9_1rajyapkamgiri = day9_1rajyapkamgiri;
	}
	public int getDay9_2kendrakamgiri() {
		return day9_2kendrakamgiri;
	}
	public void setDay9_2kendrakamgiri(int day9_2kendrakamgiri) {
		this.day9_2kendrakamgiri = day9_2kendrakamgiri;
	}
	public int getDay9_3boothgradation() {
		return day9_3boothgradation;
	}
	public void setDay9_3boothgradation(int day9_3boothgradation) {
		this.day9_3boothgradation = day9_3boothgradation;
	}
	public int getDay9_4whatsappcount() {
		return day9_4whatsappcount;
	}
	public void setDay9_4whatsappcount(int day9_4whatsappcount) {
		this.day9_4whatsappcount = day9_4whatsappcount;
	}
	public int getDay9_5misscall() {
		return day9_5misscall;
	}
	public void setDay9_5misscall(int day9_5misscall) {
		this.day9_5misscall = day9_5misscall;
	}
	public int getDay9_6totpatrika() {
		return day9_6totpatrika;
	}
	public void setDay9_6totpatrika(int day9_6totpatrika) {
		this.day9_6totpatrika = day9_6totpatrika;
	}
	public int getDay9_7totsticker() {
		return day9_7totsticker;
	}
	public void setDay9_7totsticker(int day9_7totsticker) {
		this.day9_7totsticker = day9_7totsticker;
	}
	/**
	 * The last count of day 9 and of the whole record. A new count goes in as another field with
	 * its own getter and setter, and the stored JSON then carries it under the field's name.
	 */
	public int getDay9_8indmisscall() {
		return day9_8indmisscall;
	}
	public void setDay9_8indmisscall(int day9_8indmisscall) {
		this.day9_8indmisscall = day9_8indmisscall;
	}
}
