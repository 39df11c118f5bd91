/*
 * Binds recommended-user rows with a role badge, circular avatar, name, age/gender badge,
 * local/non-local area badge, city text and a follow image button. The row container and the
 * follow button report taps as item child clicks. The badge and avatar images load through the
 * application context. The age/gender and area badges load through the adapter's context.
 */
package com.garvorix.zhangqiu.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.linling.mylibrary.utils.StringUtils;
import com.garvorix.zhangqiu.BaseApplication;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.model.response.FondUserVo;
import com.garvorix.zhangqiu.utils.UserUtil;

import java.util.List;

public class FoudUserAdapter extends BaseQuickAdapter<FondUserVo> {



    public FoudUserAdapter(List<FondUserVo> data) {
        super(R.layout.fond_user_item,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FondUserVo item) {
        int position = helper.getAdapterPosition();

        helper.setOnClickListener(R.id.user_cl,new OnItemChildClickListener());
        helper.setOnClickListener(R.id.follow_btn,new OnItemChildClickListener());
        ImageView proIv = helper.getView(R.id.user_pro_iv);
        // The role value is turned into a string with String.valueOf before the lookup helper
        // receives it, e.g. 3 becomes "3".
        Glide.with(BaseApplication.getContext()).
                load(UserUtil.getUserRoles(String.valueOf(item.getUserRoles()))).
                into(proIv);

        ImageView photoIv = helper.getView(R.id.user_photo_iv);

        // The avatar URL gets a style suffix for a processed variant, and Glide's circleCrop crops
        // it round on the client.
        Glide.with(BaseApplication.getContext())
                .load(item.getIcoImg()+"?x-oss-process=style/f80")
                .apply(new RequestOptions()
                .circleCrop())
                .into(photoIv);
        helper.setText(R.id.user_name_tv, item.getUserName());
        ImageButton followBtn = helper.getView(R.id.follow_btn);

        ImageView ageSexIv = helper.getView(R.id.age_sex_tv);

        // A non-blank "1" picks the male image set; anything else, null included, picks the female
        // set. The age is spliced into the file name.
        if (!StringUtils.isBlank(item.getUserSex()) && item.getUserSex().equals("1")){
            String url = "https://images.app.example/ageSex/male/" + "1-"+item.getAge() + ".png";
            // Glide.with(mContext) ties these requests to the adapter's context, so they follow
            // that context's lifecycle rather than the application's.
            Glide.with(mContext)
                    .load(url)
                    .into(ageSexIv);
        }else {
            String url = "https://images.app.example/ageSex/female/" + "2-"+item.getAge() + ".png";
            Glide.with(mContext)
                    .load(url)
                    .into(ageSexIv);
        }

        ImageView areaIv = helper.getView(R.id.area_tv);

        String areaUrl = "";
        if (item.getRealAreaId() == 1){
            areaUrl = "https://images.app.example/ageSex/areaId/local.png";
        }else {
            areaUrl = "https://images.app.example/ageSex/areaId/noLocal.png";
        }
        Glide.with(mContext)
                .load(areaUrl)
                .into(areaIv);


        TextView cityTv = helper.getView(R.id.city_tv);
        // The city label always stays visible; a blank or null city shows a fixed placeholder text
        // instead.
        if (!StringUtils.isBlank(item.getCity())){
            cityTv.setText(item.getCity());
            cityTv.setVisibility(View.VISIBLE);
        }else {
            cityTv.setText("未知");
            cityTv.setVisibility(View.VISIBLE);
        }

        // An isFollow of 1 picks one mipmap and any other value picks the other. The button has no
        // text, so the image alone shows the follow state.
        if (item.getIsFollow() == 1){
            followBtn.setBackground(mContext.getResources().getDrawable(R.mipmap.fond_user_follow_nor));
        }else {
            followBtn.setBackground(mContext.getResources().getDrawable(R.mipmap.fond_user_follow_sel));
        }



    }
}
