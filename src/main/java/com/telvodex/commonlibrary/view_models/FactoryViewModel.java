/*
 * ViewModelProvider calls create with the requested class. The factory first looks for that exact
 * key in the injected map, then for the first key whose class is the requested class or a subclass
 * of it, and throws if neither is found. Each creation asks the bound Provider, so whether
 * instances are reused depends on the binding.
 */
package com.telvodex.commonlibrary.view_models;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.support.annotation.NonNull;

import java.util.Map;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

/**
 * Creates each ViewModel from the provider bound under its class in ViewModelModule, or under a
 * superclass of it.
 */
@Singleton
public class FactoryViewModel implements ViewModelProvider.Factory {
    private final Map<Class<? extends ViewModel>, Provider<ViewModel>> creators;

    @Inject
    public FactoryViewModel(Map<Class<? extends ViewModel>, Provider<ViewModel>> creators) {
        this.creators = creators;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // The exact key is tried first, so a class bound directly is never served by a subclass's
        // entry.
        Provider<? extends ViewModel> creator = creators.get(modelClass);
        if (creator == null) {
            for (Map.Entry<Class<? extends ViewModel>, Provider<ViewModel>> entry : creators.entrySet()) {
                // Matches when the bound class extends the requested one. When several keys match,
                // the map's iteration order decides which one wins.
                if (modelClass.isAssignableFrom(entry.getKey())) {
                    creator = entry.getValue();
                    break;
                }
            }
        }
        if (creator == null) {
            throw new IllegalArgumentException("unknown model class " + modelClass);
        }
        // The cast holds when the provider builds its key's class, which is T or a subclass of T.
        return (T) creator.get();
    }
}
