/*
 * Shows one friend's details and task list. initData2 reads the friend's userId from the intent
 * and builds the RecyclerView around taskList. Only then does it send a GET to the together-user
 * endpoint with that id in the URL, so the adapter exists before any reply arrives. A successful
 * reply fills the name, mobile and registration-time views and replaces taskList's contents in
 * place. onDestroy empties the list and drops it.
 */
package com.callazo.cardbutler.ui.activity;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.callazo.cardbutler.R;
import com.callazo.cardbutler.base.CustomActivity;
import com.callazo.cardbutler.manager.GenericsCallback;
import com.callazo.cardbutler.manager.JsonGenericsSerializator;
import com.callazo.cardbutler.model.bean.FriendTaskInfoBean;
import com.callazo.cardbutler.model.bean.FriendTaskInfoDataBean;
import com.callazo.cardbutler.model.bean.TogetherUserTaskBean;
import com.callazo.cardbutler.network.url.CardButlerApiUrls;
import com.callazo.cardbutler.ui.adapter.FriendTaskInfoAdapter;
import com.callazo.cardbutler.utils.HttpUtil;
import com.callazo.cardbutler.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

public class FriendTaskInfoActivity extends CustomActivity {


    @BindView(R.id.friend_name_tv)
    TextView friendNameTv;
    @BindView(R.id.friend_mobile_tv)
    TextView friendMobileTv;
    @BindView(R.id.friend_register_time_hint_tv)
    TextView friendRegisterTimeHintTv;
    @BindView(R.id.friend_register_time_tv)
    TextView friendRegisterTimeTv;
    @BindView(R.id.task_list_info)
    RecyclerView taskListInfo;

    /**
     * Friend id from the "userId" extra, read in initData2 before the request URL is built.
     */
    private String userId;
    private LinearLayoutManager layoutManager;
    private FriendTaskInfoAdapter adapter;
    /**
     * Shared with FriendTaskInfoAdapter and refilled in place, so the adapter keeps reading the
     * same object.
     */
    private List<TogetherUserTaskBean> taskList = new ArrayList<>();

    /**
     * 初始化控件
     */
    @Override
    protected void initViews() {
        RelativeLayout titleBar = (RelativeLayout) findViewById(R.id.title_bar);
        titleBar.setBackgroundColor(getResources().getColor(R.color.bg_white));
        RelativeLayout backLayout = (RelativeLayout) findViewById(R.id.titlebar_left_layout);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MobclickAgent.onEvent(FriendTaskInfoActivity.this, "tygn_fanhui");
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        TextView tv = (TextView) findViewById(R.id.title_bar_title_tv);
        tv.setText("好友任务");
    }

    /**
     * 初始化2
     */
    @Override
    protected void initData2() {
        // Order matters: userId feeds the request URL, and initTaskList creates the adapter that
        // loadTaskInfo's reply notifies.
        userId = getIntent().getStringExtra("userId");
        initTaskList();
        loadTaskInfo();


    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_friend_task_info;
    }

    @Override
    protected synchronized void onDestroy() {
        super.onDestroy();
        taskList.clear();
        taskList = null;
    }


    private void initTaskList() {
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        taskListInfo.setLayoutManager(layoutManager);
        taskListInfo.setHasFixedSize(true);
        taskListInfo.setItemAnimator(new DefaultItemAnimator());
        adapter = new FriendTaskInfoAdapter(this, taskList);
        taskListInfo.setAdapter(adapter);

    }

    private void loadTaskInfo() {

        // userId replaces the placeholder in the URL format. If the extra is missing, userId is
        // null and String.format writes the text "null" there.
        String URL = String.format(CardButlerApiUrls.togetherUserUrl, userId);
        HttpUtil.newGetBuilder(URL, TAG)
                .build()
                .execute(new GenericsCallback<FriendTaskInfoBean>(new JsonGenericsSerializator()) {

                    @Override
                    public void onResponse(FriendTaskInfoBean response, int id) {
                        handleResult(response, id);
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        showProgressDialog();
                    }

                    // A network failure shows a fixed retry-later toast. A server-side error code
                    // instead shows the server's own msg in handleResult.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissProgressDialog();
                        ToastUtils.showNonEmptyToast("加载失败，请稍后重试");
                    }

                    // A non-"0" code or missing data toasts the server's msg. When data exists,
                    // the three header texts are set even if the task list is null or empty; in
                    // that case the earlier rows stay in taskList.
                    public void handleResult(FriendTaskInfoBean response, int id) {
                        dismissProgressDialog();

                        if (response != null) {
                            if (!"0".equals(response.getCode())) {
                                ToastUtils.showNonEmptyToast(response.getMsg());
                            } else {
                                FriendTaskInfoDataBean data = response.getData();
                                if (data != null) {
                                    friendNameTv.setText(data.getNickName());
                                    friendMobileTv.setText(data.getMobile());
                                    friendRegisterTimeTv.setText(data.getCreateTime());
                                    List<TogetherUserTaskBean> dataList = data.getTogetherUserTask();
                                    if (dataList != null && !dataList.isEmpty()) {
                                        taskList.clear();
                                        taskList.addAll(dataList);
                                        adapter.notifyDataSetChanged();
                                    }

                                } else {
                                    ToastUtils.showNonEmptyToast(response.getMsg());
                                }
                            }
                        }

                    }
                });


    }
}
