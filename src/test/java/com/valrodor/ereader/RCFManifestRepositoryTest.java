/*
 * Checks that RCFManifestRepository writes each list it is given into its own Room table, using an
 * in-memory MyDatabase. Rows are read back with raw SQL and flattened to text, so one assertion
 * covers every column, including the id the database assigns. The last step reinserts a node type
 * under an existing id to check that the row is replaced rather than added.
 */
package com.valrodor.ereader;

import android.arch.persistence.room.Room;
import android.database.Cursor;

import com.telvodex.commonlibrary.database.MyDatabase;
import com.telvodex.commonlibrary.database.entity.ActivityMapping;
import com.telvodex.commonlibrary.database.entity.ActivtyTable;
import com.telvodex.commonlibrary.database.entity.ContentUnitsTable;
import com.telvodex.commonlibrary.database.entity.Node;
import com.telvodex.commonlibrary.database.entity.NodeTypes;
import com.telvodex.commonlibrary.database.entity.RCFManifestTable;
import com.telvodex.commonlibrary.executors.AppExecutors;
import com.telvodex.commonlibrary.repositories.RCFManifestRepository;
import com.telvodex.commonlibrary.utils.ExampleIntercepter;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RCFManifestRepositoryTest {

    /**
     * Joins each row's columns with commas and ends every row with a semicolon, so
     * "a1,g1,r1,{},1;" is one row of five columns. Columns come in the order the SELECT names
     * them.
     */
    private static String rows(MyDatabase database, String sql) {
        StringBuilder rows = new StringBuilder();
        try (Cursor cursor = database.query(sql, null)) {
            while (cursor.moveToNext()) {
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    rows.append(i == 0 ? "" : ",").append(cursor.getString(i));
                }
                rows.append(';');
            }
        }
        return rows.toString();
    }

    @Test
    public void eachListIsStoredInItsTableAndAKnownIdIsReplaced() {
        // Nothing outlives the database object, and allowMainThreadQueries lets both the
        // repository and rows run on the test thread.
        MyDatabase database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), MyDatabase.class).allowMainThreadQueries().build();
        // The checks read the tables straight after the inserts, with no waiting on the executors.
        RCFManifestRepository repository = new RCFManifestRepository(database.rcfManifestDao(), new AppExecutors(), ExampleIntercepter.getIntercepter().get());

        ActivtyTable activity = new ActivtyTable();
        activity.setActivityId("a1");
        activity.setGradableTypeId("g1");
        activity.setRcfVersionId("r1");
        activity.setActivityJSON("{}");
        repository.insertActivities(List.of(activity));
        ActivityMapping mapping = new ActivityMapping();
        mapping.setContentUnitId("cu1");
        mapping.setUnitId("u1");
        mapping.setLessonId("l1");
        mapping.setSectionId("s1");
        mapping.setActivitySetId("as1");
        mapping.setActivityId("a1");
        repository.insertActivityMappings(List.of(mapping));
        Node node = new Node();
        node.setIdentifier("n1");
        node.setTitle("Unit 1");
        node.setNodeJSON("{}");
        node.setNodeTypeId("t1");
        repository.insertNodes(List.of(node));
        NodeTypes nodeType = new NodeTypes();
        nodeType.setNodeType("unit");
        repository.insertNodeTypes(List.of(nodeType));
        RCFManifestTable manifest = new RCFManifestTable();
        manifest.setRcfVersion("2.1");
        manifest.setRcfVersionJSON("{}");
        repository.insertRCFManifest(List.of(manifest));
        ContentUnitsTable contentUnit = new ContentUnitsTable();
        contentUnit.setContentUnitId("cu1");
        contentUnit.setContentUnitJSON("{}");
        repository.insertContentUnits(List.of(contentUnit));

        // None of the entities had an id set, and each table holds its one row with id 1.
        assertEquals("a1,g1,r1,{},1;", rows(database, "SELECT ActivityId, GradableTypeId, RcfVersionId, ActivityJSON, id FROM Activities"));
        assertEquals("cu1,u1,l1,s1,as1,a1,1;", rows(database, "SELECT ContentUnitId, UnitId, LessonId, SectionId, ActivitySetId, ActivityId, id FROM ActivityMapping"));
        assertEquals("1,n1,Unit 1,{},t1;", rows(database, "SELECT id, Identifier, Title, NodeJSON, NodeTypeId FROM Node"));
        assertEquals("unit,1;", rows(database, "SELECT NodeType, id FROM NodeTypes"));
        assertEquals("1,2.1,{};", rows(database, "SELECT id, RcfVersion, RcfVersionJSON FROM RCFManifest"));
        assertEquals("cu1,{},1;", rows(database, "SELECT ContentUnitId, ContentUnitJSON, id FROM ContentUnits"));

        // Reusing id 1 with a new type leaves one row, now "lesson", instead of adding a second.
        nodeType.setId(1L);
        nodeType.setNodeType("lesson");
        repository.insertNodeTypes(List.of(nodeType));
        assertEquals("lesson,1;", rows(database, "SELECT NodeType, id FROM NodeTypes"));
        database.close();
    }
}
