/*
 * Maps one entry of the bargir list: an int id and the name_group text.
 */
package ir.melletor.driver.api.model;

import com.google.gson.annotations.SerializedName;

public class GroupItem {
    @SerializedName("id")
    private int id;

    @SerializedName("name_group")
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
