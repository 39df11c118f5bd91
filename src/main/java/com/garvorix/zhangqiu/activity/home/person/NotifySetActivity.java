/*
 * Shows and toggles seven on/off settings kept on the server. After the layout is bound, initData
 * fetches the current settings into notifySetVo, and setIv paints each switch on or off. A tap
 * records a type code, flips the matching value in notifySetVo and posts the new state. Switch
 * images are repainted only after the server confirms, and any failure writes the old value back.
 * Taps made before the first load succeeds do nothing, because notifySetVo is still null.
 */
package com.garvorix.zhangqiu.activity.home.person;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.linling.mylibrary.utils.JsonUtil;
import com.linling.mylibrary.utils.ui.ToastUtils;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.base.BaseActivity;
import com.garvorix.zhangqiu.model._ResponseHeadVo;
import com.garvorix.zhangqiu.model._ResponseVo;
import com.garvorix.zhangqiu.model.response.NotifySetOutVo;
import com.garvorix.zhangqiu.model.response.NotifySetVo;
import com.garvorix.zhangqiu.utils.Constants;
import com.garvorix.zhangqiu.utils.HttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class NotifySetActivity extends BaseActivity {

    @Bind(R.id.zan_iv)
    ImageView zan_iv;
    @Bind(R.id.comm_iv)
    ImageView comm_iv;
    @Bind(R.id.foll_iv)
    ImageView foll_iv;
    @Bind(R.id.zhuan_iv)
    ImageView zhuan_iv;
    @Bind(R.id.sixin_iv)
    ImageView sixin_iv;
    @Bind(R.id.fabu_iv)
    ImageView fabu_iv;
    @Bind(R.id.shop_iv)
    ImageView shop_iv;

    /**
     * Type code of the last tapped switch. onViewClicked sets it just before httpSaveSetting reads
     * it, and the starting "0" matches no case there.
     */
    private String type = "0";

    /**
     * Settings from the last successful list load. It is null until that load and is edited in
     * place by every toggle. setIv shows a switch as on only when its value is the string "1".
     */
    NotifySetVo notifySetVo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initArgs(Intent intent) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_notify_set);
        // Binding has to follow setContentView, because the views it looks up exist only once the
        // layout is inflated.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        httpSetList();
    }

    /**
     * Each switch has a fixed type code that is sent to the server: zan 1, comm 2, zhuan 3, foll
     * 4, sixin 5, shop 6, fabu 7. The same code picks the field that httpSaveSetting flips and
     * that revertSetting restores.
     */
    @OnClick({R.id.back, R.id.zan_iv, R.id.comm_iv, R.id.foll_iv, R.id.zhuan_iv, R.id.sixin_iv, R.id.fabu_iv, R.id.shop_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.zan_iv:
                type = "1";
                httpSaveSetting();
                break;
            case R.id.comm_iv:
                type = "2";
                httpSaveSetting();
                break;
            case R.id.foll_iv:
                type = "4";
                httpSaveSetting();
                break;
            case R.id.zhuan_iv:
                type = "3";
                httpSaveSetting();
                break;
            case R.id.sixin_iv:
                type = "5";
                httpSaveSetting();
                break;
            case R.id.fabu_iv:
                type = "7";
                httpSaveSetting();
                break;
            case R.id.shop_iv:
                type = "6";
                httpSaveSetting();
                break;
        }
    }

    /**
     * Posts with no parameters. When the response head has code "1", it unwraps the body into the
     * settings object and paints the switches. Any other code shows the server's message. A
     * transport error changes nothing, so notifySetVo stays null after a failed first load.
     */
    private void httpSetList() {
        Map<String, Object> params = new HashMap<>();
        HttpUtils.okPost(this, Constants.URL_noticeSetting_noticeSetList, params, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String str, Call call, Response response) {
                Log.d("MyFragment", str);
                _ResponseVo vo = JsonUtil.getObject(str, _ResponseVo.class);
                _ResponseHeadVo res_hd = vo.getRes_hd();
                if (res_hd.getRes_code().equals("1")) {
                    NotifySetOutVo notifySetOutVo = JsonUtil.getObjectFromObject(vo.getRes_bd(), NotifySetOutVo.class);
                    notifySetVo = notifySetOutVo.getNoticeSet();
                    setIv();
                } else {
                    ToastUtils.ToastMessage(NotifySetActivity.this, res_hd.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
            }
        });
    }

    /**
     * Sets each of the seven switch backgrounds to the on image when its value equals "1" and to
     * the off image otherwise. Because it repaints all of them, it can be called after any change
     * to notifySetVo.
     */
    public void setIv() {
        if (notifySetVo.getActionZan().equals("1")) {
            zan_iv.setBackgroundResource(R.mipmap.fond_town_foll_on);
        } else {
            zan_iv.setBackgroundResource(R.mipmap.fond_town_foll_off);
        }
        if (notifySetVo.getActionComment().equals("1")) {
            comm_iv.setBackgroundResource(R.mipmap.fond_town_foll_on);
        } else {
            comm_iv.setBackgroundResource(R.mipmap.fond_town_foll_off);
        }
        if (notifySetVo.getActionFoucs().equals("1")) {
            foll_iv.setBackgroundResource(R.mipmap.fond_town_foll_on);
        } else {
            foll_iv.setBackgroundResource(R.mipmap.fond_town_foll_off);
        }
        if (notifySetVo.getActionZhuan().equals("1")) {
            zhuan_iv.setBackgroundResource(R.mipmap.fond_town_foll_on);
        } else {
            zhuan_iv.setBackgroundResource(R.mipmap.fond_town_foll_off);
        }
        if (notifySetVo.getPrivateLetter().equals("1")) {
            sixin_iv.setBackgroundResource(R.mipmap.fond_town_foll_on);
        } else {
            sixin_iv.setBackgroundResource(R.mipmap.fond_town_foll_off);
        }
        if (notifySetVo.getActionUser().equals("1")) {
            fabu_iv.setBackgroundResource(R.mipmap.fond_town_foll_on);
        } else {
            fabu_iv.setBackgroundResource(R.mipmap.fond_town_foll_off);
        }
        if (notifySetVo.getGoodMsg().equals("1")) {
            shop_iv.setBackgroundResource(R.mipmap.fond_town_foll_on);
        } else {
            shop_iv.setBackgroundResource(R.mipmap.fond_town_foll_off);
        }
    }

    /**
     * Flips the local field for the tapped type and sends its new state. The local value changes
     * before the request and is set back if the save fails.
     */
    private void httpSaveSetting() {
        // With no loaded settings there is nothing to flip, so the tap sends no request.
        if (notifySetVo == null) {
            return;
        }
        // isStatus ends as "1" only when the field was "0" and gets turned on; any other current
        // value becomes "0" and is sent as "0". Example: actionZan "0" with type "1" sets the
        // field to "1" and sends isStatus=1, type=1.
        String isStatus = "0";
        switch (type) {
            case "1":
                if (notifySetVo.getActionZan().equals("0")) {
                    notifySetVo.setActionZan("1");
                    isStatus = "1";
                } else {
                    notifySetVo.setActionZan("0");
                }
                break;
            case "2":
                if (notifySetVo.getActionComment().equals("0")) {
                    notifySetVo.setActionComment("1");
                    isStatus = "1";
                } else {
                    notifySetVo.setActionComment("0");
                }
                break;
            case "3":
                if (notifySetVo.getActionZhuan().equals("0")) {
                    notifySetVo.setActionZhuan("1");
                    isStatus = "1";
                } else {
                    notifySetVo.setActionZhuan("0");
                }
                break;
            case "4":
                if (notifySetVo.getActionFoucs().equals("0")) {
                    notifySetVo.setActionFoucs("1");
                    isStatus = "1";
                } else {
                    notifySetVo.setActionFoucs("0");
                }
                break;
            case "5":
                if (notifySetVo.getPrivateLetter().equals("0")) {
                    notifySetVo.setPrivateLetter("1");
                    isStatus = "1";
                } else {
                    notifySetVo.setPrivateLetter("0");
                }
                break;
            case "6":
                if (notifySetVo.getGoodMsg().equals("0")) {
                    notifySetVo.setGoodMsg("1");
                    isStatus = "1";
                } else {
                    notifySetVo.setGoodMsg("0");
                }
                break;
            case "7":
                if (notifySetVo.getActionUser().equals("0")) {
                    notifySetVo.setActionUser("1");
                    isStatus = "1";
                } else {
                    notifySetVo.setActionUser("0");
                }
                break;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("isStatus", isStatus);
        params.put("type", type);
        // The type and status are copied into finals because another tap can change the type field
        // before this response arrives. The callback must restore the field that this request
        // changed.
        final String savedType = type;
        final String savedStatus = isStatus;
        HttpUtils.okPost(this, Constants.URL_noticeSetting_saveSetting, params, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String str, Call call, Response response) {
                Log.d("MyFragment", str);
                _ResponseVo vo = JsonUtil.getObject(str, _ResponseVo.class);
                _ResponseHeadVo res_hd = vo.getRes_hd();
                // The new value is already in notifySetVo, so on success the only step left is to
                // repaint the switches.
                if (res_hd.getRes_code().equals("1")) {
                    setIv();
                } else {
                    // On a server refusal the value is put back before the message shows. The
                    // switches were never repainted, so the screen already shows the old state.
                    revertSetting(savedType, savedStatus);
                    ToastUtils.ToastMessage(NotifySetActivity.this, res_hd.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // A transport failure also reverts the value, but it shows no message.
                revertSetting(savedType, savedStatus);
            }
        });
    }

    /**
     * Writes the opposite of the sent status back into the field chosen by the saved type, using
     * the same mapping as httpSaveSetting. An unknown type changes nothing.
     */
    private void revertSetting(String savedType, String savedStatus) {
        // Example: a request that sent "1" restores "0", and one that sent "0" restores "1",
        // whatever the field held before the flip.
        String old = savedStatus.equals("1") ? "0" : "1";
        switch (savedType) {
            case "1":
                notifySetVo.setActionZan(old);
                break;
            case "2":
                notifySetVo.setActionComment(old);
                break;
            case "3":
                notifySetVo.setActionZhuan(old);
                break;
            case "4":
                notifySetVo.setActionFoucs(old);
                break;
            case "5":
                notifySetVo.setPrivateLetter(old);
                break;
            case "6":
                notifySetVo.setGoodMsg(old);
                break;
            case "7":
                notifySetVo.setActionUser(old);
                break;
        }
    }
}
