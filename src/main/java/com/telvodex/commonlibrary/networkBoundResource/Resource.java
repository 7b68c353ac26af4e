/*
 * Immutable value paired with an int status, an optional message and whether it came from the
 * database or the network; the factories fix the status and set a message only for errors.
 */
package com.telvodex.commonlibrary.networkBoundResource;

import android.support.annotation.Nullable;

/**
 * A generic class that holds a value with its loading status.
 */
public class Resource<T> {

    public final int status;

    public final T data;

    public final String message;

    public final ResultSource resultSource;

    public Resource(int status, @Nullable T data, @Nullable String message, ResultSource resultSource) {
        this.status = status;
        this.data = data;
        this.message = message;
        this.resultSource = resultSource;
    }

    public static <T> Resource<T> success(@Nullable T data, ResultSource resultSource) {
        return new Resource<>(Status.SUCCESS, data, null, resultSource);
    }

    public static <T> Resource<T> error(String msg, @Nullable T data, ResultSource resultSource) {
        return new Resource<>(Status.ERROR, data, msg, resultSource);
    }

    public static <T> Resource<T> loading(@Nullable T data, ResultSource resultSource) {
        return new Resource<>(Status.LOADING, data, null, resultSource);
    }

    /**
     * Status is a plain int compared against these constants: 100 success, 101 error, 102 loading.
     */
    public interface Status {
        int SUCCESS = 100;
        int ERROR = 101;
        int LOADING = 102;
    }

    /**
     * Lets consumers tell locally stored data from network results.
     */
    public enum ResultSource {
        DB, Network
    }
}
