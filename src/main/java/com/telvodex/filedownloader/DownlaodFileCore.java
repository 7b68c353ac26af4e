/*
 * Downloads one URL into a folder under the app's external files directory with the system
 * DownloadManager and turns its broadcasts into DownloadListner callbacks. The constructor fixes a
 * file extension from the FileType, the chained setters may change the description and folder, and
 * start() then creates the folder, enqueues the request and registers a receiver. That receiver
 * wakes on download-complete and connectivity broadcasts and reports lost connectivity. It then
 * queries the DownloadManager for its own download id and maps the row's status to a pause,
 * pending, success or failure callback. The DownloadManager reference set by start() is shared
 * with a private status logger.
 */
package com.telvodex.filedownloader;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Log;

import com.telvodex.filedownloader.interfaces.DownlaodProgressCallback;
import com.telvodex.filedownloader.interfaces.DownloadFile;
import com.telvodex.filedownloader.interfaces.DownloadListner;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;

/**
 * Runs one file download through the system DownloadManager. Set the description and directory
 * before start(), because start() reads them. Each start() enqueues a request and registers a
 * receiver that reports its status to the listener until the download succeeds or fails.
 */
public class DownlaodFileCore implements DownloadFile {
    /**
     * Set to the simple class name in the constructor and used only as the log tag.
     */
    public final String TAG;
    /**
     * Left empty for FileType.MP3, which has no case in the constructor's switch, so such files
     * are saved under the bare file name.
     */
    public String extension = "";
    /**
     * Parsed into the request URI by start() and handed back unchanged to OnSuccess.
     */
    String downloadFileUrl;
    /**
     * Relative folder name. start() creates it under getExternalFilesDir(null) and also passes it
     * to setDestinationInExternalFilesDir, which resolves it under the app's external files
     * directory too.
     */
    public String donlaodDirectoryOnExternalStorage = "/downloaded";
    private String description = "File download description";
    /**
     * Used as the request title and, joined with the extension, as the saved file name; also
     * handed back to OnSuccess.
     */
    private String fileName;
    /**
     * Replaced on every start(); an earlier receiver stays registered until its own download
     * succeeds or fails.
     */
    private BroadcastReceiver receiverDownloadComplete;
    /**
     * Null until start() runs; checkDownloadStatus also queries it, so it needs start() first.
     */
    private DownloadManager downloadManager;
    /**
     * Owns the receiver registration; the receiver unregisters from this same context.
     */
    private Context context;

    /**
     * A null fileType throws NullPointerException at the switch. For example, fileName "unit1"
     * with ZIP is saved as "unit1.zip".
     */
    public DownlaodFileCore(Context context, String downloadFileUrl, String fileName, FileType fileType) {
        this.downloadFileUrl = downloadFileUrl;
        this.context = context;
        this.fileName = fileName;
        this.TAG = DownlaodFileCore.class.getSimpleName();
        switch (fileType) {
            case PDF:
                this.extension = ".pdf";
                break;
            case ZIP:
                this.extension = ".zip";
                break;
            case IMAGE:
                this.extension = ".jpg";
                break;
            case JSON:
                this.extension = ".json";
                break;
        }
    }

    /**
     * Returns this for chaining; only requests enqueued by later start() calls see the new text.
     */
    public DownlaodFileCore setDescription(String description) {
        this.description = description;
        return this;
    }

    @Override
    public DownlaodFileCore setExternalDownloadDirectoryPath(String donlaodDirectoryOnExternalStorage) {
        this.donlaodDirectoryOnExternalStorage = donlaodDirectoryOnExternalStorage;
        return this;
    }


    /**
     * Each call enqueues a new download with its own id and registers a new receiver, so two calls
     * run two separate downloads.
     */
    @Override
    public void start(DownloadListner downloadListener,
                      DownlaodProgressCallback downlaodProgressCallback) {

        //first creating downloading object of Download manager class
        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

        //here parsing the download file url
        Uri uri = Uri.parse(downloadFileUrl);

        //folder in the app's external files directory
        File destinationFile = new File(context.getExternalFilesDir(null), donlaodDirectoryOnExternalStorage);

        //condition for creating the Directory
        if (!destinationFile.exists()) {
            destinationFile.mkdirs();
        }

        //setting the data source of the file
        DownloadManager.Request request = new DownloadManager.Request(uri);

        // The file is saved in the directory created above as fileName + extension, for example
        // "book" + ".pdf" gives "book.pdf". VISIBILITY_HIDDEN requires the
        // DOWNLOAD_WITHOUT_NOTIFICATION permission.
        request.setDescription(description)
                .setTitle(fileName)
                .setDestinationInExternalFilesDir(context, donlaodDirectoryOnExternalStorage, fileName+extension)
                //allow the download in mobile and wifi network
                .setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);

        //         Starts the download
        final long downloadReference = downloadManager.enqueue(request);

        // Create a broadcast receiver to get notification when the download is complete.

        IntentFilter filter = new IntentFilter();
        // Connectivity broadcasts also wake the receiver so it can report lost network; they carry
        // no download id, so the id check below ignores them.
        filter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Captures the enqueued id and the listener; onReceive runs on the main thread once per
        // broadcast that matches the filter.
        receiverDownloadComplete = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                long downloadID = -1;
                try {
                    // The online branch does nothing; when offline, onNetworkChange fires for
                    // every broadcast that arrives, including completion broadcasts for other
                    // downloads.
                    if (isOnline(context)) {

                    } else {
                        if (downloadListener != null)
                            downloadListener.onNetworkChange("Waiting for network");
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                downloadID = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                // Every instance's receiver sees every completion broadcast, so each one acts only
                // on the id it enqueued and ignores the rest.
                if (downloadReference == downloadID) {
                    DownloadManager.Query query = new DownloadManager.Query();
                    query.setFilterById(downloadID);
                    Cursor c = downloadManager.query(query);
                    int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
                    // An empty cursor, for example when the download was removed, produces no
                    // callback, and the receiver stays registered.
                    if (c.moveToFirst()) {
                        int status = c.getInt(columnIndex);
                        // COLUMN_LOCAL_URI holds the saved file as a URI string.
                        String downloadedAs = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                        int reason = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_REASON));

                        try {
                            downloadedAs = new URI(downloadedAs).getPath();

                        } catch (URISyntaxException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Statuses other than the four cases, such as RUNNING, produce no callback
                        // and keep the receiver registered.
                        switch (status) {
                            case DownloadManager.STATUS_PAUSED:
                                // The listener gets the numeric reason as text, so
                                // PAUSED_WAITING_FOR_NETWORK arrives as "2"; the name built below
                                // is only for the log.
                                if (downloadListener != null)
                                    downloadListener.OnPaused(String.valueOf(reason));

                                // Stays empty for a reason outside the four paused codes, so the
                                // log line then ends with no name.
                                String statusText = "";
                                switch (reason) {
                                    case DownloadManager.PAUSED_QUEUED_FOR_WIFI:
                                        statusText = "PAUSED_QUEUED_FOR_WIFI";
                                        break;
                                    case DownloadManager.PAUSED_UNKNOWN:
                                        statusText = "PAUSED_UNKNOWN";
                                        break;
                                    case DownloadManager.PAUSED_WAITING_FOR_NETWORK:
                                        statusText = "PAUSED_WAITING_FOR_NETWORK";
                                        break;
                                    case DownloadManager.PAUSED_WAITING_TO_RETRY:
                                        statusText = "PAUSED_WAITING_TO_RETRY";
                                        break;
                                }
                                Log.e(TAG, "Paused due to reason " + statusText);
                                break;
                            case DownloadManager.STATUS_PENDING:
                                if (downloadListener != null)
                                    downloadListener.OnPending(String.valueOf(reason));
                                break;

                            case DownloadManager.STATUS_SUCCESSFUL:
                                // Unregisters before notifying, so no further broadcast reaches
                                // this receiver even if the listener throws. The outer context is
                                // named explicitly because onReceive's context parameter shadows
                                // the field.
                                DownlaodFileCore.this.context.unregisterReceiver(this);
                                if (downloadListener != null)
                                    downloadListener.OnSuccess(downloadedAs, fileName, downloadFileUrl);
                                break;

                            case DownloadManager.STATUS_FAILED:
                                // For a failed download the reason column holds either an ERROR_
                                // constant or an HTTP status code.
                                DownlaodFileCore.this.context.unregisterReceiver(this);
                                if (downloadListener != null)
                                    downloadListener.OnFailed(String.valueOf(reason));

                                // Defaults to ERROR_UNKNOWN, so any code without a case, such as
                                // an HTTP 404 reason, still logs a name; the listener already got
                                // the raw number above.
                                String stReason = "ERROR_UNKNOWN";
                                switch (reason) {
                                    case DownloadManager.ERROR_CANNOT_RESUME:
                                        stReason = "ERROR_CANNOT_RESUME";
                                        break;
                                    case DownloadManager.ERROR_DEVICE_NOT_FOUND:
                                        stReason = "ERROR_DEVICE_NOT_FOUND";
                                        break;
                                    case DownloadManager.ERROR_FILE_ALREADY_EXISTS:
                                        stReason = "ERROR_FILE_ALREADY_EXISTS";
                                        break;
                                    case DownloadManager.ERROR_FILE_ERROR:
                                        stReason = "ERROR_FILE_ERROR";
                                        break;
                                    case DownloadManager.ERROR_HTTP_DATA_ERROR:
                                        stReason = "ERROR_HTTP_DATA_ERROR";
                                        break;
                                    case DownloadManager.ERROR_INSUFFICIENT_SPACE:
                                        stReason = "ERROR_INSUFFICIENT_SPACE";
                                        break;
                                    case DownloadManager.ERROR_TOO_MANY_REDIRECTS:
                                        stReason = "ERROR_TOO_MANY_REDIRECTS";
                                        break;
                                    case DownloadManager.ERROR_UNHANDLED_HTTP_CODE:
                                        stReason = "ERROR_UNHANDLED_HTTP_CODE";
                                        break;
                                    default:
                                        break;
                                }
                                Log.e(TAG, "Failed due to reason " + stReason);
                                break;
                        }
                    }
                    // Closed whether or not a row was found.
                    c.close();

                }
            }
        };

        // The receiver is registered on the context given to the constructor, and unregisters
        // itself once its download succeeds or fails.
        context.registerReceiver(receiverDownloadComplete, filter);

    }


    /**
     * Logs the status of the given id without calling any listener. It reads downloadManager, so
     * it throws NullPointerException before start(). Unlike the receiver, an unlisted failure
     * reason logs an empty name here, and a pending download logs no reason.
     */
    private void checkDownloadStatus(long downloadReference) {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadReference);
        Cursor c = downloadManager.query(query);
        if (c.moveToFirst()) {
            int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
            int columnReason = c.getColumnIndex(DownloadManager.COLUMN_REASON);
            int status = c.getInt(columnIndex);
            int reason = c.getInt(columnReason);
            switch (status) {
                case DownloadManager.STATUS_PAUSED:
                    String statusText = "";
                    switch (reason) {
                        case DownloadManager.PAUSED_QUEUED_FOR_WIFI:
                            statusText = "PAUSED_QUEUED_FOR_WIFI";
                            break;
                        case DownloadManager.PAUSED_UNKNOWN:
                            statusText = "PAUSED_UNKNOWN";
                            break;
                        case DownloadManager.PAUSED_WAITING_FOR_NETWORK:
                            statusText = "PAUSED_WAITING_FOR_NETWORK";
                            break;
                        case DownloadManager.PAUSED_WAITING_TO_RETRY:
                            statusText = "PAUSED_WAITING_TO_RETRY";
                            break;
                    }
                    Log.e(TAG, "Paused due to reason " + statusText);
                    break;
                case DownloadManager.STATUS_PENDING:

                    Log.e(TAG, "Pending due to reason " );
                    break;
                case DownloadManager.STATUS_FAILED:
                    String stReason = "";
                    switch (reason) {
                        case DownloadManager.ERROR_UNKNOWN:
                            stReason = "ERROR_UNKNOWN";
                            break;

                        case DownloadManager.ERROR_CANNOT_RESUME:
                            stReason = "ERROR_CANNOT_RESUME";
                            break;

                        case DownloadManager.ERROR_DEVICE_NOT_FOUND:
                            stReason = "ERROR_DEVICE_NOT_FOUND";
                            break;

                        case DownloadManager.ERROR_FILE_ALREADY_EXISTS:
                            stReason = "ERROR_FILE_ALREADY_EXISTS";
                            break;

                        case DownloadManager.ERROR_FILE_ERROR:
                            stReason = "ERROR_FILE_ERROR";
                            break;

                        case DownloadManager.ERROR_HTTP_DATA_ERROR:
                            stReason = "ERROR_HTTP_DATA_ERROR";
                            break;

                        case DownloadManager.ERROR_INSUFFICIENT_SPACE:
                            stReason = "ERROR_INSUFFICIENT_SPACE";
                            break;

                        case DownloadManager.ERROR_TOO_MANY_REDIRECTS:
                            stReason = "ERROR_TOO_MANY_REDIRECTS";
                            break;

                        case DownloadManager.ERROR_UNHANDLED_HTTP_CODE:
                            stReason = "ERROR_UNHANDLED_HTTP_CODE";
                            break;
                    }
                    Log.e(TAG, "Failed due to reason " + stReason);
                    break;
            }
            
        }
        c.close();

    }

    /**
     * True only when an active network exists and reports itself connected; a missing
     * ConnectivityManager surfaces as NullPointerException and gives false.
     */
    private boolean isOnline(Context context) {
        boolean isOnline = false;

        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();

            if (netInfo != null && netInfo.isConnected()) {
                isOnline =  true;
            } else {
                isOnline = false;
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
            isOnline = false;
        }
        return isOnline;
    }
}
