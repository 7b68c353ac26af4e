/*
 * Starts CurriculumActivity through Host before each test and closes it after. The one test then
 * checks the whole launch path. The activity can supply a fragment injector, and the fragment
 * container holds a CurriculumWebviewFragment. That fragment's WebView last loaded the bundled
 * curriculum page through localhost:8080 and has an AndroidJavascriptBridgeInterface registered as
 * "NativeBridge". Web content debugging was never switched on.
 */
package com.valrodor.ereader;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.telvodex.commonlibrary.webappinterfaces.AndroidJavascriptBridgeInterface;
import com.valrodor.ereader.activities.CurriculumActivity;
import com.valrodor.ereader.fragments.CurriculumWebviewFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private Host host;

    @Before
    public void launch() {
        host = Host.start(new Intent(RuntimeEnvironment.getApplication(), CurriculumActivity.class));
    }

    @After
    public void close() {
        // JUnit runs @After even when an assertion in the test failed, so the Host started in
        // launch is always closed.
        host.close();
    }

    @Test
    public void appGraphInjectsTheActivityAndFragmentAndThePageLoadsWithTheBridge() {
        CurriculumActivity activity = host.activity;
        assertNotNull(activity.supportFragmentInjector());
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(fragment instanceof CurriculumWebviewFragment);
        assertEquals("http://localhost:8080/android_asset/dist/curriculum-app/index.html",
                shadowOf(host.webView).getLastLoadedUrl());
        assertTrue(shadowOf(host.webView).getJavascriptInterface("NativeBridge") instanceof AndroidJavascriptBridgeInterface);
        // RecordingWebView keeps the last value passed to setWebContentsDebuggingEnabled in a
        // static field. False here means the app made no call that turned debugging on.
        assertFalse(RecordingWebView.webContentsDebuggingEnabled);
    }
}
