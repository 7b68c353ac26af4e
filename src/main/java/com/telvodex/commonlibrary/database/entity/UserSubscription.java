/*
 * Room table holding one subscription string per user, keyed by user id. A second insert for the
 * same user throws, so later changes go through updateUSerSubscription.
 */
package com.telvodex.commonlibrary.database.entity;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

@Entity
public class UserSubscription {
    @PrimaryKey
    @NonNull
    private String meeUSerID;
    private String subscription;

    public String getMeeUSerID() {
        return meeUSerID;
    }

    public void setMeeUSerID(String meeUSerID) {
        this.meeUSerID = meeUSerID;
    }

    public String getSubscription() {
        return subscription;
    }

    public void setSubscription(String subscription) {
        this.subscription = subscription;
    }
}
