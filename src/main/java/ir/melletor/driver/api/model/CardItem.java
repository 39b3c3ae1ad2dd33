/*
 * Maps one bank card entry: an int id plus the bank name and card number as text.
 */
package ir.melletor.driver.api.model;

import com.google.gson.annotations.SerializedName;

public class CardItem {
    @SerializedName("id")
    private int id;

    @SerializedName("name_bank")
    private String bankName;

    /**
     * Kept as a String so leading zeros and digit runs beyond int range survive.
     */
    @SerializedName("number_cart")
    private String cardNumber;

    public int getId() {
        return id;
    }

    public String getBankName() {
        return bankName;
    }

    public String getCardNumber() {
        return cardNumber;
    }
}
