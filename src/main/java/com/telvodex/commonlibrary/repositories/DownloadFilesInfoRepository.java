/*
 * Keeps downloaded-file records, homework, answers, device, user, subscription, resource and ebook
 * data in a local DAO, and brings server data into that store. Most methods pass their arguments
 * straight to the DAO on the caller's thread. The homework and answer-sync methods each build a
 * NetworkBoundResource: it reads a local query, decides whether to fetch (usually whether the
 * device is online), then calls the API and writes the response back through the DAO. Each such
 * resource's onFetchFailed resets a key in the shared rate limiter. Audio files are decoded on the
 * disk executor while the caller waits, and uploads send a file as multipart parts.
 */
package com.telvodex.commonlibrary.repositories;

import android.app.Activity;
import android.arch.lifecycle.LiveData;
import android.content.ContentValues;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.telvodex.commonlibrary.api.MacmillanOneAPI;
import com.telvodex.commonlibrary.database.dao.OfflineFileSaveDao;
import com.telvodex.commonlibrary.database.entity.DeviceInfo;
import com.telvodex.commonlibrary.database.entity.DownlaodedFileInfo;
import com.telvodex.commonlibrary.database.entity.EbookDownloadTable;
import com.telvodex.commonlibrary.database.entity.Homework;
import com.telvodex.commonlibrary.database.entity.RCFAnswerData;
import com.telvodex.commonlibrary.database.entity.ResourceDownloadTable;
import com.telvodex.commonlibrary.database.entity.UserInfo;
import com.telvodex.commonlibrary.database.entity.UserSubscription;
import com.telvodex.commonlibrary.executors.AppExecutors;
import com.telvodex.commonlibrary.model.GetActivitySetAnswersRequestObject;
import com.telvodex.commonlibrary.model.MyMap;
import com.telvodex.commonlibrary.model.MyMapDeserializer;
import com.telvodex.commonlibrary.model.SamplePost;
import com.telvodex.commonlibrary.model.SampleResponse;
import com.telvodex.commonlibrary.model.homework_data.HomeworkResponse;
import com.telvodex.commonlibrary.networkBoundResource.ApiResponse;
import com.telvodex.commonlibrary.networkBoundResource.NetworkBoundResource;
import com.telvodex.commonlibrary.networkBoundResource.Resource;
import com.telvodex.commonlibrary.utils.ExampleIntercepter;
import com.telvodex.commonlibrary.utils.RateLimiter;
import com.telvodex.commonlibrary.utils.Utility;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;

public class DownloadFilesInfoRepository {

    private static final int FRESH_TIMEOUT_IN_MINUTES = 0;
    /**
     * The limiter is touched only by the onFetchFailed callbacks below, each of which resets the
     * key it was handed (a unit id, or "post").
     */
    private RateLimiter<String> repoListRateLimit = new RateLimiter<>(FRESH_TIMEOUT_IN_MINUTES, TimeUnit.MINUTES);

    private final MacmillanOneAPI macmillanOneAPI;
    private final AppExecutors executor;
    private final ExampleIntercepter exampleIntercepter;
    /**
     * Every database read and write in this repository goes through this DAO.
     */
    private OfflineFileSaveDao offlineFileSaveDao;

    /**
     * Built by injection; the constructor sets the interceptor's base address, so the address is
     * already in place before any method here calls the API.
     */
    @Inject
    public DownloadFilesInfoRepository(MacmillanOneAPI macmillanOneAPI,
                                OfflineFileSaveDao offlineFileSaveDao,
                                AppExecutors executor,
                                       ExampleIntercepter exampleIntercepter) {
        this.macmillanOneAPI = macmillanOneAPI;
        this.executor = executor;
        this.exampleIntercepter = exampleIntercepter;
        this.offlineFileSaveDao = offlineFileSaveDao;
        setBaseURL();
    }

    private void setBaseURL(){
        exampleIntercepter.setInterceptor ("https://lms-api.example/ACEApi/");
    }

    /**
     * True only when there is an active network and it reports connected; a null active network
     * counts as offline. The shouldFetch methods of the homework and answer-sync resources use
     * this as their whole test.
     */
    private boolean isNetworkAvailable(Activity activity) {
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public void insertDownloadedInfoData(DownlaodedFileInfo downlaodedFileInfo) {
        // Rows are matched by the contentUnitId and activitySetId pair.
        DownlaodedFileInfo downlaodedFileFromDB = offlineFileSaveDao.getDownloadedFileInfo(downlaodedFileInfo.getContentUnitId(), downlaodedFileInfo.getActivitySetId());
        // A pair that is already stored is logged and skipped, so an existing row is never
        // replaced by a second insert.
        if (downlaodedFileFromDB == null) {
            offlineFileSaveDao.insertDownlaodedFileInfo(downlaodedFileInfo);
        } else {
            Log.e(ContentValues.TAG, "Data already exists");
        }
    }

    /**
     * Rows are looked up by contentUnitId alone.
     */
    public List<DownlaodedFileInfo> getDownloadedInfoData(String unitID, String contentUnitId) {
        return offlineFileSaveDao.getDownloadedFilesInfo(contentUnitId);
    }

    /**
     * As in the two-argument lookup above, only contentUnitId reaches the DAO; this form returns
     * strings instead of entities.
     */
    public List<String> getDownloadedFilesInfoAsList(String unitID, String contentUnitId) {
        return offlineFileSaveDao.getDownloadedFilesInfoAsList(contentUnitId);
    }

    public List<DownlaodedFileInfo> getDownloadedInfoData(String contentUnitId,
                                                          String userId,
                                                          String activitySetId) {
        // The single id is wrapped in a one-element list so the same list-based DAO query used by
        // the overload below can serve it.
        return offlineFileSaveDao.getDownloadedFileInfo(contentUnitId, Collections.singletonList(activitySetId));
    }

    /**
     * The result is narrowed to the given activitySetIds of the content unit.
     */
    public List<DownlaodedFileInfo> getDownloadedInfoData(String unitID,
                                                          String contentUnitId, List<String> activitySetIds) {
        return offlineFileSaveDao.getDownloadedFileInfo(contentUnitId, activitySetIds);
    }

    // API related functions
    public LiveData<Resource<List<DownlaodedFileInfo>>> getDownloadedInfoData(final String unitID) {
        // shouldFetch is false for every input, so this resource serves only the all-files query;
        // createCall returns null and saveCallResult does nothing with its argument.
        return new NetworkBoundResource<List<DownlaodedFileInfo>, JSONObject>(executor, true) {

            @Override
            protected void saveCallResult(JSONObject backendErrors) {
            }

            @Override
            protected boolean shouldFetch(@Nullable List<DownlaodedFileInfo> downlaodedFileInfos) {
                return false;
            }

            @NonNull
            @Override
            protected LiveData<List<DownlaodedFileInfo>> performDatabaseOperation() {
                return offlineFileSaveDao.getAllDownloadedFilesInfo();
            }

            @Override
            protected void onFetchFailed() {
                repoListRateLimit.reset(unitID);
            }

            @Override
            protected LiveData<ApiResponse<JSONObject>> createCall() {
                return null;
            }
        }.asLiveData();
    }

    // HomeWork related operations
    public LiveData<Resource<List<Homework>>> getHomework(final Activity activity, final String unitID, Map<String, String> header, final String meeUserId) {
        // Fetches whenever the device is online, whatever is cached, and emits the homework rows
        // stored for meeUserId; offline, only those stored rows are served.
        return new NetworkBoundResource<List<Homework>, HomeworkResponse>(executor, true) {

            @Override
            protected void saveCallResult(HomeworkResponse homeWorkResponse) {
                // A null response, a null list or an empty list all skip the insert, so an empty
                // reply leaves earlier rows untouched.
                if (homeWorkResponse != null && homeWorkResponse.getHomework() != null && homeWorkResponse.getHomework().size() > 0) {
                    for (Homework homeworkLocal : homeWorkResponse.getHomework()) {
                        // Each item gets a JSON snapshot of itself and the user id before the
                        // batch insert, so the per-user query in performDatabaseOperation finds
                        // it.
                        homeworkLocal.setHomeworkJSON(homeworkLocal);
                        homeworkLocal.setMeeUserID(meeUserId);
                    }
                    // Inserted only after the loop, so every row already carries its user id.
                    offlineFileSaveDao.insertHomeworkList(homeWorkResponse.getHomework());
                }
            }

            @Override
            protected boolean shouldFetch(@Nullable List<Homework> data) {
                if (isNetworkAvailable(activity)) {
                    return true;
                } else {
                    return false;
                }
            }

            @NonNull
            @Override
            protected LiveData<List<Homework>> performDatabaseOperation() {
                return offlineFileSaveDao.getHomework(meeUserId);
            }

            @Override
            protected void onFetchFailed() {
                repoListRateLimit.reset(unitID);
            }

            @Override
            protected LiveData<ApiResponse<HomeworkResponse>> createCall() {
                // The version argument is passed as "v1" here and in the other API calls in this
                // class.
                return macmillanOneAPI.getHomework(header, "v1");
            }
        }.asLiveData();
    }

    /**
     * Same flow as getHomework, but the request asks for one homework id. The emitted list is
     * still every stored homework of meeUserId, e.g. after fetching id 42 the user's other
     * homework rows are emitted too.
     */
    public LiveData<Resource<List<Homework>>> getSingleHomework(final Activity activity, final String unitID, Map<String, String> header, final String meeUserId, String homeWorkId) {
        return new NetworkBoundResource<List<Homework>, HomeworkResponse>(executor, true) {

            @Override
            protected void saveCallResult(HomeworkResponse homeWorkResponse) {
                if (homeWorkResponse != null && homeWorkResponse.getHomework() != null && homeWorkResponse.getHomework().size() > 0) {
                    for (Homework homeworkLocal : homeWorkResponse.getHomework()) {
                        homeworkLocal.setHomeworkJSON(homeworkLocal);
                        homeworkLocal.setMeeUserID(meeUserId);
                    }
                    offlineFileSaveDao.insertHomeworkList(homeWorkResponse.getHomework());
                }
            }

            @Override
            protected boolean shouldFetch(@Nullable List<Homework> data) {
                if (isNetworkAvailable(activity)) {
                    return true;
                } else {
                    return false;
                }
            }

            @NonNull
            @Override
            protected LiveData<List<Homework>> performDatabaseOperation() {
                return offlineFileSaveDao.getHomework(meeUserId);
            }

            @Override
            protected void onFetchFailed() {
                repoListRateLimit.reset(unitID);
            }

            @Override
            protected LiveData<ApiResponse<HomeworkResponse>> createCall() {
                return macmillanOneAPI.getSingleHomework(header, "v1", homeWorkId);
            }
        }.asLiveData();
    }


    /**
     * Pushes one answer record to the server. saveCallResult stores nothing, and the local source
     * is a dummy query that only gives the resource something to emit.
     */
    public LiveData<Resource<Object>> syncAnswersToServer(final Activity activity, final String unitID, Map<String, String> header, final RCFAnswerData rcfAnswerData) {
        return new NetworkBoundResource<Object, Object>(executor, true) {

            @Override
            protected void saveCallResult(Object body) {
                //do nothing in this
            }

            @Override
            protected boolean shouldFetch(@Nullable Object data) {
                if (isNetworkAvailable(activity)) {
                    return true;
                } else {
                    // Offline, the user sees a short toast and no request is made; the activity
                    // supplies the context for it.
                    Toast.makeText(activity, "Please check your internet connection..!", Toast.LENGTH_SHORT).show();
                    return false;
                }
            }

            @NonNull
            @Override
            protected LiveData<Object> performDatabaseOperation() {
                return offlineFileSaveDao.dummyDBOperation("");
            }

            @Override
            protected void onFetchFailed() {
                repoListRateLimit.reset(unitID);
            }

            @Override
            protected LiveData<ApiResponse<Object>> createCall() {
                return macmillanOneAPI.syncAnswersToServer(header, rcfAnswerData, "v1");
            }
        }.asLiveData();
    }

    /**
     * Brings the server's answers into the local store and emits the full local answer list from
     * getRCFAnswerList.
     */
    public LiveData<Resource<List<RCFAnswerData>>> syncAnswersFromServer(final Activity activity, final String unitID, Map<String, String> header, final GetActivitySetAnswersRequestObject rcfAnswerData) {
        return new NetworkBoundResource<List<RCFAnswerData>, List<RCFAnswerData>>(executor, true) {

            @Override
            protected void saveCallResult(List<RCFAnswerData> body) {
                // replace the synced answers with the server's copy, marked as synced
                offlineFileSaveDao.deleteSynchedData();
                Gson gson = new GsonBuilder()
                    .registerTypeAdapter(MyMap.class, new MyMapDeserializer())
                    .create();
                // Each incoming answer is marked synced (1) and given a copy of itself through
                // setRcfAnswerData before the batch insert, much as homework gets its JSON
                // snapshot.
                for (RCFAnswerData rcfAnswerDataObj : body) {
                    rcfAnswerDataObj.setIsSynced(1);
                    rcfAnswerDataObj.setRcfAnswerData(rcfAnswerDataObj);
                }
                // The insert runs after deleteSynchedData and the marking loop, so the new rows go
                // in already flagged as synced.
                offlineFileSaveDao.insertRCFAnswerList(body);
                // Logs how many answers the server returned.
                Log.e(ContentValues.TAG, "syncAnswersFromServer size "+body.size());
            }

            @Override
            protected boolean shouldFetch(@Nullable List<RCFAnswerData> data) {
                if (isNetworkAvailable(activity)) {
                    return true;
                } else {
                    Toast.makeText(activity, "Please check your internet connection..!", Toast.LENGTH_SHORT).show();
                    return false;
                }
            }

            @NonNull
            @Override
            protected LiveData<List<RCFAnswerData>> performDatabaseOperation() {
                return offlineFileSaveDao.getRCFAnswerList();
            }

            @Override
            protected void onFetchFailed() {
                repoListRateLimit.reset(unitID);
            }

            @Override
            protected LiveData<ApiResponse<List<RCFAnswerData>>> createCall() {
                return macmillanOneAPI.syncAnswersFromServer(header, rcfAnswerData, "v1");
            }
        }.asLiveData();
    }

    // Get the answers for the given activitySetId from the server
    public Call<String> getAnserForActivitySetIdOnline(Map<String, String> header, GetActivitySetAnswersRequestObject rcfAnswerData) {
        // Returns an unexecuted Retrofit Call; nothing is sent until the caller runs execute or
        // enqueue on it.
        return macmillanOneAPI.getAnserForActivitySetId(header, rcfAnswerData, "v1");
    }

    // Get the stored answer for given activitySetId offline, picked by the requested previous attempt
    public RCFAnswerData getAnserForActivitySetIdOffline(GetActivitySetAnswersRequestObject getActivitySetAnswersRequestObject, int attemptNo) {
        // previousAttempt is compared ignoring case with "first", "last" and "in-progress", e.g.
        // "LAST" selects the last-answer query. Any other value returns null, and a null
        // previousAttempt throws NullPointerException at this first comparison. attemptNo is
        // passed to whichever query is chosen.
        if (getActivitySetAnswersRequestObject.getPreviousAttempt().equalsIgnoreCase("first")) {
            return offlineFileSaveDao.getFirstAnswerForActivitySetId(getActivitySetAnswersRequestObject.getActivitySetId(), getActivitySetAnswersRequestObject.getContentUnitId(), getActivitySetAnswersRequestObject.getStudent(), attemptNo);
        } else if (getActivitySetAnswersRequestObject.getPreviousAttempt().equalsIgnoreCase("last")) {
            return offlineFileSaveDao.getLastAnswerForActivitySetId(getActivitySetAnswersRequestObject.getActivitySetId(), getActivitySetAnswersRequestObject.getContentUnitId(), getActivitySetAnswersRequestObject.getStudent(), attemptNo);
        } else if (getActivitySetAnswersRequestObject.getPreviousAttempt().equalsIgnoreCase("in-progress")) {
            return offlineFileSaveDao.getInProgressAnswerForActivitySetId(getActivitySetAnswersRequestObject.getActivitySetId(), getActivitySetAnswersRequestObject.getContentUnitId(), getActivitySetAnswersRequestObject.getStudent(), attemptNo);
        }
        return null;
    }

    // RCFAnswerData  related operations
    public long inserRCFAnswerData(RCFAnswerData rcfAnswerData) {
        // Returns the DAO's long insert result; getRCFAnswerById below looks records up by a long
        // id.
        return offlineFileSaveDao.inserRCFAnswerData(rcfAnswerData);
    }

    public List<RCFAnswerData> getRCFAnswerList(String contentUnitId, String activitySetId) {
        return offlineFileSaveDao.getRCFAnswerList(contentUnitId, activitySetId);
    }

    /**
     * Takes no filter; which single record comes back is decided by the DAO query.
     */
    public RCFAnswerData getRCFAnswer() {
        return offlineFileSaveDao.getRCFAnswer();
    }

    /**
     * Returns the DAO's int result for the update unchanged.
     */
    public int updateRCFAnswerStatus(RCFAnswerData rcfAnswerData) {
        return offlineFileSaveDao.updateRCFAnswerStatus(rcfAnswerData);
    }

    /**
     * This always fetches and never persists the response. The local source is the same dummy
     * query syncAnswersToServer uses: it only has to emit once for the fetch to start.
     */
    public LiveData<Resource<Object>> samplePost(final SamplePost samplePost) {
        return new NetworkBoundResource<Object, SampleResponse>(executor, true) {

            @Override
            protected void saveCallResult(SampleResponse body) {

            }

            @Override
            protected boolean shouldFetch(@Nullable Object data) {
                return true;
            }

            @NonNull
            @Override
            protected LiveData<Object> performDatabaseOperation() {
                return offlineFileSaveDao.dummyDBOperation("");
            }

            @Override
            protected void onFetchFailed() {
                // No unit id exists here, so the limiter key is the fixed string "post".
                repoListRateLimit.reset("post");
            }

            @Override
            protected LiveData<ApiResponse<SampleResponse>> createCall() {
                return macmillanOneAPI.samplePost(samplePost);
            }
        }.asLiveData();
    }

    /***
     * Fetches the RCFAnswerData using the id
     */
    public RCFAnswerData getRCFAnswerById(long id) {
        return offlineFileSaveDao.getRCFAnswerById(id);
    }

    /**
     * Returns true when the file already existed, because the task then leaves the flag at its
     * initial true. Returns true when decoding leaves the file on disk. Returns false if
     * createNewFile fails, an IOException occurs, or waiting on the task fails.
     */
    public boolean createAudioFile(String bytes, File decodedFilePath) {
        // The flag is a one-element array so the lambda can assign to it; a plain local would have
        // to be effectively final. The result is read once the disk executor has run the task.
        boolean[] isCreated = {true};
        FutureTask<Void> task = new FutureTask<>(() -> {
            // An existing file is never decoded into again or overwritten. If createNewFile
            // returns false, throws, or the audio cannot be decoded, the flag is set to false.
            if (!decodedFilePath.exists()) {
                try {
                    if (decodedFilePath.createNewFile()) {
                        Utility.decodeAudio(bytes, decodedFilePath, decodedFilePath.getAbsolutePath(), null);
                        // Success is judged by the file still existing after decodeAudio, not by
                        // any result from decodeAudio itself.
                        isCreated[0] = decodedFilePath.exists();
                    } else {
                        isCreated[0] = false;
                    }
                } catch (IOException io) {
                    io.printStackTrace();
                    isCreated[0] = false;
                }
            }
        }, null);
        // The task runs on the disk executor, but this method does not return until it has
        // finished.
        executor.diskIO().execute(task);
        try {
            // FutureTask.get blocks until run completes, and its happens-before guarantee makes
            // the task's write to the flag visible here. An interrupt, or an exception thrown out
            // of the task, sets the flag to false instead.
            task.get();
        } catch (InterruptedException | ExecutionException e) {
            isCreated[0] = false;
        }
        return isCreated[0];
    }

    public LiveData<ApiResponse<Object>> uploadAudioFile(Map<String, String> header, File file) {
        // The audio goes under the form field byteBase64AudioString with the file name "blob" and
        // type audio/mp3. The real file name is sent separately below as a text/plain part.
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("byteBase64AudioString", "blob",
                RequestBody.create(
                        MediaType.parse("audio/mp3"),
                        file));
        // OkHttp reads a File body only when the request is written, so the file must still exist
        // when the returned call runs.
        RequestBody fileName = RequestBody.create(
                MediaType.parse("text/plain"),
                file.getName());
        // Returns the API's LiveData of the upload response; nothing is stored locally.
        return macmillanOneAPI.uploadAudio(header, filePart, fileName, "v1");
    }

    /**
     * This and the device, user and subscription methods below are plain DAO pass-throughs that
     * return the DAO's value unchanged.
     */
    public DeviceInfo getMachineIdentifier(){
        return offlineFileSaveDao.getDeviceInfo();
    }

    public UserInfo getUserInfo(String userId){
        return offlineFileSaveDao.getUserInfo(userId);
    }

    public long insertDeviceInfo(DeviceInfo deviceInfo) {
        return offlineFileSaveDao.insertDeviceInfo(deviceInfo);
    }

    public long insertUSer(UserInfo userInfo){
        return offlineFileSaveDao.insertUSer(userInfo);
    }

    /**
     * Takes no user id; the DAO query alone decides which stored user is the kept-logged-in one.
     */
    public UserInfo getKeepMeLoggedinUserInfo(){
        return offlineFileSaveDao.getKeepMeLoggedinUserInfo();
    }

    public int updateUseInfo(UserInfo userInfo){
        return offlineFileSaveDao.updateUseInfo(userInfo);
    }

    public UserSubscription getuserSubscription(String userId){
        return offlineFileSaveDao.getuserSubscription(userId);
    }

    public long insertSubscription(UserSubscription userSubscription){
        return offlineFileSaveDao.insertSubscription(userSubscription);
    }

    public int updateUserSubscription(UserSubscription userSubscription){
        return offlineFileSaveDao.updateUSerSubscription(userSubscription);
    }

    /**
     * Returns the DAO's int result for logging out meeUserId.
     */
    public int logoutUSer(String meeUserId){
        return offlineFileSaveDao.logoutUSer(meeUserId);
    }

    public long insertResourcesData(ResourceDownloadTable resourceDownloadTable){
        return offlineFileSaveDao.insertResourcesData(resourceDownloadTable);
    }

    /**
     * Returns string values for the given bookId rather than whole ResourceDownloadTable rows.
     */
    public List<String> getResourcesData(String bookId){
        return offlineFileSaveDao.getResourcesData(bookId);
    }

    public long insertEbookData(EbookDownloadTable ebookDownloadTable){
        return offlineFileSaveDao.insertEbookData(ebookDownloadTable);
    }

    /**
     * Ebook rows are filtered by the boolean status flag, and the result is a list of strings.
     */
    public List<String> getEbookData(boolean status){
        return offlineFileSaveDao.getEbookData(status);
    }
}
