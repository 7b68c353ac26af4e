/*
 * Room DAO whose implementation Room generates from each query or annotation. Methods that return
 * LiveData run off the main thread and emit again whenever their table changes. The other methods
 * run synchronously, and Room rejects them on the main thread unless the database was built to
 * allow it. Single-row methods return null when nothing matches. Each @Insert uses the default
 * abort strategy, so inserting a duplicate primary key throws.
 */
package com.telvodex.commonlibrary.database.dao;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.telvodex.commonlibrary.database.entity.DeviceInfo;
import com.telvodex.commonlibrary.database.entity.DownlaodedFileInfo;
import com.telvodex.commonlibrary.database.entity.EbookDownloadTable;
import com.telvodex.commonlibrary.database.entity.Homework;
import com.telvodex.commonlibrary.database.entity.RCFAnswerData;
import com.telvodex.commonlibrary.database.entity.ResourceDownloadTable;
import com.telvodex.commonlibrary.database.entity.UserInfo;
import com.telvodex.commonlibrary.database.entity.UserSubscription;

import java.util.List;

@Dao
public interface OfflineFileSaveDao {
    @Query("Select * from DownlaodedFileInfo where meeUserID= :id Order By id desc")
    List<DownlaodedFileInfo> getDownloadedFilesInfo(String id);

    @Query("Select fileName from DownlaodedFileInfo where meeUserID= :id Order By id desc")
    List<String> getDownloadedFilesInfoAsList(String id);

    /**
     * Selects a constant for at most one of the user's rows. It emits null when the user has no
     * downloaded file and runs again whenever the DownlaodedFileInfo table changes.
     */
    @Query("Select 'dummy' from DownlaodedFileInfo where meeUserID= :id Limit 1")
    LiveData<Object> dummyDBOperation(String id);


    @Query("Select * from DownlaodedFileInfo Order By id desc")
    LiveData<List<DownlaodedFileInfo>> getAllDownloadedFilesInfo();


    /**
     * Room expands the list into one bind argument per element; an empty list matches no rows.
     */
    @Query("Select * from DownlaodedFileInfo where meeUserID= :id And fileName in (:fileName) Order By id desc")
    List<DownlaodedFileInfo> getDownloadedFileInfo(String id, List<String> fileName);

    @Query("Select * from DownlaodedFileInfo where meeUserID= :id And fileName = :fileName")
    DownlaodedFileInfo getDownloadedFileInfo(String id, String fileName);

    @Insert
    void insertDownlaodedFileListInfo(List<DownlaodedFileInfo> downlaodedFileInfo);

    @Insert
    void insertDownlaodedFileInfo(DownlaodedFileInfo downlaodedFileInfo);


    @Insert
    void insertHomeworkList(List<Homework> homeworkList);

    @Query("Select * from Homework where meeUserID= :id")
    LiveData<List<Homework>> getHomework(String id);


    @Query("Select * from RCFAnswerData Order By id desc")
    LiveData<List<RCFAnswerData>> getRCFAnswerList();


    @Query("Select * from RCFAnswerData where activitySetId= :activitySetId And meeClassId = :meeClassId Order By id desc")
    List<RCFAnswerData> getRCFAnswerList(String activitySetId, String meeClassId);

    /**
     * The query has no ORDER BY or LIMIT. If several rows match, Room returns whichever row SQLite
     * yields first, and SQLite does not fix that order.
     */
    @Query("Select * from RCFAnswerData where activitySetId= :activitySetId And contentUnitId = :contentUnitId And homeworkId=:homeworkId And attemptNo = :attemptNo")
    RCFAnswerData getFirstAnswerForActivitySetId(String activitySetId, String contentUnitId, String homeworkId, int attemptNo);


    /**
     * Only rows scored exactly -1 match. A null score does not, because NULL never equals -1 in
     * SQL.
     */
    @Query("Select * from RCFAnswerData where activitySetId= :activitySetId And contentUnitId = :contentUnitId And homeworkId=:homeworkId And attemptNo = :attemptNo And userScore = -1")
    RCFAnswerData getInProgressAnswerForActivitySetId(String activitySetId, String contentUnitId, String homeworkId, int attemptNo);


    @Query("Select * from RCFAnswerData where activitySetId= :activitySetId And contentUnitId = :contentUnitId And homeworkId=:homeworkId And attemptNo = :attemptNo Order By id desc LIMIT 1")
    RCFAnswerData getLastAnswerForActivitySetId(String activitySetId, String contentUnitId, String homeworkId, int attemptNo);

    @Query("Select * from RCFAnswerData Order By id desc LIMIT 1")
    RCFAnswerData getRCFAnswer();


    @Query("Select * from RCFAnswerData WHERE id = :rcfAnswerId Order By id desc LIMIT 1")
    RCFAnswerData getRCFAnswerById(long rcfAnswerId);

    /**
     * Returns the new row id. A null id lets SQLite generate one, for example 42 after ids up to
     * 41 have been used.
     */
    @Insert
    long inserRCFAnswerData(RCFAnswerData rcfAnswerData);

    @Insert
    void insertRCFAnswerList(List<RCFAnswerData> rcfAnswerData);


    /**
     * Finds the row by primary key and returns how many rows changed, so 0 means no stored row has
     * that id.
     */
    @Update
    int updateRCFAnswerStatus(RCFAnswerData rcfAnswerData);

    @Insert
    long insertUSer(UserInfo userInfo);

    /**
     * The primary key is the token, not the user id. If a user has rows for several tokens, this
     * returns the first one SQLite yields.
     */
    @Query("Select * from UserInfo Where meeUSerID= :id")
    UserInfo getUserInfo(String id);

    @Query("Select * from UserSubscription Where meeUSerID= :id")
    UserSubscription getuserSubscription(String id);

    @Insert
    long insertSubscription(UserSubscription userSubscription);

    /**
     * The Boolean is stored as 1 or 0, so this finds rows saved with keepMeLogin true. A null flag
     * does not match.
     */
    @Query("Select * from UserInfo Where keepMeLogin = 1")
    UserInfo getKeepMeLoggedinUserInfo();

    @Update
    int updateUseInfo(UserInfo userInfo);

    @Update
    int updateUSerSubscription(UserSubscription userSubscription);

    /**
     * Returns the number of rows changed, which is more than 1 when the user has rows for several
     * tokens.
     */
    @Query("Update UserInfo Set isUserLoggedIn = 0 Where meeUSerID= :id")
    int logoutUSer(String id);

    @Query("Delete From RCFAnswerData Where isSynced = 1")
    int deleteSynchedData();


    @Insert
    long insertDeviceInfo(DeviceInfo deviceInfo);

    @Query("Select * From DeviceInfo LIMIT 1")
    DeviceInfo getDeviceInfo();


    /**
     * Returns the name once for each matching row, so an empty list means the resource is not
     * recorded.
     */
    @Query("Select fileName from ResourceDownloadTable Where fileName = :fileName")
    List<String> getResourcesData(String fileName);

    @Insert
    long insertResourcesData(ResourceDownloadTable resourceData);


    /**
     * Room binds the boolean as 1 or 0. The table name differs from the entity only in letter
     * case, which SQLite ignores.
     */
    @Query("Select fileName from EBookDownloadTable Where isDownloaded = :downloaded")
    List<String> getEbookData(boolean downloaded);

    @Insert
    long insertEbookData(EbookDownloadTable ebookDownloadTable);
}
