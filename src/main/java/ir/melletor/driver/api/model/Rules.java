/*
 * Gson-mapped wrapper holding one text value from the "rule" key.
 */
package ir.melletor.driver.api.model;

import com.google.gson.annotations.SerializedName;

public class Rules {

    @SerializedName("rule")
    private String rule;

    public String getRule() {
        return rule;
    }
}
