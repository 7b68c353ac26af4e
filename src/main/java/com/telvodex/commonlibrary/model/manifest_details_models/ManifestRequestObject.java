package com.telvodex.commonlibrary.model.manifest_details_models;

import java.util.List;

/**
 * The manifest versions kept on the device, as sent to the page.
 */
public class ManifestRequestObject {
    private List<ManifestDetails> manifestVersions;

    public List<ManifestDetails> getManifestVersions() {
        return manifestVersions;
    }

    public void setManifestVersions(List<ManifestDetails> manifestVersions) {
        this.manifestVersions = manifestVersions;
    }
}
