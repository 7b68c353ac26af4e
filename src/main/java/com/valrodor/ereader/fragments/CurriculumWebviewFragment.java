/*
 * Hosts a curriculum web app in a WebView that loads pages from a local HTTP server on port 8080
 * and exposes a JavaScript bridge named NativeBridge, whose calls go to a shared callback handler
 * along with two activity-scoped view models. onCreateView binds the views, injects the factory
 * and obtains the view models before it configures the WebView, because the bridge is built with
 * those view models. The server is started in onResume and stopped in onPause. Each time
 * connectivity reports connected, stored answers are uploaded one at a time, and when none is
 * left, answers are requested from the server. Pages that open a window get a full-screen dialog
 * with its own WebView, which handles full-screen video and microphone requests.
 */
package com.valrodor.ereader.fragments;

import android.Manifest;
import android.app.Dialog;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.karumi.dexter.listener.DexterError;
import com.telvodex.commonlibrary.callbackinterfaces.JavascriptFunctionCallback;
import com.telvodex.commonlibrary.database.entity.Homework;
import com.telvodex.commonlibrary.database.entity.RCFAnswerData;
import com.telvodex.commonlibrary.model.GetActivitySetAnswersRequestObject;
import com.telvodex.commonlibrary.nano_server.HTTPServer;
import com.telvodex.commonlibrary.networkBoundResource.Resource;
import com.telvodex.commonlibrary.network_manager.ConnectivityLiveData;
import com.telvodex.commonlibrary.permisionUtilities.PermissionCallbacks;
import com.telvodex.commonlibrary.permisionUtilities.PermissionsUtility;
import com.telvodex.commonlibrary.utils.Constants;
import com.telvodex.commonlibrary.utils.Utility;
import com.telvodex.commonlibrary.view_models.DownloadFIleInfoViewModel;
import com.telvodex.commonlibrary.view_models.RCFManifestViewModel;
import com.telvodex.commonlibrary.webappinterfaces.AndroidJavascriptBridgeInterface;
import com.telvodex.commonlibrary.webappinterfaces.JavascriptCallbackHandler;
import com.valrodor.ereader.BuildConfig;
import com.valrodor.ereader.R;
import com.valrodor.ereader.activities.CurriculumActivity;

import dagger.android.support.AndroidSupportInjection;

import fi.iki.elonen.NanoHTTPD;

import java.io.IOException;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

import static android.content.ContentValues.TAG;

public class CurriculumWebviewFragment extends Fragment {

    /**
     * Set by CurriculumWebviewFragment_MembersInjector during configureDagger, and read in
     * configureViewModel, so injection must come first.
     */
    @Inject
    ViewModelProvider.Factory viewModelFactory;

    private CurriculumActivity activity;

    private Unbinder binder;
    @BindView(R.id.webview)
    WebView myWebView;

    @BindView(R.id.contentView)
    View contentView;

    @BindView(R.id.test)
    Button test;

    /**
     * Created in onCreateView but only listening between onResume and onPause; the page URL is
     * built from its listening port.
     */
    private HTTPServer httpServer;
    /**
     * Fragment arguments; if they carry a notification title, the notification is pushed into the
     * page after every finished page load.
     */
    private Bundle bundle;
    /**
     * The most recent popup dialog; each onCreateWindow replaces it, and the popup's callbacks and
     * dismiss listener all act on this shared reference.
     */
    private Dialog dialog;
    /**
     * Set in onShowCustomView and cleared in onHideCustomView; the four fields hold the
     * full-screen video view, its callback, and the orientation and system UI flags to restore.
     */
    private View mCustomView;
    private WebChromeClient.CustomViewCallback mCustomViewCallback;
    private int mOriginalOrientation;
    private int mOriginalSystemUiVisibility;
    private RCFManifestViewModel rcfManifestViewModel;

    private DownloadFIleInfoViewModel downloadFIleInfoViewModel;

    public CurriculumWebviewFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment, container, false);
        // Binding must come first because setupWebView and the bridge use myWebView and
        // contentView.
        binder = ButterKnife.bind(this, view);
        bundle = getArguments();
        httpServer = new HTTPServer(getActivity(), 8080);
        // Injection sets viewModelFactory, and configureViewModel passes it to ViewModelProviders;
        // swapping these calls would hand it null.
        configureDagger();
        configureViewModel();
        // Runs after configureViewModel because the bridge and callback handler capture both view
        // models at this point.
        setupWebView();
        return view;
    }

    /**
     * On API 29 (Q) and above the callback runs at once. Below that, WRITE_EXTERNAL_STORAGE is
     * requested with a rationale string, the callback runs only on grant, and errors go to
     * showError.
     */
    private void getPermissions(PermissionCallbacks.Granted granted) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            granted.onGranted();
        } else {
            new PermissionsUtility(getActivity(), contentView).addGrantedPermissionCallbacks(granted::onGranted).addErrorPermissionCallbacks(this::showError).createSinglePermissionListener(false, Objects.requireNonNull(getActivity()).getString(R.string.storage_permission_required)).getSinglePermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, false, true);
        }
    }

    private void setupWebView() {
        WebSettings webSettings = myWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(true);
        webSettings.setDisplayZoomControls(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowContentAccess(true);

        // Content is served through the local HTTP server, so file URLs get no cross-origin access
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAllowFileAccessFromFileURLs(false);

        myWebView.setInitialScale(1);
        // Of the bridge callbacks, only the two call overloads act. Each fetches the
        // JavascriptCallbackHandler instance for the current activity, WebView, content view and
        // view models, then forwards the function name plus either a JSON result and callback id,
        // or a message and integer code.
        myWebView.addJavascriptInterface(new AndroidJavascriptBridgeInterface(getActivity(), downloadFIleInfoViewModel, new JavascriptFunctionCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError() {

            }

            @Override
            public void onLoading() {

            }

            @Override
            public void call(String functionName, String resultJSONArray, String callbackID) {
                JavascriptCallbackHandler.getInstance(getActivity(), myWebView, contentView, downloadFIleInfoViewModel, rcfManifestViewModel).handleCallback(functionName, resultJSONArray, callbackID);
            }

            @Override
            public void call(String functionName, String msg, int code) {
                JavascriptCallbackHandler.getInstance(getActivity(), myWebView, contentView, downloadFIleInfoViewModel, rcfManifestViewModel).handleCallback(functionName, msg, code);
            }
        }), "NativeBridge");

        myWebView.setWebViewClient(new MyWebClient());
        myWebView.setWebChromeClient(new MyWebChromeclient());
        // The /android_asset/ path is served by the local server; using getListeningPort keeps the
        // URL in step with the port given to the server.
        myWebView.loadUrl("http://localhost:" + httpServer.getListeningPort() + "/android_asset/dist/curriculum-app/index.html");
        // Remote inspection of page contents is enabled only in debug builds.
        WebView.setWebContentsDebuggingEnabled(BuildConfig.DEBUG);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void configureDagger() {
        AndroidSupportInjection.inject(this);
    }

    private void configureViewModel() {
        // Both view models come from the activity's store, so other fragments of the same activity
        // using the same factory get the same instances.
        downloadFIleInfoViewModel = ViewModelProviders.of(getActivity(), viewModelFactory).get(DownloadFIleInfoViewModel.class);
        rcfManifestViewModel = ViewModelProviders.of(getActivity(), viewModelFactory).get(RCFManifestViewModel.class);

        ConnectivityLiveData connectivityLiveData = new ConnectivityLiveData(getActivity().getApplication());
        // Bound to the view lifecycle, so callbacks stop after onDestroyView; every report of a
        // connection starts a new sync pass.
        connectivityLiveData.observe(getViewLifecycleOwner(), isConnected -> {
            if (isConnected) {
                Log.e(TAG, "Internet connected");
                syncAnswer();
            } else {
                Log.e(TAG, "Internet not connected");
            }
        });

        downloadFIleInfoViewModel.getData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String stringResource) {
            }
        });
    }

    /**
     * Does nothing unless a request header can be built. Each call uploads one record from
     * getRCFAnswer; on SUCCESS it marks it synced and calls itself again. Example: if getRCFAnswer
     * returns a record twice and then null, two uploads run in sequence, then the third call
     * requests answers from the server.
     */
    private void syncAnswer() {
        if (Utility.generateHeader(getActivity()) != null) {
            RCFAnswerData rcfAnswerData;
            if ((rcfAnswerData = downloadFIleInfoViewModel.getRCFAnswer()) != null) {
                // Observed with the activity as owner, so the observer outlives this fragment's
                // view.
                downloadFIleInfoViewModel.syncAnswersToServer(getActivity(), Utility.generateHeader(getActivity()), rcfAnswerData.getRcfAnswerData()).observe(Objects.requireNonNull(getActivity()), resource -> {
                    if (resource != null) {
                        Log.e(TAG, "Status " + resource.status + " Message " + resource.message);
                        if (resource.status == Resource.Status.SUCCESS) {
                            // Mark as synced and continue with the next pending answer
                            rcfAnswerData.setIsSynced(1);
                            // A zero update count ends the chain, so a record that could not be
                            // marked is not uploaded again in this pass.
                            if (downloadFIleInfoViewModel.updateRCFAnswerStatus(rcfAnswerData) > 0) {
                                syncAnswer();
                            }
                        }
                    }
                });
            } else {
                // An empty request object is sent for the download.
                GetActivitySetAnswersRequestObject getActivitySetAnswersRequestObject = new GetActivitySetAnswersRequestObject();
                downloadFIleInfoViewModel.syncAnswersFromServer(getActivity(), Utility.generateHeader(getActivity()), getActivitySetAnswersRequestObject).observe(Objects.requireNonNull(getActivity()), this::flushLocalAndinsertNewData);
            }
        }
    }

    /**
     * On SUCCESS it reads resource.data, so a successful resource is expected to carry a non-null
     * list; other statuses are only logged.
     */
    private void flushLocalAndinsertNewData(Resource<List<RCFAnswerData>> resource) {
        if (resource != null) {
            Log.e(TAG, "Status " + resource.status + " Message " + resource.message);
            if (resource.status == Resource.Status.SUCCESS) {
                Log.e(TAG, "syncAnswersFromServer size " + resource.data.size());
            }
        }
    }

    private void showStatus(Resource<List<Homework>> resource) {
        if (resource != null) {
            Log.e(TAG, "Status " + resource.status + " Message " + resource.message);
        }
    }

    /**
     * The WebView is destroyed before unbind, because unbind sets myWebView to null.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        myWebView.destroy();
        binder.unbind();
    }

    /**
     * Copies title, message and homeworkId from the bundle into JSON and calls the page's
     * getNotificationDetails with the JSON text as an object literal. For example, title "Hi"
     * alone yields javascript:getNotificationDetails({"title":"Hi"}). Since org.json put drops a
     * key whose value is null, absent keys are omitted.
     */
    public void showInAppNotification(Bundle bundle) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(Constants.NotificationKeys.title.name(), bundle.getString(Constants.NotificationKeys.title.name()));
            jsonObject.put(Constants.NotificationKeys.message.name(), bundle.getString(Constants.NotificationKeys.message.name()));
            jsonObject.put(Constants.NotificationKeys.homeworkId.name(), bundle.getString(Constants.NotificationKeys.homeworkId.name()));
        } catch (JSONException e) {
            // After an exception, the partly filled object is still sent to the page below.
            e.printStackTrace();
        }
        // Posted, so it runs on the WebView's thread after the current message.
        myWebView.post(() -> myWebView.loadUrl("javascript:getNotificationDetails(" + jsonObject + ")"));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts only when not already running. The second argument makes the server thread
        // non-daemon, and a start failure is only printed.
        if (!httpServer.isAlive()) {
            try {
                httpServer.start(NanoHTTPD.SOCKET_READ_TIMEOUT, false);
                Log.e(TAG, "Starting server");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Frees the port while the fragment is paused; onResume starts it again.
        if (httpServer.isAlive()) {
            httpServer.stop();
            Log.e(TAG, "Stopping server");
        }
    }

    private void showError(DexterError dexterError) {
    }

    private class MyWebChromeclient extends WebChromeClient {

        @Override
        public void onCloseWindow(WebView window) {
            super.onCloseWindow(window);
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            final WebView popupWebView = new WebView(getActivity());

            WebSettings popupSettings = popupWebView.getSettings();
            //USE JAVASCRIPT
            popupSettings.setJavaScriptEnabled(true);
            popupSettings.setDomStorageEnabled(true);
            popupSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            popupSettings.setSupportMultipleWindows(true);
            popupSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            popupSettings.setAllowFileAccessFromFileURLs(false);
            popupSettings.setAllowFileAccess(true);
            popupSettings.setAllowContentAccess(true);
            popupSettings.setAllowUniversalAccessFromFileURLs(false);

            WebSettings openerSettings = view.getSettings();
            //USE JAVASCRIPT
            openerSettings.setJavaScriptEnabled(true);
            openerSettings.setDomStorageEnabled(true);
            openerSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            openerSettings.setSupportMultipleWindows(true);
            openerSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            openerSettings.setAllowFileAccessFromFileURLs(false);
            openerSettings.setAllowFileAccess(true);
            openerSettings.setAllowContentAccess(true);
            openerSettings.setAllowUniversalAccessFromFileURLs(false);

            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(popupWebView);
            resultMsg.sendToTarget();
            // Not cancelable, so it closes only through the popup's onCloseWindow or a link that
            // leaves the player.
            dialog = new Dialog(Objects.requireNonNull(getActivity()), R.style.DialogStyle);
            dialog.setContentView(popupWebView);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            Objects.requireNonNull(dialog.getWindow()).getAttributes().height = myWebView.getHeight();
            Objects.requireNonNull(dialog.getWindow()).getAttributes().width = myWebView.getWidth();
            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
            dialog.show();
            popupWebView.setWebChromeClient(new WebChromeClient() {

                @Override
                public Bitmap getDefaultVideoPoster() {
                    if (mCustomView == null) {
                        return null;
                    }
                    return BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.video_poster);
                }

                @Override
                public void onHideCustomView() {
                    dialog.show();
                    ((FrameLayout) getActivity().getWindow().getDecorView()).removeView(mCustomView);
                    mCustomView = null;
                    getActivity().getWindow().getDecorView().setSystemUiVisibility(mOriginalSystemUiVisibility);
                    getActivity().setRequestedOrientation(mOriginalOrientation);
                    mCustomViewCallback.onCustomViewHidden();
                    mCustomViewCallback = null;
                }

                @Override
                public void onShowCustomView(View view, CustomViewCallback callback) {
                    if (mCustomView != null) {
                        onHideCustomView();
                    } else {
                        mCustomView = view;
                        Log.e(TAG, "onShowCustomViewheight: " + view.getHeight());
                        Log.e(TAG, "onShowCustomViewheight: " + view.getWidth());
                        mOriginalSystemUiVisibility = getActivity().getWindow().getDecorView().getSystemUiVisibility();
                        mOriginalOrientation = getActivity().getRequestedOrientation();
                        mCustomViewCallback = callback;
                        ((FrameLayout) getActivity().getWindow().getDecorView()).addView(mCustomView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                        dialog.hide();
                    }
                }

                @Override
                public void onPermissionRequest(PermissionRequest request) {
                    Log.e(TAG, "Permission requested");
                    for (String resources : request.getResources()) {
                        switch (resources) {
                            case PermissionRequest.RESOURCE_AUDIO_CAPTURE: {

                                getPermissions(() -> {
                                    Log.e(TAG, "Permission granted");
                                    request.grant(request.getResources());
                                });

                            }
                        }
                    }
                }

                @Override
                public void onPermissionRequestCanceled(PermissionRequest request) {
                    super.onPermissionRequestCanceled(request);
                }

                @Override
                public void onCloseWindow(WebView window) {
                    dialog.dismiss();
                    popupWebView.destroy();
                }

            });

            // Every dismissal, by window close or by leaving the player, calls closeRCF() in the
            // main page.
            dialog.setOnDismissListener(dialog -> myWebView.post(() -> myWebView.loadUrl("javascript:closeRCF()")));
            popupWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    if (request.getUrl().toString().contains("rcf-player.html")) {
                        return super.shouldOverrideUrlLoading(view, request);
                    } else {
                        dialog.dismiss();
                        popupWebView.destroy();
                        try {
                            Objects.requireNonNull(getActivity()).startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(request.getUrl().toString())));
                        } catch (Exception ex) {
                            Toast.makeText(getContext(), "Invalid URL", Toast.LENGTH_SHORT).show();
                        }
                        return true;
                    }
                }
            });
            return true;
        }

        private DisplayMetrics getDeviceMetrics(Context context) {
            DisplayMetrics metrics = new DisplayMetrics();
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
            return metrics;
        }
    }

    public class MyWebClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Log.d(TAG, "onPageFinished: = " + view.getUrl());
            if (bundle != null && bundle.containsKey(Constants.NotificationKeys.title.name()))
                showInAppNotification(bundle);

            if (view.getUrl().contains("curriculum-app/login") ||
                    view.getUrl().contains("curriculum-app/splashscreen")) {
                getPermissions(() -> {
                });
            }
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d(TAG, "1 = " + url);
            if (view.getUrl().contains("curriculum-app/login")) {
                getPermissions(() -> {
                });
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            if (view.getUrl().contains("curriculum-app/login")) {
                getPermissions(() -> {
                });
            }
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            super.doUpdateVisitedHistory(view, url, isReload);
        }
    }
}
