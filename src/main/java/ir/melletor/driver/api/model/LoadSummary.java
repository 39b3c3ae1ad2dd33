/*
 * Maps one entry of the loads list, a shorter view of a load than LoadDetail, with fare, area,
 * group, weight and timing fields. barId, flatFare, barArea, targetArea, modelName, barTime,
 * loadPerTon and companyName read the same JSON keys here as in LoadDetail. It implements
 * Serializable with a JVM-computed version id, so any field change makes earlier serialized copies
 * unreadable.
 */
package ir.melletor.driver.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LoadSummary implements Serializable {

    @SerializedName("extra")
    private String extra;

    @SerializedName("flat_fare")
    private String flatFare;

    @SerializedName("id_bar")
    private int barId;

    @SerializedName("mahale_bar")
    private String barArea;

    @SerializedName("mahale_t")
    private String targetArea;

    @SerializedName("name_group")
    private String groupName;

    @SerializedName("name_m")
    private String modelName;

    @SerializedName("packing")
    private String packing;

    @SerializedName("perton_load")
    private int loadPerTon;

    @SerializedName("relative_val")
    private String relativeValue;

    @SerializedName("time_bar")
    private String barTime;

    @SerializedName("time_t")
    private String targetTime;

    /**
     * traffic_load and perton_load are ints, so a fractional value such as 2.5 makes Gson fail the
     * parse instead of rounding.
     */
    @SerializedName("traffic_load")
    private int trafficLoad;

    /**
     * vazn_bar is text, unlike perton_load, so its units and format come straight from the server.
     */
    @SerializedName("vazn_bar")
    private String barWeight;

    @SerializedName("category")
    private String category;

    @SerializedName("name_company")
    private String companyName;

    public String getCompanyName() {
        return companyName;
    }

    public String getCategory() {
        return category;
    }

    public String getExtra() {
        return extra;
    }

    public String getFlatFare() {
        return flatFare;
    }

    public int getBarId() {
        return barId;
    }

    public String getBarArea() {
        return barArea;
    }

    public String getTargetArea() {
        return targetArea;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getModelName() {
        return modelName;
    }

    public String getPacking() {
        return packing;
    }

    public int getLoadPerTon() {
        return loadPerTon;
    }

    public String getRelativeValue() {
        return relativeValue;
    }

    public String getBarTime() {
        return barTime;
    }

    public String getTargetTime() {
        return targetTime;
    }

    public int getTrafficLoad() {
        return trafficLoad;
    }

    public String getBarWeight() {
        return barWeight;
    }
}
