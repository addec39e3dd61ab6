package host;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.ActivityManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.oblatix.tiexin.conn;
import com.org.wal.Login.GuideActivity;
import com.org.wal.Login.Login_Activity;
import com.org.wal.MsgClient.polling.NotificationDetailsActivity;

import server.DrawApi;
import server.ReplacementServer;
import server.SpeedFtp;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command: starts the replacement server and the speed test's FTP server, then runs the app from its launcher under Robolectric, its host here. Steps come from the
 * arguments, separated by ";" (or, with none, from standard input, one a line): "tap NAME" (a view by its id
 * name or its text), "type NAME TEXT", "swipe" (to the next page), "back", "wait SECONDS", "item NAME" (a row of a
 * list or grid), "touch NAME X Y [X2 Y2]" (a finger at a point of a view, or dragged slowly), "start CLASS [ACTION]",
 * "scan FILE" (a picture before the camera).
 * After each step it prints the toasts shown and the Intents sent to other apps, then what the screen shows, and saves
 * a screenshot under target/screens.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class Start {

	public static void main(String[] args) {
		System.setProperty("start.steps", String.join(" ", args).replace(";", "\n"));
		Result result = new JUnitCore().run(Request.method(Start.class, "run"));
		result.getFailures().forEach(f -> System.err.println(f.getTrace()));
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void run() throws Exception {
		App app = new App();
		// A step in which the app ends its process (System.exit, as for the installer) ends with what it sent, then the closed app.
		Thread exit = new Thread(() -> {
			for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;) {
				app.sent.add(next);
			}
			app.stack.clear();
			try {
				app.show(0);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
		app.launch(new Intent(RuntimeEnvironment.getApplication(), conn.class));
		int n = 0;
		app.show(n++);
		String given = System.getProperty("start.steps", "");
		BufferedReader in = given.isEmpty() ? new BufferedReader(new InputStreamReader(System.in)) : null;
		String[] lines = given.isEmpty() ? null : given.split("\n");
		for (int i = 0;; i++) {
			String step = in != null ? in.readLine() : i < lines.length ? lines[i] : null;
			if (step == null) {
				break;
			}
			if (step.isBlank()) {
				continue;
			}
			System.out.println("> " + step);
			Runtime.getRuntime().addShutdownHook(exit);
			try {
				app.step(step.trim());
			} finally {
				Runtime.getRuntime().removeShutdownHook(exit);
			}
			app.show(n++);
		}
	}

	/** The running program: the stack of started activities and the windows over them. */
	public static class App {
		/** The replacement of the app's servers, started once for the host; the app's addresses point at it. */
		public static ReplacementServer server;
		/** The speed test's FTP server, started with it; the app's FTP address points at it. */
		public static SpeedFtp ftp;

		public final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
		/** The screens of the stack that a full-screen one covers. */
		private final java.util.Set<ActivityController<? extends Activity>> stopped = new java.util.HashSet<>();

		/** The started services that run, by class name, as Android keeps them until they stop. */
		private final Map<String, ServiceController<? extends Service>> services = new LinkedHashMap<>();
		private int startId;

		/** The toasts already printed, and the Intents sent to other apps not yet printed. */
		private int toasts;
		private final List<Intent> sent = new ArrayList<>();

		public App() {
			if (server == null) {
				serve();
			} else {
				server.reset();
			}
		}

		/** Before the app starts (the runner calls it): the servers run, since MyApp's virus-scan init sends to the server as the app starts. */
		public static void serve() {
			if (server == null) {
				server = ReplacementServer.start(0);
				System.setProperty("wal.server", server.baseUrl());
				ftp = SpeedFtp.start();
				System.setProperty("wal.ftp.host", "127.0.0.1");
				System.setProperty("wal.ftp.port", String.valueOf(ftp.port));
			}
		}

		/**
		 * After the app starts (the runner calls it), the phone it runs on: its package has the signature of its APK (the
		 * build signs it), as Android reads it at install (the virus scan and the update read it), the SD card is mounted,
		 * and alarms go off when due.
		 */
		public static void phone() throws Exception {
			Context app = RuntimeEnvironment.getApplication();
			android.content.pm.PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
			info.signatures = ShadowApkSignatureVerifier.signatures(info.applicationInfo.sourceDir);
			ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
			ShadowAlarmManager.setAutoSchedule(true);
			// a camera at the back, which the app (target SDK 16) may use, as Android grants its permissions at install
			org.robolectric.shadows.ShadowCamera.addCameraInfo(0, new android.hardware.Camera.CameraInfo());
			shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
		}

		public void launch(Intent intent) throws Exception {
			start(intent);
			settle();
		}

		/**
		 * Creates and shows the activity an intent names, over the current one; or, as its declared launch mode asks
		 * (singleTop: the same screen on top; singleTask, singleInstance: one in the stack), gives the intent to that
		 * one (onNewIntent) after finishing the screens above it, and resumes it.
		 */
		private void start(Intent intent) throws Exception {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			int mode = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode;
			int at = stack.size() - 1;
			while (mode >= android.content.pm.ActivityInfo.LAUNCH_SINGLE_TASK && at > 0 && stack.get(at).get().getClass() != cls) {
				at--;
			}
			if (mode != android.content.pm.ActivityInfo.LAUNCH_MULTIPLE && at >= 0 && stack.get(at).get().getClass() == cls) {
				ActivityController<? extends Activity> reused = stack.get(at);
				topController().pause();
				while (topController() != reused) {
					ActivityController<? extends Activity> gone = stack.remove(stack.size() - 1);
					gone.get().finish();
					if (!stopped.remove(gone)) {
						gone.stop();
					}
					gone.destroy();
				}
				cover();
				reused.newIntent(intent).resume();
				return;
			}
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
			if (!stack.isEmpty()) {
				topController().pause();
			}
			stack.add(controller);
			controller.setup();
			cover();
		}

		/** The screens under a full-screen one, stopped; those seen again, restarted (onRestart, onStart), as Android does. */
		private void cover() throws Exception {
			boolean covered = false;
			for (int i = stack.size() - 1; i >= 0; i--) {
				ActivityController<? extends Activity> c = stack.get(i);
				if (covered && stopped.add(c)) {
					c.stop();
				} else if (!covered && stopped.remove(c)) {
					c.restart();
				}
				covered |= !translucent(c.get());
			}
		}

		/** Whether a screen leaves the one under it seen: its declared theme floats (a dialog's) or is translucent (ActivityInfo.isTranslucentOrFloating). */
		private static boolean translucent(Activity a) throws Exception {
			int theme = a.getPackageManager().getActivityInfo(a.getComponentName(), 0).getThemeResource();
			return android.content.pm.ActivityInfo.isTranslucentOrFloating(a.obtainStyledAttributes(theme, com.android.internal.R.styleable.Window));
		}

		/** From the launcher on a first start: through the guide, then a login with phone number and password. */
		public App login(String phone, String password) throws Exception {
			launch(new Intent(RuntimeEnvironment.getApplication(), conn.class));
			await(30, () -> top() instanceof GuideActivity); // the launcher's timer runs on the wall clock
			step("swipe");
			step("swipe");
			step("tap btn_start");
			await(30, () -> find("username") != null); // a slow machine's login screen outlasts a step
			step("type username " + phone);
			step("type password " + password);
			step("tap login");
			await(30, () -> !(top() instanceof Login_Activity)); // and so can the login itself
			return closeMessage();
		}

		/**
		 * After a login: the main screen's poll service polls at once, and a held push message (stubs/server/draw.json)
		 * opens its details over the main screen; the user closes them.
		 */
		public App closeMessage() throws Exception {
			await(10, () -> DrawApi.of(server).polls() > 0).settle();
			if (top() instanceof NotificationDetailsActivity) {
				step("tap btn_exit");
			}
			return this;
		}

		/** Waits on the wall clock, settling the app each half second, at most the given seconds, until it is done. */
		public App await(int seconds, Callable<Boolean> done) throws Exception {
			for (int i = 0; i < seconds * 2 && !done.call(); i++) {
				Thread.sleep(500);
				settle();
			}
			return this;
		}

		/** Waits, a second of the app's time a round and at most 30, until a view (or a list's row) with the text or id name shows. */
		public App until(String name) throws Exception {
			for (int i = 0; i < 30 && find(name) == null && row(name) == null; i++) {
				step("wait 1");
			}
			return this;
		}

		public Activity top() {
			return stack.get(stack.size() - 1).get();
		}

		/** The screen shown in the main screen's frame (the tab host's current screen). */
		public Activity child() {
			return ((ActivityGroup) top()).getLocalActivityManager().getCurrentActivity();
		}

		/** Fails unless the screens' texts, a line each, hold this part. */
		public void shows(String part) throws Exception {
			String text = String.join("\n", texts());
			org.junit.Assert.assertTrue(text, text.contains(part));
		}

		/** Fails unless the screens show all these texts. */
		public void has(String... texts) throws Exception {
			org.junit.Assert.assertTrue(texts().toString(), texts().containsAll(Arrays.asList(texts)));
		}

		private ActivityController<? extends Activity> topController() {
			return stack.get(stack.size() - 1);
		}

		/**
		 * Lets the main looper and the app's threads run until nothing is left to do, following started and finished
		 * activities; the app's clock moves on to its delayed messages, up to five seconds a step.
		 */
		public void settle() throws Exception {
			long begin = System.currentTimeMillis(), end = begin + 20000;
			long lastBusy = System.currentTimeMillis();
			long advanced = 0;
			int started = 0;
			ShadowLooper looper = shadowOf(Looper.getMainLooper());
			while (System.currentTimeMillis() < end) {
				boolean busy = false;
				if (!looper.isIdle()) {
					looper.idle();
					busy = true;
				}
				Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
				if (next != null && (next.getComponent() == null
						|| !next.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName()))) {
					sent.add(next);
				} else if (next != null) {
					if (++started > 20) {
						throw new IllegalStateException("the app keeps starting screens: " + next.getComponent().getClassName());
					}
					start(next);
					busy = true;
				}
				busy |= services();
				while (!stack.isEmpty() && top().isFinishing()) {
					ActivityController<? extends Activity> gone = stack.remove(stack.size() - 1);
					gone.pause().stop().destroy();
					stopped.remove(gone);
					if (!stack.isEmpty() && !top().isFinishing()) {
						cover();
						topController().resume();
					}
					busy = true;
				}
				if (stack.isEmpty()) {
					return;
				}
				if (busy) {
					lastBusy = System.currentTimeMillis();
				}
				if (busy || appThreadsRunning(System.currentTimeMillis() - begin < 5000) && System.currentTimeMillis() - lastBusy < 5000) {
					Thread.sleep(5);
					continue;
				}
				long due = looper.getNextScheduledTaskTime().toMillis();
				long wait = Math.max(0, due - SystemClock.uptimeMillis());
				if (due == 0 || advanced + wait > 5000) {
					return;
				}
				looper.idleFor(java.time.Duration.ofMillis(wait));
				advanced += wait;
				lastBusy = System.currentTimeMillis();
			}
		}

		/** Starts and stops the app's services as Android does, and reports those that run (ActivityManager.getRunningServices). */
		private boolean services() throws Exception {
			org.robolectric.shadows.ShadowApplication shadow = shadowOf(RuntimeEnvironment.getApplication());
			boolean busy = false;
			// A looper's round can stop a service and start it again (the main screen does, before its alarm goes off).
			for (Intent i; (i = shadow.getNextStoppedService()) != null; busy = true) {
				stop(i.getComponent().getClassName());
			}
			for (Intent i; (i = shadow.getNextStartedService()) != null; busy = true) {
				String name = i.getComponent().getClassName();
				if (!services.containsKey(name)) {
					services.put(name, Robolectric.buildService(Class.forName(name).asSubclass(Service.class), i));
					running();
					services.get(name).create();
				}
				services.get(name).withIntent(i).startCommand(0, ++startId);
			}
			for (String name : new ArrayList<>(services.keySet())) {
				if (shadowOf(services.get(name).get()).isStoppedBySelf()) {
					stop(name);
					busy = true;
				}
			}
			return busy;
		}

		private void stop(String name) {
			ServiceController<? extends Service> service = services.remove(name);
			if (service != null) {
				running();
				service.destroy();
			}
		}

		private void running() {
			List<ActivityManager.RunningServiceInfo> running = new ArrayList<>();
			for (String name : services.keySet()) {
				ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
				info.service = new ComponentName(RuntimeEnvironment.getApplication(), name);
				running.add(info);
			}
			shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setServices(running);
		}

		/**
		 * Whether a thread that the app started (Thread-N) is at work, or (with timers, in a step's first seconds, as a
		 * timer that repeats would hold every step) one of its timers or scheduled executors (Timer-N, pool-N-thread-N)
		 * has a task due or runs one; threads left by an earlier
		 * test's app, which ran in another class loader, don't count.
		 */
		private static boolean appThreadsRunning(boolean timers) {
			ClassLoader app = Thread.currentThread().getContextClassLoader();
			for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
				Thread t = e.getKey();
				if (t.getContextClassLoader() != app) {
					continue;
				}
				// A thread that only loops in its own run() (the service dialog's pager waits so) calls nothing that ends.
				if (t.getName().matches("Thread-\\d+") && t.getState() == Thread.State.RUNNABLE && e.getValue().length > 2
						|| timers && t.getName().matches("Timer-\\d+|pool-\\d+-thread-\\d+") && t.getState() != Thread.State.WAITING) {
					return true;
				}
			}
			return false;
		}

		public void step(String step) throws Exception {
			String[] w = step.split("\\s+", 3);
			switch (w[0]) {
			case "tap":
				View v = target(step.substring(4).trim());
				if (v != null && v.isEnabled()) { // a finger's tap on a disabled view does nothing
					v.performClick();
				}
				break;
			case "type":
				View field = target(w[1]);
				if (field != null) {
					((TextView) field).setText(w.length > 2 ? w[2] : "");
				}
				break;
			case "swipe":
				View pager = scrollable(roots().get(roots().size() - 1));
				if (pager != null) {
					drag(pager);
				}
				break;
			case "back":
				View root = roots().get(roots().size() - 1);
				root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
				root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
				break;
			case "wait": // the app's clock and the wall clock (the wheels' timers run on it) move on together
				for (long ms = Long.parseLong(w[1]) * 1000; ms > 0; ms -= 100) {
					Thread.sleep(100);
					shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
				}
				break;
			case "item": // an entry of a list or grid, by its text or id name, picked as a finger picks it
				View row = row(step.substring(5).trim());
				pick(row != null ? row : find(step.substring(5).trim()));
				break;
			case "touch": // "touch NAME X Y": a finger on the view at (X, Y); "touch NAME X Y X2 Y2": dragged slowly to (X2, Y2)
				String[] t = step.split("\\s+");
				float x = Float.parseFloat(t[2]), y = Float.parseFloat(t[3]);
				View touched = target(t[1]);
				if (touched != null) {
					touch(touched, x, y, t.length > 5 ? Float.parseFloat(t[4]) : x, t.length > 5 ? Float.parseFloat(t[5]) : y);
				}
				break;
			case "start": // "start CLASS [ACTION]": a declared screen started by an Intent, as the host starts one ({base} in ACTION is the server)
				Intent intent = new Intent(RuntimeEnvironment.getApplication(), Class.forName(w[1]));
				start(w.length > 2 ? intent.setAction(w[2].replace("{base}", server.baseUrl())) : intent);
				break;
			case "scan": // "scan FILE": a picture held before the camera, which hands it to the app as a preview frame
				scan(new File(step.substring(5).trim()));
				break;
			default:
				System.out.println("  (unknown step)");
			}
			settle();
		}

		/** The view a step names (find), or null after the run says there is none. */
		private View target(String name) throws Exception {
			View v = find(name);
			if (v == null) {
				System.out.println("  (no view " + name + ")");
			}
			return v;
		}

		private static boolean cameraOpen() {
			return ShadowOpenedCamera.opened != null && !shadowOf(ShadowOpenedCamera.opened).isReleased();
		}

		/**
		 * The picture before the camera: the screen's preview surface is made if its camera is not open (the host's
		 * SurfaceView makes none), then the picture, fitted into the preview size the app set, is handed to the app as
		 * a frame in the camera's format (NV21: the luminance, then no colour) while the app's loopers work on it.
		 */
		private void scan(File file) throws Exception {
			List<View> views = new ArrayList<>(roots());
			for (int i = 0; !cameraOpen() && i < views.size(); i++) {
				View v = views.get(i);
				for (int j = 0; v instanceof ViewGroup && j < ((ViewGroup) v).getChildCount(); j++) {
					views.add(((ViewGroup) v).getChildAt(j));
				}
				if (v instanceof android.view.SurfaceView && v.isShown()) {
					android.view.SurfaceHolder holder = ((android.view.SurfaceView) v).getHolder();
					for (android.view.SurfaceHolder.Callback c : new ArrayList<>(shadowOf((android.view.SurfaceView) v).getFakeSurfaceHolder().getCallbacks())) {
						c.surfaceCreated(holder);
					}
				}
			}
			java.awt.image.BufferedImage picture = javax.imageio.ImageIO.read(file);
			if (!cameraOpen() || picture == null) {
				System.out.println(picture == null ? "  (no picture " + file + ")" : "  (no camera open)");
				return;
			}
			android.hardware.Camera.Size size = ShadowOpenedCamera.opened.getParameters().getPreviewSize();
			java.awt.image.BufferedImage frame = new java.awt.image.BufferedImage(size.width, size.height, java.awt.image.BufferedImage.TYPE_BYTE_GRAY);
			java.awt.Graphics2D g = frame.createGraphics();
			g.setColor(java.awt.Color.WHITE);
			g.fillRect(0, 0, size.width, size.height);
			double f = Math.min(1, Math.min((double) size.width / picture.getWidth(), (double) size.height / picture.getHeight()));
			int w = (int) (picture.getWidth() * f), h = (int) (picture.getHeight() * f);
			g.drawImage(picture, (size.width - w) / 2, (size.height - h) / 2, w, h, null);
			g.dispose();
			byte[] nv21 = Arrays.copyOf(((java.awt.image.DataBufferByte) frame.getRaster().getDataBuffer()).getData(), size.width * size.height * 3 / 2);
			Arrays.fill(nv21, size.width * size.height, nv21.length, (byte) 128);
			shadowOf(ShadowOpenedCamera.opened).invokePreviewCallback(nv21);
			await(10, () -> ShadowLooper.getAllLoopers().stream().allMatch(l -> l == Looper.getMainLooper() || shadowOf(l).isIdle()));
		}

		/** The first view that can scroll on to the right: what a swipe to the left moves. */
		private static View scrollable(View v) {
			if (!v.isShown()) {
				return null;
			}
			if (v instanceof android.support.v4.view.ViewPager || v.canScrollHorizontally(1)) {
				return v;
			}
			if (v instanceof ViewGroup) {
				ViewGroup g = (ViewGroup) v;
				for (int i = 0; i < g.getChildCount(); i++) {
					View found = scrollable(g.getChildAt(i));
					if (found != null) {
						return found;
					}
				}
			}
			return null;
		}

		/** The row of a shown list or grid whose text (or the first line of it) is the name, the topmost window first. */
		public View row(String name) throws Exception {
			List<View> roots = roots();
			for (int i = roots.size() - 1; i >= 0; i--) {
				View found = row(roots.get(i), name, null);
				if (found != null) {
					return found;
				}
			}
			return null;
		}

		private static View row(View v, String name, View row) {
			if (!v.isShown()) {
				return null;
			}
			if (v.getParent() instanceof android.widget.AdapterView) {
				row = v;
			}
			if (row != null && v instanceof TextView && name.equals(String.valueOf(((TextView) v).getText()).trim().split("\n")[0].trim())) {
				return row;
			}
			for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
				View found = row(((ViewGroup) v).getChildAt(i), name, row);
				if (found != null) {
					return found;
				}
			}
			return null;
		}

		/** The row of a list or grid that holds the view, clicked as an item. */
		private static void pick(View v) {
			while (v != null && !(v.getParent() instanceof android.widget.AdapterView)) {
				v = v.getParent() instanceof View ? (View) v.getParent() : null;
			}
			if (v != null) {
				android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v.getParent();
				int position = list.getPositionForView(v);
				list.performItemClick(v, position, list.getItemIdAtPosition(position));
			}
		}

		/** A finger put on the view at (x, y), moved slowly to (x2, y2), held still, and lifted. */
		public static void touch(View v, float x, float y, float x2, float y2) {
			long t = SystemClock.uptimeMillis();
			v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
			for (int i = 1; i <= 25; i++) {
				float f = Math.min(1f, i / 20f);
				v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, MotionEvent.ACTION_MOVE, x + (x2 - x) * f, y + (y2 - y) * f, 0));
			}
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + 1300, MotionEvent.ACTION_UP, x2, y2, 0));
		}

		/** A finger dragged from the right of the view to its left. */
		private static void drag(View v) {
			long t = SystemClock.uptimeMillis();
			float y = v.getHeight() / 2f, from = v.getWidth() * 0.9f, to = v.getWidth() * 0.1f;
			v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
			for (int i = 1; i <= 10; i++) {
				v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, from + (to - from) * i / 10, y, 0));
			}
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, to, y, 0));
		}

		/** The windows on screen, bottom first: activities, dialogs, popups. */
		@SuppressWarnings("unchecked")
		public List<View> roots() throws Exception {
			Class<?> global = Class.forName("android.view.WindowManagerGlobal");
			Object instance = global.getMethod("getInstance").invoke(null);
			Field views = global.getDeclaredField("mViews");
			views.setAccessible(true);
			List<View> shown = new ArrayList<>();
			Activity top = stack.isEmpty() ? null : top();
			for (View v : (List<View>) views.get(instance)) {
				boolean ours = v == (top == null ? null : top.getWindow().getDecorView())
						|| ((WindowManager.LayoutParams) v.getLayoutParams()).type != WindowManager.LayoutParams.TYPE_BASE_APPLICATION
								&& owns(top, owner(v.getContext()));
				if (ours && v.getVisibility() == View.VISIBLE && v.isAttachedToWindow()) {
					boolean base = ((WindowManager.LayoutParams) v.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_BASE_APPLICATION;
					shown.add(base ? 0 : shown.size(), v); // the screen's own window under the dialogs and popups it shows
				}
			}
			if (shown.isEmpty() && top != null) {
				shown.add(top.getWindow().getDecorView());
			}
			return shown;
		}

		/** The top screen, or the screen it shows embedded (the host leaves an embedded screen's getParent() null). */
		private static boolean owns(Activity top, Activity a) {
			return a == top || top instanceof android.app.ActivityGroup
					&& a == ((android.app.ActivityGroup) top).getLocalActivityManager().getCurrentActivity();
		}

		/** The screen a window belongs to: the activity of its context, or the group that holds it. */
		private static Activity owner(Context context) {
			while (context instanceof ContextWrapper && !(context instanceof Activity)) {
				context = ((ContextWrapper) context).getBaseContext();
			}
			Activity a = context instanceof Activity ? (Activity) context : null;
			while (a != null && a.getParent() != null) {
				a = a.getParent();
			}
			return a;
		}

		/** A visible view by its id name or its text, the topmost window first. */
		public View find(String name) throws Exception {
			int id = RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id",
					RuntimeEnvironment.getApplication().getPackageName());
			List<View> roots = roots();
			for (int i = roots.size() - 1; i >= 0; i--) {
				View v = id != 0 ? byId(roots.get(i), id) : null;
				if (v != null) {
					return v;
				}
				v = byText(roots.get(i), name);
				if (v != null) {
					return v;
				}
			}
			return null;
		}

		/** The first shown view with the id, also inside the screens embedded in a group (their windows' views, which findViewById does not enter). */
		private static View byId(View v, int id) {
			if (!v.isShown()) {
				return null;
			}
			if (v.getId() == id) {
				return v;
			}
			for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
				View found = byId(((ViewGroup) v).getChildAt(i), id);
				if (found != null) {
					return found;
				}
			}
			return null;
		}

		private static View byText(View v, String text) {
			if (!v.isShown()) {
				return null;
			}
			if (v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()).trim())) {
				View clickable = v;
				while (!clickable.isClickable() && clickable.getParent() instanceof View) {
					clickable = (View) clickable.getParent();
				}
				return clickable.isClickable() ? clickable : v;
			}
			if (v instanceof ViewGroup) {
				ViewGroup g = (ViewGroup) v;
				for (int i = 0; i < g.getChildCount(); i++) {
					View found = byText(g.getChildAt(i), text);
					if (found != null) {
						return found;
					}
				}
			}
			return null;
		}

		/** The texts of the visible views, window by window. */
		public List<String> texts() throws Exception {
			List<String> out = new ArrayList<>();
			for (View root : roots()) {
				collect(root, out);
			}
			return out;
		}

		private static void collect(View v, List<String> out) {
			if (v.getVisibility() != View.VISIBLE) { // from a shown window down, or a toast's own view
				return;
			}
			if (v instanceof TextView) {
				String t = String.valueOf(((TextView) v).getText()).trim();
				String hint = ((TextView) v).getHint() == null ? "" : String.valueOf(((TextView) v).getHint());
				if (!t.isEmpty()) {
					out.add(t);
				} else if (!hint.isEmpty()) {
					out.add("[" + hint + "]");
				}
			}
			if (v instanceof ViewGroup) {
				ViewGroup g = (ViewGroup) v;
				for (int i = 0; i < g.getChildCount(); i++) {
					collect(g.getChildAt(i), out);
				}
			}
		}

		/** A toast's text: its own view's texts, or the text it was made with. */
		private static String text(Toast toast) throws Exception {
			if (toast.getView() != null) {
				List<String> texts = new ArrayList<>();
				collect(toast.getView(), texts);
				return String.join(" ", texts);
			}
			Field text = ShadowToast.class.getDeclaredField("text");
			text.setAccessible(true);
			return (String) text.get(Shadow.extract(toast));
		}

		/** The frame that the phone draws of the top window (a scroll view's smooth scroll moves as it is drawn), or null while it has no size. */
		public Bitmap draw() throws Exception {
			View root = roots().get(roots().size() - 1);
			if (root.getWidth() == 0 || root.getHeight() == 0) {
				return null;
			}
			Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			return bitmap;
		}

		public void show(int n) throws Exception {
			List<Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
			for (; toasts < shown.size(); toasts++) {
				System.out.println("  (toast " + text(shown.get(toasts)) + ")");
			}
			for (Intent intent : sent) {
				if (Intent.ACTION_CHOOSER.equals(intent.getAction())) { // a chooser: the Intent it offers
					intent = intent.getParcelableExtra(Intent.EXTRA_INTENT);
				}
				System.out.println("  (sent " + java.util.stream.Stream.of(intent.getAction(), intent.getDataString(), intent.getType(), intent.getExtras())
						.filter(java.util.Objects::nonNull).map(String::valueOf).collect(java.util.stream.Collectors.joining(" ")) + ")");
			}
			sent.clear();
			if (stack.isEmpty()) {
				System.out.println("== (the app has closed)");
				return;
			}
			System.out.println("== " + top().getClass().getName());
			for (String t : texts()) {
				System.out.println("  " + t);
			}
			Bitmap bitmap = draw();
			if (bitmap != null) {
				File dir = new File("target/screens");
				dir.mkdirs();
				File file = new File(dir, String.format("step-%02d.png", n));
				try (OutputStream out = new FileOutputStream(file)) {
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
				}
				System.out.println("  (screenshot " + file.getPath() + ")");
			}
		}
	}
}
