/*
 * Draws a vertical wheel of adapter items around a centered selection band and turns touch into
 * changes of the current item. Dragging moves scrollingOffset through doScroll, which steps
 * currentItem each time a whole item height is crossed. A fling or tap drives the Scroller through
 * animationStep. Every motion ends in justify, which snaps to the nearest item and then calls
 * finishScrolling. isScrollingPerformed brackets the started and finished notifications, and
 * isJustifying tells animationStep whether it is in a fling or the final snap.
 */
package com.org.wal.Business.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.List;

/**
 * Wheel view 滚轮视图
 * 竖直排列适配器的各项，当前项居中；拖动、快速滑动或点击上下的项会改变当前项，
 * 拖动开始时通知 onScrollingStarted，滚动停稳后通知 onScrollingFinished
 */
public class WheelView extends View {
	/** 可见项数 */
	private static final int VISIBLE_ITEMS = 5;
	/** 归位、点击滚动的时长（毫秒） */
	private static final int SCROLL_DURATION = 300;
	/** 动画帧间隔（毫秒） */
	private static final int FRAME_DELAY = 16;

	private WheelAdapter adapter = null;
	private int currentItem = 0;
	private boolean isCyclic = false;

	private Paint itemPaint;
	private Paint valuePaint;
	private Paint centerPaint;
	private Paint linePaint;
	/**
	 * Text height plus padding on both sides; all offsets, steps and tap distances are measured in
	 * it.
	 */
	private int itemHeight;
	private int textPadding;

	/** 当前项相对居中位置的偏移（像素，向下为正） */
	private int scrollingOffset = 0;
	private boolean isScrollingPerformed = false;
	/**
	 * True while the running animation is the final snap, false during a fling.
	 */
	private boolean isJustifying = false;

	private Scroller scroller;
	private Handler animationHandler = new Handler(Looper.getMainLooper());
	/**
	 * Last Scroller y, so each animation frame applies only the change since the previous frame.
	 */
	private int lastScrollY;
	private VelocityTracker velocityTracker;
	private float downY;
	private float lastTouchedY;
	private int touchSlop;
	private int minFlingVelocity;
	private int maxFlingVelocity;

	private List<OnWheelChangedListener> changingListeners = new LinkedList<OnWheelChangedListener>();
	private List<OnWheelScrollListener> scrollingListeners = new LinkedList<OnWheelScrollListener>();

	public WheelView(Context context) {
		super(context);
		initData(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initData(context);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initData(context);
	}

	private void initData(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		itemPaint.setColor(0xFF888888);
		itemPaint.setTextSize(18 * dm.scaledDensity);
		itemPaint.setTextAlign(Paint.Align.CENTER);
		valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		valuePaint.setColor(0xFF000000);
		valuePaint.setTextSize(18 * dm.scaledDensity);
		valuePaint.setTextAlign(Paint.Align.CENTER);
		valuePaint.setFakeBoldText(true);
		centerPaint = new Paint();
		centerPaint.setColor(0x22000000);
		linePaint = new Paint();
		linePaint.setColor(0xFF999999);
		linePaint.setStrokeWidth(Math.max(1, dm.density));

		textPadding = (int) (8 * dm.density);
		Paint.FontMetrics fm = valuePaint.getFontMetrics();
		float textHeight = Math.max(fm.descent - fm.ascent, valuePaint.getTextSize());
		// Example: a text height of 23.4 px and 8 px padding give itemHeight 24 + 16 = 40.
		itemHeight = (int) Math.ceil(textHeight) + 2 * textPadding;

		ViewConfiguration vc = ViewConfiguration.get(context);
		touchSlop = vc.getScaledTouchSlop();
		minFlingVelocity = vc.getScaledMinimumFlingVelocity();
		maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
		scroller = new Scroller(context);
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		// A new adapter drops any partial scroll and pulls currentItem back into range, to 0 when
		// the adapter is empty.
		scrollingOffset = 0;
		int count = getItemsCount();
		if (currentItem >= count)
			currentItem = Math.max(0, count - 1);
		requestLayout();
		invalidate();
	}

	public void setCyclic(boolean isCyclic) {
		this.isCyclic = isCyclic;
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * 直接设定当前项（不滚动）；循环时下标按项数取模，否则限制在 0..项数-1
	 */
	public void setCurrentItem(int index) {
		int count = getItemsCount();
		if (count == 0)
			return;
		if (isCyclic) {
			// Example with 12 items: -1 becomes 11 when cyclic and 0 otherwise.
			index = ((index % count) + count) % count;
		} else {
			index = Math.max(0, Math.min(index, count - 1));
		}
		// A running animation is stopped first so it cannot move the wheel afterwards.
		// finishScrolling sends onScrollingFinished only if a scroll was in progress.
		stopAnimation();
		scrollingOffset = 0;
		changeCurrentItem(index);
		finishScrolling();
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void removeChangingListener(OnWheelChangedListener listener) {
		changingListeners.remove(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	private int getItemsCount() {
		return adapter == null ? 0 : Math.max(0, adapter.getItemsCount());
	}

	private void changeCurrentItem(int index) {
		// Listeners hear only real changes, with the old and the new index.
		if (index == currentItem)
			return;
		int old = currentItem;
		currentItem = index;
		for (OnWheelChangedListener listener : changingListeners) {
			listener.onChanged(this, old, index);
		}
	}

	/**
	 * 第 index 项的文字；循环时取模，不循环且越界时为 null
	 */
	private String getItemText(int index) {
		int count = getItemsCount();
		if (count == 0)
			return null;
		if (isCyclic) {
			index = ((index % count) + count) % count;
		} else if (index < 0 || index >= count) {
			return null;
		}
		return adapter.getItem(index);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int maxLength = adapter == null ? 0 : adapter.getMaximumLength();
		// Width fits the longest item in digit widths, at least two, plus padding; height fits
		// VISIBLE_ITEMS rows.
		int width = (int) Math.ceil(Math.max(maxLength, 2) * valuePaint.measureText("0"))
				+ 2 * textPadding + getPaddingLeft() + getPaddingRight();
		int height = itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int left = getPaddingLeft();
		int right = getWidth() - getPaddingRight();
		int top = getPaddingTop();
		int bottom = getHeight() - getPaddingBottom();
		float centerX = (left + right) / 2f;
		float centerY = (top + bottom) / 2f;
		float half = itemHeight / 2f;

		// 居中选中带
		canvas.drawRect(left, centerY - half, right, centerY + half, centerPaint);
		canvas.drawLine(left, centerY - half, right, centerY - half, linePaint);
		canvas.drawLine(left, centerY + half, right, centerY + half, linePaint);

		if (getItemsCount() == 0)
			return;
		canvas.save();
		canvas.clipRect(left, top, right, bottom);
		Paint.FontMetrics fm = valuePaint.getFontMetrics();
		// Moves from the row's center line to the text baseline so the text is centered vertically
		// on y.
		float baselineShift = -(fm.ascent + fm.descent) / 2f;
		// Rows needed to cover half the height, plus one for a partly visible row. Example: 200 px
		// with itemHeight 40 gives 100/40 = 2, plus 1 = 3, so items current-3 to current+3 are
		// drawn.
		int range = (int) ((bottom - top) / 2f / itemHeight) + 1;
		for (int i = -range; i <= range; i++) {
			String text = getItemText(currentItem + i);
			if (text == null)
				continue;
			float y = centerY + i * itemHeight + scrollingOffset;
			// Only the row within half an item of the center uses the bold value paint.
			Paint paint = Math.abs(y - centerY) < half ? valuePaint : itemPaint;
			canvas.drawText(text, centerX, y + baselineShift, paint);
		}
		canvas.restore();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || getItemsCount() == 0)
			return false;
		if (velocityTracker == null)
			velocityTracker = VelocityTracker.obtain();
		velocityTracker.addMovement(event);

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			lastTouchedY = downY;
			stopAnimation();
			// Keeps scrolling parents from taking over the gesture.
			if (getParent() != null)
				getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			float y = event.getY();
			if (!isScrollingPerformed) {
				// Scrolling starts only once the finger moves beyond touch slop; smaller moves
				// still count as a tap on release.
				if (Math.abs(y - downY) <= touchSlop)
					break;
				startScrolling();
			}
			int delta = (int) (y - lastTouchedY);
			if (delta != 0) {
				// lastTouchedY advances by the whole-pixel delta, so a fractional remainder
				// carries into the next move.
				lastTouchedY += delta;
				doScroll(delta);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (isScrollingPerformed) {
				// Velocity in px per second, capped at the system maximum; a slower release only
				// snaps.
				velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
				int velocity = (int) velocityTracker.getYVelocity();
				if (Math.abs(velocity) > minFlingVelocity) {
					fling(velocity);
				} else {
					justify();
				}
			} else {
				// 点击上下的项：滚动到该项
				float centerY = (getPaddingTop() + getHeight() - getPaddingBottom()) / 2f;
				// Rounded distance from the center in rows. Example: with itemHeight 40, a tap 50
				// px below center gives 1, so the content moves up 40 px and the next item becomes
				// current.
				int items = Math.round((event.getY() - centerY) / itemHeight);
				int target = currentItem + items;
				// A non-cyclic wheel ignores taps beyond its first or last item.
				if (items != 0 && (isCyclic || (target >= 0 && target < getItemsCount()))) {
					startScrolling();
					startAnimation(-items * itemHeight - scrollingOffset, true);
				}
				performClick();
			}
			// The tracker is recycled after each gesture and obtained again on the next touch.
			releaseVelocityTracker();
			break;
		case MotionEvent.ACTION_CANCEL:
			if (isScrollingPerformed)
				justify();
			releaseVelocityTracker();
			break;
		}
		return true;
	}

	@Override
	public boolean performClick() {
		return super.performClick();
	}

	@Override
	protected void onDetachedFromWindow() {
		stopAnimation();
		super.onDetachedFromWindow();
	}

	private void releaseVelocityTracker() {
		if (velocityTracker != null) {
			velocityTracker.recycle();
			velocityTracker = null;
		}
	}

	/**
	 * 内容移动 delta 像素，越过整项时改变当前项
	 */
	private void doScroll(int delta) {
		int count = getItemsCount();
		if (count == 0) {
			scrollingOffset = 0;
			return;
		}
		scrollingOffset += delta;
		// Integer division truncates toward zero, so only whole rows count. Example with
		// itemHeight 40 and offset 0: delta 50 gives passed 1, currentItem one lower and offset
		// 10; delta -50 gives passed -1 and offset -10.
		int passed = scrollingOffset / itemHeight;
		int pos = currentItem - passed;
		if (isCyclic) {
			pos = ((pos % count) + count) % count;
		} else if (pos < 0) {
			passed = currentItem;
			pos = 0;
		} else if (pos >= count) {
			passed = currentItem - count + 1;
			pos = count - 1;
		}
		scrollingOffset -= passed * itemHeight;
		changeCurrentItem(pos);
		if (!isCyclic) {
			// 两端最多越过半项
			int limit = itemHeight / 2;
			// Example: at item 0 with itemHeight 40 the offset stops at 20.
			if (pos == 0 && scrollingOffset > limit)
				scrollingOffset = limit;
			if (pos == count - 1 && scrollingOffset < -limit)
				scrollingOffset = -limit;
		}
		invalidate();
	}

	/**
	 * True when a non-cyclic wheel has reached the overscroll limit at either end; animationStep
	 * uses it to stop a fling early.
	 */
	private boolean isAtEdge() {
		if (isCyclic)
			return false;
		int limit = itemHeight / 2;
		return (currentItem == 0 && scrollingOffset >= limit)
				|| (currentItem == getItemsCount() - 1 && scrollingOffset <= -limit);
	}

	private void startScrolling() {
		if (!isScrollingPerformed) {
			isScrollingPerformed = true;
			for (OnWheelScrollListener listener : scrollingListeners) {
				listener.onScrollingStarted(this);
			}
		}
	}

	private void finishScrolling() {
		if (scrollingOffset != 0) {
			scrollingOffset = 0;
			invalidate();
		}
		if (isScrollingPerformed) {
			isScrollingPerformed = false;
			for (OnWheelScrollListener listener : scrollingListeners) {
				listener.onScrollingFinished(this);
			}
		}
	}

	private void fling(int velocity) {
		stopAnimation();
		isJustifying = false;
		lastScrollY = 0;
		// Bounds of half the int range leave the fling practically unbounded; the wheel's own
		// limits come from doScroll and isAtEdge.
		scroller.fling(0, 0, 0, velocity, 0, 0, Integer.MIN_VALUE / 2, Integer.MAX_VALUE / 2);
		animationHandler.post(animationStep);
	}

	/**
	 * 滚到最近的整项位置，停稳后结束滚动
	 */
	private void justify() {
		int offset = scrollingOffset;
		int half = itemHeight / 2;
		int distance = -offset;
		// Example with itemHeight 40: an offset of 30 above item 0 animates 10 more px, so
		// doScroll steps back one item and lands at offset 0. An offset of 15 animates -15 back to
		// the current item. At item 0 a positive offset always snaps back.
		if (offset > half && (isCyclic || currentItem > 0)) {
			distance = itemHeight - offset;
		} else if (offset < -half && (isCyclic || currentItem < getItemsCount() - 1)) {
			distance = -itemHeight - offset;
		}
		if (distance == 0) {
			stopAnimation();
			finishScrolling();
		} else {
			startAnimation(distance, true);
		}
	}

	private void startAnimation(int distance, boolean justifying) {
		stopAnimation();
		isJustifying = justifying;
		lastScrollY = 0;
		scroller.startScroll(0, 0, 0, distance, SCROLL_DURATION);
		animationHandler.post(animationStep);
	}

	private void stopAnimation() {
		animationHandler.removeCallbacks(animationStep);
		scroller.forceFinished(true);
		isJustifying = false;
	}

	private final Runnable animationStep = new Runnable() {
		@Override
		public void run() {
			boolean more = scroller.computeScrollOffset();
			int y = scroller.getCurrY();
			int delta = y - lastScrollY;
			lastScrollY = y;
			if (delta != 0)
				doScroll(delta);
			// A fling that hits the overscroll limit stops at once and moves on to the snap.
			if (more && !isJustifying && isAtEdge()) {
				scroller.forceFinished(true);
				more = false;
			}
			if (more) {
				animationHandler.postDelayed(this, FRAME_DELAY);
			} else if (!isJustifying) {
				justify();
			} else {
				isJustifying = false;
				finishScrolling();
			}
		}
	};
}
