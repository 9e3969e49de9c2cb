/*
 * Shared test helpers. server() resets the StubServer data and clears the app's static waiting
 * dialog through reflection. until() advances the main looper in 100 ms steps, sleeping in real
 * time between them, and fails after ten seconds of wall time. pull() uses until() to let the list
 * settle at an edge and then sends a synthetic drag to the list's parent.
 */
package com.raldeno.zhenhao;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.raldeno.zhenhao.base.view.WaitingDialogControll;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Shared by the tests: the server replacement, and waiting for replies that the main looper delivers. */
public final class TestEnv {

	private TestEnv() {
	}

	/**
	 * The server replacement, its state back to the seed data. The app's waiting dialog is static: one left from an
	 * earlier test belongs to that test's looper, so it is dropped.
	 */
	public static StubServer server() {
		try {
			StubServer server = StubServer.get();
			server.db.reset();
			// The field is private and static, so reflection is needed, and a null instance is
			// passed because the field is static.
			Field dialog = WaitingDialogControll.class.getDeclaredField("waitingDialog");
			dialog.setAccessible(true);
			dialog.set(null, null);
			return server;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Pulls a pull-to-refresh list down at its start (refresh) or up at its end (next page), as a user does. */
	public static void pull(ListView list, boolean down) {
		// Jumps to the first or last row and waits until the list can scroll no further that way,
		// so the drag starts at the edge where pull-to-refresh takes over.
		list.setSelection(down ? 0 : list.getCount() - 1);
		until(() -> !list.canScrollVertically(down ? -1 : 1));
		// The events go to the parent, the pull-to-refresh wrapper, which intercepts the drag
		// itself.
		View v = (View) list.getParent();
		long t = SystemClock.uptimeMillis();
		// Pulling down drags y from 50 to 400 (350 px); pulling up reverses this. All three events
		// share one timestamp and use a single move.
		float from = down ? 50 : 400, to = down ? 400 : 50;
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, from, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, to, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, to, 0));
	}

	/** Runs the main looper, its clock going on, until the condition holds, for at most ten seconds. */
	public static void until(BooleanSupplier condition) {
		// The deadline uses wall time, not the looper clock, which idleFor moves forward by 100 ms
		// each round.
		long deadline = System.currentTimeMillis() + 10_000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > deadline) {
				fail("timed out waiting");
			}
			try {
				// Real sleep lets network threads progress between looper rounds.
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
	}
}
