/*
 * Dagger builds this ViewModel with the RCFManifestRepository from the graph, and the ViewModel
 * holds that repository for as long as it lives.
 */
package com.telvodex.commonlibrary.view_models;

import android.arch.lifecycle.ViewModel;

import com.telvodex.commonlibrary.repositories.RCFManifestRepository;

import javax.inject.Inject;

/**
 * Holds the RCF manifest repository for the page's bridge.
 */
public class RCFManifestViewModel extends ViewModel {
    private final RCFManifestRepository rcfManifestRepository;

    @Inject
    public RCFManifestViewModel(RCFManifestRepository rcfManifestRepository) {
        this.rcfManifestRepository = rcfManifestRepository;
    }
}
