/*
 * Maps one entry of the havbar list: the full record of a load with fares, origin and destination,
 * sender, receiver and company contact fields, and an upload status. Keys it shares with
 * LoadSummary and FeeBreakdown, such as id_bar, flat_fare, mahale_bar, mahale_t, name_m and
 * time_bar, map to the same Java names in each class. It implements Serializable with a
 * JVM-computed version id, so any field change breaks reading older serialized copies.
 */
package ir.melletor.driver.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LoadDetail implements Serializable {
    @SerializedName("id_bar")
    private int barId;

    @SerializedName("display_name")
    private String displayName;

    @SerializedName("flat_fare")
    private String flatFare;

    @SerializedName("location_origin")
    private String origin;

    @SerializedName("location_destination")
    private String destination;

    @SerializedName("mahale_bar")
    private String barArea;

    @SerializedName("mahale_t")
    private String targetArea;

    @SerializedName("name_cat")
    private String category;

    @SerializedName("name_company")
    private String companyName;

    @SerializedName("name_frastande")
    private String senderName;

    @SerializedName("name_g")
    private String receiverName;

    @SerializedName("name_m")
    private String modelName;

    @SerializedName("number_g")
    private String receiverPhone;

    @SerializedName("ostan_comapny")
    private String companyProvince;

    /**
     * int fields take 0 when the key is absent, which looks the same as a real zero; a non-numeric
     * or fractional value makes Gson fail the parse of the whole reply.
     */
    @SerializedName("perton_load")
    private int loadPerTon;

    @SerializedName("phone_company")
    private String companyPhone;

    @SerializedName("phone_frastande")
    private String senderPhone;

    @SerializedName("phone_number")
    private String phoneNumber;

    /**
     * Stored as a raw int; no status values are interpreted in this class.
     */
    @SerializedName("status_upload_file_ton")
    private int uploadFileStatus;

    @SerializedName("time_bar")
    private String barTime;

    @SerializedName("address_company")
    private String companyAddress;

    /**
     * Kept as text, not parsed into a date or time, so its format is whatever the server sends.
     */
    @SerializedName("timestamp_sender_loading")
    private String senderLoadingTimestamp;

    @SerializedName("city_company")
    private String companyCity;

    public String getCompanyAddress() {
        return companyAddress;
    }

    public String getCompanyCity() {
        return companyCity;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getFlatFare() {
        return flatFare;
    }

    public int getBarId() {
        return barId;
    }

    public String getDestination() {
        return destination;
    }

    public String getOrigin() {
        return origin;
    }

    public String getBarArea() {
        return barArea;
    }

    public String getTargetArea() {
        return targetArea;
    }

    public String getCategory() {
        return category;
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

    public String getReceiverPhone() {
        return receiverPhone;
    }

    public String getCompanyProvince() {
        return companyProvince;
    }

    public int getLoadPerTon() {
        return loadPerTon;
    }

    public String getCompanyPhone() {
        return companyPhone;
    }

    public String getSenderPhone() {
        return senderPhone;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public int getUploadFileStatus() {
        return uploadFileStatus;
    }

    public String getBarTime() {
        return barTime;
    }

    public String getSenderLoadingTimestamp() {
        return senderLoadingTimestamp;
    }
}
