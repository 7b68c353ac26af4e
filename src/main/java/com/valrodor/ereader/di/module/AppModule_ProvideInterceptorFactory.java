package com.valrodor.ereader.di.module;

import com.telvodex.commonlibrary.utils.ExampleIntercepter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the shared ExampleIntercepter through AppModule.provideInterceptor. The component wraps
 * this factory in DoubleCheck, so the client and both repositories hold one instance.
 */
public final class AppModule_ProvideInterceptorFactory implements Factory<ExampleIntercepter> {
  private final AppModule module;

  public AppModule_ProvideInterceptorFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public ExampleIntercepter get() {
    return Preconditions.checkNotNull(
        module.provideInterceptor(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvideInterceptorFactory create(AppModule module) {
    return new AppModule_ProvideInterceptorFactory(module);
  }

  public static ExampleIntercepter proxyProvideInterceptor(AppModule instance) {
    return Preconditions.checkNotNull(
        instance.provideInterceptor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
