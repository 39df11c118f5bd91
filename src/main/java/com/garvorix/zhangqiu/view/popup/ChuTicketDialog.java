/*
 * Centered modal list from which the user picks one ticket and confirms it. The list is handed to
 * ChuTicketAdapter by reference, so selection flags set here change the caller's beans too.
 * Tapping an item's msg_con_cl row clears every flag, marks that item and records its index in
 * selPosition; the confirm button hands data.get(selPosition) to ComitClick without closing the
 * window. Outside touches do not dismiss, but a tap on the background layout does.
 */
package com.garvorix.zhangqiu.view.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.adapter.ChuTicketAdapter;
import com.garvorix.zhangqiu.model.response.ChuTDtlVo;

import java.util.List;

public class ChuTicketDialog extends PopupWindow implements View.OnClickListener{
    private ConstraintLayout dymic_item_popup_cancel_cl;
    private RecyclerView ticket_rv;
    private ChuTicketAdapter adapter;
    private TextView til_tv;
    private Context context;
    private CancelClick cancelClick;
    private ComitClick comitClick;
    private View contentView;
    private String titleStr;
    private String comitStr;
    private Button comit_long_ib;
    private List<ChuTDtlVo.ListBean> data;
    /**
     * Starts at 0, so confirming without a tap returns the first item even though its flag was not
     * set; with an empty list data.get(0) throws IndexOutOfBoundsException.
     */
    private int selPosition = 0;

    public ChuTicketDialog(Context context, String titleStr, String comitStr, CancelClick cancelClick, ComitClick comitClick, List<ChuTDtlVo.ListBean> data) {
        super(context);
        this.context = context;
        this.cancelClick = cancelClick;
        this.comitClick = comitClick;
        this.titleStr = titleStr;
        this.comitStr = comitStr;
        this.data = data;
        foundPopup();
    }

    private void foundPopup() {
        contentView = View.inflate(context, R.layout.chu_ticket_dialog, null);
        dymic_item_popup_cancel_cl = contentView.findViewById(R.id.dymic_item_popup_cancel_cl);
        til_tv = contentView.findViewById(R.id.til_tv);
        ticket_rv = contentView.findViewById(R.id.ticket_rv);
        comit_long_ib = contentView.findViewById(R.id.comit_long_ib);
        // 设置外部可点击
        this.setContentView(contentView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        // Outside touches are ignored; closing goes through the background layout or the caller.
        this.setOutsideTouchable(false);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(new BitmapDrawable());
        // 设置软键盘的模式：SOFT_INPUT_ADJUST_RESIZE  这个属性表示Activity的主窗口总是会被调整大小，从而保证软键盘显示空间。
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        til_tv.setText(titleStr);
        comit_long_ib.setText(comitStr);
        dymic_item_popup_cancel_cl.setOnClickListener(this);
        comit_long_ib.setOnClickListener(this);
        this.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {

            }
        });

        // Called last because it needs ticket_rv bound and data already stored.
        initAdapter();
    }

    public void initAdapter() {
        adapter = new ChuTicketAdapter(data);
        adapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only clicks on the msg_con_cl child change the selection; other child clicks are
                // ignored.
                if (view.getId() == R.id.msg_con_cl) {
                    selPosition = position;
                    // Clear all flags, then set one: tapping position 2 of 4 leaves only item 2
                    // marked.
                    for (ChuTDtlVo.ListBean listBean : data) {
                        listBean.setSel(false);
                    }
                    data.get(position).setSel(true);
                    // Qualified with ChuTicketDialog.this because the callback's adapter parameter
                    // shadows the field; every row is rebound so old marks disappear.
                    ChuTicketDialog.this.adapter.notifyDataSetChanged();
                }
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(RecyclerView.VERTICAL);
        ticket_rv.setLayoutManager(manager);
        ticket_rv.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dymic_item_popup_cancel_cl:
                dismiss();
                break;
            case R.id.cancel_ib:
                dismiss();
                cancelClick.onCancelClick(this);
                break;
            case R.id.comit_ib:
            case R.id.comit_long_ib:
                // Returns the bean at selPosition and leaves the window open for the callback to
                // close.
                comitClick.onComitClick(this, data.get(selPosition));
                break;
        }
    }

    public void showReveal() {
        if (this.contentView == null) {
            Toast.makeText(context, "创建失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // Centered, unlike the bottom-anchored popups.
        showAtLocation(this.contentView, Gravity.CENTER, 0, 0);

    }

    public interface CancelClick {
        void onCancelClick(ChuTicketDialog popup);
    }

    public interface ComitClick {
        void onComitClick(ChuTicketDialog popup, ChuTDtlVo.ListBean bean);
    }

}
