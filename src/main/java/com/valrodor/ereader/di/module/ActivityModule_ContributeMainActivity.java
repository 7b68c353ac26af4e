/*
 * Declares the subcomponent that injects a CurriculumActivity and puts its builder into the
 * activity injector map under the activity's class, so an injector lookup for that class reaches
 * this builder.
 */
package com.valrodor.ereader.di.module;

import android.app.Activity;

import com.valrodor.ereader.activities.CurriculumActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ActivityModule_ContributeMainActivity.CurriculumActivitySubcomponent.class)
public abstract class ActivityModule_ContributeMainActivity {
  private ActivityModule_ContributeMainActivity() {}

  /**
   * The builder is bound as the map value keyed by CurriculumActivity.class, so a second binding
   * with the same key anywhere in the graph would be rejected as a duplicate map key.
   */
  @Binds
  @IntoMap
  @ActivityKey(CurriculumActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory (
      CurriculumActivitySubcomponent.Builder builder);

  @Subcomponent(
      modules = FragmentModule.class
  )
  public interface CurriculumActivitySubcomponent extends AndroidInjector<CurriculumActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<CurriculumActivity> {}
  }
}
