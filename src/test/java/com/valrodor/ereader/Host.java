package com.valrodor.ereader;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.telvodex.commonlibrary.utils.SharedPreferenceManager;
import com.telvodex.commonlibrary.webappinterfaces.AndroidJavascriptBridgeInterface;
import com.telvodex.commonlibrary.webappinterfaces.JavascriptCallbackHandler;
import com.valrodor.ereader.activities.CurriculumActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays Android's part for the app under Robolectric: launches CurriculumActivity, reports the
 * page loaded, makes the page's NativeBridge calls, runs the main looper until the app is quiet,
 * and reads back what the app showed and sent to the page.
 */
public class Host {
    public final ActivityController<CurriculumActivity> controller;
    public final CurriculumActivity activity;
    public final WebView webView;
    private int urlsSeen;
    private int dialogsSeen;
    private int toastsSeen;

    private Host(Intent intent) {
        resetStatics();
        RecordingWebView.loadedUrls.clear();
        controller = Robolectric.buildActivity(CurriculumActivity.class, intent).setup();
        activity = controller.get();
        webView = activity.findViewById(R.id.webview);
        dialogsSeen = ShadowDialog.getShownDialogs().size();
        toastsSeen = ShadowToast.shownToastCount();
    }

    /** Launches the app as the launcher does, with the given extras, and loads the page. */
    public static Host start(Intent intent) {
        Host host = new Host(intent);
        shadowOf(host.webView).performSuccessfulPageLoadClientCallbacks();
        host.idle();
        return host;
    }

    /** The page calling NativeBridge.call(name, json, callback). */
    public void call(String name, String callback, String json) {
        AndroidJavascriptBridgeInterface bridge =
                (AndroidJavascriptBridgeInterface) shadowOf(webView).getJavascriptInterface("NativeBridge");
        bridge.call(name, json, callback);
        idle();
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
        List<String> events = new ArrayList<>();
        List<String> urls = RecordingWebView.loadedUrls;
        for (; urlsSeen < urls.size(); urlsSeen++) {
            if (urls.get(urlsSeen).startsWith("javascript:")) {
                events.add("js: " + urls.get(urlsSeen));
            }
        }
        Application application = activity.getApplication();
        Intent started;
        while ((started = shadowOf(application).getNextStartedActivity()) != null) {
            events.add("activity: " + started);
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

    /** Both singletons keep the first Activity they were given; each launch starts them anew. */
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
