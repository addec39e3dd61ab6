/*
 * A custom View draws a dial gauge: a fixed background bitmap, an arrow bitmap rotated about a
 * pivot, and a centre cap drawn on top. init decodes the three bitmaps and picks arrow offsets
 * from S.width, then initDensity sets the pivot from the background width, and setCurrentFuel sets
 * the starting angle. setCurrentFuel turns a 0..100 value into an angle and calls invalidate, so
 * onDraw repaints with the new rotation.
 */
package com.org.wal.Home;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.oblatix.tiexin.R;
import com.org.wal.main.S;

public class FuelConsumeMeter extends View {
	private Context mContext;
	private Bitmap mMeterGraduateBmp;
	private Bitmap mFuelArrowBmp;

	private int mMeterCenterX = 0;
	private int mMeterCenterY = 0;
	/**
	 * Arrow draw position relative to the pivot; computed as minus half the arrow size plus a
	 * branch-specific constant k, so the arrow's pixel at (width/2 - k) sits on the pivot and
	 * rotates around it.
	 */
	private int mArrowSpeedPosX = 0;
    private int mArrowSpeedPosY = 0;
    private Bitmap centerBmp = null;

	/**
	 * Current arrow rotation in degrees, as returned by digitalToDegree.
	 */
	private double mDegree = 0;

	public FuelConsumeMeter(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public FuelConsumeMeter(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	public FuelConsumeMeter(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		init();
	}

	/**
	 * The bitmaps must be decoded before initDensity runs, because the pivot is read from the
	 * background bitmap's width.
	 */
	private void init() {
	    // Widths below 720 that are not exactly 480 or 320 reach the final else, which uses the
	    // same constants as the 480 branch.
	    if (S.width >= 1080) {
            mMeterGraduateBmp = BitmapFactory.decodeResource(getResources(), R.drawable.background_download_bg);
            mFuelArrowBmp = BitmapFactory.decodeResource(getResources(), R.drawable.guide_bg);
            centerBmp = BitmapFactory.decodeResource(getResources(), R.drawable.center_bg);

            mArrowSpeedPosY = -mFuelArrowBmp.getHeight()/2 + 43;
            mArrowSpeedPosX = -mFuelArrowBmp.getWidth()/2 + 82;
        } else if (S.width >= 720) {
            mMeterGraduateBmp = BitmapFactory.decodeResource(getResources(), R.drawable.background_download_bg);
            mFuelArrowBmp = BitmapFactory.decodeResource(getResources(), R.drawable.guide_bg);
            centerBmp = BitmapFactory.decodeResource(getResources(), R.drawable.center_bg);
            // S.height also picks between two offset pairs in this width band.
            if (S.height == 1208) {
                mArrowSpeedPosY = -mFuelArrowBmp.getHeight()/2 + 21;
                mArrowSpeedPosX = -mFuelArrowBmp.getWidth()/2 + 42;
            } else {
                mArrowSpeedPosY = -mFuelArrowBmp.getHeight()/2 + 28;
                mArrowSpeedPosX = -mFuelArrowBmp.getWidth()/2 + 56;
            }

        } else if (S.width == 480) {
            mMeterGraduateBmp = BitmapFactory.decodeResource(getResources(), R.drawable.background_download_bg);
            mFuelArrowBmp = BitmapFactory.decodeResource(getResources(), R.drawable.guide_bg);
            centerBmp = BitmapFactory.decodeResource(getResources(), R.drawable.center_bg);

            mArrowSpeedPosY = -mFuelArrowBmp.getHeight()/2 + 15;
            mArrowSpeedPosX = -mFuelArrowBmp.getWidth()/2 + 31;
        } else if (S.width == 320) {
            mMeterGraduateBmp = BitmapFactory.decodeResource(getResources(), R.drawable.background_download_bg);
            mFuelArrowBmp = BitmapFactory.decodeResource(getResources(), R.drawable.guide_bg);
            centerBmp = BitmapFactory.decodeResource(getResources(), R.drawable.center_bg);

            mArrowSpeedPosY = -mFuelArrowBmp.getHeight()/2 + 9;
            mArrowSpeedPosX = -mFuelArrowBmp.getWidth()/2 + 21;

        } else {
            mMeterGraduateBmp = BitmapFactory.decodeResource(getResources(), R.drawable.background_download_bg);
            mFuelArrowBmp = BitmapFactory.decodeResource(getResources(), R.drawable.guide_bg);
            centerBmp = BitmapFactory.decodeResource(getResources(), R.drawable.center_bg);
            mArrowSpeedPosY = -mFuelArrowBmp.getHeight()/2 + 15;
            mArrowSpeedPosX = -mFuelArrowBmp.getWidth()/2 + 31;
        }

		initDensity();
		// Starts the arrow at 120 degrees, the angle for a value of 0.
		setCurrentFuel(0);
	}

	private void initDensity() {
		int density = getResources().getDisplayMetrics().densityDpi;
		if (density == DisplayMetrics.DENSITY_DEFAULT) {
			initDefaultDensity();
		} else if (density == DisplayMetrics.DENSITY_HIGH) {
			initHighDensity();
		} else {
            initHighDensity();
        }
	}

	private void initDefaultDensity() {

		 // Both coordinates use the background width, so the pivot is at (w/2, w/2) whatever the
		 // bitmap height.
		 mMeterCenterX = mMeterGraduateBmp.getWidth()/2;
	     mMeterCenterY = mMeterGraduateBmp.getWidth()/2;
	}

	private void initHighDensity() {
	    mMeterCenterX = mMeterGraduateBmp.getWidth()/2;
        mMeterCenterY = mMeterGraduateBmp.getWidth()/2;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
        canvas.drawBitmap(mMeterGraduateBmp, 0, 0, null);
		// The filter is set after the background is drawn, so only the arrow and centre cap are
		// smoothed.
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
				Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
		// translate then rotate spins the canvas about the pivot; restore undoes both so the
		// centre cap is drawn unrotated over the arrow.
		canvas.save();
		canvas.translate(mMeterCenterX, mMeterCenterY);
		canvas.rotate((float) mDegree);
		canvas.drawBitmap(mFuelArrowBmp, mArrowSpeedPosX, mArrowSpeedPosY, null);
		canvas.restore();
		canvas.drawBitmap(centerBmp, mMeterCenterX-centerBmp.getWidth()/2, mMeterCenterY-centerBmp.getHeight()/2, null);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
		int parentHeight = MeasureSpec.getSize(heightMeasureSpec);

		// The view ignores the parent's offered size and always takes the background bitmap's
		// size.
		int w = mMeterGraduateBmp.getWidth();
		int h = mMeterGraduateBmp.getHeight();
		setMeasuredDimension(w,h);
	}

	public void setCurrentFuel(float value) {
		mDegree = digitalToDegree(value);
		invalidate();
	}
	/**
	 * Returns the angle, not the value passed in; after setCurrentFuel(0) it gives 120.
	 */
	public float getCurrentFuel() {
		return (float) mDegree;
	}

	public void setBackgroud(int bgId, int arrId, int centerId) {
	    // init runs first, so the arrow offsets and the pivot keep the values computed from the
	    // default drawables and are not recomputed for the new bitmaps.
	    init();
	    mMeterGraduateBmp = BitmapFactory.decodeResource(getResources(), bgId);
	    mFuelArrowBmp = BitmapFactory.decodeResource(getResources(), arrId);
	    centerBmp = BitmapFactory.decodeResource(getResources(), centerId);
	    invalidate();
	}

    // Maps 0..100 onto 120..360 degrees; values outside that range give 0.
    private double digitalToDegree(float digital) {
		// A NaN input fails every comparison below and keeps this starting value of 120.
		double degree = 120.0f;
		if (digital == 0) {
			degree = 120.0f;
		} else if (digital == 100.0) {
			degree = 360.0f;
		} else if (digital < 0 || digital > 100) {
			degree = 0.0f;
		} else if (digital > 0 && digital < 100) {
			// For example, 50 gives 120 + 50 * 2.4 = 240 degrees.
			degree = 120.0 + digital * 2.4;
		}
		return degree;
	}
}
