/*
 * Full-screen popup that shows a title and a fixed list of strings in a vertical RecyclerView. The
 * constructor copies the given array into contentList, which backs a TextPopupAdapter. Clicks on
 * child views inside a row go to the caller's LiveCommentSendClick with the row position, and the
 * caller can look up that row's text with getName. The cancel icon or the surrounding layout
 * dismisses the popup.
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
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.adapter.TextPopupAdapter;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ClickableViewAccessibility")
public class TextPopup extends PopupWindow implements View.OnClickListener {
    private View contentView;
    private Context context;

    private LiveCommentSendClick sendClick;

    private ConstraintLayout dymic_item_popup_cancel_cl;
    private ImageView cancel_iv;
    private RecyclerView data_rv;
    private TextView til_tv;

    /**
     * Holds the rows in array order; filled in the constructor before foundPopup builds the
     * adapter from it.
     */
    private List<String> contentList = new ArrayList<>();
    TextPopupAdapter adapter;

    public TextPopup(Context context, LiveCommentSendClick sendClick, String[] content) {
        super(context);
        this.context = context;
        this.sendClick = sendClick;
        // Copies in order; an empty array gives an empty list, and a null array throws
        // NullPointerException in this loop.
        for(String str : content) {
            contentList.add(str);
        }
        // Must come after the list is filled, because foundPopup creates the adapter from
        // contentList.
        foundPopup();
    }

    @SuppressLint("ResourceAsColor")
    private void foundPopup() {
        contentView = View.inflate(context, R.layout.popup_text, null);
        dymic_item_popup_cancel_cl = (ConstraintLayout)contentView.findViewById(R.id.dymic_item_popup_cancel_cl);
        data_rv = (RecyclerView)contentView.findViewById(R.id.data_rv);
        til_tv = (TextView)contentView.findViewById(R.id.til_tv);
        cancel_iv = (ImageView) contentView.findViewById(R.id.cancel_iv);

        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);// 设置弹出窗口的宽
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);// 设置弹出窗口的高
        setFocusable(true);// 设置弹出窗口可获取焦点
        setOutsideTouchable(true);// 设置弹出窗口外可点击
        setBackgroundDrawable(new BitmapDrawable());// 设置背景透明
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dymic_item_popup_cancel_cl.setOnClickListener(this);
        cancel_iv.setOnClickListener(this);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });

        adapter = new TextPopupAdapter(contentList);
        // Forwards child clicks with the row position and leaves the popup open, so the caller
        // decides whether to call dismiss.
        adapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                sendClick.onSendClick(TextPopup.this, view, position);
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context); //创建布局管理
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL); //设置为垂直布局，这也是默认的
        data_rv.setLayoutManager(linearLayoutManager);
        data_rv.setAdapter(adapter);
    }

    /**
     * Works only after construction, which is when til_tv is looked up.
     */
    public void setTitle(String text) {
        til_tv.setText(text);
    }

    @Override
    public void onClick(View v) {
        // Tapping either the cancel icon or the surrounding layout closes the popup without a
        // callback.
        switch (v.getId()) {
            case R.id.cancel_iv:
            case R.id.dymic_item_popup_cancel_cl:
                dismiss();
                break;
        }
    }

    /**
     * Anchored to its own content view at the bottom; with MATCH_PARENT width and height it covers
     * the window.
     */
    public void showReveal() {
        if (contentView == null) {
            Toast.makeText(context, "创建失败", Toast.LENGTH_SHORT).show();
        } else {
            showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        }
    }

    public interface LiveCommentSendClick {
        void onSendClick(TextPopup popup, View view, int position);
    }

    /**
     * Positions match the original array order; for content {"A","B"}, position 1 returns "B", and
     * an out-of-range position throws IndexOutOfBoundsException.
     */
    public String getName(int position) {
        List<String> data= adapter.getData();
        return data.get(position);
    }

    /**
     * Returns 0 when the adapter has no data list, otherwise the number of rows.
     */
    public int getSize() {
        int num = 0;
        if(adapter.getData() != null) {
            num= adapter.getData().size();
        }
        return num;
    }
}
