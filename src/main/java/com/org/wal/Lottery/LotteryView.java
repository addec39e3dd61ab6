/*
 * Draws a wheel of ITEM_COUNT equal sectors with a top pointer and animates it on a daemon thread.
 * run() calls step() each frame and renders whenever dirty is set; step either spins at constant
 * speed or, once planStop has fixed remaining and deceleration, slows so the remaining angle
 * reaches exactly zero with the target sector's centre under the pointer. finishRotate then clears
 * the flags and posts the callback to the main looper. The synchronized setters and step share the
 * motion state, while surfaceLock guards surfaceReady so render and the surface callbacks agree on
 * where to draw.
 */
package com.org.wal.Lottery;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.org.wal.libs.Interface.RotateListener;

/**
 * 大转盘：8个扇形，指针在正上方。
 * rotateEnable 开始匀速转动；setAwards + setRoating(true, 减速度) 后减速，正好停在所选扇形的中线上，
 * 停下后 isRotateEnabled() 为 false，并在主线程回调 showEndRotate(该扇形的文字)。
 * 中心留空，布局里放在转盘中心的开始按钮从这里露出来。
 * 动画在自己的线程里推进；surface 不可用时（例如没有显示设备）改在 onDraw 里画。
 */
public class LotteryView extends SurfaceView implements SurfaceHolder.Callback, Runnable {
	/**
	 * Set once by the constructor: LotteryView2 passes 10, the public constructors 8.
	 */
	private final int ITEM_COUNT;
	private final float ITEM_ANGLE;
	/** 指针所在角度（画布角度，顺时针，0 在右边） */
	private static final float POINTER_ANGLE = 270f;
	/** 每帧毫秒数 */
	private static final long FRAME_TIME = 20;
	/** 减速阶段每帧最少转过的角度 */
	private static final float MIN_STEP = 0.3f;

	private SurfaceHolder holder;
	private final Object surfaceLock = new Object();
	private boolean surfaceReady = false;
	private Thread thread = null;
	private volatile boolean running = false;
	/**
	 * Remembers that start() was called, so reattaching to a window restarts the thread.
	 */
	private boolean started = false;
	/**
	 * Set by anything that changes the picture; the animation thread clears it before each render.
	 */
	private volatile boolean dirty = true;

	/**
	 * Empty until initAll; drawing then falls back to light grey sectors and no text.
	 */
	private int[] itemColor = new int[0];
	private String[] itemText = new String[0];
	private RotateListener listener;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	private volatile boolean rotateEnabled = false;
	private volatile boolean roating = false;
	/** 转盘当前转过的角度 */
	private volatile float angle = 0;
	/** 每帧转过的角度 */
	private float speed = 0;
	/** 1 顺时针，-1 逆时针 */
	private int direction = 1;
	private int awards = 0;
	/** setRoating 给的减速度 */
	private float slowDown = 0.1f;
	/** 实际使用的减速度，由 planStop 算出 */
	private float deceleration = 0.1f;
	/** 减速阶段离停止还要转的角度 */
	private float remaining = 0;

	private final Paint sectorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint pointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private final Path pointer = new Path();

	public LotteryView(Context context) {
		this(context, null);
	}

	public LotteryView(Context context, AttributeSet attrs) {
		this(context, attrs, 8);
	}

	/** itemCount个扇形 */
	protected LotteryView(Context context, AttributeSet attrs, int itemCount) {
		super(context, attrs);
		ITEM_COUNT = itemCount;
		ITEM_ANGLE = 360f / ITEM_COUNT;
		holder = getHolder();
		holder.addCallback(this);
		setWillNotDraw(false);
		textPaint.setTextAlign(Paint.Align.CENTER);
		pointerPaint.setColor(0xFFE53935);
		clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
	}

	/**
	 * @param colors 前8个是扇形颜色，第9个是底色
	 * @param texts 8个扇形上的文字
	 */
	public void initAll(int[] colors, String[] texts) {
		// Copies keep later changes to the caller's arrays from altering the wheel mid-animation.
		itemColor = colors == null ? new int[0] : colors.clone();
		itemText = texts == null ? new String[0] : texts.clone();
		refresh();
	}

	public void setRotateListener(RotateListener listener) {
		this.listener = listener;
	}

	/** 启动动画线程 */
	public void start() {
		started = true;
		// A new thread is made only when none is alive, so repeated calls do not start a second
		// loop.
		if (thread == null || !thread.isAlive()) {
			running = true;
			thread = new Thread(this, "LotteryView");
			// A daemon thread never keeps the process alive on its own.
			thread.setDaemon(true);
			thread.start();
		}
		refresh();
	}

	/**
	 * @param speed 初始速度
	 * @param direction 转动方向：负数逆时针，否则顺时针
	 * @param isRoating true 时直接进入减速，停在 setAwards 设好的扇形上
	 */
	public synchronized void setDirection(float speed, int direction, boolean isRoating) {
		// Speed is stored per frame as a tenth of the given value: speed 50 turns the wheel 5
		// degrees each frame.
		this.speed = Math.abs(speed) / 10f;
		this.direction = direction < 0 ? -1 : 1;
		this.roating = isRoating;
		// The stop is planned here only if the wheel already spins; otherwise rotateEnable plans
		// it.
		if (rotateEnabled && isRoating) {
			planStop();
		}
	}

	public synchronized void rotateEnable() {
		// Repeat calls while spinning leave the current motion unchanged.
		if (!rotateEnabled) {
			rotateEnabled = true;
			if (roating) {
				planStop();
			}
		}
	}

	/** 立即停止，不回调 */
	public synchronized void rotateDisable() {
		rotateEnabled = false;
		roating = false;
	}

	public boolean isRotateEnabled() {
		return rotateEnabled;
	}

	public boolean isRoating() {
		return roating;
	}

	/** 设置停止的扇形；超出范围时停在指针当前所指的扇形 */
	public synchronized void setAwards(int awards) {
		this.awards = awards;
	}

	/**
	 * @param roating true 开始减速
	 * @param slowDown 减速度（每帧减少的速度）
	 */
	public synchronized void setRoating(boolean roating, float slowDown) {
		// Non-positive values keep the previous slowDown, which also keeps planStop from dividing
		// by zero.
		if (slowDown > 0) {
			this.slowDown = slowDown;
		}
		// A stop cannot be requested for a wheel that is not turning; the flag is cleared instead.
		if (!rotateEnabled) {
			this.roating = false;
			return;
		}
		this.roating = roating;
		if (roating) {
			planStop();
		}
	}

	/** 指针当前指着的扇形 */
	private int currentItem() {
		// Sector i starts at canvas angle angle+i*ITEM_ANGLE, so the pointer's offset from angle
		// picks the sector: angle 10 with 8 sectors gives 260, 260/45 = 5.77, sector 5.
		float a = mod(POINTER_ANGLE - angle, 360f);
		// The extra modulo keeps the index below ITEM_COUNT if float rounding makes a equal 360.
		return ((int) (a / ITEM_ANGLE)) % ITEM_COUNT;
	}

	/** 算出停止前还要转的角度，并调整减速度使转盘正好停在目标扇形中线上 */
	private void planStop() {
		// An out-of-range award is replaced by, and stored as, the sector already under the
		// pointer, so finishRotate reports that sector's text.
		if (awards < 0 || awards >= ITEM_COUNT) {
			awards = currentItem();
		}
		// A stopped wheel is given speed 1 so the stop still covers some travel and deceleration
		// is not zero.
		if (speed <= 0) {
			speed = 1;
		}
		// Wheel angle that puts the target sector's centre under the pointer: 8 sectors, award 2
		// gives 270-(90+22.5) = 157.5.
		float target = POINTER_ANGLE - (awards * ITEM_ANGLE + ITEM_ANGLE / 2);
		// Distance still to turn in the spin direction, in 0..360: clockwise from angle 100 toward
		// 157.5 that is 57.5.
		float delta = direction > 0 ? mod(target - angle, 360f) : mod(angle - target, 360f);
		float minDistance = speed * speed / (2 * slowDown);
		// Braking from speed v at slowDown a needs v²/(2a) degrees; speed 5 and 0.1 need 125, so
		// 57.5 grows by a full turn to 417.5.
		while (delta < minDistance) {
			delta += 360f;
		}
		remaining = delta;
		// Deceleration is recomputed for exactly that distance, 25/835 ≈ 0.030 in the example, so
		// the wheel turns at least as far as slowDown asks and lands on the centre.
		deceleration = speed * speed / (2 * remaining);
	}

	/** 推进一帧 */
	private synchronized void step() {
		if (!rotateEnabled) {
			return;
		}
		if (!roating) {
			angle = mod(angle + direction * speed, 360f);
			dirty = true;
			return;
		}
		// Speed follows sqrt(2·deceleration·remaining), falling smoothly to zero with remaining;
		// on the first frame it equals the speed planStop used.
		float v = (float) Math.sqrt(2 * deceleration * remaining);
		// The floor stops the last few degrees from creeping on at near-zero speed.
		if (v < MIN_STEP) {
			v = MIN_STEP;
		}
		// The final step moves exactly the remaining angle, so the wheel lands on the planned
		// centre instead of overshooting.
		if (v >= remaining) {
			angle = mod(angle + direction * remaining, 360f);
			remaining = 0;
			speed = 0;
			dirty = true;
			finishRotate();
		} else {
			angle = mod(angle + direction * v, 360f);
			remaining -= v;
			speed = v;
			dirty = true;
		}
	}

	private void finishRotate() {
		rotateEnabled = false;
		roating = false;
		// The text is captured before posting, so the callback reports this stop's award even if
		// setAwards changes it next.
		final String text = awards >= 0 && awards < itemText.length ? itemText[awards] : "";
		final RotateListener l = listener;
		if (l != null) {
			// step runs on the animation thread, so the listener is reached through the main
			// looper.
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					l.showEndRotate(text);
				}
			});
		}
	}

	@Override
	public void run() {
		while (running) {
			long begin = System.currentTimeMillis();
			step();
			if (dirty) {
				dirty = false;
				render();
			}
			// While idle the loop waits five frames, 100 ms; time spent in step and render is
			// subtracted so frames stay near 20 ms.
			long sleep = (rotateEnabled ? FRAME_TIME : FRAME_TIME * 5) - (System.currentTimeMillis() - begin);
			if (sleep > 0) {
				try {
					Thread.sleep(sleep);
				} catch (InterruptedException e) {
					// An interrupt, sent on detach, ends the loop at once.
					break;
				}
			}
		}
	}

	/**
	 * Draws straight onto the surface when it is ready; if the surface is gone or lockCanvas
	 * returned null, it requests an ordinary onDraw pass instead.
	 */
	private void render() {
		synchronized (surfaceLock) {
			if (surfaceReady) {
				Canvas canvas = null;
				try {
					canvas = holder.lockCanvas();
					if (canvas != null) {
						// The surface keeps old pixels, so it is cleared to transparent before
						// each frame.
						canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
						drawWheel(canvas, true);
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (canvas != null) {
						holder.unlockCanvasAndPost(canvas);
					}
				}
				if (canvas != null) {
					return;
				}
			}
		}
		postInvalidate();
	}

	private void refresh() {
		dirty = true;
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Skipped while the surface is ready, since the animation thread draws there.
		if (!surfaceReady) {
			drawWheel(canvas, false);
		}
	}

	private void drawWheel(Canvas canvas, boolean clearCenter) {
		int width = getWidth();
		int height = getHeight();
		if (width <= 0 || height <= 0) {
			return;
		}
		// The wheel fits the shorter side, its radius 92% of half that side so the pointer and rim
		// fit.
		float size = Math.min(width, height);
		float cx = width / 2f;
		float cy = height / 2f;
		float radius = size / 2f * 0.92f;
		float rotate = angle;

		// 底色
		if (itemColor.length > ITEM_COUNT) {
			sectorPaint.setColor(itemColor[ITEM_COUNT]);
			canvas.drawCircle(cx, cy, radius, sectorPaint);
		}
		float inner = radius * 0.95f;
		oval.set(cx - inner, cy - inner, cx + inner, cy + inner);
		for (int i = 0; i < ITEM_COUNT; i++) {
			// Colours repeat when fewer than ITEM_COUNT are given: with 3 colours, sector 4 uses
			// colour 1.
			int color = itemColor.length > 0 ? itemColor[i % Math.min(itemColor.length, ITEM_COUNT)] : Color.LTGRAY;
			sectorPaint.setColor(color);
			canvas.drawArc(oval, rotate + i * ITEM_ANGLE, ITEM_ANGLE, true, sectorPaint);
		}
		for (int i = 0; i < ITEM_COUNT && i < itemText.length; i++) {
			if (itemText[i] == null) {
				continue;
			}
			int color = itemColor.length > 0 ? itemColor[i % Math.min(itemColor.length, ITEM_COUNT)] : Color.LTGRAY;
			// Text is centred on the sector's middle line, half a sector past its start edge.
			drawText(canvas, itemText[i], cx, cy, inner, rotate + i * ITEM_ANGLE + ITEM_ANGLE / 2, color);
		}

		// 中心：开始按钮的位置
		float hub = radius * 0.24f;
		// On the surface the hub is cleared to transparent; in the onDraw fallback it is filled
		// with the base colour instead.
		if (clearCenter) {
			canvas.drawCircle(cx, cy, hub, clearPaint);
		} else if (itemColor.length > ITEM_COUNT) {
			sectorPaint.setColor(itemColor[ITEM_COUNT]);
			canvas.drawCircle(cx, cy, hub, sectorPaint);
		}

		// 指针
		float top = cy - radius;
		float half = radius * 0.07f;
		pointer.reset();
		// The triangle's base sits at the view's top edge and its tip reaches 16% of the radius
		// into the wheel.
		pointer.moveTo(cx - half, cy - size / 2f + 1);
		pointer.lineTo(cx + half, cy - size / 2f + 1);
		pointer.lineTo(cx, top + radius * 0.16f);
		pointer.close();
		canvas.drawPath(pointer, pointerPaint);
	}

	/** 文字沿扇形中线的切向排列，放不下时分两行 */
	private void drawText(Canvas canvas, String text, float cx, float cy, float radius, float middle, int background) {
		// Allowed line width is 90% of the sector's arc at 62% of the radius: radius 200 with 8
		// sectors gives about 87.6 px.
		float maxWidth = (float) (2 * Math.PI * radius * 0.62f / ITEM_COUNT) * 0.9f;
		float textSize = radius * 0.11f;
		textPaint.setTextSize(textSize);
		textPaint.setColor(isDark(background) ? Color.WHITE : Color.BLACK);
		canvas.save();
		// Rotating by the middle angle plus 90 turns the sector's middle line straight up, so text
		// drawn above the centre runs along the tangent.
		canvas.rotate(middle + 90, cx, cy);
		if (textPaint.measureText(text) <= maxWidth || text.length() < 2) {
			canvas.drawText(text, cx, cy - radius * 0.66f, textPaint);
		} else {
			// Two lines split near the middle, the first taking the extra character: 5 characters
			// split 3 and 2.
			int half = (text.length() + 1) / 2;
			String first = text.substring(0, half);
			String second = text.substring(half);
			float width = Math.max(textPaint.measureText(first), textPaint.measureText(second));
			if (width > maxWidth) {
				// Shrinks to fit, but never below 60% of the base size.
				textPaint.setTextSize(Math.max(textSize * maxWidth / width, textSize * 0.6f));
			}
			canvas.drawText(first, cx, cy - radius * 0.74f, textPaint);
			canvas.drawText(second, cx, cy - radius * 0.74f + textPaint.getTextSize() * 1.2f, textPaint);
		}
		canvas.restore();
	}

	private static boolean isDark(int color) {
		int r = Color.red(color);
		int g = Color.green(color);
		int b = Color.blue(color);
		// Perceived brightness with 0.299/0.587/0.114 weights; below 128 of 255 counts as dark and
		// gets white text.
		return (r * 299 + g * 587 + b * 114) / 1000 < 128;
	}

	private static float mod(float value, float m) {
		// Java's % keeps the sign of the dividend, so negative results are shifted into 0..m: -30
		// mod 360 gives 330.
		float r = value % m;
		return r < 0 ? r + m : r;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 正方形：取可用宽高中较小的一边，高度不限时取宽度
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		int size;
		// When the height is unconstrained or zero, the width alone sets the square.
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED || height == 0) {
			size = width;
		} else if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED || width == 0) {
			size = height;
		} else {
			size = Math.min(width, height);
		}
		setMeasuredDimension(size, size);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (started) {
			start();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Stops the loop; the interrupt wakes it from sleep so it ends promptly.
		running = false;
		if (thread != null) {
			thread.interrupt();
			thread = null;
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		synchronized (surfaceLock) {
			// Set under surfaceLock so a render in progress finishes before the flag changes.
			surfaceReady = true;
		}
		refresh();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		dirty = true;
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Holding surfaceLock means no render is between lockCanvas and unlockCanvasAndPost when
		// the surface goes away.
		synchronized (surfaceLock) {
			surfaceReady = false;
		}
	}
}
