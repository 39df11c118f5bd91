/*
 * Builds the group chat input panel with two switchable grids, goods and gifts, each paired with
 * its own bottom bar. onCreateView finds the views, creates both adapters and fires two POST
 * requests whose success callbacks fill the lists. The gift response also shows the user's gold.
 * Taps are forwarded to the OnInputClick listener given through setClick. The goods response, the
 * back button and the 动效 tile decide which grid is visible.
 */
package com.garvorix.zhangqiu.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.linling.mylibrary.utils.JsonUtil;
import com.linling.mylibrary.utils.MeasureUtil;
import com.linling.mylibrary.utils.ui.ToastUtils;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.activity.home.person.ChatGroupActivity;
import com.garvorix.zhangqiu.activity.home.shop.GoodRecActivity;
import com.garvorix.zhangqiu.activity.home.shop.ShouGouRecActivity;
import com.garvorix.zhangqiu.adapter.ImGoodAdapter;
import com.garvorix.zhangqiu.adapter.MsgLiwuAdapter;
import com.garvorix.zhangqiu.model._ResponseHeadVo;
import com.garvorix.zhangqiu.model._ResponseVo;
import com.garvorix.zhangqiu.model.response.GiftListVo;
import com.garvorix.zhangqiu.model.response.GiftVo;
import com.garvorix.zhangqiu.model.response.ImGoodListVo;
import com.garvorix.zhangqiu.model.response.ImGoodVo;
import com.garvorix.zhangqiu.utils.Constants;
import com.garvorix.zhangqiu.utils.HttpUtils;
import com.garvorix.zhangqiu.utils.StartSnapHelper;
import com.garvorix.zhangqiu.view.GridItemDecoration;
import com.tencent.qcloud.tim.uikit.modules.chat.base.BaseInputFragment;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.jetbrains.annotations.Nullable;

/**
 * <p>群聊输入框扩展
 */

public class CustomInputFragment extends BaseInputFragment {


    /**
     * Every handler below calls this without a null check, so setClick must run before the user
     * can tap anything.
     */
    public OnInputClick click;

    public void setClick(OnInputClick click) {
        this.click = click;
    }

    /**
     * money_tv shows the gold amount from the gift response, and popup_back returns from the gift
     * grid to the goods grid.
     */
    TextView money_tv, popup_back;

    RecyclerView gift_rv;
    ConstraintLayout gift_bom_cl;

    RecyclerView goods_rv;
    ConstraintLayout goods_bom_cl;
    TextView goods_send;

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.popup_chat_group, container, false);
        money_tv = view.findViewById(R.id.money_tv);
        popup_back = view.findViewById(R.id.popup_back);

        gift_rv = view.findViewById(R.id.gift_rv);
        gift_bom_cl = view.findViewById(R.id.gift_bom_cl);

        goods_rv = view.findViewById(R.id.goods_rv);
        goods_bom_cl = view.findViewById(R.id.goods_bom_cl);
        goods_send = view.findViewById(R.id.goods_send);


        // Each grid is always toggled together with its own bottom bar, so exactly one grid and
        // one bar are visible.
        popup_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goods_rv.setVisibility(View.VISIBLE);
                gift_rv.setVisibility(View.GONE);

                goods_bom_cl.setVisibility(View.VISIBLE);
                gift_bom_cl.setVisibility(View.GONE);
            }
        });
        goods_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.onViewClick(v);
            }
        });

        // Both adapters must exist before the requests start, because the success callbacks write
        // straight into adapter and goodAdapter.
        initAdapter();
        initGoodAdapter();

        // The two requests are independent, and each callback touches only its own list; the goods
        // callback also forces the goods grid visible.
        httpList();
        httpGroupGoodList();

        return view;
    }


    /**
     * 礼物列表
     */
    private MsgLiwuAdapter adapter;

    public void initAdapter() {
        // The adapter starts with no data, and httpList replaces its contents once the gift list
        // arrives.
        adapter = new MsgLiwuAdapter(null);
        adapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.msg_con_cl:// 礼物列表item
                        // The callback's adapter parameter shadows the field, so the outer gift
                        // adapter is reached through CustomInputFragment.this.
                        click.onRvItem(CustomInputFragment.this.adapter.getData().get(position));
                        break;
                }
            }
        });
        // With two spans and horizontal orientation, each column holds two gifts and the grid
        // scrolls sideways.
        GridLayoutManager mgr = new GridLayoutManager(getActivity(), 2);
        mgr.setOrientation(LinearLayoutManager.HORIZONTAL);
        gift_rv.setLayoutManager(mgr);
        gift_rv.setAdapter(adapter);

        StartSnapHelper snapHelper = new StartSnapHelper();
        snapHelper.attachToRecyclerView(gift_rv);
    }


    /**
     * 商品列表
     */
    public ImGoodListVo goodListVo;

    /**
     * goodAdapter holds server goods of type 1 followed by three action tiles of type 3, all
     * filled in httpGroupGoodList.
     */
    public ImGoodAdapter goodAdapter;

    public void initGoodAdapter() {
        goodAdapter = new ImGoodAdapter(null);
        goodAdapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.good_cl:// 商品item
                    case R.id.good_sel_iv:// 商品item

                        // Position indexes goodListVo's list, which is the same content the
                        // adapter was filled with, including the extra tile entries at the end.
                        ImGoodVo vo = goodListVo.getList().get(position);
                        // The adapter holds these same ImGoodVo objects, so flipping sel here and
                        // then calling notifyDataSetChanged redraws the item with its new state.
                        if (vo.isSel()) {
                            vo.setSel(false);
                        } else {
                            vo.setSel(true);
                        }
                        // The listener receives the item after the flip, so vo.isSel() tells
                        // whether it was just selected or deselected.
                        click.onGoodRvItem(vo);
                        goodAdapter.notifyDataSetChanged();

                        break;
                    case R.id.add_rl:// 加号

                        click.onRvItem(CustomInputFragment.this.adapter.getData().get(position));

                        break;
                    case R.id.other_rl:// 其他item

                        // Action tiles are told apart only by their displayed name, so these case
                        // labels must match the strings added in httpGroupGoodList exactly.
                        String st = goodListVo.getList().get(position).getGoodName();

                        switch (st) {
                            case "商品记录":
                                Intent intent = new Intent(getActivity(), GoodRecActivity.class);
                                // The cast requires the host activity to be ChatGroupActivity, and
                                // its chat info is passed along as the chat_info_vo extra.
                                intent.putExtra("chat_info_vo", ((ChatGroupActivity) getActivity()).getmChatInfo());
                                startActivity(intent);
                                break;
                            case "收购记录":
                                Intent intent2 = new Intent(getActivity(), ShouGouRecActivity.class);
                                intent2.putExtra("chat_info_vo", ((ChatGroupActivity) getActivity()).getmChatInfo());
                                startActivity(intent2);
                                break;
                            // Unlike the two record tiles, 动效 opens no activity; it stays in this
                            // panel and swaps to the gift grid.
                            case "动效":
                                goods_rv.setVisibility(View.GONE);
                                gift_rv.setVisibility(View.VISIBLE);

                                goods_bom_cl.setVisibility(View.GONE);
                                gift_bom_cl.setVisibility(View.VISIBLE);
                                break;
                        }
                        break;
                }
            }
        });
        // Three columns scroll vertically, and the decoration gets the same span count, 3, with
        // 5dp and 10dp spacings converted to pixels.
        GridLayoutManager gm = new GridLayoutManager(getActivity(), 3);
        gm.setOrientation(LinearLayoutManager.VERTICAL);
        goods_rv.addItemDecoration(new GridItemDecoration(3, MeasureUtil.dip2px(getActivity(), 5),
                MeasureUtil.dip2px(getActivity(), 10)));
        goods_rv.setLayoutManager(gm);
        goods_rv.setAdapter(goodAdapter);
    }


    /**
     * 礼物列表
     */
    private void httpList() {
        // The map stays empty, so the endpoint is posted with no parameters.
        HashMap<String, Object> params = new HashMap<>();
        HttpUtils.okPost(getActivity(), Constants.URL_GIFT_GIFTLIST, params, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String json, Call call, Response response) {
                Log.d("CustomInputFragment", json);

                _ResponseVo vo = JsonUtil.getObject(json, _ResponseVo.class);
                _ResponseHeadVo head = vo.getRes_hd();

                // Only a head code of "1" counts as success. Any other code shows the head's
                // message as a toast and leaves the list untouched.
                if (head.getRes_code().equals("1")) {
                    // The body is parsed a second time, this time into the gift list type.
                    GiftListVo giftListVo = JsonUtil.getObjectFromObject(vo.getRes_bd(), GiftListVo.class);

                    // Clearing before adding makes a repeated response replace the list instead of
                    // appending to it.
                    adapter.getData().clear();
                    adapter.getData().addAll(giftListVo.getList());
                    adapter.notifyDataSetChanged();

                    // Concatenating "" turns the gold value into a String before it is shown.
                    money_tv.setText(giftListVo.getUserGold() + "");

                } else {
                    ToastUtils.ToastMessage(getActivity(), head.getMsg());
                }
            }

            // Network errors are ignored here, and the gift grid keeps whatever it showed before.
            @Override
            public void onError(Call call, Response response, Exception e) {

            }
        });
    }

    /**
     * 商品列表接口
     */
    private void httpGroupGoodList() {
        HashMap<String, Object> params = new HashMap<>();
        HttpUtils.okPost(getActivity(), Constants.URL_IMGROUP_GROUPGOODLIST, params, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String json, Call call, Response response) {
                Log.d("CustomInputFragment", json);

                _ResponseVo vo = JsonUtil.getObject(json, _ResponseVo.class);
                _ResponseHeadVo head = vo.getRes_hd();

                if (head.getRes_code().equals("1")) {

                    // A successful goods response resets the panel to the goods grid, even if the
                    // gift grid was showing.
                    goods_rv.setVisibility(View.VISIBLE);
                    gift_rv.setVisibility(View.GONE);
                    goods_bom_cl.setVisibility(View.VISIBLE);
                    gift_bom_cl.setVisibility(View.GONE);

                    goodListVo = JsonUtil.getObjectFromObject(vo.getRes_bd(), ImGoodListVo.class);

                    goodAdapter.getData().clear();

                    // list is the same object that goodListVo returns, so the tiles appended below
                    // also land in goodListVo. This keeps tap positions aligned with the adapter.
                    List<ImGoodVo> list = goodListVo.getList();
                    for (ImGoodVo vo2 : list) {
                        // Each server item is marked as an ordinary goods entry and starts
                        // unselected.
                        vo2.setType(1);
                        vo2.setSel(false);
                    }

                    // img and strings are parallel arrays of length 3, and tile i takes img[i] and
                    // strings[i]; for example, i = 2 adds the 动效 tile with im_good_dx.
                    int[] img = {R.mipmap.im_good_reco, R.mipmap.im_good_sg, R.mipmap.im_good_dx};
                    String[] strings = {"商品记录", "收购记录", "动效"};
                    for (int i = 0; i < strings.length; i++) {
                        ImGoodVo imGoodVo = new ImGoodVo();
                        imGoodVo.setType(3);
                        imGoodVo.setOtherImg(img[i]);
                        imGoodVo.setGoodName(strings[i]);
                        list.add(imGoodVo);
                    }

                    // With n goods from the server, the adapter ends up with n + 3 items, and the
                    // last three are the action tiles.
                    goodAdapter.getData().addAll(goodListVo.getList());
                    goodAdapter.notifyDataSetChanged();

                } else {
                    ToastUtils.ToastMessage(getActivity(), head.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {

            }
        });
    }


    /**
     * Callbacks to the host: onRvItem receives a GiftVo, onGoodRvItem receives a goods item after
     * its selection flips, and onViewClick receives the send button.
     */
    public interface OnInputClick {

        void onRvItem(GiftVo giftVo);

        void onGoodRvItem(ImGoodVo vo);

        void onViewClick(View view);
    }


}
