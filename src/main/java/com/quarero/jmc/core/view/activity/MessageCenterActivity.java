/*
 * Shows a paged, pull-to-refresh list of messages, filters it by type through a drop-down popup,
 * opens a message, and lets several messages be selected to delete or mark read. Requests go to
 * the injected presenter as a type code plus page number, and results come back through
 * showMessages, showMessageCount, showMsgTypeSettings and hideProgress, whose body removes the
 * selected rows. Paging state is held in pageIndex, msgTypeCode and pageCount. Selection state is
 * held in selectedPositions, each item's isSelected flag and the static selectMode. Opening,
 * deleting or marking an unread message sets unreadChanged, and onDestroy then posts an
 * unread-count event.
 */
package com.quarero.jmc.core.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quarero.jmc.core.R;
import com.quarero.jmc.core.app.MessageEvent;
import com.quarero.jmc.core.app.WEApplication;
import com.quarero.jmc.core.component.AppComponent;
import com.quarero.jmc.core.component.MessageCenterComponent;
import com.quarero.jmc.core.contract.MessageContract;
import com.quarero.jmc.core.di.MessageCenterModule;
import com.quarero.jmc.core.model.api.UserContext;
import com.quarero.jmc.core.model.entity.SelectBasicMessage;
import com.quarero.jmc.core.model.entity.SerializableMap;
import com.quarero.jmc.core.model.entity.response.MessageListResponse;
import com.quarero.jmc.core.model.entity.response.MsgTypeSetItemResponse;
import com.quarero.jmc.core.presenter.MessagePresenter;
import com.quarero.jmc.core.view.adapter.MessageAdapter;
import com.quarero.jmc.core.view.adapter.MsgTypeAdapter;
import com.quarero.jmc.core.view.base.JmcBaseActivity;
import com.quarero.jmc.core.widget.DashedLine;
import com.quarero.jmc.core.widget.swipeToLoadLayout.OnLoadMoreListener;
import com.quarero.jmc.core.widget.swipeToLoadLayout.OnRefreshListener;
import com.quarero.jmc.core.widget.swipeToLoadLayout.SwipeToLoadLayout;
import com.quarero.util.UiUtil;
import com.garrelio.utils.cache.BitmapCache;
import com.zhy.autolayout.AutoRelativeLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class MessageCenterActivity extends JmcBaseActivity<MessagePresenter>
        implements View.OnClickListener, MessageContract.MessageView
        , MsgTypeAdapter.MsgTypeClickListener
        , MessageAdapter.ItemClickListener, MessageAdapter.ItemLongClickListener, MessageAdapter.ItemCheckedListener
        , OnLoadMoreListener, OnRefreshListener {


    @BindView(R.id.bt_all_msg)
    Button bt_all_msg;
    @BindView(R.id.btn_msg_select_all)
    Button btn_msg_select_all;
    @BindView(R.id.btn_msg_cancel)
    Button btn_msg_cancel;
    @BindView(R.id.arl_message_center)
    AutoRelativeLayout arl_message_center;
    @BindView(R.id.iv_mag_set)
    ImageView iv_mag_set;
    @BindView(R.id.iv_msg_edit)
    ImageView iv_msg_edit;
    /**
     * Stays true until a non-empty page arrives, and while it is true each showMessages call first
     * disables the edit icon.
     */
    private boolean firstLoad = true;

    /**
     * 更改主题
     */
    private void applyTheme() {
        // The skin name "e315" selects the dark-on-white palette and the n_ icons, and any other
        // skin gets the image background and white text. Calling equalsIgnoreCase on the literal
        // means a null skinName takes the else branch instead of throwing.
        if ("e315".equalsIgnoreCase(WEApplication.skinName)) {
            arl_message_center.setBackgroundColor(Color.WHITE);
            tvTitle.setTextColor(getResources().getColor(R.color.black80));
            ivBack.setImageResource(R.mipmap.n_back);
            ivTag.setImageResource(R.mipmap.n_home_icon_down);
            iv_mag_set.setImageResource(R.mipmap.n_icon_msg_setting);
            iv_msg_edit.setImageResource(R.mipmap.n_icon_msg_edit);
            btn_msg_cancel.setTextColor(getResources().getColor(R.color.black80));
            bt_all_msg.setTextColor(getResources().getColor(R.color.black80));
            btn_msg_select_all.setTextColor(getResources().getColor(R.color.black80));
            btnMsgDelete.setTextColor(getResources().getColor(R.color.white));
        } else {
            arl_message_center.setBackground(BitmapCache.getInstance().getBitmapDrawable(R.mipmap.login_bg2, this));
            tvTitle.setTextColor(getResources().getColor(R.color.white));
            ivBack.setImageResource(R.mipmap.back);
            ivTag.setImageResource(R.mipmap.home_icon_down);
            iv_mag_set.setImageResource(R.mipmap.icon_msg_setting);
            iv_msg_edit.setImageResource(R.mipmap.icon_msg_edit);
            btn_msg_cancel.setTextColor(getResources().getColor(R.color.white));
            bt_all_msg.setTextColor(getResources().getColor(R.color.white));
            btn_msg_select_all.setTextColor(getResources().getColor(R.color.white));
            btnMsgDelete.setTextColor(getResources().getColor(R.color.red));
        }
    }

    @BindView(R.id.iv_tag)
    ImageView ivTag;
    @BindView(R.id.iv_title_back)
    ImageView ivBack;
    @BindView(R.id.tv_title_title)
    TextView tvTitle;

    @BindView(R.id.rl_title_layout)
    RelativeLayout rlTitleLayout;
    @BindView(R.id.rl_title_layout_select)
    RelativeLayout rl_title_layout_select;

    @Override
    public void showMessageCount(int pageCount) {
        // Read only by the edit action, which reloads this many pages.
        this.pageCount = pageCount;
    }

    //全部
    TextView tvTypeAll;
    //电子围栏告警
    TextView tvTypeEfence;
    //电量过低告警
    TextView tvTypeElectric;
    DashedLine viewAllLine;
    DashedLine viewAlarmLine;
    DashedLine viewEfenceLine;
    /**
     * Passed to MsgTypeAdapter when the configured type list is built.
     */
    ViewGroup msgRecyclerParent;

    //车辆异常告警
    TextView tvTypeAlarm;

    @BindView(R.id.rl_msg_menu)
    RelativeLayout llMsgMenu;

    @BindView(R.id.swipe_target)
    RecyclerView mRecyclerView;

    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;


    @BindView(R.id.btn_msg_delete)
    Button btnMsgDelete;
    @BindView(R.id.btn_msg_read)
    Button btn_msg_read;
    private PopupWindow typePopupWindow;
    View typeLayout;
    /**
     * Indexed by the same positions that the adapter callbacks report and that selectedPositions
     * stores.
     */
    private List<SelectBasicMessage> messageList;
    private MessageAdapter messageAdapter;

    @Override
    public void startActivity2(Intent intent) {
        startActivity(intent);
    }

    /**
     * Stores positions in messageList, not message ids, so it only stays meaningful while the list
     * keeps its order and length. onRefresh and the edit action clear it together with the list.
     */
    private HashSet<Integer> selectedPositions = new HashSet<>(); //选择列表

    /**
     * Pages start at 1, and onLoadMore increments this before each request.
     */
    private int pageIndex = 1; //当前页码
    /**
     * An empty code means all types. onClick sets one of the fixed codes, and onItemClick takes
     * the value from the configured type list.
     */
    private String msgTypeCode = ""; //当前消息类型Code
    int pageCount = 1; //页数


    /**
     * Being static, the value outlives this activity instance, so onDestroy resets it to false.
     */
    public static boolean selectMode = false; //选择模式
    /**
     * 类型列表是否显示
     */
    private boolean typePopupShowing = false;
    /**
     * 未读消息数改变时发送的事件
     */
    private MessageEvent unreadCountEvent = new MessageEvent("MESSAGE_UNREAD_COUNT");
    /**
     * 消息状态是否已改变
     */
    private boolean unreadChanged = false;


    @Override
    protected void onPause() {
        super.onPause();
        // Clearing both indicators on pause keeps a spinner from still showing when the screen
        // comes back.
        if (mSwipeToLoadLayout.isRefreshing()) {
            mSwipeToLoadLayout.setRefreshing(false);
        }
        if (mSwipeToLoadLayout.isLoadingMore()) {
            mSwipeToLoadLayout.setLoadingMore(false);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        typeLayout = LayoutInflater.from(this).inflate(R.layout.layout_msg_type, null);
        tvTypeAll = (TextView) typeLayout.findViewById(R.id.tv_msg_type_all);
        tvTypeEfence = (TextView) typeLayout.findViewById(R.id.tv_msg_type_efence);
        tvTypeAlarm = (TextView) typeLayout.findViewById(R.id.tv_msg_type_alarm);
        tvTypeElectric = (TextView) typeLayout.findViewById(R.id.tv_msg_type_electric);
        viewAlarmLine = (DashedLine) typeLayout.findViewById(R.id.view_msg_view_alarm);
        viewEfenceLine = (DashedLine) typeLayout.findViewById(R.id.view_msg_view_efence);
        viewAllLine = (DashedLine) typeLayout.findViewById(R.id.view_msg_view_all);
        msgRecyclerParent = (ViewGroup) typeLayout.findViewById(R.id.rl_msg_recyclerview_msg_parent);

        tvTypeAll.setOnClickListener(this);
        tvTypeEfence.setOnClickListener(this);
        tvTypeAlarm.setOnClickListener(this);
        tvTypeElectric.setOnClickListener(this);

        // The final argument makes the popup focusable. With outside touches enabled and a
        // non-null background, a touch outside the popup dismisses it.
        typePopupWindow = new PopupWindow(typeLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        typePopupWindow.setTouchable(true);
        typePopupWindow.setOutsideTouchable(true);
        typePopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        // Each dismissal, whether from choosing a type or from an outside touch, clears the
        // showing flag and restores the down arrow for the current skin.
        typePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                typePopupShowing = false;
                if ("e315".equalsIgnoreCase(WEApplication.skinName)) {
                    ivTag.setImageResource(R.mipmap.n_home_icon_down);
                } else {
                    ivTag.setImageResource(R.mipmap.home_icon_down);
                }
            }
        });

        messageList = new ArrayList<>();
        messageAdapter = new MessageAdapter(messageList);
        messageAdapter.setOnItemClickListener(this);
        messageAdapter.setOnItemLongClickListener(this);
        messageAdapter.setOnItemCheckedListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(messageAdapter);
        mSwipeToLoadLayout.setOnRefreshListener(this);
        mSwipeToLoadLayout.setOnLoadMoreListener(this);
        // Direction 1 asks whether the list can scroll further down. When scrolling stops and
        // nothing is left below, the layout is put into its load-more state.
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !ViewCompat.canScrollVertically(recyclerView, 1)) {
                    mSwipeToLoadLayout.setLoadingMore(true);
                }
            }
        });
        //加载数据
        mSwipeToLoadLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeToLoadLayout.setRefreshing(true);
            }
        });
        // The type settings are requested separately from the message list, and the reply arrives
        // in showMsgTypeSettings.
        presenter.loadMessageSetTypes();

        // The posted setRefreshing shows the indicator and requests the first page through onRefresh.
        applyTheme();
    }

    @Override
    public void onMessageClick(View view, int position) {
        // Only a row whose view holder is currently laid out is updated. For an off-screen
        // position, neither the title color nor the stored status changes.
        if (mRecyclerView.findViewHolderForAdapterPosition(position) != null && mRecyclerView.findViewHolderForAdapterPosition(position).itemView != null) {
            View itemView = mRecyclerView.findViewHolderForAdapterPosition(position).itemView;
            TextView tv_msg_item_title = (TextView) itemView.findViewById(R.id.tv_msg_item_title);
            tv_msg_item_title.setTextColor(getResources().getColor(R.color.white_translucent60));
            messageList.get(position).setMessageStatus(true);
        }
    }

    @Override
    protected void setupComponent(AppComponent appComponent) {
        MessageCenterComponent.builder().appComponent(appComponent).messageCenterModule(new MessageCenterModule(this)).build().inject(this);
    }

    @Override
    protected View createContentView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_message_center, null, false);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showProgress() {
        // Ends the load-more indicator.
        mSwipeToLoadLayout.setLoadingMore(false);
    }

    @Override
    public void hideLoading() {
        // Ends the pull-to-refresh indicator.
        mSwipeToLoadLayout.setRefreshing(false);
    }

    @Override
    public void hideProgress() {
        // Positions are sorted and removed from highest to lowest, so each removal leaves the
        // lower positions still waiting to be removed unchanged. For the selection {1, 4},
        // removing 1 first would shift the old row 4 to position 3.
        Integer[] integerArr = selectedPositions.toArray(new Integer[0]);
        Arrays.sort(integerArr);
        for (int i = integerArr.length - 1; i >= 0; i--) {
            messageAdapter.removeItem(integerArr[i]);
        }
        selectedPositions.clear();
        selectMode = false;
        refreshSelectMode();
        // If nothing is left after the removal, the first page is loaded again.
        if (messageAdapter.getItemCount() == 0) {
            onRefresh();
        }
    }

    @Override
    public void showMessage(String text) {
        UiUtil.showToast(text);
    }

    @Override
    public void finishView() {
        finish();
    }

    /**
     * 初始化消息类型Popup列表
     */
    public void setupMsgTypePopup() {
        // A new MsgTypeAdapter is built each time type settings arrive, and it replaces the
        // previous adapter on the same RecyclerView.
        RecyclerView typeRecyclerView = (RecyclerView) typeLayout.findViewById(R.id.recyclerview_msg_list_type);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        typeRecyclerView.setLayoutManager(manager);
        MsgTypeAdapter typeAdapter = new MsgTypeAdapter(msgTypes, this, msgRecyclerParent);
        typeRecyclerView.setAdapter(typeAdapter);
        typeAdapter.setListener(this);
    }

    /**
     * 显示选择模式
     */
    public void refreshSelectMode() {
        // Leaving select mode clears every item's isSelected flag but not selectedPositions, so
        // callers that need the set empty clear it themselves.
        if (selectMode) {
            llMsgMenu.setVisibility(View.VISIBLE);
        } else {
            llMsgMenu.setVisibility(View.GONE); //隐藏编辑模式菜单
            for (SelectBasicMessage basicMessage : messageList) {
                basicMessage.isSelected = false;
            }
        }
        messageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // Uses the same result code, 10001, as the title back icon before finishing.
        setResult(10001, intent);
        finish();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if ("e315".equalsIgnoreCase(WEApplication.skinName)) {
            ivTag.setImageResource(R.mipmap.n_home_icon_down);
        } else {
            ivTag.setImageResource(R.mipmap.home_icon_down);
        }
        // Any other id leaves the title and msgTypeCode unchanged, but the popup is still
        // dismissed and a refresh still posted.
        switch (v.getId()) {
            case R.id.tv_msg_type_all:
                tvTitle.setText("全部消息");
                msgTypeCode = "";
                break;
            case R.id.tv_msg_type_efence:
                tvTitle.setText("电子围栏告警");
                msgTypeCode = "FENCE";
                break;
            case R.id.tv_msg_type_electric:
                tvTitle.setText("电量过低告警");
                msgTypeCode = "CHARGING";
                break;
            case R.id.tv_msg_type_alarm:
                tvTitle.setText("车辆异常告警");
                msgTypeCode = "VEHICLE-ALARM";
                break;
        }
        typePopupShowing = false;
        // Dismissing also runs the dismiss listener, which resets the flag and the arrow icon a
        // second time.
        typePopupWindow.dismiss();
        mSwipeToLoadLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeToLoadLayout.setRefreshing(true);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        selectMode = false;
        // The event is posted only if some unread message was opened, deleted or marked read
        // during this visit.
        if (unreadChanged) {
            EventBus.getDefault().post(unreadCountEvent);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In select mode, Back only leaves select mode and consumes the key instead of closing the
        // screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && selectMode) {
            selectMode = false;
            refreshSelectMode();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLoadMore() {
        // After page 1 has loaded, pageIndex becomes 2 and page 2 of the current type is
        // requested.
        pageIndex++;
        presenter.loadMessageList(msgTypeCode, pageIndex);
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        messageList.clear();
        selectedPositions.clear();
        messageAdapter.notifyDataSetChanged();
        presenter.loadMessageList(msgTypeCode, pageIndex);
    }

    //列表项勾选状态改变
    @Override
    public void onItemChecked(boolean checked, int position) {
        if (checked) {
            selectedPositions.add(position);
            messageList.get(position).isSelected = true;
        } else {
            // HashSet offers only remove(Object), so the int position is boxed and removed as a
            // value, not used as an index.
            selectedPositions.remove(position);
            messageList.get(position).isSelected = false;
        }
    }

    @Override
    public void onItemClick(int position) {
        // position indexes msgTypes, the list built in applyMsgTypes.
        tvTitle.setText(msgTypes.get(position).getName());
        typePopupWindow.dismiss();
        msgTypeCode = msgTypes.get(position).getValue();

        mSwipeToLoadLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeToLoadLayout.setRefreshing(true);
            }
        });
    }

    @Override
    public void onItemClick(View view, int position) {
        // In select mode a tap only flips the row's checkbox and opens nothing.
        if (selectMode) {
            CheckBox cbMsgItem = (CheckBox) view.findViewById(R.id.cb_msg_item);
            cbMsgItem.setChecked(!cbMsgItem.isChecked());
        } else {
            SelectBasicMessage basicMessage = messageAdapter.getItem(position);
            // Only unread messages are sent to the presenter, and only then is unreadChanged set.
            if (!basicMessage.isMessageStatus()) { //消息状态改变，更新消息
                presenter.updateMessageStatus(view, position, basicMessage.getId());
                unreadChanged = true;
            }
            Intent intent = new Intent(this, MessageDetailActivity.class);
            Bundle bundle = new Bundle();   //传递消息类型列表参数
            // msgTypeMap maps child type codes to their names for the detail screen.
            bundle.putSerializable("msgTypeMap", msgTypeMap);
            bundle.putSerializable("MessageItem", basicMessage);
            String vin = "this is MessageCenterActivity 578 line codes";
            // If reading the VIN throws, for example when the message has no parameters, vin keeps
            // its initial value and is passed on as it is.
            try {
                vin = basicMessage.getMessageParam().getVin();
            } catch (Exception e) {

            }
            bundle.putSerializable("MessageVin", vin);
            intent.putExtras(bundle);
            startActivity(intent);
        }

    }

    @Override
    public void onItemLongClick(View view, int position) {
        // A long press enters select mode, then checks the pressed row's checkbox.
        selectMode = true;
        refreshSelectMode();

        CheckBox cbMsgItem = (CheckBox) view.findViewById(R.id.cb_msg_item);
        cbMsgItem.setChecked(true);
    }


    @OnClick({R.id.btn_msg_delete, R.id.btn_msg_read, R.id.btn_msg_cancel, R.id.btn_msg_select_all, R.id.iv_mag_set, R.id.iv_msg_edit, R.id.iv_tag, R.id.tv_title_title, R.id.iv_title_back})
    public void onViewClick(final View v) {
        switch (v.getId()) {
            case R.id.iv_mag_set:
                // Settings, delete and mark-read are blocked for the MOCK login type, which gets
                // showMockNotification instead.
                if (UserContext.loginType.equals(UserContext.LoginType.MOCK)) {
                    showMockNotification();
                    return;
                }
                Intent intent = new Intent(this, JMHMsgSetTypeActivity.class);
                startActivity(intent);

                break;
            case R.id.iv_msg_edit:
                // Clears the list and reloads every known page. pageIndex starts at 0 and each
                // onLoadMore increments it first, so with pageCount 3 the pages 1, 2 and 3 are
                // requested.
                messageList.clear();
                selectedPositions.clear();
                messageAdapter.notifyDataSetChanged();
                pageIndex = 0;
                for (int i = 0; i < pageCount; i++) {
                    onLoadMore();
                }
                selectMode = true;
                refreshSelectMode();
                rlTitleLayout.setVisibility(View.GONE);
                rl_title_layout_select.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_msg_cancel:

                rlTitleLayout.setVisibility(View.VISIBLE);
                rl_title_layout_select.setVisibility(View.GONE);
                selectMode = false;
                refreshSelectMode();
                selectedPositions.clear();
                break;
            case R.id.btn_msg_select_all:

                // Marks every loaded item and stores positions 0 to itemCount - 1, so with 12
                // loaded rows the set holds 0 through 11.
                for (SelectBasicMessage basicMessage : messageList) {
                    basicMessage.isSelected = true;
                }
                messageAdapter.notifyDataSetChanged();
                selectedPositions.clear();
                for (int i = 0; i < messageAdapter.getItemCount(); i++) {
                    selectedPositions.add(i);
                }
                break;
            case R.id.btn_msg_delete:
                if (UserContext.loginType.equals(UserContext.LoginType.MOCK)) {
                    showMockNotification();
                    return;
                }
                if (selectedPositions.size() == 0) {
                    UiUtil.showToast("未选择任何消息");
                    return;
                }
                // Selected positions are turned into message ids for the request, and the rows
                // themselves are removed in hideProgress. The title bar is restored right away
                // rather than after the presenter answers.
                HashSet<Long> delMsgIds = new HashSet<>();
                for (Integer delPosition : selectedPositions) {
                    delMsgIds.add(messageList.get(delPosition).getId());
                    if (!messageList.get(delPosition).isMessageStatus()) { //写入消息状态改变，更新数量
                        unreadChanged = true;
                    }
                }
                presenter.deleteMessages(delMsgIds);
                rlTitleLayout.setVisibility(View.VISIBLE);
                rl_title_layout_select.setVisibility(View.GONE);
                break;
            case R.id.btn_msg_read:
                if (UserContext.loginType.equals(UserContext.LoginType.MOCK)) {
                    showMockNotification();
                    return;
                }
                if (selectedPositions.size() == 0) {
                    UiUtil.showToast("未选择任何消息");
                    return;
                }
                HashSet<Long> readMsgIds = new HashSet<>();
                // A separate copy of the selected positions is passed to the presenter together
                // with the ids.
                HashSet<Integer> readPositions = new HashSet<>();
                for (Integer readPosition : selectedPositions) {
                    readMsgIds.add(messageList.get(readPosition).getId());
                    readPositions.add(readPosition);
                    if (!messageList.get(readPosition).isMessageStatus()) { //写入消息状态改变，更新数量
                        unreadChanged = true;
                    }
                }
                presenter.batchUpdateMessageStatus(v, readPositions, readMsgIds);
                break;

            case R.id.iv_tag:
                // Opening sets the flag and turns the arrow up. If the flag is already set, the
                // popup is shown again and the icon is left alone.
                if (!typePopupShowing) {
                    typePopupShowing = true;
                    if ("e315".equalsIgnoreCase(WEApplication.skinName)) {
                        ivTag.setImageResource(R.mipmap.n_home_icon_up);
                        typePopupWindow.showAsDropDown(rlTitleLayout);
                    } else {
                        ivTag.setImageResource(R.mipmap.home_icon_up);
                        typePopupWindow.showAsDropDown(rlTitleLayout);
                    }
                } else {
                    typePopupWindow.showAsDropDown(rlTitleLayout);
                }
                break;
            case R.id.iv_title_back:
                Intent result = new Intent();
                setResult(10001, result);
                finish();
                break;
            // Tapping the title behaves the same as tapping the arrow icon.
            case R.id.tv_title_title:
                if (!typePopupShowing) {
                    typePopupShowing = true;
                    if ("e315".equalsIgnoreCase(WEApplication.skinName)) {
                        ivTag.setImageResource(R.mipmap.n_home_icon_up);
                        typePopupWindow.showAsDropDown(rlTitleLayout);
                    } else {
                        ivTag.setImageResource(R.mipmap.home_icon_up);
                        typePopupWindow.showAsDropDown(rlTitleLayout);
                    }
                } else {
                    typePopupWindow.showAsDropDown(rlTitleLayout);
                }
                break;

        }
    }

    @Override
    public void showMsgTypeSettings(MsgTypeSetItemResponse typeSettingEntity) {
        applyMsgTypes(typeSettingEntity);
    }

    @Override
    public void showMessages(List<MessageListResponse.BasicMessage> entities) {
        if (firstLoad) {
            iv_msg_edit.setEnabled(false);
        }
        
        // A null or empty page shows a toast and leaves the list, firstLoad and the edit icon
        // unchanged.
        if (entities != null && entities.size() > 0) {
            List<SelectBasicMessage> basicMessages = new ArrayList<>();
            for (MessageListResponse.BasicMessage message : entities) {
                SelectBasicMessage basicMessage = new SelectBasicMessage(message);
                basicMessages.add(basicMessage);
            }
            messageList.addAll(basicMessages);
            messageAdapter.notifyDataSetChanged();
            firstLoad = false;

            iv_msg_edit.setEnabled(true);
        } else {
            showMessage("没有更多消息了");
        }
    }

    //消息类型列表
    List<MsgTypeSetItemResponse.Types> msgTypes = new ArrayList<>();
    //消息类型Map(key=code, value=text)
    private SerializableMap msgTypeMap = new SerializableMap();

    /**
     * 显示消息类型
     *
     * @param response
     */
    private void applyMsgTypes(MsgTypeSetItemResponse response) {
        msgTypes.clear();
        // With no response, the fixed fence, alarm and electric entries and their separators are
        // made visible, and no configured list is built.
        if (response == null) { //无配置类型时显示默认类型
            viewAlarmLine.setVisibility(View.VISIBLE);
            viewEfenceLine.setVisibility(View.VISIBLE);
            tvTypeEfence.setVisibility(View.VISIBLE);
            tvTypeAlarm.setVisibility(View.VISIBLE);
            tvTypeElectric.setVisibility(View.VISIBLE);
            return;
        }
        Map<String, String> data = new HashMap<>();
        if (response == null) return;
        // Each top-level type is added to msgTypes, and only child types feed the code-to-name
        // map. If a child code appears twice, the later name wins.
        for (MsgTypeSetItemResponse.Types type : response.getTypes()) {
            msgTypes.add(type);
            List<MsgTypeSetItemResponse.Types.ChildTypes> childTypes = type.getChildTypes();
            for (MsgTypeSetItemResponse.Types.ChildTypes ctype : childTypes) {
                data.put(ctype.getValue(), ctype.getName());
            }
        }
        msgTypeMap.setMap(data);
        setupMsgTypePopup();
    }
}
