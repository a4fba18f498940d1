package com.online.aiyi.sql;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.arch.persistence.room.util.StringUtil;
import android.database.Cursor;

import com.online.aiyi.net.download.DownloadBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Room data access for the DownloadBean table (11 columns, primary key id), in the form Room 1.1.1
 * generates for DownloadDao. Writes run in a transaction each; reads run without one.
 */
@SuppressWarnings("unchecked")
public class DownloadDao_Impl implements DownloadDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter __insertionAdapterOfDownloadBean;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfDownloadBean;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfDownloadBean;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  private final SharedSQLiteStatement __preparedStmtOfUpdate;

  public DownloadDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfDownloadBean = new EntityInsertionAdapter<DownloadBean>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `DownloadBean`(`id`,`url`,`filePath`,`fileName`,`downloadStatus`,`downloadSize`,`fileTotalSize`,`downloadId`,`course`,`videoName`,`courseCover`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DownloadBean value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUrl());
        }
        if (value.getFilePath() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFilePath());
        }
        if (value.getFileName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFileName());
        }
        stmt.bindLong(5, value.getDownloadStatus());
        stmt.bindLong(6, value.getDownloadSize());
        stmt.bindLong(7, value.getFileTotalSize());
        stmt.bindLong(8, value.getDownloadId());
        if (value.getCourse() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCourse());
        }
        if (value.getVideoName() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getVideoName());
        }
        if (value.getCourseCover() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getCourseCover());
        }
      }
    };
    this.__deletionAdapterOfDownloadBean = new EntityDeletionOrUpdateAdapter<DownloadBean>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `DownloadBean` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DownloadBean value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfDownloadBean = new EntityDeletionOrUpdateAdapter<DownloadBean>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `DownloadBean` SET `id` = ?,`url` = ?,`filePath` = ?,`fileName` = ?,`downloadStatus` = ?,`downloadSize` = ?,`fileTotalSize` = ?,`downloadId` = ?,`course` = ?,`videoName` = ?,`courseCover` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DownloadBean value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUrl());
        }
        if (value.getFilePath() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFilePath());
        }
        if (value.getFileName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFileName());
        }
        stmt.bindLong(5, value.getDownloadStatus());
        stmt.bindLong(6, value.getDownloadSize());
        stmt.bindLong(7, value.getFileTotalSize());
        stmt.bindLong(8, value.getDownloadId());
        if (value.getCourse() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCourse());
        }
        if (value.getVideoName() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getVideoName());
        }
        if (value.getCourseCover() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getCourseCover());
        }
        if (value.getId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getId());
        }
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM DownloadBean";
        return _query;
      }
    };
    this.__preparedStmtOfUpdate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE DownloadBean SET downloadStatus=?,downloadSize=?,fileTotalSize=? WHERE url=?";
        return _query;
      }
    };
  }

  @Override
  public void insert(DownloadBean... downloadBean) {
    db.beginTransaction();
    try {
      __insertionAdapterOfDownloadBean.insert(downloadBean);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void update(DownloadBean... downloadBean) {
    db.beginTransaction();
    try {
      __updateAdapterOfDownloadBean.handleMultiple(downloadBean);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void delete(DownloadBean... downloadBean) {
    db.beginTransaction();
    try {
      __deletionAdapterOfDownloadBean.handleMultiple(downloadBean);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void clear() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public void update(String url, int status, long downloadSize, long fileTotalSize) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdate.acquire();
    db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, status);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, downloadSize);
      _argIndex = 3;
      _stmt.bindLong(_argIndex, fileTotalSize);
      _argIndex = 4;
      if (url == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, url);
      }
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      __preparedStmtOfUpdate.release(_stmt);
    }
  }

  @Override
  public void deleteWithUrls(String... urls) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM DOWNLOADBEAN WHERE url in(");
    final int _inputSize = urls.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    SupportSQLiteStatement _stmt = db.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item : urls) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public DownloadBean getDownloadInfoWithId(String id, String url) {
    final String _sql = "SELECT * FROM DownloadBean WHERE id=? and url =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    _argIndex = 2;
    if (url == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, url);
    }
    final Cursor _cursor = db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
      final int _cursorIndexOfFilePath = _cursor.getColumnIndexOrThrow("filePath");
      final int _cursorIndexOfFileName = _cursor.getColumnIndexOrThrow("fileName");
      final int _cursorIndexOfDownloadStatus = _cursor.getColumnIndexOrThrow("downloadStatus");
      final int _cursorIndexOfDownloadSize = _cursor.getColumnIndexOrThrow("downloadSize");
      final int _cursorIndexOfFileTotalSize = _cursor.getColumnIndexOrThrow("fileTotalSize");
      final int _cursorIndexOfDownloadId = _cursor.getColumnIndexOrThrow("downloadId");
      final int _cursorIndexOfCourse = _cursor.getColumnIndexOrThrow("course");
      final int _cursorIndexOfVideoName = _cursor.getColumnIndexOrThrow("videoName");
      final int _cursorIndexOfCourseCover = _cursor.getColumnIndexOrThrow("courseCover");
      final DownloadBean _result;
      if(_cursor.moveToFirst()) {
        _result = new DownloadBean();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        _result.setUrl(_tmpUrl);
        final String _tmpFilePath;
        _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        _result.setFilePath(_tmpFilePath);
        final String _tmpFileName;
        _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        _result.setFileName(_tmpFileName);
        final int _tmpDownloadStatus;
        _tmpDownloadStatus = _cursor.getInt(_cursorIndexOfDownloadStatus);
        _result.setDownloadStatus(_tmpDownloadStatus);
        final long _tmpDownloadSize;
        _tmpDownloadSize = _cursor.getLong(_cursorIndexOfDownloadSize);
        _result.setDownloadSize(_tmpDownloadSize);
        final long _tmpFileTotalSize;
        _tmpFileTotalSize = _cursor.getLong(_cursorIndexOfFileTotalSize);
        _result.setFileTotalSize(_tmpFileTotalSize);
        final int _tmpDownloadId;
        _tmpDownloadId = _cursor.getInt(_cursorIndexOfDownloadId);
        _result.setDownloadId(_tmpDownloadId);
        final String _tmpCourse;
        _tmpCourse = _cursor.getString(_cursorIndexOfCourse);
        _result.setCourse(_tmpCourse);
        final String _tmpVideoName;
        _tmpVideoName = _cursor.getString(_cursorIndexOfVideoName);
        _result.setVideoName(_tmpVideoName);
        final String _tmpCourseCover;
        _tmpCourseCover = _cursor.getString(_cursorIndexOfCourseCover);
        _result.setCourseCover(_tmpCourseCover);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DownloadBean> getAllDownloadBean() {
    final String _sql = "SELECT * FROM DownloadBean";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
      final int _cursorIndexOfFilePath = _cursor.getColumnIndexOrThrow("filePath");
      final int _cursorIndexOfFileName = _cursor.getColumnIndexOrThrow("fileName");
      final int _cursorIndexOfDownloadStatus = _cursor.getColumnIndexOrThrow("downloadStatus");
      final int _cursorIndexOfDownloadSize = _cursor.getColumnIndexOrThrow("downloadSize");
      final int _cursorIndexOfFileTotalSize = _cursor.getColumnIndexOrThrow("fileTotalSize");
      final int _cursorIndexOfDownloadId = _cursor.getColumnIndexOrThrow("downloadId");
      final int _cursorIndexOfCourse = _cursor.getColumnIndexOrThrow("course");
      final int _cursorIndexOfVideoName = _cursor.getColumnIndexOrThrow("videoName");
      final int _cursorIndexOfCourseCover = _cursor.getColumnIndexOrThrow("courseCover");
      final List<DownloadBean> _result = new ArrayList<DownloadBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DownloadBean _item;
        _item = new DownloadBean();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        _item.setUrl(_tmpUrl);
        final String _tmpFilePath;
        _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        _item.setFilePath(_tmpFilePath);
        final String _tmpFileName;
        _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        _item.setFileName(_tmpFileName);
        final int _tmpDownloadStatus;
        _tmpDownloadStatus = _cursor.getInt(_cursorIndexOfDownloadStatus);
        _item.setDownloadStatus(_tmpDownloadStatus);
        final long _tmpDownloadSize;
        _tmpDownloadSize = _cursor.getLong(_cursorIndexOfDownloadSize);
        _item.setDownloadSize(_tmpDownloadSize);
        final long _tmpFileTotalSize;
        _tmpFileTotalSize = _cursor.getLong(_cursorIndexOfFileTotalSize);
        _item.setFileTotalSize(_tmpFileTotalSize);
        final int _tmpDownloadId;
        _tmpDownloadId = _cursor.getInt(_cursorIndexOfDownloadId);
        _item.setDownloadId(_tmpDownloadId);
        final String _tmpCourse;
        _tmpCourse = _cursor.getString(_cursorIndexOfCourse);
        _item.setCourse(_tmpCourse);
        final String _tmpVideoName;
        _tmpVideoName = _cursor.getString(_cursorIndexOfVideoName);
        _item.setVideoName(_tmpVideoName);
        final String _tmpCourseCover;
        _tmpCourseCover = _cursor.getString(_cursorIndexOfCourseCover);
        _item.setCourseCover(_tmpCourseCover);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DownloadBean> getDownloadBeanWithPage(int page) {
    final String _sql = "SELECT * FROM DownloadBean ORDER BY downloadStatus ASC limit ? * 20, 20";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, page);
    final Cursor _cursor = db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
      final int _cursorIndexOfFilePath = _cursor.getColumnIndexOrThrow("filePath");
      final int _cursorIndexOfFileName = _cursor.getColumnIndexOrThrow("fileName");
      final int _cursorIndexOfDownloadStatus = _cursor.getColumnIndexOrThrow("downloadStatus");
      final int _cursorIndexOfDownloadSize = _cursor.getColumnIndexOrThrow("downloadSize");
      final int _cursorIndexOfFileTotalSize = _cursor.getColumnIndexOrThrow("fileTotalSize");
      final int _cursorIndexOfDownloadId = _cursor.getColumnIndexOrThrow("downloadId");
      final int _cursorIndexOfCourse = _cursor.getColumnIndexOrThrow("course");
      final int _cursorIndexOfVideoName = _cursor.getColumnIndexOrThrow("videoName");
      final int _cursorIndexOfCourseCover = _cursor.getColumnIndexOrThrow("courseCover");
      final List<DownloadBean> _result = new ArrayList<DownloadBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DownloadBean _item;
        _item = new DownloadBean();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        _item.setUrl(_tmpUrl);
        final String _tmpFilePath;
        _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        _item.setFilePath(_tmpFilePath);
        final String _tmpFileName;
        _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        _item.setFileName(_tmpFileName);
        final int _tmpDownloadStatus;
        _tmpDownloadStatus = _cursor.getInt(_cursorIndexOfDownloadStatus);
        _item.setDownloadStatus(_tmpDownloadStatus);
        final long _tmpDownloadSize;
        _tmpDownloadSize = _cursor.getLong(_cursorIndexOfDownloadSize);
        _item.setDownloadSize(_tmpDownloadSize);
        final long _tmpFileTotalSize;
        _tmpFileTotalSize = _cursor.getLong(_cursorIndexOfFileTotalSize);
        _item.setFileTotalSize(_tmpFileTotalSize);
        final int _tmpDownloadId;
        _tmpDownloadId = _cursor.getInt(_cursorIndexOfDownloadId);
        _item.setDownloadId(_tmpDownloadId);
        final String _tmpCourse;
        _tmpCourse = _cursor.getString(_cursorIndexOfCourse);
        _item.setCourse(_tmpCourse);
        final String _tmpVideoName;
        _tmpVideoName = _cursor.getString(_cursorIndexOfVideoName);
        _item.setVideoName(_tmpVideoName);
        final String _tmpCourseCover;
        _tmpCourseCover = _cursor.getString(_cursorIndexOfCourseCover);
        _item.setCourseCover(_tmpCourseCover);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
