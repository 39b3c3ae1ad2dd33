/*
 * Maps one entry of the nobatha list: an int id read from id_nobat, plus amount, talar name and
 * creation time kept as text, with created_at not parsed into a date.
 */
package ir.melletor.driver.api.model;

import com.google.gson.annotations.SerializedName;

public class QueueItem {
    @SerializedName("id_nobat")
    private int id;

    @SerializedName("amount")
    private String amount;

    @SerializedName("created_at")
    private String createdAt;

    @SerializedName("name_talar")
    private String talarName;

    public String getAmount() {
        return amount;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public int getId() {
        return id;
    }

    public String getTalarName() {
        return talarName;
    }
}
