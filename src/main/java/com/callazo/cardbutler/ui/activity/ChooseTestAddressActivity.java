/*
 * Lets the user pick or type the base address of four backends (main API, cash, points and the H5
 * front end) and stores each under its own preference key ("apiUrl", "cashUrl", "pointUrl",
 * "wxUrl"). Each time onResumeExtra runs, it reads the stored values into a label and an edit box
 * per section and wires the listeners. It then refills the four option lists and hands them to
 * updateAddressAdapters. Picking a list row or pressing a section's complete button writes the
 * preference first, then re-reads it into the label, so the label always shows what was stored.
 * The lists and adapters are shared between onResumeExtra, the click handlers and MyAdapter, and
 * list positions must stay aligned with the rows shown.
 */
package com.callazo.cardbutler.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.callazo.cardbutler.R;
import com.callazo.cardbutler.base.ActivityStack;
import com.callazo.cardbutler.base.CustomActivity;
import com.callazo.cardbutler.ui.widget.MyListView;
import com.callazo.cardbutler.utils.SPUtils;
import com.callazo.cardbutler.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class ChooseTestAddressActivity extends CustomActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_test_address;
    }


    /**
     * Top-bar action that, once clicked, closes the whole app instead of navigating back.
     */
    @BindView(R.id.tv_top_right)
    TextView tvRight;

    @BindView(R.id.choose_test_scroll)
    ScrollView chooseScrollView;

    @BindView(R.id.choose_test_api)
    TextView currentApi;
    @BindView(R.id.choose_test_cashapi)
    TextView currentCashApi;
    @BindView(R.id.choose_test_pointapi)
    TextView currentPointApi;
    @BindView(R.id.choose_test_wx)
    TextView currentWxUrl;

    @BindView(R.id.choose_test_api_edit)
    EditText currentApiEdit;
    @BindView(R.id.choose_test_cashapi_edit)
    EditText currentCashApiEdit;
    @BindView(R.id.choose_test_pointapi_edit)
    EditText currentPointApiEdit;
    @BindView(R.id.choose_test_wx_edit)
    EditText currentWxUrlEdit;

    @BindView(R.id.choose_test_api_complete)
    Button currentApiEditCt;
    @BindView(R.id.choose_test_cashapi_complete)
    Button currentCashApiEditCt;
    @BindView(R.id.choose_test_pointapi_complete)
    Button currentPointApiEditCt;
    @BindView(R.id.choose_test_wx_complete)
    Button currentWxUrlEditCt;

    @BindView(R.id.choose_test_api_list)
    MyListView chooseApi;
    @BindView(R.id.choose_test_cashapi_list)
    MyListView chooseCashApi;
    @BindView(R.id.choose_test_pointapi_list)
    MyListView choosePointApi;
    @BindView(R.id.choose_test_wx_list)
    MyListView chooseWxUrl;

    /**
     * Created lazily on the first updateAddressAdapters call and reused afterwards; each adapter
     * holds a reference to the matching list below, not a copy.
     */
    private MyAdapter apiAdapter;
    private MyAdapter cashAdapter;
    private MyAdapter pointAdapter;
    private MyAdapter wxUrlAdapter;
    /**
     * Option lists indexed by list-row position in the item click handlers, so their order is the
     * order shown on screen.
     */
    private List<String> apiUrls = new ArrayList<>();
    private List<String> cashUrls = new ArrayList<>();
    private List<String> pointUrls = new ArrayList<>();
    private List<String> wxUrls = new ArrayList<>();
    /**
     * Fallbacks passed to every preference read for the matching key; each equals the first entry
     * of its section's option list.
     */
    private final String defaultApiUrl = "https://api-test.example";
    private final String defaultCashUrl = "https://cash-test.example";
    private final String defaultPointUrl = "https://points-test.example";
    private final String defaultWxUrl = "https://h5-test.example/h5/";

    /**
     * Runs the full setup on every call, so listeners are replaced and lists rebuilt each time
     * rather than accumulated.
     */
    @SuppressLint("SetTextI18n")
    @Override
    protected void onResumeExtra() {
        // Finishes every activity tracked by ActivityStack and then ends the process with
        // System.exit(0).
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                ActivityStack.getInstance().finishAll();
                System.exit(0);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // Each section shows the stored value twice: as a prefixed read-only label and as editable
        // text, so the user can tweak the current value instead of retyping it.
        currentApi.setText("api地址：" + (String) SPUtils.getPreference(this, "apiUrl", defaultApiUrl));
        currentApiEdit.setText((String) SPUtils.getPreference(this, "apiUrl", defaultApiUrl));
        currentCashApi.setText("取现金后台地址：" + (String) SPUtils.getPreference(this, "cashUrl", defaultCashUrl));
        currentCashApiEdit.setText((String) SPUtils.getPreference(this, "cashUrl", defaultCashUrl));
        currentPointApi.setText("积分后台地址：" + (String) SPUtils.getPreference(this, "pointUrl", defaultPointUrl));
        currentPointApiEdit.setText((String) SPUtils.getPreference(this, "pointUrl", defaultPointUrl));
        currentWxUrl.setText("h5前端页面地址：" + (String) SPUtils.getPreference(this, "wxUrl", defaultWxUrl));
        currentWxUrlEdit.setText((String) SPUtils.getPreference(this, "wxUrl", defaultWxUrl));
        // The complete buttons save the edit box text as typed, with no format check, then refresh
        // the label from storage.
        currentApiEditCt.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                SPUtils.putPreference(ChooseTestAddressActivity.this, "apiUrl", currentApiEdit.getText().toString());
                currentApi.setText("api地址：" + (String) SPUtils.getPreference(ChooseTestAddressActivity.this, "apiUrl", defaultApiUrl));
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        currentCashApiEditCt.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                SPUtils.putPreference(ChooseTestAddressActivity.this, "cashUrl", currentCashApiEdit.getText().toString());
                currentCashApi.setText("取现金后台地址：" + (String) SPUtils.getPreference(ChooseTestAddressActivity.this, "cashUrl", defaultCashUrl));
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        currentPointApiEditCt.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                SPUtils.putPreference(ChooseTestAddressActivity.this, "pointUrl", currentPointApiEdit.getText().toString());
                currentPointApi.setText("积分后台地址：" + (String) SPUtils.getPreference(ChooseTestAddressActivity.this, "pointUrl", defaultPointUrl));
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        currentWxUrlEditCt.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                SPUtils.putPreference(ChooseTestAddressActivity.this, "wxUrl", currentWxUrlEdit.getText().toString());
                currentWxUrl.setText("h5前端页面地址：" + (String) SPUtils.getPreference(ChooseTestAddressActivity.this, "wxUrl", defaultWxUrl));
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // Row position maps straight into apiUrls; this holds because chooseApi's adapter renders
        // that same list, so e.g. tapping row 0 stores the first entry, which is defaultApiUrl.
        chooseApi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                SPUtils.putPreference(ChooseTestAddressActivity.this, "apiUrl", apiUrls.get(position));
                currentApi.setText("api地址：" + (String) SPUtils.getPreference(ChooseTestAddressActivity.this, "apiUrl", defaultApiUrl));
                // Also syncs the edit box, so a later press of the complete button re-saves the
                // chosen address unless the user edits it.
                currentApiEdit.setText((String) SPUtils.getPreference(ChooseTestAddressActivity.this, "apiUrl", defaultApiUrl));
                ToastUtils.showNonEmptyToast("api地址已经选择");
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
            }
        });
        chooseCashApi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                SPUtils.putPreference(ChooseTestAddressActivity.this, "cashUrl", cashUrls.get(position));
                currentCashApi.setText("取现金后台地址：" + (String) SPUtils.getPreference(ChooseTestAddressActivity.this, "cashUrl", defaultCashUrl));
                currentCashApiEdit.setText((String) SPUtils.getPreference(ChooseTestAddressActivity.this, "cashUrl", defaultCashUrl));
                ToastUtils.showNonEmptyToast("取现金后台地址已经选择");
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
            }
        });
        choosePointApi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                SPUtils.putPreference(ChooseTestAddressActivity.this, "pointUrl", pointUrls.get(position));
                currentPointApi.setText("积分后台地址：" + (String) SPUtils.getPreference(ChooseTestAddressActivity.this, "pointUrl", defaultPointUrl));
                currentPointApiEdit.setText((String) SPUtils.getPreference(ChooseTestAddressActivity.this, "pointUrl", defaultPointUrl));
                ToastUtils.showNonEmptyToast("积分后台地址已经选择");
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
            }
        });
        chooseWxUrl.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                SPUtils.putPreference(ChooseTestAddressActivity.this, "wxUrl", wxUrls.get(position));
                currentWxUrl.setText("h5前端页面地址：" + (String) SPUtils.getPreference(ChooseTestAddressActivity.this, "wxUrl", defaultWxUrl));
                currentWxUrlEdit.setText((String) SPUtils.getPreference(ChooseTestAddressActivity.this, "wxUrl", defaultWxUrl));
                ToastUtils.showNonEmptyToast("h5前端页面地址已经选择");
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
            }
        });

        // Clearing first keeps repeated calls from appending a second copy of every entry; on the
        // second resume apiUrls still ends with 20 entries, not 40.
        apiUrls.clear();
        cashUrls.clear();
        pointUrls.clear();
        wxUrls.clear();
        apiUrls.add("https://api-test.example");
        apiUrls.add("http://api-test.example");
        apiUrls.add("http://203.0.113.10:7000");
        apiUrls.add("http://203.0.113.10:7010");
        apiUrls.add("http://203.0.113.10:7020");
        apiUrls.add("http://203.0.113.10:7030");
        apiUrls.add("http://203.0.113.10:7040");
        apiUrls.add("http://203.0.113.10:7060");
        apiUrls.add("http://203.0.113.10:7070");
        apiUrls.add("http://203.0.113.10:7080");
        apiUrls.add("http://203.0.113.10:7011");
        apiUrls.add("http://203.0.113.20:7000");
        apiUrls.add("http://203.0.113.30:7012");
        apiUrls.add("http://203.0.113.30:9012");
        apiUrls.add("http://203.0.113.10:7070");
        apiUrls.add("http://203.0.113.10:7080");
        apiUrls.add("http://203.0.113.10:7090");
        apiUrls.add("http://203.0.113.10:7200");
        apiUrls.add("http://203.0.113.10:7210");
        apiUrls.add("http://10.3.50.159:81");

        // The cash section offers six choices, the first matching defaultCashUrl.
        cashUrls.add("https://cash-test.example");
        cashUrls.add("http://203.0.113.40:9020");
        cashUrls.add("http://10.45.137.114:9020");
        cashUrls.add("http://203.0.113.20:7001");
        cashUrls.add("http://203.0.113.40:9040");
        cashUrls.add("http://203.0.113.40:9060");

        // The points section offers two choices, the first matching defaultPointUrl.
        pointUrls.add("https://points-test.example");
        pointUrls.add("http://203.0.113.50:9500");

        // The H5 section offers 25 choices, the first matching defaultWxUrl.
        wxUrls.add("https://h5-test.example/h5/");
        wxUrls.add("http://h5-test.example/h5/");
        wxUrls.add("http://h5-test.example/h6/");
        wxUrls.add("http://h5-test.example/h7/");
        wxUrls.add("http://h5-test.example/h8/");
        wxUrls.add("http://h5-test.example/h9/");
        wxUrls.add("http://h5-test.example/h10/");
        wxUrls.add("http://h5-test.example/h11/");
        wxUrls.add("http://h5-test.example/h12/");
        wxUrls.add("http://h5-test.example/h13/");
        wxUrls.add("http://h5-test.example/h14/");
        wxUrls.add("http://h5-test.example/h17/");
        wxUrls.add("http://h5-test.example/h18/");
        wxUrls.add("http://h5-test.example/h19/");
        wxUrls.add("http://h5-test.example/h21/");
        wxUrls.add("http://h5-test.example/h22/");
        wxUrls.add("http://h5-test.example/h23/");
        wxUrls.add("http://h5-test.example/h24/");
        wxUrls.add("http://h5-test.example/h25/");
        wxUrls.add("http://h5-test.example/h26/");
        wxUrls.add("http://h5-test.example/h29/");
        wxUrls.add("http://h5-test.example/h30/");
        wxUrls.add("http://10.3.37.156:8090/");
        wxUrls.add("http://10.3.44.253:8090/");
        wxUrls.add("http://10.3.45.1:8080/");
        // Must run after the lists are filled, because the adapters read the lists directly for
        // their counts and rows.
        updateAddressAdapters();
        // Resets the scroll position to the top just before the next draw, once the lists have
        // been laid out with their new content.
        chooseScrollView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                chooseScrollView.scrollTo(0, 0);
                // Removing the listener makes the reset one-shot, so later redraws don't snap the
                // user back to the top; returning true lets the draw proceed.
                chooseScrollView.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });

    }

    /**
     * The first call creates each adapter and attaches it to its list view. Later calls reassign
     * the same list object and call notifyDataSetChanged, so the views re-read counts and rows
     * without replacing adapters.
     */
    private void updateAddressAdapters() {
        if (apiAdapter == null) {
            apiAdapter = new MyAdapter(this, apiUrls);
            chooseApi.setAdapter(apiAdapter);
        } else {
            apiAdapter.items = apiUrls;
            apiAdapter.notifyDataSetChanged();
        }
        if (cashAdapter == null) {
            cashAdapter = new MyAdapter(this, cashUrls);
            chooseCashApi.setAdapter(cashAdapter);
        } else {
            cashAdapter.items = cashUrls;
            cashAdapter.notifyDataSetChanged();
        }
        if (pointAdapter == null) {
            pointAdapter = new MyAdapter(this, pointUrls);
            choosePointApi.setAdapter(pointAdapter);
        } else {
            pointAdapter.items = pointUrls;
            pointAdapter.notifyDataSetChanged();
        }
        if (wxUrlAdapter == null) {
            wxUrlAdapter = new MyAdapter(this, wxUrls);
            chooseWxUrl.setAdapter(wxUrlAdapter);
        } else {
            wxUrlAdapter.items = wxUrls;
            wxUrlAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Read-only adapter that renders each string in items as one text row; positions equal list
     * indices.
     */
    private class MyAdapter extends BaseAdapter {
        private Context context;
        private List<String> items;

        public MyAdapter(Context context, List<String> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount() {
            // The row count follows the live list, so clearing and refilling it followed by
            // notifyDataSetChanged is enough to redraw.
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            // Ids are just positions, which is enough since rows are never reordered independently
            // of the list.
            return position;
        }

        /**
         * Caches the row's text view on the row itself so recycled rows skip findViewById.
         */
        public class ViewHolder {

            TextView label;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A null convertView means no recycled row is available, so a new row is inflated and
            // its holder attached as the tag; otherwise the tag set here is reused.
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                // Inflated with a null parent, so the item layout's own root layout params are not
                // applied against the list.
                convertView = inflater.inflate(
                        R.layout.item_choose_test_address, null);
                holder = new ViewHolder();
                holder.label = (TextView) convertView.findViewById(R.id.item_tv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Set on every call, fresh or recycled, because a recycled row still shows the text of
            // the position it last held.
            holder.label.setText(items.get(position));
            return convertView;
        }
    }

}
