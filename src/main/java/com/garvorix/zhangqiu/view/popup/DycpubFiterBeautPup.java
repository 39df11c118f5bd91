/*
 * Shows a bottom panel with two tabs, a horizontal list of video filters and a six-column grid of
 * beauty levels, and reports taps on either list to a LiveCommentSendClick listener. The
 * constructor fills the beauty list, then inflates the layout and wires both adapters to the field
 * lists. Filters arrive later through setFiterData, which the adapter displays from the same list.
 * currFiterSel tracks the chosen filter so taps and the two slide methods stay in step, and
 * getCurrFiterName reads it.
 */
package com.garvorix.zhangqiu.view.popup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.adapter.DycpubBeautAdapter;
import com.garvorix.zhangqiu.adapter.DycpubFiterAdapter;
import com.garvorix.zhangqiu.model.response.DycpubBeautVo;
import com.garvorix.zhangqiu.model.response.DycpubFiterVo;
import com.qiniu.pili.droid.shortvideo.PLBuiltinFilter;

import java.util.ArrayList;
import java.util.List;

public class DycpubFiterBeautPup extends PopupWindow implements View.OnClickListener{

    private View contentView;
    private List<DycpubFiterVo> fiterList = new ArrayList<>();
    private List<DycpubBeautVo> beautList = new ArrayList<>();

    private RecyclerView fiter_rv;
    private RecyclerView beaut_rv;
    /**
     * Public so callers can reach the two tab labels directly.
     */
    public TextView beaut_tv, fiter_tv;
    private ConstraintLayout dymic_item_popup_cancel_cl;
    private Activity activity;
    private LiveCommentSendClick sendClick;
    // 当前选中滤镜位置
    private int currFiterSel = 0;
    private DycpubFiterAdapter fiterAdapter;

    public interface LiveCommentSendClick {
        void onFiterSendClick(DycpubFiterBeautPup popup, View view, int position, List<DycpubFiterVo> fiterList);
        void onBeautClick(DycpubFiterBeautPup popup, View view, int position, List<DycpubBeautVo> filters);
    }

    /**
     * The listener is stored before foundPopup runs because the item click handlers built there
     * call it.
     */
    public DycpubFiterBeautPup(Activity context, LiveCommentSendClick sendClick) {
        super(context);
        this.activity = context;
        this.sendClick = sendClick;
        foundPopup();
    }

    private void foundPopup() {

        // Beauty data must exist before the grid adapter is created from beautList below.
        initData();

        contentView = View.inflate(activity, R.layout.popup_dycpub_fiter_beaut, null);
        dymic_item_popup_cancel_cl = contentView.findViewById(R.id.dymic_item_popup_cancel_cl);
        fiter_rv = contentView.findViewById(R.id.fiter_rv);
        beaut_rv = contentView.findViewById(R.id.beaut_rv);
        beaut_tv = contentView.findViewById(R.id.beaut_tv);
        fiter_tv = contentView.findViewById(R.id.fiter_tv);
        setContentView(contentView);
        setWidth(ConstraintLayout.LayoutParams.MATCH_PARENT);
        // Wrap-content height keeps the panel at the bottom instead of covering the screen.
        setHeight(ConstraintLayout.LayoutParams.WRAP_CONTENT);
        // Not focusable, so the activity underneath keeps receiving input and key events while the
        // panel is open.
        setFocusable(false);
        setOutsideTouchable(false);
        setBackgroundDrawable(new BitmapDrawable());
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        dymic_item_popup_cancel_cl.setOnClickListener(this);
        beaut_tv.setOnClickListener(this);
        fiter_tv.setOnClickListener(this);

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });

        fiterAdapter = new DycpubFiterAdapter(fiterList);
        fiterAdapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Every flag is cleared before the tapped item is marked, so exactly one filter
                // shows as selected.
                for(DycpubFiterVo vo : fiterList){
                    vo.setSel(false);
                }
                // Updating currFiterSel keeps fiterLeftSlide and fiterRightSlide continuing from
                // the tapped item.
                currFiterSel = position;
                fiterList.get(position).setSel(true);
                 fiterAdapter.notifyDataSetChanged();
                sendClick.onFiterSendClick(DycpubFiterBeautPup.this, view, position, fiterList);
            }
        });

        LinearLayoutManager layoutManage = new LinearLayoutManager(activity);
        layoutManage.setOrientation(LinearLayoutManager.HORIZONTAL);
        fiter_rv.setLayoutManager(layoutManage);
        fiter_rv.setAdapter(fiterAdapter);

        DycpubBeautAdapter beautAdapter = new DycpubBeautAdapter(beautList);
        beautAdapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Same single-selection rule as the filter list; the beauty index is not stored,
                // only reported to the listener.
                for(DycpubBeautVo vo : beautList){
                    vo.setSel(false);
                }
                beautList.get(position).setSel(true);
                beautAdapter.notifyDataSetChanged();
                sendClick.onBeautClick(DycpubFiterBeautPup.this, view, position, beautList);
            }
        });

        // Six columns match the six entries built in initData, so the beauty levels fit in one
        // row.
        GridLayoutManager manage = new GridLayoutManager(activity, 6);
        beaut_rv.setLayoutManager(manage);
        beaut_rv.setAdapter(beautAdapter);

    }

    /**
     * Each call appends six entries, so calling it again after construction doubles the grid.
     */
    public void initData() {
        for (int position = 0; position < 6; position++) {
            DycpubBeautVo vo = new DycpubBeautVo();
            // Values step by 0.2 from 0: index 3 gives 0.6 with label "3", and index 5 gives 1.0.
            vo.setBeautVal(position * 0.2f);
            vo.setShowVal(position+"");
            beautList.add(vo);
        }
        beautList.get(0).setSel(true);
    }

    /**
     * Entries are appended to the list the adapter already holds, so repeated calls accumulate
     * filters rather than replace them.
     */
    public void setFiterData(PLBuiltinFilter[] filters) {
        int size = filters.length;
        for (int i = 0; i < size; i++) {
            PLBuiltinFilter builtinFilter = filters[i];
            DycpubFiterVo filter = new DycpubFiterVo();
            filter.setmName(builtinFilter.getName());
            filter.setmAssetFilePath(builtinFilter.getAssetFilePath());
            fiterList.add(filter);
        }
        // With at least one filter, the first is marked selected to match currFiterSel's starting
        // value of 0.
        if (size > 0) {
            fiterList.get(0).setSel(true);
            fiterAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {
        // The two tab cases mirror each other: the chosen label gets col_333, the other gets
        // #adadad, and only the matching list stays visible.
        switch (view.getId()) {
            case R.id.beaut_tv:
                beaut_tv.setTextColor(activity.getResources().getColor(R.color.col_333));
                fiter_tv.setTextColor(Color.parseColor("#adadad"));
                beaut_rv.setVisibility(View.VISIBLE);
                fiter_rv.setVisibility(View.GONE);
                break;

            case R.id.fiter_tv:
                fiter_tv.setTextColor(activity.getResources().getColor(R.color.col_333));
                beaut_tv.setTextColor(Color.parseColor("#adadad"));
                beaut_rv.setVisibility(View.GONE);
                fiter_rv.setVisibility(View.VISIBLE);
                break;
            case R.id.dymic_item_popup_cancel_cl:
                dismiss();
                break;
            default:break;
        }
    }

    /**
     * 滤镜左滑
     */
    public void fiterLeftSlide(){
        // Moves forward with wrap-around: with five filters, index 2 becomes 3 and index 4 becomes
        // 0. At least one filter must be loaded first.
        int fiterSize = fiterList.size();
        if(currFiterSel < (fiterSize-1)) {
            currFiterSel++;
        } else if(currFiterSel == (fiterSize-1)){
            currFiterSel = 0;
        }
        for(DycpubFiterVo vo : fiterList){
            vo.setSel(false);
        }
        fiterList.get(currFiterSel).setSel(true);
        // Only the highlight changes; the listener is not called, so the caller applies the filter
        // itself, for example through getCurrFiterName.
        fiterAdapter.notifyDataSetChanged();
    }

    /**
     * 滤镜右滑
     */
    public void fiterRightSlide(){
        // Moves backward with wrap-around: with five filters, index 3 becomes 2 and index 0
        // becomes 4.
        int fiterSize = fiterList.size();
        if(currFiterSel > 0) {
            currFiterSel--;
        } else if(currFiterSel == 0){
            currFiterSel = fiterSize - 1;
        }
        for(DycpubFiterVo vo : fiterList){
            vo.setSel(false);
        }
        fiterList.get(currFiterSel).setSel(true);
        fiterAdapter.notifyDataSetChanged();
    }

    /**
     * Needs at least one filter in fiterList, because the name is read at currFiterSel.
     */
    public String getCurrFiterName(){
        return fiterList.get(currFiterSel).getmName();
    }

    public void showReveal() {
        if (contentView == null) {
            Toast.makeText(activity, "创建失败", Toast.LENGTH_SHORT).show();
            return;
        }

        // Gravity.BOTTOM pins the wrap-content panel to the bottom edge of the screen.
        showAtLocation(contentView, Gravity.BOTTOM,0,0);
    }
}
