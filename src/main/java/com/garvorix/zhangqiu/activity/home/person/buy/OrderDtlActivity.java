/*
 * Shows one purchase order to its buyer and offers the actions allowed in the order's current
 * state. The BuyMangeVo that arrives in the intent supplies the order id for every request and the
 * order status that picks the bottom buttons. initView hides the time rows and builds the buttons
 * before any data exists. httpDeatail then loads the detail, fills the address, logistics, time
 * rows and goods list, copies goods fields back into mangeVo, and calls initBomBtnClick again so
 * the handlers can read goodOreder and dtlVo. The handlers pay from the wallet balance through two
 * popups, remind the seller, confirm receipt, delete the order, or open the chat, pickup code,
 * logistics and goods screens. A successful payment or delete posts a RefresVo on the default
 * EventBus.
 */
package com.garvorix.zhangqiu.activity.home.person.buy;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.linling.mylibrary.utils.JsonUtil;
import com.linling.mylibrary.utils.StringUtils;
import com.linling.mylibrary.utils.ui.ToastUtils;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.activity.home.person.ChatActivity;
import com.garvorix.zhangqiu.activity.home.person.WalletActivity;
import com.garvorix.zhangqiu.activity.home.person.pay.OrderSuccActivity;
import com.garvorix.zhangqiu.activity.home.shop.GoodsDtlActivity;
import com.garvorix.zhangqiu.adapter.OrderDtlAdapter;
import com.garvorix.zhangqiu.base.BaseActivity;
import com.garvorix.zhangqiu.model.RefresVo;
import com.garvorix.zhangqiu.model._ResponseHeadVo;
import com.garvorix.zhangqiu.model._ResponseVo;
import com.garvorix.zhangqiu.model.response.BuyMangeVo;
import com.garvorix.zhangqiu.model.response.JewelVo;
import com.garvorix.zhangqiu.model.response.MyGoodsVo;
import com.garvorix.zhangqiu.model.response.OdtlGoodOreder;
import com.garvorix.zhangqiu.model.response.OdtlUserAddr;
import com.garvorix.zhangqiu.model.response.OrderDtlVo;
import com.garvorix.zhangqiu.model.response.OrderTraceVo;
import com.garvorix.zhangqiu.utils.Constants;
import com.garvorix.zhangqiu.utils.HttpUtils;
import com.garvorix.zhangqiu.view.popup.DialogPopup;
import com.garvorix.zhangqiu.view.popup.PayConfimPopup;
import com.garvorix.zhangqiu.view.popup.PwdPopup;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 订单详情
 */
public class OrderDtlActivity extends BaseActivity {

	/**
	 * Created with no data and the passed-in order summary. It holds the goods rows that
	 * httpDeatail appends.
	 */
	private OrderDtlAdapter adapter;
	/**
	 * Status header (text, sub-text, icon). Only the status cases in initBomBtnClick write to it.
	 */
	@Bind(R.id.good_stu_tv)
	TextView good_stu_tv;
	@Bind(R.id.good_stu_time_tv)
	TextView good_stu_time_tv;
	@Bind(R.id.good_stu_iv)
	ImageView good_stu_iv;
	@Bind(R.id.good_stu_rl)
	RelativeLayout good_stu_rl;
	/**
	 * Logistics row. It is hidden unless the trace has both a station and a time, and a tap on it
	 * opens WuLiuActivity.
	 */
	@Bind(R.id.wuliu_addr_tv)
	TextView wuliu_addr_tv;
	@Bind(R.id.wuliu_time_tv)
	TextView wuliu_time_tv;
	@Bind(R.id.wuliu_rl)
	RelativeLayout wuliu_rl;
	/**
	 * Receiver name, address and phone, filled from the detail's receive address.
	 */
	@Bind(R.id.addr_name_tv)
	TextView addr_name_tv;
	@Bind(R.id.addr_addr_tv)
	TextView addr_addr_tv;
	@Bind(R.id.addr_phone_tv)
	TextView addr_phone_tv;
	@Bind(R.id.addr_rl)
	RelativeLayout addr_rl;
	@Bind(R.id.good_rv)
	RecyclerView good_rv;
	@Bind(R.id.info_til_iv)
	ImageView info_til_iv;
	@Bind(R.id.num_val_tv)
	TextView num_val_tv;
	@Bind(R.id.num_copy_tv)
	TextView num_copy_tv;
	@Bind(R.id.order_num_cl)
	ConstraintLayout order_num_cl;
	/**
	 * Each time row is a text view paired with its container. initTime hides every container, and
	 * httpDeatail shows one only when its timestamp is non-blank.
	 */
	@Bind(R.id.create_time_tv)
	TextView create_time_tv;
	@Bind(R.id.create_time_cl)
	ConstraintLayout create_time_cl;
	@Bind(R.id.pay_time_tv)
	TextView pay_time_tv;
	@Bind(R.id.pay_time_cl)
	ConstraintLayout pay_time_cl;
	@Bind(R.id.fahuo_time_tv)
	TextView fahuo_time_tv;
	@Bind(R.id.fahuo_time_cl)
	ConstraintLayout fahuo_time_cl;
	@Bind(R.id.finish_time_tv)
	TextView finish_time_tv;
	@Bind(R.id.finish_time_cl)
	ConstraintLayout finish_time_cl;
	@Bind(R.id.info_cl)
	LinearLayout info_cl;
	/**
	 * The scroll area whose height initNsvHeight sets from the screen height.
	 */
	@Bind(R.id.dtl_nsv)
	NestedScrollView dtl_nsv;
	/**
	 * The three bottom action buttons. Each initBomBtnClick call first hides them, then sets their
	 * labels and replaces their listeners.
	 */
	@Bind(R.id.one_btn)
	Button bom_one_tv;
	@Bind(R.id.two_btn)
	Button bom_two_tv;
	@Bind(R.id.thr_btn)
	Button bom_thr_tv;

	/**
	 * The order summary from the intent. orderStatus drives initBomBtnClick and orderId keys every
	 * request. httpDeatail writes goods fields into it, so it carries them when it is forwarded to
	 * BuyCodeActivity.
	 */
	private BuyMangeVo mangeVo;
	/**
	 * Null until the detail request succeeds. Status 2 and 3 check it before showing the remaining
	 * days, and the logistics screens receive it as is.
	 */
	private OrderDtlVo dtlVo;
	/**
	 * Goods part of the loaded detail and the source of the seller id, name and goods id used by
	 * the button handlers. Null before loading.
	 */
	private OdtlGoodOreder goodOreder;
	

	@Override
	protected void initArgs(Intent intent) {
		// The "BuyMangeVo" extra must be present. initAdapter, initBomBtnClick and httpDeatail all
		// dereference mangeVo without a check.
		mangeVo = (BuyMangeVo) intent.getSerializableExtra("BuyMangeVo");
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		// The layout must be set before ButterKnife.bind, and binding must come before any field
		// access. initTime and initBomBtnClick run here with goodOreder still null, so taps that
		// read goodOreder need the detail to have loaded first.
		setContentView(R.layout.activity_order_dtl);
		ButterKnife.bind(this);
		initTime();
		initBomBtnClick();
		initAdapter();
		this.setImmerSty(false,false);
		initNsvHeight();
	}

	@Override
	protected void initData() {
		// One detail request per start. A network error shows a message.
		httpDeatail();
	}

	//商品列表适配器
	private void initAdapter() {
		// Later code adds items to getData(), so the list the adapter returns must be mutable.
		adapter = new OrderDtlAdapter(null,mangeVo);
		adapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
			@Override
			public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
				OdtlGoodOreder oreder = OrderDtlActivity.this.adapter.getData().get(position);
				view.getId();
			}
		});
		// Vertical list for the goods rows.
		LinearLayoutManager manager = new LinearLayoutManager(this);
		manager.setOrientation(LinearLayoutManager.VERTICAL);
		good_rv.setLayoutManager(manager);
		good_rv.setAdapter(adapter);
	}

	/**
	 * Posts the order id under key "id" and treats res_code "1" as success, parsing res_bd into
	 * OrderDtlVo. Any other code shows the server message and leaves the screen unfilled.
	 */
	public void httpDeatail(){
		Map<String,Object> map = new HashMap<>();
		map.put("id",mangeVo.getOrderId());
		HttpUtils.okPost(this, Constants.URL_buyGood_orderDeatail, map, new HttpUtils.OnPostCall() {
			@Override
			public void onSuccess(String json, Call call, Response response) {
				Log.d("OrderDtlActivity",json);
				_ResponseVo resVo = JsonUtil.getObject(json,_ResponseVo.class);
				_ResponseHeadVo resHead = resVo.getRes_hd();
				if(resHead.getRes_code().equals("1")){
					dtlVo = JsonUtil.getObjectFromObject(resVo.getRes_bd(),OrderDtlVo.class);
					goodOreder = dtlVo.getGoodOrder();
					// Copies image, name, price, time and mobile into mangeVo so that
					// BuyCodeActivity, opened later with mangeVo, sees the loaded values.
					mangeVo.setGoodImg(goodOreder.getGoodImg());
					mangeVo.setIcoImg(goodOreder.getIcoImg());
					mangeVo.setGoodName(goodOreder.getGoodName());
					mangeVo.setGoodPrice(goodOreder.getGoodPrice());
					mangeVo.setOrderTimeStr(goodOreder.getOrderTimeStr());
					mangeVo.setReceiveUserMobile(goodOreder.getUserMobile());
					OdtlUserAddr receiveAddress = dtlVo.getUserReceiveAddress();
					OrderTraceVo traces = dtlVo.getTraces();
					addr_name_tv.setText(receiveAddress.getReceiveName());
					addr_phone_tv.setText(receiveAddress.getReceiveMobile());
					addr_addr_tv.setText(receiveAddress.getRealAddress());
					//详情
					adapter.getData().add(goodOreder);
					adapter.notifyDataSetChanged();

					num_val_tv.setText(goodOreder.getOrderId());
					// Provisional value: createDateStr below replaces it when non-blank. If
					// createDateStr is blank, the row keeps the order time but stays hidden from
					// initTime.
					create_time_tv.setText(goodOreder.getOrderTimeStr());
					// For example, station "X" with time "" hides the row, and a null traces hides
					// it as well.
					if(traces == null || StringUtils.isBlank(traces.getAcceptStation()) || StringUtils.isBlank(traces.getAcceptTime())){
						wuliu_rl.setVisibility(View.GONE);
					}else{
						wuliu_rl.setVisibility(View.VISIBLE);
						wuliu_addr_tv.setText(traces.getAcceptStation());
						wuliu_time_tv.setText(traces.getAcceptTime());
					}
					//显示有数据的时间
					if (!StringUtils.isBlank(goodOreder.getCreateDateStr())) {
						create_time_tv.setText(goodOreder.getCreateDateStr());
						create_time_cl.setVisibility(View.VISIBLE);
					}
					if (!StringUtils.isBlank(goodOreder.getOrderTimeStr())) {
						pay_time_tv.setText(goodOreder.getOrderTimeStr());
						pay_time_cl.setVisibility(View.VISIBLE);
					}
					if (!StringUtils.isBlank(goodOreder.getConfirmTimeStr())) {
						fahuo_time_tv.setText(goodOreder.getConfirmTimeStr());
						fahuo_time_cl.setVisibility(View.VISIBLE);
					}
					if (!StringUtils.isBlank(goodOreder.getFinishDateStr())) {
						finish_time_tv.setText(goodOreder.getFinishDateStr());
						finish_time_cl.setVisibility(View.VISIBLE);
					}
					// Rebuilds the buttons now that goodOreder and dtlVo are set. For status 2 and
					// mailed status 3 this also fills the remaining-days text.
					initBomBtnClick();
				}else{
					ToastUtils.ToastMessage(OrderDtlActivity.this,resHead.getMsg());
				}
			}

			@Override
			public void onError(Call call, Response response, Exception e) {
				ToastUtils.ToastMessage(OrderDtlActivity.this,"网络异常，请稍后重试");
			}
		});
	}

	//nsv高度
	public void initNsvHeight() {
		// The cast requires dtl_nsv's parent to be a ConstraintLayout.
		ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) dtl_nsv.getLayoutParams();
		int y292 = getResources().getDimensionPixelSize(R.dimen.y292);
		// Height is the screen height minus the y292 dimension in pixels. For example, 1920 - 292
		// = 1628.
		params.height = getScrnHeight() - y292;
		dtl_nsv.setLayoutParams(params);
	}
	//时间隐藏
	public void initTime(){
		// Runs before the detail arrives so that only rows with data become visible later.
		create_time_cl.setVisibility(View.GONE);
		pay_time_cl.setVisibility(View.GONE);
		fahuo_time_cl.setVisibility(View.GONE);
		finish_time_cl.setVisibility(View.GONE);
	}
	//底部控件设置
	//0:待支付 1：待发货 2：已发货 3:已到店 4：已完成
	public void initBomBtnClick() {


		bom_one_tv.setVisibility(View.GONE);
		bom_two_tv.setVisibility(View.GONE);
		bom_thr_tv.setVisibility(View.GONE);

		// Switching on a String throws NullPointerException when getOrderStatus() returns null.
		switch (mangeVo.getOrderStatus()){
			// Awaiting payment: the first button starts the wallet payment flow and the second
			// opens the seller chat.
			case "0"://待支付
				bom_one_tv.setText("去支付");
				bom_two_tv.setText("联系卖家");
				bom_one_tv.setVisibility(View.VISIBLE);
				bom_two_tv.setVisibility(View.VISIBLE);
				bom_one_tv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						httpWithdrawal(mangeVo);
					}
				});
				bom_two_tv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Single-chat target built from the goods order's shop user id and user
						// name, passed to ChatActivity as "chat_info_vo".
						if (goodOreder == null) {
							return;
						}
						ChatInfo chatVo = new ChatInfo();
						chatVo.setType(TIMConversationType.C2C);
						chatVo.setId(goodOreder.getShopUserId());
						chatVo.setChatName(goodOreder.getUserName());
						Intent intent = new Intent(OrderDtlActivity.this, ChatActivity.class);
						intent.putExtra("chat_info_vo",chatVo);
						startActivity(intent);
					}
				});
				break;
			// Awaiting shipment: self-pickup after a warning dialog, a reminder request, and the
			// seller chat.
			case "1"://待发货(到店自取)
				bom_one_tv.setText("到店自取");
				bom_two_tv.setText("提醒发货");
				bom_thr_tv.setText("联系卖家");
				bom_one_tv.setVisibility(View.VISIBLE);
				bom_two_tv.setVisibility(View.VISIBLE);
				bom_thr_tv.setVisibility(View.VISIBLE);
				//到店自取
				bom_one_tv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						//弹出自取取货码页面
						new DialogPopup(OrderDtlActivity.this,
								"请注意到店取货不支持线上退款", "取消", "继续", new DialogPopup.CancelClick() {
							@Override
							public void onCancelClick(DialogPopup pop) {
							}
						}, new DialogPopup.ComitClick() {
							@Override
							public void onComitClick(DialogPopup pop) {
								pop.dismiss();
								Intent intent = new Intent(OrderDtlActivity.this, BuyCodeActivity.class);
								intent.putExtra("BuyMangeVo",mangeVo);
								OrderDtlActivity.this.startActivity(intent);
							}
						}).showReveal();
					}
				});
				bom_two_tv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						httpShopUser();
					}
				});
				bom_thr_tv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						ChatInfo chatVo = new ChatInfo();
						chatVo.setType(TIMConversationType.C2C);
						chatVo.setId(goodOreder.getShopUserId());
						chatVo.setChatName(goodOreder.getUserName());
						Intent intent = new Intent(OrderDtlActivity.this, ChatActivity.class);
						intent.putExtra("chat_info_vo",chatVo);
						startActivity(intent);
					}
				});
				good_stu_tv.setText("等待卖家发货");
				good_stu_time_tv.setText("宝贝出库中");
				good_stu_iv.setBackgroundResource(R.mipmap.buy_mange_dfh);
				break;
			// Shipped: the first button confirms receipt and the second opens the chat. The third
			// button's listener does nothing.
			case "2"://已发货(确认收货)
				bom_one_tv.setText("确认收货");
				bom_two_tv.setText("联系卖家");
				bom_one_tv.setVisibility(View.VISIBLE);
				bom_two_tv.setVisibility(View.VISIBLE);
				bom_thr_tv.setVisibility(View.VISIBLE);
				//确认收货
				bom_one_tv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						httpConfirmGood();
					}
				});
				bom_two_tv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						ChatInfo chatVo = new ChatInfo();
						chatVo.setType(TIMConversationType.C2C);
						chatVo.setId(goodOreder.getShopUserId());
						chatVo.setChatName(goodOreder.getUserName());
						Intent intent = new Intent(OrderDtlActivity.this, ChatActivity.class);
						intent.putExtra("chat_info_vo",chatVo);
						startActivity(intent);
					}
				});
				bom_thr_tv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
					}
				});
				good_stu_tv.setText("卖家已发货");
				//详情未加载时没有剩余天数
				if (dtlVo != null) {
					// For example, restTime 7 gives "还剩7天自动收货".
					good_stu_time_tv.setText("还剩"+dtlVo.getRestTime()+"天自动收货");
				}
				good_stu_iv.setBackgroundResource(R.mipmap.buy_mange_qrsh);
				break;
			// A non-blank takeCodeUrl selects self-pickup (code and chat). Otherwise the order is
			// treated as mailed (confirm, logistics, chat). The listeners check takeCodeUrl again
			// at tap time instead of relying on this branch.
			case "3"://已到店(邮寄？自取)
				bom_one_tv.setVisibility(View.VISIBLE);
				bom_two_tv.setVisibility(View.VISIBLE);
				if(!StringUtils.isBlank(mangeVo.getTakeCodeUrl())){//自取
					bom_one_tv.setText("取件码");
					bom_two_tv.setText("联系卖家");
					good_stu_tv.setText("等待买家自取");
					good_stu_time_tv.setText("宝贝等待中");
					good_stu_iv.setBackgroundResource(R.mipmap.buy_mange_dfh);
				}else{//邮寄
					bom_thr_tv.setVisibility(View.VISIBLE);
					bom_one_tv.setText("确认收货");
					bom_two_tv.setText("查看物流");
					bom_thr_tv.setText("联系卖家");
					good_stu_tv.setText("卖家已发货");
					if (dtlVo != null) {
						good_stu_time_tv.setText("还剩"+dtlVo.getRestTime()+"天自动确认");
					}
					good_stu_iv.setBackgroundResource(R.mipmap.buy_mange_qrsh);
				}
				bom_one_tv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						//有取件码
						if(!StringUtils.isBlank(mangeVo.getTakeCodeUrl())){
							Intent intent = new Intent(OrderDtlActivity.this, BuyCodeActivity.class);
							intent.putExtra("BuyMangeVo",mangeVo);
							OrderDtlActivity.this.startActivity(intent);
						}else{//确认收货
							httpConfirmGood();
						}
					}
				});
				bom_two_tv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if(!StringUtils.isBlank(mangeVo.getTakeCodeUrl())){
							ChatInfo chatVo = new ChatInfo();
							chatVo.setType(TIMConversationType.C2C);
							chatVo.setId(goodOreder.getShopUserId());
							chatVo.setChatName(goodOreder.getUserName());
							Intent intent = new Intent(OrderDtlActivity.this, ChatActivity.class);
							intent.putExtra("chat_info_vo",chatVo);
							startActivity(intent);
						}else{
							// Passes dtlVo, which is null if the detail has not loaded.
							Intent intent = new Intent(OrderDtlActivity.this,WuLiuActivity.class);
							intent.putExtra("OrderDtlVo",dtlVo);
							startActivity(intent);
						}
					}
				});
				bom_thr_tv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						ChatInfo chatVo = new ChatInfo();
						chatVo.setType(TIMConversationType.C2C);
						chatVo.setId(goodOreder.getShopUserId());
						chatVo.setChatName(goodOreder.getUserName());
						Intent intent = new Intent(OrderDtlActivity.this, ChatActivity.class);
						intent.putExtra("chat_info_vo",chatVo);
						startActivity(intent);
					}
				});
				break;
			// Statuses 4 and 5 behave the same: open the goods page or the chat.
			case "4"://完成-留言
				bom_one_tv.setText("留言");
				bom_two_tv.setText("联系卖家");
				bom_one_tv.setVisibility(View.VISIBLE);
				bom_two_tv.setVisibility(View.VISIBLE);
				bom_one_tv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						MyGoodsVo goodsVo = new MyGoodsVo();
						// Integer.valueOf throws NumberFormatException if goodId is not a decimal
						// integer.
						goodsVo.setId(Integer.valueOf(goodOreder.getGoodId()));
						Intent intent = new Intent(OrderDtlActivity.this, GoodsDtlActivity.class);
						intent.putExtra("MyGoodsVo",goodsVo);
						OrderDtlActivity.this.startActivity(intent);
					}
				});
				bom_two_tv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						ChatInfo chatVo = new ChatInfo();
						chatVo.setType(TIMConversationType.C2C);
						chatVo.setId(goodOreder.getShopUserId());
						chatVo.setChatName(goodOreder.getUserName());
						Intent intent = new Intent(OrderDtlActivity.this, ChatActivity.class);
						intent.putExtra("chat_info_vo",chatVo);
						startActivity(intent);
					}
				});
				good_stu_tv.setText("交易成功");
				good_stu_time_tv.setText("");
				good_stu_iv.setBackgroundResource(R.mipmap.buy_mange_finish);
				break;
			case "5"://完成
				bom_one_tv.setText("留言");
				bom_two_tv.setText("联系卖家");
				bom_one_tv.setVisibility(View.VISIBLE);
				bom_two_tv.setVisibility(View.VISIBLE);
				bom_one_tv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						MyGoodsVo goodsVo = new MyGoodsVo();
						goodsVo.setId(Integer.valueOf(goodOreder.getGoodId()));
						Intent intent = new Intent(OrderDtlActivity.this, GoodsDtlActivity.class);
						intent.putExtra("MyGoodsVo",goodsVo);
						OrderDtlActivity.this.startActivity(intent);
					}
				});
				bom_two_tv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						ChatInfo chatVo = new ChatInfo();
						chatVo.setType(TIMConversationType.C2C);
						chatVo.setId(goodOreder.getShopUserId());
						chatVo.setChatName(goodOreder.getUserName());
						Intent intent = new Intent(OrderDtlActivity.this, ChatActivity.class);
						intent.putExtra("chat_info_vo",chatVo);
						startActivity(intent);
					}
				});
				good_stu_tv.setText("交易成功");
				good_stu_time_tv.setText("");
				good_stu_iv.setBackgroundResource(R.mipmap.buy_mange_finish);
				break;
			// Only the second button is shown, and its tap opens the chat with the seller. The
			// first button keeps an empty listener and stays hidden.
			case "9"://删除
				bom_two_tv.setText("联系卖家");
				bom_two_tv.setVisibility(View.VISIBLE);
				bom_one_tv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
					}
				});
				bom_two_tv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						ChatInfo chatVo = new ChatInfo();
						chatVo.setType(TIMConversationType.C2C);
						chatVo.setId(goodOreder.getShopUserId());
						chatVo.setChatName(goodOreder.getUserName());
						Intent intent = new Intent(OrderDtlActivity.this, ChatActivity.class);
						intent.putExtra("chat_info_vo",chatVo);
						startActivity(intent);
					}
				});
				good_stu_tv.setText("交易成功");
				good_stu_time_tv.setText("");
				good_stu_iv.setBackgroundResource(R.mipmap.buy_mange_finish);
				break;
			// Cancelled: a single button that deletes the order.
			case "6"://取消--删除订单
				bom_one_tv.setText("删除订单");
				bom_one_tv.setVisibility(View.VISIBLE);
				bom_one_tv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						httpDelGoodOrder();
					}
				});
				good_stu_tv.setText("订单已取消");
				good_stu_time_tv.setText("");
				good_stu_iv.setBackgroundResource(R.mipmap.buy_mange_finish);
				break;
			// Waiting for pickup. The first button follows the same tap rule as status 3. The
			// third button gets a chat listener but stays hidden.
			case "10"://等待自取
				bom_one_tv.setVisibility(View.VISIBLE);
				bom_two_tv.setVisibility(View.VISIBLE);
				bom_one_tv.setText("取件码");
				bom_two_tv.setText("联系卖家");
				good_stu_tv.setText("等待买家自取");
				good_stu_time_tv.setText("宝贝等待中");
				good_stu_iv.setBackgroundResource(R.mipmap.buy_mange_dfh);
				bom_one_tv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						//有取件码
						if(!StringUtils.isBlank(mangeVo.getTakeCodeUrl())){
							Intent intent = new Intent(OrderDtlActivity.this, BuyCodeActivity.class);
							intent.putExtra("BuyMangeVo",mangeVo);
							OrderDtlActivity.this.startActivity(intent);
						}else{//确认收货
							httpConfirmGood();
						}
					}
				});
				bom_two_tv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						ChatInfo chatVo = new ChatInfo();
						chatVo.setType(TIMConversationType.C2C);
						chatVo.setId(goodOreder.getShopUserId());
						chatVo.setChatName(goodOreder.getUserName());
						Intent intent = new Intent(OrderDtlActivity.this, ChatActivity.class);
						intent.putExtra("chat_info_vo",chatVo);
						startActivity(intent);
					}
				});
				bom_thr_tv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						ChatInfo chatVo = new ChatInfo();
						chatVo.setType(TIMConversationType.C2C);
						chatVo.setId(goodOreder.getShopUserId());
						chatVo.setChatName(goodOreder.getUserName());
						Intent intent = new Intent(OrderDtlActivity.this, ChatActivity.class);
						intent.putExtra("chat_info_vo",chatVo);
						startActivity(intent);
					}
				});
				break;
			default:
				break;
		}
	}

	//删除
	public void httpDelGoodOrder(){
		Map<String,Object> map = new HashMap<>();
		map.put("orderId",mangeVo.getOrderId());
		HttpUtils.okPost(this, Constants.URL_buyGood_delGoodOrder, map, new HttpUtils.OnPostCall() {
			@Override
			public void onSuccess(String json, Call call, Response response) {
				Log.d("WalletActivity", json);
				_ResponseVo resVo = JsonUtil.getObject(json,_ResponseVo.class);
				_ResponseHeadVo resHead = resVo.getRes_hd();
				ToastUtils.ToastMessage(OrderDtlActivity.this,resHead.getMsg());
				if(resHead.getRes_code().equals("1")){
					EventBus.getDefault().post(new RefresVo());
				}
			}
			@Override
			public void onError(Call call, Response response, Exception e) {

			}
		});
	}

	/**
	 * Fetches the wallet with no parameters. The confirm popup opens only when res_code is "1" and
	 * isPayPwd is "1"; without a payment password the user is asked to set one, and any other
	 * result shows the server message. goodsVo3 is carried through to the payment request.
	 */
	public void httpWithdrawal(final BuyMangeVo goodsVo3) {
		HashMap<String, Object> map = new HashMap<>();
		HttpUtils.okPost(this, Constants.URL_userAccount_accJewel, map, new HttpUtils.OnPostCall() {
			@Override
			public void onSuccess(String json, Call call, Response response) {
				Log.d("WalletActivity", json);
				_ResponseVo resVo = JsonUtil.getObject(json, _ResponseVo.class);
				_ResponseHeadVo resHead = resVo.getRes_hd();
				if (resHead.getRes_code().equals("1")) {
					JewelVo jewelVo = JsonUtil.getObjectFromObject(resVo.getRes_bd(), JewelVo.class);
					if (jewelVo.getIsPayPwd().equals("1")) {
						//有支付密码
						String jewel = jewelVo.getJewel();
						showPayPopup(jewelVo,goodsVo3);
					} else {
						ToastUtils.ToastMessage(OrderDtlActivity.this, "请先设置支付密码");
					}
				} else {
					ToastUtils.ToastMessage(OrderDtlActivity.this, resHead.getMsg());
				}
			}

			@Override
			public void onError(Call call, Response response, Exception e) {
			}
		});
	}



	/**
	 * The confirm popup shows the label "账户余额" with the balance. Its callback dismisses the popup
	 * and acts only for que_btn.
	 */
	public void showPayPopup(final JewelVo jewelVo, final BuyMangeVo goodsVo3){
		PayConfimPopup pop = new PayConfimPopup(this, new PayConfimPopup.LiveCommentSendClick() {
			@Override
			public void onSendClick(PayConfimPopup popS, View view, int number) {
				popS.dismiss();
				switch (view.getId()) {
					case R.id.que_btn:
						popS.dismiss();
						String val = jewelVo.getJewel();
						// Literal string match: "", "0", "0.0" and "0.00" send the user to
						// WalletActivity, while "12.5" (or even "0.000") opens the password popup.
						if (StringUtils.isBlank(val) || val.equals("0.0") || val.equals("0") || val.equals("0.00")) {
							Intent intent = new Intent(OrderDtlActivity.this, WalletActivity.class);
							startActivity(intent);
						}else{
							PwdPopup pwdPopup = new PwdPopup(OrderDtlActivity.this, new PwdPopup.LiveCommentSendClick() {
								@Override
								public void onSendClick(PwdPopup pwd, View view, String txt) {
									pwd.dismiss();
									switch (view.getId()) {
										// The password popup reports the entered text with the
										// pwd_et view. Only that id triggers the payment.
										case R.id.pwd_et:
											pwd.dismiss();
											httpPaymoney(goodsVo3, txt);
											break;
									}
								}
							}, "", "");
							pwdPopup.setTitle("输入密码");
							pwdPopup.showReveal();
						}
						break;
				}
			}
		},"账户余额",jewelVo.getJewel());
		pop.showReveal();
	}
	/**
	 * Sends the typed password as "payPwd" with the order id. On success it posts RefresVo, opens
	 * OrderSuccActivity with a fresh BuyMangeVo (status "1", same order id) and finishes. On
	 * failure it only shows the message.
	 */
	private void httpPaymoney( final BuyMangeVo goodsVo1, String s) {
		Map<String,Object> map = new HashMap<>();
		List<String> sh_cars = new ArrayList<>();
		String shopCars = ""+goodOreder.getGoodId();
		sh_cars.add(shopCars);
		map.put("payPwd",s);
		map.put("orderId",goodsVo1.getOrderId());
		HttpUtils.okPost(this, Constants.URL_goodShopcar_payMoney, map, new HttpUtils.OnPostCall() {
			@Override
			public void onSuccess(String json, Call call, Response response) {
				Log.d("ShopCarActivity",json);
				_ResponseVo resVo = JsonUtil.getObject(json,_ResponseVo.class);
				_ResponseHeadVo resHead = resVo.getRes_hd();
				ToastUtils.ToastMessage(OrderDtlActivity.this,resHead.getMsg());
				if(resHead.getRes_code().equals("1")){
					EventBus.getDefault().post(new RefresVo());
					BuyMangeVo vo = new BuyMangeVo();
					vo.setOrderStatus("1");
					vo.setOrderId(goodsVo1.getOrderId());
					Intent intent1 = new Intent(OrderDtlActivity.this, OrderSuccActivity.class);
					intent1.putExtra("BuyMangeVo",vo);
					OrderDtlActivity.this.startActivity(intent1);
					finish();
				}
			}
			@Override
			public void onError(Call call, Response response, Exception e) {
				ToastUtils.ToastMessage(OrderDtlActivity.this,"网络异常，请稍后查看订单支付状态");
			}
		});
	}

	//提醒发货
	private void httpShopUser() {
		Map<String, Object> map = new HashMap<>();
		map.put("id", mangeVo.getOrderId());
		HttpUtils.okPost(this, Constants.URL_buyGood_remindShopUser, map, new HttpUtils.OnPostCall() {
			@Override
			public void onSuccess(String json, Call call, Response response) {
				Log.d("MyFragment", json);
				_ResponseVo resVo = JsonUtil.getObject(json, _ResponseVo.class);
				_ResponseHeadVo resHead = resVo.getRes_hd();
				if (resHead.getRes_code().equals("1")) {
					ToastUtils.ToastMessage(OrderDtlActivity.this, resHead.getMsg());
				} else {
					ToastUtils.ToastMessage(OrderDtlActivity.this, resHead.getMsg());
				}
			}

			@Override
			public void onError(Call call, Response response, Exception e) {

			}
		});
	}
	//确认收货
	private void httpConfirmGood() {
		Map<String, Object> map = new HashMap<>();
		map.put("id", mangeVo.getOrderId());
		HttpUtils.okPost(this, Constants.URL_buyGood_confirmGood, map, new HttpUtils.OnPostCall() {
			@Override
			public void onSuccess(String json, Call call, Response response) {
				Log.d("MyFragment", json);
				_ResponseVo resVo = JsonUtil.getObject(json, _ResponseVo.class);
				_ResponseHeadVo resHead = resVo.getRes_hd();
				if (resHead.getRes_code().equals("1")) {
					ToastUtils.ToastMessage(OrderDtlActivity.this, resHead.getMsg());
				} else {
					ToastUtils.ToastMessage(OrderDtlActivity.this, resHead.getMsg());
				}
			}

			@Override
			public void onError(Call call, Response response, Exception e) {

			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Receives taps on the three ids that the ViewBinder wires to this method.
	 */
	@OnClick({R.id.back, R.id.num_copy_tv, R.id.wuliu_rl})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.back:
				this.finish();
				break;
			case R.id.num_copy_tv:
				// Copies the order number as currently displayed, which is empty before the detail
				// has loaded.
				ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				cmb.setText(num_val_tv.getText().toString());
				ToastUtils.ToastMessage(this,"已复制到剪切板");
				break;
			case R.id.wuliu_rl:
				Intent intent = new Intent(OrderDtlActivity.this, WuLiuActivity.class);
				intent.putExtra("OrderDtlVo",dtlVo);
				OrderDtlActivity.this.startActivity(intent);
				break;
		}
	}

}
