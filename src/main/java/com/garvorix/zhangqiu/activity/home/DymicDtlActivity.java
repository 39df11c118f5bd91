/*
 * Shows one post in detail, with a layout chosen by its content type: "1" drives the embedded
 * video player, "2" fills an image grid or a single image in the list header, and other types show
 * no media. The DymicVo passed in the intent is shared state that the views, popups and requests
 * read and change. EventBus carries its updates, and single-comment edits, between this screen and
 * others. Comments load page by page into a header-fronted adapter, and like, follow and comment
 * requests update the same object and the matching views. For tall videos, a scroll listener
 * shrinks the player between a measured maximum and a 16:9 minimum, while a drag helper can close
 * the screen.
 */
package com.garvorix.zhangqiu.activity.home;

import android.annotation.TargetApi;
import android.app.ActivityOptions;
import android.app.SharedElementCallback;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.linling.mylibrary.utils.CalendarUtil;
import com.linling.mylibrary.utils.JsonUtil;
import com.linling.mylibrary.utils.MeasureUtil;
import com.linling.mylibrary.utils.SPUtils;
import com.linling.mylibrary.utils.StringUtils;
import com.linling.mylibrary.utils.ui.ToastUtils;
import com.linling.mylibrary.widget.showalltextview.ShowAllTextView;
import com.garvorix.zhangqiu.BaseApplication;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.activity.home.person.OtherPerInfoActivity;
import com.garvorix.zhangqiu.adapter.DymicDtlAdapter;
import com.garvorix.zhangqiu.adapter.DymicImgAdapter;
import com.garvorix.zhangqiu.adapter.DymicPageRvAdapter;
import com.garvorix.zhangqiu.base.MySwipeBackActivity;
import com.garvorix.zhangqiu.model.RefresVo;
import com.garvorix.zhangqiu.model._ResponseHeadVo;
import com.garvorix.zhangqiu.model._ResponseVo;
import com.garvorix.zhangqiu.model.response.DymicDtlListVo;
import com.garvorix.zhangqiu.model.response.DymicDtlVo;
import com.garvorix.zhangqiu.model.response.DymicVo;
import com.garvorix.zhangqiu.model.response.PlayVideoVo;
import com.garvorix.zhangqiu.model.response.UserInfoVo;
import com.garvorix.zhangqiu.model.response.UserVo;
import com.garvorix.zhangqiu.utils.ActivityUtil;
import com.garvorix.zhangqiu.utils.Constants;
import com.garvorix.zhangqiu.utils.HttpUtils;
import com.garvorix.zhangqiu.utils.PopupUtils;
import com.garvorix.zhangqiu.utils.ScrollUtils;
import com.garvorix.zhangqiu.utils.UserUtil;
import com.garvorix.zhangqiu.utils.helper.MyVideoDragCloseHelper;
import com.garvorix.zhangqiu.view.JcVideoPlayerDymic;
import com.garvorix.zhangqiu.view.popup.DialogPopup;
import com.garvorix.zhangqiu.view.popup.DymicCommPopup;
import com.garvorix.zhangqiu.view.popup.DymicSharePopup;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.BlurTransformation;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the header photos, back, more, follow, like, share and
 * comment views registered in initView.
 */
public class DymicDtlActivity extends MySwipeBackActivity implements View.OnClickListener{

    /**
     * Created by initDrag at the end of initView. dispatchTouchEvent hands it each touch before
     * normal dispatch, so it must exist before the first touch arrives.
     */
    private MyVideoDragCloseHelper dragCloseHelper;

    /**
     * Both back buttons share one onClick branch: video posts close with the shared-element
     * transition, and other posts close with finish().
     */
    @Bind(R.id.dymic_dtl_back)
    ImageButton back;
    @Bind(R.id.video_dymic_dtl_back)
    ImageButton video_dymic_dtl_back;
    @Bind(R.id.dtl_more_iv)
    ImageButton more_iv;
    @Bind(R.id.video_dtl_more_iv)
    ImageButton video_dtl_more_iv;
    /**
     * Set up and shown only for content type "1". For other types player_cl is hidden, yet
     * initUserData still writes the follow label on its foll_tv.
     */
    @Bind(R.id.dymic_dtl_jc_player)
    JcVideoPlayerDymic dymic_dtl_jc_player;


    /**
     * 图片情况下的数据
     */
    @Bind(R.id.dymic_dtl_photo_iv)      ImageView dymic_dtl_photo_iv;
    @Bind(R.id.dymic_dtl_pro_iv)        ImageView dymic_dtl_pro_iv;
    @Bind(R.id.dymic_dtl_til_tv)        TextView dymic_dtl_til_tv;
    @Bind(R.id.dymic_dtl_area_tv)       ImageView dymic_dtl_area_tv;
    @Bind(R.id.dymic_dtl_city_tv)       TextView dymic_dtl_city_tv;
    @Bind(R.id.dymic_dtl_distance_tv)   TextView dymic_dtl_distance_tv;
    @Bind(R.id.dymic_dtl_follow_btn)    Button dymic_dtl_follow_btn;
    @Bind(R.id.dtl_age_sex_tv)          ImageView dtl_age_sex_tv;
    @Bind(R.id.dymic_dtl_time_tv)       TextView dymic_dtl_time_tv;


    /**
     * 视频缩小时的数据情况
     */
    @Bind(R.id.video_dymic_dtl_photo_iv) ImageView video_dymic_dtl_photo_iv;
    @Bind(R.id.video_dymic_dtl_pro_iv)   ImageView video_dymic_dtl_pro_iv;
    @Bind(R.id.video_dymic_dtl_til_tv)   TextView video_dymic_dtl_til_tv;
    @Bind(R.id.video_dymic_dtl_area_tv)  ImageView video_dymic_dtl_area_tv;
    @Bind(R.id.video_dymic_dtl_city_tv)  TextView video_dymic_dtl_city_tv;
    @Bind(R.id.video_dymic_dtl_distance_tv) TextView video_dymic_dtl_distance_tv;
    @Bind(R.id.video_dymic_dtl_follow_btn)  Button video_dymic_dtl_follow_btn;
    @Bind(R.id.video_dtl_age_sex_tv)        ImageView video_dtl_age_sex_tv;
    @Bind(R.id.video_dymic_dtl_time_tv)     TextView video_dymic_dtl_time_tv;

    /**
     * 缩放的comm
     */
    ConstraintLayout dtl_rv_head_most_out_cl;
    @Bind(R.id.dymic_dtl_item_cl)
    ConstraintLayout dymic_dtl_item_cl;
    @Bind(R.id.video_dymic_dtl_item_cl)
    ConstraintLayout video_dymic_dtl_item_cl;
    @Bind(R.id.dymic_dtl_comm_et)
    TextView dymic_dtl_comm_et;             //点了弹出去的评论输入框
    @Bind(R.id.dymic_dtl_zan_iv)
    ImageView dymic_dtl_zan_iv;
    @Bind(R.id.dymic_dtl_zhuan_iv)
    ImageView dymic_dtl_zhuan_iv;
    @Bind(R.id.dymic_dtl_comm_iv)
    ImageView dymic_dtl_comm_iv;

    /**
     * 最底部的评论
     */
    @Bind(R.id.dtl_bom_comm_cl)
    ConstraintLayout dtl_bom_comm_cl;               //转赞评
    @Bind(R.id.dtl_zan_tv)
    TextView dtl_zan_tv;
    @Bind(R.id.dtl_zhuan_tv)
    TextView dtl_zhuan_tv;
    @Bind(R.id.dtl_comm_tv)
    TextView dtl_comm_tv;

    /**
     * 评论列表数据
     */
    @Bind(R.id.dymic_dtl_rv)
    RecyclerView dymic_dtl_rv;
    /**
     * Made visible when the adapter holds no rows after a page loads, and hidden again when
     * httpPublishText inserts a comment.
     */
    @Bind(R.id.comm_zanwu_cl)
    ConstraintLayout comm_zanwu_cl;                 //评论的暂无数据

    /**
     * 滚动相关
     */
    @Bind(R.id.player_cl)
    ConstraintLayout player_cl;
    @Bind(R.id.dtl_sv)
    ScrollView     dtl_sv;
    /**
     * Value returned from the drag listener's intercept() callback in initDrag.
     */
    public boolean scrolling;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.til_cl)
    ConstraintLayout til_cl;
    @Bind(R.id.most_cl)
    ConstraintLayout most_cl;


    /**
     * Index of this post in the launching list, read from the intent and forwarded to the player
     * and to the image more-popup.
     */
    private int position;
    /**
     * Comments per page: sent as count on each list request and given to openLoadMore.
     */
    private int pageSize = 10;
    /**
     * 1-based number of the last requested comment page. It is bumped before each load-more and
     * stepped back when that request fails.
     */
    private int currPage = 1;
    /**
     * Data index (header not counted) of the comment row last opened, so getDymicDtlVo can write
     * an edited comment back to that row.
     */
    private int selPosi = 0;
    /**
     * Collapsed player height. It stays 0 unless the post is a tall video, and
     * onWindowFocusChanged and setRvHeight use that 0 to tell the two layouts apart.
     */
    private int minHeight;
    /**
     * Full player height, measured once on the first focus gain; 0 means not measured yet.
     */
    private int maxHeight = 0;
    private DymicDtlAdapter adapter;
    /**
     * Sent with each comment list request. It starts at "1" so the first successful load counts
     * one view, and is then kept at "0"; video posts force it to "0" before the first request.
     */
    private String isWatch = "1";
    private DymicVo dymicVo;


    /**
     * Runs after the post is deleted from a more-popup or the player: it posts a RefresVo event
     * and closes the screen. When the screen was opened with isPush it does nothing.
     */
    private JcVideoPlayerDymic.OnDelCall onDelCall = new JcVideoPlayerDymic.OnDelCall() {
        @Override
        public void onDel() {
            if(!isPush){
                EventBus.getDefault().post(new RefresVo());
                if(dymicVo.getContentType().equals("1")){
                    supportFinishAfterTransition();
                }else{
                    finish();
                }
            }
        }
    };


    @Override
    protected void initArgs(Intent intent) {
        // position defaults to 0. dymicVo has no fallback, and nearly every method dereferences
        // it, so the intent must carry it.
        position = intent.getIntExtra("position", 0);
        dymicVo = (DymicVo) intent.getSerializableExtra("dymicVo");
        // Falls back to the field's initializer value false, which is already in place because
        // field initializers run before any instance method.
        isPush = intent.getBooleanExtra("isPush", isPush);
    }

    @TargetApi(23)
    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_dymic_dtl);
        ButterKnife.bind(this);
        // Paired with the unregister at the end of onDestroy; while registered, getDymicDtlVo and
        // upDymicVo receive posted events.
        EventBus.getDefault().register(this);

        dymic_dtl_photo_iv.setOnClickListener(this);
        video_dymic_dtl_photo_iv.setOnClickListener(this);
        dymic_dtl_comm_et.setOnClickListener(this);
        dymic_dtl_zhuan_iv.setOnClickListener(this);
        dymic_dtl_comm_iv.setOnClickListener(this);
        dymic_dtl_zan_iv.setOnClickListener(this);
        dymic_dtl_follow_btn.setOnClickListener(this);
        video_dymic_dtl_follow_btn.setOnClickListener(this);
        more_iv.setOnClickListener(this);
        back.setOnClickListener(this);
        video_dymic_dtl_back.setOnClickListener(this);
        video_dtl_more_iv.setOnClickListener(this);

        ((SimpleItemAnimator) dymic_dtl_rv.getItemAnimator()).setSupportsChangeAnimations(false);

        // Must run first: it inflates the header, sets dtl_rv_head_most_out_cl and creates the
        // adapter that httpList and the scroll logic rely on.
        initAdapter();

        //视频才可以滑动（也就是视频可拉动）
        if(dymicVo.getContentType().equals("1") && dymicVo.getVideoHeight() > dymicVo.getVideoWidth() && Math.abs(dymicVo.getVideoHeight() - dymicVo.getVideoWidth()) > 10){
            getScrnWeight();
            // Collapsed height is the 16:9 height for the screen width; for example, a 1080 px
            // wide screen gives 1080 * 9 / 16 = 607.5, truncated to 607.
            minHeight = (int) (MeasureUtil.getScreenSize(DymicDtlActivity.this).x * 9f / 16f);
            dtl_sv.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View view, int x, int scrollY, int oldScrollX, int oldScrollY) {
                    // When the ScrollView is scrolled to its bottom (content height equals scrollY
                    // plus viewport height), nested scrolling is enabled so the comment list
                    // scrolls itself; elsewhere it is disabled and the outer ScrollView moves.
                    View contentView = dtl_sv.getChildAt(0);
                    if (contentView != null && contentView.getMeasuredHeight() == (dtl_sv.getScrollY() + dtl_sv.getHeight())) {
                        dymic_dtl_rv.setHasFixedSize(true);
                        dymic_dtl_rv.setNestedScrollingEnabled(true);
                    } else {
                        dymic_dtl_rv.setHasFixedSize(true);
                        dymic_dtl_rv.setNestedScrollingEnabled(false);
                    }


                    // The player collapses over a scroll distance of maxHeight - minHeight; with
                    // maxHeight 1460 and minHeight 607 that distance is 853 px.
                    int currHeight = dtl_sv.getScrollY();
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) player_cl.getLayoutParams();
                    scrollType = 3;
                    dragCloseHelper.setScrollType(scrollType);

                    // Past the collapse point (for example, scrollY 900 > 853) the scroll is
                    // pulled back to 853, and the player is pinned at its minimum height with its
                    // top margin at that offset.
                    if(currHeight > maxHeight - minHeight){
                        dtl_sv.stopNestedScroll();
                        layoutParams.height = minHeight;
                        layoutParams.topMargin = maxHeight - minHeight;
                        dtl_sv.scrollTo(0,maxHeight - minHeight);
                        player_cl.setLayoutParams(layoutParams);
                        dymic_dtl_jc_player.setVideoWidthHeightWithParm(dymic_dtl_jc_player.getWidth(),layoutParams.height);
                    }else if(currHeight == maxHeight - minHeight){
                        // Exactly at the collapse point, nothing is changed.
                        return;
                    }else{
                        // The top margin follows scrollY, so the player stays at the top of the
                        // viewport while the content scrolls under it.
                        layoutParams.topMargin = currHeight;
                        if(player_cl.getHeight() > minHeight && player_cl.getHeight() < maxHeight){
                            // Shrinks by the scroll delta: scrolling down 40 px (scrollY -
                            // oldScrollY = 40) from 1200 gives 1160, and scrolling up by 40 gives
                            // 1240.
                            layoutParams.height = player_cl.getHeight() - (scrollY - oldScrollY );
                        }else if(player_cl.getHeight() < minHeight){
                            layoutParams.height = minHeight;
                        }else if(player_cl.getHeight() > maxHeight){
                            layoutParams.height = maxHeight;
                            dtl_sv.stopNestedScroll();
                        }else if(player_cl.getHeight() == minHeight){
                            // At the minimum height the player grows back only when
                            // ScrollUtils.isScrollOver reports true and the scroll is upward.
                            boolean isScrollOver = ScrollUtils.isScrollOver(dtl_sv);
                            if(isScrollOver && scrollY < oldScrollY){
                                layoutParams.height = player_cl.getHeight() - (scrollY - oldScrollY );
                            }
                        }else if(player_cl.getHeight() == maxHeight){
                            // At the maximum height it only shrinks, on downward scroll, and
                            // Math.min keeps the result at or below maxHeight.
                            if(scrollY > oldScrollY){
                                //限制高度
                                layoutParams.height = Math.min(maxHeight,player_cl.getHeight() - (scrollY - oldScrollY ));
                            }
                        }

                        // The video surface is resized to the new container height on each pass
                        // through this branch, so the picture follows the container.
                        dymic_dtl_jc_player.setVideoWidthHeightWithParm(dymic_dtl_jc_player.getWidth(),layoutParams.height);
                        player_cl.setLayoutParams(layoutParams);
                    }

                }
            });
        }
        // Runs for every content type, so drag-to-close is installed even when the scroll listener
        // is not.
        initDrag();

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if(hasFocus){
            // Measured once, because view heights are only known after layout, and the first focus
            // gain comes after the first layout.
            if(maxHeight == 0){
                if(minHeight == 0){
                    // Not a tall video: the whole player height is the maximum.
                    maxHeight = dymic_dtl_jc_player.getHeight();
                }else{
                    // Tall video: room is reserved for the bottom comment bar; for example, a
                    // player 1600 high and a bar 140 high give a maximum of 1460.
                    maxHeight = dymic_dtl_jc_player.getHeight() - dtl_bom_comm_cl.getHeight();
                }
                dymic_dtl_jc_player.setVideoWidthHeightWithParm(dymic_dtl_jc_player.getWidth(),maxHeight);
            }
            //设置RV的高度
            setRvHeight();
        }

    }

    /**
     * 只更新特定的某一条评论
     * @param vo
     */
    @Subscribe
    public void getDymicDtlVo(DymicDtlListVo vo){
        // The event carries the edited comment from the comment page. It replaces data index
        // selPosi, and the adapter row is selPosi + 1 because the header occupies row 0.
        adapter.getData().set(selPosi,vo);
        adapter.notifyItemChanged(selPosi + 1);
    }

    @Subscribe
    public void upDymicVo(DymicVo vo){
        // Swaps in any posted DymicVo, including the ones this activity posts itself. No views are
        // refreshed here.
        dymicVo = vo;
    }

    /**
     * 设置评论页面视频下的RV高度
     */
    public void setRvHeight(){

        ConstraintLayout.LayoutParams selfParams = (ConstraintLayout.LayoutParams) dymic_dtl_rv.getLayoutParams();

        // For a tall video, player_cl is not added, because minHeight is subtracted below instead.
        int allHeight = dymic_dtl_item_cl.getHeight();
        if(minHeight == 0){
            allHeight += player_cl.getHeight();
        }

        // The list fills what remains of the screen. For example, screen 2340 minus header rows
        // 200, bar 140 and status bar 80, with minHeight 0, gives 1920.
        selfParams.height = MeasureUtil.getScreenSize(DymicDtlActivity.this).y - allHeight - dtl_bom_comm_cl.getHeight()
                - MeasureUtil.getStatusBarHeight(DymicDtlActivity.this) - video_dymic_dtl_item_cl.getHeight() - minHeight;
        dymic_dtl_rv.setLayoutParams(selfParams);

        ConstraintLayout.LayoutParams contentParams = (ConstraintLayout.LayoutParams)comm_zanwu_cl.getLayoutParams();
        // Offsets the empty-comment placeholder by the header height so it sits below the post
        // content instead of over it.
        contentParams.topMargin = dtl_rv_head_most_out_cl.getHeight();
        comm_zanwu_cl.setLayoutParams(contentParams);
    }

    @Override
    protected void initData() {
        // The views are filled from the intent's post first. The first comment page and the author
        // info are then requested, and each response redraws its own part.
        initVideoData();
        initUserData();
        httpList(currPage);
        httpOperInfo();
    }

    public void initAdapter(){

        // Inflated without a parent; addHeaderView puts it at adapter row 0, which is why comment
        // rows are addressed as data index + 1.
        View headView = LayoutInflater.from(DymicDtlActivity.this).inflate(R.layout.dymic_dtl_rv_head,null,false);
        dtl_rv_head_most_out_cl = headView.findViewById(R.id.dtl_rv_head_most_out_cl);

        ShowAllTextView dymic_dtl_content_tv = headView.findViewById(R.id.dymic_dtl_content_tv);
        TextView dymic_dtl_win_tv = headView.findViewById(R.id.dymic_dtl_win_tv);
        ImageButton dymic_dtl_more_iv = headView.findViewById(R.id.dymic_dtl_more_iv);
        dymic_dtl_content_tv.setText(dymicVo.getActionContent());
        dymic_dtl_win_tv.setText("浏览"  + dymicVo.getWinCount() + "次");
        dymic_dtl_more_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same dispatch as the top-bar more buttons in onClick; a type outside "1" to "3"
                // does nothing.
                switch (dymicVo.getContentType()){
                    case "1":
                        dymic_dtl_jc_player.showMore();
                        break;
                    case "2":
                        PopupUtils.showImgMorePop(DymicDtlActivity.this,dymicVo,onDelCall,false,position);
                        break;
                    case "3":
                        PopupUtils.showTextMorePopup(DymicDtlActivity.this,dymicVo.getActionContent(),dymicVo,onDelCall);
                        break;
                }
            }
        });


        // The image grid or single image lives in the header, so it is filled only for type "2".
        if(dymicVo.getContentType().equals("2")){
            initImgData(headView);
        }
        // Only one of the two author rows is shown, and the player container is visible only for
        // video posts.
        if(dymicVo.getContentType().equals("1")){
            dymic_dtl_item_cl.setVisibility(View.GONE);
            video_dymic_dtl_item_cl.setVisibility(View.VISIBLE);
            player_cl.setVisibility(View.VISIBLE);
        }else{
            dymic_dtl_item_cl.setVisibility(View.VISIBLE);
            video_dymic_dtl_item_cl.setVisibility(View.GONE);
            player_cl.setVisibility(View.GONE);
        }
        // Starts with no data; httpList adds rows through getData() and then notifies.
        adapter = new DymicDtlAdapter(null);
        adapter.addHeaderView(headView);

        // Enables load-more with pageSize as the page size; httpList calls it again on each page-1
        // load to reset the load-more state.
        adapter.openLoadMore(pageSize,true);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // currPage is incremented before the request; a failed request steps it back and
                // stops loading more.
                currPage ++;
                httpList(currPage);
            }
        });

        // position is used as a data index here, for getData().get(position), while row refreshes
        // elsewhere add 1 for the header.
        adapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseAdapter, View view, int position) {
                switch(view.getId()){
                    case R.id.dymic_dtl_item_in_cl:
                    case R.id.dymic_dtl_item_content:
                        // Recorded before leaving, so the comment page's edited DymicDtlListVo can
                        // be written back to this row.
                        selPosi = position;
                        startActivity(new Intent(DymicDtlActivity.this,DymicDtlCommActivity.class)
                                .putExtra("dymicVo",dymicVo).putExtra("dtlListVo",(Serializable)adapter.getData().get(position)));
                        break;
                    case R.id.dymic_dtl_item_photo_iv:
                        selPosi = position;
                        startActivity(new Intent(DymicDtlActivity.this,OtherPerInfoActivity.class).putExtra("userId",adapter.getData().get(position).getUserId()));
                        break;
                    case R.id.dymic_dtl_item_zan:
                        final DymicDtlListVo listVo = adapter.getData().get(position);
                        ImageButton zan_iv = (ImageButton) view;
                        // Passes the tapped button so the like state and animation can be applied
                        // to it directly.
                        httpListSaveZan(listVo,position,zan_iv);
                        break;
                    case R.id.dymic_dtl_item_more:
                        PopupUtils.showCopyPopup(DymicDtlActivity.this,adapter.getData().get(position).getActionContent(),"2",adapter.getData().get(position).getId());
                        break;
                    case R.id.reply_tv:
                        final DymicDtlListVo listVo2 = adapter.getData().get(position);

                        // A comment with replies opens the comment page. One without replies gets
                        // an inline reply popup, and httpSaveText sets its count to 1 on success,
                        // so the next tap opens the page.
                        if(listVo2.getCommentCount() > 0){
                            selPosi = position;
                            startActivity(new Intent(DymicDtlActivity.this,DymicDtlCommActivity.class)
                                    .putExtra("dymicVo",dymicVo).putExtra("dtlListVo",(Serializable)adapter.getData().get(position)));
                        }else{
                            new DymicCommPopup(DymicDtlActivity.this, new DymicCommPopup.LiveCommentSendClick() {
                                @Override
                                public void onSendClick(View view, boolean isAlways, String text) {
                                    httpSaveText(text,listVo2,position);
                                }
                            }).showReveal();
                        }
                        break;
                }
            }
        });


        // A vertical LinearLayoutManager, with the adapter set last, after the header and
        // listeners are in place.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        dymic_dtl_rv.setLayoutManager(layoutManager);
        dymic_dtl_rv.setAdapter(adapter);
    }

    /**
     * 初始化图片内容
     */
    @TargetApi(21)
    public void initImgData(View view){

        // The views come from the list header passed in, not from the activity layout.
        RecyclerView dymic_item_img_rv = view.findViewById(R.id.dymic_item_img_rv);
        ImageView dymic_item_img_iv = view.findViewById(R.id.dymic_item_img_iv);
        ConstraintLayout dymic_item_img_cl = view.findViewById(R.id.dymic_item_img_cl);

        dymic_item_img_cl.setVisibility(View.VISIBLE);
        List<String> imgList = dymicVo.getImgList();
        int imgSize = imgList.size();

        // Several images use a grid: exactly 4 images get 2 columns (a 2x2 block), any other count
        // above 1 gets 3 columns.
        if (imgSize > 1) {
            GridLayoutManager gridLayoutManager;
            if(imgSize == 4){
                gridLayoutManager = new GridLayoutManager(DymicDtlActivity.this, 2);
            }else{
                gridLayoutManager = new GridLayoutManager(DymicDtlActivity.this, 3);
            }
            dymic_item_img_rv.setLayoutManager(gridLayoutManager);
            DymicImgAdapter imgAdapter = new DymicImgAdapter(dymicVo.getImgList());

            imgAdapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    ImageView dymic_img_iv = view.findViewById(R.id.dymic_img_iv);
                    Intent intent = new Intent(DymicDtlActivity.this,DymicImgDtlActivity.class);
                    intent.putExtra("dymicVo",dymicVo);
                    intent.putExtra("position",position);
                    // The static selImgIndex is shared with the image viewer. The callback reads
                    // it when the transition runs back, so it targets whichever image is selected
                    // at that moment.
                    DymicPageRvAdapter.selImgIndex = position;
                    // Set on the activity returned by ActivityUtil.getCurrActivity(), so the
                    // return transition maps the shared name onto the grid cell of the selected
                    // image.
                    ActivityUtil.getCurrActivity().setExitSharedElementCallback(new SharedElementCallback() {
                        @Override
                        public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                            super.onMapSharedElements(names, sharedElements);
                            ImageView target_iv = gridLayoutManager.findViewByPosition(DymicPageRvAdapter.selImgIndex).findViewById(R.id.dymic_img_iv);
                            if(target_iv != null){
                                sharedElements.put("dymic_img_share_trans", target_iv);
                            }
                        }
                    });
                    // The tapped cell's image view is the shared element, under the name the exit
                    // callback also uses.
                    startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(DymicDtlActivity.this,dymic_img_iv, "dymic_img_share_trans").toBundle());
                }
            });
            dymic_item_img_rv.setAdapter(imgAdapter);
            dymic_item_img_rv.setVisibility(View.VISIBLE);
        } else if (imgSize == 1) {
            int corner = getResources().getDimensionPixelSize(R.dimen.y20);
            RoundedCorners roundedCorners = new RoundedCorners(corner);
            // Glide is bound to the application context, so the load is not tied to this
            // activity's lifecycle.
            Glide.with(BaseApplication.getContext()).load(imgList.get(0) + "?x-oss-process=style/f360").apply(RequestOptions.bitmapTransform(roundedCorners)).into(dymic_item_img_iv);
            dymic_item_img_iv.setVisibility(View.VISIBLE);
            dymic_item_img_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(DymicDtlActivity.this,DymicImgDtlActivity.class);
                    intent.putExtra("dymicVo",dymicVo);
                    intent.putExtra("position",0);
                    ActivityUtil.getCurrActivity().setExitSharedElementCallback(new SharedElementCallback() {
                        @Override
                        public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                            super.onMapSharedElements(names, sharedElements);
                            // A single image always maps back to the same view, so no index lookup
                            // is needed.
                            sharedElements.put("dymic_img_share_trans", dymic_item_img_iv);
                        }
                    });
                    startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(DymicDtlActivity.this,dymic_item_img_iv, "dymic_img_share_trans").toBundle());
                }
            });
        }
    }

    public void initVideoData(){

        // Only video posts touch the player; for other types its fields and listeners stay unset.
        if(dymicVo.getContentType().equals("1")){
            til_cl.setVisibility(View.GONE);

            dymic_dtl_jc_player.showComm = false;

            dymic_dtl_jc_player.setVideoWidthHeightScale(dymicVo.getVideoWidth(),dymicVo.getVideoHeight());
            dymic_dtl_jc_player.bottomContainer.setVisibility(View.VISIBLE);
            dymic_dtl_jc_player.setVisibility(View.VISIBLE);

            // A static flag, so it applies to every JcVideoPlayerDymic instance, not just this
            // one.
            JcVideoPlayerDymic.TOOL_BAR_EXIST = true;

            dymic_dtl_jc_player.setUp(dymicVo.getVideoUrl(), 0, "");
            dymic_dtl_jc_player.setDymicVo(dymicVo);
            dymic_dtl_jc_player.setCurrPosi(position);
            dymic_dtl_jc_player.comm_cl.setVisibility(View.GONE);
            // The player's comment, like and follow buttons reuse the same requests and
            // confirmation flow as the activity's own buttons.
            dymic_dtl_jc_player.setOnItemClickListener(new DymicPageRvAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(JcVideoPlayerDymic videoPlayer, View view, DymicVo dymicVo, int position) {
                    switch (view.getId()){
                        case R.id.comm_et:
                            new DymicCommPopup(DymicDtlActivity.this, new DymicCommPopup.LiveCommentSendClick() {
                                @Override
                                public void onSendClick(View view, boolean isAlways, String text) {
                                    httpPublishText(text);
                                }
                            }).showReveal();
                            break;
                        case R.id.zan_iv:
                            httpSaveZan();
                            break;
                        case R.id.foll_tv:
                            // This checks the callback's dymicVo parameter, not the field. "0"
                            // follows at once, and any other value asks for confirmation before
                            // httpSavefollow.
                            if(dymicVo.getIsFollow().equals("0")){
                                httpSavefollow();
                            }else{
                                new DialogPopup(DymicDtlActivity.this, "是否取消关注", "我再想想", "确认", new DialogPopup.CancelClick() {
                                    @Override
                                    public void onCancelClick(DialogPopup popup) {
                                    }
                                }, new DialogPopup.ComitClick() {
                                    @Override
                                    public void onComitClick(DialogPopup popup) {
                                        popup.dismiss();
                                        httpSavefollow();
                                    }
                                }).showReveal();
                            }
                            break;
                    }
                }
            });

            dymic_dtl_jc_player.setOnShareItemClickListener(new DymicPageRvAdapter.OnShareItemClickListener() {
                @Override
                public void onShareItemClick(JcVideoPlayerDymic videoPlayer, View view, DymicVo dymicVo, int position) {
                }
            });

            dymic_dtl_jc_player.setUpdateVoListener(new DymicPageRvAdapter.UpdateVoListener() {
                @Override
                public void onVoUpdate(DymicVo dymicVo, int position) {
                    // Only the replay flag is copied into the shared post, and the player is told
                    // to match it.
                    DymicDtlActivity.this.dymicVo.setReplay(dymicVo.isReplay());
                    dymic_dtl_jc_player.setReplayStu(dymicVo.isReplay());
                }
            });


            dymic_dtl_jc_player.backButton.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view) {
                    // Always true at this point, since this listener is installed only for type
                    // "1", so the shared-element finish is used.
                    if(dymicVo.getContentType().equals("1")){
                        supportFinishAfterTransition();
                    }else{
                        finish();
                    }
                }
            });

            dymic_dtl_jc_player.setOnDelCall(onDelCall);
            // Called after setUp, setDymicVo and the listeners are in place.
            dymic_dtl_jc_player.initData(dymic_dtl_jc_player);
            dymic_dtl_jc_player.setReplayStu(dymicVo.isReplay());

            // The same cover is loaded twice: plain into thumbImageView and blurred into thumb_bg.
            Glide.with(BaseApplication.getContext()).load(dymicVo.getCoverUrl()).into(dymic_dtl_jc_player.thumbImageView);
            Glide.with(BaseApplication.getContext()).load(dymicVo.getCoverUrl()).apply(RequestOptions.bitmapTransform(new BlurTransformation(DymicDtlActivity.this,23,4))).into(dymic_dtl_jc_player.thumb_bg);

        }
    }


    /* 初始化头像栏内容 */
    public void initUserData(){

        // Sex "1" picks one icon set; anything else, including a blank value, picks the other. The
        // age is appended to the file name.
        if(!StringUtils.isBlank(dymicVo.getUserSex()) && dymicVo.getUserSex().equals("1")){
            String url = "https://img.example/ageSex/male/1-" + dymicVo.getAge() + ".png";
            Glide.with(BaseApplication.getContext()).load(url).into(dtl_age_sex_tv);
            Glide.with(BaseApplication.getContext()).load(url).into(video_dtl_age_sex_tv);
        }else{
            String url = "https://img.example/ageSex/female/2-" + dymicVo.getAge() + ".png";
            Glide.with(BaseApplication.getContext()).load(url).into(dtl_age_sex_tv);
            Glide.with(BaseApplication.getContext()).load(url).into(video_dtl_age_sex_tv);
        }

        Glide.with(BaseApplication.getContext()).load(dymicVo.getIcoImg()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(dymic_dtl_photo_iv);
        // The role icon comes from getUserRoles, so a null role string throws there.
        Glide.with(BaseApplication.getContext()).load(getUserRoles(dymicVo.getUserRoles())).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(dymic_dtl_pro_iv);
        dymic_dtl_til_tv.setText(dymicVo.getUserName());

        Glide.with(BaseApplication.getContext()).load(dymicVo.getIcoImg()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(video_dymic_dtl_photo_iv);
        Glide.with(BaseApplication.getContext()).load(getUserRoles(dymicVo.getUserRoles())).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(video_dymic_dtl_pro_iv);
        video_dymic_dtl_til_tv.setText(dymicVo.getUserName());

        String realAreaUrl = "";
        // A realAreaId of 1 picks one badge image; any other value picks the other.
        if(dymicVo.getRealAreaId() == 1){
            realAreaUrl = "https://img.example/ageSex/areaId/local.png";
        }else{
            realAreaUrl = "https://img.example/ageSex/areaId/noLocal.png";
        }
        Glide.with(BaseApplication.getContext()).load(realAreaUrl).into(dymic_dtl_area_tv);
        Glide.with(BaseApplication.getContext()).load(realAreaUrl).into(video_dymic_dtl_area_tv);

        // The city row is hidden when blank, but its text is set either way.
        if(!StringUtils.isBlank(dymicVo.getCity())){
            dymic_dtl_city_tv.setVisibility(View.VISIBLE);
            video_dymic_dtl_city_tv.setVisibility(View.VISIBLE);
        }else{
            dymic_dtl_city_tv.setVisibility(View.GONE);
            video_dymic_dtl_city_tv.setVisibility(View.GONE);
        }

        dymic_dtl_city_tv.setText(dymicVo.getCity());
        dymic_dtl_distance_tv.setText("离家" + dymicVo.getUserFrom());
        video_dymic_dtl_city_tv.setText(dymicVo.getCity());
        video_dymic_dtl_distance_tv.setText("离家" + dymicVo.getUserFrom());

        // Counts are shown as plain numbers, via string concatenation.
        dtl_zhuan_tv.setText(dymicVo.getZhuanCount()+"");
        dtl_zan_tv.setText(dymicVo.getZanCount()+"");
        dtl_comm_tv.setText(dymicVo.getCommCount()+"");

        // A blank follow state hides both follow buttons. httpOperInfo later sets the state and
        // calls this method again, which shows them.
        if(StringUtils.isBlank(dymicVo.getIsFollow())){
            dymic_dtl_follow_btn.setVisibility(View.GONE);
            video_dymic_dtl_follow_btn.setVisibility(View.GONE);
        }else{
            String selfUserId = (String) SPUtils.get(DymicDtlActivity.this,"operId","");
            // The author's own post never shows a follow button. The id comes from SPUtils key
            // operId, with "" when absent.
            if(dymicVo.getUserId().equals(selfUserId)){
                dymic_dtl_follow_btn.setVisibility(View.GONE);
                video_dymic_dtl_follow_btn.setVisibility(View.GONE);
            }else{
                dymic_dtl_follow_btn.setVisibility(View.VISIBLE);
                video_dymic_dtl_follow_btn.setVisibility(View.VISIBLE);
            }

            // Only "1" counts as followed; other non-blank values show the unfollowed label and
            // background.
            if(dymicVo.getIsFollow().equals("1")){
                dymic_dtl_follow_btn.setText("已关注");
                dymic_dtl_follow_btn.setBackground(getResources().getDrawable(R.drawable.dymic_dtl_follow_nor_btn_bg));
                dymic_dtl_jc_player.foll_tv.setText("已关注");
                dymic_dtl_jc_player.foll_tv.setBackground(getResources().getDrawable(R.drawable.dymic_dtl_follow_nor_btn_bg));
                video_dymic_dtl_follow_btn.setText("已关注");
                video_dymic_dtl_follow_btn.setBackground(getResources().getDrawable(R.drawable.dymic_dtl_follow_nor_btn_bg));
            }else{
                dymic_dtl_follow_btn.setText("关注");
                dymic_dtl_follow_btn.setBackground(getResources().getDrawable(R.drawable.dymic_dtl_follow_btn_bg));
                dymic_dtl_jc_player.foll_tv.setText("关注");
                dymic_dtl_jc_player.foll_tv.setBackground(getResources().getDrawable(R.drawable.dymic_dtl_follow_btn_bg));
                video_dymic_dtl_follow_btn.setText("关注");
                video_dymic_dtl_follow_btn.setBackground(getResources().getDrawable(R.drawable.dymic_dtl_follow_btn_bg));
            }
        }

        UserUtil.setZanLp(DymicDtlActivity.this, dymic_dtl_zan_iv,dymicVo);
        // An isZan of 1 shows the drawable background on a transparent image; anything else shows
        // R.mipmap.like on a transparent background.
        if(dymicVo.getIsZan() == 1){
            dymic_dtl_zan_iv.setImageResource(R.color.translucent_background);
            dymic_dtl_zan_iv.setBackground(getResources().getDrawable(R.drawable.zan_00026));
        }else{
            dymic_dtl_zan_iv.setImageResource(R.mipmap.like);
            dymic_dtl_zan_iv.setBackgroundResource(R.color.translucent_background);
        }
    }


    public int getUserRoles(String userRoles){
        // Maps role "1" to "5" onto the five icons. Any other string falls back to the first icon,
        // and a null string throws NullPointerException, as a switch on null does.
        int[] roleIcons = new int[]{
                R.mipmap.jin,R.mipmap.mu,R.mipmap.shui,R.mipmap.huo,R.mipmap.tu};

        int result = roleIcons[0];
        switch (userRoles){
            case "1": result = roleIcons[0]; break;
            case "2": result = roleIcons[1]; break;
            case "3": result = roleIcons[2]; break;
            case "4": result = roleIcons[3]; break;
            case "5": result = roleIcons[4]; break;
        }
        return result;
    }


    /**
     * mCurrPage is captured per request, so the error callback knows which page failed even if
     * currPage has moved on.
     */
    private void httpList(final int mCurrPage) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("count", pageSize);
        params.put("page", mCurrPage);
        params.put("actionId", dymicVo.getId());
        // Video posts never send "1", so their view count is not bumped here.
        if(dymicVo.getContentType().equals("1")){
            isWatch = "0";
        }
        params.put("isWatch",isWatch);

        HttpUtils.okPost(this,Constants.URL_USERACTIONCOMMENT_LIST, params, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String json, Call call, Response response) {
                Log.d("DymicDtlActivity",json);
                _ResponseVo resVo = JsonUtil.getObject(json,_ResponseVo.class);
                _ResponseHeadVo resHd = resVo.getRes_hd();
                if(resHd.getRes_code().equals("1")){

                    // Runs at most once per screen, because the flag is cleared; the bumped post
                    // is shared with other screens unless opened from a push.
                    if(isWatch.equals("1")){
                        isWatch = "0";
                        //浏览数据+1
                        dymicVo.setWinCount(dymicVo.getWinCount() + 1);

                        if(!isPush){
                            EventBus.getDefault().post(dymicVo);
                        }
                    }

                    DymicDtlVo dymicDtlVo = JsonUtil.getObjectFromObject(resVo.getRes_bd(),DymicDtlVo.class);

                    // Page 1 resets the list and load-more state, and copies the video id from the
                    // response into the post before handing it to the player.
                    if(mCurrPage == 1){
                        adapter.getData().clear();
                        adapter.openLoadMore(pageSize,true);

                        dymicVo.setAliyunVideoId(dymicDtlVo.getData().getAliyunVideoId());
                        dymic_dtl_jc_player.setDymicVo(dymicVo);
                    }else if(adapter.getData().size() + dymicDtlVo.getList().size() < dymicDtlVo.getCount())
                        adapter.notifyDataChangedAfterLoadMore(true);
                    else
                        adapter.notifyDataChangedAfterLoadMore(false);

                    // Appended after the load-more decision. notifyDataSetChanged then redraws all
                    // rows, header included.
                    adapter.getData().addAll(dymicDtlVo.getList());
                    adapter.notifyDataSetChanged();

                    // Decides the empty-comment placeholder after each successful page.
                    if(adapter.getData().size() == 0){
                        comm_zanwu_cl.setVisibility(View.VISIBLE);
                    }else{
                        comm_zanwu_cl.setVisibility(View.GONE);
                    }
                }else{
                    ToastUtils.ToastMessage(DymicDtlActivity.this,resHd.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // A failed later page steps currPage back so the next attempt retries it, and
                // load-more is closed. A failed first page changes nothing.
                if(mCurrPage > 1){
                    currPage = mCurrPage - 1;
                    adapter.notifyDataChangedAfterLoadMore(false);
                }
            }
        });
    }

    /**
     * Fetches the author's follow state for the current user, then redraws the author rows through
     * initUserData.
     */
    private void httpOperInfo(){
        Map<String, Object> params = new HashMap<>();
        params.put("userId", dymicVo.getUserId());
        HttpUtils.okPost(this,Constants.URL_USER_OPERINFO, params, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String json, Call call, Response response) {
                Log.d("MyFragment",json);
                _ResponseVo resVo = JsonUtil.getObject(json,_ResponseVo.class);
                _ResponseHeadVo resHd = resVo.getRes_hd();
                if(resHd.getRes_code().equals("1")){
                    UserVo userVo = JsonUtil.getObjectFromObject(resVo.getRes_bd(),UserVo.class);
                    UserInfoVo userInfoVo = userVo.getUser();
                    // getIsFollow() is converted with String.valueOf, so initUserData compares it
                    // as "0" or "1" text.
                    dymicVo.setIsFollow(String.valueOf(userInfoVo.getIsFollow()));
                    initUserData();
                }else{
                    ToastUtils.ToastMessage(DymicDtlActivity.this,resHd.getMsg());
                }
            }
            @Override
            public void onError(Call call, Response response, Exception e) {
            }
        });
    }

    private void httpSavewatch(){
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("actionId", dymicVo.getId());
        HttpUtils.okPost(this,Constants.URL_USERACTION_SAVEWATCH, params, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String json, Call call, Response response) {
                Log.d("DymicDtlActivity",json);
                _ResponseVo resVo = JsonUtil.getObject(json,_ResponseVo.class);
                _ResponseHeadVo resHd = resVo.getRes_hd();
                if(resHd.getRes_code().equals("1")){
                    adapter.getData().get(position).setCommentCount(1);
                    adapter.notifyDataSetChanged();
                }else{
                    ToastUtils.ToastMessage(DymicDtlActivity.this,resHd.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {

            }
        });
    }

    /**
     * Posts a reply to one comment, using that comment's id as parentCommId.
     */
    private void httpSaveText(final String text,DymicDtlListVo listVo,final int position){
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("content", text);
        params.put("parentCommId", listVo.getId());
        // Location is read from SPUtils with string defaults, and the same location keys are used
        // in httpPublishText.
        params.put("lng", (String)SPUtils.get(DymicDtlActivity.this,"linling_earthLng","0.0"));
        params.put("actionId", dymicVo.getId());
        params.put("lat", (String)SPUtils.get(DymicDtlActivity.this,"linling_earthLat","0"));

        HttpUtils.okPost(this,Constants.URL_USERACTIONCOMMENT_SAVETEXT, params, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String json, Call call, Response response) {
                Log.d("DymicDtlActivity",json);
                _ResponseVo resVo = JsonUtil.getObject(json,_ResponseVo.class);
                _ResponseHeadVo resHd = resVo.getRes_hd();
                if(resHd.getRes_code().equals("1")){
                    // Setting the count to 1 switches the row's reply tap from the popup to
                    // opening the comment page.
                    adapter.getData().get(position).setCommentCount(1);
                    adapter.notifyDataSetChanged();
                }else{
                    ToastUtils.ToastMessage(DymicDtlActivity.this,resHd.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {

            }
        });
    }


    /**
     * Posts a top-level comment on the post, marked by parentCommId -1.
     */
    private void httpPublishText(final String text){
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("content", text);
        params.put("parentCommId", -1);
        params.put("lng", (String)SPUtils.get(DymicDtlActivity.this,"linling_earthLng","0.0"));
        params.put("actionId", dymicVo.getId());
        params.put("lat", (String)SPUtils.get(DymicDtlActivity.this,"linling_earthLat","0"));

        HttpUtils.okPost(this,Constants.URL_USERACTIONCOMMENT_SAVETEXT, params, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String json, Call call, Response response) {
                Log.d("DymicDtlActivity",json);
                _ResponseVo resVo = JsonUtil.getObject(json,_ResponseVo.class);
                _ResponseHeadVo resHd = resVo.getRes_hd();
                if(resHd.getRes_code().equals("1")){
                    try {
                        Gson gson = JsonUtil.getGson();
                        // res_bd is serialized with Gson and read back as a JSONObject to get the
                        // new comment's id. A missing or non-numeric id throws, the catch below
                        // absorbs it, and nothing is added.
                        JSONObject jsonObject = new JSONObject(gson.toJson(resVo.getRes_bd()));
                        int id = Integer.valueOf(jsonObject.getString("id"));

                        DymicDtlListVo listVo  = new DymicDtlListVo();
                        listVo.setCreateDateStr(CalendarUtil.getTimeString(new Date(System.currentTimeMillis()),CalendarUtil.STR_FOMATER_DATA_TIME));
                        listVo.setActionContent(text);
                        listVo.setId(id);

                        // The new row's author fields come from the current user's info cached as
                        // JSON in SPUtils, not from the server response.
                        UserInfoVo userInfoVo = JsonUtil.getObject((String) SPUtils.get(DymicDtlActivity.this,"linling_userInfoData",""),UserInfoVo.class);

                        listVo.setAge(String.valueOf(userInfoVo.getAge()));
                        listVo.setUserSex(userInfoVo.getUserSex());
                        listVo.setIcoImg(userInfoVo.getIcoImg());
                        listVo.setUserName(userInfoVo.getUserName());
                        listVo.setUserRoles(String.valueOf(userInfoVo.getUserRoles()));

                        // The new comment goes to the top of the list, data index 0.
                        adapter.getData().add(0,listVo);
                        adapter.notifyDataSetChanged();

                        // The comment count is bumped locally and shared with other screens unless
                        // opened from a push.
                        dymicVo.setCommCount(dymicVo.getCommCount() + 1);
                        if(!isPush){
                            EventBus.getDefault().post(dymicVo);
                        }
                        comm_zanwu_cl.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else{
                    ToastUtils.ToastMessage(DymicDtlActivity.this,resHd.getMsg());
                }
            }
            @Override
            public void onError(Call call, Response response, Exception e) {
            }
        });
    }

    private void httpListSaveZan(final DymicDtlListVo listVo,final int position,final ImageButton zan_iv){
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("commentId", listVo.getId());
        // zanType is the state before the toggle: 1 when the comment is currently liked, 0 when it
        // is not.
        if(listVo.getIsZan() == 1){
            params.put("zanType", 1);
        }else{
            params.put("zanType", 0);
        }

        // The local toggle happens before the request and is kept whatever the response; a failed
        // request only shows a toast.
        if(listVo.getIsZan() == 1) {
            listVo.setZanCount(listVo.getZanCount() - 1);
            listVo.setIsZan(0);
            UserUtil.setZanLp(DymicDtlActivity.this, zan_iv,listVo.getIsZan());
            zan_iv.setImageResource(R.mipmap.like);
            zan_iv.setBackgroundResource(R.color.translucent_background);
        }else{
            listVo.setZanCount(listVo.getZanCount() + 1);
            listVo.setIsZan(1);

            // The like animation setup runs 16 ms later on the main thread, after
            // notifyItemChanged below has been called.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    UserUtil.setZanLp(DymicDtlActivity.this, zan_iv,listVo.getIsZan());
                    zan_iv.setBackgroundResource(UserUtil.getUserZanDraw(listVo.getUserRoles()));
                    zan_iv.setImageResource(R.color.translucent_background);
                    // Requires UserUtil.getUserZanDraw to return an AnimationDrawable; otherwise
                    // this cast throws.
                    AnimationDrawable animationDrawable = (AnimationDrawable) zan_iv.getBackground();
                    if(!animationDrawable.isRunning())
                        animationDrawable.start();
                }
            }, 16);

        }

        adapter.getData().set(position,listVo);
        // Adapter row is data index + 1 because of the header.
        adapter.notifyItemChanged(position + 1);

        HttpUtils.okPost(this,Constants.URL_USERACTIONCOMMENT_SAVEZAN, params, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String json, Call call, Response response) {
                Log.d("DymicDtlActivity",json);
                _ResponseVo resVo = JsonUtil.getObject(json,_ResponseVo.class);
                _ResponseHeadVo resHd = resVo.getRes_hd();
                if(resHd.getRes_code().equals("1")){
                }else{
                    ToastUtils.ToastMessage(DymicDtlActivity.this,resHd.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {

            }
        });
    }


    /**
     * Toggles the like on the post itself, using the same zanType rule as httpListSaveZan: the
     * current state is sent and the views are flipped at once.
     */
    private void httpSaveZan(){
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("actionId", dymicVo.getId());
        if(dymicVo.getIsZan() == 1){
            params.put("zanType", 1);
        }else{
            params.put("zanType", 0);
        }

        if(dymicVo.getIsZan() == 1) {
            dymicVo.setZanCount(dymicVo.getZanCount() - 1);
            dymicVo.setIsZan(0);
            UserUtil.setZanLp(DymicDtlActivity.this, dymic_dtl_zan_iv,dymicVo);
            dymic_dtl_zan_iv.setImageResource(R.mipmap.like);
            dymic_dtl_zan_iv.setBackgroundResource(R.color.translucent_background);
            dtl_zan_tv.setText(dymicVo.getZanCount() + "");
        }else{
            dymicVo.setZanCount(dymicVo.getZanCount() + 1);
            dymicVo.setIsZan(1);
            dtl_zan_tv.setText(dymicVo.getZanCount() + "");
            UserUtil.setZanLp(DymicDtlActivity.this, dymic_dtl_zan_iv,dymicVo);
            dymic_dtl_zan_iv.setImageResource(R.color.translucent_background);
            dymic_dtl_zan_iv.setBackgroundResource(UserUtil.getUserZanDraw(dymicVo.getUserRoles()));
            // Requires the background from UserUtil.getUserZanDraw to be an AnimationDrawable; it
            // is started only when not already running.
            AnimationDrawable animationDrawable = (AnimationDrawable) dymic_dtl_zan_iv.getBackground();
            if(!animationDrawable.isRunning())
                animationDrawable.start();
        }

        HttpUtils.okPost(this,Constants.URL_USERACTION_SAVEZAN, params, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String json, Call call, Response response) {
                Log.d("DymicDtlActivity",json);
                _ResponseVo resVo = JsonUtil.getObject(json,_ResponseVo.class);
                _ResponseHeadVo resHd = resVo.getRes_hd();
                if(resHd.getRes_code().equals("1")){
                    // The post is shared over EventBus only after the server accepts the change,
                    // and only when not opened from a push.
                    if(!isPush){
                        EventBus.getDefault().post(dymicVo);
                    }
                }else{
                    ToastUtils.ToastMessage(DymicDtlActivity.this,resHd.getMsg());
                }
            }
            @Override
            public void onError(Call call, Response response, Exception e) {
            }
        });
    }
    private void httpSavefollow(){
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("beiUserId", dymicVo.getUserId());
        // isStatus is the follow state before the change; "1" means the request undoes an existing
        // follow.
        if(dymicVo.getIsFollow().equals("1")){
            params.put("isStatus", "1");
        }else{
            params.put("isStatus", "0");
        }
        HttpUtils.okPost(this,Constants.URL_USERFOLLOW_SAVEFOLLOW, params, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String json, Call call, Response response) {
                Log.d("DymicDtlActivity",json);
                _ResponseVo resVo = JsonUtil.getObject(json,_ResponseVo.class);
                _ResponseHeadVo resHd = resVo.getRes_hd();
                // Unlike likes, the follow views change only after a successful response, and this
                // branch flips dymicVo's state to match.
                if(resHd.getRes_code().equals("1")){
                    if(dymicVo.getIsFollow().equals("1")){
                        dymic_dtl_follow_btn.setText("关注");
                        dymic_dtl_jc_player.foll_tv.setText("关注");
                        dymic_dtl_follow_btn.setBackground(getResources().getDrawable(R.drawable.dymic_dtl_follow_btn_bg));
                        dymic_dtl_jc_player.foll_tv.setBackground(getResources().getDrawable(R.drawable.dymic_dtl_follow_btn_bg));
                        dymicVo.setIsFollow("0");

                        video_dymic_dtl_follow_btn.setText("关注");
                        video_dymic_dtl_follow_btn.setBackground(getResources().getDrawable(R.drawable.dymic_dtl_follow_btn_bg));

                    }else{
                        dymic_dtl_follow_btn.setText("已关注");
                        dymic_dtl_jc_player.foll_tv.setText("已关注");
                        dymic_dtl_follow_btn.setBackground(getResources().getDrawable(R.drawable.dymic_dtl_follow_nor_btn_bg));
                        dymic_dtl_jc_player.foll_tv.setBackground(getResources().getDrawable(R.drawable.dymic_dtl_follow_nor_btn_bg));
                        dymicVo.setIsFollow("1");


                        video_dymic_dtl_follow_btn.setText("已关注");
                        video_dymic_dtl_follow_btn.setBackground(getResources().getDrawable(R.drawable.dymic_dtl_follow_nor_btn_bg));
                    }
                    // Shares the new follow state unless the screen was opened from a push.
                    if(!isPush){
                        EventBus.getDefault().post(dymicVo);
                    }
                }else{
                    ToastUtils.ToastMessage(DymicDtlActivity.this,resHd.getMsg());
                }
            }
            @Override
            public void onError(Call call, Response response, Exception e) {
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.dymic_dtl_back:
            case R.id.video_dymic_dtl_back:
                // Video posts close with the shared-element transition, others with finish().
                if(dymicVo.getContentType().equals("1")){
                    supportFinishAfterTransition();
                }else{
                    finish();
                }
                break;
            case R.id.dtl_more_iv:
            case R.id.video_dtl_more_iv:
                // Same dispatch as the header more button; types other than "1" to "3" do nothing.
                switch (dymicVo.getContentType()){
                    case "1":
                        dymic_dtl_jc_player.showMore();
                        break;
                    case "2":
                        PopupUtils.showImgMorePop(DymicDtlActivity.this,dymicVo,onDelCall,false,position);
                        break;
                    case "3":
                        PopupUtils.showTextMorePopup(DymicDtlActivity.this,dymicVo.getActionContent(),dymicVo,onDelCall);
                        break;
                }
                break;
            case R.id.dymic_dtl_photo_iv:
            case R.id.video_dymic_dtl_photo_iv:
                // Both author photos open that author's profile by user id.
                startActivity(new Intent(DymicDtlActivity.this,OtherPerInfoActivity.class).putExtra("userId",dymicVo.getUserId()));
                break;
            case R.id.dymic_dtl_comm_et:
                new DymicCommPopup(DymicDtlActivity.this, new DymicCommPopup.LiveCommentSendClick() {
                    @Override
                    public void onSendClick(View view, boolean isAlways, String text) {
                        httpPublishText(text);
                    }
                }).showReveal();
                break;
            case R.id.dymic_dtl_zhuan_iv:
                // The share popup gets the post id as a string; its send callback only dismisses
                // it.
                new DymicSharePopup(DymicDtlActivity.this, new DymicSharePopup.LiveCommentSendClick() {
                    @Override
                    public void onSendClick(DymicSharePopup popup, View view, int position) {
                        popup.dismiss();
                    }
                }, String.valueOf(dymicVo.getId()),"100").showReveal();
                break;
            case R.id.dymic_dtl_zan_iv:
                httpSaveZan();
                break;
            case R.id.dymic_dtl_follow_btn:
            case R.id.video_dymic_dtl_follow_btn:
                // Following needs no confirmation; any state other than "0" asks before
                // httpSavefollow undoes it.
                if(dymicVo.getIsFollow().equals("0")){
                    httpSavefollow();
                }else{
                    new DialogPopup(DymicDtlActivity.this, "是否取消关注", "我再想想", "确认", new DialogPopup.CancelClick() {
                        @Override
                        public void onCancelClick(DialogPopup popup) {
                        }
                    }, new DialogPopup.ComitClick() {
                        @Override
                        public void onComitClick(DialogPopup popup) {
                            popup.dismiss();
                            httpSavefollow();
                        }
                    }).showReveal();
                }
                break;

        }
    }

    @Override
    public void onBackPressed() {
        // The player gets the first chance to consume back; if it returns true, the screen stays
        // open.
        if (JcVideoPlayerDymic.backPress()){
            return;
        }
        // Video posts close with the shared-element transition; others use the default back
        // handling.
        if(dymicVo.getContentType().equals("1")){
            supportFinishAfterTransition();
        }else{
            super.onBackPressed();
        }
    }


    @Override
    @TargetApi(22)
    public void supportFinishAfterTransition() {
        super.supportFinishAfterTransition();
    }



    /**
     * 拖动情况下的数据
     */
    public void initDrag(){
        // Shared-element mode is on, and player_cl is the dragged view.
        dragCloseHelper = new MyVideoDragCloseHelper(this);

        dragCloseHelper.setScrollType(scrollType);
        dragCloseHelper.setShareElementMode(true);
        dragCloseHelper.setDragCloseViews(player_cl, player_cl);
        dragCloseHelper.setDragCloseListener(new MyVideoDragCloseHelper.DragCloseListener() {

            @Override
            public boolean intercept() {
                // Pushes the current scrollType to the helper each time it asks whether to
                // intercept.
                dragCloseHelper.setScrollType(scrollType);
                return scrolling;
            }

            @Override
            public void dragStart() {
                // The ScrollView is disabled while a drag is active and re-enabled on cancel or
                // close.
                dtl_sv.setFocusable(false);
                dtl_sv.setEnabled(false);
            }

            @Override
            public void dragging(float percent) {
            }

            @Override
            public void dragCancel() {
                dtl_sv.setFocusable(true);
                dtl_sv.setEnabled(true);
            }

            @Override
            public void dragClose(boolean byFling) {
                dtl_sv.setFocusable(true);
                dtl_sv.setEnabled(true);
                // Only a fling closes the screen, through onBackPressed, so the player can still
                // consume back first.
                if (byFling) {
                    onBackPressed();
                }
            }
        });

        dragCloseHelper.setClickListener((v,yes)->{
            //点击事件
        });

    }

    /**
     * Shared with the drag helper: initDrag passes it first, and the scroll listener and
     * intercept() pass it again.
     */
    public int scrollType = 3;
    /**
     * Bound to the looper of the thread that creates the activity, the main thread; it is used to
     * delay the comment like animation.
     */
    private Handler handler = new Handler();

    /**
     * 触摸事件先交给拖动关闭处理
     * @param ev
     * @return
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Touches the drag helper consumes never reach the views below, including the ScrollView
        // and list.
        if (dragCloseHelper.handleEvent(ev)) return true;
        return super.dispatchTouchEvent(ev);
    }

    /**
     * True when launched with isPush. Changes are then not posted over EventBus, and deletion does
     * not close the screen.
     */
    private boolean isPush = false;

    /**
     * 短视频
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // For video posts, the player's play and replay state is posted so a listener can restore
        // it; the player is paused if it was playing.
        if(dymicVo.getContentType().equals("1")){
            PlayVideoVo playVideoVo = new PlayVideoVo();
            if(dymic_dtl_jc_player.isPlaying){
                playVideoVo.setPlaying(true);
                dymic_dtl_jc_player.pause();
            }else{
                playVideoVo.setPlaying(false);
            }

            // Replay state is taken from whether the player's replay panel is visible.
            if(dymic_dtl_jc_player.replay_cl.getVisibility() == View.VISIBLE){
                playVideoVo.setReplay(true);
            }else{
                playVideoVo.setReplay(false);
            }
            EventBus.getDefault().post(playVideoVo);
        }
        // Unregistered last, after the final post.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Skipped while finishing, so the player is left as is for onDestroy, which reads
        // isPlaying before pausing.
        if(!isFinishing() && dymicVo.getContentType().equals("1")){
            dymic_dtl_jc_player.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the video player each time the screen returns to the foreground.
        if(dymicVo.getContentType().equals("1")){
            dymic_dtl_jc_player.resume();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
