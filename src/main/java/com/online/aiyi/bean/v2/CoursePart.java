/*
 * Stores a course's cached catalog as a Room entity, keeping the item list as a single JSON string
 * column named by the data field.
 */
package com.online.aiyi.bean.v2;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.jetbrains.annotations.NotNull;

@Entity
public class CoursePart {
    /**
     * Starts as "-1" so the non-null key has a value even after the no-argument constructor.
     */
    @PrimaryKey
    @NotNull
    private String courseId = "-1";
    private String title;
    private String data;
    /**
     * Not persisted; only data reaches the table, so items is null on rows Room loads back.
     */
    @Ignore
    private List<CacheCatalogBean> items;

    public CoursePart() {

    }

    /**
     * Serializes items to JSON only here; later calls to setItems or setData change one of the two
     * without the other.
     */
    public CoursePart(@NotNull String courseId, String title, List<CacheCatalogBean> items) {
        this.courseId = courseId;
        this.title = title;
        this.items = items;
        Gson gson = new Gson();
        data = gson.toJson(items);
    }

    /**
     * Parses data afresh on every call and returns a new list, not the items field, so changes to
     * the result are not stored.
     */
    public List<CacheCatalogBean> getCacheItems() {
        Gson gson = new Gson();
        return gson.fromJson(data, new TypeToken<List<CacheCatalogBean>>() {
        }.getType());
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public List<CacheCatalogBean> getItems() {
        return items;
    }

    public void setItems(List<CacheCatalogBean> items) {
        this.items = items;
    }
}
