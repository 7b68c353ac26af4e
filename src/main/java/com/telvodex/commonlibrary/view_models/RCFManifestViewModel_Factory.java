package com.telvodex.commonlibrary.view_models;

import android.arch.lifecycle.ViewModel;

import com.telvodex.commonlibrary.repositories.RCFManifestRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Creates RCFManifestViewModel through its @Inject constructor. Unscoped: every get() builds a new view model.
 * Typed as a ViewModel factory so that it goes straight into the component's view model map.
 */
public final class RCFManifestViewModel_Factory implements Factory<ViewModel> {
  private final Provider<RCFManifestRepository> rcfManifestRepositoryProvider;

  public RCFManifestViewModel_Factory(Provider<RCFManifestRepository> rcfManifestRepositoryProvider) {
    this.rcfManifestRepositoryProvider = rcfManifestRepositoryProvider;
  }

  @Override
  public RCFManifestViewModel get() {
    return new RCFManifestViewModel(rcfManifestRepositoryProvider.get());
  }

  public static RCFManifestViewModel_Factory create(Provider<RCFManifestRepository> rcfManifestRepositoryProvider) {
    return new RCFManifestViewModel_Factory(rcfManifestRepositoryProvider);
  }

  public static RCFManifestViewModel newRCFManifestViewModel(RCFManifestRepository rcfManifestRepository) {
    return new RCFManifestViewModel(rcfManifestRepository);
  }
}
