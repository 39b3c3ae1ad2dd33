/*
 * Maps one entry of the infoprofile list: name, family, a plate split into a serial and three code
 * parts, and bargir_name, all as text.
 */
package ir.melletor.driver.api.model;

import com.google.gson.annotations.SerializedName;

public class DriverProfile {
    @SerializedName("name")
    private String name;

    @SerializedName("family")
    private String family;

    /**
     * The four plate parts are stored separately; this class does no joining or formatting of
     * them.
     */
    @SerializedName("shomare_serial_plaque")
    private String plateSerial;

    @SerializedName("plq1")
    private String plateCode1;

    @SerializedName("plq2")
    private String plateCode2;

    @SerializedName("plq3")
    private String plateCode3;

    @SerializedName("bargir_name")
    private String bargirName;

    public String getBargirName() {
        return bargirName;
    }

    public String getFamily() {
        return family;
    }

    public String getName() {
        return name;
    }

    public String getPlateCode1() {
        return plateCode1;
    }

    public String getPlateCode2() {
        return plateCode2;
    }

    public String getPlateCode3() {
        return plateCode3;
    }

    public String getPlateSerial() {
        return plateSerial;
    }
}
