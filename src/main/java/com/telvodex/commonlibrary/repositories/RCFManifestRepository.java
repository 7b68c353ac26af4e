/*
 * Saves parsed manifest data locally. Each public method passes one list of activities, activity
 * mappings, nodes, node types, manifest rows or content units to the matching DAO batch insert,
 * and returns nothing. The methods are independent: none calls another, and no method here orders
 * them or wraps them in one transaction. The inserts run on the caller's thread, and no executor
 * is used for them.
 */
package com.telvodex.commonlibrary.repositories;

import com.telvodex.commonlibrary.database.dao.RCFManifestDao;
import com.telvodex.commonlibrary.database.entity.ActivityMapping;
import com.telvodex.commonlibrary.database.entity.ActivtyTable;
import com.telvodex.commonlibrary.database.entity.ContentUnitsTable;
import com.telvodex.commonlibrary.database.entity.Node;
import com.telvodex.commonlibrary.database.entity.NodeTypes;
import com.telvodex.commonlibrary.database.entity.RCFManifestTable;
import com.telvodex.commonlibrary.executors.AppExecutors;
import com.telvodex.commonlibrary.utils.ExampleIntercepter;
import com.telvodex.commonlibrary.utils.RateLimiter;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class RCFManifestRepository {
    private static final int FRESH_TIMEOUT_IN_MINUTES = 0;
    /**
     * Built like the limiter in DownloadFilesInfoRepository, with a zero-minute window.
     */
    private RateLimiter<String> repoListRateLimit = new RateLimiter<>(FRESH_TIMEOUT_IN_MINUTES, TimeUnit.MINUTES);

    private final AppExecutors executor;
    private final ExampleIntercepter exampleIntercepter;
    private RCFManifestDao rcfManifestDao;
    /**
     * Address that setBaseURL hands to the interceptor.
     */
    private final String BASE_URL = "https://lms-api-dev.example/ACEAPI";

    /**
     * Only stores the injected dependencies; unlike DownloadFilesInfoRepository, this constructor
     * does not set a base address on the interceptor.
     */
    @Inject
    public RCFManifestRepository(RCFManifestDao rcfManifestDao,
                                 AppExecutors executor,
                                ExampleIntercepter exampleIntercepter) {
        this.executor = executor;
        this.exampleIntercepter = exampleIntercepter;
        this.rcfManifestDao = rcfManifestDao;
    }

    private void setBaseURL(){
        exampleIntercepter.setInterceptor (BASE_URL);
    }

    public void insertActivities(List<ActivtyTable> activityList){
        rcfManifestDao.insertActivities(activityList);
    }

    public void insertActivityMappings(List<ActivityMapping> activityMappingList){
        rcfManifestDao.insertActivityMappings(activityMappingList);
    }

    public void insertNodes(List<Node> nodeList){
        rcfManifestDao.insertNodes(nodeList);
    }

    public void insertNodeTypes(List<NodeTypes> nodeTypesList){
        // Node types are saved through the DAO's insertNoteTypes method.
        rcfManifestDao.insertNoteTypes(nodeTypesList);
    }

    public void insertRCFManifest(List<RCFManifestTable> rcfManifestTables){
        // Manifest rows are saved through the DAO's insertRCFManifestList.
        rcfManifestDao.insertRCFManifestList(rcfManifestTables);
    }

    public void insertContentUnits(List<ContentUnitsTable> contentUnitsTables){
        // Content units are saved through the DAO's insertContentUnitIdList.
        rcfManifestDao.insertContentUnitIdList(contentUnitsTables);
    }
}
