/*
 * Callback contract for permission requests covering grant, denial with a permanence flag, error,
 * and a rationale step that receives Dexter's token.
 */
package com.telvodex.commonlibrary.permisionUtilities;

import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;

/**
 * Custom callbacks for permission managers
 */

public interface PermissionCallbacks {
    /**
     * Single-method nested interfaces let callers pass just a grant or error handler.
     */
    public interface Granted {
        void onGranted();
    }

    public interface Error {
        void onError(DexterError error);
    }

    void onGranted(String permissionCode);

    void onError();

    void onDeneid(String permissionCode, boolean isPermanent);

    void showPermissionRationale(PermissionToken token);
}
