/*
 * Shows one goods listing: a picture banner, the price and seller header, like, collect, comment
 * and share counters, and a paged list of comments, with controls that depend on whether the
 * viewer is the seller. The goods id from the launching intent drives every request.
 * httpGooddetail fills goodsDtlVo and bannImgList, then initBanner and initGood render them into a
 * header attached to the comment adapter. httpList pages comments into that same adapter. Most
 * click handlers read goodsDtlVo, so they need a successful detail response first. Every response
 * shares one envelope: a res_code of "1" means success, and any other value shows the server's
 * message.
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
import com.garvorix.zhangqiu.model.response.CommentList;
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
import com.garvorix.zhangqiu.view.popup.BuyNumPopup;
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

public class GoodsDtlActivity extends BaseActivity {

    /**
     * ButterKnife.bind in initView fills these bound fields, and the view binder's unbind clears
     * them again. Their ids are also the ones onViewClicked switches on.
     */
    @Bind(R.id.good_dtl_rv)
    RecyclerView good_dtl_rv;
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
    @Bind(R.id.manage_btn)
    Button manage_btn;
    @Bind(R.id.buy_btn)
    Button buy_btn;
    @Bind(R.id.car_btn)
    Button car_btn;
    @Bind(R.id.more_ib)
    ImageButton more_ib;
    @Bind(R.id.go_car_ib)
    ImageButton go_car_ib;
    /**
     * Original-size picture URLs of the current item, rebuilt on every detail response. The
     * banner, its page counter and the full-screen viewer all read this one list.
     */
    private ArrayList<String> bannImgList = new ArrayList<>();
    private XBanner banner_1;
    // 每页几条数据
    private int pageSize = 10;
    // 现在的页码，刚进行时候为第一页
    private int currPage = 1;
    /**
     * Comment rows. The header built in initAdapter sits at adapter position 0, so data index i is
     * drawn at adapter row i + 1.
     */
    private GoodsCommAdapter adapter;
    private int selPosi = 0;
    /**
     * Null until the first successful detail response, and replaced with a fresh object on every
     * reload.
     */
    private GoodsDtlVo goodsDtlVo;
    private TextView bann_count_tv;
    private TextView goods_til_tv;
    private TextView goods_price_tv;
    private TextView con_tv;
    private TextView loc_val_tv;
    private ImageView dymic_dtl_photo_iv;
    private ImageView dymic_dtl_pro_iv;
    private ImageView real_iv;
    private TextView real_tv;
    private TextView dymic_dtl_til_tv;
    private ImageView loc_bg_iv;
    private ConstraintLayout no_data_cl;
    private TextView send_msg_tv;
    private boolean isMe = false;
    private TextView enough_time_tv;
    /**
     * Only its id is read, as the goodId for the detail, comment-list and add-to-cart requests, so
     * the caller must pass it as the "MyGoodsVo" extra.
     */
    private MyGoodsVo myGoodsVo;
    /**
     * Read only in the non-seller branch of initGood: when true, the buy and add-to-cart buttons
     * stay hidden.
     */
    private boolean isShou = false;
    private TextView free_ship_tv;

    @Override
    protected void initArgs(Intent intent) {
        myGoodsVo = (MyGoodsVo) intent.getSerializableExtra("MyGoodsVo");
        isShou = intent.getBooleanExtra("isShou", false);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_goods_dtl);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so updateVo only runs while this screen
        // exists.
        EventBus.getDefault().register(this);
        initAdapter();
    }

    @Subscribe
    public void updateVo(RefresVo refresVo) {
        httpGooddetail();
    }

    @Override
    protected void initData() {
        // Both requests start together and finish independently. The comment list only needs
        // myGoodsVo's id, so it does not wait for the detail.
        httpGooddetail();
        httpList(1);
    }

    public void initAdapter() {
        // Inflated without a parent and attached as the adapter header, so these views scroll with
        // the comments. They are kept in fields because initGood and initBanner write to them
        // later.
        View view = LayoutInflater.from(this).inflate(R.layout.goods_dtl_rv_head, null, false);
        banner_1 = view.findViewById(R.id.banner_1);
        enough_time_tv = view.findViewById(R.id.enough_time_tv);
        bann_count_tv = view.findViewById(R.id.bann_count_tv);
        goods_til_tv = view.findViewById(R.id.goods_til_tv);
        goods_price_tv = view.findViewById(R.id.goods_price_tv);
        free_ship_tv = view.findViewById(R.id.free_ship_tv);
        con_tv = view.findViewById(R.id.con_tv);
        loc_val_tv = view.findViewById(R.id.loc_val_tv);
        dymic_dtl_photo_iv = view.findViewById(R.id.dymic_dtl_photo_iv);
        dymic_dtl_pro_iv = view.findViewById(R.id.dymic_dtl_pro_iv);
        real_iv = view.findViewById(R.id.real_iv);
        real_tv = view.findViewById(R.id.real_tv);
        dymic_dtl_til_tv = view.findViewById(R.id.dymic_dtl_til_tv);
        no_data_cl = view.findViewById(R.id.no_data_cl);
        send_msg_tv = view.findViewById(R.id.send_msg_tv);
        loc_bg_iv = view.findViewById(R.id.loc_bg_iv);
        loc_bg_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the map at the item's stored coordinates with its location text, which
                // needs goodsDtlVo to be loaded.
                Intent intent = new Intent(GoodsDtlActivity.this, LocMapActivity.class);
                intent.putExtra("lat", goodsDtlVo.getEarthLat());
                intent.putExtra("longit", goodsDtlVo.getEarthLng());
                intent.putExtra("distict", goodsDtlVo.getGoodsLocation());
                startActivity(intent);
            }
        });
        send_msg_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts a one-to-one chat addressed by the seller's user id, titled with the
                // seller's name.
                if (goodsDtlVo == null) {
                    return;
                }
                ChatInfo c = new ChatInfo();
                c.setType(TIMConversationType.C2C);
                c.setId(goodsDtlVo.getUserId());
                c.setChatName(goodsDtlVo.getUserName());
                Intent in = new Intent(GoodsDtlActivity.this, ChatActivity.class);
                in.putExtra("chat_info_vo", c);
                startActivity(in);
            }
        });
        // Starts with no rows. httpList later clears and fills the adapter's own data list in
        // place.
        adapter = new GoodsCommAdapter(null);
        adapter.addHeaderView(view);
        // Load-more uses the same pageSize that httpList sends to the server as count.
        adapter.openLoadMore(pageSize, true);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // currPage is advanced before the request, so the first trigger asks for page 2,
                // the next for page 3, and so on.
                currPage += 1;
                httpList(currPage);
            }
        });

        adapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position is the index into getData() and is used directly for lookups. The reply
                // and like callbacks add one only when redrawing a row, to step past the header.
                switch (view.getId()) {
                    case R.id.dymic_dtl_item_content:
                    case R.id.dymic_dtl_item_in_cl:
                        selPosi = position;
                        break;
                    case R.id.reply_tv:
                        // The comment and its position are captured here, so the popup's send
                        // callback replies to this comment and updates this row.
                        GoodsCommVo listVo = GoodsDtlActivity.this.adapter.getData().get(position);
                        DymicCommPopup.LiveCommentSendClick liveCommentSendClick = new DymicCommPopup.LiveCommentSendClick() {
                            @Override
                            public void onSendClick(View view, boolean isOk, String content) {
                                httpSaveText(content, listVo, position);
                            }
                        };
                        // The popup returns the typed text through onSendClick. Nothing is sent
                        // until the user confirms there.
                        new DymicCommPopup(GoodsDtlActivity.this, liveCommentSendClick).showReveal();
                        break;
                    case R.id.dymic_dtl_item_zan:
                        GoodsCommVo vo = GoodsDtlActivity.this.adapter.getData().get(position);
                        // Whether this is a like or an unlike is decided from the comment's
                        // current isZan inside httpListSaveZan.
                        httpListSaveZan(vo, position);
                        break;
                    case R.id.dymic_dtl_item_more:
                        // Hands the comment text and comment id, with the fixed type "2", to the
                        // shared copy popup.
                        PopupUtils.showCopyPopup(GoodsDtlActivity.this, GoodsDtlActivity.this.adapter.getData().get(position).getActionContent(), "2", GoodsDtlActivity.this.adapter.getData().get(position).getId());
                        break;
                    case R.id.dymic_dtl_item_photo_iv:
                        selPosi = position;
                        // Opens the commenter's profile by the comment's userId.
                        Intent intent = new Intent(GoodsDtlActivity.this, OtherPerInfoActivity.class);
                        intent.putExtra("userId", GoodsDtlActivity.this.adapter.getData().get(position).getUserId());
                        startActivity(intent);
                        break;
                }
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(GoodsDtlActivity.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        good_dtl_rv.setLayoutManager(linearLayoutManager);
        good_dtl_rv.setAdapter(adapter);
    }

    @OnClick({R.id.dymic_dtl_zan_iv, R.id.dymic_dtl_coll_iv, R.id.dymic_dtl_comm_iv, R.id.dymic_dtl_zhuan_iv, R.id.manage_btn, R.id.buy_btn, R.id.car_btn, R.id.back, R.id.more_ib, R.id.go_car_ib})
    public void onViewClicked(View view) {
        // One handler serves every view listed in the annotation, and the view id picks the
        // action.
        if (goodsDtlVo == null && view.getId() != R.id.back && view.getId() != R.id.go_car_ib && view.getId() != R.id.car_btn) {
            return;
        }
        switch (view.getId()) {
            case R.id.dymic_dtl_zan_iv:
                httpSaveZan();
                break;
            case R.id.dymic_dtl_coll_iv:
                httpCollec();
                break;
            case R.id.dymic_dtl_comm_iv:
                // A new top-level comment is posted only when the popup reports a send.
                new DymicCommPopup(GoodsDtlActivity.this, new DymicCommPopup.LiveCommentSendClick() {
                    @Override
                    public void onSendClick(View view, boolean isOk, String content) {
                        httpPublishText(content);
                    }
                }).showReveal();
                break;
            // The share icon has no action here, and its counter is display-only.
            case R.id.dymic_dtl_zhuan_iv:
                break;
            case R.id.manage_btn:
            case R.id.more_ib:
                // The option indexes map to the switch below: 0 opens the editor, 1 sends type "1"
                // and 2 sends type "0" to httpOperategood.
                String[] ts = {"编辑", "下架", "删除",};
                TextPopup textPopup = new TextPopup(GoodsDtlActivity.this, new TextPopup.LiveCommentSendClick() {
                    @Override
                    public void onSendClick(TextPopup popup, View view, int posi) {
                        popup.dismiss();
                        switch (posi) {
                            case 0:
                                // Passes the whole detail object and its openId, so the editor
                                // works from the currently loaded item.
                                Intent intent = new Intent(GoodsDtlActivity.this, GoodAddActivity.class);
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
                }, ts);
                textPopup.setTitle("修改商品");
                textPopup.showReveal();
                break;
            case R.id.buy_btn:
                // posi in this callback is the quantity chosen in the popup. The order is built
                // straight from goodsDtlVo without adding anything to the cart.
                BuyNumPopup numPopup = new BuyNumPopup(GoodsDtlActivity.this, new BuyNumPopup.LiveCommentSendClick() {
                    @Override
                    public void onSendClick(BuyNumPopup popup, View view, int posi) {
                        popup.dismiss();
                        switch (view.getId()) {
                            case R.id.que_btn:
                                popup.dismiss();
                                // A one-entry list in the same shape as cart entries, so
                                // OrderActivity receives a direct purchase the same way as a cart
                                // checkout. The entry's id is fixed at 0.
                                List<ShopCarVo> list = new ArrayList<>();
                                ShopCarVo vo = new ShopCarVo();
                                vo.setGoodName(goodsDtlVo.getGoodName());
                                vo.setGoodDesc(goodsDtlVo.getGoodDesc());
                                vo.setGoodId(goodsDtlVo.getId());
                                vo.setGoodPrice((int) goodsDtlVo.getGoodPrice());
                                vo.setGoodNum(posi);
                                vo.setUserName(goodsDtlVo.getUserName());
                                vo.setIcoImage(goodsDtlVo.getIcoImg());
                                vo.setId(0);
                                vo.setIcoImg(goodsDtlVo.getIcoImg());
                                vo.setIcoImage(goodsDtlVo.getIcoImage());
                                list.add(vo);
                                ShopCarListVo listVo = new ShopCarListVo();
                                listVo.setList(list);
                                Intent intent = new Intent(GoodsDtlActivity.this, OrderActivity.class);
                                // count is the number of line items, always 1 here. money is
                                // quantity times unit price, for example 3 × 12.5 = 37.5.
                                intent.putExtra("count", 1);
                                intent.putExtra("money", posi * (goodsDtlVo.getGoodPrice()));
                                intent.putExtra("ShopCarListVo", listVo);
                                startActivity(intent);
                                break;
                        }
                    }
                }, goodsDtlVo);
                numPopup.showReveal();
                break;
            case R.id.car_btn:
                // Adding to the cart uses myGoodsVo's id, so it does not depend on goodsDtlVo
                // being loaded.
                httpAddShopcar();
                break;
            case R.id.go_car_ib:
                startActivity(new Intent(GoodsDtlActivity.this, ShopCarActivity.class));
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * Index of the banner page last selected. The image click passes it as the starting picture of
     * the full-screen viewer.
     */
    private int bannSelPosi = 0;

    /**
     * Binds the current bannImgList to the banner and installs the image loader, the click
     * listener and the page listener. It runs after every detail response, so the list must
     * already be rebuilt.
     */
    public void initBanner() {
        banner_1.setData(bannImgList, null);
        XBanner.XBannerAdapter bannerAdapter = new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                // Each page loads its URL with a fixed image-processing query appended, then
                // centre-crops it into the page view.
                Glide.with(BaseApplication.getContext())
                        .load(bannImgList.get(position) + "?x-oss-process=style/f400")
                        .apply(new RequestOptions().centerCrop())
                        .into((ImageView) view);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The viewer receives the whole picture list wrapped in a DymicVo, plus
                        // the selected index. The banner itself is the shared element of the
                        // transition, named "dymic_img_share_trans".
                        Intent intent = new Intent(GoodsDtlActivity.this, GoodsImgDtlActivity.class);
                        DymicVo vo = new DymicVo();
                        vo.setImgList(bannImgList);
                        intent.putExtra("dymicVo", vo);
                        intent.putExtra("position", bannSelPosi);
                        startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(GoodsDtlActivity.this, banner_1, "dymic_img_share_trans").toBundle());
                    }
                });
            }
        };
        banner_1.setmAdapter(bannerAdapter);
        //设置XBanner页面切换的效果
        banner_1.setPageTransformer(Transformer.Default);
        banner_1.setPageChangeDuration(1000);
        banner_1.setPageChangeDuration(1000);
        banner_1.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The counter only changes when there is more than one picture. For example,
                // position 1 of 3 shows "2/3".
                if (bannImgList.size() > 1) {
                    bann_count_tv.setText(position + 1 + "/" + bannImgList.size());
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Recorded here so the click listener knows which picture to open first.
                bannSelPosi = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Writes goodsDtlVo into the header and the bottom bar and picks the seller or buyer controls.
     * It needs goodsDtlVo set and bannImgList already rebuilt.
     */
    public void initGood() {
        // The validity note shows only for a positive day count, for example 5 days. A count of
        // zero or less hides it.
        if (goodsDtlVo.getDay() > 0) {
            enough_time_tv.setText("有效期还有" + goodsDtlVo.getDay() + "天");
            enough_time_tv.setVisibility(View.VISIBLE);
        } else {
            enough_time_tv.setVisibility(View.GONE);
        }
        if (bannImgList.size() > 1) {
            bann_count_tv.setText("1/" + bannImgList.size());
        }
        bann_count_tv.setText(bannImgList.isEmpty() ? "" : "1/" + bannImgList.size());
        goods_til_tv.setText(goodsDtlVo.getGoodName());
        goods_price_tv.setText("¥" + goodsDtlVo.getGoodPrice());
        free_ship_tv.setText("¥" + goodsDtlVo.getGoodPrice());
        con_tv.setText(goodsDtlVo.getGoodDesc());
        loc_val_tv.setText(goodsDtlVo.getGoodsLocation());
        Glide.with(BaseApplication.getContext()).load(goodsDtlVo.getIcoImg())
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(dymic_dtl_photo_iv);
        Glide.with(BaseApplication.getContext()).load(UserUtil.getUserRoles(goodsDtlVo.getUserRoles()))
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(dymic_dtl_pro_iv);
        dymic_dtl_til_tv.setText(goodsDtlVo.getUserName());
        // isMail is compared as a string: "0" selects the free-shipping text, and any other value
        // selects the not-free text.
        if (goodsDtlVo.getIsMail().equals("0")) {
            free_ship_tv.setText("包邮");
        } else {
            free_ship_tv.setText("不包邮");
        }
        // bankState 0 shows the verified label in green. Any other value shows the unverified
        // label in grey.
        if (goodsDtlVo.getBankState() == 0) {
            real_tv.setTextColor(Color.parseColor("#FF91C05E"));
            real_tv.setText("已实名认证");
        } else {
            real_tv.setTextColor(Color.parseColor("#666666"));
            real_tv.setText("未实名认证");
        }
        // The counters start from the server's values. Later like and comment actions change the
        // shown numbers locally without reloading.
        dtl_zan_tv.setText(goodsDtlVo.getZanCount() + "");
        dtl_coll_tv.setText(goodsDtlVo.getCollectCount() + "");
        dtl_comm_tv.setText(goodsDtlVo.getCommentCount() + "");
        dtl_zhuan_tv.setText(goodsDtlVo.getShareCount() + "");
        DymicVo dymicVo = new DymicVo();
        dymicVo.setIsZan(goodsDtlVo.getIsZan());
        UserUtil.setZanLp(GoodsDtlActivity.this, dymic_dtl_zan_iv, dymicVo);
        // isZan 1 shows a fixed frame of the like drawable as the background under a transparent
        // image. Otherwise the plain like icon is shown on a transparent background, which is the
        // same pair httpSaveZan sets when unliking.
        if (goodsDtlVo.getIsZan() == 1) {
            dymic_dtl_zan_iv.setBackgroundResource(R.drawable.zan_00026);
            dymic_dtl_zan_iv.setImageResource(R.color.translucent_background);
        } else {
            dymic_dtl_zan_iv.setImageResource(R.mipmap.like);
            dymic_dtl_zan_iv.setBackgroundResource(R.color.translucent_background);
        }
        // isCollect 1 selects the filled collect icon, and any other value selects the outline
        // one.
        if (goodsDtlVo.getIsCollect() == 1) {
            dymic_dtl_coll_iv.setBackground(getResources().getDrawable(R.mipmap.collection));
        } else {
            dymic_dtl_coll_iv.setBackground(getResources().getDrawable(R.mipmap.collec));
        }
        // The signed-in user's id comes from preferences with an empty default. Ownership is
        // decided by comparing it with the seller's userId.
        String operId = (String) SPUtils.get(GoodsDtlActivity.this, "operId", "");
        if (goodsDtlVo.getUserId().equals(operId)) {//是我的的商品
            isMe = true;
            manage_btn.setVisibility(View.VISIBLE);
            buy_btn.setVisibility(View.GONE);
            car_btn.setVisibility(View.GONE);
            send_msg_tv.setVisibility(View.GONE);
            more_ib.setVisibility(View.VISIBLE);
            go_car_ib.setVisibility(View.GONE);
        } else {
            // A viewer who is not the seller always gets the chat link and the cart shortcut. Only
            // the buy and add-to-cart buttons depend on isShou.
            go_car_ib.setVisibility(View.VISIBLE);
            more_ib.setVisibility(View.GONE);
            isMe = false;
            manage_btn.setVisibility(View.GONE);
            if (isShou) {//是我销售出去的商品
                buy_btn.setVisibility(View.GONE);
                car_btn.setVisibility(View.GONE);
            } else {
                buy_btn.setVisibility(View.VISIBLE);
                car_btn.setVisibility(View.VISIBLE);
            }
            send_msg_tv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 加入购物车
     */
    private void httpAddShopcar() {
        // A success or failure message from the server is shown either way. Only the toast helper
        // differs between the two branches.
        Map<String, Object> map = new HashMap<>();
        map.put("goodId", myGoodsVo.getId());//商品Id
        HttpUtils.okPost(GoodsDtlActivity.this, Constants.URL_goodShopcar_addGoodShopcar, map, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.d("GoodsDtlActivity", s);
                _ResponseVo vo = JsonUtil.getObject(s, _ResponseVo.class);
                _ResponseHeadVo headVo = vo.getRes_hd();
                if (headVo.getRes_code().equals("1")) {
                    ToastShow(headVo.getMsg());
                } else {
                    ToastUtils.ToastMessage(GoodsDtlActivity.this, headVo.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {

            }
        });
    }

    /**
     * 商品详情
     */
    private void httpGooddetail() {
        // Uses the id from the intent, so this works on first load and on every RefresVo refresh.
        Map<String, Object> map = new HashMap<>();
        map.put("goodId", myGoodsVo.getId());
        HttpUtils.okPost(GoodsDtlActivity.this, Constants.URL_GOOD_GOODDETAIL, map, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.d("GoodsDtlActivity", s);
                _ResponseVo vo = JsonUtil.getObject(s, _ResponseVo.class);
                _ResponseHeadVo headVo = vo.getRes_hd();
                if (headVo.getRes_code().equals("1")) {
                    // res_bd is read as a GoodsVo, and its goodDetail becomes the new goodsDtlVo
                    // that all later handlers read.
                    GoodsVo goodsVo = JsonUtil.getObjectFromObject(vo.getRes_bd(), GoodsVo.class);
                    goodsDtlVo = goodsVo.getGoodDetail();
                    bannImgList.clear();
                    ArrayList<GoodsDtlImgVo> imgVos = (ArrayList<GoodsDtlImgVo>) goodsDtlVo.getGoodPictrueList();
                    bannImgList.clear();
                    // The banner follows the server's picture order, one original URL per entry.
                    int size = imgVos.size();
                    for (int i = 0; i < size; i++) {
                        bannImgList.add(imgVos.get(i).getOrginalUrl());
                    }
                    // The banner is bound before the header fill. Both read the freshly built
                    // list, and initGood resets the counter to "1/" plus the new size.
                    initBanner();
                    initGood();
                } else {
                    ToastUtils.ToastMessage(GoodsDtlActivity.this, headVo.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {

            }
        });
    }

    /**
     * 评论列表
     */
    private void httpList(int page) {
        // count is the page size and page is 1-based, matching the starting value of currPage.
        Map<String, Object> map = new HashMap<>();
        map.put("count", pageSize);
        map.put("page", page);
        map.put("goodId", myGoodsVo.getId());
        HttpUtils.okPost(GoodsDtlActivity.this, Constants.URL_GOODCOMMENT_LIST, map, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.d("GoodsDtlActivity", s);
                _ResponseVo vo = JsonUtil.getObject(s, _ResponseVo.class);
                _ResponseHeadVo headVo = vo.getRes_hd();
                if (headVo.getRes_code().equals("1")) {
                    GoodsCommListVo listVo = JsonUtil.getObjectFromObject(vo.getRes_bd(), GoodsCommListVo.class);
                    // Page 1 replaces the rows. Later pages decide whether loading stays enabled
                    // by comparing the rows held before this append with the server's total. For
                    // example, with a total of 25, page 2 sees 10 < 25 and page 3 sees 20 < 25, so
                    // both keep loading on.
                    if (page == 1) {
                        adapter.getData().clear();
                    } else if (adapter.getData().size() < listVo.getCount()) {
                        adapter.notifyDataChangedAfterLoadMore(true);
                    } else {
                        adapter.notifyDataChangedAfterLoadMore(false);
                    }
                    adapter.getData().addAll(listVo.getList());
                    adapter.notifyDataSetChanged();
                    // The empty placeholder inside the header shows only when no comments are held
                    // after the merge.
                    if (adapter.getData().size() == 0) {
                        no_data_cl.setVisibility(View.VISIBLE);
                    } else {
                        no_data_cl.setVisibility(View.GONE);
                    }
                } else {
                    ToastUtils.ToastMessage(GoodsDtlActivity.this, headVo.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                if (page > 1) {
                    currPage = page - 1;
                    adapter.notifyDataChangedAfterLoadMore(false);
                }
            }
        });
    }

    /**
     * 回复评论
     */
    private void httpSaveText(String content, GoodsCommVo commVo, int posi) {
        // parentCommId ties the reply to the tapped comment. The coordinates come from
        // preferences, with "0.0" and "0" as defaults when none are stored.
        Map<String, Object> map = new HashMap<>();
        map.put("content", content);
        map.put("parentCommId", commVo.getId());
        map.put("lng", (String) SPUtils.get(GoodsDtlActivity.this, "linling_earthLng", "0.0"));
        map.put("goodId", goodsDtlVo.getId());
        map.put("lat", (String) SPUtils.get(GoodsDtlActivity.this, "linling_earthLat", "0"));
        HttpUtils.okPost(GoodsDtlActivity.this, Constants.URL_GOODCOMMENT_SAVETEXT, map, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.d("GoodsDtlActivity", s);
                _ResponseVo vo = JsonUtil.getObject(s, _ResponseVo.class);
                _ResponseHeadVo headVo = vo.getRes_hd();
                if (headVo.getRes_code().equals("1")) {
                    // Only the local row changes. The reply goes to the front of that comment's
                    // sub-list under the stored user name, and just that row is redrawn: data
                    // index 2 redraws adapter row 3.
                    List<CommentList> list = adapter.getData().get(posi).getCommentList();
                    CommentList vo1 = new CommentList();
                    vo1.setActionContent(content);
                    vo1.setUserName((String) SPUtils.get(GoodsDtlActivity.this, "linling_userName", ""));
                    list.add(0, vo1);
                    adapter.getData().get(posi).setCommentList(list);
                    adapter.notifyItemChanged(posi + 1);//不使用notifyDataSetChanged()，不会影响head视图
                } else {
                    ToastUtils.ToastMessage(GoodsDtlActivity.this, headVo.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {

            }
        });
    }

    /**
     * 新增发布评论
     */
    private void httpPublishText(String content) {
        // -1 is the parentCommId this screen sends for a top-level comment, as opposed to the
        // parent comment id that httpSaveText sends.
        Map<String, Object> map = new HashMap<>();
        map.put("content", content);
        map.put("parentCommId", -1);
        map.put("lng", (String) SPUtils.get(GoodsDtlActivity.this, "linling_earthLng", "0.0"));
        map.put("goodId", goodsDtlVo.getId());
        map.put("lat", (String) SPUtils.get(GoodsDtlActivity.this, "linling_earthLat", "0"));
        HttpUtils.okPost(GoodsDtlActivity.this, Constants.URL_GOODCOMMENT_SAVETEXT, map, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.d("GoodsDtlActivity", s);
                _ResponseVo vo = JsonUtil.getObject(s, _ResponseVo.class);
                _ResponseHeadVo headVo = vo.getRes_hd();
                if (headVo.getRes_code().equals("1")) {
                    // Any exception while parsing or building the row is printed and ends this
                    // step. If it is thrown before the insert, the list stays unchanged.
                    try {
                        Gson gson = JsonUtil.getGson();
                        // The new comment's id is taken from res_bd by serialising it with Gson
                        // into a JSONObject and then parsing its "id" string.
                        JSONObject jsonObject = new JSONObject(gson.toJson(vo.getRes_bd()));
                        int id = Integer.valueOf(jsonObject.getString("id"));
                        // A local row is built from the current time and the cached user profile,
                        // so the comment appears at the top at once without reloading the list.
                        GoodsCommVo vo1 = new GoodsCommVo();
                        vo1.setCreateDateStr(CalendarUtil.getTimeString(new Date(System.currentTimeMillis()), CalendarUtil.STR_FOMATER_DATA_TIME));
                        vo1.setActionContent(content);
                        vo1.setId(id);
                        UserInfoVo userInfoVo = JsonUtil.getObject((String) SPUtils.get(GoodsDtlActivity.this, "linling_userInfoData", ""), UserInfoVo.class);
                        vo1.setAge(String.valueOf(userInfoVo.getAge()));
                        vo1.setUserSex(userInfoVo.getUserSex());
                        vo1.setIcoImg(userInfoVo.getIcoImg());
                        vo1.setUserName(userInfoVo.getUserName());
                        vo1.setUserRoles(String.valueOf(userInfoVo.getUserRoles()));
                        adapter.getData().add(0, vo1);
                        adapter.notifyDataSetChanged();
                        // The counter is raised from its displayed text: "7" becomes "8". Text
                        // that is not a number throws, and the catch below handles it.
                        dtl_comm_tv.setText(Integer.valueOf(dtl_comm_tv.getText().toString()) + 1 + "");
                        no_data_cl.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.ToastMessage(GoodsDtlActivity.this, headVo.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {

            }
        });
    }

    /**
     * 点赞/取消点赞
     * 评论
     */
    private void httpListSaveZan(GoodsCommVo commVo, int posi) {
        // zanType 1 is sent when the comment is already liked, and 0 when it is not. The local
        // state flips only after the server accepts: isZan 1 with 5 likes becomes isZan 0 with 4.
        Map<String, Object> map = new HashMap<>();
        map.put("commentId", commVo.getId());
        if (commVo.getIsZan() == 1) {//点过赞了
            map.put("zanType", 1);
        } else {
            map.put("zanType", 0);
        }
        HttpUtils.okPost(GoodsDtlActivity.this, Constants.URL_GOODCOMMENT_SAVEZAN, map, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.d("GoodsDtlActivity", s);
                _ResponseVo vo = JsonUtil.getObject(s, _ResponseVo.class);
                _ResponseHeadVo headVo = vo.getRes_hd();
                if (headVo.getRes_code().equals("1")) {
                    if (commVo.getIsZan() == 1) {
                        commVo.setIsZan(0);
                        commVo.setZanCount(commVo.getZanCount() - 1);
                    } else {
                        commVo.setIsZan(1);
                        commVo.setZanCount(commVo.getZanCount() + 1);
                    }
                    // The same object is written back to its slot, and only its row is redrawn,
                    // shifted by one for the header.
                    adapter.getData().set(posi, commVo);
                    adapter.notifyItemChanged(posi + 1);//不使用notifyDataSetChanged()，不会影响head视图
                } else {
                    ToastUtils.ToastMessage(GoodsDtlActivity.this, headVo.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {

            }
        });
    }

    /**
     * 点赞/取消点赞
     */
    private void httpSaveZan() {
        // The item's like state and counter change on screen right away, before the request is
        // sent. For example, isZan 0 with 9 likes shows 10 at once. zanType is chosen from the
        // state before that flip.
        Map<String, Object> map = new HashMap<>();
        map.put("goodId", goodsDtlVo.getId());//商品标识
        final GoodsDtlVo zanVo = goodsDtlVo;
        final int oldIsZan = goodsDtlVo.getIsZan();
        final int oldZanCount = goodsDtlVo.getZanCount();
        if (goodsDtlVo.getIsZan() == 1) {//点过赞了
            map.put("zanType", 1);
        } else {
            map.put("zanType", 0);
        }
        if (goodsDtlVo.getIsZan() == 1) {
            goodsDtlVo.setZanCount(goodsDtlVo.getZanCount() - 1);
            goodsDtlVo.setIsZan(0);
            DymicVo dymicVo = new DymicVo();
            dymicVo.setIsZan(0);
            UserUtil.setZanLp(GoodsDtlActivity.this, dymic_dtl_zan_iv, dymicVo);
            dymic_dtl_zan_iv.setImageResource(R.mipmap.like);
            dymic_dtl_zan_iv.setBackgroundResource(R.color.translucent_background);
            dtl_zan_tv.setText(goodsDtlVo.getZanCount() + "");
        } else {
            goodsDtlVo.setZanCount(goodsDtlVo.getZanCount() + 1);
            goodsDtlVo.setIsZan(1);
            DymicVo dymicVo = new DymicVo();
            dymicVo.setIsZan(1);
            UserUtil.setZanLp(GoodsDtlActivity.this, dymic_dtl_zan_iv, dymicVo);
            int userRoles = (Integer) SPUtils.get(GoodsDtlActivity.this, "linling_userRoles", 1);
            dymic_dtl_zan_iv.setImageResource(R.color.translucent_background);
            dymic_dtl_zan_iv.setBackgroundResource(R.drawable.zan_jin_anim);
            // The background set just above is cast to an AnimationDrawable and started, unless it
            // is already running.
            final AnimationDrawable animationDrawable = (AnimationDrawable) dymic_dtl_zan_iv.getBackground();
            if (!animationDrawable.isRunning()) {
                animationDrawable.start();
            }
            dtl_zan_tv.setText(goodsDtlVo.getZanCount() + "");
        }
        HttpUtils.okPost(GoodsDtlActivity.this, Constants.URL_GODOPERATION_SAVEZAN, map, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.d("DymicDtlActivity", s);
                _ResponseVo vo = JsonUtil.getObject(s, _ResponseVo.class);
                _ResponseHeadVo headVo = vo.getRes_hd();
                if (headVo.getRes_code().equals("1")) {
                    // After the server accepts, the updated goodsDtlVo is posted on EventBus to
                    // any subscriber of that type.
                    EventBus.getDefault().post(goodsDtlVo);
                } else {
                    ToastUtils.ToastMessage(GoodsDtlActivity.this, headVo.getMsg());
                    if (goodsDtlVo == zanVo) {
                        restoreZan(oldIsZan, oldZanCount);
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                if (goodsDtlVo == zanVo) {
                    restoreZan(oldIsZan, oldZanCount);
                }
            }
        });
    }

    private void restoreZan(int isZan, int zanCount) {
        goodsDtlVo.setIsZan(isZan);
        goodsDtlVo.setZanCount(zanCount);
        DymicVo dymicVo = new DymicVo();
        dymicVo.setIsZan(isZan);
        UserUtil.setZanLp(GoodsDtlActivity.this, dymic_dtl_zan_iv, dymicVo);
        if (isZan == 1) {
            dymic_dtl_zan_iv.setBackgroundResource(R.drawable.zan_00026);
            dymic_dtl_zan_iv.setImageResource(R.color.translucent_background);
        } else {
            dymic_dtl_zan_iv.setImageResource(R.mipmap.like);
            dymic_dtl_zan_iv.setBackgroundResource(R.color.translucent_background);
        }
        dtl_zan_tv.setText(zanCount + "");
    }

    /**
     * 收藏
     */
    private void httpCollec() {
        // Sends only the goodId. After success the filled collect icon is shown.
        Map<String, Object> map = new HashMap<>();
        map.put("goodId", goodsDtlVo.getId());
        HttpUtils.okPost(GoodsDtlActivity.this, Constants.URL_GODOPERATION_SAVECOLLECT, map, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.d("GoodsDtlActivity", s);
                _ResponseVo vo = JsonUtil.getObject(s, _ResponseVo.class);
                _ResponseHeadVo headVo = vo.getRes_hd();
                if (headVo.getRes_code().equals("1")) {
                    goodsDtlVo.setCollectCount(goodsDtlVo.getCollectCount() + 1);
                    dtl_coll_tv.setText(goodsDtlVo.getCollectCount() + "");
                    dymic_dtl_coll_iv.setBackground(getResources().getDrawable(R.mipmap.collection));
                } else {
                    ToastUtils.ToastMessage(GoodsDtlActivity.this, headVo.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {

            }
        });
    }

    /**
     * 下架/删除商品(0.删除；1.下架)
     */
    private void httpOperategood(String type) {
        // Whatever the type, a successful call shows a toast and closes this screen. On failure
        // the screen stays open and shows the server's message.
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("goodId", goodsDtlVo.getId());
        HttpUtils.okPost(GoodsDtlActivity.this, Constants.URL_GOOD_OPERATEGOOD, map, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.d("GoodsDtlActivity", s);
                _ResponseVo vo = JsonUtil.getObject(s, _ResponseVo.class);
                _ResponseHeadVo headVo = vo.getRes_hd();
                if (headVo.getRes_code().equals("1")) {
                    ToastShow("操作成功");
                    finish();
                } else {
                    ToastUtils.ToastMessage(GoodsDtlActivity.this, headVo.getMsg());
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
        // Pairs with the registration in initView, so no events reach this screen after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
