/*
 * Declares a user list whose service, unlike the other contracts, returns an rx Observable of User
 * lists for a page size and refresh flag instead of taking a callback. The view has empty and
 * loading hooks and receives an adapter through setPresenter.
 */
package com.quarero.jmc.core.contract;

import com.quarero.base.BaseRecyclerAdapter;
import com.quarero.jmc.core.model.entity.User;
import com.quarero.mvp.BaseView;

import java.util.List;

import rx.Observable;

/**
 * 用户Model
 */

public interface UserContract {
    interface UserService {
        Observable<List<User>> getUsers(int pageSize, boolean pullToRefresh);
    }

    interface UserView extends BaseView {
        void showEmptyView();

        void hideLoadingView();

        void setPresenter(BaseRecyclerAdapter presenter);
    }
}
