/*
 * Shows one place on an AMap 2D map, with a marker and its district name, using coordinates and a
 * name from the intent. initArgs stores them, and initView sizes the map, centres it at zoom 19
 * and places the marker. The location icon opens a chooser that hands the same coordinates to one
 * of three external map apps through MapUtils. The activity forwards its lifecycle callbacks to
 * the MapView.
 */
package com.garvorix.zhangqiu.activity.home.shop;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.interfaces.MapCameraMessage;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMapOptions;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.linling.mylibrary.utils.MeasureUtil;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.base.BaseActivity;
import com.garvorix.zhangqiu.utils.MapUtils;
import com.garvorix.zhangqiu.view.popup.TextPopup2;

public class LocMapActivity extends BaseActivity {
    @Bind(R.id.map_v)
    MapView map_v;
    @Bind(R.id.dist_tv)
    TextView dist_tv;
    @Bind(R.id.bom_cl)
    ConstraintLayout bom_cl;
    @Bind(R.id.til_cl)
    ConstraintLayout til_cl;

    /**
     * The coordinates are kept as strings, the form showMap passes to MapUtils. initView parses
     * them back with Double.valueOf.
     */
    private String district, lat, longit;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_loc_map);
        ButterKnife.bind(this);
        dist_tv.setText(district);
        // The MapView must receive onCreate with the saved state before getMap is used.
        map_v.onCreate(savedInstanceState);
        initMapHigh();
        AMap aMap = map_v.getMap();

        aMap.moveCamera(CameraUpdateFactory.zoomTo(19));
        // With no lat or longit extra, the values are "0.0", so the map centres on 0,0 instead of
        // failing.
        LatLng latLng = new LatLng(Double.valueOf(lat), Double.valueOf(longit));
        CameraUpdate mUpdate = CameraUpdateFactory.newLatLngZoom(latLng, 19);
        mUpdate.getCameraUpdateFactoryDelegate().nowType = MapCameraMessage.Type.changeCenter;
        aMap.moveCamera(mUpdate);
        aMap.addMarker(new MarkerOptions().position(latLng).title(district).snippet(""));
        aMap.getUiSettings().setZoomPosition(AMapOptions.ZOOM_POSITION_RIGHT_BUTTOM);

    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initArgs(Intent intent) {
        // The key is spelled "distict", so callers must use that exact spelling. Without it,
        // district is null.
        district = intent.getStringExtra("distict");
        lat = String.valueOf(intent.getDoubleExtra("lat", 0));
        longit = String.valueOf(intent.getDoubleExtra("longit", 0));
    }

    public void initMapHigh() {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams)map_v.getLayoutParams();
        // The map's height is the screen height minus the two dimension heights and the status
        // bar. For example, a 1920 px screen with dimensions of 100 and 300 px and a 60 px status
        // bar gives 1460 px.
        layoutParams.height = getScrnHeight() - getResources().getDimensionPixelSize(R.dimen.y118)
                - getResources().getDimensionPixelSize(R.dimen.y220) - MeasureUtil.getStatusBarHeight(this);
        map_v.setLayoutParams(layoutParams);
    }

    public void showMap() {
        String[] colors = {"高德地图", "百度地图", "腾讯地图"};
        TextPopup2 popup = new TextPopup2(this, new TextPopup2.LiveCommentSendClick() {

            @Override
            public void onSendClick(TextPopup2 mPopup, View view, int i) {
                mPopup.dismiss();
                // Index i follows the order of the colors array: 0, 1 and 2 pick the first, second
                // and third app. Any other index only dismisses the popup.
                switch (i){
                    case 0:
                        MapUtils.goToGaodeMap(LocMapActivity.this,lat,longit,district);
                        break;
                    case 1:
                        MapUtils.goToBaiduMap(LocMapActivity.this,lat,longit,district);
                        break;
                    case 2:
                        MapUtils.goToTencentMap(LocMapActivity.this,lat,longit,district);
                        break;
                }
            }


        },colors);
        popup.showReveal();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwarding each lifecycle call keeps the map's rendering and resources in step with the
        // activity.
        map_v.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
        map_v.onPause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        map_v.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        map_v.onSaveInstanceState(outState);
    }

    @OnClick({R.id.back, R.id.loc_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.loc_iv:
                showMap();
                break;
        }
    }

}
