/*
 * Mutable holder for the current user's data. CheckLogin replaces the stored instance on login,
 * copying in the token and any community already chosen locally. Every field except level has a
 * setter.
 */
package com.raldeno.zhenhao.base.response;

/**
 * 用户信息
 */
public class UserBean {

	/**
	 * A non-empty ucode is what CheckLogin.isLogin treats as logged in; null or empty means logged
	 * out.
	 */
	private String ucode;
	private String uname;
	private String login;
	private String role;
	private String category;
	private String pwd;
	private String phone;
	private String idcard;
	private String bhdicon;
	/**
	 * ordercnt and isort are ints, so absent values read as 0, while the String fields read as
	 * null.
	 */
	private int ordercnt;
	private int isort;
	private String memo;
	private String islock;
	private String flag;
	private String status;
	private String message;
	/**
	 * Filled from the reply envelope rather than from the user part, by CheckLogin, before the
	 * user is stored.
	 */
	private String token;
	/**
	 * comCode and comName survive a new login when the previous user had a non-empty comCode. If
	 * it was empty, the server's values stand.
	 */
	private String comCode;
	private String comName;
	private String productMap;
	private String countAndMoney;
	/**
	 * The accessors for this field are named getmDpeisong and setmDpeisong, keeping the field's
	 * lower-case first letter.
	 */
	private String mDpeisong;
	private String commList;
	private String buildList;
	private String latitude;
	private String longitude;
	private String ownerInfo;
	/**
	 * level has only a getter, so code here can never set it after the bean is built.
	 */
	private String level;

	public String getUcode() {
		return ucode;
	}

	/**
	 * Setting ucode to null or empty on the stored user makes isLogin report logged out.
	 */
	public void setUcode(String ucode) {
		this.ucode = ucode;
	}

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public String getLogin() {
		return login;
	}

	public void setLogin(String login) {
		this.login = login;
	}

	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getIdcard() {
		return idcard;
	}

	public void setIdcard(String idcard) {
		this.idcard = idcard;
	}

	public String getBhdicon() {
		return bhdicon;
	}

	public void setBhdicon(String bhdicon) {
		this.bhdicon = bhdicon;
	}

	public int getOrdercnt() {
		return ordercnt;
	}

	public void setOrdercnt(int ordercnt) {
		this.ordercnt = ordercnt;
	}

	public int getIsort() {
		return isort;
	}

	public void setIsort(int isort) {
		this.isort = isort;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getIslock() {
		return islock;
	}

	public void setIslock(String islock) {
		this.islock = islock;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getComCode() {
		return comCode;
	}

	/**
	 * CheckLogin calls this to carry the local community across a login.
	 */
	public void setComCode(String comCode) {
		this.comCode = comCode;
	}

	public String getComName() {
		return comName;
	}

	public void setComName(String comName) {
		this.comName = comName;
	}

	public String getProductMap() {
		return productMap;
	}

	public void setProductMap(String productMap) {
		this.productMap = productMap;
	}

	public String getCountAndMoney() {
		return countAndMoney;
	}

	public void setCountAndMoney(String countAndMoney) {
		this.countAndMoney = countAndMoney;
	}

	public String getmDpeisong() {
		return mDpeisong;
	}

	public void setmDpeisong(String mDpeisong) {
		this.mDpeisong = mDpeisong;
	}

	public String getCommList() {
		return commList;
	}

	public void setCommList(String commList) {
		this.commList = commList;
	}

	public String getBuildList() {
		return buildList;
	}

	public void setBuildList(String buildList) {
		this.buildList = buildList;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getOwnerInfo() {
		return ownerInfo;
	}

	public void setOwnerInfo(String ownerInfo) {
		this.ownerInfo = ownerInfo;
	}

	public String getLevel() {
		return level;
	}
}
