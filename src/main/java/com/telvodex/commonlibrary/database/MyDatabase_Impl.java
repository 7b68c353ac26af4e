/*
 * Defines and maintains the SQLite schema of a Room database with fourteen tables, and serves its
 * two DAOs. On first open, createOpenHelper's callback creates every table and records a schema
 * hash. After a migration it compares each table against a hand-built description and fails loudly
 * on any mismatch. It can also drop all tables or empty them. The same fourteen table names appear
 * in createAllTables, dropAllTables, validateMigration, createInvalidationTracker and
 * clearAllTables, so renaming, adding or removing a table means editing all five places in step.
 */
package com.telvodex.commonlibrary.database;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import com.telvodex.commonlibrary.database.dao.OfflineFileSaveDao;
import com.telvodex.commonlibrary.database.dao.OfflineFileSaveDao_Impl;
import com.telvodex.commonlibrary.database.dao.RCFManifestDao;
import com.telvodex.commonlibrary.database.dao.RCFManifestDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Concrete database: it supplies the open helper, the invalidation tracker, a transactional wipe
 * of all rows, and lazily created DAO instances.
 */
public class MyDatabase_Impl extends MyDatabase {
  /**
   * Cached DAO, created at most once by downloadedFIleInfoDao. It is volatile so a thread that
   * reads it without the lock sees a fully built object.
   */
  private volatile OfflineFileSaveDao _offlineFileSaveDao;

  /**
   * Cached DAO for rcfManifestDao, guarded the same way as _offlineFileSaveDao.
   */
  private volatile RCFManifestDao _rCFManifestDao;

  /**
   * Wraps a RoomOpenHelper in a platform open helper. RoomOpenHelper decides whether to create,
   * migrate or validate the file, and calls back into the delegate below.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 3 passed to the delegate is the schema version. The two strings after the delegate are
    // the identity hashes that RoomOpenHelper checks against the one stored in room_master_table.
    // Any schema change here must come with a new version and matching hashes, or opening an
    // existing file will fail.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      // Runs only for a brand-new file. Each statement uses IF NOT EXISTS, so a table that is
      // already present is left untouched rather than causing an error.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // This spelling of the table name is the one every other method in this class uses. A
        // different spelling in any one of them would make validation fail, or make clear and drop
        // miss the table.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DownlaodedFileInfo` (`id` INTEGER NOT NULL, `contentUnitId` TEXT, `activitySetId` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ActivityMapping` (`ContentUnitId` TEXT, `UnitId` TEXT, `LessonId` TEXT, `SectionId` TEXT, `ActivitySetId` TEXT, `ActivityId` TEXT, `id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Activities` (`ActivityId` TEXT, `GradableTypeId` TEXT, `RcfVersionId` TEXT, `ActivityJSON` TEXT, `id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Node` (`id` INTEGER NOT NULL, `Identifier` TEXT, `Title` TEXT, `NodeJSON` TEXT, `NodeTypeId` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ContentUnits` (`ContentUnitId` TEXT, `ContentUnitJSON` TEXT, `id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `RCFManifest` (`id` INTEGER NOT NULL, `RcfVersion` TEXT, `RcfVersionJSON` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `NodeTypes` (`NodeType` TEXT, `id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Homework` (`id` INTEGER NOT NULL, `homeworkId` TEXT, `meeUserID` TEXT, `homeworkTitle` TEXT, `startDate` TEXT, `endDate` TEXT, `overrideEndDate` INTEGER, `message` TEXT, `timeZone` TEXT, `screenName` TEXT, `homeworkStatus` TEXT, `activitiesCompleted` INTEGER, `activitiesToDo` INTEGER, `homeworkJSON` TEXT, PRIMARY KEY(`id`))");
        // The unique index rejects a second row with the same homeworkId and meeUserID pair. For
        // example, inserting ("h1","u1") twice fails the second insert. Since SQLite treats NULLs
        // as distinct, two rows of ("h1", NULL) are both accepted. validateMigration expects this
        // exact name, uniqueness and column order.
        _db.execSQL("CREATE UNIQUE INDEX `index_Homework_homeworkId_meeUserID` ON `Homework` (`homeworkId`, `meeUserID`)");
        // Unlike most other tables, several columns here are NOT NULL (duration, scores, attempt
        // numbers, isSynced). Inserting a NULL into any of them aborts the insert.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `RCFAnswerData` (`rcfAnswerData` TEXT, `id` INTEGER NOT NULL, `student` TEXT, `DurationInSeconds` INTEGER NOT NULL, `ActivitySetId` TEXT, `isOpenGradable` INTEGER, `answers` TEXT, `MaxScore` INTEGER NOT NULL, `UserScore` INTEGER, `SubmitType` TEXT, `HomeworkId` TEXT, `ContentUnitId` TEXT, `MeeClassId` TEXT, `InstructorId` INTEGER NOT NULL, `reward` TEXT, `AttemptNo` INTEGER NOT NULL, `localAttemptNo` INTEGER NOT NULL, `createdDate` TEXT, `isSynced` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // DeviceInfo, UserInfo and UserSubscription are keyed by a non-null TEXT column rather
        // than an integer id. Writing a row with an existing key therefore collides with that key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DeviceInfo` (`machineIdentifier` TEXT NOT NULL, PRIMARY KEY(`machineIdentifier`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `UserInfo` (`meeUSerID` TEXT NOT NULL, `aceTokenString` TEXT, `meeTokenString` TEXT, `keepMeLogin` INTEGER, `isUserLoggedIn` INTEGER, `issuedDate` TEXT, PRIMARY KEY(`meeUSerID`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `UserSubscription` (`meeUSerID` TEXT NOT NULL, `subscription` TEXT, PRIMARY KEY(`meeUSerID`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Resource_Table` (`id` INTEGER NOT NULL, `BookId` TEXT, `ResourcePath` TEXT, `DownloadStatus` INTEGER, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Ebook_Download_Table` (`id` INTEGER NOT NULL, `bookName` TEXT NOT NULL, `isDownloaded` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // The bookkeeping table is not part of dropAllTables, clearAllTables or the invalidation
        // tracker. Its hash row survives both a wipe and a drop.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE with a fixed id keeps exactly one hash row. Re-running this replaces
        // that row instead of adding a second one.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"0d91052b1e2935bdac6e5b4c518ce61b\")");
      }

      // Drops only the fourteen entity tables, including the Homework index that goes with its
      // table. RoomOpenHelper calls createAllTables afterwards when it rebuilds the schema.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `DownlaodedFileInfo`");
        _db.execSQL("DROP TABLE IF EXISTS `ActivityMapping`");
        _db.execSQL("DROP TABLE IF EXISTS `Activities`");
        _db.execSQL("DROP TABLE IF EXISTS `Node`");
        _db.execSQL("DROP TABLE IF EXISTS `ContentUnits`");
        _db.execSQL("DROP TABLE IF EXISTS `RCFManifest`");
        _db.execSQL("DROP TABLE IF EXISTS `NodeTypes`");
        _db.execSQL("DROP TABLE IF EXISTS `Homework`");
        _db.execSQL("DROP TABLE IF EXISTS `RCFAnswerData`");
        _db.execSQL("DROP TABLE IF EXISTS `DeviceInfo`");
        _db.execSQL("DROP TABLE IF EXISTS `UserInfo`");
        _db.execSQL("DROP TABLE IF EXISTS `UserSubscription`");
        _db.execSQL("DROP TABLE IF EXISTS `Resource_Table`");
        _db.execSQL("DROP TABLE IF EXISTS `Ebook_Download_Table`");
      }

      // Runs after createAllTables on a new file. It forwards to each registered callback in list
      // order, and does nothing when no callbacks were registered.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, whether the file is new, migrated or already current.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored first, so later database operations and the tracker setup both
        // act on this opened connection.
        mDatabase = _db;
        // The tracker is set up before user onOpen callbacks run. Writes those callbacks make then
        // pass through a tracker that is already initialized.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs after migrations. For each table it builds the expected TableInfo by hand and reads
      // the actual one from the file with TableInfo.read, then compares the two. The first
      // mismatch throws, so later tables are not checked once one fails.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Map capacities equal the column counts; they only size the maps and do not limit them.
        final HashMap<String, TableInfo.Column> _columnsDownlaodedFileInfo = new HashMap<String, TableInfo.Column>(3);
        // Column arguments are name, declared type, whether it is NOT NULL, and position in the
        // primary key (0 meaning not part of it). So "id" here is a non-null INTEGER and the first
        // primary-key column, matching PRIMARY KEY(`id`) in createAllTables.
        _columnsDownlaodedFileInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsDownlaodedFileInfo.put("contentUnitId", new TableInfo.Column("contentUnitId", "TEXT", false, 0));
        _columnsDownlaodedFileInfo.put("activitySetId", new TableInfo.Column("activitySetId", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDownlaodedFileInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDownlaodedFileInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDownlaodedFileInfo = new TableInfo("DownlaodedFileInfo", _columnsDownlaodedFileInfo, _foreignKeysDownlaodedFileInfo, _indicesDownlaodedFileInfo);
        // Reads the table's current columns, foreign keys and indices as they stand in the
        // migrated file.
        final TableInfo _existingDownlaodedFileInfo = TableInfo.read(_db, "DownlaodedFileInfo");
        // The exception text carries both descriptions. A maintainer can diff the Expected and
        // Found parts to see which column, type, nullability or index the migration got wrong.
        if (! _infoDownlaodedFileInfo.equals(_existingDownlaodedFileInfo)) {
          throw new IllegalStateException("Migration didn't properly handle DownlaodedFileInfo(com.telvodex.commonlibrary.database.entity.DownlaodedFileInfo).\n"
                  + " Expected:\n" + _infoDownlaodedFileInfo + "\n"
                  + " Found:\n" + _existingDownlaodedFileInfo);
        }
        final HashMap<String, TableInfo.Column> _columnsActivityMapping = new HashMap<String, TableInfo.Column>(7);
        _columnsActivityMapping.put("ContentUnitId", new TableInfo.Column("ContentUnitId", "TEXT", false, 0));
        _columnsActivityMapping.put("UnitId", new TableInfo.Column("UnitId", "TEXT", false, 0));
        _columnsActivityMapping.put("LessonId", new TableInfo.Column("LessonId", "TEXT", false, 0));
        _columnsActivityMapping.put("SectionId", new TableInfo.Column("SectionId", "TEXT", false, 0));
        _columnsActivityMapping.put("ActivitySetId", new TableInfo.Column("ActivitySetId", "TEXT", false, 0));
        _columnsActivityMapping.put("ActivityId", new TableInfo.Column("ActivityId", "TEXT", false, 0));
        _columnsActivityMapping.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysActivityMapping = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesActivityMapping = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoActivityMapping = new TableInfo("ActivityMapping", _columnsActivityMapping, _foreignKeysActivityMapping, _indicesActivityMapping);
        final TableInfo _existingActivityMapping = TableInfo.read(_db, "ActivityMapping");
        if (! _infoActivityMapping.equals(_existingActivityMapping)) {
          throw new IllegalStateException("Migration didn't properly handle ActivityMapping(com.telvodex.commonlibrary.database.entity.ActivityMapping).\n"
                  + " Expected:\n" + _infoActivityMapping + "\n"
                  + " Found:\n" + _existingActivityMapping);
        }
        final HashMap<String, TableInfo.Column> _columnsActivities = new HashMap<String, TableInfo.Column>(5);
        _columnsActivities.put("ActivityId", new TableInfo.Column("ActivityId", "TEXT", false, 0));
        _columnsActivities.put("GradableTypeId", new TableInfo.Column("GradableTypeId", "TEXT", false, 0));
        _columnsActivities.put("RcfVersionId", new TableInfo.Column("RcfVersionId", "TEXT", false, 0));
        _columnsActivities.put("ActivityJSON", new TableInfo.Column("ActivityJSON", "TEXT", false, 0));
        _columnsActivities.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysActivities = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesActivities = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoActivities = new TableInfo("Activities", _columnsActivities, _foreignKeysActivities, _indicesActivities);
        final TableInfo _existingActivities = TableInfo.read(_db, "Activities");
        if (! _infoActivities.equals(_existingActivities)) {
          throw new IllegalStateException("Migration didn't properly handle Activities(com.telvodex.commonlibrary.database.entity.ActivtyTable).\n"
                  + " Expected:\n" + _infoActivities + "\n"
                  + " Found:\n" + _existingActivities);
        }
        final HashMap<String, TableInfo.Column> _columnsNode = new HashMap<String, TableInfo.Column>(5);
        _columnsNode.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsNode.put("Identifier", new TableInfo.Column("Identifier", "TEXT", false, 0));
        _columnsNode.put("Title", new TableInfo.Column("Title", "TEXT", false, 0));
        _columnsNode.put("NodeJSON", new TableInfo.Column("NodeJSON", "TEXT", false, 0));
        _columnsNode.put("NodeTypeId", new TableInfo.Column("NodeTypeId", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNode = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNode = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNode = new TableInfo("Node", _columnsNode, _foreignKeysNode, _indicesNode);
        final TableInfo _existingNode = TableInfo.read(_db, "Node");
        if (! _infoNode.equals(_existingNode)) {
          throw new IllegalStateException("Migration didn't properly handle Node(com.telvodex.commonlibrary.database.entity.Node).\n"
                  + " Expected:\n" + _infoNode + "\n"
                  + " Found:\n" + _existingNode);
        }
        final HashMap<String, TableInfo.Column> _columnsContentUnits = new HashMap<String, TableInfo.Column>(3);
        _columnsContentUnits.put("ContentUnitId", new TableInfo.Column("ContentUnitId", "TEXT", false, 0));
        _columnsContentUnits.put("ContentUnitJSON", new TableInfo.Column("ContentUnitJSON", "TEXT", false, 0));
        _columnsContentUnits.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysContentUnits = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesContentUnits = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoContentUnits = new TableInfo("ContentUnits", _columnsContentUnits, _foreignKeysContentUnits, _indicesContentUnits);
        final TableInfo _existingContentUnits = TableInfo.read(_db, "ContentUnits");
        if (! _infoContentUnits.equals(_existingContentUnits)) {
          throw new IllegalStateException("Migration didn't properly handle ContentUnits(com.telvodex.commonlibrary.database.entity.ContentUnitsTable).\n"
                  + " Expected:\n" + _infoContentUnits + "\n"
                  + " Found:\n" + _existingContentUnits);
        }
        final HashMap<String, TableInfo.Column> _columnsRCFManifest = new HashMap<String, TableInfo.Column>(3);
        _columnsRCFManifest.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsRCFManifest.put("RcfVersion", new TableInfo.Column("RcfVersion", "TEXT", false, 0));
        _columnsRCFManifest.put("RcfVersionJSON", new TableInfo.Column("RcfVersionJSON", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRCFManifest = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRCFManifest = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRCFManifest = new TableInfo("RCFManifest", _columnsRCFManifest, _foreignKeysRCFManifest, _indicesRCFManifest);
        final TableInfo _existingRCFManifest = TableInfo.read(_db, "RCFManifest");
        if (! _infoRCFManifest.equals(_existingRCFManifest)) {
          throw new IllegalStateException("Migration didn't properly handle RCFManifest(com.telvodex.commonlibrary.database.entity.RCFManifestTable).\n"
                  + " Expected:\n" + _infoRCFManifest + "\n"
                  + " Found:\n" + _existingRCFManifest);
        }
        final HashMap<String, TableInfo.Column> _columnsNodeTypes = new HashMap<String, TableInfo.Column>(2);
        _columnsNodeTypes.put("NodeType", new TableInfo.Column("NodeType", "TEXT", false, 0));
        _columnsNodeTypes.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNodeTypes = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNodeTypes = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNodeTypes = new TableInfo("NodeTypes", _columnsNodeTypes, _foreignKeysNodeTypes, _indicesNodeTypes);
        final TableInfo _existingNodeTypes = TableInfo.read(_db, "NodeTypes");
        if (! _infoNodeTypes.equals(_existingNodeTypes)) {
          throw new IllegalStateException("Migration didn't properly handle NodeTypes(com.telvodex.commonlibrary.database.entity.NodeTypes).\n"
                  + " Expected:\n" + _infoNodeTypes + "\n"
                  + " Found:\n" + _existingNodeTypes);
        }
        // Fourteen columns, all nullable except the primary key. The integer-typed fields here
        // therefore accept NULL.
        final HashMap<String, TableInfo.Column> _columnsHomework = new HashMap<String, TableInfo.Column>(14);
        _columnsHomework.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsHomework.put("homeworkId", new TableInfo.Column("homeworkId", "TEXT", false, 0));
        _columnsHomework.put("meeUserID", new TableInfo.Column("meeUserID", "TEXT", false, 0));
        _columnsHomework.put("homeworkTitle", new TableInfo.Column("homeworkTitle", "TEXT", false, 0));
        _columnsHomework.put("startDate", new TableInfo.Column("startDate", "TEXT", false, 0));
        _columnsHomework.put("endDate", new TableInfo.Column("endDate", "TEXT", false, 0));
        _columnsHomework.put("overrideEndDate", new TableInfo.Column("overrideEndDate", "INTEGER", false, 0));
        _columnsHomework.put("message", new TableInfo.Column("message", "TEXT", false, 0));
        _columnsHomework.put("timeZone", new TableInfo.Column("timeZone", "TEXT", false, 0));
        _columnsHomework.put("screenName", new TableInfo.Column("screenName", "TEXT", false, 0));
        _columnsHomework.put("homeworkStatus", new TableInfo.Column("homeworkStatus", "TEXT", false, 0));
        _columnsHomework.put("activitiesCompleted", new TableInfo.Column("activitiesCompleted", "INTEGER", false, 0));
        _columnsHomework.put("activitiesToDo", new TableInfo.Column("activitiesToDo", "INTEGER", false, 0));
        _columnsHomework.put("homeworkJSON", new TableInfo.Column("homeworkJSON", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHomework = new HashSet<TableInfo.ForeignKey>(0);
        // Homework is the only table validated with an index. Dropping or renaming the index in a
        // migration makes this comparison fail.
        final HashSet<TableInfo.Index> _indicesHomework = new HashSet<TableInfo.Index>(1);
        // The index columns are listed in the same order as in the CREATE UNIQUE INDEX statement,
        // ("homeworkId","meeUserID").
        _indicesHomework.add(new TableInfo.Index("index_Homework_homeworkId_meeUserID", true, Arrays.asList("homeworkId","meeUserID")));
        final TableInfo _infoHomework = new TableInfo("Homework", _columnsHomework, _foreignKeysHomework, _indicesHomework);
        final TableInfo _existingHomework = TableInfo.read(_db, "Homework");
        if (! _infoHomework.equals(_existingHomework)) {
          throw new IllegalStateException("Migration didn't properly handle Homework(com.telvodex.commonlibrary.database.entity.Homework).\n"
                  + " Expected:\n" + _infoHomework + "\n"
                  + " Found:\n" + _existingHomework);
        }
        // Nineteen columns. Six non-key ones are marked NOT NULL, matching the NOT NULL
        // constraints in the CREATE TABLE statement.
        final HashMap<String, TableInfo.Column> _columnsRCFAnswerData = new HashMap<String, TableInfo.Column>(19);
        _columnsRCFAnswerData.put("rcfAnswerData", new TableInfo.Column("rcfAnswerData", "TEXT", false, 0));
        _columnsRCFAnswerData.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsRCFAnswerData.put("student", new TableInfo.Column("student", "TEXT", false, 0));
        // true marks a NOT NULL constraint; the 0 means the column is not part of the primary key.
        _columnsRCFAnswerData.put("DurationInSeconds", new TableInfo.Column("DurationInSeconds", "INTEGER", true, 0));
        _columnsRCFAnswerData.put("ActivitySetId", new TableInfo.Column("ActivitySetId", "TEXT", false, 0));
        _columnsRCFAnswerData.put("isOpenGradable", new TableInfo.Column("isOpenGradable", "INTEGER", false, 0));
        _columnsRCFAnswerData.put("answers", new TableInfo.Column("answers", "TEXT", false, 0));
        _columnsRCFAnswerData.put("MaxScore", new TableInfo.Column("MaxScore", "INTEGER", true, 0));
        _columnsRCFAnswerData.put("UserScore", new TableInfo.Column("UserScore", "INTEGER", false, 0));
        _columnsRCFAnswerData.put("SubmitType", new TableInfo.Column("SubmitType", "TEXT", false, 0));
        _columnsRCFAnswerData.put("HomeworkId", new TableInfo.Column("HomeworkId", "TEXT", false, 0));
        _columnsRCFAnswerData.put("ContentUnitId", new TableInfo.Column("ContentUnitId", "TEXT", false, 0));
        _columnsRCFAnswerData.put("MeeClassId", new TableInfo.Column("MeeClassId", "TEXT", false, 0));
        _columnsRCFAnswerData.put("InstructorId", new TableInfo.Column("InstructorId", "INTEGER", true, 0));
        _columnsRCFAnswerData.put("reward", new TableInfo.Column("reward", "TEXT", false, 0));
        _columnsRCFAnswerData.put("AttemptNo", new TableInfo.Column("AttemptNo", "INTEGER", true, 0));
        _columnsRCFAnswerData.put("localAttemptNo", new TableInfo.Column("localAttemptNo", "INTEGER", true, 0));
        _columnsRCFAnswerData.put("createdDate", new TableInfo.Column("createdDate", "TEXT", false, 0));
        _columnsRCFAnswerData.put("isSynced", new TableInfo.Column("isSynced", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRCFAnswerData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRCFAnswerData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRCFAnswerData = new TableInfo("RCFAnswerData", _columnsRCFAnswerData, _foreignKeysRCFAnswerData, _indicesRCFAnswerData);
        final TableInfo _existingRCFAnswerData = TableInfo.read(_db, "RCFAnswerData");
        if (! _infoRCFAnswerData.equals(_existingRCFAnswerData)) {
          throw new IllegalStateException("Migration didn't properly handle RCFAnswerData(com.telvodex.commonlibrary.database.entity.RCFAnswerData).\n"
                  + " Expected:\n" + _infoRCFAnswerData + "\n"
                  + " Found:\n" + _existingRCFAnswerData);
        }
        // A single-column table whose only column is also its whole primary key.
        final HashMap<String, TableInfo.Column> _columnsDeviceInfo = new HashMap<String, TableInfo.Column>(1);
        // Non-null TEXT at key position 1, matching `machineIdentifier` TEXT NOT NULL with PRIMARY
        // KEY(`machineIdentifier`).
        _columnsDeviceInfo.put("machineIdentifier", new TableInfo.Column("machineIdentifier", "TEXT", true, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDeviceInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDeviceInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDeviceInfo = new TableInfo("DeviceInfo", _columnsDeviceInfo, _foreignKeysDeviceInfo, _indicesDeviceInfo);
        final TableInfo _existingDeviceInfo = TableInfo.read(_db, "DeviceInfo");
        if (! _infoDeviceInfo.equals(_existingDeviceInfo)) {
          throw new IllegalStateException("Migration didn't properly handle DeviceInfo(com.telvodex.commonlibrary.database.entity.DeviceInfo).\n"
                  + " Expected:\n" + _infoDeviceInfo + "\n"
                  + " Found:\n" + _existingDeviceInfo);
        }
        final HashMap<String, TableInfo.Column> _columnsUserInfo = new HashMap<String, TableInfo.Column>(6);
        _columnsUserInfo.put("meeUSerID", new TableInfo.Column("meeUSerID", "TEXT", true, 1));
        _columnsUserInfo.put("aceTokenString", new TableInfo.Column("aceTokenString", "TEXT", false, 0));
        _columnsUserInfo.put("meeTokenString", new TableInfo.Column("meeTokenString", "TEXT", false, 0));
        _columnsUserInfo.put("keepMeLogin", new TableInfo.Column("keepMeLogin", "INTEGER", false, 0));
        _columnsUserInfo.put("isUserLoggedIn", new TableInfo.Column("isUserLoggedIn", "INTEGER", false, 0));
        _columnsUserInfo.put("issuedDate", new TableInfo.Column("issuedDate", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserInfo = new TableInfo("UserInfo", _columnsUserInfo, _foreignKeysUserInfo, _indicesUserInfo);
        final TableInfo _existingUserInfo = TableInfo.read(_db, "UserInfo");
        if (! _infoUserInfo.equals(_existingUserInfo)) {
          throw new IllegalStateException("Migration didn't properly handle UserInfo(com.telvodex.commonlibrary.database.entity.UserInfo).\n"
                  + " Expected:\n" + _infoUserInfo + "\n"
                  + " Found:\n" + _existingUserInfo);
        }
        final HashMap<String, TableInfo.Column> _columnsUserSubscription = new HashMap<String, TableInfo.Column>(2);
        _columnsUserSubscription.put("meeUSerID", new TableInfo.Column("meeUSerID", "TEXT", true, 1));
        _columnsUserSubscription.put("subscription", new TableInfo.Column("subscription", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserSubscription = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserSubscription = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserSubscription = new TableInfo("UserSubscription", _columnsUserSubscription, _foreignKeysUserSubscription, _indicesUserSubscription);
        final TableInfo _existingUserSubscription = TableInfo.read(_db, "UserSubscription");
        if (! _infoUserSubscription.equals(_existingUserSubscription)) {
          throw new IllegalStateException("Migration didn't properly handle UserSubscription(com.telvodex.commonlibrary.database.entity.UserSubscription).\n"
                  + " Expected:\n" + _infoUserSubscription + "\n"
                  + " Found:\n" + _existingUserSubscription);
        }
        final HashMap<String, TableInfo.Column> _columnsResourceTable = new HashMap<String, TableInfo.Column>(4);
        _columnsResourceTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsResourceTable.put("BookId", new TableInfo.Column("BookId", "TEXT", false, 0));
        _columnsResourceTable.put("ResourcePath", new TableInfo.Column("ResourcePath", "TEXT", false, 0));
        _columnsResourceTable.put("DownloadStatus", new TableInfo.Column("DownloadStatus", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysResourceTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesResourceTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoResourceTable = new TableInfo("Resource_Table", _columnsResourceTable, _foreignKeysResourceTable, _indicesResourceTable);
        final TableInfo _existingResourceTable = TableInfo.read(_db, "Resource_Table");
        if (! _infoResourceTable.equals(_existingResourceTable)) {
          throw new IllegalStateException("Migration didn't properly handle Resource_Table(com.telvodex.commonlibrary.database.entity.ResourceDownloadTable).\n"
                  + " Expected:\n" + _infoResourceTable + "\n"
                  + " Found:\n" + _existingResourceTable);
        }
        final HashMap<String, TableInfo.Column> _columnsEbookDownloadTable = new HashMap<String, TableInfo.Column>(3);
        _columnsEbookDownloadTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        // bookName and isDownloaded must both be declared NOT NULL in the file. A migration that
        // adds them as nullable fails here.
        _columnsEbookDownloadTable.put("bookName", new TableInfo.Column("bookName", "TEXT", true, 0));
        _columnsEbookDownloadTable.put("isDownloaded", new TableInfo.Column("isDownloaded", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEbookDownloadTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEbookDownloadTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEbookDownloadTable = new TableInfo("Ebook_Download_Table", _columnsEbookDownloadTable, _foreignKeysEbookDownloadTable, _indicesEbookDownloadTable);
        final TableInfo _existingEbookDownloadTable = TableInfo.read(_db, "Ebook_Download_Table");
        if (! _infoEbookDownloadTable.equals(_existingEbookDownloadTable)) {
          throw new IllegalStateException("Migration didn't properly handle Ebook_Download_Table(com.telvodex.commonlibrary.database.entity.EbookDownloadTable).\n"
                  + " Expected:\n" + _infoEbookDownloadTable + "\n"
                  + " Found:\n" + _existingEbookDownloadTable);
        }
      }
    }, "0d91052b1e2935bdac6e5b4c518ce61b", "d176eb0b04a661d4723fdc7f4d76ca2d");
    // When configuration.name is null, the platform helper opens an in-memory database instead of
    // a file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory supplied in the configuration chooses the SQLite implementation. This class only
    // hands it the name and the callback.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Lists the tables whose changes observers can be notified about.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // These names must match the created tables exactly. A table left out here would not trigger
    // observers when its rows change.
    return new InvalidationTracker(this, "DownlaodedFileInfo","ActivityMapping","Activities","Node","ContentUnits","RCFManifest","NodeTypes","Homework","RCFAnswerData","DeviceInfo","UserInfo","UserSubscription","Resource_Table","Ebook_Download_Table");
  }

  /**
   * Empties every entity table but keeps the tables, the schema and the hash row.
   */
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because deleting and vacuuming can block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All fourteen deletes run in one transaction, so if one throws, none of them are committed.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `DownlaodedFileInfo`");
      _db.execSQL("DELETE FROM `ActivityMapping`");
      _db.execSQL("DELETE FROM `Activities`");
      _db.execSQL("DELETE FROM `Node`");
      _db.execSQL("DELETE FROM `ContentUnits`");
      _db.execSQL("DELETE FROM `RCFManifest`");
      _db.execSQL("DELETE FROM `NodeTypes`");
      _db.execSQL("DELETE FROM `Homework`");
      _db.execSQL("DELETE FROM `RCFAnswerData`");
      _db.execSQL("DELETE FROM `DeviceInfo`");
      _db.execSQL("DELETE FROM `UserInfo`");
      _db.execSQL("DELETE FROM `UserSubscription`");
      _db.execSQL("DELETE FROM `Resource_Table`");
      _db.execSQL("DELETE FROM `Ebook_Download_Table`");
      // Without this mark, endTransaction rolls the deletes back.
      super.setTransactionSuccessful();
    } finally {
      // Runs whether or not the deletes succeeded, so the transaction is always closed.
      super.endTransaction();
      // A full checkpoint writes logged changes back into the main file. The returned cursor is
      // closed at once because its rows are not needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. If the caller still holds an outer transaction,
      // the file is left unshrunk instead of failing.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Lazily creates one DAO per database, using double-checked locking. The volatile read outside
   * the lock makes calls after the first lock-free. The check inside the lock prevents duplicates:
   * if threads A and B both see null, A builds the DAO, and B then finds it set and returns A's
   * instance.
   */
  @Override
  public OfflineFileSaveDao downloadedFIleInfoDao() {
    // Fast path: once the DAO is published it is returned without taking the lock.
    if (_offlineFileSaveDao != null) {
      return _offlineFileSaveDao;
    } else {
      // Locks on the database object itself, the same monitor rcfManifestDao uses, so the two
      // getters never build in parallel.
      synchronized(this) {
        // Rechecked under the lock, because another thread may have created the DAO between the
        // first check and acquiring the lock.
        if(_offlineFileSaveDao == null) {
          _offlineFileSaveDao = new OfflineFileSaveDao_Impl(this);
        }
        return _offlineFileSaveDao;
      }
    }
  }

  /**
   * Same double-checked lazy creation as downloadedFIleInfoDao, caching its instance in
   * _rCFManifestDao.
   */
  @Override
  public RCFManifestDao rcfManifestDao() {
    if (_rCFManifestDao != null) {
      return _rCFManifestDao;
    } else {
      synchronized(this) {
        if(_rCFManifestDao == null) {
          _rCFManifestDao = new RCFManifestDao_Impl(this);
        }
        return _rCFManifestDao;
      }
    }
  }
}
