/*
 * Lets a user choose up to three goods to sell and three to buy, add a title, details and a
 * location, and post it all to the server. initArgs reads the powerId extra and the cached
 * district and coordinates. initView binds the views, registers on EventBus, starts location
 * updates and builds two three-row lists of placeholder goods. Tapping a row stores its slot in
 * selInd and opens a picker screen. The picked MyGoodsVo comes back through the EventBus
 * subscriber getGood, which fills or reorders that slot. Submitting sends the real ids from both
 * lists, posts RefresVo on success and closes.
 */
package com.garvorix.zhangqiu.activity.home.shop;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.linling.mylibrary.utils.JsonUtil;
import com.linling.mylibrary.utils.SPUtils;
import com.linling.mylibrary.utils.StringUtils;
import com.linling.mylibrary.utils.ui.ToastUtils;
import com.garvorix.zhangqiu.BaseApplication;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.adapter.ChuTanSaleAdapter;
import com.garvorix.zhangqiu.base.BaseActivity;
import com.garvorix.zhangqiu.model.RefresVo;
import com.garvorix.zhangqiu.model._ResponseHeadVo;
import com.garvorix.zhangqiu.model._ResponseVo;
import com.garvorix.zhangqiu.model.response.ChuTanSerVo;
import com.garvorix.zhangqiu.model.response.MyGoodsVo;
import com.garvorix.zhangqiu.service.LocationService;
import com.garvorix.zhangqiu.utils.Constants;
import com.garvorix.zhangqiu.utils.HttpUtils;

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

/**
 * Its state is shared between the adapter click listeners, the EventBus callback and the submit
 * request, so selInd must be set before a picker result arrives.
 */
public class ChuTSaleGoodListActivity extends BaseActivity {

    @Bind(R.id.name_et)
    EditText name_et;
    @Bind(R.id.dtl_et)
    EditText dtl_et;
    @Bind(R.id.sale_rv)
    RecyclerView sale_rv;
    @Bind(R.id.shou_rv)
    RecyclerView shou_rv;
    @Bind(R.id.good_addr_tv)
    TextView good_addr_tv;

    private ChuTanSaleAdapter saleAdapter;
    private ChuTanSaleAdapter shouAdapter;

    /**
     * Shared slot index across both lists. Values 0 to 2 are sale rows; 3 to 5 are buy rows at
     * selInd - 3. For example, tapping the third buy row gives 5, and getGood then writes buy
     * position 2.
     */
    private int selInd = 0;
    /**
     * Recomputed only when a sale pick arrives, and handed to the next screen through the next
     * button.
     */
    private boolean hasSale = false;

    /**
     * Sent to the server as tbId.
     */
    String powerId;
    private String district;

    /**
     * Coordinates are kept as strings because they go straight into the request map. They start
     * from the cache and are replaced by each location fix.
     */
    private String lat;
    private String longit;

    @Override
    protected void initArgs(Intent intent) {

        powerId = intent.getStringExtra("powerId");
        // Every cached value defaults to an empty string when the key is absent, so the first run
        // shows a blank address until a fix arrives.
        district = (String) SPUtils.get(this, "linling_dist", "");
        lat = (String)SPUtils.get(this, "linling_earthLat", "");
        longit = (String)SPUtils.get(this, "linling_earthLng", "");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ct_sale_good_list);
        ButterKnife.bind(this);
        // Must be registered before any picker is opened, or getGood never receives the result. It
        // is unregistered in onDestroy.
        EventBus.getDefault().register(this);

        // Shows the cached district right away; locListener overwrites it once a fresh fix comes
        // in.
        good_addr_tv.setText(district);
        initLocation();
        initAdapter();
    }

    @Override
    protected void initData() {

    }

    /**
     * Exchanges two elements in place. Both indices must be inside the list.
     */
    private static <E> void swap(List<E> list, int i, int j) {
        E tmp = list.get(i);
        list.set(i, list.get(j));
        list.set(j, tmp);
    }

    /**
     * Receives the good chosen on a picker screen and puts it into the slot recorded in selInd.
     */
    @Subscribe
    public void getGood(MyGoodsVo vo){
        int currentInd = -1;
        if (selInd < 3){
            // Checks all three rows for the picked id. A good that is already in another slot is
            // moved, not duplicated. For example, sale ids [5,-1,7] with selInd 1 and a picked id
            // of 7 find index 2, and the swap gives [5,7,-1].
            for (int i = 0; i < 3; i++) {
                if (saleAdapter.getData().get(i).getId() == vo.getId()) {
                    currentInd = i;
                    break;
                }
            }

            if (currentInd != -1) {
                swap(saleAdapter.getData(), currentInd, selInd);
                saleAdapter.notifyDataSetChanged();
            } else {
                // When the good is new, it replaces whatever was in the tapped slot, and that
                // slot's previous good is dropped from the list.
                saleAdapter.getData().set(selInd, vo);
                saleAdapter.notifyItemChanged(selInd);
            }

            if (saleAdapter.getData().size() > 0){
                hasSale = true;
            }else {
                hasSale = false;
            }
        }else {
            for (int i = 0; i < 3; i++) {
                if (shouAdapter.getData().get(i).getId() == vo.getId()) {
                    currentInd = i;
                    break;
                }
            }

            if (currentInd != -1) {
                // Subtracting 3 turns the shared slot index into a position in the buy list.
                swap(shouAdapter.getData(), currentInd, selInd - 3);
                shouAdapter.notifyDataSetChanged();
            } else {
                shouAdapter.getData().set(selInd - 3, vo);
                shouAdapter.notifyItemChanged(selInd - 3);
            }
        }

    }

    /**
     * Builds both lists with exactly three rows each. getGood relies on that fixed size, because
     * it reads indices 0 to 2 without checking.
     */
    public void initAdapter() {
        List<MyGoodsVo> sList = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            MyGoodsVo vo = new MyGoodsVo();
            // An id of -1 marks an empty slot; httpAddGood leaves these out of the request.
            vo.setId(-1);
            vo.setGoodName("添加售卖商品");
            sList.add(vo);
        }

        saleAdapter = new ChuTanSaleAdapter(sList);
        saleAdapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.good_add_cl:
                    case R.id.good_item_cl:
                        // The sale list's positions are used as they are, so selInd ends up
                        // between 0 and 2.
                        selInd = position;
                        Intent intent = new Intent(ChuTSaleGoodListActivity.this, SaleGoodListActviity.class);
                        startActivity(intent);
                        break;
                }
            }
        });
        LinearLayoutManager lManager = new LinearLayoutManager(this);
        lManager.setOrientation(LinearLayoutManager.VERTICAL);
        sale_rv.setLayoutManager(lManager);
        sale_rv.setAdapter(saleAdapter);

        List<MyGoodsVo> gList = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            MyGoodsVo vo = new MyGoodsVo();
            vo.setId(-1);
            vo.setGoodName("添加收购商品");
            gList.add(vo);
        }

        shouAdapter = new ChuTanSaleAdapter(gList);
        shouAdapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.good_add_cl:
                    case R.id.good_item_cl:
                        // Adds 3 so that getGood can tell a buy slot from a sale slot.
                        selInd = position + 3;
                        Intent intent = new Intent(ChuTSaleGoodListActivity.this, ShouGoodListActviity.class);
                        startActivity(intent);
                        break;
                }
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        shou_rv.setLayoutManager(manager);
        shou_rv.setAdapter(shouAdapter);
    }

    /**
     * Posts the selection. Empty slots are skipped, so one filled sale row and no buy rows give
     * saleIds [id] and buyIds [].
     */
    private void httpAddGood(){
        List<Integer> buyIds = new ArrayList<>();
        List<Integer> saleIds = new ArrayList<>();

        for (MyGoodsVo vo : saleAdapter.getData()){
            if (vo.getId() != -1){
                saleIds.add(vo.getId());
            }
        }

        for (MyGoodsVo vo : shouAdapter.getData()){
            if (vo.getId() != -1){
                buyIds.add(vo.getId());
            }
        }

        Map<String, Object> temp = new HashMap<>();
        // The id lists are sent as JSON array strings, not as form arrays.
        temp.put("buyIds", JsonUtil.getJsonString(buyIds));
        temp.put("saleIds", JsonUtil.getJsonString(saleIds));
        temp.put("tbId", powerId);
        temp.put("title", name_et.getText().toString());
        temp.put("sellDetails", dtl_et.getText().toString());
        // Sends whatever address is on screen, either the cached district or the latest fix.
        temp.put("location", good_addr_tv.getText().toString());
        temp.put("lat", lat);
        temp.put("lng", longit);
        HttpUtils.okPost(this, Constants.URL_buyAndSellGood_addGood, temp, new HttpUtils.OnPostCall() {

            @Override
            public void onSuccess(String body, Call call, Response response) {
                Log.d("ChuTGoodListActivity", body);

                _ResponseVo retVo = JsonUtil.getObject(body, _ResponseVo.class);
                _ResponseHeadVo res_hd = retVo.getRes_hd();
                // Only res_code "1" counts as success. Any other code shows the server message and
                // keeps the screen open.
                if (res_hd.getRes_code().equals("1")) {
                    ToastShow(res_hd.getMsg());
                    // Tells other subscribers to refresh before this screen closes.
                    EventBus.getDefault().post(new RefresVo());
                    finish();
                } else {
                    ToastUtils.ToastMessage(ChuTSaleGoodListActivity.this, res_hd.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                ToastUtils.ToastMessage(ChuTSaleGoodListActivity.this, "提交失败，请检查网络后重试");
            }

        });
    }

    /**
     * Updates the coordinates, the cache and the address label on every location fix.
     */
    private BDAbstractLocationListener locListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {

            lat = String.valueOf(location.getLatitude());
            longit = String.valueOf(location.getLongitude());

            String diststr = location.getRoadLocString();
            // Uses the location description when it is not blank; otherwise it uses the full
            // address string.
            if (!StringUtils.isBlank(location.getLocationDescribe())) {
                diststr = location.getLocationDescribe();
            } else {
                diststr = location.getAddrStr();
            }

            // Caches the result so that the next opening of this screen starts with the latest
            // address and coordinates.
            SPUtils.put(ChuTSaleGoodListActivity.this, "linling_dist", diststr);
            SPUtils.put(ChuTSaleGoodListActivity.this, "linling_earthLat", lat);
            SPUtils.put(ChuTSaleGoodListActivity.this, "linling_earthLng", longit);

            good_addr_tv.setText(diststr);
        }
    };

    private LocationService locationService;
    String[] permissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.CAMERA
    };
    /**
     * Permission requests are made only on Android M and above; older versions grant permissions
     * at install time.
     */
    public void reqPermission() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            PermissionGen.needPermission(this, 100, permissions);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the result to PermissionGen, which calls the @PermissionSuccess or @PermissionFail
        // method for request code 100.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @PermissionSuccess(requestCode = 100)
    public void doSomething() {
        // Once permission is granted, location updates start again.
        this.initLocation();
    }

    public void initLocation() {
        // The location service is shared through the application object. The listener is
        // registered before start so that the first fix is not missed.
        locationService = BaseApplication.getContext().locationService;
        locationService.registerListener(locListener);
        locationService.start();
    }

    @PermissionFail(requestCode = 100)
    public void doFailSomething() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (locationService != null) {
            locationService.unregisterListener(locListener);
            locationService.stop();
        }
    }

    @OnClick({R.id.back, R.id.comit_btn, R.id.cancel_ib, R.id.next_ib})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.comit_btn:
                httpAddGood();
                break;
            case R.id.cancel_ib:
                finish();
                break;
            case R.id.next_ib:
                // Passes the current sale rows, placeholders included, and hasSale on to the
                // buy-side screen.
                Intent intent = new Intent(this, ChuTShouGoodListActivity.class);
                ChuTanSerVo vo = new ChuTanSerVo();
                vo.setSaleList(saleAdapter.getData());
                intent.putExtra("hasSale", hasSale);
                intent.putExtra("ChuTanSerVo", vo);
                startActivity(intent);
                break;
        }
    }


}
