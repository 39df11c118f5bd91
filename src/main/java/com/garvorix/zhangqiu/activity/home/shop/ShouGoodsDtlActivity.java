/*
 * Shows one goods item's detail page: a header with an image banner, price, description, location
 * and seller, followed by a paged list of comments, plus like, collect, comment, cart, buy and
 * owner-management actions. The goods id arrives in the intent and drives the first detail and
 * comment requests. The detail response fills goodsDtlVo and bannImgList, which initBanner and
 * initGood then render into header views that initAdapter created. Comment pages go into the
 * adapter's data, and the like, collect and comment actions post to the server and patch local
 * state only on success. goodsDtlVo stays null until the first detail response, and the page
 * reloads the detail whenever a RefresVo event arrives on the default EventBus.
 */
package com.garvorix.zhangqiu.activity.home.shop;

import android.app.ActivityOptions;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.linling.mylibrary.utils.CalendarUtil;
import com.linling.mylibrary.utils.JsonUtil;
import com.linling.mylibrary.utils.SPUtils;
import com.linling.mylibrary.utils.ui.ToastUtils;
import com.garvorix.zhangqiu.BaseApplication;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.activity.home.GoodsImgDtlActivity;
import com.garvorix.zhangqiu.activity.home.person.ChatActivity;
import com.garvorix.zhangqiu.activity.home.person.OrderActivity;
import com.garvorix.zhangqiu.activity.home.person.OtherPerInfoActivity;
import com.garvorix.zhangqiu.activity.home.person.ShopCarActivity;
import com.garvorix.zhangqiu.adapter.GoodsCommAdapter;
import com.garvorix.zhangqiu.base.BaseActivity;
import com.garvorix.zhangqiu.model.RefresVo;
import com.garvorix.zhangqiu.model._ResponseHeadVo;
import com.garvorix.zhangqiu.model._ResponseVo;
import com.garvorix.zhangqiu.model.response.DymicVo;
import com.garvorix.zhangqiu.model.response.GoodsCommListVo;
import com.garvorix.zhangqiu.model.response.GoodsCommVo;
import com.garvorix.zhangqiu.model.response.GoodsDtlImgVo;
import com.garvorix.zhangqiu.model.response.GoodsDtlVo;
import com.garvorix.zhangqiu.model.response.GoodsVo;
import com.garvorix.zhangqiu.model.response.MyGoodsVo;
import com.garvorix.zhangqiu.model.response.ShopCarListVo;
import com.garvorix.zhangqiu.model.response.ShopCarVo;
import com.garvorix.zhangqiu.model.response.UserInfoVo;
import com.garvorix.zhangqiu.utils.Constants;
import com.garvorix.zhangqiu.utils.HttpUtils;
import com.garvorix.zhangqiu.utils.PopupUtils;
import com.garvorix.zhangqiu.utils.UserUtil;
import com.garvorix.zhangqiu.view.popup.DymicCommPopup;
import com.garvorix.zhangqiu.view.popup.TextPopup;
import com.stx.xhb.xbanner.XBanner;
import com.stx.xhb.xbanner.transformers.Transformer;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * 商品详情
 */
public class ShouGoodsDtlActivity extends BaseActivity {

    @Bind(R.id.more_ib)
    ImageButton more_ib;
    @Bind(R.id.go_car_ib)
    ImageButton go_car_ib;
    @Bind(R.id.manage_btn)
    Button manage_btn;
    @Bind(R.id.buy_btn)
    Button buy_btn;
    @Bind(R.id.car_btn)
    Button car_btn;

    @Bind(R.id.good_dtl_rv)
    RecyclerView good_dtl_rv;
    /**
     * Banner inside the list header; it is found in initAdapter and filled by initBanner.
     */
    private XBanner banner_1;
    /**
     * Original image URLs of the current detail, rebuilt on each detail response; the banner
     * pages, the page counter and the image viewer all read this list.
     */
    private ArrayList<String> bannImgList = new ArrayList<>();
    private TextView enough_time_tv;
    private TextView bann_count_tv;
    private TextView goods_til_tv;
    private TextView goods_price_tv;
    private TextView free_ship_tv;
    private TextView con_tv;
    private ImageView loc_bg_iv;
    private TextView loc_val_tv;
    private ImageView dymic_dtl_photo_iv;
    private ImageView dymic_dtl_pro_iv;
    private ImageView real_iv;
    private TextView real_tv;
    private TextView dymic_dtl_til_tv;
    private ConstraintLayout no_data_cl;
    @Bind(R.id.dymic_dtl_zan_iv)
    ImageButton dymic_dtl_zan_iv;
    @Bind(R.id.dtl_zan_tv)
    TextView dtl_zan_tv;
    @Bind(R.id.dymic_dtl_coll_iv)
    ImageButton dymic_dtl_coll_iv;
    @Bind(R.id.dtl_coll_tv)
    TextView dtl_coll_tv;
    @Bind(R.id.dymic_dtl_comm_iv)
    ImageButton dymic_dtl_comm_iv;
    @Bind(R.id.dtl_comm_tv)
    TextView dtl_comm_tv;
    @Bind(R.id.dymic_dtl_zhuan_iv)
    ImageButton dymic_dtl_zhuan_iv;
    @Bind(R.id.dtl_zhuan_tv)
    TextView dtl_zhuan_tv;

    private GoodsCommAdapter adapter;

    /**
     * Sent as count in every comment-page request and also given to openLoadMore as the page
     * length.
     */
    private int pageSize = 10;
    /**
     * Last comment page requested; initData starts at page 1, and load-more increments this before
     * each request.
     */
    private int currPage = 1;
    /**
     * Read from the intent. Only its id is used, as goodId in the detail, comment-list and
     * add-to-cart requests, so the extra is required.
     */
    private MyGoodsVo myGoodsVo;
    /**
     * Server detail for the page; null until the first successful detail response and replaced on
     * every reload.
     */
    private GoodsDtlVo goodsDtlVo;
    /**
     * Data index of the last tapped comment row, recorded by several branches of the child click
     * handler.
     */
    private int selPosi = 0;
    private TextView goods_comm_tv;
    private TextView send_msg_tv;
    /**
     * Set by initGood: true when the detail's userId equals the operId stored in preferences.
     */
    private boolean isMe = false;
    /**
     * Read from the intent extra isShou, false when the extra is absent.
     */
    private boolean isShou = false;

    @Override
    protected void initArgs(Intent intent) {
        // The requests call myGoodsVo.getId() directly, so this extra must be present before
        // initData runs.
        myGoodsVo = (MyGoodsVo) intent.getSerializableExtra("MyGoodsVo");
        isShou = intent.getBooleanExtra("isShou", false);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_shou_goods_dtl);
        // Binding has to come before initAdapter, which sets the adapter on the bound good_dtl_rv.
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so updateVo only receives events while
        // the page exists.
        EventBus.getDefault().register(this);
        initAdapter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Any RefresVo posted on the default bus reloads the detail, which re-renders the banner and
     * header; the comment list is not reloaded.
     */
    @Subscribe
    public void updateVo(RefresVo vo){
        httpGooddetail();
    }

    @Override
    protected void initData() {
        // The detail request and the first comment page are independent, and either may answer
        // first. Both write into the adapter and header views, so initAdapter must already have
        // run.
        httpGooddetail();
        httpList(1);
    }

    /**
     * Builds the list header from goods_dtl_rv_head and keeps its child views in fields for
     * initBanner and initGood. It then wires the header clicks, creates the comment adapter with
     * that header and load-more, and attaches the adapter to the RecyclerView.
     */
    public void initAdapter() {

        // Inflated without a parent because the adapter becomes the owner of the header once
        // addHeaderView is called.
        View head = LayoutInflater.from(this).inflate(R.layout.goods_dtl_rv_head, null, false);
        banner_1 = head.findViewById(R.id.banner_1);
        enough_time_tv = head.findViewById(R.id.enough_time_tv);
        bann_count_tv = head.findViewById(R.id.bann_count_tv);
        goods_til_tv = head.findViewById(R.id.goods_til_tv);
        goods_price_tv = head.findViewById(R.id.goods_price_tv);
        free_ship_tv = head.findViewById(R.id.free_ship_tv);
        con_tv = head.findViewById(R.id.con_tv);
        loc_bg_iv = head.findViewById(R.id.loc_bg_iv);
        loc_val_tv = head.findViewById(R.id.loc_val_tv);
        dymic_dtl_photo_iv = head.findViewById(R.id.dymic_dtl_photo_iv);
        dymic_dtl_pro_iv = head.findViewById(R.id.dymic_dtl_pro_iv);
        real_iv = head.findViewById(R.id.real_iv);
        real_tv = head.findViewById(R.id.real_tv);
        dymic_dtl_til_tv = head.findViewById(R.id.dymic_dtl_til_tv);
        no_data_cl = head.findViewById(R.id.no_data_cl);
        send_msg_tv = head.findViewById(R.id.send_msg_tv);
        goods_comm_tv = head.findViewById(R.id.goods_comm_tv);
        goods_comm_tv.setVisibility(View.GONE);

        send_msg_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a one-to-one chat with the seller, using the seller's user id as the
                // conversation id and the user name as the title; goodsDtlVo must already be
                // loaded.
                ChatInfo chatInfo = new ChatInfo();
                chatInfo.setType(TIMConversationType.C2C);
                chatInfo.setId(goodsDtlVo.getUserId());
                chatInfo.setChatName(goodsDtlVo.getUserName());
                Intent intent = new Intent(ShouGoodsDtlActivity.this, ChatActivity.class);
                intent.putExtra("chat_info_vo", chatInfo);
                startActivity(intent);
            }
        });

        loc_bg_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the seller-given coordinates and location text to the map page under the
                // keys lat, longit and distict.
                Intent intent = new Intent(ShouGoodsDtlActivity.this, LocMapActivity.class);
                intent.putExtra("lat",goodsDtlVo.getEarthLat());
                intent.putExtra("longit",goodsDtlVo.getEarthLng());
                intent.putExtra("distict",goodsDtlVo.getGoodsLocation());
                startActivity(intent);
            }
        });

        // The adapter starts empty; comment rows are added by httpList.
        adapter = new GoodsCommAdapter(null);
        adapter.addHeaderView(head);
        // Enables load-more with the page size, passing true as the library's enable flag.
        adapter.openLoadMore(pageSize, true);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Incremented before the request, so load-more asks for pages 2, 3 and onward
                // after the page 1 from initData.
                currPage++;
                httpList(currPage);
            }
        });
        // The position given here is used as an index into adapter.getData(), so it counts data
        // rows only, without the header.
        adapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                switch (view.getId()) {

                    case R.id.dymic_dtl_item_more:

                        // Hands the comment text, the literal type string "2" and the comment id
                        // to the copy popup.
                        PopupUtils.showCopyPopup(ShouGoodsDtlActivity.this, ShouGoodsDtlActivity.this.adapter.getData().get(position).getActionContent(), "2", ShouGoodsDtlActivity.this.adapter.getData().get(position).getId());

                        break;
                    case R.id.reply_tv:

                        GoodsCommVo listVo = ShouGoodsDtlActivity.this.adapter.getData().get(position);

                        // A comment that already has replies only records the selection. Otherwise
                        // a reply popup opens, and its text is sent as a reply to this comment.
                        if (listVo.getCommentCount() > 0) {
                            selPosi = position;
                        } else {
                            DymicCommPopup.LiveCommentSendClick onSentSendClick = new DymicCommPopup.LiveCommentSendClick() {
                                @Override
                                public void onSendClick(View view, boolean play, String emoji) {
                                    httpSaveText(emoji,listVo,position);
                                }
                            };
                            DymicCommPopup dymicCommPopup = new DymicCommPopup(ShouGoodsDtlActivity.this, onSentSendClick);
                            dymicCommPopup.showReveal();
                        }
                        break;
                    // Tapping a commenter's photo opens that user's profile by user id.
                    case R.id.dymic_dtl_item_photo_iv:
                        selPosi = position;
                        Intent personal = new Intent(ShouGoodsDtlActivity.this, OtherPerInfoActivity.class);
                        personal.putExtra("userId", ShouGoodsDtlActivity.this.adapter.getData().get(position).getUserId());
                        startActivity(personal);
                        break;
                    case R.id.dymic_dtl_item_content:
                    case R.id.dymic_dtl_item_in_cl:
                        selPosi = position;

                        break;
                    case R.id.dymic_dtl_item_zan:

                        // Toggles the current user's like on this comment, based on its isZan
                        // flag.
                        GoodsCommVo listVo1 = ShouGoodsDtlActivity.this.adapter.getData().get(position);
                        httpListSaveZan(listVo1,position);
                        break;

                }

            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        good_dtl_rv.setLayoutManager(layoutManager);
        good_dtl_rv.setAdapter(adapter);

    }

    @OnClick({R.id.back, R.id.more_ib, R.id.go_car_ib, R.id.manage_btn, R.id.buy_btn, R.id.car_btn, R.id.dymic_dtl_zan_iv, R.id.dymic_dtl_coll_iv, R.id.dymic_dtl_comm_iv, R.id.dymic_dtl_zhuan_iv})
    public void onViewClicked(View view) {
        // One handler serves every bound button and dispatches on the clicked view's id.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            // The more button and the manage button open the same menu. Menu index 0 edits, index
            // 1 takes the goods down with type "1", and index 2 deletes it with type "0".
            case R.id.more_ib:
            case R.id.manage_btn:
                String list[] = new String[]{
                        "编辑", "下架","删除"
                };

                TextPopup orderStatePop = new TextPopup(ShouGoodsDtlActivity.this, new TextPopup.LiveCommentSendClick() {
                    @Override
                    public void onSendClick(TextPopup popup, View view, int position) {
                        popup.dismiss();
                        switch (position) {
                            case 0:
                                // Edit passes the whole detail object, plus its openId, to
                                // GoodAddActivity.
                                Intent intent = new Intent(ShouGoodsDtlActivity.this, GoodAddActivity.class);
                                intent.putExtra("GoodsDtlVo", goodsDtlVo);
                                intent.putExtra("openId", goodsDtlVo.getOpenId());
                                startActivity(intent);
                                break;
                            case 1:
                                httpOperategood("1");
                                break;
                            case 2:
                                httpOperategood("0");
                                break;
                        }
                    }
                }, list);
                orderStatePop.setTitle("修改商品");
                orderStatePop.showReveal();
                break;
            case R.id.go_car_ib:
                startActivity(new Intent(ShouGoodsDtlActivity.this, ShopCarActivity.class));
                break;
            case R.id.buy_btn:
                // Direct purchase builds a one-item order list with quantity 1 and hands it to
                // OrderActivity with count 1 and the detail price as money. The item's price is
                // cast to int, while money keeps getGoodPrice() as returned.
                if (goodsDtlVo == null) break;
                List<ShopCarVo> shopCarVoList = new ArrayList<ShopCarVo>();
                ShopCarVo shopCarVoItem = new ShopCarVo();
                shopCarVoItem.setGoodDesc(goodsDtlVo.getGoodDesc());
                shopCarVoItem.setGoodId(goodsDtlVo.getId());
                shopCarVoItem.setGoodPrice((int) goodsDtlVo.getGoodPrice());
                shopCarVoItem.setGoodNum(1);
                shopCarVoItem.setUserName(goodsDtlVo.getUserName());
                shopCarVoItem.setIcoImage(goodsDtlVo.getIcoImg());
                shopCarVoItem.setId(0);
                shopCarVoItem.setIcoImg(goodsDtlVo.getIcoImg());
                shopCarVoItem.setIcoImage(goodsDtlVo.getIcoImage());
                shopCarVoList.add(shopCarVoItem);
                ShopCarListVo shopCarListVo = new ShopCarListVo();
                shopCarListVo.setList(shopCarVoList);
                Intent intentBuy = new Intent(this, OrderActivity.class);
                intentBuy.putExtra("count", 1);
                intentBuy.putExtra("money", goodsDtlVo.getGoodPrice());
                intentBuy.putExtra("ShopCarListVo", shopCarListVo);
                startActivity(intentBuy);
                break;
            case R.id.car_btn:
                // Add to cart uses myGoodsVo's id, so it does not depend on goodsDtlVo having
                // loaded.
                httpAddShopcar();
                break;
            case R.id.dymic_dtl_zan_iv:
                httpSaveZan();
                break;
            case R.id.dymic_dtl_coll_iv:
                httpCollec();
                break;
            case R.id.dymic_dtl_comm_iv:

                // The comment popup's text is sent as a new top-level comment on the goods.
                DymicCommPopup.LiveCommentSendClick onSentSendClick = new DymicCommPopup.LiveCommentSendClick() {
                    @Override
                    public void onSendClick(View view, boolean play, String emoji) {
                        httpPublishText(emoji);
                    }
                };
                DymicCommPopup dymicCommPopup = new DymicCommPopup(this, onSentSendClick);
                dymicCommPopup.showReveal();

                break;
        }
    }

    /**
     * Binds bannImgList to the banner; it runs after each detail response, so setData replaces the
     * previous image set.
     */
    public void initBanner() {

        banner_1.setData(bannImgList, null);
        banner_1.setmAdapter(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner xBanner, Object o, View view, int position) {
                // Loads each page from its URL with a fixed processing-style query appended,
                // center-cropped into the page's ImageView.
                Glide.with(BaseApplication.getContext())
                        .load(bannImgList.get(position) + "?x-oss-process=style/f400")
                        .apply(new RequestOptions().centerCrop())
                        .into((ImageView) view);

                // Tapping a page opens the image viewer with the full URL list wrapped in a
                // DymicVo and the tapped index, using a shared-element transition from the banner
                // named dymic_img_share_trans.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ShouGoodsDtlActivity.this, GoodsImgDtlActivity.class);

                        DymicVo dymicVo = new DymicVo();
                        dymicVo.setImgList(bannImgList);
                        intent.putExtra("dymicVo", dymicVo);
                        intent.putExtra("position", position);
                        startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(ShouGoodsDtlActivity.this, banner_1, "dymic_img_share_trans").toBundle());

                    }
                });

            }
        });

        banner_1.setPageTransformer(Transformer.Default);
        // 设置viewPager切换的时间
        banner_1.setPageChangeDuration(1000);

        banner_1.setPageChangeDuration(1000);
        // The counter changes while scrolling and only when there are two or more images: page
        // index 1 of 3 shows 2/3. With a single image it keeps the empty text set by initGood.
        banner_1.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                if (bannImgList.size() > 1) {
                    bann_count_tv.setText((position + 1) + "/" + bannImgList.size());
                }

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Renders goodsDtlVo into the header and bottom-bar views. goodsDtlVo and bannImgList must be
     * set first, which httpGooddetail does before calling it.
     */
    public void initGood() {

        // A day count above zero shows the remaining-validity line, so 5 gives 有效期还有5天; zero or a
        // negative count hides it.
        if(goodsDtlVo.getDay()>0){
            enough_time_tv.setText("有效期还有"+goodsDtlVo.getDay()+"天");
            enough_time_tv.setVisibility(View.VISIBLE);
        }else{
            enough_time_tv.setText("");
            enough_time_tv.setVisibility(View.GONE);
        }
        // Starting counter text: "1/N" when there are N images and N is above one, otherwise
        // empty.
        bann_count_tv.setText(bannImgList.size() > 1 ? "1/" + bannImgList.size() : "");

        goods_til_tv.setText(goodsDtlVo.getGoodName());
        goods_price_tv.setText("¥" + goodsDtlVo.getGoodPrice());
        free_ship_tv.setVisibility(View.GONE);
        con_tv.setText(goodsDtlVo.getGoodDesc());
        loc_val_tv.setText(goodsDtlVo.getGoodsLocation());

        Glide.with(BaseApplication.getContext())
                .load(goodsDtlVo.getIcoImg())
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(dymic_dtl_photo_iv);
        // The role badge image comes from UserUtil.getUserRoles for the seller's role value.
        Glide.with(BaseApplication.getContext())
                .load(UserUtil.getUserRoles(goodsDtlVo.getUserRoles()))
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(dymic_dtl_pro_iv);
        dymic_dtl_til_tv.setText(goodsDtlVo.getUserName());

        // BankState 0 shows "verified" in green; any other value shows "not verified" in grey.
        if (goodsDtlVo.getBankState() == 0) {
            real_tv.setTextColor(Color.parseColor("#FF91C05E"));
            real_tv.setText("已实名认证");
        } else {
            real_tv.setTextColor(Color.parseColor("#666666"));
            real_tv.setText("未实名认证");
        }

        // Concatenating with "" turns each count into a string for setText.
        dtl_zan_tv.setText("" + goodsDtlVo.getZanCount());
        dtl_coll_tv.setText("" + goodsDtlVo.getCollectCount());
        dtl_comm_tv.setText("" + goodsDtlVo.getCommentCount());
        dtl_zhuan_tv.setText("" + goodsDtlVo.getShareCount());

        // UserUtil.setZanLp receives a DymicVo that carries only the like flag.
        DymicVo vo = new DymicVo();
        vo.setIsZan(goodsDtlVo.getIsZan());
        UserUtil.setZanLp(this, dymic_dtl_zan_iv, vo);

        // The liked state shows a static frame of the like animation as the background; the
        // unliked state shows the plain like icon on a transparent background.
        if (goodsDtlVo.getIsZan() == 1) {
            dymic_dtl_zan_iv.setBackgroundResource(R.drawable.zan_00026);
            dymic_dtl_zan_iv.setImageResource(R.color.translucent_background);


        } else {
            dymic_dtl_zan_iv.setImageResource(R.mipmap.like);
            dymic_dtl_zan_iv.setBackgroundResource(R.color.translucent_background);
        }

        // isCollect 1 shows the collected icon; any other value shows the uncollected one.
        if (goodsDtlVo.getIsCollect() == 1) {
            dymic_dtl_coll_iv.setBackground(getResources().getDrawable((R.mipmap.collection)));
        } else {
            dymic_dtl_coll_iv.setBackground(getResources().getDrawable((R.mipmap.collec)));
        }

        // The owner is found by comparing the seller id with the operId in preferences, which is
        // an empty string when unset. For any other viewer the more, manage, buy and cart controls
        // are hidden and the send-message entry is shown. The owner branch changes no visibility.
        String operId = (String) SPUtils.get(this, "operId", "");
        if (goodsDtlVo.getUserId().equals(operId)) {
            isMe = true;

        } else {
            more_ib.setVisibility(View.GONE);
            isMe = false;
            manage_btn.setVisibility(View.GONE);
            buy_btn.setVisibility(View.GONE);
            car_btn.setVisibility(View.GONE);
            send_msg_tv.setVisibility(View.VISIBLE);
        }


    }

    /**
     *      添加购物车
     */

    private void httpAddShopcar() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("goodId", myGoodsVo.getId());

        // Success and failure both just show the server's message.
        HttpUtils.okPost(this, Constants.URL_goodShopcar_addGoodShopcar, map, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String result, Call call, Response response) {
                Log.d("GoodsDtlActivity", result);

                _ResponseVo responseVo = JsonUtil.getObject(result, _ResponseVo.class);
                _ResponseHeadVo header = responseVo.getRes_hd();
                if (header.getRes_code().equals("1")) {

                    ToastShow(header.getMsg());

                } else {
                    ToastUtils.ToastMessage(ShouGoodsDtlActivity.this, header.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {

            }
        });
    }

    /**
     * 查询商品详情
     */
    private void httpGooddetail() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("goodId", myGoodsVo.getId());

        HttpUtils.okPost(ShouGoodsDtlActivity.this, Constants.URL_buyAndSellGood_buyGoodDetail, map, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String result, Call call, Response response) {
                Log.d("GoodsDtlActivity", result);

                _ResponseVo responseVo = JsonUtil.getObject(result, _ResponseVo.class);
                _ResponseHeadVo header = responseVo.getRes_hd();
                if (header.getRes_code().equals("1")) {

                    // The response body is converted to GoodsVo, and its goodDetail becomes the
                    // new goodsDtlVo.
                    GoodsVo goodsVo = JsonUtil.getObjectFromObject(responseVo.getRes_bd(), GoodsVo.class);
                    goodsDtlVo = goodsVo.getGoodDetail();

                    bannImgList.clear();
                    ArrayList<GoodsDtlImgVo> _binList = (ArrayList<GoodsDtlImgVo>) goodsDtlVo.getGoodPictrueList();
                    bannImgList.clear();
                    // Copies each picture's original URL in server order; an empty picture list
                    // leaves the banner with no pages.
                    int size = _binList.size();
                    for (int i = 0; i < size; i++) {
                        bannImgList.add(_binList.get(i).getOrginalUrl());
                    }
                    // initBanner runs before initGood, and both read the list that was just
                    // filled.
                    initBanner();
                    initGood();
                } else {
                    ToastUtils.ToastMessage(ShouGoodsDtlActivity.this, header.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {

            }
        });
    }

    /**
     * 查询商品评论列表
     *
     * @param currPage
     */
    private void httpList(int currPage) {
        Map<String, Object> map = new HashMap<String, Object>();
        // Each request sends the page size, the page number and the goods id.
        map.put("count", pageSize);
        map.put("page", currPage);
        map.put("goodId", myGoodsVo.getId());

        HttpUtils.okPost(ShouGoodsDtlActivity.this, Constants.URL_GOODCOMMENT_LIST, map, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String result, Call call, Response response) {
                Log.d("GoodsDtlActivity", result);
                _ResponseVo responseVo = JsonUtil.getObject(result, _ResponseVo.class);
                _ResponseHeadVo header = responseVo.getRes_hd();

                if (header.getRes_code().equals("1")) {

                    GoodsCommListVo listVo = JsonUtil.getObjectFromObject(responseVo.getRes_bd(), GoodsCommListVo.class);
                    // Page 1 replaces the current rows. Later pages tell load-more whether more
                    // rows remain, comparing the held rows, counted with this page included,
                    // against the server total.
                    if (currPage == 1) {
                        adapter.getData().clear();
                    } else {
                        // Example: 10 rows held, 10 new and a total of 25 gives 20 < 25, so
                        // load-more stays open. With 20 held and 5 new, 25 is not below 25, so
                        // load-more ends.
                        if (adapter.getData().size() + listVo.getList().size() < listVo.getCount()) {
                            adapter.notifyDataChangedAfterLoadMore(true);
                        } else {
                            adapter.notifyDataChangedAfterLoadMore(false);
                        }
                    }
                    adapter.getData().addAll(listVo.getList());
                    adapter.notifyDataSetChanged();

                    // Any successful page, even an empty one, hides the no-data view.
                    no_data_cl.setVisibility(View.GONE);
                } else {

                    ToastUtils.ToastMessage(ShouGoodsDtlActivity.this, header.getMsg());
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {

            }
        });
    }

    /**
     * 评论评论
     *
     * @param emoji
     */
    private void httpSaveText(String emoji, GoodsCommVo vo, int position) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("content", emoji);
        // Using the tapped comment's id as parentCommId makes this a reply. The coordinates are
        // read from preferences as strings, defaulting to "0.0" and "0".
        map.put("parentCommId", vo.getId());
        map.put("lng", (String) SPUtils.get(this, "linling_earthLng", "0.0"));
        map.put("goodId", goodsDtlVo.getId());
        map.put("lat", (String) SPUtils.get(this, "linling_earthLat", "0"));

        HttpUtils.okPost(ShouGoodsDtlActivity.this, Constants.URL_GOODCOMMENT_SAVETEXT, map, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String result, Call call, Response response) {
                Log.d("GoodsDtlActivity", result);

                _ResponseVo responseVo = JsonUtil.getObject(result, _ResponseVo.class);
                _ResponseHeadVo header = responseVo.getRes_hd();

                if (header.getRes_code().equals("1")) {
                    // On success the row's comment count is set to exactly 1, so later taps on its
                    // reply control take the first branch of the click handler.
                    adapter.getData().get(position).setCommentCount(1);
                    adapter.notifyDataSetChanged();
                } else {

                    ToastUtils.ToastMessage(ShouGoodsDtlActivity.this, header.getMsg());
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {

            }
        });
    }

    /**
     * 商品评论
     *
     * @param emoji
     */
    private void httpPublishText(String emoji) {
        if (goodsDtlVo == null) return;
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("content", emoji);
        // A parent id of -1 marks a top-level comment on the goods, sent to the same endpoint that
        // replies use.
        map.put("parentCommId", -1);
        map.put("lng", (String) SPUtils.get(this, "linling_earthLng", "0.0"));
        map.put("goodId", goodsDtlVo.getId());
        map.put("lat", (String) SPUtils.get(this, "linling_earthLat", "0"));

        HttpUtils.okPost(ShouGoodsDtlActivity.this, Constants.URL_GOODCOMMENT_SAVETEXT, map, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String result, Call call, Response response) {
                Log.d("GoodsDtlActivity", result);

                _ResponseVo responseVo = JsonUtil.getObject(result, _ResponseVo.class);
                _ResponseHeadVo header = responseVo.getRes_hd();

                if (header.getRes_code().equals("1")) {

                    try {
                        Gson gson = JsonUtil.getGson();
                        // The body is serialized back to JSON with Gson so the new comment's id
                        // can be read as a string and parsed to an int.
                        JSONObject jsonObject = new JSONObject(gson.toJson(responseVo.getRes_bd()));
                        int id = Integer.valueOf(jsonObject.getString("id"));

                        // Builds a local row from that id, the current time and the profile JSON
                        // stored in preferences, then inserts it at the top, so the comment
                        // appears without a reload.
                        GoodsCommVo vo = new GoodsCommVo();
                        vo.setCreateDateStr(CalendarUtil.getTimeString(new Date(System.currentTimeMillis()), CalendarUtil.STR_FOMATER_DATA_TIME));
                        vo.setActionContent(emoji);
                        vo.setId(id);

                        UserInfoVo userInfo = JsonUtil.getObject((String) SPUtils.get(ShouGoodsDtlActivity.this, "linling_userInfoData", ""), UserInfoVo.class);
                        vo.setAge(String.valueOf(userInfo.getAge()));
                        vo.setUserSex(userInfo.getUserSex());
                        vo.setIcoImg(userInfo.getIcoImg());
                        vo.setUserName(userInfo.getUserName());
                        vo.setUserRoles(String.valueOf(userInfo.getUserRoles()));

                        adapter.getData().add(0, vo);
                        adapter.notifyDataSetChanged();

                        // The visible count is parsed and incremented, so 7 becomes 8;
                        // goodsDtlVo's commentCount is not touched.
                        dtl_comm_tv.setText("" + (Integer.valueOf(dtl_comm_tv.getText().toString()) + 1));

                        no_data_cl.setVisibility(View.GONE);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {

                    ToastUtils.ToastMessage(ShouGoodsDtlActivity.this, header.getMsg());
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {

            }
        });
    }

    /**
     * 评论点赞
     */

    private void httpListSaveZan(GoodsCommVo vo, int position) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("commentId", vo.getId());

        // zanType 1 is sent when the comment is already liked and 0 otherwise; the local flag and
        // count change only after the server reports success.
        if (vo.getIsZan() == 1) {
            map.put("zanType", 1);
        } else {
            map.put("zanType", 0);
        }

        HttpUtils.okPost(ShouGoodsDtlActivity.this, Constants.URL_GOODCOMMENT_SAVEZAN, map, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String result, Call call, Response response) {
                Log.d("GoodsDtlActivity", result);

                _ResponseVo responseVo = JsonUtil.getObject(result, _ResponseVo.class);
                _ResponseHeadVo header = responseVo.getRes_hd();

                if (header.getRes_code().equals("1")) {

                    // The flag flips and the count moves by one, so a liked comment with 5 likes
                    // becomes unliked with 4.
                    if (vo.getIsZan() == 1) {
                        vo.setIsZan(0);
                        vo.setZanCount(vo.getZanCount() - 1);
                    } else {
                        vo.setIsZan(1);
                        vo.setZanCount(vo.getZanCount() + 1);
                    }

                    adapter.getData().set(position,vo);
                    // The header view takes the first adapter row, so data index position is
                    // redrawn at adapter position + 1.
                    adapter.notifyItemChanged(position + 1);
                } else {

                    ToastUtils.ToastMessage(ShouGoodsDtlActivity.this, header.getMsg());
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {

            }
        });
    }

    /**
     * 点赞
     */
    private void httpSaveZan() {
        if (goodsDtlVo == null) return;
        Map<String, Object> map = new HashMap<>();
        map.put("goodId", goodsDtlVo.getId());
        // Same toggle rule as for comments: zanType 1 when the goods is already liked, 0
        // otherwise.
        if (goodsDtlVo.getIsZan() == 1) {
            map.put("zanType", 1);
        } else {
            map.put("zanType", 0);
        }
        HttpUtils.okPost(this, Constants.URL_GODOPERATION_SAVEZAN, map, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String result, Call call, Response response) {
                Log.d("DymicDtlActivity", result);
                _ResponseVo responseVo = JsonUtil.getObject(result, _ResponseVo.class);
                _ResponseHeadVo header = responseVo.getRes_hd();

                if (header.getRes_code().equals("1")) {

                    // Unlike path: the count drops by one and the static like icon is restored on
                    // a transparent background.
                    if (goodsDtlVo.getIsZan() == 1) {
                        goodsDtlVo.setZanCount(goodsDtlVo.getZanCount() - 1);
                        goodsDtlVo.setIsZan(0);

                        DymicVo vo = new DymicVo();
                        vo.setIsZan(goodsDtlVo.getIsZan());
                        UserUtil.setZanLp(ShouGoodsDtlActivity.this, dymic_dtl_zan_iv, vo);


                        dymic_dtl_zan_iv.setImageResource(R.mipmap.like);

                        dymic_dtl_zan_iv.setBackgroundResource(R.color.translucent_background);
                        dtl_zan_tv.setText("" + goodsDtlVo.getZanCount());
                    } else {
                        // Like path: the count rises by one, then the like animation is set as the
                        // background and started if it is not already running.
                        goodsDtlVo.setZanCount(goodsDtlVo.getZanCount() + 1);
                        goodsDtlVo.setIsZan(1);

                        DymicVo vo = new DymicVo();
                        vo.setIsZan(goodsDtlVo.getIsZan());
                        UserUtil.setZanLp(ShouGoodsDtlActivity.this, dymic_dtl_zan_iv, vo);

                        int role = (int) SPUtils.get(ShouGoodsDtlActivity.this, "linling_userRoles", 1);

                        dymic_dtl_zan_iv.setImageResource(R.color.translucent_background);
                        dymic_dtl_zan_iv.setBackgroundResource(R.drawable.zan_jin_anim);
                        final AnimationDrawable zan_icon = (AnimationDrawable) dymic_dtl_zan_iv.getBackground();
                        if (!zan_icon.isRunning()) {
                            zan_icon.start();
                        }
                        dtl_zan_tv.setText("" + goodsDtlVo.getZanCount());
                    }

                    // The updated detail object is posted on the default bus for other
                    // subscribers.
                    EventBus.getDefault().post(goodsDtlVo);

                } else {

                    ToastUtils.ToastMessage(ShouGoodsDtlActivity.this, header.getMsg());
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {

            }
        });
    }

    /**
     * 收藏
     */
    private void httpCollec() {
        if (goodsDtlVo == null) return;
        Map<String, Object> map = new HashMap<>();
        // Only goodId is sent. On success the local collect count rises by one and the collected
        // icon is shown.
        map.put("goodId", goodsDtlVo.getId());
        HttpUtils.okPost(this, Constants.URL_GODOPERATION_SAVECOLLECT, map, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String result, Call call, Response response) {
                Log.d("GoodsDtlActivity", result);
                _ResponseVo responseVo = JsonUtil.getObject(result, _ResponseVo.class);
                _ResponseHeadVo header = responseVo.getRes_hd();
                if (header.getRes_code().equals("1")) {
                    goodsDtlVo.setCollectCount(goodsDtlVo.getCollectCount() + 1);
                    dtl_coll_tv.setText("" + goodsDtlVo.getCollectCount());
                    dymic_dtl_coll_iv.setBackground(getResources().getDrawable(R.mipmap.collection));

                } else {

                    ToastUtils.ToastMessage(ShouGoodsDtlActivity.this, header.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {

            }
        });
    }

    /**
     * 修改状态
     *
     * @param type 商品操作0删除，1下架
     */
    private void httpOperategood(final String type) {
        Map<String, Object> map = new HashMap<>();
        // type comes from the menu, "1" to take down and "0" to delete; a successful response
        // closes the page.
        map.put("type", type);
        map.put("goodId", goodsDtlVo.getId());
        HttpUtils.okPost(this, Constants.URL_GOOD_OPERATEGOOD, map, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String result, Call call, Response response) {
                Log.d("GoodsDtlActivity", result);
                _ResponseVo responseVo = JsonUtil.getObject(result, _ResponseVo.class);
                _ResponseHeadVo header = responseVo.getRes_hd();
                if (header.getRes_code().equals("1")) {
                    ToastShow("操作成功");
                    finish();
                } else {
                    ToastUtils.ToastMessage(ShouGoodsDtlActivity.this, header.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initView.
        EventBus.getDefault().unregister(this);
    }
}
