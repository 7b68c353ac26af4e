/*
 * Registers CurriculumActivity for member injection, giving its subcomponent FragmentModule so
 * that its fragments can be injected too.
 */
package com.valrodor.ereader.di.module;

import com.valrodor.ereader.activities.CurriculumActivity;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

@Module
public abstract class ActivityModule {

    @ContributesAndroidInjector(modules = FragmentModule.class)
    abstract CurriculumActivity contributeMainActivity();
}
