/*
 * Full-screen popup that lists a fixed set of strings in a vertical RecyclerView backed by
 * TextPopupAdapter2, with no title. The constructor copies the array into contentList before
 * foundPopup builds the adapter. Clicks on child views inside a row go to the caller with the row
 * position, and getName maps that position back to its string. The cancel text or the surrounding
 * layout dismisses the popup.
 */
package com.garvorix.zhangqiu.view.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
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
import com.garvorix.zhangqiu.adapter.TextPopupAdapter2;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ClickableViewAccessibility")
public class TextPopup2 extends PopupWindow implements View.OnClickListener {
    private View contentView;
    private Context context;

    private LiveCommentSendClick sendClick;

    private ConstraintLayout dymic_item_popup_cancel_cl;
    private RecyclerView data_rv;

    /**
     * Holds the rows in array order; filled before foundPopup so the adapter starts with every
     * item.
     */
    private List<String> contentList = new ArrayList<>();
    TextPopupAdapter2 adapter;
    private TextView cancel_tv;

    public TextPopup2(Context context, LiveCommentSendClick sendClick, String[] content) {
        super(context);
        this.context = context;
        this.sendClick = sendClick;
        // A null array throws NullPointerException here; an empty one gives an empty list.
        for(String str : content) {
            contentList.add(str);
        }
        foundPopup();
    }

    @SuppressLint("ResourceAsColor")
    private void foundPopup() {
        contentView = View.inflate(context, R.layout.popup_text2, null);
        dymic_item_popup_cancel_cl = (ConstraintLayout)contentView.findViewById(R.id.dymic_item_popup_cancel_cl);
        data_rv = (RecyclerView)contentView.findViewById(R.id.data_rv);
        cancel_tv = (TextView)contentView.findViewById(R.id.cancel_tv);

        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);// 设置弹出窗口的宽
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);// 设置弹出窗口的高
        setFocusable(true);// 设置弹出窗口可获取焦点
        setOutsideTouchable(true);// 设置弹出窗口外可点击
        // Gives the window the non-null background PopupWindow needs for outside-touch dismissal
        // on older platform versions, without drawing anything.
        setBackgroundDrawable(new BitmapDrawable());// 设置背景透明
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dymic_item_popup_cancel_cl.setOnClickListener(this);
        cancel_tv.setOnClickListener(this);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });

        adapter = new TextPopupAdapter2(contentList);
        // The popup stays open after a row click; the callback receives this popup so it can
        // dismiss it.
        adapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                sendClick.onSendClick(TextPopup2.this, view, position);
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context); //创建布局管理
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL); //设置为垂直布局，这也是默认的
        data_rv.setLayoutManager(linearLayoutManager);
        data_rv.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // The cancel text and the surrounding layout both close the popup without calling
        // sendClick.
        switch (v.getId()) {
            case R.id.cancel_tv:
            case R.id.dymic_item_popup_cancel_cl:
                dismiss();
                break;
        }
    }

    /**
     * Anchored at the bottom of its own content view; with MATCH_PARENT size it fills the window.
     */
    public void showReveal() {
        if (contentView == null) {
            Toast.makeText(context, "创建失败", Toast.LENGTH_SHORT).show();
        } else {
            showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        }
    }

    public interface LiveCommentSendClick {
        void onSendClick(TextPopup2 popup, View view, int position);
    }

    /**
     * position is an adapter index matching the array order; for {"X","Y","Z"}, 2 returns "Z", and
     * an out-of-range index throws IndexOutOfBoundsException.
     */
    public String getName(int position) {
        List<String> data= adapter.getData();
        return data.get(position);
    }

    /**
     * Returns 0 if the adapter's data list is null, otherwise the row count.
     */
    public int getSize() {
        int num = 0;
        if(adapter.getData() != null) {
            num= adapter.getData().size();
        }
        return num;
    }
}
