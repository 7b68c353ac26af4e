/*
 * Supplies CurriculumWebviewFragment's viewModelFactory from a Provider. injectMembers asks the
 * provider for a factory on each call and writes it straight into the fragment's field, which is
 * why that field is not private. It must run before configureViewModel reads the factory.
 */
package com.valrodor.ereader.fragments;

import android.arch.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CurriculumWebviewFragment_MembersInjector implements MembersInjector<CurriculumWebviewFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public CurriculumWebviewFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<CurriculumWebviewFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new CurriculumWebviewFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(CurriculumWebviewFragment instance) {
    // Calls get each time, so whether fragments share a factory depends on the provider's scope.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(CurriculumWebviewFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
