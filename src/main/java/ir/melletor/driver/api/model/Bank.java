/*
 * Gson-mapped bank entry: the "id" and "name_bank" JSON keys fill two fields that only the getters
 * expose.
 */
package ir.melletor.driver.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Bank implements Serializable {

    @SerializedName("id")
    private int bankId;

    @SerializedName("name_bank")
    private String bankName;

    public int getBankId() {
        return bankId;
    }

    public String getBankName() {
        return bankName;
    }
}
