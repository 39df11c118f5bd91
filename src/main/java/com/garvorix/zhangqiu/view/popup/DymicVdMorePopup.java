/*
 * Builds a full-screen popup with a five-column grid of actions for a dynamic post. Labels come
 * from the more_arr string array and icons from moreImgArr, paired by index. initData builds the
 * entries before the view is inflated, and the entries depend on the post's collect flag and on
 * isShowDown, so both must be set before foundPopup runs. Taps on a grid item's child views go out
 * through LiveCommentSendClick with the adapter position. The popup itself only handles dismissal,
 * and showReveal shows it at the bottom of the window.
 */
package com.garvorix.zhangqiu.view.popup;

import android.content.Context;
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
import com.garvorix.zhangqiu.model.response.DymicVo;
import com.garvorix.zhangqiu.view.GridItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class DymicVdMorePopup extends PopupWindow implements View.OnClickListener {


    private List<DymicShareVo> shareList = new ArrayList<>();
    private ConstraintLayout dymic_item_popup_cancel_cl;
    private RecyclerView share_rv;
    private TextView cancel_tv;
    private View contentView;
    private LiveCommentSendClick sendClick;
    private Context context;
    private boolean isShowDown = true;
    /**
     * Icons are paired with more_arr by index. There are eight of them, so a longer more_arr makes
     * initData throw ArrayIndexOutOfBoundsException.
     */
    private int[] moreImgArr = {R.mipmap.we_chat, R.mipmap.circle_of_friends, R.mipmap.qq, R.mipmap.qq_zone,
            R.mipmap.micro_blog, R.mipmap.collection,
            R.mipmap.report, R.mipmap.download,};
    public DymicVdMorePopup(Context context, DymicVo dymicVo, LiveCommentSendClick sendClick) {
        this(context, dymicVo, sendClick, true);
    }
    /**
     * The fields are assigned before foundPopup because initData reads dymicVo and isShowDown
     * while it builds the list. Calling setShowDown later does not rebuild the list.
     */
    public DymicVdMorePopup(Context context, DymicVo dymicVo, LiveCommentSendClick sendClick, boolean isShowDown) {
        super(context);
        this.context = context;
        this.dymicVo = dymicVo;
        this.sendClick = sendClick;
        this.isShowDown = isShowDown;
        foundPopup();
    }

    private DymicVo dymicVo;
    private void foundPopup() {
        initData();
        contentView = View.inflate (context, R.layout.popup_dymic_vd_more, null);
        dymic_item_popup_cancel_cl = contentView.findViewById (R.id.dymic_item_popup_cancel_cl);
        share_rv = contentView.findViewById (R.id.share_rv);
        cancel_tv = contentView.findViewById (R.id.cancel_tv);
        setContentView (contentView);
        setWidth (LayoutParams.MATCH_PARENT);
        setHeight (LayoutParams.MATCH_PARENT);
        setFocusable (true);
        setOutsideTouchable (true);
        // A non-null background lets the focusable and outside-touchable settings close the popup
        // on an outside tap or the back key on older platform versions.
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
                // The position is the adapter index in the built list. When the download entry has
                // been removed, the receiver sees indices of that shorter list.
                sendClick.onSendClick(DymicVdMorePopup.this, view, position);
            }
        });
        // Five columns: eight entries fill a row of five and a row of three, or five and two when
        // download is removed.
        GridLayoutManager manager = new GridLayoutManager (context, 5);
        share_rv.setLayoutManager (manager);

        share_rv.addItemDecoration(new GridItemDecoration(5, context.getResources().getDimensionPixelSize(R.dimen.x20), context.getResources().getDimensionPixelSize(R.dimen.y84) ));
        share_rv.setAdapter(shareAdapter);
    }

    public void initData(){
        String[] shareArr = context.getResources().getStringArray(R.array.more_arr);
        int len = shareArr.length;
        for (int i = 0; i < len; i++) {
            DymicShareVo vo = new DymicShareVo ();
            vo.setName(shareArr[i]);
            shareList.add(vo);
        }
        // This second pass sets icons on the entries just added. shareList is filled only here,
        // during construction, so entry i lines up with more_arr index i.
        for (int i = 0; i < len; i++) {
            DymicShareVo vo = new DymicShareVo ();
            shareList.get(i).setImg(moreImgArr[i]);
        }
        // index 5 is the collect entry, index 7 the download entry
        if(dymicVo.getIsCollect() == 1){
            // A collect flag of 1 swaps in the collected label. Any other value keeps the label
            // from the array.
            shareList.get(5).setName("已收藏");
            shareList.get(5).setImg(R.mipmap.collection);
        }
        // This needs at least eight entries. With exactly eight, the download entry is last, so
        // removing it shifts no other position, including the collect entry at index 5.
        if(!isShowDown){
            shareList.remove(7);
        }
    }

    @Override
    public void onClick(View v) {
        // Both the outer layout and the cancel text dismiss the popup. Grid taps never reach here
        // because the adapter listener handles them.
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
        if(contentView == null){
            Toast.makeText (context, "创建失败", Toast.LENGTH_SHORT).show ();
            return;
        }
        // contentView is anchored at the bottom of the window with no x or y offset.
        showAtLocation (contentView, Gravity.BOTTOM, 0, 0);
    }

    public interface LiveCommentSendClick{
        void onSendClick(DymicVdMorePopup popup, View view, int msg);
    }

    public boolean isShowDown() {
        return isShowDown;
    }

    public void setShowDown(boolean showDown) {
        isShowDown = showDown;
    }
}
