package com.telvodex.commonlibrary.view_models;

import android.arch.lifecycle.ViewModel;

import com.telvodex.commonlibrary.repositories.DownloadFilesInfoRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Creates DownloadFIleInfoViewModel through its @Inject constructor. Unscoped: every get() builds a new view model.
 * Typed as a ViewModel factory so that it goes straight into the component's view model map.
 */
public final class DownloadFIleInfoViewModel_Factory implements Factory<ViewModel> {
  private final Provider<DownloadFilesInfoRepository> downloadFilesInfoRepositoryProvider;

  public DownloadFIleInfoViewModel_Factory(Provider<DownloadFilesInfoRepository> downloadFilesInfoRepositoryProvider) {
    this.downloadFilesInfoRepositoryProvider = downloadFilesInfoRepositoryProvider;
  }

  @Override
  public DownloadFIleInfoViewModel get() {
    return new DownloadFIleInfoViewModel(downloadFilesInfoRepositoryProvider.get());
  }

  public static DownloadFIleInfoViewModel_Factory create(Provider<DownloadFilesInfoRepository> downloadFilesInfoRepositoryProvider) {
    return new DownloadFIleInfoViewModel_Factory(downloadFilesInfoRepositoryProvider);
  }

  public static DownloadFIleInfoViewModel newDownloadFIleInfoViewModel(DownloadFilesInfoRepository downloadFilesInfoRepository) {
    return new DownloadFIleInfoViewModel(downloadFilesInfoRepository);
  }
}
