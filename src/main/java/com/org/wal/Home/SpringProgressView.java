/*
 * Draws a horizontal striped progress bar whose size comes from onMeasure. Callers set maxCount
 * first, then currentCount, which is clamped to maxCount. They can also set a label text and a
 * fixed color scheme. setCurrentCount, setColor and a non-empty setText each request a redraw.
 * onDraw calls init to rebuild the paints and geometry from mWidth, mHeight and currentCount. It
 * then draws the border, background, fill, stripes (through diagonal_line) and label.
 */
package com.org.wal.Home;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.org.wal.main.S;

/**
 * Horizontal progress bar drawn on a canvas: a rounded border, a background, a fill proportional
 * to currentCount/maxCount with slanted stripes over it, and a label (the set text, or else the percent).
 */
public class SpringProgressView  extends  View{
    /**
     * Holds the canvas of the draw in progress so diagonal_line can draw on it; it is only
     * meaningful during onDraw.
     */
    Canvas canvas;
    private int mWidth;//宽
    private int mHeight;//高
    private Paint mPaint1,mPaint2,mPaint3,mPaint4, mPaint5; //画笔
    private int num; //剪头的个数
    private float first_diagonal_line;  //第一个剪头的位置
    private float first_diagonal_line_left;  //第一个剪头的位置
    private float dis_line;			//剪头间的间距
    private float w_line;			//剪头中的线宽
    private float section;  //百分比
    private int round; //圆角
    private float currentCount;
    private float maxCount;
    private String text;
    private float baseValue;
    private Boolean chosenColor; //setColor选定的颜色，null为按进度取色

    private void initView(Context context) {

    }
    public SpringProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);   }

    public SpringProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);   }

    public SpringProgressView(Context context) {
        super(context);
        initView(context); }

    /**
     * Runs on every onDraw, so all paints, colors and sizes are rebuilt from the latest measured
     * size and currentCount before each draw. Colors chosen by setColor are applied again.
     */
    private void init(){
        mPaint1 = new Paint();
        mPaint2 = new Paint();
        mPaint3 = new Paint();
        mPaint4 = new Paint();
        mPaint5 = new Paint();
        mPaint1.setAntiAlias(true);
        mPaint2.setAntiAlias(true);
        mPaint1.setColor(0xffe6e3e1);  //最底层颜色
        mPaint2.setColor(0xffbdbbba); //边框颜色

        // The red scheme depends on the raw count reaching 100, whatever maxCount is; with
        // maxCount 50 the clamped count never gets there.
        if(currentCount>=100f)
        {
            mPaint3.setColor(0xffec6957);  //剪头颜色
            mPaint4.setColor(0Xffff0000);   //进度条颜色
            mPaint5.setColor(0xff383838);
        }
        else
        {
            mPaint3.setColor(0xff94df53);  //剪头颜色
            mPaint4.setColor(0xff76da29);   //进度条颜色
            mPaint5.setColor(0xff666666);
        }
        if(chosenColor != null)
        {
            // setColor replaces mPaint3 and mPaint4 with new paints, so a chosen scheme overrides
            // the defaults above; the stroke width is set after it for that reason.
            setColor(chosenColor);
        }
        mPaint3.setStrokeWidth(1f);
        // Geometry scales with the view using integer division: with mWidth 480 the first stripe
        // starts at 12, each stripe leans 6, and stripe width and gap are 20 each; mHeight 40
        // gives a corner radius of 10.
        round = mHeight/4;
        first_diagonal_line = mWidth/40;
        first_diagonal_line_left = first_diagonal_line-(mWidth/80);
        dis_line = mWidth/24;
        w_line = mWidth/24;
        section = currentCount/maxCount;
        num = (int) ((section*(mWidth-2)-first_diagonal_line)/(w_line + dis_line));// 剪头的个数
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.canvas = canvas;
        init();


        /** 底圆弧**/
        RectF rectBg = new RectF(0, 0, mWidth,mHeight);
        canvas.drawRoundRect(rectBg, round, round, mPaint2);

        /** 进度条底色**/
        RectF rectBlackBg = new RectF(2,2,mWidth-2,mHeight-2);
        canvas.drawRoundRect(rectBlackBg, round, round, mPaint1);

        /** 进度条 **/
        RectF rectProgressBg_up = new RectF(2,2,(mWidth-2)*section,mHeight-2);
        //进度太短时不画剪头
        if(((mWidth-2)*section)<=first_diagonal_line+w_line+mWidth/80)
        {
            /* 填充颜色**/
            canvas.drawRoundRect(rectProgressBg_up, round, round, mPaint4);
        }
        else
        {
            /* 填充颜色**/
            canvas.drawRoundRect(rectProgressBg_up, round, round, mPaint4);
            // Stripes start every w_line+dis_line pixels while each start stays mWidth/25 short of
            // the fill's edge; with width 480 at section 0.5 the edge is 239 and the limit 220, so
            // stripes start at 12, 52, 92, 132, 172 and 212. The branch above skips stripes when
            // the fill is 38 pixels or less.
            for(float k= first_diagonal_line;k<=(mWidth-2)*section-mWidth/25;k=k+w_line+dis_line)
                diagonal_line(k);
        }

        // The baseline sits textHeight above the bottom; screens up to 320 wide get 9dp text with
        // a 1dp gap, up to 480 get 11dp, and wider ones get 13dp.
        int textHeight = this.dipToPx(2) ;
        if (S.width<=320){
            mPaint5.setTextSize(dipToPx(9));
            textHeight = this.dipToPx(1) ;
        } else if(S.width<=480){
            mPaint5.setTextSize(dipToPx(11));
        } else{
            mPaint5.setTextSize(dipToPx(13));
        }

        // The label starts 4px right of the fill; if that leaves less than 45dp before the right
        // edge, it is moved 45dp left to stay inside.
        float text_X = ((mWidth-2)*section) +4;
        float textWidth = dipToPx(45);
        // With no text set, the raw count is shown, e.g. 50f as "50.0%", not its fraction of
        // maxCount.
        String label = text != null ? text : currentCount+"%";
        if(text_X>mWidth-textWidth){
            canvas.drawText(label, text_X-textWidth, mHeight-textHeight, mPaint5);
        }
        else{
            canvas.drawText(label, text_X, mHeight-textHeight, mPaint5);
        }
    }
    private void diagonal_line(float i)   //画剪头
    {
        // One-pixel lines placed side by side from i to i+w_line, each slanting left by mWidth/80
        // from top to bottom, together form one stripe.
        for(float j=i;j<=i+w_line;j=j+1)
        {
            canvas.drawLine(j, 4f, j-(mWidth/80), mHeight-4, mPaint3);
        }
    }

    private int dipToPx(int dip) {
        float scale = getContext().getResources().getDisplayMetrics().density;
        // Rounds half away from zero: 15dp at density 1.5 is 22.5+0.5, truncated to 23.
        return (int) (dip * scale + (dip>=0?1:-1)*0.5f);
    }
    public void setMaxCount(float maxCount) {
        this.maxCount = maxCount;
    }
    public void setCurrentCount(float currentCount) {
        // Clamped against maxCount as it stands at this moment, so setMaxCount has to be called
        // first.
        this.currentCount = currentCount> maxCount?maxCount:currentCount;
        invalidate();
    }
    public void setText(String t) {
        // Null or empty text is ignored, so once a label is set it cannot go back to showing the
        // percent.
        if(t!=null && !t.equals("")){
            this.text = t;
            invalidate();
        }
    }
    public void setColor(boolean iscolor){
        chosenColor = iscolor;
        if(iscolor){
            mPaint3 = new Paint();
            mPaint4 = new Paint();
            mPaint4.setColor(0xffec6957);
            mPaint3.setColor(0Xffff0000);

        }else{
            mPaint3 = new Paint();
            mPaint4 = new Paint();
            mPaint4.setColor(0xfff3c45e);
            mPaint3.setColor(0xffd89c19);
        }
        invalidate();
    }
    public float getMaxCount() {
        return maxCount;
    }
    public float getCurrentCount() {
        return currentCount;
    }


    /** 测量 */
    @Override
    protected void onMeasure( int widthMeasureSpec, int heightMeasureSpec) {

        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        // An UNSPECIFIED width gives 0, so the view needs a bounded width; an AT_MOST or
        // UNSPECIFIED height becomes 15dp.
        if (widthSpecMode == MeasureSpec.EXACTLY|| widthSpecMode == MeasureSpec.AT_MOST) {

            mWidth = widthSpecSize;
        } else {
            mWidth = 0;
        }

        if (heightSpecMode == MeasureSpec.AT_MOST|| heightSpecMode == MeasureSpec.UNSPECIFIED) {
            mHeight = dipToPx(15);
        } else {
            mHeight = heightSpecSize;
        }
        setMeasuredDimension(mWidth, mHeight);
    }
}
