/*
 * Runs a user search screen with a capped, de-duplicated search history, saved through SPUtils
 * under one key and shown as tags. Server results are paged into a list whose rows can follow or
 * unfollow a user or open that user's profile. Search, pull-to-refresh and load-more all call
 * httpList with the currPage field: page 1 replaces the list, later pages append, and onListFailed
 * rolls a failed page back. The text watcher and onViewClicked decide which of the history,
 * empty-history text, search tip, results and no-results views show.
 */
package com.garvorix.zhangqiu.activity.home.dymic;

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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.linling.mylibrary.utils.JsonUtil;
import com.linling.mylibrary.utils.MeasureUtil;
import com.linling.mylibrary.utils.SPUtils;
import com.linling.mylibrary.utils.StringUtils;
import com.linling.mylibrary.utils.ui.ToastUtils;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.activity.home.person.OtherPerInfoActivity;
import com.garvorix.zhangqiu.adapter.SearchAdapter;
import com.garvorix.zhangqiu.base.BaseActivity;
import com.garvorix.zhangqiu.model._ResponseHeadVo;
import com.garvorix.zhangqiu.model._ResponseVo;
import com.garvorix.zhangqiu.model.response.FollowListVo;
import com.garvorix.zhangqiu.model.response.FollowVo;
import com.garvorix.zhangqiu.utils.Constants;
import com.garvorix.zhangqiu.utils.HttpUtils;
import com.garvorix.zhangqiu.view.popup.DialogPopup;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class SearchListActivity extends BaseActivity {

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
    @Bind(R.id.search_btn)
    Button search_btn;
    @Bind(R.id.cha)
    ImageButton cha;

    /**
     * pageSize is sent as count on every request and also given to openLoadMore. currPage is
     * 1-based, and page 1 always means a fresh result set.
     */
    private int pageSize = 10;
    private int currPage = 1;
    private SearchAdapter adapter;

    @Override
    protected void initArgs(Intent intent) {
        // The stored value is the history serialized as a JSON list of JiluVo. A blank value
        // leaves jiluList as the empty list from its initializer.
        String jiluListStr = (String) SPUtils.get(this, "linling_search_list", "");

        if (!StringUtils.isBlank(jiluListStr)){
            jiluList = JsonUtil.jsonToArrayList(jiluListStr, JiluVo.class);
            Log.d("testuser", jiluList.get(0).toString());
        }

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The layout must be set and bound before initAdapter and the watcher below, since both
        // use the bound views.
        setContentView(R.layout.activity_search_list);
        ButterKnife.bind(this);

        initAdapter();

        search_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A non-blank query enables the search button and brings back the history panel.
                // Clearing the text hides the results and the no-results view and disables the
                // button. Text set from a history tag or by the clear button also passes through
                // here.
                if (!StringUtils.isBlank(search_et.getText().toString())) {
                    jilu_cl.setVisibility(View.VISIBLE);
                    no_search_tv.setVisibility(View.GONE);
                    search_tip.setVisibility(View.GONE);

                    search_btn.setEnabled(true);
                    search_btn.setBackgroundResource(R.drawable.commit_btn_bg);
                } else {
                    fan_zanwu_cl.setVisibility(View.GONE);
                    fan_rv.setVisibility(View.GONE);

                    search_btn.setEnabled(false);
                    search_btn.setBackgroundResource(R.drawable.commit_btn_nor_bg);
                }

            }
        });


        // This must run after binding, because it resizes fan_rv.
        initRvHigh();

        // The start state hides the tip and shows either the history panel or the no-history text,
        // depending on whether any saved terms were loaded.
        search_tip.setVisibility(View.GONE);
        if (jiluList.size() > 0) {
            jilu_cl.setVisibility(View.VISIBLE);
            no_search_tv.setVisibility(View.GONE);
        } else {
            jilu_cl.setVisibility(View.GONE);
            no_search_tv.setVisibility(View.VISIBLE);
        }
    }

    private TagAdapter jiluAdapter;

    @Bind(R.id.no_search_tv)
    TextView no_search_tv;

    @Bind(R.id.search_tip)
    TextView search_tip;
    @Bind(R.id.jilu_cl)
    ConstraintLayout jilu_cl;
    @Bind(R.id.jilu_rv)
    TagFlowLayout jilu_rv;
    /**
     * The tag adapter holds this same list object, so clicks, clearing and additions change it in
     * place and then call notifyDataChanged. Assigning a new list after initAdapter would leave
     * the adapter drawing the old one.
     */
    private List<JiluVo> jiluList = new ArrayList<>();

    private void initAdapter() {


        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull resets to page 1 so the reply replaces the list instead of appending to
                // it.
                currPage = 1;
                httpList(currPage);
            }
        });

        jiluAdapter = new TagAdapter<JiluVo>(jiluList) {
            @Override
            public View getView(FlowLayout parent, int position, JiluVo item) {
                // Each tag is inflated fresh with attachToRoot false, so the flow layout adds the
                // returned view itself.
                View view = LayoutInflater.from(SearchListActivity.this).inflate(R.layout.item_search_jilu, jilu_rv, false);
                TextView name_tv = (TextView) view.findViewById(R.id.name_tv);
                name_tv.setText(item.getName());
                return view;
            }
        };

        jilu_rv.setAdapter(jiluAdapter);

        jilu_rv.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // position indexes jiluList directly, which matches the tags because the adapter
                // draws that list in order. Setting the text only fills the field; the search runs
                // when the button is pressed. Returning true marks the tap as handled.
                JiluVo jiluVo = jiluList.get(position);

                search_et.setText(jiluVo.getName());
                return true;
            }
        });


        adapter = new SearchAdapter(null);


        // openLoadMore arms paging with the page size. It is called again on each page-1 success
        // so that paging restarts after an earlier end of list.
        adapter.openLoadMore(pageSize, true);

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // currPage is advanced before the request and is rolled back when the request
                // fails or the server returns an error code.
                currPage++;
                httpList(currPage);
            }
        });

        adapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // The row object is captured here, so the follow request and the later flag flip
                // work on this item even if the list changes before the reply.
                final FollowVo fanVo = SearchListActivity.this.adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.fan_dtl_follow_btn:
                        // An isFollow of 0 follows at once. Any other value first asks for
                        // confirmation, and only the confirm button dismisses the dialog and sends
                        // the request.
                        if (fanVo.getIsFollow() == 0) {
                            httpSavefollow(fanVo, position);
                        } else {
                            new DialogPopup(SearchListActivity.this, "是否取消关注", "我再想想", "确认", new DialogPopup.CancelClick() {
                                @Override
                                public void onCancelClick(DialogPopup dialogPopup) {

                                }
                            }, new DialogPopup.ComitClick() {
                                @Override
                                public void onComitClick(DialogPopup dialogPopup) {
                                    dialogPopup.dismiss();
                                    httpSavefollow(fanVo, position);
                                }
                            }).showReveal();
                        }

                        break;
                    case R.id.msg_con_cl:
                        Intent intent = new Intent(SearchListActivity.this, OtherPerInfoActivity.class);
                        // The profile screen receives the row's beiUserId under the "userId"
                        // extra.
                        intent.putExtra("userId", fanVo.getBeiUserId());
                        startActivity(intent);
                        break;
                }
            }
        });


        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        fan_rv.setLayoutManager(layoutManager);
        fan_rv.setAdapter(adapter);
    }

    /**
     * The cast below needs fan_rv's parent in the layout to be a LinearLayout, or getting the
     * params fails.
     */
    public void initRvHigh() {


        // Fit the result list to the screen height left below the header and status bar
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) fan_rv.getLayoutParams();

        // For example, with a 1920-pixel screen, dimensions resolving to 150 and 120 pixels and a
        // 60-pixel status bar, the list is 1920 - 150 - 120 - 60 = 1590 pixels tall.
        linearParams.height = getScrnHeight() - getResources().getDimensionPixelSize(R.dimen.y118) - getResources().getDimensionPixelSize(R.dimen.y98) - MeasureUtil.getStatusBarHeight(this);

        fan_rv.setLayoutParams(linearParams);


    }


    /**
     * The currPage parameter shadows the field, so each callback keeps the page it asked for even
     * if the field moves on before the reply.
     */
    private void httpList(final int currPage) {


        Map<String, Object> param = new HashMap<>();

        String search_content = search_et.getText().toString();
        param.put("count", pageSize);
        param.put("page", currPage);
        // A blank query leaves out userName, so only count and page are sent.
        if (!StringUtils.isBlank(search_content))
            param.put("userName", search_content);

        HttpUtils.okPost(this, Constants.URL_user_queryByUserNameOne, param, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String dataJson, Call call, Response response) {
                Log.d("FollowListActivity", dataJson);

                _ResponseVo responseVo = JsonUtil.getObject(dataJson, _ResponseVo.class);
                _ResponseHeadVo responseHeadVo = responseVo.getRes_hd();
                String res_code = responseHeadVo.getRes_code();

                // Only res_code "1" counts as success. Any other code shows the server's message
                // and is handled like a network failure.
                if (res_code.equals("1")) {


                    FollowListVo followListVo = JsonUtil.getObjectFromObject(responseVo.getRes_bd(), FollowListVo.class);

                    // Page 1 clears the old rows and ends the refresh spinner before the new rows
                    // are added, so a new search or pull replaces the list.
                    if (currPage == 1) {
                        adapter.openLoadMore(pageSize, true);
                        adapter.getData().clear();
                        srl.setRefreshing(false);
                    } else {
                        // This compares the count with the new page counted. For example, with a
                        // total of 25 and 20 rows held, page 3 brings 5 rows and ends loading.
                        if (adapter.getData().size() + followListVo.getList().size() < followListVo.getCount()) {
                            adapter.notifyDataChangedAfterLoadMore(true);
                        } else {
                            adapter.notifyDataChangedAfterLoadMore(false);
                        }
                    }
                    adapter.getData().addAll(followListVo.getList());
                    adapter.notifyDataSetChanged();

                    // The no-results view is decided on the merged list. For example, a page-1
                    // reply with zero rows hides fan_rv and shows fan_zanwu_cl.
                    if (adapter.getData().size() == 0) {
                        fan_zanwu_cl.setVisibility(View.VISIBLE);
                        fan_rv.setVisibility(View.GONE);
                    } else {
                        fan_zanwu_cl.setVisibility(View.GONE);
                        fan_rv.setVisibility(View.VISIBLE);
                    }

                } else {
                    ToastUtils.ToastMessage(SearchListActivity.this, responseHeadVo.getMsg());
                    onListFailed(currPage);
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                onListFailed(currPage);
            }
        });

    }

    /**
     * Suppose load-more raises currPage to 3 and that request fails: currPage goes back to 2, so
     * the next load-more asks for page 3 again. If a search has meanwhile reset currPage to 1, the
     * equality check leaves it at 1. A failed page 1 only stops the spinner and keeps the current
     * rows.
     */
    private void onListFailed(int page) {
        srl.setRefreshing(false);
        if (page > 1) {
            if (currPage == page) {
                currPage = page - 1;
            }
            adapter.notifyDataChangedAfterLoadMore(false);
        }
    }


    @Override
    protected void initData() {

    }

    @OnClick({R.id.back, R.id.cha, R.id.jilu_del_ib, R.id.search_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.cha:
                // Setting empty text runs the watcher, which hides the results and disables the
                // button. The lines after it then force the history panel into view.
                search_et.setText("");

                jilu_cl.setVisibility(View.VISIBLE);
                no_search_tv.setVisibility(View.GONE);
                search_tip.setVisibility(View.GONE);
                break;
            case R.id.jilu_del_ib:
                // The list and the stored value are cleared together, so the next start loads no
                // history.
                jiluList.clear();
                jiluAdapter.notifyDataChanged();
                SPUtils.put(SearchListActivity.this, "linling_search_list", "");

                jilu_cl.setVisibility(View.GONE);
                no_search_tv.setVisibility(View.VISIBLE);
                break;
            case R.id.search_btn:
                String search_content = search_et.getText().toString();
                if (!StringUtils.isBlank(search_content)) {
                    jilu_cl.setVisibility(View.GONE);
                    no_search_tv.setVisibility(View.GONE);

                    // Matching uses exact, case-sensitive equals, so a repeated term is neither
                    // added again nor moved to the front.
                    boolean contain = false;
                    for (JiluVo jiluVo : jiluList) {
                        if (jiluVo.getName().equals(search_content)) {
                            contain = true;
                            break;
                        }
                    }
                    if (!contain) {
                        JiluVo jiluVo = new JiluVo();
                        jiluVo.setName(search_content);
                        jiluList.add(0, jiluVo);

                        // For example, with 6 saved terms, a new seventh term goes to index 0 and
                        // the oldest, now at index 6, is dropped, which keeps the count at 6.
                        if (jiluList.size() > 6) {
                            jiluList.remove(jiluList.size() - 1);
                        }

                        // The whole list is re-serialized and saved after each addition, not only
                        // the new term.
                        SPUtils.put(SearchListActivity.this, "linling_search_list", JsonUtil.getJsonString(jiluList));
                        jiluAdapter.notifyDataChanged();
                    }


                    search_tip.setText("搜索“" + search_content + "”");
                    search_tip.setVisibility(View.VISIBLE);


                } else {
                    // The blank branch restores the history view but still falls through to
                    // request page 1 without a userName.
                    search_tip.setVisibility(View.GONE);
                    if (jiluList.size() > 0) {
                        jilu_cl.setVisibility(View.VISIBLE);
                        no_search_tv.setVisibility(View.GONE);
                    } else {
                        jilu_cl.setVisibility(View.GONE);
                        no_search_tv.setVisibility(View.VISIBLE);
                    }
                }

                // Every press, blank or not, restarts paging from page 1.
                currPage = 1;
                httpList(currPage);
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void httpSavefollow(final FollowVo fanVo, final int position) {

        Map<String, Object> param = new HashMap<>();
        param.put("beiUserId", fanVo.getBeiUserId());
        // isStatus carries the row's current state ("1" when followed, "0" otherwise), not the
        // desired one. The local flag changes only after the server accepts the request.
        if (fanVo.getIsFollow() == 1) {
            param.put("isStatus", "1");
        } else {
            param.put("isStatus", "0");
        }

        HttpUtils.okPost(this, Constants.URL_USERFOLLOW_SAVEFOLLOW, param, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String dataJson, Call call, Response response) {
                Log.d("DymicDtlActivity", dataJson);
                _ResponseVo responseVo = JsonUtil.getObject(dataJson, _ResponseVo.class);
                _ResponseHeadVo responseHeadVo = responseVo.getRes_hd();
                String res_code = responseHeadVo.getRes_code();

                if (res_code.equals("1")) {
                    // On success the stored flag is flipped locally instead of reloading; the row
                    // is looked up again by item, so a refresh running at the same time cannot
                    // update the wrong item.
                    if (fanVo.getIsFollow() == 1) {
                        fanVo.setIsFollow(0);
                    } else {
                        fanVo.setIsFollow(1);
                    }

                    int index = adapter.getData().indexOf(fanVo);
                    if (index >= 0) {
                        adapter.notifyItemChanged(index);
                    }
                } else {
                    // On an error code the row keeps its old follow state, and the server's
                    // message is shown.
                    ToastUtils.ToastMessage(SearchListActivity.this, responseHeadVo.getMsg());
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {

            }
        });

    }

    /**
     * One saved search term. Lists of it are what gets written to and read back from the stored
     * JSON.
     */
    public class JiluVo {

        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
