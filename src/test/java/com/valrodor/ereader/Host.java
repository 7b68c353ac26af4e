package com.valrodor.ereader;

import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.content.res.Configuration;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.Environment;
import android.os.Looper;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import com.telvodex.commonlibrary.utils.SharedPreferenceManager;
import com.telvodex.commonlibrary.webappinterfaces.AndroidJavascriptBridgeInterface;
import com.telvodex.commonlibrary.webappinterfaces.JavascriptCallbackHandler;
import com.valrodor.ereader.activities.CurriculumActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays Android's part for the app under Robolectric: launches CurriculumActivity, reports the
 * page loaded, makes the page's NativeBridge calls, runs the main looper until the app is quiet,
 * and reads back what the app showed and sent to the page.
 */
public class Host {
    /** The content CDN host the code names; its URLs are fetched from {@link #cdn} instead. */
    static final String CDN_HOST = "https://content-cdn.example";
    /** Where the content CDN's files are served from here (the stand-in of stubs/). */
    static String cdn = System.getProperty("cdn", "");
    /** The PDF viewer installed on the device. */
    static final ComponentName PDF_VIEWER = new ComponentName("org.example.pdfviewer", "org.example.pdfviewer.ViewerActivity");

    public final ActivityController<CurriculumActivity> controller;
    public final CurriculumActivity activity;
    public final WebView webView;
    private int urlsSeen;
    private int dialogsSeen;
    private int toastsSeen;
    private final List<String> log = new ArrayList<>();
    private final Set<Long> finishedDownloads = new HashSet<>();
    /** The pop-up window the page opened last. */
    public WebView popup;

    private Host(Intent intent) {
        resetStatics();
        RecordingWebView.loadedUrls.clear();
        HostDownloadManager.reasons.clear();
        // a device with 16 GB of storage, 8 GB of it free, and a PDF viewer
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 4194304, 2097152, 2097152);
        IntentFilter pdf = IntentFilter.create(Intent.ACTION_VIEW, "application/pdf");
        pdf.addCategory(Intent.CATEGORY_DEFAULT);
        ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packageManager.addActivityIfNotPresent(PDF_VIEWER);
        packageManager.addIntentFilterForActivity(PDF_VIEWER, pdf);
        controller = Robolectric.buildActivity(CurriculumActivity.class, intent).setup();
        activity = controller.get();
        webView = activity.findViewById(R.id.webview);
        dialogsSeen = ShadowDialog.getShownDialogs().size();
        toastsSeen = ShadowToast.shownToastCount();
    }

    /** Launches the app as the launcher does, with the given extras, and loads the page. */
    public static Host start(Intent intent) {
        Host host = new Host(intent);
        String url = shadowOf(host.webView).getLastLoadedUrl();
        shadowOf(host.webView).getWebViewClient().onPageStarted(host.webView, url, null);
        shadowOf(host.webView).getWebViewClient().onPageFinished(host.webView, url);
        host.idle();
        return host;
    }

    /** The page calling NativeBridge.call(name, json, callback). */
    public void call(String name, String callback, String json) {
        AndroidJavascriptBridgeInterface bridge =
                (AndroidJavascriptBridgeInterface) shadowOf(webView).getJavascriptInterface("NativeBridge");
        onBridgeThread(() -> bridge.call(name, json, callback));
    }

    /** The page calling NativeBridge.showToast(text). */
    public void toast(String text) {
        AndroidJavascriptBridgeInterface bridge =
                (AndroidJavascriptBridgeInterface) shadowOf(webView).getJavascriptInterface("NativeBridge");
        onBridgeThread(() -> bridge.showToast(text));
    }

    /** Runs a bridge method as the WebView does, on a background thread of its own. */
    private void onBridgeThread(Runnable method) {
        Thread bridgeThread = new Thread(method);
        bridgeThread.start();
        try {
            bridgeThread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        idle();
    }

    /** A tap on an in-app notification: a new intent carrying these extras reaches the activity. */
    public void notify(Map<String, String> extras) {
        Intent intent = new Intent(activity, CurriculumActivity.class);
        for (Map.Entry<String, String> extra : extras.entrySet()) {
            intent.putExtra(extra.getKey(), extra.getValue());
        }
        controller.newIntent(intent);
        idle();
    }

    /**
     * The page's window.open(url): the WebView asks its WebChromeClient for a new window, then the
     * pop-up navigates to url, asking its WebViewClient first.
     */
    public void window(String url) {
        WebView.WebViewTransport transport = webView.new WebViewTransport();
        Message message = Message.obtain(new Handler(Looper.getMainLooper()));
        message.obj = transport;
        shadowOf(webView).getWebChromeClient().onCreateWindow(webView, false, true, message);
        popup = transport.getWebView();
        WebResourceRequest request = new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(url);
            }

            public boolean isForMainFrame() {
                return true;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return true;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return new java.util.HashMap<>();
            }
        };
        if (!shadowOf(popup).getWebViewClient().shouldOverrideUrlLoading(popup, request)) {
            popup.loadUrl(url);
        }
        idle();
    }

    /** The pop-up's window.close(): its WebView tells its WebChromeClient. */
    public void closeWindow() {
        WebChromeClient chromeClient = shadowOf(popup).getWebChromeClient();
        chromeClient.onCloseWindow(popup);
        idle();
    }

    /** The back key. */
    public void back() {
        activity.onBackPressed();
        idle();
        log.add("finishing: " + activity.isFinishing());
    }

    /**
     * The user changing the system font size: the app's resources take the new scale and the
     * activity, which handles font scale changes itself, gets the new configuration.
     */
    public void fontScale(float fontScale) {
        RuntimeEnvironment.setFontScale(fontScale);
        Configuration configuration = new Configuration(activity.getResources().getConfiguration());
        configuration.fontScale = fontScale;
        controller.configurationChange(configuration);
        idle();
        log.add("font scale: " + activity.getApplicationContext().getResources().getConfiguration().fontScale);
    }

    /**
     * The device losing or regaining its connection: the active network changes, and the
     * connectivity broadcast goes out as Android sends it.
     */
    @SuppressWarnings("deprecation")
    public void network(boolean connected) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivityManager).setActiveNetworkInfo(connected
                ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
                : null);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
    }

    /**
     * The system's part of each download handed to DownloadManager and not yet done, and of those
     * that their completion starts: the file is fetched and written where the request says, the
     * request marked successful or failed (the HTTP status as reason), and DOWNLOAD_COMPLETE sent.
     */
    public void downloads() {
        DownloadManager downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager shadow = Shadow.extract(downloadManager);
        boolean found = true;
        while (found) {
            found = false;
            List<Long> ids = new ArrayList<>();
            try (Cursor cursor = downloadManager.query(new DownloadManager.Query())) {
                while (cursor.moveToNext()) {
                    ids.add(cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_ID)));
                }
            }
            for (long id : ids) {
                DownloadManager.Request request = shadow.getRequest(id);
                if (!finishedDownloads.add(id)) {
                    continue;
                }
                found = true;
                ShadowDownloadManager.ShadowRequest shadowRequest = Shadow.extract(request);
                String url = shadowRequest.getUri().toString();
                int status = fetch(url.startsWith(CDN_HOST) && !cdn.isEmpty() ? cdn + url.substring(CDN_HOST.length()) : url,
                        new File(shadowRequest.getDestination().getPath()));
                shadowRequest.setStatus(status == 200 ? DownloadManager.STATUS_SUCCESSFUL : DownloadManager.STATUS_FAILED);
                HostDownloadManager.reasons.put(id, status == 200 ? 0 : status);
                log.add("download: " + url + " -> " + (status == 200 ? "successful" : "failed " + status));
                activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
                idle();
            }
        }
    }

    /** Writes the answer to url into file and gives its HTTP status (404 when nothing answers). */
    private static int fetch(String url, File file) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            int status = connection.getResponseCode();
            if (status == 200) {
                file.getParentFile().mkdirs();
                try (InputStream in = connection.getInputStream()) {
                    Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
            }
            connection.disconnect();
            return status;
        } catch (IOException e) {
            return 404;
        }
    }

    /**
     * The request the WebView makes to the app's local content server, with a Range header when
     * one is given: status, content type and body length.
     */
    public String get(String path, String range) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://localhost:8080" + path).openConnection();
        if (range != null) {
            connection.setRequestProperty("Range", range);
        }
        int status = connection.getResponseCode();
        long length = 0;
        try (InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            if (in != null) {
                byte[] buffer = new byte[8192];
                for (int read; (read = in.read(buffer)) != -1; ) {
                    length += read;
                }
            }
        }
        String line = "get: " + path + " -> " + status + " " + connection.getContentType() + " " + length + " bytes";
        log.add(line);
        return line;
    }

    /**
     * Runs the main looper, delayed tasks included, until nothing new has reached it for half a
     * second: background database, file and network work posts back to it.
     */
    public void idle() {
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() - quietSince < 500) {
            if (!shadowOf(Looper.getMainLooper()).isIdle() || shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() > 0) {
                shadowOf(Looper.getMainLooper()).runToEndOfTasks();
                quietSince = System.currentTimeMillis();
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** What the app did since the last call: javascript: URLs, started activities, dialogs, toasts. */
    public List<String> events() {
        List<String> events = new ArrayList<>(log);
        log.clear();
        List<String> urls = RecordingWebView.loadedUrls;
        for (; urlsSeen < urls.size(); urlsSeen++) {
            if (urls.get(urlsSeen).startsWith("javascript:")) {
                events.add("js: " + urls.get(urlsSeen));
            }
        }
        Application application = activity.getApplication();
        Intent started;
        while ((started = shadowOf(application).getNextStartedActivity()) != null) {
            events.add("activity: " + started.getAction() + " " + started.getDataString()
                    + (started.getType() != null ? " " + started.getType() : ""));
        }
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (; dialogsSeen < dialogs.size(); dialogsSeen++) {
            Dialog dialog = dialogs.get(dialogsSeen);
            TextView message = dialog.findViewById(android.R.id.message);
            events.add("dialog: " + (message != null ? message.getText() : dialog.getClass().getSimpleName()));
        }
        if (ShadowToast.shownToastCount() > toastsSeen) {
            toastsSeen = ShadowToast.shownToastCount();
            events.add("toast: " + ShadowToast.getTextOfLatestToast());
        }
        return events;
    }

    /** Pauses and destroys the activity, which stops the local content server. */
    public void close() {
        controller.pause().stop().destroy();
        resetStatics();
    }

    /** Both singletons outlive an activity, the preference one with the first test's application; each launch starts them anew. */
    private static void resetStatics() {
        SharedPreferenceManager.sharedPreferenceManager = null;
        try {
            Field handler = JavascriptCallbackHandler.class.getDeclaredField("javascriptCallbackHandler");
            handler.setAccessible(true);
            handler.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
