/*
 * Lists buy requests for the chat group passed in as a ChatInfo extra, with an optional filter by
 * goods name, fetched a page at a time by POST. Pull-to-refresh and the search button request page
 * 1, and the adapter's load-more callback requests the next page. All of these share currPage. A
 * response whose page no longer matches currPage is dropped, and failures go through stopLoading,
 * which gives back a load-more page. The list height is set from the screen height once, when the
 * view is built.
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
import com.garvorix.zhangqiu.adapter.ShouGouRecAdapter;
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

/***
 * 收购求购查看activity
 */
public class ShouGouRecActivity extends BaseActivity {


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

    private ShouGouRecAdapter adapter;
    //查询的聊天
    private ChatInfo mChatInfo;

    private int pageSize = 10;
    private int currPage = 1;

    @Override
    protected void initArgs(Intent intent) {
        // httpList reads mChatInfo's id on every request, so this extra must be present.
        mChatInfo = (ChatInfo) intent.getSerializableExtra("chat_info_vo");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_shou_gou_rec);
        ButterKnife.bind(this);
        // The watcher does nothing; a search runs only when search_btn is clicked.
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
        // Both calls need the views bound on the line above.
        initAdapter();
        initRvHigh();
    }

    @Override
    protected void initData() {
        httpList(currPage);
    }

    /***
     * 设置adapter
     * @return void
     */
    private void initAdapter() {
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                currPage = 1;
                httpList(currPage);
            }
        });
        View loadView = LayoutInflater.from(this).inflate(R.layout.rv_load_view, null, false);
        SVGAImageView loading_svga_iv = loadView.findViewById(R.id.loading_svga_iv);
        SvgaUtils sugUtils = new SvgaUtils(this, loading_svga_iv);
        sugUtils.initAnimator();
        sugUtils.startAnimator("rv_load");

        adapter = new ShouGouRecAdapter(null);
        adapter.setLoadingView(loadView);
        // Load-more is turned on here and turned on again on each page-1 success, because a final
        // page turns it off.
        adapter.openLoadMore(pageSize, true);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page advances before the request and is stepped back if it fails.
                currPage++;
                httpList(currPage);
            }
        });

        LinearLayoutManager mLayoutManager =
                new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        fan_rv.setLayoutManager(mLayoutManager);
        fan_rv.setAdapter(adapter);
    }


    /***
     * 设置列表的高度
     * @return void
     */
    public void initRvHigh() {
        // The cast assumes fan_rv's parent is a ConstraintLayout.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) fan_rv.getLayoutParams();
        //屏幕高度减去两个固定尺寸和状态栏高度
        params.height = getScrnHeight()
                - getResources().getDimensionPixelSize(R.dimen.y118)
                - getResources().getDimensionPixelSize(R.dimen.y112)
                - MeasureUtil.getStatusBarHeight(this);
        fan_rv.setLayoutParams(params);
    }

    /***
     * 申请列表数据
     * @param currPage 请求页数
     * @return void
     */
    private void httpList(int currPage) {
        // The currPage parameter hides the field, so the callbacks below see the page this request
        // was made for.
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("count", pageSize);
        paramMap.put("page", currPage);
        paramMap.put("groupId", mChatInfo.getId());
        // The search text is read each time a request is made, so load-more pages use whatever
        // text is in the box at that moment.
        String key = search_et.getText().toString();
        if (!StringUtils.isBlank(key)) {
            paramMap.put("goodName",key);
        }
        HttpUtils.okPost(this, Constants.URL_groupGoodMsg_buyList, paramMap, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String responseBody, Call call, Response response) {
                Log.d("GoodRecActivity", responseBody);
                // Example: page 2 is still loading when the user refreshes, so the field becomes 1
                // and the late page-2 response is ignored.
                if (currPage != ShouGouRecActivity.this.currPage) {
                    return;
                }
                _ResponseVo resVo = JsonUtil.getObject(responseBody, _ResponseVo.class);
                _ResponseHeadVo hdVo = resVo.getRes_hd();
                if (hdVo.getRes_code().equals("1")) {
                    GoodRecoListVo vo = JsonUtil.getObjectFromObject(resVo.getRes_bd(), GoodRecoListVo.class);
                    // A first-page result clears the list before the shared append below.
                    if (currPage == 1) {
                        adapter.getData().clear();
                        srl.setRefreshing(false);
                        adapter.openLoadMore(pageSize, true);
                    } else {
                        // This check runs before the new page is appended, so the rows just
                        // received are added to the count compared.
                        if (adapter.getData().size() + vo.getList().size() < vo.getCount()) {
                            adapter.notifyDataChangedAfterLoadMore(true);
                        }else {
                            adapter.notifyDataChangedAfterLoadMore(false);
                        }
                    }
                    // Both branches append here and then redraw the whole list.
                    adapter.getData().addAll(vo.getList());
                    adapter.notifyDataSetChanged();
                    // The empty view replaces the refresh layout when no rows remain.
                    if (adapter.getData().size() == 0) {
                        fan_zanwu_cl.setVisibility(View.VISIBLE);
                        srl.setVisibility(View.GONE);
                    } else {
                        fan_zanwu_cl.setVisibility(View.GONE);
                        srl.setVisibility(View.VISIBLE);
                    }
                } else {
                    // On a non-"1" code the message is shown and loading stops.
                    ToastUtils.ToastMessage(ShouGouRecActivity.this, hdVo.getMsg());
                    stopLoading(currPage);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                stopLoading(currPage);
            }
        });
    }

    /**
     * Always stops the refresh spinner. A load-more page is given back only if it is still the
     * current page, e.g. a failed page 4 sets currPage to 3, while a failed page 1 changes
     * nothing.
     */
    private void stopLoading(int page) {
        srl.setRefreshing(false);
        if (page > 1 && page == currPage) {
            currPage--;
            adapter.notifyDataChangedAfterLoadMore(false);
        }
    }

    @OnClick({R.id.back, R.id.search_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.search_btn:
                // A search restarts at page 1; httpList reads the search text and adds it as
                // "goodName" when it is not blank.
                currPage = 1;
                httpList(currPage);
                break;
        }
    }
}
