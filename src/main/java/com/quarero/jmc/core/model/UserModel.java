/*
 * Implements the user-list service contract by returning an Observable without calling the service
 * manager or reading the cache. The only state taken at construction is the common cache, and the
 * page-size constant is public for use outside this class.
 */
package com.quarero.jmc.core.model;

import com.quarero.jmc.core.contract.UserContract;
import com.quarero.jmc.core.model.api.cache.CacheManager;
import com.quarero.jmc.core.model.api.cache.CommonCache;
import com.quarero.jmc.core.model.api.service.CommonService;
import com.quarero.jmc.core.model.api.service.ServiceManager;
import com.quarero.jmc.core.model.entity.User;
import com.quarero.mvp.BasePresenter;

import java.util.List;

import rx.Observable;

public class UserModel extends BasePresenter<ServiceManager, CacheManager>
        implements UserContract.UserService {

    private CommonService mCommonService;
    private CommonCache mCommonCache;
    public static final int USERS_PER_PAGE = 10;

    public UserModel(ServiceManager serviceManager, CacheManager cacheManager) {
        super(serviceManager, cacheManager);
        mCommonCache = mCacheManager.getCommonCache();

    }

    @Override
    public Observable<List<User>> getUsers(final int lastIndex, boolean pullToRefresh) {
        // No user service is served, so the list completes empty.
        return Observable.empty();
    }
}
