/*
 * Declares the batch inserts that store a parsed RCF manifest in Room: activities, activity
 * mappings, nodes, node types, manifest versions and content units. RCFManifestDao_Impl implements
 * each method, and each method runs its whole list in one transaction.
 */
package com.telvodex.commonlibrary.database.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;

import com.telvodex.commonlibrary.database.entity.ActivityMapping;
import com.telvodex.commonlibrary.database.entity.ActivtyTable;
import com.telvodex.commonlibrary.database.entity.ContentUnitsTable;
import com.telvodex.commonlibrary.database.entity.Node;
import com.telvodex.commonlibrary.database.entity.NodeTypes;
import com.telvodex.commonlibrary.database.entity.RCFManifestTable;

import java.util.List;

/**
 * Room DAO for the RCF manifest tables. Each insert replaces a row whose id already exists.
 */
@Dao
public interface RCFManifestDao {
    /**
     * A row whose id is null gets a new id from SQLite. Sending the same activities twice without
     * ids therefore adds duplicate rows rather than replacing the first ones.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertActivities(List<ActivtyTable> activityList);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertActivityMappings(List<ActivityMapping> activityMappingList);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertNodes(List<Node> nodeList);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertNoteTypes(List<NodeTypes> nodeTypesList);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertRCFManifestList(List<RCFManifestTable> rcfManifestTables);

    /**
     * Takes whole ContentUnitsTable rows with their JSON, not bare ids.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertContentUnitIdList(List<ContentUnitsTable> contentUnitsTables);
}
