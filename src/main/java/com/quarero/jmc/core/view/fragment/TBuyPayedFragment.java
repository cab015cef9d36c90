/*
 * Lists paid orders in a RecyclerView wrapped in a SwipeToLoadLayout. initData builds a page
 * request for the user's phone number and the stored vin with status "PAYED", wires the refresh
 * and load-more listeners, and starts a refresh once the layout has been attached. onRefresh
 * resets the request to page 1 and stops the refresh indicator; onLoadMore only advances
 * pageIndex. The fragment is registered with EventBus between onCreate and onDestroy, and a
 * Handler turns payment-result messages into toasts.
 */
package com.quarero.jmc.core.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.quarero.jmc.core.R;
import com.quarero.jmc.core.app.MessageEvent;
import com.quarero.jmc.core.component.AppComponent;
import com.quarero.jmc.core.component.TtoBuyOrderComponentImpl;
import com.quarero.jmc.core.contract.EmptyContract;
import com.quarero.jmc.core.di.TtoBuyOrderModule;
import com.quarero.jmc.core.model.api.UserContext;
import com.quarero.jmc.core.model.entity.request.CreateOrderByMobileRequest;
import com.quarero.jmc.core.model.entity.request.GetOrderHistoryByPageRequest;
import com.quarero.jmc.core.model.entity.request.TtoBuyService_CreateOrderRequest;
import com.quarero.jmc.core.model.entity.response.GetOrderHistoryByPageResponse;
import com.quarero.jmc.core.presenter.ContractPresenter;
import com.quarero.jmc.core.util.PayResult;
import com.quarero.jmc.core.util.PreferenceHelper;
import com.quarero.jmc.core.view.base.JmcGeocodeFragment;
import com.quarero.jmc.core.widget.swipeToLoadLayout.OnLoadMoreListener;
import com.quarero.jmc.core.widget.swipeToLoadLayout.OnRefreshListener;
import com.quarero.jmc.core.widget.swipeToLoadLayout.SwipeToLoadLayout;
import com.quarero.util.UiUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 *  已支付订单
 */
public class TBuyPayedFragment extends JmcGeocodeFragment<ContractPresenter> implements EmptyContract.EmptyView,OnLoadMoreListener,OnRefreshListener{

  /**
   * Keeps the bundle given to onCreate, which is null on first creation.
   */
  Bundle savedState;
    @Override
    public void startActivity2(Intent intent) {
      this.startActivity(intent); 
    }

    @Override
    protected void setupComponent(AppComponent appComponent) {
        // Injects dependencies through a component built from the app component, with a module
        // that receives this fragment.
        TtoBuyOrderComponentImpl.builder().initialize(appComponent).module(new TtoBuyOrderModule(this)).build().inject(this);
    }

    @Override
    public void showMessage(String s) {
        UiUtil.showToast(s);
    }

    @Override
    protected View createView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.activity_pay_history, null, false);
    }
    /**
     * Null until initData runs. onRefresh calls methods on it, so a refresh must not start before
     * initData.
     */
    GetOrderHistoryByPageRequest orderRequest ;
    @Override
    protected void initData() {
      orderRequest = new GetOrderHistoryByPageRequest();
      orderRequest.setMobile(UserContext.phoneNumber);
      // Reads the vehicle id from preferences under the key "vin".
      String vin = PreferenceHelper.getInstance(getContext()).getString("vin");
      orderRequest.setVin(vin);
      orderRequest.setOrderStatus("PAYED");
      orderRequest.setOrderTimeBegin(0L);
      orderRequest.setOrderTimeEnd(0L);
      mSwipeToLoadLayout.setOnRefreshListener(this);
      mSwipeToLoadLayout.setOnLoadMoreListener(this);
      // When scrolling stops and the list cannot scroll further down (direction 1), it switches on
      // the layout's load-more state.
      mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
          if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // 是否还能继续向下滚动
            boolean lastItemView = ViewCompat.canScrollVertically(recyclerView, 1);

            // 已滚动到底部时加载更多
            if (!lastItemView) {
              mSwipeToLoadLayout.setLoadingMore(true);
            }
          }
        }
      });
      // Posting defers the refresh until the layout's message queue runs. At that point the layout
      // is attached and can show its refresh indicator.
      mSwipeToLoadLayout.post(new Runnable() {
        @Override public void run() {
          mSwipeToLoadLayout.setRefreshing(true);
        }
      });
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
      // Only the refresh indicator is stopped; showLoading does nothing.
      mSwipeToLoadLayout.setRefreshing(false);
    }

    @Override
    public void finishView() {
    }
    @BindView(R.id.swipe_target) RecyclerView mRecyclerView;
    @BindView(R.id.swipeToLoadLayout) SwipeToLoadLayout mSwipeToLoadLayout;


  private List<GetOrderHistoryByPageResponse.OrderHistory> orders = new ArrayList<>();
  private List<GetOrderHistoryByPageResponse.OrderHistory> pendingOrders = new ArrayList<>();

  private TtoBuyService_CreateOrderRequest createOrderRequest = new TtoBuyService_CreateOrderRequest();
  private CreateOrderByMobileRequest createOrderByMobileRequest = new CreateOrderByMobileRequest();

  private MessageEvent unreadCountCache = new MessageEvent("MESSAGE_UNREAD_COUNT");

    /**
     * The Handler attaches to the Looper of the thread that constructs the fragment. Only what ==
     * 1 is handled; it expects obj to be a Map<String, String>. A status equal to "9000" shows the
     * success toast, and any other status, including null, shows the failure toast.
     */
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case  1: {
                    // An unchecked cast; a message whose obj is not a Map throws
                    // ClassCastException here.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.parseResult();
                    String resultStatus = payResult.getResultStatus();
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(getActivity(), "支付成功",
                          Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getActivity(), "支付失败",
                          Toast.LENGTH_SHORT).show();}
                }
                break;
            }
        }
    };

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    savedState = savedInstanceState;
    // Registration here is paired with unregistration in onDestroy, so events arrive only while
    // the fragment exists.
    EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread for each posted MessageEvent.
     */
    public void onEventMainThread(MessageEvent event) {
        event.getMessage().equals("WECHAT_PAYED");
    }


    @Override
    public void onLoadMore() {
            // Only the counter moves: two load-more calls from the start give pageIndex 3. The
            // request's page index is not changed here.
            pageIndex += 1;
    }

    private boolean isLoading = false;
    /**
     * Starts at 1 and is not reset by onRefresh, which sets the page on orderRequest instead.
     */
    private long pageIndex = 1l;
    @Override
    public void onPause() {
        super.onPause();
        // Stops either indicator that is still running when the fragment pauses, so neither keeps
        // spinning while the fragment is not in front.
        if (mSwipeToLoadLayout.isRefreshing()) {
            mSwipeToLoadLayout.setRefreshing(false);
        }
        if (mSwipeToLoadLayout.isLoadingMore()) {
            mSwipeToLoadLayout.setLoadingMore(false);
        }

    }
  @Override public void onRefresh() {

    // Resets the request to page 1 with a page count of 1. hideLoading then ends the refresh
    // indicator that initData started.
    orderRequest.setPageindex(1L);
    orderRequest.setPagesNum(1L);
    hideLoading();
  }
}
