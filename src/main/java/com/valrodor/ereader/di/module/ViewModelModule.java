/*
 * Adds the two view models to a map keyed by their classes and binds FactoryViewModel as the
 * ViewModelProvider.Factory used by the graph.
 */
package com.valrodor.ereader.di.module;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;

import com.telvodex.commonlibrary.view_models.DownloadFIleInfoViewModel;
import com.telvodex.commonlibrary.view_models.FactoryViewModel;
import com.telvodex.commonlibrary.view_models.RCFManifestViewModel;
import com.valrodor.ereader.di.key.ViewModelKey;

import dagger.Binds;
import dagger.Module;
import dagger.multibindings.IntoMap;

@Module
public abstract class ViewModelModule {
    @Binds
    @IntoMap
    @ViewModelKey(DownloadFIleInfoViewModel.class)
    abstract ViewModel bindMacmillanOneViewModel(DownloadFIleInfoViewModel downloadFIleInfoViewModel);

    @Binds
    @IntoMap
    @ViewModelKey(RCFManifestViewModel.class)
    abstract ViewModel bindRCFMAnifestViewModel(RCFManifestViewModel rcfManifestViewModel);

    @Binds
    abstract ViewModelProvider.Factory bindViewModelFactory(FactoryViewModel factory);

}
