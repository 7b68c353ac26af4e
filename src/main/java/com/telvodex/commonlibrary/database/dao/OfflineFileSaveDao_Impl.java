/*
 * Implements the OfflineFileSaveDao interface on a Room database. It stores and reads
 * downloaded-file records, homework, answer records, device and user information, subscriptions,
 * resource paths and ebook download flags. The constructor builds one insertion adapter per
 * entity, update adapters for three entities and two shared delete statements. Every write method
 * runs its adapter or statement inside a transaction that commits only when no exception is
 * thrown. Plain reads bind their arguments into a pooled query, copy cursor rows into entity
 * objects and release cursor and query in a finally block. Four reads return LiveData that re-run
 * the same bound query whenever an observed table changes, so those queries stay held until the
 * LiveData wrapper is finalized.
 */
package com.telvodex.commonlibrary.database.dao;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.lifecycle.LiveData;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.arch.persistence.room.util.StringUtil;
import android.database.Cursor;

import com.telvodex.commonlibrary.database.entity.DeviceInfo;
import com.telvodex.commonlibrary.database.entity.DownlaodedFileInfo;
import com.telvodex.commonlibrary.database.entity.EbookDownloadTable;
import com.telvodex.commonlibrary.database.entity.Homework;
import com.telvodex.commonlibrary.database.entity.RCFAnswerData;
import com.telvodex.commonlibrary.database.entity.ResourceDownloadTable;
import com.telvodex.commonlibrary.database.entity.UserInfo;
import com.telvodex.commonlibrary.database.entity.UserSubscription;
import com.telvodex.commonlibrary.database.typeConverter.HomeworkConverter;
import com.telvodex.commonlibrary.database.typeConverter.ObjectTypeConverter;
import com.telvodex.commonlibrary.database.typeConverter.RCFAnswerDataConverter;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * All adapters and shared statements are created once per instance and reused by every call on it.
 * Each method opens and closes its own cursor or transaction, so no cursor or open transaction is
 * kept between calls.
 */
public class OfflineFileSaveDao_Impl implements OfflineFileSaveDao {
  /**
   * Database that every adapter, shared statement and query below runs against. It also provides
   * the begin, success and end transaction calls and the invalidation tracker that the LiveData
   * reads register with.
   */
  private final RoomDatabase __db;

  /**
   * Writes DownlaodedFileInfo rows with INSERT OR REPLACE. A row that collides with a stored row
   * on a key or unique constraint replaces that row instead of failing the insert.
   */
  private final EntityInsertionAdapter __insertionAdapterOfDownlaodedFileInfo;

  /**
   * Inserts Homework rows with replace-on-conflict. The homeworkJSON field is turned into a string
   * by HomeworkConverter before it is bound.
   */
  private final EntityInsertionAdapter __insertionAdapterOfHomework;

  /**
   * Inserts RCFAnswerData rows. It is shared by the single insert, which returns the new row id,
   * and the list insert, which returns nothing.
   */
  private final EntityInsertionAdapter __insertionAdapterOfRCFAnswerData;

  /**
   * Writes the DeviceInfo table, which has a single column, with replace-on-conflict.
   */
  private final EntityInsertionAdapter __insertionAdapterOfDeviceInfo;

  /**
   * Inserts UserInfo rows. The two Boolean fields are stored as 1, 0 or NULL.
   */
  private final EntityInsertionAdapter __insertionAdapterOfUserInfo;

  /**
   * Inserts UserSubscription rows, which are keyed by user id, with replace-on-conflict.
   */
  private final EntityInsertionAdapter __insertionAdapterOfUserSubscription;

  /**
   * Inserts ResourceDownloadTable objects into the table named Resource_Table. That table name
   * differs from the class name.
   */
  private final EntityInsertionAdapter __insertionAdapterOfResourceDownloadTable;

  /**
   * Inserts EbookDownloadTable objects into Ebook_Download_Table. The isDownloaded field is stored
   * as 1 or 0.
   */
  private final EntityInsertionAdapter __insertionAdapterOfEbookDownloadTable;

  /**
   * Overwrites every column of the RCFAnswerData row whose id equals the given object's id. Both
   * the new values and the key are read from the same object.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfRCFAnswerData;

  /**
   * Overwrites the UserInfo row whose meeUSerID equals the object's meeUSerID.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfUserInfo;

  /**
   * Overwrites the UserSubscription row whose meeUSerID equals the object's meeUSerID.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfUserSubscription;

  /**
   * Shared compiled statement used by deleteSynchedData. It takes no parameters.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteSynchedData;

  /**
   * Shared compiled statement used by logoutUSer. Its one placeholder receives the user id.
   */
  private final SharedSQLiteStatement __preparedStmtOfLogoutUSer;

  /**
   * Stores the database and builds each adapter and shared statement as an anonymous subclass. The
   * SQL text that each createQuery returns is fixed for the life of this object.
   */
  public OfflineFileSaveDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDownlaodedFileInfo = new EntityInsertionAdapter<DownlaodedFileInfo>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the placeholder numbers that bind fills: id is 1,
        // contentUnitId is 2 and activitySetId is 3. Reordering one side without the other would
        // put values into the wrong columns.
        return "INSERT OR REPLACE INTO `DownlaodedFileInfo`(`id`,`contentUnitId`,`activitySetId`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DownlaodedFileInfo value) {
        // A null id is bound as SQL NULL rather than skipped, so every placeholder in the
        // statement gets a value. The same null-to-NULL branch is used for each nullable field in
        // these bind methods.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getContentUnitId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getContentUnitId());
        }
        if (value.getActivitySetId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getActivitySetId());
        }
      }
    };
    this.__insertionAdapterOfHomework = new EntityInsertionAdapter<Homework>(__db) {
      @Override
      public String createQuery() {
        // Fourteen columns map to fourteen placeholders in this exact order. The last placeholder
        // receives the serialised homeworkJSON string.
        return "INSERT OR REPLACE INTO `Homework`(`id`,`homeworkId`,`meeUserID`,`homeworkTitle`,`startDate`,`endDate`,`overrideEndDate`,`message`,`timeZone`,`screenName`,`homeworkStatus`,`activitiesCompleted`,`activitiesToDo`,`homeworkJSON`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Homework value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getHomeworkId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getHomeworkId());
        }
        if (value.getMeeUserID() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMeeUserID());
        }
        if (value.getHomeworkTitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getHomeworkTitle());
        }
        if (value.getStartDate() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getStartDate());
        }
        if (value.getEndDate() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getEndDate());
        }
        // overrideEndDate is a Boolean, so three cases are kept apart: true binds 1, false binds 0
        // and null binds NULL. For example, Boolean.FALSE stores 0, while a missing value stores
        // NULL and is not treated as false.
        final Integer _tmp = value.getOverrideEndDate() == null ? null : (value.getOverrideEndDate() ? 1 : 0);
        if (_tmp == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp);
        }
        if (value.getMessage() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getMessage());
        }
        if (value.getTimeZone() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getTimeZone());
        }
        if (value.getScreenName() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getScreenName());
        }
        if (value.getHomeworkStatus() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getHomeworkStatus());
        }
        if (value.getActivitiesCompleted() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getActivitiesCompleted());
        }
        if (value.getActivitiesToDo() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getActivitiesToDo());
        }
        // The converter output, not the raw field, is what lands in column 14. A null string from
        // the converter is written as NULL.
        final String _tmp_1 = HomeworkConverter.fromArrayList(value.getHomeworkJSON());
        if (_tmp_1 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_1);
        }
      }
    };
    this.__insertionAdapterOfRCFAnswerData = new EntityInsertionAdapter<RCFAnswerData>(__db) {
      @Override
      public String createQuery() {
        // Nineteen columns in this order. The first is the converted rcfAnswerData value, and each
        // following column must keep the index that bind uses for its field.
        return "INSERT OR REPLACE INTO `RCFAnswerData`(`rcfAnswerData`,`id`,`student`,`DurationInSeconds`,`ActivitySetId`,`isOpenGradable`,`answers`,`MaxScore`,`UserScore`,`SubmitType`,`HomeworkId`,`ContentUnitId`,`MeeClassId`,`InstructorId`,`reward`,`AttemptNo`,`localAttemptNo`,`createdDate`,`isSynced`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RCFAnswerData value) {
        // rcfAnswerData is turned into a string by RCFAnswerDataConverter.fromArrayList. On reads,
        // RCFAnswerDataConverter.fromString rebuilds it from the same column.
        final String _tmp = RCFAnswerDataConverter.fromArrayList(value.getRcfAnswerData());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        if (value.getId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getId());
        }
        if (value.getStudent() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getStudent());
        }
        // DurationInSeconds is bound directly with bindLong and has no NULL branch. MaxScore,
        // InstructorId, AttemptNo, localAttemptNo and isSynced below are handled the same way, and
        // reads take these columns with getInt without a NULL check.
        stmt.bindLong(4, value.getDurationInSeconds());
        if (value.getActivitySetId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getActivitySetId());
        }
        // isOpenGradable is a nullable number. Null is kept as NULL instead of being stored as 0,
        // and reads map NULL back to null.
        if (value.getIsOpenGradable() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getIsOpenGradable());
        }
        if (value.getAnswers() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getAnswers());
        }
        stmt.bindLong(8, value.getMaxScore());
        if (value.getUserScore() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getUserScore());
        }
        if (value.getSubmitType() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getSubmitType());
        }
        if (value.getHomeworkId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getHomeworkId());
        }
        if (value.getContentUnitId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getContentUnitId());
        }
        if (value.getMeeClassId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getMeeClassId());
        }
        stmt.bindLong(14, value.getInstructorId());
        if (value.getReward() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getReward());
        }
        stmt.bindLong(16, value.getAttemptNo());
        stmt.bindLong(17, value.getLocalAttemptNo());
        if (value.getCreatedDate() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getCreatedDate());
        }
        // isSynced is stored as the plain integer from the object. Later queries filter on it by
        // comparing with 0 or with a number the caller passes, so writers must use those same
        // values.
        stmt.bindLong(19, value.getIsSynced());
      }
    };
    this.__insertionAdapterOfDeviceInfo = new EntityInsertionAdapter<DeviceInfo>(__db) {
      @Override
      public String createQuery() {
        // DeviceInfo has only machineIdentifier, so this statement writes exactly one column.
        return "INSERT OR REPLACE INTO `DeviceInfo`(`machineIdentifier`) VALUES (?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DeviceInfo value) {
        // Reads the public machineIdentifier field directly. getDeviceInfo writes the same field
        // back directly on reads.
        if (value.machineIdentifier == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.machineIdentifier);
        }
      }
    };
    this.__insertionAdapterOfUserInfo = new EntityInsertionAdapter<UserInfo>(__db) {
      @Override
      public String createQuery() {
        // Six columns: the user id first, then the two token strings, two flags and issuedDate.
        return "INSERT OR REPLACE INTO `UserInfo`(`meeUSerID`,`aceTokenString`,`meeTokenString`,`keepMeLogin`,`isUserLoggedIn`,`issuedDate`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserInfo value) {
        if (value.getMeeUSerID() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMeeUSerID());
        }
        if (value.getAceTokenString() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAceTokenString());
        }
        if (value.getMeeTokenString() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMeeTokenString());
        }
        // keepMeLogin becomes 1, 0 or NULL. getKeepMeLoggedinUserInfo selects rows where
        // keepMeLogin equals 1, so only users stored with true are found there.
        final Integer _tmp = value.getKeepMeLogin() == null ? null : (value.getKeepMeLogin() ? 1 : 0);
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp);
        }
        // isUserLoggedIn is read through getUserLoggedIn and stored under the same three-way rule.
        final Integer _tmp_1 = value.getUserLoggedIn() == null ? null : (value.getUserLoggedIn() ? 1 : 0);
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp_1);
        }
        if (value.getIssuedDate() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getIssuedDate());
        }
      }
    };
    this.__insertionAdapterOfUserSubscription = new EntityInsertionAdapter<UserSubscription>(__db) {
      @Override
      public String createQuery() {
        // Two columns: the user id and the subscription string.
        return "INSERT OR REPLACE INTO `UserSubscription`(`meeUSerID`,`subscription`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserSubscription value) {
        if (value.getMeeUSerID() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMeeUSerID());
        }
        if (value.getSubscription() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSubscription());
        }
      }
    };
    this.__insertionAdapterOfResourceDownloadTable = new EntityInsertionAdapter<ResourceDownloadTable>(__db) {
      @Override
      public String createQuery() {
        // Any raw SQL that reads these rows, such as getResourcesData, must use the table name
        // Resource_Table and not the class name.
        return "INSERT OR REPLACE INTO `Resource_Table`(`id`,`BookId`,`ResourcePath`,`DownloadStatus`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ResourceDownloadTable value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getBookId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBookId());
        }
        if (value.getResourcePath() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getResourcePath());
        }
        // DownloadStatus is a Boolean stored as 1, 0 or NULL. A null status is kept as NULL rather
        // than stored as 0.
        final Integer _tmp = value.getDownloadStatus() == null ? null : (value.getDownloadStatus() ? 1 : 0);
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp);
        }
      }
    };
    this.__insertionAdapterOfEbookDownloadTable = new EntityInsertionAdapter<EbookDownloadTable>(__db) {
      @Override
      public String createQuery() {
        // Three columns: id, bookName and the download flag.
        return "INSERT OR REPLACE INTO `Ebook_Download_Table`(`id`,`bookName`,`isDownloaded`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EbookDownloadTable value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.bookName == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.bookName);
        }
        // isDownloaded is a primitive boolean, so it is always stored as 1 or 0 and never NULL.
        // getEbookData depends on this when it compares the column with 1 or 0.
        final int _tmp = value.isDownloaded ? 1 : 0;
        stmt.bindLong(3, _tmp);
      }
    };
    this.__updateAdapterOfRCFAnswerData = new EntityDeletionOrUpdateAdapter<RCFAnswerData>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT: if the new values break a constraint, the statement aborts and the call
        // throws, and the enclosing transaction then rolls back. Placeholders 1 to 19 set the
        // columns and placeholder 20 is the WHERE key.
        return "UPDATE OR ABORT `RCFAnswerData` SET `rcfAnswerData` = ?,`id` = ?,`student` = ?,`DurationInSeconds` = ?,`ActivitySetId` = ?,`isOpenGradable` = ?,`answers` = ?,`MaxScore` = ?,`UserScore` = ?,`SubmitType` = ?,`HomeworkId` = ?,`ContentUnitId` = ?,`MeeClassId` = ?,`InstructorId` = ?,`reward` = ?,`AttemptNo` = ?,`localAttemptNo` = ?,`createdDate` = ?,`isSynced` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RCFAnswerData value) {
        // The same converter as the insert path is used here, so updated rows serialise
        // rcfAnswerData exactly as inserted rows do.
        final String _tmp = RCFAnswerDataConverter.fromArrayList(value.getRcfAnswerData());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        if (value.getId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getId());
        }
        if (value.getStudent() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getStudent());
        }
        stmt.bindLong(4, value.getDurationInSeconds());
        if (value.getActivitySetId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getActivitySetId());
        }
        if (value.getIsOpenGradable() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getIsOpenGradable());
        }
        if (value.getAnswers() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getAnswers());
        }
        stmt.bindLong(8, value.getMaxScore());
        if (value.getUserScore() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getUserScore());
        }
        if (value.getSubmitType() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getSubmitType());
        }
        if (value.getHomeworkId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getHomeworkId());
        }
        if (value.getContentUnitId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getContentUnitId());
        }
        if (value.getMeeClassId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getMeeClassId());
        }
        stmt.bindLong(14, value.getInstructorId());
        if (value.getReward() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getReward());
        }
        stmt.bindLong(16, value.getAttemptNo());
        stmt.bindLong(17, value.getLocalAttemptNo());
        if (value.getCreatedDate() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getCreatedDate());
        }
        stmt.bindLong(19, value.getIsSynced());
        // Placeholder 20 repeats the id as the WHERE key. A null id binds NULL, and id = NULL
        // matches no row, so the update changes nothing and handle reports 0.
        if (value.getId() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, value.getId());
        }
      }
    };
    this.__updateAdapterOfUserInfo = new EntityDeletionOrUpdateAdapter<UserInfo>(__db) {
      @Override
      public String createQuery() {
        // Seven placeholders: six set values and a seventh that repeats meeUSerID as the key.
        return "UPDATE OR ABORT `UserInfo` SET `meeUSerID` = ?,`aceTokenString` = ?,`meeTokenString` = ?,`keepMeLogin` = ?,`isUserLoggedIn` = ?,`issuedDate` = ? WHERE `meeUSerID` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserInfo value) {
        if (value.getMeeUSerID() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMeeUSerID());
        }
        if (value.getAceTokenString() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAceTokenString());
        }
        if (value.getMeeTokenString() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMeeTokenString());
        }
        final Integer _tmp = value.getKeepMeLogin() == null ? null : (value.getKeepMeLogin() ? 1 : 0);
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp);
        }
        final Integer _tmp_1 = value.getUserLoggedIn() == null ? null : (value.getUserLoggedIn() ? 1 : 0);
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp_1);
        }
        if (value.getIssuedDate() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getIssuedDate());
        }
        // The key is bound from the same getter as the new meeUSerID value, so this update can
        // only rewrite a row in place. It cannot move a row to a different user id.
        if (value.getMeeUSerID() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getMeeUSerID());
        }
      }
    };
    this.__updateAdapterOfUserSubscription = new EntityDeletionOrUpdateAdapter<UserSubscription>(__db) {
      @Override
      public String createQuery() {
        // Three placeholders: the new meeUSerID and subscription, then meeUSerID again as the key.
        return "UPDATE OR ABORT `UserSubscription` SET `meeUSerID` = ?,`subscription` = ? WHERE `meeUSerID` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserSubscription value) {
        if (value.getMeeUSerID() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMeeUSerID());
        }
        if (value.getSubscription() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSubscription());
        }
        // A null user id makes the WHERE clause meet no row, so the update returns 0.
        if (value.getMeeUSerID() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMeeUSerID());
        }
      }
    };
    // No argument is bound before this statement runs, so every call executes the same fixed
    // statement.
    this.__preparedStmtOfDeleteSynchedData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM RCFAnswerData";
        return _query;
      }
    };
    this.__preparedStmtOfLogoutUSer = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The table name is written in upper case. SQLite matches table names regardless of case,
        // so this still targets UserInfo.
        final String _query = "DELETE FROM USERINFO where meeUSerID =?";
        return _query;
      }
    };
  }

  /**
   * Runs one insert inside a transaction. If the insert throws, setTransactionSuccessful is
   * skipped and endTransaction in finally rolls the write back.
   */
  @Override
  public void insertDownlaodedFileInfo(DownlaodedFileInfo downlaodedFileInfo) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfDownlaodedFileInfo.insert(downlaodedFileInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The whole list goes in as one transaction, so a failure on any element undoes the elements
   * already written. An empty list commits without writing anything.
   */
  @Override
  public void insertDownlaodedFileListInfo(List<DownlaodedFileInfo> downlaodedFileInfo) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfDownlaodedFileInfo.insert(downlaodedFileInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Inserts the homework rows as one unit. Rows that collide with stored ones replace them, and
   * the getHomework LiveData is then recomputed from the new values.
   */
  @Override
  public void insertHomeworkList(List<Homework> homework) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfHomework.insert(homework);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the row id that insertAndReturnId reports for the inserted or replacing row. That
   * number can be passed to getRCFAnswerById to read the row back.
   */
  @Override
  public long inserRCFAnswerData(RCFAnswerData rcfAnswerData) {
    __db.beginTransaction();
    try {
      // The id is captured before the commit and returned from inside try. The finally block still
      // ends the transaction before the value reaches the caller.
      long _result = __insertionAdapterOfRCFAnswerData.insertAndReturnId(rcfAnswerData);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Inserts all answer records atomically and returns no ids. Callers that need the ids must
   * insert the records one at a time through inserRCFAnswerData.
   */
  @Override
  public void insertRCFAnswerList(List<RCFAnswerData> rcfAnswerData) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfRCFAnswerData.insert(rcfAnswerData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the row id of the DeviceInfo row that was written. A row that collides on a constraint
   * is replaced rather than duplicated.
   */
  @Override
  public long insertDeviceInfo(DeviceInfo deviceInfo) {
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfDeviceInfo.insertAndReturnId(deviceInfo);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Writes the user row. A stored row with the same key is replaced, so tokens and flags are
   * overwritten with the new object's values, including NULLs.
   */
  @Override
  public long insertUSer(UserInfo userInfo) {
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfUserInfo.insertAndReturnId(userInfo);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Stores a subscription and returns its row id. Under the replace rule, a colliding row is
   * deleted and reinserted.
   */
  @Override
  public long insertSubscription(UserSubscription userSubscription) {
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfUserSubscription.insertAndReturnId(userSubscription);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the row id of the new Resource_Table row. The id column is bound from the object and
   * is NULL when the object's id is null.
   */
  @Override
  public long insertResourcesData(ResourceDownloadTable resourceDownloadTable) {
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfResourceDownloadTable.insertAndReturnId(resourceDownloadTable);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the row id of the new Ebook_Download_Table row.
   */
  @Override
  public long insertEbookData(EbookDownloadTable ebookDownloadTable) {
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfEbookDownloadTable.insertAndReturnId(ebookDownloadTable);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns how many rows changed: 1 when a row with the object's id exists and 0 when none does.
   * The counter starts at 0 and adds the single handle result, so a missing row is not an error.
   */
  @Override
  public int updateRCFAnswerStatus(RCFAnswerData rcfAnswerData) {
    __db.beginTransaction();
    try {
      int _total = 0;
      _total += __updateAdapterOfRCFAnswerData.handle(rcfAnswerData);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the number of UserInfo rows updated for the object's meeUSerID. It is 0 when that user
   * has no row.
   */
  @Override
  public int updateUseInfo(UserInfo userInfo) {
    __db.beginTransaction();
    try {
      int _total = 0;
      _total += __updateAdapterOfUserInfo.handle(userInfo);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the number of UserSubscription rows rewritten for the object's user id.
   */
  @Override
  public int updateUSerSubscription(UserSubscription userSubscription) {
    __db.beginTransaction();
    try {
      int _total = 0;
      _total += __updateAdapterOfUserSubscription.handle(userSubscription);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the number of rows deleted.
   */
  @Override
  public int deleteSynchedData() {
    // The statement is acquired before the transaction opens. It is released in finally after
    // endTransaction, so a failed delete still hands it back for the next caller.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSynchedData.acquire();
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteSynchedData.release(_stmt);
    }
  }

  /**
   * Deletes the UserInfo row for userID and returns how many rows were removed. For example, a
   * user id with no stored row returns 0.
   */
  @Override
  public int logoutUSer(final String userID) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfLogoutUSer.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null userID binds NULL, which no equality test matches, so a null argument removes
      // nothing.
      if (userID == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, userID);
      }
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfLogoutUSer.release(_stmt);
    }
  }

  /**
   * Returns every DownlaodedFileInfo row for the content unit, in whatever order the database
   * yields them because there is no ORDER BY. No match gives an empty list, never null.
   */
  @Override
  public List<DownlaodedFileInfo> getDownloadedFilesInfo(String contentUnitId) {
    final String _sql = "SELECT * FROM DownlaodedFileInfo where contentUnitId = ?";
    // Takes a query object from a shared pool sized for one argument. It must be released after
    // the cursor closes so the pool can reuse it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (contentUnitId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, contentUnitId);
    }
    // The query runs synchronously on the calling thread, unlike the LiveData reads, which compute
    // on a background executor.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indexes are looked up once before the loop. getColumnIndexOrThrow throws
      // IllegalArgumentException if the result lacks a column, so a schema and entity mismatch
      // fails here.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfContentUnitId = _cursor.getColumnIndexOrThrow("contentUnitId");
      final int _cursorIndexOfActivitySetId = _cursor.getColumnIndexOrThrow("activitySetId");
      // getCount pre-sizes the list, so adding each row never makes the ArrayList grow.
      final List<DownlaodedFileInfo> _result = new ArrayList<DownlaodedFileInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DownlaodedFileInfo _item;
        _item = new DownlaodedFileInfo();
        final Long _tmpId;
        // isNull is checked first so that a NULL id stays null on the object instead of being read
        // as a number.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpContentUnitId;
        // Strings need no NULL check because getString returns null for a NULL column.
        _tmpContentUnitId = _cursor.getString(_cursorIndexOfContentUnitId);
        _item.setContentUnitId(_tmpContentUnitId);
        final String _tmpActivitySetId;
        _tmpActivitySetId = _cursor.getString(_cursorIndexOfActivitySetId);
        _item.setActivitySetId(_tmpActivitySetId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query is released. Both happen in finally, so an exception
      // while mapping rows does not leak either one.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns only the activitySetId strings for the content unit. It is cheaper than
   * getDownloadedFilesInfo when the other columns are not needed.
   */
  @Override
  public List<String> getDownloadedFilesInfoAsList(String contentUnitId) {
    final String _sql = "SELECT activitySetId FROM DownlaodedFileInfo where contentUnitId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (contentUnitId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, contentUnitId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        // Index 0 is used directly because the query selects a single column.
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the rows of one content unit whose activitySetId is in the given list. The SQL is
   * built per call because the number of placeholders depends on the list size.
   */
  @Override
  public List<DownlaodedFileInfo> getDownloadedFileInfo(String contentUnitId,
      List<String> activitySetId) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM DownlaodedFileInfo where contentUnitId = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND activitySetId IN (");
    // A null list throws NullPointerException here, before any query runs. An empty list builds an
    // IN () clause that SQLite accepts and evaluates as false, so the result is empty.
    final int _inputSize = activitySetId.size();
    // appendPlaceholders writes one comma-separated placeholder per list element. For example,
    // three ids give the clause contentUnitId = ? AND activitySetId IN (?,?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    // One placeholder for the content unit plus one per list element. With three activity set ids,
    // argCount is 4 and the pooled query is acquired for four arguments.
    final int _argCount = 1  + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _argCount);
    int _argIndex = 1;
    if (contentUnitId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, contentUnitId);
    }
    // List elements take indexes 2 upward, after the content unit at index 1. With three elements
    // they fill indexes 2, 3 and 4.
    _argIndex = 2;
    for (String _item : activitySetId) {
      // A null element binds NULL, which IN never matches, so it adds no rows to the result.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfContentUnitId = _cursor.getColumnIndexOrThrow("contentUnitId");
      final int _cursorIndexOfActivitySetId = _cursor.getColumnIndexOrThrow("activitySetId");
      final List<DownlaodedFileInfo> _result = new ArrayList<DownlaodedFileInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        // The row variable is named _item_1 because _item is still the loop variable of the
        // binding loop above.
        final DownlaodedFileInfo _item_1;
        _item_1 = new DownlaodedFileInfo();
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _item_1.setId(_tmpId);
        final String _tmpContentUnitId;
        _tmpContentUnitId = _cursor.getString(_cursorIndexOfContentUnitId);
        _item_1.setContentUnitId(_tmpContentUnitId);
        final String _tmpActivitySetId;
        _tmpActivitySetId = _cursor.getString(_cursorIndexOfActivitySetId);
        _item_1.setActivitySetId(_tmpActivitySetId);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the first row that matches both the content unit and the activity set, or null when
   * none matches. If several rows match, the first one the database returns is used.
   */
  @Override
  public DownlaodedFileInfo getDownloadedFileInfo(String contentUnitId, String activitySetId) {
    final String _sql = "SELECT * FROM DownlaodedFileInfo where contentUnitId = ? AND activitySetId =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (contentUnitId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, contentUnitId);
    }
    _argIndex = 2;
    if (activitySetId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, activitySetId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfContentUnitId = _cursor.getColumnIndexOrThrow("contentUnitId");
      final int _cursorIndexOfActivitySetId = _cursor.getColumnIndexOrThrow("activitySetId");
      final DownlaodedFileInfo _result;
      // moveToFirst returns false on an empty result, which is the only way this method returns
      // null.
      if(_cursor.moveToFirst()) {
        _result = new DownlaodedFileInfo();
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        final String _tmpContentUnitId;
        _tmpContentUnitId = _cursor.getString(_cursorIndexOfContentUnitId);
        _result.setContentUnitId(_tmpContentUnitId);
        final String _tmpActivitySetId;
        _tmpActivitySetId = _cursor.getString(_cursorIndexOfActivitySetId);
        _result.setActivitySetId(_tmpActivitySetId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns LiveData over the whole DownlaodedFileInfo table. Its list is rebuilt each time the
   * table changes while the LiveData is observed.
   */
  @Override
  public LiveData<List<DownlaodedFileInfo>> getAllDownloadedFilesInfo() {
    final String _sql = "SELECT * FROM DownlaodedFileInfo";
    // The query is acquired once here and is not released after each compute. Every recompute runs
    // the same statement, so it is released only in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // ComputableLiveData runs compute off the main thread and posts the result to the returned
    // LiveData. invalidate schedules another compute.
    return new ComputableLiveData<List<DownlaodedFileInfo>>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<DownlaodedFileInfo> compute() {
        // The observer is created and registered on the first compute only. Later computes find
        // _observer set and do not register it again.
        if (_observer == null) {
          // Listens for changes to the DownlaodedFileInfo table. Any insert through this DAO fires
          // onInvalidated, which calls invalidate so the list is queried again.
          _observer = new InvalidationTracker.Observer("DownlaodedFileInfo") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          // The tracker holds the observer weakly. The _observer field is the strong reference, so
          // change notifications continue only while this ComputableLiveData object is reachable.
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfContentUnitId = _cursor.getColumnIndexOrThrow("contentUnitId");
          final int _cursorIndexOfActivitySetId = _cursor.getColumnIndexOrThrow("activitySetId");
          final List<DownlaodedFileInfo> _result = new ArrayList<DownlaodedFileInfo>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DownlaodedFileInfo _item;
            _item = new DownlaodedFileInfo();
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            _item.setId(_tmpId);
            final String _tmpContentUnitId;
            _tmpContentUnitId = _cursor.getString(_cursorIndexOfContentUnitId);
            _item.setContentUnitId(_tmpContentUnitId);
            final String _tmpActivitySetId;
            _tmpActivitySetId = _cursor.getString(_cursorIndexOfActivitySetId);
            _item.setActivitySetId(_tmpActivitySetId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here, because the statement has to stay bound for the next
          // recompute.
          _cursor.close();
        }
      }

      // finalize returns the pooled query when the ComputableLiveData is garbage collected. There
      // is no other release point for it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Returns LiveData of Homework objects for the user. Each object is built only from its row's
   * homeworkJSON string, so the other Homework columns are not read.
   */
  @Override
  public LiveData<List<Homework>> getHomework(final String userID) {
    final String _sql = "SELECT homeworkJSON FROM homework where meeUserID = ?";
    // userID is bound once here. The LiveData keeps reporting that user's homework for its whole
    // life, and another user needs another call.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userID);
    }
    return new ComputableLiveData<List<Homework>>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<Homework> compute() {
        if (_observer == null) {
          // Observes the homework table, so insertHomeworkList triggers a recompute of this list.
          _observer = new InvalidationTracker.Observer("homework") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final List<Homework> _result = new ArrayList<Homework>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Homework _item;
            final String _tmp;
            _tmp = _cursor.getString(0);
            // HomeworkConverter.fromString rebuilds the whole Homework from the stored JSON. A row
            // whose homeworkJSON is NULL passes null to the converter.
            _item = HomeworkConverter.fromString(_tmp);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Runs the same homework query as getHomework, but converts only the first row, with
   * ObjectTypeConverter, into a plain Object. It yields null when the user has no homework rows.
   */
  @Override
  public LiveData<Object> dummyDBOperation(final String userID) {
    final String _sql = "SELECT homeworkJSON FROM homework where meeUserID = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userID);
    }
    return new ComputableLiveData<Object>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected Object compute() {
        if (_observer == null) {
          // Uses the same homework table observer as getHomework, so both LiveData objects
          // recompute after the same writes.
          _observer = new InvalidationTracker.Observer("homework") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final Object _result;
          // Only the first row is read. Any further homework rows for the user are ignored by this
          // LiveData.
          if(_cursor.moveToFirst()) {
            final String _tmp;
            _tmp = _cursor.getString(0);
            _result = ObjectTypeConverter.fromString(_tmp);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Returns the unsynced answer records (isSynced = 0) for one activity set within one content
   * unit. Records already synced are left out.
   */
  @Override
  public List<RCFAnswerData> getRCFAnswerList(String contentUnitId, String activitySetId) {
    // The query names contentUnitId and activitySetId in lower case while the columns are stored
    // as ContentUnitId and ActivitySetId. SQLite matches column names without regard to case.
    final String _sql = "SELECT * FROM RCFAnswerData where contentUnitId = ? AND activitySetId =? AND isSynced = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (contentUnitId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, contentUnitId);
    }
    _argIndex = 2;
    if (activitySetId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, activitySetId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // The capitalised names passed to getColumnIndexOrThrow must match the names the cursor
      // reports, which are the column names of the table.
      final int _cursorIndexOfRcfAnswerData = _cursor.getColumnIndexOrThrow("rcfAnswerData");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfStudent = _cursor.getColumnIndexOrThrow("student");
      final int _cursorIndexOfDurationInSeconds = _cursor.getColumnIndexOrThrow("DurationInSeconds");
      final int _cursorIndexOfActivitySetId = _cursor.getColumnIndexOrThrow("ActivitySetId");
      final int _cursorIndexOfIsOpenGradable = _cursor.getColumnIndexOrThrow("isOpenGradable");
      final int _cursorIndexOfAnswers = _cursor.getColumnIndexOrThrow("answers");
      final int _cursorIndexOfMaxScore = _cursor.getColumnIndexOrThrow("MaxScore");
      final int _cursorIndexOfUserScore = _cursor.getColumnIndexOrThrow("UserScore");
      final int _cursorIndexOfSubmitType = _cursor.getColumnIndexOrThrow("SubmitType");
      final int _cursorIndexOfHomeworkId = _cursor.getColumnIndexOrThrow("HomeworkId");
      final int _cursorIndexOfContentUnitId = _cursor.getColumnIndexOrThrow("ContentUnitId");
      final int _cursorIndexOfMeeClassId = _cursor.getColumnIndexOrThrow("MeeClassId");
      final int _cursorIndexOfInstructorId = _cursor.getColumnIndexOrThrow("InstructorId");
      final int _cursorIndexOfReward = _cursor.getColumnIndexOrThrow("reward");
      final int _cursorIndexOfAttemptNo = _cursor.getColumnIndexOrThrow("AttemptNo");
      final int _cursorIndexOfLocalAttemptNo = _cursor.getColumnIndexOrThrow("localAttemptNo");
      final int _cursorIndexOfCreatedDate = _cursor.getColumnIndexOrThrow("createdDate");
      final int _cursorIndexOfIsSynced = _cursor.getColumnIndexOrThrow("isSynced");
      final List<RCFAnswerData> _result = new ArrayList<RCFAnswerData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RCFAnswerData _item;
        _item = new RCFAnswerData();
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfRcfAnswerData);
        // The stored string is turned back into the rcfAnswerData value by
        // RCFAnswerDataConverter.fromString, the reverse of the write path.
        _item.setRcfAnswerData(RCFAnswerDataConverter.fromString(_tmp));
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpStudent;
        _tmpStudent = _cursor.getString(_cursorIndexOfStudent);
        _item.setStudent(_tmpStudent);
        final int _tmpDurationInSeconds;
        _tmpDurationInSeconds = _cursor.getInt(_cursorIndexOfDurationInSeconds);
        _item.setDurationInSeconds(_tmpDurationInSeconds);
        final String _tmpActivitySetId;
        _tmpActivitySetId = _cursor.getString(_cursorIndexOfActivitySetId);
        _item.setActivitySetId(_tmpActivitySetId);
        final Integer _tmpIsOpenGradable;
        // isOpenGradable and UserScore are nullable, so NULL is kept as null. The primitive
        // columns around them are read with getInt and no check.
        if (_cursor.isNull(_cursorIndexOfIsOpenGradable)) {
          _tmpIsOpenGradable = null;
        } else {
          _tmpIsOpenGradable = _cursor.getInt(_cursorIndexOfIsOpenGradable);
        }
        _item.setIsOpenGradable(_tmpIsOpenGradable);
        final String _tmpAnswers;
        _tmpAnswers = _cursor.getString(_cursorIndexOfAnswers);
        _item.setAnswers(_tmpAnswers);
        final int _tmpMaxScore;
        _tmpMaxScore = _cursor.getInt(_cursorIndexOfMaxScore);
        _item.setMaxScore(_tmpMaxScore);
        final Integer _tmpUserScore;
        if (_cursor.isNull(_cursorIndexOfUserScore)) {
          _tmpUserScore = null;
        } else {
          _tmpUserScore = _cursor.getInt(_cursorIndexOfUserScore);
        }
        _item.setUserScore(_tmpUserScore);
        final String _tmpSubmitType;
        _tmpSubmitType = _cursor.getString(_cursorIndexOfSubmitType);
        _item.setSubmitType(_tmpSubmitType);
        final String _tmpHomeworkId;
        _tmpHomeworkId = _cursor.getString(_cursorIndexOfHomeworkId);
        _item.setHomeworkId(_tmpHomeworkId);
        final String _tmpContentUnitId;
        _tmpContentUnitId = _cursor.getString(_cursorIndexOfContentUnitId);
        _item.setContentUnitId(_tmpContentUnitId);
        final String _tmpMeeClassId;
        _tmpMeeClassId = _cursor.getString(_cursorIndexOfMeeClassId);
        _item.setMeeClassId(_tmpMeeClassId);
        final int _tmpInstructorId;
        _tmpInstructorId = _cursor.getInt(_cursorIndexOfInstructorId);
        _item.setInstructorId(_tmpInstructorId);
        final String _tmpReward;
        _tmpReward = _cursor.getString(_cursorIndexOfReward);
        _item.setReward(_tmpReward);
        final int _tmpAttemptNo;
        _tmpAttemptNo = _cursor.getInt(_cursorIndexOfAttemptNo);
        _item.setAttemptNo(_tmpAttemptNo);
        final int _tmpLocalAttemptNo;
        _tmpLocalAttemptNo = _cursor.getInt(_cursorIndexOfLocalAttemptNo);
        _item.setLocalAttemptNo(_tmpLocalAttemptNo);
        final String _tmpCreatedDate;
        _tmpCreatedDate = _cursor.getString(_cursorIndexOfCreatedDate);
        _item.setCreatedDate(_tmpCreatedDate);
        final int _tmpIsSynced;
        _tmpIsSynced = _cursor.getInt(_cursorIndexOfIsSynced);
        _item.setIsSynced(_tmpIsSynced);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns LiveData over every answer record, synced and unsynced. The list changes whenever
   * RCFAnswerData is written.
   */
  @Override
  public LiveData<List<RCFAnswerData>> getRCFAnswerList() {
    final String _sql = "SELECT * FROM RCFAnswerData";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<RCFAnswerData>>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<RCFAnswerData> compute() {
        if (_observer == null) {
          // Any insert, update or delete on RCFAnswerData, including deleteSynchedData and
          // updateRCFAnswerStatus, makes this list recompute.
          _observer = new InvalidationTracker.Observer("RCFAnswerData") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfRcfAnswerData = _cursor.getColumnIndexOrThrow("rcfAnswerData");
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfStudent = _cursor.getColumnIndexOrThrow("student");
          final int _cursorIndexOfDurationInSeconds = _cursor.getColumnIndexOrThrow("DurationInSeconds");
          final int _cursorIndexOfActivitySetId = _cursor.getColumnIndexOrThrow("ActivitySetId");
          final int _cursorIndexOfIsOpenGradable = _cursor.getColumnIndexOrThrow("isOpenGradable");
          final int _cursorIndexOfAnswers = _cursor.getColumnIndexOrThrow("answers");
          final int _cursorIndexOfMaxScore = _cursor.getColumnIndexOrThrow("MaxScore");
          final int _cursorIndexOfUserScore = _cursor.getColumnIndexOrThrow("UserScore");
          final int _cursorIndexOfSubmitType = _cursor.getColumnIndexOrThrow("SubmitType");
          final int _cursorIndexOfHomeworkId = _cursor.getColumnIndexOrThrow("HomeworkId");
          final int _cursorIndexOfContentUnitId = _cursor.getColumnIndexOrThrow("ContentUnitId");
          final int _cursorIndexOfMeeClassId = _cursor.getColumnIndexOrThrow("MeeClassId");
          final int _cursorIndexOfInstructorId = _cursor.getColumnIndexOrThrow("InstructorId");
          final int _cursorIndexOfReward = _cursor.getColumnIndexOrThrow("reward");
          final int _cursorIndexOfAttemptNo = _cursor.getColumnIndexOrThrow("AttemptNo");
          final int _cursorIndexOfLocalAttemptNo = _cursor.getColumnIndexOrThrow("localAttemptNo");
          final int _cursorIndexOfCreatedDate = _cursor.getColumnIndexOrThrow("createdDate");
          final int _cursorIndexOfIsSynced = _cursor.getColumnIndexOrThrow("isSynced");
          final List<RCFAnswerData> _result = new ArrayList<RCFAnswerData>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final RCFAnswerData _item;
            _item = new RCFAnswerData();
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfRcfAnswerData);
            // Each recompute builds new RCFAnswerData objects, so observers receive a fresh list
            // rather than edited copies of the previous one.
            _item.setRcfAnswerData(RCFAnswerDataConverter.fromString(_tmp));
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            _item.setId(_tmpId);
            final String _tmpStudent;
            _tmpStudent = _cursor.getString(_cursorIndexOfStudent);
            _item.setStudent(_tmpStudent);
            final int _tmpDurationInSeconds;
            _tmpDurationInSeconds = _cursor.getInt(_cursorIndexOfDurationInSeconds);
            _item.setDurationInSeconds(_tmpDurationInSeconds);
            final String _tmpActivitySetId;
            _tmpActivitySetId = _cursor.getString(_cursorIndexOfActivitySetId);
            _item.setActivitySetId(_tmpActivitySetId);
            final Integer _tmpIsOpenGradable;
            if (_cursor.isNull(_cursorIndexOfIsOpenGradable)) {
              _tmpIsOpenGradable = null;
            } else {
              _tmpIsOpenGradable = _cursor.getInt(_cursorIndexOfIsOpenGradable);
            }
            _item.setIsOpenGradable(_tmpIsOpenGradable);
            final String _tmpAnswers;
            _tmpAnswers = _cursor.getString(_cursorIndexOfAnswers);
            _item.setAnswers(_tmpAnswers);
            final int _tmpMaxScore;
            _tmpMaxScore = _cursor.getInt(_cursorIndexOfMaxScore);
            _item.setMaxScore(_tmpMaxScore);
            final Integer _tmpUserScore;
            if (_cursor.isNull(_cursorIndexOfUserScore)) {
              _tmpUserScore = null;
            } else {
              _tmpUserScore = _cursor.getInt(_cursorIndexOfUserScore);
            }
            _item.setUserScore(_tmpUserScore);
            final String _tmpSubmitType;
            _tmpSubmitType = _cursor.getString(_cursorIndexOfSubmitType);
            _item.setSubmitType(_tmpSubmitType);
            final String _tmpHomeworkId;
            _tmpHomeworkId = _cursor.getString(_cursorIndexOfHomeworkId);
            _item.setHomeworkId(_tmpHomeworkId);
            final String _tmpContentUnitId;
            _tmpContentUnitId = _cursor.getString(_cursorIndexOfContentUnitId);
            _item.setContentUnitId(_tmpContentUnitId);
            final String _tmpMeeClassId;
            _tmpMeeClassId = _cursor.getString(_cursorIndexOfMeeClassId);
            _item.setMeeClassId(_tmpMeeClassId);
            final int _tmpInstructorId;
            _tmpInstructorId = _cursor.getInt(_cursorIndexOfInstructorId);
            _item.setInstructorId(_tmpInstructorId);
            final String _tmpReward;
            _tmpReward = _cursor.getString(_cursorIndexOfReward);
            _item.setReward(_tmpReward);
            final int _tmpAttemptNo;
            _tmpAttemptNo = _cursor.getInt(_cursorIndexOfAttemptNo);
            _item.setAttemptNo(_tmpAttemptNo);
            final int _tmpLocalAttemptNo;
            _tmpLocalAttemptNo = _cursor.getInt(_cursorIndexOfLocalAttemptNo);
            _item.setLocalAttemptNo(_tmpLocalAttemptNo);
            final String _tmpCreatedDate;
            _tmpCreatedDate = _cursor.getString(_cursorIndexOfCreatedDate);
            _item.setCreatedDate(_tmpCreatedDate);
            final int _tmpIsSynced;
            _tmpIsSynced = _cursor.getInt(_cursorIndexOfIsSynced);
            _item.setIsSynced(_tmpIsSynced);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Returns the record with the lowest id among those matching the activity set, content unit,
   * student and sync flag. For example, matching ids 4, 7 and 9 give 4, and
   * getLastAnswerForActivitySetId gives 9.
   */
  @Override
  public RCFAnswerData getFirstAnswerForActivitySetId(String activitySetId, String contentUnitId,
      String student, int isSynced) {
    // ORDER BY id ASC with LIMIT 1 fetches at most one row, so moveToFirst sees either that row or
    // nothing.
    final String _sql = "SELECT * from RCFAnswerData where activitySetId =? and contentUnitId=? and student=? and isSynced=? order by id ASC limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (activitySetId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, activitySetId);
    }
    _argIndex = 2;
    if (contentUnitId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, contentUnitId);
    }
    _argIndex = 3;
    if (student == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, student);
    }
    _argIndex = 4;
    // isSynced is bound as a number and compared exactly. Passing 0 selects unsynced records only
    // if writers store unsynced as 0.
    _statement.bindLong(_argIndex, isSynced);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfRcfAnswerData = _cursor.getColumnIndexOrThrow("rcfAnswerData");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfStudent = _cursor.getColumnIndexOrThrow("student");
      final int _cursorIndexOfDurationInSeconds = _cursor.getColumnIndexOrThrow("DurationInSeconds");
      final int _cursorIndexOfActivitySetId = _cursor.getColumnIndexOrThrow("ActivitySetId");
      final int _cursorIndexOfIsOpenGradable = _cursor.getColumnIndexOrThrow("isOpenGradable");
      final int _cursorIndexOfAnswers = _cursor.getColumnIndexOrThrow("answers");
      final int _cursorIndexOfMaxScore = _cursor.getColumnIndexOrThrow("MaxScore");
      final int _cursorIndexOfUserScore = _cursor.getColumnIndexOrThrow("UserScore");
      final int _cursorIndexOfSubmitType = _cursor.getColumnIndexOrThrow("SubmitType");
      final int _cursorIndexOfHomeworkId = _cursor.getColumnIndexOrThrow("HomeworkId");
      final int _cursorIndexOfContentUnitId = _cursor.getColumnIndexOrThrow("ContentUnitId");
      final int _cursorIndexOfMeeClassId = _cursor.getColumnIndexOrThrow("MeeClassId");
      final int _cursorIndexOfInstructorId = _cursor.getColumnIndexOrThrow("InstructorId");
      final int _cursorIndexOfReward = _cursor.getColumnIndexOrThrow("reward");
      final int _cursorIndexOfAttemptNo = _cursor.getColumnIndexOrThrow("AttemptNo");
      final int _cursorIndexOfLocalAttemptNo = _cursor.getColumnIndexOrThrow("localAttemptNo");
      final int _cursorIndexOfCreatedDate = _cursor.getColumnIndexOrThrow("createdDate");
      final int _cursorIndexOfIsSynced = _cursor.getColumnIndexOrThrow("isSynced");
      final RCFAnswerData _result;
      if(_cursor.moveToFirst()) {
        _result = new RCFAnswerData();
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfRcfAnswerData);
        _result.setRcfAnswerData(RCFAnswerDataConverter.fromString(_tmp));
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        final String _tmpStudent;
        _tmpStudent = _cursor.getString(_cursorIndexOfStudent);
        _result.setStudent(_tmpStudent);
        final int _tmpDurationInSeconds;
        _tmpDurationInSeconds = _cursor.getInt(_cursorIndexOfDurationInSeconds);
        _result.setDurationInSeconds(_tmpDurationInSeconds);
        final String _tmpActivitySetId;
        _tmpActivitySetId = _cursor.getString(_cursorIndexOfActivitySetId);
        _result.setActivitySetId(_tmpActivitySetId);
        final Integer _tmpIsOpenGradable;
        if (_cursor.isNull(_cursorIndexOfIsOpenGradable)) {
          _tmpIsOpenGradable = null;
        } else {
          _tmpIsOpenGradable = _cursor.getInt(_cursorIndexOfIsOpenGradable);
        }
        _result.setIsOpenGradable(_tmpIsOpenGradable);
        final String _tmpAnswers;
        _tmpAnswers = _cursor.getString(_cursorIndexOfAnswers);
        _result.setAnswers(_tmpAnswers);
        final int _tmpMaxScore;
        _tmpMaxScore = _cursor.getInt(_cursorIndexOfMaxScore);
        _result.setMaxScore(_tmpMaxScore);
        final Integer _tmpUserScore;
        if (_cursor.isNull(_cursorIndexOfUserScore)) {
          _tmpUserScore = null;
        } else {
          _tmpUserScore = _cursor.getInt(_cursorIndexOfUserScore);
        }
        _result.setUserScore(_tmpUserScore);
        final String _tmpSubmitType;
        _tmpSubmitType = _cursor.getString(_cursorIndexOfSubmitType);
        _result.setSubmitType(_tmpSubmitType);
        final String _tmpHomeworkId;
        _tmpHomeworkId = _cursor.getString(_cursorIndexOfHomeworkId);
        _result.setHomeworkId(_tmpHomeworkId);
        final String _tmpContentUnitId;
        _tmpContentUnitId = _cursor.getString(_cursorIndexOfContentUnitId);
        _result.setContentUnitId(_tmpContentUnitId);
        final String _tmpMeeClassId;
        _tmpMeeClassId = _cursor.getString(_cursorIndexOfMeeClassId);
        _result.setMeeClassId(_tmpMeeClassId);
        final int _tmpInstructorId;
        _tmpInstructorId = _cursor.getInt(_cursorIndexOfInstructorId);
        _result.setInstructorId(_tmpInstructorId);
        final String _tmpReward;
        _tmpReward = _cursor.getString(_cursorIndexOfReward);
        _result.setReward(_tmpReward);
        final int _tmpAttemptNo;
        _tmpAttemptNo = _cursor.getInt(_cursorIndexOfAttemptNo);
        _result.setAttemptNo(_tmpAttemptNo);
        final int _tmpLocalAttemptNo;
        _tmpLocalAttemptNo = _cursor.getInt(_cursorIndexOfLocalAttemptNo);
        _result.setLocalAttemptNo(_tmpLocalAttemptNo);
        final String _tmpCreatedDate;
        _tmpCreatedDate = _cursor.getString(_cursorIndexOfCreatedDate);
        _result.setCreatedDate(_tmpCreatedDate);
        final int _tmpIsSynced;
        _tmpIsSynced = _cursor.getInt(_cursorIndexOfIsSynced);
        _result.setIsSynced(_tmpIsSynced);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the record with the highest id that matches all four filters, or null when there is
   * none.
   */
  @Override
  public RCFAnswerData getLastAnswerForActivitySetId(String activitySetId, String contentUnitId,
      String student, int isSynced) {
    // ORDER BY id DESC picks the newest row by id, not by createdDate or AttemptNo.
    final String _sql = "SELECT * from RCFAnswerData where activitySetId =? and contentUnitId=? and student=? and isSynced=? order by id DESC limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (activitySetId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, activitySetId);
    }
    _argIndex = 2;
    if (contentUnitId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, contentUnitId);
    }
    _argIndex = 3;
    if (student == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, student);
    }
    _argIndex = 4;
    _statement.bindLong(_argIndex, isSynced);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfRcfAnswerData = _cursor.getColumnIndexOrThrow("rcfAnswerData");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfStudent = _cursor.getColumnIndexOrThrow("student");
      final int _cursorIndexOfDurationInSeconds = _cursor.getColumnIndexOrThrow("DurationInSeconds");
      final int _cursorIndexOfActivitySetId = _cursor.getColumnIndexOrThrow("ActivitySetId");
      final int _cursorIndexOfIsOpenGradable = _cursor.getColumnIndexOrThrow("isOpenGradable");
      final int _cursorIndexOfAnswers = _cursor.getColumnIndexOrThrow("answers");
      final int _cursorIndexOfMaxScore = _cursor.getColumnIndexOrThrow("MaxScore");
      final int _cursorIndexOfUserScore = _cursor.getColumnIndexOrThrow("UserScore");
      final int _cursorIndexOfSubmitType = _cursor.getColumnIndexOrThrow("SubmitType");
      final int _cursorIndexOfHomeworkId = _cursor.getColumnIndexOrThrow("HomeworkId");
      final int _cursorIndexOfContentUnitId = _cursor.getColumnIndexOrThrow("ContentUnitId");
      final int _cursorIndexOfMeeClassId = _cursor.getColumnIndexOrThrow("MeeClassId");
      final int _cursorIndexOfInstructorId = _cursor.getColumnIndexOrThrow("InstructorId");
      final int _cursorIndexOfReward = _cursor.getColumnIndexOrThrow("reward");
      final int _cursorIndexOfAttemptNo = _cursor.getColumnIndexOrThrow("AttemptNo");
      final int _cursorIndexOfLocalAttemptNo = _cursor.getColumnIndexOrThrow("localAttemptNo");
      final int _cursorIndexOfCreatedDate = _cursor.getColumnIndexOrThrow("createdDate");
      final int _cursorIndexOfIsSynced = _cursor.getColumnIndexOrThrow("isSynced");
      final RCFAnswerData _result;
      if(_cursor.moveToFirst()) {
        _result = new RCFAnswerData();
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfRcfAnswerData);
        _result.setRcfAnswerData(RCFAnswerDataConverter.fromString(_tmp));
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        final String _tmpStudent;
        _tmpStudent = _cursor.getString(_cursorIndexOfStudent);
        _result.setStudent(_tmpStudent);
        final int _tmpDurationInSeconds;
        _tmpDurationInSeconds = _cursor.getInt(_cursorIndexOfDurationInSeconds);
        _result.setDurationInSeconds(_tmpDurationInSeconds);
        final String _tmpActivitySetId;
        _tmpActivitySetId = _cursor.getString(_cursorIndexOfActivitySetId);
        _result.setActivitySetId(_tmpActivitySetId);
        final Integer _tmpIsOpenGradable;
        if (_cursor.isNull(_cursorIndexOfIsOpenGradable)) {
          _tmpIsOpenGradable = null;
        } else {
          _tmpIsOpenGradable = _cursor.getInt(_cursorIndexOfIsOpenGradable);
        }
        _result.setIsOpenGradable(_tmpIsOpenGradable);
        final String _tmpAnswers;
        _tmpAnswers = _cursor.getString(_cursorIndexOfAnswers);
        _result.setAnswers(_tmpAnswers);
        final int _tmpMaxScore;
        _tmpMaxScore = _cursor.getInt(_cursorIndexOfMaxScore);
        _result.setMaxScore(_tmpMaxScore);
        final Integer _tmpUserScore;
        if (_cursor.isNull(_cursorIndexOfUserScore)) {
          _tmpUserScore = null;
        } else {
          _tmpUserScore = _cursor.getInt(_cursorIndexOfUserScore);
        }
        _result.setUserScore(_tmpUserScore);
        final String _tmpSubmitType;
        _tmpSubmitType = _cursor.getString(_cursorIndexOfSubmitType);
        _result.setSubmitType(_tmpSubmitType);
        final String _tmpHomeworkId;
        _tmpHomeworkId = _cursor.getString(_cursorIndexOfHomeworkId);
        _result.setHomeworkId(_tmpHomeworkId);
        final String _tmpContentUnitId;
        _tmpContentUnitId = _cursor.getString(_cursorIndexOfContentUnitId);
        _result.setContentUnitId(_tmpContentUnitId);
        final String _tmpMeeClassId;
        _tmpMeeClassId = _cursor.getString(_cursorIndexOfMeeClassId);
        _result.setMeeClassId(_tmpMeeClassId);
        final int _tmpInstructorId;
        _tmpInstructorId = _cursor.getInt(_cursorIndexOfInstructorId);
        _result.setInstructorId(_tmpInstructorId);
        final String _tmpReward;
        _tmpReward = _cursor.getString(_cursorIndexOfReward);
        _result.setReward(_tmpReward);
        final int _tmpAttemptNo;
        _tmpAttemptNo = _cursor.getInt(_cursorIndexOfAttemptNo);
        _result.setAttemptNo(_tmpAttemptNo);
        final int _tmpLocalAttemptNo;
        _tmpLocalAttemptNo = _cursor.getInt(_cursorIndexOfLocalAttemptNo);
        _result.setLocalAttemptNo(_tmpLocalAttemptNo);
        final String _tmpCreatedDate;
        _tmpCreatedDate = _cursor.getString(_cursorIndexOfCreatedDate);
        _result.setCreatedDate(_tmpCreatedDate);
        final int _tmpIsSynced;
        _tmpIsSynced = _cursor.getInt(_cursorIndexOfIsSynced);
        _result.setIsSynced(_tmpIsSynced);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns a record for the activity set, content unit and student whose AttemptNo equals the
   * highest AttemptNo among that student's records with the given sync flag. The sync flag is
   * applied only inside the subquery.
   */
  @Override
  public RCFAnswerData getInProgressAnswerForActivitySetId(String activitySetId,
      String contentUnitId, String student, int isSynced) {
    // Example: one record with AttemptNo 1 and isSynced 1, and one with AttemptNo 2 and isSynced
    // 0. Passing 0 makes the subquery return 2, so the AttemptNo 2 record comes back. If no record
    // has the flag, MAX is NULL, nothing matches and null is returned.
    final String _sql = "SELECT * from RCFAnswerData where activitySetId=? and contentUnitId=? and student=? and  AttemptNo=(Select MAX(AttemptNo) from RCFAnswerData where activitySetId=? and contentUnitId=? and student=? and isSynced=? )";
    // Seven placeholders: 1 to 3 filter the outer query, 4 to 6 repeat the same three values for
    // the subquery, and 7 is the sync flag.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 7);
    int _argIndex = 1;
    if (activitySetId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, activitySetId);
    }
    _argIndex = 2;
    if (contentUnitId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, contentUnitId);
    }
    _argIndex = 3;
    if (student == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, student);
    }
    // The subquery needs its own copies of the three filter values, so each argument is bound a
    // second time at indexes 4, 5 and 6.
    _argIndex = 4;
    if (activitySetId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, activitySetId);
    }
    _argIndex = 5;
    if (contentUnitId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, contentUnitId);
    }
    _argIndex = 6;
    if (student == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, student);
    }
    _argIndex = 7;
    // Only the subquery sees isSynced, which is why it is bound last, at index 7.
    _statement.bindLong(_argIndex, isSynced);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfRcfAnswerData = _cursor.getColumnIndexOrThrow("rcfAnswerData");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfStudent = _cursor.getColumnIndexOrThrow("student");
      final int _cursorIndexOfDurationInSeconds = _cursor.getColumnIndexOrThrow("DurationInSeconds");
      final int _cursorIndexOfActivitySetId = _cursor.getColumnIndexOrThrow("ActivitySetId");
      final int _cursorIndexOfIsOpenGradable = _cursor.getColumnIndexOrThrow("isOpenGradable");
      final int _cursorIndexOfAnswers = _cursor.getColumnIndexOrThrow("answers");
      final int _cursorIndexOfMaxScore = _cursor.getColumnIndexOrThrow("MaxScore");
      final int _cursorIndexOfUserScore = _cursor.getColumnIndexOrThrow("UserScore");
      final int _cursorIndexOfSubmitType = _cursor.getColumnIndexOrThrow("SubmitType");
      final int _cursorIndexOfHomeworkId = _cursor.getColumnIndexOrThrow("HomeworkId");
      final int _cursorIndexOfContentUnitId = _cursor.getColumnIndexOrThrow("ContentUnitId");
      final int _cursorIndexOfMeeClassId = _cursor.getColumnIndexOrThrow("MeeClassId");
      final int _cursorIndexOfInstructorId = _cursor.getColumnIndexOrThrow("InstructorId");
      final int _cursorIndexOfReward = _cursor.getColumnIndexOrThrow("reward");
      final int _cursorIndexOfAttemptNo = _cursor.getColumnIndexOrThrow("AttemptNo");
      final int _cursorIndexOfLocalAttemptNo = _cursor.getColumnIndexOrThrow("localAttemptNo");
      final int _cursorIndexOfCreatedDate = _cursor.getColumnIndexOrThrow("createdDate");
      final int _cursorIndexOfIsSynced = _cursor.getColumnIndexOrThrow("isSynced");
      final RCFAnswerData _result;
      // If several records share the highest AttemptNo, there is no ORDER BY, so the first row the
      // database returns is used.
      if(_cursor.moveToFirst()) {
        _result = new RCFAnswerData();
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfRcfAnswerData);
        _result.setRcfAnswerData(RCFAnswerDataConverter.fromString(_tmp));
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        final String _tmpStudent;
        _tmpStudent = _cursor.getString(_cursorIndexOfStudent);
        _result.setStudent(_tmpStudent);
        final int _tmpDurationInSeconds;
        _tmpDurationInSeconds = _cursor.getInt(_cursorIndexOfDurationInSeconds);
        _result.setDurationInSeconds(_tmpDurationInSeconds);
        final String _tmpActivitySetId;
        _tmpActivitySetId = _cursor.getString(_cursorIndexOfActivitySetId);
        _result.setActivitySetId(_tmpActivitySetId);
        final Integer _tmpIsOpenGradable;
        if (_cursor.isNull(_cursorIndexOfIsOpenGradable)) {
          _tmpIsOpenGradable = null;
        } else {
          _tmpIsOpenGradable = _cursor.getInt(_cursorIndexOfIsOpenGradable);
        }
        _result.setIsOpenGradable(_tmpIsOpenGradable);
        final String _tmpAnswers;
        _tmpAnswers = _cursor.getString(_cursorIndexOfAnswers);
        _result.setAnswers(_tmpAnswers);
        final int _tmpMaxScore;
        _tmpMaxScore = _cursor.getInt(_cursorIndexOfMaxScore);
        _result.setMaxScore(_tmpMaxScore);
        final Integer _tmpUserScore;
        if (_cursor.isNull(_cursorIndexOfUserScore)) {
          _tmpUserScore = null;
        } else {
          _tmpUserScore = _cursor.getInt(_cursorIndexOfUserScore);
        }
        _result.setUserScore(_tmpUserScore);
        final String _tmpSubmitType;
        _tmpSubmitType = _cursor.getString(_cursorIndexOfSubmitType);
        _result.setSubmitType(_tmpSubmitType);
        final String _tmpHomeworkId;
        _tmpHomeworkId = _cursor.getString(_cursorIndexOfHomeworkId);
        _result.setHomeworkId(_tmpHomeworkId);
        final String _tmpContentUnitId;
        _tmpContentUnitId = _cursor.getString(_cursorIndexOfContentUnitId);
        _result.setContentUnitId(_tmpContentUnitId);
        final String _tmpMeeClassId;
        _tmpMeeClassId = _cursor.getString(_cursorIndexOfMeeClassId);
        _result.setMeeClassId(_tmpMeeClassId);
        final int _tmpInstructorId;
        _tmpInstructorId = _cursor.getInt(_cursorIndexOfInstructorId);
        _result.setInstructorId(_tmpInstructorId);
        final String _tmpReward;
        _tmpReward = _cursor.getString(_cursorIndexOfReward);
        _result.setReward(_tmpReward);
        final int _tmpAttemptNo;
        _tmpAttemptNo = _cursor.getInt(_cursorIndexOfAttemptNo);
        _result.setAttemptNo(_tmpAttemptNo);
        final int _tmpLocalAttemptNo;
        _tmpLocalAttemptNo = _cursor.getInt(_cursorIndexOfLocalAttemptNo);
        _result.setLocalAttemptNo(_tmpLocalAttemptNo);
        final String _tmpCreatedDate;
        _tmpCreatedDate = _cursor.getString(_cursorIndexOfCreatedDate);
        _result.setCreatedDate(_tmpCreatedDate);
        final int _tmpIsSynced;
        _tmpIsSynced = _cursor.getInt(_cursorIndexOfIsSynced);
        _result.setIsSynced(_tmpIsSynced);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns one unsynced record, or null when every record is synced. The query has no ORDER BY,
   * so which unsynced record comes back is not fixed.
   */
  @Override
  public RCFAnswerData getRCFAnswer() {
    // SQLite treats == as equality, so this filter is the same as isSynced = 0.
    final String _sql = "SELECT * FROM RCFAnswerData where isSynced == 0 limit 1 ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfRcfAnswerData = _cursor.getColumnIndexOrThrow("rcfAnswerData");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfStudent = _cursor.getColumnIndexOrThrow("student");
      final int _cursorIndexOfDurationInSeconds = _cursor.getColumnIndexOrThrow("DurationInSeconds");
      final int _cursorIndexOfActivitySetId = _cursor.getColumnIndexOrThrow("ActivitySetId");
      final int _cursorIndexOfIsOpenGradable = _cursor.getColumnIndexOrThrow("isOpenGradable");
      final int _cursorIndexOfAnswers = _cursor.getColumnIndexOrThrow("answers");
      final int _cursorIndexOfMaxScore = _cursor.getColumnIndexOrThrow("MaxScore");
      final int _cursorIndexOfUserScore = _cursor.getColumnIndexOrThrow("UserScore");
      final int _cursorIndexOfSubmitType = _cursor.getColumnIndexOrThrow("SubmitType");
      final int _cursorIndexOfHomeworkId = _cursor.getColumnIndexOrThrow("HomeworkId");
      final int _cursorIndexOfContentUnitId = _cursor.getColumnIndexOrThrow("ContentUnitId");
      final int _cursorIndexOfMeeClassId = _cursor.getColumnIndexOrThrow("MeeClassId");
      final int _cursorIndexOfInstructorId = _cursor.getColumnIndexOrThrow("InstructorId");
      final int _cursorIndexOfReward = _cursor.getColumnIndexOrThrow("reward");
      final int _cursorIndexOfAttemptNo = _cursor.getColumnIndexOrThrow("AttemptNo");
      final int _cursorIndexOfLocalAttemptNo = _cursor.getColumnIndexOrThrow("localAttemptNo");
      final int _cursorIndexOfCreatedDate = _cursor.getColumnIndexOrThrow("createdDate");
      final int _cursorIndexOfIsSynced = _cursor.getColumnIndexOrThrow("isSynced");
      final RCFAnswerData _result;
      // An empty table and a table with only synced rows both give null here.
      if(_cursor.moveToFirst()) {
        _result = new RCFAnswerData();
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfRcfAnswerData);
        _result.setRcfAnswerData(RCFAnswerDataConverter.fromString(_tmp));
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        final String _tmpStudent;
        _tmpStudent = _cursor.getString(_cursorIndexOfStudent);
        _result.setStudent(_tmpStudent);
        final int _tmpDurationInSeconds;
        _tmpDurationInSeconds = _cursor.getInt(_cursorIndexOfDurationInSeconds);
        _result.setDurationInSeconds(_tmpDurationInSeconds);
        final String _tmpActivitySetId;
        _tmpActivitySetId = _cursor.getString(_cursorIndexOfActivitySetId);
        _result.setActivitySetId(_tmpActivitySetId);
        final Integer _tmpIsOpenGradable;
        if (_cursor.isNull(_cursorIndexOfIsOpenGradable)) {
          _tmpIsOpenGradable = null;
        } else {
          _tmpIsOpenGradable = _cursor.getInt(_cursorIndexOfIsOpenGradable);
        }
        _result.setIsOpenGradable(_tmpIsOpenGradable);
        final String _tmpAnswers;
        _tmpAnswers = _cursor.getString(_cursorIndexOfAnswers);
        _result.setAnswers(_tmpAnswers);
        final int _tmpMaxScore;
        _tmpMaxScore = _cursor.getInt(_cursorIndexOfMaxScore);
        _result.setMaxScore(_tmpMaxScore);
        final Integer _tmpUserScore;
        if (_cursor.isNull(_cursorIndexOfUserScore)) {
          _tmpUserScore = null;
        } else {
          _tmpUserScore = _cursor.getInt(_cursorIndexOfUserScore);
        }
        _result.setUserScore(_tmpUserScore);
        final String _tmpSubmitType;
        _tmpSubmitType = _cursor.getString(_cursorIndexOfSubmitType);
        _result.setSubmitType(_tmpSubmitType);
        final String _tmpHomeworkId;
        _tmpHomeworkId = _cursor.getString(_cursorIndexOfHomeworkId);
        _result.setHomeworkId(_tmpHomeworkId);
        final String _tmpContentUnitId;
        _tmpContentUnitId = _cursor.getString(_cursorIndexOfContentUnitId);
        _result.setContentUnitId(_tmpContentUnitId);
        final String _tmpMeeClassId;
        _tmpMeeClassId = _cursor.getString(_cursorIndexOfMeeClassId);
        _result.setMeeClassId(_tmpMeeClassId);
        final int _tmpInstructorId;
        _tmpInstructorId = _cursor.getInt(_cursorIndexOfInstructorId);
        _result.setInstructorId(_tmpInstructorId);
        final String _tmpReward;
        _tmpReward = _cursor.getString(_cursorIndexOfReward);
        _result.setReward(_tmpReward);
        final int _tmpAttemptNo;
        _tmpAttemptNo = _cursor.getInt(_cursorIndexOfAttemptNo);
        _result.setAttemptNo(_tmpAttemptNo);
        final int _tmpLocalAttemptNo;
        _tmpLocalAttemptNo = _cursor.getInt(_cursorIndexOfLocalAttemptNo);
        _result.setLocalAttemptNo(_tmpLocalAttemptNo);
        final String _tmpCreatedDate;
        _tmpCreatedDate = _cursor.getString(_cursorIndexOfCreatedDate);
        _result.setCreatedDate(_tmpCreatedDate);
        final int _tmpIsSynced;
        _tmpIsSynced = _cursor.getInt(_cursorIndexOfIsSynced);
        _result.setIsSynced(_tmpIsSynced);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up one record by its row id. An id with no row gives null.
   */
  @Override
  public RCFAnswerData getRCFAnswerById(long id) {
    final String _sql = "SELECT * FROM RCFAnswerData where id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // id is a primitive long, so no NULL branch is needed when binding it.
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfRcfAnswerData = _cursor.getColumnIndexOrThrow("rcfAnswerData");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfStudent = _cursor.getColumnIndexOrThrow("student");
      final int _cursorIndexOfDurationInSeconds = _cursor.getColumnIndexOrThrow("DurationInSeconds");
      final int _cursorIndexOfActivitySetId = _cursor.getColumnIndexOrThrow("ActivitySetId");
      final int _cursorIndexOfIsOpenGradable = _cursor.getColumnIndexOrThrow("isOpenGradable");
      final int _cursorIndexOfAnswers = _cursor.getColumnIndexOrThrow("answers");
      final int _cursorIndexOfMaxScore = _cursor.getColumnIndexOrThrow("MaxScore");
      final int _cursorIndexOfUserScore = _cursor.getColumnIndexOrThrow("UserScore");
      final int _cursorIndexOfSubmitType = _cursor.getColumnIndexOrThrow("SubmitType");
      final int _cursorIndexOfHomeworkId = _cursor.getColumnIndexOrThrow("HomeworkId");
      final int _cursorIndexOfContentUnitId = _cursor.getColumnIndexOrThrow("ContentUnitId");
      final int _cursorIndexOfMeeClassId = _cursor.getColumnIndexOrThrow("MeeClassId");
      final int _cursorIndexOfInstructorId = _cursor.getColumnIndexOrThrow("InstructorId");
      final int _cursorIndexOfReward = _cursor.getColumnIndexOrThrow("reward");
      final int _cursorIndexOfAttemptNo = _cursor.getColumnIndexOrThrow("AttemptNo");
      final int _cursorIndexOfLocalAttemptNo = _cursor.getColumnIndexOrThrow("localAttemptNo");
      final int _cursorIndexOfCreatedDate = _cursor.getColumnIndexOrThrow("createdDate");
      final int _cursorIndexOfIsSynced = _cursor.getColumnIndexOrThrow("isSynced");
      final RCFAnswerData _result;
      if(_cursor.moveToFirst()) {
        _result = new RCFAnswerData();
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfRcfAnswerData);
        _result.setRcfAnswerData(RCFAnswerDataConverter.fromString(_tmp));
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        final String _tmpStudent;
        _tmpStudent = _cursor.getString(_cursorIndexOfStudent);
        _result.setStudent(_tmpStudent);
        final int _tmpDurationInSeconds;
        _tmpDurationInSeconds = _cursor.getInt(_cursorIndexOfDurationInSeconds);
        _result.setDurationInSeconds(_tmpDurationInSeconds);
        final String _tmpActivitySetId;
        _tmpActivitySetId = _cursor.getString(_cursorIndexOfActivitySetId);
        _result.setActivitySetId(_tmpActivitySetId);
        final Integer _tmpIsOpenGradable;
        if (_cursor.isNull(_cursorIndexOfIsOpenGradable)) {
          _tmpIsOpenGradable = null;
        } else {
          _tmpIsOpenGradable = _cursor.getInt(_cursorIndexOfIsOpenGradable);
        }
        _result.setIsOpenGradable(_tmpIsOpenGradable);
        final String _tmpAnswers;
        _tmpAnswers = _cursor.getString(_cursorIndexOfAnswers);
        _result.setAnswers(_tmpAnswers);
        final int _tmpMaxScore;
        _tmpMaxScore = _cursor.getInt(_cursorIndexOfMaxScore);
        _result.setMaxScore(_tmpMaxScore);
        final Integer _tmpUserScore;
        if (_cursor.isNull(_cursorIndexOfUserScore)) {
          _tmpUserScore = null;
        } else {
          _tmpUserScore = _cursor.getInt(_cursorIndexOfUserScore);
        }
        _result.setUserScore(_tmpUserScore);
        final String _tmpSubmitType;
        _tmpSubmitType = _cursor.getString(_cursorIndexOfSubmitType);
        _result.setSubmitType(_tmpSubmitType);
        final String _tmpHomeworkId;
        _tmpHomeworkId = _cursor.getString(_cursorIndexOfHomeworkId);
        _result.setHomeworkId(_tmpHomeworkId);
        final String _tmpContentUnitId;
        _tmpContentUnitId = _cursor.getString(_cursorIndexOfContentUnitId);
        _result.setContentUnitId(_tmpContentUnitId);
        final String _tmpMeeClassId;
        _tmpMeeClassId = _cursor.getString(_cursorIndexOfMeeClassId);
        _result.setMeeClassId(_tmpMeeClassId);
        final int _tmpInstructorId;
        _tmpInstructorId = _cursor.getInt(_cursorIndexOfInstructorId);
        _result.setInstructorId(_tmpInstructorId);
        final String _tmpReward;
        _tmpReward = _cursor.getString(_cursorIndexOfReward);
        _result.setReward(_tmpReward);
        final int _tmpAttemptNo;
        _tmpAttemptNo = _cursor.getInt(_cursorIndexOfAttemptNo);
        _result.setAttemptNo(_tmpAttemptNo);
        final int _tmpLocalAttemptNo;
        _tmpLocalAttemptNo = _cursor.getInt(_cursorIndexOfLocalAttemptNo);
        _result.setLocalAttemptNo(_tmpLocalAttemptNo);
        final String _tmpCreatedDate;
        _tmpCreatedDate = _cursor.getString(_cursorIndexOfCreatedDate);
        _result.setCreatedDate(_tmpCreatedDate);
        final int _tmpIsSynced;
        _tmpIsSynced = _cursor.getInt(_cursorIndexOfIsSynced);
        _result.setIsSynced(_tmpIsSynced);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the first DeviceInfo row, or null when the table is empty. With no WHERE or ORDER BY,
   * any extra rows are ignored.
   */
  @Override
  public DeviceInfo getDeviceInfo() {
    final String _sql = "SELECT * FROM DeviceInfo";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfMachineIdentifier = _cursor.getColumnIndexOrThrow("machineIdentifier");
      final DeviceInfo _result;
      if(_cursor.moveToFirst()) {
        _result = new DeviceInfo();
        // machineIdentifier is written straight into the public field, matching the direct field
        // read in the insertion adapter.
        _result.machineIdentifier = _cursor.getString(_cursorIndexOfMachineIdentifier);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the UserInfo row for the given user id, or null when there is none. A null userID
   * never matches, so it also returns null.
   */
  @Override
  public UserInfo getUserInfo(String userID) {
    final String _sql = "SELECT * FROM UserInfo WHERE meeUSerID =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userID);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfMeeUSerID = _cursor.getColumnIndexOrThrow("meeUSerID");
      final int _cursorIndexOfAceTokenString = _cursor.getColumnIndexOrThrow("aceTokenString");
      final int _cursorIndexOfMeeTokenString = _cursor.getColumnIndexOrThrow("meeTokenString");
      final int _cursorIndexOfKeepMeLogin = _cursor.getColumnIndexOrThrow("keepMeLogin");
      final int _cursorIndexOfIsUserLoggedIn = _cursor.getColumnIndexOrThrow("isUserLoggedIn");
      final int _cursorIndexOfIssuedDate = _cursor.getColumnIndexOrThrow("issuedDate");
      final UserInfo _result;
      if(_cursor.moveToFirst()) {
        _result = new UserInfo();
        final String _tmpMeeUSerID;
        _tmpMeeUSerID = _cursor.getString(_cursorIndexOfMeeUSerID);
        _result.setMeeUSerID(_tmpMeeUSerID);
        final String _tmpAceTokenString;
        _tmpAceTokenString = _cursor.getString(_cursorIndexOfAceTokenString);
        _result.setAceTokenString(_tmpAceTokenString);
        final String _tmpMeeTokenString;
        _tmpMeeTokenString = _cursor.getString(_cursorIndexOfMeeTokenString);
        _result.setMeeTokenString(_tmpMeeTokenString);
        final Integer _tmpKeepMeLogin;
        // Boolean columns are read in two steps: first NULL or an integer, then a Boolean.
        if (_cursor.isNull(_cursorIndexOfKeepMeLogin)) {
          _tmpKeepMeLogin = null;
        } else {
          _tmpKeepMeLogin = _cursor.getInt(_cursorIndexOfKeepMeLogin);
        }
        final Boolean _tmpKeepMeLogin_1;
        if(_tmpKeepMeLogin == null) {
          _tmpKeepMeLogin_1 = null;
        } else {
          // Any non-zero value becomes true. For example, 2 reads as true, 0 as false, and NULL
          // reads as null through the branch above.
          _tmpKeepMeLogin_1 = _tmpKeepMeLogin != 0;
        }
        _result.setKeepMeLogin(_tmpKeepMeLogin_1);
        final Integer _tmpIsUserLoggedIn;
        if (_cursor.isNull(_cursorIndexOfIsUserLoggedIn)) {
          _tmpIsUserLoggedIn = null;
        } else {
          _tmpIsUserLoggedIn = _cursor.getInt(_cursorIndexOfIsUserLoggedIn);
        }
        final Boolean _tmpIsUserLoggedIn_1;
        if(_tmpIsUserLoggedIn == null) {
          _tmpIsUserLoggedIn_1 = null;
        } else {
          // isUserLoggedIn follows the same rule: non-zero is true, zero is false and NULL is
          // null.
          _tmpIsUserLoggedIn_1 = _tmpIsUserLoggedIn != 0;
        }
        _result.setUserLoggedIn(_tmpIsUserLoggedIn_1);
        final String _tmpIssuedDate;
        _tmpIssuedDate = _cursor.getString(_cursorIndexOfIssuedDate);
        _result.setIssuedDate(_tmpIssuedDate);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the first user whose keepMeLogin is stored as 1, or null when none is. If several
   * users qualify, the first row the database returns is used.
   */
  @Override
  public UserInfo getKeepMeLoggedinUserInfo() {
    // Only 1 matches here, so a row stored through the Boolean path with true is found, while
    // false and NULL rows are skipped.
    final String _sql = "SELECT * FROM UserInfo WHERE keepMeLogin =1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfMeeUSerID = _cursor.getColumnIndexOrThrow("meeUSerID");
      final int _cursorIndexOfAceTokenString = _cursor.getColumnIndexOrThrow("aceTokenString");
      final int _cursorIndexOfMeeTokenString = _cursor.getColumnIndexOrThrow("meeTokenString");
      final int _cursorIndexOfKeepMeLogin = _cursor.getColumnIndexOrThrow("keepMeLogin");
      final int _cursorIndexOfIsUserLoggedIn = _cursor.getColumnIndexOrThrow("isUserLoggedIn");
      final int _cursorIndexOfIssuedDate = _cursor.getColumnIndexOrThrow("issuedDate");
      final UserInfo _result;
      if(_cursor.moveToFirst()) {
        _result = new UserInfo();
        final String _tmpMeeUSerID;
        _tmpMeeUSerID = _cursor.getString(_cursorIndexOfMeeUSerID);
        _result.setMeeUSerID(_tmpMeeUSerID);
        final String _tmpAceTokenString;
        _tmpAceTokenString = _cursor.getString(_cursorIndexOfAceTokenString);
        _result.setAceTokenString(_tmpAceTokenString);
        final String _tmpMeeTokenString;
        _tmpMeeTokenString = _cursor.getString(_cursorIndexOfMeeTokenString);
        _result.setMeeTokenString(_tmpMeeTokenString);
        final Integer _tmpKeepMeLogin;
        if (_cursor.isNull(_cursorIndexOfKeepMeLogin)) {
          _tmpKeepMeLogin = null;
        } else {
          _tmpKeepMeLogin = _cursor.getInt(_cursorIndexOfKeepMeLogin);
        }
        final Boolean _tmpKeepMeLogin_1;
        if(_tmpKeepMeLogin == null) {
          _tmpKeepMeLogin_1 = null;
        } else {
          _tmpKeepMeLogin_1 = _tmpKeepMeLogin != 0;
        }
        _result.setKeepMeLogin(_tmpKeepMeLogin_1);
        final Integer _tmpIsUserLoggedIn;
        if (_cursor.isNull(_cursorIndexOfIsUserLoggedIn)) {
          _tmpIsUserLoggedIn = null;
        } else {
          _tmpIsUserLoggedIn = _cursor.getInt(_cursorIndexOfIsUserLoggedIn);
        }
        final Boolean _tmpIsUserLoggedIn_1;
        if(_tmpIsUserLoggedIn == null) {
          _tmpIsUserLoggedIn_1 = null;
        } else {
          _tmpIsUserLoggedIn_1 = _tmpIsUserLoggedIn != 0;
        }
        _result.setUserLoggedIn(_tmpIsUserLoggedIn_1);
        final String _tmpIssuedDate;
        _tmpIssuedDate = _cursor.getString(_cursorIndexOfIssuedDate);
        _result.setIssuedDate(_tmpIssuedDate);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the subscription row for the user, or null if the user has none or userID is null.
   */
  @Override
  public UserSubscription getuserSubscription(String userID) {
    final String _sql = "SELECT * FROM UserSubscription WHERE meeUSerID =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userID);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfMeeUSerID = _cursor.getColumnIndexOrThrow("meeUSerID");
      final int _cursorIndexOfSubscription = _cursor.getColumnIndexOrThrow("subscription");
      final UserSubscription _result;
      if(_cursor.moveToFirst()) {
        _result = new UserSubscription();
        final String _tmpMeeUSerID;
        _tmpMeeUSerID = _cursor.getString(_cursorIndexOfMeeUSerID);
        _result.setMeeUSerID(_tmpMeeUSerID);
        final String _tmpSubscription;
        _tmpSubscription = _cursor.getString(_cursorIndexOfSubscription);
        _result.setSubscription(_tmpSubscription);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the ResourcePath values stored for the book. No match gives an empty list.
   */
  @Override
  public List<String> getResourcesData(String bookId) {
    final String _sql = "SELECT ResourcePath FROM Resource_Table WHERE BookId =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (bookId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bookId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        // A NULL ResourcePath is added to the list as a null entry, because getString returns null
        // and the loop adds every row.
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the bookName of every ebook row whose download flag equals status.
   */
  @Override
  public List<String> getEbookData(boolean status) {
    final String _sql = "SELECT bookName FROM Ebook_Download_Table WHERE isDownloaded =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // status is converted to 1 or 0 because that is how the insertion adapter stores isDownloaded.
    // For example, true queries isDownloaded = 1.
    final int _tmp = status ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        // Each entry is a bookName. A row stored with a null bookName contributes a null entry.
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
