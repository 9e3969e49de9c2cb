/*
 * Starts the launcher activity, then up to four times drives the main looper until the app starts
 * another activity, prints any dialog that is showing, and builds and prints that activity. The
 * chain stops when nothing further is started. Printing idles the looper and then walks the decor
 * view tree depth first, writing each visible non-empty text.
 */
package com.raldeno.zhenhao;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raldeno.zhenhao.activity.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The start command of the README (mvn -q test -Dtest=AppStart), not a test: it starts the server replacement, runs
 * the launcher activity as on a first and on a later launch, lets each screen run, and prints the screens reached with
 * their texts.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void run() {
		TestEnv.server();
		System.out.println("== first launch");
		launch();
		System.out.println("== later launch");
		launch();
	}

	private static void launch() {
		Activity screen = Robolectric.buildActivity(StartActivity.class).setup().get();
		print(screen);
		// At most four hops after the launcher; the loop also ends through the break below when no
		// next screen starts.
		for (int i = 0; i < 4 && screen != null; i++) {
			Intent next = null;
			// Up to 300 rounds of 100 ms looper time, which is 30 s of app time. The real 10 ms
			// sleep in each round gives background threads time to deliver replies.
			for (int t = 0; t < 300 && next == null; t++) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
				next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
				sleep();
			}
			// Checked even when no screen followed, so a dialog that ends the chain is still
			// printed.
			Dialog dialog = ShadowDialog.getLatestDialog();
			if (dialog != null && dialog.isShowing()) {
				System.out.println("-- dialog");
				print(dialog.getWindow().getDecorView(), "   ");
			}
			// Nothing started, or an intent without an explicit component, ends this launch.
			if (next == null || next.getComponent() == null) {
				break;
			}
			try {
				// Built with the started intent so the new activity receives its extras.
				screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
						.asSubclass(Activity.class), next).setup().get();
			} catch (ClassNotFoundException e) {
				throw new IllegalStateException(e);
			}
			print(screen);
		}
	}

	private static void sleep() {
		try {
			Thread.sleep(10);
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void print(Activity screen) {
		// Lets posted work and delayed loads show up before the tree is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		System.out.println("-- " + screen.getClass().getSimpleName());
		print(screen.getWindow().getDecorView(), "   ");
	}

	private static void print(View view, String indent) {
		// isShown is false for views under a hidden parent too, so whole hidden subtrees are
		// skipped.
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			// Newlines become spaces so each text prints on one line.
			System.out.println(indent + ((TextView) view).getText().toString().replace("\n", " "));
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent);
			}
		}
	}
}
