/*
 * Shows the signed-in user's account settings (user id, verification state, masked phone,
 * pay-password rows) and lets the user open the screens that change them or delete the account.
 * Profile data comes from httpOperInfo, which runs once in initData and again whenever a
 * UserInfoVo event arrives; pay-password state comes from httpWithdrawal on every onResume. Each
 * request stores its parsed result in a field (userInfo, jewelVo), and then the views are updated
 * from that field. onViewClicked reads jewelVo to choose the password flow, and httpDelUser clears
 * stored login data and restarts the task at MainActivity with LoginActivity on top.
 */
package com.garvorix.zhangqiu.activity.home.person;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.linling.mylibrary.utils.JsonUtil;
import com.linling.mylibrary.utils.SPUtils;
import com.linling.mylibrary.utils.StringUtils;
import com.linling.mylibrary.utils.ui.ToastUtils;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.activity.common.MainActivity;
import com.garvorix.zhangqiu.activity.home.BindPhoneActivity;
import com.garvorix.zhangqiu.base.BaseActivity;
import com.garvorix.zhangqiu.control.LoginActivity;
import com.garvorix.zhangqiu.model._ResponseHeadVo;
import com.garvorix.zhangqiu.model._ResponseVo;
import com.garvorix.zhangqiu.model.response.JewelVo;
import com.garvorix.zhangqiu.model.response.UserInfoVo;
import com.garvorix.zhangqiu.model.response.UserVo;
import com.garvorix.zhangqiu.utils.Constants;
import com.garvorix.zhangqiu.utils.HttpUtils;
import com.garvorix.zhangqiu.view.popup.DialogPopup;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 账户设置
 */
public class AccountActivity extends BaseActivity {
	@Bind(R.id.acc_num_tv)
	TextView acc_num_tv;
	@Bind(R.id.acc_phone_tv)
	TextView acc_phone_tv;
	@Bind(R.id.acc_real_tv)
	TextView acc_real_tv;
	@Bind(R.id.acc_phone_arr_iv)
	ImageView acc_phone_arr_iv;
	@Bind(R.id.acc_real_arr_iv)
	ImageView acc_real_arr_iv;

	@Bind(R.id.acc_real_cl)
	ConstraintLayout acc_real_cl;
	@Bind(R.id.acc_phone_cl)
	ConstraintLayout acc_phone_cl;
	@Bind(R.id.acc_uppwd_cl)
	ConstraintLayout acc_uppwd_cl;
	@Bind(R.id.acc_uppwd__til_tv)
	TextView acc_uppwd__til_tv;
	@Bind(R.id.acc_forpwd_cl)
	ConstraintLayout acc_forpwd_cl;


	/**
	 * Filled by httpWithdrawal on each resume; its isPayPwd flag decides both the labels shown and
	 * which screen the password row opens.
	 */
	private JewelVo jewelVo;
	/**
	 * Set only by httpOperInfo on a successful response and read only by initUserData.
	 */
	private UserInfoVo userInfo;
	//支付密码操作类型：1 设置，2 修改，3 忘记
	private String pwdType="1";

	@Override
	protected void initArgs(Intent intent) {

	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		// The layout must be inflated before ButterKnife.bind, because binding looks up every
		// annotated view by id in it.
		setContentView(R.layout.activity_account);
		ButterKnife.bind(this);
		// Registration lets getUserInfoVo receive events; it is paired with the unregister in
		// onDestroy.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void initData() {
		httpOperInfo();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-querying on every resume means that after the user sets a password elsewhere and
		// comes back, the title and the forget-password row reflect the new state.
		httpWithdrawal();
	}

	/**
	 * The event's payload is ignored; any posted UserInfoVo just triggers a fresh server fetch.
	 */
	@Subscribe
	public void getUserInfoVo(UserInfoVo userInfoVo) {
		httpOperInfo();
	}

	/**
	 * One handler serves every clickable row; the listeners are attached in the view binder, so
	 * this id list must match the layout.
	 */
	@OnClick({R.id.back, R.id.acc_real_cl, R.id.acc_phone_cl, R.id.acc_uppwd_cl,
			R.id.acc_forpwd_cl,R.id.del_user_cl})
	public void onViewClicked(View view) {
		Intent intent = null;
		switch (view.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.acc_real_cl:
				intent = new Intent(this, RealActivity.class);
				startActivity(intent);
				break;
			case R.id.acc_phone_cl:
				    intent = new Intent(this, BindPhoneActivity.class);
				    startActivity(intent);
				break;
			case R.id.acc_uppwd_cl:
				    intent = new Intent();
				    //            判断有无支付密码
				    if (jewelVo.getIsPayPwd().equals("1")) {
					    pwdType = "2";
					    intent.setClass(this, PhoneValidActivity.class);
				    } else {
					    pwdType = "1";
					    intent.setClass(this, SetPayPwdActivity.class);
				    }
				    intent.putExtra("pwdType", pwdType);
				    startActivity(intent);
				break;
			case R.id.acc_forpwd_cl:
				// The forget flow always passes pwdType "3"; this row is shown only while a pay
				// password exists.
				intent = new Intent(this, IdCardValidActivity.class);
				pwdType = "3";
				intent.putExtra("pwdType", pwdType);
				startActivity(intent);
				break;
			case R.id.del_user_cl:
				// Cancelling leaves everything unchanged; confirming closes the dialog first and
				// then sends the delete request.
				new DialogPopup(this, "是否注销账户", "我再想想", "确认", new DialogPopup.CancelClick() {
					@Override
					public void onCancelClick(DialogPopup dialogPopup) {

					}
				}, new DialogPopup.ComitClick() {
					@Override
					public void onComitClick(DialogPopup dialogPopup) {
						dialogPopup.dismiss();
						httpDelUser();
					}
				}).showReveal();
				break;
		}
	}

	/**
	 * Posts the userId kept under "operId" in SPUtils (empty string if absent); res_code "1"
	 * parses res_bd into a UserVo and redraws, any other code toasts the server message, and
	 * network errors are ignored, so the previous display stays.
	 */
	private void httpOperInfo() {
		Map<String, Object> bd = new HashMap<String, Object>();
		bd.put("userId", SPUtils.get(this, "operId", ""));
		HttpUtils.okPost(this, Constants.URL_USER_OPERINFO, bd, new HttpUtils.OnPostCall() {
			@Override
			public void onSuccess(String response, Call call, Response mResponse) {
				Log.d("MyFragment", response);
				_ResponseVo vo = JsonUtil.getObject(response, _ResponseVo.class);
				_ResponseHeadVo response_head = vo.getRes_hd();
				if(response_head.getRes_code().equals("1")) {
					UserVo userVo = JsonUtil.getObjectFromObject(vo.getRes_bd(), UserVo.class);
					userInfo = userVo.getUser();
					initUserData();
				} else {
					ToastUtils.ToastMessage(AccountActivity.this, response_head.getMsg());
				}
			}
			@Override
			public void onError(Call call, Response response, Exception e) {

			}
		});
	}


	public void httpWithdrawal() {
		HashMap<String, Object> bd = new HashMap<String, Object>();
		HttpUtils.okPost(this, Constants.URL_userAccount_accJewel, bd, new HttpUtils.OnPostCall() {
			@Override
			public void onSuccess(String response, Call call, Response mResponse) {
				Log.d("WalletActivity", response);
				_ResponseVo vo = JsonUtil.getObject(response, _ResponseVo.class);
				_ResponseHeadVo response_head = vo.getRes_hd();
				if(response_head.getRes_code().equals("1")) {
					jewelVo = JsonUtil.getObjectFromObject(vo.getRes_bd(), JewelVo.class);
					// A set password gives the title "change" and shows the forget row; otherwise
					// the title reads "set" and the forget row is hidden.
					if(jewelVo.getIsPayPwd().equals("1")) {
						acc_uppwd__til_tv.setText("修改支付密码");
						acc_uppwd_cl.setVisibility(View.VISIBLE);
						acc_forpwd_cl.setVisibility(View.VISIBLE);
					} else {
						acc_uppwd__til_tv.setText("设置支付密码");
						acc_uppwd_cl.setVisibility(View.VISIBLE);
						acc_forpwd_cl.setVisibility(View.GONE);
					}
				} else {
					ToastUtils.ToastMessage(AccountActivity.this, response_head.getMsg());
				}
			}

			@Override
			public void onError(Call call, Response response, Exception e) {

			}
		});


	}

	private void httpDelUser() {
		HashMap<String, Object> bd = new HashMap<String, Object>();
		HttpUtils.okPost(this, Constants.URL_USER_DEL, bd, new HttpUtils.OnPostCall() {
			@Override
			public void onSuccess(String response, Call call, Response mResponse) {
				_ResponseVo vo = JsonUtil.getObject(response, _ResponseVo.class);
				_ResponseHeadVo response_head = vo.getRes_hd();
				if(response_head.getRes_code().equals("1")) {
					// Logout results are not awaited or checked; local cleanup continues at once.
					TIMManager.getInstance().logout(new TIMCallBack() {
						@Override
						public void onError(int i, String s) {
						}
						@Override
						public void onSuccess() {}
					});
					SPUtils.put(AccountActivity.this, "linling_userInfoData", "");
					SPUtils.put(AccountActivity.this, "loginData", "");
					SPUtils.put(AccountActivity.this, "operMobile", "");
					SPUtils.put(AccountActivity.this, "accessToken", "");
					SPUtils.put(AccountActivity.this, "accessToken", "");
					SPUtils.put(AccountActivity.this, "linling_userId", "");
					Intent intent = new Intent(AccountActivity.this, MainActivity.class);
					// CLEAR_TASK with NEW_TASK removes every existing activity, this one included,
					// so Back cannot return to the deleted account; LoginActivity, started next,
					// lands above the fresh MainActivity.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setClass(AccountActivity.this, MainActivity.class);
					startActivity(intent);
					Intent iLogin = new Intent(AccountActivity.this, LoginActivity.class);
					startActivity(iLogin);
				} else {
					ToastUtils.ToastMessage(AccountActivity.this, response_head.getMsg());
				}
			}

			@Override
			public void onError(Call call, Response response, Exception e) {
				ToastUtils.ToastMessage(AccountActivity.this, "注销失败，请稍后重试");
			}
		});
	}


	public void initUserData() {
		acc_num_tv.setText(userInfo.getUserId());

		// bankState 0 shows "verified", hides the arrow and makes the row unclickable; any other
		// value shows "not verified" and keeps the row tappable.
		if(userInfo.getBankState() == 0) {
			acc_real_arr_iv.setVisibility(View.GONE);
			acc_real_tv.setText("已认证");
			acc_real_cl.setClickable(false);
		} else {
			acc_real_arr_iv.setVisibility(View.VISIBLE);
			acc_real_tv.setText("未认证");
			acc_real_cl.setClickable(true);
		}

		if(!StringUtils.isBlank(userInfo.getUserMobile())) {
			acc_phone_arr_iv.setVisibility(View.GONE);
			String phone = userInfo.getUserMobile();
			// Keeps characters 0–2 and 7–10 and masks the middle, e.g. "12345678901" becomes
			// "123****8901".
			String phone_xing = phone.substring(0, 3) + "****" + phone.substring(7, 11);
			acc_phone_tv.setText(phone_xing);
			// A bound phone cannot be rebound from here, because the row stops responding to taps.
			acc_phone_cl.setClickable(false);
		} else {
			acc_phone_arr_iv.setVisibility(View.VISIBLE);
			acc_phone_tv.setText("未绑定");
			acc_phone_cl.setClickable(true);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

}
