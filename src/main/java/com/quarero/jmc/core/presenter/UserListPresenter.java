/*
 * Keeps a paged list of users for a RecyclerView. The constructor builds a UserListAdapter from
 * the users list and hands it to the view. loadUsers fetches one batch on an IO thread, updates
 * the list on the main thread and notifies the adapter. page is the cursor shared between calls: a
 * refresh resets it to 1 and replaces the list, while other loads append.
 */
package com.quarero.jmc.core.presenter;

import com.tbruyelle.rxpermissions.RxPermissions;
import com.quarero.base.BaseActivity;
import com.quarero.base.BaseRecyclerAdapter;
import com.quarero.jmc.core.contract.UserContract;
import com.quarero.jmc.core.model.entity.User;
import com.quarero.jmc.core.view.adapter.UserListAdapter;
import com.quarero.mvp.BaseMvpPresenter;
import com.quarero.rxerrorhandler.core.RxErrorHandler;
import com.quarero.rxerrorhandler.handler.ErrorHandlingSubscriber;
import com.quarero.rxerrorhandler.handler.RetryWithDelay;
import com.quarero.util.AsyncTaskRunner;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class UserListPresenter extends BaseMvpPresenter<UserContract.UserService, UserContract.UserView> {

    private BaseRecyclerAdapter adapter;
    private List<User> users = new ArrayList<>();
    private RxErrorHandler errorHandler;
    private RxPermissions permissions;
    /**
     * After a non-empty batch this holds the id of its last user, not a page count; for a batch
     * ending with id 40, the next non-refresh load passes 40.
     */
    private int page = 1;

    public UserListPresenter(UserContract.UserService userService, UserContract.UserView userView,
                             RxErrorHandler handler, RxPermissions permissions) {
        super(userService, userView);
        this.errorHandler = handler;
        this.permissions = permissions;
        this.adapter = new UserListAdapter(users);
        view.setPresenter(this.adapter);
    }

    /**
     * The view must be a BaseActivity, because the chain casts it to bind to its lifecycle; any
     * other view throws ClassCastException.
     */
    public void loadUsers(final boolean refresh) {

        AsyncTaskRunner.execute(new AsyncTaskRunner.Task() {
            @Override
            public void run() {

            }
        }, permissions, view, errorHandler);

        if (refresh) page = 1;

        // The first subscribeOn puts the getUsers subscription on the IO scheduler, and the later
        // subscribeOn(mainThread) makes the doOnSubscribe view calls run on the main thread, since
        // in RxJava 1 the subscribeOn nearest the source decides where the source subscribes.
        this.model.getUsers(page, refresh)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (refresh) {
                            view.showLoading();
                        } else {
                            view.hideLoadingView();
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        if (refresh) {
                            view.hideLoading();
                        } else {
                            view.showEmptyView();
                        }
                    }
                })
                .compose(((BaseActivity) view).bindToLifecycle())
                .subscribe(new ErrorHandlingSubscriber<List<User>>(this.errorHandler) {
                    @Override
                    public void onNext(List<User> users) {
                        this.handleUsers(users);
                    }

                    // The users parameter hides the field, hence the qualified
                    // UserListPresenter.this.users below.
                    public void handleUsers(List<User> users) {
                        // An empty batch, at the end of the list, keeps the page.
                        if (!users.isEmpty()) page = users.get(users.size() - 1).getId();
                        // page is updated before this clear; on refresh the old users are dropped,
                        // so the list holds only this batch.
                        if (refresh) UserListPresenter.this.users.clear();
                        for (User user : users) {
                            UserListPresenter.this.users.add(user);
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
    }

}
