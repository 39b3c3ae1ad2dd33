/*
 * Holds one bill-of-lading request decoded by Gson from JSON, with each field filled by its
 * SerializedName key. Renaming a Java field does not affect parsing, but changing a key string
 * stops that value from being read. The class is Serializable and has only getters, so a parsed
 * instance can be passed along but not edited. Values such as flatFare and createdAt stay as
 * strings, while status, customerType and prepaidRent stay as ints; a missing key leaves null or
 * 0.
 */
package ir.melletor.driver.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LadingRequest implements Serializable {

    /**
     * Two separate ids are held, barId from "id_bar" and requestId from "id"; callers must pick
     * the right one, because nothing here relates them.
     */
    @SerializedName("id_bar")
    private int barId;

    @SerializedName("name_frastande")
    private String senderName;

    @SerializedName("name_g")
    private String receiverName;

    @SerializedName("number_g")
    private String receiverPhone;

    @SerializedName("name_m")
    private String modelName;

    @SerializedName("name_company")
    private String companyName;

    /**
     * Kept exactly as the string from "load_file", with no parsing or checking; waybillFile below
     * is handled the same way.
     */
    @SerializedName("load_file")
    private String loadFile;

    /**
     * The fare stays a String, so any arithmetic on it needs an explicit parse by the caller.
     */
    @SerializedName("flat_fare")
    private String flatFare;

    @SerializedName("type_customer")
    private int customerType;

    @SerializedName("rent_pas_pish")
    private int prepaidRent;

    @SerializedName("status")
    private int status;

    /**
     * Raw string from "created_at"; no date parsing happens here.
     */
    @SerializedName("created_at")
    private String createdAt;

    @SerializedName("type_tbl")
    private String tableType;

    @SerializedName("id")
    private int requestId;

    @SerializedName("name_mahmole")
    private String mahmoleName;

    /**
     * Origin and destination are each split into a province string and a city string, four fields
     * in all, read from separate keys.
     */
    @SerializedName("ostan_mabda")
    private String originProvince;

    @SerializedName("city_mabda")
    private String originCity;

    @SerializedName("ostan_maghsad")
    private String destinationProvince;

    @SerializedName("city_maghsad")
    private String destinationCity;

    @SerializedName("file_barname")
    private String waybillFile;


    public String getOriginCity() {
        return originCity;
    }

    public String getDestinationCity() {
        return destinationCity;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getWaybillFile() {
        return waybillFile;
    }

    public String getFlatFare() {
        return flatFare;
    }

    public int getRequestId() {
        return requestId;
    }

    public int getBarId() {
        return barId;
    }

    public String getLoadFile() {
        return loadFile;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public String getModelName() {
        return modelName;
    }

    public String getMahmoleName() {
        return mahmoleName;
    }

    public String getReceiverPhone() {
        return receiverPhone;
    }

    public String getOriginProvince() {
        return originProvince;
    }

    public String getDestinationProvince() {
        return destinationProvince;
    }

    public int getPrepaidRent() {
        return prepaidRent;
    }

    public int getStatus() {
        return status;
    }

    public int getCustomerType() {
        return customerType;
    }

    public String getTableType() {
        return tableType;
    }
}
