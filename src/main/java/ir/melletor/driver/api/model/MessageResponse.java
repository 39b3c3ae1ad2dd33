package ir.melletor.driver.api.model;

import com.google.gson.annotations.SerializedName;

/**
 * Holds the server's "msg" text, which is null when the key is absent.
 */
public class MessageResponse {

    @SerializedName("msg")
    private String message;

    public String getMessage() {
        return message;
    }
}
