/*
 * Holds a driver record decoded by Gson, where each field is filled from the JSON key in its
 * SerializedName, not from its Java name. There are no setters, so values are read-only once
 * parsed. Flags such as blocked, profileComplete and billLadingRequest stay as the raw ints the
 * JSON sends, with no conversion to boolean.
 */
package ir.melletor.driver.api.model;

import com.google.gson.annotations.SerializedName;

public class Driver {

    @SerializedName("id_driver")
    private int driverId;

    @SerializedName("link_driver_tranship")
    private String transhipLink;

    @SerializedName("version_driver_tranship")
    private int transhipVersion;

    /**
     * Read from "block_user"; a missing key leaves Gson's default of 0, so absence and an explicit
     * 0 look the same to callers.
     */
    @SerializedName("block_user")
    private int blocked;

    @SerializedName("type_driver")
    private int driverType;

    @SerializedName("completeprofile")
    private int profileComplete;

    @SerializedName("request_bill_lading")
    private int billLadingRequest;

    /**
     * Token string as received in the record; null if the key is absent.
     */
    @SerializedName("token")
    private String token;

    @SerializedName("training_link_tranship")
    private String trainingLink;

    public int getBlocked() {
        return blocked;
    }

    public int getProfileComplete() {
        return profileComplete;
    }

    public int getDriverId() {
        return driverId;
    }

    public String getTranshipLink() {
        return transhipLink;
    }

    public int getBillLadingRequest() {
        return billLadingRequest;
    }

    public String getToken() {
        return token;
    }

    public String getTrainingLink() {
        return trainingLink;
    }

    public int getDriverType() {
        return driverType;
    }

    public int getTranshipVersion() {
        return transhipVersion;
    }
}
