/*
 * Parcelable record for one exchange item, holding text, image links, a status, a count and extra
 * descriptive fields. writeToParcel writes six of the fields, and ExchangeRecordCreator rebuilds a
 * record by reading them back in the same order. The package-private fields let the creator assign
 * them directly.
 */
package com.jalsanex.sdk.parcel;

import android.os.Parcel;
import android.os.Parcelable;

public class ExchangeRecord implements android.os.Parcelable {
    /**
     * Raw Creator type; Android looks up this static field by name to rebuild records from a
     * Parcel.
     */
    final public static Parcelable.Creator CREATOR = new ExchangeRecordCreator();
    String title;
    String subtitle;
    String imageUrl;
    String description;
    /**
     * Starts at -1 for records built with the no-argument constructor; the creator then overwrites
     * it with the parceled value.
     */
    int status = -1;
    int count;
    /**
     * These six private fields are set only by the full constructor or setAuthor and are not
     * written to the parcel, so a record rebuilt from a parcel has them null or zero.
     */
    private String category;
    private String tag;
    private int rank;
    private String author;
    private String iconUrl;
    private String extra;

    public ExchangeRecord() {
    }

    /**
     * In the argument order, author comes between count and category, which differs from the field
     * order above.
     */
    public ExchangeRecord(String title, String subtitle, String imageUrl, String description, int status, int count, String author, String category, String tag, int rank, String iconUrl, String extra) {
        this.title = title;
        this.subtitle = subtitle;
        this.imageUrl = imageUrl;
        this.description = description;
        this.status = status;
        this.count = count;
        this.category = category;
        this.tag = tag;
        this.rank = rank;
        this.author = author;
        this.iconUrl = iconUrl;
        this.extra = extra;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getExtra() {
        return extra;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return this.author;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getCategory() {
        return category;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the record carries no special objects such as file
        // descriptors.
        return 0;
    }

    public String getTag() {
        return tag;
    }

    public int getRank() {
        return rank;
    }

    public int getCount() {
        return count;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is title, subtitle, imageUrl, description, status, count; readRecord must read in
        // exactly this order, or values land in the wrong fields.
        dest.writeString(title);
        dest.writeString(subtitle);
        dest.writeString(imageUrl);
        dest.writeString(description);
        dest.writeInt(status);
        dest.writeInt(count);
    }
}
