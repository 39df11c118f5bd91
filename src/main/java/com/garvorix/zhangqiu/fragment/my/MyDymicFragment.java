/*
 * Shows a list of posts for the user id stored under operId, in a tab strip over a ViewPager. Each
 * tab owns one inflated page holding a pull-to-refresh RecyclerView with load-more paging.
 * initView must run before initData, and initData fills tilVoList before initCon_Pv reads it to
 * build one page view and one MyDymicPageRvAdapter per title. currPvPage is the shared cursor:
 * list loads, likes, follows and EventBus updates all find their adapter and page view through it
 * at the moment their callbacks fire. Likes change the row before the server answers and are
 * rolled back on failure, while follow changes are applied only after success.
 */
package com.garvorix.zhangqiu.fragment.my;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.linling.mylibrary.utils.JsonUtil;
import com.linling.mylibrary.utils.SPUtils;
import com.linling.mylibrary.utils.ui.ToastUtils;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.activity.home.DymicDtlActivity;
import com.garvorix.zhangqiu.adapter.DymicPageAdapter;
import com.garvorix.zhangqiu.adapter.DymicTilAdapter;
import com.garvorix.zhangqiu.adapter.MyDymicPageRvAdapter;
import com.garvorix.zhangqiu.base.BaseFragment;
import com.garvorix.zhangqiu.model.RefresVo;
import com.garvorix.zhangqiu.model._ResponseHeadVo;
import com.garvorix.zhangqiu.model._ResponseVo;
import com.garvorix.zhangqiu.model.response.DymicListVo;
import com.garvorix.zhangqiu.model.response.DymicRespVo;
import com.garvorix.zhangqiu.model.response.DymicTilVo;
import com.garvorix.zhangqiu.model.response.DymicVo;
import com.garvorix.zhangqiu.utils.Constants;
import com.garvorix.zhangqiu.utils.HttpUtils;
import com.garvorix.zhangqiu.utils.ServerPort;
import com.garvorix.zhangqiu.utils.SvgaUtils;
import com.garvorix.zhangqiu.utils.UserUtil;
import com.garvorix.zhangqiu.view.JcVideoPlayerDymic;
import com.garvorix.zhangqiu.view.popup.DialogPopup;
import com.garvorix.zhangqiu.view.popup.DymicCommPopup;
import com.garvorix.zhangqiu.view.popup.DymicSharePopup;
import com.opensource.svgaplayer.SVGAImageView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyDymicFragment extends BaseFragment implements View.OnClickListener {
    @Bind(R.id.til_rv)
    RecyclerView til_rv;
    @Bind(R.id.dymic_vp)
    ViewPager dymic_vp;
    private DymicTilAdapter adapter;
    private List<DymicTilVo> tilVoList = new ArrayList<>();
    /**
     * Tab titles; the length of this array sets how many tabs, pages and adapters are built, so
     * with one entry there is a single page at index 0.
     */
    private String[] tilStrArr = {"最近"};
    private DymicPageAdapter pageAdapter;
    /**
     * Page views in tab order, filled by initCon_Pv; index i lines up with adapterList and
     * tilVoList.
     */
    List<View> viewPagerConList = new ArrayList<>();
    /**
     * One list adapter per page, in the same order as viewPagerConList; callbacks pick one by
     * currPvPage.
     */
    List<MyDymicPageRvAdapter> adapterList = new ArrayList<>();
    /**
     * Index of the page that network replies and row updates are applied to; reset to 0 on refresh
     * and whenever the fragment is shown.
     */
    private int currPvPage = 0;
    /**
     * Rows per request, sent as count and also used as the load-more page size.
     */
    private int pageSize = 10;



    @Override
    protected void initArgs(Bundle bundle) {}



    @Override
    protected void initView(Bundle state) {
        setContentView(R.layout.fragment_dymic_my);
        // ButterKnife fills til_rv and dymic_vp here, and both initTil and initCon_Pv depend on
        // those fields.
        ButterKnife.bind(this, mView);
        // Registration lets the two @Subscribe upDymicVo methods receive posted DymicVo and
        // RefresVo events; onDestroy unregisters.
        EventBus.getDefault().register(this);
        // The pager adapter is created while the page list is still empty; initCon_Pv fills it and
        // only then calls setAdapter.
        pageAdapter = new DymicPageAdapter(viewPagerConList);
    }

    @Override
    protected void initData() {
        // Order matters: initCon_Pv reads tilVoList.get(i) for each title, so initTil must have
        // filled that list first.
        initTil();
        initCon_Pv(dymic_vp);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Hiding stops playback. Showing jumps back to the first tab at page 1 and reloads it,
        // which replaces its rows in httpActionList.
        if (hidden){
            //如果隐藏了
            /** 页面消失时释放所有视频播放 */
            JCVideoPlayer.releaseAllVideos();

        }else{
            //如果显示了，刷新第一页
            currPvPage = 0;
            tilVoList.get(currPvPage).setCurrPage(1);
            httpActionList(1);
        }
    }

    // 刷新
    public void refresh() {
        // Same reset as on show: first tab, page 1, whose successful reply clears and refills the
        // list.
        currPvPage = 0;
        tilVoList.get(currPvPage).setCurrPage(1);
        httpActionList(1);
    }

    public void initTil() {
        // Builds one DymicTilVo per title, each starting at page 1, and marks only index 0 as
        // selected.
        for (int i = 0; i < tilStrArr.length; i++) {
            DymicTilVo vo = new DymicTilVo();
            vo.setTil(tilStrArr[i]);
            vo.setCurrPage(1);
            if (i == 0) {
                vo.setSelected(true);
            } else {
                vo.setSelected(false);
            }
            tilVoList.add(vo);
        }
        adapter = new DymicTilAdapter(tilVoList);
        // Tapping a tab jumps the pager without animation; the page listener then moves the
        // highlight and currPvPage.
        adapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                dymic_vp.setCurrentItem(i, false);
            }
        });

        // Horizontal layout so the titles run as a strip.
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        til_rv.setLayoutManager(llm);
        til_rv.setAdapter(adapter);

    }

    @TargetApi(23)
    public void initCon_Pv(ViewPager dymic_vp) {


        // Each onPageScrolled callback, not only a settled selection, stops playback, moves the
        // tab highlight to position and switches currPvPage. If that page has no rows yet, it also
        // asks for page 1.
        dymic_vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                /** 页面轮转时释放所有视频播放 */
                JCVideoPlayer.releaseAllVideos();

                int size = tilVoList.size();
                for (int i = 0; i < size; i++) {
                    tilVoList.get(i).setSelected(false);
                }
                tilVoList.get(position).setSelected(true);
                adapter.notifyDataSetChanged();

                final MyDymicPageRvAdapter pageRvAdapter = adapterList.get(position);
                pageRvAdapter.setActivity(getActivity());
                currPvPage = position;
                // An empty list triggers a first load; a page that already has rows keeps them and
                // its paging state.
                if (pageRvAdapter.getData().size() == 0) {
                    tilVoList.get(position).setCurrPage(1);
                    httpActionList(1);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {

            }


        });

        // One page per title; tilVo is captured final so this page's refresh and load-more
        // callbacks advance that tab's own page counter.
        int length = tilStrArr.length;
        for (int i = 0; i < length; i++) {
            final DymicTilVo tilVo = tilVoList.get(i);

            View view = LayoutInflater.from(getActivity()).inflate(R.layout.my_dymic_vp_item, null, false);
            SwipeRefreshLayout dymic_srl = view.findViewById(R.id.dymic_srl);
            // Pull-to-refresh resets this tab to page 1; the reply clears the list and stops the
            // spinner.
            dymic_srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    tilVo.setCurrPage(1);
                    httpActionList(1);
                }
            });
            // Change animations are switched off so notifyItemChanged, used after likes, follows
            // and reverts, rebinds a row in place without the animator's change cross-fade.
            final RecyclerView dymic_rv = view.findViewById(R.id.dymic_rv);
            ((SimpleItemAnimator)dymic_rv.getItemAnimator()).setSupportsChangeAnimations(false);
            LinearLayoutManager llm = new LinearLayoutManager(getActivity());
            llm.setOrientation(LinearLayoutManager.VERTICAL);
            dymic_rv.setLayoutManager(llm);

            // Nested scrolling starts off; setRvEnable later toggles it on every page.
            dymic_rv.setNestedScrollingEnabled(false);


            // Rows are added later through getData() in httpActionList.
            final MyDymicPageRvAdapter pageRvAdapter = new MyDymicPageRvAdapter(null);
            // Handles clicks inside a row's video player view; position is the row index in this
            // adapter.
            pageRvAdapter.setOnItemClickListener(new MyDymicPageRvAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(final JcVideoPlayerDymic jc_player, View view, final DymicVo dymicVo, final int position) {

                    switch (view.getId()) {
                        // A follow flag of "0" sends the follow request at once. Any other value
                        // asks for confirmation first, and the same httpSavefollow call then sends
                        // the unfollow.
                        case R.id.foll_tv:
                            //关注与取消关注
                            if (dymicVo.getIsFollow().equals("0")) {
                                httpSavefollow(jc_player, dymicVo, position);
                            } else {
                                new DialogPopup(getContext(), "是否取消关注"
                                        , "我再想想", "确认", new DialogPopup.CancelClick() {
                                    @Override
                                    public void onCancelClick(DialogPopup popup) {

                                    }
                                }, new DialogPopup.ComitClick() {
                                    @Override
                                    public void onComitClick(DialogPopup popup) {
                                        popup.dismiss();

                                        httpSavefollow(jc_player, dymicVo, position);
                                    }
                                }).showReveal();


                            }
                            break;
                        case R.id.comm_et:
                            //评论
                            new DymicCommPopup(getActivity(), new DymicCommPopup.LiveCommentSendClick() {
                                @Override
                                public void onSendClick(View view, boolean isSuccess, String msg) {
                                    ToastUtils.ToastMessage(getContext(), msg);
                                }
                            }).showReveal();
                            break;
                        case R.id.jc_comm_iv:
                            // Opens the detail screen with the row's DymicVo, read from the
                            // adapter at position, plus that index.
                            Intent commAtc = new Intent(getActivity(), DymicDtlActivity.class);
                            commAtc.putExtra("dymicVo", (Serializable) pageRvAdapter.getData().get(position));
                            commAtc.putExtra("position", position);
                            startActivity(commAtc);

                            break;
                        // A like from the player view goes through httpSaveZan, which updates the
                        // player's own icon and count.
                        case R.id.jc_zan_iv:
                            //点赞
                            httpSaveZan(jc_player, dymicVo, position);
                            break;

                    }
                }
            });

            pageRvAdapter.setOnShareItemClickListener(new MyDymicPageRvAdapter.OnShareItemClickListener() {
                @Override
                public void onShareItemClick(JcVideoPlayerDymic dymic, View view, DymicVo dymicVo, int position) {
                    ToastUtils.ToastMessage(getContext(), "分享了" + position);
                }
            });
            // Copies only the replay flag from the reported DymicVo into the stored row, then
            // rebinds that row.
            pageRvAdapter.setUpdateVoListener(new MyDymicPageRvAdapter.UpdateVoListener() {
                @Override
                public void onVoUpdate(DymicVo dymicVo, int position) {
                    pageRvAdapter.getData().get(position).setReplay(dymicVo.isReplay());
                    pageRvAdapter.notifyItemChanged(position);
                }
            });

            // Clicks on child views of a regular row, dispatched by view id; position is the row
            // index.
            pageRvAdapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, final int position) {
                    switch (view.getId()) {
                        case R.id.dymic_item_cl:
                            Intent atc = new Intent(getActivity(), DymicDtlActivity.class);

                            atc.putExtra("dymicVo", (Serializable) pageRvAdapter.getData().get(position));
                            atc.putExtra("position", position);
                            startActivity(atc);
                            break;
                        case R.id.zan_iv:
                            //点赞（列表）
                            DymicVo dymicVo = pageRvAdapter.getData().get(position);
                            // The clicked view is the like button itself, handed on so
                            // httpListSaveZan can change and animate it directly.
                            ImageButton zan_iv = (ImageButton) view;
                            httpListSaveZan(dymicVo, position, zan_iv);
                            break;
                        case R.id.comm_iv:
                            //评论
                            Intent commAtc = new Intent(getActivity(), DymicDtlActivity.class);
                            commAtc.putExtra("dymicVo", (Serializable) pageRvAdapter.getData().get(position));
                            commAtc.putExtra("position", position);
                            startActivity(commAtc);
                            break;
                        case R.id.zhuan_iv:
                            //转发
                            new DymicSharePopup(getActivity(), new DymicSharePopup.LiveCommentSendClick() {
                                @Override
                                public void onSendClick(DymicSharePopup popu, View view, int position) {
                                    popu.dismiss();
                                }
                            },String.valueOf(pageRvAdapter.getData().get(position).getId()), "100").showReveal();

                            break;
                        case R.id.del_iv:
                            // 删除动态，需两次确认
                            final DymicVo delDymicVo = pageRvAdapter.getData().get(position);
                            // delDymicVo and position are captured now, before two confirmation
                            // dialogs; the server delete runs only after the second confirm.
                            if (position < pageRvAdapter.getData().size()) {

                                new DialogPopup(getContext(), "您确定要删除动态吗？"
                                        , "取消", "确定", new DialogPopup.CancelClick() {
                                    @Override
                                    public void onCancelClick(DialogPopup popup) {

                                    }
                                }, new DialogPopup.ComitClick() {
                                    @Override
                                    public void onComitClick(DialogPopup popup) {
                                        popup.dismiss();

                                        new DialogPopup(getContext(), "内容删除后无法恢复"
                                                , "暂不删除", "继续删除", new DialogPopup.CancelClick() {
                                            @Override
                                            public void onCancelClick(DialogPopup popup) {

                                            }
                                        }, new DialogPopup.ComitClick() {
                                            @Override
                                            public void onComitClick(DialogPopup popup) {
                                                popup.dismiss();
                                                ServerPort.httpDelmyaction(getContext(), delDymicVo.getId(), new ServerPort.ServPortCall() {
                                                    @Override
                                                    public void onSuccess(String body, Call call, Response response) {
                                                        // On success the row at the captured index is
                                                        // dropped and the list redrawn; on error nothing
                                                        // changes.
                                                        pageRvAdapter.getData().remove(position);
                                                        pageRvAdapter.notifyDataSetChanged();
                                                    }

                                                    @Override
                                                    public void onError(Call call, Response response, Exception e) {

                                                    }
                                                });
                                            }
                                        }).showReveal();
                                    }
                                }).showReveal();
                            }
                            break;
                    }
                }
            });

            View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.view_empty, null, false);
            // Footer shown while loading more; its SVGA animation starts in onLoadMoreRequested.
            final View loadView = LayoutInflater.from(getActivity()).inflate(R.layout.rv_load_view, null, false);
            SVGAImageView mSvgaImageView = (SVGAImageView) loadView.findViewById(R.id.loading_svga_iv);
            final SvgaUtils svgaUtils = new SvgaUtils(getActivity(), mSvgaImageView);
            svgaUtils.initAnimator();
            pageRvAdapter.setLoadingView(loadView);
            // Load-more is armed with pageSize; httpActionList re-arms it on each page-1 reply and
            // closes it once the held rows reach count.
            pageRvAdapter.openLoadMore(pageSize, true);
            pageRvAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    svgaUtils.startAnimator("rv_load");
                    // Advances this tab's counter before requesting, e.g. from 2 to 3. If that
                    // request fails, onError in httpActionList steps it back to 2.
                    int page = tilVo.getCurrPage() + 1;
                    tilVo.setCurrPage(page);
                    httpActionList(page);
                }
            });
            dymic_rv.setAdapter(pageRvAdapter);



            // Scroll tracking feeds autoPlayVideo: onScrolled records the visible range, and
            // reaching idle tries to play a video.
            dymic_rv.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if(newState == RecyclerView.SCROLL_STATE_IDLE){
                        autoPlayVideo(recyclerView);
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

                    if (layoutManager instanceof LinearLayoutManager) {
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                        //第一个可见位置
                        firstVisible = linearLayoutManager.findFirstVisibleItemPosition();
                        //最后一个可见位置
                        lastVisible = linearLayoutManager.findLastVisibleItemPosition();
                        // At least 1, so autoPlayVideo checks one child. For example, first 3 and
                        // last 5 give 3, while -1 and -1 from an empty list give 1.
                        visibleCount = Math.max(lastVisible - firstVisible + 1, 1);
                    }
                }
            });

            // Adding to both lists in the same step keeps page index i aligned across adapterList,
            // viewPagerConList and tilVoList.
            adapterList.add(pageRvAdapter);
            viewPagerConList.add(view);
        }




        // Set only after the loop so the pager sees every page view already in viewPagerConList.
        dymic_vp.setAdapter(pageAdapter);
        dymic_vp.setCurrentItem(currPvPage);
    }

    /**
     * Applies to the list on every page, finding each RecyclerView again inside its page view.
     */
    public void setRvEnable(boolean isScroll) {
        for (View view : viewPagerConList
                ) {
            RecyclerView dymic_rv = view.findViewById(R.id.dymic_rv);
            dymic_rv.setNestedScrollingEnabled(isScroll);
        }
    }


    /**
     * Visible range written by each page's onScrolled and read by autoPlayVideo. All pages share
     * these fields, so they hold whichever list scrolled last.
     */
    public int firstVisible = 0;
    public int visibleCount = 1;
    public int lastVisible = 0;

    // 自动播放第一个显示过半的视频，没有则释放所有视频
    public void autoPlayVideo(RecyclerView recyclerView) {

        // i is a child index among the laid-out rows, not an adapter position. Only the first
        // visibleCount children are checked, and rows without a jc_player view are skipped.
        for (int i = 0; i < visibleCount; i++) {
            if (recyclerView != null
                    && recyclerView.getChildAt(i) != null
                    && recyclerView.getChildAt(i).findViewById(R.id.jc_player) != null) {

                JcVideoPlayerDymic jcVideoPlayer = recyclerView.getChildAt(i).findViewById(R.id.jc_player);
                ConstraintLayout jc_player_cl = recyclerView.getChildAt(i).findViewById(R.id.jc_player_cl);
                // A hidden player container is skipped, as is a player that has not been measured
                // yet (height 0).
                if (jc_player_cl.getVisibility() == View.VISIBLE) {
                    Rect rect = new Rect();
                    jcVideoPlayer.getLocalVisibleRect(rect);
                    int videoViewHeight = jcVideoPlayer.getHeight();
                    if (videoViewHeight == 0) {
                        continue;
                    }
                    // The player counts as shown if its visible rect spans its vertical midpoint.
                    // For height 400 the midpoint is 200, so a visible rect from 0 to 300 plays,
                    // while one from 250 to 400 does not.
                    if (rect.top < videoViewHeight / 2 && rect.bottom > videoViewHeight / 2) {
                        // Start is clicked only from player states 0, 7 or 5. In any other state
                        // the player is left as it is, but the method still returns without
                        // releasing.
                        if (jcVideoPlayer.currentState == 0
                                || jcVideoPlayer.currentState == 7
                                || jcVideoPlayer.currentState == 5) {
                            jcVideoPlayer.startButton.performClick();
                        }
                        return;
                    }
                } else {
                    continue;
                }
            }
        }

        // Reached only when no checked child qualified, so any playing video is stopped.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Becoming visible resets the visible count and reloads the first tab's page 1; playback
        // is released in both cases.
        if (isVisibleToUser) {
            visibleCount = 1;
            currPvPage = 0;
            tilVoList.get(currPvPage).setCurrPage(1);
            httpActionList(1);

        }
        /** 释放所有视频播放 */
        JCVideoPlayer.releaseAllVideos();

    }

    /**
     * Returns true after calling JCVideoPlayer.backPress, but only when a current player exists
     * with currentScreen equal to 2; otherwise it returns false and does nothing.
     */
    public boolean onScreenPlay() {
        boolean isFUll = false;
        if (JCVideoPlayerManager.getCurrentJcvd() != null &&
                JCVideoPlayerManager.getCurrentJcvd().currentScreen == 2) {
            JCVideoPlayer.backPress();
            isFUll = true;
        }
        return isFUll;
    }

    // 列表
    private void httpActionList(final int page) {
        // Posts count, page and the operId user id read from SPUtils.
        Map<String, Object> map = new HashMap<>();
        map.put("count", pageSize);
        map.put("page", page);
        map.put("userId", SPUtils.get(getContext(), "operId", ""));
        HttpUtils.okPost(getActivity(), Constants.URL_USERACTION_MYLIST, map, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                Log.d("DymicFragment", body);
                _ResponseVo _responseVo = JsonUtil.getObject(body, _ResponseVo.class);
                _ResponseHeadVo res_hd = _responseVo.getRes_hd();
                // Only res_code "1" is handled as data. Any other code shows the server message
                // and falls into onError below with a null exception.
                if (res_hd.getRes_code().equals("1")) {
                    DymicRespVo vo = JsonUtil.getObjectFromObject(_responseVo.getRes_bd(), DymicRespVo.class);
                    // The adapter and page view are chosen by currPvPage when the reply arrives,
                    // not when the request was sent.
                    MyDymicPageRvAdapter pageRvAdapter = adapterList.get(currPvPage);
                    DymicListVo dymicListVo = JsonUtil.getObjectFromObject2(vo.getList(), DymicListVo.class, "dymicList");
                    View view = viewPagerConList.get(currPvPage);
                    ConstraintLayout dymic_zanwu_cl =view.findViewById(R.id.dymic_zanwu_cl);

                    // Page 1 replaces the rows: it stops the refresh spinner, clears the rows and
                    // re-arms load-more. Later pages append and decide whether more remain.
                    if (page == 1) {
                        SwipeRefreshLayout dymic_srl = view.findViewById(R.id.dymic_srl);
                        dymic_srl.setRefreshing(false);
                        pageRvAdapter.getData().clear();
                        pageRvAdapter.openLoadMore(pageSize, true);
                    } else {
                        int count = vo.getCount();
                        // The row count is compared before this page's rows are added. With count
                        // 25 and 20 rows held, 20 < 25 keeps load-more open; with 25 held it is
                        // closed.
                        if (pageRvAdapter.getData().size() < count) {
                            pageRvAdapter.notifyDataChangedAfterLoadMore(true);
                        } else {
                            pageRvAdapter.notifyDataChangedAfterLoadMore(false);
                        }
                    }
                    pageRvAdapter.getData().addAll(dymicListVo.getDymicList());
                    // The empty placeholder shows only when no rows remain after merging.
                    if (pageRvAdapter.getData().size() == 0) {
                        //空白处理
                        dymic_zanwu_cl.setVisibility(View.VISIBLE);


                    } else {
                        dymic_zanwu_cl.setVisibility(View.GONE);
                    }
                    pageRvAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.ToastMessage(getActivity(), res_hd.getMsg());
                    onError(call, response, null);
                }
            }
            @Override
            public void onError(Call call, Response response, Exception e) {
                // A failure stops the current page's spinner.
                SwipeRefreshLayout dymic_srl = viewPagerConList.get(currPvPage).findViewById(R.id.dymic_srl);
                dymic_srl.setRefreshing(false);
                DymicTilVo tilVo = tilVoList.get(currPvPage);
                // For page 2 or later, the counter step is undone if it still equals the failed
                // page. For example, currPage 3 after a failed page 3 becomes 2, so the next
                // load-more asks for 3 again; load-more is then closed.
                if (page > 1 && tilVo.getCurrPage() == page) {
                    tilVo.setCurrPage(page - 1);
                    adapterList.get(currPvPage).notifyDataChangedAfterLoadMore(false);
                }
            }
        });
    }


    // 点赞
    private void httpSaveZan(final JcVideoPlayerDymic dymic, final DymicVo dymicVo, final int position) {
        // zanType carries the state before the tap: 1 when already liked, else 0.
        Map<String, Object> map = new HashMap<>();
        map.put("actionId", dymicVo.getId());
        if (dymicVo.getIsZan() == 1) {
            map.put("zanType", 1);
        } else {
            map.put("zanType", 0);
        }
        //刷新
        if (dymicVo.getIsZan() == 1) {
            // Optimistic update: isZan flips and the count moves by one before the server answers,
            // e.g. liked with 10 becomes unliked with 9.
            dymicVo.setZanCount(dymicVo.getZanCount() - 1);
            dymicVo.setIsZan(0);

            UserUtil.setZanLp(getContext(), dymic.jc_zan_iv, dymicVo);
            dymic.jc_zan_iv.setImageResource(R.mipmap.like);
            dymic.jc_zan_iv.setBackgroundResource(R.color.translucent_background);
            dymic.jc_zan_tv.setText("" + dymicVo.getZanCount());
        } else {
            dymicVo.setZanCount(dymicVo.getZanCount() + 1);
            dymicVo.setIsZan(1);

            UserUtil.setZanLp(getContext(), dymic.jc_zan_iv, dymicVo);
            // Liking swaps the background to an AnimationDrawable and starts it unless it is
            // already running.
            dymic.jc_zan_iv.setBackgroundResource(R.drawable.zan_jin_anim);
            dymic.jc_zan_iv.setImageResource(R.color.translucent_background);
            AnimationDrawable animationDrawableAll = (AnimationDrawable) dymic.jc_zan_iv.getBackground();
            if (!animationDrawableAll.isRunning()) {
                animationDrawableAll.start();
            }
            dymic.jc_zan_tv.setText("" + dymicVo.getZanCount());
        }
        //更新数据源
        MyDymicPageRvAdapter adapter = adapterList.get(currPvPage);
        // The same DymicVo object is stored back at position in the current page's adapter, and
        // that row is rebound.
        adapter.getData().set(position, dymicVo);
        adapter.notifyItemChanged(position);

        // Any code other than "1", or a transport error, undoes the local change through
        // revertZan.
        HttpUtils.okPost(getContext(), Constants.URL_USERACTION_SAVEZAN, map, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                Log.d("DymicDtlActivity", body);
                _ResponseVo _responseVo = JsonUtil.getObject(body, _ResponseVo.class);
                _ResponseHeadVo res_hd = _responseVo.getRes_hd();
                if (res_hd.getRes_code().equals("1")) {
                } else {
                    ToastUtils.ToastMessage(getContext(), res_hd.getMsg());
                    revertZan(dymicVo, position);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                revertZan(dymicVo, position);
            }
        });
    }

    // 点赞 (列表)
    private void httpListSaveZan(final DymicVo dymicVo, final int position, final ImageButton zan_iv) {
        // Same request and optimistic flip as httpSaveZan, but it drives the row's own like
        // button.
        Map<String, Object> map = new HashMap<>();
        map.put("actionId", dymicVo.getId());
        if (dymicVo.getIsZan() == 1) {
            map.put("zanType", 1);
        } else {
            map.put("zanType", 0);
        }
        //刷新
        if (dymicVo.getIsZan() == 1) {
            dymicVo.setZanCount(dymicVo.getZanCount() - 1);
            dymicVo.setIsZan(0);

            UserUtil.setZanLp(getContext(), zan_iv, dymicVo);
            zan_iv.setImageResource(R.mipmap.like);
            zan_iv.setBackgroundResource(R.color.translucent_background);
        } else {
            dymicVo.setIsZan(1);
            dymicVo.setZanCount(dymicVo.getZanCount() + 1);

            // Liking applies the role-based animation 16 ms later through handler, so it runs
            // after the notifyItemChanged call below.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    UserUtil.setZanLp(getContext(), zan_iv, dymicVo);
                    zan_iv.setBackgroundResource(UserUtil.getUserZanDraw(dymicVo.getUserRoles()));
                    zan_iv.setImageResource(R.color.translucent_background);

                    AnimationDrawable animationDrawableAll = (AnimationDrawable) zan_iv.getBackground();
                    if (!animationDrawableAll.isRunning()) {
                        animationDrawableAll.start();
                    }
                }
            }, 16);
        }
        //更新数据源
        MyDymicPageRvAdapter adapter = adapterList.get(currPvPage);
        adapter.getData().set(position, dymicVo);
        adapter.notifyItemChanged(position);

        HttpUtils.okPost(getContext(), Constants.URL_USERACTION_SAVEZAN, map, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                Log.d("DymicDtlActivity", body);
                _ResponseVo _responseVo = JsonUtil.getObject(body, _ResponseVo.class);
                _ResponseHeadVo res_hd = _responseVo.getRes_hd();
                if (res_hd.getRes_code().equals("1")) {
                } else {
                    ToastUtils.ToastMessage(getContext(), res_hd.getMsg());
                    revertZan(dymicVo, position);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                revertZan(dymicVo, position);
            }
        });
    }

    // 点赞失败时恢复
    private void revertZan(DymicVo dymicVo, int position) {
        // Reverts through UserUtil.flipZan and rebinds the row at position in whichever adapter
        // currPvPage names at reply time.
        UserUtil.flipZan(dymicVo);
        adapterList.get(currPvPage).notifyItemChanged(position);
    }

    //关注与取消关注
    private void httpSavefollow(final JcVideoPlayerDymic dymic, final DymicVo dymicVo, final int position) {
        Map<String, Object> map = new HashMap<>();
        map.put("beiUserId", dymicVo.getUserId());
        // isStatus repeats the current follow flag: "1" when following, else "0".
        if (dymicVo.getIsFollow().equals("1")) {
            map.put("isStatus", "1");
        } else {
            map.put("isStatus", "0");

        }

        HttpUtils.okPost(getContext(), Constants.URL_USERFOLLOW_SAVEFOLLOW, map, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                Log.d("DymicDtlCommActivity", body);
                _ResponseVo _responseVo = JsonUtil.getObject(body, _ResponseVo.class);
                _ResponseHeadVo res_hd = _responseVo.getRes_hd();
                // Unlike likes, the button and flag change only after a "1" reply: the flag flips
                // between "1" and "0", and the row is stored back and rebound. Errors leave
                // everything as it is.
                if (res_hd.getRes_code().equals("1")) {
                    if (dymicVo.getIsFollow().equals("1")) {
                        dymic.foll_tv.setText("关注");
                        dymic.foll_tv.setBackground(getResources().getDrawable(R.drawable.dymic_dtl_follow_btn_bg));
                        dymicVo.setIsFollow("0");
                    } else {
                        dymic.foll_tv.setText("已关注");
                        dymic.foll_tv.setBackground(getResources().getDrawable(R.drawable.dymic_dtl_follow_nor_btn_bg));
                        dymicVo.setIsFollow("1");
                    }
                    //更新数据源
                    MyDymicPageRvAdapter adapter = adapterList.get(currPvPage);
                    adapter.getData().set(position, dymicVo);
                    adapter.notifyItemChanged(position);
                } else {
                    ToastUtils.ToastMessage(getContext(), res_hd.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
            }
        });
    }

    /**
     * Receives a DymicVo event and replaces the row at the adapter's selDymPosi index on the
     * current page.
     */
    @Subscribe
    public void upDymicVo(DymicVo dymicVo) {
        MyDymicPageRvAdapter adapter = adapterList.get(currPvPage);
        adapter.getData().set(adapter.selDymPosi, dymicVo);
        adapter.notifyItemChanged(adapter.selDymPosi);
    }

    /**
     * A RefresVo event only redraws the current page's rows.
     */
    @Subscribe
    public void upDymicVo(RefresVo refresVo) {
        MyDymicPageRvAdapter adapter = adapterList.get(currPvPage);
        adapter.notifyDataSetChanged();
    }

    /**
     * Created with the looper of the thread that constructs the fragment; used only for the
     * delayed like animation.
     */
    private Handler handler = new Handler();

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen stops any video.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with the registration in initView, so no events reach the fragment after destroy.
        EventBus.getDefault().unregister(this);
    }
}
