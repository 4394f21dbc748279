/*
 * Keeps one process-wide list of open activities: addActivity skips null and repeats,
 * removeActivity drops one, and finishAll empties the list and then finishes each activity not
 * already finishing.
 */
package com.lanmetro.app.application;

import java.util.LinkedList;
import java.util.List;

import android.app.Activity;

/**
 * 记录所有打开的界面，退出时一并关闭
 */
public class ActivityManager {

	private static ActivityManager instance;
	private List<Activity> activities = new LinkedList<Activity>();

	private ActivityManager() {
	}

	public static synchronized ActivityManager getInstance() {
		if (instance == null) {
			instance = new ActivityManager();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		if (activity != null && !activities.contains(activity)) {
			activities.add(activity);
		}
	}

	public void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	/** 关闭所有记录的界面 */
	public void finishAll() {
		// Walking a copy lets removeActivity run during the loop without changing the list being
		// iterated.
		List<Activity> copy = new LinkedList<Activity>(activities);
		activities.clear();
		for (Activity activity : copy) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
	}
}
