/*
 * Receives a login or token response from JSON through Gson, with one field per key named in its
 * @SerializedName and a plain getter and setter for each. The keys mix snake_case, PascalCase and
 * two names that begin with a dot, which no Java identifier can, so the annotations are what tie
 * each field to its key. Every field but expiresIn is a String, so flags, counts, ids and
 * timestamps arrive as text that callers must parse; the class itself checks and converts nothing.
 */
package com.telvodex.commonlibrary.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginResponse {
    /**
     * Gson matches this key by exact, case-sensitive text, so a response that sends AccessToken
     * instead leaves the field null.
     */
    @SerializedName("access_token")
    @Expose
    private String accessToken;
    @SerializedName("token_type")
    @Expose
    private String tokenType;
    /**
     * Boxed Integer, so a missing expires_in stays null rather than 0. Gson fails the whole parse
     * if the value has a fractional part, such as 3599.5, because it cannot fit an Integer.
     */
    @SerializedName("expires_in")
    @Expose
    private Integer expiresIn;
    @SerializedName("refresh_token")
    @Expose
    private String refreshToken;
    @SerializedName("audience")
    @Expose
    private String audience;
    /**
     * FirstName and LastName are kept apart from MEEFirstName and MEELastName further down; each
     * pair comes from its own keys and neither fills the other.
     */
    @SerializedName("FirstName")
    @Expose
    private String firstName;
    @SerializedName("LastName")
    @Expose
    private String lastName;
    @SerializedName("MachineIdentifier")
    @Expose
    private String machineIdentifier;

    /**
     * Gson fills fields directly, so the field name uRL and its getter getURL do not affect which
     * key is read.
     */
    @SerializedName("URL")
    @Expose
    private String uRL;
    @SerializedName("Role")
    @Expose
    private String role;
    @SerializedName("AccountId")
    @Expose
    private String accountId;
    @SerializedName("MEEUserId")
    @Expose
    private String mEEUserId;
    /**
     * A String although the key reads like a flag: Gson stores a JSON true as the text "true", so
     * callers compare or parse it rather than test it as a boolean.
     */
    @SerializedName("IsConfirmed")
    @Expose
    private String isConfirmed;
    @SerializedName("IsClientCredentials")
    @Expose
    private String isClientCredentials;
    @SerializedName("Level")
    @Expose
    private String level;
    @SerializedName("InstitutionID")
    @Expose
    private String institutionID;
    /**
     * Held as text; a JSON number such as 20 arrives as "20" and must be parsed, for example with
     * Integer.parseInt, before it can be used as a count.
     */
    @SerializedName("DefaultItemsCount")
    @Expose
    private String defaultItemsCount;
    @SerializedName("InstitutionTimeZone")
    @Expose
    private String institutionTimeZone;
    /**
     * One string, not a list; any separators inside it are left for the caller to split.
     */
    @SerializedName("ProductFrameworkTypeIds")
    @Expose
    private String productFrameworkTypeIds;
    @SerializedName("RoleID")
    @Expose
    private String roleID;
    @SerializedName("AccountKey")
    @Expose
    private String accountKey;
    @SerializedName("LogoutUrl")
    @Expose
    private String logoutUrl;
    @SerializedName("MEEFirstName")
    @Expose
    private String mEEFirstName;
    @SerializedName("MEELastName")
    @Expose
    private String mEELastName;
    @SerializedName("action_required")
    @Expose
    private String actionRequired;
    @SerializedName("ProductFrameworkTypeIdentifier")
    @Expose
    private String productFrameworkTypeIdentifier;
    @SerializedName(".issued")
    @Expose
    private String issued;
    @SerializedName(".expires")
    @Expose
    private String expires;

    
    /**
     * Returns the token exactly as parsed, or null when the response had no access_token.
     */
    public String getAccessToken() {
        return accessToken;
    }

  
    /**
     * Assigns without validation, so null or an empty string is stored as given; the same holds
     * for every setter in this class.
     */
    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

  
    public String getTokenType() {
        return tokenType;
    }

  
    public void setTokenType(String tokenType) {
        this.tokenType = tokenType;
    }

    
    /**
     * May return null; unboxing it straight into an int, as in int s = getExpiresIn(), throws
     * NullPointerException when expires_in was absent.
     */
    public Integer getExpiresIn() {
        return expiresIn;
    }

    
    public void setExpiresIn(Integer expiresIn) {
        this.expiresIn = expiresIn;
    }

    
    public String getRefreshToken() {
        return refreshToken;
    }

   
    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

   
    public String getAudience() {
        return audience;
    }

   
    public void setAudience(String audience) {
        this.audience = audience;
    }
    public String getFirstName() {
        return firstName;
    }

   
    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    
    public String getLastName() {
        return lastName;
    }

   
    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    
    public String getURL() {
        return uRL;
    }

    
    public void setURL(String uRL) {
        // Writes the uRL field, which Gson emits under the key URL.
        this.uRL = uRL;
    }

   
    public String getRole() {
        return role;
    }

    
    public void setRole(String role) {
        this.role = role;
    }
    public String getAccountId() {
        return accountId;
    }

   
    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    
    public String getMEEUserId() {
        return mEEUserId;
    }

    
    public void setMEEUserId(String mEEUserId) {
        this.mEEUserId = mEEUserId;
    }

    
    public String getIsConfirmed() {
        return isConfirmed;
    }

 
    /**
     * Takes text, so a caller setting this by hand must pass the string form, such as "true", to
     * match what Gson would have read.
     */
    public void setIsConfirmed(String isConfirmed) {
        this.isConfirmed = isConfirmed;
    }

    
    public String getIsClientCredentials() {
        return isClientCredentials;
    }

   
    public void setIsClientCredentials(String isClientCredentials) {
        this.isClientCredentials = isClientCredentials;
    }

   
    public String getLevel() {
        return level;
    }

    
    public void setLevel(String level) {
        this.level = level;
    }

   
    public String getInstitutionID() {
        return institutionID;
    }

    
    public void setInstitutionID(String institutionID) {
        this.institutionID = institutionID;
    }

    public String getDefaultItemsCount() {
        return defaultItemsCount;
    }

   
    public void setDefaultItemsCount(String defaultItemsCount) {
        this.defaultItemsCount = defaultItemsCount;
    }

    
    public String getInstitutionTimeZone() {
        return institutionTimeZone;
    }

    /**
     *
     * @param institutionTimeZone
     * The InstitutionTimeZone
     */
    public void setInstitutionTimeZone(String institutionTimeZone) {
        this.institutionTimeZone = institutionTimeZone;
    }

    /**
     *
     * @return
     * The productFrameworkTypeIds
     */
    public String getProductFrameworkTypeIds() {
        // Not the same as getProductFrameworkTypeIdentifier; the two read different keys,
        // ProductFrameworkTypeIds and ProductFrameworkTypeIdentifier.
        return productFrameworkTypeIds;
    }

    /**
     *
     * @param productFrameworkTypeIds
     * The ProductFrameworkTypeIds
     */
    public void setProductFrameworkTypeIds(String productFrameworkTypeIds) {
        this.productFrameworkTypeIds = productFrameworkTypeIds;
    }

    /**
     *
     * @return
     * The roleID
     */
    public String getRoleID() {
        return roleID;
    }

    /**
     *
     * @param roleID
     * The RoleID
     */
    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    /**
     *
     * @return
     * The accountKey
     */
    public String getAccountKey() {
        return accountKey;
    }

    /**
     *
     * @param accountKey
     * The AccountKey
     */
    public void setAccountKey(String accountKey) {
        this.accountKey = accountKey;
    }

    /**
     *
     * @return
     * The machineIdentifier
     */
    public String getMachineIdentifier() {
        return machineIdentifier;
    }

    /**
     *
     * @param machineIdentifier
     * The MachineIdentifier
     */
    public void setMachineIdentifier(String machineIdentifier) {
        this.machineIdentifier = machineIdentifier;
    }

    /**
     *
     * @return
     * The logoutUrl
     */
    public String getLogoutUrl() {
        return logoutUrl;
    }

    /**
     *
     * @param logoutUrl
     * The LogoutUrl
     */
    public void setLogoutUrl(String logoutUrl) {
        this.logoutUrl = logoutUrl;
    }

    /**
     *
     * @return
     * The mEEFirstName
     */
    public String getMEEFirstName() {
        return mEEFirstName;
    }

    /**
     *
     * @param mEEFirstName
     * The MEEFirstName
     */
    public void setMEEFirstName(String mEEFirstName) {
        this.mEEFirstName = mEEFirstName;
    }

    /**
     *
     * @return
     * The mEELastName
     */
    public String getMEELastName() {
        return mEELastName;
    }

    /**
     *
     * @param mEELastName
     * The MEELastName
     */
    public void setMEELastName(String mEELastName) {
        this.mEELastName = mEELastName;
    }

    /**
     *
     * @return
     * The actionRequired
     */
    public String getActionRequired() {
        return actionRequired;
    }

    /**
     *
     * @param actionRequired
     * The action_required
     */
    public void setActionRequired(String actionRequired) {
        this.actionRequired = actionRequired;
    }

    /**
     *
     * @return
     * The productFrameworkTypeIdentifier
     */
    public String getProductFrameworkTypeIdentifier() {
        return productFrameworkTypeIdentifier;
    }

    /**
     *
     * @param productFrameworkTypeIdentifier
     * The ProductFrameworkTypeIdentifier
     */
    public void setProductFrameworkTypeIdentifier(String productFrameworkTypeIdentifier) {
        this.productFrameworkTypeIdentifier = productFrameworkTypeIdentifier;
    }

    /**
     *
     * @return
     * The issued
     */
    public String getIssued() {
        return issued;
    }

    /**
     *
     * @param issued
     * The .issued
     */
    public void setIssued(String issued) {
        this.issued = issued;
    }

    /**
     *
     * @return
     * The expires
     */
    public String getExpires() {
        // Returns the .expires text as sent; comparing it with the current time needs parsing
        // first, and it is independent of expiresIn, which Gson fills from its own key.
        return expires;
    }

    /**
     *
     * @param expires
     * The .expires
     */
    public void setExpires(String expires) {
        this.expires = expires;
    }

}
