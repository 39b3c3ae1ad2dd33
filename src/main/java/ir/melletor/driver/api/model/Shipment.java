/*
 * Holds one shipment decoded by Gson, with loading details, hall name and origin and target city
 * and province names kept as strings. Unlike the other model types here it has two setters, for
 * status and messageCode, so code holding an instance can change those two values after parsing
 * while every other field stays as received.
 */
package ir.melletor.driver.api.model;

import com.google.gson.annotations.SerializedName;

public class Shipment {

    @SerializedName("id")
    private int shipmentId;

    @SerializedName("status")
    private int status;

    @SerializedName("name_mahmole")
    private String mahmoleName;

    @SerializedName("bargir")
    private String bargirName;

    @SerializedName("date_bargiri")
    private String bargirDate;

    @SerializedName("name_talar")
    private String talarName;

    @SerializedName("name_city")
    private String cityName;

    @SerializedName("name_ostan")
    private String ostanName;

    @SerializedName("name_city_maghsad")
    private String targetCityName;

    @SerializedName("name_ostan_maghsad")
    private String targetOstanName;

    /**
     * Filled from the "message" key but typed int, so Gson needs a numeric JSON value there and
     * fails to parse a non-numeric one.
     */
    @SerializedName("message")
    private int messageCode;

    public String getBargirName() {
        return bargirName;
    }

    public String getBargirDate() {
        return bargirDate;
    }

    public int getShipmentId() {
        return shipmentId;
    }

    public int getMessageCode() {
        return messageCode;
    }

    public String getCityName() {
        return cityName;
    }

    public String getTargetCityName() {
        return targetCityName;
    }

    public String getMahmoleName() {
        return mahmoleName;
    }

    public String getOstanName() {
        return ostanName;
    }

    public String getTargetOstanName() {
        return targetOstanName;
    }

    public String getTalarName() {
        return talarName;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Overwrites the parsed value with no range check; getMessageCode then returns the new code.
     */
    public void setMessageCode(int messageCode) {
        this.messageCode = messageCode;
    }

    /**
     * Replaces the status read from JSON; nothing here checks the new value.
     */
    public void setStatus(int status) {
        this.status = status;
    }
}
