/*
 * Room database over nine entity tables at schema version 9, handing out the two DAOs that read
 * and write them; Room generates the concrete subclass. Changing any entity's fields needs a
 * higher version plus a migration or destructive fallback, or Room fails when it opens the
 * database.
 */
package com.telvodex.commonlibrary.database;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.RoomDatabase;

import com.telvodex.commonlibrary.database.dao.OfflineFileSaveDao;
import com.telvodex.commonlibrary.database.dao.RCFManifestDao;
import com.telvodex.commonlibrary.database.entity.DeviceInfo;
import com.telvodex.commonlibrary.database.entity.DownlaodedFileInfo;
import com.telvodex.commonlibrary.database.entity.EbookDownloadTable;
import com.telvodex.commonlibrary.database.entity.Homework;
import com.telvodex.commonlibrary.database.entity.RCFAnswerData;
import com.telvodex.commonlibrary.database.entity.RCFManifestTable;
import com.telvodex.commonlibrary.database.entity.ResourceDownloadTable;
import com.telvodex.commonlibrary.database.entity.UserInfo;
import com.telvodex.commonlibrary.database.entity.UserSubscription;

@Database(entities = {RCFAnswerData.class, RCFManifestTable.class, DownlaodedFileInfo.class,
        UserInfo.class, Homework.class, DeviceInfo.class, ResourceDownloadTable.class, EbookDownloadTable.class
        , UserSubscription.class}, version = 9, exportSchema = false)
public abstract class MyDatabase extends RoomDatabase {
    // Volatile, so a write from one thread is visible to readers on other threads.
    public static volatile MyDatabase INSTANCE;


    public abstract RCFManifestDao rcfManifestDao();
    // One DAO serves downloads, homework, answers, users, subscriptions, device info, resources
    // and ebooks.
    public abstract OfflineFileSaveDao downloadedFIleInfoDao();
}
