/*
 * Shows a full-screen bottom sheet with a grid of caller-supplied share entries and reports each
 * tapped entry's position to a LiveCommentSendClick listener. The list and column count come from
 * the constructor, with a default of five columns, and foundPopup builds the grid, its spacing
 * decoration and the close handlers in one pass. Both the close icon and the cancel area dismiss
 * the popup, while an item tap leaves it open for the listener to handle. showReveal shows the
 * sheet anchored to the bottom.
 */
package com.garvorix.zhangqiu.view.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.adapter.DymicAddAdapter;
import com.garvorix.zhangqiu.model.response.DymicShareVo;
import com.garvorix.zhangqiu.view.GridItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class DymicAddPuopup extends PopupWindow implements View.OnClickListener{

    private View contentView;
    /**
     * The empty list is replaced in the constructor, so the grid always shows the caller's list
     * itself.
     */
    private List<DymicShareVo> shareList = new ArrayList<>();

    private RecyclerView share_rv;
    private ImageView cancel_iv;
    private ConstraintLayout dymic_item_popup_cancel_cl;
    private Context context;
    private LiveCommentSendClick sendClick;
    private int columCount;

    public interface LiveCommentSendClick {
        void onSendClick(DymicAddPuopup popup, View view, int position);
    }

    public DymicAddPuopup(Context context, LiveCommentSendClick sendClick, List<DymicShareVo> shareList) {
        // Shortcut for the usual five-column grid.
        this(context, sendClick, shareList, 5);
    }

    /**
     * columCount is used both for the grid's span count and for the item decoration, so the two
     * always agree.
     */
    public DymicAddPuopup(Context context, LiveCommentSendClick sendClick, List<DymicShareVo> shareList, int columCount) {
        super(context);
        this.context = context;
        this.sendClick = sendClick;
        this.shareList = shareList;
        this.columCount = columCount;
        foundPopup();
    }

    private void foundPopup() {

        contentView = View.inflate(context, R.layout.popup_rv_dymic_add, null);
        dymic_item_popup_cancel_cl = contentView.findViewById(R.id.dymic_item_popup_cancel_cl);
        share_rv = contentView.findViewById(R.id.share_rv);
        cancel_iv = contentView.findViewById(R.id.cancel_iv);
        setContentView(contentView);
        setWidth(ConstraintLayout.LayoutParams.MATCH_PARENT);
        setHeight(ConstraintLayout.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        // Outside touches are allowed to dismiss the popup, unlike the dialog popups in this
        // package.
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

        DymicAddAdapter shareAdapter = new DymicAddAdapter(shareList);
        shareAdapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the position is forwarded; the listener looks it up in its own shareList,
                // which is the same list shown here.
                sendClick.onSendClick(DymicAddPuopup.this, view, position);
            }
        });

        GridLayoutManager manage = new GridLayoutManager(context, columCount);
        share_rv.setLayoutManager(manage);
        // The decoration takes the column count and two dimension resources converted to pixels
        // for the current screen.
        share_rv.addItemDecoration(new GridItemDecoration(columCount,
                context.getResources().getDimensionPixelSize(R.dimen.x20),
                context.getResources().getDimensionPixelSize(R.dimen.y84)));
        share_rv.setAdapter(shareAdapter);

    }

    @Override
    public void onClick(View view) {
        // Both close targets share one branch, so either one simply dismisses without any
        // callback.
        switch (view.getId()) {
            case R.id.cancel_iv:
            case R.id.dymic_item_popup_cancel_cl:
                dismiss();
                break;
            default:break;
        }
    }

    public void showReveal() {
        // The check stops an empty window from being shown; the user gets a short toast instead.
        if (contentView == null) {
            Toast.makeText(context, "创建失败", Toast.LENGTH_SHORT).show();
            return;
        }

        showAtLocation(contentView, Gravity.BOTTOM,0,0);
    }
}
