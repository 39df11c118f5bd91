/*
 * Holds the server base address and the relative endpoint paths the app sends requests to, plus a
 * few fixed request codes and string values. A caller builds a full request address by passing one
 * of the path fields to getServerHost, which puts the current SERVER value in front of it;
 * getSERVER returns the base alone. Everything is static, so there is no instance state. The
 * fields up to the recruitment group are public and not final, so a reassignment made anywhere is
 * seen by every later caller.
 */
package com.garvorix.zhangqiu.utils;

/**
 * Has only static members, so callers use it through the class name and never need an instance.
 */
public class Constants {
	private static final String TAG = HttpUtils.class.getSimpleName();
	/**
	 * Base address with no trailing slash, while every path below starts with "/", so the plain
	 * concatenation in getServerHost yields exactly one separator. Because the field is public and
	 * not final, other code can redirect all later requests to another host by assigning it, and
	 * getServerHost picks up the new value on its next call.
	 */
	public static String SERVER = "https://app-server.example";
	/**
	 * Reads SERVER at call time, so it reflects any reassignment made since class load.
	 */
	public static String getSERVER() {
		return SERVER;
	}

	/**
	 * Joins SERVER and the given path with no separator, trimming or validation. For example,
	 * getServerHost(URL_REGIST) gives SERVER followed by "/user/regist.json". An empty argument
	 * returns SERVER unchanged, and a null argument appends the four characters "null", as
	 * StringBuilder.append does for a null String. A path passed without its leading slash would
	 * be glued straight onto the host name.
	 */
	public static String getServerHost(String temp) {
		StringBuilder sb = new StringBuilder();
		sb.append(SERVER).append(temp);
		return sb.toString();
	}

	//	接口列表
	public static String URL_GETSMSCODE = "/system/getSmsCode.json";  // 获取短信验证码
	/**
	 * Like every path field up to the recruitment group, this is a mutable static, so a
	 * reassignment changes the address for every later getServerHost call that uses it.
	 */
	public static String URL_REGIST = "/user/regist.json";  //注册
	public static String URL_LOGINOUT = "/user/loginOut.json";  //注销
	public static String URL_USER_DEL = "/user/del.json";  //删除用户
	public static String URL_USER_OPENLOGIN = "/user/openLogin.json";  //手机密码登录
	public static String URL_USER_OPERINFO = "/user/operInfo.json";  //获取用户信息
	public static String URL_USER_UPDATEUSER = "/user/updateUser.json";  //修改用户基础信息
	public static String URL_BANNER_BANNERLIST = "/banner/bannerList.json";  //公共模块-查询banner列表
	public static String URL_USER_BINDMOBILE = "/user/bindMobile.json";  //绑定修改手机号
	public static String URL_USER_verifySmsCode = "/user/verifySmsCode.json";  //验证短信验证码是否有效
	public static String URL_USER_verifyIdCard = "/user/verifyIdCard.json";  //验证身份证号是否匹配
	public static String URL_USER_SETUSERDETAILS = "/user/setUserDetails.json";  //完善用户信息（实名 邮箱 头像）
	public static String URL_TEN_SIGNATURE = "/ten/signature.json";  // UGC上传--获取签名
	public static String URL_USERACTION_SAVETEXT = "/userAction/saveText.json";  //文章发布
	public static String URL_USERACTION_SAVEVIDEO = "/userAction/saveVideo.json";  //视频发布
	public static String URL_USERACTION_SAVEIMG = "/userAction/saveImg.json";  //图片发布
	public static String URL_USERACTION_ACTIONLIST = "/userAction/actionList.json";  //查询发布列表
	public static String URL_USERACTION_MYLIST = "/userAction/myList.json";  //查询个人发布列表
	public static String URL_USERACTIONCOMMENT_LIST = "/userActionComment/list.json";  //查询评论列表
	public static String URL_USERACTIONCOMMENT_COMMENTLIST = "/userActionComment/commentList.json";  //查询第二层级、三层级评论
	public static String URL_USERACTIONCOMMENT_SAVETEXT = "/userActionComment/saveText.json";  //保存评论
	public static String URL_USERACTIONCOMMENT_SAVEZAN = "/userActionComment/saveZan.json";  // 评论-保存点赞记录
	/**
	 * Likes the post itself, through the userAction controller. The comment-level like in the
	 * preceding field goes through userActionComment instead.
	 */
	public static String URL_USERACTION_SAVEZAN = "/userAction/saveZan.json";  // 发布-点赞
	public static String URL_USERREPORT_REPORTLIST = "/userReport/reportList.json";  //举报类型列表
	/**
	 * Holds the same path as url_userReport_saveReport in the recruitment group. Both are mutable,
	 * so reassigning one leaves the other unchanged.
	 */
	public static String URL_USERREPORT_SAVEREPORT = "/userReport/saveReport.json";  //保存举报记录
	/**
	 * Holds the same path as url_userCollect_saveCollect in the recruitment group, so both names
	 * reach one endpoint.
	 */
	public static String URL_USERCOLLECT_SAVECOLLECT = "/userCollect/saveCollect.json";  //保存收藏
	public static String URL_USERACTION_DELMYACTION = "/userAction/delMyAction.json";  //删除我的文章
	public static String URL_USERFOLLOW_SAVEFOLLOW = "/userFollow/saveFollow.json";  //保关注
	/**
	 * Holds the same path as URL_userAction_saveWatch further down. Since neither field is final,
	 * changing one does not change the other.
	 */
	public static String URL_USERACTION_SAVEWATCH = "/userAction/saveWatch.json";  //保存浏览信息
	public static String URL_INDEXFIND_GETACCESS = "/indexFind/getAccess.json";  //获取用户权限
	public static String URL_USERCOMMAUTH_REALNAME = "/userCommAuth/realName.json";  //用户实名认证
	public static String URL_USER_FEEDBACK = "/user/feedBack.json";  //用户反馈意见
	public static String URL_USERROLESRECORD_QUERYMYROLES = "/userRolesRecord/queryMyRoles.json";  //查询我的角色列表
	public static String URL_USERROLESRECORD_REPLACEROLE = "/userRolesRecord/replaceRole.json";  //切换我的角色
	public static String URL_USERROLESRECORD_PROTECTROLE = "/userRolesRecord/protectRole.json";  //开启角色保护
	public static String URL_USERFOLLOW_MYFANSLIST = "/userFollow/myFansList.json";  //粉丝列表
	public static String URL_USERACTION_BEIZANLIST = "/userAction/beiZanList.json";  //被赞列表
	public static String URL_USERACTIONCOMMENT_MYLIST = "/userActionComment/mylist.json";  //评论列表
	public static String URL_userFollow_followList = "/userFollow/followList.json";  //查询关注列表
	public static String URL_user_queryByUserNameOne = "/user/queryByUserNameOne.json";  //查询根据用户名查询
	public static String URL_BANNER_QUERYALLLIST = "/banner/queryAllList.json";  //查询全部列表
	public static String URL_COUNTFIND_LIST = "/countFind/list.json";  //查询积分列表
	public static String URL_INDEXFIND_USERRECOMMENDLIST = "/indexFind/userRecommendlist.json";  //查询用户表(推荐)
	public static String URL_TOWNRECOMMEND_LIST = "/townRecommend/list.json";  //区县--查询推荐信息
	public static String URL_TOWNRECOMMEND_SAVETOWNFOLLOW = "/townRecommend/saveTownFollow.json";  //关注达人或街道
	public static String URL_TOWNRECOMMEND_ACTIONLIST = "/townRecommend/actionList.json";  //发布的达人列表
	public static String URL_LOCATIONUSER_SAVE = "/locationUser/save.json";  //保存定位位置
	public static String URL_LOCATIONUSER_SHARECONTEXT = "/locationUser/shareContext.json";  //分享内容
	public static String URL_LOCATIONUSER_EQUALLIST = "/locationUser/equalList.json";  //同城列表
	public static String URL_LOCATIONUSER_WEEKRANKLIST = "/locationUser/weekRankList.json"; //查询--排行榜-首页
	public static String URL_TOWNRECOMMEND_TOPICLIST = "/townRecommend/topicList.json";  //排行榜
	public static String URL_GOOD_OPENSELLLIST = "/good/openSellList.json";  //查询--拍品列表（非首页）
	/**
	 * Gold payment and money payment for the same record type share the openGoodRecord controller
	 * and differ only in the final path segment.
	 */
	public static String URL_OPENGOODRECORD_PAYGOLD = "/openGoodRecord/payGold.json";  //金币拍下
	public static String URL_GOOD_ADDGOOD = "/good/addGood.json";  //发布商品
	public static String URL_GOOD_GOODDETAIL = "/good/goodDetail.json";  //查询商品详细
	public static String URL_OPENGOODRECORD_PAYMONEY = "/openGoodRecord/payMoney.json";  //用户拍下
	public static String URL_GOODCOMMENT_LIST = "/goodComment/list.json";  //查询评论列表
	public static String URL_GOODCOMMENT_COMMENTLIST = "/goodComment/commentList.json";  //查询第二层级、三层级评论
	public static String URL_GOODCOMMENT_SAVETEXT = "/goodComment/saveText.json";  //商品-保存评论
	public static String URL_GOODCOMMENT_SAVEZAN = "/goodComment/saveZan.json";  //商品评论保存点赞记录
	public static String URL_GODOPERATION_SAVECOLLECT = "/godOperation/saveCollect.json";  //保存商品收藏
	public static String URL_GODOPERATION_SAVEZAN = "/godOperation/saveZan.json";  //保存商品点赞
	public static String URL_GOOD_OPERATEGOOD = "/good/operateGood.json";  //商品发布编辑初始化数据
	public static String URL_GOOD_upGood = "/good/upGood.json";  //商品编辑
	public static String URL_GOOD_QUERYBYME = "/good/queryByMe.json";  //查询我发布的拍品
	public static String URL_GOOD_queryByMyUserId = "/good/queryByMyUserId.json";  //商品列表（我的、店主）
	public static String URL_GOOD_upperShelfGoodList = "/good/upperShelfGoodList.json";  //上架商品
	public static String URL_buyAndSellGood_buyGoodList = "/buyAndSellGood/buyGoodList.json";  //求购商品列表
	public static String URL_GOOD_QUERYBYOTHERS = "/good/queryByOthers.json";  //查询他人拍品
	public static String URL_GOOD_MOVEUPGOOD = "/good/moveUpGood.json";  //商品上下架
	/**
	 * Holds the same path as url_userCollect_collectList in the recruitment group.
	 */
	public static String URL_USERCOLLECT_COLLECTLIST = "/userCollect/collectList.json";  //喜欢列表(商品+亲活)
	/**
	 * Holds the same path as url_userCollect_delCollect in the recruitment group.
	 */
	public static String URL_USERCOLLECT_DELCOLLECT = "/userCollect/delCollect.json";  // 取消收藏
	public static String URL_WEIXINPAY_TRADEH5API = "/weixinPay/tradeh5api.json";  //微信-h5支付
	public static String URL_USERACCOUNTDETAILED_LIST = "/userAccountDetailed/list.json";  // 查询用户钱包明细
	public static String URL_GOODSHOPCAR_CONFIRMORDER = "/goodShopcar/confirmOrder.json";  //确认订单
	/**
	 * Despite the GOODSHOPCAR name, this holds the same /openGoodRecord/payMoney.json path as
	 * URL_OPENGOODRECORD_PAYMONEY. The path under the goodShopcar controller is the separate
	 * URL_goodShopcar_payMoney.
	 */
	public static String URL_GOODSHOPCAR_PAYMONEY = "/openGoodRecord/payMoney.json";  //用户拍下
	public static String URL_userWithdrawal_withdrawalDetial = "/userWithdrawal/withdrawalDetial.json";  //提现信息明细
	public static String URL_GOODSHOPCAR_DELBYIDS = "/goodShopcar/delByIds.json";  //删除购物车商品
	public static String URL_goodShopcar_clearShopCar = "/goodShopcar/clearShopCar.json";  //清空购物车
	public static String URL_GOODSHOPCAR_QUERYSHOPCARLIST = "/goodShopcar/queryShopCarList.json";  //查询购物车列表
	public static String URL_ser_payPwd = "/user/payPwd.json";  //设置支付密码
	public static String URL_user_updatePayPwd = "/user/updatePayPwd.json";  //验证支付密码
	public static String URL_aliPay_gatewayapi = "/aliPay/gatewayapi.json";  //支付宝支付
	public static String URL_GIFT_GIFTLIST = "/gift/giftList.json";  //礼物列表
	/**
	 * Holds the same path as URL_imGroup_groupGoodList further down, so both names reach one
	 * endpoint.
	 */
	public static String URL_IMGROUP_GROUPGOODLIST = "/imGroup/groupGoodList.json";  //猜你喜欢(通过建群座机)
	public static String URL_USER_SETHEADPORTRAITTWO = "/user/setHeadPortraitTwo.json";  //设置县、街道达人
	public static String URL_imGroup_sendGroupMsgByGood= "/imGroup/sendGroupMsgByGood.json";
	public static String URL_imGroup_groupGoodList= "/imGroup/groupGoodList.json";  //查询群里买卖的商品
	public static String URL_userAccount_accJewel="/userAccount/accJewel.json";  //根据用户id查询拥有的宝石数
	public static String URL_imGroup_onlineMemberList = "/imGroup/onlineMemberList.json";// 查询在线成员列表
	public static String URL_imGroup_list= "/imGroup/list.json";  //查询群列表
	public static String URL_imGroup_addGroupNotice= "/imGroup/addGroupNotice.json";  //添加群公告
	public static String URL_groupGoodMsg_sellList= "/groupGoodMsg/sellList.json";  //-求购列表（通过buy_good_id）
	public static String URL_groupGoodMsg_buyList= "/groupGoodMsg/buyList.json";  //供应列表(通过sell_good_id)

	/**
	 * The buyAndSellGood fields from here on all share one controller prefix, and each differs
	 * only in its action segment.
	 */
	public static String URL_buyAndSellGood_list= "/buyAndSellGood/list.json";  //商品列表(供应【求购】状态)
	public static String URL_buyAndSellGood_businessCircleList= "/buyAndSellGood/businessCircleList.json";  //商缘列表
	public static String URL_buyAndSellGood_priceList= "/buyAndSellGood/priceList.json";  //参与价码列表(通过sell_good_id)
	public static String URL_buyAndSellGood_payMoney= "/buyAndSellGood/payMoney.json";  //提交参与投标(创建参与订单)
	public static String URL_buyAndSellGood_addBuyGood= "/buyAndSellGood/addBuyGood.json";  //发布求购
	public static String URL_buyAndSellGood_addGood= "/buyAndSellGood/addGood.json";  //发布供应
	public static String URL_buyAndSellGood_details= "/buyAndSellGood/details.json";  //查询商品详情
	public static String URL_good_shelvesGoodList= "/good/shelvesGoodList.json";  //商品列表(下架商品）
	public static String URL_goodShopcar_addGoodShopcar= "/goodShopcar/addGoodShopcar.json";  //商品个数详情（加入购物车）
	public static String URL_userReceiveAddress_addressList= "/userReceiveAddress/addressList.json";  //地址列表
	public static String URL_userReceiveAddress_addReceiveAddress= "/userReceiveAddress/addReceiveAddress.json";  //新增地址
	public static String URL_userReceiveAddress_updateReceiveAddress= "/userReceiveAddress/updateReceiveAddress.json";  //修改地址
	public static String URL_userReceiveAddress_delAddress= "/userReceiveAddress/delAddress.json";  //删除地址
	public static String URL_buyAndSellGood_endRun= "/buyAndSellGood/endRun.json";  //终止商品
	public static String URL_buyAndSellGood_goRun= "/buyAndSellGood/goRun.json";  //继续商品(下架的)
	public static String URL_system_queryStart= "/system/queryStart.json";  //启动页
	/**
	 * This is the goodShopcar payment path. It is distinct from URL_GOODSHOPCAR_PAYMONEY, which
	 * points under openGoodRecord.
	 */
	public static String URL_goodShopcar_payMoney= "/goodShopcar/payMoney.json";  //购物车付款
	public static String URL_buyGood_buyGoodList= "/buyGood/buyGoodList.json";  //买入列表
	/**
	 * The field is named saleGood, but its path targets the sellGood controller.
	 */
	public static String URL_saleGood_saleGoodList= "/sellGood/sellGoodList.json";  //卖出列表
	public static String URL_buyGood_getQrCode= "/buyGood/getQrCode.json";  //二维码列表
	public static String URL_buyGood_orderDeatail= "/buyGood/orderDeatail.json";  //获取订单详情（买家身份）
	public static String URL_sellGood_takeCode= "/sellGood/takeCode.json";  //买家输入取货码
	public static String URL_buyGood_remindShopUser= "/buyGood/remindShopUser.json";  //提醒账号发货
	public static String URL_buyGood_confirmGood= "/buyGood/confirmGood.json";  //商品确认签收
	public static String URL_sellGood_money= "/sellGood/money.json";  //收益钱包
	public static String URL_buyGood_logisticsInformation= "/buyGood/logisticsInformation.json";  //物流信息
	/**
	 * The field is named buyGood, but its path targets the sellGood controller.
	 */
	public static String URL_buyGood_saveOrderNumber= "/sellGood/saveOrderNumber.json";  //发货填写物流单号
	public static String URL_godOperation_delCollect= "/godOperation/delCollect.json";  // 取消收藏
	public static String URL_countFind_sysNoticelist= "/countFind/sysNoticelist.json";  //系统通知记录表列表
	public static String URL_countFind_rechargelist= "/countFind/rechargelist.json";  //金额充值记录表列表
	public static String URL_noticeSetting_noticeSetList= "/noticeSetting/noticeSetList.json";  //查询用户配置通知信息
	public static String URL_noticeSetting_saveSetting= "/noticeSetting/saveSetting.json";  //修改用户配置通知信息
	public static String URL_system_contactUs= "/system/contactUs.json";  //联系我们
	public static String URL_good_myVerifyGoods= "/good/myVerifyGoods.json";  //待审核商品列表
	public static String URL_userPullBack_savePullback= "/userPullBack/savePullback.json";  //拉黑用户
	public static String URL_godOperation_collectGoodList= "/godOperation/collectGoodList.json";  //收藏在线交易列表
	public static String URL_userAccountDetailed_detials= "/userAccountDetailed/detials.json";  //钱包明细信息
	public static String URL_buyAndSellGood_buyGoodDetail= "/buyAndSellGood/buyGoodDetail.json";  //发布求购信息
	public static String URL_buyAndSellGood_shopList= "/buyAndSellGood/shopList.json";  //购物车列表（通过供应商id）
	public static String URL_system_shareContext= "/system/shareContext.json";  //微信分享信息
	public static String URL_system_queryAppVersion= "/system/queryAppVersion.json";  //app版本更新
	/**
	 * Holds the same path as URL_USERACTION_SAVEWATCH.
	 */
	public static String URL_userAction_saveWatch= "/userAction/saveWatch.json";  //保存浏览信息
	public static String URL_buyAndSellGood_shopFloorList= "/buyAndSellGood/shopFloorList.json";  //楼层列表
	public static String URL_buyAndSellGood_selectShopList= "/buyAndSellGood/selectShopList.json";    //提交参与投标生成的币价(购物车列表)
	public static String URL_buyAndSellGood_rulesImgUrl= "/buyAndSellGood/rulesImgUrl.json";    //管家图纸
	public static String URL_task_imgUrl= "/task/imgUrl.json";    //大转盘
	public static String URL_townRecommend_talentList= "/townRecommend/talentList.json";    //关注用户列表
	public static String URL_countFind_isPushPrivateLetter= "/countFind/isPushPrivateLetter.json";    //是否推送私信
	public static String URL_userAction_downloadUrl= "/userAction/downloadUrl.json";    //下载链接
	public static String URL_countFind_guideUrl= "/countFind/guideUrl.json";    //新手任务导师
	public static String URL_userAction_actionId= "/userAction/actionId.json";    //分享的亲活信息

	public static String URL_buyGood_delGoodOrder="/buyGood/delGoodOrder.json"; //删除订单
	public static String URL_sellGood_remindUserSign="/sellGood/remindUserSign.json"; //催办签收线上
	public static String URL_userReceiveAddress_queryDefaultAddress="/userReceiveAddress/queryDefaultAddress.json"; //查询默认地址

	public static String URL_task_dailyList ="/task/dailyList.json"; //每日任务
	public static String URL_task_weekList ="/task/weekList.json"; //周任务
	public static String URL_task_receivePrize ="/task/receivePrize.json"; //领取奖励


//	QQ招聘
	public static String  url_buyandsellgood_mydetial="/buyAndSellGood/myDetial.json"; // 我的详细信息
	/**
	 * The recruitment fields use lowercase url_ names but are combined with the base in the same
	 * way, through getServerHost.
	 */
	public static String url_userApplyJob_list ="/userApplyJob/list.json"; // 求职列表
	public static String url_hrWork_list ="/hrWork/list.json"; // 招聘列表
	public static String url_hrWork_detail ="/hrWork/detail.json"; // 招聘明细
	public static String url_userApplyJob_detail ="/userApplyJob/detail.json"; // 求职明细
	/**
	 * Holds the same path as URL_USERCOLLECT_SAVECOLLECT.
	 */
	public static String url_userCollect_saveCollect ="/userCollect/saveCollect.json"; // 增加收藏记录
	/**
	 * Holds the same path as URL_USERCOLLECT_DELCOLLECT.
	 */
	public static String url_userCollect_delCollect ="/userCollect/delCollect.json"; // 取消收藏
	/**
	 * Holds the same path as URL_USERREPORT_SAVEREPORT.
	 */
	public static String url_userReport_saveReport ="/userReport/saveReport.json"; // 保存举报记录
	public static String url_hrWork_isBank ="/hrWork/isBank.json"; // 保存银行卡信息
	public static String url_userApplyJob_addUserApplyJob ="/userApplyJob/addUserApplyJob.json"; // 新增求职
	public static String url_hrWork_addHrWork ="/hrWork/addHrWork.json"; // 新增招聘
	public static String url_hrWork_myList ="/hrWork/myList.json"; // 获取招聘列表
	public static String url_userApplyJob_myList ="/userApplyJob/myList.json"; // 获取求职列表
 	public static String url_hrWork_delHrWork ="/hrWork/delHrWork.json"; // 删除招聘
	public static String url_userApplyJob_delUserApplyJob ="/userApplyJob/delUserApplyJob.json"; // 删除求职
	/**
	 * Holds the same path as URL_USERCOLLECT_COLLECTLIST.
	 */
	public static String url_userCollect_collectList ="/userCollect/collectList.json"; // 获取喜欢列表数据
	public static String url_buyAndSellGood_titleList="/buyAndSellGood/titleList.json"; // 公告数据
	/**
	 * Holds the same path as the final URL_TICK_MYLIST. Only this field can be reassigned at
	 * runtime.
	 */
	public static String url_ticket_mylist="/ticket/mylist.json"; // 优惠券集合
	public static String url_buyAndSellGood_ticket="/buyAndSellGood/ticket.json"; // 回水券兑换
	public static String url_openGoodRecord_tkList="/openGoodRecord/tkList.json"; // 兑换记录
	public static String url_openGoodRecord_payTicket="/openGoodRecord/payTicket.json"; // 脂金券买商品

	/**
	 * The two codes are distinct, so a caller comparing an incoming code against them can tell
	 * them apart. As static final ints with constant values, they are inlined into the code that
	 * reads them, so changing a value means recompiling those callers.
	 */
	public static final int REQUEST_CAMERA = 1008;
	public static final int REQUEST_PHOTO = 1009;

    /**
     * These are final string constants, inlined into readers at compile time like the int codes
     * above. Because they are strings, a comparison against them needs equals rather than ==.
     */
    public static final String getAreaAdd = "2";
    public static final String getUserAdd = "3";
    /**
     * Holds one fixed literal shared by every caller; nothing in this class derives it from the
     * running device.
     */
    public static final String getDeviceCode = "123123123";



	/**
	 * Unlike the paths above, the ticket and gold paths are final, so they cannot be redirected at
	 * runtime and are inlined as compile-time constants.
	 */
	public static final String URL_TICK_EXCHANGELIST = "/ticket/exchangeList.json";
	public static final String URL_TICK_MYLIST = "/ticket/mylist.json";
	public static final String URL_UMPGOLD = "/userGold/umpGold.json";//得到金币
	/**
	 * The two gold-detail paths share the userSign controller, while URL_UMPGOLD uses userGold.
	 */
	public static final String URL_USEGOLDDETAIL = "/userSign/useGoldDetail.json";//金币使用明细
	public static final String URL_RECEIVEGOLDDETAIL = "/userSign/receiveGoldDetail.json";//金币领取明细
	public static final String URL_TICK_DEL= "/ticket/del.json";//删除优惠券
}
