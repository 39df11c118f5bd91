/*
 * Full-screen share sheet that lists five share targets in a single grid row and reports a
 * successful share back to the caller. The constructor stores the item id and type, then
 * foundPopup builds the name/icon list with initData, inflates the layout and binds the grid
 * adapter. An item click maps the grid position to a SHARE_MEDIA value and calls share, which
 * sends the request through ServerPort.httpShareContext with the stored id and type. Only a
 * successful response reaches the LiveCommentSendClick callback, which receives the popup itself,
 * so dismissing after a share is left to the caller.
 */
package com.garvorix.zhangqiu.view.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.adapter.DymicShareAdapter;
import com.garvorix.zhangqiu.model.response.DymicShareVo;
import com.garvorix.zhangqiu.utils.ActivityUtil;
import com.garvorix.zhangqiu.utils.ServerPort;
import com.garvorix.zhangqiu.view.GridItemDecoration;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class DymicSharePopup extends PopupWindow implements View.OnClickListener {

    private Activity activity;
    private View contentView;
    private ConstraintLayout dymic_item_popup_cancel_cl;

    private RecyclerView share_rv;
    private TextView cancel_tv;

    private List<DymicShareVo> shareList = new ArrayList<>();

    /**
     * Icons in display order; index i pairs with entry i of the share_arr string array in initData
     * and with case i of the item click switch, so all three must stay in the same order.
     */
    private int[] shareImgArr =  new int[]{
            R.mipmap.we_chat,
            R.mipmap.circle_of_friends,
            R.mipmap.qq,
            R.mipmap.qq_zone,
            R.mipmap.micro_blog};

    /**
     * Id and type of the item this popup shares; each instance keeps its own.
     */
    private String dataId;
    private String shareType;

    public DymicSharePopup(Activity activity, LiveCommentSendClick sendClick, String dataId, String shareType) {
        super(activity);
        this.activity = activity;
        this.sendClick = sendClick;
        this.dataId = dataId;
        this.shareType = shareType;
        // foundPopup runs after dataId and shareType are stored, and share reads them later for
        // each request.
        foundPopup();
    }

    private void foundPopup() {
        // initData fills shareList before the adapter is built from it below, so the grid has all
        // items on its first bind.
        initData();
        contentView = View.inflate(activity, R.layout.popup_dymic_vd_more, null);
        dymic_item_popup_cancel_cl = contentView.findViewById(R.id.dymic_item_popup_cancel_cl);
        share_rv = contentView.findViewById(R.id.share_rv);
        cancel_tv = contentView.findViewById(R.id.cancel_tv);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        // Focusable, a background drawable and outside-touchable together let a touch outside the
        // window dismiss the sheet.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        dymic_item_popup_cancel_cl.setOnClickListener(this);
        cancel_tv.setOnClickListener(this);

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });

        DymicShareAdapter adapter = new DymicShareAdapter(shareList);//传参进adapter
        adapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // Position selects the target: 0 WEIXIN, 1 WEIXIN_CIRCLE, 2 QQ, 3 QZONE, 4 SINA;
                // any other position does nothing.
                switch(position) {
                    case 0:
                        // The share request uses the activity returned by
                        // ActivityUtil.getCurrActivity() as its context, not the activity passed
                        // to the constructor.
                        share(ActivityUtil.getCurrActivity(), SHARE_MEDIA.WEIXIN,adapter,view,position);
                        break;
                    case 1:
                        share(ActivityUtil.getCurrActivity(), SHARE_MEDIA.WEIXIN_CIRCLE,adapter,view,position);
                        break;
                    case 2:
                        share(ActivityUtil.getCurrActivity(), SHARE_MEDIA.QQ,adapter,view,position);
                        break;
                    case 3:
                        share(ActivityUtil.getCurrActivity(), SHARE_MEDIA.QZONE,adapter,view,position);
                        break;
                    case 4:
                        share(ActivityUtil.getCurrActivity(), SHARE_MEDIA.SINA,adapter,view,position);
                        break;
                }

            }
        });
        // Five columns match the five icons, so all targets fit in one row; GridItemDecoration is
        // given the same count along with horizontal and bottom spacing in pixels.
        GridLayoutManager layoutManager = new GridLayoutManager(activity,5);
        share_rv.setLayoutManager(layoutManager);

        int space = activity.getResources().getDimensionPixelSize(R.dimen.x20);
        int bottomSpace = activity.getResources().getDimensionPixelSize(R.dimen.y84);
        share_rv.addItemDecoration(new GridItemDecoration(5,space,bottomSpace));//设置Space
        share_rv.setAdapter(adapter);//设置rcl的adapter

    }

    /**
     * For example, tapping position 2 sends a request with media QQ; on success the callback gets
     * this popup, the tapped view and position 2, so the caller can tell which target was used.
     */
    public void share(Context context,SHARE_MEDIA media, BaseQuickAdapter adapter,View view,int position){
        ServerPort.ServPortCall onServPortCall = new ServerPort.ServPortCall() {
            @Override
            public void onSuccess(String responseStr, Call call, Response response) {
                sendClick.onSendClick(DymicSharePopup.this,view,position);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {

            }
        };
        ServerPort.httpShareContext(context,onServPortCall,dataId,shareType,media);
    }

    /**
     * Builds one DymicShareVo per name in share_arr, taking the icon at the same index from
     * shareImgArr.
     */
    public void initData(){
        String[] shareNameArr = activity.getResources().getStringArray(R.array.share_arr);

        for (int i=0;i<shareNameArr.length;i++){
            DymicShareVo vo = new DymicShareVo();
            vo.setName(shareNameArr[i]);
            vo.setImg(shareImgArr[i]);
            shareList.add(vo);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // The backdrop and the cancel text share one dismiss path.
            case R.id.dymic_item_popup_cancel_cl:
            case R.id.cancel_tv:
                dismiss();
                break;
        }
    }

    public interface LiveCommentSendClick {
        void onSendClick(DymicSharePopup popup, View v, int type);
    }

    private DymicSharePopup.LiveCommentSendClick sendClick;

    /**
     * Unlike the comment popup, this does not open the keyboard; it only shows the sheet at the
     * bottom.
     */
    public void showReveal(){
        if(contentView == null){
            Toast.makeText(activity,"创建失败",Toast.LENGTH_SHORT).show();
            return;
        }else{

            this.showAtLocation(contentView, Gravity.BOTTOM,0,0);
        }

    }
}
