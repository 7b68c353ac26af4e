/*
 * Dagger component that joins the activity, fragment and app modules into one singleton-scoped
 * graph. Its Builder must receive the Application through application() before build().
 * inject(App) then fills the App's injected fields.
 */
package com.valrodor.ereader.di.component;

import android.app.Application;

import com.valrodor.ereader.App;
import com.valrodor.ereader.di.module.ActivityModule;
import com.valrodor.ereader.di.module.AppModule;
import com.valrodor.ereader.di.module.FragmentModule;

import dagger.BindsInstance;
import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {
        ActivityModule.class,
        FragmentModule.class,
        AppModule.class,
})
public interface AppComponent {
    void inject(App app);

    @Component.Builder
    interface Builder{
        AppComponent build();

        @BindsInstance
        Builder application(Application application);
    }
}
