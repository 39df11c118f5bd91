/*
 * Shows the message-count screen: a horizontal row of four counters (fans, likes, comments,
 * activity) and a vertical list with a system-notice row and a payment-notice row. initView binds
 * the views, wires both adapters and sizes the vertical list to fill the rest of the screen.
 * httpList is called from initData and also by the parent pager when this page is selected; it
 * posts to the count endpoint and rebuilds both lists from the response. Tapping an item zeroes
 * its count locally and then opens a list screen chosen by row position, so the click switches
 * depend on the row order that httpList builds.
 */
package com.garvorix.zhangqiu.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.linling.mylibrary.utils.JsonUtil;
import com.linling.mylibrary.utils.MeasureUtil;
import com.linling.mylibrary.utils.SPUtils;
import com.linling.mylibrary.utils.ui.ToastUtils;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.activity.home.msg.ActiveListActivity;
import com.garvorix.zhangqiu.activity.home.msg.CommListActivity;
import com.garvorix.zhangqiu.activity.home.msg.FanListActivity;
import com.garvorix.zhangqiu.activity.home.msg.SysChageListActivity;
import com.garvorix.zhangqiu.activity.home.msg.SysMsgListActivity;
import com.garvorix.zhangqiu.activity.home.msg.ZanListActivity;
import com.garvorix.zhangqiu.adapter.MsgConteAdapter;
import com.garvorix.zhangqiu.adapter.MsgTilAdapter;
import com.garvorix.zhangqiu.base.BaseFragment;
import com.garvorix.zhangqiu.model._ResponseHeadVo;
import com.garvorix.zhangqiu.model._ResponseVo;
import com.garvorix.zhangqiu.model.response.MsgContVo;
import com.garvorix.zhangqiu.model.response.MsgSysOutVo;
import com.garvorix.zhangqiu.model.response.MsgSysVo;
import com.garvorix.zhangqiu.model.response.MsgTilVo;
import com.garvorix.zhangqiu.utils.Constants;
import com.garvorix.zhangqiu.utils.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class MsgFragment extends BaseFragment implements View.OnClickListener{

    @Bind(R.id.msg_til_rv)
    RecyclerView msg_til_rv;
    @Bind(R.id.msg_rv)
    RecyclerView msg_rv;

    /**
     * Backing list for the counter row. It is the list passed to tilAdapter, and httpList clears
     * and refills it in place before notifying that adapter.
     */
    private List<MsgTilVo> msgTilData;

    private MsgTilAdapter tilAdapter;
    private MsgConteAdapter conAdapter;

    public static boolean chatIsDest = true;

    @Override
    protected void initArgs(Bundle bundle) {
        // Created here because initAdapter hands this list to tilAdapter, so it must exist before
        // the adapters are built.
        msgTilData = new ArrayList<>();
    }

    @Override
    protected void initView(Bundle bundle) {
        setContentView(R.layout.fragment_msg);
        // Binding must come before initAdapter and initRvHigh, because both use msg_til_rv and
        // msg_rv.
        ButterKnife.bind(this,mView);

        initAdapter();
        initRvHigh();
    }

    @Override
    protected void initData() {
        httpList();
    }

    /**
     * 列表高度 = 屏幕高度减去其余区域和状态栏高度
     */
    public void initRvHigh() {
        // The cast assumes msg_rv sits directly inside a ConstraintLayout in fragment_msg; with
        // another parent type this cast fails.
        ConstraintLayout.LayoutParams originParams = (ConstraintLayout.LayoutParams) msg_rv.getLayoutParams();
        // For example, a 1920-pixel screen, dimensions summing to 500 pixels and a 60-pixel status
        // bar leave a 1360-pixel list.
        originParams.height = getScrnHeight() - getResources().getDimensionPixelSize(R.dimen.y214)
                - getResources().getDimensionPixelSize(R.dimen.y130)
                - getResources().getDimensionPixelSize(R.dimen.y106)
                - getResources().getDimensionPixelSize(R.dimen.y8)
                - MeasureUtil.getStatusBarHeight(getContext());

        msg_rv.setLayoutParams(originParams);
    }

    private void initAdapter() {
        tilAdapter = new MsgTilAdapter(msgTilData);
        // Starts with no list. httpList later clears and fills whatever getData() returns, so the
        // adapter must provide a mutable list of its own.
        conAdapter = new MsgConteAdapter(null);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        // The counter row uses a horizontal manager and the notice list a vertical one.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        msg_til_rv.setLayoutManager(linearLayoutManager);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(getContext());
        linearLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        msg_rv.setLayoutManager(linearLayoutManager1);

        tilAdapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only taps on the item's msg_til_cl child act; other child views fall through
                // without action.
                if (view.getId() == R.id.msg_til_cl) {
                    // Zeroing the count before opening the screen updates the shown count at once,
                    // without waiting for a response; the next httpList replaces it with the
                    // server's value.
                    tilAdapter.getData().get(position).setCount(0);
                    tilAdapter.notifyItemChanged(position);
                    // Positions follow the order in which httpList adds counters: 0 fans, 1 likes,
                    // 2 comments, 3 activity.
                    switch (position) {
                        case 0:
                            Intent intent = new Intent(getContext(), FanListActivity.class);
                            // The fan and like screens receive the stored "operId" as otherUserId,
                            // or an empty string when none is stored.
                            intent.putExtra("otherUserId", (String) SPUtils.get(getActivity(),"operId",""));
                            startActivity(intent);
                            break;
                        case 1:
                            Intent intent1 = new Intent(getContext(), ZanListActivity.class);
                            intent1.putExtra("otherUserId", (String) SPUtils.get(getActivity(),"operId",""));
                            startActivity(intent1);
                            break;
                        case 2:
                            Intent intent2 = new Intent(getContext(), CommListActivity.class);
                            startActivity(intent2);
                            break;
                        case 3:
                            Intent intent3 = new Intent(getContext(), ActiveListActivity.class);
                            startActivity(intent3);
                            break;
                    }
                }
            }
        });
        conAdapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Same pattern as the counter row: only msg_con_cl taps act, and the count is
                // reset locally first.
                if (view.getId() == R.id.msg_con_cl) {
                    conAdapter.getData().get(position).setCount(0l);
                    conAdapter.notifyItemChanged(position);
                    // Position 0 is the system-notice row and position 1 the payment-notice row,
                    // in the order httpList adds them.
                    switch (position) {
                        case 0:
                            Intent sysIn = new Intent(getContext(), SysMsgListActivity.class);
                            startActivity(sysIn);
                            break;
                        case 1:
                            Intent chageIn = new Intent(getContext(), SysChageListActivity.class);
                            startActivity(chageIn);
                            break;
                    }
                }
            }
        });

        msg_til_rv.setAdapter(tilAdapter);
        msg_rv.setAdapter(conAdapter);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Posts an empty parameter map to the count endpoint; the callback rebuilds both lists from
     * the single response.
     */
    public void httpList() {
        HashMap<String, Object> params = new HashMap<>();

        HttpUtils.okPost(getActivity(), Constants.URL_COUNTFIND_LIST ,params, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(final String res, Call call, Response response) {
                Log.d("MsgFragment", res);
                _ResponseVo responseVo = JsonUtil.getObject(res,_ResponseVo.class);
                _ResponseHeadVo res_hd = responseVo.getRes_hd();
                // Only a response code of "1" rebuilds the lists. Any other code shows the
                // server's message in a toast and leaves the current rows untouched.
                if (res_hd.getRes_code().equals("1")) {
                    // msgConVos is reused between responses, so it is cleared first to hold
                    // exactly the two rows built below.
                    msgConVos.clear();
                    MsgSysOutVo msgOVo = JsonUtil.getObjectFromObject(responseVo.getRes_bd(), MsgSysOutVo.class);
                    MsgSysVo msgSysVo = msgOVo.getCountFind();
                    MsgContVo msgCv = new MsgContVo();
                    msgCv.setImg(R.mipmap.msg_sys_ntfy);
                    msgCv.setContent(msgSysVo.getSysNoticeTitle());
                    msgCv.setTil("系统通知");
                    msgCv.setMsgType(1);
                    msgCv.setCount(msgSysVo.getSysNoticeCount());
                    msgCv.setTime(msgSysVo.getSysNoticeDate());
                    msgConVos.add(msgCv);
                    MsgContVo msgCv2 = new MsgContVo();
                    msgCv2.setImg(R.mipmap.msg_charg_ntfy);
                    msgCv2.setContent(msgSysVo.getRechargeTitle());
                    msgCv2.setTil("支付通知");
                    msgCv2.setMsgType(3);
                    msgCv2.setCount(msgSysVo.getRechargeCount());
                    msgCv2.setTime(msgSysVo.getRechargeDate());
                    msgConVos.add(msgCv2);

                    // Clearing and refilling the adapter's own list, instead of handing it a new
                    // one, keeps conAdapter on the same data object.
                    conAdapter.getData().clear();
                    conAdapter.getData().addAll(msgConVos) ;
                    conAdapter.notifyDataSetChanged();


                    int[] imgIds = {R.mipmap.msg_fan, R.mipmap.msg_zan, R.mipmap.msg_comm, R.mipmap.msg_active};
                    String[] titArr = {"粉丝", "赞", "评论", "活动"};
                    // The activity counter is fixed at 0; the other three counts come from the
                    // response.
                    int[] conArr = {msgSysVo.getFansCount(),msgSysVo.getZanCount(),msgSysVo.getPingCount(),0};
                    msgTilData.clear();
                    // Builds four entries, taking index i from each of the three arrays. The
                    // arrays must therefore keep the same length and the order the click switch
                    // expects.
                    for (int i=0; i<4; i++) {
                        MsgTilVo msgTil = new MsgTilVo();
                        msgTil.setImg(imgIds[i]);
                        msgTil.setTil(titArr[i]);
                        msgTil.setCount(conArr[i]);
                        msgTilData.add(msgTil);
                    }

                    // tilAdapter was built with msgTilData, so notifying it is enough to show the
                    // rebuilt counters.
                    tilAdapter.notifyDataSetChanged();
                } else  {
                    ToastUtils.ToastMessage(getContext(), res_hd.getMsg());
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // A failed request logs the exception and shows a "network request failed" toast;
                // both lists keep their previous content.
                Log.e("MsgFragment", "count request failed", e);
                ToastUtils.ToastMessage(getContext(), "网络请求失败");
            }
        });

    }

    /**
     * Scratch list for the two notice rows. It is filled only in httpList and then copied into
     * conAdapter's data.
     */
    List<MsgContVo> msgConVos = new ArrayList<>();

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
