package com.raldeno.zhenhao;

/** Automatically generated file. DO NOT MODIFY */
public final class Manifest {
	/**
	 * Permission name built from the application package; it must match the one declared in the
	 * manifest.
	 */
	public static final class permission {
		public static final String JPUSH_MESSAGE = "com.raldeno.zhenhao.permission.JPUSH_MESSAGE";
	}
}
