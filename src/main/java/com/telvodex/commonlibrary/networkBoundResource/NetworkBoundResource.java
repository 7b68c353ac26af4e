package com.telvodex.commonlibrary.networkBoundResource;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.content.ContentValues;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.util.Log;

import com.telvodex.commonlibrary.executors.AppExecutors;

/**
 * A generic class that can provide a resource backed by both the database and the network.
 *
 * @param <ResultType>  Type for the Resource data.
 * @param <RequestType> Type for the API response.
 */
public abstract class NetworkBoundResource<ResultType, RequestType> {

    private final AppExecutors appExecutors;
    private final MediatorLiveData<Resource<ResultType>> result = new MediatorLiveData<>();

    @MainThread
    protected NetworkBoundResource(AppExecutors appExecutors, boolean isRequiredToFetchData) {
        this.appExecutors = appExecutors;
        result.postValue(Resource.loading(null, Resource.ResultSource.DB));
        LiveData<ResultType> dbSource = performDatabaseOperation();
        result.addSource(dbSource, data -> {
            result.removeSource(dbSource);
            if (shouldFetch(data)) {
                fetchFromNetwork(dbSource);
            } else {
                result.addSource(dbSource, newData -> result.postValue(Resource.success(newData, Resource.ResultSource.DB)));
            }
        });
    }

    private void fetchFromNetwork(final LiveData<ResultType> dbSource) {
        final LiveData<ApiResponse<RequestType>> apiResponse = createCall();
        // we re-attach dbSource as a new source, it will dispatch its latest value quickly
        result.addSource(dbSource, newData -> result.postValue(Resource.loading(newData, Resource.ResultSource.DB)));
        result.addSource(apiResponse, response -> {
            result.removeSource(apiResponse);
            result.removeSource(dbSource);
            if (response.isSuccessful()) {
                appExecutors.diskIO().execute(() -> {
                    saveCallResult(processResponse(response));
                    appExecutors.mainThread().execute(() ->
                            // we specially request a new live data,
                            // otherwise we will get immediately last cached value,
                            // which may not be updated with latest results received from network.
                            result.addSource(performDatabaseOperation(),
                                    newData -> result.postValue(Resource.success(newData, Resource.ResultSource.Network)))
                    );
                });
            } else {
                Log.e(ContentValues.TAG, " Response code " + response.code + " Response body " + response.body);
                onFetchFailed();
                result.addSource(dbSource,
                        newData -> result.postValue(Resource.error(response.errorMessage, newData, Resource.ResultSource.Network)));
            }
        });
    }

    @MainThread
    public LiveData<Resource<ResultType>> asLiveData() {
        return result;
    }

    @MainThread
    protected void onFetchFailed() {
    }

    @MainThread
    protected abstract boolean shouldFetch(@Nullable ResultType data);

    @WorkerThread
    protected RequestType processResponse(ApiResponse<RequestType> response) {
        return response.body;
    }

    @WorkerThread
    protected abstract void saveCallResult(@NonNull RequestType item);

    @MainThread
    protected abstract LiveData<ResultType> performDatabaseOperation();

    @MainThread
    protected abstract LiveData<ApiResponse<RequestType>> createCall();
}
