/*
 * Binds each post in a collection list to one row, and routes taps from that row to the post's
 * detail screens. convert() fills the shared header parts for every post: role avatar, user icon,
 * age/sex and area badges, city, counters and like state. It then shows only the media block that
 * matches the content type. Video posts set up a JcVideoPlayerDymic, size it from the video
 * dimensions, and forward its click, share, update and delete events to listeners set on the
 * adapter. Image posts show either a grid or a single picture, and both open DymicImgDtlActivity
 * with a shared-element transition.
 */
package com.garvorix.zhangqiu.adapter;

import android.app.ActivityOptions;
import android.app.SharedElementCallback;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.linling.mylibrary.utils.MeasureUtil;
import com.linling.mylibrary.utils.StringUtils;
import com.linling.mylibrary.widget.showalltextview.ShowAllTextView;
import com.garvorix.zhangqiu.BaseApplication;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.activity.home.DymicDtlActivity;
import com.garvorix.zhangqiu.activity.home.DymicImgDtlActivity;
import com.garvorix.zhangqiu.base.BaseActivity;
import com.garvorix.zhangqiu.model.response.DymicVo;
import com.garvorix.zhangqiu.utils.ActivityUtil;
import com.garvorix.zhangqiu.utils.BlurTransformation;
import com.garvorix.zhangqiu.utils.UserUtil;
import com.garvorix.zhangqiu.view.JcVideoPlayerDymic;
import com.garvorix.zhangqiu.view.popup.DymicSharePopup;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class DymicCollAdapter extends BaseQuickAdapter<DymicVo> {
    /**
     * Role avatar resources, indexed by role code minus one in getUserRoles, so code "1" maps to
     * index 0 and code "5" to index 4.
     */
    int[] imgArr = {R.mipmap.jin, R.mipmap.mu, R.mipmap.shui, R.mipmap.huo, R.mipmap.tu};
    /**
     * Optional hook passed through from the video player when it changes a post; it is
     * null-checked before use, so leaving it unset is allowed.
     */
    private MyDymicPageRvAdapter.UpdateVoListener updateVoListener;
    private MyDymicPageRvAdapter.OnShareItemClickListener onShareItemClickListener;
    private MyDymicPageRvAdapter.OnItemClickListener onItemClickListener;
    private int currPosi;

    public MyDymicPageRvAdapter.OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(MyDymicPageRvAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public MyDymicPageRvAdapter.OnShareItemClickListener getOnShareItemClickListener() {
        return onShareItemClickListener;
    }

    public void setOnShareItemClickListener(MyDymicPageRvAdapter.OnShareItemClickListener onShareItemClickListener) {
        this.onShareItemClickListener = onShareItemClickListener;
    }

    public MyDymicPageRvAdapter.UpdateVoListener getUpdateVoListener() {
        return updateVoListener;
    }

    public void setUpdateVoListener(MyDymicPageRvAdapter.UpdateVoListener updateVoListener) {
        this.updateVoListener = updateVoListener;
    }

    /**
     * Every row inflates item_dymic_coll, and the given list becomes the adapter's data.
     */
    public DymicCollAdapter(List<DymicVo> list) {
        super(R.layout.item_dymic_coll, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, DymicVo dymicVo) {
        // Read once per bind; the detail intent and the video player keep this value, so they
        // refer to the row's position at its last bind.
        final int position = holder.getAdapterPosition();

        // Registered through BaseQuickAdapter so that taps on these four views reach the adapter's
        // item-child click callback instead of being handled here.
        holder.setOnClickListener(R.id.zhuan_iv, new OnItemChildClickListener());
        holder.setOnClickListener(R.id.zan_iv, new OnItemChildClickListener());
        holder.setOnClickListener(R.id.photo_iv, new OnItemChildClickListener());
        holder.setOnClickListener(R.id.del_tv, new OnItemChildClickListener());

        ConstraintLayout dymicItemCl = holder.getView(R.id.dymic_item_cl);
        ImageButton commIv = holder.getView(R.id.comm_iv);
        ImageView proIv = holder.getView(R.id.pro_iv);
        // getUserRoles turns the role code into a drawable resource id, and Glide crops it into a
        // circle.
        Glide.with(BaseApplication.getContext()).load(getUserRoles(dymicVo.getUserRoles())).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(proIv);
        holder.setText(R.id.til_tv, dymicVo.getUserName());

        ImageView photoIv = holder.getView(R.id.photo_iv);
        Glide.with(BaseApplication.getContext()).load(dymicVo.getIcoImg()).apply(RequestOptions.bitmapTransform(new CircleCrop()).placeholder(R.mipmap.dymic_pho_place)).into(photoIv);

        ImageView ageSexIv = holder.getView(R.id.age_sex_tv);
        // Any sex value other than "1", including blank or null, falls through to the female
        // badge; the age is put into the file name, so age 23 loads ".../1-23.png" for a male
        // user.
        if (!StringUtils.isBlank(dymicVo.getUserSex()) && dymicVo.getUserSex().equals("1")) {//1男
            final String maleUrl = "https://images.example/ageSex/male/1-" + dymicVo.getAge() + ".png";
            Glide.with(BaseApplication.getContext()).load(maleUrl).into(ageSexIv);
        } else {//2女
            final String femaleUrl = "https://images.example/ageSex/female/2-" + dymicVo.getAge() + ".png";
            Glide.with(BaseApplication.getContext()).load(femaleUrl).into(ageSexIv);
        }

        ImageView areaIv = holder.getView(R.id.area_tv);
        String areaIdUrl = "";
        // Only realAreaId 1 selects the local badge; every other value shows the non-local one.
        if (dymicVo.getRealAreaId() == 1) {//本地
            areaIdUrl = "https://images.example/ageSex/areaId/local.png";
        } else {//外地
            areaIdUrl = "https://images.example/ageSex/areaId/noLocal.png";
        }
        Glide.with(BaseApplication.getContext()).load(areaIdUrl).into(areaIv);

        TextView cityTv = holder.getView(R.id.city_tv);
        // The city view is made visible in both branches because rows are recycled, and a blank
        // city shows a fixed placeholder text instead of an empty field.
        if (!StringUtils.isBlank(dymicVo.getCity())) {
            cityTv.setText(dymicVo.getCity());
            cityTv.setVisibility(View.VISIBLE);
        } else {
            cityTv.setText("未知");
            cityTv.setVisibility(View.VISIBLE);
        }

        holder.setText(R.id.distance_tv, dymicVo.getUserFrom());
        ShowAllTextView contentTv = holder.getView(R.id.content_tv);
        contentTv.setMaxShowLines(3);
        contentTv.setMyText(dymicVo.getActionContent());
        holder.setText(R.id.win_tv, "浏览" + dymicVo.getWinCount() + "次");
        holder.setText(R.id.zhuan_tv, dymicVo.getZhuanCount() + "");
        holder.setText(R.id.comm_tv, dymicVo.getCommCount() + "");
        holder.setText(R.id.zan_tv, dymicVo.getZanCount() + "");

        ImageButton zanIv = holder.getView(R.id.zan_iv);
        // The like button's layout is adjusted by UserUtil before its image is picked below.
        UserUtil.setZanLp(mContext, zanIv, dymicVo);
        // A liked post clears the foreground image with a translucent colour and shows the
        // zan_00026 frame as the background; otherwise the plain like icon is shown over a
        // translucent background.
        if (dymicVo.getIsZan() == 1) {//1赞了
            zanIv.setImageResource(R.color.translucent_background);
            zanIv.setBackgroundResource(R.drawable.zan_00026);
        } else {
            zanIv.setImageResource(R.mipmap.like);
            zanIv.setBackgroundResource(R.color.translucent_background);
        }

        final JcVideoPlayerDymic jc_player = holder.getView(R.id.jc_player);

        // One listener is shared by the whole row and the comment button, so both open the same
        // detail screen.
        View.OnClickListener clickListener = new View.OnClickListener() {
            public void onClick(View v) {
                // Repeated taps that BaseActivity.isFastClick() reports as too fast are dropped,
                // so the detail screen is not started twice.
                if (BaseActivity.isFastClick()) {
                    return;
                }
                Intent intent = new Intent(mContext, DymicDtlActivity.class);
                // The post is read from the adapter's data at the captured position, not from the
                // bound dymicVo, and is cast to Serializable to fit the extra.
                intent.putExtra("dymicVo", (Serializable) getData().get(position));
                intent.putExtra("position", position);
                // Video posts start the detail screen with a scene transition that shares the
                // player view under the name "dymic_vdo_share_trans"; other types start it without
                // animation.
                if (dymicVo.getContentType().equals("1")) {
                    mContext.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(ActivityUtil.getCurrActivity(), jc_player, "dymic_vdo_share_trans").toBundle());
                } else {
                    mContext.startActivity(intent);
                }
            }
        };

        dymicItemCl.setOnClickListener(clickListener);
        commIv.setOnClickListener(clickListener);

        ImageView zhuanIv = holder.getView(R.id.zhuan_iv);
        zhuanIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a share popup for this post's id, and a send click only dismisses the
                // popup.
                new DymicSharePopup(ActivityUtil.getCurrActivity(), new DymicSharePopup.LiveCommentSendClick() {
                    @Override
                    public void onSendClick(DymicSharePopup popup, View view, int posi) {
                        popup.dismiss();
                    }
                }, String.valueOf(dymicVo.getId()), "100").showReveal();
            }
        });

        TextView topicTv = holder.getView(R.id.topic_tv);
        // A blank town name hides the topic label; otherwise it is shown with a "#" prefix.
        if (!StringUtils.isBlank(dymicVo.getTownName())) {
            topicTv.setText("#" + dymicVo.getTownName());
            topicTv.setVisibility(View.VISIBLE);
        } else {
            topicTv.setVisibility(View.GONE);
        }

        ConstraintLayout jcPlayerCl = holder.getView(R.id.jc_player_cl);
        ConstraintLayout dymicItemImgCl = holder.getView(R.id.dymic_item_img_cl);
        ConstraintLayout viderImageCl = holder.getView(R.id.vider_image_cl);

        // All three media containers are hidden first, because a recycled row may still show a
        // previous post's media; types "3" and unknown leave them hidden.
        jcPlayerCl.setVisibility(View.GONE);
        dymicItemImgCl.setVisibility(View.GONE);
        viderImageCl.setVisibility(View.GONE);

        switch (dymicVo.getContentType()) {// 1视频 2图片
            case "1": {
                int videoHeight = dymicVo.getVideoHeight();
                int videoWidth = dymicVo.getVideoWidth();
                int windowHeigt;
                // Portrait video taller by more than 10 gets three fifths of the screen height,
                // nearly square video gets the screen width, and anything else gets a 16:9 box. On
                // a 1080x2160 screen, 1080x1920 gives 1296, 995x1000 gives 1080, and 1920x1080
                // gives 607.
                if (videoHeight != 0 && videoHeight > videoWidth) {
                    if (videoHeight - videoWidth > 10) {
                        windowHeigt = MeasureUtil.getScreenSize(mContext).y * 3 / 5;
                    } else {
                        windowHeigt = MeasureUtil.getScreenSize(mContext).x;
                    }
                } else {
                    windowHeigt = (int) (MeasureUtil.getScreenSize(mContext).x * 9.0f / 16.0f);
                }

                // 更新View高度
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) jc_player.getLayoutParams();
                // The height is only applied when a real height is known; a height of zero or less
                // leaves the player's current layout height unchanged.
                if (dymicVo.getVideoHeight() > 0) {
                    layoutParams.height = windowHeigt;
                    jc_player.setLayoutParams(layoutParams);
                }
                jc_player.setVideoWidthHeight(dymicVo.getVideoWidth(), dymicVo.getVideoHeight());
                jcPlayerCl.setVisibility(View.VISIBLE);
                viderImageCl.setVisibility(View.VISIBLE);

                jc_player.TOOL_BAR_EXIST = true;
                // The URL is set first, then the post and position, so the player's callbacks
                // below can report which item they came from.
                jc_player.setUp(dymicVo.getVideoUrl(), 0, "");
                jc_player.setDymicVo(dymicVo);
                jc_player.setCurrPosi(position);
                jc_player.setOnItemClickListener(new DymicPageRvAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(JcVideoPlayerDymic jcVideoPlayerDymic, View v, DymicVo dymicVo, int posi) {
                        // Wraps the adapter's listener so player clicks reach the owner with the
                        // player, the view, the post and its position.
                        onItemClickListener.onItemClick(jcVideoPlayerDymic, v, dymicVo, posi);
                    }
                });
                jc_player.setOnShareItemClickListener(new DymicPageRvAdapter.OnShareItemClickListener() {
                    @Override
                    public void onShareItemClick(JcVideoPlayerDymic jcVideoPlayerDymic, View v, DymicVo dymicVo, int posi) {
                        onShareItemClickListener.onShareItemClick(jcVideoPlayerDymic, v, dymicVo, posi);
                    }
                });
                jc_player.setUpdateVoListener(new DymicPageRvAdapter.UpdateVoListener() {
                    @Override
                    public void onVoUpdate(DymicVo dymicVo, int posi) {
                        // This is the only forwarded hook that checks for null, so update events
                        // are simply ignored when no listener is set.
                        if (updateVoListener != null) {
                            updateVoListener.onVoUpdate(dymicVo, posi);
                        }
                    }
                });
                jc_player.setOnDelCall(new JcVideoPlayerDymic.OnDelCall() {
                    @Override
                    public void onDel() {
                        jc_player.backButton.performClick();
                        notifyDataSetChanged();
                    }
                });
                jc_player.initData(jc_player);
                // A post flagged for replay hides the start button and bottom bar and shows the
                // replay panel; otherwise the start button is shown and the replay panel is
                // hidden.
                if (dymicVo.isReplay()) {
                    jc_player.startButton.setVisibility(View.GONE);
                    jc_player.bottomContainer.setVisibility(View.GONE);
                    jc_player.replay_cl.setVisibility(View.VISIBLE);
                } else {
                    jc_player.startButton.setVisibility(View.VISIBLE);
                    jc_player.replay_cl.setVisibility(View.GONE);
                }

                // 设置模糊效果
                int roundingRadius = mContext.getResources().getDimensionPixelSize(R.dimen.y3);
                // The cover is loaded twice: once plain into the thumbnail, and once blurred with
                // rounded corners as the background behind it, with grey shown until it loads.
                MultiTransformation multi = new MultiTransformation(new BlurTransformation(25, 8), new RoundedCorners(roundingRadius));
                jc_player.top_shade_iv.setVisibility(View.GONE);
                jc_player.replay_cl.setBackgroundResource(R.drawable.player_replay_cl_corner_bg);
                jc_player.thumb_bg.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                Glide.with(mContext).load(dymicVo.getCoverUrl()).into(jc_player.thumbImageView);
                Glide.with(mContext).load(dymicVo.getCoverUrl()).apply(RequestOptions.bitmapTransform(multi).placeholder(R.color.bg_gray)).into(jc_player.thumb_bg);
                break;
            }
            case "3": {
                break;
            }
            case "2": {// 2.图片
                dymicItemImgCl.setVisibility(View.VISIBLE);
                viderImageCl.setVisibility(View.VISIBLE);
                RecyclerView imgRv = holder.getView(R.id.dymic_item_img_rv);
                // Both image views are hidden first, so only one of the grid or the single picture
                // is shown, and an empty list shows neither.
                ImageView dymic_item_img_iv = holder.getView(R.id.dymic_item_img_iv);
                imgRv.setVisibility(View.GONE);
                dymic_item_img_iv.setVisibility(View.GONE);
                List<String> imgList = dymicVo.getImgList();
                int size = imgList.size();
                if (size > 1) {
                    GridLayoutManager gridLayoutManager;
                    // Four images use a 2x2 grid; every other count above one uses three columns,
                    // so five images fill two rows of three.
                    if (size == 4) {
                        gridLayoutManager = new GridLayoutManager(mContext, 2);
                    } else {
                        gridLayoutManager = new GridLayoutManager(mContext, 3);
                    }
                    imgRv.setLayoutManager(gridLayoutManager);
                    DymicImgAdapter imgAdapter = new DymicImgAdapter(dymicVo.getImgList());
                    imgAdapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
                        @Override
                        public void onItemChildClick(BaseQuickAdapter adapter, View view, int posi) {
                            ImageView imgIv = view.findViewById(R.id.dymic_img_iv);

                            Intent intent = new Intent(mContext, DymicImgDtlActivity.class);
                            intent.putExtra("dymicVo", dymicVo);
                            intent.putExtra("position", posi);
                            // The tapped index is stored in the static
                            // DymicPageRvAdapter.selImgIndex, and the exit callback reads that
                            // static when it maps elements, not posi. The cell at its current
                            // value therefore becomes the return target, and if that cell isn't
                            // laid out the mapping is left unchanged.
                            DymicPageRvAdapter.selImgIndex = posi;
                            ActivityUtil.getCurrActivity().setExitSharedElementCallback(new SharedElementCallback() {
                                @Override
                                public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                                    super.onMapSharedElements(names, sharedElements);
                                    View target = gridLayoutManager.findViewByPosition(DymicPageRvAdapter.selImgIndex);
                                    ImageView targetImgIv = target == null ? null : target.findViewById(R.id.dymic_img_iv);
                                    if (targetImgIv != null) {
                                        sharedElements.put("dymic_img_share_trans", targetImgIv);
                                    }
                                }
                            });
                            // The tapped cell's image is the outgoing shared element, and its name
                            // must match the one the exit callback maps to.
                            mContext.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(ActivityUtil.getCurrActivity(), imgIv, "dymic_img_share_trans").toBundle());
                        }
                    });
                    imgRv.setAdapter(imgAdapter);
                    imgRv.setVisibility(View.VISIBLE);
                } else if (size == 1) {
                    // A single image is shown in one view with rounded corners, and its URL gets a
                    // fixed processing suffix.
                    int radius = mContext.getResources().getDimensionPixelSize(R.dimen.y20);
                    RoundedCorners roundedCorners = new RoundedCorners(radius);
                    Glide.with(BaseApplication.getContext()).load(imgList.get(0) + "?x-oss-process=style/f360")
                            .apply(RequestOptions.bitmapTransform(roundedCorners)).into(dymic_item_img_iv);
                    dymic_item_img_iv.setVisibility(View.VISIBLE);

                    dymic_item_img_iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, DymicImgDtlActivity.class);
                            intent.putExtra("dymicVo", dymicVo);
                            intent.putExtra("position", 0);
                            // With only one image, the return transition always maps back to this
                            // same view.
                            ActivityUtil.getCurrActivity().setExitSharedElementCallback(new SharedElementCallback() {
                                @Override
                                public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                                    super.onMapSharedElements(names, sharedElements);
                                    sharedElements.put("dymic_img_share_trans", dymic_item_img_iv);
                                }
                            });
                            mContext.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(ActivityUtil.getCurrActivity(), dymic_item_img_iv, "dymic_img_share_trans").toBundle());
                        }
                    });
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Turns a role code string into an avatar resource. Codes "1" to "5" select imgArr entries 0
     * to 4, and a blank, null or unknown code gives imgArr[0]; for example "3" returns imgArr[2].
     */
    public int getUserRoles(String userRoles) {
        int residId = imgArr[0];
        if (StringUtils.isBlank(userRoles)) {
            residId = imgArr[0];
            return residId;
        }

        switch (userRoles) {
            case "1":
                residId = imgArr[0];
                break;
            case "2":
                residId = imgArr[1];
                break;
            case "3":
                residId = imgArr[2];
                break;
            case "4":
                residId = imgArr[3];
                break;
            case "5":
                residId = imgArr[4];
                break;
            default:
                break;
        }

        return residId;
    }

    /**
     * Click callback shape carrying the player, the clicked view, the post and its position.
     */
    public interface OnItemClickListener {
        void onItemClick(JcVideoPlayerDymic v, View target, DymicVo dymicVo, int posi);
    }

    /**
     * Share callback with the same arguments as the click callback.
     */
    public interface OnShareItemClickListener {
        void onShareItemClick(JcVideoPlayerDymic v, View target, DymicVo dymicVo, int posi);
    }

    /**
     * Receives a changed post together with its list position.
     */
    public interface UpdateVoListener {
        void onVoUpdate(DymicVo dymicVo, int posi);
    }
}
