/*
 * Shows one town's page: a header with the town's picture, counts, follow mark and a horizontal
 * strip of talent users, above a paged list of posts that refreshes on swipe and loads more at the
 * end. The town arrives as a serialized extra in initArgs. initView then binds the views,
 * registers for EventBus events and builds both adapters, and initData fires the first post page
 * and the talent request. The post list, the current page and the header views are shared state
 * that the scroll, like, refresh and load-more callbacks all change. Scrolling restyles the title
 * bar, and when the list settles the video whose middle is on screen plays.
 */
package com.garvorix.zhangqiu.activity.home;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.linling.mylibrary.utils.JsonUtil;
import com.linling.mylibrary.utils.ui.ToastUtils;
import com.garvorix.zhangqiu.BaseApplication;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.activity.home.person.OtherPerInfoActivity;
import com.garvorix.zhangqiu.adapter.DarenTilAdapter;
import com.garvorix.zhangqiu.adapter.DymicPageRvAdapter;
import com.garvorix.zhangqiu.base.MySwipeBackActivity;
import com.garvorix.zhangqiu.model._ResponseHeadVo;
import com.garvorix.zhangqiu.model._ResponseVo;
import com.garvorix.zhangqiu.model.response.DarenListVo;
import com.garvorix.zhangqiu.model.response.DarenVo;
import com.garvorix.zhangqiu.model.response.DymicListVo;
import com.garvorix.zhangqiu.model.response.DymicRespVo;
import com.garvorix.zhangqiu.model.response.DymicVo;
import com.garvorix.zhangqiu.model.response.TownVo;
import com.garvorix.zhangqiu.utils.ActivityUtil;
import com.garvorix.zhangqiu.utils.Constants;
import com.garvorix.zhangqiu.utils.HttpUtils;
import com.garvorix.zhangqiu.utils.SvgaUtils;
import com.garvorix.zhangqiu.utils.UserUtil;
import com.garvorix.zhangqiu.view.JcVideoPlayerDymic;
import com.opensource.svgaplayer.SVGAImageView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerManager;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TownDtlActivity extends MySwipeBackActivity {

    /**
     * ButterKnife fills these six fields from activity_town_dtl during ButterKnife.bind in
     * initView; they are null before that.
     */
    @Bind(R.id.town_dymic_rv)
    RecyclerView town_dymic_rv;
    @Bind(R.id.dymic_zanwu_cl)
    ConstraintLayout dymic_zanwu_cl;
    @Bind(R.id.dymic_srl)
    SwipeRefreshLayout dymic_srl;
    @Bind(R.id.til_cl)
    ConstraintLayout til_cl;
    @Bind(R.id.til_back)
    ImageButton til_back;
    @Bind(R.id.town_head_tv)
    TextView town_head_tv;

    private DymicPageRvAdapter adapter;
    private DarenTilAdapter tilAdapter;

    private ImageView follow_iv;
    private RecyclerView daren_rv;

    /**
     * Sent as each post request's count and passed to openLoadMore; the talent strip asks for
     * darenPageSize users from its first page only.
     */
    private int pageSize = 10;
    private int darenPageSize = 7;

    /**
     * Row that upDymicVo last overwrote, found by matching the edited post's id.
     */
    private int selDymPosi = 0;
    /**
     * One-based page of posts last requested: refresh resets it to 1, load-more raises it, and a
     * failed later page lowers it again.
     */
    private int currPage = 1;
    /**
     * Built with the activity on the main thread, so runnables posted to it run on the UI thread.
     */
    private Handler handler = new Handler();
    /**
     * Filled by onScrolled from the layout manager; autoPlayVideo checks the first visibleCount
     * child views, which is 2 until the first scroll measures it.
     */
    public int firstVisible = 0;
    public int visibleCount = 2;
    public int lastVisible = 0;

    /**
     * Set once from the intent; its id, title, image and counts feed the header and both requests.
     */
    private TownVo townVo;

    @Override
    protected void initArgs(Intent bundle) {
        // The caller must put a TownVo under "TownVo"; without it townVo is null and the first
        // getter call in initView throws.
        townVo = (TownVo) bundle.getSerializableExtra("TownVo");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind looks up the @Bind ids in it; the
        // register below pairs with the unregister in onDestroy.
        setContentView(R.layout.activity_town_dtl);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        setImmerSty(false,false);
        town_head_tv.setText(townVo.getTownTitle());
        initAdapter();
    }

    @Override
    protected void initData() {
        // Both requests start together and finish independently; currPage is 1 here, so the first
        // post page takes the refresh branch.
        httpActionList(currPage);
        httpTalentList();
        ActivityUtil.setCurrActivity(this);
    }

    /**
     * Event handler for an edited post. It replaces the row whose post id matches, if any.
     */
    @Subscribe
    public void upDymicVo(DymicVo dymicVo){
        // Linear scan by id: only the first match is replaced, and an id not in the list changes
        // nothing.
        for(int i=0;i<adapter.getData().size();i++){
            if(adapter.getData().get(i).getId()==dymicVo.getId()){
                selDymPosi = i;
                adapter.getData().set(selDymPosi,dymicVo);
                // The header view sits at adapter position 0, so the row is at selDymPosi + 1.
                adapter.notifyItemChanged(selDymPosi + 1);
                return;
            }
        }
    }

    /**
     * Wires the post list in order: swipe refresh, a header built from townVo, click and update
     * listeners, a loading footer with load-more, the scroll listener, and last the talent strip
     * inside the header.
     */
    public void initAdapter(){
        ((SimpleItemAnimator)town_dymic_rv.getItemAnimator()).setSupportsChangeAnimations(false);
        dymic_srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Back to page 1, so httpActionList clears the list and replaces it with fresh
                // results.
                currPage = 1;
                httpActionList(currPage);
            }
        });
        adapter = new DymicPageRvAdapter(null);
        adapter.setHasHead(true);
        //添加头部
        View headView = LayoutInflater.from(this).inflate(R.layout.rv_head_town_dtl,null,false);
        ImageView town_dtl_iv = (ImageView) headView.findViewById(R.id.town_dtl_iv);
        ImageButton back = (ImageButton) headView.findViewById(R.id.back);
        TextView town_dtl_til = (TextView) headView.findViewById(R.id.town_dtl_til);
        TextView town_dtl_con_tv = (TextView) headView.findViewById(R.id.town_dtl_con_tv);
        TextView town_dtl_job_tv = (TextView) headView.findViewById(R.id.town_dtl_job_tv);
        follow_iv = (ImageView) headView.findViewById(R.id.follow_iv);
        daren_rv = (RecyclerView) headView.findViewById(R.id.daren_rv);
        TextView daren_tv = (TextView) headView.findViewById(R.id.daren_tv);

        Glide.with(BaseApplication.getContext()).load(townVo.getTownImg()).into(town_dtl_iv);
        town_dtl_til.setText(townVo.getTownTitle());
        // Example: 120 fans and 35 posts give "粉丝120   动态35".
        town_dtl_con_tv.setText("粉丝"+townVo.getCountFans()+"   动态"+townVo.getActionCount());
        town_dtl_job_tv.setText(townVo.getGuanCount()+"人参与动态");
        // The follow mark shows only when getIsFollow is the string "1"; any other value hides it.
        if(townVo.getIsFollow().equals("1")){//已关注
            follow_iv.setVisibility(View.VISIBLE);
        }else{
            follow_iv.setVisibility(View.GONE);
        }

        til_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Both the title bar back button and the header's back button close the screen.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Opens the full talent list for the same town.
        daren_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TownDtlActivity.this, DaRenListActivity.class);
                intent.putExtra("TownVo",townVo);
                startActivity(intent);
            }
        });
        adapter.addHeaderView(headView);
        adapter.setOnShareItemClickListener(new DymicPageRvAdapter.OnShareItemClickListener() {
                @Override
                public void onShareItemClick(JcVideoPlayerDymic jcVideoPlayerDymic, View v, DymicVo dymicVo, int position) {
                    // Sharing here only shows a toast with the row position.
                    ToastUtils.ToastMessage(TownDtlActivity.this,"分享了"+position);
                }
        });
        adapter.setUpdateVoListener(new DymicPageRvAdapter.UpdateVoListener() {
            @Override
            public void onVoUpdate(DymicVo vo, int posi) {
                // Positions beyond the loaded data are ignored, and only the replay flag is
                // copied, not the whole post.
                if(posi<adapter.getData().size()){
                    adapter.getData().get(posi).setReplay(vo.isReplay());
                    adapter.notifyItemChanged(posi);
                }
            }
        });
        adapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // A tap on zan_iv sends the tapped post and its button to the like request; a tap
                // on photo_iv opens that author's profile; other child views do nothing.
                switch (view.getId()){
                    case R.id.zan_iv:
                        DymicVo dymicVo = adapter.getData().get(i);
                        ImageButton zan_iv = (ImageButton) view;
                        httpListSaveZan(dymicVo,i,zan_iv);
                        break;
                    case R.id.photo_iv:
                        Intent intent = new Intent(TownDtlActivity.this, OtherPerInfoActivity.class);
                        intent.putExtra("userId",adapter.getData().get(i).getUserId());
                        startActivity(intent);
                        break;
                }
            }
        });
        // The footer's SVGA animation is prepared once here and started on each load-more request.
        View foot = LayoutInflater.from(this).inflate(R.layout.rv_load_view,null,false);
        SVGAImageView loading_svga_iv = (SVGAImageView) foot.findViewById(R.id.loading_svga_iv);
        SvgaUtils svgaUtils = new SvgaUtils(this,loading_svga_iv);
        svgaUtils.initAnimator();
        adapter.setLoadingView(foot);
        // Load-more is switched on with the page size; httpActionList switches it on again on each
        // first page and ends it after the last.
        adapter.openLoadMore(pageSize, true);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                svgaUtils.startAnimator("rv_load");
                // The page advances before the request and is rolled back on error, so a
                // failed load retries that page on the next try.
                currPage++;
                httpActionList(currPage);
            }
        });
        LinearLayoutManager linearLayoutManager =  new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        town_dymic_rv.setLayoutManager(linearLayoutManager);
        town_dymic_rv.setAdapter(adapter);
        town_dymic_rv.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Autoplay runs only when scrolling stops and the list can still scroll down, so
                // reaching the very bottom leaves playback as it is.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (recyclerView.canScrollVertically(1)) {
                        //没有滑动到底部
                        autoPlayVideo(recyclerView);
                    }

                }
            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Any offset above zero gives the opaque title bar with dark text and a dark back
                // icon; at the very top it turns transparent with white ones. This runs on every
                // scroll event.
                int offSet = recyclerView.computeVerticalScrollOffset();
                if(offSet>0){
                    town_head_tv.setTextColor(getResources().getColor(R.color.col_333));
                    til_back.setImageResource(R.mipmap.back_black);
                    til_cl.setBackgroundColor(getResources().getColor(R.color.white));
                    setImmerSty(false,true);
                }else{
                    town_head_tv.setTextColor(getResources().getColor(R.color.white));
                    til_back.setImageResource(R.mipmap.back_white);
                    til_cl.setBackgroundColor(getResources().getColor(R.color.transparent));
                    setImmerSty(false,false);
                }
                // Visible positions are refreshed only while the list can still move down.
                // Example: first 3 and last 5 give visibleCount 3, and the max keeps it at least
                // 1.
                if(recyclerView.canScrollVertically(1)){
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if(layoutManager instanceof LinearLayoutManager){
                        LinearLayoutManager layoutManager1 = (LinearLayoutManager)layoutManager;
                        firstVisible = layoutManager1.findFirstVisibleItemPosition();
                        lastVisible = layoutManager1.findLastVisibleItemPosition();
                        visibleCount = Math.max(lastVisible-firstVisible+1,1);
                    }
                }
            }
        });
        initTilAdapter();
    }
    /**
     * Must run after initAdapter has found daren_rv in the header; a tap on group_iv opens that
     * talent user's profile.
     */
    public void initTilAdapter(){
        tilAdapter = new DarenTilAdapter(null);
        tilAdapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                DarenVo darenVo = tilAdapter.getData().get(i);
                switch (view.getId()){
                    case R.id.group_iv:
                        Intent intent = new Intent(TownDtlActivity.this, OtherPerInfoActivity.class);
                        intent.putExtra("userId",darenVo.getUserId());
                        startActivity(intent);
                        break;
                }
            }
        });
        LinearLayoutManager linearLayoutManager =  new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        daren_rv.setLayoutManager(linearLayoutManager);
        daren_rv.setAdapter(tilAdapter);
    }
    /**
     * Walks the first visibleCount child views on screen (child indexes, not adapter positions)
     * and plays the first video whose container is visible and whose vertical middle lies inside
     * its visible rect; when none qualifies, every video is released.
     */
    public void autoPlayVideo(RecyclerView view) {
        for (int i = 0; i < visibleCount; i++) {
            if(view!=null&&view.getChildAt(i)!=null&&view.getChildAt(i).findViewById(R.id.jc_player)!=null){
                JcVideoPlayerDymic jcVideoPlayerDymic = (JcVideoPlayerDymic) view.getChildAt(i).findViewById(R.id.jc_player);
                ConstraintLayout jc_player_cl = (ConstraintLayout)view.getChildAt(i).findViewById(R.id.jc_player_cl);
                if(jc_player_cl.getVisibility()==View.VISIBLE){
                    Rect rect = new Rect();
                    jcVideoPlayerDymic.getLocalVisibleRect(rect);
                    int videoheight = jcVideoPlayerDymic.getHeight();
                    Log.d("AutoPlayVideo", "videoheight3 ==  " + videoheight + "   rect.top  ===  " + rect.top + "   rect.bottom  ===  " + rect.bottom + "   visibleCount  ===  "+visibleCount);
                    // A height of 0 means the player is not laid out yet, so it is skipped.
                    // Example: height 400 gives middle 200; a visible rect from 0 to 250 spans it
                    // and plays, while one from 250 to 400 does not.
                    if (videoheight != 0) {
                        // play the first player whose vertical middle is on screen
                        if (rect.top < videoheight / 2 && rect.bottom > videoheight / 2) {
                            // State 2 is left alone, state 1 is resumed through top_thumb, and any
                            // other state starts through startButton; either way the loop stops
                            // here, so the release below is skipped.
                            if (jcVideoPlayerDymic.currentState != 2) {
                                if (jcVideoPlayerDymic.currentState == 1) {
                                    jcVideoPlayerDymic.top_thumb.performClick();
                                } else {
                                    jcVideoPlayerDymic.startButton.performClick();
                                }
                            }
                            return;
                        }
                    }
                }
            }
        }
        // Reached only when no visible player spans its middle, which stops any playback that has
        // scrolled away.
        JCVideoPlayer.releaseAllVideos();
    }

    /**
     * The currPage parameter shadows the field, so inside the callbacks it is the page this
     * request asked for, not what the field holds when the reply comes.
     */
    private void httpActionList(int currPage){
        Map<String,Object> param = new HashMap<>();
        param.put("count",pageSize);
        param.put("page",currPage);
        param.put("topicId",townVo.getId());
        HttpUtils.okPost(this, Constants.URL_TOWNRECOMMEND_ACTIONLIST, param, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String dds, Call call, Response response) {
                Log.d("DymicFragment",dds);
                _ResponseVo _responseVo = JsonUtil.getObject(dds,_ResponseVo.class);
                _ResponseHeadVo res_hd = _responseVo.getRes_hd();
                // Only res_code "1" counts as success; any other code shows the server message and
                // leaves the list untouched.
                if(res_hd.getRes_code().equals("1")){
                    DymicRespVo dymicRespVo = JsonUtil.getObjectFromObject(_responseVo.getRes_bd(),DymicRespVo.class);
                    DymicListVo dymicListVo = JsonUtil.getObjectFromObject2(dymicRespVo.getList(),DymicListVo.class,"dymicList");
                    // Footers are cleared first, so at most one end footer is added by the checks
                    // below.
                    adapter.removeAllFooterView();
                    if(currPage==1){
                        dymic_srl.setRefreshing(false);
                        adapter.getData().clear();
                        adapter.openLoadMore(pageSize, true);
                        // A first page that already holds the server total, for example 8 of 8,
                        // gets the end footer at once.
                        if(dymicListVo.getDymicList().size()==dymicRespVo.getCount()){
                            View foot = LayoutInflater.from(TownDtlActivity.this).inflate(R.layout.foot_no_more, null,false);
                            adapter.addFooterView(foot);
                        }
                    }else{
                        // On later pages, compare what is loaded, including this page, against
                        // the server total. Example: total 25 with 20 loaded keeps load-more on,
                        // and the page that reaches 25 marks the end.
                        if(adapter.getData().size()+dymicListVo.getDymicList().size()<dymicRespVo.getCount()){
                            adapter.notifyDataChangedAfterLoadMore(true);
                        }else{//加载完
                            // 最后一页
                            adapter.notifyDataChangedAfterLoadMore(false);
                            View foot = LayoutInflater.from(TownDtlActivity.this).inflate(R.layout.foot_no_more, null,false);
                            adapter.addFooterView(foot);
                        }
                    }
                    // New posts are appended after the end checks, which is why the later-page
                    // check adds this page's size to the current data size.
                    adapter.getData().addAll(dymicListVo.getDymicList());
                    // The empty layout shows only when nothing is loaded after appending.
                    if(adapter.getData().size()==0){//如果没有动态的布局
                        dymic_zanwu_cl.setVisibility(View.VISIBLE);
                    }else{
                        dymic_zanwu_cl.setVisibility(View.GONE);
                    }
                    adapter.notifyDataSetChanged();
                }else {
                    ToastUtils.ToastMessage(TownDtlActivity.this,res_hd.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // The refresh spinner stops on any failure. For a later page the field drops back
                // one, so a failed page 3 leaves currPage at 2, and load-more is ended with false.
                dymic_srl.setRefreshing(false);
                if(currPage>1){
                    TownDtlActivity.this.currPage = currPage - 1;
                    adapter.notifyDataChangedAfterLoadMore(false);
                }
            }
        });
    }
    /**
     * Fetches the first darenPageSize talent users for this town and replaces the whole header
     * strip with them; a failed request leaves the strip as it was.
     */
    private void httpTalentList(){
        Map<String,Object> param = new HashMap<>();
        param.put("count",darenPageSize);
        param.put("page",1);
        param.put("townId",townVo.getId());
        HttpUtils.okPost(this, Constants.URL_townRecommend_talentList, param, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String dds, Call call, Response response) {
                Log.d("DymicFragment",dds);
                _ResponseVo _responseVo = JsonUtil.getObject(dds,_ResponseVo.class);
                _ResponseHeadVo res_hd = _responseVo.getRes_hd();
                if(res_hd.getRes_code().equals("1")){
                    DarenListVo darenListVo = JsonUtil.getObjectFromObject(_responseVo.getRes_bd(),DarenListVo.class);
                    tilAdapter.getData().clear();
                    tilAdapter.getData().addAll(darenListVo.getList());
                    tilAdapter.notifyDataSetChanged();
                }else {
                    ToastUtils.ToastMessage(TownDtlActivity.this,res_hd.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {

            }
        });
    }

    /**
     * Toggles a post's like on screen at once, then reports it to the server. zanType carries the
     * state before the tap: 1 when it was liked, 0 when not. Example: a liked post with 5 likes
     * shows 4 and the plain like icon, and sends zanType 1.
     */
    private void httpListSaveZan(DymicVo dymicVo,int position,ImageButton zan_iv){
        Map<String,Object> param = new HashMap<>();
        param.put("actionId",dymicVo.getId());
        if(dymicVo.getIsZan()==1){//已赞
            param.put("zanType",1);
        }else{//无赞
            param.put("zanType",0);
        }
        // The count and icon are updated before the request and are reverted when the server
        // rejects it or the request fails.
        if(dymicVo.getIsZan()==1){//已赞
            dymicVo.setZanCount(dymicVo.getZanCount()-1);
            dymicVo.setIsZan(0);
            UserUtil.setZanLp(TownDtlActivity.this,zan_iv,dymicVo);
            zan_iv.setImageResource(R.mipmap.like);
            zan_iv.setBackgroundResource(R.color.translucent_background);
            adapter.getData().set(position,dymicVo);
            adapter.notifyItemChanged(position);
        }else{//无赞
            dymicVo.setZanCount(dymicVo.getZanCount()+1);
            dymicVo.setIsZan(1);
            // The new like's look is applied 16 ms later on the main thread: the background
            // becomes the role-based drawable, the image is cleared to a translucent colour, and
            // the background's animation starts if it is not already running. The cast expects
            // getUserZanDraw to give an AnimationDrawable.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    UserUtil.setZanLp(TownDtlActivity.this,zan_iv,dymicVo);
                    zan_iv.setBackgroundResource(UserUtil.getUserZanDraw(dymicVo.getUserRoles()));
                    zan_iv.setImageResource(R.color.translucent_background);
                    AnimationDrawable animationDrawable = (AnimationDrawable) zan_iv.getBackground();
                    if (!animationDrawable.isRunning()) {
                        animationDrawable.start();
                    }
                }
            },16);
            adapter.getData().set(position,dymicVo);
            adapter.notifyItemChanged(position);
        }
        // The request runs after the local change, so the view already shows the new state while
        // the request is in flight.
        HttpUtils.okPost(this, Constants.URL_USERACTION_SAVEZAN, param, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String dds, Call call, Response response) {
                Log.d("DymicDtlActivity",dds);
                _ResponseVo responseVo = JsonUtil.getObject(dds,_ResponseVo.class);
                _ResponseHeadVo res_hd = responseVo.getRes_hd();
                // A reply other than "1" shows the server message and undoes the toggle the same
                // way a failed request does.
                if(!res_hd.getRes_code().equals("1")){
                    ToastUtils.ToastMessage(TownDtlActivity.this,res_hd.getMsg());
                    revertZan(dymicVo,position);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                revertZan(dymicVo,position);
            }
        });
    }
    /**
     * Hands the post to UserUtil.flipZan and redraws its row; the post is the same instance
     * already stored in the list, so the redraw shows the change.
     */
    private void revertZan(DymicVo dymicVo,int position){
        UserUtil.flipZan(dymicVo);
        // The header view sits at adapter position 0, so the row is at position + 1.
        adapter.notifyItemChanged(position + 1);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the player JCVideoPlayerManager currently holds; the cast expects it to be a
        // JcVideoPlayerDymic.
        if (JCVideoPlayerManager.getCurrentJcvd() != null) {
            JcVideoPlayerDymic jcVideoPlayerDymic = (JcVideoPlayerDymic) JCVideoPlayerManager.getCurrentJcvd();
            jcVideoPlayerDymic.resume();
        }
    }



    @Override
    public void onPause() {
        super.onPause();
        // Pauses the same current player that onResume resumes, with the same cast.
        if (JCVideoPlayerManager.getCurrentJcvd() != null) {
            JcVideoPlayerDymic jcVideoPlayerDymic = (JcVideoPlayerDymic) JCVideoPlayerManager.getCurrentJcvd();
            jcVideoPlayerDymic.pause();
        }
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in initView, so the activity stops receiving DymicVo events once
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

}
