/*
 * Wraps one amount value, kept as the raw text found under key amount.
 */
package ir.melletor.driver.api.model;

import com.google.gson.annotations.SerializedName;

public class Amount {
    @SerializedName("amount")
    private String amount;

    public String getAmount() {
        return amount;
    }
}
