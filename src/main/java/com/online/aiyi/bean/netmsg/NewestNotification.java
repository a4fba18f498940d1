/*
 * Carries an article's thumbnail, creation time, title and body across a Parcel. writeToParcel
 * writes the four strings in a fixed order, and CREATOR rebuilds the object through the Parcel
 * constructor, which reads them back in that same order.
 */
package com.online.aiyi.bean.netmsg;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An article of the notification centre. Parcelable, because it is handed to NewInforActivity as
 * an Intent extra.
 */
public class NewestNotification implements Parcelable {
    private String thumb;
    private String createdTime;
    private String title;
    private String body;

    public NewestNotification() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Reordering either side
     * shifts the values, so for example the title would land in createdTime.
     */
    protected NewestNotification(Parcel in) {
        thumb = in.readString();
        createdTime = in.readString();
        title = in.readString();
        body = in.readString();
    }

    public static final Creator<NewestNotification> CREATOR = new Creator<NewestNotification>() {
        @Override
        public NewestNotification createFromParcel(Parcel in) {
            return new NewestNotification(in);
        }

        @Override
        public NewestNotification[] newArray(int size) {
            // Returns an array of the requested size whose slots are all null.
            return new NewestNotification[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because none of the fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(thumb);
        dest.writeString(createdTime);
        dest.writeString(title);
        dest.writeString(body);
    }

    public String getThumb() {
        return thumb;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }
}
