/*
 * Report-reason picker: a full-screen popup whose list of reasons is fetched from the server each
 * time it is asked to show. The constructor runs foundPopup once to inflate the layout, set up a
 * vertical RecyclerView and an adapter that starts with no items. showReveal does not display the
 * window itself; it calls httpActionList, which refills the adapter and shows the popup only when
 * the response code is "1". An item click passes the popup and the clicked position to the
 * LiveCommentSendClick callback, and the caller can turn that position into a label with getName.
 */
package com.garvorix.zhangqiu.view.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.linling.mylibrary.utils.JsonUtil;
import com.linling.mylibrary.utils.ui.ToastUtils;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.adapter.DymicJuBaoAdapter;
import com.garvorix.zhangqiu.model._ResponseHeadVo;
import com.garvorix.zhangqiu.model._ResponseVo;
import com.garvorix.zhangqiu.model.response.JuBaoListVo;
import com.garvorix.zhangqiu.model.response.JuBaoVo;
import com.garvorix.zhangqiu.utils.Constants;
import com.garvorix.zhangqiu.utils.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class DymicVdJbaoPopup extends PopupWindow implements View.OnClickListener {

    /**
     * Package-private so the request callback and getName/getSize share the same instance; its
     * data list is replaced on each successful fetch.
     */
    DymicJuBaoAdapter adapter;
    private Context context;
    private View contentView;
    private ConstraintLayout dymic_item_popup_cancel_cl;
    private TextView til_tv;

    private RecyclerView data_rv;
    private ImageView cancel_iv;
    private List<JuBaoListVo> jubaoList = new ArrayList<>();

    /**
     * sendClick is stored before foundPopup attaches the item click listener that calls it.
     */
    public DymicVdJbaoPopup(Context context, LiveCommentSendClick sendClick) {
        super(context);
        this.context = context;
        this.sendClick = sendClick;
        foundPopup();
    }

    private void foundPopup() {

        contentView = View.inflate(context, R.layout.popup_dymic_vd_jubao, null);
        dymic_item_popup_cancel_cl = contentView.findViewById(R.id.dymic_item_popup_cancel_cl);
        data_rv = contentView.findViewById(R.id.data_rv);
        til_tv = contentView.findViewById(R.id.til_tv);
        cancel_iv = contentView.findViewById(R.id.cancel_iv);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        dymic_item_popup_cancel_cl.setOnClickListener(this);
        cancel_iv.setOnClickListener(this);

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });

        // Built with null data; the list is filled only by httpActionList, so getName before the
        // first successful fetch has no items to read.
        adapter = new DymicJuBaoAdapter(null);
        adapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the position is sent; the reason text is looked up afterwards through
                // getName(position) on this same popup.
                sendClick.onSendClick(DymicVdJbaoPopup.this,view,position);
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        data_rv.setLayoutManager(layoutManager);
        data_rv.setAdapter(adapter);
    }

    public void setTitle(String title){
        til_tv.setText(title);
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()){
            // cancel_iv has no break and falls through to the dismiss below, sharing it with the
            // backdrop.
            case R.id.cancel_iv:

            case R.id.dymic_item_popup_cancel_cl:
                dismiss();
                break;
        }
    }

    public interface LiveCommentSendClick {
        void onSendClick(DymicVdJbaoPopup popup, View v, int position);
    }

    private DymicVdJbaoPopup.LiveCommentSendClick sendClick;



    /**
     * Showing waits for the network: the window appears from the success callback, not from this
     * call.
     */
    public void showReveal(){
        if(contentView == null){
            Toast.makeText(context,"创建失败",Toast.LENGTH_SHORT).show();
            return;
        }else{
            httpActionList();
        }

    }

    private void httpActionList() {
        // The request is sent with an empty parameter map.
        HashMap<String, Object> params = new HashMap<>();

        HttpUtils.okPost(context, Constants.URL_USERREPORT_REPORTLIST, params, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String response, Call call, Response httpResponse) {
                Log.d("DymicFragment",response);
                _ResponseVo responseVo = JsonUtil.getObject(response,_ResponseVo.class);
                _ResponseHeadVo head = responseVo.getRes_hd();
                // Response code "1" is the success branch; any other code shows the server message
                // from the head as a toast and the popup stays hidden.
                if(head.getRes_code().equals("1")){
                    JuBaoVo bodyVo = JsonUtil.getObjectFromObject(responseVo.getRes_bd(),JuBaoVo.class);
                    // Items replace any earlier list, so calling showReveal again on the same
                    // instance does not duplicate it.
                    adapter.getData().clear();
                    adapter.getData().addAll(bodyVo.getList());
                    adapter.notifyDataSetChanged();
                    // The window is shown only after the list is in place, so it never appears
                    // empty on a successful fetch.
                    showAtLocation(contentView, Gravity.BOTTOM,0,0);
                }else{
                    ToastUtils.ToastMessage(context,head.getMsg());

                }
            }

            // Errors are ignored, so a failed request leaves the popup hidden with no message.
            @Override
            public void onError(Call call, Response response, Exception e) {
            }

        });
    }

    /**
     * type is the position delivered to the click callback; for example, position 0 returns the
     * name of the first reason in the last fetched list.
     */
    public String getName(int type){
        return adapter.getData().get(type).getName();
    }

    /**
     * Returns 0 when getData() is null, otherwise the count from the last successful fetch.
     */
    public int getSize(){
        return adapter.getData()!=null? adapter.getData().size():0;
    }
}
