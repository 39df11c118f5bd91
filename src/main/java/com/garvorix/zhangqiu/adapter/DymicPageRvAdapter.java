/*
 * Binds each feed entry to one row layout. It fills in the author, counts, text and tags, then
 * shows a video player, an image grid, a single image or no media, depending on the content type.
 * convert runs on every bind, so it resets the margins, visibility and player state that recycled
 * rows carry over. Click handlers capture the bound adapter position and convert it to a data
 * index through hasHead, storing it in selDymPosi before opening a detail screen with a
 * shared-element transition. The video player's events go to the three listener fields, which are
 * read when each event fires, so the listeners can be set after rows bind.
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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.linling.mylibrary.utils.CalendarUtil;
import com.linling.mylibrary.utils.MeasureUtil;
import com.linling.mylibrary.utils.StringUtils;
import com.linling.mylibrary.widget.showalltextview.ShowAllTextView;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.activity.home.DymicDtlActivity;
import com.garvorix.zhangqiu.activity.home.DymicImgDtlActivity;
import com.garvorix.zhangqiu.base.BaseActivity;
import com.garvorix.zhangqiu.model.response.DymicVo;
import com.garvorix.zhangqiu.utils.ActivityUtil;
import com.garvorix.zhangqiu.utils.BlurTransformation;
import com.garvorix.zhangqiu.utils.PopupUtils;
import com.garvorix.zhangqiu.utils.ServerPort;
import com.garvorix.zhangqiu.utils.UserUtil;
import com.garvorix.zhangqiu.view.JcVideoPlayerDymic;
import com.garvorix.zhangqiu.view.popup.DymicSharePopup;
import com.garvorix.zhangqiu.view.popup.TextPopup2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.bumptech.glide.request.RequestOptions.bitmapTransform;

public class DymicPageRvAdapter extends BaseQuickAdapter<DymicVo> {

    /**
     * Holds the data index of the last opened entry. Row and image clicks subtract one when a
     * header is present.
     */
    public int selDymPosi = 0;
    /**
     * Static, so every adapter instance shares it. It is set to the tapped grid image index and
     * read later by the exit transition callback when shared elements are mapped.
     */
    public static int selImgIndex;
    /**
     * Set by the owner and called when a video row's player reports an item click, a share click
     * or an entry update; the forwarders in convert read these fields at event time.
     */
    private OnItemClickListener onItemClickListener;
    private OnShareItemClickListener onShareItemClickListener;
    private UpdateVoListener updateVoListener;
    private int currPosi;

    /**
     * Set when a header row sits above the data; click handlers then subtract one from the adapter
     * position so it indexes getData(), for example adapter position 3 with a header maps to entry
     * 2.
     */
    public boolean hasHead = false;

    public DymicPageRvAdapter(List<DymicVo> data) {
        super(R.layout.item_dymic_rv_item, data);
    }


    private List<JcVideoPlayerDymic> playerDymicsList = new ArrayList<>();

    public DymicPageRvAdapter.OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(DymicPageRvAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public DymicPageRvAdapter.OnShareItemClickListener getOnShareItemClickListener() {
        return onShareItemClickListener;
    }

    public void setOnShareItemClickListener(DymicPageRvAdapter.OnShareItemClickListener onShareItemClickListener) {
        this.onShareItemClickListener = onShareItemClickListener;
    }


    public UpdateVoListener getUpdateVoListener() {
        return updateVoListener;
    }

    public void setUpdateVoListener(UpdateVoListener updateVoListener) {
        this.updateVoListener = updateVoListener;
    }

    /**
     * Role icons indexed 0 to 4, picked by getUserRoles from the role codes one to five.
     */
    int[] imgArr = {R.mipmap.jin, R.mipmap.mu, R.mipmap.shui, R.mipmap.huo, R.mipmap.tu};

    @Override
    protected void convert(BaseViewHolder helper, DymicVo data) {
        // Captured once per bind, and every click closure below uses this value, so a row that
        // moves without being rebound can report its old position.
        final int position = helper.getAdapterPosition();

        // Registers the base adapter's child-click forwarder on the like button and the avatar, so
        // the owner's item-child listener handles taps on them.
        helper.setOnClickListener(R.id.zan_iv, new OnItemChildClickListener() {
        });
        helper.setOnClickListener(R.id.photo_iv, new OnItemChildClickListener() {
        });


        ConstraintLayout itemCl = helper.getView(R.id.dymic_item_cl);
        ImageButton commBtn = helper.getView(R.id.comm_iv);
        // Both branches set the margin because rows are recycled: the first row gets no top margin
        // and every other row gets a y20 gap, so a view reused from position 0 gets its gap back.
        if (position == 0) {
            ConstraintLayout.LayoutParams itemLp = (ConstraintLayout.LayoutParams) itemCl.getLayoutParams();
            itemLp.topMargin = 0;
            itemCl.setLayoutParams(itemLp);

        } else {
            ConstraintLayout.LayoutParams itemLp = (ConstraintLayout.LayoutParams) itemCl.getLayoutParams();
            itemLp.topMargin = mContext.getResources().getDimensionPixelSize(R.dimen.y20);
            itemCl.setLayoutParams(itemLp);

        }

        ImageView proIv = helper.getView(R.id.pro_iv);
        // Role icon from getUserRoles, cropped to a circle; a blank or unknown role falls back to
        // the first icon.
        Glide.with(mContext)
                .load(getUserRoles(data.getUserRoles()))
                .apply(bitmapTransform(new CircleCrop()))
                .into(proIv);

        helper.setText(R.id.til_tv, data.getUserName());
        ImageView photoIv = helper.getView(R.id.photo_iv);
        // Avatar cropped to a circle, with the placeholder shown while the image loads.
        Glide.with(mContext)
                .load(data.getIcoImg())
                .apply(bitmapTransform(new CircleCrop())
                        .placeholder(R.mipmap.dymic_pho_place)

                        .placeholder(R.mipmap.dymic_pho_place)

                )
                .into(photoIv);

        // A blank date clears the text so a recycled row does not keep the previous entry's time.
        if (!StringUtils.isBlank(data.getCreateDateStr())) {
            helper.setText(R.id.time_tv, CalendarUtil.friendly_time(data.getCreateDateStr()));
        } else {
            helper.setText(R.id.time_tv, "");
        }


        ImageView winIv = helper.getView(R.id.win_iv);
        // Counts up to 49 use one icon and counts of 50 or more use the other, so 49 and 50 show
        // different icons.
        if (data.getWinCount() < 50) {
            winIv.setBackground(mContext.getResources().getDrawable(R.mipmap.viewing_capacity));
        } else {
            winIv.setBackground(mContext.getResources().getDrawable(R.mipmap.viewing));
        }

        ImageView ageSexIv = helper.getView(R.id.age_sex_tv);
        // Only sex code "1" takes the first path; blank or any other value takes the second. The
        // age is appended to the file name, so age 30 loads 1-30.png or 2-30.png.
        if (!StringUtils.isBlank(data.getUserSex()) && data.getUserSex().equals("1")) {
            String url = "https://static.app.example/ageSex/male/1-" + data.getAge() + ".png";
            Glide.with(mContext)
                    .load(url)
                    .into(ageSexIv);
        } else {
            String url = "https://static.app.example/ageSex/female/2-" + data.getAge() + ".png";
            Glide.with(mContext)
                    .load(url)
                    .into(ageSexIv);
        }

        ImageView areaIv = helper.getView(R.id.area_tv);
        String areaUrl;
        // Area id 1 loads one badge image and every other id loads the other.
        if (data.getRealAreaId() == 1) {
            areaUrl = "https://static.app.example/ageSex/areaId/local.png";
        } else {
            areaUrl = "https://static.app.example/ageSex/areaId/noLocal.png";
        }
        Glide.with(mContext)
                .load(areaUrl)
                .into(areaIv);

        TextView cityTv = helper.getView(R.id.city_tv);
        // The city view is made visible in both branches; a blank city shows a fixed placeholder
        // text instead of being hidden.
        if (!StringUtils.isBlank(data.getCity())) {
            cityTv.setText(data.getCity());
            cityTv.setVisibility(View.VISIBLE);
        } else {
            cityTv.setText("未知");
            cityTv.setVisibility(View.VISIBLE);
        }
        helper.setText(R.id.distance_tv, data.getUserFrom());
        ShowAllTextView contentTv = helper.getView(R.id.content_tv);
        contentTv.setMaxShowLines(3);
        contentTv.setMyText(data.getActionContent());


        // The view count is shown between fixed prefix and suffix text.
        helper.setText(R.id.win_tv, "浏览" + data.getWinCount() + "次");


        // Appending "" turns each count into text, so the CharSequence setText is used rather than
        // the int overload that treats its argument as a string resource id.
        helper.setText(R.id.zhuan_tv, data.getZhuanCount() + "");

        helper.setText(R.id.comm_tv, data.getCommCount() + "");

        helper.setText(R.id.zan_tv, data.getZanCount() + "");

        final ImageButton zanBtn = helper.getView(R.id.zan_iv);
        UserUtil.setZanLp(mContext, zanBtn, data);

        // A liked entry shows the drawable as the background behind a transparent image; otherwise
        // the like icon is the image over a transparent background. Each branch sets both parts
        // because rows are recycled.
        if (data.getIsZan() == 1) {
            zanBtn.setImageResource(R.color.translucent_background);
            zanBtn.setBackgroundResource(R.drawable.zan_00026);
        } else {
            zanBtn.setImageResource(R.mipmap.like);
            zanBtn.setBackgroundResource(R.color.translucent_background);
        }


        TextView topicTv = helper.getView(R.id.topic_tv);
        // A blank town name hides the topic tag; otherwise the tag shows the name prefixed with #.
        if (StringUtils.isBlank(data.getTownName())) {
            topicTv.setVisibility(View.GONE);
        } else {
            topicTv.setText("#" + data.getTownName());
            topicTv.setVisibility(View.VISIBLE);
        }
        JcVideoPlayerDymic jc_player = helper.getView(R.id.jc_player);
        // Shared by the whole row and the comment button. It ignores rapid repeat taps, turns the
        // captured position into a data index, and opens the detail screen with that index. The
        // entry is read back from getData() at that index, not taken from the bound data. Content
        // type "1" animates the player view into the detail screen under dymic_vo_share_trans;
        // other types open without a transition.
        View.OnClickListener itemClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BaseActivity.isFastClick()) {
                    return;
                }
                if (hasHead) {
                    selDymPosi = position - 1;
                } else {
                    selDymPosi = position;
                }
                Intent intent = new Intent(mContext, DymicDtlActivity.class);
                // The entry is passed as a Serializable extra alongside its data index.
                intent.putExtra("dymicVo", (Serializable) getData().get(selDymPosi));
                intent.putExtra("position", selDymPosi);
                if (data.getContentType().equals("1")) {
                    mContext.startActivity(
                            intent,
                            ActivityOptions.makeSceneTransitionAnimation(
                                    ActivityUtil.getCurrActivity(), jc_player, "dymic_vdo_share_trans").toBundle());
                } else {
                    mContext.startActivity(intent);
                }
            }
        };
        itemCl.setOnClickListener(itemClick);
        commBtn.setOnClickListener(itemClick);

        ImageView zhuan_iv = helper.getView(R.id.zhuan_iv);
        zhuan_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share popup opens only when goLoginActivity returns false.
                if (ActivityUtil.getInstance().goLoginActivity(ActivityUtil.getCurrActivity())) {
                    return;
                }

                // When a share option is chosen, the popup closes, the bound entry's share count
                // goes up by one, and the row at the captured position is rebound to show the new
                // count. The id and the fixed "100" go to the popup as strings.
                DymicSharePopup dymicSharePopup = new DymicSharePopup(ActivityUtil.getCurrActivity(),
                        new DymicSharePopup.LiveCommentSendClick() {
                            @Override
                            public void onSendClick(DymicSharePopup widget, View v, int index) {
                                widget.dismiss();
                                data.setZhuanCount(data.getZhuanCount() + 1);
                                notifyItemChanged(position);

                            }
                        }, String.valueOf(data.getId()), "100");
                dymicSharePopup.showReveal();
            }
        });
        ImageView more_iv = helper.getView(R.id.more_iv);
        more_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ActivityUtil.getInstance().goLoginActivity(ActivityUtil.getCurrActivity())) {
                    return;
                }
                String[] ss = {"收藏", "举报"};
                TextPopup2 dymic_popup;
                // The callback's position parameter shadows the outer one and is the option index.
                // Index 0 sends the entry's content type and id to ServerPort.httpSavecollect,
                // index 1 opens PopupUtils.showJuBao for the entry, and other indexes do nothing.
                dymic_popup = new TextPopup2(ActivityUtil.getCurrActivity(), new TextPopup2.LiveCommentSendClick() {

                    @Override
                    public void onSendClick(TextPopup2 widget, View v, int position) {
                        widget.dismiss();
                        switch (position) {
                            case 0:
                                //收藏
                                ServerPort.httpSavecollect(ActivityUtil.getCurrActivity(),
                                        data.getContentType(),
                                        data.getId(), null);
                                break;
                            case 1:
                                //举报
                                PopupUtils.showJuBao(ActivityUtil.getCurrActivity(), data);
                                break;
                        }
                    }
                }, ss);
                dymic_popup.showReveal();
            }
        });


        final ConstraintLayout jc_player_cl = helper.getView(R.id.jc_player_cl);
        final ConstraintLayout dymic_item_img_cl = helper.getView(R.id.dymic_item_img_cl);
        final ConstraintLayout vider_image_cl = helper.getView(R.id.vider_image_cl);
        // All three media containers are hidden on every bind, and each content type case shows
        // only what it needs, so a recycled row never keeps the previous entry's media visible.
        jc_player_cl.setVisibility(View.GONE);
        dymic_item_img_cl.setVisibility(View.GONE);
        vider_image_cl.setVisibility(View.GONE);
        // Content types other than "1", "2" and "3" leave every media container hidden and the
        // player's stored size untouched.
        switch (data.getContentType()) {
            case "1": //视频
                int itemHeight;
                // A video height of 0, or a video no taller than it is wide, uses 16:9 of the
                // screen width, so 1080 gives 607. A video taller than wide by more than 10 uses
                // three fifths of the screen height, so 1920 gives 1152. A video taller by 1 to
                // 10, such as 720x725, uses the screen width for a square box.
                if (data.getVideoHeight() == 0 || data.getVideoHeight() <= data.getVideoWidth()) {
                    itemHeight = (int) (MeasureUtil.getScreenSize(mContext).x * 9 / 16f);
                } else {
                    if (data.getVideoHeight() - data.getVideoWidth() > 10) {
                        itemHeight = MeasureUtil.getScreenSize(mContext).y * 3 / 5;
                    } else {
                        itemHeight = MeasureUtil.getScreenSize(mContext).x;
                    }
                }

                ConstraintLayout.LayoutParams vlp = (ConstraintLayout.LayoutParams) jc_player.getLayoutParams();
                // The computed height is always applied, so a recycled player never keeps an old one.
                if (itemHeight > 0) {
                    vlp.height = itemHeight;

                    jc_player.setLayoutParams(vlp);
                }

                // The player also receives the source video size; the image and live cases reset
                // it to 0 by 0 so a recycled player does not keep a video's size.
                jc_player.setVideoWidthHeight(data.getVideoWidth(), data.getVideoHeight());
                jc_player_cl.setVisibility(View.VISIBLE);
                vider_image_cl.setVisibility(View.VISIBLE);
                jc_player.TOOL_BAR_EXIST = true;
                jc_player.setUp(data.getVideoUrl(), 0, "");
                jc_player.setDymicVo(data);
                jc_player.setCurrPosi(position);
                // These forwarders read the adapter's listener fields when the player fires, not
                // at bind time, and pass the player's arguments through unchanged.
                jc_player.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(JcVideoPlayerDymic jc_player, View view, DymicVo data, int position) {
                        onItemClickListener.onItemClick(jc_player, view, data, position);
                    }
                });
                jc_player.setOnShareItemClickListener(new OnShareItemClickListener() {
                    @Override
                    public void onShareItemClick(JcVideoPlayerDymic jc_player, View view, DymicVo data, int position) {
                        onShareItemClickListener.onShareItemClick(jc_player, view, data, position);
                    }
                });
                jc_player.setUpdateVoListener(new UpdateVoListener() {
                    @Override
                    public void onVoUpdate(DymicVo dymicVo, int posi) {
                        updateVoListener.onVoUpdate(dymicVo, posi);
                    }
                });

                // On delete, the player's back button is clicked programmatically, then every row
                // is rebound.
                jc_player.setOnDelCall(new JcVideoPlayerDymic.OnDelCall() {

                    @Override
                    public void onDel() {
                        jc_player.backButton.performClick();
                        notifyDataSetChanged();

                    }
                });
                jc_player.initData(jc_player);
                // A replay entry shows the replay overlay and hides the start button and bottom
                // bar; otherwise the start button is shown and the overlay hidden.
                if (data.isReplay()) {
                    jc_player.startButton.setVisibility(View.GONE);
                    jc_player.bottomContainer.setVisibility(View.GONE);
                    jc_player.replay_cl.setVisibility(View.VISIBLE);
                } else {
                    jc_player.startButton.setVisibility(View.VISIBLE);
                    jc_player.replay_cl.setVisibility(View.GONE);
                }

                // The blurred background is blurred first and then given y3 rounded corners, in
                // the order MultiTransformation lists them.
                int rdsii2 = mContext.getResources().getDimensionPixelSize(R.dimen.y3);
                MultiTransformation m = new MultiTransformation(
                        new BlurTransformation(25, 8),
                        new RoundedCorners(rdsii2)
                );
                jc_player.top_shade_iv.setVisibility(View.GONE);
                jc_player.replay_cl.setBackgroundResource(R.drawable.player_replay_cl_corner_bg);
                jc_player.thumb_bg.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                // The same cover URL is loaded three times: plain into the thumbnail and the top
                // thumbnail, and blurred with a gray placeholder into thumb_bg.
                Glide.with(mContext)
                        .load(data.getCoverUrl())
                        .into(jc_player.thumbImageView);
                Glide.with(mContext)
                        .load(data.getCoverUrl())
                        .into(jc_player.top_thumb);

                Glide.with(mContext)
                        .load(data.getCoverUrl())
                        .apply(bitmapTransform(m)
                                .placeholder(R.color.bg_gray)
                        )
                        .into(jc_player.thumb_bg);
                break;
            case "2": //动态
                // Resets the player's stored video size because this row shows images.
                jc_player.setVideoWidthHeight(0, 0);
                dymic_item_img_cl.setVisibility(View.VISIBLE);
                vider_image_cl.setVisibility(View.VISIBLE);
                RecyclerView dymic_item_img_rv = helper.getView(R.id.dymic_item_img_rv);
                ImageView dymic_item_img_iv = helper.getView(R.id.dymic_item_img_iv);

                // Both image views start hidden and the image count decides which one to show;
                // with no images the container stays visible but empty.
                dymic_item_img_rv.setVisibility(View.GONE);
                dymic_item_img_iv.setVisibility(View.GONE);

                // 设置九宫格
                GridLayoutManager manager;
                List<String> imgList = data.getImgList();
                int len = imgList.size();
                if (len > 1) {

                    // Four images use two columns for a 2 by 2 grid; any other count above one
                    // uses three, so five images fill rows of three and two.
                    if (len == 4) {
                        manager = new GridLayoutManager(mContext, 2);
                    } else {
                        manager = new GridLayoutManager(mContext, 3);
                    }
                    dymic_item_img_rv.setLayoutManager(manager);
                    // A new image adapter and click listener are created on every bind over the
                    // entry's image list.
                    DymicImgAdapter dymicImgAdapter = new DymicImgAdapter(data.getImgList());

                    // A final copy so the exit transition callback can look up grid cells through
                    // this row's layout manager.
                    final GridLayoutManager gridManager = manager;

                    dymicImgAdapter.setOnRecyclerViewItemChildClickListener(new OnRecyclerViewItemChildClickListener() {
                        @Override
                        public void onItemChildClick(BaseQuickAdapter adapter, View view, int imgIndex) {

                            if (ActivityUtil.getInstance().goLoginActivity(ActivityUtil.getCurrActivity())) {
                                return;
                            }
                            ImageView dymic_img_iv = view.findViewById(R.id.dymic_img_iv);
                            // Records this row's data index as the row click does. The detail
                            // screen gets the tapped image index as its position extra, unlike the
                            // row click, which passes the data index.
                            selDymPosi = hasHead ? position - 1 : position;

                            Intent intent = new Intent(mContext, DymicImgDtlActivity.class);
                            intent.putExtra("dymicVo", data);
                            intent.putExtra("position", imgIndex);
                            selImgIndex = imgIndex;
                            // The callback reads selImgIndex when shared elements are mapped, not
                            // when the image was tapped, and swaps in that grid cell's image. If
                            // the cell or its image view is not laid out, the mapping is left as
                            // it was.
                            ActivityUtil.getCurrActivity().setExitSharedElementCallback(new SharedElementCallback() {
                                @Override
                                public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                                    super.onMapSharedElements(names, sharedElements);
                                    View currentPlayGrid = gridManager.findViewByPosition(selImgIndex);
                                    if (currentPlayGrid == null) {
                                        return;
                                    }
                                    ImageView imageView = currentPlayGrid.findViewById(R.id.dymic_img_iv);
                                    if (imageView == null) {
                                        return;
                                    }
                                    sharedElements.put("dymic_img_share_trans", imageView);
                                }
                            });
                            mContext.startActivity(
                                    intent,
                                    ActivityOptions.makeSceneTransitionAnimation(
                                                                              ActivityUtil.getCurrActivity(), dymic_img_iv, "dymic_img_share_trans").toBundle());
                        }
                    });
                    dymic_item_img_rv.setAdapter(dymicImgAdapter);
                    dymic_item_img_rv.setVisibility(View.VISIBLE);
                } else if (len == 1) {
                    // A single image gets one view with y20 rounded corners, and a fixed
                    // processing query string is appended to its URL.
                    int rdsii = mContext.getResources().getDimensionPixelSize(R.dimen.y20);
                    RoundedCorners r = new RoundedCorners(rdsii);

                    Glide.with(mContext)
                            .load(imgList.get(0) + "?x-oss-process=style/f360")
                            .apply(bitmapTransform(r)
                                    .placeholder(R.color.bg_gray_f6)
                                    .skipMemoryCache(false)
                                    .dontAnimate()
                            )
                            .into(dymic_item_img_iv);
                    dymic_item_img_iv.setVisibility(View.VISIBLE);
                    dymic_item_img_iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (ActivityUtil.getInstance().goLoginActivity(ActivityUtil.getCurrActivity())) {
                                return;
                            }
                            // The detail screen always opens at image 0, and the return transition
                            // always maps to this same view.
                            selDymPosi = hasHead ? position - 1 : position;
                            Intent intent = new Intent(mContext, DymicImgDtlActivity.class);
                            intent.putExtra("dymicVo", data);
                            intent.putExtra("position", 0);
                            ActivityUtil.getCurrActivity().setExitSharedElementCallback(new SharedElementCallback() {
                                @Override
                                public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                                    super.onMapSharedElements(names, sharedElements);
                                    sharedElements.put("dymic_img_share_trans", dymic_item_img_iv);

                                }
                            });
                            mContext.startActivity(
                                    intent,
                                    ActivityOptions.makeSceneTransitionAnimation(
                                            ActivityUtil.getCurrActivity(), dymic_item_img_iv, "dymic_img_share_trans").toBundle());
                        }
                    });
                }
                break;
            case "3": // 直播
                // Live entries only reset the player size; all media containers stay hidden.
                jc_player.setVideoWidthHeight(0, 0);
                break;
        }

    }


    //用户身份对应的图标
    public int getUserRoles(String roles) {
        // Role codes "1" to "5" map to imgArr[0] to imgArr[4], so "3" gives imgArr[2]; a blank or
        // any other code gives imgArr[0].
        int roleImg = imgArr[0];
        if (StringUtils.isBlank(roles)) {
            return imgArr[0];
        }
        switch (roles) {
            case "1":
                roleImg = imgArr[0];
                break;
            case "2":
                roleImg = imgArr[1];
                break;
            case "3":
                roleImg = imgArr[2];
                break;
            case "4":
                roleImg = imgArr[3];
                break;
            case "5":
                roleImg = imgArr[4];
                break;
            default:
                break;
        }
        return roleImg;
    }

    /**
     * Called with the player, clicked view, entry and position that a video row's player reports
     * for an item click.
     */
    public interface OnItemClickListener {
        void onItemClick(JcVideoPlayerDymic jc_player, View view, DymicVo data, int position);
    }


    /**
     * Called with the player, clicked view, entry and position that a video row's player reports
     * for a share click.
     */
    public interface OnShareItemClickListener {
        void onShareItemClick(JcVideoPlayerDymic jc_player, View view, DymicVo data, int position);
    }


    /**
     * Called with an updated entry and the position the player reports for it.
     */
    public interface UpdateVoListener {
        void onVoUpdate(DymicVo dymicVo, int posi);
    }

    public boolean isHasHead() {
        return hasHead;
    }

    /**
     * Takes effect at the next click, because the handlers read hasHead when they fire.
     */
    public void setHasHead(boolean hasHead) {
        this.hasHead = hasHead;
    }

}
