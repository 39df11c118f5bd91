/*
 * Shows a six-tab feed. Each of the first five tabs owns a page holding a pull-to-refresh list
 * with its own adapter, and the sixth opens the recruitment screen instead of showing a page.
 * initView binds views and registers for EventBus; initData then builds per-tab state, tabs and
 * pages in that order. Selecting a tab or page runs setCurrItemSel, which stores the index in the
 * static currPvPage and reloads page 1 when that page's saved refresh time is zero or older than
 * thirty minutes. httpActionList fetches a batch for currPvPage and its callback replaces or
 * extends that page's adapter data. Like and follow requests and EventBus events change items in
 * the current adapter, and the list auto-plays the video whose middle is on screen once scrolling
 * stops.
 */
package com.garvorix.zhangqiu.fragment.home;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.androidkun.xtablayout.XTabLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.linling.mylibrary.Animation.ViewAnimator;
import com.linling.mylibrary.utils.JsonUtil;
import com.linling.mylibrary.utils.MeasureUtil;
import com.linling.mylibrary.utils.SPUtils;
import com.linling.mylibrary.utils.ui.ToastUtils;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.activity.home.DymicDtlActivity;
import com.garvorix.zhangqiu.activity.home.person.OtherPerInfoActivity;
import com.garvorix.zhangqiu.activity.recruit.RecuitMainActivity;
import com.garvorix.zhangqiu.adapter.DymicPageAdapter;
import com.garvorix.zhangqiu.adapter.DymicPageRvAdapter;
import com.garvorix.zhangqiu.adapter.DymicTilAdapter;
import com.garvorix.zhangqiu.base.BaseFragment;
import com.garvorix.zhangqiu.model.RefresVo;
import com.garvorix.zhangqiu.model._ResponseHeadVo;
import com.garvorix.zhangqiu.model._ResponseVo;
import com.garvorix.zhangqiu.model.response.DymicListVo;
import com.garvorix.zhangqiu.model.response.DymicRespVo;
import com.garvorix.zhangqiu.model.response.DymicTilVo;
import com.garvorix.zhangqiu.model.response.DymicVo;
import com.garvorix.zhangqiu.model.response.PlayVideoVo;
import com.garvorix.zhangqiu.utils.ActivityUtil;
import com.garvorix.zhangqiu.utils.Constants;
import com.garvorix.zhangqiu.utils.HttpUtils;
import com.garvorix.zhangqiu.utils.SvgaUtils;
import com.garvorix.zhangqiu.utils.UserUtil;
import com.garvorix.zhangqiu.view.JcVideoPlayerDymic;
import com.garvorix.zhangqiu.view.popup.DialogPopup;
import com.garvorix.zhangqiu.view.popup.DymicCommPopup;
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

public class DymicFragment extends BaseFragment implements View.OnClickListener {

    /**
     * The bound fields are package-private so the generated binder in the same package can assign
     * and clear them.
     */
    @Bind(R.id.til_tab)
    XTabLayout til_tab;
    @Bind(R.id.dymic_vp)
    ViewPager dymic_vp;
    @Bind(R.id.update_count_tv)
    TextView update_count_tv;
    private DymicTilAdapter adapter;
    private DymicPageAdapter pageAdapter;
    /**
     * Holds one entry per title, each with its selected flag and the page number of its latest
     * list request; index i matches tab i, page i and adapterList.get(i).
     */
    private List<DymicTilVo> tilVoList = new ArrayList<>();
    /**
     * Array order fixes each title's tab, page and adapter index. onTabSelected switches on these
     * same strings, so a title changed here needs its case changed too.
     */
    private String[] tilStrArr = new String[]{"全部", "视频", "图片", "文字", "关注", "招聘"};
    /**
     * Page root views and their list adapters are appended together in initCon_Pv, so the same
     * index in both lists belongs to the same tab.
     */
    List<View> viewPagerConList = new ArrayList<>();
    List<DymicPageRvAdapter> adapterList = new ArrayList<>();
    /**
     * Static, so the last shown page index outlives this fragment instance and initCon_Pv reopens
     * it. The request callbacks and event handlers read it to choose which adapter and page view
     * to change.
     */
    private static int currPvPage;
    /**
     * Sent as the request's count and passed to openLoadMore as the page size.
     */
    private int pageSize = 10;
    private Handler handler = new Handler();
    /**
     * Fades the update banner out over 2 s. httpActionList posts it 500 ms after each first-page
     * load and removes any pending copy first, so quick refreshes don't queue several fades.
     */
    private Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            ViewAnimator.animate(update_count_tv).alpha(1, 0).duration(2000).start();
        }
    };
    /**
     * Refresh-header animators in page order, so setCurrItemSel can start the one for the page it
     * reloads.
     */
    private List<SvgaUtils> svgaRefList = new ArrayList<>();

    @Override
    protected void initArgs(Bundle bundle) {

    }

    @Override
    protected void initView(Bundle bundle) {
        setContentView(R.layout.fragment_dymic);
        // Binding has to come before initDymciHeight, which reads dymic_vp's layout params.
        ButterKnife.bind(this, mView);
        // Unregistered in onDestroy. The @Subscribe handlers index adapterList, which initData
        // fills.
        EventBus.getDefault().register(this);
        // Built over the still-empty page list; initCon_Pv fills that list before it gives this
        // adapter to the ViewPager.
        pageAdapter = new DymicPageAdapter(viewPagerConList);
        initDymciHeight();
    }

    @Override
    protected void initData() {
        // initCon_Pv reads tilVoList.get(i) for each title, so the per-tab state has to exist
        // before the pages are built.
        initTilVo();
        initTil();
        initCon_Pv(dymic_vp);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Gives every title a DymicTilVo starting at page 1, with only index 0 selected. A second call
     * would append another six entries after the first six.
     */
    public void initTilVo() {
        for (int i = 0; i < tilStrArr.length; i++) {
            DymicTilVo dymicTilVo = new DymicTilVo();
            dymicTilVo.setTil(tilStrArr[i]);
            dymicTilVo.setCurrPage(1);
            if (i == 0) {
                dymicTilVo.setSelected(true);
            } else {
                dymicTilVo.setSelected(false);
            }
            tilVoList.add(dymicTilVo);
        }
    }

    /**
     * Index of the last real page shown. The recruitment tab and page both jump back to it after
     * opening their activity.
     */
    private int oldSelPosi = 0;

    /**
     * Adds one tab per title and maps a selected tab, by its text, to a pager index without smooth
     * scrolling. The pager's onPageSelected then runs setCurrItemSel.
     */
    public void initTil() {
        for (int i = 0, len = tilStrArr.length; i < len; i++) {
            til_tab.addTab(til_tab.newTab().setText(tilStrArr[i]));
        }
        til_tab.addOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                String title = tab.getText().toString();
                switch (title) {
                    case "全部":
                        dymic_vp.setCurrentItem(0, false);
                        break;
                    case "视频":
                        dymic_vp.setCurrentItem(1, false);
                        break;
                    case "图片":
                        dymic_vp.setCurrentItem(2, false);
                        break;
                    case "文字":
                        dymic_vp.setCurrentItem(3, false);
                        break;
                    case "关注":
                        dymic_vp.setCurrentItem(4, false);
                        break;
                    case "招聘":
                        // The recruitment tab has no page of its own: it starts the activity and
                        // selects the tab at oldSelPosi again, so the tab strip matches the page
                        // still on screen.
                        Intent intent = new Intent(getContext(), RecuitMainActivity.class);
                        startActivity(intent);
                        til_tab.getTabAt(oldSelPosi).select();
                        break;
                }
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });
    }

    //初始化DymicFragment每页的高度
    public void initDymciHeight() {
        // The cast needs dymic_vp's parent to be a ConstraintLayout. The height is the screen
        // height minus the status bar and three dimensions: a 1920 px screen with a 60 px status
        // bar and dimensions of 100, 150 and 160 px gives 1920 − 60 − 100 − 150 − 160 = 1450 px.
        ConstraintLayout.LayoutParams linearParams = (ConstraintLayout.LayoutParams) dymic_vp.getLayoutParams();
        linearParams.height = getScrnHeight() - MeasureUtil.getStatusBarHeight(getContext()) - getResources().getDimensionPixelSize(R.dimen.y64)
                - getResources().getDimensionPixelSize(R.dimen.y106) - getResources().getDimensionPixelSize(R.dimen.y110);
        dymic_vp.setLayoutParams(linearParams);
    }

    /**
     * Sets each page's list to the same computed height as the pager, so the list fills its page.
     */
    public void initRvHeight(RecyclerView dymic_rv) {
        ViewGroup.LayoutParams linearParams = dymic_rv.getLayoutParams();
        linearParams.height = getScrnHeight() - MeasureUtil.getStatusBarHeight(getContext()) - getResources().getDimensionPixelSize(R.dimen.y64)
                - getResources().getDimensionPixelSize(R.dimen.y106) - getResources().getDimensionPixelSize(R.dimen.y110);
        dymic_rv.setLayoutParams(linearParams);
    }

    @TargetApi(23)
    public void initCon_Pv(ViewPager dymic_vp) {
        dymic_vp.setOverScrollMode(View.OVER_SCROLL_NEVER);
        dymic_vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Index 5 is the recruitment page. It starts the activity and snaps back to
                // oldSelPosi, so it never becomes currPvPage. Every other page records itself and
                // runs the selection and freshness check.
                if (!(position == 5)) {
                    oldSelPosi = position;
                    setCurrItemSel(oldSelPosi);
                } else {
                    Intent intent = new Intent(getContext(), RecuitMainActivity.class);
                    startActivity(intent);
                    dymic_vp.setCurrentItem(oldSelPosi, false);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        for (int i = 0, len = tilStrArr.length; i < len; i++) {
            // The listeners below capture this entry, so each page's refresh and load-more
            // callbacks change only their own tab's page number.
            DymicTilVo tilVo = tilVoList.get(i);
            View page_con = LayoutInflater.from(getActivity()).inflate(R.layout.dymic_vp_item, null, false);
            EasyRefreshLayout dymic_srl = (EasyRefreshLayout) page_con.findViewById(R.id.dymic_srl);
            RecyclerView dymic_rv = (RecyclerView) page_con.findViewById(R.id.dymic_rv);
            initRvHeight(dymic_rv);
            //解决加载刷新时闪烁的问题
            ((SimpleItemAnimator) dymic_rv.getItemAnimator()).setSupportsChangeAnimations(false);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            dymic_rv.setLayoutManager(linearLayoutManager);
            // Starts with no data; items arrive only through httpActionList's success callback.
            DymicPageRvAdapter pageRvAdapter = new DymicPageRvAdapter(null);
            pageRvAdapter.setOnItemClickListener(new DymicPageRvAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(JcVideoPlayerDymic jcPlayer, View view, DymicVo dymicVo, int posi) {
                    // When goLoginActivity returns true, the click is dropped.
                    if (ActivityUtil.getInstance().goLoginActivity(ActivityUtil.getCurrActivity())) {
                        return;
                    }
                    switch (view.getId()) {
                        case R.id.comm_et:
                            // The popup's send callback only shows the entered text as a toast; no
                            // request is made here.
                            DymicCommPopup commPopup = new DymicCommPopup(getActivity(), new DymicCommPopup.LiveCommentSendClick() {
                                @Override
                                public void onSendClick(View v, boolean isText, String et_text) {
                                    ToastUtils.ToastMessage(getContext(), et_text);
                                }
                            });
                            commPopup.showReveal();
                            break;
                        case R.id.jc_comm_iv:
                            // selDymPosi records the row the detail screen was opened for, so the
                            // EventBus handlers upDymicVo and upPlayVideo later update that row.
                            pageRvAdapter.selDymPosi = posi;
                            Intent intent = new Intent(getActivity(), DymicDtlActivity.class);
                            intent.putExtra("dymicVo", (Serializable) pageRvAdapter.getData().get(posi));
                            intent.putExtra("position", posi);
                            startActivity(intent);
                            break;
                        case R.id.jc_zan_iv:
                            httpSaveZan(jcPlayer, dymicVo, posi);
                            break;
                        case R.id.foll_tv:
                            // isFollow is a string flag. "0" follows at once; any other value asks
                            // for confirmation first, and both paths use the same request.
                            if (dymicVo.getIsFollow().equals("0")) {
                                httpSavefollow(jcPlayer, dymicVo, posi);
                            } else {
                                DialogPopup dialog = new DialogPopup(getContext(), "是否取消关注", "我再想想", "确认", new DialogPopup.CancelClick() {
                                    @Override
                                    public void onCancelClick(DialogPopup popup) {
                                    }
                                }, new DialogPopup.ComitClick() {
                                    @Override
                                    public void onComitClick(DialogPopup popup) {
                                        popup.dismiss();
                                        httpSavefollow(jcPlayer, dymicVo, posi);
                                    }
                                });
                                dialog.showReveal();
                            }
                            break;
                    }
                }
            });
            // Copies a replay state reported by the adapter onto the stored item and redraws that
            // row. The bound check skips a position that is no longer in the data, for example
            // after a refresh shortened the list.
            pageRvAdapter.setUpdateVoListener(new DymicPageRvAdapter.UpdateVoListener() {
                @Override
                public void onVoUpdate(DymicVo dymicVo, int playPosi) {

                    if (playPosi < pageRvAdapter.getData().size()) {
                        DymicVo updateVo = pageRvAdapter.getData().get(playPosi);
                        updateVo.setReplay(dymicVo.isReplay());
                        pageRvAdapter.notifyItemChanged(playPosi);
                    }
                }
            });
            pageRvAdapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    if (ActivityUtil.getInstance().goLoginActivity(ActivityUtil.getCurrActivity())) {
                        return;
                    }
                    switch (view.getId()) {
                        // Tapping the card body and tapping the comment icon both open the detail
                        // screen for that row.
                        case R.id.dymic_item_cl:
                        case R.id.comm_iv:
                            pageRvAdapter.selDymPosi = position;
                            Intent intent = new Intent(getActivity(), DymicDtlActivity.class);
                            intent.putExtra("dymicVo", (Serializable) pageRvAdapter.getData().get(position));
                            intent.putExtra("position", position);
                            startActivity(intent);
                            break;
                        case R.id.zan_iv:
                            // The row's item and its like button go to the list version of the
                            // like toggle, which changes the button in place.
                            DymicVo dymicVo = pageRvAdapter.getData().get(position);

                            ImageButton zan_iv = (ImageButton) view;
                            httpListSaveZan(dymicVo, position, zan_iv);
                            break;
                        case R.id.photo_iv:
                            Intent intentPer = new Intent(getActivity(), OtherPerInfoActivity.class);
                            intentPer.putExtra("userId", pageRvAdapter.getData().get(position).getUserId());
                            startActivity(intentPer);
                            break;
                    }
                }
            });
            // Each page gets its own header view and SVGA animator. The animator is stored at
            // index i in svgaRefList, so setCurrItemSel can start it when it triggers a reload
            // itself.
            View headView = LayoutInflater.from(getContext()).inflate(R.layout.rv_load_view, null, false);
            SVGAImageView loading_svga_iv = headView.findViewById(R.id.loading_svga_iv);
            SvgaUtils svgaUtils = new SvgaUtils(getContext(), loading_svga_iv);
            svgaUtils.initAnimator();
            svgaRefList.add(svgaUtils);
            // Load-more in the refresh layout is switched off; paging is driven by the adapter's
            // load-more footer instead.
            dymic_srl.setLoadMoreModel(LoadModel.NONE);
            dymic_srl.setRefreshHeadView(headView);
            dymic_srl.setRefreshing(false);
            dymic_srl.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
                @Override
                public void onLoadMore() {

                }

                @Override
                public void onRefreshing() {
                    svgaUtils.startAnimator("rv_load");
                    tilVo.setCurrPage(1);
                    httpActionList(1);
                }
            });
            // A second copy of the load view serves as the adapter's load-more footer, with its
            // own animator.
            View loadMoreView = LayoutInflater.from(getContext()).inflate(R.layout.rv_load_view, null, false);
            SVGAImageView load_more_svga_iv = loadMoreView.findViewById(R.id.loading_svga_iv);
            SvgaUtils loadMoreSvgaUtils = new SvgaUtils(getContext(), load_more_svga_iv);
            loadMoreSvgaUtils.initAnimator();
            pageRvAdapter.setLoadingView(loadMoreView);
            // Load-more is switched on here and again after every first-page load in
            // httpActionList. notifyDataChangedAfterLoadMore there reports whether more pages
            // remain.
            pageRvAdapter.openLoadMore(pageSize, true);
            pageRvAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    loadMoreSvgaUtils.startAnimator("rv_load");
                    // The page number goes up before the request; a failed request gives it back.
                    // A pull-to-refresh sets it back to 1.
                    int currPage = tilVo.getCurrPage() + 1;
                    tilVo.setCurrPage(currPage);
                    httpActionList(currPage);
                }
            });
            dymic_rv.setAdapter(pageRvAdapter);
            // Auto-play is tried only once scrolling stops; onScrolled just keeps the visible
            // range that autoPlayVideo loops over.
            dymic_rv.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        autoPlayVideo(recyclerView);
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

                    if (layoutManager instanceof LinearLayoutManager) {
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                        firstVisible = linearLayoutManager.findFirstVisibleItemPosition();
                        lastVisible = linearLayoutManager.findLastVisibleItemPosition();
                        // The inclusive span, never below 1: first 3 and last 5 give 3. With no
                        // rows both are −1, and −1 − (−1) + 1 gives 1.
                        visibleCount = Math.max(lastVisible - firstVisible + 1, 1);

                    }
                }
            });
            // Appending at index i keeps adapterList, viewPagerConList and svgaRefList aligned
            // with tilStrArr.
            adapterList.add(pageRvAdapter);
            viewPagerConList.add(page_con);
            // Zeroing the saved refresh time marks each page as never loaded. The first visit to a
            // page therefore shows its preload image and fetches page 1.
            SPUtils.put(getContext(), "refresh_time" + i, 0L);
        }
        dymic_vp.setAdapter(pageAdapter);
        // A saved index of 0 is loaded by calling setCurrItemSel after 200 ms. Any other saved
        // index is restored with setCurrentItem, which reaches setCurrItemSel through
        // onPageSelected.
        if (currPvPage == 0) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setCurrItemSel(0);
                }
            }, 200);
        } else {
            dymic_vp.setCurrentItem(currPvPage, false);
        }

    }

    public int getCurrPvPage() {
        return currPvPage;
    }

    /**
     * Because the field is static, setting it before the pages are built chooses the page
     * initCon_Pv opens.
     */
    public static void setCurrPvPage(int currPvPage) {
        DymicFragment.currPvPage = currPvPage;
    }

    /**
     * Makes position the current page: it pauses the current player, moves the selected flag and
     * the tab highlight, and stores the index. It then reloads page 1 if the page was never loaded
     * or was last loaded too long ago.
     */
    public void setCurrItemSel(int position) {
        if (JCVideoPlayerManager.getCurrentJcvd() != null) {
            JcVideoPlayerDymic videoPlayerStandard = (JcVideoPlayerDymic) JCVideoPlayerManager.getCurrentJcvd();
            videoPlayerStandard.pause();
        }
        for (int i = 0, len = tilVoList.size(); i < len; i++) {
            DymicTilVo dymicTilVo = tilVoList.get(i);
            dymicTilVo.setSelected(false);
        }
        tilVoList.get(position).setSelected(true);
        til_tab.getTabAt(position).select();
        DymicPageRvAdapter adapter = adapterList.get(position);
        // currPvPage has to be set before httpActionList, which reads it for the actionType and
        // the target page.
        currPvPage = position;
        long currTimeMillis = System.currentTimeMillis();
        long pvRefreshTime = (long) SPUtils.get(getContext(), "refresh_time" + currPvPage, 0L);
        // For example, a save 31 minutes ago gives 1,860,000 ms, which is over 1,800,000 and
        // reloads. A save 20 minutes ago leaves the current items as they are.
        long diffTime = currTimeMillis - pvRefreshTime;
        //两次刷新时间差大于30分钟加载新的数据
        if (pvRefreshTime == 0 || diffTime > 30 * 60 * 1000) {
            View pageItemView = viewPagerConList.get(position);
            ImageView preload_iv = pageItemView.findViewById(R.id.preload_iv);
            // The preload image appears only on a page never loaded; a stale page keeps its old
            // items visible while it refreshes.
            if (pvRefreshTime == 0) {
                preload_iv.setVisibility(View.VISIBLE);
            }
            EasyRefreshLayout dymic_srl = pageItemView.findViewById(R.id.dymic_srl);
            // The spinner and header animation are started by code, because this reload does not
            // come from a pull gesture.
            dymic_srl.setRefreshing(true);
            svgaRefList.get(currPvPage).startAnimator("rv_load");
            tilVoList.get(position).setCurrPage(1);
            httpActionList(1);
        }
    }


    //界面是否隐藏的控制
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding the fragment pauses the shared current player.
        if (hidden) {
            if (JCVideoPlayerManager.getCurrentJcvd() != null) {
                JcVideoPlayerDymic videoPlayerStandard = (JcVideoPlayerDymic) JCVideoPlayerManager.getCurrentJcvd();
                videoPlayerStandard.pause();
            }
        } else {
            //显示时重新选中当前页
            setCurrItemSel(currPvPage);
        }
    }

    /**
     * One visible range is shared by all pages, written by whichever list last scrolled.
     */
    public int firstVisible = 0;
    public int visibleCount = 1;
    public int lastVisible = 0;

    /**
     * Walks the first visibleCount child views of the list and acts on the first player whose
     * vertical middle lies inside its visible rectangle; if none does, all videos are released.
     * For example, a 400 px player whose visible rectangle runs from 150 to 400 has top 150 < 200
     * and bottom 400 > 200, so it qualifies, but one running from 250 to 400 does not.
     */
    public void autoPlayVideo(RecyclerView rv) {

        for (int i = 0; i < visibleCount; i++) {
            // Rows without a jc_player, and rows whose player container is not visible, are
            // skipped.
            if (rv != null && rv.getChildAt(i) != null && rv.getChildAt(i).findViewById(R.id.jc_player) != null) {
                JcVideoPlayerDymic jcPlayer = (JcVideoPlayerDymic) rv.getChildAt(i).findViewById(R.id.jc_player);
                ConstraintLayout jc_player_cl = rv.getChildAt(i).findViewById(R.id.jc_player_cl);
                if (jc_player_cl.getVisibility() == View.VISIBLE) {
                    Rect rect = new Rect();
                    jcPlayer.getLocalVisibleRect(rect);
                    int videoheight = jcPlayer.getHeight();

                    Log.d("devlog", "videoheight3 ==  " + videoheight + "   rect.top  ===  " + rect.top + "   rect.bottom  ===  " + rect.bottom
                            + "   visibleCount  ===  " + visibleCount);
                    // A zero height means the player has not been laid out, so the middle test is
                    // skipped for it.
                    if (videoheight != 0) {
                        //视频中线可见时自动播放
                        if (rect.top < videoheight / 2 && rect.bottom > videoheight / 2) {
                            // Only states 0, 7 and 5 are started with a click. The method returns
                            // for any player that passes the middle test, so a player already in
                            // another state is not released.
                            if (jcPlayer.currentState == 0 || jcPlayer.currentState == 7 || jcPlayer.currentState == 5) {
                                jcPlayer.startButton.performClick();
                            }
                            return;
                        }
                    }
                }
            }
        }
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            visibleCount = 1;
        }
        if (JCVideoPlayerManager.getCurrentJcvd() != null) {
            JcVideoPlayerDymic videoPlayerStandard = (JcVideoPlayerDymic) JCVideoPlayerManager.getCurrentJcvd();
            videoPlayerStandard.pause();
        }
    }

    /**
     * Returns true only when a current player has screen value 2 and backPress was called;
     * otherwise it returns false and changes nothing.
     */
    public boolean onScreenPlay() {
        boolean isFullScreen = false;
        if (JCVideoPlayerManager.getCurrentJcvd() != null) {
            //全屏播放时先退出全屏
            if (JCVideoPlayerManager.getCurrentJcvd().currentScreen == 2) {
                JCVideoPlayer.backPress();
                isFullScreen = true;
            }
        }
        return isFullScreen;
    }

    /**
     * Requests one page of the current tab's list for the stored operId, or an empty string if
     * none is stored. The response echoes its actionType, which lets the callback drop results
     * that arrive after the user has switched pages.
     */
    private void httpActionList(int currPage) {
        // The actionType is the page index, so page 2 sends 2; only the follow page differs.
        int actionType = currPvPage;
        //关注页对应后台的actionType为9
        if (currPvPage == 4) {
            actionType = 9;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("count", pageSize);
        params.put("page", currPage);
        params.put("userId", SPUtils.get(getContext(), "operId", ""));
        params.put("actionType", actionType);
        HttpUtils.okPost(getActivity(), Constants.URL_USERACTION_ACTIONLIST, params, new HttpUtils.OnPostCall() {

            @Override
            public void onSuccess(String content, Call call, Response response) {
                Log.d("DymicFragment", content);
                _ResponseVo responseVo = JsonUtil.getObject(content, _ResponseVo.class);
                _ResponseHeadVo res_hd = responseVo.getRes_hd();
                if (res_hd.getRes_code().equals("1")) {
                    DymicRespVo respVo = JsonUtil.getObjectFromObject(responseVo.getRes_bd(), DymicRespVo.class);
                    // The server's 9 is turned back into page index 4 before it is used as a list
                    // index.
                    if (respVo.getActionType() == 9) {
                        respVo.setActionType(4);
                    }
                    View typePageView = viewPagerConList.get(respVo.getActionType());
                    // A response for another page only stops that page's spinner. Its data is
                    // dropped and no refresh time is saved.
                    if (respVo.getActionType() != currPvPage) {
                        EasyRefreshLayout dymic_srl = typePageView.findViewById(R.id.dymic_srl);
                        dymic_srl.refreshComplete();
                        return;
                    }
                    DymicPageRvAdapter adapter = adapterList.get(currPvPage);
                    DymicListVo listVo = JsonUtil.getObjectFromObject2(respVo.getList(), DymicListVo.class, "dymicList");
                    View currPageView = viewPagerConList.get(currPvPage);
                    ConstraintLayout no_dymic_cl = currPageView.findViewById(R.id.dymic_zanwu_cl);
                    ImageView preload_iv = currPageView.findViewById(R.id.preload_iv);
                    preload_iv.setVisibility(View.GONE);
                    // Any "no more" footer is removed first and added again below if the list is
                    // complete.
                    adapter.removeAllFooterView();
                    if (currPage == 1) {
                        long currTime = System.currentTimeMillis();
                        // The saved time is what keeps setCurrItemSel from reloading this page for
                        // the next 30 minutes.
                        SPUtils.put(getContext(), "refresh_time" + currPvPage, currTime);
                        update_count_tv.setText("暂无更新数据");
                        // The unread count is shown only when the list was empty or the new first
                        // item's id differs from the current first item; a matching top item keeps
                        // the no-update text.
                        if (listVo.getDymicList().size() > 0 && (adapter.getData().size() == 0 || adapter.getData().get(0).getId()
                                != listVo.getDymicList().get(0).getId())) {
                            update_count_tv.setText("已为您更新" + respVo.getUnreadCount() + "条动态");
                        }
                        // Fades the banner in over 500 ms; updateRunnable then fades it out over 2
                        // s.
                        ViewAnimator.animate(update_count_tv).alpha(0, 1).duration(500).start();
                        handler.removeCallbacks(updateRunnable);
                        handler.postDelayed(updateRunnable, 500);
                        EasyRefreshLayout dymic_srl = currPageView.findViewById(R.id.dymic_srl);
                        dymic_srl.refreshComplete();
                        // Clearing before the append below means a first-page load replaces the
                        // list instead of extending it.
                        adapter.getData().clear();
                        adapter.openLoadMore(pageSize, true);
                        // When the whole list fits in the first batch (for example 7 items
                        // returned against a count of 7), the "no more" footer is added at once.
                        if (listVo.getDymicList().size() == respVo.getCount() && listVo.getDymicList().size() > 0) {
                            View footView = LayoutInflater.from(getActivity()).inflate(R.layout.foot_no_more, null, false);
                            adapter.addFooterView(footView);
                        }
                    } else {
                        // The size is checked before this batch is added, so the batch is counted
                        // with it; the count comes from the response.
                        if (adapter.getData().size() + listVo.getDymicList().size() < respVo.getCount()) {
                            // For example, 20 items shown plus 10 new against a count of 45 leaves
                            // more, so load-more stays on. Against a count of 30 it is switched
                            // off and the footer is added.
                            adapter.notifyDataChangedAfterLoadMore(true);
                        } else {
                            adapter.notifyDataChangedAfterLoadMore(false);
                            View footView = LayoutInflater.from(getActivity()).inflate(R.layout.foot_no_more, null, false);
                            adapter.addFooterView(footView);
                        }
                    }
                    // The batch is appended after both branches, for first and later pages alike.
                    adapter.getData().addAll(listVo.getDymicList());
                    // The empty view shows only when the list is still empty after the append.
                    if (adapter.getData().size() == 0) {
                        no_dymic_cl.setVisibility(View.VISIBLE);
                    } else {
                        no_dymic_cl.setVisibility(View.GONE);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtils.ToastMessage(getActivity(), res_hd.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // The page is looked up from currPvPage when the callback runs, so the spinner
                // stopped is the one on the page current at that moment.
                View pageItemView = viewPagerConList.get(currPvPage);
                EasyRefreshLayout dymic_srl = pageItemView.findViewById(R.id.dymic_srl);
                dymic_srl.refreshComplete();
                DymicTilVo tilVo = tilVoList.get(currPvPage);
                // Only a failed load-more is rolled back, and only if no later request has moved
                // the page number. For example, page 3 failing while the tab still says 3 sets it
                // to 2, so the next scroll asks for page 3 again.
                if (currPage > 1 && tilVo.getCurrPage() == currPage) {
                    tilVo.setCurrPage(currPage - 1);
                    adapterList.get(currPvPage).notifyDataChangedAfterLoadMore(false);
                }
            }
        });
    }

    /**
     * Toggles the like on the video player's own views, then posts it. zanType carries the state
     * before the toggle: 1 when the item was already liked, so this is an unlike; otherwise 0.
     */
    private void httpSaveZan(JcVideoPlayerDymic jcPlayer, DymicVo dymicVo, int position) {
        Map<String, Object> params = new HashMap<>();
        params.put("actionId", dymicVo.getId());
        if (dymicVo.getIsZan() == 1) {
            params.put("zanType", 1);
        } else {
            params.put("zanType", 0);
        }
        //前端先更新，然后再调去后台请求进行更新
        if (dymicVo.getIsZan() == 1) {
            // An unlike lowers the count and shows the still icon. A like raises it and runs the
            // frame animation, which is set as the background.
            dymicVo.setZanCount(dymicVo.getZanCount() - 1);
            dymicVo.setIsZan(0);
            UserUtil.setZanLp(getContext(), jcPlayer.jc_zan_iv, dymicVo);
            jcPlayer.jc_zan_iv.setImageResource(R.mipmap.like);
            jcPlayer.jc_zan_iv.setBackgroundResource(R.color.translucent_background);
            jcPlayer.jc_zan_tv.setText(dymicVo.getZanCount() + "");
        } else {
            dymicVo.setZanCount(dymicVo.getZanCount() + 1);
            dymicVo.setIsZan(1);
            UserUtil.setZanLp(getContext(), jcPlayer.jc_zan_iv, dymicVo);
            jcPlayer.jc_zan_iv.setBackgroundResource(R.drawable.zan_jin_anim);
            jcPlayer.jc_zan_iv.setImageResource(R.color.translucent_background);
            // The background was just set to the animation drawable, so this cast matches it.
            AnimationDrawable zanAnim = (AnimationDrawable) jcPlayer.jc_zan_iv.getBackground();
            if (!zanAnim.isRunning()) {
                zanAnim.start();
            }
            jcPlayer.jc_zan_tv.setText(dymicVo.getZanCount() + "");
        }
        DymicPageRvAdapter adapter = adapterList.get(currPvPage);

        // Writing the item back at its position and notifying that row keeps the list in step with
        // the player's labels.
        adapter.getData().set(position, dymicVo);
        adapter.notifyItemChanged(position);

        HttpUtils.okPost(getContext(), Constants.URL_USERACTION_SAVEZAN, params, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String content, Call call, Response response) {
                Log.d("DymicDtlActivity", content);
                _ResponseVo responseVo = JsonUtil.getObject(content, _ResponseVo.class);
                _ResponseHeadVo res_hd = responseVo.getRes_hd();
                if (res_hd.getRes_code().equals("1")) {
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
     * List-row version of the like toggle, using the same zanType rule. A like posts its animation
     * 16 ms later, using a drawable chosen from the author's roles.
     */
    private void httpListSaveZan(DymicVo dymicVo, int position, ImageButton zan_iv) {
        Map<String, Object> params = new HashMap<>();
        params.put("actionId", dymicVo.getId());
        if (dymicVo.getIsZan() == 1) {
            params.put("zanType", 1);
        } else {
            params.put("zanType", 0);
        }
        //前端先更新，然后再调去后台请求进行更新
        if (dymicVo.getIsZan() == 1) {
            dymicVo.setZanCount(dymicVo.getZanCount() - 1);
            dymicVo.setIsZan(0);
            UserUtil.setZanLp(getContext(), zan_iv, dymicVo);
            zan_iv.setImageResource(R.mipmap.like);
            zan_iv.setBackgroundResource(R.color.translucent_background);
            DymicPageRvAdapter adapter = adapterList.get(currPvPage);
            adapter.getData().set(position, dymicVo);
            adapter.notifyItemChanged(position);
        } else {
            dymicVo.setZanCount(dymicVo.getZanCount() + 1);
            dymicVo.setIsZan(1);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    UserUtil.setZanLp(getContext(), zan_iv, dymicVo);
                    zan_iv.setBackgroundResource(UserUtil.getUserZanDraw(dymicVo.getUserRoles()));
                    zan_iv.setImageResource(R.color.translucent_background);
                    AnimationDrawable zanAnim = (AnimationDrawable) zan_iv.getBackground();
                    if (!zanAnim.isRunning()) {
                        zanAnim.start();
                    }
                }
            }, 16);
            DymicPageRvAdapter adapter = adapterList.get(currPvPage);
            adapter.getData().set(position, dymicVo);
            adapter.notifyItemChanged(position);
        }
        HttpUtils.okPost(getContext(), Constants.URL_USERACTION_SAVEZAN, params, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String content, Call call, Response response) {
                Log.d("DymicDtlActivity", content);
                _ResponseVo responseVo = JsonUtil.getObject(content, _ResponseVo.class);
                _ResponseHeadVo res_hd = responseVo.getRes_hd();
                if (res_hd.getRes_code().equals("1")) {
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
     * Sends the follow toggle for the item's author. isStatus mirrors isFollow before the change,
     * with "1" meaning currently followed. Unlike the like handlers, the button text and isFollow
     * change only after a success code.
     */
    private void httpSavefollow(JcVideoPlayerDymic jcPlayer, DymicVo dymicVo, int position) {
        Map<String, Object> params = new HashMap<>();
        params.put("beiUserId", dymicVo.getUserId());
        if (dymicVo.getIsFollow().equals("1")) {
            params.put("isStatus", "1");
        } else {
            params.put("isStatus", "0");
        }
        HttpUtils.okPost(getContext(), Constants.URL_USERFOLLOW_SAVEFOLLOW, params, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String content, Call call, Response response) {
                Log.d("DymicDtlCommActivity", content);
                _ResponseVo responseVo = JsonUtil.getObject(content, _ResponseVo.class);
                _ResponseHeadVo res_hd = responseVo.getRes_hd();
                if (res_hd.getRes_code().equals("1")) {
                    if (dymicVo.getIsFollow().equals("1")) {
                        jcPlayer.foll_tv.setText("关注");
                        jcPlayer.foll_tv.setBackground(getResources().getDrawable(R.drawable.dymic_dtl_follow_btn_bg));
                        dymicVo.setIsFollow("0");

                    } else {
                        jcPlayer.foll_tv.setText("已关注");
                        jcPlayer.foll_tv.setBackground(getResources().getDrawable(R.drawable.dymic_dtl_follow_nor_btn_bg));
                        dymicVo.setIsFollow("1");
                    }
                    DymicPageRvAdapter adapter = adapterList.get(currPvPage);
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
     * Replaces the row at selDymPosi in the current page's adapter with the posted item and
     * redraws it. selDymPosi is set when the detail screen is opened from that page.
     */
    @Subscribe
    public void upDymicVo(DymicVo dymicVo) {
        DymicPageRvAdapter adapter = adapterList.get(currPvPage);
        adapter.getData().set(adapter.selDymPosi, dymicVo);
        adapter.notifyItemChanged(adapter.selDymPosi);
    }

    /**
     * A RefresVo carries no data and only redraws the current page.
     */
    @Subscribe
    public void upDymicVo(RefresVo refresVo) {
        DymicPageRvAdapter adapter = adapterList.get(currPvPage);
        adapter.notifyDataSetChanged();
    }

    /**
     * Applies a posted playback state to the player in the row at selDymPosi. If that row is off
     * screen, findViewByPosition returns null and the event is ignored.
     */
    @Subscribe
    public void upPlayVideo(PlayVideoVo playVideoVo) {
        DymicPageRvAdapter adapter = adapterList.get(currPvPage);
        View pageItemView = viewPagerConList.get(currPvPage);
        RecyclerView dymic_rv = pageItemView.findViewById(R.id.dymic_rv);
        RecyclerView.LayoutManager layoutManager = dymic_rv.getLayoutManager();
        View selDymicItem = layoutManager.findViewByPosition(adapter.selDymPosi);
        if (selDymicItem == null) {
            return;
        }
        JcVideoPlayerDymic videoPlayerDymic = (JcVideoPlayerDymic) selDymicItem.findViewById(R.id.jc_player);
        DymicVo dymicVo = adapter.getData().get(adapter.selDymPosi);
        // The player view and item are captured now, but the change is applied 50 ms later.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //播放结束后重置点击按钮
                if (playVideoVo.isReplay()) {
                    videoPlayerDymic.setReplayStu(playVideoVo.isReplay());
                    dymicVo.setReplay(true);
                } else {
                    dymicVo.setReplay(false);
                    // When the event is not a replay but reports playing, the row's start button
                    // is clicked.
                    if (playVideoVo.isPlaying()) {
                        videoPlayerDymic.startButton.performClick();
                    }
                }
                adapter.getData().set(adapter.selDymPosi, dymicVo);
                adapter.notifyItemChanged(adapter.selDymPosi);
            }
        }, 50);

    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing the fragment also pauses the shared current player.
        if (JCVideoPlayerManager.getCurrentJcvd() != null) {
            JcVideoPlayerDymic videoPlayerStandard = (JcVideoPlayerDymic) JCVideoPlayerManager.getCurrentJcvd();
            videoPlayerStandard.pause();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in initView, so events stop reaching this instance once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
}
