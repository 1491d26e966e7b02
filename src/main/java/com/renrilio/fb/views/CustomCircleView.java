/*
 * Draws a ring chart. Each rate gets a pie slice sized by its share of the rate total. A white
 * circle painted over the centre hollows the slices into a ring. The description lines are
 * stacked, centred, in the middle. setShow supplies three parallel lists read by index, with
 * colors given as resource ids. onMeasure must run before drawing because it sets the bounds and
 * inner radius that onDraw uses.
 */
package com.renrilio.fb.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import java.util.List;

public class CustomCircleView extends View {
	private List<Integer> colorList; // 颜色表
	private List<String> descList;
	private List<Float> rateList;
	private int measuredWidth; // 圆环测量宽度
	private int mMeasuredHeight; // 圆环测量高度
	private RectF rectF;
	private Context mContext;
	private Resources mRes;
	private Paint mPaint;
	private float mInnerRadius; // 圆环内部圆半径
	private float allNumber = 0; // 总共数量
	/**
	 * Canvas angles run clockwise from three o'clock, so -90 starts the first slice at twelve
	 * o'clock.
	 */
	private float preAngle = -90;// 起始角度
	private float endAngle = -90;// 终止角度
	private DisplayMetrics dm;

	public CustomCircleView(Context context) {
		this(context, null);
	}

	public CustomCircleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		mRes = context.getResources();
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		dm = new DisplayMetrics();

	}

	public void setShow(List<Integer> cList, List<Float> rList, List<String> dList) {
		colorList = cList;
		rateList = rList;
		descList = dList;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		measuredWidth = this.getMeasuredWidth();
		mMeasuredHeight = this.getMeasuredHeight();
		// A 260-pixel-wide square view gets an inner radius of 100, leaving a 30-pixel ring inside
		// the 130-pixel outer edge.
		mInnerRadius = (float) (measuredWidth / 2.6); // 这一部分是控制内心椭圆大小的
		// Slices fill the whole view, so a non-square view yields elliptical slices.
		rectF = new RectF(0, 0, measuredWidth, mMeasuredHeight);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		/* 开始画圆弧 */
		allNumber = 0;

		if(rateList != null){
		for (int i = 0; i < rateList.size(); i++) {
			allNumber += rateList.get(i);
		}
		}
		// Iterates by color count, so rateList needs at least as many entries as colorList.
		if(colorList != null)
		for (int i = 0; i < colorList.size(); i++) {// 循环画出颜色，比例换算成360度
			mPaint.setColor(mRes.getColor(colorList.get(i)));
			mPaint.setStyle(Paint.Style.FILL);
			mPaint.setAntiAlias(true);
			drawOuter(allNumber, canvas, i);
		}

		/* 画内圆圆圈对当前整个圆覆盖 */
		drawInner(canvas);

		/* 开始画文字备注，根据数据进行确定 */
		mPaint.setTextSize(21);
		mPaint.setTextAlign(Paint.Align.CENTER); // 文字显示的位置是居中
		Point f = new Point(measuredWidth / 2, mMeasuredHeight / 2);// 控制画在椭圆上文字的位置
		if(descList != null)
		textCenter(colorList, descList, mPaint, canvas, f);// 写入标注文字

	}

	/* 中间文字的方法 */
	private void textCenter(List<Integer> numberList, List<String> descList, Paint paint, Canvas canvas, Point center) {
		Paint.FontMetrics fm = paint.getFontMetrics();
		float top = fm.top;
		float bottom = fm.bottom;
		int listCount = descList.size();// list个数
		float pad = -top + bottom;// 每一行的间距
		// Total block height is n-1 line gaps plus one line's ascent and descent.
		float middle = (listCount - 1) * pad + (-fm.ascent + fm.descent);
		float add = middle / 2 - bottom; // 第一行文字向上的偏移
		float x = center.x;// 间距的中间
		// y is the baseline of the last line, and line i is drawn (n-1-i) gaps above it, so three
		// lines sit at y-2·pad, y-pad and y.
		float y = center.y + add;// 间距中线向上的偏移值
		for (int i = 0; i < listCount; i++) {
			// Colors are taken from colorList by the same index, so it needs at least as many
			// entries as descList.
			paint.setColor(mRes.getColor(numberList.get(i)));
			String tempStr = descList.get(i);
			canvas.drawText(tempStr + "", x/* 所要显示的文字起始横坐标 */, y/* 第一行文字纵坐标 */+ (-(listCount - i - 1) * pad), paint);
		}
	}// textCenter()end

	/* 画内圆 */
	private void drawInner(Canvas canvas) {
		mPaint.setColor(Color.WHITE);
		mPaint.setStyle(Paint.Style.FILL);
		canvas.drawCircle((measuredWidth) / 2, (mMeasuredHeight) / 2, mInnerRadius, mPaint);
	}

	/* 用于画出外圆 */
	private void drawOuter(float allNumber2, Canvas canvas, int i) {
		// The sweep is the rate's share of 360 degrees: rates 1 and 3 give 90 and 270.
		endAngle = (rateList.get(i) / allNumber2) * 360;
		canvas.drawArc(rectF, preAngle, endAngle, true, mPaint);
		// The next slice starts where this one ended.
		preAngle = preAngle + endAngle;
	}// drawOuter()end

	public int dip2px(float dipValue) {
		float scale = getContext().getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to nearest: 10 dp at density 2.75 is 27.5, which
		// becomes 28 px.
		return (int) (dipValue * scale + 0.5f);
	}

	public int px2dip(float pxValue) {
		float scale = getContext().getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	/* 根据比率返回在圆里面占的角度 */
	private float getAngle(float rate) {
		if (rate != 0) {
			return 3.6f * rate;
		}
		return 0;
	}

}
