/*
 * Lets the user fill three sale slots and three purchase slots with goods, shows a location, and
 * either submits everything or passes the purchase list to a further screen. Tapping a row stores
 * a combined slot index in selInd and opens a goods list. getGood then takes MyGoodsVo events from
 * EventBus and places each one into the slot selInd points at. The location listener keeps the
 * address label, coordinates and shared preferences current. httpAddGood posts the chosen IDs with
 * the form text, and onDestroy unregisters from EventBus and stops location updates.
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
import android.widget.ImageButton;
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

public class ChuTShouGoodListActivity extends BaseActivity {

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
    @Bind(R.id.bom_back_ib)
    ImageButton bom_back_ib;
    @Bind(R.id.next_ib)
    ImageButton next_ib;

    /**
     * hasSale is read only from the launching intent and is the only flag that nextEnable checks.
     */
    private boolean hasSale = false;
    private boolean hasShou = false;
    /**
     * Combined slot index across both lists, where 0–2 are sale_rv rows and 3–5 are shou_rv rows.
     * For example, tapping the second purchase row sets it to 1+3=4, and getGood then writes
     * purchase row 4-3=1.
     */
    private int selInd = 0;
    private ChuTanSaleAdapter saleAdapter;
    private ChuTanSaleAdapter shouAdapter;
    private ChuTanSerVo chuSerVo;
    /**
     * These start as the values last saved in shared preferences and are overwritten by each
     * location fix; httpAddGood sends whatever they hold at that moment.
     */
    private String district,lat,longit;
    String powerId;
    /**
     * Requested under code 100 by reqPermission; when they are granted, doSomething starts
     * location again.
     */
    String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE
            ,Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.CAMERA};

    @Override
    protected void initArgs(Intent intent) {
        // A missing extra gives false, which leaves next_ib disabled.
        hasSale = intent.getBooleanExtra("hasSale", false);
        chuSerVo = (ChuTanSerVo)intent.getSerializableExtra("ChuTanSerVo");

        // The stored values are cast to String so the address label can show the last known place
        // before a new fix arrives.
        district = (String) SPUtils.get(this,"linling_dist","");
        lat = (String) SPUtils.get(this,"linling_earthLat","");
        longit = (String) SPUtils.get(this,"linling_earthLng","");
    }

    private LocationService locationService;

    /**
     * Each fix overwrites lat and longit and uses the location description, falling back to the
     * full address string when the description is blank. All three values are saved so the next
     * launch starts from them, and the address is shown.
     */
    private BDAbstractLocationListener locListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {

            //接口使用的经纬度
            lat = String.valueOf(location.getLatitude());
            longit = String.valueOf(location.getLongitude());
            location.getRoadLocString();
            String addr = StringUtils.isBlank(location.getLocationDescribe())?location.getAddrStr():location.getLocationDescribe();
            SPUtils.put(ChuTShouGoodListActivity.this,"linling_dist",addr);
            SPUtils.put(ChuTShouGoodListActivity.this,"linling_earthLat",lat);
            SPUtils.put(ChuTShouGoodListActivity.this,"linling_earthLng",longit);

            good_addr_tv.setText(addr);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind, because binding looks views up in this
        // layout. EventBus is registered here so getGood can receive events once a goods list is
        // opened.
        setContentView(R.layout.activity_ct_shou_good_list);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        // Shows the saved address until the first fresh fix replaces it.
        good_addr_tv.setText(district);
        initLocation();
        initAdapter();
        nextEnable();
    }

    /**
     * Exchanges two entries in place, so a good that is picked again moves to the new slot and
     * does not appear twice.
     */
    private static <E> void swap(List<E> array, int a, int b) {
        E tmp = array.get(a);
        array.set(a, array.get(b));
        array.set(b, tmp);
    }

    @Subscribe
    public void getGood(MyGoodsVo goodsVo){
        // Slots below 3 belong to the sale list; all others belong to the purchase list. The
        // search covers indexes 0–2, which initAdapter always fills.
        if (selInd<3){
            int ind=-1;
            for (int i=0;i<3;i++){
                if (saleAdapter.getData().get(i).getId() == goodsVo.getId()){
                    ind=i;
                    break;
                }
            }
            // Example: sale holds 7, placeholder, placeholder and the user taps slot 2 and picks 7
            // again, so ind=0 and the swap gives placeholder, placeholder, 7. Picking a new good 9
            // instead overwrites slot 2, giving 7, placeholder, 9.
            if (ind!=-1){
                swap(saleAdapter.getData(),ind,selInd);
                saleAdapter.notifyDataSetChanged();
            }else{
                saleAdapter.getData().set(selInd,goodsVo);
                saleAdapter.notifyItemChanged(selInd);
            }
        }else{
            int ind=-1;
            for (int i=0;i<3;i++){
                if (shouAdapter.getData().get(i).getId() == goodsVo.getId()){
                    ind=i;
                    break;
                }
            }
            if (ind!=-1){
                // selInd-3 turns the combined index back into a purchase-list row.
                swap(shouAdapter.getData(),ind,selInd-3);
                shouAdapter.notifyDataSetChanged();
            }else{
                shouAdapter.getData().set(selInd-3,goodsVo);
                shouAdapter.notifyItemChanged(selInd-3);
            }

            if (shouAdapter.getData().size()>0){
                hasShou =true;
            }else {
                hasShou = false;
            }
            // Refreshes the next button, whose state follows hasSale.
            nextEnable();
        }

    }

    /**
     * Seeds each list with exactly three placeholder goods whose id is -1. getGood relies on those
     * three indexes existing, and httpAddGood drops any entry still at -1.
     */
    public void initAdapter(){
        List<MyGoodsVo> saleList = new ArrayList<>();
        for (int i=0;i<3;i++){
            MyGoodsVo saleVo = new MyGoodsVo();
            saleVo.setId(-1);
            saleVo.setGoodName("添加售卖商品");
            saleList.add(saleVo);
        }

        saleAdapter = new ChuTanSaleAdapter(saleList);
        saleAdapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.good_add_cl:
                    case R.id.good_item_cl:
                        // Both the empty-slot layout and the filled-item layout lead to the same
                        // picker, so a chosen good can be replaced.
                        selInd=position;
                        Intent intent = new Intent(ChuTShouGoodListActivity.this, SaleGoodListActviity.class);
                        startActivity(intent);
                        break;
                    default:
                        break;
                }
            }
        });

        // Each RecyclerView gets its own LayoutManager, because one instance cannot be attached to
        // two RecyclerViews.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(linearLayoutManager.VERTICAL);
        sale_rv.setLayoutManager(linearLayoutManager);
        sale_rv.setAdapter(saleAdapter);
        List<MyGoodsVo> shouList = new ArrayList<>();
        for (int i=0;i<3;i++){
            MyGoodsVo shouVo = new MyGoodsVo();
            shouVo.setId(-1);
            shouVo.setGoodName("添加收购商品");
            shouList.add(shouVo);
        }
        shouAdapter = new ChuTanSaleAdapter(shouList);
        shouAdapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.good_add_cl:
                    case R.id.good_item_cl:
                        // Offset by 3 so that getGood can tell a purchase slot from a sale slot.
                        selInd=position+3;
                        Intent intent = new Intent(ChuTShouGoodListActivity.this, ShouGoodListActviity.class);
                        startActivity(intent);
                        break;
                    default:
                        break;
                }
            }
        });
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this);
        linearLayoutManager1.setOrientation(linearLayoutManager1.VERTICAL);
        shou_rv.setLayoutManager(linearLayoutManager1);
        shou_rv.setAdapter(shouAdapter);

    }


    /**
     * Collects the real IDs in row order and skips placeholders; for example, sale rows 7,
     * placeholder, 9 give saleIds [7, 9]. Each ID list is sent as a JSON string.
     */
    private void httpAddGood(){
        List<Integer> shouIds = new ArrayList<>();
        List<Integer> saleIds = new ArrayList<>();
        for (MyGoodsVo goodsVo:saleAdapter.getData()){
            if (goodsVo.getId()!=-1)
                saleIds.add(goodsVo.getId());
        }
        for (MyGoodsVo goodsVo:shouAdapter.getData()){
            if (goodsVo.getId()!=-1)
                shouIds.add(goodsVo.getId());
        }

        Map<String,Object> params = new HashMap<>();
        params.put("buyIds", JsonUtil.getJsonString(shouIds));
        params.put("saleIds",JsonUtil.getJsonString(saleIds));
        params.put("tbId",powerId);
        params.put("title",name_et.getText().toString());
        params.put("sellDetails",dtl_et.getText().toString());
        params.put("location",good_addr_tv.getText().toString());
        params.put("lat",lat);
        params.put("lng",longit);
        HttpUtils.okPost(this, Constants.URL_buyAndSellGood_addGood, params, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.d("ChuTGoodListActivity",s);
                _ResponseVo vo = JsonUtil.getObject(s,_ResponseVo.class);
                _ResponseHeadVo headVo =vo.getRes_hd();
                // On res_code "1" it shows the message, posts RefresVo so subscribers can reload,
                // and closes the screen. Any other code shows the server message and keeps the
                // form open.
                if (headVo.getRes_code().equals("1")){
                    ChuTShouGoodListActivity.this.ToastShow(headVo.getMsg());
                    EventBus.getDefault().post(new RefresVo());
                    finish();
                }else{
                    ToastUtils.ToastMessage(ChuTShouGoodListActivity.this,headVo.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {

            }
        });
    }

    /**
     * Enables the button and switches its background image together, so the look matches whether
     * next_ib can be pressed.
     */
    public void nextEnable(){
        if (hasSale) {
            next_ib.setEnabled(true);
            next_ib.setBackgroundResource(R.mipmap.chutan_bom_next_sel_bg);
        }else{
            next_ib.setEnabled(false);
            next_ib.setBackgroundResource(R.mipmap.chutan_bom_next_nor_bg);
        }
    }

    public void reqPermission(){

        // Runtime permission requests exist only from API 23 on; earlier versions grant these at
        // install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            PermissionGen.needPermission(this, 100,permissions);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the result to PermissionGen, which calls the @PermissionSuccess or @PermissionFail
        // method marked with code 100.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @PermissionSuccess(requestCode = 100)
    public void doSomething(){
        initLocation();
    }

    public void initLocation(){
        // The listener is registered before start so the first fix reaches locListener.
        locationService = BaseApplication.getContext().locationService;
        //注册监听
        locationService.registerListener(locListener);
        locationService.start();
    }

    @PermissionFail(requestCode = 100)
    public void doFailSomething(){

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // locationService is set only in initLocation, hence the null check; unregistering here
        // stops the service from calling into this activity after it is destroyed.
        if (locationService != null) {
            locationService.unregisterListener(locListener);
            locationService.stop();
        }
    }

    @OnClick({R.id.comit_btn,R.id.bom_back_ib,R.id.next_ib,R.id.back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.comit_btn:
                httpAddGood();
                break;
            case R.id.next_ib:
                Intent intent = new Intent(this, ChuTTilActivity.class);
                // Copies the current purchase rows, placeholders included, into chuSerVo before it
                // is passed to the next screen.
                chuSerVo.setShouList(shouAdapter.getData());
                intent.putExtra("ChuTanSerVo",chuSerVo);
                startActivity(intent);
                break;
            case R.id.bom_back_ib:
            case R.id.back:
                finish();
                break;
        }
    }
}
