/*
 * Collects a free-text sell description and a location for a listing passed in as a ChuTanSerVo,
 * then either publishes it with a coupon or forwards it to ChuTanActivity. Location data is shared
 * through SharedPreferences: initArgs reads the last saved place and coordinates, and the Baidu
 * listener overwrites those same keys and the lat/longit fields whenever a fix arrives. Tapping
 * next first fetches the user's coupon list. A non-empty list opens ChuTicketDialog, whose confirm
 * button sends the publishing request; an empty list copies the form into ChuTanSerVo and moves
 * on.
 */
package com.garvorix.zhangqiu.activity.home.shop;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.linling.mylibrary.utils.JsonUtil;
import com.linling.mylibrary.utils.SPUtils;
import com.linling.mylibrary.utils.StringUtils;
import com.linling.mylibrary.utils.ui.ToastUtils;
import com.garvorix.zhangqiu.BaseApplication;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.activity.common.MainActivity;
import com.garvorix.zhangqiu.base.BaseActivity;
import com.garvorix.zhangqiu.model._ResponseHeadVo;
import com.garvorix.zhangqiu.model._ResponseVo;
import com.garvorix.zhangqiu.model.response.ChuTDtlVo;
import com.garvorix.zhangqiu.model.response.ChuTanSerVo;
import com.garvorix.zhangqiu.model.response.MyGoodsVo;
import com.garvorix.zhangqiu.service.LocationService;
import com.garvorix.zhangqiu.utils.Constants;
import com.garvorix.zhangqiu.utils.HttpUtils;
import com.garvorix.zhangqiu.view.popup.ChuTicketDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ChuTDtlActivity extends BaseActivity {
    @Bind(R.id.dtl_et)
    EditText dtl_et;
    @Bind(R.id.good_addr_tv)
    TextView good_addr_tv;
    @Bind(R.id.good_loc_cl)
    ConstraintLayout good_loc_cl;
    @Bind(R.id.bom_back_ib)
    ImageButton bom_back_ib;
    @Bind(R.id.next_ib)
    ImageButton next_ib;
    @Bind(R.id.good_loc_iv)
    ImageView good_loc_iv;
    @Bind(R.id.dtl_len_tv)
    TextView dtl_len_tv;
    /**
     * Last saved place description from preferences, or "" if none was ever saved; it is used only
     * to seed the address label in initView.
     */
    private String district;
    /**
     * Coordinates are kept as strings. They start from preferences (possibly "") and are replaced
     * on every location fix, so both requests send whatever the latest fix gave.
     */
    private String lat;
    private String longit;
    private LocationService locationService;
    /**
     * Taken from the "ChuTanSerVo" intent extra. Both outcomes of tapping next dereference it, so
     * the extra must be present.
     */
    private ChuTanSerVo chuSerVo;

    /**
     * Requested together under request code 100 by reqPermission.
     */
    String[] permissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.CAMERA};
    /*****
     * 监听函数，又新位置的时候，格式化成字符串，输出到屏幕中
     */
    private BDAbstractLocationListener locListener = new BDAbstractLocationListener() {

        // Runs on every fix from LocationService, both on first start and when initLocation is
        // called again after permission is granted.
        @Override
        public void onReceiveLocation(BDLocation location) {
            //获取纬度信息
            lat = String.valueOf(location.getLatitude());
            //获取经度信息
            longit = String.valueOf(location.getLongitude());
            //获取街道信息
            String street = location.getRoadLocString();
            String dd;
            // Prefers the short location description and falls back to the full address string. If
            // the description is blank but getAddrStr returns text, that text is shown.
            if (!StringUtils.isBlank(location.getLocationDescribe())) {
                dd = location.getLocationDescribe();
            } else {
                dd = location.getAddrStr();
            }
            // Saved even when dd is blank, under the same keys initArgs reads, so the next opening
            // of this screen starts from this fix.
            SPUtils.put(ChuTDtlActivity.this, "linling_dist", dd);
            SPUtils.put(ChuTDtlActivity.this, "linling_earthLat", lat);
            SPUtils.put(ChuTDtlActivity.this, "linling_earthLng", longit);
            // Mirrors the seeding branch in initView: a non-blank place gets the selected pin icon
            // and highlighted background, otherwise the placeholder text and the plain background.
            if (!StringUtils.isBlank(dd)) {
                good_addr_tv.setText(dd);
                good_loc_iv.setBackgroundResource(R.mipmap.publish_loc_sel);
                good_loc_cl.setBackgroundResource(R.mipmap.tanwei_loc_bg);
            } else {
                good_addr_tv.setText("暂无定位信息");
                good_loc_iv.setBackgroundResource(R.mipmap.publish_loc_nor);
                good_loc_cl.setBackgroundResource(R.drawable.white_corner_bg_10);
            }
        }

    };

    @Override
    protected void initArgs(Intent intent) {
        chuSerVo = (ChuTanSerVo) intent.getSerializableExtra("ChuTanSerVo");
        // Each read falls back to "" when the key has never been written.
        district = (String) SPUtils.get(this, "linling_dist", "");
        lat = (String) SPUtils.get(this, "linling_earthLat", "");
        longit = (String) SPUtils.get(this, "linling_earthLng", "");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ct_dtl);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        dtl_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the live length against 50. For example, 12 characters typed shows
                // "12/50".
                dtl_len_tv.setText(dtl_et.length() + "/50");
            }
        });
        // Shows the cached place immediately so the label isn't empty while waiting for a fresh
        // fix.
        if (!StringUtils.isBlank(district)) {
            good_addr_tv.setText(district);
            good_loc_iv.setBackgroundResource(R.mipmap.publish_loc_sel);
            good_loc_cl.setBackgroundResource(R.mipmap.tanwei_loc_bg);
        } else {
            good_addr_tv.setText("暂无定位信息");
            good_loc_iv.setBackgroundResource(R.mipmap.publish_loc_nor);
            good_loc_cl.setBackgroundResource(R.drawable.white_corner_bg_10);
        }
        // Location starts right away, whether or not reqPermission has been called.
        initLocation();
    }
    private static <E> void swap(List<E> a, int i, int j) {
        E tmp = a.get(i);
        a.set(i, a.get(j));
        a.set(j, tmp);
    }
    /**
     * Only prompts on API 23 and above; earlier versions grant these permissions at install.
     */
    public void reqPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionGen.needPermission(this, 100, permissions);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the result to PermissionGen, which calls the method annotated for code 100 with
        // success or fail.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Restarts location once the permissions are granted.
     */
    @PermissionSuccess(requestCode = 100)
    public void doSomething() {
        initLocation();
    }

    @PermissionFail(requestCode = 100)
    public void doFailSomething() {

    }

    /**
     * Uses the single LocationService held by BaseApplication. Each call registers locListener and
     * calls start again.
     */
    public void initLocation() {
        locationService = BaseApplication.getContext().locationService;
        //注册监听
        locationService.registerListener(locListener);
        locationService.start();
    }


    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this);
        locationService.unregisterListener(locListener);
    }

    @Subscribe
    public void getGood(MyGoodsVo good) {

    }

    /**
     * back and bom_back_ib both just close the screen; next_ib starts the coupon lookup, which
     * decides how the listing proceeds.
     */
    @OnClick({R.id.back, R.id.bom_back_ib, R.id.next_ib})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.bom_back_ib:
                finish();
                break;
            case R.id.next_ib:
                httpMyList();
                break;
        }
    }

    /**
     * Requests the first page of the user's coupons filtered by tkType 2 and tkState 1. The
     * response decides whether the coupon dialog or the plain forward is used.
     */
    private void httpMyList() {
        Map<String, Object> map = new HashMap<>();
        map.put("tkType", 2);
        map.put("tkState", 1);
        map.put("page", 1);
        HttpUtils.okPost(this, Constants.url_ticket_mylist, map, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String res, Call call, Response response) {
                Log.d("ChuTicketDialog", res);
                _ResponseVo responseVo = JsonUtil.getObject(res, _ResponseVo.class);
                _ResponseHeadVo res_hd = responseVo.getRes_hd();
                // Res_code "1" means success; any other code shows the server's message and the
                // user stays on this screen.
                if (res_hd.getRes_code().equals("1")) {
                    ChuTDtlVo ticketVo = JsonUtil.getObjectFromObject(responseVo.getRes_bd(), ChuTDtlVo.class);
                    if (ticketVo.getList().size() > 0) {
                        // Preselects the first coupon so the dialog opens with one already chosen.
                        ticketVo.getList().get(0).setSel(true);
                        new ChuTicketDialog(ChuTDtlActivity.this, "可用优惠券", "确认使用",
                                new ChuTicketDialog.CancelClick() {
                                    @Override
                                    public void onCancelClick(ChuTicketDialog dialog) {

                                    }
                                },
                                new ChuTicketDialog.ComitClick() {
                                    @Override
                                    public void onComitClick(ChuTicketDialog dialog, ChuTDtlVo.ListBean ticketVo) {
                                        httpTicket(ticketVo);
                                        dialog.dismiss();
                                    }
                                },
                                ticketVo.getList()).showReveal();
                    } else {
                        // With no coupons, the listing is not posted from here. The description,
                        // the label text (including the placeholder if there is no fix) and the
                        // coordinates are copied into chuSerVo and passed on.
                        chuSerVo.setSellDetails(dtl_et.getText().toString());
                        chuSerVo.setLocation(good_addr_tv.getText().toString());
                        chuSerVo.setLat(lat);
                        chuSerVo.setLng(longit);
                        Intent intent = new Intent(ChuTDtlActivity.this, ChuTanActivity.class);
                        intent.putExtra("ChuTanSerVo", chuSerVo);
                        startActivity(intent);
                    }
                } else {
                    ToastUtils.ToastMessage(ChuTDtlActivity.this, res_hd.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                ToastUtils.ToastMessage(ChuTDtlActivity.this, "网络请求失败，请稍后重试");
            }
        });
    }

    /**
     * Posts the listing with the chosen coupon. Item ids come from chuSerVo's two goods lists, and
     * the text, place and coordinates come from this screen.
     */
    private void httpTicket(ChuTDtlVo.ListBean ticketVo) {
        List<Integer> buyIds = new ArrayList<>();
        List<Integer> saleIds = new ArrayList<>();
        for (MyGoodsVo vo :
                chuSerVo.getSaleList()) {
            // Entries whose id is -1 are left out. For example, ids 3, -1, 7 give saleIds [3, 7].
            if (vo.getId() != -1) {
                saleIds.add(vo.getId());
            }
        }
        for (MyGoodsVo vo :
                chuSerVo.getShouList()) {
            // The buy ids are taken from getShouList.
            if (vo.getId() != -1) {
                buyIds.add(vo.getId());
            }
        }
        Map<String, Object> map = new HashMap<>();
        // Both id lists are sent as JSON array strings such as "[3,7]", not as separate form
        // values.
        map.put("buyIds", JsonUtil.getJsonString(buyIds));
        map.put("saleIds", JsonUtil.getJsonString(saleIds));
        // tbId carries the id of the coupon confirmed in the dialog.
        map.put("tbId", ticketVo.getId());
        map.put("title", chuSerVo.getTitle());
        map.put("sellDetails",dtl_et.getText().toString());
        map.put("location", good_addr_tv.getText().toString());
        map.put("lat", lat);
        map.put("lng", longit);
        HttpUtils.okPost(this, Constants.url_buyAndSellGood_ticket, map, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String res, Call call, Response response) {
                Log.d("ChuTicketDialog", res);
                _ResponseVo responseVo = JsonUtil.getObject(res, _ResponseVo.class);
                _ResponseHeadVo res_hd = responseVo.getRes_hd();
                if (res_hd.getRes_code().equals("1")) {
                    ToastUtils.ToastMessage(ChuTDtlActivity.this, res_hd.getMsg());
                    Intent intent = new Intent();
                    // CLEAR_TOP brings an existing MainActivity to the front and removes the
                    // screens above it, so this publishing flow is dropped from the back stack.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.setClass(ChuTDtlActivity.this, MainActivity.class);
                    // MainActivity receives the page index 2 to open.
                    intent.putExtra("nowPage", 2);
                    startActivity(intent);
                    finish();
                } else {
                    ToastUtils.ToastMessage(ChuTDtlActivity.this, res_hd.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                ToastUtils.ToastMessage(ChuTDtlActivity.this, "发布失败，请稍后重试");
            }
        });
    }

}
