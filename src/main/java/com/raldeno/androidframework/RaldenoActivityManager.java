/*
 * Keeps a static list of activities in the order they were added. Code can fetch the latest
 * activity of a given class from it, or finish every activity at once.
 */
package com.raldeno.androidframework;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

/**
 * 界面栈管理：记录打开的界面，可按类查找或全部关闭
 */
public class RaldenoActivityManager {

	private static final List<Activity> activities = new LinkedList<Activity>();

	public static void add(Activity activity) {
		activities.add(activity);
	}

	public static void remove(Activity activity) {
		activities.remove(activity);
	}

	/**
	 * 最后加入的该类界面，没有时为 null
	 */
	public static Activity getActivityByClass(Class<? extends Activity> cls) {
		// Walks backward so the most recently added match wins. Matching is by exact class, so an
		// instance of a subclass of cls is never returned.
		for (int i = activities.size() - 1; i >= 0; i--) {
			Activity activity = activities.get(i);
			if (activity.getClass().equals(cls)) {
				return activity;
			}
		}
		return null;
	}

	public static void finishAll() {
		for (Activity activity : activities) {
			activity.finish();
		}
		activities.clear();
	}
}
