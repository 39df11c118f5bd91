/*
 * Shows a paged, two-column grid of recommended users, with pull-to-refresh, automatic load-more
 * and a follow toggle on each card. initView binds the views, registers with EventBus and wires
 * everything up in initAdapter. initData then requests page 1 through httpActionList. That method
 * either replaces the list (page 1) or appends a page and decides whether load-more stays open.
 * The currPage field is shared by refresh, load-more and the request callbacks, and it is rolled
 * back when a later page fails. The isClick flag allows only one follow request or confirmation to
 * be pending at a time.
 */
package com.garvorix.zhangqiu.fragment.home.found;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.linling.mylibrary.utils.JsonUtil;
import com.linling.mylibrary.utils.ui.ToastUtils;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.activity.home.person.OtherPerInfoActivity;
import com.garvorix.zhangqiu.adapter.FoudUserAdapter;
import com.garvorix.zhangqiu.base.BaseFragment;
import com.garvorix.zhangqiu.model.RefresVo;
import com.garvorix.zhangqiu.model._ResponseHeadVo;
import com.garvorix.zhangqiu.model._ResponseVo;
import com.garvorix.zhangqiu.model.response.FondUserListVo;
import com.garvorix.zhangqiu.model.response.FondUserVo;
import com.garvorix.zhangqiu.utils.Constants;
import com.garvorix.zhangqiu.utils.HttpUtils;
import com.garvorix.zhangqiu.utils.SvgaUtils;
import com.garvorix.zhangqiu.view.GridItemDecoration;
import com.garvorix.zhangqiu.view.popup.DialogPopup;
import com.opensource.svgaplayer.SVGAImageView;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FondUserFragment extends BaseFragment {

    @Bind(R.id.dymic_srl)
    SwipeRefreshLayout dymic_srl;
    @Bind(R.id.dymic_rv)
    RecyclerView dymic_rv;
    @Bind(R.id.dymic_zanwu_cl)
    ConstraintLayout dymic_zanwu_cl;
    private FoudUserAdapter adapter;

    /**
     * Sent as the request's "count" and also passed to openLoadMore, so the server page size and
     * the adapter's paging threshold stay equal.
     */
    private int pageSize = 10;//设置每页多少条数据
    /**
     * Starts at 1, is reset to 1 on refresh and advanced by load-more; the callbacks in
     * httpActionList move it back one page when a later page fails.
     */
    private int currPage = 1;//当前页
    /**
     * Set when a follow tap is accepted. It is cleared by the dialog's cancel button and by both
     * callbacks of httpSavefollow, so further taps are ignored while a request or dialog is
     * pending.
     */
    private boolean isClick = false;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_found_user);
        // Binding must come before initAdapter, which dereferences dymic_rv and dymic_srl straight
        // away.
        ButterKnife.bind(this, mView);
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        initAdapter();
    }

    @Override
    protected void initArgs(Bundle bundle) {

    }
    @Override
    protected void initData() {
        httpActionList(currPage);
    }

    @Subscribe
    public void upDymicVo(RefresVo vo){

    }


    public void initAdapter() {
        //解决recyclerview更新时闪烁
        ((SimpleItemAnimator) dymic_rv.getItemAnimator()).setSupportsChangeAnimations(false);
        dymic_srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh always restarts from the first page, and httpActionList treats page 1 as
                // "replace the list".
                currPage = 1;
                httpActionList(currPage);
            }
        });
        // 设置网格布局管理器，2列
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        dymic_rv.setLayoutManager(manager);

        //设置间隔
        dymic_rv.addItemDecoration(new GridItemDecoration(3, getResources().getDimensionPixelSize(R.dimen.x13), getResources().getDimensionPixelSize(R.dimen.y40)));


        // 创建Adapter，并指定数据集
        adapter = new FoudUserAdapter(null);
        // The loading row's SVGA animation is started here once and restarted on every load-more
        // request below.
        View loadingView = LayoutInflater.from(getActivity()).inflate(R.layout.rv_load_view, null, false);
        final SVGAImageView svgaView = (SVGAImageView) loadingView.findViewById(R.id.loading_svga_iv);
        SvgaUtils svgaUtils = new SvgaUtils(getActivity(), svgaView);
        svgaUtils.initAnimator();
        svgaUtils.startAnimator("rv_load");
        adapter.setLoadingView(loadingView);
        //开启上拉加载，以及自动加载并且不会关闭上拉加载功能
        adapter.openLoadMore(pageSize, true);
        //设置加载监听
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                svgaUtils.startAnimator("rv_load");
                // The page number is advanced before the request; a failed load rolls it back.
                currPage += 1;
                httpActionList(currPage);
            }
        });
        //设置子控件点击事件监听
        adapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the item through the fragment's adapter field, because the callback
                // parameter of the same name hides it. The position is captured now and reused
                // after the network reply.
                final FondUserVo vo = FondUserFragment.this.adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.follow_btn:
                        if (!isClick) {
                            isClick = true;
                            // An isFollow of 0 follows at once. Any other value asks for
                            // confirmation first: cancel only releases isClick, while confirm
                            // closes the popup and sends the request, which releases isClick when
                            // it finishes.
                            if (vo.getIsFollow() == 0) {
                                httpSavefollow(vo, position);
                            } else {
                                DialogPopup addCmtPopup = new DialogPopup(getContext(),
                                        "是否取消关注","我再想想","确认", new DialogPopup.CancelClick() {
                                    @Override
                                    public void onCancelClick(DialogPopup popup) {
                                        isClick = false;
                                    }
                                }, new DialogPopup.ComitClick() {
                                    @Override
                                    public void onComitClick(DialogPopup popup) {
                                        popup.dismiss();
                                        httpSavefollow(vo, position);
                                    }
                                });
                                addCmtPopup.showReveal();
                            }
                        }
                        break;
                    case R.id.user_cl: //跳转到个人主页
                        Intent intent = new Intent(getActivity(), OtherPerInfoActivity.class);
                        // The profile screen receives the clicked user's id as the "userId" extra.
                        intent.putExtra("userId", vo.getUserId());
                        startActivity(intent);
                        break;
                }


            }
        });
        //设置适配器
        dymic_rv.setAdapter(adapter);
    }

    /**
     * 推荐用户列表
     */

    private void httpActionList(final int currPage) {
        // The currPage parameter hides the field, so the callbacks below see the page this request
        // asked for, not whatever the field holds when the reply arrives.
        Map<String, Object> map = new HashMap<>();
        map.put("count", pageSize);
        map.put("page", currPage);
        HttpUtils.okPost(getActivity(), Constants.URL_INDEXFIND_USERRECOMMENDLIST, map, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String json, Call call, Response response) {
                Log.d("FondUserFragment", json);
                _ResponseVo vo = JsonUtil.getObject(json, _ResponseVo.class);
                _ResponseHeadVo res_hd = vo.getRes_hd();
                // Only a head code of "1" counts as success; any other code shows the server's
                // message instead of touching the list.
                if (res_hd.getRes_code().equals("1")) {
                    FondUserListVo fondUserListVo = JsonUtil.getObjectFromObject(vo.getRes_bd(), FondUserListVo.class);
                    // Page 1 is both the initial load and a refresh: the spinner stops, old rows
                    // are cleared so the new page replaces them, and load-more is reopened in case
                    // an earlier page had closed it.
                    if (currPage == 1) {
                        dymic_srl.setRefreshing(false);
                        adapter.getData().clear();
                        //设置上拉加载更多
                        adapter.openLoadMore(pageSize, true);
                    } else {
                        // This size is taken before the new page is appended, so the new page is
                        // counted with it.
                        if (adapter.getData().size() + fondUserListVo.getList().size() < fondUserListVo.getCount()) {
                            adapter.notifyDataChangedAfterLoadMore(true);
                        } else {
                            adapter.notifyDataChangedAfterLoadMore(false);
                        }
                    }
                    adapter.getData().addAll(fondUserListVo.getList());
                    // The placeholder is checked after appending, so it appears only when the
                    // whole list, not just this page, is empty.
                    if(adapter.getData().size()==0){
                        dymic_zanwu_cl.setVisibility(View.VISIBLE);
                    }else{
                        dymic_zanwu_cl.setVisibility(View.GONE);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    dymic_srl.setRefreshing(false);
                    // The field is set from the parameter, i.e. back to the page before the failed
                    // one, so the next load-more asks for the same page again. On page 1 there is
                    // nothing to roll back.
                    if (currPage > 1) {
                        FondUserFragment.this.currPage = currPage - 1;
                        adapter.notifyDataChangedAfterLoadMore(false);
                    }
                    ToastUtils.ToastMessage(getActivity(), res_hd.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Errors stop the refresh spinner; on a later page currPage is rolled back and
                // load-more is finished.
                dymic_srl.setRefreshing(false);
                if (currPage > 1) {
                    FondUserFragment.this.currPage = currPage - 1;
                    adapter.notifyDataChangedAfterLoadMore(false);
                }

            }
        });
    }

    /**
     * 关注
     * @param vo
     */
    private void httpSavefollow(final FondUserVo vo, final int position){
        Map<String, Object> map = new HashMap<>();
        map.put("beiUserId",vo.getUserId());
        // isStatus is "1" when the user is already followed, and "0" otherwise.
        if(vo.getIsFollow() == 1){
            map.put("isStatus","1");
        }else{
            map.put("isStatus", "0");
        }

        HttpUtils.okPost(getContext(),Constants.URL_USERFOLLOW_SAVEFOLLOW,map, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String json, Call call, Response response) {
                Log.d("DymicDtlActivity", json);
                _ResponseVo responseVo = JsonUtil.getObject(json, _ResponseVo.class);
                _ResponseHeadVo res_hd = responseVo.getRes_hd();
                if (res_hd.getRes_code().equals("1")) {
                    // Flips the flag based on vo's value when the request was made, writes it to
                    // the adapter row at the captured position, and redraws only that row.
                    if(vo.getIsFollow()==1){
                        FondUserFragment.this.adapter.getData().get(position).setIsFollow(0);
                    }else{
                        FondUserFragment.this.adapter.getData().get(position).setIsFollow(1);
                    }
                    FondUserFragment.this.adapter.notifyItemChanged(position);
                } else {
                    ToastUtils.ToastMessage(getContext(), res_hd.getMsg());
                }
                // Reached on both success and a server error, so the follow button becomes usable
                // again either way.
                isClick = false;
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // A network failure also releases the button, but leaves the row's follow state
                // unchanged.
                isClick = false;
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public void onPause() {
        super.onPause();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
