package ir.melletor.driver.api.model;

import com.google.gson.annotations.SerializedName;

/**
 * Stands in for the missing transaction row of transactions_driver (the "transactions" list of
 * DriverData). All three values stay as the server's text; date is "YYYY-MM-DD HH:MM…".
 */
public class TransactionItem {

    @SerializedName("status")
    private String status;

    @SerializedName("date")
    private String date;

    @SerializedName("amount")
    private String amount;

    public String getStatus() {
        return status;
    }

    public String getDate() {
        return date;
    }

    public String getAmount() {
        return amount;
    }
}
