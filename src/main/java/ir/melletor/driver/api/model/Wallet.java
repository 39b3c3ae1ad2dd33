/*
 * Gson-mapped wallet: the balance arrives as a String from "balance", the minimum amount as an int
 * from "min_amount_driver".
 */
package ir.melletor.driver.api.model;

import com.google.gson.annotations.SerializedName;

public class Wallet {

    @SerializedName("balance")
    private String balance;

    @SerializedName("min_amount_driver")
    private int minAmount;

    public String getBalance() {
        return balance;
    }

    public int getMinAmount() {
        return minAmount;
    }
}
