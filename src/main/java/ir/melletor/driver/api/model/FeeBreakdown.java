/*
 * Maps one entry of the reqpay list: a bar id plus category, model, areas, time and several fee
 * and total amounts. Every amount is a String, so Gson copies numeric JSON such as 1500 in as the
 * text "1500", and no arithmetic or rounding happens here. It implements Serializable so an entry
 * can be passed whole through Java serialization.
 */
package ir.melletor.driver.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape, and adding or
 * removing a field makes earlier serialized copies unreadable.
 */
public class FeeBreakdown implements Serializable {
    @SerializedName("id_bar")
    private int barId;

    @SerializedName("category")
    private String category;

    @SerializedName("name_m")
    private String modelName;

    @SerializedName("company_fee")
    private String companyFee;

    @SerializedName("rmto_fee")
    private String rmtoFee;

    @SerializedName("bimeh_fee")
    private String insuranceFee;

    @SerializedName("demand")
    private String demand;

    @SerializedName("bimeh_takmili")
    private String fullInsurance;

    @SerializedName("mahale_bar")
    private String barArea;

    @SerializedName("mahale_t")
    private String targetArea;

    @SerializedName("total_pay")
    private String totalPay;

    @SerializedName("flat_fare")
    private String flatFare;

    @SerializedName("time_bar")
    private String barTime;

    public String getInsuranceFee() {
        return insuranceFee;
    }

    public String getFullInsurance() {
        return fullInsurance;
    }

    public String getCategory() {
        return category;
    }

    public String getCompanyFee() {
        return companyFee;
    }

    public String getDemand() {
        return demand;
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

    public String getModelName() {
        return modelName;
    }

    public String getRmtoFee() {
        return rmtoFee;
    }

    public String getBarTime() {
        return barTime;
    }

    public String getTotalPay() {
        return totalPay;
    }
}
