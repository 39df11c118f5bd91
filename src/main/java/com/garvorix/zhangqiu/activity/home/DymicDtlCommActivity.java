/*
 * Shows one parent comment of a post together with its paged replies, and lets the user reply,
 * like, follow the author and share. The two intent extras supply the data: dtlListVo (the parent
 * comment) fills the top bar and the list header, and dymicVo gives the post id used when posting.
 * httpList loads the replies page by page into a header-fronted adapter, and its first response
 * also sets the follow state. Likes update the screen before the request is sent and are not
 * rolled back. Follow changes the button only after the server reports success. A successful
 * parent like or follow is posted on EventBus.
 */
package com.garvorix.zhangqiu.activity.home;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.linling.mylibrary.utils.CalendarUtil;
import com.linling.mylibrary.utils.JsonUtil;
import com.linling.mylibrary.utils.MeasureUtil;
import com.linling.mylibrary.utils.SPUtils;
import com.linling.mylibrary.utils.StringUtils;
import com.linling.mylibrary.utils.ui.ToastUtils;
import com.linling.mylibrary.widget.showalltextview.ShowAllTextView;
import com.garvorix.zhangqiu.BaseApplication;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.activity.home.person.OtherPerInfoActivity;
import com.garvorix.zhangqiu.adapter.DymicDtlCommAdapter;
import com.garvorix.zhangqiu.base.BaseActivity;
import com.garvorix.zhangqiu.model._ResponseHeadVo;
import com.garvorix.zhangqiu.model._ResponseVo;
import com.garvorix.zhangqiu.model.response.CommTwoVo;
import com.garvorix.zhangqiu.model.response.DymicCommListVo;
import com.garvorix.zhangqiu.model.response.DymicCommVo;
import com.garvorix.zhangqiu.model.response.DymicDtlListVo;
import com.garvorix.zhangqiu.model.response.DymicVo;
import com.garvorix.zhangqiu.model.response.UserInfoVo;
import com.garvorix.zhangqiu.utils.Constants;
import com.garvorix.zhangqiu.utils.HttpUtils;
import com.garvorix.zhangqiu.utils.PopupUtils;
import com.garvorix.zhangqiu.utils.UserUtil;
import com.garvorix.zhangqiu.view.popup.DialogPopup;
import com.garvorix.zhangqiu.view.popup.DymicCommPopup;
import com.garvorix.zhangqiu.view.popup.DymicSharePopup;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/*
 动态-评论详情
 */
public class DymicDtlCommActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Top section of the screen; its measured height is subtracted when sizing the list in
     * setRvHeight.
     */
    @Bind(R.id.dtl_comm_cl)
    ConstraintLayout dtl_comm_cl;
    @Bind(R.id.comm_cha_ib)
    ImageButton comm_cha_ib; //返回
    @Bind(R.id.dymic_dtl_photo_iv)
    ImageView dymic_dtl_photo_iv; //头像
    @Bind(R.id.dymic_dtl_pro_iv)
    ImageView dymic_dtl_pro_iv; //头像职业
    @Bind(R.id.dymic_dtl_til_tv)
    TextView dymic_dtl_til_tv; //用户昵称
    @Bind(R.id.dymic_dtl_time_tv)
    TextView dymic_dtl_time_tv; //发布时间
    @Bind(R.id.comm_follow_btn)
    Button comm_follow_btn; //关注

    @Bind(R.id.dtl_comm_rv)
    RecyclerView dtl_comm_rv;
    /**
     * Declared as a TextView, not an edit field. Tapping it opens the comment popup, and the text
     * is only sent from there.
     */
    @Bind(R.id.comm_comm_et)
    TextView comm_comm_et; //评论
    @Bind(R.id.comm_zhuan_iv)
    ImageView comm_zhuan_iv; //转
    @Bind(R.id.comm_zhuan_tv)
    TextView comm_zhuan_tv;
    @Bind(R.id.comm_comm_iv)
    ImageView comm_comm_iv; //评论
    @Bind(R.id.comm_comm_tv)
    TextView comm_comm_tv;
    @Bind(R.id.comm_zan_iv)
    ImageView comm_zan_iv; //赞
    @Bind(R.id.comm_zan_tv)
    TextView comm_zan_tv;
    @Bind(R.id.age_sex_tv)
    ImageView age_sex_tv;//用户性别年龄
    /**
     * Empty-state panel. It is shown when the adapter holds no rows and hidden after any
     * successful load, comment or reply that leaves rows.
     */
    @Bind(R.id.comm_dtl_zanwu_cl)
    ConstraintLayout comm_dtl_zanwu_cl;

    /**
     * Stays null until the first successful httpList response. The follow button click is ignored
     * while it is null, because httpSavefollow reads its follow flag.
     */
    private DymicCommVo dymicCommVo;
    private DymicDtlCommAdapter adapter;
    /**
     * Post the comments belong to; its id is sent as actionId with new comments and replies, and
     * passed to the share popup.
     */
    private DymicVo dymicVo;
    /**
     * The comment whose replies are shown. Its id is the parentCommId for listing and top-level
     * posting, and the commentId for the bottom-bar like.
     */
    private DymicDtlListVo dtlListVo; //动态详情
    private int pageSize = 10;//每页默认数量
    /**
     * 1-based page counter. Load-more increments it before requesting, and onError rolls it back.
     */
    private int currPage = 1;//起始页
    /**
     * Main-thread handler, used only to delay the row like animation in httpListSaveZan.
     */
    private Handler handler = new Handler();

    @Override
    protected void initArgs(Intent intent) {
        // Both extras are dereferenced later without checks (the dtlListVo in initAdapter and
        // initUserData, the dymicVo when posting or sharing), so the caller must supply both.
        dtlListVo = (DymicDtlListVo) intent.getSerializableExtra("dtlListVo");
        dymicVo = (DymicVo) intent.getSerializableExtra("dymicVo");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_dymic_dtl_comm);
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy. EventBus refuses to register a class with no
        // @Subscribe method, and getDymicCommVo supplies one.
        EventBus.getDefault().register(this);

        dymic_dtl_photo_iv.setOnClickListener(this);
        comm_comm_et.setOnClickListener(this);
        comm_zhuan_iv.setOnClickListener(this);
        comm_comm_iv.setOnClickListener(this);
        comm_zan_iv.setOnClickListener(this);
        comm_cha_ib.setOnClickListener(this);
        comm_follow_btn.setOnClickListener(this);

        // The cast assumes the RecyclerView still has its default animator. Turning off change
        // animations keeps notifyItemChanged from cross-fading a row when its like state flips.
        SimpleItemAnimator animator = (SimpleItemAnimator) dtl_comm_rv.getItemAnimator();
        animator.setSupportsChangeAnimations(false);//关闭局部刷新动画

        initAdapter();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // View heights are zero until layout has run; window focus is a point where dtl_comm_cl
        // already has its measured height.
        if (hasFocus) setRvHeight();
    }

    /**
     * Sizes the list to the space left below the top section. The height is the screen height
     * minus the top section, the y44 dimension and the status bar. Example: a 1920 px screen with
     * a 600 px top, a 132 px dimension and a 72 px status bar gives 1920 − 600 − 132 − 72 = 1116
     * px.
     */
    public void setRvHeight() {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) dtl_comm_rv.getLayoutParams();
        int height = dtl_comm_cl.getHeight();
        int screenHeight = MeasureUtil.getScreenSize(this).y;
        layoutParams.height = screenHeight - height - getResources().getDimensionPixelSize(R.dimen.y44) - MeasureUtil.getStatusBarHeight(this);
        dtl_comm_rv.setLayoutParams(layoutParams);
    }

    @Override
    protected void initData() {
        initUserData();
        httpList(currPage);
    }

    /**
     * Builds the adapter with a header view that shows the parent comment's text, win count and
     * reply count. The header takes adapter position 0, so data row i is displayed at adapter
     * position i + 1.
     */
    public void initAdapter() {
        View headView = LayoutInflater.from(this).inflate(R.layout.dymic_dtl_comm_rv_head, null, false);
        ShowAllTextView dymic_dtl_content_tv = headView.findViewById(R.id.dymic_dtl_content_tv);
        TextView dymic_dtl_win_tv = headView.findViewById(R.id.dymic_dtl_win_tv);
        ImageButton dymic_dtl_more_iv = headView.findViewById(R.id.dymic_dtl_more_iv);
        TextView dtl_comm_count = headView.findViewById(R.id.dtl_comm_count);
        dymic_dtl_content_tv.setText(dtlListVo.getActionContent());
        dymic_dtl_win_tv.setText(dtlListVo.getWinCount() + "");
        dtl_comm_count.setText("共" + dtlListVo.getCommentCount() + "条回复");
        dymic_dtl_more_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String content = dymic_dtl_content_tv.getText().toString();
                // Opens the copy popup for the parent comment's text, using the parent comment's
                // id.
                PopupUtils.showCopyPopup(DymicDtlCommActivity.this, content, "2", dtlListVo.getId());
            }
        });

        // Starts with no rows; httpList fills getData() directly and then notifies.
        adapter = new DymicDtlCommAdapter(null);
        adapter.addHeaderView(headView);
        adapter.openLoadMore(pageSize, true);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // currPage is rolled back when a request fails, and loading more stops.
                currPage++;
                httpList(currPage);
            }
        });
        adapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseAdapter, View view, final int position) {
                switch (view.getId()) {
                    case R.id.reply_tv:
                        new DymicCommPopup(DymicDtlCommActivity.this, new DymicCommPopup.LiveCommentSendClick() {
                            @Override
                            public void onSendClick(View view, boolean state, String content) {
                                // The row is read when Send is tapped, not when the popup opens,
                                // so it must still be at the same index then.
                                DymicCommListVo listVo = adapter.getData().get(position);
                                httpSaveText(content, listVo, position);
                            }
                        }).showReveal();
                        break;
                    case R.id.dymic_dtl_item_more:
                        DymicCommListVo commListVo = adapter.getData().get(position);
                        int commId = commListVo.getId();
                        // The row's content is copied together with the row's own id, as the
                        // header does for the parent.
                        String content = commListVo.getActionContent().toString();
                        PopupUtils.showCopyPopup(DymicDtlCommActivity.this, content, "2", commId);
                        break;
                    case R.id.dymic_dtl_item_zan:
                        DymicCommListVo listVo = adapter.getData().get(position);
                        ImageButton zanBtn = (ImageButton) view;
                        httpListSaveZan(listVo, position, zanBtn);
                        break;
                    case R.id.dymic_dtl_item_photo_iv:
                        // Opens the profile of the user who wrote that row.
                        Intent intent = new Intent(DymicDtlCommActivity.this, OtherPerInfoActivity.class);
                        DymicCommListVo commListVo1 = adapter.getData().get(position);
                        intent.putExtra("userId", commListVo1.getUserId());
                        startActivity(intent);
                        break;
                }
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        dtl_comm_rv.setLayoutManager(manager);
        dtl_comm_rv.setAdapter(adapter);
    }

    /**
     * 初始化用户数据
     */
    public void initUserData() {
        // Fills the top bar and the bottom counters from dtlListVo only; no request is made here.
        Glide.with(BaseApplication.getContext()).load(dtlListVo.getIcoImg())
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(dymic_dtl_photo_iv);
        Glide.with(BaseApplication.getContext()).load(getUserRoles(dtlListVo.getUserRoles()))
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(dymic_dtl_pro_iv);
        dymic_dtl_til_tv.setText(dtlListVo.getUserName());

        dymic_dtl_time_tv.setText("·" + CalendarUtil.friendly_time(dtlListVo.getCreateDateStr()));

        comm_zhuan_tv.setText(dtlListVo.getZhuanCount() + "");
        comm_zan_tv.setText(dtlListVo.getZanCount() + "");
        comm_comm_tv.setText(dtlListVo.getCommentCount() + "");

        // Only the exact value "1" selects the first image set. Any other value, including blank
        // or null, selects the second. The age number is appended to the image name in both cases.
        if (!StringUtils.isBlank(dtlListVo.getUserSex()) && dtlListVo.getUserSex().equals("1")) {
            String url = "https://img.example/ageSex/male/1-" + dtlListVo.getAge() + ".png";
            Glide.with(BaseApplication.getContext()).load(url).into(age_sex_tv);
        } else {
            String url = "https://img.example/ageSex/female/2-" + dtlListVo.getAge() + ".png";
            Glide.with(BaseApplication.getContext()).load(url).into(age_sex_tv);
        }
        UserUtil.setZanLp(this, comm_zan_iv, dtlListVo.getIsZan());
        // Liked state shows frame zan_00026 as a still background with a transparent foreground;
        // unliked shows the plain like icon instead.
        if (dtlListVo.getIsZan() == 1) {//是否点赞
            comm_zan_iv.setBackground(getResources().getDrawable(R.drawable.zan_00026));
            comm_zan_iv.setImageResource(R.color.translucent_background);
        } else {
            comm_zan_iv.setImageResource(R.mipmap.like);
            comm_zan_iv.setBackgroundResource(R.color.translucent_background);
        }
    }

    /**
     * Maps role codes "1" to "5" to the five role icons in order, for example "3" → icons[2]. Any
     * other code falls back to the first icon. A null argument throws, because switching on a
     * String dereferences it.
     */
    public int getUserRoles(String userRoles) {
        int[] icons = new int[]{R.mipmap.jin, R.mipmap.mu, R.mipmap.shui, R.mipmap.huo, R.mipmap.tu};
        int mundus = icons[0];
        switch (userRoles) {
            case "1":
                mundus = icons[0];
                break;
            case "2":
                mundus = icons[1];
                break;
            case "3":
                mundus = icons[2];
                break;
            case "4":
                mundus = icons[3];
                break;
            case "5":
                mundus = icons[4];
                break;
        }
        return mundus;
    }

    /**
     * 动态-评论详情
     *
     * @param page
     */
    private void httpList(final int page) {
        // Requests one page of replies to the parent comment. count is always pageSize (10) and
        // page is the 1-based index.
        Map map = new HashMap();
        map.put("count", pageSize);
        map.put("page", page);
        map.put("parentCommId", dtlListVo.getId()); //父级评价id

        HttpUtils.okPost(this, Constants.URL_USERACTIONCOMMENT_COMMENTLIST, map, new HttpUtils.OnPostCall() {
            public void onSuccess(String response, Call call, Response response2) {
                Log.d("DymicDtlCommActivity", response);
                _ResponseVo _responseVo = JsonUtil.getObject(response, _ResponseVo.class);
                _ResponseHeadVo res_hd = _responseVo.getRes_hd();
                // "1" is the only success code checked here; any other code shows the server's
                // message and leaves the list untouched.
                if (res_hd.getRes_code().equals("1")) {
                    dymicCommVo = JsonUtil.getObjectFromObject(_responseVo.getRes_bd(), DymicCommVo.class);
                    // The follow state arrives with each page, so the follow button is refreshed
                    // on every load, not just the first.
                    if (dymicCommVo.getIsFollow() == 1) {
                        comm_follow_btn.setText("已关注");
                        comm_follow_btn.setBackground(getResources().getDrawable(R.drawable.dymic_dtl_follow_nor_btn_bg));
                    } else {
                        comm_follow_btn.setText("关注");
                        comm_follow_btn.setBackground(getResources().getDrawable(R.drawable.dymic_dtl_follow_btn_bg));
                    }
                    // Page one replaces the list, so a reload does not duplicate rows. Later pages
                    // append after the load-more flag is set.
                    if (page == 1) {
                        adapter.getData().clear();
                    } else {
                        // Load-more stays enabled only while fewer rows are shown, with this
                        // page counted, than the server's total count.
                        if (adapter.getData().size() + dymicCommVo.getList().size() < dymicCommVo.getCount()) {
                            adapter.notifyDataChangedAfterLoadMore(true);
                        } else {
                            adapter.notifyDataChangedAfterLoadMore(false);
                        }
                    }
                    adapter.getData().addAll(dymicCommVo.getList());
                    adapter.notifyDataSetChanged();

                    // Checked after the page is merged, so an empty page two does not show the
                    // empty state while earlier rows remain.
                    if (adapter.getData().size() == 0) {
                        comm_dtl_zanwu_cl.setVisibility(View.VISIBLE);
                    } else {
                        comm_dtl_zanwu_cl.setVisibility(View.GONE);
                    }
                    // Re-measures after the first page, when the top section's content may have
                    // changed height.
                    if (page == 1) setRvHeight();
                } else {
                    ToastUtils.ToastMessage(DymicDtlCommActivity.this, res_hd.getMsg());
                }
            }

            public void onError(Call call, Response response, Exception e) {
                // A failed first page changes nothing. A failed later page reverts currPage so the
                // next load-more asks for the same page again.
                if (page > 1) {
                    currPage = page - 1;
                    adapter.notifyDataChangedAfterLoadMore(false);
                }
                ToastUtils.ToastMessage(DymicDtlCommActivity.this, "网络异常");
            }
        });
    }

    /**
     * 动态-评论-发表评论
     *
     * @param content
     */
    private void httpReportComm(final String content) {
        // Posts a new top-level reply under the parent comment. Coordinates come from SPUtils with
        // string defaults, and the casts assume they were stored as strings.
        Map map = new HashMap();
        map.put("content", content);
        map.put("parentCommId", dtlListVo.getId()); //父级评价id
        map.put("lng", (String) SPUtils.get(this, "linling_earthLng", "0.0")); //经度
        map.put("actionId", dymicVo.getId());
        map.put("lat", (String) SPUtils.get(this, "linling_earthLat", "0")); //纬度
        HttpUtils.okPost(this, Constants.URL_USERACTIONCOMMENT_SAVETEXT, map, new HttpUtils.OnPostCall() {
            public void onSuccess(String response, Call call, Response response2) {
                Log.d("DymicDtlCommActivity", response);
                // Stays 0 if the response body has no integer id; the failure is only printed.
                int parentId = 0;
                _ResponseVo _responseVo = JsonUtil.getObject(response, _ResponseVo.class);
                _ResponseHeadVo res_hd = _responseVo.getRes_hd();
                if (res_hd.getRes_code().equals("1")) {
                    try {
                        Gson gson = JsonUtil.getGson();
                        JSONObject jsonObject = new JSONObject(gson.toJson(_responseVo.getRes_bd()));
                        parentId = jsonObject.getInt("id");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Builds the new row locally from the saved user profile and puts it first,
                    // without reloading from the server. The reply count in the header is not
                    // changed here.
                    UserInfoVo userInfoVo = JsonUtil.getObject((String) SPUtils.get(DymicDtlCommActivity.this, "linling_userInfoData", ""), UserInfoVo.class);
                    DymicCommListVo commListVo = new DymicCommListVo(); //评论model
                    commListVo.setCreateDateStr(CalendarUtil.getTimeString(new Date(System.currentTimeMillis()),
                            CalendarUtil.STR_FOMATER_DATA_TIME));
                    commListVo.setActionContent(content);
                    commListVo.setAge(userInfoVo.getAge() + "");
                    commListVo.setUserSex(userInfoVo.getUserSex());
                    commListVo.setIcoImg(userInfoVo.getIcoImg());
                    commListVo.setUserName(userInfoVo.getUserName());
                    commListVo.setUserRoles(userInfoVo.getUserRoles() + "");
                    commListVo.setId(parentId);
                    // Given an empty nested list so that httpSaveText can later add replies to
                    // this row.
                    commListVo.setCommentList(new ArrayList<CommTwoVo>());
                    adapter.getData().add(0, commListVo);
                    adapter.notifyDataSetChanged();

                    comm_dtl_zanwu_cl.setVisibility(View.GONE);
                } else {
                    ToastUtils.ToastMessage(DymicDtlCommActivity.this, res_hd.getMsg());
                }
            }

            // A network failure is silent: no message, and the typed content is not kept.
            public void onError(Call call, Response response, Exception e) {

            }
        });
    }

    /**
     * 动态-评论-回复
     *
     * @param content
     * @param commListVo
     * @param position
     */
    private void httpSaveText(final String content, final DymicCommListVo commListVo, final int position) {
        // Posts a reply to one row of the list, using that row's id as parentCommId. The position
        // argument is not read.
        Map map = new HashMap();
        map.put("content", content);
        map.put("parentCommId", commListVo.getId()); //父级评价id
        map.put("lng", (String) SPUtils.get(this, "linling_earthLng", "0.0")); //经度
        map.put("actionId", dymicVo.getId());
        map.put("lat", (String) SPUtils.get(this, "linling_earthLat", "0")); //纬度
        HttpUtils.okPost(this, Constants.URL_USERACTIONCOMMENT_SAVETEXT, map, new HttpUtils.OnPostCall() {
            public void onSuccess(String response, Call call, Response response2) {
                Log.d("DymicDtlCommActivity", response);
                int parentId = 0;
                _ResponseVo _responseVo = JsonUtil.getObject(response, _ResponseVo.class);
                _ResponseHeadVo res_hd = _responseVo.getRes_hd();
                if (res_hd.getRes_code().equals("1")) {
                    try {
                        Gson gson = JsonUtil.getGson();
                        JSONObject jsonObject = new JSONObject(gson.toJson(_responseVo.getRes_bd()));
                        parentId = jsonObject.getInt("id");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The reply goes to the front of the replied-to row's nested list, so that row
                    // previews it.
                    CommTwoVo commTwoVo = new CommTwoVo();
                    commTwoVo.setCreateDateStr(CalendarUtil.getTimeString(new Date(System.currentTimeMillis()),
                            CalendarUtil.STR_FOMATER_DATA_TIME));
                    commTwoVo.setId(parentId);
                    // The reply's display name is the stored operMobile value, not the profile
                    // user name.
                    commTwoVo.setUserName((String) SPUtils.get(DymicDtlCommActivity.this, "operMobile", ""));
                    commTwoVo.setActionContent(content);
                    commListVo.getCommentList().add(0, commTwoVo);
                    adapter.notifyDataSetChanged();

                    comm_dtl_zanwu_cl.setVisibility(View.GONE);
                } else {
                    ToastUtils.ToastMessage(DymicDtlCommActivity.this, res_hd.getMsg());
                }
            }

            // A network failure is silent; the row is not changed.
            public void onError(Call call, Response response, Exception e) {

            }
        });
    }

    /**
     * 动态-评论列表-点赞
     */
    private void httpListSaveZan(final DymicCommListVo commListVo, final int position, final ImageButton zan_iv) {
        // Optimistic toggle: the row's flag and count change and the row is redrawn before the
        // request is sent. A server rejection only shows a toast, and the local change stays.
        Map map = new HashMap();
        // The like targets the row's own id, whether or not the row carries nested replies.
        map.put("commentId", commListVo.getId()); //评论id
        // zanType is taken from the state before the flip: a liked row sends 1 (unlike) and an
        // unliked row sends 0.
        if (commListVo.getIsZan() == 1) {
            map.put("zanType", 1); //1取消点赞
        } else {
            map.put("zanType", 0); //0正常点赞
        }

        if (commListVo.getIsZan() == 1) { //取消点赞
            commListVo.setZanCount(commListVo.getZanCount() - 1);
            commListVo.setIsZan(0);
            UserUtil.setZanLp(this, zan_iv, commListVo.getIsZan());
            zan_iv.setImageResource(R.mipmap.like);
            zan_iv.setBackgroundResource(R.color.translucent_background);
        } else { //点赞
            commListVo.setZanCount(commListVo.getZanCount() + 1);
            commListVo.setIsZan(1);
            // The like animation is posted to the handler with a delay, not run inline. It casts
            // the background to AnimationDrawable, so getUserZanDraw must return an animation
            // drawable for the row's role.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    UserUtil.setZanLp(DymicDtlCommActivity.this, zan_iv, commListVo.getIsZan());
                    zan_iv.setBackgroundResource(UserUtil.getUserZanDraw(commListVo.getUserRoles()));
                    zan_iv.setImageResource(R.color.translucent_background);
                    AnimationDrawable drawable = (AnimationDrawable) zan_iv.getBackground();
                    if (!drawable.isRunning()) drawable.start();
                }
            }, 16);
        }
        // Writes the same object back at its data index. The header shifts the adapter index by
        // one, so data row 0 is redrawn at adapter position 1.
        adapter.getData().set(position, commListVo);
        adapter.notifyItemChanged(position + 1);

        HttpUtils.okPost(this, Constants.URL_USERACTIONCOMMENT_SAVEZAN, map, new HttpUtils.OnPostCall() {
            public void onSuccess(String response, Call call, Response response2) {
                Log.d("DymicDtlCommActivity", response);
                final _ResponseVo _responseVo = JsonUtil.getObject(response, _ResponseVo.class);
                final _ResponseHeadVo res_hd = _responseVo.getRes_hd();
                if (!res_hd.getRes_code().equals("1")) {
                    ToastUtils.ToastMessage(DymicDtlCommActivity.this, res_hd.getMsg());
                }
            }

            public void onError(Call call, Response response, Exception e) {

            }
        });
    }

    /**
     * 动态-评论-点赞
     */
    private void httpSaveZan() {
        // Toggles the like on the parent comment in the bottom bar. The screen is updated first,
        // and on success dtlListVo is posted on EventBus so subscribers receive its new flag and
        // count.
        Map map = new HashMap();
        map.put("commentId", dtlListVo.getId()); //评论id
        if (dtlListVo.getIsZan() == 1) {
            map.put("zanType", 1); //1取消点赞
        } else {
            map.put("zanType", 0); //0正常点赞
        }

        if (dtlListVo.getIsZan() == 1) { //取消点赞
            dtlListVo.setIsZan(0);
            dtlListVo.setZanCount(dtlListVo.getZanCount() - 1);
            // A throwaway DymicVo carries only the new flag to UserUtil.setZanLp.
            DymicVo vo = new DymicVo();
            vo.setIsZan(0);
            UserUtil.setZanLp(this, comm_zan_iv, vo);
            comm_zan_iv.setImageResource(R.mipmap.like);
            comm_zan_iv.setBackgroundResource(R.color.translucent_background);
            comm_zan_tv.setText(dtlListVo.getZanCount() + "");
        } else { //点赞
            dtlListVo.setIsZan(1);
            dtlListVo.setZanCount(dtlListVo.getZanCount() + 1);
            DymicVo vo = new DymicVo();
            vo.setIsZan(1);
            UserUtil.setZanLp(this, comm_zan_iv, vo);
            comm_zan_iv.setImageResource(R.color.translucent_background);
            comm_zan_iv.setBackgroundResource(UserUtil.getUserZanDraw(dtlListVo.getUserRoles()));
            comm_zan_tv.setText(dtlListVo.getZanCount() + "");
            // Assumes the role drawable from getUserZanDraw is an animation; it is started only if
            // it is not already running.
            AnimationDrawable drawable = (AnimationDrawable) comm_zan_iv.getBackground();
            if (!drawable.isRunning()) drawable.start();
        }
        HttpUtils.okPost(this, Constants.URL_USERACTIONCOMMENT_SAVEZAN, map, new HttpUtils.OnPostCall() {
            public void onSuccess(String response, Call call, Response response2) {
                Log.d("DymicDtlCommActivity", response);
                final _ResponseVo _responseVo = JsonUtil.getObject(response, _ResponseVo.class);
                final _ResponseHeadVo res_hd = _responseVo.getRes_hd();
                if (res_hd.getRes_code().equals("1")) {
                    EventBus.getDefault().post(dtlListVo);
                } else {
                    ToastUtils.ToastMessage(DymicDtlCommActivity.this, res_hd.getMsg());
                }
            }

            public void onError(Call call, Response response, Exception e) {

            }
        });
    }

    /**
     * 关注用戶
     */
    private void httpSavefollow() {
        // Follows or unfollows the parent comment's author. It reads dymicCommVo, so it must only
        // run after a list load; onClick checks this. Unlike likes, the button and flag change
        // only on success.
        Map map = new HashMap();
        map.put("beiUserId", dtlListVo.getUserId());
        // isStatus is the inverse of the current state: following (1) sends "1" to unfollow, and
        // not following sends "0".
        if (dymicCommVo.getIsFollow() == 1)
            map.put("isStatus", "1"); //关注状态，0：关注，1：取消关注
        else
            map.put("isStatus", "0"); //0：关注
        HttpUtils.okPost(this, Constants.URL_USERFOLLOW_SAVEFOLLOW, map, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String response, Call call, Response response2) {
                Log.d("DymicDtlCommActivity", response);
                final _ResponseVo _responseVo = JsonUtil.getObject(response, _ResponseVo.class);
                final _ResponseHeadVo res_hd = _responseVo.getRes_hd();
                if (res_hd.getRes_code().equals("1")) {
                    if (dymicCommVo.getIsFollow() == 1) {
                        comm_follow_btn.setText("关注");
                        comm_follow_btn.setBackground(getResources().getDrawable(R.drawable.dymic_dtl_follow_btn_bg));
                        dymicCommVo.setIsFollow(0);
                    } else {
                        comm_follow_btn.setText("已关注");
                        comm_follow_btn.setBackground(getResources().getDrawable(R.drawable.dymic_dtl_follow_nor_btn_bg));
                        dymicCommVo.setIsFollow(1);
                    }
                    // The updated parent comment is posted after a follow change as well, even
                    // though the follow flag lives on dymicCommVo.
                    EventBus.getDefault().post(dtlListVo);
                } else {
                    ToastUtils.ToastMessage(DymicDtlCommActivity.this, res_hd.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {

            }
        });
    }

    /**
     * EventBus 订阅评论事件，暂不处理
     *
     * @param commVo
     */
    @Subscribe
    public void getDymicCommVo(DymicCommListVo commVo) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the registration made in initView; without it, EventBus would keep a reference
        // to the finished activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.comm_cha_ib: //返回
                finish();
                break;
            case R.id.dymic_dtl_photo_iv: //跳转
                Intent intent = new Intent(this, OtherPerInfoActivity.class);
                intent.putExtra("userId", dtlListVo.getUserId());
                startActivity(intent);
                break;
            case R.id.comm_comm_et: //评论-评论按钮
                new DymicCommPopup(this, new DymicCommPopup.LiveCommentSendClick() {
                    @Override
                    public void onSendClick(View view, boolean state, String content) {
                        httpReportComm(content);
                    }
                }).showReveal();
                break;
            case R.id.comm_zan_iv: //点赞
                httpSaveZan();
                break;
            case R.id.comm_zhuan_iv: //转发
                // The share popup receives the post id as a string plus a fixed type argument. Its
                // send callback only closes the popup.
                new DymicSharePopup(this, new DymicSharePopup.LiveCommentSendClick() {
                    @Override
                    public void onSendClick(DymicSharePopup popup, View v, int position) {
                        popup.dismiss();
                    }
                }, String.valueOf(dymicVo.getId()), "100").showReveal();
                break;
            case R.id.comm_follow_btn: //关注或取消关注
                // The follow state is unknown until the first page has loaded, so taps before then
                // do nothing.
                if (dymicCommVo == null) break;
                // Following happens at once; unfollowing needs confirmation in a dialog. Cancel
                // leaves the state unchanged, and the dialog's cancel callback does not dismiss
                // it.
                if (dymicCommVo.getIsFollow() == 0)
                    httpSavefollow();
                else {
                    new DialogPopup(this, "是否取消关注", "我再想想", "确认", new DialogPopup.CancelClick() {
                        @Override
                        public void onCancelClick(DialogPopup popup) {
                        }
                    }, new DialogPopup.ComitClick() {
                        @Override
                        public void onComitClick(DialogPopup popup) {
                            popup.dismiss();
                            httpSavefollow();
                        }
                    }).showReveal();
                }
                break;
        }
    }
}
