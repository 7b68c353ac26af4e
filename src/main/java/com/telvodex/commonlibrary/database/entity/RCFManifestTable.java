package com.telvodex.commonlibrary.database.entity;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

/**
 * One RCF version of the manifest, with its JSON as received.
 * A null id lets SQLite assign one on insert.
 */
@Entity(tableName = "RCFManifest")
public class RCFManifestTable {
    @PrimaryKey
    private Long id;
    private String RcfVersion;
    private String RcfVersionJSON;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getRcfVersion() {
        return RcfVersion;
    }

    public void setRcfVersion(String rcfVersion) {
        RcfVersion = rcfVersion;
    }

    public String getRcfVersionJSON() {
        return RcfVersionJSON;
    }

    public void setRcfVersionJSON(String rcfVersionJSON) {
        RcfVersionJSON = rcfVersionJSON;
    }
}
