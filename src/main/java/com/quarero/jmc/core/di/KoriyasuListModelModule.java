package com.quarero.jmc.core.di;

import com.quarero.jmc.core.contract.KoriyasuListContract;
import com.quarero.jmc.core.model.KoriyasuListModel;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.service.ServiceManager;

/**
 * Keeps the view passed in and creates a separate KoriyasuListModel each time createModel is
 * called.
 */
public class KoriyasuListModelModule {
    private KoriyasuListContract.View delegate;

    public KoriyasuListModelModule(KoriyasuListContract.View view) {
        this.delegate = view;
    }

    KoriyasuListContract.Api createModel(ServiceManager serviceManager, CacheManager cacheManager) {
        return new KoriyasuListModel(serviceManager, cacheManager);
    }

    KoriyasuListContract.View getDelegate() {
        return this.delegate;
    }
}
