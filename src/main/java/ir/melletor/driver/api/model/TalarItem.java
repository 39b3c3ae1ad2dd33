/*
 * Maps one entry of the talar list: an int id from idt_c_reg, the amount from mablagh, and city,
 * province and talar name as text.
 */
package ir.melletor.driver.api.model;

import com.google.gson.annotations.SerializedName;

public class TalarItem {
    /**
     * The JSON key differs from the Java name, so this id is filled only from idt_c_reg and stays
     * 0 if that key is absent.
     */
    @SerializedName("idt_c_reg")
    private int id;

    @SerializedName("mablagh")
    private String amount;

    @SerializedName("city")
    private String city;

    @SerializedName("name_talar")
    private String talarName;

    @SerializedName("ostan")
    private String province;

    public String getCity() {
        return city;
    }

    public int getId() {
        return id;
    }

    public String getAmount() {
        return amount;
    }

    public String getTalarName() {
        return talarName;
    }

    public String getProvince() {
        return province;
    }
}
