package com.sohu.app;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * The application context for code that has none at hand, and the app's activity bookkeeping:
 * which activities are alive, how many are in the foreground, and whether the app was started
 * from its launcher activity.
 */
public class AppContext {

	private static AppContext instance;

	private final Context context;

	/** Activities created and not yet destroyed. */
	private final List<Activity> activities = new ArrayList<Activity>();

	/** Activities started and not yet stopped. */
	private int foregroundActivityCount;

	private boolean firstActivityCreated;

	/** Whether the first activity of this process was the launcher activity. */
	private boolean appNormalStart;

	private AppContext(Context context) {
		this.context = context;
	}

	/**
	 * Keeps the application context and starts counting the app's activities. Later calls keep
	 * the first instance.
	 */
	public static synchronized void initInstance(Context context) {
		if (instance == null && context != null) {
			Context appContext = context.getApplicationContext() == null ? context : context
					.getApplicationContext();
			instance = new AppContext(appContext);
			if (appContext instanceof Application) {
				((Application) appContext).registerActivityLifecycleCallbacks(
						new ActivityCounter(instance));
			}
		}
	}

	/**
	 * Null until initInstance has run.
	 */
	public static AppContext getInstance() {
		return instance;
	}

	public Context getContext() {
		return context;
	}

	public Object getSystemService(String name) {
		return context.getSystemService(name);
	}

	/**
	 * True while one of the app's activities is in the foreground.
	 */
	public synchronized boolean isTopActivity() {
		return foregroundActivityCount > 0;
	}

	/**
	 * True when the app was entered through its launcher activity, false when another entry (the
	 * widget, a notification, another app) opened it first.
	 */
	public synchronized boolean isAppNormalStart() {
		return appNormalStart;
	}

	/**
	 * Called from an activity's onDestroy. The activity no longer counts as alive; when it is
	 * still counted as in the foreground (destroyed without being stopped), that count drops too.
	 */
	public synchronized void onActivityDestory(Activity activity, boolean inForeground) {
		activities.remove(activity);
		if (inForeground && foregroundActivityCount > 0) {
			foregroundActivityCount--;
		}
	}

	/**
	 * Once no activity of the app is alive, none can be in the foreground: the count is reset so
	 * that a lost stop event cannot leave it above zero.
	 */
	public synchronized void resetForegroundActivityCountWhenNeed() {
		if (activities.isEmpty()) {
			foregroundActivityCount = 0;
		}
	}

	synchronized void onCreated(Activity activity) {
		if (!firstActivityCreated) {
			firstActivityCreated = true;
			appNormalStart = isLauncherActivity(activity);
		}
		if (!activities.contains(activity)) {
			activities.add(activity);
		}
	}

	synchronized void onStarted() {
		foregroundActivityCount++;
	}

	synchronized void onStopped() {
		if (foregroundActivityCount > 0) {
			foregroundActivityCount--;
		}
	}

	synchronized void onDestroyed(Activity activity) {
		activities.remove(activity);
	}

	private boolean isLauncherActivity(Activity activity) {
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(
				context.getPackageName());
		ComponentName launcher = launch == null ? null : launch.getComponent();
		return launcher != null && launcher.getClassName().equals(activity.getClass().getName());
	}

	/**
	 * Feeds the activity lifecycle into its AppContext.
	 */
	private static final class ActivityCounter implements Application.ActivityLifecycleCallbacks {

		private final AppContext owner;

		ActivityCounter(AppContext owner) {
			this.owner = owner;
		}

		@Override
		public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
			owner.onCreated(activity);
		}

		@Override
		public void onActivityStarted(Activity activity) {
			owner.onStarted();
		}

		@Override
		public void onActivityResumed(Activity activity) {
		}

		@Override
		public void onActivityPaused(Activity activity) {
		}

		@Override
		public void onActivityStopped(Activity activity) {
			owner.onStopped();
		}

		@Override
		public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
		}

		@Override
		public void onActivityDestroyed(Activity activity) {
			owner.onDestroyed(activity);
		}
	}
}
