/*
 * Shows a full-screen popup that lists the caller's MyGoodsVo items in a vertical list and reports
 * item child clicks back to the caller. The list passed to the constructor goes straight to the
 * adapter, so the caller owns its contents and its order. The popup only dismisses itself, from
 * the outer layout or the close image. showReveal displays it at the bottom of the window.
 */
package com.garvorix.zhangqiu.view.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.adapter.GoodChangeAdapter;
import com.garvorix.zhangqiu.model.response.MyGoodsVo;

import java.util.ArrayList;
import java.util.List;

public class GoodChangePopup extends PopupWindow implements View.OnClickListener{

	
	private List<MyGoodsVo> shareList = new ArrayList<>();
    private ConstraintLayout dymic_item_popup_cancel_cl;
    private ImageView cha_iv;
    private RecyclerView share_rv;
    private int columCount;
	private View contentView;
	private LiveCommentSendClick sendClick;
    private Context context;
	public GoodChangePopup(Context context, LiveCommentSendClick sendClick, List<MyGoodsVo> shareList) {
		super(context);
        this.context = context;
        this.sendClick = sendClick;
        // Stored before foundPopup because foundPopup hands this list to the adapter. It replaces
        // the field's initial empty list.
        this.shareList = shareList;
        foundPopup();
	}

    private void foundPopup() {
        contentView = View.inflate (context, R.layout.popup_good_change, null);
        dymic_item_popup_cancel_cl = contentView.findViewById (R.id.dymic_item_popup_cancel_cl);
        share_rv = contentView.findViewById (R.id.share_rv);
        cha_iv = contentView.findViewById (R.id.cha_iv);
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
        cha_iv.setOnClickListener (this);
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        // The adapter receives the caller's list itself, not a copy made here.
        GoodChangeAdapter shareAdapter = new GoodChangeAdapter (shareList);
        shareAdapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener () {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Forwards the adapter position, which is an index into the caller's list, so the
                // caller can look up the chosen MyGoodsVo. The popup is not dismissed here.
                sendClick.onSendClick(GoodChangePopup.this, view, position);
            }
        });
        // A single vertical column, unlike the five-column grids in the share popups.
        LinearLayoutManager manager = new LinearLayoutManager (context);
        manager.setOrientation(OrientationHelper.VERTICAL);
        share_rv.setLayoutManager (manager);

        share_rv.setAdapter(shareAdapter);
    }

	@Override
	public void onClick(View v) {
		// Only the outer layout and the close image dismiss the popup. Acting on a chosen item is
		// left to the callback.
		switch (v.getId()) {
			case R.id.dymic_item_popup_cancel_cl:
            case R.id.cha_iv:
			    dismiss();
				break;
            default:
            	break;
        }
	}

    public interface LiveCommentSendClick{
		void onSendClick(GoodChangePopup popup, View view, int msg);
	}

    public void showReveal(){
        // The content view is inflated in the constructor, so the toast branch runs only if it is
        // null. Otherwise the popup is shown at the bottom with no offset.
        if(contentView == null){
            Toast.makeText (context, "创建失败", Toast.LENGTH_SHORT).show ();
            return;
        }
        showAtLocation (contentView, Gravity.BOTTOM, 0, 0);
    }
}
