package com.telvodex.commonlibrary.database.entity;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

/**
 * One node type of the course tree.
 * A null id lets SQLite assign one on insert.
 */
@Entity
public class NodeTypes {
    private String NodeType;
    @PrimaryKey
    private Long id;

    public String getNodeType() {
        return NodeType;
    }

    public void setNodeType(String nodeType) {
        NodeType = nodeType;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
