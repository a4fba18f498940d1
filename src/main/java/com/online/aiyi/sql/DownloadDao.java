/*
 * Declares the Room queries on the DownloadBean table: bulk insert, update and delete by entity,
 * lookup by id and url, deletes by url, and a paged listing.
 */
package com.online.aiyi.sql;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.online.aiyi.net.download.DownloadBean;

import java.util.List;

@Dao
public interface DownloadDao {

    /**
     * As an interface field this is implicitly static final. Its value is joined into the paging
     * query text at compile time.
     */
    int pageSize = 20;

    @Insert
    void insert(DownloadBean ...downloadBean);

    @Query("DELETE FROM DownloadBean")
    void clear();

    @Query("SELECT * FROM DownloadBean WHERE id=:id and url =:url")
    DownloadBean getDownloadInfoWithId(String id,String url);

    @Query("DELETE FROM DOWNLOADBEAN WHERE url in(:urls)")
    void deleteWithUrls(String... urls);

    @Query("SELECT * FROM DownloadBean")
    List<DownloadBean> getAllDownloadBean();

    /**
     * Uses the LIMIT offset, count form with a zero-based page. For example, page 2 skips 2 * 20 =
     * 40 rows and returns rows 41 to 60, sorted by downloadStatus.
     */
    @Query("SELECT * FROM DownloadBean ORDER BY downloadStatus ASC limit :page * "+pageSize+", "+pageSize)
    List<DownloadBean> getDownloadBeanWithPage(int page);

    @Update
    void update(DownloadBean ...downloadBean);

    /**
     * Changes every row with that url, not a single row found by id.
     */
    @Query("UPDATE DownloadBean SET downloadStatus=:status,downloadSize=:downloadSize,fileTotalSize=:fileTotalSize WHERE url=:url")
    void update(String url, int status, long downloadSize, long fileTotalSize);

    @Delete
    void delete(DownloadBean ...downloadBean);
}
