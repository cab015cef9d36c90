/*
 * Holds the CommonServiceDalegate given at construction and hands it out, so callers reach the
 * request methods through this manager.
 */
package com.quarero.jmc.core.model.api.service;

import com.quarero.manager.BaseManager;

public class ServiceManager extends BaseManager {

    private CommonServiceDalegate mCommonServiceDalegate;

    public ServiceManager(CommonServiceDalegate commonServiceDalegate) {
        mCommonServiceDalegate = commonServiceDalegate;
    }

    public CommonServiceDalegate getCommonServiceDalegate() {
        return mCommonServiceDalegate;
    }
}
