/*
 * Runs the common library's Utility and SharedPreferenceManager against a bare Robolectric
 * Activity. It covers reading assets and files, writing JSON files, and decoding base64 audio into
 * a file. It also covers building request headers from a saved login, keeping the push token,
 * login and manifest list, and handing a PDF to the PDF viewer. setUp clears the manager's static
 * instance, so the preference tests start from an empty state.
 */
package com.valrodor.ereader;

import android.app.Activity;
import android.content.Intent;

import com.telvodex.commonlibrary.model.manifest_details_models.ManifestDetails;
import com.telvodex.commonlibrary.utils.SharedPreferenceManager;
import com.telvodex.commonlibrary.utils.Utility;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UtilityTest {
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();
    private Activity activity;

    @Before
    public void setUp() {
        // The manager lives in a static field that outlives a single test. Clearing it keeps the
        // empty-token and no-login assertions independent of which test ran first.
        SharedPreferenceManager.sharedPreferenceManager = null;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void jsonFilesAndAssetsAreWrittenAndRead() throws Exception {
        assertTrue(Utility.loadJSONFromAsset(activity, "dist/curriculum-app/index.html").contains("<title>Curriculum</title>"));
        assertNull(Utility.loadJSONFromAsset(activity, "missing.json"));

        String path = new File(folder.getRoot(), "a/b").getPath();
        assertTrue(Utility.createJSONFIle("{\"v\":1}", path, "x.json"));
        // The read below returns only the second content, and without its line breaks. So writing
        // the same name in the same folder replaces the file rather than appending, and line
        // breaks are dropped either in writing or in reading.
        assertTrue(Utility.createJSONFIle("{\n\"v\":2\n}", path, "x.json"));
        assertEquals("{\"v\":2}", Utility.readFromFile(activity, path + "/x.json"));
        // A missing file reads as an empty string, whereas a missing asset above gives null.
        assertEquals("", Utility.readFromFile(activity, path + "/missing.json"));

        File audio = folder.newFile();
        // "AQID" is base64 for the bytes 1, 2, 3. Passing the file together with its own name
        // makes the decoded bytes replace its contents.
        Utility.decodeAudio("AQID", audio, audio.getName(), null);
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(audio.toPath()));
    }

    @Test
    public void requestHeadersComeFromTheKeptLogin() {
        assertNull(Utility.generateHeader(activity));
        SharedPreferenceManager.getInstance(activity).saveLoginResponse("{\"access_token\":\"tok\",\"token_type\":\"Bearer\",\"refresh_token\":\"ref\"}");
        // Authorization is token_type and access_token joined by a space ("Bearer" + " " + "tok"),
        // and RefreshToken carries refresh_token. The multipart variant below differs only in
        // leaving out Content-Type.
        assertEquals(Map.of("Content-Type", "application/json", "Authorization", "Bearer tok", "RefreshToken", "ref"), Utility.generateHeader(activity));
        assertEquals(Map.of("Authorization", "Bearer tok", "RefreshToken", "ref"), Utility.generateMultipartHeaderHeader(activity));
    }

    @Test
    public void tokenLoginAndManifestListAreKept() {
        SharedPreferenceManager preferences = SharedPreferenceManager.getInstance(activity);
        assertEquals("", preferences.getToken());
        assertNull(preferences.getLoginResponse());
        assertNull(preferences.getManifestDetails());

        preferences.saveToken("push-token");
        // This login text is not JSON, and getLoginResponse still gives null afterwards. So a
        // login that cannot be parsed reads back as no login at all.
        preferences.saveLoginResponse("not json");
        ManifestDetails details = new ManifestDetails();
        details.setContentUnitId("cu1");
        details.setRcf("1.0");
        preferences.saveManifestList(List.of(details));

        assertEquals("push-token", preferences.getToken());
        assertNull(preferences.getLoginResponse());
        // spoton and toc were never set, and toString shows them as empty strings rather than
        // null.
        assertEquals("ManifestDetails{contentUnitId='cu1', rcf='1.0', spoton='', toc=''}", preferences.getManifestDetails().get(0).toString());
    }

    @Test
    public void documentsOpenInThePdfViewer() {
        Utility.loadDocInReader(activity, "file:///sdcard/doc.pdf");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The intent names the PDF viewer's package, so only that app can receive it.
        assertEquals("com.google.android.apps.pdfviewer", intent.getPackage());
        assertEquals("application/pdf", intent.getType());
        assertEquals("file:///sdcard/doc.pdf", intent.getDataString());
    }
}
