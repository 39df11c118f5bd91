/*
 * Binds ShopCarVo cart items to item_order rows. Each row shows the user name and avatar, product
 * image, unit price, quantity, line total and an editable note field. A TextWatcher writes edits
 * to the note back into the item, so items read after editing carry the typed notes. isShowTimeOut
 * and timeOutCount are only stored and returned here; convert does not read them.
 */
package com.garvorix.zhangqiu.adapter;

import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.linling.mylibrary.utils.StringUtils;
import com.garvorix.zhangqiu.BaseApplication;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.model.response.ShopCarVo;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class OrderAdapter extends BaseQuickAdapter<ShopCarVo> {


    private boolean isShowTimeOut = true;

    public boolean isShowTimeOut() {
        return isShowTimeOut;
    }

    public void setShowTimeOut(boolean showTimeOut) {
        isShowTimeOut = showTimeOut;
    }

    private int timeOutCount = 0;

    public int getTimeOutCount() {
        return timeOutCount;
    }

    public void setTimeOutCount(int timeOutCount) {
        this.timeOutCount = timeOutCount;
    }

    public OrderAdapter(List<ShopCarVo> data) {
        super(R.layout.item_order, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopCarVo item) {
        helper.getAdapterPosition();
        ImageView userHeadIv = helper.getView(R.id.user_pho_iv);
        ImageView phoIV = helper.getView(R.id.pho_iv);

        TextView RealPriceTv = helper.getView(R.id.price_tv);

        EditText ps_et = helper.getView(R.id.ps_et);
        // The watcher from the previous bind is kept as a tag under the ps_et id. Removing it
        // before setText stops both that call and later typing from writing into the item this
        // recycled view showed before.
        Object oldWatcher = ps_et.getTag(R.id.ps_et);
        if (oldWatcher instanceof TextWatcher) {
            ps_et.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        // No watcher is attached while the stored note is loaded, so loading it never triggers a
        // write-back.
        ps_et.setText(item.getGoodDesc());
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Blank text is never written back, so clearing the field leaves the previous note
                // in the item.
                if (!StringUtils.isBlank(ps_et.getText().toString())) {
                    //记录当前商户都说了什么话
                    item.setGoodDesc(ps_et.getText().toString());
                }
            }
        };
        ps_et.addTextChangedListener(watcher);
        ps_et.setTag(R.id.ps_et, watcher);

        helper.setText(R.id.user_name_tv, item.getUserName());
        helper.setText(R.id.name_tv, item.getGoodName());
        helper.setText(R.id.per_price_tv, Html.fromHtml("¥" + "<font><big>" + item.getGoodPrice() + "</big></font>"));
        // The line total is price times quantity, rounded half-up to two decimals, with trailing
        // zeros dropped. 12.5 × 3 shows ¥37.5, and 10 × 2 shows ¥20, since toPlainString avoids
        // the 2E+1 form.
        helper.setText(R.id.price_tv, Html.fromHtml("¥" + "<font><big>" + BigDecimal.valueOf(item.getGoodPrice() * item.getGoodNum()).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString() + "</big></font>"));
        // The quantity appears twice: as ×N beside the unit price and as 共计N件 in the summary.
        helper.setText(R.id.per_num_tv, "×" + item.getGoodNum());
        helper.setText(R.id.count_tv, "共计" + item.getGoodNum() + "件");
        int radius = mContext.getResources().getDimensionPixelSize(R.dimen.y20);
        RoundedCorners roundedCorners = new RoundedCorners(radius);
        // getIcoImage supplies the product image, rounded by the y20 dimension; getIcoImg supplies
        // the user avatar below, which is circle-cropped.
        Glide.with(BaseApplication.getContext())
                .load(item.getIcoImage())
                .apply(RequestOptions.bitmapTransform(roundedCorners)).into(phoIV);

        Glide.with(BaseApplication.getContext())
                .load(item.getIcoImg())
                .apply(RequestOptions.bitmapTransform(new CircleCrop())).into(userHeadIv);
    }
}
