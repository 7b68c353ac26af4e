/*
 * A ViewModel that forwards every call to an injected DownloadFilesInfoRepository. The calls cover
 * downloaded-file records, homework, answer syncing, audio files, device and user records,
 * subscriptions, and resource and ebook download tables. Network-backed methods return LiveData
 * wrapping a Resource or an ApiResponse, or a Retrofit Call. Local lookups return values directly,
 * so the caller waits for them on its own thread. Several methods pass a fixed name such as
 * "getData" or "getHomework" as the repository's first argument. myLiveData is held separately and
 * reached only through getData.
 */
package com.telvodex.commonlibrary.view_models;

import android.app.Activity;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.telvodex.commonlibrary.database.entity.DeviceInfo;
import com.telvodex.commonlibrary.database.entity.DownlaodedFileInfo;
import com.telvodex.commonlibrary.database.entity.EbookDownloadTable;
import com.telvodex.commonlibrary.database.entity.Homework;
import com.telvodex.commonlibrary.database.entity.RCFAnswerData;
import com.telvodex.commonlibrary.database.entity.ResourceDownloadTable;
import com.telvodex.commonlibrary.database.entity.UserInfo;
import com.telvodex.commonlibrary.database.entity.UserSubscription;
import com.telvodex.commonlibrary.model.GetActivitySetAnswersRequestObject;
import com.telvodex.commonlibrary.model.SamplePost;
import com.telvodex.commonlibrary.networkBoundResource.ApiResponse;
import com.telvodex.commonlibrary.networkBoundResource.Resource;
import com.telvodex.commonlibrary.repositories.DownloadFilesInfoRepository;

import java.io.File;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import retrofit2.Call;

public class DownloadFIleInfoViewModel extends ViewModel {

    private DownloadFilesInfoRepository downloadFilesInfoRepository;
    /**
     * Nothing in this class posts a value here. Observers see only what other code sets on the
     * instance obtained from getData.
     */
    private final MutableLiveData<String> myLiveData = new MutableLiveData<>();

    /**
     * There is no no-argument constructor, so the ViewModel must come from a factory that can
     * supply the repository.
     */
    @Inject
    public DownloadFIleInfoViewModel(DownloadFilesInfoRepository downloadFilesInfoRepository) {

        this.downloadFilesInfoRepository = downloadFilesInfoRepository;
    }

    public void insertData(DownlaodedFileInfo downlaodedFileInfo) {

        downloadFilesInfoRepository.insertDownloadedInfoData(downlaodedFileInfo);
    }

    public List<DownlaodedFileInfo> getDownloadedFilesInfo(String contentUnitId) {

        // The lookups for one content unit all pass the same "getData" name; this one returns full
        // entities.
        return downloadFilesInfoRepository.getDownloadedInfoData("getData", contentUnitId);
    }

    public List<String> getDownloadedFilesInfoAsList(String contentUnitId) {

        // Same "getData" lookup as above, but the repository returns plain strings instead of
        // DownlaodedFileInfo entities.
        return downloadFilesInfoRepository.getDownloadedFilesInfoAsList("getData", contentUnitId);
    }

    /**
     * Passes activitySetIds to the repository as an extra filter argument.
     */
    public List<DownlaodedFileInfo> getDownloadedFilesInfo(String contentUnitId, List<String> activitySetIds) {

        return downloadFilesInfoRepository.getDownloadedInfoData("getData", contentUnitId, activitySetIds);
    }

    public LiveData<Resource<List<DownlaodedFileInfo>>> getAllDownloadedFilesInfo() {

        // Unlike the filtered lookups, this one returns LiveData wrapping a Resource, so results
        // arrive later with a status.
        return downloadFilesInfoRepository.getDownloadedInfoData("getData");
    }

    public LiveData<Resource<List<Homework>>> getHomework(Activity activity, Map<String, String> header, String meeUserId) {

        // The header map is passed on unchecked. A map from Utility.generateHeader is null when no
        // login response is stored.
        return downloadFilesInfoRepository.getHomework(activity, "getHomework", header, meeUserId);
    }

    /**
     * Uses the same "getHomework" name as getHomework; only homeworkId is added.
     */
    public LiveData<Resource<List<Homework>>> getSingleHomework(Activity activity, Map<String, String> header, String meeUserId, String homeworkId) {

        return downloadFilesInfoRepository.getSingleHomework(activity, "getHomework", header, meeUserId, homeworkId);
    }

    public LiveData<Resource<Object>> syncAnswersToServer(Activity activity, Map<String, String> headers, RCFAnswerData rcfAnswerData) {

        // The answer record is sent as given, and the Resource result carries an untyped Object
        // body.
        return downloadFilesInfoRepository.syncAnswersToServer(activity, "syncAnswersToServer", headers, rcfAnswerData);
    }

    public LiveData<Resource<List<RCFAnswerData>>> syncAnswersFromServer(Activity activity, Map<String, String> header, GetActivitySetAnswersRequestObject dataObject) {

        return downloadFilesInfoRepository.syncAnswersFromServer(activity, "syncAnswersFromServer", header, dataObject);
    }

    public Call<String> getAnserForActivitySetIdOnline(Map<String, String> headers, GetActivitySetAnswersRequestObject dataObject) {

        // The answer comes back as a raw String inside a Retrofit Call, not as a parsed
        // RCFAnswerData.
        return downloadFilesInfoRepository.getAnserForActivitySetIdOnline(headers, dataObject);
    }

    /**
     * Offline counterpart of the method above. It reads through the repository with an extra
     * attemptNo.
     */
    public RCFAnswerData getAnserForActivitySetIdOffline(GetActivitySetAnswersRequestObject rcfActivityAnswerData, int attemptNo) {

        return downloadFilesInfoRepository.getAnserForActivitySetIdOffline(rcfActivityAnswerData, attemptNo);
    }

    public MutableLiveData<String> getData() {
        return myLiveData;
    }


    public long insertRCFANswer(Activity activity, RCFAnswerData rcfAnswerData) {

        // Only rcfAnswerData reaches the repository, and its long result is returned unchanged.
        return downloadFilesInfoRepository.inserRCFAnswerData(rcfAnswerData);
    }

    public List<RCFAnswerData> getRCFAnswerList(String contentUnitId, String activitySetId) {

        // Answers are matched by both content unit and activity set id.
        return downloadFilesInfoRepository.getRCFAnswerList(contentUnitId, activitySetId);
    }

    public RCFAnswerData getRCFAnswer() {

        // Takes no key, so which record comes back is decided entirely by the repository.
        return downloadFilesInfoRepository.getRCFAnswer();
    }

    public LiveData<Resource<Object>> samplePost(SamplePost samplePost) {

        return downloadFilesInfoRepository.samplePost(samplePost);
    }

    /**
     * Like the other update methods here, this returns the repository's int result as is. The
     * insert methods return its long result.
     */
    public int updateRCFAnswerStatus(RCFAnswerData rcfAnswerData) {
        return downloadFilesInfoRepository.updateRCFAnswerStatus(rcfAnswerData);
    }

    public RCFAnswerData getRCFAnswerById(long id) {
        return downloadFilesInfoRepository.getRCFAnswerById(id);
    }

    public boolean createAudioFile(String base64, File audio) {

        // Decoding the Base64 text and writing it to the audio file happen in the repository, and
        // the boolean reports the outcome.
        return downloadFilesInfoRepository.createAudioFile(base64, audio);
    }

    public LiveData<ApiResponse<Object>> uploadAudioFile(Map<String, String> headers
            , File file) {

        // The result is wrapped in ApiResponse rather than Resource, unlike the other network
        // calls in this class.
        return downloadFilesInfoRepository.uploadAudioFile(headers, file);
    }

    public DeviceInfo getMachineIdentifier() {

        return downloadFilesInfoRepository.getMachineIdentifier();
    }

    public UserInfo getKeepMeLoggedinUserInfo() {

        // Takes no user id, unlike getUserInfo, and returns whatever user record the repository
        // marks for keep-me-logged-in.
        return downloadFilesInfoRepository.getKeepMeLoggedinUserInfo();
    }

    public UserInfo getUserInfo(String userId) {
        return downloadFilesInfoRepository.getUserInfo(userId);
    }

    public long insertDeviceInfo(DeviceInfo deviceInfo) {

        return downloadFilesInfoRepository.insertDeviceInfo(deviceInfo);
    }

    public long insertUSer(UserInfo userInfo) {

        return downloadFilesInfoRepository.insertUSer(userInfo);
    }

    public int updateUseInfo(UserInfo userInfo) {

        return downloadFilesInfoRepository.updateUseInfo(userInfo);
    }

    public UserSubscription getuserSubscription(String userId) {

        // Looks up the subscription by user id; updateUserSubscription and insertSubscription
        // write the same kind of record.
        return downloadFilesInfoRepository.getuserSubscription(userId);
    }

    public long insertSubscription(UserSubscription userSubscription) {

        return downloadFilesInfoRepository.insertSubscription(userSubscription);
    }

    public int updateUserSubscription(UserSubscription userSubscription) {

        return downloadFilesInfoRepository.updateUserSubscription(userSubscription);
    }

    public int logoutUSer(String user_id) {

        // The user_id selects whose record the repository logs out, and the int count it returns
        // is passed back unchanged.
        return downloadFilesInfoRepository.logoutUSer(user_id);
    }


    public long insertResourcesData(ResourceDownloadTable resourceDownloadTable) {

        return downloadFilesInfoRepository.insertResourcesData(resourceDownloadTable);
    }

    public List<String> getResourcesData(String bookId) {

        // Returns only strings for the given book id, not ResourceDownloadTable rows.
        return downloadFilesInfoRepository.getResourcesData(bookId);
    }

    public long insertEbookData(EbookDownloadTable ebookDownloadTable) {

        return downloadFilesInfoRepository.insertEbookData(ebookDownloadTable);
    }

    public List<String> getEbookData(boolean isDownloaded) {

        // isDownloaded is passed through as the filter flag, and matching entries come back as
        // strings.
        return downloadFilesInfoRepository.getEbookData(isDownloaded);
    }
}
