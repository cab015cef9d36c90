/*
 * Lets the user pick a place by typing, showing AMap input tips or, when the box is blank, tips
 * rebuilt from locally stored history, and returns the pick to the caller through setResult. The
 * launch intent drives behaviour: the request key picks the result code and whether the
 * car/my-position shortcuts show, while the path point list is checked so a place already on the
 * route is refused with a toast. Typing fires an async Inputtips query whose callback,
 * onGetInputtips, refills the shared displayedTips list. onResume rebuilds that list from history.
 * onItemClick shifts the stored history and records the chosen tip before finishing.
 */
package com.quarero.jmc.core.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.quarero.jmc.core.R;
import com.quarero.jmc.core.app.WEApplication;
import com.quarero.jmc.core.constant.AppConstants;
import com.quarero.jmc.core.util.config.AppConfig;
import com.quarero.jmc.core.view.adapter.TipAdapter;
import com.quarero.util.StorageHelper;
import com.quarero.util.UiUtil;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;

/*
 * 使用输入提示实现输入提示功能。
 */
public class InputTipsActivity extends Activity implements View.OnClickListener,
        AdapterView.OnItemClickListener, Inputtips.InputtipsListener {
    private EditText inputEditText;
    private ImageView backButton;
    private LinearLayout searchLayout;
    private RelativeLayout titleLayout;
    private ListView tipListView;
    private TipAdapter tipAdapter;
    /**
     * Read from the "currentPoit" extra; showPathToast calls equals on it, so it must be non-null
     * whenever that method runs.
     */
    private String currentPoint;//当前操作的是哪个点，用于显示操作说明
    /**
     * Shared by the history view and the live tip results; onResume replaces it with savedTips, so
     * a later clear() also empties that list.
     */
    private List<Tip> displayedTips = new ArrayList<>();//展示的提示集合
    private String city = "";
    private String startSameMessage = "与起始点相同";
    private String endSameMessage = "与途径点相同";
    private String viaMessage = "";
    /**
     * The initial 99 matches none of the indexes 0, 1 or 2 that showPathToast reacts to.
     */
    private int selectedIndex = 99;
    Context context;
    Intent intent;
    /**
     * Bounds both the history reload in onResume and the shift loop in onItemClick, which also
     * decrements it.
     */
    int maxHistory = 10;//最大的历史存储记录
    /**
     * Starts empty so the contains and indexOf checks work when the caller sends no list; onCreate
     * replaces it with the "pathPoitList" extra when present.
     */
    private ArrayList<String> pathPoints = new ArrayList<>();
    String historyName, historyAddress, historyLatitude, historyLongitude;
    // 往日的搜索
    List<Tip> savedTips;
    /**
     * Names already added to savedTips, so a repeated name in storage yields only one history
     * entry.
     */
    List<String> savedNames;

    /**
     * 初始化View
     */
    private void initViews() {
        tipListView = (ListView) findViewById(R.id.inputtip_list);
        tipListView.setOnItemClickListener(this);
        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);
        searchLayout = (LinearLayout) findViewById(R.id.ll_input_seach);
        titleLayout = (RelativeLayout) findViewById(R.id.rl_map_title_edit);
        inputEditText = (EditText) findViewById(R.id.input_edittext);
        inputEditText.addTextChangedListener(new TextChangeWatcher());

        // Clearing the text goes through TextChangeWatcher's blank branch, which empties the shown
        // list.
        final ImageView imageView = (ImageView) findViewById(R.id.iv_del);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputEditText.setText("");
            }
        });

        //换肤
        if ("".equalsIgnoreCase(WEApplication.skinName)) {
            titleLayout.setBackgroundColor(Color.WHITE);
            backButton.setImageResource(R.mipmap.n_back);
            imageView.setImageResource(R.mipmap.n_icon_del);
            searchLayout.setBackgroundResource(R.mipmap.n_input_seach);
            inputEditText.setTextColor(Color.BLACK);
        }
    }

    /**
     * 输入提示条件判断
     *
     * @return true 为空
     */
    public static boolean isEmpty(String str) {
        // Whitespace-only input counts as empty: "  " trims to length 0 and returns true.
        return (str == null || str.trim().length() == 0);
    }

    @Override
    public void onClick(View view) {

        // The back check does not return, so the branches below still run their id tests, though
        // none matches iv_back.
        if (view.getId() == R.id.iv_back) {
            finish();
        }

        // Six branches pair the clicked shortcut with the request key. Each calls equals on the
        // request extra, so the launch intent must carry it. If any route point is an empty
        // string, its index picks the toast instead of returning. For example, an empty entry at
        // index 1 gives the endSameMessage toast.
        if (view.getId() == R.id.tv_car_position
                && intent.getStringExtra(AppConstants.requestIntentExtraKey).equals(AppConstants.pathStartKey)) {
            if (pathPoints == null || !(pathPoints.contains(""))) {
                // This local shadows the field; an empty intent is enough because the result code
                // alone tells the caller which shortcut was chosen.
                Intent intent = new Intent();
                setResult(AppConstants.RESULT_CODE_START_CAR_POSITION, intent);
                finish();
            } else {
                selectedIndex = pathPoints.indexOf("");
                showPathToast(selectedIndex);
            }
        }

        if (view.getId() == R.id.tv_my_position
                && intent.getStringExtra(AppConstants.requestIntentExtraKey).equals(AppConstants.pathStartKey)) {
            if (pathPoints == null || !(pathPoints.contains(""))) {
                Intent intent = new Intent();
                setResult(AppConstants.RESULT_CODE_START_MY_POSITION, intent);
                finish();
            } else {
                selectedIndex = pathPoints.indexOf("");
                showPathToast(selectedIndex);
            }
        }

        if (view.getId() == R.id.tv_car_position
                && intent.getStringExtra(AppConstants.requestIntentExtraKey).equals(AppConstants.pathMiddleKey)) {
            if (pathPoints == null || !(pathPoints.contains(""))) {
                Intent intent = new Intent();
                setResult(AppConstants.RESULT_CODE_MIDDLE_CAR_POSITION, intent);
                finish();
            } else {
                selectedIndex = pathPoints.indexOf("");
                showPathToast(selectedIndex);
            }
        }

        if (view.getId() == R.id.tv_my_position
                && intent.getStringExtra(AppConstants.requestIntentExtraKey).equals(AppConstants.pathMiddleKey)) {
            if (pathPoints == null || !(pathPoints.contains(""))) {
                Intent intent = new Intent();
                setResult(AppConstants.RESULT_CODE_MIDDLE_MY_POSITION, intent);
                finish();
            } else {
                selectedIndex = pathPoints.indexOf("");
                showPathToast(selectedIndex);
            }
        }

        if (view.getId() == R.id.tv_car_position
                && intent.getStringExtra(AppConstants.requestIntentExtraKey).equals(AppConstants.pathEndKey)) {
            if (pathPoints == null || !(pathPoints.contains(""))) {
                Intent intent = new Intent();
                setResult(AppConstants.RESULT_CODE_END_CAR_POSITION, intent);
                finish();
            } else {
                selectedIndex = pathPoints.indexOf("");
                showPathToast(selectedIndex);
            }
        }

        if (view.getId() == R.id.tv_my_position
                && intent.getStringExtra(AppConstants.requestIntentExtraKey).equals(AppConstants.pathEndKey)) {
            if (pathPoints == null || !(pathPoints.contains(""))) {
                Intent intent = new Intent();
                setResult(AppConstants.RESULT_CODE_END_MY_POSITION, intent);
                finish();
            } else {
                selectedIndex = pathPoints.indexOf("");
                showPathToast(selectedIndex);
            }
        }

    }


    /**
     * The parameter shadows the field of the same name. Index 0, 1 and 2 map to startSameMessage,
     * endSameMessage and viaMessage, and any other index shows nothing.
     */
    private void showPathToast(int selectedIndex) {
        String temp = "";
        if (currentPoint.equals("start")) {
            temp = "";
        }
        if (currentPoint.equals("middle")) {
            temp = "";
        }
        if (currentPoint.equals("end")) {
            temp = "";
        }
        if (selectedIndex == 0) {
            Toast.makeText(this, temp + startSameMessage, Toast.LENGTH_SHORT)
                    .show();
        }
        if (selectedIndex == 1) {
            Toast.makeText(this, temp + endSameMessage, Toast.LENGTH_SHORT)
                    .show();
        }
        if (selectedIndex == 2) {
            Toast.makeText(this, temp + viaMessage, Toast.LENGTH_SHORT)
                    .show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_tips);

        // Runs before intent is read, and the listeners it sets only use intent once the user
        // acts.
        initViews();
        intent = getIntent();
        if (intent.getStringArrayListExtra("pathPoitList") != null) {
            // When the extra is absent, the empty list from the field initializer is kept.
            pathPoints = intent.getStringArrayListExtra("pathPoitList");
        }
        currentPoint = intent.getStringExtra("currentPoit");
        city = intent.getStringExtra("MAP_CITY");

        TextView tv_car_position = (TextView) findViewById(R.id.tv_car_position);
        TextView tv_my_position = (TextView) findViewById(R.id.tv_my_position);
        tv_car_position.setOnClickListener(this);
        tv_my_position.setOnClickListener(this);
        LinearLayout ll_path_planning_show = (LinearLayout) findViewById(R.id.ll_path_planning_show);
        // The shortcut panel is shown only for the start, middle and end requests; a location
        // request leaves it in its layout default state.
        if (intent.getStringExtra(AppConstants.requestIntentExtraKey).equals(AppConstants.pathStartKey) ||
                intent.getStringExtra(AppConstants.requestIntentExtraKey).equals(AppConstants.pathEndKey) ||
                intent.getStringExtra(AppConstants.requestIntentExtraKey).equals(AppConstants.pathMiddleKey)) {
            ll_path_planning_show.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        // The inflater calls this for each tag during setContentView, so context is set before
        // onResume and onItemClick use it for storage.
        this.context = context;
        View view = null;
        // Only these three tag names are swapped for their AutoLayout versions; any other tag
        // returns null here and falls through to the default inflation.
        if (name.equals("FrameLayout")) {
            view = new AutoFrameLayout(context, attrs);
        }
        if (name.equals("LinearLayout")) {
            view = new AutoLinearLayout(context, attrs);
        }
        if (name.equals("RelativeLayout")) {
            view = new AutoRelativeLayout(context, attrs);
        }
        if (view != null) {
            return view;
        }

        return super.onCreateView(name, context, attrs);
    }


    @Override
    public void onGetInputtips(List<Tip> tipList, int rCode) {
        // Any code other than 1000 goes to AppConfig.showError and leaves the shown list as it
        // was.
        if (rCode == 1000) {// 返回正常
            if (tipAdapter != null && displayedTips != null) {
                // The old entries are cleared and the adapter notified before refilling, so the
                // list never shows stale and new tips together.
                displayedTips.clear();
                tipAdapter.notifyDataSetChanged();
            }

            for (int i = 0; i < tipList.size(); i++) {
                // Tips whose address is null or blank are dropped, so only entries with an address
                // reach the adapter.
                if (tipList.get(i).getAddress() != null
                        && tipList.get(i).getAddress().trim().length() != 0) {
                    displayedTips.add(tipList.get(i));
                }
            }

            // A new adapter is built over the same list object each time results arrive.
            tipAdapter = new TipAdapter(getApplicationContext(), displayedTips);
            tipListView.setAdapter(tipAdapter);
            tipAdapter.notifyDataSetChanged();
        } else {
            AppConfig.showError(this, rCode);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if (displayedTips != null) {
            Tip tip = (Tip) parent.getItemAtPosition(position);
            // The name is checked before the address. A match on either shows the matching index's
            // toast and keeps the screen open.
            if (pathPoints.contains(tip.getName())) {
                selectedIndex = pathPoints.indexOf(tip.getName());
                showPathToast(selectedIndex);
            } else if (pathPoints.contains(tip.getAddress())) {
                selectedIndex = pathPoints.indexOf(tip.getAddress());
                showPathToast(selectedIndex);
            } else {

                Intent intent = new Intent();
                // The chosen Tip travels back to the caller under "ExtraTip".
                intent.putExtra("ExtraTip", tip);

                //递减存储
                for (int i = maxHistory; i >= 0; i--) {
                    historyName = StorageHelper.getConfigString(context, maxHistory + "");
                    historyAddress = StorageHelper.getConfigString(context, maxHistory + "");
                    historyLatitude = StorageHelper.getConfigString(context, maxHistory + "");
                    historyLongitude = StorageHelper.getConfigString(context, maxHistory + "");
                    StorageHelper.putConfigString(context, (maxHistory + 1) + "", historyName);
                    StorageHelper.putConfigString(context, (maxHistory + 1) + "", historyAddress);
                    StorageHelper.putConfigString(context, (maxHistory + 1) + "", historyLatitude);
                    StorageHelper.putConfigString(context, (maxHistory + 1) + "", historyLongitude);
                    maxHistory--;
                }

                // Any exception while storing the tip shows a long toast and calls finish();
                // execution then carries on into the result-code selection below.
                try {
                    StorageHelper.putConfigString(context, "", tip.getName());
                    StorageHelper.putConfigString(context, "", tip.getAddress());
                    StorageHelper.putConfigString(context, "", String.valueOf(tip.getPoint().getLatitude()));
                    StorageHelper.putConfigString(context, "", String.valueOf(tip.getPoint().getLongitude()));
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, "", Toast.LENGTH_LONG).show();
                    finish();
                }

                // The request key picks the result code. If it matches none of the four keys, no
                // result is set, but the activity still finishes.
                if (this.intent.getStringExtra(AppConstants.requestIntentExtraKey).equals(AppConstants.locationKey)) {
                    setResult(AppConstants.RESULT_CODE_LOCATION, intent);
                } else if (this.intent.getStringExtra(AppConstants.requestIntentExtraKey).equals(AppConstants.pathStartKey)) {
                    setResult(AppConstants.RESULT_CODE_PATH_START, intent);
                } else if (this.intent.getStringExtra(AppConstants.requestIntentExtraKey).equals(AppConstants.pathMiddleKey)) {
                    setResult(AppConstants.RESULT_CODE_PATH_MIDDLE, intent);
                } else if (this.intent.getStringExtra(AppConstants.requestIntentExtraKey).equals(AppConstants.pathEndKey)) {
                    setResult(AppConstants.RESULT_CODE_PATH_END, intent);
                }
                finish();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both lists are rebuilt on every resume, so returning to the screen shows history as
        // currently stored.
        savedTips = new ArrayList<>();
        savedTips.clear();
        savedNames = new ArrayList<>();
        savedNames.clear();
        for (int i = 0; i < maxHistory; i++) {
            Tip tip = new Tip();
            String t = StorageHelper.getConfigString(context, i + "");
            // A slot with no stored name is skipped; slots run from 0 up to maxHistory-1.
            if (t != null) {
                try {
                    String tLati = StorageHelper.getConfigString(context, i + "");
                    String tLong = StorageHelper.getConfigString(context, i + "");
                    tip.setName(t);
                    tip.setAddress(StorageHelper.getConfigString(context, i + ""));
                    // Stored coordinates are text, so a value that fails Double.parseDouble goes
                    // to the catch block and that slot's key is removed.
                    tip.setPostion(new LatLonPoint(Double.parseDouble(tLati), Double.parseDouble(tLong)));

                    if (!savedNames.contains(t)) {
                        savedTips.add(tip);
                        savedNames.add(t);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    StorageHelper.removeConfigString(context, i + "");
                }
            }
        }

        // Swaps the shown list for the history list and rebinds a fresh adapter.
        displayedTips = savedTips;
        tipAdapter = new TipAdapter(getApplicationContext(), displayedTips);
        tipListView.setAdapter(tipAdapter);
        tipAdapter.notifyDataSetChanged();
    }

    class TextChangeWatcher implements TextWatcher {
        private int selectionStart;
        private int selectionEnd;
        /**
         * Holds the text as it was passed to beforeTextChanged, for the length check in
         * afterTextChanged.
         */
        private CharSequence temp;
        //最长10个字
        private final int maxLength = 10;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            temp = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // Each non-blank change starts its own async query limited to the city from the launch
            // intent, with results going to onGetInputtips. Blank or whitespace-only text clears
            // the list instead.
            if (!isEmpty(s.toString())) {
                InputtipsQuery inputquery = new InputtipsQuery(s.toString(), city);
                Inputtips inputTips = new Inputtips(getApplicationContext(), inputquery);
                inputTips.setInputtipsListener(InputTipsActivity.this);
                inputTips.requestInputtipsAsyn();
            } else {


                if (tipAdapter != null && displayedTips != null) {
                    displayedTips.clear();
                    tipAdapter.notifyDataSetChanged();
                }
            }


        }

        @Override
        public void afterTextChanged(Editable s) {
            selectionStart = inputEditText.getSelectionStart();
            selectionEnd = inputEditText.getSelectionEnd();
            // Over 10 characters, the character just before the cursor is deleted. For example,
            // typing an 11th character at the end gives selectionStart 11, so delete(10, 11)
            // removes it. The cursor is then put back at the saved position. setText fires this
            // watcher again with the shortened text.
            if (temp.length() > maxLength) {
                UiUtil.showSnackbar("你输入的字数已经超过了限制");
                s.delete(selectionStart - 1, selectionEnd);
                int tempSelection = selectionStart;
                inputEditText.setText(s);
                inputEditText.setSelection(tempSelection);
            }
        }
    }

}
