/*
 * Supplies the concrete Room database for AiYiDatabase: the SQLite open helper that creates or
 * checks the version-10 schema, the invalidation tracker, table clearing and the two DAO objects.
 * Room calls createOpenHelper while the database is set up. The RoomOpenHelper callback then runs
 * createAllTables for a fresh file, or runs the registered migrations followed by
 * validateMigration for an older one, and it runs onOpen on every open. validateMigration compares
 * the live UserBean and DownloadBean tables with the expected column sets and throws if either one
 * differs. The DAO getters create each implementation once and share it afterwards.
 */
package com.online.aiyi.sql;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings("unchecked")
public class AiYiDatabase_Impl extends AiYiDatabase {
  /**
   * Created lazily by getUserDao. It is volatile so that the unlocked read there sees a fully
   * built object published by another thread.
   */
  private volatile UserDao _userDao;

  /**
   * Follows the same lazy, shared pattern as _userDao and is filled by getDownloadDao.
   */
  private volatile DownloadDao _downloadDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 10 given to the delegate is the schema version the helper upgrades to. It matches the
    // version on the @Database annotation, so the migrations registered in AiYiDatabase run up to
    // it.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(10) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // This column list must stay in step with the UserBean map in validateMigration. A
        // database created here and one reached through migrations have to compare equal there, or
        // opening an upgraded file throws.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `UserBean` (`id` TEXT NOT NULL, `token` TEXT, `email` TEXT, `verifiedMobile` TEXT, `password` TEXT, `salt` TEXT, `payPassword` TEXT, `payPasswordSalt` TEXT, `locale` TEXT, `uri` TEXT, `nickname` TEXT, `title` TEXT, `tags` TEXT, `type` TEXT, `point` TEXT, `coin` TEXT, `smallAvatar` TEXT, `mediumAvatar` TEXT, `largeAvatar` TEXT, `emailVerified` TEXT, `setup` TEXT, `promoted` TEXT, `promotedSeq` TEXT, `promotedTime` TEXT, `locked` TEXT, `lockDeadline` TEXT, `consecutivePasswordErrorTimes` TEXT, `lastPasswordFailTime` TEXT, `loginTime` TEXT, `loginIp` TEXT, `loginSessionId` TEXT, `approvalTime` TEXT, `approvalStatus` TEXT, `newMessageNum` TEXT, `newNotificationNum` TEXT, `createdIp` TEXT, `createdTime` TEXT, `updatedTime` TEXT, `inviteCode` TEXT, `orgId` TEXT, `orgCode` TEXT, `registeredWay` TEXT, `addTags` TEXT, `currentIp` TEXT, `truename` TEXT, `idcard` TEXT, `gender` TEXT, `iam` TEXT, `birthday` TEXT, `city` TEXT, `mobile` TEXT, `qq` TEXT, `signature` TEXT, `about` TEXT, `company` TEXT, `job` TEXT, `school` TEXT, `classX` TEXT, `weibo` TEXT, `weixin` TEXT, `isQQPublic` TEXT, `isWeixinPublic` TEXT, `isWeiboPublic` TEXT, `site` TEXT, `rolesConverter` TEXT, `isteacher` TEXT, `citycode` TEXT, `years` TEXT, `vipListConverter` TEXT, `ucid` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DownloadBean` (`id` TEXT NOT NULL, `url` TEXT, `filePath` TEXT, `fileName` TEXT, `downloadStatus` INTEGER NOT NULL, `downloadSize` INTEGER NOT NULL, `fileTotalSize` INTEGER NOT NULL, `downloadId` INTEGER NOT NULL, `course` TEXT, `videoName` TEXT, `courseCover` TEXT, PRIMARY KEY(`id`))");
        // room_master_table stores the identity hash under row id 42. The value inserted next
        // equals the first hash passed to RoomOpenHelper below, which the helper compares against
        // on open to detect a schema that no longer matches.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"179286941ba07129801e2df75f10f2ef\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // room_master_table is not dropped here. createAllTables recreates it only if it is
        // missing and replaces its row.
        _db.execSQL("DROP TABLE IF EXISTS `UserBean`");
        _db.execSQL("DROP TABLE IF EXISTS `DownloadBean`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks holds callbacks given to the Room builder. The null check covers the case
        // where none were registered.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database must be stored before the invalidation tracker is set up, because the
        // tracker works through this database. User callbacks run last, after both are ready.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // The capacity of 70 equals the number of UserBean columns added below. Each Column gives
        // the name, the SQL type, whether it is NOT NULL, and its position in the primary key: 1
        // for id and 0 for columns outside the key.
        final HashMap<String, TableInfo.Column> _columnsUserBean = new HashMap<String, TableInfo.Column>(70);
        _columnsUserBean.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsUserBean.put("token", new TableInfo.Column("token", "TEXT", false, 0));
        _columnsUserBean.put("email", new TableInfo.Column("email", "TEXT", false, 0));
        _columnsUserBean.put("verifiedMobile", new TableInfo.Column("verifiedMobile", "TEXT", false, 0));
        _columnsUserBean.put("password", new TableInfo.Column("password", "TEXT", false, 0));
        _columnsUserBean.put("salt", new TableInfo.Column("salt", "TEXT", false, 0));
        _columnsUserBean.put("payPassword", new TableInfo.Column("payPassword", "TEXT", false, 0));
        _columnsUserBean.put("payPasswordSalt", new TableInfo.Column("payPasswordSalt", "TEXT", false, 0));
        _columnsUserBean.put("locale", new TableInfo.Column("locale", "TEXT", false, 0));
        _columnsUserBean.put("uri", new TableInfo.Column("uri", "TEXT", false, 0));
        _columnsUserBean.put("nickname", new TableInfo.Column("nickname", "TEXT", false, 0));
        _columnsUserBean.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsUserBean.put("tags", new TableInfo.Column("tags", "TEXT", false, 0));
        _columnsUserBean.put("type", new TableInfo.Column("type", "TEXT", false, 0));
        _columnsUserBean.put("point", new TableInfo.Column("point", "TEXT", false, 0));
        _columnsUserBean.put("coin", new TableInfo.Column("coin", "TEXT", false, 0));
        _columnsUserBean.put("smallAvatar", new TableInfo.Column("smallAvatar", "TEXT", false, 0));
        _columnsUserBean.put("mediumAvatar", new TableInfo.Column("mediumAvatar", "TEXT", false, 0));
        _columnsUserBean.put("largeAvatar", new TableInfo.Column("largeAvatar", "TEXT", false, 0));
        _columnsUserBean.put("emailVerified", new TableInfo.Column("emailVerified", "TEXT", false, 0));
        _columnsUserBean.put("setup", new TableInfo.Column("setup", "TEXT", false, 0));
        _columnsUserBean.put("promoted", new TableInfo.Column("promoted", "TEXT", false, 0));
        _columnsUserBean.put("promotedSeq", new TableInfo.Column("promotedSeq", "TEXT", false, 0));
        _columnsUserBean.put("promotedTime", new TableInfo.Column("promotedTime", "TEXT", false, 0));
        _columnsUserBean.put("locked", new TableInfo.Column("locked", "TEXT", false, 0));
        _columnsUserBean.put("lockDeadline", new TableInfo.Column("lockDeadline", "TEXT", false, 0));
        _columnsUserBean.put("consecutivePasswordErrorTimes", new TableInfo.Column("consecutivePasswordErrorTimes", "TEXT", false, 0));
        _columnsUserBean.put("lastPasswordFailTime", new TableInfo.Column("lastPasswordFailTime", "TEXT", false, 0));
        _columnsUserBean.put("loginTime", new TableInfo.Column("loginTime", "TEXT", false, 0));
        _columnsUserBean.put("loginIp", new TableInfo.Column("loginIp", "TEXT", false, 0));
        _columnsUserBean.put("loginSessionId", new TableInfo.Column("loginSessionId", "TEXT", false, 0));
        _columnsUserBean.put("approvalTime", new TableInfo.Column("approvalTime", "TEXT", false, 0));
        _columnsUserBean.put("approvalStatus", new TableInfo.Column("approvalStatus", "TEXT", false, 0));
        _columnsUserBean.put("newMessageNum", new TableInfo.Column("newMessageNum", "TEXT", false, 0));
        _columnsUserBean.put("newNotificationNum", new TableInfo.Column("newNotificationNum", "TEXT", false, 0));
        _columnsUserBean.put("createdIp", new TableInfo.Column("createdIp", "TEXT", false, 0));
        _columnsUserBean.put("createdTime", new TableInfo.Column("createdTime", "TEXT", false, 0));
        _columnsUserBean.put("updatedTime", new TableInfo.Column("updatedTime", "TEXT", false, 0));
        _columnsUserBean.put("inviteCode", new TableInfo.Column("inviteCode", "TEXT", false, 0));
        _columnsUserBean.put("orgId", new TableInfo.Column("orgId", "TEXT", false, 0));
        _columnsUserBean.put("orgCode", new TableInfo.Column("orgCode", "TEXT", false, 0));
        _columnsUserBean.put("registeredWay", new TableInfo.Column("registeredWay", "TEXT", false, 0));
        _columnsUserBean.put("addTags", new TableInfo.Column("addTags", "TEXT", false, 0));
        _columnsUserBean.put("currentIp", new TableInfo.Column("currentIp", "TEXT", false, 0));
        _columnsUserBean.put("truename", new TableInfo.Column("truename", "TEXT", false, 0));
        _columnsUserBean.put("idcard", new TableInfo.Column("idcard", "TEXT", false, 0));
        _columnsUserBean.put("gender", new TableInfo.Column("gender", "TEXT", false, 0));
        _columnsUserBean.put("iam", new TableInfo.Column("iam", "TEXT", false, 0));
        _columnsUserBean.put("birthday", new TableInfo.Column("birthday", "TEXT", false, 0));
        _columnsUserBean.put("city", new TableInfo.Column("city", "TEXT", false, 0));
        _columnsUserBean.put("mobile", new TableInfo.Column("mobile", "TEXT", false, 0));
        _columnsUserBean.put("qq", new TableInfo.Column("qq", "TEXT", false, 0));
        _columnsUserBean.put("signature", new TableInfo.Column("signature", "TEXT", false, 0));
        _columnsUserBean.put("about", new TableInfo.Column("about", "TEXT", false, 0));
        _columnsUserBean.put("company", new TableInfo.Column("company", "TEXT", false, 0));
        _columnsUserBean.put("job", new TableInfo.Column("job", "TEXT", false, 0));
        _columnsUserBean.put("school", new TableInfo.Column("school", "TEXT", false, 0));
        _columnsUserBean.put("classX", new TableInfo.Column("classX", "TEXT", false, 0));
        _columnsUserBean.put("weibo", new TableInfo.Column("weibo", "TEXT", false, 0));
        _columnsUserBean.put("weixin", new TableInfo.Column("weixin", "TEXT", false, 0));
        _columnsUserBean.put("isQQPublic", new TableInfo.Column("isQQPublic", "TEXT", false, 0));
        _columnsUserBean.put("isWeixinPublic", new TableInfo.Column("isWeixinPublic", "TEXT", false, 0));
        _columnsUserBean.put("isWeiboPublic", new TableInfo.Column("isWeiboPublic", "TEXT", false, 0));
        _columnsUserBean.put("site", new TableInfo.Column("site", "TEXT", false, 0));
        _columnsUserBean.put("rolesConverter", new TableInfo.Column("rolesConverter", "TEXT", false, 0));
        _columnsUserBean.put("isteacher", new TableInfo.Column("isteacher", "TEXT", false, 0));
        _columnsUserBean.put("citycode", new TableInfo.Column("citycode", "TEXT", false, 0));
        _columnsUserBean.put("years", new TableInfo.Column("years", "TEXT", false, 0));
        _columnsUserBean.put("vipListConverter", new TableInfo.Column("vipListConverter", "TEXT", false, 0));
        _columnsUserBean.put("ucid", new TableInfo.Column("ucid", "TEXT", false, 0));
        // Neither table declares foreign keys or indices.
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserBean = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserBean = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserBean = new TableInfo("UserBean", _columnsUserBean, _foreignKeysUserBean, _indicesUserBean);
        // TableInfo.read takes the layout of the named table only, so other tables in the file
        // play no part in this check.
        final TableInfo _existingUserBean = TableInfo.read(_db, "UserBean");
        // For example, if MIGRATION_8_9 had not added isteacher, the existing table would lack
        // that column and this would throw, reporting both the expected and the found layouts.
        if (! _infoUserBean.equals(_existingUserBean)) {
          throw new IllegalStateException("Migration didn't properly handle UserBean(com.online.aiyi.bean.v1.UserBean).\n"
                  + " Expected:\n" + _infoUserBean + "\n"
                  + " Found:\n" + _existingUserBean);
        }
        // The capacity of 11 matches the DownloadBean columns below. The four INTEGER columns are
        // NOT NULL, as in the CREATE statement in createAllTables. videoName and courseCover stay
        // nullable because MIGRATION_7_8 adds them without a constraint.
        final HashMap<String, TableInfo.Column> _columnsDownloadBean = new HashMap<String, TableInfo.Column>(11);
        _columnsDownloadBean.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsDownloadBean.put("url", new TableInfo.Column("url", "TEXT", false, 0));
        _columnsDownloadBean.put("filePath", new TableInfo.Column("filePath", "TEXT", false, 0));
        _columnsDownloadBean.put("fileName", new TableInfo.Column("fileName", "TEXT", false, 0));
        _columnsDownloadBean.put("downloadStatus", new TableInfo.Column("downloadStatus", "INTEGER", true, 0));
        _columnsDownloadBean.put("downloadSize", new TableInfo.Column("downloadSize", "INTEGER", true, 0));
        _columnsDownloadBean.put("fileTotalSize", new TableInfo.Column("fileTotalSize", "INTEGER", true, 0));
        _columnsDownloadBean.put("downloadId", new TableInfo.Column("downloadId", "INTEGER", true, 0));
        _columnsDownloadBean.put("course", new TableInfo.Column("course", "TEXT", false, 0));
        _columnsDownloadBean.put("videoName", new TableInfo.Column("videoName", "TEXT", false, 0));
        _columnsDownloadBean.put("courseCover", new TableInfo.Column("courseCover", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDownloadBean = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDownloadBean = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDownloadBean = new TableInfo("DownloadBean", _columnsDownloadBean, _foreignKeysDownloadBean, _indicesDownloadBean);
        final TableInfo _existingDownloadBean = TableInfo.read(_db, "DownloadBean");
        if (! _infoDownloadBean.equals(_existingDownloadBean)) {
          throw new IllegalStateException("Migration didn't properly handle DownloadBean(com.online.aiyi.net.download.DownloadBean).\n"
                  + " Expected:\n" + _infoDownloadBean + "\n"
                  + " Found:\n" + _existingDownloadBean);
        }
      }
    }, "179286941ba07129801e2df75f10f2ef", "691b1cb3db3aef200a11c33608fa7865");
    // The helper configuration ties the RoomOpenHelper callback to the application context and the
    // database name taken from the configuration.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the configuration builds the helper. The database file name comes from
    // configuration.name, which AiYiDatabase sets to AiYi.db.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
      // Only these two tables are watched for changes, so writes to any other table do not notify
      // observers.
      return new InvalidationTracker(this, "UserBean","DownloadBean");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // The two deletes share one transaction, so both tables are emptied or, if either statement
    // throws, neither is.
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `UserBean`");
      _db.execSQL("DELETE FROM `DownloadBean`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction commits only if setTransactionSuccessful was reached; otherwise the deletes
      // are rolled back. The steps after it run in either case.
      super.endTransaction();
      // Forces a full WAL checkpoint so the deleted pages are written back to the main file. The
      // cursor is closed at once because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it is skipped while an outer transaction is
      // still open, for example when clearAllTables is called from within one. In that case the
      // rows are deleted but the file is not compacted.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public UserDao getUserDao() {
    // This is double-checked locking. The fast path reads the volatile field without a lock, and
    // the second null check inside synchronized stops two threads that both saw null from each
    // building a UserDao_Impl.
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized(this) {
        if(_userDao == null) {
          _userDao = new UserDao_Impl(this);
        }
        return _userDao;
      }
    }
  }

  @Override
  public DownloadDao getDownloadDao() {
    // Uses the same pattern as getUserDao and locks on this database object, so both getters share
    // one monitor.
    if (_downloadDao != null) {
      return _downloadDao;
    } else {
      synchronized(this) {
        if(_downloadDao == null) {
          _downloadDao = new DownloadDao_Impl(this);
        }
        return _downloadDao;
      }
    }
  }
}
