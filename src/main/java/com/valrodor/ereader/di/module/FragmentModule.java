/*
 * Registers CurriculumWebviewFragment for member injection within the activity subcomponent that
 * includes this module.
 */
package com.valrodor.ereader.di.module;

import com.valrodor.ereader.fragments.CurriculumWebviewFragment;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

@Module
public abstract class FragmentModule {

    @ContributesAndroidInjector()
    abstract CurriculumWebviewFragment contributeWebviewFragment();
}
