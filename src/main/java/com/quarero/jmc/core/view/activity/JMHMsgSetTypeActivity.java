/*
 * Lets the user switch message push types on and off, merging the server's list with choices kept
 * in local storage. initData asks the presenter for the list, and the presenter answers through
 * showMsgSetTypeList. That method copies saved checked states onto the fresh response by matching
 * group and child names, then gathers every editable child into editableTypes for a RecyclerView.
 * Each tap in the adapter returns to onChildTypeClick, which flips that child's flag, applies it
 * to every child with the same name, and writes the whole response back to storage as JSON.
 * typeResponse must be set by showMsgSetTypeList before any tap, because onChildTypeClick walks
 * it.
 */
package com.quarero.jmc.core.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.google.gson.Gson;
import com.quarero.jmc.core.R;
import com.quarero.jmc.core.app.WEApplication;
import com.quarero.jmc.core.component.AppComponent;
import com.quarero.jmc.core.component.DaggerMsgSetTypeComponent;
import com.quarero.jmc.core.contract.MessageSettingsContract;
import com.quarero.jmc.core.di.MsgSetTypeModelModule;
import com.quarero.jmc.core.model.entity.response.MsgTypeSetItemResponse;
import com.quarero.jmc.core.presenter.MsgTypeSetPresenter;
import com.quarero.jmc.core.view.adapter.MsgTypeSetAdapter;
import com.quarero.jmc.core.view.base.JmcBaseActivity;
import com.quarero.jmc.core.widget.TimaTitleView;
import com.quarero.util.StorageHelper;
import com.quarero.util.UiUtil;
import com.garrelio.utils.cache.BitmapCache;

import java.util.ArrayList;
import java.util.List;

public class JMHMsgSetTypeActivity extends JmcBaseActivity<MsgTypeSetPresenter> implements
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, MessageSettingsContract.View2, MsgTypeSetAdapter.ChildTypeClickListener {

    @BindView(R.id.my_tima_title_view)
    TimaTitleView myTimaTitleView;
    @BindView(R.id.ll_root_layout)
    LinearLayout ll_root_layout;

    /**
     * Flat list of editable children from all groups; it holds the same objects as typeResponse,
     * so the adapter and the saved response share checked state.
     */
    private List<MsgTypeSetItemResponse.Types.ChildTypes> editableTypes = new ArrayList<>();
    private List<MsgTypeSetItemResponse.Types> typeList = new ArrayList<>();
    /**
     * Latest server response with saved checks merged in; it is serialized after every toggle.
     */
    private MsgTypeSetItemResponse typeResponse;
    /**
     * Parsed cache, read only during the merge.
     */
    private MsgTypeSetItemResponse savedResponse;

    /**
     * Converts the response to and from the JSON stored under "MsgTypeSetItemResponseJson".
     */
    Gson gson = new Gson();

    /**
     * Skin "e315" gets a plain white root; every other skin gets the login_bg2 bitmap.
     */
    private void applyBackground() {
        if ("e315".equalsIgnoreCase(WEApplication.skinName)) {
            ll_root_layout.setBackgroundColor(Color.WHITE);
        } else {
            ll_root_layout.setBackground(BitmapCache.getInstance().getBitmapDrawable(
                    R.mipmap.login_bg2, this));
        }

    }


    /**
     * Left empty: this page takes no action when asked to start another page.
     */
    @Override
    public void startActivity2(Intent intent) {

    }

    /**
     * Left empty: this page does not close itself when the presenter asks.
     */
    @Override
    public void finishView() {

    }

    @Override
    public void onChildTypeClick(int positon) {

        // A flag of 1 becomes 0, and any other value becomes 1.
        if (editableTypes.get(positon).getIsChecked() == 1) {
            editableTypes.get(positon).setIsChecked(0);
            // Every child with this name, in any group, gets the same flag. If "x" appears under
            // two groups, unchecking one unchecks both.
            for (MsgTypeSetItemResponse.Types itemType : typeResponse.getTypes()) {
                for (MsgTypeSetItemResponse.Types.ChildTypes item : itemType.getChildTypes()) {
                    if (editableTypes.get(positon).getName().equals(item.getName())) {
                        item.setIsChecked(0);
                    }
                }
            }
        } else {
            editableTypes.get(positon).setIsChecked(1);
            for (MsgTypeSetItemResponse.Types itemType : typeResponse.getTypes()) {
                for (MsgTypeSetItemResponse.Types.ChildTypes item : itemType.getChildTypes()) {
                    if (editableTypes.get(positon).getName().equals(item.getName())) {
                        item.setIsChecked(1);
                    }
                }
            }
        }
        // The full response is saved after each tap, so the next showMsgSetTypeList restores it.
        StorageHelper.putConfigString(this, "MsgTypeSetItemResponseJson", gson.toJson(typeResponse));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        presenter.getMsgSetTypeList();
        applyBackground();
    }

    @Override
    protected void setupComponent(AppComponent appComponent) {
        DaggerMsgSetTypeComponent
                .builder()
                .initialize(appComponent)
                .module(new MsgSetTypeModelModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void showLoading() {
        showLoading2();
    }

    @Override
    public void hideLoading() {
        hideLoading2();
    }

    @Override
    public void showMessage(String errorMessage) {
        UiUtil.showToast(errorMessage);
    }

    @Override
    protected View createContentView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_msg_set_type, null, false);
    }

    /**
     * 显示消息推送选择信息
     *
     * @param msgTypeSetItemResponse  msgTypeSetItemResponse
     */
    @Override
    public void showMsgSetTypeList(MsgTypeSetItemResponse msgTypeSetItemResponse) {
        this.typeResponse = msgTypeSetItemResponse;
        // Cleared so that showing the list again does not add the same children twice.
        editableTypes.clear();
        //获取该车缓存数据中的数据
        String itemStringJson = StorageHelper.getConfigString(this, "MsgTypeSetItemResponseJson");
        // With nothing cached, the server's checked flags are used unchanged.
        if (itemStringJson == null) {
            for (MsgTypeSetItemResponse.Types itemType : typeResponse.getTypes()) {
                for (MsgTypeSetItemResponse.Types.ChildTypes item : itemType.getChildTypes()) {
                    if (item.isEditable())
                        editableTypes.add(item);
                }
            }
        } else {
            // Groups and children are matched by name. For example, a cached A/x unchecked
            // overrides a server A/x checked, and names present on only one side keep the server's
            // value.
            savedResponse = gson.fromJson(itemStringJson, MsgTypeSetItemResponse.class);
            //更新选中的状态
            for (MsgTypeSetItemResponse.Types itemType : savedResponse.getTypes()) {
                for (MsgTypeSetItemResponse.Types itemType2 : typeResponse.getTypes()) {
                    if (itemType.getName().equals(itemType2.getName()))
                        for (MsgTypeSetItemResponse.Types.ChildTypes item : itemType.getChildTypes()) {
                            for (MsgTypeSetItemResponse.Types.ChildTypes item2 : itemType2.getChildTypes()) {
                                if (item.getName().equals(item2.getName())) {
                                    item2.setIsChecked(item.getIsChecked());
                                }
                            }
                        }
                }
            }
            // Editable children are collected after the merge so the list shows the restored
            // states.
            for (MsgTypeSetItemResponse.Types itemType : typeResponse.getTypes()) {
                for (MsgTypeSetItemResponse.Types.ChildTypes item : itemType.getChildTypes()) {
                    if (item.isEditable())
                        editableTypes.add(item);
                }
            }
        }

        //显示列表视图
        setupRecyclerView();
    }

    /**
     * Builds a new vertical adapter over editableTypes on each call and routes its child taps to
     * this activity.
     */
    public void setupRecyclerView() {
        RecyclerView mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview_msg_list_set_type);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);//创建布局管理
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL); //设置 RecyclerView 布局
        mRecyclerView.setLayoutManager(linearLayoutManager);//给RecyclerView设置布局管理器
        MsgTypeSetAdapter myTypeSetAdapter = new MsgTypeSetAdapter(editableTypes); //创建适配器，并且设置数据
        mRecyclerView.setAdapter(myTypeSetAdapter);//给RecyclerView设置适配器
        myTypeSetAdapter.setOnChildTypeClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returns true, reporting the long click as handled.
        return true;
    }
}
