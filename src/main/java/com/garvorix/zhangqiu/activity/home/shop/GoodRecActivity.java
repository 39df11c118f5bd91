/*
 * Shows a paged, searchable list of goods for sale in one chat group, identified by the ChatInfo
 * passed in the intent. httpList is the single request path. Pull-to-refresh, the search button
 * and initData load page 1, which replaces the list, while the adapter's load-more callback
 * requests the following pages, which are appended. currPage is shared by all these callers and by
 * the error handler that rolls it back. An empty-state layout takes the swipe layout's place
 * whenever no items are loaded.
 */
package com.garvorix.zhangqiu.activity.home.shop;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.linling.mylibrary.utils.JsonUtil;
import com.linling.mylibrary.utils.MeasureUtil;
import com.linling.mylibrary.utils.StringUtils;
import com.linling.mylibrary.utils.ui.ToastUtils;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.adapter.GoodRecAdapter;
import com.garvorix.zhangqiu.base.BaseActivity;
import com.garvorix.zhangqiu.model._ResponseHeadVo;
import com.garvorix.zhangqiu.model._ResponseVo;
import com.garvorix.zhangqiu.model.response.GoodRecoListVo;
import com.garvorix.zhangqiu.utils.Constants;
import com.garvorix.zhangqiu.utils.HttpUtils;
import com.garvorix.zhangqiu.utils.SvgaUtils;
import com.opensource.svgaplayer.SVGAImageView;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class GoodRecActivity extends BaseActivity {


    @Bind(R.id.back)
    ImageButton back;
    @Bind(R.id.fan_rv)
    RecyclerView fan_rv;
    @Bind(R.id.fan_zanwu_cl)
    ConstraintLayout fan_zanwu_cl;
    @Bind(R.id.srl)
    SwipeRefreshLayout srl;
    @Bind(R.id.search_et)
    EditText search_et;

    private GoodRecAdapter adapter;

    /**
     * Used both as the count sent with each request and as the page size given to the adapter's
     * load-more.
     */
    private int pageSize = 10;

    /**
     * 1-based; refresh and search reset it to 1, and load-more increments it.
     */
    private int currPage = 1;

    private ChatInfo mChatInfo;//群组信息

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initArgs(Intent intent) {
        // The extra must be present before any request, since httpList reads its id every time.
        mChatInfo = (ChatInfo) intent.getSerializableExtra("chat_info_vo");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        setContentView(R.layout.activity_good_rec);
        ButterKnife.bind(this);
        search_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        initAdapter();
        initRvHigh();

    }

    @Override
    protected void initData() {
        httpList(currPage);

    }

    /**
     * Sizes the swipe layout to the screen height less two fixed dimensions and the status bar.
     * For example, a 1920 px screen with dimensions of 150 and 140 px and a 60 px status bar gives
     * 1570 px. The cast requires srl to sit directly in a ConstraintLayout.
     */
    public void initRvHigh() {
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) srl.getLayoutParams();
        lp.height = (getScrnHeight()
                - getResources().getDimensionPixelSize(R.dimen.y118)
                - getResources().getDimensionPixelSize(R.dimen.y112) -
                MeasureUtil.getStatusBarHeight(this));
        srl.setLayoutParams(lp);
    }


    private void initAdapter() {
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts from page 1 so the reply clears the list instead of appending
                // to it.
                currPage =1;
                httpList(currPage);
            }
        });
        adapter = new GoodRecAdapter(null);
        // An SVGA animation is started once here and shown as the adapter's load-more footer.
        View loadingView = LayoutInflater.from(this).inflate(R.layout.rv_load_view, null, false);
        SVGAImageView loadingIv = loadingView.findViewById(R.id.loading_svga_iv);
        SvgaUtils svgaUtils = new SvgaUtils(this, loadingIv);
        svgaUtils.initAnimator();
        svgaUtils.startAnimator("rv_load");
        adapter.setLoadingView(loadingView); //设置加载的view
        adapter.openLoadMore(pageSize, true);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page number is advanced before the request and is rolled back on
                // failure, so a failed load retries that page on the next attempt.
                currPage++;
                httpList(currPage);
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        fan_rv.setLayoutManager(layoutManager);

        fan_rv.setAdapter(adapter);


    }

    /**
     * page is captured by the callbacks, so each reply is handled for the page it asked for even
     * if currPage has changed since.
     */
    private void httpList(int page) {
        Map<String, Object> params = new HashMap<>();
        params.put("count", pageSize);
        params.put("page", page);
        params.put("groupId", mChatInfo.getId());
        // Blank search text leaves goodName out entirely, so no filter parameter is sent.
        String goodName = search_et.getText().toString();
        if (!StringUtils.isBlank(goodName)) {
            params.put("goodName", goodName);
        }
        HttpUtils.okPost(this, Constants.URL_groupGoodMsg_sellList, params, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String json, Call call, Response response) {
                Log.d("GoodRecActivity", json);
                _ResponseVo vo = JsonUtil.getObject(json, _ResponseVo.class);
                _ResponseHeadVo vo_hd = vo.getRes_hd();
                // Only header code "1" counts as success here; any other code shows the header
                // message as a toast.
                if (vo_hd.getRes_code().equals("1")) {
                    GoodRecoListVo goodVo = JsonUtil.getObjectFromObject(vo.getRes_bd(), GoodRecoListVo.class);

                    // Page 1 clears old items, stops the refresh spinner and reopens load-more,
                    // which an earlier last page may have closed.
                    if (page == 1) {
                        adapter.getData().clear();
                        srl.setRefreshing(false);
                        adapter.openLoadMore(pageSize, true);
                    } else {
                        // The check runs before this page is appended. With a server count of 25,
                        // pages 2 and 3 find 10 and 20 items and keep load-more open, and it
                        // closes only when a fourth request finds all 25 already loaded.
                        if (adapter.getData().size() < goodVo.getCount()) {
                            adapter.notifyDataChangedAfterLoadMore(true);
                        } else {
                            adapter.notifyDataChangedAfterLoadMore(false);
                        }
                    }
                    adapter.getData().addAll(goodVo.getList());
                    adapter.notifyDataSetChanged();
                    // Zero items after the merge swaps the swipe layout for the empty-state
                    // layout, and any item swaps them back.
                    if (adapter.getData().size() == 0) {
                        fan_zanwu_cl.setVisibility(View.VISIBLE);
                        srl.setVisibility(View.GONE);
                    } else {
                        fan_zanwu_cl.setVisibility(View.GONE);
                        srl.setVisibility(View.VISIBLE);
                    }
                } else {
                    ToastUtils.ToastMessage(GoodRecActivity.this, vo_hd.getMsg());
                }
            }

            // On error the refresh spinner is reset; a failed load-more rolls back its page and ends.
            @Override
            public void onError(Call call, Response response, Exception e) {
                srl.setRefreshing(false);
                if (page > 1) {
                    currPage = page - 1;
                    adapter.notifyDataChangedAfterLoadMore(false);
                }
            }
        });
    }


    @OnClick({R.id.back, R.id.search_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            // Search restarts at page 1 so the filtered reply replaces the list; httpList reads
            // the text from search_et itself.
            case R.id.search_btn:
                currPage = 1;
                httpList(currPage);
                break;
        }
    }
}
