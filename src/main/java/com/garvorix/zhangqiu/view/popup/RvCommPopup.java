/*
 * Shows a bottom-anchored, full-screen popup with a grid of share entries from a caller-supplied
 * list and reports which entry was tapped. The constructor stores the list and the column count.
 * foundPopup then binds the list to a DymicShareAdapter on a GridLayoutManager and routes item
 * child clicks to the caller's onSendClick with the adapter position. Either cancel_tv or
 * dymic_item_popup_cancel_cl dismisses the popup.
 */
package com.garvorix.zhangqiu.view.popup;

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
import com.garvorix.zhangqiu.view.GridItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class RvCommPopup extends PopupWindow implements View.OnClickListener {

    private Context context;
    private LiveCommentSendClick sendClick;
    private View contentView;
    private ConstraintLayout dymic_item_popup_cancel_cl;
    private RecyclerView share_rv;
    /**
     * Used both as the GridLayoutManager span and as the first GridItemDecoration argument. It
     * defaults to 5 through the three-argument constructor.
     */
    private int columCount;

    private TextView cancel_tv;
    /**
     * The initial empty list is replaced in the constructor by plain assignment, so this field
     * refers to the caller's own list object, not a copy of it.
     */
    private List<DymicShareVo> shareList = new ArrayList<>();

    public RvCommPopup(Context context, final LiveCommentSendClick sendClick, final List<DymicShareVo> list, int columCount) {
        super(context);
        this.context = context;
        this.sendClick = sendClick;
        this.shareList = list;
        this.columCount = columCount;
        foundPopup();
    }


    public RvCommPopup(Context context, final LiveCommentSendClick sendClick, final List<DymicShareVo> list) {
        // Example: with eight entries and the default 5 columns, the grid shows one full row of
        // five and a second row of three.
        this(context, sendClick, list, 5);
    }


    private void foundPopup() {

        //加载布局
        contentView = View.inflate(context, R.layout.popup_rv_comm, null);

        //找到其中的控件
        dymic_item_popup_cancel_cl = contentView.findViewById(R.id.dymic_item_popup_cancel_cl);
        share_rv = contentView.findViewById(R.id.share_rv);
        cancel_tv = contentView.findViewById(R.id.cancel_tv);

        //设置适配器
        DymicShareAdapter dymicShareAdapter = new DymicShareAdapter(shareList);
        // position is the adapter position, which indexes the list passed to the constructor. The
        // popup is not dismissed here, so the caller may do so through the popup argument.
        dymicShareAdapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                sendClick.onSendClick(RvCommPopup.this, view, position);

            }
        });

        //创建并设置GridLayoutManager的跨度,
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(context, columCount);
        //设置布局管理器
        share_rv.setLayoutManager(mGridLayoutManager);
        //设置分割线
        share_rv.addItemDecoration(new GridItemDecoration(columCount, context.getResources().getDimensionPixelSize(R.dimen.x20), context.getResources().getDimensionPixelSize(R.dimen.y84)));
        //设置Adapter
        share_rv.setAdapter(dymicShareAdapter);

        //窗口布局
        setContentView(contentView);
        //窗口大小
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置焦点
        setFocusable(true);
        setOutsideTouchable(true);
        // The empty background drawable is what lets setOutsideTouchable dismiss the window on
        // some platform versions.
        setBackgroundDrawable(new BitmapDrawable());

        //软键盘弹出时调整窗口大小
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //设置控件监听
        dymic_item_popup_cancel_cl.setOnClickListener(this);
        // Both the cancel text and the outer layout dismiss the popup; onClick matches their ids.
        cancel_tv.setOnClickListener(this);


        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_tv:
                dismiss();
                break;
            case R.id.dymic_item_popup_cancel_cl:
                dismiss();
                break;
        }
    }

    public void showReveal() {
        if (contentView == null) {
            Toast.makeText(context, "创建失败", Toast.LENGTH_SHORT).show();
        } else {
            showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        }
    }


    public interface LiveCommentSendClick {
        void onSendClick(RvCommPopup view, View tv, int position);
    }
}
