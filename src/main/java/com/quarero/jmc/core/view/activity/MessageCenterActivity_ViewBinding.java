/*
 * Connects a MessageCenterActivity to the views under a given root: the constructor looks up each
 * view by resource id, casts it to its field type and stores it on the activity. Nine of those
 * views also get a debounced click listener that passes the clicked view to the activity's
 * onViewClick, so one handler serves them all. The binding keeps the activity and those nine views
 * until unbind, which clears the activity's fields, detaches every listener and drops its own
 * references. Calling unbind a second time throws.
 */
package com.quarero.jmc.core.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarero.jmc.core.R;
import com.quarero.jmc.core.widget.swipeToLoadLayout.SwipeToLoadLayout;
import com.zhy.autolayout.AutoRelativeLayout;

public class MessageCenterActivity_ViewBinding<T extends MessageCenterActivity> implements Unbinder{
    /**
     * Set by the constructor and cleared as the last step of unbind; a null value marks the
     * binding as already released.
     */
    protected T target;
    /**
     * The nine view fields below hold only the views that got click listeners, so unbind can
     * detach those listeners after the activity's own fields are cleared.
     */
    private View viewTitleBack;
    private View viewTitle;
    private View viewTag;
    private View viewMsgCancel;
    private View viewMsgSelectAll;
    private View viewMsgRead;
    private View viewMsgDelete;
    private View viewMagSet;
    private View viewMsgEdit;

    /**
     * Lookups run in a fixed order, and the first required view that is missing or has the wrong
     * type stops the constructor with an exception. The activity may then be left partly bound.
     */
    @UiThread
    public MessageCenterActivity_ViewBinding(final T target,View source){
        this.target=target;
        // The RecyclerView sits under id swipe_target, not under an id based on its own name, and
        // is bound separately from its SwipeToLoadLayout.
        target.mSwipeToLoadLayout=Utils.findRequiredViewAsType(source,R.id.swipeToLoadLayout,"field 'mSwipeToLoadLayout'",SwipeToLoadLayout.class);
        target.mRecyclerView=Utils.findRequiredViewAsType(source,R.id.swipe_target,"field 'mRecyclerView'",RecyclerView.class);
        // One local is reused for every clickable view, so each listener must be attached before
        // the next lookup overwrites it.
        View view;
        view=Utils.findRequiredView(source,R.id.iv_title_back,"field 'ivBack' and method 'onViewClick'");
        target.ivBack=Utils.castView(view,R.id.iv_title_back,"field 'ivBack'",ImageView.class);
        viewTitleBack=view;
        // The debouncing listener ignores a click that arrives before the previous debounced click
        // has been re-enabled, so a quick double tap reaches onViewClick only once.
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick (View p_View){
                // target is the final constructor parameter, so the listener keeps working after
                // this.target is cleared. Only detaching the listener in unbind stops these calls.
                target.onViewClick(p_View);
            }
        });
        view=Utils.findRequiredView(source,R.id.tv_title_title,"field 'tvTitle' and method 'onViewClick'");
        target.tvTitle=Utils.castView(view,R.id.tv_title_title,"field 'tvTitle'",TextView.class);
        viewTitle=view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick (View p_View){
                target.onViewClick(p_View);
            }
        });
        view=Utils.findRequiredView(source,R.id.iv_tag,"field 'ivTag' and method 'onViewClick'");
        target.ivTag=Utils.castView(view,R.id.iv_tag,"field 'ivTag'",ImageView.class);
        viewTag=view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick (View p_View){
                target.onViewClick(p_View);
            }
        });
        // This view and the next are bound without listeners. The field llMsgMenu is filled from
        // id rl_msg_menu and typed as RelativeLayout.
        target.rlTitleLayout=Utils.findRequiredViewAsType(source,R.id.rl_title_layout,"field 'rlTitleLayout'",RelativeLayout.class);
        target.llMsgMenu=Utils.findRequiredViewAsType(source,R.id.rl_msg_menu,"field 'llMsgMenu'", RelativeLayout.class);
        // The assignment inside the argument stores the found view in view before the cast, so the
        // two lines after it attach the listener to this same button.
        target.btnMsgDelete=Utils.castView(view=Utils.findRequiredView(source,R.id.btn_msg_delete,"field 'btnMsgDelete' and method 'onViewClick'"),R.id.btn_msg_delete,"field 'btnMsgDelete'",Button.class);
        viewMsgDelete=view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View p_View){
                target.onViewClick(p_View);
            }
        });
        target.iv_mag_set=Utils.castView(view=Utils.findRequiredView(source,R.id.iv_mag_set,"field 'iv_mag_set' and method 'onViewClick'"),R.id.iv_mag_set,"field 'iv_mag_set'",ImageView.class);
        viewMagSet=view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View p_View){
                target.onViewClick(p_View);
            }
        });
        target.iv_msg_edit = Utils.castView(view = Utils.findRequiredView(source, R.id.iv_msg_edit, "field 'iv_msg_edit' and method 'onViewClick'"), R.id.iv_msg_edit, "field 'iv_msg_edit'", ImageView.class);
        viewMsgEdit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p_View) {
                target.onViewClick(p_View);
            }
        });
        target.btn_msg_read = Utils.castView(view = Utils.findRequiredView(source, R.id.btn_msg_read, "field 'btn_msg_read' and method 'onViewClick'"), R.id.btn_msg_read, "field 'btn_msg_read'", Button.class);
        viewMsgRead = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p_View) {
                target.onViewClick(p_View);
            }
        });
        // These two containers are bound as plain fields with no click handling. One is an
        // AutoRelativeLayout, the other a RelativeLayout.
        target.arl_message_center = Utils.findRequiredViewAsType(source, R.id.arl_message_center, "field 'arl_message_center'", AutoRelativeLayout.class);
        target.rl_title_layout_select = Utils.findRequiredViewAsType(source, R.id.rl_title_layout_select, "field 'rl_title_layout_select'", RelativeLayout.class);

        view = Utils.findRequiredView(source, R.id.btn_msg_cancel, "field 'btn_msg_cancel' and method 'onViewClick'");
        target.btn_msg_cancel = Utils.castView(view, R.id.btn_msg_cancel, "field 'btn_msg_cancel'", Button.class);
        viewMsgCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p_View) {
                target.onViewClick(p_View);
            }
        });

        // bt_all_msg is a Button but gets no listener here, so any click handling for it has to be
        // set up elsewhere.
        target.bt_all_msg = Utils.findRequiredViewAsType(source, R.id.bt_all_msg, "field 'bt_all_msg'", Button.class);

        view = Utils.findRequiredView(source, R.id.btn_msg_select_all, "field 'btn_msg_select_all' and method 'onViewClick'");
        target.btn_msg_select_all = Utils.castView(view, R.id.btn_msg_select_all, "field 'btn_msg_select_all'", Button.class);
        viewMsgSelectAll = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p_View) {
                target.onViewClick(p_View);
            }
        });

    }

    /**
     * Subclasses that override this must call the super method, because the activity's fields and
     * the nine listeners are released only here.
     */
    @Override
    @CallSuper
    public void unbind(){
        T target=this.target;
        // A null target means unbind already ran. Throwing at this point keeps the listener fields
        // below from being dereferenced after they were set to null.
        if(target==null){
            throw new IllegalStateException("Bindings already cleared.");
        }
        // All sixteen view fields on the activity are set to null so it no longer holds views from
        // the released layout.
        target.mSwipeToLoadLayout=null;
        target.mRecyclerView=null;
        target.ivBack=null;
        target.tvTitle=null;
        target.ivTag=null;
        target.rlTitleLayout=null;
        target.llMsgMenu=null;
        target.btnMsgDelete=null;
        target.iv_mag_set=null;
        target.iv_msg_edit = null;
        target.btn_msg_read=null;
        target.arl_message_center = null;
        target.rl_title_layout_select=null;
        target.btn_msg_cancel=null;
        target.bt_all_msg=null;
        target.btn_msg_select_all=null;
        // Each listener is detached before its view reference is dropped. This matters because the
        // view could outlive the binding and would otherwise still forward clicks to the activity.
        viewTitleBack.setOnClickListener(null);
        viewTitleBack=null;
        viewTitle.setOnClickListener(null);
        viewTitle=null;
        viewTag.setOnClickListener(null);
        viewTag=null;
        viewMsgDelete.setOnClickListener(null);
        viewMsgDelete=null;
        viewMagSet.setOnClickListener(null);
        viewMagSet=null;
        viewMsgEdit.setOnClickListener(null);
        viewMsgEdit=null;
        viewMsgRead.setOnClickListener(null);
        viewMsgRead=null;
        viewMsgCancel.setOnClickListener(null);
        viewMsgCancel=null;
        viewMsgSelectAll.setOnClickListener(null);
        viewMsgSelectAll=null;
        // Clearing target last makes any later unbind call fail at the check above.
        this.target=null;
    }
}
