/*
 * Binds MyGoodsVo items to item_my_goods_head rows, where each item's showType picks one of three
 * panels. "0" is an unopened goods slot with its monthly price, "1" is an empty slot for adding
 * goods, and any other value is a listed product. Because rows are recycled, convert first hides
 * every panel and overlay, then shows and fills the chosen one. The isMe and showAddBtn flags are
 * set from outside and shared by all rows; they control the owner-only click targets, the add
 * button, the remaining-days badge and the status label. The row position chooses the slot artwork
 * and where the add button can appear.
 */
package com.garvorix.zhangqiu.adapter;

import android.support.constraint.ConstraintLayout;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvorix.zhangqiu.BaseApplication;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.model.response.MyGoodsVo;

import java.util.List;

public class MyGoodsHeadAdapter extends BaseQuickAdapter<MyGoodsVo> {
    public MyGoodsHeadAdapter(List<MyGoodsVo> data) {
        super(R.layout.item_my_goods_head, data);
    }

    /**
     * Off by default. Even when on, the add button appears only for the owner, and only on the row
     * at adapter position 2.
     */
    private boolean showAddBtn = false;

    public boolean isShowAddBtn() {
        return showAddBtn;
    }

    public void setShowAddBtn(boolean showAddBtn) {
        this.showAddBtn = showAddBtn;
    }

    /**
     * Defaults to true. When false, convert attaches no listeners to the slot, add, days and down
     * targets, and shows no expiry overlay, days badge or status label.
     */
    private boolean isMe = true;

    public boolean isMe() {
        return isMe;
    }

    public void setMe(boolean me) {
        isMe = me;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyGoodsVo item) {
        // The row's index in the adapter. It picks the slot image below and gates the add button.
        // RecyclerView reports -1 when the holder has no position, and no case here matches -1.
        int position = helper.getAdapterPosition();
        // These targets are wired only for the owner; the product panel below is wired for every
        // viewer.
        if (isMe) {
            //商品位 添加 出租创建点击
            helper.setOnClickListener(R.id.good_posit_cl, new OnItemChildClickListener());
            helper.setOnClickListener(R.id.good_add_cl, new OnItemChildClickListener());
            helper.setOnClickListener(R.id.add_good_btn, new OnItemChildClickListener());
            helper.setOnClickListener(R.id.time_tv, new OnItemChildClickListener());
            helper.setOnClickListener(R.id.down_tv, new OnItemChildClickListener());
        }
        //商品
        helper.setOnClickListener(R.id.good_good_cl, new OnItemChildClickListener());

        ConstraintLayout goodPositCl = helper.getView(R.id.good_posit_cl);
        ConstraintLayout goodGoodCl = helper.getView(R.id.good_good_cl);
        ConstraintLayout goodAddCl = helper.getView(R.id.good_add_cl);
        ConstraintLayout timeOutCl = helper.getView(R.id.time_out_cl);

        // All three panels start hidden, so a recycled row never keeps the panel of its previous
        // item.
        goodAddCl.setVisibility(View.GONE);
        goodPositCl.setVisibility(View.GONE);
        goodGoodCl.setVisibility(View.GONE);

        //不是自己不显示
        Button addGoodBTn = helper.getView(R.id.add_good_btn);

        addGoodBTn.setVisibility(View.GONE);
        // 仅自己且第三项显示添加按钮
        if (isMe && showAddBtn && position == 2) {
            addGoodBTn.setVisibility(View.VISIBLE);
        } else {
            addGoodBTn.setVisibility(View.GONE);
        }

        //商品
        TextView goodNameTv = helper.getView(R.id.name_tv);
        TextView goodPriceTv = helper.getView(R.id.price_tv);
        TextView isMail = helper.getView(R.id.free_ship_tv);
        TextView goodPricePosiTv = helper.getView(R.id.good_price_tv);
        TextView ceateOpenTv = helper.getView(R.id.good_open_tv);
        ImageView positIV = helper.getView(R.id.good_posit_iv);
        TextView addGoodTimeTv = helper.getView(R.id.time_tv);

        ImageView phoIV = helper.getView(R.id.pho_iv);

        timeOutCl.setVisibility(View.GONE);

        addGoodTimeTv.setVisibility(View.GONE);
        ConstraintLayout downCl = helper.getView(R.id.down_cl);
        downCl.setVisibility(View.GONE);
        // showType is compared as a string. For "0", an open price of 30 shows as 该商品位 ¥30/月.
        if (item.getShowType().equals("0")) {
            goodPricePosiTv.setText("该商品位 ¥" + item.getOpenPrice() + "/月");
            ceateOpenTv.setText("点击开通");
            goodPositCl.setVisibility(View.VISIBLE);
            // Positions 0, 1 and 2 each get their own slot image; any other position keeps
            // whatever background the view already had.
            switch (position) {
                case 0:
                    positIV.setBackground(mContext.getResources().getDrawable(R.mipmap.my_goods_posi_1));
                    break;
                case 1:
                    positIV.setBackground(mContext.getResources().getDrawable(R.mipmap.my_goods_posi_2));
                    break;
                case 2:
                    positIV.setBackground(mContext.getResources().getDrawable(R.mipmap.my_goods_posi_3));
                    break;
            }


        } else if (item.getShowType().equals("1")) {
            //添加商品
            goodAddCl.setVisibility(View.VISIBLE);
            if (isMe) {
            // Days badge, shown only to the owner. 0 shows the expiry overlay, 1 to 7 shows the
            // renewal badge, and anything above 7 shows the days left, so 30 gives 有效期:30天.
            // Negative counts fall into the renewal branch.
            if(item.getDay()==0){
                timeOutCl.setVisibility(View.VISIBLE);
            }else if(item.getDay()<=7){
                helper.setText(R.id.time_tv, "快到期:续费");
                addGoodTimeTv.setBackground(mContext.getResources().getDrawable(R.mipmap.my_goods_xufei));
                addGoodTimeTv.setVisibility(View.VISIBLE);
            }else {
                helper.setText(R.id.time_tv, "有效期:" + item.getDay() + "天");
                addGoodTimeTv.setBackground(mContext.getResources().getDrawable(R.mipmap.my_goods_time));
                addGoodTimeTv.setVisibility(View.VISIBLE);
            }
            }

        } else {
            //商品
            goodGoodCl.setVisibility(View.VISIBLE);

            if ("0".equals(item.getIsMail())) {
                helper.setText(R.id.free_ship_tv, "包邮");
            } else {
                helper.setText(R.id.free_ship_tv, "不包邮");
            }
            // Newline characters are removed from the product name before it is shown.
            helper.setText(R.id.name_tv, item.getGoodName().replace("\n", ""));
            helper.setText(R.id.price_tv, Html.fromHtml("¥" + "<font><big>" + item.getGoodPrice() + "</big></font>"));

            // The overlay and badge are reset once more. The same day-count rule as the add-slot
            // panel then runs for listed products.
            timeOutCl.setVisibility(View.GONE);
            addGoodTimeTv.setVisibility(View.GONE);
            if (isMe) {
                if(item.getDay()==0){
                    timeOutCl.setVisibility(View.VISIBLE);
                }else if(item.getDay()<=7){
                    helper.setText(R.id.time_tv, "快到期:续费");
                    addGoodTimeTv.setBackground(mContext.getResources().getDrawable(R.mipmap.my_goods_xufei));
                    addGoodTimeTv.setVisibility(View.VISIBLE);
                }else {
                    helper.setText(R.id.time_tv, "有效期:" + item.getDay() + "天");
                    addGoodTimeTv.setBackground(mContext.getResources().getDrawable(R.mipmap.my_goods_time));
                    addGoodTimeTv.setVisibility(View.VISIBLE);
                }

            }

            int radius = mContext.getResources().getDimensionPixelSize(R.dimen.y20);
            RoundedCorners roundedCorners = new RoundedCorners(radius);
            // Same rounded corners from the y20 dimension as MyGoodsAdapter, but the URL gets a
            // different processing style.
            Glide.with(BaseApplication.getContext())
                    .load(item.getGoodImg() + "?x-oss-process=style/w2h1")
                    .apply(RequestOptions.bitmapTransform(roundedCorners)).into(phoIV);


            TextView statusTv = helper.getView(R.id.sts_tv);
            statusTv.setVisibility(View.GONE);
            if (isMe) {
                // Statuses 2, 3 and 4 all hide the expiry overlay and show down_cl, so a delisted,
                // deleted or force-delisted product shows that panel in place of the overlay.
                // Codes outside 0 to 5 show no label.
                switch (item.getGoodStatus()) {
                    case 0:
                        helper.setText(R.id.sts_tv, "审核中");
                        statusTv.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        helper.setText(R.id.sts_tv, "上架");
                        statusTv.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        timeOutCl.setVisibility(View.GONE);
                        helper.setText(R.id.sts_tv, "下架");
                        statusTv.setVisibility(View.VISIBLE);
                        downCl.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        //删除
                        timeOutCl.setVisibility(View.GONE);
                        helper.setText(R.id.sts_tv, "已删除");
                        statusTv.setVisibility(View.VISIBLE);
                        downCl.setVisibility(View.VISIBLE);
                        break;
                    case 4:
                        //强制下架
                        timeOutCl.setVisibility(View.GONE);
                        helper.setText(R.id.sts_tv, "强制下架");
                        statusTv.setVisibility(View.VISIBLE);
                        downCl.setVisibility(View.VISIBLE);
                        break;
                    case 5:
                        helper.setText(R.id.sts_tv, "失效");
                        statusTv.setVisibility(View.VISIBLE);
                        break;
                }
            }
        }

    }


}
