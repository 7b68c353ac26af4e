/*
 * Supplies the app-wide objects: one Room database with its two DAOs, the HTTP stack and API
 * service, and the two repositories built on them. Data flows from the Application into the
 * database, into each DAO, then into its repository, while the interceptor feeds the OkHttp
 * client, which together with Gson feeds Retrofit, which creates the API service used by the
 * download-info repository. The @Singleton methods yield one instance per component, whereas the
 * executor, Gson and Retrofit methods run again on each request.
 */
package com.valrodor.ereader.di.module;

import android.app.Application;
import android.arch.persistence.room.Room;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.telvodex.commonlibrary.api.MacmillanOneAPI;
import com.telvodex.commonlibrary.database.MyDatabase;
import com.telvodex.commonlibrary.database.dao.OfflineFileSaveDao;
import com.telvodex.commonlibrary.database.dao.RCFManifestDao;
import com.telvodex.commonlibrary.executors.AppExecutors;
import com.telvodex.commonlibrary.repositories.DownloadFilesInfoRepository;
import com.telvodex.commonlibrary.repositories.RCFManifestRepository;
import com.telvodex.commonlibrary.utils.ExampleIntercepter;
import com.telvodex.commonlibrary.utils.LiveDataCallAdapterFactory;

import dagger.Module;
import dagger.Provides;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import javax.inject.Singleton;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@Module(includes = ViewModelModule.class)
public class AppModule {

    private static final String BASE_URL = "https://lms-api.example/ACEApi/";

    @Provides
    @Singleton
    MyDatabase provideDatabase(Application app)
    {
        // Queries are allowed on the main thread, and the file name is fixed, so every instance of
        // this module opens the same database file.
        return Room.databaseBuilder(app, MyDatabase.class,"MyDatabase.db")
                .allowMainThreadQueries().addMigrations().build();
    }

    @Provides @Singleton
    OfflineFileSaveDao provideDownlaodFileInfoDao(MyDatabase database)
    {
        return database.downloadedFIleInfoDao();
    }

    @Provides
    @Singleton
    RCFManifestDao provideRCFManifestDao(MyDatabase database)
    {
        return database.rcfManifestDao();
    }

    @Provides Executor provideExecutor()
    {
        // This binding is unscoped, so each injection point gets its own new single-thread
        // executor; the repositories here take AppExecutors instead.
        return Executors.newSingleThreadExecutor();
    }

    @Singleton
    @Provides
    DownloadFilesInfoRepository provideMacmillanOneRepository(MacmillanOneAPI webservice, OfflineFileSaveDao offlineFileSaveDao,
                                                              AppExecutors executor,ExampleIntercepter exampleIntercepter)
    {
        return new DownloadFilesInfoRepository(webservice,offlineFileSaveDao,executor,exampleIntercepter);
    }

    @Singleton
    @Provides
    RCFManifestRepository provideRCFManifestRepository(RCFManifestDao rcfManifestDao, AppExecutors executor,ExampleIntercepter exampleIntercepter)
    {
        return new RCFManifestRepository(rcfManifestDao,executor,exampleIntercepter);
    }

    @Singleton
    @Provides
    ExampleIntercepter provideInterceptor()
    {
        // Obtained through the interceptor's own static accessor; @Singleton makes this run once,
        // so the OkHttp client and both repositories share one instance.
        return ExampleIntercepter.getIntercepter().get();
    }
    @Singleton
    @Provides
    OkHttpClient provideOkHttpClient(ExampleIntercepter interceptor)
    {
        return new OkHttpClient.Builder().addInterceptor(interceptor).build();
    }

    @Provides Gson provideGson(){
        return new GsonBuilder()
                        .create();
    }

    @Provides Retrofit provideRetrofit(Gson gson,OkHttpClient client) {
        return new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(new LiveDataCallAdapterFactory())
                .client(client)
                .baseUrl(BASE_URL).build();
    }

    @Singleton
    @Provides
    MacmillanOneAPI provideMacmillanOneAPI(Retrofit restAdapter) {
        // Because this service is @Singleton, the Retrofit, Gson and client it is built from are
        // resolved once for it.
        return restAdapter.create(MacmillanOneAPI.class);
    }


}
