package com.raldeno.zhenhao.housekeeping.bean.event;

/**
 * 
 * @类名: LoginEnvent
 * @说明: 发布广播事件类
 */
public class LoginEnvent {

	/**
	 * The state is set once here; the setter below can still change it after the event is created.
	 */
	public LoginEnvent(boolean codeParam) {
		this.code = codeParam;
	}

	/** 广播的状态 false：退出登录  true：登录成功 */
	private boolean code;

	public boolean getCode() {
		return code;
	}

	public void setCode(boolean code) {
		this.code = code;
	}

}
