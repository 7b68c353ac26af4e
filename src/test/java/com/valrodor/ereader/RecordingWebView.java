package com.valrodor.ereader;

import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/**
 * Robolectric's WebView keeps only the last URL; this one also keeps every URL loaded, in order,
 * so that each javascript: call the app makes into the page can be read back, and whether web
 * content debugging was turned on.
 */
@Implements(WebView.class)
public class RecordingWebView extends ShadowWebView {
    static final List<String> loadedUrls = new ArrayList<>();
    static boolean webContentsDebuggingEnabled;

    @Implementation
    @Override
    protected void loadUrl(String url) {
        super.loadUrl(url);
        loadedUrls.add(url);
    }

    @Implementation
    public static void setWebContentsDebuggingEnabled(boolean enabled) {
        webContentsDebuggingEnabled = enabled;
    }
}
