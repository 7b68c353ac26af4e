/*
 * Runs the downloader and the page bridge end to end under Robolectric. Each test puts files in
 * the map, starts downloads through DownlaodFactory or through host.call with a bridge method
 * name, a callback name and a JSON payload, and lets host.downloads() finish the queued work. It
 * then checks what the listener heard, the events the host recorded and the bytes written under
 * the activity's files directory. The assertions rely on host.events() returning only what was
 * recorded since its previous call.
 */
package com.valrodor.ereader;

import android.content.Intent;

import com.telvodex.filedownloader.DownlaodFactory;
import com.telvodex.filedownloader.FileType;
import com.telvodex.filedownloader.interfaces.DownloadFile;
import com.telvodex.filedownloader.interfaces.DownloadListner;
import com.valrodor.ereader.activities.CurriculumActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The download jobs, with the content CDN served by a MockWebServer and the system's part of each
 * download played by the host.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {
    /**
     * An activity set with two bundles of 2048 and 1024 bytes under projects/p1. The tests expect
     * the activitySetContent zip at the project root and the levelStyle zip under assets/style.
     */
    private static final String SET_AS1 = "{\"activitySetId\":\"as1\",\"rootPath\":\"projects/p1\",\"assetBundles\":["
            + "{\"path\":\"bundles/as1.zip\",\"tag\":\"activitySetContent\",\"size\":2048},"
            + "{\"path\":\"bundles/style.zip\",\"tag\":\"levelStyle\",\"size\":1024}]}";
    /**
     * The RCF entry. The activity-set test expects its content under cdn/projects/rcf/2.
     */
    private static final String RCF = "{\"activitySetId\":\"rcf-2\",\"rootPath\":\"projects/rcf\",\"assetBundles\":["
            + "{\"path\":\"bundles/rcf.2.zip\",\"tag\":\"rcf\",\"size\":1024}]}";

    /**
     * Answers every request from the files map through the dispatcher set in start.
     */
    private final MockWebServer cdn = new MockWebServer();
    /**
     * Maps request paths to bodies and is read on every request, so entries added during a test
     * are served to later downloads, and a path with no entry gets 404.
     */
    private final Map<String, byte[]> files = new HashMap<>();
    private Host host;
    /**
     * The app_files directory, which read and the path assertions treat as the root of everything
     * stored.
     */
    private File root;

    @Before
    public void start() throws IOException {
        // Keyed by the URL path the server sees, /cdn/ plus the set's rootPath plus the bundle
        // path.
        files.put("/cdn/projects/p1/bundles/as1.zip", zip("index.html", "activity one"));
        files.put("/cdn/projects/p1/bundles/style.zip", zip("style.css", "body{}"));
        files.put("/cdn/projects/rcf/bundles/rcf.2.zip", zip("rcf-player.html", "player"));
        cdn.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                byte[] file = files.get(request.getPath());
                return file == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(new Buffer().write(file));
            }
        });
        cdn.start();
        Host.cdn = cdn.url("/").toString().replaceAll("/$", "");
        host = Host.start(new Intent(RuntimeEnvironment.getApplication(), CurriculumActivity.class));
        // getDir prefixes the name with app_, so this is app_files, and mode 0 keeps it private.
        root = host.activity.getDir("files", 0);
    }

    @After
    public void stop() throws IOException {
        // The host is closed before the server it downloads from is shut down.
        host.close();
        cdn.shutdown();
    }

    /**
     * Builds a one-entry zip in memory. Closing the stream writes the central directory, so
     * toByteArray runs only after the try block ends.
     */
    static byte[] zip(String name, String content) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry(name));
            zip.write(content.getBytes(StandardCharsets.UTF_8));
        }
        return bytes.toByteArray();
    }

    /**
     * Throws IndexOutOfBoundsException on an empty list, which fails the test.
     */
    private static String last(List<String> events) {
        return events.get(events.size() - 1);
    }

    private String read(String path) throws IOException {
        return new String(Files.readAllBytes(new File(root, path).toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void theListenerHearsSuccessFailureAndWaitingForNetwork() throws IOException {
        List<String> heard = new ArrayList<>();
        RecordingListener listener = new RecordingListener(heard);
        // The PDF exists on the server. /gone.zip, requested below, does not, so that download
        // gets 404.
        files.put("/book.pdf", "pdf bytes".getBytes(StandardCharsets.UTF_8));
        DownloadFile book = new DownlaodFactory(host.activity, cdn.url("/book.pdf").toString(), "book").downloadFile(FileType.PDF);
        // The return value is ignored. The later path assertion shows the setting took effect on
        // book itself.
        book.setExternalDownloadDirectoryPath("books");
        book.start(listener, percentage -> { });
        new DownlaodFactory(host.activity, cdn.url("/gone.zip").toString(), "gone").downloadFile(FileType.ZIP).start(listener, percentage -> { });
        // Dropping the network while both downloads are queued makes the listener hear the waiting
        // message.
        host.network(false);
        assertTrue(heard.contains("Waiting for network"));
        host.network(true);

        // Cleared so the next assertion sees only the outcomes.
        heard.clear();
        host.downloads();
        // Outcomes come in the order the downloads were started. The PDF is saved with the .pdf
        // extension, and the missing zip fails with the HTTP status as its reason.
        assertEquals(List.of("book.pdf", "failed 404"), heard);
        // OnSuccess's first argument is the full file path under getExternalFilesDir("books"), not
        // a directory.
        assertEquals(new File(host.activity.getExternalFilesDir("books"), "book.pdf").getPath(), listener.path);
        assertEquals("pdf bytes", new String(Files.readAllBytes(new File(listener.path).toPath()), StandardCharsets.UTF_8));

        heard.clear();
        // With no download left pending, a network drop reaches no listener.
        host.network(false);
        assertEquals(List.of(), heard);
    }

    @Test
    public void eachFileTypeIsSavedWithItsExtension() {
        List<String> saved = new ArrayList<>();
        for (FileType type : FileType.values()) {
            // Each type gets its own path named after the enum constant, such as /PDF, holding one
            // byte.
            files.put("/" + type, new byte[]{1});
            new DownlaodFactory(host.activity, cdn.url("/" + type).toString(), "file-" + type).downloadFile(type)
                    .start(new RecordingListener(saved), percentage -> { });
        }
        host.downloads();
        // Listed in FileType.values() order. IMAGE is saved as .jpg, and MP3 gets no extension.
        assertEquals(List.of("file-PDF.pdf", "file-ZIP.zip", "file-IMAGE.jpg", "file-MP3", "file-JSON.json"), saved);
    }

    @Test
    public void downloadFilesUnzipsEachZipUnderTheCdnFolderByItsTag() throws Exception {
        host.call("downloadFiles", "none", "{\"data\":{\"zipFileDetails\":[{\"downlaodPath\":\"https://content-cdn.example/cdn/projects/p1/bundles/as1.zip\",\"downlaodTag\":\"activitySetContent\"},"
                + "{\"downlaodPath\":\"https://content-cdn.example/cdn/projects/p1/bundles/style.zip\",\"downlaodTag\":\"levelStyle\"}]}}");
        host.downloads();
        // The activitySetContent zip lands in the project folder, which is the URL without
        // bundles/..., and the levelStyle zip goes under assets/style.
        File content = new File(root, "cdn/https:/content-cdn.example/cdn/projects/p1/index.html");
        File style = new File(root, "cdn/https:/content-cdn.example/cdn/projects/p1/assets/style/style.css");
        // Unzipping can finish after downloads() returns, so the test checks up to 100 times, 50
        // ms apart, about 5 seconds in all, before asserting.
        for (int wait = 0; wait < 100 && !(content.exists() && style.exists()); wait++) {
            Thread.sleep(50);
        }
        assertTrue(content.exists());
        assertTrue(style.exists());
    }

    @Test
    public void activitySetAssetsAreDownloadedRecordedAndReportedForATocSection() throws Exception {
        String ids = "\"activitySetIds\":[\"as1\",\"as2\"]";
        // Before any download, both sets report downloadStatus false.
        host.call("getDownloadStatusForTOC", "tocCb", "{\"data\":{\"contentUnitID\":\"cu1\"," + ids + "}}");
        assertEquals("js: javascript:tocCb({\"downloadStatusObjects\":[{\"activitySetId\":\"as1\",\"downloadStatus\":false},{\"activitySetId\":\"as2\",\"downloadStatus\":false}]})",
                host.events().get(0));

        // Carries both the activity sets and the RCF version, but the tocDone callback below lists
        // only the activity set's status.
        host.call("downloadActivitySetAssetsWithCallback", "tocDone", "{\"data\":{\"contentUnitID\":\"cu1\",\"sectionID\":\"sec1\",\"activityResponse\":{\"activitySets\":[" + SET_AS1 + "],\"rcfVersion\":[" + RCF + "]}}}");
        host.downloads();

        List<String> events = host.events();
        // Section progress reaches the page through setTOCSectionDownloadProgress, keyed by
        // sectionID, during the downloads.
        assertTrue(events.contains("js: javascript:setTOCSectionDownloadProgress({\"sectionId\":\"sec1\",\"percentage\":50,\"message\":\"Downloading\"})"));
        assertEquals("js: javascript:tocDone({\"downloadStatusObjects\":[{\"activitySetId\":\"as1\",\"downloadStatus\":true}]})", last(events));
        assertEquals("activity one", read("cdn/projects/p1/index.html"));
        assertEquals("body{}", read("cdn/projects/p1/assets/style/style.css"));
        // The RCF bundle unzips under its root path plus a folder named 2.
        assertEquals("player", read("cdn/projects/rcf/2/rcf-player.html"));
        // The downloads were recorded: homework over as1 reports true, while the challenge over
        // as1 and as2 reports false because as2 was never fetched.
        host.call("getHomeworkDownloadedStatus", "hwCb", "{\"data\":{\"homeworkId\":\"hw1\",\"contentUnitId\":\"cu1\",\"activitySetIds\":[\"as1\"]}}");
        host.call("getChallengeDownloadedStatus", "chCb", "{\"data\":{\"unitId\":\"u1\",\"contentUnitId\":\"cu1\"," + ids + "}}");
        assertEquals(List.of("js: javascript:hwCb({\"homeworkId\":\"hw1\",\"isDownloaded\":true})",
                "js: javascript:chCb({\"unitId\":\"u1\",\"isDownloaded\":false})"), host.events());
    }

    @Test
    public void homeworkChallengeAndPlainSetDownloadsReportTheirProgress() throws Exception {
        String response = "\"activitySetResponseData\":{\"activitySets\":[" + SET_AS1 + "]}";
        // Homework progress is keyed by homeworkId from homeworkObjectData and ends at 100.
        host.call("downloadActivitySetAssetsForHomework", "none", "{\"data\":{" + response
                + ",\"homeworkObjectData\":{\"homeworkId\":\"hw1\",\"homeworkContent\":[{\"contentUnits\":[{\"contentUnitId\":\"cu1\"}]}]}}}");
        host.downloads();
        assertEquals("js: javascript:setHomeworkDownloadProgress({\"homeworkId\":\"hw1\",\"percentage\":100,\"message\":\"Downloading\"})", last(host.events()));

        // Challenge progress is keyed by NodeId from unitObjectData.
        host.call("downloadActivitySetAssetsForChallenge", "none", "{\"data\":{" + response + ",\"unitObjectData\":{\"NodeId\":\"n1\",\"contentUnitId\":\"cu2\"}}}");
        host.downloads();
        assertEquals("js: javascript:setChallengeDownloadProgress({\"NodeId\":\"n1\",\"percentage\":100,\"message\":\"Downloading\"})", last(host.events()));

        files.put("/cdn/projects/p2/bundles/as2.zip", zip("index.html", "activity two"));
        // This bundle has no size key, and it still downloads and unzips.
        host.call("downloadActivitySetAssetss", "none", "{\"data\":{\"activitySets\":[{\"activitySetId\":\"as2\",\"rootPath\":\"projects/p2\",\"assetBundles\":[{\"path\":\"bundles/as2.zip\",\"tag\":\"activitySetContent\"}]}]}}");
        host.downloads();
        assertEquals("activity two", read("cdn/projects/p2/index.html"));

        // as4's bundle has no entry on the server, so its fetch fails. Progress still ends at 100,
        // but the status check below returns false.
        host.call("downloadActivitySetAssetsForHomework", "none", "{\"data\":{\"activitySetResponseData\":{\"activitySets\":[{\"activitySetId\":\"as4\",\"rootPath\":\"projects/p4\",\"assetBundles\":[{\"path\":\"bundles/gone.zip\",\"tag\":\"activitySetContent\"}]}]}"
                + ",\"homeworkObjectData\":{\"homeworkId\":\"hw3\",\"homeworkContent\":[{\"contentUnits\":[{\"contentUnitId\":\"cu1\"}]}]}}}");
        host.downloads();
        assertEquals("js: javascript:setHomeworkDownloadProgress({\"homeworkId\":\"hw3\",\"percentage\":100,\"message\":\"Downloading\"})", last(host.events()));
        host.call("getHomeworkDownloadedStatus", "hwCb", "{\"data\":{\"homeworkId\":\"hw3\",\"contentUnitId\":\"cu1\",\"activitySetIds\":[\"as4\"]}}");
        assertEquals(List.of("js: javascript:hwCb({\"homeworkId\":\"hw3\",\"isDownloaded\":false})"), host.events());

        // A size of 99999999999999 bytes is about 95367431 MB through calculateSize, so the bridge
        // refuses the homework with the not-enough-space toast.
        host.call("downloadActivitySetAssetsForHomework", "none", "{\"data\":{\"activitySetResponseData\":{\"activitySets\":[{\"activitySetId\":\"as3\",\"rootPath\":\"projects/p3\",\"assetBundles\":[{\"path\":\"big.zip\",\"tag\":\"activitySetContent\",\"size\":99999999999999}]}]}"
                + ",\"homeworkObjectData\":{\"homeworkId\":\"hw2\",\"homeworkContent\":[{\"contentUnits\":[{\"contentUnitId\":\"cu1\"}]}]}}}");
        host.downloads();
        assertEquals("toast: Not enough space to download the Homework content", last(host.events()));
    }

    @Test
    public void aBookshelfBookIsDownloadedCopiedAndRecorded() throws Exception {
        // The space in the book name is requested as %20, which is the form the dispatcher's map
        // keys must use.
        files.put("/books/lib1/Book%20One/book.epub", "epub".getBytes(StandardCharsets.UTF_8));
        files.put("/books/lib1/Book%20One/rcf-manifest.json", "{}".getBytes(StandardCharsets.UTF_8));
        files.put("/books/lib1/Book%20One/cover.jpg", new byte[]{7});
        // The URLs are rootPath, then library, then the book name, then each file name. The
        // resource, the RCF manifest and the cover are fetched in that order, as the events show.
        host.call("downloadBookshelfBooksFromNative", "none", "{\"data\":{\"rootPath\":\"https://content-cdn.example/books/\",\"library\":\"lib1\",\"books\":[{\"externalId\":\"b1\",\"name\":\"Book One\",\"type\":\"epub\","
                + "\"coverImageRelativePath\":\"cover.jpg\",\"layout\":\"fixed\",\"author\":\"A\",\"resourceFilename\":\"book.epub\",\"rcfManifestFilename\":\"rcf-manifest.json\"}]}}");
        host.downloads();

        assertEquals(List.of("download: https://content-cdn.example/books/lib1/Book%20One/book.epub -> successful",
                "download: https://content-cdn.example/books/lib1/Book%20One/rcf-manifest.json -> successful",
                "download: https://content-cdn.example/books/lib1/Book%20One/cover.jpg -> successful",
                "js: javascript:setDownloadStatusForBook({\"bookId\":\"Book One\",\"isDownloaded\":true})"), host.events());
        // The book and its cover are kept under library/name with the space decoded, while the
        // manifest goes to downloaded_files/rcf.
        assertEquals("epub", read("lib1/Book One/book.epub"));
        assertEquals("{}", read("downloaded_files/rcf/rcf-manifest.json"));
        assertArrayEquals(new byte[]{7}, Files.readAllBytes(new File(root, "lib1/Book One/cover.jpg").toPath()));

        // Only Book Two's epub is on the server, so its manifest and cover fail and the book is
        // reported as not downloaded.
        files.put("/books/lib1/Book%20Two/book.epub", "epub".getBytes(StandardCharsets.UTF_8));
        host.call("downloadBookshelfBooksFromNative", "none", "{\"data\":{\"rootPath\":\"https://content-cdn.example/books/\",\"library\":\"lib1\",\"books\":[{\"externalId\":\"b2\",\"name\":\"Book Two\",\"type\":\"epub\","
                + "\"coverImageRelativePath\":\"cover.jpg\",\"layout\":\"fixed\",\"author\":\"A\",\"resourceFilename\":\"book.epub\",\"rcfManifestFilename\":\"rcf-manifest.json\"}]}}");
        host.downloads();
        assertEquals("js: javascript:setDownloadStatusForBook({\"bookId\":\"Book Two\",\"isDownloaded\":false})", last(host.events()));
        // Only successful books are recorded: the reply lists Book One but not Book Two.
        host.call("getDeviceTokeFromMobile", "tokCb", "{}");
        assertTrue(host.events().get(0).contains("\"listOfBooksDownloaded\":[\"Book One\"]"));
    }

    @Test
    public void bookResourcesAndTheRcfIconsAreDownloadedAndRecorded() throws Exception {
        files.put("/resources/lib1/b1/sheet.pdf", "%PDF".getBytes(StandardCharsets.UTF_8));
        files.put("/cdn/rcf-icons.zip", zip("icon.svg", "<svg/>"));
        String resource = "{\"data\":{\"bookId\":\"b1\",\"rootPath\":\"https://content-cdn.example/resources/\",\"downloadType\":\"resource\",\"resourcePath\":";
        // One resource exists and one does not. Both are reported through
        // setDownloadStatusForResource, with forward slashes escaped as \/ in the JSON.
        host.call("downloadResourceWithCallback", "none", resource + "\"lib1/b1/sheet.pdf\"}}");
        host.call("downloadResourceWithCallback", "none", resource + "\"lib1/b1/gone.pdf\"}}");
        host.call("downloadRCFIconZip", "none", "{\"data\":{\"filePath\":\"https://content-cdn.example/cdn/rcf-icons.zip\"}}");
        host.downloads();

        List<String> events = host.events();
        assertTrue(events.contains("js: javascript:setDownloadStatusForResource({\"bookId\":\"b1\",\"resourcePath\":\"lib1\\/b1\\/sheet.pdf\",\"isDownloaded\":true})"));
        assertTrue(events.contains("js: javascript:setDownloadStatusForResource({\"bookId\":\"b1\",\"resourcePath\":\"lib1\\/b1\\/gone.pdf\",\"isDownloaded\":false})"));
        assertEquals("%PDF", read("lib1/b1/sheet.pdf"));
        // The icon zip unzips into rcf-icons under the root.
        assertEquals("<svg/>", read("rcf-icons/icon.svg"));
        // Only the successful resource is recorded, so the failed path is missing from the
        // initial-status list.
        host.call("getInitialDownloadStatusOfBookResources", "none", "{\"data\":\"b1\"}");
        assertEquals(List.of("js: javascript:setInitialDownloadStatusOfResources({\"bookId\":\"b1\",\"resourcesPaths\":[\"lib1\\/b1\\/sheet.pdf\"]})"), host.events());
    }

    @Test
    public void aKeptPdfOpensThroughTheFileProviderOrAnAlertIsShown() throws Exception {
        // The PDF is written straight to disk instead of being downloaded.
        File pdf = new File(root, "lib1/b1/sheet.pdf");
        pdf.getParentFile().mkdirs();
        Files.write(pdf.toPath(), "%PDF".getBytes(StandardCharsets.UTF_8));

        host.call("offlinepdf", "none", "{\"data\":\"" + pdf.getAbsolutePath() + "\"}");
        // offlinepdf starts a VIEW intent for a content URI with type application/pdf.
        assertEquals(List.of("activity: android.intent.action.VIEW content://com.telvodex.commonlibrary.release.eReader/app_files"
                + pdf.getAbsolutePath() + " application/pdf"), host.events());

        // With the viewer activity removed, nothing handles the intent, and the bridge shows the
        // install dialog instead.
        shadowOf(host.activity.getPackageManager()).removeActivity(Host.PDF_VIEWER);
        host.call("offlinepdf", "none", "{\"data\":\"" + pdf.getAbsolutePath() + "\"}");
        assertEquals(List.of("dialog: For viewing this document,please install Pdf viewer"), host.events());
    }

    /** Keeps what the listener hears: the name each download was saved under, or the status. */
    private static class RecordingListener implements DownloadListner {
        private final List<String> heard;
        /**
         * The path of the last success, kept for the file-content assertion.
         */
        private String path;

        RecordingListener(List<String> heard) {
            this.heard = heard;
        }

        @Override
        public void OnSuccess(String path, String fileName, String url) {
            this.path = path;
            // Only the file name is recorded, so assertions compare names such as book.pdf.
            heard.add(new File(path).getName());
        }

        @Override
        public void OnFailed(String reason) {
            heard.add("failed " + reason);
        }

        @Override
        public void OnPending(String reason) {
            heard.add("pending " + reason);
        }

        @Override
        public void onNetworkChange(String message) {
            heard.add(message);
        }

        @Override
        public void OnPaused(String reason) {
            heard.add("paused " + reason);
        }
    }
}
