/*
 * Lists the server endpoints as relative paths and turns each into a full address on demand.
 * getMethod prefixes RaldenoConfig.BASEROOT and getMarketMethod prefixes MARKETROOT. For example,
 * USER_CHECK.getMethod() gives BASEROOT followed by "user/check.do". Both roots are read at call
 * time, but the enum records only the path; which root a constant is meant for is left to the
 * caller.
 */
package com.raldeno.zhenhao.base.constant;

import com.raldeno.zhenhao.base.config.RaldenoConfig;

/**********************************类说明********************************
 * 类名： ServerUrlConstant 功能描述： 服务器接口地址；getMethod() 为 BASEROOT 下的地址，getMarketMethod() 为商城的地址
 * *****************************************************************
 */
public enum ServerUrlConstant {
	/**
	 * Paths carry no leading slash and rely on both roots ending with one. A path starting with
	 * "/" would produce a double slash.
	 */
	VERSION_SELECTVERSION("version/selectVersion.do"),
	USER_CHECK("user/check.do"),
	USER_CHECK_loginWx("user/loginWx.do"),
	USER_REGEDIT("user/regedit.do"),
	MY_UPDATEPWD("my/updatePwd.do"),
	SELECT_AREA("area/selectArea.do"),
	SELECT_BY_NAME("area/selectByName.do"),
	SELECT_COMM("community/selectComm.do"),
	/**
	 * The same file name can recur under different prefixes, as selectComm.do does here and under
	 * community. Only the full path identifies an endpoint.
	 */
	INFORMATION_SELECT_COMM("information/selectComm.do"),
	USERINFO_VIEWFRIEND("userInfo/viewFriend.do"),
	USER_DELETE_FRIEND("user/deleteFriend.do"),
	USERINFO_INSERTINFORM("userInfo/insertInform.do"),
	MESSAGE_SELECT_MSG("message/selectMsg.do"),
	MESSAGE_VIEWINFO_MSG("message/viewInfoMsg.do"),
	DELETE_MESSAGE("message/deleteMessage.do"),
	TURNPLATE_SHOW("turnplate/show.do"),
	SCOPE_SELECT_BY_SCOPE("scope/selectByScope.do"),
	SCOPE_SELECT_BY_PUBLISH("scope/selectByPublish.do"),
	SCOPE_SELECT_BY_ACCESS("scope/selectByAccess.do"),
	SCOPE_SELECTSCOPE("scope/selectScope.do"),
	ARTICLE_INSERT_ARTICLE("article/insertArticle.do"),
	COMMENT_INSERT_COMMENT("comment/insertComment.do"),
	MY_DELETE_ARTICLE_NG("my/deleteArticleNg.do"),
	/**
	 * From here, selectMessage.do appears under three different prefixes, each its own endpoint.
	 */
	DS_UTIMESSAGESELECTMESSAGE("utiMessage/selectMessage.do"),
	DS_CTEMESSAGESELECTMESSAGE("cteMessage/selectMessage.do"),
	DS_COMREPAIRSELECTMESSAGE("comRepair/selectMessage.do"),
	DS_COMGUIDESELECTCONTENT("comGuide/selectContent.do"),
	DS_VOTESELECTLIST("vote/selectList.do"),
	DS_VOTESELECTVOTE("vote/selectVote.do"),
	DS_VOTEINSERTVOTE("vote/insertVote.do"),
	DS_ADD_ADVICE("ds/addAdvice.do"),
	DS_SELECT_BUIDING("ds/selectBuiding.do"),
	DS_SELECT_HOUSE("ds/selectHouse.do"),
	DS_GET_CASH("ds/getCash.do"),
	DS_PAY_MOENY("ds/payMoeny.do"),
	DS_PAY_SELECTBANK("pay/selectBank.do"),
	ALIPAY_PAY("alipay/pay.do"),
	DS_COMPANYSELECTCOMPANY("company/selectCompany.do"),
	DS_COMPANYSELECTINFO("company/selectInfo.do"),
	/**
	 * Entries from here through HK_HKCOMMENTBILL use the housekeeper and hk prefixes, except
	 * Mail_ADDRESS, which uses mail and keeps its mixed-case name as written.
	 */
	HK_HOUSEKEEPERSELECTCOMPANY("housekeeper/selectCompany.do"),
	HK_HKJZBJCOMPANY("hk/jzbjCompany.do"),
	HK_HKSERVICE("hk/service.do"),
	HK_HKCOLLECTSERVICE("hk/collectService.do"),
	HK_HKCASH("hk/cash.do"),
	Mail_ADDRESS("mail/address.do"),
	HK_HKSAVEBILL("hk/saveBill.do"),
	HK_HKSELECTBILL("hk/selectBill.do"),
	HK_HKCANCELBILL("hk/cancelBill.do"),
	HK_HKDELETEBILL("hk/deleteBill.do"),
	HK_HKCOMMENTBILL("hk/commentBill.do"),
	ET_PRODUCT("et/product.do"),
	ET_FENLEI("et/fenlei.do"),
	ET_GET_SERVICEINFO("et/getServiceInfo.do"),
	/**
	 * collectService.do exists under both hk and et, and getDetail.do appears later under goods,
	 * shop and order.
	 */
	ET_COLLECT_SERVICE("et/collectService.do"),
	ET_GET_COMPANYINFO("et/getCompanyInfo.do"),
	ET_SUBMIT_ORDER("et/submitOrder.do"),
	MY_ORDER_INFO_ET("my/orderInfoEt.do"),
	MY_ORDER_INFO_ET_CANCEL("my/orderInfoEtCancel.do"),
	MY_ORDER_INFO_ET_DELETE("my/orderInfoEtDelete.do"),
	MY_ORDER_COMMENT_ET("my/orderCommentEt.do"),
	HOME_LISTCATEGORY("home/listCategory.do"),
	HOME_LISTCATEGORYGOODS("home/listCategoryGoods.do"),
	HOME_LISTGOODS("home/listGoods.do"),
	/**
	 * Constant names need not mirror the path: GETDETAIL maps to goods/getDetail.do.
	 */
	GETDETAIL("goods/getDetail.do"),
	GOODS_GETSTOCK("goods/getStock.do"),
	GOODS_LISTGOODSREVIEWS("goods/listGoodsReviews.do"),
	SHOP_GETDETAIL("shop/getDetail.do"),
	SHOP_LISTSHOPGOODS("shop/listShopGoods.do"),
	SHOPCART_ADDGOODS("shopCart/addGoods.do"),
	SHOPCART_LISTCART("shopCart/listCart.do"),
	SHOPCART_SAVEGOODS("shopCart/saveGoods.do"),
	SHOPCART_DELETEGOODS("shopCart/deleteGoods.do"),
	ORDER_PREPAREORDER("order/prepareOrder.do"),
	ORDER_ADDORDER("order/addOrder.do"),
	ORDER_LISTORDER("order/listOrder.do"),
	ORDER_GETDETAIL("order/getDetail.do"),
	ORDER_CANCELORDER("order/cancelOrder.do"),
	ORDER_DELETEORDER("order/deleteOrder.do"),
	ORDER_CONFIRMORDER("order/confirmOrder.do"),
	ORDER_PREPAREORDERREVIEW("order/prepareOrderReview.do"),
	ORDER_SAVEORDERREVIEW("order/saveOrderReview.do"),
	RECEIVER_LISTRECEIVER("receiver/listReceiver.do"),
	RECEIVER_SAVERECEIVER("receiver/saveReceiver.do"),
	RECEIVER_DELETERECEIVER("receiver/deleteReceiver.do"),
	DISTRICT_LISTSUBDISTRICT("district/listSubDistrict.do"),
	STORE_SAVEGOODSSTORE("store/saveGoodsStore.do"),
	STORE_SAVESHOPSTORE("store/saveShopStore.do"),
	STORE_LISTGOODSSTORE("store/listGoodsStore.do"),
	STORE_BATCHDELGOODSSTORE("store/batchDelGoodsStore.do"),
	STORE_LISTSHOPSTORE("store/listShopStore.do"),
	STORE_BATCHDELSHOPSTORE("store/batchDelShopStore.do"),
	AD_GETACTIVITY("ad/getActivity.do"),
	AD_GETACTIVITYGOODS("ad/getActivityGoods.do"),
	AD_GETLATELYSECKILL("ad/getLatelySeckill.do"),
	/** market distribution */
	MD_PEISONG("md/peisong.do"),
	/** market distribution */
	MD_FEILEI("md/feilei.do"),
	/** market distribution */
	MD_PRODUCT("md/product.do"),
	/** market distribution */
	MD_PRODUCTDETAIL("md/productDetail.do"),
	/** market distribution */
	MD_STOREDETAIL("md/storeDetail.do"),
	/** market distribution */
	MD_STORECOLLECT("md/storeCollect.do"),
	/** market distribution */
	MD_ORDERSUBMIT("md/orderSubmit.do"),
	/** market distribution */
	MY_GET_ORDERSTATUS("my/getOrderStatus.do"),
	/** market distribution */
	MY_GET_ORDERDETAIL("my/getOrderDetail.do"),
	/** market distribution */
	MY_ORDER_UNSUBMIT_MD("my/orderUnsubmitMd.do"),
	/** market distribution */
	MY_ORDER_DELETE_MD("my/orderDeleteMd.do"),
	/** market distribution */
	MY_ORDER_RECIEVE_MD("my/orderRecieveMd.do"),
	/** market distribution */
	MY_ORDER_PAY_MD("my/orderPayMd.do"),
	/** market distribution */
	MY_ORDER_COMMENT_MD("my/orderCommentMd.do"),
	MY_ABOUT("my/about.do"),
	MY_GET_COMMUNITY("my/getCommunity.do"),
	MY_USE_COMMUNITY("my/useCommunity.do"),
	MY_DELETE_COMMUNITY("my/deleteCommunity.do"),
	MY_ORDER_LIST_MD("my/orderListMd.do"),
	MY_ORDER_LIST_HK("my/orderListHk.do"),
	MY_ORDER_LIST_ET("my/orderListEt.do"),
	COLLECT_SELECTCOLLECTPRO("collect/selectCollectPro.do"),
	COLLECT_DELECTCOLLECTPRO("collect/delectCollectPro.do"),
	COLLECT_SELECTCOLLECTCOM("collect/selectCollectCom.do"),
	COLLECT_DELECTCOLLECTCOM("collect/delectCollectCom.do"),
	COUPON_SELECTMYCOUPON("coupon/selectMyCoupon.do"),
	ACCOUNT_SELECTACCOUNT("account/selectAccount.do"),
	MY_SAVE_COMMUNITY("my/saveCommunity.do"),
	MY_UPDATEPHONE("my/updatePhone.do"),
	ARTICLE_SELECT_DETAIL("article/selectDetail.do"),
	ARTICLE_INSERT_PRAISE("article/insertPraise.do"),
	/**
	 * A new constant added after this one must take over the terminating semicolon, which has to
	 * come before the field and methods below.
	 */
	ARTICLE_INSERT_SIGN("article/insertSign.do"),
	/** 余额支付：userCode、orderCode、style（0 商城 1 超市配送 2 家政 3 休闲娱乐）、money，应答 YuePayRep */
	ACCOUNT_YUEPAY("account/yuePay.do");

	/**
	 * Set once in the constructor and never changed.
	 */
	private final String path;

	private ServerUrlConstant(String path) {
		this.path = path;
	}

	public String getMethod() {
		// Joins plain strings with no encoding or checking, so the path must already be valid in a
		// URL.
		return RaldenoConfig.BASEROOT + path;
	}

	public String getMarketMethod() {
		// MARKETROOT already ends in "mall/", so HOME_LISTGOODS.getMarketMethod() gives BASEROOT
		// followed by "mall/home/listGoods.do".
		return RaldenoConfig.MARKETROOT + path;
	}
}
