/*
 * Maps one city row with its name, province name and code, all as text; any key missing from the
 * JSON leaves its field null.
 */
package ir.melletor.driver.api.model;

import com.google.gson.annotations.SerializedName;

public class City {
    @SerializedName("name")
    private String name;

    @SerializedName("province_name")
    private String provinceName;

    @SerializedName("code_city")
    private String code;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getProvinceName() {
        return provinceName;
    }
}
