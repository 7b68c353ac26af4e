/*
 * Declares the subcomponent that injects a CurriculumWebviewFragment and maps its builder under
 * the fragment's class in the support-fragment injector map, so an injector lookup for that
 * fragment reaches this builder.
 */
package com.valrodor.ereader.di.module;

import android.support.v4.app.Fragment;

import com.valrodor.ereader.fragments.CurriculumWebviewFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = FragmentModule_ContributeWebviewFragment.CurriculumWebviewFragmentSubcomponent.class)
public abstract class FragmentModule_ContributeWebviewFragment {
  private FragmentModule_ContributeWebviewFragment() {}

  @Binds
  @IntoMap
  @FragmentKey(CurriculumWebviewFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
      CurriculumWebviewFragmentSubcomponent.Builder builder);

  /**
   * Unlike the activity subcomponent, this one lists no modules, so it injects only from bindings
   * its parent graph already offers.
   */
  @Subcomponent
  public interface CurriculumWebviewFragmentSubcomponent extends AndroidInjector<CurriculumWebviewFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<CurriculumWebviewFragment> {}
  }
}
