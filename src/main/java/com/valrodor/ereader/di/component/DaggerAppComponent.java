/*
 * Implements AppComponent by building the app-wide provider graph and the per-activity and
 * per-fragment subcomponents. initialize wires providers in dependency order. Gson and an
 * interceptor feed OkHttp, then Retrofit, then the API. The Application feeds the database, its
 * DAOs and both repositories. Those feed a two-entry map of view-model providers behind one
 * FactoryViewModel. DoubleCheck-wrapped providers keep a single instance per component, while the
 * unwrapped factories have no such caching. inject(App) gives the App an activity injector keyed
 * by CurriculumActivity. Each activity injection builds a subcomponent that gives the activity a
 * fragment injector, and each fragment injection sets the fragment's view-model factory from the
 * shared FactoryViewModel.
 */
package com.valrodor.ereader.di.component;

import android.app.Activity;
import android.app.Application;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.support.v4.app.Fragment;

import com.google.common.collect.ImmutableMap;
import com.telvodex.commonlibrary.api.MacmillanOneAPI;
import com.telvodex.commonlibrary.database.MyDatabase;
import com.telvodex.commonlibrary.database.dao.OfflineFileSaveDao;
import com.telvodex.commonlibrary.database.dao.RCFManifestDao;
import com.telvodex.commonlibrary.executors.AppExecutors;
import com.telvodex.commonlibrary.executors.AppExecutors_Factory;
import com.telvodex.commonlibrary.repositories.DownloadFilesInfoRepository;
import com.telvodex.commonlibrary.repositories.RCFManifestRepository;
import com.telvodex.commonlibrary.utils.ExampleIntercepter;
import com.telvodex.commonlibrary.view_models.DownloadFIleInfoViewModel;
import com.telvodex.commonlibrary.view_models.DownloadFIleInfoViewModel_Factory;
import com.telvodex.commonlibrary.view_models.FactoryViewModel;
import com.telvodex.commonlibrary.view_models.FactoryViewModel_Factory;
import com.telvodex.commonlibrary.view_models.RCFManifestViewModel;
import com.telvodex.commonlibrary.view_models.RCFManifestViewModel_Factory;
import com.valrodor.ereader.App;
import com.valrodor.ereader.App_MembersInjector;
import com.valrodor.ereader.activities.CurriculumActivity;
import com.valrodor.ereader.activities.CurriculumActivity_MembersInjector;
import com.valrodor.ereader.di.module.ActivityModule_ContributeMainActivity;
import com.valrodor.ereader.di.module.AppModule;
import com.valrodor.ereader.di.module.AppModule_ProvideDatabaseFactory;
import com.valrodor.ereader.di.module.AppModule_ProvideDownlaodFileInfoDaoFactory;
import com.valrodor.ereader.di.module.AppModule_ProvideGsonFactory;
import com.valrodor.ereader.di.module.AppModule_ProvideInterceptorFactory;
import com.valrodor.ereader.di.module.AppModule_ProvideMacmillanOneAPIFactory;
import com.valrodor.ereader.di.module.AppModule_ProvideMacmillanOneRepositoryFactory;
import com.valrodor.ereader.di.module.AppModule_ProvideOkHttpClientFactory;
import com.valrodor.ereader.di.module.AppModule_ProvideRCFManifestDaoFactory;
import com.valrodor.ereader.di.module.AppModule_ProvideRCFManifestRepositoryFactory;
import com.valrodor.ereader.di.module.AppModule_ProvideRetrofitFactory;
import com.valrodor.ereader.di.module.FragmentModule_ContributeWebviewFragment;
import com.valrodor.ereader.fragments.CurriculumWebviewFragment;
import com.valrodor.ereader.fragments.CurriculumWebviewFragment_MembersInjector;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class DaggerAppComponent implements AppComponent {
  /**
   * One AppExecutors instance, shared by the download-file repository and the RCF manifest
   * repository.
   */
  private Provider<AppExecutors> appExecutorsProvider;

  /**
   * Keyed by view-model class; FactoryViewModel uses it to find the provider for a requested
   * class, and it holds exactly the two entries added in initialize.
   */
  private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>>
      mapOfClassOfAndProviderOfViewModelProvider;

  /**
   * Single DownloadFilesInfoRepository, built from the API, the download DAO, the executors and
   * the interceptor.
   */
  private Provider<DownloadFilesInfoRepository> provideMacmillanOneRepositoryProvider;

  /**
   * Not wrapped in DoubleCheck, so every get goes back through the factory rather than returning a
   * cached view model.
   */
  private DownloadFIleInfoViewModel_Factory downloadFIleInfoViewModelProvider;

  private Provider<RCFManifestRepository> provideRCFManifestRepositoryProvider;

  /**
   * Unwrapped like the download view-model factory; each get goes through
   * RCFManifestViewModel_Factory again.
   */
  private RCFManifestViewModel_Factory rCFManifestViewModelProvider;

  /**
   * One FactoryViewModel per component; every fragment injected through any activity subcomponent
   * receives this same instance.
   */
  private Provider<FactoryViewModel> factoryViewModelProvider;

  /**
   * Produces a new CurriculumActivitySubcomponentBuilder on each get, so every activity injection
   * gets its own subcomponent.
   */
  private Provider<ActivityModule_ContributeMainActivity.CurriculumActivitySubcomponent.Builder>
      curriculumActivitySubcomponentBuilderProvider;

  /**
   * Unwrapped, so it is asked again whenever the Retrofit factory is.
   */
  private AppModule_ProvideGsonFactory provideGsonProvider;

  /**
   * One interceptor instance, shared by the OkHttp client and both repositories.
   */
  private Provider<ExampleIntercepter> provideInterceptorProvider;

  private Provider<OkHttpClient> provideOkHttpClientProvider;

  /**
   * Unwrapped, but its only consumer here is the DoubleCheck-wrapped API provider, so this path
   * asks it only once per component.
   */
  private AppModule_ProvideRetrofitFactory provideRetrofitProvider;

  private Provider<MacmillanOneAPI> provideMacmillanOneAPIProvider;

  /**
   * Wraps the Application given to the Builder; InstanceFactory returns that same object on every
   * get.
   */
  private Provider<Application> applicationProvider;

  /**
   * One database per component, shared by both DAO providers.
   */
  private Provider<MyDatabase> provideDatabaseProvider;

  private Provider<OfflineFileSaveDao> provideDownlaodFileInfoDaoProvider;

  private Provider<RCFManifestDao> provideRCFManifestDaoProvider;

  /**
   * Reachable only through Builder.build, which has already checked that an Application was
   * supplied.
   */
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static AppComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Single entry mapping CurriculumActivity to its subcomponent-builder provider. The raw Map and
   * Provider casts bridge Provider<Builder> to the wildcard factory type the dispatching injector
   * expects.
   */
  @SuppressWarnings("unchecked")
  private Map<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>>
      getMapOfClassOfAndProviderOfFactoryOf() {
    return (Map)
        ImmutableMap
            .<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>>
                builder()
            .put(com.valrodor.ereader.activities.CurriculumActivity.class, (Provider) curriculumActivitySubcomponentBuilderProvider)
            .build();
  }

  /**
   * Builds a new DispatchingAndroidInjector on each call, with the map rebuilt each time as well.
   */
  private DispatchingAndroidInjector<Activity> getDispatchingAndroidInjectorOfActivity() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Anonymous provider returning a fresh builder each time, so no subcomponent state carries
    // over between activities.
    this.curriculumActivitySubcomponentBuilderProvider =
        new Provider<ActivityModule_ContributeMainActivity.CurriculumActivitySubcomponent.Builder>() {
          @Override
          public ActivityModule_ContributeMainActivity.CurriculumActivitySubcomponent.Builder get() {
            return new CurriculumActivitySubcomponentBuilder();
          }
        };
    this.provideGsonProvider = AppModule_ProvideGsonFactory.create(builder.appModule);
    // DoubleCheck makes the first get create the interceptor and later gets return that same
    // object.
    this.provideInterceptorProvider =
        DoubleCheck.provider(AppModule_ProvideInterceptorFactory.create(builder.appModule));
    this.provideOkHttpClientProvider =
        DoubleCheck.provider(
            AppModule_ProvideOkHttpClientFactory.create(builder.appModule, provideInterceptorProvider));
    this.provideRetrofitProvider =
        AppModule_ProvideRetrofitFactory.create(
            builder.appModule, provideGsonProvider, provideOkHttpClientProvider);
    // Built from the unwrapped Retrofit factory; DoubleCheck means Retrofit is asked for a service
    // only once.
    this.provideMacmillanOneAPIProvider =
        DoubleCheck.provider(
            AppModule_ProvideMacmillanOneAPIFactory.create(builder.appModule, provideRetrofitProvider));
    this.applicationProvider = InstanceFactory.create(builder.application);
    // Needs applicationProvider, which is why the Application wrapper is created just above.
    this.provideDatabaseProvider =
        DoubleCheck.provider(AppModule_ProvideDatabaseFactory.create(builder.appModule, applicationProvider));
    this.provideDownlaodFileInfoDaoProvider =
        DoubleCheck.provider(
            AppModule_ProvideDownlaodFileInfoDaoFactory.create(builder.appModule, provideDatabaseProvider));
    // Created before both repository providers, which capture it.
    this.appExecutorsProvider = DoubleCheck.provider(AppExecutors_Factory.create());
    this.provideMacmillanOneRepositoryProvider =
        DoubleCheck.provider(
            AppModule_ProvideMacmillanOneRepositoryFactory.create(
                builder.appModule,
                provideMacmillanOneAPIProvider,
                provideDownlaodFileInfoDaoProvider,
                appExecutorsProvider,
                provideInterceptorProvider));
    this.downloadFIleInfoViewModelProvider =
        DownloadFIleInfoViewModel_Factory.create(provideMacmillanOneRepositoryProvider);
    this.provideRCFManifestDaoProvider =
        DoubleCheck.provider(AppModule_ProvideRCFManifestDaoFactory.create(builder.appModule, provideDatabaseProvider));
    this.provideRCFManifestRepositoryProvider =
        DoubleCheck.provider(
            AppModule_ProvideRCFManifestRepositoryFactory.create(
                builder.appModule,
                provideRCFManifestDaoProvider,
                appExecutorsProvider,
                provideInterceptorProvider));
    // Assigned after the manifest repository it captures.
    this.rCFManifestViewModelProvider =
        RCFManifestViewModel_Factory.create(provideRCFManifestRepositoryProvider);
    // builder(2) presizes the map for its two entries. A view-model class missing here cannot be
    // produced through FactoryViewModel.
    this.mapOfClassOfAndProviderOfViewModelProvider =
        MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(2)
            .put(DownloadFIleInfoViewModel.class, downloadFIleInfoViewModelProvider)
            .put(RCFManifestViewModel.class, rCFManifestViewModelProvider)
            .build();
    // Last step, because it captures the completed view-model map.
    this.factoryViewModelProvider =
        DoubleCheck.provider(
            FactoryViewModel_Factory.create(mapOfClassOfAndProviderOfViewModelProvider));
  }

  @Override
  public void inject(App app) {
    injectApp(app);
  }

  /**
   * The activity injector is built here at injection time, after initialize has set
   * curriculumActivitySubcomponentBuilderProvider.
   */
  private App injectApp(App app) {
    App_MembersInjector.injectDispatchingAndroidInjector(
        app, getDispatchingAndroidInjectorOfActivity());
    return app;
  }

  private final class CurriculumWebviewFragmentSubcomponentImpl
      implements FragmentModule_ContributeWebviewFragment.CurriculumWebviewFragmentSubcomponent {
    private CurriculumWebviewFragmentSubcomponentImpl(
        CurriculumWebviewFragmentSubcomponentBuilder builder) {}

    @Override
    public void inject(CurriculumWebviewFragment fragment) {
      injectCurriculumWebviewFragment(fragment);
    }

    private CurriculumWebviewFragment injectCurriculumWebviewFragment(
        CurriculumWebviewFragment instance) {
      CurriculumWebviewFragment_MembersInjector.injectViewModelFactory(
          instance, (ViewModelProvider.Factory) factoryViewModelProvider.get());
      return instance;
    }
  }

  private final class CurriculumWebviewFragmentSubcomponentBuilder
      extends FragmentModule_ContributeWebviewFragment.CurriculumWebviewFragmentSubcomponent.Builder {
    private CurriculumWebviewFragment seedInstance;

    @Override
    public FragmentModule_ContributeWebviewFragment.CurriculumWebviewFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(CurriculumWebviewFragment.class.getCanonicalName() + " must be set");
      }
      return new CurriculumWebviewFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(CurriculumWebviewFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Has no setter for appModule, so build always fills it with a new default AppModule.
   */
  private static final class Builder implements AppComponent.Builder {
    private AppModule appModule;

    private Application application;

    @Override
    public AppComponent build() {
      if (appModule == null) {
        this.appModule = new AppModule();
      }
      // There is no default Application; build fails with IllegalStateException until
      // application() has been called.
      if (application == null) {
        throw new IllegalStateException(Application.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }

    @Override
    public Builder application(Application application) {
      // A null Application is rejected at once by checkNotNull instead of waiting for build.
      this.application = Preconditions.checkNotNull(application);
      return this;
    }
  }

  /**
   * build refuses to run until seedInstance has received the activity. The seed is only checked,
   * and the subcomponent does not otherwise read it.
   */
  private final class CurriculumActivitySubcomponentBuilder
      extends ActivityModule_ContributeMainActivity.CurriculumActivitySubcomponent.Builder {
    private CurriculumActivity seedInstance;

    @Override
    public ActivityModule_ContributeMainActivity.CurriculumActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(CurriculumActivity.class.getCanonicalName() + " must be set");
      }
      return new CurriculumActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(CurriculumActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Inner, non-static class, so it can read the outer component's factoryViewModelProvider through
   * its nested fragment subcomponent.
   */
  private final class CurriculumActivitySubcomponentImpl
      implements ActivityModule_ContributeMainActivity.CurriculumActivitySubcomponent {
    private Provider<FragmentModule_ContributeWebviewFragment.CurriculumWebviewFragmentSubcomponent.Builder>
        curriculumWebviewFragmentSubcomponentBuilderProvider;

    private CurriculumActivitySubcomponentImpl(CurriculumActivitySubcomponentBuilder builder) {
      initialize(builder);
    }

    /**
     * Single entry mapping CurriculumWebviewFragment to this subcomponent's fragment-builder
     * provider, using the same raw casts as the activity map.
     */
    @SuppressWarnings("unchecked")
    private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>
        getMapOfClassOfAndProviderOfFactoryOf() {
      return (Map)
          ImmutableMap
              .<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>
                  builder()
              .put(com.valrodor.ereader.fragments.CurriculumWebviewFragment.class, (Provider) curriculumWebviewFragmentSubcomponentBuilderProvider)
              .build();
    }

    /**
     * Called once per activity injection, so each activity holds its own fragment injector.
     */
    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final CurriculumActivitySubcomponentBuilder builder) {
      // Each get returns a new fragment subcomponent builder, one per fragment injection.
      this.curriculumWebviewFragmentSubcomponentBuilderProvider =
          new Provider<
              FragmentModule_ContributeWebviewFragment.CurriculumWebviewFragmentSubcomponent.Builder>() {
            @Override
            public FragmentModule_ContributeWebviewFragment.CurriculumWebviewFragmentSubcomponent.Builder
                get() {
              return new CurriculumWebviewFragmentSubcomponentBuilder();
            }
          };
    }

    @Override
    public void inject(CurriculumActivity activity) {
      injectCurriculumActivity(activity);
    }

    /**
     * Overwrites the activity's dispatchingAndroidInjector; CurriculumActivity returns this value
     * from supportFragmentInjector.
     */
    private CurriculumActivity injectCurriculumActivity(CurriculumActivity instance) {
      CurriculumActivity_MembersInjector.injectDispatchingAndroidInjector(
          instance, getDispatchingAndroidInjectorOfFragment());
      return instance;
    }

    /**
     * Same seed rule as the activity builder: build throws unless seedInstance received a non-null
     * fragment.
     */
    private final class CurriculumWebviewFragmentSubcomponentBuilder
        extends FragmentModule_ContributeWebviewFragment.CurriculumWebviewFragmentSubcomponent.Builder {
      private CurriculumWebviewFragment seedInstance;

      @Override
      public FragmentModule_ContributeWebviewFragment.CurriculumWebviewFragmentSubcomponent build() {
        if (seedInstance == null) {
          throw new IllegalStateException(CurriculumWebviewFragment.class.getCanonicalName() + " must be set");
        }
        return new CurriculumWebviewFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(CurriculumWebviewFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }
    }

    /**
     * Holds no state of its own; the builder argument is accepted but not read.
     */
    private final class CurriculumWebviewFragmentSubcomponentImpl
        implements FragmentModule_ContributeWebviewFragment.CurriculumWebviewFragmentSubcomponent {
      private CurriculumWebviewFragmentSubcomponentImpl(
          CurriculumWebviewFragmentSubcomponentBuilder builder) {}

      @Override
      public void inject(CurriculumWebviewFragment fragment) {
        injectCurriculumWebviewFragment(fragment);
      }

      private CurriculumWebviewFragment injectCurriculumWebviewFragment(
          CurriculumWebviewFragment instance) {
        // The shared FactoryViewModel is cast to the ViewModelProvider.Factory type of the
        // fragment's field, so every fragment receives the same factory object.
        CurriculumWebviewFragment_MembersInjector.injectViewModelFactory(
            instance, (ViewModelProvider.Factory) factoryViewModelProvider.get());
        return instance;
      }
    }
  }
}
