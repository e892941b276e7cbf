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

import com.sohu.stubserver.StubServer;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command (README): runs the app in Robolectric as Android would. It starts the stub
 * server, launches the launcher activity, follows each activity that is started to the next, lets
 * the main looper run, prints the texts on screen and saves a PNG of each screen under target/.
 * A dialog is answered with its positive button, as a user accepting it would.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	private int screens;

	@Test
	public void start() throws Exception {
		StubServer server = StubServer.start(18080);
		try {
			Application app = RuntimeEnvironment.getApplication();
			Intent next = new Intent().setClassName(app, "com.sohu.ltevideo.FirstStartActivity");
			for (int i = 0; next != null && i < 5; i++) {
				Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName())
						.asSubclass(Activity.class);
				Activity activity = Robolectric.buildActivity(cls, next).setup().get();
				settle();
				show(activity.getClass().getSimpleName(), activity.getWindow().getDecorView());
				Dialog dialog = ShadowDialog.getLatestDialog();
				if (dialog != null && dialog.isShowing()) {
					show(activity.getClass().getSimpleName() + "-dialog", dialog.getWindow().getDecorView());
					if (dialog instanceof AlertDialog) {
						((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
						settle();
					}
				}
				next = shadowOf(app).getNextStartedActivity();
				if (next == null) {
					next = shadowOf(activity).getNextStartedActivity();
				}
				if (next == null || next.getComponent() == null) {
					settle();
					show(activity.getClass().getSimpleName(), activity.getWindow().getDecorView());
					next = null;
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

	private void show(String name, View root) throws Exception {
		StringBuilder texts = new StringBuilder();
		collect(root, texts);
		System.out.println("== screen " + (++screens) + ": " + name + "\n" + texts);
		int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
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
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			if (text != null && text.length() > 0) {
				texts.append("  ").append(text).append('\n');
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), texts);
			}
		}
	}
}
