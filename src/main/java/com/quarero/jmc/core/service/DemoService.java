/*
 * BaseService subclass whose initService is empty, so it does nothing.
 */
package com.quarero.jmc.core.service;

import com.quarero.base.BaseService;

public class DemoService extends BaseService {
    @Override
    public void initService() {

    }
}
