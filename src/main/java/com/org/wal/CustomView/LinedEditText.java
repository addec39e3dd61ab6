/*
 * Draws ruled-paper lines across the full width of an EditText, then draws the text over them.
 */
package com.org.wal.CustomView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.EditText;

public class LinedEditText extends EditText{
	private Paint linePaint;
	private int paperColor;
	private float margin;
	
	
	public LinedEditText(Context context,AttributeSet attrs){
		super(context, attrs);
		linePaint = new Paint();
		linePaint.setColor(0xff66cdaa);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(paperColor);
		
		int linenumber = getLineCount();
		int height= getHeight();
		int lineHeight = getLineHeight();
		// Enough lines are drawn to fill the visible height even when the text is short: a height
		// of 400 with a line height of 50 gives 9 lines.
		int count = height/lineHeight+1;
		if(linenumber<count){
			linenumber = count;
		}
		
		
		int paddingBottom = getCompoundPaddingBottom();
		// The first rule sits one line height below this offset.
		int baseline = paddingBottom-20;
		for(int i=0;i<linenumber;i++){
			baseline +=lineHeight;
			
			canvas.drawLine(0,baseline,getRight(),baseline, linePaint);
			canvas.save();
			
		}
		setPadding((int)margin+10, 0, 0, 0);
		super.onDraw(canvas);
		
		canvas.restore();
	}
}
