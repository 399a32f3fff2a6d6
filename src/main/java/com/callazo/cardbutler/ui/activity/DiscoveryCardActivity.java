/*
 * Shows the card whose number parts arrive in the launching Intent, asks the server which
 * discovery cards match it, and lists them. initData2 reads the extras, formats the masked number,
 * builds the list and then starts the query under a progress dialog. A successful reply replaces
 * the shared cardList in place. Tapping a row does two things at once: it posts a card record that
 * reuses the same number parts and record id, and it opens the rights page in PublicWebActivity.
 */
package com.callazo.cardbutler.ui.activity;

import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callazo.cardbutler.R;
import com.callazo.cardbutler.base.CustomActivity;
import com.callazo.cardbutler.exception.AccountException;
import com.callazo.cardbutler.manager.AccountManager;
import com.callazo.cardbutler.manager.GenericsCallback;
import com.callazo.cardbutler.manager.JsonGenericsSerializator;
import com.callazo.cardbutler.model.bean.ButlerCommonBean;
import com.callazo.cardbutler.model.bean.DiscoveryCardBean;
import com.callazo.cardbutler.network.url.CardButlerApiUrls;
import com.callazo.cardbutler.ui.adapter.DiscoveryCardAdapter;
import com.callazo.cardbutler.ui.widget.WrapLinearLayoutManager;
import com.callazo.cardbutler.utils.HttpUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class DiscoveryCardActivity extends CustomActivity {

    @BindView(R.id.card_num_tv)
    TextView cardNumTv;
    @BindView(R.id.discovery_card_list)
    RecyclerView discoveryCardList;

    /**
     * This is the list handed to the adapter, so replies clear and refill it rather than assigning
     * a new list.
     */
    private List<DiscoveryCardBean.DataBean> cardList = new ArrayList<>();
    private DiscoveryCardAdapter discoveryCardAdapter;
    /**
     * firstCode, lastCode, cardId and fullCardNum are set once from the Intent in initData2. After
     * that, both the query and the saved record read them.
     */
    private String firstCode;
    private String lastCode;
    private long cardId;
    private String fullCardNum;

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_discovery_card;
    }

    @Override
    protected void initViews()
    {
        RelativeLayout titleBar = (RelativeLayout) this.findViewById(R.id.title_bar);
        titleBar.setBackgroundColor(getResources().getColor(R.color.bg_white));
        RelativeLayout title_bar_left_layout = findViewById(R.id.titlebar_left_layout);
        title_bar_left_layout.setOnClickListener(new View.OnClickListener() {


            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MobclickAgent.onEvent(DiscoveryCardActivity.this,"tygn_fanhui");
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        TextView title_bar_title_tv = findViewById(R.id.title_bar_title_tv);
        title_bar_title_tv.setText(R.string.titlebar_discovery_card);
    }

    @Override
    protected void initData2()
    {
        // A missing cardId extra defaults to 0. Both postCardRecord and the rights URL read 0 as
        // "no record" and send an empty id.
        firstCode = getIntent().getStringExtra("firstCode");
        lastCode = getIntent().getStringExtra("lastCode");
        cardId = getIntent().getLongExtra("cardId", 0);
        fullCardNum = getIntent().getStringExtra("fullCardNum");
        // firstCode needs at least four characters, or substring throws. For example, firstCode
        // "62284812" and lastCode "1234" display as "6228 4812 **** 1234".
        String code1 = firstCode.substring(0, 4);
        String code2 = firstCode.substring(4);
        cardNumTv.setText(code1 + " " + code2 + " " + "**** " + lastCode);

        // The adapter must exist before loadData, because the reply handler calls
        // notifyDataSetChanged on it.
        initCardList();
        loadData();
    }

    private void initCardList()
    {
        discoveryCardList.setItemAnimator(new DefaultItemAnimator());//设置默认动画
        discoveryCardList.setHasFixedSize(true);    //设置RecyclerView固定高度
        WrapLinearLayoutManager layoutManager = new WrapLinearLayoutManager(this);
        discoveryCardList.setLayoutManager(layoutManager);

        discoveryCardAdapter = new DiscoveryCardAdapter(cardList);
        discoveryCardList.setAdapter(discoveryCardAdapter);

        discoveryCardAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row's own id is sent as creditCardId. The activity's cardId is sent
                // separately as the record id.
                DiscoveryCardBean.DataBean discoveryCardBean = (DiscoveryCardBean.DataBean) adapter.getItem(position);
                // The save request runs in the background while the page opens, and nothing here
                // waits for its result.
                postCardRecord(discoveryCardBean.getLevel_name(), discoveryCardBean.getImg_url(), discoveryCardBean.getBank_name(), discoveryCardBean.getName(), discoveryCardBean.getId() + "", discoveryCardBean.getId() + "");
                String image_url;
                // The rights page takes the user's card record id, as saved under "id" above; a
                // card that has no record yet has none.
                String rightsId = cardId == 0 ? "" : Long.toString(cardId);
                try {
                    image_url = String.format("https://card.example/app/#/credit-card-rights-detail?id=%s&tk=%s", rightsId, AccountManager.getInstance().getPhone());
                } catch (AccountException e) {
                    image_url = String.format("https://card.example/app/#/credit-card-rights-detail?id=%s&tk=%s", rightsId, "");
                }
                // The launcher's "from" extra is passed on unchanged, so the web page sees the
                // same source this screen was opened with.
                Intent intent = new Intent(activityContext, PublicWebActivity.class);
                intent.putExtra("url", image_url);
                intent.putExtra("from",getIntent().getStringExtra("from"));
                startActivity(intent);
            }
        });
    }

    private void loadData()
    {
        // Both callbacks of requestCardList dismiss this dialog, so it closes whether the request
        // succeeds or fails.
        showProgressDialog();
        requestCardList();
    }

    //保存用户卡记录
    private void postCardRecord(String levelName, String imgUrl, String bankName, String name, String creditCardId, String extraId) {
        // Sends the card's first and last digits, the full number and the chosen card's details as
        // a form post. The record id goes as an empty string when cardId is 0.
        HttpUtil.newPostFormBuilder(CardButlerApiUrls.saveCardsUrl, TAG)
                .addParams("topEightNum", firstCode)
                .addParams("lastFourNum", lastCode)
                .addParams("levelName", levelName)
                .addParams("imgUrl", imgUrl)
                .addParams("fullCardNum", fullCardNum)
                .addParams("bankName", bankName)
                .addParams("name", name)
                .addParams("creditCardId", creditCardId)
                .addParams("id", cardId == 0 ? "" : Long.toString(cardId))
                .contentType(1)
                .build().execute(new GenericsCallback<ButlerCommonBean>(new JsonGenericsSerializator())
        {
            // The reply is passed to onCommonResponse, which takes no action. A save therefore
            // leaves the screen unchanged whatever the outcome.
            @Override
            public void onResponse(ButlerCommonBean response, int id) {
                onCommonResponse(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id)
            {

            }

            public void onCommonResponse(ButlerCommonBean commonBean, int id) {
            }
        });
    }

    private void requestCardList()
    {
        // Queries matching cards using only the first and last number parts.
        HttpUtil.newPostFormBuilder(CardButlerApiUrls.queryCardUrl, TAG)
                .addParams("firstCode", firstCode)
                .addParams("lastCode", lastCode)
                .contentType(1)
                .build().execute(new GenericsCallback<DiscoveryCardBean>(new JsonGenericsSerializator())
        {
            @Override
            public void onResponse(DiscoveryCardBean response, int id) {
                onCardListResponse(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // On failure the dialog closes and the list keeps whatever it showed before.
                dismissProgressDialog();
            }

            public void onCardListResponse(DiscoveryCardBean cardBean, int id) {
                // The dialog is dismissed before any check, so every return path below leaves it
                // closed.
                dismissProgressDialog();
                if (cardBean == null) {
                    return;
                }
                String code = cardBean.getCode();
                // Only code "0" counts as success. Any other code returns silently and keeps the
                // current rows.
                if (!"0".equals(code)) {
                    return;
                }

                List<DiscoveryCardBean.DataBean> cards = cardBean.getData();
                // A null or empty data list also leaves the previous rows in place rather than
                // clearing them.
                if (cards == null || cards.isEmpty()) {
                    return;
                }
                // Clear-then-addAll replaces the rows with the reply. A repeated request therefore
                // never duplicates entries.
                cardList.clear();
                cardList.addAll(cards);
                discoveryCardAdapter.notifyDataSetChanged();
            }
        });


    }

}
