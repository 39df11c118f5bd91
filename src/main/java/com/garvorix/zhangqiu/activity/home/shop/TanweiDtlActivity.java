/*
 * Shows the details of one listing passed in as a ShopHeadVo: it loads the record from the server,
 * fills the header views and two lists of goods, and runs a countdown. initArgs reads the intent
 * extra and the stored operId. initView binds views, registers with EventBus and chooses owner or
 * visitor mode by comparing the listing's userId with operId. initData then starts httpDetails,
 * whose success callback stores sellVo, the state that initUserData, the countdown and the
 * location and chat clicks all read. In owner mode the action button calls httpEndRun, which posts
 * a RefresVo and closes the screen; otherwise it opens a one-to-one chat with the owner.
 */
package com.garvorix.zhangqiu.activity.home.shop;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.linling.mylibrary.utils.CalendarUtil;
import com.linling.mylibrary.utils.JsonUtil;
import com.linling.mylibrary.utils.SPUtils;
import com.linling.mylibrary.utils.ui.ToastUtils;
import com.garvorix.zhangqiu.BaseApplication;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.activity.home.person.ChatActivity;
import com.garvorix.zhangqiu.activity.home.person.OtherPerInfoActivity;
import com.garvorix.zhangqiu.adapter.TanweiAdapter;
import com.garvorix.zhangqiu.base.BaseActivity;
import com.garvorix.zhangqiu.model.RefresVo;
import com.garvorix.zhangqiu.model._ResponseHeadVo;
import com.garvorix.zhangqiu.model._ResponseVo;
import com.garvorix.zhangqiu.model.response.BuyAndSellGood;
import com.garvorix.zhangqiu.model.response.MyGoodsVo;
import com.garvorix.zhangqiu.model.response.ShopHeadVo;
import com.garvorix.zhangqiu.model.response.TanweiVo;
import com.garvorix.zhangqiu.utils.Constants;
import com.garvorix.zhangqiu.utils.HttpUtils;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TanweiDtlActivity extends BaseActivity {
    @Bind(R.id.more_tv)
    TextView more_tv;
    @Bind(R.id.time_tv)
    TextView time_tv;//剩余时间
    @Bind(R.id.pho_iv)
    ImageView pho_iv;
    @Bind(R.id.name_tv)
    TextView name_tv;
    @Bind(R.id.shou_tan_tv)
    TextView shou_tan_tv;
    @Bind(R.id.good_name_tv)
    TextView good_name_tv;//摊位名字
    @Bind(R.id.num_tv)
    TextView num_tv;
    @Bind(R.id.desc_tv)
    TextView desc_tv;
    @Bind(R.id.loc_tv)
    TextView loc_tv;//地理位置信息

    @Bind(R.id.sale_rv)
    RecyclerView sale_rv;//出售商品
    @Bind(R.id.shou_rv)
    RecyclerView shou_rv;//收购商品
    @Bind(R.id.sale_no_tv)
    TextView sale_no_tv;//出售无数据
    @Bind(R.id.shou_no_tv)
    TextView shou_no_tv;//收购无数据

    /**
     * Read from SPUtils under "operId" with an empty-string default; compared with the listing
     * owner's userId to decide owner mode.
     */
    private String operId;
    /**
     * Comes from the "ShopHeadVo" intent extra and must be present: its getId() keys both requests
     * and its getUserId() drives the owner check and the profile and chat targets.
     */
    private ShopHeadVo shopHeadVo;
    /**
     * Details from the last successful httpDetails call; null until then, and read by the location
     * click, the chat click, initUserData and the countdown.
     */
    private BuyAndSellGood sellVo;
    private TanweiAdapter saleAdapter;
    private TanweiAdapter shouAdapter;

    /**
     * Set once in initView; it decides the button text, what the button does and the isShou flag
     * sent for buy-list items.
     */
    private boolean isMe=false;

    /**
     * Created during activity construction on the main thread, so protTimeRun runs on that
     * thread's looper and may update views directly.
     */
    private Handler handler=new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initArgs(Intent intent) {
        shopHeadVo= (ShopHeadVo) intent.getSerializableExtra("ShopHeadVo");
        operId= (String) SPUtils.get(this,"operId","");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_tanwei_dtl);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        setImmerSty(false,true);

        initAdapter();

        // Owners see the countdown; visitors get time_tv set to INVISIBLE rather than GONE, so it
        // still takes up its space in the layout.
        if(shopHeadVo.getUserId().equals(operId)){
            isMe=true;
            time_tv.setVisibility(View.VISIBLE);
        }else {
            isMe=false;
            time_tv.setVisibility(View.INVISIBLE);
        }
        if(isMe){
            shou_tan_tv.setText("去收摊");
        }else{
            shou_tan_tv.setText("私聊");
        }
    }

    @Override
    protected void initData() {
        httpDetails();
    }

    @OnClick({R.id.back,R.id.loc_rl,R.id.pho_iv,R.id.shou_tan_tv,R.id.more_tv})
    public void onViewClicked(View view){
        switch (view.getId()){
            case R.id.back:
                finish();
                break;
            // Opens the map with the coordinates and location text from sellVo, so this branch
            // relies on httpDetails having already succeeded.
            case R.id.loc_rl:
                if(sellVo==null){
                    break;
                }
                Intent intent=new Intent(this,LocMapActivity.class);
                intent.putExtra("lat",sellVo.getEarthLat());
                intent.putExtra("longit",sellVo.getEarthLng());
                intent.putExtra("distict",sellVo.getPositLocation());
                startActivity(intent);
                break;
            case R.id.pho_iv:
                Intent perIntent=new Intent(this,OtherPerInfoActivity.class);
                perIntent.putExtra("userId",shopHeadVo.getUserId());
                startActivity(perIntent);
                break;
            case R.id.shou_tan_tv:
                // Owners end the listing through the server; visitors get a C2C chat whose id is
                // the owner's userId and whose title is the owner name taken from sellVo.
                if(isMe){
                    httpEndRun();
                }else if(sellVo!=null){
                    ChatInfo chatInfo = new ChatInfo();
                    chatInfo.setType(TIMConversationType.C2C);
                    chatInfo.setId(shopHeadVo.getUserId());
                    chatInfo.setChatName(sellVo.getUserName());
                    Intent intent1 = new Intent(this, ChatActivity.class);
                    intent1.putExtra("chat_info_vo", chatInfo);
                    startActivity(intent1);
                }
                break;
        }
    }

    @Subscribe
    public void getRefres(RefresVo refresVo){
    }

    /**
     * Builds both lists with empty adapters whose contents httpDetails later replaces in place.
     * Both adapters react to taps on the pho_iv and right_tv item views and pass the tapped
     * MyGoodsVo as a Serializable extra.
     */
    public void initAdapter(){
        saleAdapter=new TanweiAdapter(null);
        saleAdapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.pho_iv:
                    case R.id.right_tv:{
                        Intent intent=new Intent(TanweiDtlActivity.this, GoodsDtlActivity.class);
                        // position indexes the adapter's current data, so it points into the list
                        // that httpDetails copied in most recently.
                        intent.putExtra("MyGoodsVo", (Serializable) saleAdapter.getData().get(position));
                        startActivity(intent);
                    }
                    break;

                }
            }
        });
        LinearLayoutManager manager=new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        sale_rv.setLayoutManager(manager);
        sale_rv.setAdapter(saleAdapter);

        shouAdapter=new TanweiAdapter(null);
        shouAdapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.pho_iv:
                    case R.id.right_tv:{
                        Intent intent=new Intent();
                        intent.putExtra("MyGoodsVo", (Serializable) shouAdapter.getData().get(position));
                        // Buy-list items always open ShouGoodsDtlActivity; only isShou differs,
                        // false for the owner and true for a visitor.
                        if(isMe){
                            //我的摊位
                            intent.putExtra("isShou",false);
                            intent.setClass(TanweiDtlActivity.this, ShouGoodsDtlActivity.class);

                        }else{
                            intent.putExtra("isShou",true);
                            intent.setClass(TanweiDtlActivity.this, ShouGoodsDtlActivity.class);
                        }
                        startActivity(intent);
                    }
                    break;

                }
            }
        });
        LinearLayoutManager manager1=new LinearLayoutManager(this);
        manager1.setOrientation(LinearLayoutManager.VERTICAL);
        shou_rv.setLayoutManager(manager1);
        shou_rv.setAdapter(shouAdapter);
    }


    /**
     * Posts the listing id. On res_code "1" it parses res_bd into a TanweiVo, fills the header and
     * refreshes both lists; any other code shows the server message as a toast. sellVo is assigned
     * before initUserData because that method reads it and starts the countdown.
     */
    private void httpDetails(){
        Map<String,Object> params=new HashMap<>();
        params.put("id",shopHeadVo.getId());
        HttpUtils.okPost(TanweiDtlActivity.this, Constants.URL_buyAndSellGood_details, params, new HttpUtils.OnPostCall() {

            @Override
            public void onSuccess(String mContent, Call call, Response response) {
                Log.d("TanweiDtlActivity",mContent);
                _ResponseVo bottomVo= JsonUtil.getObject(mContent, _ResponseVo.class);
                _ResponseHeadVo headVo=bottomVo.getRes_hd();
                if(headVo.getRes_code().equals("1")){
                    //摊位详情
                    TanweiVo tanweiVo=JsonUtil.getObjectFromObject(bottomVo.getRes_bd(),TanweiVo.class);
                    sellVo=tanweiVo.getBuyAndSellGood();
                    initUserData();
                    //出售list
                    List<MyGoodsVo> saleGoodList=sellVo.getSaleGoodList();
                    // An empty list shows the placeholder text, and the adapter is still cleared
                    // below so that no stale rows remain.
                    if(saleGoodList.size()==0){
                        sale_no_tv.setVisibility(View.VISIBLE);
                    }else{
                        sale_no_tv.setVisibility(View.GONE);
                    }
                    for (MyGoodsVo vo:saleGoodList){
                        if(isMe){
                            vo.setRightStr("查看");
                        }else{
                            vo.setRightStr("查看");
                        }
                    }
                    // The adapter's own list is cleared and refilled rather than replaced, then
                    // notifyDataSetChanged redraws every row.
                    saleAdapter.getData().clear();
                    saleAdapter.getData().addAll(saleGoodList);
                    saleAdapter.notifyDataSetChanged();

                    //收购list
                    List<MyGoodsVo> shouGoodList=sellVo.getBuyGoodlist();
                    if(shouGoodList.size()==0){
                        shou_no_tv.setVisibility(View.VISIBLE);
                    }else{
                        shou_no_tv.setVisibility(View.GONE);
                    }
                    for (MyGoodsVo vo:shouGoodList){
                        if(isMe){
                            vo.setRightStr("查看");
                        }else{
                            vo.setRightStr("查看");
                        }
                    }
                    shouAdapter.getData().clear();
                    shouAdapter.getData().addAll(shouGoodList);
                    shouAdapter.notifyDataSetChanged();

                }else{
                    ToastUtils.ToastMessage(TanweiDtlActivity.this,headVo.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                ToastUtils.ToastMessage(TanweiDtlActivity.this,"网络请求失败");
            }


        });
    }


    /**
     * Asks the server to end this listing. On success it posts a RefresVo so other subscribers can
     * reload, then closes this screen; other codes only show the server message.
     */
    private void httpEndRun(){
        Map<String,Object> params=new HashMap<>();
        params.put("id",shopHeadVo.getId());
        HttpUtils.okPost(TanweiDtlActivity.this, Constants.URL_buyAndSellGood_endRun, params, new HttpUtils.OnPostCall() {

            @Override
            public void onSuccess(String mContent, Call call, Response response) {
                Log.d("TanweiDtlActivity",mContent);
                _ResponseVo bottomVo= JsonUtil.getObject(mContent, _ResponseVo.class);
                _ResponseHeadVo headVo=bottomVo.getRes_hd();
                if(headVo.getRes_code().equals("1")){
                    EventBus.getDefault().post(new RefresVo());
                    finish();
                }else{
                    ToastUtils.ToastMessage(TanweiDtlActivity.this,headVo.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                ToastUtils.ToastMessage(TanweiDtlActivity.this,"网络请求失败");
            }


        });
    }

    /**
     * Copies owner and listing fields from sellVo into the header, loading the avatar with a
     * circular crop through the application context, then starts the countdown at once with
     * handler.post.
     */
    public void initUserData(){
        Glide.with(BaseApplication.getContext()).load(sellVo.getIcoImg())
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(pho_iv);
        name_tv.setText(sellVo.getUserName());
        good_name_tv.setText(sellVo.getShareTitle());
        num_tv.setText(sellVo.getWatchCount()+"人访问了该摊位");
        desc_tv.setText(sellVo.getSellDetails());
        loc_tv.setText(sellVo.getPositLocation());
        name_tv.setText(sellVo.getUserName());
        handler.post(protTimeRun);
    }

    // 每秒刷新出摊剩余时间，超时后关闭页面
    private Runnable protTimeRun = new Runnable() {
        @Override
        public void run() {
            // get_protect_time turns the end-time string into display text or the marker
            // "TimeOut". On timeout the chain stops and the screen closes, for visitors too;
            // otherwise the runnable reschedules itself one second later, giving one refresh per
            // second.
            String time=CalendarUtil.get_protect_time(sellVo.getEndTimeStr());
            if(time.equals("TimeOut")){
                handler.removeCallbacks(protTimeRun);
                finish();
            }else {
                time_tv.setText("出摊剩余时间："+time);
                handler.postDelayed(protTimeRun, 1000);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing pending callbacks stops the self-rescheduling countdown from touching views or
        // calling finish after destroy; unregistering pairs with the register in initView.
        handler.removeCallbacks(protTimeRun);
        EventBus.getDefault().unregister(this);
    }
}
