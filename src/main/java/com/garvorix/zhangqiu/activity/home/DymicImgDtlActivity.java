/*
 * Shows one feed item's images full screen in a swipeable pager, along with its text and its
 * repost, comment and like counts. It also offers like, comment, share, save and more actions.
 * initArgs must supply dymicVo and imgList before initView, which finds the views, wires the pager
 * and the drag helper. initData then fills the views that initView found. Every touch passes
 * through MyDragCloseHelper before normal dispatch, and a page click closes with the shown index
 * as the result. A like changes the screen at once and is rolled back if the server call fails.
 */
package com.garvorix.zhangqiu.activity.home;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.linling.mylibrary.utils.JsonUtil;
import com.linling.mylibrary.utils.SPUtils;
import com.linling.mylibrary.utils.ui.ToastUtils;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.adapter.DymicImgPvAdapter;
import com.garvorix.zhangqiu.adapter.DymicPageRvAdapter;
import com.garvorix.zhangqiu.base.BaseActivity;
import com.garvorix.zhangqiu.model.RefresVo;
import com.garvorix.zhangqiu.model._ResponseHeadVo;
import com.garvorix.zhangqiu.model._ResponseVo;
import com.garvorix.zhangqiu.model.response.DymicVo;
import com.garvorix.zhangqiu.utils.Constants;
import com.garvorix.zhangqiu.utils.HttpUtils;
import com.garvorix.zhangqiu.utils.PopupUtils;
import com.garvorix.zhangqiu.utils.UserUtil;
import com.garvorix.zhangqiu.utils.helper.MyDragCloseHelper;
import com.garvorix.zhangqiu.view.CircleProgressView;
import com.garvorix.zhangqiu.view.JcVideoPlayerDymic;
import com.garvorix.zhangqiu.view.popup.DymicCommPopup;
import com.garvorix.zhangqiu.view.popup.DymicSharePopup;
import com.garvorix.zhangqiu.view.popup.TextPopup2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.panpf.sketch.request.CancelCause;
import me.panpf.sketch.request.LoadRequest;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 查看动态大图
 */

public class DymicImgDtlActivity extends BaseActivity implements View.OnClickListener {
    CircleProgressView load_pro_view;
    TextView pro_tv;
    ConstraintLayout dymic_out_cl;
    ViewPager dymic_img_vp;
    ConstraintLayout top_cl;
    ImageButton cancel_iv;
    TextView til_iv;
    ImageButton more_iv;
    ConstraintLayout bottom_cl;
    TextView content_tv;
    TextView zhuan_tv;
    ImageButton zhuan_iv;
    TextView comm_tv;
    ImageButton img_dtl_comm_iv;
    TextView zan_tv;
    ImageButton img_dtl_zan_iv;
    ImageButton download_iv;

    /**
     * 拖动关闭控制类
     */
    private MyDragCloseHelper dragCloseHelper;
    /**
     * Handed to the pager adapter, and cancelled and cleared in onDestroy when it is non-null.
     */
    LoadRequest loadRequest;
    private List<String> imgList;
    /**
     * Public static, so it is shared by every instance; the drag helper's intercept callback reads
     * this flag and scrollType each time it checks a drag.
     */
    public static boolean scrolling;
    public static int scrollType;
    private DymicVo dymicVo;
    /**
     * Index of the shown image: it starts from the intent extra and then follows onPageSelected,
     * so the save and more actions act on the current page.
     */
    private int position = 0;
    private DymicImgPvAdapter adapter;
    /**
     * Built on the first long press and reused after that; the drag callbacks and onDestroy
     * dismiss it if it is showing.
     */
    private TextPopup2 savePop;

    @Override
    protected void initArgs(Intent parm) {
        // A missing dymicVo extra makes the next line throw, so callers must send it; position
        // defaults to 0.
        dymicVo = (DymicVo)parm.getSerializableExtra("dymicVo");
        position = parm.getIntExtra("position", 0);
        imgList = dymicVo.getImgList();
    }

    @Override
    protected void initData() {
        // Needs the views found in initView. Counts are concatenated to text, because an int
        // passed to setText would be read as a resource id.
        content_tv.setText(dymicVo.getActionContent());
        zhuan_tv.setText(dymicVo.getZhuanCount()+"");
        comm_tv.setText(dymicVo.getCommCount()+"");
        zan_tv.setText(dymicVo.getZanCount()+"");
        // 设置自身赞
        UserUtil.setZanLp(this, img_dtl_zan_iv, dymicVo);

        // 设置图标
        if (dymicVo.getIsZan() == 0) {
            img_dtl_zan_iv.setImageResource(R.mipmap.img_like);
            img_dtl_zan_iv.setBackgroundResource(R.color.translucent_background);
        } else {
            img_dtl_zan_iv.setBackgroundResource(R.drawable.zan_00026);
            img_dtl_zan_iv.setImageResource(R.color.translucent_background);
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_dymic_img_dtl);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        load_pro_view = findViewById(R.id.load_pro_view);
        pro_tv = findViewById(R.id.pro_tv);
        dymic_out_cl = findViewById(R.id.dymic_out_cl);
        dymic_img_vp = findViewById(R.id.dymic_img_vp);
        top_cl = findViewById(R.id.top_cl);
        cancel_iv = findViewById(R.id.cancel_iv);
        til_iv = findViewById(R.id.til_iv);
        more_iv = findViewById(R.id.more_iv);
        bottom_cl = findViewById(R.id.bottom_cl);
        content_tv = findViewById(R.id.img_content_tv);
        zhuan_tv = findViewById(R.id.zhuan_tv);
        zhuan_iv = findViewById(R.id.zhuan_iv);
        comm_tv = findViewById(R.id.comm_tv);
        img_dtl_comm_iv = findViewById(R.id.img_dtl_comm_iv);
        zan_tv = findViewById(R.id.zan_tv);
        img_dtl_zan_iv = findViewById(R.id.img_dtl_zan_iv);
        download_iv = findViewById(R.id.download_iv);


        cancel_iv.setOnClickListener(this);
        more_iv.setOnClickListener(this);
        zhuan_iv.setOnClickListener(this);
        img_dtl_comm_iv.setOnClickListener(this);
        img_dtl_zan_iv.setOnClickListener(this);
        download_iv.setOnClickListener(this);

        // Kept final for the page listener below. With one image the counter is hidden; for
        // example, position 1 of 4 images shows "2/4".
        final int size = imgList.size();
        if(size > 1) {
            this.til_iv.setText((position + 1) + "/" + size);
            this.til_iv.setVisibility(View.VISIBLE);
        } else {
            this.til_iv.setVisibility(View.GONE);
        }
        //初始化Adapter
        adapter = new DymicImgPvAdapter(this, imgList);
        adapter.setPro_tv(pro_tv);
        adapter.setLoad_pro_view(load_pro_view);
        adapter.setLoadRequest(loadRequest);
        adapter.setConstraintClickListener(new DymicImgPvAdapter.OnConstraintClickListener() {
            @Override
            public void onConstraintClick(ImageView iv_iamge) {
                // A page tap closes through the overridden supportFinishAfterTransition, which
                // first sets the index result.
                DymicImgDtlActivity.this.supportFinishAfterTransition();
            }

            @Override
            public void onLongClick() {
                if (savePop == null) {
                    savePop = new TextPopup2(DymicImgDtlActivity.this, new TextPopup2.LiveCommentSendClick() {
                        @Override
                        public void onSendClick(TextPopup2 textPopup2, View view, int pos) {
                            textPopup2.dismiss();
                            // Index 0 is the only menu entry; the task gets the item and the
                            // current position.
                            if (pos == 0) {
                                new PopupUtils.UpPhotAsyncTask(dymicVo, position).execute();
                            }
                        }
                    }, new String[] {"保存图片"});
                }
                // 判断Activity是否在运行
                if (!isFinishing()) {

                    savePop.showReveal();
                }
            }
        });
        // Keeps one page on each side of the current page alive.
        dymic_img_vp.setOffscreenPageLimit(1);
        dymic_img_vp.setAdapter(adapter);
        // The listener is added after this call, so it does not fire for the starting page; that
        // is why the counter text is set above.
        dymic_img_vp.setCurrentItem(position);

        dymic_img_vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The parameter shadows the field, so the field is written through the outer this.
                // The index is also published to the static DymicPageRvAdapter.selImgIndex.
                DymicImgDtlActivity.this.til_iv.setText((position + 1) + "/" + size);
                DymicImgDtlActivity.this.position = position;
                DymicPageRvAdapter.selImgIndex = DymicImgDtlActivity.this.position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        int sdkInt = Build.VERSION.SDK_INT;

        // Must run before any touch arrives, because dispatchTouchEvent uses dragCloseHelper
        // without a null check.
        initDrag();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    public void initDrag() {
        // 拖动关闭控制
        dragCloseHelper = new MyDragCloseHelper(this);
        // 设置共享元素模式
        dragCloseHelper.setShareElementMode(true);
        // 指定可以拖动的view
        dragCloseHelper.setDragCloseViews(dymic_out_cl, dymic_img_vp);
        dragCloseHelper.setDragCloseListener(new MyDragCloseHelper.DragCloseListener() {
            @Override
            public boolean intercept() {
                // Each check first passes the static scrollType to the helper, then answers with
                // the static scrolling flag.
                dragCloseHelper.setScrollType(DymicImgDtlActivity.scrollType);
                return DymicImgDtlActivity.scrolling;
            }

            @Override
            public void dragStart() {
                // Starting or moving a drag dismisses the save popup, so it is not left over the
                // closing screen.
                if (savePop != null && savePop.isShowing()) {
                    savePop.dismiss();
                }
            }

            @Override
            public void dragging(float percent) {
                if (savePop != null && savePop.isShowing()) {
                    savePop.dismiss();
                }
            }

            @Override
            public void dragClose(boolean clickBg) {
                // Only a background click closes here through onBackPressed; when clickBg is
                // false, this callback does nothing.
                if (clickBg) {
                    DymicImgDtlActivity.this.onBackPressed();
                }
            }

            @Override
            public void dragCancel() {
            }
        });
        // Clicks and long presses reported by the helper are only logged, together with the
        // current pager index.
        dragCloseHelper.setClickListener((playView, isLongPressed) -> {
            int index = ((ViewPager)playView).getCurrentItem();
            Log.d("test", index + (isLongPressed ? "被长按" : "被点击"));
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The helper sees every touch first; when it consumes one, the pager and buttons never
        // receive it.
        if (dragCloseHelper.handleEvent(ev)) {
            return true;
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP_MR1)
    public void supportFinishAfterTransition() {
        // Returns the shown page under "index" with RESULT_OK before the exit transition; for
        // example, closing on the third image sends 2.
        Intent intent = new Intent();
        intent.putExtra("index", dymic_img_vp.getCurrentItem());
        setResult(RESULT_OK, intent);

        super.supportFinishAfterTransition();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_iv:
                // finish() skips the "index" result that supportFinishAfterTransition sets.
                finish();
                break;
            case R.id.zhuan_iv: // 转发
                // The share popup gets the item id as text plus the fixed "100"; its send callback
                // only dismisses it.
                new DymicSharePopup(this, new DymicSharePopup.LiveCommentSendClick() {
                    @Override
                    public void onSendClick(DymicSharePopup dymicSharePopup, View view, int pos) {
                        dymicSharePopup.dismiss();
                    }
                }, String.valueOf(dymicVo.getId()), "100").showReveal();
                break;
            case R.id.img_dtl_comm_iv: // 评论
                new DymicCommPopup(DymicImgDtlActivity.this, new DymicCommPopup.LiveCommentSendClick() {
                    @Override
                    public void onSendClick(View view, boolean isRefre, String con) {
                        // The entered text is posted through httpPublishText.
                        DymicImgDtlActivity.this.httpPublishText(con);
                    }
                }).showReveal();
                break;
            case R.id.img_dtl_zan_iv: // 点赞
                httpSaveZan();
                break;
            case R.id.download_iv: // 保存图片
                // Saves with the current position, as the long-press menu does.
                new PopupUtils.UpPhotAsyncTask(dymicVo, position).execute();
                break;
            case R.id.more_iv: // 设置
                PopupUtils.showImgMorePop(this, dymicVo, new JcVideoPlayerDymic.OnDelCall() {
                    @Override
                    public void onDel() {
                        // After a delete, a RefresVo is posted on EventBus before this screen
                        // closes.
                        EventBus.getDefault().post(new RefresVo());
                        DymicImgDtlActivity.this.finish();
                    }
                }, position);
                break;
            default:
                break;
        }
    }



    /**
     * 保存赞
     */
    private void httpSaveZan() {
        Map<String, Object> parm = new HashMap<>();
        parm.put("actionId", dymicVo.getId());
        // Captured before the local change, so the server callbacks can roll back to it.
        final boolean wasZan = dymicVo.getIsZan() == 1;
        // zanType 1 asks to remove the like; 0 asks to add it.
        if (dymicVo.getIsZan() == 1) { // 取消赞
            parm.put("zanType", 1);
        } else {
            parm.put("zanType", 0);
        }

        // 先更新界面
        if (dymicVo.getIsZan() == 1) { // 取消赞

            dymicVo.setZanCount(dymicVo.getZanCount() - 1);
            dymicVo.setIsZan(0);
            UserUtil.setZanLp(DymicImgDtlActivity.this, img_dtl_zan_iv, dymicVo);
            img_dtl_zan_iv.setImageResource(R.mipmap.like);
            img_dtl_zan_iv.setBackgroundResource(R.color.translucent_background);
            zan_tv.setText(dymicVo.getZanCount() + "");
        }else {
            // For example, with isZan 0 and a count of 5, the count becomes 6, isZan becomes 1 and
            // the roles' frame animation starts; the server then gets zanType 0.
            dymicVo.setZanCount(dymicVo.getZanCount() + 1);
            dymicVo.setIsZan(1);
            UserUtil.setZanLp(DymicImgDtlActivity.this, img_dtl_zan_iv, dymicVo);

            zan_tv.setText(dymicVo.getZanCount() + "");

            img_dtl_zan_iv.setImageResource(R.color.translucent_background);
            img_dtl_zan_iv.setBackgroundResource(UserUtil.getUserZanDraw(dymicVo.getUserRoles()));
            // The cast needs getUserZanDraw to return an AnimationDrawable; start is skipped if it
            // is already running.
            AnimationDrawable zanAnim = (AnimationDrawable)img_dtl_zan_iv.getBackground();
            if (!zanAnim.isRunning()) {
                zanAnim.start();
            }
        }

        HttpUtils.okPost(this, Constants.URL_USERACTION_SAVEZAN, parm, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String country, Call call, Response response) {
                Log.d("DymicImgDtlActivity", country);
                _ResponseHeadVo msg = JsonUtil.getObject(country, _ResponseVo.class).getRes_hd();
                // Res_code "1" posts the updated item on EventBus. Any other code rolls back and
                // toasts the server message, while onError rolls back without a message.
                if (msg.getRes_code().equals("1")) { // 成功
                    EventBus.getDefault().post(dymicVo);
                } else { // 失败
                    restoreZan(wasZan);
                    ToastUtils.ToastMessage(DymicImgDtlActivity.this, msg.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                restoreZan(wasZan);
            }
        });
    }

    /**
     * 恢复点赞前的状态
     */
    private void restoreZan(boolean wasZan) {
        // Returns early when the like state already matches the state before the tap, for example
        // when a second tap reversed it before this response. Otherwise the count and icon are put
        // back; a failed like that turned 5 into 6 shows 5 again.
        if ((dymicVo.getIsZan() == 1) == wasZan) {
            return;
        }
        if (wasZan) {
            dymicVo.setZanCount(dymicVo.getZanCount() + 1);
            dymicVo.setIsZan(1);
            img_dtl_zan_iv.setBackgroundResource(R.drawable.zan_00026);
            img_dtl_zan_iv.setImageResource(R.color.translucent_background);
        } else {
            dymicVo.setZanCount(dymicVo.getZanCount() - 1);
            dymicVo.setIsZan(0);
            img_dtl_zan_iv.setImageResource(R.mipmap.img_like);
            img_dtl_zan_iv.setBackgroundResource(R.color.translucent_background);
        }
        UserUtil.setZanLp(this, img_dtl_zan_iv, dymicVo);
        zan_tv.setText(dymicVo.getZanCount() + "");
    }

    /**
     * 评论
     * @param con 内容
     */
    private void httpPublishText(String con) {
        Map<String, Object> parm = new HashMap<>();
        parm.put("content", con);
        parm.put("parentCommId", -1);
        // Coordinates come from SPUtils with the defaults "0.0" and "0"; the casts require the
        // stored values to be strings.
        parm.put("lng", (String)SPUtils.get(this,"linling_earthLng","0.0"));
        parm.put("actionId", dymicVo.getId());
        parm.put("lat", (String)SPUtils.get(this,"linling_earthLat","0"));

        HttpUtils.okPost(this, Constants.URL_USERACTIONCOMMENT_SAVETEXT, parm, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String country, Call call, Response response) {
                Log.d("DymicImgDtlActivity", country);
                _ResponseHeadVo msg = JsonUtil.getObject(country, _ResponseVo.class).getRes_hd();
                // Both server outcomes show the server's message; only a failed call shows the
                // fixed failure text.
                if (msg.getRes_code().equals("1")) { // 成功
                    ToastUtils.ToastMessage(DymicImgDtlActivity.this, msg.getMsg());
                } else { // 失败
                    ToastUtils.ToastMessage(DymicImgDtlActivity.this, msg.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                ToastUtils.ToastMessage(DymicImgDtlActivity.this, "评论失败");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Glide clears its memory cache on the main thread but needs the disk cache cleared off
        // it, hence the separate thread.
        Glide.get(this).clearMemory();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(DymicImgDtlActivity.this).clearDiskCache();
            }
        }).start();

        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this);

        // Cancelling and nulling the request stops any pending load from reaching this destroyed
        // screen.
        if (loadRequest != null) {
            loadRequest.cancel(CancelCause.ON_DETACHED_FROM_WINDOW);
            loadRequest = null;
        }
        if (savePop != null && savePop.isShowing()) {
            savePop.dismiss();
        }
    }

    @Subscribe
    public void onReceVo(RefresVo vo){

    }
}
