/*
 * Shows one user's posts in a paged, swipe-to-refresh list inside a ViewPager, with a horizontal
 * tab strip above it that stays in step with the pager. initData decides from two stored ids
 * whether these are the viewer's own posts. Then initTil builds one DymicTilVo per tab title, and
 * initCon_Pv inflates one page per tab, so tilVoList, adapterList and viewPagerConList share the
 * same index. All list loading goes through httpActionList, which files results into the tab at
 * currPvPage and uses each tab's DymicTilVo as its page counter. Likes and follows post to the
 * server and redraw single rows, list videos auto-play after scrolling stops, and EventBus events
 * update the current tab.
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

public class OtherDymicFragment extends BaseFragment implements View.OnClickListener {
    @Bind(R.id.til_rv)
    RecyclerView til_rv;
    @Bind(R.id.dymic_vp)
    ViewPager dymic_vp;

    private DymicTilAdapter adapter;
    /**
     * One entry per title in tilStrArr, built by initTil. Each entry holds the tab's selected flag
     * and the page number last requested for that tab.
     */
    private List<DymicTilVo> tilVoList = new ArrayList<>();
    private String[] tilStrArr = {"最近"};
    private DymicPageAdapter pageAdapter;
    /**
     * Page views and their list adapters are appended together in initCon_Pv, so index i of each
     * list belongs to tab i.
     */
    List<View> viewPagerConList = new ArrayList<>();
    List<MyDymicPageRvAdapter> adapterList = new ArrayList<>();
    /**
     * Index of the tab that receives network results, like and follow updates and EventBus
     * changes. refresh and onHiddenChanged reset it to 0.
     */
    private int currPvPage = 0;
    /**
     * Sent as the request's count and passed to openLoadMore.
     */
    private int pageSize = 10;
    /**
     * Set by initData before initCon_Pv runs, so each page adapter receives it through setMe.
     */
    private boolean isMe = false;
    @Override
    protected void initArgs(Bundle bundle) {

    }

    /**
     * httpListSaveZan posts its delayed like animation to this handler.
     */
    private Handler handler = new Handler();

    @Override
    protected void initView(Bundle bundle) {
        setContentView(R.layout.fragment_dymic_other);
        ButterKnife.bind(this, mView);
        // Registering here is paired with the unregister in onDestroy. The two @Subscribe methods
        // receive events only between the two calls.
        EventBus.getDefault().register(this);
        // The pager adapter gets the still-empty view list. initCon_Pv fills that list before
        // setting this adapter on the pager.
        pageAdapter = new DymicPageAdapter(viewPagerConList);

    }




    @Override
    public void onClick(View v) {

    }

    @Override
    protected void initData() {
        // The viewed user's id and the operator id both come from shared preferences. When they
        // are equal, the posts are treated as the viewer's own.
        String other_per_user_id = (String) SPUtils.get(getContext(), "other_per_user_id", "");
        String operId = (String) SPUtils.get(getContext(), "operId", "");
        if(other_per_user_id.equals(operId)){
            isMe = true;
        }else{
            isMe = false;
        }

        // initTil must run first, because initCon_Pv reads tilVoList by index for every title.
        initTil();
        initCon_Pv(dymic_vp);

    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown again, it goes back to tab 0 and requests page 1, which
        // replaces that tab's list in httpActionList.
        if (!hidden) {
            currPvPage = 0;
            tilVoList.get(currPvPage).setCurrPage(1);
            httpActionList(1);
        }
    }

    /**
     * Does the same reset as onHiddenChanged for outside callers. tilVoList must already be
     * filled, or get(0) throws.
     */
    public void refresh() {
        currPvPage = 0;
        tilVoList.get(currPvPage).setCurrPage(1);
        httpActionList(1);
    }
    /**
     * Builds the tab models on page 1 with only the first one selected, then shows them in a
     * horizontal strip. Tapping a tab's child view moves the pager without animation, and the
     * pager listener then updates the selection.
     */
    public void initTil() {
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
        adapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                dymic_vp.setCurrentItem(position, false);
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        til_rv.setLayoutManager(linearLayoutManager);
        til_rv.setAdapter(adapter);
    }

    @TargetApi(23)
    public void initCon_Pv(ViewPager viewPager) {
        // Selection and the lazy first load happen in onPageScrolled, which fires repeatedly
        // during a swipe. Each call releases all videos, selects only the tab at position, redraws
        // the strip and makes that tab current.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                JCVideoPlayer.releaseAllVideos();
                int size = tilVoList.size();
                for (int i = 0; i < size; i++) {
                    tilVoList.get(i).setSelected(false);
                }
                DymicTilVo dymicTilVo = tilVoList.get(position);
                dymicTilVo.setSelected(true);
                adapter.notifyDataSetChanged();
                MyDymicPageRvAdapter dymicPageRvAdapter = adapterList.get(position);
                dymicPageRvAdapter.setActivity(getActivity());
                currPvPage = position;
                // A tab loads its first page only while its list is empty, so coming back to a tab
                // keeps the items it already loaded.
                if(dymicPageRvAdapter.getData().size() == 0){
                    dymicTilVo.setCurrPage(1);
                    httpActionList(1);
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // One page is inflated per title. Each page's listeners capture that tab's own dymicTilVo
        // and pageRvAdapter, so refresh and load-more move only that tab's counter.
        int length = tilStrArr.length;
        for (int i = 0; i < length; i++) {
            DymicTilVo dymicTilVo = tilVoList.get(i);
            View dymicCon = LayoutInflater.from(getActivity()).inflate(R.layout.my_dymic_vp_item, null, false);
            SwipeRefreshLayout dymic_srl = (SwipeRefreshLayout) dymicCon.findViewById(R.id.dymic_srl);
            dymic_srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Pull-to-refresh resets this tab's counter to 1. httpActionList stops the
                    // spinner on both success and failure.
                    dymicTilVo.setCurrPage(1);
                    httpActionList(1);
                }
            });
            RecyclerView dymic_rv = (RecyclerView) dymicCon.findViewById(R.id.dymic_rv);
            ((SimpleItemAnimator)dymic_rv.getItemAnimator()).setSupportsChangeAnimations(false);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            dymic_rv.setLayoutManager(linearLayoutManager);
            // Starts with nested scrolling off. setRvEnable can switch it for every page.
            dymic_rv.setNestedScrollingEnabled(false);
            // Starts with no data. Items arrive only through httpActionList.
            final MyDymicPageRvAdapter pageRvAdapter = new MyDymicPageRvAdapter(null);
            pageRvAdapter.setMe(isMe);
            pageRvAdapter.setOnItemClickListener(new MyDymicPageRvAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(final JcVideoPlayerDymic jc_player, View view, final DymicVo dymicVo, final int position) {
                    switch (view.getId()) {
                        // The comment popup only shows the entered text as a toast; nothing is
                        // sent to the server.
                        case R.id.comm_et:
                            DymicCommPopup commPopup = new DymicCommPopup(getActivity(), new DymicCommPopup.LiveCommentSendClick() {
                                @Override
                                public void onSendClick(View view, boolean isPublish, String content) {
                                    ToastUtils.ToastMessage(getContext(), content);
                                }
                            });
                            commPopup.showReveal();

                            break;
                        case R.id.jc_zan_iv:
                            // This is a like from the video player's own button. httpSaveZan
                            // updates that player's views directly.
                            httpSaveZan(jc_player, dymicVo, position);
                            break;
                        case R.id.jc_comm_iv:
                            Intent dymicDtl = new Intent(getActivity(), DymicDtlActivity.class);
                            // Opens the detail screen with the item and its position. The cast
                            // requires the stored DymicVo to be Serializable.
                            dymicDtl.putExtra("dymicVo", (Serializable) pageRvAdapter.getData().get(position));
                            dymicDtl.putExtra("position", position);
                            startActivity(dymicDtl);
                            break;
                        case R.id.foll_tv:
                            // If isFollow is "0", the user is followed at once. Any other value
                            // shows a confirmation, and only its confirm button calls
                            // httpSavefollow; cancel does nothing.
                            if(dymicVo.getIsFollow().equals("0")){
                                httpSavefollow(jc_player, dymicVo, position);
                            }else{
                                new DialogPopup(getContext(), "是否取消关注", "我再想想", "确认",
                                        new DialogPopup.CancelClick() {
                                            @Override
                                            public void onCancelClick(DialogPopup dialogPopup) {

                                            }
                                        }, new DialogPopup.ComitClick() {
                                    @Override
                                    public void onComitClick(DialogPopup dialogPopup) {
                                        dialogPopup.dismiss();
                                        httpSavefollow(jc_player, dymicVo, position);
                                    }
                                }).showReveal();
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
            pageRvAdapter.setOnShareItemClickListener(new MyDymicPageRvAdapter.OnShareItemClickListener() {
                @Override
                public void onShareItemClick(JcVideoPlayerDymic jc_player, View view, DymicVo dymicVo, int position) {
                    ToastUtils.ToastMessage(getContext(), "分享了" + position);
                }
            });

            pageRvAdapter.setUpdateVoListener(new MyDymicPageRvAdapter.UpdateVoListener() {
                @Override
                public void onVoUpdate(DymicVo dymicVo, int position) {
                    // Copies only the replay flag from the updated item into the stored one, then
                    // redraws that row.
                    pageRvAdapter.getData().get(position).setReplay(dymicVo.isReplay());
                    pageRvAdapter.notifyItemChanged(position);
                }
            });


            // Child clicks pass through two switch statements, and del_iv is handled only by the
            // second one.
            pageRvAdapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    switch (view.getId()) {
                        case R.id.comm_iv:
                        case R.id.dymic_item_cl:
                            // comm_iv and dymic_item_cl both open the detail screen in the same
                            // way as jc_comm_iv above.
                            Intent dymicDtl = new Intent(getActivity(), DymicDtlActivity.class);
                            dymicDtl.putExtra("dymicVo", (Serializable) pageRvAdapter.getData().get(position));
                            dymicDtl.putExtra("position", position);
                            startActivity(dymicDtl);
                            break;
                        case R.id.zan_iv:
                            DymicVo dymicVo1 = pageRvAdapter.getData().get(position);
                            // The clicked view is cast to ImageButton so httpListSaveZan can
                            // change its images directly.
                            ImageButton zan_iv = (ImageButton) view;
                            httpListSaveZan(dymicVo1, position, zan_iv);
                            break;
                        case R.id.zhuan_iv:
                            // The share popup receives the item's id as a string, and its send
                            // callback only dismisses it.
                            DymicSharePopup dymicSharePopup = new DymicSharePopup(getActivity(), new DymicSharePopup.LiveCommentSendClick() {
                                @Override
                                public void onSendClick(DymicSharePopup view, View v, int tag) {
                                    view.dismiss();
                                }
                            }, String.valueOf(pageRvAdapter.getData().get(position).getId()), "100");
                            dymicSharePopup.showReveal();
                            break;
                    }
                    switch (view.getId()) {
                        case R.id.del_iv:
                            final DymicVo delDymicVo = pageRvAdapter.getData().get(position);
                            // Deletion needs two confirmations, and only the second one calls the
                            // server. The row at the index captured at click time is removed only
                            // after a successful reply; errors leave the list unchanged.
                            if(position < pageRvAdapter.getData().size()){
                                DialogPopup dialogPopup = new DialogPopup(getContext(), "您确定要删除动态吗？", "取消", "确定", new DialogPopup.CancelClick() {
                                    @Override
                                    public void onCancelClick(DialogPopup dialogPopup) {

                                    }
                                }, new DialogPopup.ComitClick() {
                                    @Override
                                    public void onComitClick(final DialogPopup popup) {
                                        popup.dismiss();
                                        DialogPopup delPopup = new DialogPopup(getContext(), "内容删除后无法恢复", "暂不删除", "继续删除", new DialogPopup.CancelClick() {
                                            @Override
                                            public void onCancelClick(DialogPopup dialogPopup) {

                                            }
                                        }, new DialogPopup.ComitClick() {
                                            @Override
                                            public void onComitClick(DialogPopup dialogPopup) {
                                                dialogPopup.dismiss();
                                                ServerPort.httpDelmyaction(getContext(), delDymicVo.getId(), new ServerPort.ServPortCall() {
                                                    @Override
                                                    public void onSuccess(String s, Call call, Response response) {
                                                        pageRvAdapter.getData().remove(position);
                                                        pageRvAdapter.notifyDataSetChanged();
                                                    }
                                                    @Override
                                                    public void onError(Call call, Response response, Exception e) {

                                                    }
                                                });
                                            }
                                        });
                                        delPopup.showReveal();
                                    }
                                });
                                dialogPopup.showReveal();
                            }
                            break;
                    }
                }
            });
            // A custom loading footer whose SVGA animation starts with "rv_load" each time
            // load-more is requested.
            View load_view = LayoutInflater.from(getActivity()).inflate(R.layout.rv_load_view, null, false);
            SVGAImageView loading_svga_iv = (SVGAImageView) load_view.findViewById(R.id.loading_svga_iv);
            final SvgaUtils svgaUtils2 = new SvgaUtils(getActivity(), loading_svga_iv);
            svgaUtils2.initAnimator();
            pageRvAdapter.setLoadingView(load_view);
            // Enables load-more with pageSize as the page size. httpActionList reopens it on page
            // 1 and closes it once the server's count is reached.
            pageRvAdapter.openLoadMore(pageSize, true);
            pageRvAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    svgaUtils2.startAnimator("rv_load");
                    // The page counter is stored per tab and advanced before the request. A
                    // failed request gives it back.
                    int nextPage = dymicTilVo.getCurrPage() + 1;
                    // Example: a tab on page 2 asks for page 3, and if that request fails, onError
                    // sets the counter back to 2.
                    dymicTilVo.setCurrPage(nextPage);
                    httpActionList(nextPage);
                }
            });
            dymic_rv.setAdapter(pageRvAdapter);
            dymic_rv.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);

                    // Auto-play is checked only when scrolling stops, using the visible range that
                    // onScrolled stored.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        autoPlayVideo(recyclerView);
                    }

                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    //判断是当前layoutManager是否为LinearLayoutManager
                    // 只有LinearLayoutManager才有查找第一个和最后一个可见view位置的方法

                    if (layoutManager instanceof LinearLayoutManager) {
                        LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                        //获取第一个可见view的位置
                        firstVisible = linearManager.findFirstVisibleItemPosition();
                        //获取最后一个可见view的位置
                        lastVisible = linearManager.findLastVisibleItemPosition();
                        // Never stores less than 1, so autoPlayVideo checks at least one child.
                        // Example: if positions 3 to 5 are visible, the count is 3.
                        visibleCount = Math.max(lastVisible - firstVisible + 1, 1);
                    }
                }
            });
            // Both lists grow together, which keeps adapterList.get(i) and viewPagerConList.get(i)
            // on the same tab.
            adapterList.add(pageRvAdapter);
            viewPagerConList.add(dymicCon);
        }
        viewPager.setAdapter(pageAdapter);
        // currPvPage is still 0 here, so the pager opens on the first tab.
        viewPager.setCurrentItem(currPvPage);
    }
    /**
     * Turns nested scrolling on or off for every page's list, replacing the false set in
     * initCon_Pv.
     */
    public void setRvEnable(boolean isEnable){
        for(View dymicCon:viewPagerConList){
            RecyclerView dymic_rv = (RecyclerView) dymicCon.findViewById(R.id.dymic_rv);
            dymic_rv.setNestedScrollingEnabled(isEnable);
        }
    }
    /**
     * Shared by all tab lists: whichever list scrolled last writes these values, and autoPlayVideo
     * reads visibleCount.
     */
    public int firstVisible = 0;

    public int visibleCount = 1;

    public int lastVisible = 0;

    /**
     * Checks the first visibleCount attached children of the list; these are layout children, not
     * adapter positions. It plays the first player whose container is visible and whose vertical
     * midpoint lies inside its visible rectangle. If no player qualifies, it releases every video.
     */
    public void autoPlayVideo(RecyclerView rv_topic) {
        for (int i = 0; i < visibleCount; i++) {
            if (rv_topic != null && rv_topic.getChildAt(i) != null && rv_topic.getChildAt(i).findViewById(R.id.jc_player) != null) {
                JcVideoPlayerDymic videoPlayer = (JcVideoPlayerDymic) rv_topic.getChildAt(i).findViewById(R.id.jc_player);
                ConstraintLayout jc_player_cl = (ConstraintLayout) rv_topic.getChildAt(i).findViewById(R.id.jc_player_cl);
                if (jc_player_cl.getVisibility() == View.VISIBLE) {
                    //判断控件的显示情况，显示控件超过50%的时候，开始播放，反之则停止播放
                    Rect rect = new Rect();
                    videoPlayer.getLocalVisibleRect(rect);
                    int videoheight = videoPlayer.getHeight();
                    if (videoheight == 0) {
                        continue; //说明控件未加载完毕
                    }
                    // Example: a 400 px player whose visible rect runs from top 150 to bottom 400
                    // spans the midpoint 200 and plays; with top 250 it is skipped.
                    if (rect.top < videoheight / 2 && rect.bottom > videoheight / 2) {
                        if (videoPlayer.currentState == JcVideoPlayerDymic.CURRENT_STATE_NORMAL ||
                                videoPlayer.currentState == JcVideoPlayerDymic.CURRENT_STATE_PAUSE ||
                                videoPlayer.currentState == JcVideoPlayerDymic.CURRENT_STATE_ERROR) {
                            // Presses the start button only from the normal, paused or error
                            // states, so a playing video is left as it is. In every case the
                            // method returns here without releasing anything.
                            videoPlayer.startButton.performClick();
                        }
                        return;
                    }
                }
            }
        }
        //执行到这里说明这里没有可以播放的视频了
        JCVideoPlayer.releaseAllVideos();     //直接释放调所有的视频
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // With 0, autoPlayVideo skips its loop and releases all videos. Becoming visible restores
        // a count of 1 until the next scroll.
        if (isVisibleToUser) {
            visibleCount = 1;
        } else {
            visibleCount = 0;
        }
    }

    //全屏状态下 的 返回事件 ----如果是全屏
    public boolean onScreenPlay() {
        // Returns true when the current player is fullscreen and the back press was passed to it,
        // so the caller can consume the back key; otherwise it returns false.
        boolean isScreen = false;
        // 2 = fullscreen window
        if (JCVideoPlayerManager.getCurrentJcvd() != null && JCVideoPlayerManager.getCurrentJcvd().currentScreen == 2) {
            JCVideoPlayer.backPress();
            isScreen = true;
        }
        return isScreen;
    }

    /**
     * 分页动态列表
     */
    private void httpActionList(int currPage) {
        // The user id is read again for every request, so a newly stored id takes effect on the
        // next load.
        String other_per_user_id = (String) SPUtils.get(getContext(), "other_per_user_id", "");
        Map<String, Object> httpInterface = new HashMap<>();
        httpInterface.put("count", pageSize);
        httpInterface.put("page", currPage);
        httpInterface.put("userId", other_per_user_id);
        // Results go into the tab at currPvPage when the response arrives, not the tab that was
        // current when the request was sent.
        HttpUtils.okPost(getActivity(), Constants.URL_USERACTION_MYLIST, httpInterface, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.d("DymicFragment", s);
                _ResponseVo object = JsonUtil.getObject(s, _ResponseVo.class);
                _ResponseHeadVo res_hd = object.getRes_hd();
                // Only res_code "1" counts as success; any other code is shown as a toast and
                // handled as a failure.
                if (res_hd.getRes_code().equals("1")) {
                    DymicRespVo dymicRespVo = JsonUtil.getObjectFromObject(object.getRes_bd(), DymicRespVo.class);
                    MyDymicPageRvAdapter pageRvAdapter = adapterList.get(currPvPage);
                    DymicListVo dymicListVo = JsonUtil.getObjectFromObject2(dymicRespVo.getList(), DymicListVo.class, "dymicList");
                    View dymicCon = viewPagerConList.get(currPvPage);
                    ConstraintLayout dymic_zanwu_cl = (ConstraintLayout) dymicCon.findViewById(R.id.dymic_zanwu_cl);
                    // Page 1 replaces the list and reopens load-more. Later pages count this page
                    // with the old size against the server's total to decide whether more can load.
                    if (currPage == 1) {
                        SwipeRefreshLayout dymic_srl = (SwipeRefreshLayout) dymicCon.findViewById(R.id.dymic_srl);
                        dymic_srl.setRefreshing(false);
                        pageRvAdapter.getData().clear();
                        pageRvAdapter.openLoadMore(pageSize, true);
                    } else {
                        // Example: 20 items held, 10 arriving and a count of 35 gives 30 < 35, so
                        // load-more stays open; with a count of 30 it closes.
                        if (pageRvAdapter.getData().size() + dymicListVo.getDymicList().size() < dymicRespVo.getCount()) {
                            pageRvAdapter.notifyDataChangedAfterLoadMore(true);
                        } else {
                            pageRvAdapter.notifyDataChangedAfterLoadMore(false);
                        }
                    }
                    pageRvAdapter.getData().addAll(dymicListVo.getDymicList());
                    // The "nothing here" layout shows only when the list is still empty after this
                    // page has been appended.
                    if (pageRvAdapter.getData().size() == 0) {
                        dymic_zanwu_cl.setVisibility(View.VISIBLE);
                    } else {
                        dymic_zanwu_cl.setVisibility(View.GONE);
                    }
                    pageRvAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.ToastMessage(getActivity(), res_hd.getMsg());
                    // A refused reply runs the same cleanup as a network failure, with a null
                    // exception.
                    onError(call, response, null);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // On failure the refresh spinner is stopped and a paged load gives its page
                // counter back.
                View dymicCon = viewPagerConList.get(currPvPage);
                SwipeRefreshLayout dymic_srl = (SwipeRefreshLayout) dymicCon.findViewById(R.id.dymic_srl);
                dymic_srl.setRefreshing(false);
                DymicTilVo dymicTilVo = tilVoList.get(currPvPage);
                // Only pages above 1 give the counter back, and only if no later refresh or load
                // has changed it. Example: a failed page 3 turns 3 back into 2, but if a refresh
                // has already set the counter to 1, nothing changes.
                if (currPage > 1 && dymicTilVo.getCurrPage() == currPage) {
                    dymicTilVo.setCurrPage(currPage - 1);
                    adapterList.get(currPvPage).notifyDataChangedAfterLoadMore(false);
                }
            }
        });
    }

    /**
     * 点赞
     */
    private void httpSaveZan(JcVideoPlayerDymic jc_player, DymicVo dymicVo, int position) {
        Map<String, Object> httpInterface = new HashMap<>();
        httpInterface.put("actionId", dymicVo.getId());
        // Sends zanType 1 when the item is already liked and 0 when it is not. Example: isZan 1
        // with 5 likes sends 1 and then shows 4 with the plain icon.
        if (dymicVo.getIsZan() == 1) {
            httpInterface.put("zanType", 1);
        } else {
            httpInterface.put("zanType", 0);
        }
        // The UI and model are updated optimistically before the request. A refusal or a failed
        // request reverts them.
        if (dymicVo.getIsZan() == 1) {
            dymicVo.setZanCount(dymicVo.getZanCount() - 1);
            dymicVo.setIsZan(0);
            UserUtil.setZanLp(getContext(), jc_player.jc_zan_iv, dymicVo);
            jc_player.jc_zan_iv.setImageResource(R.mipmap.like);
            jc_player.jc_zan_iv.setBackgroundResource(R.color.translucent_background);
            jc_player.jc_zan_tv.setText(dymicVo.getZanCount() + "");
        } else {
            dymicVo.setZanCount(dymicVo.getZanCount() + 1);
            dymicVo.setIsZan(1);
            UserUtil.setZanLp(getContext(), jc_player.jc_zan_iv, dymicVo);
            // Liking sets the zan_jin_anim background and starts it; the cast needs that
            // background to be an AnimationDrawable.
            jc_player.jc_zan_iv.setBackgroundResource(R.drawable.zan_jin_anim);
            jc_player.jc_zan_iv.setImageResource(R.color.translucent_background);
            AnimationDrawable zan_anim =
                    (AnimationDrawable) jc_player.jc_zan_iv.getBackground();
            if (!zan_anim.isRunning()) {
                zan_anim.start();
            }
            jc_player.jc_zan_tv.setText(dymicVo.getZanCount() + "");
        }
        MyDymicPageRvAdapter pageRvAdapter = adapterList.get(currPvPage);
        // Writes the same object back into the current tab's adapter at position and redraws that
        // row.
        pageRvAdapter.getData().set(position, dymicVo);
        pageRvAdapter.notifyItemChanged(position);
        HttpUtils.okPost(getContext(), Constants.URL_USERACTION_SAVEZAN, httpInterface, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.d("DymicDtlActivity", s);
                _ResponseVo object = JsonUtil.getObject(s, _ResponseVo.class);
                _ResponseHeadVo res_hd = object.getRes_hd();
                // Success needs no further work because the UI has already been updated.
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

    /**
     * 点赞
     */
    private void httpListSaveZan(DymicVo dymicVo1, int position, ImageButton zan_iv) {
        // Sends the same request and applies the same optimistic change as httpSaveZan, but to a
        // list row's ImageButton. The like animation uses the background that
        // UserUtil.getUserZanDraw picks from the item's user roles.
        Map<String, Object> httpInterface = new HashMap<>();
        httpInterface.put("actionId", dymicVo1.getId());
        if (dymicVo1.getIsZan() == 1) {
            httpInterface.put("zanType", 1);
        } else {
            httpInterface.put("zanType", 0);
        }
        if (dymicVo1.getIsZan() == 1) {
            dymicVo1.setZanCount(dymicVo1.getZanCount() - 1);
            dymicVo1.setIsZan(0);
            UserUtil.setZanLp(getContext(), zan_iv, dymicVo1);
            zan_iv.setImageResource(R.mipmap.like);
            zan_iv.setBackgroundResource(R.color.translucent_background);
        } else {
            dymicVo1.setZanCount(dymicVo1.getZanCount() + 1);
            dymicVo1.setIsZan(1);
            // When liking, the images are set 16 ms later on the handler, which is after this
            // method has returned. Unliking changes them at once.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    UserUtil.setZanLp(getContext(), zan_iv, dymicVo1);
                    zan_iv.setBackgroundResource(UserUtil.getUserZanDraw(dymicVo1.getUserRoles()));
                    zan_iv.setImageResource(R.color.translucent_background);
                    AnimationDrawable zan_anim =
                            (AnimationDrawable) zan_iv.getBackground();
                    if (!zan_anim.isRunning()) {
                        zan_anim.start();
                    }
                }
            }, 16);
        }
        MyDymicPageRvAdapter pageRvAdapter = adapterList.get(currPvPage);
        pageRvAdapter.getData().set(position, dymicVo1);
        pageRvAdapter.notifyItemChanged(position);
        HttpUtils.okPost(getContext(), Constants.URL_USERACTION_SAVEZAN, httpInterface, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.d("DymicDtlActivity", s);
                _ResponseVo object = JsonUtil.getObject(s, _ResponseVo.class);
                _ResponseHeadVo res_hd = object.getRes_hd();
                if (res_hd.getRes_code().equals("1")) {

                } else {
                    ToastUtils.ToastMessage(getContext(), res_hd.getMsg());
                    revertZan(dymicVo1, position);
                }
            }
            @Override
            public void onError(Call call, Response response, Exception e) {
                revertZan(dymicVo1, position);
            }
        });
    }

    /**
     * Takes back a like that the server refused or that failed.
     */
    private void revertZan(DymicVo dymicVo, int position) {
        // Passes the item to UserUtil.flipZan and redraws its row in the current tab's adapter.
        // The button that was clicked is not touched directly.
        UserUtil.flipZan(dymicVo);
        adapterList.get(currPvPage).notifyItemChanged(position);
    }

    /**
     * 关注
     */

    private void httpSavefollow(JcVideoPlayerDymic jc_player, DymicVo dymicVo, int position) {
        Map<String, Object> httpInterface = new HashMap<>();
        httpInterface.put("beiUserId", dymicVo.getUserId());
        // Sends isStatus "1" when the user is already followed and "0" otherwise. Unlike likes,
        // the button and model change only after a successful reply, and a failure changes
        // nothing.
        if(dymicVo.getIsFollow().equals("1")){
            httpInterface.put("isStatus", "1");
        }else{
            httpInterface.put("isStatus", "0");
        }
        HttpUtils.okPost(getContext(), Constants.URL_USERFOLLOW_SAVEFOLLOW, httpInterface, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.d("DymicDtlCommActivity", s);
                _ResponseVo object = JsonUtil.getObject(s, _ResponseVo.class);
                _ResponseHeadVo res_hd = object.getRes_hd();
                if(res_hd.getRes_code().equals("1")){
                    // Flips isFollow and the button's text and background, then stores the item
                    // back and redraws its row.
                    if(dymicVo.getIsFollow().equals("1")){
                        jc_player.foll_tv.setText("关注");
                        jc_player.foll_tv.setBackground(getResources().getDrawable(R.drawable.dymic_dtl_follow_btn_bg));
                        dymicVo.setIsFollow("0");
                    }else{
                        jc_player.foll_tv.setText("已关注");
                        jc_player.foll_tv.setBackground(getResources().getDrawable(R.drawable.dymic_dtl_follow_nor_btn_bg));
                        dymicVo.setIsFollow("1");
                    }
                    MyDymicPageRvAdapter useratonAdapter = adapterList.get(currPvPage);
                    useratonAdapter.getData().set(position, dymicVo);
                    useratonAdapter.notifyItemChanged(position);
                }else{
                    ToastUtils.ToastMessage(getContext(), res_hd.getMsg());
                }
            }
            @Override
            public void onError(Call call, Response response, Exception e) {
            }
        });
    }
    /**
     * Puts an edited item from EventBus at the adapter's selDymPosi in the current tab, so that
     * index must be set before the event is posted.
     */
    @Subscribe
    public void upDymicVo(DymicVo dymicVo) {
        MyDymicPageRvAdapter pageRvAdapter = adapterList.get(currPvPage);
        pageRvAdapter.getData().set(pageRvAdapter.selDymPosi, dymicVo);
        pageRvAdapter.notifyItemChanged(pageRvAdapter.selDymPosi);
    }
    /**
     * Any RefresVo event redraws the current tab's list without reloading it.
     */
    @Subscribe
    public void upDymicVo(RefresVo refresVo) {
        MyDymicPageRvAdapter pageRvAdapter = adapterList.get(currPvPage);
        pageRvAdapter.notifyDataSetChanged();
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
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this);
    }
}
