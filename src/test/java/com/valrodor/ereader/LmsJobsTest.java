/*
 * Drives the app's LMS calls end to end. Each test starts a Host around CurriculumActivity, points
 * the app's API base at a local MockWebServer and invokes bridge methods by name with JSON. It
 * then checks the HTTP requests the server received and what the app stored through
 * DownloadFIleInfoViewModel. The server answers from the bodies map by matching a fragment of the
 * request path, so a test changes a reply by putting a new body before the call that should see
 * it. Requests are read back in arrival order with next(), and host.network switches the app to
 * its offline paths, which answer from locally kept rows.
 */
package com.valrodor.ereader;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;

import com.telvodex.commonlibrary.database.entity.DownlaodedFileInfo;
import com.telvodex.commonlibrary.database.entity.RCFAnswerData;
import com.telvodex.commonlibrary.model.GetActivitySetAnswersRequestObject;
import com.telvodex.commonlibrary.model.SamplePost;
import com.telvodex.commonlibrary.networkBoundResource.Resource;
import com.telvodex.commonlibrary.utils.ExampleIntercepter;
import com.telvodex.commonlibrary.view_models.DownloadFIleInfoViewModel;
import com.telvodex.commonlibrary.webappinterfaces.JavascriptCallbackHandler;
import com.valrodor.ereader.activities.CurriculumActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The jobs that talk to the LMS API, against a MockWebServer that answers by path.
 */
@RunWith(RobolectricTestRunner.class)
public class LmsJobsTest {
    /**
     * Login reply. The tests expect its token_type and access_token to come back as the "Bearer
     * tok" Authorization header, and MEEUserId as the student id in later bodies.
     */
    private static final String LOGIN = "{\"access_token\":\"tok\",\"token_type\":\"Bearer\",\"refresh_token\":\"ref\",\"MEEUserId\":\"stu1\"}";
    /**
     * Shared by the server reply and the expected setHomework call, so the offline check can tell
     * the kept copy from a changed server body.
     */
    private static final String HOMEWORK = "{\"homework\":[{\"homeworkId\":\"hw1\",\"homeworkTitle\":\"Unit 1\"}]}";

    private final MockWebServer server = new MockWebServer();
    /**
     * Maps a path fragment to a response body. LinkedHashMap keeps insertion order, and put on an
     * existing key replaces the body without moving it, so fragments added later, such as
     * "api/users", are tried last.
     */
    private final Map<String, String> bodies = new LinkedHashMap<>();
    private Host host;
    private DownloadFIleInfoViewModel viewModel;

    @Before
    public void start() throws Exception {
        // Defaults are an empty answer list, an empty object for a saved answer, and the stored
        // file name for an upload.
        bodies.put("getanswerforactivityset", "[]");
        bodies.put("setanswerforactivityset", "{}");
        bodies.put("audiofileupload", "\"rec1.mp3\"");
        bodies.put("gethomework", HOMEWORK);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The first fragment contained in the path wins; "gethomework" also matches
                // "gethomework?assignmentId=hw1" because contains looks at the whole path
                // including the query.
                for (Map.Entry<String, String> body : bodies.entrySet()) {
                    if (request.getPath().contains(body.getKey())) {
                        return new MockResponse().setBody(body.getValue());
                    }
                }
                // An unknown path gets 404 instead of a body, so a wrong endpoint shows up as a
                // failed call.
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        // Host must be started before the view model is fetched, because the view model is scoped
        // to host.activity.
        host = Host.start(new Intent(RuntimeEnvironment.getApplication(), CurriculumActivity.class));
        // Sends the app's API traffic to the mock server; every asserted path begins with this
        // /ACEApi/ prefix.
        ExampleIntercepter.getIntercepter().get().setInterceptor(server.url("/ACEApi/").toString());
        viewModel = ViewModelProviders.of(host.activity).get(DownloadFIleInfoViewModel.class);
    }

    @After
    public void stop() throws Exception {
        host.close();
        server.shutdown();
    }

    /**
     * answers is spliced in as raw JSON, so callers pass a quoted string such as "\"{}\"" for the
     * page's serialized answers. The other fields are fixed to stu1, cu1, hw1 and a score of 4.
     */
    private static String answer(String activitySetId, String submitType, String answers) {
        return "{\"data\":{\"student\":\"stu1\",\"activitySetId\":\"" + activitySetId + "\",\"contentUnitId\":\"cu1\",\"homeworkId\":\"hw1\","
                + "\"userScore\":4,\"submitType\":\"" + submitType + "\",\"answers\":" + answers + "}}";
    }

    private RecordedRequest next() throws InterruptedException {
        // Returns requests in the order the server received them; null after five seconds means
        // the app sent nothing and fails the test.
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull("no request reached the server", request);
        return request;
    }

    /**
     * Builds the key for the offline answer lookup; previousAttempt is passed through untouched.
     */
    private static GetActivitySetAnswersRequestObject request(String activitySetId, String previousAttempt) {
        GetActivitySetAnswersRequestObject request = new GetActivitySetAnswersRequestObject();
        request.setActivitySetId(activitySetId);
        request.setContentUnitId("cu1");
        request.setStudent("stu1");
        request.setPreviousAttempt(previousAttempt);
        return request;
    }

    @Test
    public void loginDetailsSendThePendingAnswerThenPullTheStudentsAnswersAsSynced() throws Exception {
        // Before login the answer is kept but not sent, so getRCFAnswer still holds it.
        host.call("getRCFAnswers", "cb", answer("as1", "submit", "\"{}\""));
        assertNotNull(viewModel.getRCFAnswer());
        // Swapped in after the first call, so only the pull made by the login returns the as9 row.
        bodies.put("getanswerforactivityset", "[{\"student\":\"stu1\",\"activitySetId\":\"as9\",\"contentUnitId\":\"cu1\",\"answers\":\"{\\\"a\\\":1}\"}]");

        host.call("sendUserLoginDetails", "cb", LOGIN);

        // The pending answer goes out first and the pull second. Afterwards getRCFAnswer is null,
        // meaning nothing is left unsynced, and the as9 row can be read offline.
        RecordedRequest sent = next();
        assertTrue(sent.getPath().endsWith("/ACEApi/api/v1/rcf/setanswerforactivityset"));
        assertEquals("Bearer tok", sent.getHeader("Authorization"));
        assertTrue(sent.getBody().readUtf8().contains("\"activitySetId\":\"as1\""));
        RecordedRequest pulled = next();
        assertTrue(pulled.getPath().endsWith("/rcf/getanswerforactivityset"));
        assertTrue(pulled.getBody().readUtf8().contains("\"student\":\"stu1\""));
        assertNull(viewModel.getRCFAnswer());
        assertEquals("{\"a\":1}", viewModel.getAnserForActivitySetIdOffline(request("as9", "first"), 1).getAnswers());
    }

    @Test
    public void answersKeptOfflineAreSentOneAfterAnotherWhenTheNetworkComesUp() throws Exception {
        host.call("sendUserLoginDetails", "cb", LOGIN);
        // With nothing pending, the login makes one request, which is consumed here; that is why
        // the request count below stays at 1 while offline.
        next();
        host.network(false);
        host.call("getRCFAnswers", "cb", answer("as1", "submit", "\"{}\""));
        host.call("getRCFAnswers", "cb", answer("as2", "submit", "\"{}\""));
        assertTrue(host.events().contains("toast: Please check your internet connection..!"));
        assertEquals(1, server.getRequestCount());

        host.network(true);

        // The two sends may arrive in either order. Each XOR holds when an id appears in exactly
        // one of the two bodies, for example as1 in the first and as2 in the second.
        List<String> sent = new ArrayList<>();
        sent.add(next().getBody().readUtf8());
        sent.add(next().getBody().readUtf8());
        assertTrue(sent.get(0).contains("\"activitySetId\":\"as1\"") ^ sent.get(1).contains("\"activitySetId\":\"as1\""));
        assertTrue(sent.get(0).contains("\"activitySetId\":\"as2\"") ^ sent.get(1).contains("\"activitySetId\":\"as2\""));
        // Once the queued answers are sent, a pull follows.
        assertTrue(next().getPath().endsWith("/rcf/getanswerforactivityset"));
        assertNull(viewModel.getRCFAnswer());
    }

    @Test
    public void homeworkComesFromTheServerAndIsKeptForOffline() throws Exception {
        host.call("sendUserLoginDetails", "cb", LOGIN);
        next();
        String expected = "js: javascript:setHomework(" + HOMEWORK + ")";

        // The setHomework event is read before the request is taken, so it is already recorded
        // when call returns.
        host.call("getHomework", "cb", "{\"data\":\"stu1\"}");
        assertEquals(expected, host.events().get(0));
        assertTrue(next().getPath().endsWith("/api/v1/assignment/gethomework"));

        host.call("getSingleHomework", "cb", "{\"data\":{\"meeUserID\":\"stu1\",\"homeworkId\":\"hw1\"}}");
        assertEquals(expected, host.events().get(0));
        assertTrue(next().getPath().endsWith("/api/v1/assignment/gethomework?assignmentId=hw1"));

        // The server body changes and the network goes off, so an unchanged setHomework event can
        // only come from the kept copy.
        bodies.put("gethomework", "{\"homework\":[]}");
        host.network(false);
        host.call("getHomework", "cb", "{\"data\":\"stu1\"}");
        assertEquals(expected, host.events().get(0));
    }

    @Test
    public void rcfAnswersAreNumberedStoredSentAndMarkedSynced() throws Exception {
        host.call("getRCFAnswers", "cb", answer("as1", "submit", "\"{}\""));
        host.call("getRCFAnswers", "cb", answer("as1", "submit", "\"{}\""));
        List<RCFAnswerData> kept = viewModel.getRCFAnswerList("cu1", "as1");
        assertEquals(2, kept.size());
        // Two answers for the same set are numbered 1 and 2 in either order, and the two numbers
        // sum to 3.
        assertEquals(3, kept.get(0).getLocalAttemptNo() + kept.get(1).getLocalAttemptNo());
        host.call("sendUserLoginDetails", "cb", LOGIN);
        // The login makes three requests here. They are consumed so that the next request read is
        // the as2 send.
        next();
        next();
        next();
        // Reads off the login's events, so the check below sees only those of the next call.
        host.events();

        host.call("getRCFAnswers", "cb", answer("as2", "submit", "\"{}\""));

        assertTrue(host.events().contains("js: javascript:setRCFAnswers()"));
        String body = next().getBody().readUtf8();
        assertTrue(body.contains("\"activitySetId\":\"as2\""));
        // Numbering is per activity set, so the first as2 answer gets 1 although as1 already
        // reached 2.
        assertTrue(body.contains("\"localAttemptNo\":1"));
        assertNull(viewModel.getRCFAnswer());
    }

    @Test
    public void anOpenGradableAnswerUploadsItsRecordingBeforeItIsMarkedSynced() throws Exception {
        host.call("sendUserLoginDetails", "cb", LOGIN);
        next();
        // The recording goes under the same files folder that audioUrl is resolved against, as
        // useruploadedfiles/rec1.mp3.
        File recording = new File(host.activity.getDir("files", 0), "useruploadedfiles/rec1.mp3");
        recording.getParentFile().mkdirs();
        Files.write(recording.toPath(), new byte[]{1, 2, 3});
        String answers = "\"{\\\"act1\\\":{\\\"answers\\\":[{\\\"type\\\":\\\"openGradable_recording\\\","
                + "\\\"value\\\":{\\\"user\\\":{\\\"audioUrl\\\":\\\"/useruploadedfiles/rec1.mp3\\\"}}}]}}\"";

        host.call("getRCFAnswers", "cb", answer("as1", "submit-open-gradable", answers));

        // The answer is saved first, then the recording is sent as multipart with its name in the
        // strFilename field. Only after both is nothing pending.
        assertTrue(next().getPath().endsWith("/rcf/setanswerforactivityset"));
        RecordedRequest upload = next();
        assertTrue(upload.getPath().endsWith("/api/v1/filemanager/audiofileupload"));
        String multipart = upload.getBody().readUtf8();
        assertTrue(multipart.contains("name=\"strFilename\""));
        assertTrue(multipart.contains("rec1.mp3"));
        assertNull(viewModel.getRCFAnswer());
    }

    @Test
    public void answersForAnActivitySetComeFromTheServerOnlineAndFromTheTableOffline() throws Exception {
        // The login pull stores this as1 row, and its answers value "old" is what the offline
        // lookup returns later.
        bodies.put("getanswerforactivityset", "[{\"student\":\"stu1\",\"activitySetId\":\"as1\",\"contentUnitId\":\"cu1\",\"answers\":\"old\",\"userScore\":-1}]");
        host.call("sendUserLoginDetails", "cb", LOGIN);
        next();
        // From here the server returns a JSON string. The page gets it verbatim as the response
        // field, together with the previousAttempt it asked with.
        bodies.put("getanswerforactivityset", "\"{\\\"act1\\\":2}\"");

        host.call("getAnswersForActivitySet", "answersCb", "{\"data\":{\"activitySetId\":\"as1\",\"contentUnitId\":\"cu1\",\"previousAttempt\":\"last\"}}");
        assertEquals("js: javascript:answersCb({\"response\":\"{\\\"act1\\\":2}\",\"previousAttempt\":\"last\"})", host.events().get(0));
        String body = next().getBody().readUtf8();
        assertTrue(body.contains("\"student\":\"stu1\"") && body.contains("\"previousAttempt\":\"last\""));
        // With the server gone, the online call fails and the page gets "null" as the response.
        server.shutdown();
        host.call("getAnswersForActivitySet", "answersCb", "{\"data\":{\"activitySetId\":\"as1\",\"contentUnitId\":\"cu1\",\"previousAttempt\":\"last\"}}");
        assertEquals("js: javascript:answersCb({\"response\":\"null\",\"previousAttempt\":\"last\"})", host.events().get(0));

        host.network(false);
        // Offline, the answer comes from the kept as1 row. A set with no row, such as as7, also
        // yields "null".
        host.call("getAnswersForActivitySet", "answersCb", "{\"data\":{\"activitySetId\":\"as1\",\"contentUnitId\":\"cu1\",\"previousAttempt\":\"in-progress\"}}");
        assertEquals("js: javascript:answersCb({\"response\":\"old\",\"previousAttempt\":\"in-progress\"})", host.events().get(0));
        host.call("getAnswersForActivitySet", "answersCb", "{\"data\":{\"activitySetId\":\"as7\",\"contentUnitId\":\"cu1\",\"previousAttempt\":\"first\"}}");
        assertEquals("js: javascript:answersCb({\"response\":\"null\",\"previousAttempt\":\"first\"})", host.events().get(0));
    }

    @Test
    public void samplePostReachesTheServerAndDownloadedSetsAreListed() throws Exception {
        // Appended last in the map, so only paths that match none of the earlier fragments reach
        // it.
        bodies.put("api/users", "{\"message\":\"hello\"}");
        List<Resource<Object>> posted = new ArrayList<>();

        viewModel.samplePost(new SamplePost("hello")).observe(host.activity, posted::add);
        // Runs pending work so the LiveData reaches the observer; the last Resource emitted is the
        // final state.
        host.idle();

        assertEquals("{\"message\":\"hello\"}", next().getBody().readUtf8());
        Resource<Object> last = posted.get(posted.size() - 1);
        assertEquals(Resource.Status.SUCCESS, last.status);
        assertEquals(Resource.ResultSource.Network, last.resultSource);

        DownlaodedFileInfo downloaded = new DownlaodedFileInfo();
        downloaded.setContentUnitId("cu1");
        downloaded.setActivitySetId("as1");
        // The row inserted here is the only one the listing returns, and it keeps its activity set
        // id.
        viewModel.insertData(downloaded);
        List<Resource<List<DownlaodedFileInfo>>> listed = new ArrayList<>();
        viewModel.getAllDownloadedFilesInfo().observe(host.activity, listed::add);
        host.idle();
        List<DownlaodedFileInfo> rows = listed.get(listed.size() - 1).data;
        assertEquals(1, rows.size());
        assertEquals("as1", rows.get(0).getActivitySetId());
    }
}
