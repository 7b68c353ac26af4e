/*
 * The fluent setters store the callbacks and build a PermissionListener that captures the
 * denied-message settings. getSinglePermission then records the rationale choice and passes that
 * listener to Dexter. The callbacks are read when Dexter reports, not when the listener is built,
 * so they can be set in any order before the check. A grant goes to the granted callback and a
 * Dexter error to the error callback. A denial only shows the optional toast, and a rationale
 * request is continued or cancelled by the flag.
 */
package com.telvodex.commonlibrary.permisionUtilities;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.DexterBuilder;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

/**
 * Asks Dexter for one permission and reports the outcome to the granted or error callback. Set
 * the callbacks and the listener first, then call getSinglePermission.
 */
public class PermissionsUtility {
    private final Activity activity;
    private final View contentView;
    private PermissionCallbacks.Granted grantedCallback;
    private PermissionCallbacks.Error errorCallback;
    private PermissionListener permissionListener;
    /**
     * Written by getSinglePermission and read by the rationale handler, so the value from the
     * latest call applies.
     */
    private boolean continueOnRationale;

    public PermissionsUtility(Activity activity, View contentView) {
        this.activity = activity;
        this.contentView = contentView;
    }

    public PermissionsUtility addGrantedPermissionCallbacks(PermissionCallbacks.Granted grantedCallback) {
        this.grantedCallback = grantedCallback;
        return this;
    }

    public PermissionsUtility addErrorPermissionCallbacks(PermissionCallbacks.Error errorCallback) {
        this.errorCallback = errorCallback;
        return this;
    }

    /**
     * On a denial the deniedMessage is shown only when showMessageOnDenied is set.
     */
    public PermissionsUtility createSinglePermissionListener(boolean showMessageOnDenied, String deniedMessage) {
        // Calling this again replaces the listener. The new listener is used from the next
        // getSinglePermission on.
        permissionListener = new PermissionListener() {
            @Override
            public void onPermissionGranted(PermissionGrantedResponse response) {
                if (grantedCallback != null) {
                    grantedCallback.onGranted();
                }
            }

            @Override
            public void onPermissionDenied(PermissionDeniedResponse response) {
                if (showMessageOnDenied) {
                    Toast.makeText(contentView.getContext(), deniedMessage, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                // Dexter calls this when the permission was refused before. The token is resolved
                // either way here, by the flag from the latest getSinglePermission call.
                if (continueOnRationale) {
                    token.continuePermissionRequest();
                } else {
                    token.cancelPermissionRequest();
                }
            }
        };
        return this;
    }

    public void getSinglePermission(String permission, boolean onSameThread, boolean continueOnRationale) {
        // Stored before check(), so the rationale handler sees this call's choice.
        this.continueOnRationale = continueOnRationale;
        DexterBuilder builder = Dexter.withActivity(activity)
                .withPermission(permission)
                .withListener(permissionListener)
                .withErrorListener(error -> {
                    if (errorCallback != null) {
                        errorCallback.onError(error);
                    }
                });
        if (onSameThread) {
            // onSameThread makes Dexter deliver the listener calls on the thread that made the
            // request instead of the main thread.
            builder = builder.onSameThread();
        }
        // check() starts the request. Results arrive later, through the listener and the error
        // lambda.
        builder.check();
    }
}
