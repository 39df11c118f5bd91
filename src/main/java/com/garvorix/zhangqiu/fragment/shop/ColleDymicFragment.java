/*
 * Lists the user's collected dymic items in a RecyclerView inside a SwipeRefreshLayout, fetched
 * page by page with POST requests. Pull-to-refresh resets to page 1, and the adapter's load-more
 * callback asks for the next page; both go through httpList, which replaces the list on page 1 and
 * appends on later pages. Row child clicks open the detail or profile screen, show a share popup,
 * delete the collection entry, or toggle a zan, which updates the row at once and then tells the
 * server. The fields currPage, selDymPosi and isClick are shared between click handlers and
 * network callbacks, and a DymicVo arriving on the EventBus is written back into the row last
 * opened. When scrolling stops, autoPlayVideo starts the first visible row's video if the player's
 * vertical middle is on screen, and releases all videos otherwise.
 */
package com.garvorix.zhangqiu.fragment.shop;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.linling.mylibrary.utils.JsonUtil;
import com.linling.mylibrary.utils.MeasureUtil;
import com.linling.mylibrary.utils.ui.ToastUtils;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.activity.home.DymicDtlActivity;
import com.garvorix.zhangqiu.activity.home.person.OtherPerInfoActivity;
import com.garvorix.zhangqiu.activity.home.shop.MyCollectActivity;
import com.garvorix.zhangqiu.adapter.DymicCollAdapter;
import com.garvorix.zhangqiu.base.BaseFragment;
import com.garvorix.zhangqiu.model._ResponseHeadVo;
import com.garvorix.zhangqiu.model._ResponseVo;
import com.garvorix.zhangqiu.model.response.DymicListVo;
import com.garvorix.zhangqiu.model.response.DymicRespVo;
import com.garvorix.zhangqiu.model.response.DymicVo;
import com.garvorix.zhangqiu.utils.ActivityUtil;
import com.garvorix.zhangqiu.utils.Constants;
import com.garvorix.zhangqiu.utils.HttpUtils;
import com.garvorix.zhangqiu.utils.SvgaUtils;
import com.garvorix.zhangqiu.utils.UserUtil;
import com.garvorix.zhangqiu.view.JcVideoPlayerDymic;
import com.garvorix.zhangqiu.view.popup.DymicSharePopup;
import com.opensource.svgaplayer.SVGAImageView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Must be hosted by MyCollectActivity, since initView casts getActivity() to it.
 */
public class ColleDymicFragment extends BaseFragment {

    /**
     * Filled by the generated view binder during ButterKnife.bind in initView, and null before
     * that call.
     */
    @Bind(R.id.dymic_srl)
    SwipeRefreshLayout dymic_srl;
    @Bind(R.id.good_rv)
    RecyclerView good_rv;
    @Bind(R.id.zan_zanwu_cl)
    ConstraintLayout zan_zanwu_cl;
    /**
     * pageSize is sent to the server as count and given to openLoadMore; currPage counts from 1,
     * is advanced by load-more and is reset to 1 by pull-to-refresh.
     */
    private int pageSize = 10;
    private int currPage = 1;
    /**
     * True while a delete request is pending; both callbacks of httpOperategood clear it.
     */
    private boolean isClick = false;
    private DymicCollAdapter adapter;
    /**
     * Position of the row last opened in the detail screen; upDymicVo writes the received DymicVo
     * into this slot.
     */
    private int selDymPosi = 0;
    /**
     * Used only to delay the zan animation in httpListSaveZan.
     */
    private Handler handler = new Handler();

    @Subscribe
    public void upDymicVo(DymicVo dymicVo) {
        adapter.getData().set(selDymPosi, dymicVo);
        adapter.notifyItemChanged(selDymPosi);
    }

    @Override
    protected void initArgs(Bundle bundle) {

    }

    /**
     * Order matters: views are bound before initAdapter touches dymic_srl and good_rv, and
     * initRvHeight reads dymic_srl's layout params. The EventBus registration here pairs with the
     * unregister in onDestroy.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_up_good);
        ButterKnife.bind(this,mView);

        EventBus.getDefault().register(this);

        initAdapter();

        ActivityUtil.setCurrActivity((MyCollectActivity)getActivity());
        initRvHeight();
    }

    @Override
    protected void initData() {
        httpList(currPage);
    }


    /**
     * Example with a 1920 px screen, a 60 px status bar and the three dimensions at 118, 88 and 30
     * px: 1920 - 60 - 118 - 88 - 30 gives a fixed height of 1624 px.
     */
    public void initRvHeight(){
        ViewGroup.LayoutParams linearParams = dymic_srl.getLayoutParams();
        linearParams.height = getScrnHeight() - MeasureUtil.getStatusBarHeight(getContext())-
                getResources().getDimensionPixelSize(R.dimen.y118)-
                getResources().getDimensionPixelSize(R.dimen.y88)-
                getResources().getDimensionPixelSize(R.dimen.y30);
        dymic_srl.setLayoutParams(linearParams);
    }

    private void initAdapter() {
        dymic_srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                currPage = 1;
                httpList(currPage);
            }
        });
        // The adapter list is filled only by httpList; the adapter starts with no items.
        adapter = new DymicCollAdapter(null);

        adapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Every branch reads the item by the clicked position from the adapter's current
                // list.
                switch (view.getId()) {

                    // The comment icon and the row body both open the detail screen; recording the
                    // position lets upDymicVo update this row later.
                    case R.id.comm_iv:
                    case R.id.dymic_item_cl:
                        selDymPosi = position;
                        Intent dIntent = new Intent(getActivity(), DymicDtlActivity.class);
                        dIntent.putExtra("dymicVo", (Serializable) ColleDymicFragment.this.adapter.getData().get(position));
                        dIntent.putExtra("position", position);
                        startActivity(dIntent);
                        break;

                    // The popup receives the item id as a string and the fixed value "100", and
                    // its send callback only dismisses it.
                    case R.id.zhuan_iv:
                        DymicSharePopup dymicSharePopup = new DymicSharePopup(getActivity(), new DymicSharePopup.LiveCommentSendClick() {
                            @Override
                            public void onSendClick(DymicSharePopup dymicSharePopup1, View view, int tv) {
                                dymicSharePopup1.dismiss();
                            }
                        }, String.valueOf(ColleDymicFragment.this.adapter.getData().get(position).getId()), "100");
                        dymicSharePopup.showReveal();
                        break;

                    case R.id.photo_iv:
                        Intent intent = new Intent(getActivity(), OtherPerInfoActivity.class);
                        intent.putExtra("userId", ColleDymicFragment.this.adapter.getData().get(position).getUserId());
                        startActivity(intent);
                        break;

                    // Repeat taps are ignored while a delete is pending, so only one removal
                    // request runs at a time.
                    case R.id.del_tv:
                        if (isClick) {
                            break;
                        }
                        isClick = true;
                        DymicVo dymicVo = ColleDymicFragment.this.adapter.getData().get(position);
                        httpOperategood(dymicVo, position);
                        break;
                    // The tapped ImageButton is passed along so httpListSaveZan can redraw it
                    // before the adapter rebinds the row.
                    case R.id.zan_iv:
                        DymicVo itemData = ColleDymicFragment.this.adapter.getData().get(position);
                        ImageButton imageView = ((ImageButton)view);
                        httpListSaveZan(itemData,position,imageView);
                        break;
                }
            }
        });


        // The load-more footer shows the SVGA animation "rv_load", which is started here and
        // restarted on each load-more request.
        View customLoadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.rv_load_view,null,false);
        SVGAImageView svgaImageView = customLoadMoreView.findViewById(R.id.loading_svga_iv);
        SvgaUtils svgaUtils = new SvgaUtils(getActivity(),svgaImageView);
        svgaUtils.initAnimator();
        svgaUtils.startAnimator("rv_load");
        adapter.setLoadingView(customLoadMoreView);
        adapter.openLoadMore(pageSize, true);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                svgaUtils.startAnimator("rv_load");
                // currPage is advanced before the request is sent; onError in httpList gives the
                // page number back if that request fails.
                currPage++;
                httpList(currPage);
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        good_rv.setLayoutManager(manager);
        good_rv.setAdapter(adapter);

        good_rv.setOnScrollListener(new RecyclerView.OnScrollListener() {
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

                // Caches the visible range for autoPlayVideo. Example: first 3 and last 5 give a
                // count of 3; with no rows both are -1, which also gives 1, so visibleCount never
                // drops below 1.
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if(layoutManager instanceof LinearLayoutManager){
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager)layoutManager;
                    firstVisible = linearLayoutManager.findFirstVisibleItemPosition();
                    lastVisible = linearLayoutManager.findLastVisibleItemPosition();
                    visibleCount = Math.max(lastVisible - firstVisible + 1,1);
                }
            }
        });
    }

    public int firstVisible = 0;
    public int visibleCount = 1;
    public int lastVisible = 0;
    /**
     * Walks the RecyclerView's child views 0 to visibleCount-1, which are laid-out children rather
     * than adapter positions. Rows without a jc_player are skipped, and the first row that
     * qualifies is started and ends the walk; if none qualifies, every video is released.
     */
    public void autoPlayVideo(RecyclerView recyclerView) {
        //遍历所有的可见列表
        for (int i = 0; i < visibleCount; i++) {
            if (recyclerView == null || recyclerView.getChildAt(i) == null|| recyclerView.getChildAt(i).findViewById(R.id.jc_player) == null) {
                continue;
            }
            JcVideoPlayerDymic jcVideoPlayerStandard = recyclerView.getChildAt(i).findViewById(R.id.jc_player);
            ConstraintLayout  jcPlayerCl = recyclerView.getChildAt(i).findViewById(R.id.jc_player_cl);
            // A row that has a player but whose jc_player_cl is not visible falls through to the
            // next child.
            if(jcPlayerCl.getVisibility() == View.VISIBLE){
                Rect rect = new Rect();
                jcVideoPlayerStandard.getLocalVisibleRect(rect);
                int videoHeight = jcVideoPlayerStandard.getHeight();
                // Example with height 400 and middle 200: a visible rect from 150 to 400 passes, a
                // rect from 250 to 400 is skipped because top >= 200, and a player of height 0 is
                // always skipped.
                if (videoHeight == 0 || rect.top >= videoHeight / 2 || rect.bottom <= videoHeight / 2) {
                    continue;
                }
                // The start button is clicked only when currentState is 5, 7 or 0; any other state
                // is left as it is.
                if (jcVideoPlayerStandard.currentState == 5 ||
                        jcVideoPlayerStandard.currentState == 7 ||
                        jcVideoPlayerStandard.currentState == 0) {
                    jcVideoPlayerStandard.startButton.performClick();
                }
                // Returning here keeps the releaseAllVideos call below from stopping the player
                // just chosen.
                return;
            }
        }

        JCVideoPlayer.releaseAllVideos();
    }


    /**
     * currpage is the page this request asked for, and onError compares it with the field currPage
     * to find out whether it is still the latest load-more.
     */
    private void httpList(final int currpage) {
        Map<String, Object> params = new HashMap<>();
        params.put("count", pageSize);
        params.put("page", currpage);
        HttpUtils.okPost(getActivity(), Constants.URL_USERCOLLECT_COLLECTLIST, params, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String res, Call call, Response response) {
                Log.d("ColleDymicFragment", res);
                _ResponseVo _responseVo = JsonUtil.getObject(res, _ResponseVo.class);
                _ResponseHeadVo res_hd = _responseVo.getRes_hd();
                // Only res_code "1" counts as success; any other code shows the server message and
                // calls onError, which stops the spinner and rolls back a load-more page.
                if (res_hd.getRes_code().equals("1")) {
                    DymicRespVo dymicRespVo = JsonUtil.getObjectFromObject(_responseVo.getRes_bd(), DymicRespVo.class);
                    DymicListVo dymicListVo = JsonUtil.getObjectFromObject2(dymicRespVo.getList(), DymicListVo.class,"dymicList");
                    // Page 1 replaces the whole list and toggles the empty-state view. Later pages
                    // are appended, and the adapter is told whether more data may follow.
                    if (currpage == 1) {
                        dymic_srl.setRefreshing(false);
                        adapter.getData().clear();
                        adapter.getData().addAll(dymicListVo.getDymicList());
                        adapter.notifyDataSetChanged();
                        if(adapter.getData().size() == 0){
                            good_rv.setVisibility(View.GONE);
                            zan_zanwu_cl.setVisibility(View.VISIBLE);
                        }else{
                            good_rv.setVisibility(View.VISIBLE);
                            zan_zanwu_cl.setVisibility(View.GONE);
                        }
                    } else {
                        adapter.getData().addAll(dymicListVo.getDymicList());
                        // Example: the server reports a count of 25; after appending, 20 items
                        // keep load-more open, while 25 close it.
                        if (adapter.getData().size() < dymicRespVo.getCount()) {
                            adapter.notifyDataChangedAfterLoadMore(true);
                        } else {
                            adapter.notifyDataChangedAfterLoadMore(false);
                        }
                    }
                } else {
                    ToastUtils.ToastMessage(getActivity(), res_hd.getMsg());
                    onError(call, response, null);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // The spinner is stopped; a failed load-more gives its page number back.
                dymic_srl.setRefreshing(false);
                // The rollback happens only if nothing has changed currPage since this request: a
                // failed page 3 while currPage is still 3 returns it to 2, but a refresh in
                // between has already set it to 1 and is left alone.
                if (currpage > 1 && currPage == currpage) {
                    currPage--;
                    adapter.notifyDataChangedAfterLoadMore(false);
                }
            }
        });
    }

    /**
     * The DymicVo and the button are updated before the request is sent. zanType carries the state
     * before the flip, 1 when the item was already zanned, and the reply only shows a toast for a
     * non-"1" code, so the flipped local state stays either way.
     */
    private void httpListSaveZan(final DymicVo dymicVo, final int posi, final ImageButton zan_iv) {
        Map<String, Object> params = new HashMap<>();
        params.put("actionId",dymicVo.getId());
        if(dymicVo.getIsZan() == 1){
            params.put("zanType",1);
        }else {
            params.put("zanType",0);
        }

        if(dymicVo.getIsZan() == 1){
            dymicVo.setZanCount(dymicVo.getZanCount()-1);
            dymicVo.setIsZan(0);
            UserUtil.setZanLp(getContext(),zan_iv,dymicVo);
            zan_iv.setImageResource(R.mipmap.like);
            zan_iv.setBackgroundResource(R.color.translucent_background);
        }else {
            dymicVo.setZanCount(dymicVo.getZanCount()+1);
            dymicVo.setIsZan(1);

            // After 16 ms the background is set from getUserZanDraw and cast to AnimationDrawable,
            // so that drawable must be an animation list for the user's roles.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    UserUtil.setZanLp(getContext(),zan_iv,dymicVo);
                    zan_iv.setBackgroundResource(UserUtil.getUserZanDraw(dymicVo.getUserRoles()));
                    zan_iv.setImageResource(R.color.translucent_background);
                    AnimationDrawable traveAnimationV = (AnimationDrawable) zan_iv.getBackground();
                    if (!traveAnimationV.isRunning()) {
                        traveAnimationV.start();
                    }
                }
            }, 16);


        }

        // Writing the same object back and notifying the adapter redraws the row, while the
        // delayed Runnable still targets the ImageButton captured in this call.
        adapter.getData().set(posi,dymicVo);
        adapter.notifyItemChanged(posi);
        HttpUtils.okPost(getActivity(), Constants.URL_USERACTION_SAVEZAN, params, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String res, Call call, Response response) {
                Log.d("DymicDtlActivity",res);
                _ResponseVo _responseVo = JsonUtil.getObject(res, _ResponseVo.class);
                _ResponseHeadVo res_hd = _responseVo.getRes_hd();
                if (res_hd.getRes_code().equals("1")) {
                }else {
                    ToastUtils.ToastMessage(getActivity(), res_hd.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {

            }
        });
    }

    /**
     * Sends the item's content type as collectType and its id as tbId to the delete-collection
     * endpoint.
     */
    private void httpOperategood(DymicVo dymicVo, final int position) {
        Map<String, Object> params = new HashMap<>();
        params.put("collectType", dymicVo.getContentType());
        params.put("tbId", dymicVo.getId());
        HttpUtils.okPost(getContext(), Constants.URL_USERCOLLECT_DELCOLLECT, params, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String res, Call call, Response response) {
                Log.d("ColleGoodFragment", res);
                _ResponseVo _responseVo = JsonUtil.getObject(res, _ResponseVo.class);
                _ResponseHeadVo res_hd = _responseVo.getRes_hd();
                if (res_hd.getRes_code().equals("1")) {
                    ToastShow(res_hd.getMsg());
                    // The removal uses the position captured at click time; isClick keeps a
                    // second removal from starting before this reply.
                    adapter.remove(position);
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtils.ToastMessage(getContext(), res_hd.getMsg());
                }
                // isClick is cleared whatever the result code, and also in onError, so the next
                // delete tap is accepted after any reply.
                isClick = false;
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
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

    /**
     * Unregistering here pairs with the register in initView, so upDymicVo receives no events
     * after the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
