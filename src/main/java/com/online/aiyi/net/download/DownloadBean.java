/*
 * Holds one cached video's record as a Room entity keyed by id, and carries the same record as a
 * Parcelable. readFromParcel and writeToParcel must list the fields in the same order and with the
 * same types, because a Parcel has no field names; a new field has to go at the same place in
 * both. The course is kept as a JSON string, so the table needs no column type for Course, and
 * getCourseBean turns it back into an object on demand.
 */
package com.online.aiyi.net.download;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.online.aiyi.bean.v1.Course;

/**
 * A cached course video, one row of the DownloadBean table: where it comes from (url), where it
 * goes (filePath/fileName), how far it got (downloadStatus, downloadSize of fileTotalSize bytes),
 * the FileDownloader task id (downloadId) and what to show for it (videoName, courseCover).
 */
@Entity
public class DownloadBean implements Parcelable {
    /**
     * Room needs a non-null primary key, and beans with the same id name the same row.
     */
    @PrimaryKey
    @NonNull
    private String id;
    private String url;
    private String filePath;
    private String fileName;
    private int downloadStatus;
    private long downloadSize;
    private long fileTotalSize;
    private int downloadId;
    private String course;
    private String videoName;
    private String courseCover;

    public DownloadBean() {
    }

    /** The older download service receives beans through its binder and start intent. */
    @Ignore
    protected DownloadBean(Parcel in) {
        readFromParcel(in);
    }

    public static final Creator<DownloadBean> CREATOR = new Creator<DownloadBean>() {
        @Override
        public DownloadBean createFromParcel(Parcel in) {
            return new DownloadBean(in);
        }

        @Override
        public DownloadBean[] newArray(int size) {
            return new DownloadBean[size];
        }
    };

    /**
     * Public so that an existing bean can be refilled from a Parcel, which is what the constructor
     * does.
     */
    public void readFromParcel(Parcel in) {
        id = in.readString();
        url = in.readString();
        filePath = in.readString();
        fileName = in.readString();
        downloadStatus = in.readInt();
        downloadSize = in.readLong();
        fileTotalSize = in.readLong();
        downloadId = in.readInt();
        course = in.readString();
        videoName = in.readString();
        courseCover = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(url);
        dest.writeString(filePath);
        dest.writeString(fileName);
        dest.writeInt(downloadStatus);
        dest.writeLong(downloadSize);
        dest.writeLong(fileTotalSize);
        dest.writeInt(downloadId);
        dest.writeString(course);
        dest.writeString(videoName);
        dest.writeString(courseCover);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    @NonNull
    public String getId() {
        return id;
    }

    public void setId(@NonNull String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public long getDownloadSize() {
        return downloadSize;
    }

    public void setDownloadSize(long downloadSize) {
        this.downloadSize = downloadSize;
    }

    public long getFileTotalSize() {
        return fileTotalSize;
    }

    public void setFileTotalSize(long fileTotalSize) {
        this.fileTotalSize = fileTotalSize;
    }

    public int getDownloadId() {
        return downloadId;
    }

    public void setDownloadId(int downloadId) {
        this.downloadId = downloadId;
    }

    public String getCourse() {
        return course;
    }

    public void setCourse(String course) {
        this.course = course;
    }

    /** The course the video belongs to, kept as its JSON in course; null without one. */
    public Course getCourseBean() {
        // Parses anew on each call, so changes to the returned Course are not stored back; a new
        // JSON string must be set to change it.
        return TextUtils.isEmpty(course) ? null : new Gson().fromJson(course, Course.class);
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getCourseCover() {
        return courseCover;
    }

    public void setCourseCover(String courseCover) {
        this.courseCover = courseCover;
    }
}
