/*
 * Lets the user pick up to three goods to sell and three to buy, then submits them with a title,
 * details and location. Each list starts with three placeholder entries whose id is -1. Tapping a
 * slot stores its index in selInd and opens a picker screen, and the chosen MyGoodsVo comes back
 * through EventBus into getGood, which fills that slot. A Baidu location listener keeps lat,
 * longit and the address text current and stores them through SPUtils, and initArgs reads them
 * back the next time the screen opens. A successful submit posts a RefresVo event and closes the
 * screen.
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
 *  设置商品界面,此界面的商品实为 销售和收购列表
 */
public class ChuTGoodListActivity extends BaseActivity {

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
     * Encodes the last tapped slot across both lists: 0 to 2 are sale positions and 3 to 5 are
     * purchase positions stored as 3 + position.
     */
    private int selInd=0;
    private LocationService locationService;
    private String district;
    /**
     * Kept as strings because they are sent unchanged as the lat and lng request parameters.
     */
    private String lat;
    private String longit;
    /**
     * Sent to the server as tbId when goods are submitted.
     */
    String powerId;
    @Bind(R.id.name_et)
    EditText name_et;

    @Override
    protected void initArgs(Intent intent) {
        powerId = intent.getStringExtra("powerId");
        // These cached values are used until the location listener delivers a fresh fix and
        // overwrites them.
        district = (String) SPUtils.get(ChuTGoodListActivity.this,"linling_dist","");
        lat = (String) SPUtils.get(ChuTGoodListActivity.this,"linling_earthLat","");
        longit = (String) SPUtils.get(ChuTGoodListActivity.this,"linling_earthLng","");

    }

    @Override
    protected void initData() {

    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ct_good_list);
        ButterKnife.bind(this);
        // Must stay paired with the unregister in onDestroy; getGood only receives picker results
        // while this registration is active.
        EventBus.getDefault().register(this);

        // Shows the cached district first; onReceiveLocation replaces it after a location fix.
        good_addr_tv.setText(district);
        initLocation();
        initAdapter();


    }

    /**
     * Swaps two entries of a list in place.
     */
    private static <E> void swap(List<E> a, int i, int j) {
        E tmp = a.get(i);
        a.set(i, a.get(j));
        a.set(j, tmp);
    }
    /**
     * Puts a picked good into the slot recorded in selInd. If the good's id is already in one of
     * the three slots of that list, the two entries are swapped so the good never appears twice.
     * Otherwise the selected slot is overwritten. For example, with selInd 4 and the good already
     * at purchase position 0, purchase positions 0 and 1 swap. Both loops assume that each list
     * holds exactly three entries, as initAdapter creates them.
     */
    @Subscribe
    public void getGood(MyGoodsVo sgVo){
        int selIsCont=-1;
        if(  selInd<3 ) {

            for (int i = 0; i < 3; i++) {
                  if(saleAdapter.getData().get(i).getId()==sgVo.getId()){
                      selIsCont = i;
                      break;
                  }
            }
            if(selIsCont!=-1) {
                // Two rows change place, so the whole list is refreshed rather than a single item.
                swap(saleAdapter.getData(), selIsCont, selInd);
                saleAdapter.notifyDataSetChanged();
            }else{
                saleAdapter.getData().set(selInd,sgVo);
                saleAdapter.notifyItemChanged(selInd);
            }

        }else{

            for (int i = 0; i < 3; i++) {
                if(shouAdapter.getData().get(i).getId()==sgVo.getId()){
                    selIsCont = i;
                    break;
                }
            }
            if(selIsCont!=-1) {
                // Subtracting 3 turns selInd back into a position in the purchase list.
                swap(shouAdapter.getData(), selIsCont, selInd-3);
                shouAdapter.notifyDataSetChanged();
            }else{
                shouAdapter.getData().set(selInd-3,sgVo);
                shouAdapter.notifyItemChanged(selInd-3);
            }

        }
    }

    public void initAdapter() {

        final List<MyGoodsVo> SData=new ArrayList<>();
        // Id -1 marks an empty slot. httpAddGood leaves these out, and the fixed count of three is
        // what getGood's loops rely on.
        for(int i=0;i<3;i++){
            MyGoodsVo vo=new MyGoodsVo();
            vo.setId(-1);
            vo.setGoodName("添加售卖商品");
            SData.add(vo);
        }
        saleAdapter=new ChuTanSaleAdapter(SData);
        saleAdapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int vid = view.getId();
                // Only taps on these two child views select a slot. Other child clicks are ignored
                // and leave selInd unchanged.
                if(vid==R.id.good_add_cl||vid==R.id.good_item_cl) {
                    selInd = position;
                    Intent intntG = new Intent(ChuTGoodListActivity.this,SaleGoodListActviity.class);
                    startActivity(intntG);
                }
            }
        });
        LinearLayoutManager sRecGold= new LinearLayoutManager(this);
        sRecGold.setOrientation(LinearLayoutManager.VERTICAL);
        sale_rv.setLayoutManager(sRecGold);
        sale_rv.setAdapter(saleAdapter);

        final List<MyGoodsVo> shouData=new ArrayList<>();
        for(int i=0;i<3;i++){
            MyGoodsVo vo=new MyGoodsVo();
            vo.setId(-1);
            vo.setGoodName("添加收购商品");
            shouData.add(vo);
        }
        shouAdapter=new ChuTanSaleAdapter(shouData);
        shouAdapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int vid = view.getId();
                if(vid==R.id.good_add_cl||vid==R.id.good_item_cl) {
                    // Offset by 3 so getGood can tell a purchase slot from a sale slot using
                    // selInd alone.
                    selInd =3+position;
                    Intent intntG = new Intent(ChuTGoodListActivity.this,ShouGoodListActviity.class);
                    startActivity(intntG);
                }
            }
        });
        LinearLayoutManager sRecGold1= new LinearLayoutManager(this);
        sRecGold1.setOrientation(LinearLayoutManager.VERTICAL);
        shou_rv.setLayoutManager(sRecGold1);
        shou_rv.setAdapter(shouAdapter);
    }

    /**
     * Sends only real goods: the ids of placeholder slots are dropped. For example, sale slots
     * holding ids 7, -1 and 9 produce a saleIds list of [7, 9], serialized to a JSON string.
     */
    private void httpAddGood(){
        List<Integer> listBuy=new ArrayList<>();
        List<Integer> listSale=new ArrayList<>();
        for(MyGoodsVo mgv:saleAdapter.getData()){
            if(mgv.getId()!=-1){
                listSale.add(mgv.getId());
            }
        }
        for(MyGoodsVo mgv:shouAdapter.getData()){
            if(mgv.getId()!=-1){
                listBuy.add(mgv.getId());
            }
        }
        Map<String,Object> param=new HashMap<>();
        param.put("buyIds",JsonUtil.getJsonString(listBuy));
        param.put("saleIds",JsonUtil.getJsonString(listSale));
        param.put("tbId",powerId);
        param.put("title",name_et.getText().toString());
        param.put("sellDetails",dtl_et.getText().toString());
        // The location is taken from the text shown on screen, so it is either the cached district
        // or the latest fix.
        param.put("location",good_addr_tv.getText().toString());
        param.put("lat",lat);
        param.put("lng",longit);
        HttpUtils.okPost(this, Constants.URL_buyAndSellGood_addGood, param, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String t, Call call, Response response) {
                Log.d("ChuTGoodListActivity",t);
                _ResponseVo<String> result = JsonUtil.getObject(t, _ResponseVo.class);
                final _ResponseHeadVo resHead = result.getRes_hd();
                // A res_code of "1" means success. The RefresVo event lets other subscribers
                // reload before this screen closes.
                if(resHead.getRes_code().equals("1")){
                    ToastShow(resHead.getMsg());
                    EventBus.getDefault().post(new RefresVo());
                    finish();
                }else{
                    // On any other code the server's message is shown and the screen stays open,
                    // so the user can edit and submit again.
                    ToastUtils.ToastMessage(ChuTGoodListActivity.this,resHead.getMsg());
                }
            }

            // On error the screen stays open and a message is shown.
            @Override
            public void onError(Call call, Response response, Exception e) {
                ToastUtils.ToastMessage(ChuTGoodListActivity.this,"提交失败，请稍后重试");
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // locationService is only set in initLocation, so the check avoids a null dereference if
        // that never ran.
        if (locationService != null) {
            locationService.unregisterListener(locListener);
            locationService.stop();
        }
    }

    /*以下权限申请及回调*/
    String[] permissions={
            Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.CAMERA
    };
    /**
     * Runtime permission requests exist only from Android M onward. Request code 100 must match
     * the annotated success and fail handlers below.
     */
    public void reqPermission(){
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            PermissionGen.needPermission(this, 100, permissions);
        }

    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // PermissionGen uses the request code to call the method annotated with that code.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions,grantResults);
    }
    @PermissionSuccess(requestCode = 100)
    public void doSomething(){
        // Starts location updates again once the permissions are granted.
        initLocation();
    }
    @PermissionFail(requestCode = 100)
    public void doFailSomething(){

    }

    /**以上权限回调*/



    public void initLocation(){
        // Uses the application-wide location service, so onDestroy must unregister this listener
        // and stop the service.
        locationService = BaseApplication.getContext().locationService;
        locationService.registerListener(locListener);
        locationService.start();
    }

    private BDAbstractLocationListener locListener =new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {

            // Updated on every fix, so the next submit sends the newest coordinates.
            lat =String.valueOf(location.getLatitude());
            longit=String.valueOf(location.getLongitude());
            location.getRoadLocString();
            String dist;
            // Uses the location description when it is not blank and otherwise falls back to the
            // full address string.
            if(!StringUtils.isBlank(location.getLocationDescribe())){
                dist = location.getLocationDescribe();
            }else{
                dist =location.getAddrStr();
            }
            // Saved so that initArgs can show the last known location the next time this screen
            // opens.
            SPUtils.put(ChuTGoodListActivity.this,"linling_dist", dist);
            SPUtils.put(ChuTGoodListActivity.this,"linling_earthLat", lat);
            SPUtils.put(ChuTGoodListActivity.this,"linling_earthLng", longit);
            good_addr_tv.setText(dist);
        }

    };

    /**
     * The ViewBinder attaches this method to both views, so the view id selects the action.
     */
    @OnClick({R.id.back, R.id.comit_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.comit_btn:
                httpAddGood();
                break;
        }
    }
}
