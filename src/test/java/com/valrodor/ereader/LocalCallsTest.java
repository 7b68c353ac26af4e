/*
 * Checks the bridge calls answered on the device, the in-app notification, the pop-up windows and
 * a few activity behaviours, using a Host around CurriculumActivity. Each test calls start,
 * optionally with intent extras, then invokes bridge methods through call and compares the events
 * recorded, such as "js:" page loads, dialogs and started activities. Files the app writes are
 * read back under the activity's "files" directory through file(). close() runs after every test
 * and uses host, so each test must call start first.
 */
package com.valrodor.ereader;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.telvodex.commonlibrary.webappinterfaces.AndroidJavascriptBridgeInterface;
import com.valrodor.ereader.activities.CurriculumActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The page's calls that keep to the device, the in-app notification and the pop-up windows.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalCallsTest {
    /**
     * Set by start and closed after each test.
     */
    private Host host;

    private Host start(Map<String, String> extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CurriculumActivity.class);
        // Each map entry becomes a String extra on the launch intent.
        extras.forEach(intent::putExtra);
        host = Host.start(intent);
        return host;
    }

    private Host start() {
        // Launches with no extras.
        return start(Map.of());
    }

    @After
    public void close() {
        host.close();
    }

    /**
     * Reads the events straight after the call. Tests compare the whole list, so an empty list
     * means the call produced nothing visible.
     */
    private List<String> call(String name, String callback, String json) {
        host.call(name, callback, json);
        return host.events();
    }

    /**
     * Resolves a path under the files root that the app writes to.
     */
    private File file(String path) {
        return new File(host.activity.getDir("files", 0), path);
    }

    @Test
    public void showToastShowsThePagesTextInADialog() {
        start().toast("Saved!");
        assertEquals(List.of("dialog: Saved!"), host.events());
    }

    @Test
    public void getNotificationDetailsAnswersTheFixedDetails() {
        start();
        // With no notification pending, the answer is fixed text passed as a quoted string,
        // whereas notification extras below arrive as an object literal.
        assertEquals(List.of("js: javascript:getNotificationDetails('{\"title\":\"Title\",\"message\":\"message\"}')"),
                call("getNotificationDetails", "notifyCb", "{}"));
    }

    @Test
    public void notificationExtrasReachThePageAtLaunchAndOnANewIntent() {
        start(Map.of("title", "Hello", "message", "Read", "homeworkId", "hw1"));
        // Launch extras reach the page as an object holding title, message and homeworkId.
        assertEquals(List.of("js: javascript:getNotificationDetails({\"title\":\"Hello\",\"message\":\"Read\",\"homeworkId\":\"hw1\"})"), host.events());

        host.notify(Map.of("title", "Due", "message", "Unit 2", "homeworkId", "hw2"));
        assertEquals(List.of("js: javascript:getNotificationDetails({\"title\":\"Due\",\"message\":\"Unit 2\",\"homeworkId\":\"hw2\"})"), host.events());
        // Without a title, nothing reaches the page.
        host.notify(Map.of("message", "no title"));
        assertEquals(List.of(), host.events());
    }

    @Test
    public void isUserOnlineFollowsTheNetwork() {
        start();
        // The answer follows host.network and is checked again after the switch.
        assertEquals(List.of("js: javascript:onlineCb({\"isUserOnline\":true})"), call("getIsUSerOnline", "onlineCb", "{}"));
        host.network(false);
        assertEquals(List.of("js: javascript:onlineCb({\"isUserOnline\":false})"), call("getIsUSerOnline", "onlineCb", "{}"));
    }

    @Test
    public void aRecreatedActivitysPageGetsTheAnswers() {
        start();
        call("getIsUSerOnline", "onlineCb", "{}");
        host.controller.recreate();
        // The recreated activity has a new WebView, so the bridge is looked up again on it.
        WebView webView = host.controller.get().findViewById(R.id.webview);
        ((AndroidJavascriptBridgeInterface) shadowOf(webView).getJavascriptInterface("NativeBridge")).call("getIsUSerOnline", "{}", "onlineCb");
        host.idle();
        assertEquals("javascript:onlineCb({\"isUserOnline\":true})", shadowOf(webView).getLastLoadedUrl());
    }

    private static String user(String ace, long issuedDaysAgo) {
        // Builds an issue time n days before now in the "MMM dd yyyy hh:mma" form with UK month
        // names, placed inside the escaped meeTokenString.
        String issued = new SimpleDateFormat("MMM dd yyyy hh:mma", Locale.UK).format(new Date(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(issuedDaysAgo)));
        return "{\"data\":{\"meeUSerID\":\"stu1\",\"meeTokenString\":\"{\\\".issued\\\":\\\"" + issued + "\\\"}\",\"aceTokenString\":\"" + ace + "\",\"keepMeLogin\":true,\"isUserLoggedIn\":true}}";
    }

    @Test
    public void savedUserDetailsAreKeptAndExpireFourteenDaysAfterIssue() {
        start();
        // Issued 20 days ago, past the fourteen days, so isExpired is true. The next save, at 13
        // days, replaces it and is not expired.
        call("saveUserDetails", "none", user("first", 20));
        String kept = call("getKeepMeLoggedinUser", "keepCb", "{}").get(0);
        assertTrue(kept, kept.contains("\"aceTokenString\":\"first\"") && kept.contains("\"isExpired\":true"));

        call("saveUserDetails", "none", user("second", 13));
        kept = call("getKeepMeLoggedinUser", "keepCb", "{}").get(0);
        assertTrue(kept, kept.contains("\"aceTokenString\":\"second\"") && kept.contains("\"isExpired\":false"));
    }

    @Test
    public void aLoggedOutUserIsNoLongerKept() {
        start();
        call("saveUserDetails", "none", user("ace", 1));
        // Logging out by user id drops the kept user, so the lookup answers null.
        call("getLogoutUser", "none", "{\"data\":\"stu1\"}");
        assertEquals(List.of("js: javascript:keepCb(null)"), call("getKeepMeLoggedinUser", "keepCb", "{}"));
    }

    @Test
    public void theFirstMachineIdentifierIsKept() {
        start();
        // Before any save, the answer is an empty object.
        assertEquals(List.of("js: javascript:machineCb({})"), call("getMachineIdentifier", "machineCb", "{}"));
        call("saveMachineIdentifier", "none", "{\"data\":\"m1\"}");
        // A second identifier does not replace the first.
        call("saveMachineIdentifier", "none", "{\"data\":\"m2\"}");
        assertEquals(List.of("js: javascript:machineCb({\"machineIdentifier\":\"m1\"})"), call("getMachineIdentifier", "machineCb", "{}"));
    }

    @Test
    public void aSubscriptionIsSavedThenUpdated() {
        start();
        assertEquals(List.of("js: javascript:subCb({})"), call("getSubscription", "subCb", "{\"data\":\"stu1\"}"));
        call("saveSubscription", "none", "{\"meeUSerID\":\"stu1\",\"data\":[\"p1\"]}");
        // The data array is kept as its JSON text and comes back to the page as an escaped string;
        // a later save for the same user replaces it.
        assertEquals(List.of("js: javascript:subCb({\"subscription\":\"[\\\"p1\\\"]\"})"), call("getSubscription", "subCb", "{\"data\":\"stu1\"}"));
        call("saveSubscription", "none", "{\"meeUSerID\":\"stu1\",\"data\":[\"p2\"]}");
        assertEquals(List.of("js: javascript:subCb({\"subscription\":\"[\\\"p2\\\"]\"})"), call("getSubscription", "subCb", "{\"data\":\"stu1\"}"));
    }

    private static String manifest(String type, String version, String json) {
        // jsonData is put in as a plain string, so values passed here must contain no quotes.
        return "{\"jsonFileType\":\"" + type + "\",\"contentUnitId\":\"cu1\",\"manifestVersion\":\"" + version + "\",\"jsonData\":\"" + json + "\"}";
    }

    @Test
    public void manifestsAreWrittenListedAndSentWithTheDeviceDetails() throws Exception {
        start();
        // Gives an empty list before any manifest is saved.
        assertEquals(List.of("js: javascript:listCb({\"subscription\":[]})"), call("getManifestListFromNative", "listCb", "{}"));

        call("sendSubscriptionDetailsToMobile", "none", manifest("rcf", "1.0", "first"));
        call("sendSubscriptionDetailsToMobile", "none", manifest("toc", "2.0", "toc"));
        // Same type, unit and version as the first, so the file keeps "first".
        call("sendSubscriptionDetailsToMobile", "none", manifest("rcf", "1.0", "again"));

        assertEquals("first", new String(Files.readAllBytes(file("downloaded_files/rcf/cu1.json").toPath()), StandardCharsets.UTF_8));
        assertEquals("toc", new String(Files.readAllBytes(file("downloaded_files/toc/cu1.json").toPath()), StandardCharsets.UTF_8));
        // Gives one entry per content unit with a field per type; spoton was never sent and is
        // empty.
        assertEquals(List.of("js: javascript:listCb({\"subscription\":[{\"contentUnitId\":\"cu1\",\"rcf\":\"1.0\",\"spoton\":\"\",\"toc\":\"2.0\"}]})"),
                call("getManifestListFromNative", "listCb", "{}"));
        String device = call("getDeviceTokeFromMobile", "deviceCb", "{}").get(0);
        // Device details carry the manifest versions as an escaped JSON string, the files root
        // with slashes written as \/, an empty token and no downloaded books.
        assertTrue(device, device.contains("\"subscription\":\"{\\\"manifestVersions\\\":[{\\\"contentUnitId\\\":\\\"cu1\\\",\\\"rcf\\\":\\\"1.0\\\""));
        assertTrue(device, device.contains("\"deviceRootPath\":\"" + host.activity.getDir("files", 0).getAbsolutePath().replace("/", "\\/") + "\""));
        assertTrue(device, device.contains("\"token\":\"\"") && device.contains("\"listOfBooksDownloaded\":[]"));
    }

    @Test
    public void base64AudioIsWrittenInsideTheAppFolderOnly() throws Exception {
        start();
        // The data URL prefix is dropped and the rest decoded; the page gets back the bare file
        // name.
        assertEquals(List.of("js: javascript:audioCb({\"fileName\":\"rec.mp3\"})"),
                call("getBase64Audio", "audioCb", "{\"data\":\"data:audio/mp3;base64,AQID\",\"filePath\":\"/useruploadedfiles/rec.mp3\"}"));
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(file("useruploadedfiles/rec.mp3").toPath()));
        // Text that fails to decode produces neither an answer nor a file.
        assertEquals(List.of(), call("getBase64Audio", "audioCb", "{\"data\":\"data:audio/mp3;base64,@@notbase64\",\"filePath\":\"/useruploadedfiles/bad.mp3\"}"));
        assertFalse(file("useruploadedfiles/bad.mp3").exists());

        // A path climbing out with .. is not written: there is no answer and no file two levels
        // above the files folder.
        assertEquals(List.of(), call("getBase64Audio", "audioCb", "{\"data\":\"AQID\",\"filePath\":\"/../../escaped.mp3\"}"));
        assertFalse(new File(host.activity.getDir("files", 0).getParentFile().getParentFile(), "escaped.mp3").exists());
    }

    @Test
    public void externalLinksOpenInTheBrowserAndTheRcfPlayerIsPointedAtTheContentFolder() {
        start();
        assertEquals(List.of("activity: android.intent.action.VIEW https://example.org/bank"), call("openExternalURL", "none", "https://example.org/bank"));
        // The RCF player URL is the local server at port 8080 followed by the absolute path of the
        // cdn folder.
        assertEquals(List.of("js: javascript:loadRCFMobile('http://localhost:8080" + file("cdn").getPath() + "')"), call("onClickOfLoadRCFMobile", "none", "{}"));
    }

    @Test
    public void libraryDataIsWrittenAndReplaced() throws Exception {
        start();
        call("saveLibraryData", "none", "{\"data\":{\"data\":{\"baseUrl\":\"Demo\",\"v\":1}}}");
        call("saveLibraryData", "none", "{\"data\":{\"data\":{\"baseUrl\":\"Demo\",\"v\":2}}}");
        // The inner data object is written to <baseUrl>/Library.json, and the second save replaces
        // the first.
        assertEquals("{\"baseUrl\":\"Demo\",\"v\":2}", new String(Files.readAllBytes(file("Demo/Library.json").toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void rcfManifestAndJsBridgeCallsDoNothing() {
        start();
        // Both calls are accepted and leave no event.
        assertEquals(List.of(), call("getRCFManifestFromNative", "cb", "{}"));
        assertEquals(List.of(), call("JSBridge", "cb", "{\"method\":\"m\"}"));
    }

    @Test
    public void popUpWindowsShowCloseAndSendOtherLinksToTheBrowser() {
        // A link to the local RCF player opens in a pop-up dialog. Closing it tells the page
        // through closeRCF and shows a dialog.
        start().window("http://localhost:8080/android_asset/dist/rcf-player.html");
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        host.closeWindow();
        assertFalse(popup.isShowing());
        assertEquals(List.of("js: javascript:closeRCF()", "dialog: Dialog"), host.events());

        host.window("https://example.org/page");
        // Any other link ends in the browser through a VIEW intent, after the same closeRCF call.
        assertEquals(List.of("js: javascript:closeRCF()", "activity: android.intent.action.VIEW https://example.org/page", "dialog: Dialog"), host.events());
    }

    @Test
    public void thePopUpGrantsAudioCaptureAndShowsFullScreenVideo() {
        start().window("http://localhost:8080/android_asset/dist/rcf-player.html");
        // The pop-up's WebView, kept by the host, carries the chrome client that handles
        // permissions and full-screen video.
        WebChromeClient chromeClient = shadowOf(host.popup).getWebChromeClient();
        List<String> granted = new ArrayList<>();
        // A minimal request asking only for audio capture; grant records what was granted.
        chromeClient.onPermissionRequest(new PermissionRequest() {
            public android.net.Uri getOrigin() {
                return android.net.Uri.parse("http://localhost:8080");
            }

            public String[] getResources() {
                return new String[]{PermissionRequest.RESOURCE_AUDIO_CAPTURE};
            }

            public void grant(String[] resources) {
                granted.addAll(List.of(resources));
            }

            public void deny() {
            }
        });
        assertEquals(List.of(PermissionRequest.RESOURCE_AUDIO_CAPTURE), granted);

        Dialog popup = ShadowDialog.getLatestDialog();
        View video = new View(host.activity);
        boolean[] hidden = {false};
        // Showing a custom view attaches it to the activity's decor view and hides the pop-up.
        // Hiding it runs the callback, shows the pop-up again and detaches the view.
        chromeClient.onShowCustomView(video, () -> hidden[0] = true);
        assertTrue(video.getParent() == host.activity.getWindow().getDecorView());
        assertFalse(popup.isShowing());
        chromeClient.onHideCustomView();
        assertTrue(hidden[0]);
        assertTrue(popup.isShowing());
        assertEquals(-1, ((ViewGroup) host.activity.getWindow().getDecorView()).indexOfChild(video));
    }

    @Test
    public void theBackKeyLeavesTheActivityOpenAndALargerFontScaleIsReset() {
        start().back();
        host.fontScale(1.3f);
        // Back does not finish the activity, and a font scale above 1.0 is set back to 1.0.
        assertEquals(List.of("finishing: false", "font scale: 1.0"), host.events());
    }
}
