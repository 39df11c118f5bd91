/*
 * Binds recommendation messages: the user's name, the message text with bracketed goods turned
 * into colored links, and an area badge. getSpannerText finds up to three "[" and "]" offsets and
 * pairs the i-th of each by order. Each pair is tied to the i-th entry of the goods id list.
 * Tapping a link opens the goods detail screen with a MyGoodsVo that carries only that id.
 */
package com.garvorix.zhangqiu.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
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
import com.garvorix.zhangqiu.BaseApplication;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.activity.home.shop.GoodsDtlActivity;
import com.garvorix.zhangqiu.model.response.GoodRecoVo;
import com.garvorix.zhangqiu.model.response.MyGoodsVo;

import java.util.List;

public class GoodRecAdapter extends BaseQuickAdapter<GoodRecoVo> {



    public GoodRecAdapter(List<GoodRecoVo> data) {
        super(R.layout.item_good_rec,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodRecoVo item) {
        int position = helper.getAdapterPosition();

        helper.setText(R.id.name_tv, item.getUserName());
        TextView goodTv = helper.getView(R.id.good_tv);
        goodTv.setText(getSpannerText(item.getMsgContent(),item.getGoodArray()));
        // ClickableSpan taps reach onClick only when the TextView has a LinkMovementMethod;
        // without it the links are colored but do nothing.
        goodTv.setMovementMethod(LinkMovementMethod.getInstance());

        ImageView areaIv = helper.getView(R.id.area_iv);

        String areaUrl = "";
        // realAreaId is a string here. "1" gives the local badge and "2" the non-local badge; "0"
        // and any other value leave the URL empty. The Glide request runs in every case, with the
        // empty string when no badge matches.
        if (!item.getRealAreaId().equals("0")){
            if (item.getRealAreaId().equals("1")){
                areaUrl = "https://images.app.example/ageSex/areaId/local.png";
            }else if (item.getRealAreaId().equals("2")){
                areaUrl = "https://images.app.example/ageSex/areaId/noLocal.png";
            }else {
                areaUrl = "";
            }
        }
        Glide.with(BaseApplication.getContext())
                .load(areaUrl)
                .into(areaIv);

    }

    /**
     * Returns a span-decorated copy of content. When listStr is null, bracketed text is still
     * colored but no links are added.
     */
    public SpannableString getSpannerText(String content, List<String> listStr) {

        SpannableString spanStr = new SpannableString(content);

        // Opening-bracket offsets for up to three pairs; slots not filled by the search keep their
        // default 0.
        int[] index1 = new int[3];
        //循环找出最多三个的，括号的index
        {
            // Each search starts one past the previous hit, e.g. "a[b]c[d]" records 1 and 5, and
            // the loop stops at the first miss.
            int index = 0;
            for (int a = 0; a < 3; a ++) {
                if ((index = content.indexOf("[",   index) )!= -1){
                    index1[a] = index;
                    index++;
                }else {
                    break;
                }
            }
        }


        int[] index2 = new int[3];
        //循环找出最多三个的，括号的index
        {
            // The closing-bracket search starts again from 0, independent of the openers. So in
            // "]x[y]" the pair is opener 2 with end 1, and neither the link nor the color check
            // below passes.
            int index = 0;
            for (int a = 0; a < 3; a ++) {
                if ((index = content.indexOf("]",   index) )!= -1){
                    // The offset is incremented before it is stored, so the end is exclusive and
                    // includes the bracket. In "a[b]c[d]" the brackets at 3 and 7 store 4 and 8,
                    // and the spans cover "[b]" and "[d]".
                    index++;
                    index2[a] = index;
                }else {
                    break;
                }
            }
        }

        // The loop always visits the third slot; a link is set only when its bracket pair is
        // non-empty and listStr has that entry.
        for (int i = 0 ; i < index1.length; i ++){
            if (listStr != null){
                // The anonymous span cannot capture the changing loop variable i, so its value is
                // copied into a local for this iteration.
                int selInde = i;
                ClickableSpan clickSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // The good id is parsed only when the link is tapped, so a non-numeric
                        // entry fails at click time, not at bind time.
                        int goodId = Integer.valueOf(listStr.get(selInde)) ;
                        MyGoodsVo model = new MyGoodsVo();
                        model.setId(goodId);
                        Intent intent = new Intent(mContext, GoodsDtlActivity.class);
                        intent.putExtra("MyGoodsVo",model);
                        mContext.startActivity(intent);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setUnderlineText(false);
                    }
                };
                // A link needs a range of positive length and a matching list entry. Unfilled
                // slots give 0 < 0, which is false, so they are skipped.
                if (index1[i] < index2[i] && selInde < listStr.size()){
                    spanStr.setSpan(clickSpan,index1[selInde],index2[selInde],Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
            // The test uses <=, so unfilled slots (both 0) still receive a color span, but over an
            // empty range at the start.
            if (index1[i] <= index2[i]){
                ForegroundColorSpan FCS = new ForegroundColorSpan(Color.parseColor("#FF00DFC5"));
                //设置多段文字不同颜色，index1[i]至 index2[i]-1 代表【】中括号之间的文字
                spanStr.setSpan(FCS, index1[i], index2[i], Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }


        }

        return spanStr;
    }




}
