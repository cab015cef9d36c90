/*
 * Lists the electronic fences stored for one vehicle and lets the user add, edit, switch on or
 * off, and delete them. initData reads the "vin" preference and asks the presenter for the first
 * page. The presenter answers through showEFence, which builds FenceAdapter over the returned
 * shapes, collects their names and sets fenceOpen if any fence is OPEN. A row checkbox click goes
 * through applyFenceSetting to presenter.updateFenceStatus, and showFenceStatusUpdated then either
 * applies the change locally and reloads or flips the checkbox back. EventBus events reload the
 * list ("EFENCE") or drop the row chosen by the last long press ("EFENCE_DELETE").
 */
package com.quarero.jmc.core.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.quarero.jmc.core.R;
import com.quarero.jmc.core.app.MessageEvent;
import com.quarero.jmc.core.app.WEApplication;
import com.quarero.jmc.core.component.AppComponent;
import com.quarero.jmc.core.component.EFenceComponent;
import com.quarero.jmc.core.contract.GeoFenceContract;
import com.quarero.jmc.core.di.EFenceModelModule;
import com.quarero.jmc.core.model.api.UserContext;
import com.quarero.jmc.core.model.entity.ElectronicFence;
import com.quarero.jmc.core.model.entity.Geo;
import com.quarero.jmc.core.model.entity.response.BaseResponse;
import com.quarero.jmc.core.model.entity.response.CarLocationResponse;
import com.quarero.jmc.core.model.entity.response.EFenceResponse;
import com.quarero.jmc.core.presenter.GeoFencePresenter;
import com.quarero.jmc.core.util.PreferenceHelper;
import com.quarero.jmc.core.view.base.JmcBaseActivity;
import com.quarero.jmc.core.widget.TimaTitleView;
import com.quarero.util.UiUtil;
import com.garrelio.utils.cache.BitmapCache;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Implements View2 so the presenter can push fence lists and status results back here, and is
 * itself the click and long-click listener of the list.
 */
public class EFenceActivity extends JmcBaseActivity<GeoFencePresenter>
        implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, GeoFenceContract.View2 {

    @BindView(R.id.my_tima_title_view)
    TimaTitleView myTimaTitleView;
    @BindView(R.id.lv_rescue)
    ListView lvRescue;

    /**
     * Created anew by each showEFence that returns at least one fence; showFenceStatusUpdated and
     * the delete event call into it, and both only follow an action on a row that was shown.
     */
    private FenceAdapter fenceAdapter;
    @BindView(R.id.ll_root_layout)
    LinearLayout ll_root_layout;
    /**
     * Index of the row last long-pressed; the EFENCE_DELETE handler removes exactly this index, so
     * the list must not be reordered between the long press and that event.
     */
    private int selectedPosition;

    /**
     * Trimmed titles, rebuilt by every non-empty showEFence and passed to the edit screen as
     * "EFenceNameList".
     */
    public List<String> fenceNames = new ArrayList<>();
    /**
     * The same list instance is handed to FenceAdapter, so changes made here show up in the rows
     * after notifyDataSetChanged.
     */
    private List<ElectronicFence> fences = new ArrayList<>();
    /**
     * True while some fence is OPEN; set from loaded data, changed by onSwitchChanged and the
     * delete handler, and read by the row listeners to choose between opening and showing the
     * close-first dialog.
     */
    private boolean fenceOpen = false;
    private String vinCode;

    @Override
    public void startActivity2(Intent intent) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        lvRescue.setOnItemClickListener(this);
        lvRescue.setOnItemLongClickListener(this);
        // The "e315" skin uses its own add icon here and a white background in setBackground;
        // other skins use the default icon and an image background.
        if("e315".equalsIgnoreCase(WEApplication.skinName)){
            myTimaTitleView.setOnRefreshImage(R.mipmap.n_efence_add);
        }else{
            myTimaTitleView.setOnRefreshImage(R.mipmap.efence_add);
        }
        myTimaTitleView.setOnRightRefreshListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAddClicked();
            }
        });
        // The vin must be read before loadFences, because the request is keyed on it.
        vinCode = PreferenceHelper.getInstance(this).getString("vin");
        loadFences();
        setBackground();
    }

    /**
     * 背景
     */
    private void setBackground() {
        if ("e315".equalsIgnoreCase(WEApplication.skinName)) {
            ll_root_layout.setBackgroundColor(Color.WHITE);
        } else {
            ll_root_layout.setBackground(BitmapCache.getInstance().getBitmapDrawable(R.mipmap.login_bg2, this));
        }
    }

    /**
     * 加载数据
     */
    private void loadFences() {
        // Only page 1 with 10 items is requested; the add limit of 5 in onAddClicked is checked
        // against what this page returned.
        presenter.loadFencePage(vinCode, 1, 10);
    }

    /**
     * 添加按钮响应
     */
    private void onAddClicked() {
        // Under mock login no fence can be created, so a notice is shown instead of the edit
        // screen.
        if (UserContext.loginType.equals(UserContext.LoginType.MOCK)) {
            showMockNotification();
            return;
        }
        // With 5 or more loaded fences the user only gets the limit toast; for example, 5 fences
        // block adding and 4 allow it.
        if (fences != null && fences.size() >= 5) {
            showMessage("电子围栏数量已达上限");
            return;
        }
        // The edit screen is started whenever the fence list exists, including when it is empty.
        if (fences != null) {
            Intent intent = new Intent(EFenceActivity.this, EFenceEditActivity.class);
            intent.putExtra("TAG", "NEW");
            // The number proposed for the new fence is the next ordinal as text; with 3 loaded
            // fences the edit screen receives "4".
            intent.putExtra("EFENCENUM", "" + (fences.size() + 1));
            intent.putExtra("EFenceNameList", (Serializable)fenceNames);
            startActivity(intent);
        }
    }

    /**
     * 设置开关
     *
     * @param inOut    开关类型 IN=进入报警; OUT=离开报警; INOUT=进出报警
     * @param position 电子围栏列表索引值
     */
    private void applyFenceSetting(final String fenceId, final String inOut, final String status, final CheckBox checkBox, final int position, final int type) {
        // Under mock login the request is skipped and success is reported, without changing the
        // fence model.
        if (UserContext.loginType.equals(UserContext.LoginType.MOCK)) {
            showMessage("设置成功");
            checkBox.setChecked(checkBox.isChecked());
            return;
        }

        // The presenter reports back through showFenceStatusUpdated with the same checkbox,
        // position and type, where type 1 is the IN switch and 2 the OUT switch.
        presenter.updateFenceStatus(fenceId, inOut, status, checkBox, position, type);
    }

    /**
     * 提示需先关闭当前开启的围栏
     */
    private void showCloseFirstDialog() {
        // Shown when a closed fence is switched while another fence is open; the caller also
        // unchecks the box the click had just checked.
        new AlertDialog.Builder(EFenceActivity.this)
                .setTitle("提示")
                .setMessage("请关闭当前开启围栏\n才可以开启其它围栏")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create().show();
    }

    /**
     * 围栏列表(Adapter)
     */
    private class FenceAdapter extends BaseAdapter {

        /**
         * Shares its instance with the activity's fences list.
         */
        public List<ElectronicFence> fences;
        private boolean dirty = false;

        public FenceAdapter(List<ElectronicFence> fences) {
            this.fences = fences;
        }

        /**
         * 设置成功后更新列表项的开关状态
         */
        public void onSwitchChanged(final CheckBox checkBox, final int position, final int type) {
            // Called only after the server accepted a change; it recomputes the same inOut value
            // the row listener sent, from the fence's current state and the switch type.
            ElectronicFence fence = fences.get(position);

            // 开启IN的情况下 开启OUT =INOUT, 开启INOUT=OUT
            // 开启OUT的情况下 开启IN =INOUT, 开启INOUT=IN
            switch (type) {
                case 1: // in
                    // When no fence was open, this one becomes OPEN with IN and now blocks opening
                    // the others.
                    if (!fenceOpen) {
                        checkBox.setChecked(true);
                        fences.get(position).setStatus("OPEN");
                        fences.get(position).setInOut("IN");
                        fenceOpen = true;
                    } else {
                        // A closed fence while another one is open needs no change; break still
                        // reaches notifyDataSetChanged.
                        if (fence.getStatus().equals("CLOSE")) {
                            break;
                        } else {
                            if (fence.getInOut().equals("IN")) {
                                checkBox.setChecked(false);
                                fences.get(position).setStatus("CLOSE");
                                // Turning off the only active direction closes the fence, empties
                                // inOut and releases fenceOpen so other fences can be opened.
                                fences.get(position).setInOut("");
                                fenceOpen = false;
                            } else if (fence.getInOut().equals("OUT")) {
                                Log.e(TAG, "setChecked Changed:" + position + "INOUT");
                                checkBox.setChecked(true);
                                fences.get(position).setInOut("INOUT");
                            } else if (fence.getInOut().equals("INOUT")) {
                                Log.e(TAG, "setChecked Changed:" + position);
                                checkBox.setChecked(false);
                                fences.get(position).setInOut("OUT");
                            } else {
                                // An open fence with an empty or unknown inOut gets IN.
                                checkBox.setChecked(true);
                                fences.get(position).setInOut("IN");
                            }

                        }
                    }
                    break;
                case 2: //out
                    // Same rules as case 1 with the roles of IN and OUT swapped.
                    if (!fenceOpen) {
                        checkBox.setChecked(true);
                        fences.get(position).setStatus("OPEN");
                        fences.get(position).setInOut("OUT");
                        fenceOpen = true;
                    } else {
                        if (fence.getStatus().equals("CLOSE")) {
                            break;
                        } else {
                            if (fence.getInOut().equals("OUT")) {
                                checkBox.setChecked(false);
                                fences.get(position).setStatus("CLOSE");
                                fences.get(position).setInOut("");
                                fenceOpen = false;
                            } else if (fence.getInOut().equals("IN")) {
                                checkBox.setChecked(true);
                                fences.get(position).setInOut("INOUT");
                            } else if (fence.getInOut().equals("INOUT")) {
                                checkBox.setChecked(false);
                                fences.get(position).setInOut("IN");
                            } else {
                                checkBox.setChecked(true);
                                fences.get(position).setInOut("OUT");
                            }

                        }
                    }
                    break;
                default:
                    // Unknown types change nothing and do not redraw the rows.
                    return;
            }
            // Redrawing lets bindRow derive both checkboxes again from the updated status and
            // inOut.
            notifyDataSetChanged();
        }

        /**
         * 绑定列表项
         */
        private void bindRow(ViewHolder holder, final ElectronicFence fence, boolean isLast) {
            if (fence.getTitle() != null) {
                holder.nameView.setText(fence.getTitle());
            }


            // Status and, for open fences, inOut must be non-null, since equals is called on them.
            if (fence.getStatus().equals("OPEN")) {
                if("e315".equalsIgnoreCase(WEApplication.skinName)){
                    holder.nameView.setTextColor(getResources().getColor(R.color.black80));
                }else{
                    holder.nameView.setTextColor(getResources().getColor(R.color.color_general_green));
                }

                // 先判断状态 再判断是否进入或出去
                if (fence.getInOut().equals("IN")) {
                    holder.inCheck.setChecked(true);
                    holder.outCheck.setChecked(false);
                } else if (fence.getInOut().equals("OUT")) {
                    holder.outCheck.setChecked(true);
                    holder.inCheck.setChecked(false);
                } else if (fence.getInOut().equals("INOUT")) {
                    holder.outCheck.setChecked(true);
                    holder.inCheck.setChecked(true);
                } else {
                    holder.inCheck.setChecked(false);
                    holder.outCheck.setChecked(false);
                }

            } else {
                // A closed fence shows both boxes unchecked whatever inOut holds, in a dimmed
                // colour that depends on the skin.
                if("e315".equalsIgnoreCase(WEApplication.skinName)){
                    holder.nameView.setTextColor(getResources().getColor(R.color.black28));
                }else{
                    holder.nameView.setTextColor(getResources().getColor(R.color.white_50));
                }
                holder.inCheck.setChecked(false);
                holder.outCheck.setChecked(false);
            }
        }


        @Override
        public int getCount() {
            return fences.size();
        }

        @Override
        public Object getItem(int position) {
            return fences.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row index doubles as the id.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            // Views are looked up once per inflated row and kept in the tag; the alarm label
            // colours depend only on the skin, so they are set here and not on every bind.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(EFenceActivity.this).inflate(R.layout.layout_efence_item, null);
                holder.layout = (LinearLayout) convertView.findViewById(R.id.linlay_bk);
                holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
                holder.inCheck = (CheckBox) convertView.findViewById(R.id.cb_onoff_in);
                holder.outCheck = (CheckBox) convertView.findViewById(R.id.cb_onoff_out);
                holder.inAlarmView = (TextView) convertView.findViewById(R.id.tv_in_alarm);
                holder.outAlarmView = (TextView) convertView.findViewById(R.id.tv_out_alarm);

                if("e315".equalsIgnoreCase(WEApplication.skinName)){
                    holder.inAlarmView.setTextColor(getResources().getColor(R.color.black80));
                    holder.outAlarmView.setTextColor(getResources().getColor(R.color.black80));
                }else{
                    holder.inAlarmView.setTextColor(EFenceActivity.this.getResources().getColor(R.color.white));
                    holder.outAlarmView.setTextColor(EFenceActivity.this.getResources().getColor(R.color.white));
                }


                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final ElectronicFence fence = fences.get(position);
            final ViewHolder holderRef = holder;
            // Listeners are set again on every bind so that a recycled row acts on its current
            // position and fence, not the one it showed before.
            holder.inCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    synchronized (EFenceActivity.this) {
                        // By the time onClick runs the checkbox has already toggled; the code
                        // decides the requested state from the model, not from the box.
                        if (fenceOpen) {
                            // Another fence is open and this one is closed, so opening it is
                            // refused.
                            if (fence.getStatus().equals("CLOSE")) {
                                showCloseFirstDialog();
                                holderRef.inCheck.setChecked(false);
                            } else {
                                // The IN switch on a fence watching only IN closes it; on OUT it
                                // asks for INOUT, on INOUT it asks for OUT, and otherwise for IN.
                                if (fence.getInOut().equals("IN")) {
                                    applyFenceSetting(fences.get(position).getId(), "", "CLOSE", holderRef.inCheck, position, 1);
                                } else if (fence.getInOut().equals("OUT")) {
                                    applyFenceSetting(fences.get(position).getId(), "INOUT", "OPEN", holderRef.inCheck, position, 1);
                                } else if (fence.getInOut().equals("INOUT")) {
                                    applyFenceSetting(fences.get(position).getId(), "OUT", "OPEN", holderRef.inCheck, position, 1);
                                } else {
                                    applyFenceSetting(fences.get(position).getId(), "IN", "OPEN", holderRef.inCheck, position, 1);
                                }
                            }
                        } else {
                            // With no fence open, the IN switch opens this fence watching IN.
                            applyFenceSetting(fences.get(position).getId(), "IN", "OPEN", holderRef.inCheck, position, 1);
                        }

                    }
                }
            });
            // Mirrors the IN listener with IN and OUT swapped; type 2 tells onSwitchChanged which
            // switch was used.
            holder.outCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    synchronized (EFenceActivity.this) {
                        if (fenceOpen) {
                            if (fence.getStatus().equals("CLOSE")) {
                                showCloseFirstDialog();
                                holderRef.outCheck.setChecked(false);
                            } else {
                                if (fence.getInOut().equals("OUT")) {
                                    applyFenceSetting(fences.get(position).getId(), "", "CLOSE", holderRef.outCheck, position, 2);
                                } else if (fence.getInOut().equals("IN")) {
                                    applyFenceSetting(fences.get(position).getId(), "INOUT", "OPEN", holderRef.outCheck, position, 2);
                                } else if (fence.getInOut().equals("INOUT")) {
                                    applyFenceSetting(fences.get(position).getId(), "IN", "OPEN", holderRef.outCheck, position, 2);
                                } else {
                                    applyFenceSetting(fences.get(position).getId(), "OUT", "OPEN", holderRef.outCheck, position, 2);
                                }
                            }
                        } else {
                            applyFenceSetting(fences.get(position).getId(), "OUT", "OPEN", holderRef.outCheck, position, 2);
                        }
                    }
                }
            });

            // Binding after the listeners are set resets both boxes from the model, undoing any
            // stale state in a recycled row.
            bindRow(holder, fences.get(position), position == fences.size() - 1);

            return convertView;
        }
    }

    /**
     * Holds the views of one row, stored as the row's tag for reuse.
     */
    private static class ViewHolder {
        LinearLayout layout;
        TextView nameView;
        TextView inAlarmView;
        TextView outAlarmView;
        CheckBox inCheck;
        CheckBox outCheck;
    }

    @Override
    protected View createContentView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_efence, null, false);
    }

    @Override
    protected void setupComponent(AppComponent appComponent) {
        // Builds the DI component, with this activity given to the module as the view, and injects
        // the presenter.
        EFenceComponent.builder()
                .appComponent(appComponent)
                .eFenceModelModule(new EFenceModelModule(this))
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
    public void showMessage(String s) {
        UiUtil.showToast(s);
    }

    @Override
    public void finishView() {

    }

    @Override
    public void showCarLocation(CarLocationResponse response) {
    }

    @Override
    public void showEFence(EFenceResponse response) {
        // A null response leaves the current list and fenceOpen as they are.
        if (response == null) {
            return;
        }
        // Cleared before the loop below sets it again from the loaded fences.
        fenceOpen = false;

        // With no fences the add screen opens right away (or the mock notice shows); fences still
        // holds the previous list here, so the number and names passed on come from it, empty on
        // first load.
        if (response.getTotalCount() == 0 ||
                response.getShapes() == null) {
            onAddClicked();
            return;
        }

        // The response list replaces the local one, and a fresh adapter is bound to it.
        fences = response.getShapes();

        // 显示围栏列表
        if (fences != null && fences.size() > 0) {
            fenceAdapter = new FenceAdapter(fences);
            lvRescue.setAdapter(fenceAdapter);

        } else {
            // An empty list returns before an adapter is set, so the list view keeps any adapter
            // it already had.
            fenceOpen = false;
            return;
        }

        Iterator<ElectronicFence> iterator = fences.iterator();
        fenceNames.clear();
        // Names are rebuilt from scratch; each title must be non-null because it is trimmed.
        while (iterator.hasNext()) {
            ElectronicFence fence = iterator.next();
            fenceNames.add(fence.getTitle().trim());

            if (fence.getStatus().equals("OPEN")) {
                fenceOpen = true;
                fence.getRadius();
                Geo geo = (Geo) fence.getGeos().get(0);
            }
        }
    }

    /**
     * 更新电子围栏状态响应
     */
    @Override
    public void showFenceStatusUpdated(BaseResponse response, CheckBox checkBox, int position, int type) {
        // Hides the loading state before handling the result.
        hideLoading2();

        // On success the local model changes first so the rows update at once, then a reload
        // brings in the server's view of all fences.
        if (response.getStatus().equals(BaseResponse.Status.SUCCESS.getStatus())) {
            fenceAdapter.onSwitchChanged(checkBox, position, type);
            showMessage("设置成功");
            loadFences();
        } else {
            showMessage("设置失败");
            Log.i("TAG", "电子围栏 更新电子围栏状态失败：" + checkBox.isChecked());
            // The click already toggled the box, so inverting it returns the box to its state
            // before the click.
            checkBox.setChecked(!checkBox.isChecked());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the whole life of the activity and unregistered in onDestroy, so events
        // from other screens reach onEventMainThread.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this); //解除订阅
    }

    //订阅
    public void onEventMainThread(MessageEvent event) {
        // EventBus calls this on the main thread; "EFENCE" reloads the whole list from the server.
        if (event.getType().equals("EFENCE")) {
            loadFences();
        } else if (event.getType().equals("EFENCE_DELETE")) {
            // Deletion is applied locally without a reload; if the removed fence was the open one,
            // other fences may be opened again.
            ElectronicFence removed = fences.remove(selectedPosition);
            if ("OPEN".equals(removed.getStatus())) {
                fenceOpen = false;
            }
            fenceAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opens the edit screen in UPDATE mode with the tapped fence.
        ElectronicFence electronicFence = (ElectronicFence) parent.getAdapter().getItem(position);
        Intent intent = new Intent(this, EFenceEditActivity.class);
        intent.putExtra("TAG", "UPDATE");
        intent.putExtra("ElectronicFence", electronicFence);
        startActivity(intent);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Under mock login the press is not consumed and no delete is offered.
        if (UserContext.loginType.equals(UserContext.LoginType.MOCK)) {
            showMockNotification();
            return false;
        }
        final ElectronicFence electronicFence = (ElectronicFence) parent.getAdapter().getItem(position);
        // Remembered for the EFENCE_DELETE event that removes the row.
        this.selectedPosition = position;

        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("删除电子围栏")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the delete request is sent here; the row disappears when the
                        // EFENCE_DELETE event arrives.
                        presenter.deleteFence(electronicFence.getId());
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create().show();

        // Returning true consumes the long press, so onItemClick does not fire for it as well.
        return true;
    }
}
