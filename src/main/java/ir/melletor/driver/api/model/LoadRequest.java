/*
 * Maps one entry of the reqloading list: a request with its talar agent id, goods details, origin
 * and destination as province, city and code, a status, payment fields and a rejection reason.
 * Fields are filled only by Gson through reflection, since the class has getters and no setters.
 * It implements Serializable, so each field type, String or int, must stay serializable.
 */
package ir.melletor.driver.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LoadRequest implements Serializable {
    @SerializedName("id")
    private int id;

    @SerializedName("id_talar_agent")
    private int talarAgentId;

    @SerializedName("name_mahmole")
    private String mahmoleName;

    @SerializedName("arzesh_bar")
    private String arzeshBar;

    @SerializedName("packing")
    private String packing;

    @SerializedName("ostan_mabda")
    private String originProvince;

    @SerializedName("city_mabda")
    private String originCity;

    @SerializedName("ostan_maghsad")
    private String destProvince;

    @SerializedName("city_maghsad")
    private String destCity;

    /**
     * status_request and paid are raw ints; an absent key leaves 0, which cannot be told apart
     * from a zero sent by the server.
     */
    @SerializedName("status_request")
    private int status;

    @SerializedName("amount_paid")
    private String amountPaid;

    /**
     * Stays null when the key is missing, so callers check it before display.
     */
    @SerializedName("reason_rejection")
    private String rejectionReason;

    @SerializedName("paid")
    private int paid;

    @SerializedName("file_barname")
    private String fileBarname;

    @SerializedName("code_mabda")
    private String originCode;

    @SerializedName("code_maghsad")
    private String destCode;

    public String getAmountPaid() {
        return amountPaid;
    }

    public String getArzeshBar() {
        return arzeshBar;
    }

    public String getOriginCity() {
        return originCity;
    }

    public String getDestCity() {
        return destCity;
    }

    public String getOriginCode() {
        return originCode;
    }

    public String getDestCode() {
        return destCode;
    }

    public String getFileBarname() {
        return fileBarname;
    }

    public int getId() {
        return id;
    }

    public int getTalarAgentId() {
        return talarAgentId;
    }

    public String getMahmoleName() {
        return mahmoleName;
    }

    public String getOriginProvince() {
        return originProvince;
    }

    public String getDestProvince() {
        return destProvince;
    }

    public String getPacking() {
        return packing;
    }

    public int getPaid() {
        return paid;
    }

    public String getRejectionReason() {
        return rejectionReason;
    }

    public int getStatus() {
        return status;
    }
}
