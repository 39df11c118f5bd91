/*
 * Binds each DymicVo post to one list row: author avatar and role badge, age, sex and local
 * badges, city, text, counters, like state, and a media area that shows an inline video player for
 * content type "1" or an image grid or single image for type "2". The isMe flag splits two modes.
 * Owner mode can show the delete icon and review status, while the relative time and the more menu
 * appear only when isMe is false. Row, image and video taps open detail screens with
 * shared-element transitions, which use the Activity passed to setActivity. The video player
 * reports clicks, shares and data updates back through three listener interfaces the host sets on
 * this adapter, and selDymPosi and DymicPageRvAdapter.selImgIndex record which post or image was
 * last opened.
 */
package com.garvorix.zhangqiu.adapter;

import android.app.Activity;
import android.app.ActivityOptions;
import android.app.SharedElementCallback;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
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
import com.linling.mylibrary.utils.CalendarUtil;
import com.linling.mylibrary.utils.MeasureUtil;
import com.linling.mylibrary.utils.StringUtils;
import com.linling.mylibrary.widget.showalltextview.ShowAllTextView;
import com.garvorix.zhangqiu.BaseApplication;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.activity.home.DymicDtlActivity;
import com.garvorix.zhangqiu.activity.home.DymicImgDtlActivity;
import com.garvorix.zhangqiu.base.BaseActivity;
import com.garvorix.zhangqiu.model.response.DymicVo;
import com.garvorix.zhangqiu.utils.BlurTransformation;
import com.garvorix.zhangqiu.utils.PopupUtils;
import com.garvorix.zhangqiu.utils.ServerPort;
import com.garvorix.zhangqiu.utils.UserUtil;
import com.garvorix.zhangqiu.view.JcVideoPlayerDymic;
import com.garvorix.zhangqiu.view.popup.DymicSharePopup;
import com.garvorix.zhangqiu.view.popup.TextPopup2;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class MyDymicPageRvAdapter extends BaseQuickAdapter<DymicVo> {

    /**
     * Defaults to true, so until setMe(false) is called every row is drawn in owner mode: delete
     * icon and review label possible, no time text, no more menu.
     */
    private boolean isMe = true;
    /**
     * Host Activity passed directly to the share popup, to scene-transition options and to
     * setExitSharedElementCallback, so it has to be set before the user taps a video row, an image
     * or the share icon.
     */
    private Activity activity;

    public MyDymicPageRvAdapter(List<DymicVo> data) {
        super(R.layout.item_my_dymic_rv_item, data);
    }

    /**
     * Receives item clicks relayed from the embedded video player. Only video rows forward to it,
     * and it has to be set before such a row reports a click.
     */
    private OnItemClickListener onItemClickListener;

    public MyDymicPageRvAdapter.OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(MyDymicPageRvAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Receives share clicks relayed from the embedded video player of video rows; it has to be set
     * before such a row reports one.
     */
    private OnShareItemClickListener onShareItemClickListener;

    public MyDymicPageRvAdapter.OnShareItemClickListener getOnShareItemClickListener() {
        return onShareItemClickListener;
    }

    public void setOnShareItemClickListener(MyDymicPageRvAdapter.OnShareItemClickListener onShareItemClickListener) {
        this.onShareItemClickListener = onShareItemClickListener;
    }

    /**
     * Receives post updates relayed from the embedded video player of video rows; it has to be set
     * before such a row reports one.
     */
    private UpdateVoListener updateVoListener;

    public MyDymicPageRvAdapter.UpdateVoListener getUpdateVoListener() {
        return updateVoListener;
    }

    public void setUpdateVoListener(MyDymicPageRvAdapter.UpdateVoListener updateVoListener) {
        this.updateVoListener = updateVoListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, DymicVo item) {
        // Captured once at bind time; the click handlers below use this value to index getData()
        // and to fill intent extras.
        final int position = helper.getAdapterPosition();
        helper.setOnClickListener(R.id.zhuan_iv, new OnItemChildClickListener());
        helper.setOnClickListener(R.id.zan_iv, new OnItemChildClickListener());
        helper.setOnClickListener(R.id.photo_iv, new OnItemChildClickListener());
        helper.setOnClickListener(R.id.del_iv, new OnItemChildClickListener());

        ConstraintLayout dymic_item_cl = helper.getView(R.id.dymic_item_cl);
        ImageButton comm_iv = helper.getView(R.id.comm_iv);
        ImageView del_iv = helper.getView(R.id.del_iv);
        TextView shenhe_stu_tv = helper.getView(R.id.shenhe_stu_tv);
        // Both views are reset before the mode check because a recycled holder may still show an
        // earlier row's state. INVISIBLE keeps the label's space in the layout, while GONE removes
        // the delete icon's.
        del_iv.setVisibility(View.GONE);
        shenhe_stu_tv.setVisibility(View.INVISIBLE);
        if(isMe){
            // In owner mode any non-blank isShow shows the delete icon. "1" adds an orange
            // under-review label, "2" a red rejected label, and "0" or any other value leaves the
            // label hidden.
            if(!StringUtils.isBlank(item.getIsShow())){
                del_iv.setVisibility(View.VISIBLE);
                switch (item.getIsShow()) {
                    case "0":
                        break;
                    case "1": // 审核中
                        shenhe_stu_tv.setTextColor(mContext.getResources().getColor(android.R.color.holo_orange_dark));
                        shenhe_stu_tv.setText("审核中");
                        shenhe_stu_tv.setVisibility(View.VISIBLE);
                        break;
                    case "2": // 审核拒绝
                        shenhe_stu_tv.setTextColor(mContext.getResources().getColor(android.R.color.holo_red_dark));
                        shenhe_stu_tv.setText("审核拒绝");
                        shenhe_stu_tv.setVisibility(View.VISIBLE);
                        break;
                }
            }
        }
        ImageView pro_iv = helper.getView(R.id.pro_iv);
        // The role badge is a local drawable chosen by getUserRoles, circle-cropped like the
        // avatar below.
        Glide.with(BaseApplication.getContext()).load(getUserRoles(item.getUserRoles())).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(pro_iv);

        helper.setText(R.id.til_tv, item.getUserName());

        ImageView photo_iv = helper.getView(R.id.photo_iv);
        Glide.with(BaseApplication.getContext()).load(item.getIcoImg()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(photo_iv);
        // The relative time is shown only to other viewers; in owner mode, or with a blank
        // creation date, the field is cleared so a recycled row keeps no old time.
        if(!isMe() && !StringUtils.isBlank(item.getCreateDateStr())){
            helper.setText(R.id.time_tv, CalendarUtil.friendly_time(item.getCreateDateStr()));
        }else{
            helper.setText(R.id.time_tv, "");
        }
        // Shows 浏览 (viewed) + count + 次 (times), so a count of 12 reads 浏览12次.
        helper.setText(R.id.win_tv, "浏览" + item.getWinCount() + "次");
        ImageView age_sex_tv = helper.getView(R.id.age_sex_tv);
        // Only sex "1" picks the male badge set; any other value, blank included, falls to the
        // female set. The age is appended to the image name, so each age needs its own badge
        // image.
        if (!StringUtils.isBlank(item.getUserSex()) && item.getUserSex().equals("1")) {
            String url = "https://img.example/ageSex/male/1-" + item.getAge() + ".png";
            Glide.with(BaseApplication.getContext()).load(url).into(age_sex_tv);
        } else {
            String url = "https://img.example/ageSex/female/2-" + item.getAge() + ".png";
            Glide.with(BaseApplication.getContext()).load(url).into(age_sex_tv);
        }

        ImageView area_tv = helper.getView(R.id.area_tv);

        String url;
        // realAreaId 1 selects the local badge; every other value, including 0, selects the
        // non-local one.
        if(item.getRealAreaId() == 1){
            url = "https://img.example/ageSex/areaId/local.png";
        }else{
            url = "https://img.example/ageSex/areaId/noLocal.png";
        }

        Glide.with(BaseApplication.getContext()).load(url).into(area_tv);

        TextView city_tv = helper.getView(R.id.city_tv);
        // The city view is made visible in both branches, and a blank city shows 未知 (unknown) so a
        // recycled row never keeps another post's city.
        if(!StringUtils.isBlank(item.getCity())){
            city_tv.setText(item.getCity());
            city_tv.setVisibility(View.VISIBLE);
        }else{
            city_tv.setText("未知");
            city_tv.setVisibility(View.VISIBLE);
        }

        helper.setText(R.id.distance_tv, item.getUserFrom());
        ShowAllTextView content_tv = helper.getView(R.id.content_tv);
        // Content is capped at three visible lines by the library view; the limit is set on every
        // bind because the view is reused.
        content_tv.setMaxShowLines(3);
        content_tv.setMyText(item.getActionContent());
        helper.setText(R.id.zhuan_tv, item.getZhuanCount() + "");
        helper.setText(R.id.comm_tv, item.getCommCount() + "");

        helper.setText(R.id.zan_tv, item.getZanCount() + "");

        ImageButton zan_iv = helper.getView(R.id.zan_iv);

        UserUtil.setZanLp(mContext, zan_iv, item);

        // isZan 1 means the post is already liked: the image source is cleared to a translucent
        // color and the liked frame drawable becomes the background. Otherwise the plain like icon
        // shows on a translucent background. Both branches set both properties so a recycled row
        // cannot mix the two states.
        if (item.getIsZan() == 1) {
            zan_iv.setImageResource(R.color.translucent_background);
            zan_iv.setBackgroundResource(R.drawable.zan_00026);
        } else {
            zan_iv.setImageResource(R.mipmap.like);
            zan_iv.setBackgroundResource(R.color.translucent_background);
        }

        TextView topic_tv = helper.getView(R.id.topic_tv);

        // A blank town name hides the topic tag; otherwise it shows as a hashtag, so the name Lake
        // reads #Lake.
        if (StringUtils.isBlank(item.getTownName())) {
            topic_tv.setVisibility(View.GONE);
        } else {
            topic_tv.setText("#" + item.getTownName());
            topic_tv.setVisibility(View.VISIBLE);
        }

        ImageView more_iv = helper.getView(R.id.more_iv);

        // The more menu is offered only to other viewers; in owner mode it is hidden and keeps
        // whatever click listener an earlier bind gave it.
        if (isMe()) {
            more_iv.setVisibility(View.GONE);
        } else {
            more_iv.setVisibility(View.VISIBLE);
            more_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup reports the tapped index into this array: pos 0 (收藏, collect)
                    // sends the save-collection request with the post's content type and id, and
                    // pos 1 (举报, report) opens the report flow.
                    final String[] items = new String[]{"收藏", "举报"};
                    new TextPopup2(mContext, new TextPopup2.LiveCommentSendClick() {
                        @Override
                        public void onSendClick(TextPopup2 popup2, View contentView, int pos) {
                            popup2.dismiss();
                            switch (pos) {
                                case 0: // 收藏
                                    ServerPort.httpSavecollect(mContext, item.getContentType(), item.getId(), null);
                                    break;
                                case 1:
                                    PopupUtils.showJuBao(mContext, item);
                                    break;
                            }
                        }
                    }, items).showReveal();
                }
            });
        }

        JcVideoPlayerDymic jc_player = helper.getView(R.id.jc_player);
        // 点击条目打开动态详情
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isFastClick filters rapid repeat taps so one tap opens one detail screen.
                if (BaseActivity.isFastClick()) {
                    return;
                }
                // Public field the host can read to learn which row was last opened.
                selDymPosi = position; // 被选中浏览的动态位置

                Intent intent = new Intent(mContext, DymicDtlActivity.class);
                // The cast selects the Serializable overload of putExtra, so DymicVo has to be
                // Serializable for the post to reach the detail screen.
                intent.putExtra("dymicVo", (Serializable) getData().get(position));
                intent.putExtra("position", position);
                // Video posts animate the player into the detail screen as the shared element
                // dymic_vdo_share_trans, which needs activity to be set. Other types start with no
                // transition.
                if(item.getContentType().equals("1")){
                    mContext.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(activity, jc_player, "dymic_vdo_share_trans").toBundle());
                }else{
                    mContext.startActivity(intent);
                }
            }
        };

        // The whole card and the comment button share one listener, so tapping comments opens the
        // same detail screen.
        dymic_item_cl.setOnClickListener(onClickListener);
        comm_iv.setOnClickListener(onClickListener);

        // 转发弹窗
        ImageView zhuan_iv = helper.getView(R.id.zhuan_iv);
        // The share popup gets the post id as a string and a fixed code "100"; its callback here
        // only dismisses it.
        zhuan_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DymicSharePopup(activity, new DymicSharePopup.LiveCommentSendClick() {
                    @Override
                    public void onSendClick(DymicSharePopup popup2, View contentView, int pos) {
                        popup2.dismiss();
                    }
                }, String.valueOf(item.getId()), "100").showReveal();
            }
        });

        // 视频、图片控制窗
        ConstraintLayout jc_player_cl = helper.getView(R.id.jc_player_cl);//视频
        ConstraintLayout dymic_item_img_cl = helper.getView(R.id.dymic_item_img_cl);//图集
        ConstraintLayout vider_image_cl = helper.getView(R.id.vider_image_cl);

        // All three media containers start hidden and the content type re-shows only the ones it
        // needs, so a recycled row never keeps a stale player or grid. Type "3" and unknown types
        // show no media.
        jc_player_cl.setVisibility(View.GONE);
        dymic_item_img_cl.setVisibility(View.GONE);
        vider_image_cl.setVisibility(View.GONE);
        switch (item.getContentType()) {
            case "1": // 视频类型
                int videoHeight = item.getVideoHeight();
                int videoWidth = item.getVideoWidth();

                // The default height is a 16:9 box across the screen width, so 1080 px wide gives
                // 607 px. Portrait videos get three fifths of the screen height when height
                // exceeds width by more than 10 px, so 720x1280 on a 1920-high screen gives 1152.
                // When the sides differ by 10 px or less they get a full-width square.
                int percentHeight = (int) (MeasureUtil.getScreenSize(mContext).x * 9f / 16f);
                if (videoHeight != 0 && videoHeight > videoWidth) {
                    if (videoHeight - videoWidth > 10) {// 比例相差较大按照3/5的屏高
                        percentHeight = MeasureUtil.getScreenSize(mContext).y * 3 / 5;
                    } else {
                        percentHeight = MeasureUtil.getScreenSize(mContext).x;
                    }
                }
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) jc_player.getLayoutParams();
                // The first video row bound stores the player's height as inflated. Later rows
                // with no video height fall back to it, because a recycled holder's params still
                // carry the height set for its previous row.
                if (layoutPlayerHeight == null) {
                    layoutPlayerHeight = params.height;
                }
                if (item.getVideoHeight() > 0) {
                    params.height = percentHeight;
                } else {
                    params.height = layoutPlayerHeight;
                }
                jc_player.setLayoutParams(params);
                jc_player.setVideoWidthHeight(item.getVideoWidth(), item.getVideoHeight());
                jc_player_cl.setVisibility(View.VISIBLE);

                vider_image_cl.setVisibility(View.VISIBLE);
                JcVideoPlayerDymic.TOOL_BAR_EXIST = true;
                jc_player.setUp(item.getVideoUrl(), 0, "");//动态视频
                // The post and its position are handed to the player so the callbacks below can
                // report them back.
                jc_player.setDymicVo(item);
                jc_player.setCurrPosi(position);

                // The player expects DymicPageRvAdapter's listener types, so these three relays
                // forward each event unchanged to the listeners set on this adapter.
                jc_player.setOnItemClickListener(new DymicPageRvAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(JcVideoPlayerDymic view, View contentView,  DymicVo dymicVo, int position) {
                        onItemClickListener.onItemClick(view, contentView, dymicVo, position);
                    }
                });
                jc_player.setOnShareItemClickListener(new DymicPageRvAdapter.OnShareItemClickListener() {
                    @Override
                    public void onShareItemClick(JcVideoPlayerDymic view, View zhuanView, DymicVo dymicVo, int position) {
                        onShareItemClickListener.onShareItemClick(view, zhuanView, dymicVo, position);
                    }
                });
                jc_player.setUpdateVoListener(new DymicPageRvAdapter.UpdateVoListener() {
                    @Override
                    public void onVoUpdate(DymicVo dymicVo, int position) {
                        updateVoListener.onVoUpdate(dymicVo, position);
                    }
                });

                // When the player reports a deletion, it first presses its own back button and
                // then every row is redrawn through notifyDataSetChanged.
                jc_player.setOnDelCall(new JcVideoPlayerDymic.OnDelCall() {
                    @Override
                    public void onDel() {
                        jc_player.backButton.performClick();
                        notifyDataSetChanged();
                    }
                });

                jc_player.initData(jc_player);

                // isReplay swaps the start button for the replay panel and hides the bottom
                // controls. The other branch restores the start button, hides the panel and leaves
                // the bottom controls as the player set them.
                if(item.isReplay()){
                    jc_player.startButton.setVisibility(View.GONE);
                    jc_player.bottomContainer.setVisibility(View.GONE);
                    jc_player.replay_cl.setVisibility(View.VISIBLE);
                }else{
                    jc_player.startButton.setVisibility(View.VISIBLE);
                    jc_player.replay_cl.setVisibility(View.GONE);
                }

                // 设置模糊封面
                int radius = mContext.getResources().getDimensionPixelSize(R.dimen.y3);
                // Cover blur: BlurTransformation(25, 8) runs first and rounded corners of the y3
                // dimension second, in the order MultiTransformation is given.
                MultiTransformation multiTransformation = new MultiTransformation(new BlurTransformation(25, 8), new RoundedCorners(radius));

                jc_player.top_shade_iv.setVisibility(View.GONE);
                jc_player.replay_cl.setBackgroundResource(R.drawable.player_replay_cl_corner_bg);
                jc_player.thumb_bg.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                // The same cover URL is loaded twice: sharp into the thumbnail, and blurred with a
                // gray placeholder into thumb_bg.
                Glide.with(mContext).load(item.getCoverUrl()).into(jc_player.thumbImageView);
                Glide.with(mContext).load(item.getCoverUrl()).apply(RequestOptions.bitmapTransform(multiTransformation).placeholder(R.color.bg_gray)).into(jc_player.thumb_bg);
                break;
            case "2": // 图集类型
                dymic_item_img_cl.setVisibility(View.VISIBLE);
                vider_image_cl.setVisibility(View.VISIBLE);
                RecyclerView dymic_item_img_rv = helper.getView(R.id.dymic_item_img_rv);
                ImageView dymic_item_img_iv = helper.getView(R.id.dymic_item_img_iv);
                dymic_item_img_rv.setVisibility(View.GONE);
                dymic_item_img_iv.setVisibility(View.GONE);
                List<String> imgList = item.getImgList();
                // imgList is read without a null check, so image posts need a list; an empty one
                // leaves both image views hidden.
                final int size = imgList.size();
                GridLayoutManager gridLayoutManager;
                // Grid choice: exactly 4 images use 2 columns (a 2x2 block), 2, 3 or 5 and more
                // use 3 columns, 1 image uses the single ImageView, and 0 shows neither. Vertical
                // scrolling is disabled in both managers so the grid does not scroll on its own
                // inside the outer list.
                if (size > 1) {
                    if (size == 4) { // 四张图两列
                        gridLayoutManager = new GridLayoutManager(mContext, 2) {
                            @Override
                            public boolean canScrollVertically() {
                                return false;
                            }
                        };
                    } else {
                        gridLayoutManager = new GridLayoutManager(mContext, 3) {
                            @Override
                            public boolean canScrollVertically() {
                                return false;
                            }
                        };
                    }

                    dymic_item_img_rv.setLayoutManager(gridLayoutManager);
                    // A new image adapter and layout manager are created on every bind of an image
                    // post.
                    DymicImgAdapter dymicImgAdapter = new DymicImgAdapter(item.getImgList());
                    // Final copy so the exit callback can find grid cells through this row's
                    // manager.
                    final GridLayoutManager gridLayoutManagerClick = gridLayoutManager;
                    dymicImgAdapter.setOnRecyclerViewItemChildClickListener(new OnRecyclerViewItemChildClickListener() {
                        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                        @Override
                        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                            ImageView move_iv = view.findViewById(R.id.dymic_img_iv);
                            Intent intent = new Intent(mContext, DymicImgDtlActivity.class);
                            intent.putExtra("dymicVo", item);
                            intent.putExtra("position", position);
                            // The exit callback below reads this static field rather than the
                            // local position, so whatever value it holds when the transition maps
                            // elements decides which thumbnail is used.
                            DymicPageRvAdapter.selImgIndex = position; // 被选中浏览的图片位置

                            activity.setExitSharedElementCallback(new SharedElementCallback() {
                                @Override
                                public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                                    super.onMapSharedElements(names, sharedElements);
                                    // findViewByPosition returns null for a cell that is not laid
                                    // out; then nothing is mapped and the transition runs without
                                    // a shared element.
                                    View itemView = gridLayoutManagerClick.findViewByPosition(DymicPageRvAdapter.selImgIndex);
                                    View sharedElementThumbnail = itemView == null ? null : itemView.findViewById(R.id.dymic_img_iv);

                                    if (null != sharedElementThumbnail) {
                                        sharedElements.put("dymic_img_share_trans", sharedElementThumbnail);
                                    }
                                }
                            });

                            // The tapped cell's image becomes the shared element under the name
                            // dymic_img_share_trans.
                            mContext.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(activity, move_iv, "dymic_img_share_trans").toBundle());
                        }
                    });

                    dymic_item_img_rv.setAdapter(dymicImgAdapter);
                    dymic_item_img_rv.setVisibility(View.VISIBLE);
                } else if (size == 1) { // 单图模式
                    // The single image gets rounded corners of the y20 dimension, and a style
                    // suffix is appended to its URL.
                    int ry20 = mContext.getResources().getDimensionPixelSize(R.dimen.y20);
                    RoundedCorners roundedCorners = new RoundedCorners(ry20);
                    Glide.with(BaseApplication.getContext()).load(imgList.get(0) + "?x-oss-process=style/f360").apply(RequestOptions.bitmapTransform(roundedCorners)).into(dymic_item_img_iv);
                    dymic_item_img_iv.setVisibility(View.VISIBLE);
                    dymic_item_img_iv.setOnClickListener(new View.OnClickListener() {
                        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, DymicImgDtlActivity.class);
                            intent.putExtra("dymicVo", item);
                            // Position 0 because it is the post's only image.
                            intent.putExtra("position", 0);

                            // An Activity holds one exit callback, so this one replaces any
                            // callback an earlier grid tap set and always maps the single
                            // ImageView.
                            activity.setExitSharedElementCallback(new SharedElementCallback() {
                                @Override
                                public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                                    super.onMapSharedElements(names, sharedElements);
                                    sharedElements.put("dymic_img_share_trans", dymic_item_img_iv);
                                }
                            });
                            mContext.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(activity, dymic_item_img_iv, "dymic_img_share_trans").toBundle());
                        }
                    });
                }
                break;
            case "3":
                break;
        }
    }

    /**
     * Five badge drawables indexed 0 to 4, chosen by getUserRoles.
     */
    int[] imgArr = new int[]{R.mipmap.jin, R.mipmap.mu, R.mipmap.shui, R.mipmap.huo, R.mipmap.tu};

    /**
     * Returns a drawable id: "1" to "5" map to imgArr[0] to imgArr[4], so "3" gives imgArr[2]. A
     * blank string returns early, and unrecognised strings such as "6" leave role at -1, skip the
     * second switch and keep the imgArr[0] default.
     */
    public int getUserRoles(String type) {
        int roles = imgArr[0];
        if(StringUtils.isBlank(type)){
            return roles;
        }

        int role = -1;
        switch (type) {
            case "1":
                role = 0;
                break;
            case "2":
                role = 1;
                break;
            case "3":
                role = 2;
                break;
            case "4":
                role = 3;
                break;
            case "5":
                role = 4;
                break;
        }
        switch (role) {
            case 0:
                roles = imgArr[0];
                break;
            case 1:
                roles = imgArr[1];
                break;
            case 2:
                roles = imgArr[2];
                break;
            case 3:
                roles = imgArr[3];
                break;
            case 4:
                roles = imgArr[4];
                break;
        }

        return roles;
    }

    /**
     * Implemented by the host; called with the player, the clicked view, the post and its bound
     * position when a video row reports an item click.
     */
    public interface OnItemClickListener {
        void onItemClick(JcVideoPlayerDymic view, View contentView, DymicVo dymicVo, int position);
    }

    /**
     * Implemented by the host; called with the player, the share view, the post and its bound
     * position when a video row reports a share click.
     */
    public interface OnShareItemClickListener {
        void onShareItemClick(JcVideoPlayerDymic view, View zhuanView, DymicVo dymicVo, int position);
    }

    /**
     * Implemented by the host; called with the changed post and its bound position when a video
     * row reports that the post's data changed.
     */
    public interface UpdateVoListener {
        void onVoUpdate(DymicVo dymicVo, int position);
    }

    public boolean isMe() {
        return isMe;
    }

    /**
     * Switches the mode checked during binding; rows already on screen keep their look until they
     * are bound again, for example after notifyDataSetChanged.
     */
    public void setMe(boolean me) {
        isMe = me;
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * Has to be called before tapping a video row, image or share icon, because those handlers
     * pass this Activity directly.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    private int currPosi;
    /**
     * The player's height as inflated from the layout, read before any row changes it.
     */
    private Integer layoutPlayerHeight;
    /**
     * Overwritten on each row tap with that row's bound position, and 0 before any tap.
     */
    public int selDymPosi = 0;
}
