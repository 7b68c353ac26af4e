/*
 * Room entity for the Node table: one node's Identifier, Title, type id and full NodeJSON, keyed
 * by a nullable Long id. Unlike the other manifest entities, id is the first column, so
 * RCFManifestDao_Impl binds it at index 1.
 */
package com.telvodex.commonlibrary.database.entity;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

/**
 * One node of the course tree, with its JSON as received.
 * A null id lets SQLite assign one on insert.
 */
@Entity
public class Node {
    @PrimaryKey
    private Long id;
    private String Identifier;
    private String Title;
    private String NodeJSON;
    /**
     * Kept as text, while NodeTypes.id is a Long.
     */
    private String NodeTypeId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getIdentifier() {
        return Identifier;
    }

    public void setIdentifier(String identifier) {
        Identifier = identifier;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getNodeJSON() {
        return NodeJSON;
    }

    public void setNodeJSON(String nodeJSON) {
        NodeJSON = nodeJSON;
    }

    public String getNodeTypeId() {
        return NodeTypeId;
    }

    public void setNodeTypeId(String nodeTypeId) {
        NodeTypeId = nodeTypeId;
    }
}
