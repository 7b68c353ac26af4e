/*
 * Bridges requests from a WebView page to native work. handleCallback matches a request name and
 * then does one of two things. It may answer at once by evaluating a JavaScript call on the page,
 * usually to the function the page names, with a JSON argument. Or it may start longer work whose
 * results arrive later through fixed page functions such as setHomework or
 * setDownloadStatusForBook. Downloaded content is unzipped or copied into the app's private files
 * directory, and activity-set downloads share one DownlaodMatadata queue per request. Answers,
 * users, subscriptions, manifests and download records are stored through the view model and
 * SharedPreferenceManager, and answers and their audio recordings are synced with the server one
 * at a time.
 */
package com.telvodex.commonlibrary.webappinterfaces;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.arch.lifecycle.LifecycleOwner;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.karumi.dexter.listener.DexterError;
import com.telvodex.commonlibrary.R;
import com.telvodex.commonlibrary.database.entity.DeviceInfo;
import com.telvodex.commonlibrary.database.entity.DownlaodedFileInfo;
import com.telvodex.commonlibrary.database.entity.EbookDownloadTable;
import com.telvodex.commonlibrary.database.entity.Homework;
import com.telvodex.commonlibrary.database.entity.RCFAnswerData;
import com.telvodex.commonlibrary.database.entity.ResourceDownloadTable;
import com.telvodex.commonlibrary.database.entity.UserInfo;
import com.telvodex.commonlibrary.database.entity.UserSubscription;
import com.telvodex.commonlibrary.model.Answer;
import com.telvodex.commonlibrary.model.AnswerByActivity;
import com.telvodex.commonlibrary.model.DownlaodMatadata;
import com.telvodex.commonlibrary.model.DownloadResponse;
import com.telvodex.commonlibrary.model.GetActivitySetAnswersRequestObject;
import com.telvodex.commonlibrary.model.LoginResponse;
import com.telvodex.commonlibrary.model.ZipFileDetail;
import com.telvodex.commonlibrary.model.curriculum_download_files.DownloadMetaData;
import com.telvodex.commonlibrary.model.curriculum_download_files.DownloadUrlData;
import com.telvodex.commonlibrary.model.download_status.DownloadStatus;
import com.telvodex.commonlibrary.model.download_status.DownloadStatusObject;
import com.telvodex.commonlibrary.model.homework_data.HomeworkResponse;
import com.telvodex.commonlibrary.model.manifest_details_models.ManifestDetails;
import com.telvodex.commonlibrary.model.manifest_details_models.ManifestRequestObject;
import com.telvodex.commonlibrary.model.rcf_manifest.ActivitySet;
import com.telvodex.commonlibrary.model.rcf_manifest.AssetBundle;
import com.telvodex.commonlibrary.networkBoundResource.Resource;
import com.telvodex.commonlibrary.parser.DownloadResponseParser;
import com.telvodex.commonlibrary.permisionUtilities.PermissionCallbacks;
import com.telvodex.commonlibrary.permisionUtilities.PermissionsUtility;
import com.telvodex.commonlibrary.utils.SharedPreferenceManager;
import com.telvodex.commonlibrary.utils.Utility;
import com.telvodex.commonlibrary.view_models.DownloadFIleInfoViewModel;
import com.telvodex.commonlibrary.view_models.RCFManifestViewModel;
import com.telvodex.filedownloader.DownlaodFactory;
import com.telvodex.filedownloader.FileType;
import com.telvodex.filedownloader.FileUtils;
import com.telvodex.filedownloader.interfaces.DownloadFile;
import com.telvodex.filedownloader.interfaces.DownloadListner;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static android.content.Context.CONNECTIVITY_SERVICE;
import static android.content.Context.MODE_PRIVATE;

/**
 * Each reply is handed to webView.post, because WebView methods must run on the UI thread while
 * callbacks here can arrive from download and network threads. LiveData observers use the activity
 * as LifecycleOwner through a cast, so the activity given to getInstance must implement that
 * interface or those casts throw ClassCastException.
 */
public class JavascriptCallbackHandler {
    private static String DOWNLOAD_DIRECTORY = "data";
    private static String LIBRARY_DIRECTORY = "Demo";
    /**
     * Folder name used in two places. It is the downloader's external directory for every download
     * here, and it is the folder under the private files directory where activity content, styles,
     * shared assets and RCF files are unzipped and where loadRCFMobile points.
     */
    private static String PARENT_DIRECTORY = "cdn";
    private Activity activity;
    private WebView webView;
    private View contentView;
    private DownloadFIleInfoViewModel downloadFIleInfoViewModel;
    private RCFManifestViewModel rcfManifestViewModel;
    private final Gson gson;
    /**
     * Guards updateHomeworkUI so that only the first successful emission of a homework LiveData
     * reaches the page. getHomework and getSingleHomework reset it to false before they observe.
     */
    private boolean isHomeworkUpdated = false;
    /**
     * The single shared instance. getInstance replaces it whenever a different WebView is passed
     * in.
     */
    private static JavascriptCallbackHandler javascriptCallbackHandler;
    /**
     * Each activity-set download started by handleCallback appends its DownlaodMatadata here, so
     * the queue object stays referenced for as long as this instance lives.
     */
    private List<DownlaodMatadata> downlaodMatadataList = new ArrayList<>();
    private List<ActivitySet> rcfActivitieslits;
    private int numberOfDownlaodsPending;
    /**
     * Holds activity-set ids for which at least one bundle download failed in the current pass.
     * When the set's pending counter reaches zero, the id is removed again and no
     * DownlaodedFileInfo row is inserted for it, so status queries keep reporting the set as not
     * downloaded.
     */
    private final Set<String> failedActivitySetIds = new HashSet<>();
    /**
     * Local folder for recorded answer audio. syncAnswersRecordingFromServer checks which server
     * recordings already exist here by file name, and downloadAudioFile copies new ones into it.
     */
    public String audioRecordingDirectoryPath;
    /**
     * Absolute path of the private files directory, with no trailing separator. syncAudioFiles
     * adds a separator itself. getBase64Audio relies on the page's file path starting with one.
     */
    public String basePath;

    /**
     * The same private files directory, but ending with a separator, so library, resource and book
     * paths can be appended directly. For example, a library "L" gives "<files>/L".
     */
    public String downloadDirectoryPath;

    /**
     * requireNonNull makes construction fail at once with a NullPointerException when activity is
     * null. getDir creates the app's private "app_files" directory if it does not exist yet, so
     * all three paths share one root.
     */
    private JavascriptCallbackHandler(Activity activity, WebView webView, View contentView, DownloadFIleInfoViewModel downloadFIleInfoViewModel, RCFManifestViewModel rcfManifestViewModel) {
        this.activity = activity;
        this.webView = webView;
        this.contentView = contentView;
        this.downloadFIleInfoViewModel = downloadFIleInfoViewModel;
        this.rcfManifestViewModel = rcfManifestViewModel;
        gson = new Gson();
        audioRecordingDirectoryPath = Objects.requireNonNull(activity).getDir("files", MODE_PRIVATE) + File.separator + "useruploadedfiles" + File.separator + "activityaudiofiles" + File.separator + "MACX-institution";
        basePath = Objects.requireNonNull(activity).getDir("files", MODE_PRIVATE).getAbsolutePath();
        downloadDirectoryPath = Objects.requireNonNull(activity).getDir("files", MODE_PRIVATE) + File.separator;

    }

    /**
     * Reuses the stored instance only while the WebView is the same object. A new WebView gets a
     * fresh instance with empty download queues and failure marks. Listeners started by the old
     * instance keep posting to the old WebView.
     */
    public static JavascriptCallbackHandler getInstance(Activity activity, WebView webView, View contentView, DownloadFIleInfoViewModel downloadFIleInfoViewModel, RCFManifestViewModel rcfManifestViewModel) {
        if (javascriptCallbackHandler == null || javascriptCallbackHandler.webView != webView) {
            javascriptCallbackHandler = new JavascriptCallbackHandler(activity, webView, contentView, downloadFIleInfoViewModel, rcfManifestViewModel);
        }
        return javascriptCallbackHandler;
    }

    /**
     * This overload only logs the payload and sends nothing back to the page.
     */
    public void handleCallback(String request, String jsonData, int callbackId) {
        Log.d("JavascriptHandler", "handleCallback: " + jsonData);
    }

    /**
     * Load the results back to JavaScript.
     *
     * @param callbackId   ID of the callback function.
     * @param resultObject The result to send back.
     */
    private void loadCallbackResult(int callbackId, JSONObject resultObject) {
        // Calls NativeBridge.resultForCallback with the id as a quoted string and a one-element
        // array. That element is the JSON text followed by a space, inside single quotes, so the
        // page receives it as a string, not as an object.
        webView.loadUrl("javascript:NativeBridge.resultForCallback( " + "'" + callbackId + "',['" + resultObject.toString() + " '])");
    }

    /**
     * Dispatches on the request name, ignoring case, through three separate if/else chains.
     * Request names are distinct, so at most one branch runs per call. A return inside any branch
     * ends the whole call. JSON errors are printed and the branch goes on with its default empty
     * values.
     */
    public void handleCallback(String request, String jsonData, String callbackMethodName) {
        if (request.equalsIgnoreCase("getNotificationDetails")) {
            JSONObject resultObject = new JSONObject();
            try {
                resultObject.put("title", "Title");
                resultObject.put("message", "message");
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
            // The result is wrapped in single quotes, so getNotificationDetails receives a JSON
            // string that the page must parse itself. The title and message are fixed strings.
            webView.post(() -> webView.loadUrl("javascript:" + "getNotificationDetails('" + resultObject.toString() + "')"));
        } else if (request.equalsIgnoreCase("downloadFiles")) {
            // Each zip detail starts its own download with no queue, counter or progress. Files
            // are unzipped by the ZipFileDetail overload of downlaodFIle according to their tag.
            getPermissions(() -> {
                DownloadResponse downloadResponse = gson.fromJson(jsonData, DownloadResponse.class);

                List<ZipFileDetail> zipFileDetails = downloadResponse.getData().getZipFileDetails();
                for (ZipFileDetail zipFileDetail : zipFileDetails) {
                    downlaodFIle(zipFileDetail, FileType.ZIP);
                }
            });
        } else if (request.equalsIgnoreCase("downloadActivitySetAssetss")) {
            // Here "data" is a string holding the activity response, not an object. No section id
            // is given, so the download id stays empty and downlaodFIle skips every progress post
            // for this download.
            getPermissions(() -> {
                String activityResponse = "";
                try {
                    JSONObject jsonObj = new JSONObject(jsonData);
                    activityResponse = jsonObj.getString("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                DownloadResponseParser downloadResponseParser = new DownloadResponseParser(activity, activityResponse);

                // The parsed sets are read one second later on the looper of the calling thread.
                // new Handler() without a Looper on that thread throws a RuntimeException.
                new Handler().postDelayed(() -> {
                    DownlaodMatadata downlaodMatadata = new DownlaodMatadata();
                    List<ActivitySet> activitySets = downloadResponseParser.getActivitySet();
                    // RCF version sets are appended after the activity sets, so they are queued
                    // and downloaded last.
                    activitySets.addAll(downloadResponseParser.getRCFVersion());
                    // Stops before anything is queued when the summed size of all sets is not
                    // below the free internal space.
                    boolean isEnoughSpaceAvailable = checkIfEnoughSpaceIsAvailableForDownload(activitySets, downloadResponseParser);
                    if (!isEnoughSpaceAvailable) {
                        Toast.makeText(activity, "Not enough space to download the Course content", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    downlaodMatadata.setRcfList(activitySets);
                    downlaodMatadata.setDownloadId("");
                    // The total is the set count, RCF sets included, and it is the denominator of
                    // every progress percentage. The counter starts at the number of bundles in
                    // the head set and is decremented as each bundle finishes.
                    downlaodMatadata.setTotalNumberOfFiles(activitySets.size());
                    ActivitySet activitySet = activitySets.get(0);
                    downlaodMatadata.setNumberOFDownloadCounter(activitySet.getAssetBundles().size());
                    downlaodMatadata.setDownloadType(DownlaodMatadata.DownloadType.Course);
                    downlaodMatadataList.add(downlaodMatadata);
                    // All bundles of the head set start together. The next set is started only
                    // from the completion path in downlaodFIle, once the counter reaches zero.
                    for (AssetBundle assetBundle : activitySet.getAssetBundles()) {
                        downlaodFIle(assetBundle, FileType.ZIP, activitySet.getRootPath(), downlaodMatadata);
                    }
                }, 1000);
            });

        } else if (request.equalsIgnoreCase("downloadActivitySetAssetsWithCallback")) {
            // Reads data.activityResponse as an object, plus data.contentUnitID and
            // data.sectionID. This path stores callbackMethodName, and the page learns that all
            // downloads have finished only through that callback.
            getPermissions(() -> {
                String activityResponse = "";
                String sectionId = "";
                String contentUnitId = "";
                List<String> activitySetIds = new ArrayList<>();
                try {
                    JSONObject jsonObj = new JSONObject(jsonData);
                    activityResponse = jsonObj.getJSONObject("data").getJSONObject("activityResponse").toString();
                    contentUnitId = jsonObj.getJSONObject("data").getString("contentUnitID");
                    sectionId = jsonObj.getJSONObject("data").getString("sectionID");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                DownloadResponseParser downloadResponseParser = new DownloadResponseParser(activity, activityResponse);
                DownlaodMatadata downlaodMatadata = new DownlaodMatadata();
                List<ActivitySet> activitySets = downloadResponseParser.getActivitySet();

                // Ids are collected before the RCF sets are appended, so the completion callback
                // lists only activity sets. Failed ones are removed later in OnFailed.
                for (ActivitySet activitySet : activitySets) {
                    activitySetIds.add(activitySet.getActivitySetId());
                }

                activitySets.addAll(downloadResponseParser.getRCFVersion());
                boolean isEnoughSpaceAvailable = checkIfEnoughSpaceIsAvailableForDownload(activitySets, downloadResponseParser);
                if (!isEnoughSpaceAvailable) {
                    Toast.makeText(activity, "Not enough space to download the Course content", Toast.LENGTH_SHORT).show();
                    return;
                }
                downlaodMatadata.setRcfList(activitySets);
                // The section id becomes the download id. It is sent as sectionId to
                // setTOCSectionDownloadProgress, and because it is not empty, progress posts are
                // enabled.
                downlaodMatadata.setDownloadId(sectionId);
                downlaodMatadata.setContentUnitId(contentUnitId);
                downlaodMatadata.setCallbackMethodName(callbackMethodName);
                downlaodMatadata.setActivityIds(activitySetIds);
                downlaodMatadata.setTotalNumberOfFiles(activitySets.size());
                ActivitySet activitySet = activitySets.get(0);
                downlaodMatadata.setNumberOFDownloadCounter(activitySet.getAssetBundles().size());
                downlaodMatadata.setDownloadType(DownlaodMatadata.DownloadType.Course);
                downlaodMatadataList.add(downlaodMatadata);
                for (AssetBundle assetBundle : activitySet.getAssetBundles()) {
                    downlaodFIle(assetBundle, FileType.ZIP, activitySet.getRootPath(), downlaodMatadata);
                }
            });

        } else if (request.equalsIgnoreCase("openExternalURL")) {
            // The whole jsonData string is used as the URI here, not parsed as JSON. The system
            // picks the app that handles ACTION_VIEW for it.
            Objects.requireNonNull(activity).startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(jsonData)));
        } else if (request.equalsIgnoreCase("onClickOfLoadRCFMobile")) {
            JSONObject resultObject = new JSONObject();
            try {
                resultObject.put("title", "Title");
                resultObject.put("message", "message");
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
            // Points the page at the cdn folder inside the private files directory, served through
            // a fixed local origin prefix. The JSON object built above is not sent.
            webView.post(() -> {
                String baseString = Objects.requireNonNull(activity).getDir("files", MODE_PRIVATE)
                        + File.separator + PARENT_DIRECTORY;
                webView.loadUrl("javascript:" + "loadRCFMobile('" + "http://localhost:8080" + baseString + "')");
            });
        } else if (request.equalsIgnoreCase("sendUserLoginDetails")) {
            // The raw JSON is stored as the login response, and syncAnswer() then starts draining
            // unsynced answers with the new credentials.
            SharedPreferenceManager.getInstance(activity).saveLoginResponse(jsonData);
            syncAnswer();
        } else if (request.equalsIgnoreCase("getDeviceTokeFromMobile")) {

            getPermissions(() -> {

            });
            // The reply carries the auth token, the saved manifest versions, the absolute private
            // files path and the names of downloaded ebooks.
            String internalStorage = Objects.requireNonNull(activity).getDir("files", MODE_PRIVATE).getAbsolutePath();
            ManifestRequestObject manifestRequestObject = new ManifestRequestObject();
            manifestRequestObject.setManifestVersions(SharedPreferenceManager.getInstance(activity).getManifestDetails());
            // The manifest list is serialized to a JSON string and put into the reply as a string.
            // The page receives "subscription" as text here, unlike getManifestListFromNative,
            // which sends an array.
            String jsonManifest = new Gson().toJson(manifestRequestObject);

            JSONObject resultObject = new JSONObject();
            // The flag passed as true selects which ebook names come back; each name becomes one
            // element of listOfBooksDownloaded.
            List<String> ebookNames = downloadFIleInfoViewModel.getEbookData(true);
            JSONArray jsonArray = new JSONArray();
            for (String s : ebookNames) {
                jsonArray.put(s);
            }
            try {
                resultObject.put("token", SharedPreferenceManager.getInstance(activity).getToken());
                resultObject.put("subscription", jsonManifest);
                resultObject.put("deviceRootPath", internalStorage);
                resultObject.put("listOfBooksDownloaded", jsonArray);
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
            webView.post(() -> webView.loadUrl("javascript:" + callbackMethodName + "(" + resultObject.toString() + ")"));
        }
        // The second chain starts here. It stores a manifest file for one content unit, skipping
        // it when the same version is already recorded for that unit.
        if (request.equalsIgnoreCase("sendSubscriptionDetailsToMobile")) {
            try {
                JSONObject jsonObject = new JSONObject(jsonData);
                String jsonFileType = jsonObject.getString("jsonFileType");
                String contentUnitId = jsonObject.getString("contentUnitId");
                String rootPath = "";
                String jsonString = jsonObject.getString("jsonData");
                // An empty jsonData string writes nothing and leaves the saved manifest list
                // unchanged.
                if (jsonString.isEmpty()) {
                    return;
                }
                // One file per content unit and type. For example, unit "cu7" of type "toc" is
                // written to downloaded_files/toc/cu7.json, and a newer version overwrites it.
                String jsonFileName = contentUnitId + ".json";
                ManifestDetails manifestDetails = new ManifestDetails();
                List<ManifestDetails> manifestList = SharedPreferenceManager.getInstance(activity).getManifestDetails();
                // A matching rcf version for the same unit (both compared ignoring case) means the
                // file is already current, so nothing is written. The spoton and toc branches
                // below apply the same rule to their own version field.
                if (jsonFileType.equalsIgnoreCase("rcf")) {
                    rootPath = "rcf";
                    String rcfManifestVersion = jsonObject.getString("manifestVersion");
                    if (manifestList != null && manifestList.size() > 0) {
                        for (ManifestDetails savedManifestDetails : manifestList) {
                            if (savedManifestDetails.getRcf().equalsIgnoreCase(rcfManifestVersion)
                                    && savedManifestDetails.getContentUnitId().equalsIgnoreCase(contentUnitId)) {
                                Log.e(ContentValues.TAG, "Not saving file");
                                return;
                            }
                        }
                    }
                    manifestDetails.setContentUnitId(contentUnitId);
                    manifestDetails.setRcf(rcfManifestVersion);
                } else if (jsonFileType.equalsIgnoreCase("spoton")) {
                    rootPath = "spoton";
                    String spotonManifestVersion = jsonObject.getString("manifestVersion");
                    if (manifestList != null && manifestList.size() > 0) {
                        for (ManifestDetails savedManifestDetails : manifestList) {
                            if (savedManifestDetails.getSpoton().equalsIgnoreCase(spotonManifestVersion)
                                    && savedManifestDetails.getContentUnitId().equalsIgnoreCase(contentUnitId)) {
                                return;
                            }
                        }
                    }
                    manifestDetails.setContentUnitId(contentUnitId);
                    manifestDetails.setSpoton(spotonManifestVersion);
                } else if (jsonFileType.equalsIgnoreCase("toc")) {
                    rootPath = "toc";
                    String tocManifestVersion = jsonObject.getString("manifestVersion");
                    if (manifestList != null && manifestList.size() > 0) {
                        for (ManifestDetails savedManifestDetails : manifestList) {
                            if (savedManifestDetails.getToc().equalsIgnoreCase(tocManifestVersion)
                                    && savedManifestDetails.getContentUnitId().equalsIgnoreCase(contentUnitId)) {
                                return;
                            }
                        }
                    }
                    manifestDetails.setContentUnitId(contentUnitId);
                    manifestDetails.setToc(tocManifestVersion);
                }
                // An unrecognized jsonFileType leaves rootPath empty, so the file lands directly
                // in downloaded_files and none of the three version fields is set.
                String jsonPath = Objects.requireNonNull(activity)
                        .getDir("files", MODE_PRIVATE)
                        + File.separator + "downloaded_files" + File.separator + rootPath;
                Utility.createJSONFIle(jsonString, jsonPath, jsonFileName);
                // Merges the new version into the saved list only after the file write has been
                // requested.
                updateManifestList(manifestDetails);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (request.equalsIgnoreCase("getManifestListFromNative")) {
            // Replies with the saved manifest list as a JSON array under "subscription". A missing
            // or empty list becomes an empty array, so the page always gets the key.
            ManifestRequestObject manifestRequestObject = new ManifestRequestObject();
            List<ManifestDetails> manifestList = SharedPreferenceManager.getInstance(activity).getManifestDetails();
            if (manifestList == null || manifestList.size() <= 0) {
                manifestList = new ArrayList<>();
            }
            manifestRequestObject.setManifestVersions(manifestList);
            String jsonManifest = new Gson().toJson(manifestList);
            JSONObject resultObject = new JSONObject();
            try {
                if (manifestRequestObject.getManifestVersions().size() == 0) {
                    resultObject.put("subscription", new JSONArray());
                } else {
                    resultObject.put("subscription", new JSONArray(jsonManifest));
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
            webView.post(() -> webView.loadUrl("javascript:" + callbackMethodName + "(" + resultObject.toString() + ")"));
        } else if (request.equalsIgnoreCase("getRCFManifestFromNative")) {
            // nothing is done natively for this request
        } else if (request.equalsIgnoreCase("downloadActivitySetAssetsForHomework")) {
            // Expects data.activitySetResponseData and data.homeworkObjectData. The content unit
            // id comes from the first homeworkContent entry's first contentUnits entry.
            getPermissions(() -> {
                JSONObject jsonObj;
                String homeworkId = "";
                String contentUnitId = "";
                DownloadResponseParser downloadResponseParser = null;
                try {
                    jsonObj = new JSONObject(jsonData);
                    JSONObject activitySetResponseData = jsonObj.getJSONObject("data").getJSONObject("activitySetResponseData");
                    JSONObject homeworkObjectData = jsonObj.getJSONObject("data").getJSONObject("homeworkObjectData");
                    JSONArray jsonArray = homeworkObjectData.getJSONArray("homeworkContent");
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    JSONArray contentUnits = jsonObject.getJSONArray("contentUnits");
                    JSONObject contentUnit = contentUnits.getJSONObject(0);
                    contentUnitId = contentUnit.getString("contentUnitId");
                    homeworkId = homeworkObjectData.getString("homeworkId");
                    downloadResponseParser = new DownloadResponseParser(activity, activitySetResponseData.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The parser stays null when any required field is missing, and then nothing is
                // downloaded or reported.
                if (downloadResponseParser == null) {
                    return;
                }
                DownlaodMatadata downlaodMatadata = new DownlaodMatadata();
                List<ActivitySet> activitySets = downloadResponseParser.getActivitySet();
                activitySets.addAll(downloadResponseParser.getRCFVersion());

                boolean isEnoughSpaceAvailable = checkIfEnoughSpaceIsAvailableForDownload(activitySets, downloadResponseParser);
                if (!isEnoughSpaceAvailable) {
                    Toast.makeText(activity, "Not enough space to download the Homework content", Toast.LENGTH_SHORT).show();
                    return;
                }
                downlaodMatadata.setRcfList(activitySets);
                downlaodMatadata.setDownloadId(homeworkId);
                downlaodMatadata.setContentUnitId(contentUnitId);
                downlaodMatadata.setTotalNumberOfFiles(activitySets.size());
                ActivitySet activitySet = activitySets.get(0);
                downlaodMatadata.setNumberOFDownloadCounter(activitySet.getAssetBundles().size());
                // Homework progress is posted to setHomeworkDownloadProgress with homeworkId. No
                // completion callback name is stored for this type.
                downlaodMatadata.setDownloadType(DownlaodMatadata.DownloadType.Homework);
                downlaodMatadataList.add(downlaodMatadata);
                for (AssetBundle assetBundle : activitySet.getAssetBundles()) {
                    downlaodFIle(assetBundle, FileType.ZIP, activitySet.getRootPath(), downlaodMatadata);
                }

            });
        } else if (request.equalsIgnoreCase("downloadActivitySetAssetsForChallenge")) {

            // Same flow as homework. The download id comes from data.unitObjectData.NodeId, and
            // progress goes to setChallengeDownloadProgress.
            getPermissions(() -> {
                String challengeNodeId = "";
                String contentUnitId = "";
                JSONObject jsonObj;
                DownloadResponseParser downloadResponseParser = null;
                try {
                    jsonObj = new JSONObject(jsonData);
                    JSONObject activitySetResponseData = jsonObj.getJSONObject("data").getJSONObject("activitySetResponseData");
                    challengeNodeId = jsonObj.getJSONObject("data").getJSONObject("unitObjectData").getString("NodeId");
                    contentUnitId = jsonObj.getJSONObject("data").getJSONObject("unitObjectData").getString("contentUnitId");
                    downloadResponseParser = new DownloadResponseParser(activity, activitySetResponseData.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (downloadResponseParser == null) {
                    return;
                }
                DownlaodMatadata downlaodMatadata = new DownlaodMatadata();
                List<ActivitySet> activitySets = downloadResponseParser.getActivitySet();
                activitySets.addAll(downloadResponseParser.getRCFVersion());

                boolean isEnoughSpaceAvailable = checkIfEnoughSpaceIsAvailableForDownload(activitySets, downloadResponseParser);
                if (!isEnoughSpaceAvailable) {
                    Toast.makeText(activity, "Not enough space to download the Challenge content", Toast.LENGTH_SHORT).show();
                    return;
                }
                downlaodMatadata.setRcfList(activitySets);
                downlaodMatadata.setDownloadId(challengeNodeId);
                downlaodMatadata.setContentUnitId(contentUnitId);
                downlaodMatadata.setTotalNumberOfFiles(activitySets.size());
                ActivitySet activitySet = activitySets.get(0);
                downlaodMatadata.setNumberOFDownloadCounter(activitySet.getAssetBundles().size());
                downlaodMatadata.setDownloadType(DownlaodMatadata.DownloadType.Challenge);
                downlaodMatadataList.add(downlaodMatadata);
                for (AssetBundle assetBundle : activitySet.getAssetBundles()) {
                    downlaodFIle(assetBundle, FileType.ZIP, activitySet.getRootPath(), downlaodMatadata);
                }
            });
        } else if (request.equalsIgnoreCase("getHomeworkDownloadedStatus")) {
            // Reports whether every listed activity set of a homework has a stored download record
            // for the content unit.
            JSONObject jsonObj;
            List<String> activitySetids = null;
            String homeworkId = "";
            String contentUnitId = "";
            try {
                jsonObj = new JSONObject(jsonData);
                homeworkId = jsonObj.getJSONObject("data").getString("homeworkId");
                contentUnitId = jsonObj.getJSONObject("data").getString("contentUnitId");
                Type type = new TypeToken<List<String>>() {
                }.getType();
                activitySetids = gson.fromJson(jsonObj.getJSONObject("data").getJSONArray("activitySetIds").toString(), type);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // A missing or empty id list sends no reply at all, so the page's callback is never
            // called.
            if (activitySetids == null || activitySetids.size() <= 0) {
                return;
            }
            List<DownlaodedFileInfo> downlaodedFileInfos = downloadFIleInfoViewModel.getDownloadedFilesInfo(contentUnitId, activitySetids);
            int numberOfdownloadedFilesInfo = downlaodedFileInfos.size();
            JSONObject resultObject = new JSONObject();
            try {
                resultObject.put("homeworkId", homeworkId);
                // Counts are compared, not ids. For example, 3 requested ids with 3 stored records
                // gives true, and with 2 records gives false.
                if (numberOfdownloadedFilesInfo == activitySetids.size()) {
                    resultObject.put("isDownloaded", true);
                } else {
                    resultObject.put("isDownloaded", false);
                }
                webView.post(() -> webView.loadUrl("javascript:" + callbackMethodName + "(" + resultObject.toString() + ")"));
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        } else if (request.equalsIgnoreCase("getChallengeDownloadedStatus")) {
            // Same check as getHomeworkDownloadedStatus, but the reply is keyed by unitId instead
            // of homeworkId.
            JSONObject jsonObj;
            List<String> activitySetids = null;
            String unitId = "";
            String contentUnitId = "";
            try {
                jsonObj = new JSONObject(jsonData);
                unitId = jsonObj.getJSONObject("data").getString("unitId");
                contentUnitId = jsonObj.getJSONObject("data").getString("contentUnitId");
                Type type = new TypeToken<List<String>>() {
                }.getType();
                activitySetids = gson.fromJson(jsonObj.getJSONObject("data").getJSONArray("activitySetIds").toString(), type);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (activitySetids == null || activitySetids.size() <= 0) {
                return;
            }
            List<DownlaodedFileInfo> downlaodedFileInfos = downloadFIleInfoViewModel.getDownloadedFilesInfo(contentUnitId, activitySetids);
            int numberOfdownloadedFilesInfo = downlaodedFileInfos.size();
            JSONObject resultObject = new JSONObject();
            try {
                resultObject.put("unitId", unitId);
                if (numberOfdownloadedFilesInfo == activitySetids.size()) {
                    resultObject.put("isDownloaded", true);
                } else {
                    resultObject.put("isDownloaded", false);
                }
                webView.post(() -> webView.loadUrl("javascript:" + callbackMethodName + "(" + resultObject.toString() + ")"));
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        } else if (request.equalsIgnoreCase("getHomework")) {

            // Builds the two auth headers from the stored login response, for example
            // Authorization "<tokenType> <accessToken>". A login response must have been saved
            // first by sendUserLoginDetails or saveUserDetails.
            LoginResponse loginResponse = SharedPreferenceManager.getInstance(activity).getLoginResponse();
            Map<String, String> headers = new HashMap<>();
            headers.put("Authorization", loginResponse.getTokenType() + " " + loginResponse.getAccessToken());
            headers.put("RefreshToken", loginResponse.getRefreshToken());
            String courseEnrollmentId = "";
            try {
                JSONObject jsonObj = new JSONObject(jsonData);
                courseEnrollmentId = jsonObj.getString("data");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                JSONObject jsonObj = new JSONObject(jsonData);
                jsonObj.getString("data");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Resetting the flag before observing lets the first successful result of this new
            // request reach setHomework.
            isHomeworkUpdated = false;
            // updateHomeworkUI is called on every emission while the activity is active. Only the
            // first SUCCESS is forwarded.
            downloadFIleInfoViewModel.getHomework(activity, headers, courseEnrollmentId).observe((LifecycleOwner) activity, this::updateHomeworkUI);
        } else if (request.equalsIgnoreCase("getSingleHomework")) {
            // Fetches one homework for data.meeUserID and data.homeworkId. The result goes through
            // the same single-delivery path as getHomework.
            LoginResponse loginResponse = SharedPreferenceManager.getInstance(activity).getLoginResponse();
            Map<String, String> headers = new HashMap<>();
            headers.put("Authorization", loginResponse.getTokenType() + " " + loginResponse.getAccessToken());
            headers.put("RefreshToken", loginResponse.getRefreshToken());
            String meeUserId = "";
            String homeworkId = "";
            try {
                JSONObject jsonObj = new JSONObject(jsonData);
                meeUserId = jsonObj.getJSONObject("data").getString("meeUserID");
                homeworkId = jsonObj.getJSONObject("data").getString("homeworkId");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            isHomeworkUpdated = false;
            downloadFIleInfoViewModel.getSingleHomework(activity, headers, meeUserId, homeworkId).observe((LifecycleOwner) activity, this::updateHomeworkUI);
        } else if (request.equalsIgnoreCase("getRCFAnswers")) {
            // Stores a submitted answer locally with the next attempt number, then tries to sync
            // just that row.
            String answerJson = "";
            try {
                JSONObject jsonObj = new JSONObject(jsonData);
                answerJson = jsonObj.getString("data");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            RCFAnswerData rcfAnswerData = gson.fromJson(answerJson, RCFAnswerData.class);
            // The record is set as its own nested answer data, and that nested object is what
            // syncAnswer(id) later sends to the server.
            rcfAnswerData.setRcfAnswerData(rcfAnswerData);
            rcfAnswerData.setLocalAttemptNo(1);
            List<RCFAnswerData> rcfAnswerDataList = downloadFIleInfoViewModel.getRCFAnswerList(rcfAnswerData.getContentUnitId(), rcfAnswerData.getActivitySetId());
            if (rcfAnswerDataList != null) {
                int numOfItems = rcfAnswerDataList.size();
                // The attempt number is one more than the stored count for this content unit and
                // activity set. For example, 2 earlier rows give attempt 3. A null list keeps
                // attempt 1.
                rcfAnswerData.setLocalAttemptNo(numOfItems + 1);

            }
            long id = downloadFIleInfoViewModel.insertRCFANswer(activity, rcfAnswerData);
            // Sync is attempted at once with the new row id. It does nothing when no auth header
            // can be built.
            syncAnswer(id);
        } else if (request.equalsIgnoreCase("getDownloadStatusForTOC")) {
            // Builds a status entry per activity set. Every stored id for the unit is reported as
            // true, then each requested id with no record as false.
            JSONObject jsonObj;
            String contentUnitId;
            List<DownloadStatusObject> downloadStatusObjectList = new ArrayList<>();
            try {
                jsonObj = new JSONObject(jsonData);
                contentUnitId = jsonObj.getJSONObject("data").getString("contentUnitID");
                Type type = new TypeToken<List<String>>() {
                }.getType();
                List<String> activitySetids = gson.fromJson(jsonObj.getJSONObject("data").getJSONArray("activitySetIds").toString(), type);
                List<String> downloadedFIles = downloadFIleInfoViewModel.getDownloadedFilesInfoAsList(contentUnitId);
                List<String> statusFalse = new ArrayList<>(activitySetids);
                // For example, requested [a,b,c] with stored [a,d] produces a:true, d:true,
                // b:false, c:false. Stored ids that were not requested are included too.
                statusFalse.removeAll(downloadedFIles);

                for (String activityId : downloadedFIles) {
                    DownloadStatusObject downloadStatusObject = new DownloadStatusObject();
                    downloadStatusObject.setActivitySetId(activityId);
                    downloadStatusObject.setDownloadStatus(true);
                    downloadStatusObjectList.add(downloadStatusObject);
                }
                for (String activityId: statusFalse){
                    DownloadStatusObject downloadStatusObject = new DownloadStatusObject();
                    downloadStatusObject.setActivitySetId(activityId);
                    downloadStatusObject.setDownloadStatus(false);
                    downloadStatusObjectList.add(downloadStatusObject);
                }
                DownloadStatus downloadStatus = new DownloadStatus();
                downloadStatus.setDownloadStatusObjects(downloadStatusObjectList);
                webView.post(() -> webView.loadUrl("javascript:" + callbackMethodName + "(" + gson.toJson(downloadStatus) + ")"));
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (request.equalsIgnoreCase("getAnswersForActivitySet")) {
            // The request object is read from data, and the student is always replaced by the
            // logged-in MEE user id before use.
            GetActivitySetAnswersRequestObject getActivitySetAnswersRequestObject = null;
            try {
                String requestJson = new JSONObject(jsonData).getString("data");
                getActivitySetAnswersRequestObject = gson.fromJson(requestJson, GetActivitySetAnswersRequestObject.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            getActivitySetAnswersRequestObject.setStudent(SharedPreferenceManager.getInstance(activity).getLoginResponse().getMEEUserId());
            // Online, answers come from the server. Offline, they come from the local table. Both
            // send { response, previousAttempt } to the page's callback.
            if (isNetworkAvailable()) {
                GetActivitySetAnswersRequestObject finalGetActivitySetAnswersRequestObject = getActivitySetAnswersRequestObject;
                downloadFIleInfoViewModel.getAnserForActivitySetIdOnline(Utility.generateHeader(activity), getActivitySetAnswersRequestObject).enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        String responseString = response.body();
                        JSONObject resultObject = new JSONObject();
                        try {
                            // A missing body is sent as the string "null", not a JSON null, so the
                            // page must compare against that text.
                            resultObject.put("response", responseString == null ? "null" : responseString);
                            resultObject.put("previousAttempt", finalGetActivitySetAnswersRequestObject.getPreviousAttempt());
                            webView.post(() -> webView.loadUrl("javascript:" + callbackMethodName + "(" + resultObject.toString() + ")"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        // answered as a response without a body, so the page stops waiting
                        onResponse(call, Response.success(null));
                    }
                });
            } else {
                // The offline lookup is tried first with 0 and, when that finds nothing, again
                // with 1.
                RCFAnswerData rcfAnswerData = downloadFIleInfoViewModel.getAnserForActivitySetIdOffline(getActivitySetAnswersRequestObject, 0);
                if (rcfAnswerData == null) {
                    rcfAnswerData = downloadFIleInfoViewModel.getAnserForActivitySetIdOffline(getActivitySetAnswersRequestObject, 1);
                }
                JSONObject resultObject = new JSONObject();
                try {
                    resultObject.put("response", rcfAnswerData == null ? "null" : rcfAnswerData.getAnswers());
                    resultObject.put("previousAttempt", getActivitySetAnswersRequestObject.getPreviousAttempt());
                    webView.post(() -> webView.loadUrl("javascript:" + callbackMethodName + "(" + resultObject.toString() + ")"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        } else if (request.equalsIgnoreCase("getBase64Audio")) {
            // Writes base64 audio from the page to the file path it names, relative to basePath,
            // and returns the file name.
            String data = "";
            String filePath = "";
            try {
                JSONObject jsonObj = new JSONObject(jsonData);
                data = jsonObj.getString("data");
                // Everything up to and including the first comma is dropped. For example,
                // "data:audio/mp3;base64,AAAA" leaves "AAAA". With no comma, indexOf returns -1
                // and the whole string is kept.
                data = data.substring(data.indexOf(",") + 1);
                JSONObject filePathJson = new JSONObject(jsonData);
                filePath = filePathJson.getString("filePath");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            SharedPreferenceManager.getInstance(activity).getLoginResponse();
            SimpleDateFormat sdf = new SimpleDateFormat("DDMMYYYYhhmmss");
            sdf.format(new Date());
            String fileName = filePath.split(File.separator)[filePath.split(File.separator).length - 1];
            // The folder is basePath followed by each path segment except the last, each ending
            // with a separator. For example, "/rec/a.mp3" gives parts ["", "rec", "a.mp3"] and
            // "<base>/rec/". A path without a leading separator, such as "rec/a.mp3", gives
            // "<base>rec/", which sits outside basePath.
            StringBuilder folderPath = new StringBuilder();
            folderPath.append(basePath);
            String[] parts = filePath.split(File.separator);
            for (int i = 0; i < parts.length - 1; i++) {
                folderPath.append(parts[i]);
                folderPath.append(File.separator);
            }
            File folder = new File(folderPath.toString());
            File audioFile = new File(folder + File.separator + fileName);
            // Checked before any folder is created, so a path that resolves outside basePath, for
            // example through "..", writes nothing and sends no reply.
            if (!isInsideDirectory(new File(basePath), audioFile)) {
                Log.e(ContentValues.TAG, "Audio file path outside of base directory");
                return;
            }
            if (!folder.exists()) {
                folder.mkdirs();
            }

            // The reply is sent only when the file was written. A failed write leaves the page's
            // callback uncalled.
            boolean isFileCreated = downloadFIleInfoViewModel.createAudioFile(data, audioFile);
            if (isFileCreated) {
                JSONObject resultObject = new JSONObject();
                try {
                    resultObject.put("fileName", fileName);
                    webView.post(() -> webView.loadUrl("javascript:" + callbackMethodName + "(" + resultObject.toString() + ")"));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if (request.equalsIgnoreCase("getMachineIdentifier")) {
            // org.json drops a key whose value is put as null, so with no stored device the page
            // receives {} instead of a null machineIdentifier.
            DeviceInfo deviceInfo = downloadFIleInfoViewModel.getMachineIdentifier();
            JSONObject resultObject = new JSONObject();
            try {
                resultObject.put("machineIdentifier", deviceInfo == null ? null : deviceInfo.getMachineIdentifier());
                webView.post(() -> webView.loadUrl("javascript:" + callbackMethodName + "(" + resultObject.toString() + ")"));
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        } else if (request.equalsIgnoreCase("getKeepMeLoggedinUser")) {
            // Returns the remembered user with an expired flag, computed as 14 days after the
            // issued date.
            UserInfo userInfo = downloadFIleInfoViewModel.getKeepMeLoggedinUserInfo();
            if (userInfo != null && !userInfo.getIssuedDate().isEmpty()) {
                // The issued date must match this pattern in UK month names, for example a
                // three-letter month, day, year, then hours:minutes with AM or PM.
                SimpleDateFormat format = new SimpleDateFormat("MMM dd yyyy hh:mma", Locale.UK);
                Calendar c = Calendar.getInstance();
                try {
                    // When parsing fails the calendar keeps the current time, so the expiry
                    // becomes 14 days from now and the user is reported as not expired.
                    c.setTime(format.parse(userInfo.getIssuedDate()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                c.add(Calendar.DATE, 14);
                Date expiredDate = new Date(c.getTimeInMillis());
                userInfo.setExpired(new Date().after(expiredDate));
            }
            // With no stored user, Gson writes the text null, so the page's callback receives
            // null.
            webView.post(() -> webView.loadUrl("javascript:" + callbackMethodName + "(" + gson.toJson(userInfo) + ")"));
        } else if (request.equalsIgnoreCase("saveMachineIdentifier")) {
            String data = "";
            try {
                JSONObject jsonObj = new JSONObject(jsonData);
                data = jsonObj.getString("data");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Only the first identifier is stored. Later saveMachineIdentifier calls are ignored
            // while a row exists.
            if (downloadFIleInfoViewModel.getMachineIdentifier() == null) {
                DeviceInfo deviceInfo = new DeviceInfo();
                deviceInfo.setMachineIdentifier(data);
                downloadFIleInfoViewModel.insertDeviceInfo(deviceInfo);
            }
        } else if (request.equalsIgnoreCase("saveUserDetails")) {
            // Maps data to UserInfo, stores its ACE token as the login response used for request
            // headers, and upserts the user row.
            try {
                JSONObject jsonObj = new JSONObject(jsonData);
                JSONObject userObj = jsonObj.getJSONObject("data");
                String userString = userObj.toString();
                UserInfo userInfo = gson.fromJson(userString, UserInfo.class);
                SharedPreferenceManager.getInstance(activity).saveLoginResponse(userInfo.getAceTokenString());
                if (userInfo.getMeeTokenString() != null && !userInfo.getMeeTokenString().isEmpty()) {
                    // The MEE token string is itself JSON, and its ".issued" value becomes the
                    // issued date that getKeepMeLoggedinUser later parses.
                    JSONObject meeToken = new JSONObject(userInfo.getMeeTokenString());
                    userInfo.setIssuedDate(meeToken.getString(".issued"));
                }
                // Upsert keyed by MEE user id: insert when no row exists, otherwise update.
                if (downloadFIleInfoViewModel.getUserInfo(userInfo.getMeeUSerID()) == null) {
                    downloadFIleInfoViewModel.insertUSer(userInfo);
                } else {
                    downloadFIleInfoViewModel.updateUseInfo(userInfo);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (request.equalsIgnoreCase("getIsUSerOnline")) {
            JSONObject resultObject = new JSONObject();
            boolean isOnline = isNetworkAvailable();
            try {
                resultObject.put("isUserOnline", isOnline);
                webView.post(() -> webView.loadUrl("javascript:" + callbackMethodName + "(" + resultObject.toString() + ")"));
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        } else if (request.equalsIgnoreCase("saveSubscription")) {
            // Stores data as the JSON text of the array, one row per meeUSerID, inserting or
            // replacing the stored text.
            try {
                JSONObject jsonObject = new JSONObject(jsonData);
                String data = jsonObject.getJSONArray("data").toString();
                String meeUSerID = jsonObject.getString("meeUSerID");
                UserSubscription existingUserSubscription = downloadFIleInfoViewModel.getuserSubscription(meeUSerID);
                if (existingUserSubscription == null) {
                    UserSubscription userSubscription = new UserSubscription();
                    userSubscription.setMeeUSerID(meeUSerID);
                    userSubscription.setSubscription(data);
                    long subscriptionId = downloadFIleInfoViewModel.insertSubscription(userSubscription);
                    if (subscriptionId > 0) {
                        Log.e(ContentValues.TAG, "Subscription inserted");
                    }
                } else {
                    existingUserSubscription.setSubscription(data);
                    int status = downloadFIleInfoViewModel.updateUserSubscription(existingUserSubscription);
                    if (status > 0) {
                        Log.e(ContentValues.TAG, "Subscription updated");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (request.equalsIgnoreCase("getSubscription")) {
            try {
                JSONObject jsonObject = new JSONObject(jsonData);
                String meeUserId = jsonObject.getString("data");
                UserSubscription userSubscription = downloadFIleInfoViewModel.getuserSubscription(meeUserId);
                JSONObject resultObject = new JSONObject();
                // The subscription is sent as a string holding JSON array text. When there is no
                // row, the key is dropped and the page receives {}.
                resultObject.put("subscription", userSubscription == null ? null : userSubscription.getSubscription());
                webView.post(() -> webView.loadUrl("javascript:" + callbackMethodName + "(" + resultObject.toString() + ")"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (request.equalsIgnoreCase("getLogoutUser")) {
            try {
                JSONObject jsonObject = new JSONObject(jsonData);
                String meeUserId = jsonObject.getString("data");
                // The log line is written only when at least one row was changed.
                int status = downloadFIleInfoViewModel.logoutUSer(meeUserId);
                if (status > 0) {
                    Log.e(ContentValues.TAG, "User is logged out");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (request.equalsIgnoreCase("offlinepdf")) {
            offlinePdfResource(jsonData);
        } else if (request.equalsIgnoreCase("getInitialDownloadStatusOfBookResources")) {
            getInitialDownloadStatusOfBookResources(jsonData);
        } else if (request.equalsIgnoreCase("downloadResourceWithCallback")) {
            downloadResourceWithCallback(jsonData);
        } else if (request.equalsIgnoreCase("downloadBookshelfBooksFromNative")) {
            downloadBookshelfBooksFromNative(jsonData);
        } else if (request.equalsIgnoreCase("downloadRCFIconZip")) {
            downloadRCFIconZip(jsonData);
        }
        // The third chain writes Library.json only after storage permission is granted, or
        // immediately on Android 10 and above.
        if (request.equalsIgnoreCase("saveLibraryData")) {
            getPermissions(() -> saveLibraryData(jsonData));
            Log.e(ContentValues.TAG, "SendApplicationDETAILS= ");

        } else if (request.equalsIgnoreCase("JSBridge")) {
            try {
                JSONObject jsonObj = new JSONObject(jsonData);
                jsonObj.getString("method");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Downloads the RCF icon zip named by data.filePath and unzips it into the private files
     * directory.
     */
    private void downloadRCFIconZip(String jsonData) {
        String filePath = null;
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            JSONObject data = jsonObject.getJSONObject("data");
            filePath = data.getString("filePath");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        File dataDirectory = new ContextWrapper(activity).getExternalFilesDir(String.valueOf(new File(DOWNLOAD_DIRECTORY)));
        String filePa = dataDirectory.getAbsolutePath();
        String extension = getExt(filePath);

        FileType fileType = FileType.ZIP;
        // The fixed id "rcf-icons" is the name handed to the downloader for this file.
        DownloadFile downloadFile = new DownlaodFactory(activity
                , filePath
                , "rcf-icons")
                .downloadFile(fileType);

        downloadFile.setExternalDownloadDirectoryPath(PARENT_DIRECTORY);
        downloadFile.start(new DownloadListner() {
            @Override
            public void OnSuccess(String downloadDirectoryPath, String fileName, String url) {


                File downloadedFile = new File(downloadDirectoryPath);

                File unzipDirectory = new File(JavascriptCallbackHandler.this.downloadDirectoryPath + File.separator);
                if (!unzipDirectory.exists()) {
                    unzipDirectory.mkdirs();
                }

                File destinationFile = new File(unzipDirectory, fileName);
                // Unzips into "<files>/<fileName>". The downloaded zip is deleted only after a
                // successful unzip, and a failed unzip leaves it in place.
                if (FileUtils.unzip(downloadedFile, destinationFile)) {
                    boolean isFileDeleted = downloadedFile.delete();
                    if (isFileDeleted) {
                        String extractedPath = unzipDirectory.getAbsolutePath();

                    }
                }
            }

            @Override
            public void OnFailed(String s) {

            }

            @Override
            public void OnPending(String s) {

            }

            @Override
            public void onNetworkChange(String s) {
            }

            @Override
            public void OnPaused(String s) {
            }

        }, percentage -> {

        });
    }

    /**
     * Reads data.rootPath, data.library and data.books, then starts one three-file download chain
     * per book.
     */
    private void downloadBookshelfBooksFromNative(String jsonData) {
        String rootPath = "";
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(jsonData);
            rootPath = jsonObject.getJSONObject("data").getString("rootPath");
            String resourcePathFromBaseUrl = rootPath.substring(rootPath.lastIndexOf('/') + 1);
            resourcePathFromBaseUrl = resourcePathFromBaseUrl.replaceAll(resourcePathFromBaseUrl, "");
            String library = jsonObject.getJSONObject("data").getString("library");
            JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONArray("books");
            // Books are started one after another without waiting, so their chains run side by
            // side. Each book reports its own status separately.
            for (int i = 0; i < jsonArray.length(); i++) {
                downloadbookFromNative(jsonArray.getJSONObject(i).toString(), rootPath, library, jsonArray);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the download list for one book: the book file, its RCF manifest and its cover image,
     * in that order.
     */
    private void downloadbookFromNative(String jsonData, String rootPath, String library, JSONArray booksList) {

        String externalId = "";
        String bookName = "";
        String type = "";
        String coverImageRelativePath = "";
        String layout = "";
        String author = "";
        String resourceFileName = "";
        String rcfManifestFilename = "";

        try {
            JSONObject jsonObjec = new JSONObject(jsonData);
            externalId = jsonObjec.getString("externalId");
            bookName = jsonObjec.getString("name");
            type = jsonObjec.getString("type");
            coverImageRelativePath = jsonObjec.getString("coverImageRelativePath");
            layout = jsonObjec.getString("layout");
            author = jsonObjec.getString("author");
            resourceFileName = jsonObjec.getString("resourceFilename");
            rcfManifestFilename = jsonObjec.getString("rcfManifestFilename");
            DownloadMetaData downloadMetaData = new DownloadMetaData();
            // The book name is the download id, so it is also what setDownloadStatusForBook
            // receives as bookId and the name stored in the ebook table.
            downloadMetaData.setDownloadId(bookName);
            downloadMetaData.setDownloadType(DownloadMetaData.DownloadType.Book);
            List<DownloadUrlData> downlaodUrlDataList = new ArrayList<>();

            //Download book
            String downloadUrl = rootPath + library + File.separator + bookName + File.separator + resourceFileName;
            // URL segments are joined with the separator, and only spaces are escaped. For
            // example, root "R/", library "L", book "My Book" and file "b.zip" give
            // "R/L/My%20Book/b.zip".
            downloadUrl = downloadUrl.replaceAll(" ", "%20");
            // Saved unescaped under the private files directory, for example "<files>/L/My
            // Book/b.zip".
            String savePath = downloadDirectoryPath + library + File.separator + bookName + File.separator + resourceFileName;
            DownloadUrlData downloadUrlData = new DownloadUrlData();
            downloadUrlData.setDownloadUrl(downloadUrl);
            downloadUrlData.setSavePath(savePath);
            downlaodUrlDataList.add(downloadUrlData);

            //Manifest
            downloadUrl = rootPath + library + File.separator + bookName + File.separator + rcfManifestFilename;
            downloadUrl = downloadUrl.replaceAll(" ", "%20");
            // The manifest goes to downloaded_files/rcf, the same folder
            // sendSubscriptionDetailsToMobile uses for rcf manifests.
            savePath = downloadDirectoryPath + "downloaded_files" + File.separator + "rcf" + File.separator + rcfManifestFilename;
            downloadUrlData = new DownloadUrlData();
            downloadUrlData.setDownloadUrl(downloadUrl);
            downloadUrlData.setSavePath(savePath);
            downlaodUrlDataList.add(downloadUrlData);

            //Cover Image
            downloadUrl = rootPath + library + File.separator + bookName + File.separator + coverImageRelativePath;
            downloadUrl = downloadUrl.replaceAll(" ", "%20");
            savePath = downloadDirectoryPath + library + File.separator + bookName + File.separator + coverImageRelativePath;
            downloadUrlData = new DownloadUrlData();
            downloadUrlData.setDownloadUrl(downloadUrl);
            downloadUrlData.setSavePath(savePath);
            downlaodUrlDataList.add(downloadUrlData);

            downloadMetaData.setDownloadUrls(downlaodUrlDataList);
            // The list is consumed from its head, one file at a time, by
            // downloadFileForCurriculum.
            downloadFileForCurriculum(downloadMetaData);


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Downloads the head of the URL list, moves it to its save path, then calls itself for the
     * rest. When the list runs out, it stores and reports the book's status.
     */
    private void downloadFileForCurriculum(DownloadMetaData downloadMetaData) {
        String downloadId = downloadMetaData.getDownloadId();
        List<DownloadUrlData> downlaodUrlDataList = downloadMetaData.getDownloadUrls();
        if (downlaodUrlDataList.size() > 0) {
            DownloadUrlData downlaodUrlDate = downlaodUrlDataList.get(0);
            String downloadPath = downlaodUrlDate.getDownloadUrl();
            File dataDirectory = new ContextWrapper(activity).getExternalFilesDir(String.valueOf(new File(DOWNLOAD_DIRECTORY)));
            String filePa = dataDirectory.getAbsolutePath();
            String extension = getExt(downloadPath);

            // jpg and png are downloaded as IMAGE. Every other extension, the book file included,
            // uses the JSON type.
            FileType fileType = FileType.JSON;
            if (extension.equalsIgnoreCase("json")) {
                fileType = FileType.JSON;
            } else if (extension.equalsIgnoreCase("jpg") || extension.equalsIgnoreCase("png")) {
                fileType = FileType.IMAGE;
            }

            DownloadFile downloadFile = new DownlaodFactory(activity, downloadPath, downloadId).downloadFile(fileType);

            downloadFile.setExternalDownloadDirectoryPath(PARENT_DIRECTORY);
            downloadFile.start(new DownloadListner() {

                @Override
                public void OnSuccess(String downloadDirectoryPath, String fileName, String url) {
                    String downloadId = downloadMetaData.getDownloadId();
                    // Only Book downloads are handled on success. For any other type the list is
                    // left as it is and the chain stops here.
                    if (downloadMetaData.getDownloadType() == DownloadMetaData.DownloadType.Book) {
                        String savePath = downlaodUrlDataList.get(0).getSavePath();
                        // The save path is split at its last separator. For example,
                        // "<files>/L/B/c.png" gives the folder "<files>/L/B" and the file "c.png".
                        String path = savePath.substring(0, savePath.lastIndexOf(File.separator));
                        String file = savePath.substring(savePath.lastIndexOf(File.separator) + 1);
                        File downloadedFile = new File(downloadDirectoryPath);
                        File destinationDirectory = new File(path);
                        if (!destinationDirectory.exists()) {
                            destinationDirectory.mkdirs();
                        }
                        File destinationFile = new File(destinationDirectory, file);
                        // The downloaded file is removed from the downloader's location only when
                        // the copy succeeds.
                        if (FileUtils.copyFile(downloadedFile, destinationFile)) {
                            boolean isFileDeleted = downloadedFile.delete();
                            if (isFileDeleted) {

                                String extractedPath = destinationDirectory.getAbsolutePath();
                            }
                        }

                        // The head is removed before the emptiness check, so the last file's
                        // outcome triggers the final status.
                        downlaodUrlDataList.remove(0);
                        if (downloadMetaData.getDownloadUrls().isEmpty()) {
                            //Show status as downloaded
                            EbookDownloadTable ebookDownloadTable = new EbookDownloadTable();
                            ebookDownloadTable.setBookName(downloadId);
                            ebookDownloadTable.setDownloaded(true);
                            downloadFIleInfoViewModel.insertEbookData(ebookDownloadTable);

                            JSONObject resultObject = new JSONObject();
                            try {
                                resultObject.put("bookId", downloadId);
                                resultObject.put("isDownloaded", true);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Reports completion to the page's fixed setDownloadStatusForBook
                            // function, not to a callback the page named.
                            webView.post(() -> webView.loadUrl("javascript:setDownloadStatusForBook(" + resultObject.toString() + ")"));
                        } else {
                            downloadFileForCurriculum(downloadMetaData);
                        }
                    }

                }

                @Override
                public void OnFailed(String s) {
                    // A failed file is dropped and the chain goes on with the next one.
                    String downloadId = downloadMetaData.getDownloadId();
                    downlaodUrlDataList.remove(0);

                    // The stored flag reflects only the outcome of the last file. For example, a
                    // failed book file followed by a successful manifest and cover still stores
                    // true.
                    if (downloadMetaData.getDownloadUrls().isEmpty()) {
                        //Show status as not downloaded
                        EbookDownloadTable ebookDownloadTable = new EbookDownloadTable();
                        ebookDownloadTable.setBookName(downloadId);
                        ebookDownloadTable.setDownloaded(false);
                        downloadFIleInfoViewModel.insertEbookData(ebookDownloadTable);

                        JSONObject resultObject = new JSONObject();
                        try {
                            resultObject.put("bookId", downloadId);
                            resultObject.put("isDownloaded", false);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        webView.post(() -> webView.loadUrl("javascript:setDownloadStatusForBook(" + resultObject.toString() + ")"));
                    } else {
                        downloadFileForCurriculum(downloadMetaData);
                    }
                }

                @Override
                public void OnPending(String s) {

                }

                @Override
                public void onNetworkChange(String s) {

                }

                @Override
                public void OnPaused(String s) {
                }

            }, percentage -> {

            });
        }
    }


    /**
     * Reads data.bookId, data.rootPath and data.resourcePath, and queues a single download for
     * that resource.
     */
    private void downloadResourceWithCallback(String jsonData) {
        String rootPath = null;
        String bookId = null;
        String resourcePath = null;

        try {
            JSONObject jsonObjec = new JSONObject(jsonData);
            bookId = jsonObjec.getJSONObject("data").getString("bookId");
            rootPath = jsonObjec.getJSONObject("data").getString("rootPath");
            resourcePath = jsonObjec.getJSONObject("data").getString("resourcePath");
            jsonObjec.getJSONObject("data").getString("downloadType");
            String resourcePathFromBaseUrl = resourcePath.substring(resourcePath.lastIndexOf('/') + 1);
            String resourcePathToDownload = resourcePath.replaceAll(resourcePathFromBaseUrl, "");
            String fileNameToSave = resourcePathFromBaseUrl.replaceAll(".pdf", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        DownloadMetaData downloadMetaData = new DownloadMetaData();
        downloadMetaData.setDownloadId(bookId);
        downloadMetaData.setDownloadType(DownloadMetaData.DownloadType.BookResource);
        // The URL is rootPath followed directly by resourcePath. The save path appends the same
        // resourcePath to the private files directory, so the local layout mirrors the remote one.
        String downloadUrl = rootPath + resourcePath;
        List<DownloadUrlData> downlaodUrlDataList = new ArrayList<>();
        String savePath = downloadDirectoryPath + resourcePath;

        DownloadUrlData downloadUrlData = new DownloadUrlData();
        downloadUrlData.setDownloadUrl(downloadUrl);
        downloadUrlData.setSavePath(savePath);
        downlaodUrlDataList.add(downloadUrlData);
        downloadMetaData.setDownloadUrls(downlaodUrlDataList);


        // resourcePath is passed along so it can be stored and sent back as the resource's key.
        downloadFileforResources(downloadMetaData, resourcePath);
    }

    /**
     * Downloads one resource and reports its status to setDownloadStatusForResource, keyed by
     * bookId and resourcePath.
     */
    private void downloadFileforResources(DownloadMetaData downloadMetaData, String resourcePath) {
        String downloadId = downloadMetaData.getDownloadId();
        List<DownloadUrlData> downlaodUrlDataList = downloadMetaData.getDownloadUrls();
        if (downlaodUrlDataList.size() > 0) {
            DownloadUrlData downlaodUrlDate = downlaodUrlDataList.get(0);
            String downloadPath = downlaodUrlDate.getDownloadUrl();
            File dataDirectory = new ContextWrapper(activity).getExternalFilesDir(String.valueOf(new File(DOWNLOAD_DIRECTORY)));
            String filePa = dataDirectory.getAbsolutePath();
            String extension = getExt(downloadPath);

            // Only jpg and png switch the type to IMAGE. Everything else is downloaded as PDF.
            FileType fileType = FileType.PDF;
            if (extension.equalsIgnoreCase("pdf")) {
                fileType = FileType.PDF;
            } else if (extension.equalsIgnoreCase("jpg") || extension.equalsIgnoreCase("png")) {
                fileType = FileType.IMAGE;
            }

            DownloadFile downloadFile = new DownlaodFactory(activity, downloadPath, downloadId).downloadFile(fileType);

            downloadFile.setExternalDownloadDirectoryPath(PARENT_DIRECTORY);
            downloadFile.start(new DownloadListner() {

                @Override
                public void OnSuccess(String downloadDirectoryPath, String fileName, String url) {
                    String downloadId = downloadMetaData.getDownloadId();
                    if (downloadMetaData.getDownloadType() == DownloadMetaData.DownloadType.BookResource) {
                        String savePath = downlaodUrlDataList.get(0).getSavePath();
                        String path = savePath.substring(0, savePath.lastIndexOf(File.separator));
                        String file = savePath.substring(savePath.lastIndexOf(File.separator) + 1);
                        File downloadedFile = new File(downloadDirectoryPath);
                        File destinationDirectory = new File(path);
                        if (!destinationDirectory.exists()) {
                            destinationDirectory.mkdirs();
                        }
                        File destinationFile = new File(destinationDirectory, file);
                        // An existing destination file is left untouched and the download is still
                        // counted as a success.
                        if (!destinationFile.exists()) {
                            try {
                                if (destinationFile.createNewFile()) {
                                    if (FileUtils.copyFile(downloadedFile, destinationFile)) {
                                        downloadedFile.delete();
                                    }

                                } else {
                                    Log.e(ContentValues.TAG, "File not created");
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                        downlaodUrlDataList.remove(0);
                        if (downloadMetaData.getDownloadUrls().isEmpty()) {
                            //Show status as downloaded
                            ResourceDownloadTable resourceDownloadTable = new ResourceDownloadTable();
                            resourceDownloadTable.setBookId(downloadId);
                            resourceDownloadTable.setResourcePath(resourcePath);
                            resourceDownloadTable.setDownloadStatus(true);
                            // Only successful resources get a row, and
                            // getInitialDownloadStatusOfBookResources later lists those stored
                            // paths.
                            downloadFIleInfoViewModel.insertResourcesData(resourceDownloadTable);
                            JSONObject resultObject = new JSONObject();
                            try {
                                resultObject.put("bookId", downloadId);
                                resultObject.put("resourcePath", resourcePath);
                                resultObject.put("isDownloaded", true);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            webView.post(() -> webView.loadUrl("javascript:setDownloadStatusForResource(" + resultObject.toString() + ")"));
                        } else {
                            downloadFileforResources(downloadMetaData, resourcePath);
                        }
                    }

                }

                // On failure the page is told isDownloaded false. No row is written and the list
                // head is not removed.
                @Override
                public void OnFailed(String s) {
                    String downloadId = downloadMetaData.getDownloadId();
                    JSONObject resultObject = new JSONObject();
                    try {
                        resultObject.put("bookId", downloadId);
                        resultObject.put("resourcePath", resourcePath);
                        resultObject.put("isDownloaded", false);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    webView.post(() -> webView.loadUrl("javascript:setDownloadStatusForResource(" + resultObject.toString() + ")"));
                }

                @Override
                public void OnPending(String s) {

                }

                @Override
                public void onNetworkChange(String s) {

                }

                @Override
                public void OnPaused(String s) {
                }

            }, percentage -> {

            });
        }
    }

    /**
     * Sends the page the resource paths recorded for data's book id, as { bookId, resourcesPaths
     * }.
     */
    private void getInitialDownloadStatusOfBookResources(String jsonData) {
        String bookId = "";
        try {
            JSONObject jsonObjec = new JSONObject(jsonData);
            bookId = jsonObjec.getString("data");
            List<String> resourcesList = downloadFIleInfoViewModel.getResourcesData(bookId);
            JSONArray jsonArray = new JSONArray();
            for (String s : resourcesList) {
                jsonArray.put(s);
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("bookId", bookId);
            jsonObject.put("resourcesPaths", jsonArray);
            webView.post(() -> webView.loadUrl("javascript:setInitialDownloadStatusOfResources(" + jsonObject.toString() + ")"));

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Opens a local PDF, whose absolute path is given in data, in an external viewer.
     */
    private void offlinePdfResource(String jsonData) {
        String resourcePath = "";
        try {

            JSONObject jsonObject = new JSONObject(jsonData);
            resourcePath = jsonObject.getString("data");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Intent pdfReaderIntent = new Intent(Intent.ACTION_VIEW);
        // The read grant lets the viewer open the content URI, which this app owns.
        pdfReaderIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        File pdfFile = new File(resourcePath);
        // When the file does not exist, nothing is shown and nothing is sent to the page.
        if (pdfFile.exists()) {
            // getUriForFile throws IllegalArgumentException unless a FileProvider with this
            // authority is declared and its paths cover the file.
            Uri mUri = FileProvider.getUriForFile(activity, "com.telvodex.commonlibrary." + "release" + ".eReader", pdfFile);
            pdfReaderIntent.setDataAndType(mUri, "application/pdf");
            try {

                // Checking for a handler first shows the alert instead of starting an intent
                // nobody can handle.
                if (pdfReaderIntent.resolveActivity(activity.getPackageManager()) != null) {
                    Objects.requireNonNull(activity).startActivity(pdfReaderIntent);
                } else {
                    showAlertBuilder("For viewing this document,please install Pdf viewer");
                }

            } catch (ActivityNotFoundException e) {
                showAlertBuilder("For viewing this document,please install Pdf viewer");
            }

        }

    }

    /**
     * Compares canonical paths, so ".." and symlinks are resolved first. For example, base
     * "/d/files" and file "/d/files/a/../../x" resolve to "/d/x", which gives false. The base
     * itself also fails because the separator is appended. An IOException counts as outside.
     */
    private boolean isInsideDirectory(File base, File file) {
        try {
            String canonicalBase = base.getCanonicalPath();
            String canonicalFile = file.getCanonicalPath();
            return canonicalFile.startsWith(canonicalBase + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * The dialog cannot be dismissed by touching outside it or by Back. Only its Cancel button
     * closes it.
     */
    private void showAlertBuilder(String message) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);

        alertDialog.setMessage(message);
        alertDialog.setCancelable(false);
        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        alertDialog.create().show();
    }

    /**
     * Returns the lowercased text after the last dot in the whole string, for example "a/c.PNG"
     * gives "png". It returns null when there is no dot or the only dot is the first character.
     */
    public String getExt(String filePath) {
        int strLength = filePath.lastIndexOf(".");
        if (strLength > 0) {
            return filePath.substring(strLength + 1).toLowerCase();
        }
        return null;
    }

    /**
     * Writes data.data as JSON text to "<files>//<baseUrl>/Library.json". java.io.File collapses
     * the doubled separator.
     */
    public void saveLibraryData(String jsonData) {
        try {
            JSONObject jsonObj = new JSONObject(jsonData);
            String baseUrl = jsonObj.getJSONObject("data").getJSONObject("data").getString("baseUrl");
            JSONObject data = jsonObj.getJSONObject("data").getJSONObject("data");
            File file = new File(downloadDirectoryPath + File.separator + baseUrl);
            file.mkdirs();
            File libraryFile = new File(file, "Library.json");
            // Both branches write the same content. An existing file is deleted first, so each
            // call fully replaces it.
            if (!libraryFile.exists()) {
                FileWriter fw = new FileWriter(file + "/Library.json");
                fw.append(data.toString());
                fw.close();
            } else if (libraryFile.exists()) {
                libraryFile.delete();
                FileWriter fw = new FileWriter(file + "/Library.json");
                fw.append(data.toString());
                fw.close();
            }


        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Uploads an answer's recordings one at a time, then marks the answer synced. The list must
     * not be empty, since the head is read at once.
     */
    private void syncAudioFiles(List<String> audioFiles, RCFAnswerData rcfAnswerData) {
        File audioFile = new File(basePath + File.separator + audioFiles.get(0));

        // A recording missing on disk is skipped without upload. When it is the last one, the
        // answer is marked synced and syncAnswer() continues with the next unsynced answer.
        if (audioFile.exists() == false) {
            audioFiles.remove(0);
            if (audioFiles.size() > 0) {
                syncAudioFiles(audioFiles, rcfAnswerData);
            } else {
                rcfAnswerData.setIsSynced(1);
                int rowEffected = downloadFIleInfoViewModel.updateRCFAnswerStatus(rcfAnswerData);
                if (rowEffected > 0) {
                    Log.e(ContentValues.TAG, "Entry synced with server");
                    syncAnswer();
                }

            }
            return;
        }
        // A failed upload stops the chain, and the answer stays unsynced for a later run. A
        // successful last upload marks it synced but does not continue with other answers.
        downloadFIleInfoViewModel.uploadAudioFile(Utility.generateMultipartHeaderHeader(activity), audioFile).observe((LifecycleOwner) activity, fileUploadResultResource -> {
            Utility.logResponse("uploadAudioFile", Objects.requireNonNull(fileUploadResultResource).isSuccessful() ? Resource.Status.SUCCESS : Resource.Status.ERROR, fileUploadResultResource.errorMessage, Resource.ResultSource.Network);
            if (fileUploadResultResource.isSuccessful()) {
                audioFiles.remove(0);
                if (audioFiles.size() > 0) {
                    syncAudioFiles(audioFiles, rcfAnswerData);
                } else {
                    rcfAnswerData.setIsSynced(1);
                    int rowEffected = downloadFIleInfoViewModel.updateRCFAnswerStatus(rcfAnswerData);
                    if (rowEffected > 0) {
                        Log.e(ContentValues.TAG, "Entry synced with server");
                    }
                }
            }
        });
    }

    /**
     * Syncs one answer row by id, used right after a new answer is stored. Unlike syncAnswer(), it
     * never moves on to other rows.
     */
    private void syncAnswer(long id) {
        RCFAnswerData rcfAnswerData = downloadFIleInfoViewModel.getRCFAnswerById(id);
        // A null header means no usable login, so nothing is sent.
        if (Utility.generateHeader(activity) == null) {
            return;
        }
        if (rcfAnswerData == null) {
            return;
        }
        downloadFIleInfoViewModel.syncAnswersToServer(activity, Utility.generateHeader(activity), rcfAnswerData.getRcfAnswerData()).observe((LifecycleOwner) activity, response -> {
            if (response != null) {
                Utility.logResponse("syncAnswersToServer", response.status, response.message, response.resultSource);
                // The page is asked to refresh its answers on every non-null emission, including
                // ones not served from the network.
                webView.post(() -> webView.loadUrl("javascript:setRCFAnswers()"));
                // Only a successful network result marks the row synced. Results from other
                // sources leave it unsynced.
                if (response.status == Resource.Status.SUCCESS && response.resultSource == Resource.ResultSource.Network) {
                    // Open-gradable submissions need their audio recordings uploaded before the
                    // row counts as synced.
                    if (rcfAnswerData.getSubmitType().equalsIgnoreCase("submit-open-gradable")) {

                        Type type = new TypeToken<Map<String, AnswerByActivity>>() {
                        }.getType();
                        Map<String, AnswerByActivity> answerMap = new Gson().fromJson(rcfAnswerData.getAnswers(), type);
                        // Only the first activity entry in the answer map is read for recordings.
                        Map.Entry<String, AnswerByActivity> firstObjInAnswer = answerMap.entrySet().iterator().next();
                        List<Answer> answers = firstObjInAnswer.getValue().getAnswers();
                        List<String> audioList = new ArrayList<>();
                        for (Answer answer : answers) {
                            if (answer.getType().equalsIgnoreCase("openGradable_recording")) {
                                String path = answer.getValue().getUser().getAudioUrl();
                                if (path != null && !path.isEmpty()) {
                                    audioList.add(answer.getValue().getUser().getAudioUrl());
                                }
                            }
                        }
                        if (audioList.size() > 0) {
                            syncAudioFiles(audioList, rcfAnswerData);
                        } else {
                            rcfAnswerData.setIsSynced(1);
                            int rowEffected = downloadFIleInfoViewModel.updateRCFAnswerStatus(rcfAnswerData);
                            if (rowEffected > 0) {
                                Log.e(ContentValues.TAG, "Entry synced with server");
                            }
                        }
                    } else {
                        rcfAnswerData.setIsSynced(1);
                        int rowEffected = downloadFIleInfoViewModel.updateRCFAnswerStatus(rcfAnswerData);
                        if (rowEffected > 0) {
                            Log.e(ContentValues.TAG, "Entry synced with server");
                        }
                    }
                }
            }
        });
    }

    /**
     * Drains unsynced answers one by one, then pulls answers from the server once none remain. It
     * relies on getRCFAnswer returning a different row after each is marked synced, and null when
     * none are left.
     */
    private void syncAnswer() {
        if (Utility.generateHeader(activity) == null) {
            return;
        }
        RCFAnswerData rcfAnswerData = downloadFIleInfoViewModel.getRCFAnswer();
        if (rcfAnswerData != null) {
            downloadFIleInfoViewModel.syncAnswersToServer(activity, Utility.generateHeader(activity), rcfAnswerData.getRcfAnswerData()).observe((LifecycleOwner) activity, response -> {
                if (response != null) {
                    Utility.logResponse("syncAnswersToServer", response.status, response.message, response.resultSource);
                    // Any SUCCESS counts here, whatever its source, unlike syncAnswer(id), which
                    // requires a network result.
                    if (response.status == Resource.Status.SUCCESS) {
                        if (rcfAnswerData.getSubmitType().equalsIgnoreCase("submit-open-gradable")) {

                            Type type = new TypeToken<Map<String, AnswerByActivity>>() {
                            }.getType();
                            Map<String, AnswerByActivity> answerMap = new Gson().fromJson(rcfAnswerData.getAnswers(), type);
                            Map.Entry<String, AnswerByActivity> firstObjInAnswer = answerMap.entrySet().iterator().next();
                            List<Answer> answers = firstObjInAnswer.getValue().getAnswers();
                            List<String> audioList = new ArrayList<>();
                            for (Answer answer : answers) {
                                if (answer.getType().equalsIgnoreCase("openGradable_recording")) {
                                    String path = answer.getValue().getUser().getAudioUrl();
                                    if (path != null && !path.isEmpty()) {
                                        audioList.add(answer.getValue().getUser().getAudioUrl());
                                    }
                                }
                            }
                            if (audioList.size() > 0) {
                                syncAudioFiles(audioList, rcfAnswerData);
                            } else {
                                rcfAnswerData.setIsSynced(1);
                                int rowEffected = downloadFIleInfoViewModel.updateRCFAnswerStatus(rcfAnswerData);
                                if (rowEffected > 0) {
                                    Log.e(ContentValues.TAG, "Entry synced with server");
                                    // Recursing after the update picks the next unsynced answer.
                                    syncAnswer();
                                }
                            }
                        } else {
                            rcfAnswerData.setIsSynced(1);
                            int rowEffected = downloadFIleInfoViewModel.updateRCFAnswerStatus(rcfAnswerData);
                            if (rowEffected > 0) {
                                Log.e(ContentValues.TAG, "Entry synced with server");
                                syncAnswer();
                            }
                        }
                    }
                }
            });
        } else {
            // With nothing left to upload, the logged-in student's answers are fetched from the
            // server so that missing recordings can be downloaded.
            GetActivitySetAnswersRequestObject getActivitySetAnswersRequestObject = new GetActivitySetAnswersRequestObject();
            getActivitySetAnswersRequestObject.setStudent(SharedPreferenceManager.getInstance(activity).getLoginResponse().getMEEUserId());
            downloadFIleInfoViewModel.syncAnswersFromServer(activity, Utility.generateHeader(activity), getActivitySetAnswersRequestObject).observe((LifecycleOwner) activity, response -> {
                syncAnswersRecordingFromServer(response);
            });
        }
    }

    /**
     * Collects the audio paths in open-gradable server answers whose files are not yet in the
     * recording folder, then downloads them in sequence.
     */
    private void syncAnswersRecordingFromServer(Resource<List<RCFAnswerData>> response) {
        if (response != null) {
            Utility.logResponse("syncAnswersToServer", response.status, response.message, response.resultSource);
            if (response.status == Resource.Status.SUCCESS && response.resultSource == Resource.ResultSource.Network) {
                List<String> allAudioList = new ArrayList<>();
                List<String> teacherAudioList = new ArrayList<>();
                if (response.data != null && response.data.size() > 0) {
                    for (RCFAnswerData rcfAnswerData : response.data) {
                        List<Answer> answers = null;
                        String answerString = rcfAnswerData.getAnswers();
                        if (answerString != null) {
                            // Only answers flagged open-gradable with the value 1 are searched for
                            // recordings.
                            if (rcfAnswerData.getIsOpenGradable() != null && rcfAnswerData.getIsOpenGradable() == 1) {

                                Type type = new TypeToken<Map<String, AnswerByActivity>>() {
                                }.getType();
                                Map<String, AnswerByActivity> answerMap = new Gson().fromJson(rcfAnswerData.getAnswers(), type);
                                Map.Entry<String, AnswerByActivity> firstObjInAnswer = answerMap.entrySet().iterator().next();
                                answers = firstObjInAnswer.getValue().getAnswers();
                                for (Answer answer : answers) {
                                    if (answer.getType().equalsIgnoreCase("openGradable_recording")) {
                                        String user_path = answer.getValue().getUser().getAudioUrl();
                                        if (user_path != null && !user_path.isEmpty()) {
                                            // Presence is checked by the last path segment only.
                                            // For example, "/x/y/r1.mp3" is looked up as r1.mp3 in
                                            // the recording folder.
                                            String fileName = user_path.split(File.separator)[user_path.split(File.separator).length - 1];
                                            File audioFile = new File(audioRecordingDirectoryPath, fileName);
                                            if (audioFile.exists() == false) {
                                                allAudioList.add(user_path);
                                            }
                                        }
                                        // Teacher paths
                                        if (answer.getValue().getTeacher() != null) {
                                            String teacher_path = answer.getValue().getTeacher().getAudioUrl();
                                            if (teacher_path != null && !teacher_path.isEmpty()) {
                                                String fileName = teacher_path.split(File.separator)[teacher_path.split(File.separator).length - 1];
                                                File audioFile = new File(audioRecordingDirectoryPath, fileName);
                                                if (audioFile.exists() == false) {
                                                    teacherAudioList.add(teacher_path);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Teacher recordings are queued after all student recordings.
                    allAudioList.addAll(teacherAudioList);
                    if (allAudioList.size() > 0) {
                        Log.e(ContentValues.TAG, "Download files list " + allAudioList.size());
                        // Audio is downloaded only after storage permission is granted, or
                        // immediately on Android 10 and above.
                        getPermissions(() -> downloadAudioFile(allAudioList));
                    }
                }
            }
        }
    }

    private void downloadAudioFile(List<String> filesName) {

        if (filesName.size() == 0) {
            Log.e(ContentValues.TAG, "All audio files are downloaded");
            return;
        }
        String audioPath = filesName.get(0);
        // Only paths starting with "/useruploadedfiles" are downloaded. Others are dropped without
        // a request.
        if (audioPath.startsWith("/useruploadedfiles") == false) {
            filesName.remove(0);
            downloadAudioFile(filesName);
            return;
        }
        String fileName = audioPath.split(File.separator)[audioPath.split(File.separator).length - 1];
        // The file's URL is the fixed CDN host followed by the server-relative path.
        String downloadUrl = "https://content-cdn.example" + audioPath;

        DownloadFile downloadFile = new DownlaodFactory(activity, downloadUrl, fileName)
                .downloadFile(FileType.MP3);
        downloadFile.setExternalDownloadDirectoryPath(PARENT_DIRECTORY);
        downloadFile.start(new DownloadListner() {
            @Override
            public void OnSuccess(String downloadDirectoryPath, String fileName, String url) {
                File audioFIile = new File(downloadDirectoryPath);
                File unzipDirectoryPath = new File(audioRecordingDirectoryPath + File.separator + fileName);
                String dpath = unzipDirectoryPath.getAbsolutePath();
                // The parent folder is rebuilt from the segments. For example, "/a/b/c.mp3" splits
                // into ["", "a", "b", "c.mp3"], giving "/a/b/".
                String[] dpathSegnet = dpath.split(File.separator);
                StringBuilder destPath = new StringBuilder();
                for (int i = 0; i < dpathSegnet.length - 1; i++) {
                    destPath.append(dpathSegnet[i]);
                    destPath.append(File.separator);
                }
                File folder = new File(destPath.toString());
                if (!folder.exists()) {
                    folder.mkdirs();
                }
                if (FileUtils.copyFile(audioFIile, unzipDirectoryPath)) {
                    audioFIile.delete();
                }
                // The head is removed whether or not the copy succeeded, so each path is tried
                // once per run.
                if (filesName.size() > 0) {
                    filesName.remove(0);
                    downloadAudioFile(filesName);
                } else {
                    Log.e(ContentValues.TAG, "All audio files are downloaded");
                }
            }

            // A failed download is skipped and the chain moves on, so one bad file does not block
            // the others.
            @Override
            public void OnFailed(String s) {
                if (filesName.size() > 0) {
                    filesName.remove(0);
                    downloadAudioFile(filesName);
                } else {
                    Log.e(ContentValues.TAG, "All audio files are downloaded");
                }
            }

            @Override
            public void OnPending(String s) {

            }

            @Override
            public void onNetworkChange(String s) {

            }

            @Override
            public void OnPaused(String s) {

            }

        }, percentage -> {

        });
    }


    /**
     * Forwards the first successful homework result to the page's setHomework, wrapped in a
     * HomeworkResponse. Later emissions are only logged.
     */
    private void updateHomeworkUI(Resource<List<Homework>> response) {
        Utility.logResponse("getHomework", response.status, response.message, response.resultSource);
        if (response.status == Resource.Status.SUCCESS && !isHomeworkUpdated) {
            isHomeworkUpdated = true;
            HomeworkResponse homeworkResponse = new HomeworkResponse();
            homeworkResponse.setHomework(response.data);
            Log.e(ContentValues.TAG, "Calling native bridge");
            webView.post(() -> webView.loadUrl("javascript:setHomework(" + gson.toJson(homeworkResponse) + ")"));
        }
    }

    /**
     * Returns true only when the download size is strictly below the free internal space. Both
     * values are logged as MB. For example, 499.9 against 500 passes, while 500 against 500 fails.
     */
    private boolean checkIfEnoughSpaceIsAvailableForDownload(List<ActivitySet> activitySets, DownloadResponseParser downloadResponseParser) {
        double availableStorageSpace = Double.parseDouble(FileUtils.getAvailableInternalMemorySize(false));
        double downloadSize = downloadResponseParser.calculateSize(activitySets);
        Log.e(ContentValues.TAG, "Internal storage " + availableStorageSpace + " MB, " + "downloadSize " + downloadSize + " MB");
        return downloadSize < availableStorageSpace;
    }

    /**
     * On Android 10 and above the callback runs at once on the calling thread. Below that,
     * WRITE_EXTERNAL_STORAGE is requested and the callback runs only after it is granted. Errors
     * are passed to showError.
     */
    private void getPermissions(PermissionCallbacks.Granted callback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            callback.onGranted();
        } else {
            PermissionsUtility permissionsUtility = new PermissionsUtility(activity, contentView);
            permissionsUtility.addGrantedPermissionCallbacks(callback::onGranted)
                    .addErrorPermissionCallbacks(this::showError)
                    .createSinglePermissionListener(false, activity.getString(R.string.storage_permission_required))
                    .getSinglePermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, true, false);
        }

    }

    /**
     * Merges one manifest's versions into the saved list by content unit id. The incoming getters
     * must return non-null strings, because isEmpty is called on each.
     */
    private void updateManifestList(ManifestDetails manifestDetails) {
        List<ManifestDetails> manifestList = SharedPreferenceManager.getInstance(activity).getManifestDetails();
        List<ManifestDetails> updatedManifestList = new ArrayList<>();
        if (manifestList != null && manifestList.size() > 0) {
            List<String> contentUnitIdList = new ArrayList<>();
            for (ManifestDetails tempManifestDetails : manifestList) {
                contentUnitIdList.add(tempManifestDetails.getContentUnitId());
            }
            // A unit not yet saved is placed first, ahead of the existing entries.
            if (!contentUnitIdList.contains(manifestDetails.getContentUnitId())) {
                updatedManifestList.add(manifestDetails);
            }
            for (ManifestDetails tempManifestDetails : manifestList) {
                if (manifestDetails.getContentUnitId().equalsIgnoreCase(tempManifestDetails.getContentUnitId())) {
                    // Only non-empty, changed fields overwrite. For example, saved {A, rcf 1, toc
                    // 3} merged with {A, rcf 2, toc ""} becomes {A, rcf 2, toc 3}.
                    if (!manifestDetails.getRcf().isEmpty() && !manifestDetails.getRcf().equalsIgnoreCase(tempManifestDetails.getRcf())) {
                        tempManifestDetails.setRcf(manifestDetails.getRcf());
                    }
                    if (!manifestDetails.getSpoton().isEmpty() && !manifestDetails.getSpoton().equalsIgnoreCase(tempManifestDetails.getSpoton())) {
                        tempManifestDetails.setSpoton(manifestDetails.getSpoton());
                    }
                    if (!manifestDetails.getToc().isEmpty() && !manifestDetails.getToc().equalsIgnoreCase(tempManifestDetails.getToc())) {
                        tempManifestDetails.setToc(manifestDetails.getToc());
                    }
                }
                updatedManifestList.add(tempManifestDetails);
            }
        } else {
            updatedManifestList.add(manifestDetails);
        }
        SharedPreferenceManager.getInstance(activity).saveManifestList(updatedManifestList);
    }

    /**
     * Downloads one zip from a ZipFileDetail and unzips it into the cdn folder. Its tag chooses
     * the subfolder.
     */
    private void downlaodFIle(ZipFileDetail downlaodData, FileType fileType) {
        String downloadUrl = downlaodData.getDownlaodPath();
        String fileNameToSave = URLUtil.guessFileName(downlaodData.getDownlaodPath(), null, null);
        // The regex splits only at the last dot. For example, "pack.v2.zip" gives "pack.v2", which
        // is used as the downloader's file name.
        String[] parts = fileNameToSave.split("\\.(?=[^\\.]+$)");
        String fileName = parts[0];

        DownloadFile downloadFile = new DownlaodFactory(activity, downloadUrl, fileName).downloadFile(fileType);
        downloadFile.setExternalDownloadDirectoryPath(PARENT_DIRECTORY);
        downloadFile.start(new DownloadListner() {
            @Override
            public void OnSuccess(String downloadDirectoryPath, String fileName, String url) {
                //Create directories here
                String dPath = "";
                // Both forms of the fixed CDN prefix and "/bundles" are stripped, and the last
                // segment is dropped. For example, "<prefix>lv/u1/bundles/x.zip" gives "/lv/u1".
                String urlTemp = url.replace("http://content-cdn-dev.example/cdn/", "");
                urlTemp = urlTemp.replace("https://content-cdn-dev.example/cdn/", "");
                urlTemp = urlTemp.replace("/bundles", "");
                String[] parts = urlTemp.split("/");
                StringBuilder builder = new StringBuilder();
                if (parts.length > 1) {
                    for (int i = 0; i < parts.length - 1; i++) {
                        builder.append(File.separator);
                        builder.append(parts[i]);
                    }
                }

                // Activity content unzips into the mirrored folder itself. Style goes to
                // assets/style, shared assets to shared, and RCF to a folder named after the file.
                if (downlaodData.getDownlaodTag().equalsIgnoreCase(ZipFileDetail.DOWNLOAD_TYPE_ACTIVITY_CONTENT)) {
                    dPath = Objects.requireNonNull(activity).getDir("files", MODE_PRIVATE)
                            + File.separator + PARENT_DIRECTORY + builder;
                    Log.e(ContentValues.TAG, "Content path " + dPath);
                } else if (downlaodData.getDownlaodTag().equalsIgnoreCase(ZipFileDetail.DOWNLOAD_TYPE_LEVEL_STYLE)) {
                    dPath = Objects.requireNonNull(activity).getDir("files", MODE_PRIVATE)
                            + File.separator + PARENT_DIRECTORY + builder + File.separator + "assets" + File.separator + "style";
                    Log.e(ContentValues.TAG, "Style path " + dPath);
                } else if (downlaodData.getDownlaodTag().equalsIgnoreCase(ZipFileDetail.DOWNLOAD_TYPE_SHARED_ASSETS)) {
                    dPath = Objects.requireNonNull(activity).getDir("files", MODE_PRIVATE)
                            + File.separator + PARENT_DIRECTORY + builder + File.separator + "shared";
                    Log.e(ContentValues.TAG, "Shared path " + dPath);
                } else if (downlaodData.getDownlaodTag().equalsIgnoreCase(ZipFileDetail.DOWNLOAD_TYPE_RCF)) {
                    // For RCF zips, "rcf." is removed from the name, so "rcf.2.1" unzips into a
                    // folder "2.1".
                    fileName = fileName.replace("rcf.", "");
                    dPath = Objects.requireNonNull(activity).getDir("files", MODE_PRIVATE)
                            + File.separator + PARENT_DIRECTORY + builder + File.separator + fileName;
                    Log.e(ContentValues.TAG, "RCF path " + dPath);
                }
                Log.e(ContentValues.TAG, "Download URL --> " + url);
                String finalDPath = dPath;
                // Unzipping runs on a new thread so the listener's thread is not blocked. The zip
                // is deleted only after a successful unzip.
                Thread thread = new Thread(() -> {
                    File unzipDirectoryPath = new File(finalDPath);
                    if (!unzipDirectoryPath.exists()) {
                        unzipDirectoryPath.mkdirs();
                    }
                    File apkZip = new File(downloadDirectoryPath);
                    if (FileUtils.unzip(apkZip, unzipDirectoryPath)) {
                        Log.e(ContentValues.TAG, "Zip file unzipped to internal storage. External path " + apkZip);
                        boolean isFileDeleted = apkZip.delete();
                        if (isFileDeleted) {
                            Log.e(ContentValues.TAG, "Zip file deleted from external storage");
                        }
                    }
                });
                thread.start();
            }

            @Override
            public void OnFailed(String s) {
            }

            @Override
            public void OnPending(String s) {

            }

            @Override
            public void onNetworkChange(String s) {

            }

            @Override
            public void OnPaused(String s) {

            }

        }, percentage -> {

        });
    }

    /**
     * Downloads one bundle of the head activity set, unless its target already exists. On
     * completion it decrements the set's counter, and at zero it records the set and moves the
     * queue on.
     */
    private void downlaodFIle(AssetBundle downlaodData, FileType fileType, String rootPath, DownlaodMatadata downlaodMatadata) {
        // The URL is the fixed CDN prefix, the set's root path, a separator, then the bundle path.
        String downloadUrl = "https://content-cdn.example/cdn/" + rootPath + File.separator + downlaodData.getPath();

        String fileNameToSave = URLUtil.guessFileName(downlaodData.getPath(), null, null);
        String[] parts = fileNameToSave.split("\\.(?=[^\\.]+$)");
        String fileName = parts[0];

        String dPath = "";
        // For example, root "lv/u1" and path "bundles/a.zip" become "lv/u1/bundles/a.zip", then
        // "lv/u1/a.zip", so the builder is "/lv/u1".
        String urlTemp = downloadUrl.replace("https://content-cdn.example/cdn/", "");
        urlTemp = urlTemp.replace("/bundles", "");
        String[] parts1 = urlTemp.split("/");
        StringBuilder builder = new StringBuilder();
        if (parts1.length > 1) {
            for (int i = 0; i < parts1.length - 1; i++) {
                builder.append(File.separator);
                builder.append(parts1[i]);
            }
        }
        if (downlaodData.getTag().equalsIgnoreCase(ZipFileDetail.DOWNLOAD_TYPE_ACTIVITY_CONTENT)) {
            dPath = Objects.requireNonNull(activity).getDir("files", MODE_PRIVATE)
                    + File.separator + PARENT_DIRECTORY + builder;
        } else if (downlaodData.getTag().equalsIgnoreCase(ZipFileDetail.DOWNLOAD_TYPE_LEVEL_STYLE)) {
            dPath = Objects.requireNonNull(activity).getDir("files", MODE_PRIVATE)
                    + File.separator + PARENT_DIRECTORY + builder + File.separator + "assets" + File.separator + "style";
            // An existing style or shared folder means the bundle is already present. The counter
            // is decremented and no download starts.
            File file = new File(dPath);
            if (file.exists()) {
                downlaodMatadata.setNumberOFDownloadCounter(downlaodMatadata.getNumberOFDownloadCounter() - 1);
                return;
            }
        } else if (downlaodData.getTag().equalsIgnoreCase(ZipFileDetail.DOWNLOAD_TYPE_SHARED_ASSETS)) {
            dPath = Objects.requireNonNull(activity).getDir("files", MODE_PRIVATE)
                    + File.separator + PARENT_DIRECTORY + builder + File.separator + "shared";

            File file = new File(dPath);
            if (file.exists()) {
                downlaodMatadata.setNumberOFDownloadCounter(downlaodMatadata.getNumberOFDownloadCounter() - 1);
                return;
            }
        } else if (downlaodData.getTag().equalsIgnoreCase(ZipFileDetail.DOWNLOAD_TYPE_RCF)) {
            // For RCF bundles, "/.." is removed from the mirrored path before the existence check.
            dPath = Objects.requireNonNull(activity).getDir("files", MODE_PRIVATE)
                    + File.separator + PARENT_DIRECTORY + builder.toString().replace("/..", "");
            File file = new File(dPath);
            // An existing RCF folder counts as the whole head set being done. Progress is posted,
            // and the set is removed from the queue.
            if (file.exists()) {
                downlaodMatadata.setNumberOFDownloadCounter(downlaodMatadata.getNumberOFDownloadCounter() - 1);

                // Computed before the head is removed. For example, with 3 sets in total and only
                // the RCF set left, (3 - 0) / 3 × 100 gives 100.0.
                Double percentage = ((double) (downlaodMatadata.getTotalNumberOfFiles() - (downlaodMatadata.getRcfList().size() - 1)) / (double) downlaodMatadata.getTotalNumberOfFiles()) * 100.0;
                JSONObject resultObject = new JSONObject();
                try {
                    if (downlaodMatadata.getDownloadType().equals(DownlaodMatadata.DownloadType.Homework)) {
                        resultObject.put("homeworkId", downlaodMatadata.getDownloadId());
                    }
                    if (downlaodMatadata.getDownloadType().equals(DownlaodMatadata.DownloadType.Challenge)) {
                        resultObject.put("NodeId", downlaodMatadata.getDownloadId());
                    }
                    if (downlaodMatadata.getDownloadType().equals(DownlaodMatadata.DownloadType.Course)) {
                        resultObject.put("sectionId", downlaodMatadata.getDownloadId());
                    }
                    resultObject.put("percentage", percentage);
                    resultObject.put("message", "Downloading");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // An empty download id, as in downloadActivitySetAssetss, suppresses the progress
                // post.
                if (!downlaodMatadata.getDownloadId().isEmpty()) {
                    webView.post(() -> {
                        if (downlaodMatadata.getDownloadType().equals(DownlaodMatadata.DownloadType.Homework)) {
                            webView.loadUrl("javascript:setHomeworkDownloadProgress(" + resultObject.toString() + ")");
                        }
                        if (downlaodMatadata.getDownloadType().equals(DownlaodMatadata.DownloadType.Challenge)) {
                            webView.loadUrl("javascript:setChallengeDownloadProgress(" + resultObject.toString() + ")");
                        }
                        if (downlaodMatadata.getDownloadType().equals(DownlaodMatadata.DownloadType.Course)) {
                            webView.loadUrl("javascript:setTOCSectionDownloadProgress(" + resultObject.toString() + ")");
                        }
                    });
                }


                // When sets still remain after this removal, execution continues and the bundle is
                // downloaded below.
                downlaodMatadata.getRcfList().remove(0);
                if (downlaodMatadata.getRcfList().size() == 0) {
                    Log.e(ContentValues.TAG, "ALL RCF files are downloaded");
                    if (downlaodMatadata.getDownloadType().equals(DownlaodMatadata.DownloadType.Course)) {
                        List<DownloadStatusObject> downloadStatusObjectList = new ArrayList<>();
                        for (String activityId : downlaodMatadata.getActivityIds()) {
                            DownloadStatusObject downloadStatusObject = new DownloadStatusObject();
                            downloadStatusObject.setActivitySetId(activityId);
                            downloadStatusObject.setDownloadStatus(true);
                            downloadStatusObjectList.add(downloadStatusObject);
                        }
                        DownloadStatus downloadStatus = new DownloadStatus();
                        downloadStatus.setDownloadStatusObjects(downloadStatusObjectList);
                        webView.post(() -> webView.loadUrl("javascript:" + downlaodMatadata.getCallbackMethodName() + "(" + gson.toJson(downloadStatus) + ")"));
                    }
                    return;
                }
            } else if (downlaodMatadata.getNumberOFDownloadCounter() == 0) {
                downlaodMatadata.getRcfList().remove(0);
                if (downlaodMatadata.getRcfList().size() > 0) {
                    Log.e(ContentValues.TAG, downlaodMatadata.getRcfList().size() + " File remaining for downloading for homework " + downlaodMatadata.getDownloadId());
                    ActivitySet activitySet = downlaodMatadata.getRcfList().get(0);
                    downlaodMatadata.setNumberOFDownloadCounter(activitySet.getAssetBundles().size());
                    for (AssetBundle assetBundle : activitySet.getAssetBundles()) {
                        downlaodFIle(assetBundle, FileType.ZIP, activitySet.getRootPath(), downlaodMatadata);
                    }
                } else {
                    Log.e(ContentValues.TAG, "ALL Activity files are downloaded");
                    if (downlaodMatadata.getDownloadType().equals(DownlaodMatadata.DownloadType.Course)) {
                        List<DownloadStatusObject> downloadStatusObjectList = new ArrayList<>();
                        for (String activityId : downlaodMatadata.getActivityIds()) {
                            DownloadStatusObject downloadStatusObject = new DownloadStatusObject();
                            downloadStatusObject.setActivitySetId(activityId);
                            downloadStatusObject.setDownloadStatus(true);
                            downloadStatusObjectList.add(downloadStatusObject);
                        }
                        DownloadStatus downloadStatus = new DownloadStatus();
                        downloadStatus.setDownloadStatusObjects(downloadStatusObjectList);
                        webView.post(() -> webView.loadUrl("javascript:" + downlaodMatadata.getCallbackMethodName() + "(" + gson.toJson(downloadStatus) + ")"));
                    }
                }
            } else {
                // The value depends only on the total. For example, 5 sets always give (5 - 1) / 5
                // × 100 = 80.0 at this point.
                Double percentage = ((double) (downlaodMatadata.getTotalNumberOfFiles() - 1) / (double) downlaodMatadata.getTotalNumberOfFiles()) * 100.0;
                JSONObject resultObject = new JSONObject();
                try {
                    if (downlaodMatadata.getDownloadType().equals(DownlaodMatadata.DownloadType.Homework)) {
                        resultObject.put("homeworkId", downlaodMatadata.getDownloadId());
                    }
                    if (downlaodMatadata.getDownloadType().equals(DownlaodMatadata.DownloadType.Challenge)) {
                        resultObject.put("NodeId", downlaodMatadata.getDownloadId());
                    }
                    if (downlaodMatadata.getDownloadType().equals(DownlaodMatadata.DownloadType.Course)) {
                        resultObject.put("sectionId", downlaodMatadata.getDownloadId());
                    }
                    resultObject.put("percentage", percentage);
                    resultObject.put("message", "Downloading");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (!downlaodMatadata.getDownloadId().isEmpty()) {
                    webView.post(() -> {
                        if (downlaodMatadata.getDownloadType().equals(DownlaodMatadata.DownloadType.Homework)) {
                            webView.loadUrl("javascript:setHomeworkDownloadProgress(" + resultObject.toString() + ")");
                        }
                        if (downlaodMatadata.getDownloadType().equals(DownlaodMatadata.DownloadType.Challenge)) {
                            webView.loadUrl("javascript:setChallengeDownloadProgress(" + resultObject.toString() + ")");
                        }
                        if (downlaodMatadata.getDownloadType().equals(DownlaodMatadata.DownloadType.Course)) {
                            webView.loadUrl("javascript:setTOCSectionDownloadProgress(" + resultObject.toString() + ")");
                        }

                    });
                }
            }
        }

        DownloadFile downloadFile = new DownlaodFactory(activity, downloadUrl, fileName).downloadFile(fileType);
        downloadFile.setExternalDownloadDirectoryPath(PARENT_DIRECTORY);

        downloadFile.start(new DownloadListner() {
            // The target folder is recomputed from the captured URL. For RCF the folder is named
            // after the file without "rcf.", and "/.." is not removed here.
            @Override
            public void OnSuccess(String downloadDirectoryPath, String fileName, String url) {
                //Create directories here
                String dPath = "";
                String urlTemp = downloadUrl.replace("https://content-cdn.example/cdn/", "");
                urlTemp = urlTemp.replace("/bundles", "");
                String[] parts = urlTemp.split("/");
                StringBuilder builder = new StringBuilder();
                if (parts.length > 1) {
                    for (int i = 0; i < parts.length - 1; i++) {
                        builder.append(File.separator);
                        builder.append(parts[i]);
                    }
                }

                if (downlaodData.getTag().equalsIgnoreCase(ZipFileDetail.DOWNLOAD_TYPE_ACTIVITY_CONTENT)) {
                    dPath = Objects.requireNonNull(activity).getDir("files", MODE_PRIVATE)
                            + File.separator + PARENT_DIRECTORY + builder;
                } else if (downlaodData.getTag().equalsIgnoreCase(ZipFileDetail.DOWNLOAD_TYPE_LEVEL_STYLE)) {
                    dPath = Objects.requireNonNull(activity).getDir("files", MODE_PRIVATE)
                            + File.separator + PARENT_DIRECTORY + builder + File.separator + "assets" + File.separator + "style";
                } else if (downlaodData.getTag().equalsIgnoreCase(ZipFileDetail.DOWNLOAD_TYPE_SHARED_ASSETS)) {
                    dPath = Objects.requireNonNull(activity).getDir("files", MODE_PRIVATE)
                            + File.separator + PARENT_DIRECTORY + builder + File.separator + "shared";
                } else if (downlaodData.getTag().equalsIgnoreCase(ZipFileDetail.DOWNLOAD_TYPE_RCF)) {
                    fileName = fileName.replace("rcf.", "");
                    dPath = Objects.requireNonNull(activity).getDir("files", MODE_PRIVATE)
                            + File.separator + PARENT_DIRECTORY + builder + File.separator + fileName;
                }
                String finalDPath = dPath;
                // Posted with no delay to the looper of the thread running this listener. new
                // Handler() throws if that thread has none.
                new Handler().postDelayed(() -> {
                    // A null path comes from OnFailed. Nothing is unzipped, but the counter still
                    // advances.
                    if (downloadDirectoryPath != null) {
                        File unzipDirectoryPath = new File(finalDPath);
                        if (!unzipDirectoryPath.exists()) {
                            unzipDirectoryPath.mkdirs();
                        }
                        File apkZip = new File(downloadDirectoryPath);
                        if (FileUtils.unzip(apkZip, unzipDirectoryPath)) {
                            apkZip.delete();
                        }
                    }
                    // Each finished or failed bundle takes one off the head set's count. At zero
                    // the whole set is complete.
                    downlaodMatadata.setNumberOFDownloadCounter(downlaodMatadata.getNumberOFDownloadCounter() - 1);
                    if (downlaodMatadata.getNumberOFDownloadCounter() == 0) {
                        DownlaodedFileInfo downlaodedFileInfo = new DownlaodedFileInfo();
                        downlaodedFileInfo.setActivitySetId(downlaodMatadata.getRcfList().get(0).getActivitySetId());
                        downlaodedFileInfo.setContentUnitId(downlaodMatadata.getContentUnitId());
                        // remove returns true only for a set marked failed. That skips the insert
                        // and clears the mark.
                        if (!failedActivitySetIds.remove(downlaodedFileInfo.getActivitySetId())) {
                            downloadFIleInfoViewModel.insertData(downlaodedFileInfo);
                        }
                        // Dropping the finished head makes the next set the head, so get(0) below
                        // refers to it.
                        downlaodMatadata.getRcfList().remove(0);
                        if (downlaodMatadata.getRcfList().size() > 0) {
                            // Computed after the removal. For example, with a total of 4 and 3
                            // sets left, (4 - 2) / 4 × 100 gives 50.0. With 1 set left it gives
                            // 100.0.
                            Double percentage = ((double) (downlaodMatadata.getTotalNumberOfFiles() - (downlaodMatadata.getRcfList().size() - 1)) / (double) downlaodMatadata.getTotalNumberOfFiles()) * 100.0;
                            JSONObject resultObject = new JSONObject();
                            try {
                                if (downlaodMatadata.getDownloadType().equals(DownlaodMatadata.DownloadType.Homework)) {
                                    resultObject.put("homeworkId", downlaodMatadata.getDownloadId());
                                }
                                if (downlaodMatadata.getDownloadType().equals(DownlaodMatadata.DownloadType.Challenge)) {
                                    resultObject.put("NodeId", downlaodMatadata.getDownloadId());
                                }
                                if (downlaodMatadata.getDownloadType().equals(DownlaodMatadata.DownloadType.Course)) {
                                    resultObject.put("sectionId", downlaodMatadata.getDownloadId());
                                }
                                resultObject.put("percentage", percentage);
                                resultObject.put("message", "Downloading");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (!downlaodMatadata.getDownloadId().isEmpty()) {
                                webView.post(() -> {
                                    if (downlaodMatadata.getDownloadType().equals(DownlaodMatadata.DownloadType.Homework)) {
                                        webView.loadUrl("javascript:setHomeworkDownloadProgress(" + resultObject.toString() + ")");
                                    }
                                    if (downlaodMatadata.getDownloadType().equals(DownlaodMatadata.DownloadType.Challenge)) {
                                        webView.loadUrl("javascript:setChallengeDownloadProgress(" + resultObject.toString() + ")");
                                    }
                                    if (downlaodMatadata.getDownloadType().equals(DownlaodMatadata.DownloadType.Course)) {
                                        webView.loadUrl("javascript:setTOCSectionDownloadProgress(" + resultObject.toString() + ")");
                                    }
                                });
                            }
                            Log.e(ContentValues.TAG, downlaodMatadata.getRcfList().size() + " File remaining for downloading for " + downlaodMatadata.getDownloadId());
                            // The next set's bundles all start at once with a fresh counter equal
                            // to their number.
                            ActivitySet activitySet = downlaodMatadata.getRcfList().get(0);
                            downlaodMatadata.setNumberOFDownloadCounter(activitySet.getAssetBundles().size());
                            for (AssetBundle assetBundle : activitySet.getAssetBundles()) {
                                downlaodFIle(assetBundle, FileType.ZIP, activitySet.getRootPath(), downlaodMatadata);
                            }
                        } else {
                            Log.e(ContentValues.TAG, "ALL Activity files are downloaded");
                            // A course reports every remaining activity id as downloaded to its
                            // stored callback name. Homework and challenge downloads instead get a
                            // final 100 progress post.
                            if (downlaodMatadata.getDownloadType().equals(DownlaodMatadata.DownloadType.Course)) {
                                List<DownloadStatusObject> downloadStatusObjectList = new ArrayList<>();
                                for (String activityId : downlaodMatadata.getActivityIds()) {
                                    DownloadStatusObject downloadStatusObject = new DownloadStatusObject();
                                    downloadStatusObject.setActivitySetId(activityId);
                                    downloadStatusObject.setDownloadStatus(true);
                                    downloadStatusObjectList.add(downloadStatusObject);
                                }
                                DownloadStatus downloadStatus = new DownloadStatus();
                                downloadStatus.setDownloadStatusObjects(downloadStatusObjectList);
                                webView.post(() -> webView.loadUrl("javascript:" + downlaodMatadata.getCallbackMethodName() + "(" + gson.toJson(downloadStatus) + ")"));
                            } else {
                                JSONObject resultObject = new JSONObject();
                                try {
                                    if (downlaodMatadata.getDownloadType().equals(DownlaodMatadata.DownloadType.Homework)) {
                                        resultObject.put("homeworkId", downlaodMatadata.getDownloadId());
                                    }
                                    if (downlaodMatadata.getDownloadType().equals(DownlaodMatadata.DownloadType.Challenge)) {
                                        resultObject.put("NodeId", downlaodMatadata.getDownloadId());
                                    }
                                    resultObject.put("percentage", 100);
                                    resultObject.put("message", "Downloading");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                if (!downlaodMatadata.getDownloadId().isEmpty()) {
                                    webView.post(() -> {
                                        if (downlaodMatadata.getDownloadType().equals(DownlaodMatadata.DownloadType.Homework)) {
                                            webView.loadUrl("javascript:setHomeworkDownloadProgress(" + resultObject.toString() + ")");
                                        }
                                        if (downlaodMatadata.getDownloadType().equals(DownlaodMatadata.DownloadType.Challenge)) {
                                            webView.loadUrl("javascript:setChallengeDownloadProgress(" + resultObject.toString() + ")");
                                        }
                                    });
                                }
                            }
                        }
                    }
                }, 0);
            }

            @Override
            public void OnFailed(String s) {
                // The queue goes on as after a success, with nothing to unzip; the set is neither
                // recorded nor reported as downloaded.
                String activitySetId = downlaodMatadata.getRcfList().get(0).getActivitySetId();
                // The mark is cleared when this set's counter reaches zero, so it only affects the
                // current pass over the set.
                failedActivitySetIds.add(activitySetId);
                downlaodMatadata.getActivityIds().remove(activitySetId);
                OnSuccess(null, fileName, downloadUrl);
            }

            @Override
            public void OnPending(String s) {

            }

            // Sends the downloader's network message to homework or challenge progress. Course
            // sections receive nothing from this path.
            @Override
            public void onNetworkChange(String s) {
                Double percentage = ((double) (downlaodMatadata.getTotalNumberOfFiles() - (downlaodMatadata.getRcfList().size() - 1)) / (double) downlaodMatadata.getTotalNumberOfFiles()) * 100.0;
                JSONObject resultObject = new JSONObject();
                try {
                    if (downlaodMatadata.getDownloadType().equals(DownlaodMatadata.DownloadType.Homework)) {
                        resultObject.put("homeworkId", downlaodMatadata.getDownloadId());
                    }
                    if (downlaodMatadata.getDownloadType().equals(DownlaodMatadata.DownloadType.Challenge)) {
                        resultObject.put("NodeId", downlaodMatadata.getDownloadId());
                    }
                    resultObject.put("message", s);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (!downlaodMatadata.getDownloadId().isEmpty()) {
                    webView.post(() -> {
                        if (downlaodMatadata.getDownloadType().equals(DownlaodMatadata.DownloadType.Homework)) {
                            webView.loadUrl("javascript:setHomeworkDownloadProgress(" + resultObject.toString() + ")");
                        }
                        if (downlaodMatadata.getDownloadType().equals(DownlaodMatadata.DownloadType.Challenge)) {
                            webView.loadUrl("javascript:setChallengeDownloadProgress(" + resultObject.toString() + ")");
                        }
                    });
                }
            }

            @Override
            public void OnPaused(String s) {

            }

        }, percentage -> {

        });
    }

    /**
     * Logs the response status and, on success, the number of items returned.
     */
    private void updateUI(Resource<List<DownlaodedFileInfo>> response) {
        Log.e(ContentValues.TAG, "Status : " + response.status);
        if (response.status == Resource.Status.SUCCESS) {
            Log.e(ContentValues.TAG, "Size " + response.data.size());
        }
    }

    /**
     * True only when an active network exists and reports itself connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    private void showError(DexterError dexterError) {

    }


}
