/*
 * Screen for publishing one of two kinds of listing from a single form: a position offered (mode
 * 4) or a request for work (mode 5). The mode comes from the launching intent and can be flipped
 * at runtime. The place field starts from the last stored location text and is refreshed by
 * location updates. Option rows open single-choice popups that write the chosen label back into
 * the form. Publishing reads the active mode's fields, refuses a blank description and posts to
 * one of two endpoints; on a success code it broadcasts a refresh event and closes. Event bus
 * registration happens in initView, and it is undone together with the location listener in
 * onDestroy.
 */
package com.garvorix.zhangqiu.activity.recruit;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.linling.mylibrary.utils.JsonUtil;
import com.linling.mylibrary.utils.MeasureUtil;
import com.linling.mylibrary.utils.SPUtils;
import com.linling.mylibrary.utils.StringUtils;
import com.linling.mylibrary.utils.ui.ToastUtils;
import com.garvorix.zhangqiu.BaseApplication;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.activity.common.WebViewActivity;
import com.garvorix.zhangqiu.base.BaseActivity;
import com.garvorix.zhangqiu.model.RefresVo;
import com.garvorix.zhangqiu.model._ResponseHeadVo;
import com.garvorix.zhangqiu.model._ResponseVo;
import com.garvorix.zhangqiu.service.LocationService;
import com.garvorix.zhangqiu.utils.Constants;
import com.garvorix.zhangqiu.utils.HttpUtils;
import com.garvorix.zhangqiu.view.popup.OneSelPopup;

import java.util.HashMap;
import java.util.Map;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionSuccess;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The generated binder fills these fields during initView. Reading any of them before that yields
 * null.
 */
public class RecuitJobPubActivity extends BaseActivity {
    @Bind(R.id.cancel_tv)
    TextView cancel_tv;
    @Bind(R.id.sv)
    ScrollView sv;
    @Bind(R.id.sel_iv)
    ImageView sel_iv;
    @Bind(R.id.tip_top_iv)
    TextView tip_top_iv;
    @Bind(R.id.recuit_work_et)
    EditText recuit_work_et;
    @Bind(R.id.recuit_work_cl)
    ConstraintLayout recuit_work_cl;
    @Bind(R.id.recuit_exprise_val_tv)
    TextView recuit_exprise_val_tv;
    @Bind(R.id.recuit_exprise_cl)
    ConstraintLayout recuit_exprise_cl;
    @Bind(R.id.recuit_educat_val_tv)
    TextView recuit_educat_val_tv;
    @Bind(R.id.recuit_educat_cl)
    ConstraintLayout recuit_educat_cl;
    @Bind(R.id.recuit_salary_val_tv)
    TextView recuit_salary_val_tv;
    @Bind(R.id.recuit_place_val_tv)
    TextView recuit_place_val_tv;
    @Bind(R.id.recuit_salary_cl)
    ConstraintLayout recuit_salary_cl;
    @Bind(R.id.recuit_place_cl)
    ConstraintLayout recuit_place_cl;
    @Bind(R.id.recuit_lr)
    LinearLayout recuit_lr;
    @Bind(R.id.job_work_et)
    EditText job_work_et;
    @Bind(R.id.job_work_cl)
    ConstraintLayout job_work_cl;
    @Bind(R.id.job_statu_val_tv)
    TextView job_statu_val_tv;
    @Bind(R.id.job_statu_cl)
    ConstraintLayout job_statu_cl;
    @Bind(R.id.job_exprise_val_tv)
    TextView job_exprise_val_tv;
    @Bind(R.id.job_exprise_cl)
    ConstraintLayout job_exprise_cl;
    @Bind(R.id.job_educat_val_tv)
    TextView job_educat_val_tv;
    @Bind(R.id.job_educat_cl)
    ConstraintLayout job_educat_cl;
    @Bind(R.id.job_salary_val_tv)
    TextView job_salary_val_tv;
    @Bind(R.id.job_salary_cl)
    ConstraintLayout job_salary_cl;
    @Bind(R.id.job_lr)
    LinearLayout job_lr;
    @Bind(R.id.exprise_bom_val_et)
    EditText exprise_bom_val_et;
    @Bind(R.id.recuit_pub_ib)
    Button recuit_pub_ib;
    @Bind(R.id.recuit_rule_tv)
    TextView recuit_rule_tv;
    @Bind(R.id.exprise_bom_til_tv)
    TextView exprise_bom_til_tv;

    /**
     * Selects the active form and the request that publish sends: 4 uses the position form and
     * endpoint, 5 uses the application form and endpoint. Any other value makes the publish click
     * do nothing.
     */
    private int reportType = 4;

    @Override
    protected void initArgs(Intent intent) {
        // A missing extra falls back to 4, so a caller that passes no mode opens the position
        // form.
        reportType = intent.getIntExtra("reportType", 4);
        // Reads the place text that the location listener stores under this same key, so a place
        // saved earlier prefills the form.
        district = (String) SPUtils.get(this, "linling_dist", "");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The layout must be set before binding, because ButterKnife looks the views up in the
        // activity's content view.
        setContentView(R.layout.activity_recuit_job_pub);
        ButterKnife.bind(this);
        // Needed because the class declares a Subscribe method. The matching unregister is in
        // onDestroy.
        EventBus.getDefault().register(this);

        // Wraps the layout text so that characters 12 to 23 act as a link. Without the
        // LinkMovementMethod set on the next line, the ClickableSpan would never receive taps.
        recuit_rule_tv.setText(getRuleSpaner(recuit_rule_tv.getText().toString()));
        recuit_rule_tv.setMovementMethod(LinkMovementMethod.getInstance());//启动链接

        // district is filled in initArgs, so initArgs has to run before this line for the stored
        // place to appear.
        recuit_place_val_tv.setText(district);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The height is computed here rather than in initView because cancel_tv has no height
        // until the first layout pass. The calculation repeats every time the window regains
        // focus.
        if (hasFocus) {
            //添加适合高度
            initRvHigh();
        }
    }

    /**
     * Gives the scroll view a fixed height: the screen height minus a fixed dimension, the cancel
     * label's height and the status bar. Its content then scrolls inside that space.
     */
    public void initRvHigh(){
        // The cast assumes the scroll view's parent is a ConstraintLayout. Any other parent type
        // throws ClassCastException here.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams)sv.getLayoutParams();
        // Example: a 1920-pixel screen, a 120-pixel y60 dimension, a 96-pixel cancel_tv and a
        // 63-pixel status bar give 1920 - 120 - 96 - 63 = 1641 pixels.
        int hight = getScrnHeight()- getResources().getDimensionPixelSize(R.dimen.y60)-cancel_tv.getHeight()- MeasureUtil.getStatusBarHeight(this);
        params.height= hight;
        sv.setLayoutParams(params);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * With no body, this handler's role is to give the registration in initView a subscriber
     * method, which EventBus requires. It also receives the RefresVo this screen posts after a
     * successful publish, and ignores it.
     */
    @Subscribe
    public void refresh(RefresVo vo) {

    }

    /**
     * The annotation lists the same thirteen ids the generated binder wires up. The binder's
     * listeners are what actually call this method.
     */
    @OnClick({R.id.cancel_tv, R.id.sel_iv, R.id.recuit_work_cl, R.id.recuit_exprise_cl, R.id.recuit_educat_cl, R.id.recuit_salary_cl, R.id.recuit_place_cl, R.id.job_work_cl, R.id.job_statu_cl, R.id.job_exprise_cl, R.id.job_educat_cl, R.id.job_salary_cl, R.id.recuit_pub_ib})
    public void onViewClicked(View view) {
        // Each option row follows one pattern: build the label list, open a OneSelPopup with it,
        // and in the callback dismiss the popup and copy the first string it reports into the
        // row's value text.
        switch (view.getId()) {
            case R.id.recuit_work_cl:
                break;
            case R.id.recuit_exprise_cl: {
                // The array order is the order the labels appear in the popup. The selected label
                // text, not its index, is what later goes into the request.
                String[] opts = {"不限", "在校生", "应届生", "1-3年", "3-5年", "5年以上"};
                new OneSelPopup(this, new OneSelPopup.LiveCommentSendClick() {
                    @Override
                    public void onSendClick(OneSelPopup oneSelPopup, String one, String two) {
                        oneSelPopup.dismiss();
                        recuit_exprise_val_tv.setText(one);
                    }
                }, opts).showReveal();
            }
            break;
            case R.id.recuit_educat_cl: {
                String[] opts = {"不限", "初中及以下", "中专/中技", "高中", "大专", "本科", "硕士", "博士", "博士后"};
                new OneSelPopup(this, new OneSelPopup.LiveCommentSendClick() {
                    @Override
                    public void onSendClick(OneSelPopup oneSelPopup, String one, String two) {
                        oneSelPopup.dismiss();
                        recuit_educat_val_tv.setText(one);
                    }
                }, opts).showReveal();
            }
            break;
            case R.id.recuit_salary_cl: {
                String[] opts = {"面议", "1-3k", "3-5k", "5-7k", "7-9k", "9-11k", "11-13k", "13-15k", "15-20k", "20k以上"};
                new OneSelPopup(this, new OneSelPopup.LiveCommentSendClick() {
                    @Override
                    public void onSendClick(OneSelPopup oneSelPopup, String one, String two) {
                        oneSelPopup.dismiss();
                        recuit_salary_val_tv.setText(one);
                    }
                }, opts).showReveal();
            }
            break;
            case R.id.recuit_place_cl:
                break;
            // Closes the screen without publishing and without changing anything stored.
            case R.id.cancel_tv:
                finish();
                break;
            case R.id.job_work_cl:
                break;
            case R.id.job_statu_cl: {
                String[] opts = {"离职-随时到岗", "在职"};
                new OneSelPopup(this, new OneSelPopup.LiveCommentSendClick() {
                    @Override
                    public void onSendClick(OneSelPopup oneSelPopup, String one, String two) {
                        oneSelPopup.dismiss();
                        job_statu_val_tv.setText(one);
                    }
                }, opts).showReveal();
            }
            break;
            case R.id.job_exprise_cl: {
                String[] opts = {"无工作经验", "1年", "2年", "3年", "4年", "5年", "6年", "7年", "8年", "9年", "10年", "10年以上"};
                new OneSelPopup(this, new OneSelPopup.LiveCommentSendClick() {
                    @Override
                    public void onSendClick(OneSelPopup oneSelPopup, String one, String two) {
                        oneSelPopup.dismiss();
                        job_exprise_val_tv.setText(one);
                    }
                }, opts).showReveal();
            }
            break;
            case R.id.job_educat_cl: {
                String[] opts = {"初中及以下", "中专/中技", "高中", "大专", "本科", "硕士", "博士", "博士后"};
                new OneSelPopup(this, new OneSelPopup.LiveCommentSendClick() {
                    @Override
                    public void onSendClick(OneSelPopup oneSelPopup, String one, String two) {
                        oneSelPopup.dismiss();
                        job_educat_val_tv.setText(one);
                    }
                }, opts).showReveal();
            }
            break;
            case R.id.job_salary_cl: {
                String[] opts = {"面议", "1-3k", "3-5k", "5-7k", "7-9k", "9-11k", "11-13k", "13-15k", "15-20k", "20k以上"};
                new OneSelPopup(this, new OneSelPopup.LiveCommentSendClick() {
                    @Override
                    public void onSendClick(OneSelPopup oneSelPopup, String one, String two) {
                        oneSelPopup.dismiss();
                        job_salary_val_tv.setText(one);
                    }
                }, opts).showReveal();
            }
            break;
            case R.id.sel_iv:
                // reset both flips the mode and clears the form, so a toggle discards whatever was
                // entered in either panel.
                reset();
                break;
            case R.id.recuit_pub_ib:
                // The mode at click time picks the request. For example, one toggle from the
                // default 4 leaves reportType at 5, so the application form's values are sent.
                switch (reportType) {
                    case 4: {
                        httpAddHrWork();
                    }
                    break;
                    case 5: {
                        httpAddUserApplyJob();
                    }
                    break;
                }
                break;
        }
    }

    /**
     * Flips between modes 4 and 5. Each flip swaps the visible panel, sel_iv's background, the
     * banner text, and the hint and title of the shared description field. Every field of both
     * panels is then reset to fixed defaults. With any other mode value the switch changes
     * nothing, but the fields are still reset.
     */
    public void reset() {
        switch (reportType) {
            case 4: {
                reportType = 5;
                sel_iv.setBackgroundResource(R.mipmap.recuit_sel_job_bg);
                recuit_lr.setVisibility(View.INVISIBLE);
                job_lr.setVisibility(View.VISIBLE);
                tip_top_iv.setText("求职信息发布后不可进行修改 请谨慎发布");
                exprise_bom_val_et.setHint("填写工作经历，有助于您快速找到工作哟~");
                exprise_bom_til_tv.setText("工作经历");
            }
            break;
            case 5: {
                reportType = 4;
                sel_iv.setBackgroundResource(R.mipmap.recuit_sel_bg);
                recuit_lr.setVisibility(View.VISIBLE);
                job_lr.setVisibility(View.INVISIBLE);
                tip_top_iv.setText("职位信息发布后不可进行修改 请谨慎发布");
                exprise_bom_val_et.setHint("填写详细的岗位职责与职位描述，有助于您招聘到更好的人才哟~");
                exprise_bom_til_tv.setText("职位描述");
            }
            break;
        }

        // Both panels are reset whichever one became visible, so the hidden panel keeps no earlier
        // input across toggles.
        recuit_work_et.setText("");
        recuit_exprise_val_tv.setText("不限");
        recuit_educat_val_tv.setText("不限");
        recuit_salary_val_tv.setText("1-2K");

        job_work_et.setText("");
        job_statu_val_tv.setText("离职-随时到岗");
        job_exprise_val_tv.setText("不限");
        job_educat_val_tv.setText("不限");
        job_salary_val_tv.setText("1-2K");

        // The description field is shared by both modes, so every toggle clears it.
        exprise_bom_val_et.setText("");
    }

    /**
     * Returns the given text with characters 12 to 23 turned into an orange link without
     * underline; tapping the link opens the rules page in WebViewActivity. The indices are
     * absolute, so the input needs at least 24 characters or setSpan throws
     * IndexOutOfBoundsException.
     */
    public SpannableString getRuleSpaner(String pStr) {
        SpannableString mSpanString = new SpannableString(pStr);
//要让点击事件有效必须设置MovementMethod
        ClickableSpan activitySpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(RecuitJobPubActivity.this, WebViewActivity.class);
                intent.putExtra("title", "规则");
                intent.putExtra("url", "https://rules.example/positionInformation");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // super is not called, so the default link colour and underline are never applied.
                // Only the ForegroundColorSpan added below colours the range.
                ds.setUnderlineText(false);
            }
        };
        // Start 12 is inclusive and end 24 is exclusive, covering characters 12 through 23. The
        // INCLUSIVE_EXCLUSIVE flag only matters for text inserted at the span edges later.
        mSpanString.setSpan(activitySpan, 12, 24, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan uSpan = new ForegroundColorSpan(Color.parseColor("#FEB72B"));
        mSpanString.setSpan(uSpan, 12, 24, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);//前面是开始位置，后面是结束位置

        return mSpanString;
    }


    /**
     * Puts the position form's values into the request map and stops with a toast if the
     * description is blank. Otherwise it posts to the position endpoint. A network failure shows a
     * generic toast. A parsed response with code "1" shows the server message, posts a RefresVo
     * and closes the screen. Any other code shows the server message and keeps the form open for
     * another try.
     */
    private void httpAddHrWork() {
        Map<String, Object> param = new HashMap<>();
        String jobContent = exprise_bom_val_et.getText().toString();
        param.put("jobName", recuit_work_et.getText().toString());

        param.put("workExperience", recuit_exprise_val_tv.getText().toString());
        param.put("educationExperience", recuit_educat_val_tv.getText().toString());
        param.put("salaryMoney", recuit_salary_val_tv.getText().toString());

        param.put("workPlace", recuit_place_val_tv.getText().toString());

        // The description is the only field checked. An empty position name or place text is sent
        // as it is.
        if (!StringUtils.isBlank(jobContent)) {
            param.put("jobContent", jobContent);
        } else {
            ToastShow("职位描述不能为空");
            return;
        }

        // Validation runs before this call, so a blank description never triggers a request.
        HttpUtils.okPost(this, Constants.url_hrWork_addHrWork, param, new HttpUtils.OnPostCall() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                ToastUtils.ToastMessage(RecuitJobPubActivity.this, "发布失败，请稍后重试");
            }

            @Override
            public void onSuccess(String data, Call call, Response response) {
                Log.d("RecuitJobPubActivity", data);
                _ResponseVo vo = JsonUtil.getObject(data, _ResponseVo.class);
                _ResponseHeadVo res = vo.getRes_hd();
                if (res.getRes_code().equals("1")) {
                    ToastUtils.ToastMessage(RecuitJobPubActivity.this, res.getMsg());
                    // Posted before finish so subscribers get the refresh while this screen
                    // closes. This activity is still registered at that point, so it receives the
                    // event as well.
                    EventBus.getDefault().post(new RefresVo());
                    finish();
                } else {
                    ToastUtils.ToastMessage(RecuitJobPubActivity.this, res.getMsg());
                }
            }
        });

    }

    /**
     * Same flow as httpAddHrWork but for the application form. It sends the chosen job status
     * instead of a place, has its own blank-description message and posts to the application
     * endpoint.
     */
    private void httpAddUserApplyJob() {
        Map<String, Object> param = new HashMap<>();
        String jobContent = exprise_bom_val_et.getText().toString();
        param.put("jobName", job_work_et.getText().toString());

        param.put("workExperience", job_exprise_val_tv.getText().toString());
        param.put("educationExperience", job_educat_val_tv.getText().toString());
        param.put("salaryMoney", job_salary_val_tv.getText().toString());

        // This key appears only in the application request; the position request sends workPlace
        // in its place.
        param.put("jobStatus", job_statu_val_tv.getText().toString());

        if (!StringUtils.isBlank(jobContent)) {
            param.put("jobContent", jobContent);
        } else {
            ToastShow("工作经历不能为空");
            return;
        }

        HttpUtils.okPost(this, Constants.url_userApplyJob_addUserApplyJob, param, new HttpUtils.OnPostCall() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                ToastUtils.ToastMessage(RecuitJobPubActivity.this, "发布失败，请稍后重试");
            }

            @Override
            public void onSuccess(String data, Call call, Response response) {
                Log.d("RecuitJobPubActivity", data);
                _ResponseVo vo = JsonUtil.getObject(data, _ResponseVo.class);
                _ResponseHeadVo res = vo.getRes_hd();
                if (res.getRes_code().equals("1")) {
                    ToastUtils.ToastMessage(RecuitJobPubActivity.this, res.getMsg());
                    EventBus.getDefault().post(new RefresVo());
                    finish();
                } else {
                    ToastUtils.ToastMessage(RecuitJobPubActivity.this, res.getMsg());
                }
            }
        });

    }


    String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest
            .permission
            .WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest
            .permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA};

    /**
     * The permission library calls this when the request with code 100 is granted, and it starts
     * location updates.
     */
    @PermissionSuccess(requestCode = 100)
    public void doSomething() {
        initLocation();
    }

    /**
     * On denial no location is requested, so the place field keeps the text initArgs loaded.
     */
    @PermissionFail(requestCode = 100)
    public void doFailSomething() {
    }

    /**
     * The listener is registered with the application-wide LocationService; onDestroy
     * unregisters it and stops the service.
     */
    public void initLocation() {

        // The service is shared across the application. It is kept in a field so onDestroy can
        // unregister this screen's listener and stop the service.
        locationService = BaseApplication.getContext().locationService;
        //注册监听
        locationService.registerListener(locListener);
        // start is called after the listener is registered, so the first location result already
        // reaches locListener.
        locationService.start();

    }

    /**
     * Stays null until the permission success callback runs. onDestroy checks for null before
     * unregistering.
     */
    private LocationService locationService;
    /**
     * Used only to carry the stored place from initArgs to initView. Later location results update
     * the view and storage but not this field.
     */
    private String district;

    /**
     * Receives location results from the shared service. It prefers the location description and
     * falls back to the full address when the description is blank, then stores the text and shows
     * it.
     */
    private BDAbstractLocationListener locListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            location.getRoadLocString();
            String c = "";
            if (!StringUtils.isBlank(location.getLocationDescribe())) {
                c = location.getLocationDescribe();
            } else {
                c = location.getAddrStr();
            }
            // Saved under the key initArgs reads, so the next time this screen opens it starts
            // with this text.
            SPUtils.put(RecuitJobPubActivity.this, "linling_dist", c);
            recuit_place_val_tv.setText(c);  //位置描述信息
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView. Without it, the finished activity would stay
        // reachable from the event bus.
        EventBus.getDefault().unregister(this);
        if (locationService != null) {
            locationService.unregisterListener(locListener);
            // stop acts on the application-wide service itself, not just on this screen's
            // listener.
            locationService.stop();
        }
    }
}
