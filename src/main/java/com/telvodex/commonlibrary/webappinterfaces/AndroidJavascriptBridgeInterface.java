/*
 * Gives a WebView page two entry points into the app: one shows an alert dialog with text from the
 * page, the other forwards a named native request with JSON data and a callback method name. Both
 * hand their work to the stored activity's UI thread. Every forwarded request and status event
 * goes to the one JavascriptFunctionCallback given to the constructor. A private helper turns a
 * Resource status into onLoading, onError or onSuccess on that same callback, and public string
 * constants hold function names as literal text.
 */
package com.telvodex.commonlibrary.webappinterfaces;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.telvodex.commonlibrary.callbackinterfaces.JavascriptFunctionCallback;
import com.telvodex.commonlibrary.networkBoundResource.Resource;
import com.telvodex.commonlibrary.view_models.DownloadFIleInfoViewModel;

public class AndroidJavascriptBridgeInterface {

    /**
     * Each constant is a literal name, and any code that matches it against text from the page
     * depends on the exact spelling, odd ones such as "downloadActivitySetAssetss" and
     * "getIsUSerOnline" included.
     */
    public static final String JSBridge = "JSBridge";
    public final static String SAVE_MACHINE_IDENTIFIER = "saveMachineIdentifier";
    private static final String TAG = AndroidJavascriptBridgeInterface.class.getSimpleName();
    public final static String PUSH_NOTIFICATION_METHOD = "getNotificationDetails";
    public final static String GET_SUBSCRIPTION = "getSubscription";
    public final static String SAVE_SUBSCRIPTION = "saveSubscription";
    public final static String GET_KEEP_ME_LOGGEN_IN_USER = "getKeepMeLoggedinUser";
    public final static String GET_DEVICE_TOKE_FROM_MOBILE = "getDeviceTokeFromMobile";
    public final static String LOGOUT_USER = "getLogoutUser";
    public final static String SEND_USER_LOGIN_DETAILS = "sendUserLoginDetails";
    public final static String SEND_SUBSCRIPTION_DETAILS_TO_MOBILE = "sendSubscriptionDetailsToMobile";
    public final static String SAVE_USER_DETAILS = "saveUserDetails";
    public final static String SAVE_LIBRARY_DATA = "saveLibraryData";
    public final static String OFFLINE_PDF = "offlinepdf";
    public final static String GET_MACHINE_IDENTIFIER = "getMachineIdentifier";
    public final static String GET_MANIFEST_LIST_FROM_NATIVE = "getManifestListFromNative";
    public final static String GET_IS_USER_ONLINE = "getIsUSerOnline";
    public final static String RESOURCE_BANK = "openExternalURL";
    public final static String GET_RCF_ANSWERS = "getRCFAnswers";
    /**
     * Final and set once; it receives every forwarded call and every status event, so a null value
     * fails only when one of those is first used.
     */
    private final JavascriptFunctionCallback javascriptFunctionCallback;
    public final static String OPEN_LOCAL_RCF = "onClickOfLoadRCFMobile";
    public final static String GET_SINGLE_HOMEWORK = "getSingleHomework";
    public final static String GET_CHALLENGE_DOWNLOAD_STATUS = "getChallengeDownloadedStatus";
    public final static String DOWNLOAD_ACTIVITY_SET_ASSETS_CHALLENGE = "downloadActivitySetAssetsForChallenge";
    /**
     * Used both as the dialog's context and to post work to the UI thread; a null value makes
     * either bridge method throw on first use.
     */
    private Activity activity;
    public final static String GET_DOWNLOAD_STATUS_FOR_TOC = "getDownloadStatusForTOC";
    private final DownloadFIleInfoViewModel downloadFIleInfoViewModel;
    public final static String GET_HOMEWORK_DOWNLOAD_STATUS = "getHomeworkDownloadedStatus";
    public final static String DOWNLOAD_ACTIVITY_SET_ASSETS_HOMEWORK = "downloadActivitySetAssetsForHomework";
    public final static String DOWNLOAD_ACTIVITY_SET_ASSETS_WITH_CALLBACK = "downloadActivitySetAssetsWithCallback";
    public final static String DOWNLOAD_RESOURCE_WITH_CALLBACK = "downloadResourceWithCallback";
    public final static String GET_INITIAL_DOWNLOAD_STATUS_OF_BOOK_RESOURCES = "getInitialDownloadStatusOfBookResources";
    public final static String DOWNLOAD_BOOKSHELF_BOOKS_FROM_NATIVE = "downloadBookshelfBooksFromNative";
    public final static String GET_BASE64_AUDIO = "getBase64Audio";
    public final static String DOWNLOAD_ACTIVITY_SET_ASSETS = "downloadActivitySetAssetss";
    public final static String DOWNLOAD_RCFICON_ZIP = "downloadRCFIconZip";
    public final static String GET_RCFMANIFEST_FROM_NATIVE = "getRCFManifestFromNative";
    public final static String DOWNLAOD_RCF_CONTENT_METHOD = "downloadFiles";
    public final static String GET_ANSWER_FOR_ACTIVITY_SETS = "getAnswersForActivitySet";
    public final static String GET_HOMEWORK = "getHomework";


    /**
     * Stores the three references without checks; nothing runs until the page calls a bridge
     * method.
     */
    public AndroidJavascriptBridgeInterface(Activity activity, DownloadFIleInfoViewModel
            downloadFIleInfoViewModel, JavascriptFunctionCallback javascriptFunctionCallback) {
        this.activity = activity;
        this.downloadFIleInfoViewModel = downloadFIleInfoViewModel;
        this.javascriptFunctionCallback = javascriptFunctionCallback;
    }

    /**
     * Despite its name, this shows a modal alert dialog holding the page's text, not a toast.
     * Bridge methods run on the WebView's background thread, so the dialog is shown on the UI
     * thread.
     */
    @JavascriptInterface
    public void showToast(String s) {
        AlertDialog.Builder adb;

        // Theme_Material_Dialog_Alert exists only from Lollipop on, so older devices fall back to
        // the builder's default theme.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            adb = new AlertDialog.Builder(activity, android.R.style.Theme_Material_Dialog_Alert);
        } else {
            adb = new AlertDialog.Builder(activity);
        }

        adb.setTitle("Android Alert dialog");
        adb.setMessage(s);
        // The empty listener still adds a positive button labelled with the platform's yes string;
        // clicking it just dismisses the dialog.
        adb.setPositiveButton(android.R.string.yes, (dialog, which) -> {
        });
        // Only show() is posted, so the dialog is created and displayed on the UI thread while the
        // builder was filled on the calling thread; each call opens a new dialog.
        activity.runOnUiThread(adb::show);
    }

    /**
     * The page asks for a native action by name. All three strings go unchanged to the callback,
     * which does all dispatching on the UI thread, and any of them may be null.
     */
    @JavascriptInterface
    public void call(String fnName, String jsonData, String callbackMethodName) {

        // Logs each request name at error level, printing "null" when the page passes none.
        Log.e(TAG, "call=> " + fnName);
        // The lambda captures the three strings and runs later, so call() returns to the page
        // before the native action starts and hands the page no result.
        activity.runOnUiThread(() -> javascriptFunctionCallback.call(fnName, jsonData, callbackMethodName));
    }

    /**
     * Maps the resource status codes to callbacks. A status other than SUCCESS, ERROR or LOADING produces no
     * callback.
     */
    private void sendDataToApplication(Resource<Object> objectResource) {
        // Status is compared by identity against the enum constants; a null resource throws here
        // before any callback.
        if (objectResource.status == Resource.Status.LOADING)
            javascriptFunctionCallback.onLoading();
        else if (objectResource.status == Resource.Status.ERROR) {
            javascriptFunctionCallback.onError();
        } else if (objectResource.status == Resource.Status.SUCCESS) {
            javascriptFunctionCallback.onSuccess();
        }

    }
}
