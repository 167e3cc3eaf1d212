/*
 * Holds a district name, a number and a name as Strings, and renders only the number and name.
 */
package com.kp.bjpsurvey2.model;

public class VidhansabhaSeat {

    String vidhansabhano;
    String vidhansabhaname;
    String district_name;

    public VidhansabhaSeat() {
    }

    /**
     * The argument order is district, number, name, which differs from the field order. A swapped
     * call still compiles, because all three are Strings.
     */
    public VidhansabhaSeat(String districtName,String vidhansabhaNo,String vidhansabhaName) {
        this.district_name = districtName;
        this.vidhansabhano = vidhansabhaNo;
        this.vidhansabhaname = vidhansabhaName;
    }

    public String getDistrict_name() {
        return district_name;
    }

    public void setDistrict_name(String district_name) {
        this.district_name = district_name;
    }

    public String getVidhansabhano() {
        return vidhansabhano;
    }

    public void setVidhansabhano(String vidhansabhano) {
        this.vidhansabhano = vidhansabhano;
    }

    public String getVidhansabhaname() {
        return vidhansabhaname;
    }

    public void setVidhansabhaname(String vidhansabhaname) {
        this.vidhansabhaname = vidhansabhaname;
    }

    @Override
    public String toString() {
        // The district is left out. new VidhansabhaSeat("D", "12", "X") gives "12 - X", while the
        // no-argument constructor gives "null - null".
        return vidhansabhano+" - "+vidhansabhaname;
    }
}
