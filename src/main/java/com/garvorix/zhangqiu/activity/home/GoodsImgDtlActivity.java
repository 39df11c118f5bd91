/*
 * Shows a product's images full screen in a pager with a page counter, long-press saving and
 * drag-to-close, but without like, comment or share actions. initArgs supplies the item and
 * starting index that initView needs to build the adapter. Touches go through MyDragCloseHelper
 * before normal dispatch. A page tap closes the screen and returns the current index as the
 * result, and the EventBus registration made in initView is undone in onDestroy.
 */
package com.garvorix.zhangqiu.activity.home;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.adapter.DymicImgPvAdapter;
import com.garvorix.zhangqiu.adapter.DymicPageRvAdapter;
import com.garvorix.zhangqiu.base.BaseActivity;
import com.garvorix.zhangqiu.model.RefresVo;
import com.garvorix.zhangqiu.model.response.DymicVo;
import com.garvorix.zhangqiu.utils.PopupUtils;
import com.garvorix.zhangqiu.utils.helper.MyDragCloseHelper;
import com.garvorix.zhangqiu.view.CircleProgressView;
import com.garvorix.zhangqiu.view.popup.TextPopup2;

import java.util.List;

import me.panpf.sketch.request.CancelCause;
import me.panpf.sketch.request.LoadRequest;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 查看商品大图
 */

public class GoodsImgDtlActivity extends BaseActivity implements View.OnClickListener {
    CircleProgressView load_pro_view;
    TextView pro_tv;
    ConstraintLayout dymic_out_cl;
    ViewPager dymic_img_vp;
    TextView til_iv;

    /**
     * 拖动关闭控制类
     */
    private MyDragCloseHelper dragCloseHelper;
    /**
     * Passed to the adapter and cancelled and cleared in onDestroy when it is non-null.
     */
    LoadRequest loadRequest;
    private List<String> imgList;
    /**
     * Public static and shared by every instance; intercept reads this flag and scrollType on each
     * drag check.
     */
    public static boolean scrolling;
    public static int scrollType;
    private DymicVo dymicVo;
    /**
     * Starts from the intent extra and follows onPageSelected, so saving uses the current page.
     */
    private int position = 0;
    private DymicImgPvAdapter adapter;
    private TextPopup2 savePop;

    @Override
    protected void initArgs(Intent parm) {
        // A missing dymicVo extra makes the next line throw; position defaults to 0.
        dymicVo = (DymicVo) parm.getSerializableExtra("dymicVo");
        position = parm.getIntExtra("position", 0);
        imgList = dymicVo.getImgList();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_goods_img_dtl);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        load_pro_view = findViewById(R.id.load_pro_view);
        pro_tv = findViewById(R.id.pro_tv);
        dymic_out_cl = findViewById(R.id.dymic_out_cl);
        dymic_img_vp = findViewById(R.id.dymic_img_vp);
        til_iv = findViewById(R.id.til_iv);

        // Kept final for the page listener. A single image hides the counter; for example,
        // position 0 of 3 shows "1/3".
        final int size = imgList.size();
        if (size > 1) {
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
                // Closes through the override below, which sets the index result first.
                GoodsImgDtlActivity.this.supportFinishAfterTransition();
            }

            @Override
            public void onLongClick() {
                if (savePop == null) {
                    savePop = new TextPopup2(GoodsImgDtlActivity.this, new TextPopup2.LiveCommentSendClick() {
                        @Override
                        public void onSendClick(TextPopup2 textPopup2, View view, int pos) {
                            textPopup2.dismiss();
                            // Index 0 is the only entry; the task gets the item and the current
                            // position.
                            if (pos == 0) {
                                new PopupUtils.UpPhotAsyncTask(dymicVo, position).execute();
                            }
                        }
                    }, new String[]{"保存图片"});
                }
                // 判断Activity是否在运行
                if (!isFinishing()) {
                    savePop.showReveal();
                }
            }
        });
        // No offscreen limit is set, so the ViewPager default applies.
        dymic_img_vp.setAdapter(adapter);
        // The listener is added after this call, so it does not fire for the starting page; that
        // is why the counter is set above.
        dymic_img_vp.setCurrentItem(position);

        dymic_img_vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                GoodsImgDtlActivity.this.til_iv.setText((position + 1) + "/" + size);
                // The parameter shadows the field, so the field is written through the outer this;
                // the index also goes to the static DymicPageRvAdapter.selImgIndex.
                GoodsImgDtlActivity.this.position = position;
                DymicPageRvAdapter.selImgIndex = GoodsImgDtlActivity.this.position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        int sdkInt = Build.VERSION.SDK_INT;

        // Must run before touches arrive, because dispatchTouchEvent calls dragCloseHelper without
        // a null check.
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
                // Passes the static scrollType to the helper, then answers with the static
                // scrolling flag.
                dragCloseHelper.setScrollType(GoodsImgDtlActivity.scrollType);
                return GoodsImgDtlActivity.scrolling;
            }

            @Override
            public void dragStart() {
                // Starting or moving a drag dismisses the save popup if it is showing.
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
                // Only a background click closes through onBackPressed; otherwise this callback
                // does nothing.
                if (clickBg) {
                    GoodsImgDtlActivity.this.onBackPressed();
                }
            }

            @Override
            public void dragCancel() {
            }
        });
        // Helper clicks and long presses are only logged with the current index.
        dragCloseHelper.setClickListener((playView, isLongPressed) -> {
            int index = ((ViewPager) playView).getCurrentItem();
            Log.d("test", index + (isLongPressed ? "被长按" : "被点击"));
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The helper sees every touch first; a consumed event never reaches the pager.
        if (dragCloseHelper.handleEvent(ev)) {
            return true;
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP_MR1)
    public void supportFinishAfterTransition() {
        Intent intent = new Intent();
        // For example, closing on the second image returns "index" 1 with RESULT_OK.
        intent.putExtra("index", dymic_img_vp.getCurrentItem());
        setResult(RESULT_OK, intent);

        super.supportFinishAfterTransition();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_iv:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);

        // Cancels any pending load and drops the reference.
        if (loadRequest != null) {
            loadRequest.cancel(CancelCause.ON_DETACHED_FROM_WINDOW);
            loadRequest = null;
        }
        if (savePop != null && savePop.isShowing()) {
            savePop.dismiss();
        }
    }

    @Subscribe
    public void onReceVo(RefresVo vo) {

    }
}
