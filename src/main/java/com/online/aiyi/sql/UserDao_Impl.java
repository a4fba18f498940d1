/*
 * Stores UserBean objects in one SQLite table through Room and reads them back, mapping seventy
 * string columns one to one onto the bean's getters and setters. The constructor builds four
 * statement helpers over the shared RoomDatabase: insert, delete and update adapters that copy a
 * bean's values into positional parameters, and a parameterless statement that empties the table.
 * The insert, delete, update and clear methods each run their statement inside a transaction that
 * is marked successful only after the statement returns. The two read methods run a SELECT,
 * resolve each column's cursor index by name, copy each row into a new UserBean, and close the
 * cursor and release the query in a finally block.
 */
package com.online.aiyi.sql;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.online.aiyi.bean.v1.UserBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter fields below are declared without a type argument while their instances are
 * parameterized with UserBean, so calls through those fields are unchecked; this annotation
 * silences those warnings for the whole class.
 */
@SuppressWarnings("unchecked")
public class UserDao_Impl implements UserDao {
  /**
   * The one database handle shared by every adapter and method. The adapters compile their
   * statements against this same handle, which is why their writes fall inside the transactions
   * that the DAO methods begin on it.
   */
  private final RoomDatabase db;

  /**
   * Binds all seventy columns of a bean into one INSERT. Its insert method acquires the compiled
   * statement once, binds and executes it for each bean in the array, then releases it.
   */
  private final EntityInsertionAdapter __insertionAdapterOfUserBean;

  /**
   * Matches rows by the id column alone, so every other value in a bean passed for deletion is
   * ignored.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfUserBean;

  /**
   * Rewrites every column of the row whose id equals the bean's id, so a bean with unset fields
   * writes NULL over the stored values rather than leaving them alone.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfUserBean;

  /**
   * Holds the table-wide delete. A SharedSQLiteStatement hands out one compiled statement per
   * acquire, and each acquire must be paired with a release so the next caller can reuse it
   * instead of compiling a new one.
   */
  private final SharedSQLiteStatement __preparedStmtOfClear;

  /**
   * Only builds the helper objects. Room calls each createQuery lazily when a statement is first
   * acquired, so no SQL is compiled or checked against the schema until a DAO method runs.
   */
  public UserDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfUserBean = new EntityInsertionAdapter<UserBean>(__db) {
      @Override
      public String createQuery() {
        // The column list and the placeholder list must match the bind method below in count and
        // order: seventy names, seventy question marks, and positions 1 to 70. OR ABORT means that
        // if a row breaks a table constraint, such as a duplicate key, SQLite aborts this
        // statement and Room raises an SQLiteConstraintException instead of replacing the stored
        // row.
        return "INSERT OR ABORT INTO `UserBean`(`id`,`token`,`email`,`verifiedMobile`,`password`,`salt`,`payPassword`,`payPasswordSalt`,`locale`,`uri`,`nickname`,`title`,`tags`,`type`,`point`,`coin`,`smallAvatar`,`mediumAvatar`,`largeAvatar`,`emailVerified`,`setup`,`promoted`,`promotedSeq`,`promotedTime`,`locked`,`lockDeadline`,`consecutivePasswordErrorTimes`,`lastPasswordFailTime`,`loginTime`,`loginIp`,`loginSessionId`,`approvalTime`,`approvalStatus`,`newMessageNum`,`newNotificationNum`,`createdIp`,`createdTime`,`updatedTime`,`inviteCode`,`orgId`,`orgCode`,`registeredWay`,`addTags`,`currentIp`,`truename`,`idcard`,`gender`,`iam`,`birthday`,`city`,`mobile`,`qq`,`signature`,`about`,`company`,`job`,`school`,`classX`,`weibo`,`weixin`,`isQQPublic`,`isWeixinPublic`,`isWeiboPublic`,`site`,`rolesConverter`,`isteacher`,`citycode`,`years`,`vipListConverter`,`ucid`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Called once for each bean, after the compiled statement is acquired and before it is
      // executed. Each value goes in as text at the position of its column in createQuery, and a
      // null getter result becomes SQL NULL.
      @Override
      public void bind(SupportSQLiteStatement stmt, UserBean value) {
        // Each column is tested for null before bindString because the framework's string binding
        // refuses a null value. Inserting or reordering a column means renumbering every later
        // index here, in the update binder and in both query strings; a shifted index would
        // silently store values in the wrong columns.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getToken() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getToken());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getEmail());
        }
        if (value.getVerifiedMobile() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getVerifiedMobile());
        }
        // The value is stored exactly as the getter returns it. No value in this binder is
        // converted, trimmed or validated, so any formatting of a column's contents has to happen
        // before the bean reaches this class.
        if (value.getPassword() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPassword());
        }
        if (value.getSalt() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSalt());
        }
        if (value.getPayPassword() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPayPassword());
        }
        if (value.getPayPasswordSalt() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPayPasswordSalt());
        }
        if (value.getLocale() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getLocale());
        }
        if (value.getUri() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getUri());
        }
        if (value.getNickname() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getNickname());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getTitle());
        }
        if (value.getTags() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getTags());
        }
        if (value.getType() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getType());
        }
        // Numeric-looking values such as this one travel as strings too. The getter already
        // returns a String, because bindString accepts nothing else, and the readers below return
        // the same text through getString.
        if (value.getPoint() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getPoint());
        }
        if (value.getCoin() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getCoin());
        }
        if (value.getSmallAvatar() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getSmallAvatar());
        }
        if (value.getMediumAvatar() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getMediumAvatar());
        }
        if (value.getLargeAvatar() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getLargeAvatar());
        }
        if (value.getEmailVerified() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getEmailVerified());
        }
        if (value.getSetup() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getSetup());
        }
        if (value.getPromoted() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getPromoted());
        }
        if (value.getPromotedSeq() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getPromotedSeq());
        }
        if (value.getPromotedTime() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getPromotedTime());
        }
        if (value.getLocked() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getLocked());
        }
        if (value.getLockDeadline() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getLockDeadline());
        }
        if (value.getConsecutivePasswordErrorTimes() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getConsecutivePasswordErrorTimes());
        }
        if (value.getLastPasswordFailTime() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getLastPasswordFailTime());
        }
        if (value.getLoginTime() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getLoginTime());
        }
        if (value.getLoginIp() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getLoginIp());
        }
        if (value.getLoginSessionId() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getLoginSessionId());
        }
        if (value.getApprovalTime() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getApprovalTime());
        }
        if (value.getApprovalStatus() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getApprovalStatus());
        }
        if (value.getNewMessageNum() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getNewMessageNum());
        }
        if (value.getNewNotificationNum() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getNewNotificationNum());
        }
        if (value.getCreatedIp() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.getCreatedIp());
        }
        if (value.getCreatedTime() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.getCreatedTime());
        }
        if (value.getUpdatedTime() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.getUpdatedTime());
        }
        if (value.getInviteCode() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, value.getInviteCode());
        }
        if (value.getOrgId() == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindString(40, value.getOrgId());
        }
        if (value.getOrgCode() == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindString(41, value.getOrgCode());
        }
        if (value.getRegisteredWay() == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindString(42, value.getRegisteredWay());
        }
        if (value.getAddTags() == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindString(43, value.getAddTags());
        }
        if (value.getCurrentIp() == null) {
          stmt.bindNull(44);
        } else {
          stmt.bindString(44, value.getCurrentIp());
        }
        if (value.getTruename() == null) {
          stmt.bindNull(45);
        } else {
          stmt.bindString(45, value.getTruename());
        }
        if (value.getIdcard() == null) {
          stmt.bindNull(46);
        } else {
          stmt.bindString(46, value.getIdcard());
        }
        if (value.getGender() == null) {
          stmt.bindNull(47);
        } else {
          stmt.bindString(47, value.getGender());
        }
        if (value.getIam() == null) {
          stmt.bindNull(48);
        } else {
          stmt.bindString(48, value.getIam());
        }
        if (value.getBirthday() == null) {
          stmt.bindNull(49);
        } else {
          stmt.bindString(49, value.getBirthday());
        }
        if (value.getCity() == null) {
          stmt.bindNull(50);
        } else {
          stmt.bindString(50, value.getCity());
        }
        if (value.getMobile() == null) {
          stmt.bindNull(51);
        } else {
          stmt.bindString(51, value.getMobile());
        }
        if (value.getQq() == null) {
          stmt.bindNull(52);
        } else {
          stmt.bindString(52, value.getQq());
        }
        if (value.getSignature() == null) {
          stmt.bindNull(53);
        } else {
          stmt.bindString(53, value.getSignature());
        }
        if (value.getAbout() == null) {
          stmt.bindNull(54);
        } else {
          stmt.bindString(54, value.getAbout());
        }
        if (value.getCompany() == null) {
          stmt.bindNull(55);
        } else {
          stmt.bindString(55, value.getCompany());
        }
        if (value.getJob() == null) {
          stmt.bindNull(56);
        } else {
          stmt.bindString(56, value.getJob());
        }
        if (value.getSchool() == null) {
          stmt.bindNull(57);
        } else {
          stmt.bindString(57, value.getSchool());
        }
        if (value.getClassX() == null) {
          stmt.bindNull(58);
        } else {
          stmt.bindString(58, value.getClassX());
        }
        if (value.getWeibo() == null) {
          stmt.bindNull(59);
        } else {
          stmt.bindString(59, value.getWeibo());
        }
        if (value.getWeixin() == null) {
          stmt.bindNull(60);
        } else {
          stmt.bindString(60, value.getWeixin());
        }
        if (value.getIsQQPublic() == null) {
          stmt.bindNull(61);
        } else {
          stmt.bindString(61, value.getIsQQPublic());
        }
        if (value.getIsWeixinPublic() == null) {
          stmt.bindNull(62);
        } else {
          stmt.bindString(62, value.getIsWeixinPublic());
        }
        if (value.getIsWeiboPublic() == null) {
          stmt.bindNull(63);
        } else {
          stmt.bindString(63, value.getIsWeiboPublic());
        }
        if (value.getSite() == null) {
          stmt.bindNull(64);
        } else {
          stmt.bindString(64, value.getSite());
        }
        // The getter already yields a String at this point, so whatever shapes this value happens
        // before the bean reaches the binder; this class stores and reads it back like any other
        // text column.
        if (value.getRolesConverter() == null) {
          stmt.bindNull(65);
        } else {
          stmt.bindString(65, value.getRolesConverter());
        }
        if (value.getIsteacher() == null) {
          stmt.bindNull(66);
        } else {
          stmt.bindString(66, value.getIsteacher());
        }
        if (value.getCitycode() == null) {
          stmt.bindNull(67);
        } else {
          stmt.bindString(67, value.getCitycode());
        }
        if (value.getYears() == null) {
          stmt.bindNull(68);
        } else {
          stmt.bindString(68, value.getYears());
        }
        if (value.getVipListConverter() == null) {
          stmt.bindNull(69);
        } else {
          stmt.bindString(69, value.getVipListConverter());
        }
        // The last of the seventy positions, matching the final placeholder. A new column has to
        // be appended here, in the INSERT column list, in the UPDATE SET list before its WHERE
        // placeholder, and in both readers' index lookups and setter calls.
        if (value.getUcid() == null) {
          stmt.bindNull(70);
        } else {
          stmt.bindString(70, value.getUcid());
        }
      }
    };
    // Used by delete(). Its handleMultiple binds and executes the DELETE once per bean and adds up
    // the affected row counts. For example, deleting beans with ids "1" and "2" when only "1" is
    // stored removes one row, and the missing id is skipped without an error.
    this.__deletionAdapterOfUserBean = new EntityDeletionOrUpdateAdapter<UserBean>(__db) {
      @Override
      public String createQuery() {
        // Only the id is compared, so two beans with the same id delete the same row; the second
        // delete of that row affects nothing.
        return "DELETE FROM `UserBean` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserBean value) {
        // A null id binds NULL, and in SQL `id = NULL` is never true, so a bean without an id
        // deletes nothing and raises no error.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    // Used by update(). Like the deletion adapter, its handleMultiple executes one statement per
    // bean and sums the affected row counts, and update() discards that sum.
    this.__updateAdapterOfUserBean = new EntityDeletionOrUpdateAdapter<UserBean>(__db) {
      @Override
      public String createQuery() {
        // Seventy SET assignments come first and the WHERE placeholder comes last, so the
        // statement has seventy-one parameters. OR ABORT makes a constraint violation abort the
        // statement and throw, which then rolls back the transaction in update().
        return "UPDATE OR ABORT `UserBean` SET `id` = ?,`token` = ?,`email` = ?,`verifiedMobile` = ?,`password` = ?,`salt` = ?,`payPassword` = ?,`payPasswordSalt` = ?,`locale` = ?,`uri` = ?,`nickname` = ?,`title` = ?,`tags` = ?,`type` = ?,`point` = ?,`coin` = ?,`smallAvatar` = ?,`mediumAvatar` = ?,`largeAvatar` = ?,`emailVerified` = ?,`setup` = ?,`promoted` = ?,`promotedSeq` = ?,`promotedTime` = ?,`locked` = ?,`lockDeadline` = ?,`consecutivePasswordErrorTimes` = ?,`lastPasswordFailTime` = ?,`loginTime` = ?,`loginIp` = ?,`loginSessionId` = ?,`approvalTime` = ?,`approvalStatus` = ?,`newMessageNum` = ?,`newNotificationNum` = ?,`createdIp` = ?,`createdTime` = ?,`updatedTime` = ?,`inviteCode` = ?,`orgId` = ?,`orgCode` = ?,`registeredWay` = ?,`addTags` = ?,`currentIp` = ?,`truename` = ?,`idcard` = ?,`gender` = ?,`iam` = ?,`birthday` = ?,`city` = ?,`mobile` = ?,`qq` = ?,`signature` = ?,`about` = ?,`company` = ?,`job` = ?,`school` = ?,`classX` = ?,`weibo` = ?,`weixin` = ?,`isQQPublic` = ?,`isWeixinPublic` = ?,`isWeiboPublic` = ?,`site` = ?,`rolesConverter` = ?,`isteacher` = ?,`citycode` = ?,`years` = ?,`vipListConverter` = ?,`ucid` = ? WHERE `id` = ?";
      }

      // Positions 1 to 70 follow the same order as the insert binder, and position 71 binds the id
      // again for the WHERE clause. Because both uses of the id come from the same bean, an update
      // can never change a row's id. For example, a bean with id "42" runs SET id='42', … WHERE
      // id='42'; moving a row to a new id needs a delete followed by an insert.
      @Override
      public void bind(SupportSQLiteStatement stmt, UserBean value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getToken() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getToken());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getEmail());
        }
        if (value.getVerifiedMobile() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getVerifiedMobile());
        }
        if (value.getPassword() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPassword());
        }
        if (value.getSalt() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSalt());
        }
        if (value.getPayPassword() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPayPassword());
        }
        if (value.getPayPasswordSalt() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPayPasswordSalt());
        }
        if (value.getLocale() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getLocale());
        }
        if (value.getUri() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getUri());
        }
        if (value.getNickname() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getNickname());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getTitle());
        }
        if (value.getTags() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getTags());
        }
        if (value.getType() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getType());
        }
        if (value.getPoint() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getPoint());
        }
        if (value.getCoin() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getCoin());
        }
        if (value.getSmallAvatar() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getSmallAvatar());
        }
        if (value.getMediumAvatar() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getMediumAvatar());
        }
        if (value.getLargeAvatar() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getLargeAvatar());
        }
        if (value.getEmailVerified() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getEmailVerified());
        }
        if (value.getSetup() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getSetup());
        }
        if (value.getPromoted() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getPromoted());
        }
        if (value.getPromotedSeq() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getPromotedSeq());
        }
        if (value.getPromotedTime() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getPromotedTime());
        }
        if (value.getLocked() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getLocked());
        }
        if (value.getLockDeadline() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getLockDeadline());
        }
        if (value.getConsecutivePasswordErrorTimes() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getConsecutivePasswordErrorTimes());
        }
        if (value.getLastPasswordFailTime() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getLastPasswordFailTime());
        }
        if (value.getLoginTime() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getLoginTime());
        }
        if (value.getLoginIp() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getLoginIp());
        }
        if (value.getLoginSessionId() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getLoginSessionId());
        }
        if (value.getApprovalTime() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getApprovalTime());
        }
        if (value.getApprovalStatus() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getApprovalStatus());
        }
        if (value.getNewMessageNum() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getNewMessageNum());
        }
        if (value.getNewNotificationNum() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getNewNotificationNum());
        }
        if (value.getCreatedIp() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.getCreatedIp());
        }
        if (value.getCreatedTime() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.getCreatedTime());
        }
        if (value.getUpdatedTime() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.getUpdatedTime());
        }
        if (value.getInviteCode() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, value.getInviteCode());
        }
        if (value.getOrgId() == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindString(40, value.getOrgId());
        }
        if (value.getOrgCode() == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindString(41, value.getOrgCode());
        }
        if (value.getRegisteredWay() == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindString(42, value.getRegisteredWay());
        }
        if (value.getAddTags() == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindString(43, value.getAddTags());
        }
        if (value.getCurrentIp() == null) {
          stmt.bindNull(44);
        } else {
          stmt.bindString(44, value.getCurrentIp());
        }
        if (value.getTruename() == null) {
          stmt.bindNull(45);
        } else {
          stmt.bindString(45, value.getTruename());
        }
        if (value.getIdcard() == null) {
          stmt.bindNull(46);
        } else {
          stmt.bindString(46, value.getIdcard());
        }
        if (value.getGender() == null) {
          stmt.bindNull(47);
        } else {
          stmt.bindString(47, value.getGender());
        }
        if (value.getIam() == null) {
          stmt.bindNull(48);
        } else {
          stmt.bindString(48, value.getIam());
        }
        if (value.getBirthday() == null) {
          stmt.bindNull(49);
        } else {
          stmt.bindString(49, value.getBirthday());
        }
        if (value.getCity() == null) {
          stmt.bindNull(50);
        } else {
          stmt.bindString(50, value.getCity());
        }
        if (value.getMobile() == null) {
          stmt.bindNull(51);
        } else {
          stmt.bindString(51, value.getMobile());
        }
        if (value.getQq() == null) {
          stmt.bindNull(52);
        } else {
          stmt.bindString(52, value.getQq());
        }
        if (value.getSignature() == null) {
          stmt.bindNull(53);
        } else {
          stmt.bindString(53, value.getSignature());
        }
        if (value.getAbout() == null) {
          stmt.bindNull(54);
        } else {
          stmt.bindString(54, value.getAbout());
        }
        if (value.getCompany() == null) {
          stmt.bindNull(55);
        } else {
          stmt.bindString(55, value.getCompany());
        }
        if (value.getJob() == null) {
          stmt.bindNull(56);
        } else {
          stmt.bindString(56, value.getJob());
        }
        if (value.getSchool() == null) {
          stmt.bindNull(57);
        } else {
          stmt.bindString(57, value.getSchool());
        }
        if (value.getClassX() == null) {
          stmt.bindNull(58);
        } else {
          stmt.bindString(58, value.getClassX());
        }
        if (value.getWeibo() == null) {
          stmt.bindNull(59);
        } else {
          stmt.bindString(59, value.getWeibo());
        }
        if (value.getWeixin() == null) {
          stmt.bindNull(60);
        } else {
          stmt.bindString(60, value.getWeixin());
        }
        if (value.getIsQQPublic() == null) {
          stmt.bindNull(61);
        } else {
          stmt.bindString(61, value.getIsQQPublic());
        }
        if (value.getIsWeixinPublic() == null) {
          stmt.bindNull(62);
        } else {
          stmt.bindString(62, value.getIsWeixinPublic());
        }
        if (value.getIsWeiboPublic() == null) {
          stmt.bindNull(63);
        } else {
          stmt.bindString(63, value.getIsWeiboPublic());
        }
        if (value.getSite() == null) {
          stmt.bindNull(64);
        } else {
          stmt.bindString(64, value.getSite());
        }
        if (value.getRolesConverter() == null) {
          stmt.bindNull(65);
        } else {
          stmt.bindString(65, value.getRolesConverter());
        }
        if (value.getIsteacher() == null) {
          stmt.bindNull(66);
        } else {
          stmt.bindString(66, value.getIsteacher());
        }
        if (value.getCitycode() == null) {
          stmt.bindNull(67);
        } else {
          stmt.bindString(67, value.getCitycode());
        }
        if (value.getYears() == null) {
          stmt.bindNull(68);
        } else {
          stmt.bindString(68, value.getYears());
        }
        if (value.getVipListConverter() == null) {
          stmt.bindNull(69);
        } else {
          stmt.bindString(69, value.getVipListConverter());
        }
        if (value.getUcid() == null) {
          stmt.bindNull(70);
        } else {
          stmt.bindString(70, value.getUcid());
        }
        // The seventy-first parameter must stay last because the WHERE placeholder follows every
        // SET placeholder. A null id here matches no row, so the update changes nothing and does
        // not fail.
        if (value.getId() == null) {
          stmt.bindNull(71);
        } else {
          stmt.bindString(71, value.getId());
        }
      }
    };
    // Has no parameters, so unlike the adapters it needs no bind method; clear() executes it as
    // compiled.
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // With no WHERE clause, this removes every row of the table. The doubled space is ignored
        // by SQLite.
        final String _query = "DELETE  FROM UserBean";
        return _query;
      }
    };
  }

  /**
   * All beans in one call share a single transaction. For example, with insert(a, b, c) where b
   * breaks a constraint, the exception skips the success mark, endTransaction rolls back a's row,
   * c is never attempted, and the exception reaches the caller. An empty argument list loops zero
   * times and commits an empty transaction.
   */
  @Override
  public void insert(UserBean... users) {
    db.beginTransaction();
    try {
      __insertionAdapterOfUserBean.insert(users);
      // This point is reached only when every insert returned without throwing. Without the mark,
      // endTransaction would roll back even a fully successful batch.
      db.setTransactionSuccessful();
    } finally {
      // Runs on success and on failure alike, committing when the transaction was marked and
      // rolling back otherwise. Skipping it would leave the database inside an open transaction.
      db.endTransaction();
    }
  }

  /**
   * Follows the same transaction pattern as insert(). A bean whose id matches no row is not an
   * error, and because the method returns void, the caller cannot tell how many rows were actually
   * removed.
   */
  @Override
  public void delete(UserBean... users) {
    db.beginTransaction();
    try {
      __deletionAdapterOfUserBean.handleMultiple(users);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  /**
   * All beans are updated in one transaction, so a constraint failure on any bean rolls back the
   * updates already applied in this call. A bean with no matching row changes nothing and raises
   * no error.
   */
  @Override
  public void update(UserBean... users) {
    db.beginTransaction();
    try {
      __updateAdapterOfUserBean.handleMultiple(users);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Empties the table in one statement inside its own transaction.
   */
  @Override
  public void clear() {
    // The shared statement is acquired before the transaction begins and released only in the
    // finally block. This pairing returns it to the pool even when the delete throws, so later
    // calls can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    db.beginTransaction();
    try {
      // The number of deleted rows is returned here and discarded; an already empty table deletes
      // zero rows and still commits normally.
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      // The release comes after endTransaction, so the statement stays reserved until the
      // transaction has committed or rolled back.
      __preparedStmtOfClear.release(_stmt);
    }
  }

  /**
   * A plain read with no transaction, returning every stored bean as a new object. Changes to the
   * returned beans do not touch the database until they are passed back to update() or insert().
   */
  @Override
  public List<UserBean> getAllUsers() {
    final String _sql = "SELECT * FROM UserBean";
    // The second argument is the number of bound arguments, zero here. The query object comes from
    // Room's shared pool keyed by that size, and it must be released, which the finally block
    // does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = db.query(_statement);
    try {
      // Each column index is looked up by name once, before the loop, rather than for every row.
      // getColumnIndexOrThrow throws IllegalArgumentException when a name is absent, so a table
      // missing any of these seventy columns fails here before a single row is read.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfToken = _cursor.getColumnIndexOrThrow("token");
      final int _cursorIndexOfEmail = _cursor.getColumnIndexOrThrow("email");
      final int _cursorIndexOfVerifiedMobile = _cursor.getColumnIndexOrThrow("verifiedMobile");
      final int _cursorIndexOfPassword = _cursor.getColumnIndexOrThrow("password");
      final int _cursorIndexOfSalt = _cursor.getColumnIndexOrThrow("salt");
      final int _cursorIndexOfPayPassword = _cursor.getColumnIndexOrThrow("payPassword");
      final int _cursorIndexOfPayPasswordSalt = _cursor.getColumnIndexOrThrow("payPasswordSalt");
      final int _cursorIndexOfLocale = _cursor.getColumnIndexOrThrow("locale");
      final int _cursorIndexOfUri = _cursor.getColumnIndexOrThrow("uri");
      final int _cursorIndexOfNickname = _cursor.getColumnIndexOrThrow("nickname");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfTags = _cursor.getColumnIndexOrThrow("tags");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfPoint = _cursor.getColumnIndexOrThrow("point");
      final int _cursorIndexOfCoin = _cursor.getColumnIndexOrThrow("coin");
      final int _cursorIndexOfSmallAvatar = _cursor.getColumnIndexOrThrow("smallAvatar");
      final int _cursorIndexOfMediumAvatar = _cursor.getColumnIndexOrThrow("mediumAvatar");
      final int _cursorIndexOfLargeAvatar = _cursor.getColumnIndexOrThrow("largeAvatar");
      final int _cursorIndexOfEmailVerified = _cursor.getColumnIndexOrThrow("emailVerified");
      final int _cursorIndexOfSetup = _cursor.getColumnIndexOrThrow("setup");
      final int _cursorIndexOfPromoted = _cursor.getColumnIndexOrThrow("promoted");
      final int _cursorIndexOfPromotedSeq = _cursor.getColumnIndexOrThrow("promotedSeq");
      final int _cursorIndexOfPromotedTime = _cursor.getColumnIndexOrThrow("promotedTime");
      final int _cursorIndexOfLocked = _cursor.getColumnIndexOrThrow("locked");
      final int _cursorIndexOfLockDeadline = _cursor.getColumnIndexOrThrow("lockDeadline");
      final int _cursorIndexOfConsecutivePasswordErrorTimes = _cursor.getColumnIndexOrThrow("consecutivePasswordErrorTimes");
      final int _cursorIndexOfLastPasswordFailTime = _cursor.getColumnIndexOrThrow("lastPasswordFailTime");
      final int _cursorIndexOfLoginTime = _cursor.getColumnIndexOrThrow("loginTime");
      final int _cursorIndexOfLoginIp = _cursor.getColumnIndexOrThrow("loginIp");
      final int _cursorIndexOfLoginSessionId = _cursor.getColumnIndexOrThrow("loginSessionId");
      final int _cursorIndexOfApprovalTime = _cursor.getColumnIndexOrThrow("approvalTime");
      final int _cursorIndexOfApprovalStatus = _cursor.getColumnIndexOrThrow("approvalStatus");
      final int _cursorIndexOfNewMessageNum = _cursor.getColumnIndexOrThrow("newMessageNum");
      final int _cursorIndexOfNewNotificationNum = _cursor.getColumnIndexOrThrow("newNotificationNum");
      final int _cursorIndexOfCreatedIp = _cursor.getColumnIndexOrThrow("createdIp");
      final int _cursorIndexOfCreatedTime = _cursor.getColumnIndexOrThrow("createdTime");
      final int _cursorIndexOfUpdatedTime = _cursor.getColumnIndexOrThrow("updatedTime");
      final int _cursorIndexOfInviteCode = _cursor.getColumnIndexOrThrow("inviteCode");
      final int _cursorIndexOfOrgId = _cursor.getColumnIndexOrThrow("orgId");
      final int _cursorIndexOfOrgCode = _cursor.getColumnIndexOrThrow("orgCode");
      final int _cursorIndexOfRegisteredWay = _cursor.getColumnIndexOrThrow("registeredWay");
      final int _cursorIndexOfAddTags = _cursor.getColumnIndexOrThrow("addTags");
      final int _cursorIndexOfCurrentIp = _cursor.getColumnIndexOrThrow("currentIp");
      final int _cursorIndexOfTruename = _cursor.getColumnIndexOrThrow("truename");
      final int _cursorIndexOfIdcard = _cursor.getColumnIndexOrThrow("idcard");
      final int _cursorIndexOfGender = _cursor.getColumnIndexOrThrow("gender");
      final int _cursorIndexOfIam = _cursor.getColumnIndexOrThrow("iam");
      final int _cursorIndexOfBirthday = _cursor.getColumnIndexOrThrow("birthday");
      final int _cursorIndexOfCity = _cursor.getColumnIndexOrThrow("city");
      final int _cursorIndexOfMobile = _cursor.getColumnIndexOrThrow("mobile");
      final int _cursorIndexOfQq = _cursor.getColumnIndexOrThrow("qq");
      final int _cursorIndexOfSignature = _cursor.getColumnIndexOrThrow("signature");
      final int _cursorIndexOfAbout = _cursor.getColumnIndexOrThrow("about");
      final int _cursorIndexOfCompany = _cursor.getColumnIndexOrThrow("company");
      final int _cursorIndexOfJob = _cursor.getColumnIndexOrThrow("job");
      final int _cursorIndexOfSchool = _cursor.getColumnIndexOrThrow("school");
      final int _cursorIndexOfClassX = _cursor.getColumnIndexOrThrow("classX");
      final int _cursorIndexOfWeibo = _cursor.getColumnIndexOrThrow("weibo");
      final int _cursorIndexOfWeixin = _cursor.getColumnIndexOrThrow("weixin");
      final int _cursorIndexOfIsQQPublic = _cursor.getColumnIndexOrThrow("isQQPublic");
      final int _cursorIndexOfIsWeixinPublic = _cursor.getColumnIndexOrThrow("isWeixinPublic");
      final int _cursorIndexOfIsWeiboPublic = _cursor.getColumnIndexOrThrow("isWeiboPublic");
      final int _cursorIndexOfSite = _cursor.getColumnIndexOrThrow("site");
      final int _cursorIndexOfRolesConverter = _cursor.getColumnIndexOrThrow("rolesConverter");
      final int _cursorIndexOfIsteacher = _cursor.getColumnIndexOrThrow("isteacher");
      final int _cursorIndexOfCitycode = _cursor.getColumnIndexOrThrow("citycode");
      final int _cursorIndexOfYears = _cursor.getColumnIndexOrThrow("years");
      final int _cursorIndexOfVipListConverter = _cursor.getColumnIndexOrThrow("vipListConverter");
      final int _cursorIndexOfUcid = _cursor.getColumnIndexOrThrow("ucid");
      // The list is presized to the cursor's row count. An empty table yields an empty list, never
      // null.
      final List<UserBean> _result = new ArrayList<UserBean>(_cursor.getCount());
      // The cursor starts before the first row, so the first moveToNext lands on row one, and the
      // loop ends when no rows are left. With no ORDER BY in the SQL, the list follows whatever
      // order SQLite returns the rows in.
      while (_cursor.moveToNext()) {
        final UserBean _item;
        // Each row gets a fresh bean, and every one of the seventy setters below is called, so no
        // field keeps a default from the constructor.
        _item = new UserBean();
        final String _tmpId;
        // getString returns null for a NULL column, so a field that was null when inserted comes
        // back null, and the binders' null-to-NULL handling round-trips.
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpToken;
        _tmpToken = _cursor.getString(_cursorIndexOfToken);
        _item.setToken(_tmpToken);
        final String _tmpEmail;
        _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        _item.setEmail(_tmpEmail);
        final String _tmpVerifiedMobile;
        _tmpVerifiedMobile = _cursor.getString(_cursorIndexOfVerifiedMobile);
        _item.setVerifiedMobile(_tmpVerifiedMobile);
        final String _tmpPassword;
        _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
        _item.setPassword(_tmpPassword);
        final String _tmpSalt;
        _tmpSalt = _cursor.getString(_cursorIndexOfSalt);
        _item.setSalt(_tmpSalt);
        final String _tmpPayPassword;
        _tmpPayPassword = _cursor.getString(_cursorIndexOfPayPassword);
        _item.setPayPassword(_tmpPayPassword);
        final String _tmpPayPasswordSalt;
        _tmpPayPasswordSalt = _cursor.getString(_cursorIndexOfPayPasswordSalt);
        _item.setPayPasswordSalt(_tmpPayPasswordSalt);
        final String _tmpLocale;
        _tmpLocale = _cursor.getString(_cursorIndexOfLocale);
        _item.setLocale(_tmpLocale);
        final String _tmpUri;
        _tmpUri = _cursor.getString(_cursorIndexOfUri);
        _item.setUri(_tmpUri);
        final String _tmpNickname;
        _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
        _item.setNickname(_tmpNickname);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final String _tmpTags;
        _tmpTags = _cursor.getString(_cursorIndexOfTags);
        _item.setTags(_tmpTags);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _item.setType(_tmpType);
        final String _tmpPoint;
        _tmpPoint = _cursor.getString(_cursorIndexOfPoint);
        _item.setPoint(_tmpPoint);
        final String _tmpCoin;
        _tmpCoin = _cursor.getString(_cursorIndexOfCoin);
        _item.setCoin(_tmpCoin);
        final String _tmpSmallAvatar;
        _tmpSmallAvatar = _cursor.getString(_cursorIndexOfSmallAvatar);
        _item.setSmallAvatar(_tmpSmallAvatar);
        final String _tmpMediumAvatar;
        _tmpMediumAvatar = _cursor.getString(_cursorIndexOfMediumAvatar);
        _item.setMediumAvatar(_tmpMediumAvatar);
        final String _tmpLargeAvatar;
        _tmpLargeAvatar = _cursor.getString(_cursorIndexOfLargeAvatar);
        _item.setLargeAvatar(_tmpLargeAvatar);
        final String _tmpEmailVerified;
        _tmpEmailVerified = _cursor.getString(_cursorIndexOfEmailVerified);
        _item.setEmailVerified(_tmpEmailVerified);
        final String _tmpSetup;
        _tmpSetup = _cursor.getString(_cursorIndexOfSetup);
        _item.setSetup(_tmpSetup);
        final String _tmpPromoted;
        _tmpPromoted = _cursor.getString(_cursorIndexOfPromoted);
        _item.setPromoted(_tmpPromoted);
        final String _tmpPromotedSeq;
        _tmpPromotedSeq = _cursor.getString(_cursorIndexOfPromotedSeq);
        _item.setPromotedSeq(_tmpPromotedSeq);
        final String _tmpPromotedTime;
        _tmpPromotedTime = _cursor.getString(_cursorIndexOfPromotedTime);
        _item.setPromotedTime(_tmpPromotedTime);
        final String _tmpLocked;
        _tmpLocked = _cursor.getString(_cursorIndexOfLocked);
        _item.setLocked(_tmpLocked);
        final String _tmpLockDeadline;
        _tmpLockDeadline = _cursor.getString(_cursorIndexOfLockDeadline);
        _item.setLockDeadline(_tmpLockDeadline);
        final String _tmpConsecutivePasswordErrorTimes;
        _tmpConsecutivePasswordErrorTimes = _cursor.getString(_cursorIndexOfConsecutivePasswordErrorTimes);
        _item.setConsecutivePasswordErrorTimes(_tmpConsecutivePasswordErrorTimes);
        final String _tmpLastPasswordFailTime;
        _tmpLastPasswordFailTime = _cursor.getString(_cursorIndexOfLastPasswordFailTime);
        _item.setLastPasswordFailTime(_tmpLastPasswordFailTime);
        final String _tmpLoginTime;
        _tmpLoginTime = _cursor.getString(_cursorIndexOfLoginTime);
        _item.setLoginTime(_tmpLoginTime);
        final String _tmpLoginIp;
        _tmpLoginIp = _cursor.getString(_cursorIndexOfLoginIp);
        _item.setLoginIp(_tmpLoginIp);
        final String _tmpLoginSessionId;
        _tmpLoginSessionId = _cursor.getString(_cursorIndexOfLoginSessionId);
        _item.setLoginSessionId(_tmpLoginSessionId);
        final String _tmpApprovalTime;
        _tmpApprovalTime = _cursor.getString(_cursorIndexOfApprovalTime);
        _item.setApprovalTime(_tmpApprovalTime);
        final String _tmpApprovalStatus;
        _tmpApprovalStatus = _cursor.getString(_cursorIndexOfApprovalStatus);
        _item.setApprovalStatus(_tmpApprovalStatus);
        final String _tmpNewMessageNum;
        _tmpNewMessageNum = _cursor.getString(_cursorIndexOfNewMessageNum);
        _item.setNewMessageNum(_tmpNewMessageNum);
        final String _tmpNewNotificationNum;
        _tmpNewNotificationNum = _cursor.getString(_cursorIndexOfNewNotificationNum);
        _item.setNewNotificationNum(_tmpNewNotificationNum);
        final String _tmpCreatedIp;
        _tmpCreatedIp = _cursor.getString(_cursorIndexOfCreatedIp);
        _item.setCreatedIp(_tmpCreatedIp);
        final String _tmpCreatedTime;
        _tmpCreatedTime = _cursor.getString(_cursorIndexOfCreatedTime);
        _item.setCreatedTime(_tmpCreatedTime);
        final String _tmpUpdatedTime;
        _tmpUpdatedTime = _cursor.getString(_cursorIndexOfUpdatedTime);
        _item.setUpdatedTime(_tmpUpdatedTime);
        final String _tmpInviteCode;
        _tmpInviteCode = _cursor.getString(_cursorIndexOfInviteCode);
        _item.setInviteCode(_tmpInviteCode);
        final String _tmpOrgId;
        _tmpOrgId = _cursor.getString(_cursorIndexOfOrgId);
        _item.setOrgId(_tmpOrgId);
        final String _tmpOrgCode;
        _tmpOrgCode = _cursor.getString(_cursorIndexOfOrgCode);
        _item.setOrgCode(_tmpOrgCode);
        final String _tmpRegisteredWay;
        _tmpRegisteredWay = _cursor.getString(_cursorIndexOfRegisteredWay);
        _item.setRegisteredWay(_tmpRegisteredWay);
        final String _tmpAddTags;
        _tmpAddTags = _cursor.getString(_cursorIndexOfAddTags);
        _item.setAddTags(_tmpAddTags);
        final String _tmpCurrentIp;
        _tmpCurrentIp = _cursor.getString(_cursorIndexOfCurrentIp);
        _item.setCurrentIp(_tmpCurrentIp);
        final String _tmpTruename;
        _tmpTruename = _cursor.getString(_cursorIndexOfTruename);
        _item.setTruename(_tmpTruename);
        final String _tmpIdcard;
        _tmpIdcard = _cursor.getString(_cursorIndexOfIdcard);
        _item.setIdcard(_tmpIdcard);
        final String _tmpGender;
        _tmpGender = _cursor.getString(_cursorIndexOfGender);
        _item.setGender(_tmpGender);
        final String _tmpIam;
        _tmpIam = _cursor.getString(_cursorIndexOfIam);
        _item.setIam(_tmpIam);
        final String _tmpBirthday;
        _tmpBirthday = _cursor.getString(_cursorIndexOfBirthday);
        _item.setBirthday(_tmpBirthday);
        final String _tmpCity;
        _tmpCity = _cursor.getString(_cursorIndexOfCity);
        _item.setCity(_tmpCity);
        final String _tmpMobile;
        _tmpMobile = _cursor.getString(_cursorIndexOfMobile);
        _item.setMobile(_tmpMobile);
        final String _tmpQq;
        _tmpQq = _cursor.getString(_cursorIndexOfQq);
        _item.setQq(_tmpQq);
        final String _tmpSignature;
        _tmpSignature = _cursor.getString(_cursorIndexOfSignature);
        _item.setSignature(_tmpSignature);
        final String _tmpAbout;
        _tmpAbout = _cursor.getString(_cursorIndexOfAbout);
        _item.setAbout(_tmpAbout);
        final String _tmpCompany;
        _tmpCompany = _cursor.getString(_cursorIndexOfCompany);
        _item.setCompany(_tmpCompany);
        final String _tmpJob;
        _tmpJob = _cursor.getString(_cursorIndexOfJob);
        _item.setJob(_tmpJob);
        final String _tmpSchool;
        _tmpSchool = _cursor.getString(_cursorIndexOfSchool);
        _item.setSchool(_tmpSchool);
        final String _tmpClassX;
        _tmpClassX = _cursor.getString(_cursorIndexOfClassX);
        _item.setClassX(_tmpClassX);
        final String _tmpWeibo;
        _tmpWeibo = _cursor.getString(_cursorIndexOfWeibo);
        _item.setWeibo(_tmpWeibo);
        final String _tmpWeixin;
        _tmpWeixin = _cursor.getString(_cursorIndexOfWeixin);
        _item.setWeixin(_tmpWeixin);
        final String _tmpIsQQPublic;
        _tmpIsQQPublic = _cursor.getString(_cursorIndexOfIsQQPublic);
        _item.setIsQQPublic(_tmpIsQQPublic);
        final String _tmpIsWeixinPublic;
        _tmpIsWeixinPublic = _cursor.getString(_cursorIndexOfIsWeixinPublic);
        _item.setIsWeixinPublic(_tmpIsWeixinPublic);
        final String _tmpIsWeiboPublic;
        _tmpIsWeiboPublic = _cursor.getString(_cursorIndexOfIsWeiboPublic);
        _item.setIsWeiboPublic(_tmpIsWeiboPublic);
        final String _tmpSite;
        _tmpSite = _cursor.getString(_cursorIndexOfSite);
        _item.setSite(_tmpSite);
        final String _tmpRolesConverter;
        _tmpRolesConverter = _cursor.getString(_cursorIndexOfRolesConverter);
        _item.setRolesConverter(_tmpRolesConverter);
        final String _tmpIsteacher;
        _tmpIsteacher = _cursor.getString(_cursorIndexOfIsteacher);
        _item.setIsteacher(_tmpIsteacher);
        final String _tmpCitycode;
        _tmpCitycode = _cursor.getString(_cursorIndexOfCitycode);
        _item.setCitycode(_tmpCitycode);
        final String _tmpYears;
        _tmpYears = _cursor.getString(_cursorIndexOfYears);
        _item.setYears(_tmpYears);
        final String _tmpVipListConverter;
        _tmpVipListConverter = _cursor.getString(_cursorIndexOfVipListConverter);
        _item.setVipListConverter(_tmpVipListConverter);
        final String _tmpUcid;
        _tmpUcid = _cursor.getString(_cursorIndexOfUcid);
        _item.setUcid(_tmpUcid);
        // A bean is added only after all its fields are set, so the list never holds a partly
        // filled entry.
        _result.add(_item);
      }
      // Returning from inside the try still runs the finally block, so the cursor is closed after
      // the list is built and before the caller receives it.
      return _result;
    } finally {
      // The cursor is closed before the query object goes back to the pool, because a released
      // query may be reused by another caller at once.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up at most one bean by id, using the same column-to-setter mapping as getAllUsers, and
   * returns null when nothing matches.
   */
  @Override
  public UserBean getUserWithId(String id) {
    final String _sql = "SELECT * FROM UserBean WHERE id=?";
    // Asks the pool for a query with one argument slot, matching the single placeholder in the
    // SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // Bind positions are 1-based, so the only placeholder is argument 1.
    int _argIndex = 1;
    // A null id binds NULL, and `id=NULL` matches no row, so getUserWithId(null) returns null
    // rather than a row whose id is NULL.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    final Cursor _cursor = db.query(_statement);
    try {
      // As in getAllUsers, these lookups run even when no row matches, so a missing column throws
      // before the method could return null.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfToken = _cursor.getColumnIndexOrThrow("token");
      final int _cursorIndexOfEmail = _cursor.getColumnIndexOrThrow("email");
      final int _cursorIndexOfVerifiedMobile = _cursor.getColumnIndexOrThrow("verifiedMobile");
      final int _cursorIndexOfPassword = _cursor.getColumnIndexOrThrow("password");
      final int _cursorIndexOfSalt = _cursor.getColumnIndexOrThrow("salt");
      final int _cursorIndexOfPayPassword = _cursor.getColumnIndexOrThrow("payPassword");
      final int _cursorIndexOfPayPasswordSalt = _cursor.getColumnIndexOrThrow("payPasswordSalt");
      final int _cursorIndexOfLocale = _cursor.getColumnIndexOrThrow("locale");
      final int _cursorIndexOfUri = _cursor.getColumnIndexOrThrow("uri");
      final int _cursorIndexOfNickname = _cursor.getColumnIndexOrThrow("nickname");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfTags = _cursor.getColumnIndexOrThrow("tags");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfPoint = _cursor.getColumnIndexOrThrow("point");
      final int _cursorIndexOfCoin = _cursor.getColumnIndexOrThrow("coin");
      final int _cursorIndexOfSmallAvatar = _cursor.getColumnIndexOrThrow("smallAvatar");
      final int _cursorIndexOfMediumAvatar = _cursor.getColumnIndexOrThrow("mediumAvatar");
      final int _cursorIndexOfLargeAvatar = _cursor.getColumnIndexOrThrow("largeAvatar");
      final int _cursorIndexOfEmailVerified = _cursor.getColumnIndexOrThrow("emailVerified");
      final int _cursorIndexOfSetup = _cursor.getColumnIndexOrThrow("setup");
      final int _cursorIndexOfPromoted = _cursor.getColumnIndexOrThrow("promoted");
      final int _cursorIndexOfPromotedSeq = _cursor.getColumnIndexOrThrow("promotedSeq");
      final int _cursorIndexOfPromotedTime = _cursor.getColumnIndexOrThrow("promotedTime");
      final int _cursorIndexOfLocked = _cursor.getColumnIndexOrThrow("locked");
      final int _cursorIndexOfLockDeadline = _cursor.getColumnIndexOrThrow("lockDeadline");
      final int _cursorIndexOfConsecutivePasswordErrorTimes = _cursor.getColumnIndexOrThrow("consecutivePasswordErrorTimes");
      final int _cursorIndexOfLastPasswordFailTime = _cursor.getColumnIndexOrThrow("lastPasswordFailTime");
      final int _cursorIndexOfLoginTime = _cursor.getColumnIndexOrThrow("loginTime");
      final int _cursorIndexOfLoginIp = _cursor.getColumnIndexOrThrow("loginIp");
      final int _cursorIndexOfLoginSessionId = _cursor.getColumnIndexOrThrow("loginSessionId");
      final int _cursorIndexOfApprovalTime = _cursor.getColumnIndexOrThrow("approvalTime");
      final int _cursorIndexOfApprovalStatus = _cursor.getColumnIndexOrThrow("approvalStatus");
      final int _cursorIndexOfNewMessageNum = _cursor.getColumnIndexOrThrow("newMessageNum");
      final int _cursorIndexOfNewNotificationNum = _cursor.getColumnIndexOrThrow("newNotificationNum");
      final int _cursorIndexOfCreatedIp = _cursor.getColumnIndexOrThrow("createdIp");
      final int _cursorIndexOfCreatedTime = _cursor.getColumnIndexOrThrow("createdTime");
      final int _cursorIndexOfUpdatedTime = _cursor.getColumnIndexOrThrow("updatedTime");
      final int _cursorIndexOfInviteCode = _cursor.getColumnIndexOrThrow("inviteCode");
      final int _cursorIndexOfOrgId = _cursor.getColumnIndexOrThrow("orgId");
      final int _cursorIndexOfOrgCode = _cursor.getColumnIndexOrThrow("orgCode");
      final int _cursorIndexOfRegisteredWay = _cursor.getColumnIndexOrThrow("registeredWay");
      final int _cursorIndexOfAddTags = _cursor.getColumnIndexOrThrow("addTags");
      final int _cursorIndexOfCurrentIp = _cursor.getColumnIndexOrThrow("currentIp");
      final int _cursorIndexOfTruename = _cursor.getColumnIndexOrThrow("truename");
      final int _cursorIndexOfIdcard = _cursor.getColumnIndexOrThrow("idcard");
      final int _cursorIndexOfGender = _cursor.getColumnIndexOrThrow("gender");
      final int _cursorIndexOfIam = _cursor.getColumnIndexOrThrow("iam");
      final int _cursorIndexOfBirthday = _cursor.getColumnIndexOrThrow("birthday");
      final int _cursorIndexOfCity = _cursor.getColumnIndexOrThrow("city");
      final int _cursorIndexOfMobile = _cursor.getColumnIndexOrThrow("mobile");
      final int _cursorIndexOfQq = _cursor.getColumnIndexOrThrow("qq");
      final int _cursorIndexOfSignature = _cursor.getColumnIndexOrThrow("signature");
      final int _cursorIndexOfAbout = _cursor.getColumnIndexOrThrow("about");
      final int _cursorIndexOfCompany = _cursor.getColumnIndexOrThrow("company");
      final int _cursorIndexOfJob = _cursor.getColumnIndexOrThrow("job");
      final int _cursorIndexOfSchool = _cursor.getColumnIndexOrThrow("school");
      final int _cursorIndexOfClassX = _cursor.getColumnIndexOrThrow("classX");
      final int _cursorIndexOfWeibo = _cursor.getColumnIndexOrThrow("weibo");
      final int _cursorIndexOfWeixin = _cursor.getColumnIndexOrThrow("weixin");
      final int _cursorIndexOfIsQQPublic = _cursor.getColumnIndexOrThrow("isQQPublic");
      final int _cursorIndexOfIsWeixinPublic = _cursor.getColumnIndexOrThrow("isWeixinPublic");
      final int _cursorIndexOfIsWeiboPublic = _cursor.getColumnIndexOrThrow("isWeiboPublic");
      final int _cursorIndexOfSite = _cursor.getColumnIndexOrThrow("site");
      final int _cursorIndexOfRolesConverter = _cursor.getColumnIndexOrThrow("rolesConverter");
      final int _cursorIndexOfIsteacher = _cursor.getColumnIndexOrThrow("isteacher");
      final int _cursorIndexOfCitycode = _cursor.getColumnIndexOrThrow("citycode");
      final int _cursorIndexOfYears = _cursor.getColumnIndexOrThrow("years");
      final int _cursorIndexOfVipListConverter = _cursor.getColumnIndexOrThrow("vipListConverter");
      final int _cursorIndexOfUcid = _cursor.getColumnIndexOrThrow("ucid");
      final UserBean _result;
      // moveToFirst returns false on an empty result, which leads to the null branch. When several
      // rows share the same id, only the first one returned is read and the rest are ignored.
      if(_cursor.moveToFirst()) {
        // The bean is created only after a row exists, so no half-filled object is returned for a
        // missing id.
        _result = new UserBean();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpToken;
        _tmpToken = _cursor.getString(_cursorIndexOfToken);
        _result.setToken(_tmpToken);
        final String _tmpEmail;
        _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        _result.setEmail(_tmpEmail);
        final String _tmpVerifiedMobile;
        _tmpVerifiedMobile = _cursor.getString(_cursorIndexOfVerifiedMobile);
        _result.setVerifiedMobile(_tmpVerifiedMobile);
        final String _tmpPassword;
        _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
        _result.setPassword(_tmpPassword);
        final String _tmpSalt;
        _tmpSalt = _cursor.getString(_cursorIndexOfSalt);
        _result.setSalt(_tmpSalt);
        final String _tmpPayPassword;
        _tmpPayPassword = _cursor.getString(_cursorIndexOfPayPassword);
        _result.setPayPassword(_tmpPayPassword);
        final String _tmpPayPasswordSalt;
        _tmpPayPasswordSalt = _cursor.getString(_cursorIndexOfPayPasswordSalt);
        _result.setPayPasswordSalt(_tmpPayPasswordSalt);
        final String _tmpLocale;
        _tmpLocale = _cursor.getString(_cursorIndexOfLocale);
        _result.setLocale(_tmpLocale);
        final String _tmpUri;
        _tmpUri = _cursor.getString(_cursorIndexOfUri);
        _result.setUri(_tmpUri);
        final String _tmpNickname;
        _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
        _result.setNickname(_tmpNickname);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _result.setTitle(_tmpTitle);
        final String _tmpTags;
        _tmpTags = _cursor.getString(_cursorIndexOfTags);
        _result.setTags(_tmpTags);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _result.setType(_tmpType);
        final String _tmpPoint;
        _tmpPoint = _cursor.getString(_cursorIndexOfPoint);
        _result.setPoint(_tmpPoint);
        final String _tmpCoin;
        _tmpCoin = _cursor.getString(_cursorIndexOfCoin);
        _result.setCoin(_tmpCoin);
        final String _tmpSmallAvatar;
        _tmpSmallAvatar = _cursor.getString(_cursorIndexOfSmallAvatar);
        _result.setSmallAvatar(_tmpSmallAvatar);
        final String _tmpMediumAvatar;
        _tmpMediumAvatar = _cursor.getString(_cursorIndexOfMediumAvatar);
        _result.setMediumAvatar(_tmpMediumAvatar);
        final String _tmpLargeAvatar;
        _tmpLargeAvatar = _cursor.getString(_cursorIndexOfLargeAvatar);
        _result.setLargeAvatar(_tmpLargeAvatar);
        final String _tmpEmailVerified;
        _tmpEmailVerified = _cursor.getString(_cursorIndexOfEmailVerified);
        _result.setEmailVerified(_tmpEmailVerified);
        final String _tmpSetup;
        _tmpSetup = _cursor.getString(_cursorIndexOfSetup);
        _result.setSetup(_tmpSetup);
        final String _tmpPromoted;
        _tmpPromoted = _cursor.getString(_cursorIndexOfPromoted);
        _result.setPromoted(_tmpPromoted);
        final String _tmpPromotedSeq;
        _tmpPromotedSeq = _cursor.getString(_cursorIndexOfPromotedSeq);
        _result.setPromotedSeq(_tmpPromotedSeq);
        final String _tmpPromotedTime;
        _tmpPromotedTime = _cursor.getString(_cursorIndexOfPromotedTime);
        _result.setPromotedTime(_tmpPromotedTime);
        final String _tmpLocked;
        _tmpLocked = _cursor.getString(_cursorIndexOfLocked);
        _result.setLocked(_tmpLocked);
        final String _tmpLockDeadline;
        _tmpLockDeadline = _cursor.getString(_cursorIndexOfLockDeadline);
        _result.setLockDeadline(_tmpLockDeadline);
        final String _tmpConsecutivePasswordErrorTimes;
        _tmpConsecutivePasswordErrorTimes = _cursor.getString(_cursorIndexOfConsecutivePasswordErrorTimes);
        _result.setConsecutivePasswordErrorTimes(_tmpConsecutivePasswordErrorTimes);
        final String _tmpLastPasswordFailTime;
        _tmpLastPasswordFailTime = _cursor.getString(_cursorIndexOfLastPasswordFailTime);
        _result.setLastPasswordFailTime(_tmpLastPasswordFailTime);
        final String _tmpLoginTime;
        _tmpLoginTime = _cursor.getString(_cursorIndexOfLoginTime);
        _result.setLoginTime(_tmpLoginTime);
        final String _tmpLoginIp;
        _tmpLoginIp = _cursor.getString(_cursorIndexOfLoginIp);
        _result.setLoginIp(_tmpLoginIp);
        final String _tmpLoginSessionId;
        _tmpLoginSessionId = _cursor.getString(_cursorIndexOfLoginSessionId);
        _result.setLoginSessionId(_tmpLoginSessionId);
        final String _tmpApprovalTime;
        _tmpApprovalTime = _cursor.getString(_cursorIndexOfApprovalTime);
        _result.setApprovalTime(_tmpApprovalTime);
        final String _tmpApprovalStatus;
        _tmpApprovalStatus = _cursor.getString(_cursorIndexOfApprovalStatus);
        _result.setApprovalStatus(_tmpApprovalStatus);
        final String _tmpNewMessageNum;
        _tmpNewMessageNum = _cursor.getString(_cursorIndexOfNewMessageNum);
        _result.setNewMessageNum(_tmpNewMessageNum);
        final String _tmpNewNotificationNum;
        _tmpNewNotificationNum = _cursor.getString(_cursorIndexOfNewNotificationNum);
        _result.setNewNotificationNum(_tmpNewNotificationNum);
        final String _tmpCreatedIp;
        _tmpCreatedIp = _cursor.getString(_cursorIndexOfCreatedIp);
        _result.setCreatedIp(_tmpCreatedIp);
        final String _tmpCreatedTime;
        _tmpCreatedTime = _cursor.getString(_cursorIndexOfCreatedTime);
        _result.setCreatedTime(_tmpCreatedTime);
        final String _tmpUpdatedTime;
        _tmpUpdatedTime = _cursor.getString(_cursorIndexOfUpdatedTime);
        _result.setUpdatedTime(_tmpUpdatedTime);
        final String _tmpInviteCode;
        _tmpInviteCode = _cursor.getString(_cursorIndexOfInviteCode);
        _result.setInviteCode(_tmpInviteCode);
        final String _tmpOrgId;
        _tmpOrgId = _cursor.getString(_cursorIndexOfOrgId);
        _result.setOrgId(_tmpOrgId);
        final String _tmpOrgCode;
        _tmpOrgCode = _cursor.getString(_cursorIndexOfOrgCode);
        _result.setOrgCode(_tmpOrgCode);
        final String _tmpRegisteredWay;
        _tmpRegisteredWay = _cursor.getString(_cursorIndexOfRegisteredWay);
        _result.setRegisteredWay(_tmpRegisteredWay);
        final String _tmpAddTags;
        _tmpAddTags = _cursor.getString(_cursorIndexOfAddTags);
        _result.setAddTags(_tmpAddTags);
        final String _tmpCurrentIp;
        _tmpCurrentIp = _cursor.getString(_cursorIndexOfCurrentIp);
        _result.setCurrentIp(_tmpCurrentIp);
        final String _tmpTruename;
        _tmpTruename = _cursor.getString(_cursorIndexOfTruename);
        _result.setTruename(_tmpTruename);
        final String _tmpIdcard;
        _tmpIdcard = _cursor.getString(_cursorIndexOfIdcard);
        _result.setIdcard(_tmpIdcard);
        final String _tmpGender;
        _tmpGender = _cursor.getString(_cursorIndexOfGender);
        _result.setGender(_tmpGender);
        final String _tmpIam;
        _tmpIam = _cursor.getString(_cursorIndexOfIam);
        _result.setIam(_tmpIam);
        final String _tmpBirthday;
        _tmpBirthday = _cursor.getString(_cursorIndexOfBirthday);
        _result.setBirthday(_tmpBirthday);
        final String _tmpCity;
        _tmpCity = _cursor.getString(_cursorIndexOfCity);
        _result.setCity(_tmpCity);
        final String _tmpMobile;
        _tmpMobile = _cursor.getString(_cursorIndexOfMobile);
        _result.setMobile(_tmpMobile);
        final String _tmpQq;
        _tmpQq = _cursor.getString(_cursorIndexOfQq);
        _result.setQq(_tmpQq);
        final String _tmpSignature;
        _tmpSignature = _cursor.getString(_cursorIndexOfSignature);
        _result.setSignature(_tmpSignature);
        final String _tmpAbout;
        _tmpAbout = _cursor.getString(_cursorIndexOfAbout);
        _result.setAbout(_tmpAbout);
        final String _tmpCompany;
        _tmpCompany = _cursor.getString(_cursorIndexOfCompany);
        _result.setCompany(_tmpCompany);
        final String _tmpJob;
        _tmpJob = _cursor.getString(_cursorIndexOfJob);
        _result.setJob(_tmpJob);
        final String _tmpSchool;
        _tmpSchool = _cursor.getString(_cursorIndexOfSchool);
        _result.setSchool(_tmpSchool);
        final String _tmpClassX;
        _tmpClassX = _cursor.getString(_cursorIndexOfClassX);
        _result.setClassX(_tmpClassX);
        final String _tmpWeibo;
        _tmpWeibo = _cursor.getString(_cursorIndexOfWeibo);
        _result.setWeibo(_tmpWeibo);
        final String _tmpWeixin;
        _tmpWeixin = _cursor.getString(_cursorIndexOfWeixin);
        _result.setWeixin(_tmpWeixin);
        final String _tmpIsQQPublic;
        _tmpIsQQPublic = _cursor.getString(_cursorIndexOfIsQQPublic);
        _result.setIsQQPublic(_tmpIsQQPublic);
        final String _tmpIsWeixinPublic;
        _tmpIsWeixinPublic = _cursor.getString(_cursorIndexOfIsWeixinPublic);
        _result.setIsWeixinPublic(_tmpIsWeixinPublic);
        final String _tmpIsWeiboPublic;
        _tmpIsWeiboPublic = _cursor.getString(_cursorIndexOfIsWeiboPublic);
        _result.setIsWeiboPublic(_tmpIsWeiboPublic);
        final String _tmpSite;
        _tmpSite = _cursor.getString(_cursorIndexOfSite);
        _result.setSite(_tmpSite);
        final String _tmpRolesConverter;
        _tmpRolesConverter = _cursor.getString(_cursorIndexOfRolesConverter);
        _result.setRolesConverter(_tmpRolesConverter);
        final String _tmpIsteacher;
        _tmpIsteacher = _cursor.getString(_cursorIndexOfIsteacher);
        _result.setIsteacher(_tmpIsteacher);
        final String _tmpCitycode;
        _tmpCitycode = _cursor.getString(_cursorIndexOfCitycode);
        _result.setCitycode(_tmpCitycode);
        final String _tmpYears;
        _tmpYears = _cursor.getString(_cursorIndexOfYears);
        _result.setYears(_tmpYears);
        final String _tmpVipListConverter;
        _tmpVipListConverter = _cursor.getString(_cursorIndexOfVipListConverter);
        _result.setVipListConverter(_tmpVipListConverter);
        final String _tmpUcid;
        _tmpUcid = _cursor.getString(_cursorIndexOfUcid);
        _result.setUcid(_tmpUcid);
      } else {
        // Callers must check for null, since a missing id is reported this way and not by an
        // exception.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The query goes back to the pool on every path, including when a missing column threw
      // above.
      _statement.release();
    }
  }
}
