/*
 * Shows the daily and weekly task lists in two RecyclerViews inside one NestedScrollView, with a
 * two-tab TabLayout that scrolls to either section rather than switching content. initView binds
 * the views, builds both adapters and the tabs, and fixes the scroll view's height; initData then
 * posts two list requests whose success callbacks refill each adapter and reveal its
 * finished-tasks row when any task has status "2". Tapping a task's right button either claims its
 * reward through httpPrize, which reloads both lists, or opens MainActivity on a page picked by
 * keywords in the task name. The finished rows toggle each adapter's showFinsh flag and swap their
 * icon.
 */
package com.garvorix.zhangqiu.activity.home.person;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.linling.mylibrary.utils.JsonUtil;
import com.linling.mylibrary.utils.MeasureUtil;
import com.linling.mylibrary.utils.ui.ToastUtils;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.activity.common.MainActivity;
import com.garvorix.zhangqiu.adapter.DayTaskAdapter;
import com.garvorix.zhangqiu.adapter.WeekTaskAdapter;
import com.garvorix.zhangqiu.base.BaseActivity;
import com.garvorix.zhangqiu.model._ResponseHeadVo;
import com.garvorix.zhangqiu.model._ResponseVo;
import com.garvorix.zhangqiu.model.response.DayTaskListVo;
import com.garvorix.zhangqiu.model.response.DayTaskVo;
import com.garvorix.zhangqiu.utils.Constants;
import com.garvorix.zhangqiu.utils.HttpUtils;
import com.garvorix.zhangqiu.view.popup.TaskRulePopup;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class TaskCenterActivity extends BaseActivity {


    @Bind(R.id.back)
    ImageButton back;
    @Bind(R.id.finish_tv)
    TextView finish_tv;
    @Bind(R.id.my_good_tab)
    TabLayout my_good_tab;
    @Bind(R.id.task_nsv)
    NestedScrollView task_nsv;
    @Bind(R.id.task_cl)
    ConstraintLayout task_cl;
    @Bind(R.id.task_rv)
    RecyclerView task_rv;
    @Bind(R.id.task_finsh_cl)
    ConstraintLayout task_finsh_cl;
    @Bind(R.id.task_finsh_iv)
    ImageView task_finsh_iv;
    @Bind(R.id.active_cl)
    ConstraintLayout active_cl;
    @Bind(R.id.active_rv)
    RecyclerView active_rv;
    @Bind(R.id.zanwei_view)
    View zanwei_view;
    @Bind(R.id.active_finsh_cl)
    ConstraintLayout active_finsh_cl;
    @Bind(R.id.active_finsh_iv)
    ImageView active_finsh_iv;
    /**
     * Both adapters hold DayTaskVo rows and carry a showFinsh flag that onViewClicked toggles and
     * every list refresh resets to false.
     */
    private DayTaskAdapter taskAdapter;
    private WeekTaskAdapter weekAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, and binding must come before the init
        // methods below because each of them dereferences bound views.
        setContentView(R.layout.activity_task_center);
        ButterKnife.bind(this);
        initAdapter();
        initWeekAdapter();
        initTab();
        initRvHigh();
    }

    @Override
    protected void initArgs(Intent intent) {

    }

    @Override
    protected void initData() {
        // Each request fills only its own adapter and finished row, so neither depends on the
        // other.
        httpDayList();
        httpWeekList();
    }

    /**
     * Fixes task_nsv's height to the screen height minus the y118 and y72 dimensions and the
     * status bar; for example a 1920 px screen with those dimensions at 170 and 100 px and a 60 px
     * status bar gives 1920 - 170 - 100 - 60 = 1590 px.
     */
    public void initRvHigh() {
        ConstraintLayout.LayoutParams layoutParams =
                (ConstraintLayout.LayoutParams) task_nsv.getLayoutParams();
        int height = getScrnHeight() -
                getResources().getDimensionPixelSize(R.dimen.y118) -
                getResources().getDimensionPixelSize(R.dimen.y72) -
                MeasureUtil.getStatusBarHeight(this);
        layoutParams.height = height;
        task_nsv.setLayoutParams(layoutParams);

        // The spacer's minimum height is that same figure minus y116; with the numbers above and
        // y116 at 110 px it is 1590 - 110 = 1480 px.
        zanwei_view.setMinimumHeight(height - getResources().getDimensionPixelSize(R.dimen.y116));
    }

    /**
     * The adapter starts with no items; httpDayList fills it later through getData().
     */
    public void initAdapter() {
        taskAdapter = new DayTaskAdapter(null);
        taskAdapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's current data, so the task is the one shown after
                // the last refresh.
                DayTaskVo taskVo = taskAdapter.getData().get(position);
                String task = taskVo.getTaskName();
                // Only the right_ib child reacts; clicks on other children do nothing.
                if (view.getId() == R.id.right_ib) {
                    // Status "0" sends the claim request; any other status navigates by keywords
                    // in the task name, and a name matching neither keyword does nothing. The
                    // first keyword check wins, so a name holding keywords of both branches opens
                    // with nowPage 1.
                    if (taskVo.getTaskStatus().equals("0")) {
                        //领取奖品
                        httpPrize(taskVo);
                    } else {
                        if (task.contains("动态") || task.contains("评论")) {
                            Intent intent = new Intent();
                            // NEW_TASK with CLEAR_TOP returns to an existing MainActivity in the
                            // task instead of stacking a new one, finishing the activities above
                            // it; this branch passes nowPage 1 and the next passes 2.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                    Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.setClass(TaskCenterActivity.this, MainActivity.class);
                            intent.putExtra("nowPage", 1);
                            startActivity(intent);
                        } else if (task.contains("摆摊")) {
                            Intent intent = new Intent();
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                    Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.setClass(TaskCenterActivity.this, MainActivity.class);
                            intent.putExtra("nowPage", 2);
                            startActivity(intent);
                        }
                    }
                }
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        task_rv.setLayoutManager(layoutManager);
        task_rv.setAdapter(taskAdapter);
        // With nested scrolling off, task_nsv does the scrolling and moves both lists together.
        task_rv.setNestedScrollingEnabled(false);

    }

    /**
     * Mirrors initAdapter for the weekly list with the same click rules: status "0" claims the
     * reward, otherwise name keywords choose the MainActivity page.
     */
    public void initWeekAdapter() {
        weekAdapter = new WeekTaskAdapter(null);
        weekAdapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                DayTaskVo taskVo = weekAdapter.getData().get(position);
                String task = taskVo.getTaskName();
                if (view.getId() == R.id.right_ib) {
                    if (taskVo.getTaskStatus().equals("0")) {
                        //领取奖品
                        httpPrize(taskVo);
                    } else {
                        if (task.contains("动态") || task.contains("评论")) {
                            Intent intent = new Intent();
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                    Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.setClass(TaskCenterActivity.this, MainActivity.class);
                            intent.putExtra("nowPage", 1);
                            startActivity(intent);
                        } else if (task.contains("摆摊")) {
                            Intent intent = new Intent();
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                    Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.setClass(TaskCenterActivity.this, MainActivity.class);
                            intent.putExtra("nowPage", 2);
                            startActivity(intent);
                        }
                    }
                }
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        active_rv.setLayoutManager(layoutManager);
        active_rv.setAdapter(weekAdapter);
        active_rv.setNestedScrollingEnabled(false);

    }

    /**
     * Adds two tabs whose selection only scrolls task_nsv: the first label goes to the top, the
     * second to an offset equal to task_cl's height.
     */
    public void initTab() {
        String[] tabStr = {"每日任务", "周活跃度"};
        for (String str : tabStr) {
            my_good_tab.addTab(my_good_tab.newTab().setText(str));
        }
        my_good_tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                String str = tab.getText().toString();
                // Switches on the tab text, so a label changed in tabStr must also change in its
                // case or selecting that tab scrolls nowhere.
                switch (str) {
                    case "每日任务":
                        task_nsv.scrollTo(0, 0);
                        break;
                    case "周活跃度":
                        // task_cl.getHeight() is read at selection time, so it includes daily rows
                        // shown or hidden by the finished toggle.
                        task_nsv.scrollTo(0, task_cl.getHeight());
                        break;

                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        my_good_tab.setTabRippleColor(ColorStateList.valueOf(getResources().getColor(R.color.translucent_background)));

    }

    //每日任务
    private void httpDayList() {
        Map<String, Object> param = new HashMap<>();
        HttpUtils.okPost(this, Constants.URL_task_dailyList, param, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String json, Call call, Response response) {

                Log.d("TaskCenterActivity", json);
                _ResponseVo vo = JsonUtil.getObject(json, _ResponseVo.class);
                _ResponseHeadVo headVo = vo.getRes_hd();
                // A res_code of "1" means success; any other code shows the server's msg as a
                // toast and leaves the list unchanged.
                if (headVo.getRes_code().equals("1")) {
                    DayTaskListVo dayVo = JsonUtil.getObjectFromObject(vo.getRes_bd(), DayTaskListVo.class);
                    List<DayTaskVo> list = dayVo.getList();

                    // Each refresh collapses finished tasks: the flag goes to false and the icon
                    // back to the expand image, matching the collapsed state set in onViewClicked.
                    taskAdapter.setShowFinsh(false);
                    task_finsh_iv.setBackgroundResource(R.mipmap.task_finsh_expand);
                    // The finished row becomes visible as soon as one task has status "2"; nothing
                    // here hides it again, so once shown it stays visible across refreshes.
                    for (DayTaskVo taskVo : list) {
                        if (taskVo.getTaskStatus().equals("2")) {
                            task_finsh_cl.setVisibility(View.VISIBLE);
                            break;
                        }
                    }

                    // Replaces the adapter's list in place, then redraws every row.
                    taskAdapter.getData().clear();
                    taskAdapter.getData().addAll(dayVo.getList());
                    taskAdapter.notifyDataSetChanged();

                } else {
                    ToastUtils.ToastMessage(TaskCenterActivity.this, headVo.getMsg());
                }
            }

            // Request failures are ignored, so the list keeps its earlier contents.
            @Override
            public void onError(Call call, Response response, Exception e) {

            }
        });

    }

    //周活跃服务
    private void httpWeekList() {
        Map<String, Object> param = new HashMap<>();
        // Same flow as httpDayList, applied to weekAdapter, active_finsh_cl and active_finsh_iv.
        HttpUtils.okPost(this, Constants.URL_task_weekList, param, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String json, Call call, Response response) {

                Log.d("TaskCenterActivity", json);
                _ResponseVo vo = JsonUtil.getObject(json, _ResponseVo.class);
                _ResponseHeadVo headVo = vo.getRes_hd();
                if (headVo.getRes_code().equals("1")) {
                    DayTaskListVo dayVo = JsonUtil.getObjectFromObject(vo.getRes_bd(), DayTaskListVo.class);

                    weekAdapter.getData().clear();
                    weekAdapter.getData().addAll(dayVo.getList());
                    weekAdapter.notifyDataSetChanged();

                    List<DayTaskVo> list = dayVo.getList();

                    weekAdapter.setShowFinsh(false);
                    active_finsh_iv.setBackgroundResource(R.mipmap.task_finsh_expand);
                    for (DayTaskVo taskVo : list) {
                        if (taskVo.getTaskStatus().equals("2")) {
                            active_finsh_cl.setVisibility(View.VISIBLE);
                            break;
                        }
                    }

                    weekAdapter.getData().clear();
                    weekAdapter.getData().addAll(dayVo.getList());
                    weekAdapter.notifyDataSetChanged();


                } else {
                    ToastUtils.ToastMessage(TaskCenterActivity.this, headVo.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {

            }
        });

    }

    /**
     * Claims a task's reward by its taskId; on success both lists are reloaded so either one shows
     * the server's new state for that task.
     */
    private void httpPrize(DayTaskVo taskVo) {
        Map<String, Object> param = new HashMap<>();
        param.put("taskId", taskVo.getTaskId());
        HttpUtils.okPost(this, Constants.URL_task_receivePrize, param, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String json, Call call, Response response) {

                Log.d("TaskCenterActivity", json);
                _ResponseVo vo = JsonUtil.getObject(json, _ResponseVo.class);
                _ResponseHeadVo headVo = vo.getRes_hd();
                if (headVo.getRes_code().equals("1")) {

                    ToastUtils.ToastMessage(TaskCenterActivity.this, headVo.getMsg());
                    httpDayList();
                    httpWeekList();

                } else {
                    ToastUtils.ToastMessage(TaskCenterActivity.this, headVo.getMsg());
                }
            }

            // A failed claim gives no feedback and triggers no reload.
            @Override
            public void onError(Call call, Response response, Exception e) {

            }
        });

    }


    /**
     * Reached through the binder's listeners for these four ids and told apart by the clicked
     * view's id.
     */
    @OnClick({R.id.back, R.id.finish_tv, R.id.task_finsh_cl, R.id.active_finsh_cl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.finish_tv:
                // Opens the rules popup; its send callback only dismisses it, whatever layoutType
                // it reports.
                TaskRulePopup popup = new TaskRulePopup(this, new TaskRulePopup.LiveCommentSendClick() {
                    @Override
                    public void onSendClick(TaskRulePopup popup, View v, int layoutType) {
                        popup.dismiss();
                    }
                });
                popup.showReveal();
                break;
            case R.id.task_finsh_cl:
                // Toggles finished daily tasks: turning the flag on shows the collapse image,
                // turning it off shows the expand image, and notifyDataSetChanged lets the adapter
                // apply the flag to every row.
                if (taskAdapter.isShowFinsh()) {
                    taskAdapter.setShowFinsh(false);
                    taskAdapter.notifyDataSetChanged();
                    task_finsh_iv.setBackgroundResource(R.mipmap.task_finsh_expand);
                } else {
                    taskAdapter.setShowFinsh(true);
                    taskAdapter.notifyDataSetChanged();
                    task_finsh_iv.setBackgroundResource(R.mipmap.task_finsh_coll);
                }
                break;
            case R.id.active_finsh_cl:
                // Same toggle for the weekly list and its icon.
                if (weekAdapter.isShowFinsh()) {
                    weekAdapter.setShowFinsh(false);
                    weekAdapter.notifyDataSetChanged();
                    active_finsh_iv.setBackgroundResource(R.mipmap.task_finsh_expand);

                } else {
                    weekAdapter.setShowFinsh(true);
                    weekAdapter.notifyDataSetChanged();
                    active_finsh_iv.setBackgroundResource(R.mipmap.task_finsh_coll);
                }
                break;
        }
    }
}
