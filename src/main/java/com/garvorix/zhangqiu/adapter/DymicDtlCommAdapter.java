/*
 * Binds each comment entry of a detail list to one row: poster name, relative time, text, like
 * count, an age-and-sex badge, a role icon, the avatar and, when replies exist, a preview of the
 * first reply. The reply, avatar, body, more and like children are registered with the base
 * adapter's child-click mechanism. Taps on them therefore surface through the adapter's item-child
 * click callback with the row position. The role icon comes from getUserRoles, which maps a role
 * code to one of five drawables.
 */
package com.garvorix.zhangqiu.adapter;

import android.text.Html;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.linling.mylibrary.utils.CalendarUtil;
import com.linling.mylibrary.utils.StringUtils;
import com.garvorix.zhangqiu.BaseApplication;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.model.response.CommTwoVo;
import com.garvorix.zhangqiu.model.response.DymicCommListVo;
import com.garvorix.zhangqiu.utils.UserUtil;

import java.util.List;

public class DymicDtlCommAdapter extends BaseQuickAdapter<DymicCommListVo> {



    public DymicDtlCommAdapter(List<DymicCommListVo> data) {
        super(R.layout.item_dymic_dtl_comm, data);
    }


    @Override
    protected void convert(final BaseViewHolder helper, final DymicCommListVo item) {
        helper.getAdapterPosition();
        helper.setOnClickListener(R.id.reply_tv, new OnItemChildClickListener());

        TextView user_reply_tv = helper.getView(R.id.user_reply_tv);
        // Only the first nested reply is previewed. With an empty list the preview is set to GONE
        // so it takes no space. Rows are recycled, so both branches must set visibility.
        if(item.getCommentList().size() > 0){
            CommTwoVo commTwoVo = item.getCommentList().get(0);
            // Html.fromHtml renders the replier name and colon in grey, followed by the reply text
            // in the view's default colour. For example, name A and text B show as a grey "A:"
            // followed by "B".
            user_reply_tv.setText(Html.fromHtml("<font color='#999999'>" + commTwoVo.getUserName() + ":" +  "</font>" + commTwoVo.getActionContent()));
            user_reply_tv.setVisibility(View.VISIBLE);
        }else {
            user_reply_tv.setVisibility(View.GONE);
        }

        helper.setOnClickListener(R.id.dymic_dtl_item_photo_iv, new OnItemChildClickListener());
        helper.setOnClickListener(R.id.dymic_dtl_item_in_cl, new OnItemChildClickListener());

        helper.setOnClickListener(R.id.dymic_dtl_item_more, new OnItemChildClickListener());
        helper.setOnClickListener(R.id.dymic_dtl_item_zan, new OnItemChildClickListener());
        helper.setText(R.id.dymic_dtl_item_til_tv, item.getUserName());
        helper.setText(R.id.dymic_dtl_item_time_tv, "·" + CalendarUtil.friendly_time(item.getCreateDateStr()));
        helper.setText(R.id.dymic_dtl_item_content, item.getActionContent());
        helper.setText(R.id.reply_tv,  "回复");
        helper.setText(R.id.dymic_dtl_item_zan_tv,  item.getZanCount() + "");
        ImageView userSexIv = helper.getView(R.id.age_sex_tv);

        // Only a sex value of exactly "1" picks the male badge; a blank or any other value falls
        // to the female branch. The badge file name ends with the age, so age 25 in the male
        // branch loads 1-25.png.
        if (!StringUtils.isBlank(item.getUserSex()) && item.getUserSex().equals("1")) {
            String maleImgUrl = "https://img.sample-site.example/ageSex/male/1-" + item.getAge() + ".png";
            Glide.with(BaseApplication.getContext()).load(maleImgUrl).into(userSexIv);
        } else {
            String femaleImgUrl = "https://img.sample-site.example/ageSex/female/2-" + item.getAge() + ".png";
            Glide.with(BaseApplication.getContext()).load(femaleImgUrl).into(userSexIv);
        }

        ImageView proIv = helper.getView(R.id.dymic_dtl_item_pro_iv);
        Glide.with(BaseApplication.getContext()).load(getUserRoles(item.getUserRoles())).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(proIv);

        ImageButton btn = helper.getView(R.id.dymic_dtl_item_zan);
        UserUtil.setZanLp(mContext, btn, item.getIsZan());
        // A like state of 1 shows the liked drawable as the background behind a translucent image.
        // Any other value shows the plain like icon over a translucent background.
        if (item.getIsZan() == 1) {
            btn.setImageResource(R.color.translucent_background);
            btn.setBackgroundResource(R.drawable.zan_00026);
        }else {
            btn.setImageResource(R.mipmap.like);
            btn.setBackgroundResource(R.color.translucent_background);
        }

        ImageView imageView = helper.getView(R.id.dymic_dtl_item_photo_iv);
        Glide.with(BaseApplication.getContext()).load(item.getIcoImg()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(imageView);

    }

    int[] imgArr = {R.mipmap.jin, R.mipmap.mu, R.mipmap.shui, R.mipmap.huo, R.mipmap.tu};
    /**
     * Role codes "1" to "5" pick the matching entry, so "3" gives imgArr[2]. Any other code keeps
     * the default first entry, the same icon as "1".
     */
    public int getUserRoles(String roles){
        int bg = imgArr[0];
        switch (roles) {
            case "1":
                bg = imgArr[0];
                break;
            case "2":
                bg = imgArr[1];
                break;
            case "3":
                bg = imgArr[2];
                break;
            case "4":
                bg = imgArr[3];
                break;
            case "5":
                bg = imgArr[4];
                break;
        }

        return bg;
    }
}
