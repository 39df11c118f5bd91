/*
 * Shows a five-column grid of share targets. A tap shares an image built from a LocShareVo through
 * the Umeng ShareAction API to the matching platform. initData pairs labels from the share_arr
 * string array with icons from shareImgArr by index before the layout is inflated. The share image
 * is built when an item is tapped, not at construction. Item taps are handled inside the popup
 * rather than passed to the callback, and sharing does not close the popup.
 */
package com.garvorix.zhangqiu.view.popup;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.adapter.DymicShareAdapter;
import com.garvorix.zhangqiu.model.response.DymicShareVo;
import com.garvorix.zhangqiu.model.response.LocShareVo;
import com.garvorix.zhangqiu.view.GridItemDecoration;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.List;

public class LocSharePopup extends PopupWindow implements View.OnClickListener {

    private Activity activity;
    private List<DymicShareVo> shareList = new ArrayList<>();
    private ConstraintLayout dymic_item_popup_cancel_cl;
    private RecyclerView share_rv;
    private TextView cancel_tv;
    private View contentView;
    private LiveCommentSendClick sendClick;

    /**
     * Five icons, one per share target, in the order the position switch expects: 0 WeChat, 1
     * WeChat Moments, 2 QQ, 3 Qzone, 4 Sina Weibo.
     */
    private int[] shareImgArr = {R.mipmap.we_chat, R.mipmap.circle_of_friends, R.mipmap.qq, R.mipmap.qq_zone,
            R.mipmap.micro_blog};
    public LocSharePopup(Activity activity, LiveCommentSendClick sendClick, LocShareVo shareVo) {
        super(activity);
        this.activity = activity;
        this.sendClick = sendClick;
        foundPopup();
        // Assigning shareVo after foundPopup works because the item listener reads it only when a
        // tap happens, and by then the constructor has finished.
        this.shareVo = shareVo;
    }

    private LocShareVo shareVo;
    private void foundPopup() {
        initData();
        contentView = View.inflate (activity, R.layout.popup_dymic_vd_more, null);
        dymic_item_popup_cancel_cl = contentView.findViewById (R.id.dymic_item_popup_cancel_cl);
        share_rv = contentView.findViewById (R.id.share_rv);
        cancel_tv = contentView.findViewById (R.id.cancel_tv);
        setContentView (contentView);
        setWidth (LayoutParams.MATCH_PARENT);
        setHeight (LayoutParams.MATCH_PARENT);
        setFocusable (true);
        setOutsideTouchable (true);
        setBackgroundDrawable(new BitmapDrawable());
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dymic_item_popup_cancel_cl.setOnClickListener (this);
        cancel_tv.setOnClickListener (this);
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        DymicShareAdapter shareAdapter = new DymicShareAdapter (shareList);
        shareAdapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener () {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Built fresh on each tap from the current shareVo. The main image comes from the
                // share image URL, the thumbnail from the icon image, and the description text is
                // attached to the main image.
                UMImage image = new UMImage (activity, shareVo.getShare_img_url());
                UMImage thumb =  new UMImage(activity, shareVo.getIcoImg());
                image.setThumb(thumb);
                image.setDescription(shareVo.getDistDesc());
                // Positions map directly to SHARE_MEDIA targets, so share_arr, shareImgArr and
                // this switch must keep the same order. Any other position does nothing.
                switch (position) {
                    case 0:
                        // Every case sends the same image to a different platform. The popup stays
                        // open afterwards.
                        new ShareAction(activity).withMedia(image).setPlatform(SHARE_MEDIA.WEIXIN)
                                .share();
                        break;
                    case 1:
                        new ShareAction(activity).withMedia(image).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                .share();
                        break;
                    case 2:
                        new ShareAction(activity).withMedia(image).setPlatform(SHARE_MEDIA.QQ)
                                .share();
                        break;
                    case 3:
                        new ShareAction(activity).withMedia(image).setPlatform(SHARE_MEDIA.QZONE)
                                .share();
                        break;
                    case 4:
                        new ShareAction(activity).withMedia(image).setPlatform(SHARE_MEDIA.SINA)
                                .share();
                        break;
                    default:
                    	break;
                }
            }
        });
        // Five columns hold the five share targets in a single row.
        GridLayoutManager manager = new GridLayoutManager (activity, 5);
        share_rv.setLayoutManager (manager);

        // The same column count of 5 goes to the decoration and to the layout manager.
        share_rv.addItemDecoration(new GridItemDecoration(5, activity.getResources().getDimensionPixelSize(R.dimen.x20), activity.getResources().getDimensionPixelSize(R.dimen.y84) ));
        share_rv.setAdapter(shareAdapter);
    }

    public void initData(){
        String[] shareArr = activity.getResources().getStringArray(R.array.share_arr);
        int len = shareArr.length;
        for (int i = 0; i < len; i++) {
            DymicShareVo vo = new DymicShareVo ();
            vo.setName(shareArr[i]);
            // Label and icon are set in one pass. If share_arr has more than five entries, this
            // line throws ArrayIndexOutOfBoundsException.
            vo.setImg(shareImgArr[i]);
            shareList.add(vo);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the outer layout and the cancel text dismiss the popup. Share taps go through the
        // adapter listener instead.
        switch (v.getId()) {
        	case R.id.dymic_item_popup_cancel_cl:
			case R.id.cancel_tv:
				dismiss();
				break;
            default:
            	break;
        }
    }

    public void showReveal(){
        // The content view is inflated in the constructor, so the toast branch runs only if it is
        // null. Otherwise the popup is shown at the bottom of the window.
        if(contentView == null){
            Toast.makeText (activity, "创建失败", Toast.LENGTH_SHORT).show ();
            return;
        }
        showAtLocation (contentView, Gravity.BOTTOM, 0, 0);
    }


    public interface LiveCommentSendClick{
        void onSendClick(LocSharePopup popup, View view, int msg);
    }
}
