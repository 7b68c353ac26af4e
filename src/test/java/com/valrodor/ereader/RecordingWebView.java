package com.valrodor.ereader;

import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/**
 * Robolectric's WebView keeps only the last URL; this one also keeps every URL loaded, in order,
 * so that each javascript: call the app makes into the page can be read back.
 */
@Implements(WebView.class)
public class RecordingWebView extends ShadowWebView {
    static final List<String> loadedUrls = new ArrayList<>();

    @Implementation
    @Override
    protected void loadUrl(String url) {
        super.loadUrl(url);
        loadedUrls.add(url);
    }
}
