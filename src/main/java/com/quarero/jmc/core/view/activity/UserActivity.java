/*
 * Shows a user list in a two-column grid with pull-to-refresh and paging that starts as the user
 * scrolls. initData asks the presenter for a first load with true. setPresenter receives an
 * adapter, attaches it, and only then wires the refresh listener, the layout manager and
 * pagination. A swipe calls loadUsers(true), reaching the list end calls loadUsers(false), and the
 * isLoading flag read by the Paginate callbacks is set by showEmptyView and hideLoadingView.
 */
package com.quarero.jmc.core.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.paginate.Paginate;
import com.quarero.base.BaseRecyclerAdapter;
import com.quarero.jmc.core.R;
import com.quarero.jmc.core.component.AppComponent;
import com.quarero.jmc.core.component.UserComponentImpl;
import com.quarero.jmc.core.contract.UserContract;
import com.quarero.jmc.core.di.UserModule;
import com.quarero.jmc.core.presenter.UserListPresenter;
import com.quarero.jmc.core.view.base.JmcBaseActivity;
import com.quarero.util.UiUtil;

import com.garrelio.utils.logging.LogUtils;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class UserActivity extends JmcBaseActivity<UserListPresenter> implements
        SwipeRefreshLayout.OnRefreshListener, UserContract.UserView {

    /**
     * These are optional lookups, so the fields stay null if the layout lacks the id.
     */
    @Nullable
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @Nullable
    @BindView(R.id.SwipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    // The minimum amount of items to have below your current scroll position before loading more.
    private static final int VISIBLE_THRESHOLD = 0;
    /**
     * Returned to Paginate from the isLoading callback. While it is true, Paginate holds back
     * onLoadMore.
     */
    private boolean isLoading;
    private Paginate paginate;

    private void setupRecyclerView(RecyclerView recyclerView, RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
        // With a fixed size, RecyclerView can skip measuring itself again when the adapter
        // contents change.
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }


    private void initRefreshAndRecycler() {
        // Setup refresh listener which triggers new data loading
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Setup the recyclerView
        setupRecyclerView(mRecyclerView, new GridLayoutManager(UserActivity.this, 2));
    }

    private void initPagination() {
        // The guard keeps repeated setPresenter calls from attaching a second Paginate to the same
        // list.
        if (paginate == null) {
            Paginate.Callbacks callbacks = new Paginate.Callbacks() {
                @Override
                public void onLoadMore() {
                    // Passes false, while initData and onRefresh pass true.
                    presenter.loadUsers(false);
                }

                @Override
                public boolean isLoading() {
                    return isLoading;
                }


                @Override
                public boolean hasLoadedAllItems() {
                    // Indicate whether all data (pages) are loaded or not.
                    return false;
                }
            };
            paginate = Paginate.with(mRecyclerView, callbacks)
                    .setLoadingTriggerThreshold(VISIBLE_THRESHOLD)
                    .build();
            paginate.setHasMoreDataToLoad(false);
        }
    }

    @Override
    public void startActivity2(Intent intent) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        presenter.loadUsers(true);
    }

    @Override
    public void setPresenter(BaseRecyclerAdapter adapter) {
        // Set the adapter

        mRecyclerView.setAdapter(adapter);
        // Runs after the adapter is set, and again on every later call.
        initRefreshAndRecycler();
        initPagination();
    }

    @Override
    protected void setupComponent(AppComponent component) {
        UserComponentImpl.
                builder()
                .appComponent(component)
                .userModule(new UserModule(this))
                .build().inject(this);

    }

    @Override
    public void showMessage(String message) {
        UiUtil.showToast(message);
    }

    @Override
    public void finishView() {
    }

    @Override
    public void showEmptyView() {
        // Clears the flag, so Paginate may call onLoadMore again.
        isLoading = false;
    }

    @Override
    public void hideLoadingView() {
        // Sets the flag, so Paginate holds back onLoadMore.
        isLoading = true;
    }

    @Override
    protected View createContentView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_user, null, false);
    }

    @Override
    public void onRefresh() {
        presenter.loadUsers(true);
    }

    @Override
    public void showLoading() {
        LogUtils.logWithTag(TAG, "showLoading");
        // Routing through the main-thread scheduler runs setRefreshing on the UI thread even when
        // this is called from another thread. The change lands on a later turn of the main loop.
        Observable.just(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer integer) {
                        mSwipeRefreshLayout.setRefreshing(true);
                    }
                });
    }

    @Override
    public void hideLoading() {
        LogUtils.logWithTag(TAG, "hideLoading");
        // Runs on the calling thread, unlike showLoading.
        mSwipeRefreshLayout.setRefreshing(false);
    }
}
