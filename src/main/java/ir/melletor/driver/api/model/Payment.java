/*
 * Holds one payment record decoded by Gson. The amount and date stay as raw strings, and the
 * status, purpose and settlement values stay as ints, with no conversion or checks. Only getters
 * exist, so the record is read-only after parsing.
 */
package ir.melletor.driver.api.model;

import com.google.gson.annotations.SerializedName;

public class Payment {

    @SerializedName("amount")
    private String amount;

    @SerializedName("date_pay")
    private String paymentDate;

    @SerializedName("status_pay")
    private int paymentStatus;

    /**
     * Int id taken from "id_req_bill"; it is 0 when the key is missing.
     */
    @SerializedName("id_req_bill")
    private int billRequestId;

    @SerializedName("payment_for")
    private int paymentFor;

    @SerializedName("settlement_request")
    private int settlementRequest;

    public String getAmount() {
        return amount;
    }

    public String getPaymentDate() {
        return paymentDate;
    }

    public int getBillRequestId() {
        return billRequestId;
    }

    public int getPaymentFor() {
        return paymentFor;
    }

    public int getSettlementRequest() {
        return settlementRequest;
    }

    public int getPaymentStatus() {
        return paymentStatus;
    }
}
