/*
 * Maps one slider entry with its image and link_s values as plain text; neither is checked to be a
 * valid address.
 */
package ir.melletor.driver.api.model;

import com.google.gson.annotations.SerializedName;

public class SliderItem {
    @SerializedName("image")
    private String image;

    @SerializedName("link_s")
    private String link;

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }
}
