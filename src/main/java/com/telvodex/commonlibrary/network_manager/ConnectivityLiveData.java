/*
 * Registers a receiver for connectivity broadcasts while the LiveData has active observers and
 * unregisters it when the last one leaves. Each broadcast, and each activation, reads the active
 * network again and publishes a Boolean only when it differs from the value held.
 */
package com.telvodex.commonlibrary.network_manager;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * True while the device has a connected network. Kept current from the connectivity broadcasts
 * while observed; a new value is set only when the state changes.
 */
public class ConnectivityLiveData extends LiveData<Boolean> {
    private final Application application;
    private final ConnectivityManager connectivityManager;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            update();
        }
    };

    public ConnectivityLiveData(Application application) {
        this.application = application;
        this.connectivityManager = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Override
    protected void onActive() {
        application.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // Reads the state as soon as an observer arrives, so the observer gets a value without
        // waiting for a broadcast, and changes missed while inactive are caught up.
        update();
    }

    @Override
    protected void onInactive() {
        application.unregisterReceiver(receiver);
    }

    private void update() {
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network counts as disconnected, so the value is false rather than null.
        Boolean isConnected = networkInfo != null && networkInfo.isConnected();
        // getValue() is null before the first update, so the first call always sets a value. Later
        // calls skip repeats, so observers are not told the same state twice.
        if (!isConnected.equals(getValue())) {
            setValue(isConnected);
        }
    }
}
