/*
 * Binds each goods recommendation message: the sender's name, an optional area badge, and the
 * message text with its bracketed goods names colored and tappable. getSpannerText finds up to
 * three "[...]" segments and pairs the i-th with the i-th id in the goods list. Tapping a segment
 * opens ShouGoodsDtlActivity for that goods id.
 */
package com.garvorix.zhangqiu.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.linling.mylibrary.utils.StringUtils;
import com.garvorix.zhangqiu.BaseApplication;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.activity.home.shop.ShouGoodsDtlActivity;
import com.garvorix.zhangqiu.model.response.GoodRecoVo;
import com.garvorix.zhangqiu.model.response.MyGoodsVo;

import java.util.List;

public class ShouGouRecAdapter extends BaseQuickAdapter<GoodRecoVo> {

    public ShouGouRecAdapter(List<GoodRecoVo> data) {super(R.layout.item_shou_gou_rec, data);}

    @SuppressLint("CheckResult")
    @Override
    protected void convert(BaseViewHolder helper, GoodRecoVo item) {

        int position = helper.getAdapterPosition();

        helper.setText(R.id.name_tv,item.getUserName());

        TextView goodTv = helper.getView(R.id.good_tv);
        goodTv.setText(getSpannerText(item.getMsgContent(), item.getGoodArray()));
        goodTv.setMovementMethod(LinkMovementMethod.getInstance());//使Android的超链接有效

        ImageView areaIv = helper.getView(R.id.area_iv);
        String areaUrl = "";
        String areaId = item.getRealAreaId();
        // A null or blank area id leaves the badge untouched. "1" loads the local badge, "2" the
        // non-local one, and "0" or any other value passes an empty string.
        if(!StringUtils.isBlank(areaId)){
            if(areaId.equals("0")){
                areaUrl = "";
            } else if(areaId.equals("1")){
                areaUrl = "https://images.example/ageSex/areaId/local.png";
            } else if(areaId.equals("2")){
                areaUrl = "https://images.example/ageSex/areaId/noLocal.png";
            }
            Glide.with(BaseApplication.getContext()).load(areaUrl).into(areaIv);
        }
    }

    /**
     * Returns the text with colored, clickable spans over its first three bracketed segments,
     * brackets included. listStr supplies each segment's goods id in order.
     */
    public SpannableString getSpannerText(String statusStr, final List<String> listStr){
        SpannableString spannableString = new SpannableString(statusStr);
        //判断里面存在几个关键词，如果是3个 那就一直往下数 3
        int[] indexStart = new int[3];
        int b1 = 0;
        // Each search starts just after the previous "[" found, and slots left unfilled when fewer
        // than three brackets exist stay 0.
        for (int i = 0; i < indexStart.length; i++) {
             b1 = statusStr.indexOf("[", b1);
            if (b1 == -1) {
                break;
            }
            indexStart[i] = b1;// 存储到数组
            b1++;// 获取下一个
        }
        //同样的 判断里面存在几个关键词，如果是3个 那就一直往下数 3
        int[] indexEnd = new int[3];
        int e1 = 0;// 起始索引
        // Ends are stored one past each "]", giving setSpan its exclusive end. For "buy [A] or
        // [B]", the starts are 4 and 11 and the ends are 7 and 14, so the spans cover "[A]" and
        // "[B]". The third slot stays 0 to 0.
        for (int i = 0; i < indexEnd.length; i++) {
            e1 = statusStr.indexOf("]", e1);// 获取
            if (e1 == -1) {
                break;
            }
            e1++;
            indexEnd[i] = e1;// 存储到数组
        }

        for (int i = 0; i < indexStart.length; i++) {
            if(listStr != null){
                // tag captures the loop index, so each span looks up its own id in listStr.
                final int tag = i;
                final ClickableSpan what = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        String goodIdStr = listStr.get(tag);
                        // The id string must be a decimal integer. Only the id is set on the
                        // MyGoodsVo passed under the "MyGoodsVo" extra.
                        int goodId = Integer.valueOf(goodIdStr);
                        MyGoodsVo myGoodsVo = new MyGoodsVo();
                        myGoodsVo.setId(goodId);
                        Intent intent = new Intent(mContext, ShouGoodsDtlActivity.class);
                        intent.putExtra("MyGoodsVo",myGoodsVo);
                        mContext.startActivity(intent);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setUnderlineText(false); // 去掉下划线
                    }
                };
                //设置 ClickableSpan, what 具体操作 , start 开始标签 , end 结束标签 。
                //ClickableSpan 类中可以调用 updateDrawState 方法中设置 TextPaint 类。
                if (indexStart[i] <= indexEnd[i]) {
                    spannableString.setSpan(what, indexStart[i], indexEnd[i], SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
            //ForegroundColorSpan 为文字前景色，BackgroundColorSpan 为文字背景色
            if (indexStart[i] <= indexEnd[i]) {
                // The color is applied even when listStr is null, so bracketed text is still
                // highlighted without being clickable.
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF00DFC5")), indexStart[i], indexEnd[i], SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;
    }
}
