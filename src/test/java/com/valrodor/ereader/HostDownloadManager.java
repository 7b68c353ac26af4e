package com.valrodor.ereader;

import android.app.DownloadManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.io.File;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDownloadManager;

/**
 * Robolectric's DownloadManager records requests and reports no failure reason; this one also
 * answers queries with the reason the host gave a finished request, and with the local file as
 * an encoded file URI, as Android's does.
 */
@Implements(DownloadManager.class)
public class HostDownloadManager extends ShadowDownloadManager {
    static final Map<Long, Integer> reasons = new HashMap<>();

    @Implementation
    @Override
    protected Cursor query(DownloadManager.Query query) {
        String[] columns = {DownloadManager.COLUMN_ID, DownloadManager.COLUMN_STATUS,
                DownloadManager.COLUMN_REASON, DownloadManager.COLUMN_URI, DownloadManager.COLUMN_LOCAL_URI};
        MatrixCursor cursor = new MatrixCursor(columns);
        try (Cursor requests = super.query(query)) {
            while (requests.moveToNext()) {
                long id = requests.getLong(requests.getColumnIndex(DownloadManager.COLUMN_ID));
                cursor.addRow(new Object[]{id,
                        requests.getInt(requests.getColumnIndex(DownloadManager.COLUMN_STATUS)),
                        reasons.getOrDefault(id, 0),
                        requests.getString(requests.getColumnIndex(DownloadManager.COLUMN_URI)),
                        Uri.fromFile(new File(Uri.parse(requests.getString(requests.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))).getPath())).toString()});
            }
        }
        return cursor;
    }
}
