/*
 * Stored login record holding the two token strings from the login JSON plus local flags. The
 * token, not the user id, is the primary key, so one user can have several rows.
 */
package com.telvodex.commonlibrary.database.entity;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Entity
public class UserInfo {
    /**
     * Room requires a non-null primary key. Inserting the same token twice throws under the DAO's
     * default abort strategy.
     */
    @PrimaryKey
    @NonNull
    @Expose
    @SerializedName("meeTokenString")
    private String meeTokenString;
    @Expose
    @SerializedName("aceTokenString")
    private String aceTokenString;
    @Expose
    @SerializedName("meeUSerID")
    private String meeUSerID;
    private String issuedDate;
    private boolean isExpired;

    /**
     * Boxed flags are stored as 1 or 0. getKeepMeLoggedinUserInfo matches 1, and logoutUSer writes
     * 0 to isUserLoggedIn.
     */
    @Expose
    @SerializedName("keepMeLogin")
    private Boolean keepMeLogin;

    @Expose
    @SerializedName("isUserLoggedIn")
    private Boolean isUserLoggedIn;

    public String getMeeTokenString() {
        return meeTokenString;
    }

    public void setMeeTokenString(String meeTokenString) {
        this.meeTokenString = meeTokenString;
    }

    public String getIssuedDate() {
        return issuedDate;
    }

    public void setIssuedDate(String issuedDate) {
        this.issuedDate = issuedDate;
    }

    public String getAceTokenString() {
        return aceTokenString;
    }

    public void setAceTokenString(String aceTokenString) {
        this.aceTokenString = aceTokenString;
    }

    public String getMeeUSerID() {
        return meeUSerID;
    }

    public void setMeeUSerID(String meeUSerID) {
        this.meeUSerID = meeUSerID;
    }

    public Boolean getKeepMeLogin() {
        return keepMeLogin;
    }

    public void setKeepMeLogin(Boolean keepMeLogin) {
        this.keepMeLogin = keepMeLogin;
    }

    public Boolean getUserLoggedIn() {
        return isUserLoggedIn;
    }

    public void setUserLoggedIn(Boolean userLoggedIn) {
        isUserLoggedIn = userLoggedIn;
    }

    public boolean isExpired() {
        return isExpired;
    }

    public void setExpired(boolean expired) {
        isExpired = expired;
    }
}
