/*
 * Room entity with one text column, machineIdentifier, which is also the key.
 */
package com.telvodex.commonlibrary.database.entity;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

/**
 * The machine identifier the page saves once per device.
 */
@Entity
public class DeviceInfo {
    /**
     * Because this non-null value is the key, saving the same identifier again collides with the
     * existing row instead of adding a second one.
     */
    @PrimaryKey
    @NonNull
    public String machineIdentifier;

    public String getMachineIdentifier() {
        return machineIdentifier;
    }

    public void setMachineIdentifier(@NonNull String machineIdentifier) {
        this.machineIdentifier = machineIdentifier;
    }
}
