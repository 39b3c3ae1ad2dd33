/*
 * Maps one entry of the havaletalar list: an int id from id_cu_request plus company location,
 * destination, area, category, company, model, carrier and time, all as text. Its
 * location_destination, mahale_t, name_m, name_cat, name_company and time_bar keys map to the same
 * Java names as in LoadDetail, and unlike the load classes it is not Serializable.
 */
package ir.melletor.driver.api.model;

import com.google.gson.annotations.SerializedName;

public class TransferRequest {
    @SerializedName("id_cu_request")
    private int id;

    @SerializedName("location_company")
    private String companyLocation;

    @SerializedName("location_destination")
    private String destination;

    @SerializedName("mahale_t")
    private String targetArea;

    @SerializedName("name_cat")
    private String category;

    @SerializedName("name_company")
    private String companyName;

    @SerializedName("name_m")
    private String modelName;

    @SerializedName("name_sherkat_haml")
    private String carrierName;

    @SerializedName("time_bar")
    private String barTime;

    public int getId() {
        return id;
    }

    public String getCompanyLocation() {
        return companyLocation;
    }

    public String getDestination() {
        return destination;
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

    public String getModelName() {
        return modelName;
    }

    public String getCarrierName() {
        return carrierName;
    }

    public String getBarTime() {
        return barTime;
    }
}
