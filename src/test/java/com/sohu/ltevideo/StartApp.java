package com.sohu.ltevideo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sohu.ltevideo.host.NativeGraphics;
import com.sohu.stubserver.StubServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.Deque;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command (README): runs the app in Robolectric as Android would. It starts the stub
 * server, launches the launcher activity, follows each activity that is started to the next (and
 * back to the one below when an activity finishes), lets the main looper run, prints the texts on
 * screen and saves a PNG of each screen under target/screens. Like a user going through the
 * first start, it answers a dialog with its positive button and taps the newbie guide's button.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	private int screens;

	@Test
	public void start() throws Exception {
		File[] old = new File("target/screens").listFiles();
		for (int i = 0; old != null && i < old.length; i++) {
			old[i].delete();
		}
		NativeGraphics.warmUp();
		StubServer server = StubServer.start(18080);
		try {
			Application app = RuntimeEnvironment.getApplication();
			Deque<Activity> stack = new ArrayDeque<Activity>();
			Intent next = new Intent().setClassName(app, "com.sohu.ltevideo.FirstStartActivity");
			for (int steps = 0; steps < 12 && (next != null || !stack.isEmpty()); steps++) {
				if (next != null) {
					Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName())
							.asSubclass(Activity.class);
					stack.push(Robolectric.buildActivity(cls, next).setup().get());
				}
				Activity activity = stack.peek();
				settle();
				show(activity);
				Dialog dialog = ShadowDialog.getLatestDialog();
				if (dialog instanceof AlertDialog && dialog.isShowing()) {
					((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
				} else if (activity instanceof FirstNewbieGuideActivity) {
					activity.findViewById(R.id.firstguide_next).performClick();
				}
				settle();
				next = shadowOf(app).getNextStartedActivity();
				if (next == null) {
					next = shadowOf(activity).getNextStartedActivity();
				}
				if (next == null && activity.isFinishing()) {
					stack.pop();
				} else if (next == null) {
					show(activity);
					break;
				}
			}
		} finally {
			server.stop();
		}
	}

	/** Lets the main looper and the app's background work run for a while. */
	private void settle() throws InterruptedException {
		for (int i = 0; i < 30; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(100);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void show(Activity activity) throws Exception {
		String name = activity.getClass().getSimpleName();
		Dialog dialog = ShadowDialog.getLatestDialog();
		View root = activity.getWindow().getDecorView();
		if (dialog != null && dialog.isShowing()) {
			name += "-dialog";
			root = dialog.getWindow().getDecorView();
		}
		StringBuilder texts = new StringBuilder();
		collect(root, texts);
		System.out.println("== screen " + (++screens) + ": " + name + "\n" + texts);
		Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
				Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File("target/screens/" + screens + "-" + name + ".png");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	private void collect(View view, StringBuilder texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.append("  ").append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
