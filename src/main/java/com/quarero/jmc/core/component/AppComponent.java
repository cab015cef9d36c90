/*
 * Exposes app-wide network, cache, error, permission and image objects. DaggerAppComponent builds
 * each one once, and DaggerAboutComponent and DaggerUpdateComponent read three of them through
 * these getters.
 */
package com.quarero.jmc.core.component;

import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.service.ServiceManager;
import com.quarero.rxerrorhandler.core.RxErrorHandler;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.quarero.widget.imageloader.ImageLoader;

public interface AppComponent {
    ServiceManager getServiceManager();

    CacheManager getCacheManager();


    RxErrorHandler getErrorHandler();

    RxPermissions getRxPermissions();

    ImageLoader getImageLoader();
}
