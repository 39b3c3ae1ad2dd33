package ir.melletor.driver.api.model;

import com.google.gson.annotations.SerializedName;

/**
 * requestedFare stays as text. A missing id_loads key reads as 0.
 */
public class LoadOffer {

    @SerializedName("id_loads")
    private int loadId;

    @SerializedName("requested_fare")
    private String requestedFare;

    public int getLoadId() {
        return loadId;
    }

    public String getRequestedFare() {
        return requestedFare;
    }
}
