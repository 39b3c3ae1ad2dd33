package ir.melletor.driver.api.model;

import e.a.c.x.SerializedName;

/**
 * A single amount kept as text. Any arithmetic needs parsing first.
 */
public class Amount {
    @SerializedName("amount")
    private String amount;

    public String getAmount() {
        return amount;
    }
}
