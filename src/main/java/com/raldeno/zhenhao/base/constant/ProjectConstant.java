/*
 * Shared constants for the app: request codes, preference and intent extra keys, and the string or
 * int codes for statuses, categories, message types and payment methods. Each value is a
 * compile-time constant, so Java copies it into every class that uses it, and a changed value
 * takes effect only after those classes are recompiled. Many codes reuse the same small values
 * ("0", "1", 0, 1 and so on) across unrelated groups, so a value only means something next to the
 * field it is compared with. For example, APP_START_UP_TIMES, COMMON_RESULT_OR_STATUS_FAILURE and
 * STRING_ORDERSTATUS_SUBMIT all hold "0".
 */
package com.raldeno.zhenhao.base.constant;

public class ProjectConstant {
    /*Request code*/
    public static final int REQUEST_CODE_LOCATION_CITY = 0x0001;
    /**
     * The request codes are 1, 2 and 3 written in hex; they stay distinct from each other and from
     * INTENTTOCODE (100), so one result handler can tell them apart.
     */
    public static final int REQUEST_CODE_NEIGHBORHOODS_SELECT = 0x0002;
    public static final int REQUEST_CODE_NG_ARTICLE_ADD = 0x0003;

    /**
     * Preference keys; the stored data is read back only with exactly these strings.
     */
    public static final String SHARED_PREFERENCES_USER_NAME = "username";
    public static final String SHARED_PREFERENCES_USER_PASSWORD = "password";	
    public static final String PREFERENCE_ZHENHAO_USER_BEAN = "user_bean";

    /*热服调用的轮播图*/

    public static final String HF_CAROUSELFIGURE_ZHENHAO_MARKET = "zhenhao_market";

    /**
     * Carousel keys are plain lowercase strings, each distinct from the other carousel keys.
     */
    public static final String HF_CAROUSELFIGURE_CONVENIENT_HOUSEKEEPING = "convenient_housekeeping";

    public static final String HF_CAROUSELFIGURE_NEIGHBORHOOD_SERVICE = "neighborhood_service";
    
	public static final String HF_CAROUSELFIGURE_MY_WALLET="my_wallet";

    /*intent参数名*/
    // 所在城市名
    public static final String INTENT_EXTRA_LOGIN_CITY_NAME = "city_name";
    // 所在城市编号
    public static final String INTENT_EXTRA_LOGIN_CITY_ID = "city_id";
    // 所在小区名
    public static final String INTENT_EXTRA_LOGIN_NEIGHBORHOOD_NAME = "neighborhood_name";
    // 所在小区id
    public static final String INTENT_EXTRA_LOGIN_NEIGHBORHOOD_ID = "neighborhood_id";
    // 登录或注册时的用户名
    public static final String INTENT_EXTRA_LOGIN_USER_NAME = "phone";
    // 登录或注册时的密码
    public static final String INTENT_EXTRA_LOGIN_USER_PASSWORD = "pwd";

    //注册手机号
    public static final String INTENT_EXTRA_ACTIVITY_SKIP_TYPE = "activity_skip_type";

    /**
     * Skip-type values mix lowercase keys with class-like names such as "MainActivity", so a
     * comparison must match the exact string and case.
     */
    public static final String ACTIVITY_SKIP_TYPE_Guide = "Guide";
    public static final String ACTIVITY_SKIP_TYPE_LOGIN = "login";
    public static final String ACTIVITY_SKIP_TYPE_LOGIN_REGIST = "login_regist";
    public static final String ACTIVITY_SKIP_TYPE_LOGIN_REGISTER_WRITE_INFO = "RegisterWriteInfoActivity";
    public static final String ACTIVITY_SKIP_TYPE_LOGIN_WEIXIN = "login_weixin";
    public static final String ACTIVITY_SKIP_TYPE_MY_TEL = "my_tel";
    public static final String ACTIVITY_SKIP_TYPE_MY_TEL_TEL = "my_tel_tel";
    public static final String ACTIVITY_SKIP_TYPE_MY_PSW = "my_psw";
    public static final String ACTIVITY_SKIP_TYPE_MAINACTIVITY = "MainActivity";

    /**
     * The update flag is "0" in its initial state and "1" otherwise.
     */
    public static final String APP_UPDATE_INIT = "0";
    public static final String APP_UPDATE = "1";

    // 启动相关
    public static final String APP_START_UP_TIMES = "0";
    /**
     * Keys for the stored start-up coordinates.
     */
    public static final String APP_START_LATITUDE = "latitude";
    public static final String APP_START_LONGITUDE = "longitude";

    /**
     * "ucode" is also the value of MESSAGE_UCODE, ARTICLE_UCODE and INTENT_EXTRA_MESSAGE_UCODE, so
     * all four name the same intent extra and overwrite one another if put into one intent.
     */
    public static final String INTENT_EXTRA_FRIEND_UCODE = "ucode";

    /**
     * An error code returned as a string, compared by value rather than parsed as a number.
     */
    public static final String ERROR_CODE_REPEAT_PHONE = "101";
    public static final String COMMON_RESULT_SUCCESS_NAME = "result_name";
    /**
     * Results and statuses share one pair: "0" for failure and "1" for success.
     */
    public static final String COMMON_RESULT_OR_STATUS_FAILURE = "0";
    public static final String COMMON_RESULT_OR_STATUS_SUCCESS = "1";

    //是否收藏的状态
    public static final String STRING_COLLECT_NO = "0";
    public static final String STRING_COLLECT_OK = "1";

    public static final String INTENT_ACTIVITY_INSTANCE = "activity_instance";

    //公共参数
    public static final String INTENTFROM = "intentfrom";//intent from
    public static final String INTENTFROM_DSWUYEACTIVITY = "DSwyjiaofeiActivity";//物业费交费
    public static final String INTENTFROM_MDORDERACTIVITY = "mdorderactivity";//mdorder
    public static final String INTENTFROM_ETORDERACTIVITY = "ETorderActivity";//et订单

    /**
     * A request code of 100, kept apart from the 1 to 3 range of the other request codes.
     */
    public static final int INTENTTOCODE = 100;//intent to code 用于跳转的标识


    //缴费类型
    public static final String JIAOFEICATEGORY = "jiaofeicategory";
    /**
     * The JIAOFEICATEGORY codes run from "0" to "5" in consecutive order.
     */
    public static final String JIAOFEICATEGORY_WUYE = "0";
    public static final String JIAOFEICATEGORY_GONGSHUI = "1";
    public static final String JIAOFEICATEGORY_GONGDIAN = "2";
    public static final String JIAOFEICATEGORY_GONGQI = "3";
    public static final String JIAOFEICATEGORY_YOUXIANDIANSHI = "4";
    public static final String JIAOFEICATEGORY_KUANDAI = "5";

    /**
     * Extra keys for passing a category, a child category and a menu entry, each as an id and name
     * pair.
     */
    public static final String CATAGORY_ID = "catagory_id";
    public static final String CATAGORY_NAME = "catagory_name";
    public static final String CATAGORY_CHILD_ID = "catagory_child_id";
    public static final String CATAGORY_CHILD_NAME = "catagory_child_name";
    public static final String MORE_MENU_ID = "more_menu_id";
    public static final String MORE_MENU_NAME = "more_menu_name";

    //支付方式
    public static final int INT_YINHANGKA = 0;
    /**
     * The payment method ints run from 0 to 3 without gaps, so they can also serve as list
     * positions.
     */
    public static final int INT_ZHIFUBAO = 1;
    public static final int INT_WEIXIN = 2;
    public static final int INT_YUEZHIFU = 3;


    //信息类型
    public static final String STRING_MESSAGE_WUYE = "1";//申请物业通过
    /**
     * Message types run from "1" to "8"; "0" is not used in this group.
     */
    public static final String STRING_MESSAGE_JUWEIHUI = "2";//申请居委会通过
    public static final String STRING_MESSAGE_XIAOFEIXIAOXI = "3";//消费消息
    public static final String STRING_MESSAGE_YOUHUIJUAN = "4";//优惠券
    public static final String STRING_MESSAGE_ZHONGJIANG = "5";//中奖信息
    public static final String STRING_MESSAGE_WULIU = "6";//物流信息
    public static final String STRING_MESSAGE_QUXIAOYUYUE = "7";//取消预约
    public static final String STRING_MESSAGE_SHANGJIAJIEDAN = "8";//商家接单通知

    public static final String MESSAGE_UCODE = "ucode";
    //订单状态
    public static final String STRING_ORDERSTATUS_SUBMIT = "0";//已提交
    /**
     * Order status codes ascend from "0" to "9" as the order moves on.
     */
    public static final String STRING_ORDERSTATUS_SHANGJIAJIEDAN = "1";//商家接单
    public static final String STRING_ORDERSTATUS_YIZHIFU = "2";//已支付
    public static final String STRING_ORDERSTATUS_PAISONGZHONG = "3";//派送中
    public static final String STRING_ORDERSTATUS_SHENQINGQUXIAO = "4";//申请取消
    public static final String STRING_ORDERSTATUS_QUXIAO = "5";//取消
    public static final String STRING_ORDERSTATUS_PAISONGCHENGONG = "6";//派送成功
    public static final String STRING_ORDERSTATUS_WANCHENG = "7";//完成
    public static final String STRING_ORDERSTATUS_YIXIAOFEI = "8";//已消费
    public static final String STRING_ORDERSTATUS_YIPINGJIA = "9";//已评价

    //orderstyle
    public static final String STRING_ORDER_HK = "2";//惠卡
    /**
     * The orderstyle codes cover "0" to "3" but are listed out of numeric order.
     */
    public static final String STRING_ORDER_MD = "1";//哩咕宅配
    public static final String STRING_ORDER_ET = "3";//e佣团
    public static final String STRING_ORDER_MARKET = "0";//商城

    //login time
    public static final String LOGIN_REGISTER_TEL_HAVE_NOT_REGISTERED = "0";//手机号没有注册
    /**
     * "0" means the number is free to register and "1" means it is already taken.
     */
    public static final String LOGIN_REGISTER_TEL_HAVE_REGISTERED = "1";//手机号已经注册

    /*帮帮*/
    /*category*/
    public static final int ARTICLE_CATEGORY_ALL = 9;
    // 邻里相助（主页显示）
    public static final int ARTICLE_CATEGORY_EVENT = 0;
    // 运动大厅
    public static final int ARTICLE_CATEGORY_SPORT = 1;
    // 亲子时间
    public static final int ARTICLE_CATEGORY_PARENT_CHILD = 2;
    // 萌宠之家
    public static final int ARTICLE_CATEGORY_PET = 3;
    // 旅游度假
    public static final int ARTICLE_CATEGORY_RESORT = 4;
    // 琴棋书画
    public static final int ARTICLE_CATEGORY_CHESS_CARDS = 5;
    // 二手闲置
    public static final int ARTICLE_CATEGORY_SECOND_HAND = 6;
    // 晒晒购物
    public static final int ARTICLE_CATEGORY_SHOPPING_SHARE = 7;
    // 榜中秀才（主页显示）
    public static final int ARTICLE_CATEGORY_CHILD_BUY = 1;
    /**
     * The buy and sale values reuse 1 and 0, the same ints as ARTICLE_CATEGORY_SPORT and
     * ARTICLE_CATEGORY_EVENT, so they are only meaningful when compared against these child
     * fields; ARTICLE_CATEGORY_ALL (9) lies outside the 0 to 7 range of the single categories.
     */
    public static final int ARTICLE_CATEGORY_CHILD_SALE = 0;
    /*article*/
    public static final String ARTICLE_ID = "0";
    /*ucode*/
    public static final String ARTICLE_UCODE = "ucode";
    public static final String INTENT_EXTRA_MESSAGE_CATEGORY_TITLE = "category_title";
    /**
     * This key is defined as ARTICLE_UCODE, so it always holds the same string.
     */
    public static final String INTENT_EXTRA_MESSAGE_UCODE = ARTICLE_UCODE;
    /*category*/
    public static final String MESSAGE_TYPE_CODE_SYSTEM = "0";// 物管
    /**
     * Message type codes are listed as 0, 5, 3, 4, 2 and 6; "1" is not one of them.
     */
    public static final String MESSAGE_TYPE_CODE_LOGISTICS = "5";// 物流

    public static final String MESSAGE_TYPE_CODE_PROPERTY = "3";// 物业
    public static final String MESSAGE_TYPE_CODE_NEIGHBOURHOOD_COMMITTEE = "4";// 居委会

    public static final String MESSAGE_TYPE_CODE_VISIT_WARN = "2";// 访客预警

    public static final String MESSAGE_TYPE_CODE_OTHER = "6";// 其他
}
