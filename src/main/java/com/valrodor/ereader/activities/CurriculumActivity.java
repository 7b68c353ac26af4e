/*
 * Full-screen activity that hosts a single CurriculumWebviewFragment in R.id.fragment_container.
 * onCreate injects the activity through AndroidInjection first, then adds the fragment with the
 * launching intent's extras as arguments. Later intents that reach onNewIntent are passed to the
 * existing fragment as in-app notifications when they carry a title key. The injected fragment
 * injector is handed out through supportFragmentInjector. Font scaling is reset on configuration
 * changes, and the back key is ignored.
 */
package com.valrodor.ereader.activities;

import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.telvodex.commonlibrary.model.rcf_manifest.RCFJSONResponse;
import com.telvodex.commonlibrary.utils.Constants;
import com.valrodor.ereader.R;
import com.valrodor.ereader.fragments.CurriculumWebviewFragment;

import dagger.android.AndroidInjection;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.HasSupportFragmentInjector;

import javax.inject.Inject;

public class CurriculumActivity extends AppCompatActivity implements HasSupportFragmentInjector, LifecycleOwner {
    /**
     * Set by CurriculumActivity_MembersInjector during configureDagger and returned by
     * supportFragmentInjector, so it is non-null only after onCreate has injected the activity.
     */
    @Inject DispatchingAndroidInjector<Fragment> dispatchingAndroidInjector;
    private RCFJSONResponse rcfjsonResponse;
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        Bundle bundle = intent.getExtras();
        // Only an already attached fragment receives the notification; no fragment is created
        // here, so an intent arriving with an empty container is dropped.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container)!=null){
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            if(bundle!=null && fragment instanceof CurriculumWebviewFragment) {
                // Extras without the title key are ignored, so ordinary re-launch intents do not
                // trigger a notification.
                if(bundle.containsKey(Constants.NotificationKeys.title.name())){
                    ((CurriculumWebviewFragment) fragment).showInAppNotification(bundle);
                }
            }
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_curriculum);

        //Remove notification bar
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        configureDagger();

        Bundle bundle = getIntent().getExtras();
        showFragment(savedInstanceState,bundle);

    }

    @Override
    public DispatchingAndroidInjector<Fragment> supportFragmentInjector() {
        return dispatchingAndroidInjector;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Works on a copy so that setting fontScale in adjustFontScale leaves the Configuration
        // object passed in by the system unchanged.
        Configuration config = new Configuration(newConfig);
        adjustFontScale(getApplicationContext(), config);
    }

    // Resets the font scale to 1 so the system font size setting does not affect the layout
    public static void adjustFontScale( Context context, Configuration configuration) {
        // Example: with a system font scale of 1.3, fontScale becomes 1 and scaledDensity becomes
        // 1 × density, so sp-sized text renders at the same size as dp.
        if(configuration.fontScale != 1){
            configuration.fontScale = 1;
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
            // Refills the metrics from the default display before scaledDensity is overwritten, so
            // the other fields match the current screen.
            wm.getDefaultDisplay().getMetrics(metrics);
            metrics.scaledDensity = configuration.fontScale * metrics.density;
            context.getResources().updateConfiguration(configuration, metrics);
        }
    }

    private void showFragment(Bundle savedInstanceState,Bundle bundle){

        // On recreation the fragment manager restores the previous fragment itself, and adding
        // another here would put a second one in the same container.
        if(savedInstanceState==null){
            CurriculumWebviewFragment fragment = new CurriculumWebviewFragment();
            if (bundle!=null){
                // Without extras the fragment is added with no arguments.
                fragment.setArguments(bundle);

            }
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container,fragment,null)
                    .commit();
        }
    }

    private void configureDagger(){
        // Runs before showFragment so that dispatchingAndroidInjector is already set when the new
        // fragment asks the activity for its injector.
        AndroidInjection.inject(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Back presses are swallowed without calling super, so the back key never closes this
        // activity.
        return;
    }
}
