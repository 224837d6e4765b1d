/*
 * Draws one string and animates it by hand: direction 0 scrolls it leftward, 1 rightward, and any
 * other value stacks the characters vertically and scrolls them upward. onMeasure sizes the view
 * and resets the start coordinates. onDraw draws at those coordinates, moves them by mSpeed and
 * calls invalidate to schedule the next frame. The loop ends when the text fits, scrolling is off,
 * or a non-repeating run has finished one pass.
 */
package com.talleza.marqueetext;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

public class MarqueeText extends View {
	// 常量
	private final float DEF_TEXT_SIZE = 15;
	// 自定义属性
	/** 文本内容 **/
	private String mText;
	/** 文本大小 **/
	private float mTextSize;
	/** 文本颜色 **/
	private int mTextColor;
	/** 滚动方向 **/
	private int mDirection;
	/** 移动速度 **/
	private float mSpeed = 30f;
	/** 文字宽度(用于判断是否进行滚动) **/
	private float mTextWidth;
	/** 是否重复移动文字 **/
	private boolean mIsRepeat;

	// 协作对象
	private Paint mPaint;
	private Context mContext;

	// 局部变量
	/** X坐标 **/
	private float mCoordinateX;
	/** Y坐标 **/
	private float mCoordinateY;
	/** 控件宽度 **/
	private int mViewWidth;
	/** 控件高度 **/
	int mViewHeight;
	/** 是否已经循环一次移动 **/
	private boolean isRun;
	private boolean isScroll = true;

	public MarqueeText(Context context) {
		super(context);
		init(context, null, 0);
	}

	public MarqueeText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs, 0);
	}

	public MarqueeText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs, defStyle);
	}

	private void init(Context context, AttributeSet attrs, int defStyle) {
		mContext = context;

		if (null != attrs) {
			TypedArray attr = getContext().obtainStyledAttributes(attrs, R.styleable.MarqueeText, defStyle, 0);
			mTextColor = attr.getColor(R.styleable.MarqueeText_textcolor, Color.RED);
			mTextSize = attr.getDimension(R.styleable.MarqueeText_textSize, 8);
			mDirection = attr.getInt(R.styleable.MarqueeText_direction, 0);
			// Speed is read as a whole number defaulting to 1; the field's 30 applies only without
			// attributes.
			mSpeed = attr.getInt(R.styleable.MarqueeText_speed, 1);
			mIsRepeat = attr.getBoolean(R.styleable.MarqueeText_isRepeat, true);
			attr.recycle();
		}

		// mText has not been set yet here, so it always starts empty until setText.
		if (TextUtils.isEmpty(mText)) {
			mText = "";
		}
		// initPaint
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		// A size of zero or less, including a 0 attribute, falls back to 15.
		mPaint.setTextSize(mTextSize > 0 ? mTextSize : DEF_TEXT_SIZE);
		mPaint.setColor(mTextColor);
		mPaint.setTypeface(Typeface.create(Typeface.DEFAULT_BOLD,Typeface.BOLD));// 设置字体
		isRun = false;
	}

	/**
	 * 设置文字
	 *
	 * @param text
	 */
	public void setText(String text) {
		mText = text;
		if (TextUtils.isEmpty(mText)) {
			mText = "";
		}
		// Clearing isRun lets a non-repeating marquee run again; requestLayout leads to onMeasure,
		// which resets the start position.
		isRun = false;
		requestLayout();
		invalidate();
	}

	/**
	 * 文字大小
	 *
	 * @param size
	 */
	public void setTextSize(float size) {
		mTextSize = size;
		mPaint.setTextSize(mTextSize > 0 ? mTextSize : DEF_TEXT_SIZE);
		requestLayout();
		invalidate();
	}

	/**
	 * 设置文字颜色
	 *
	 * @param color
	 */
	public void setTextColor(int color) {
		mTextColor = color;
		mPaint.setColor(mTextColor);
		invalidate();
	}

	/**
	 * 设置速度
	 *
	 * @param speed
	 */
	public void setTextSpeed(float speed) {
		// Negative speeds clamp to 0; at 0 the text stands still while onDraw keeps redrawing.
		mSpeed = speed < 0 ? 0 : speed;
		invalidate();
	}

	/**
	 * 获取速度
	 *
	 * @return
	 */
	public float getTextSpeed() {
		return mSpeed;
	}

	/**
	 * 设置文字是否滚动
	 *
	 * @param scroll
	 */
	public void setScroll(boolean scroll) {
		isScroll = scroll;
		invalidate();
	}

	/**
	 * 文字滚动
	 *
	 * @return
	 */
	public boolean isScroll() {
		return isScroll;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (mDirection == 1 || mDirection == 0) {
			mTextWidth = mPaint.measureText(mText);
			mCoordinateX = getPaddingLeft();
			mCoordinateY = getPaddingTop() + Math.abs(mPaint.ascent());
			mViewWidth = measureWidth(widthMeasureSpec);
			mViewHeight = measureHeight(heightMeasureSpec);
		} else {
			// Vertical mode estimates the column length as character count times text size, e.g. 5
			// chars at 20px = 100.
			mTextWidth = mText.length() * mPaint.getTextSize();
			mCoordinateY = getPaddingTop() + Math.abs(mPaint.ascent());
			mViewWidth = measureWidth(widthMeasureSpec);
			mCoordinateX = mViewWidth - getPaddingLeft();
			mViewHeight = measureHeight(heightMeasureSpec);
		}
		setMeasuredDimension(mViewWidth, mViewHeight);
	}

	/**
	 * 根据XML的设定获取宽度
	 *
	 * @param measureSpec
	 * @return
	 */
	private int measureWidth(int measureSpec) {
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);

		// EXACTLY returns the given size; otherwise content plus padding, capped under AT_MOST,
		// e.g. text 300px, padding 10+10, AT_MOST 200 gives 200, so the text overflows and
		// scrolls.
		if (specMode == MeasureSpec.EXACTLY) {
			// We were told how big to be
		} else {
			int resultWidth;
			if (mDirection == 1 || mDirection == 0) {
				resultWidth = (int) mPaint.measureText(mText) + getPaddingLeft() + getPaddingRight();
			} else {
				resultWidth = (int) mPaint.getTextSize() + getPaddingLeft() + getPaddingRight();
			}
			// Respect AT_MOST value if that was what is called for by
			// measureSpec
			if (specMode == MeasureSpec.AT_MOST) {
				resultWidth = Math.min(resultWidth, specSize);
			}
			specSize = resultWidth;
		}
		return specSize;
	}

	/**
	 * 根据XML设定获取高度
	 *
	 * @param measureSpec
	 * @return
	 */
	private int measureHeight(int measureSpec) {
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);

		if (specMode == MeasureSpec.EXACTLY) {
			// We were told how big to be
		} else {
			int resultHeight;
			if (mDirection == 1 || mDirection == 0) {
				resultHeight = (int) mPaint.getTextSize() + getPaddingTop() + getPaddingBottom();
			} else {
				resultHeight = (int) (mText.length() * mPaint.getTextSize()) + getPaddingTop() + getPaddingBottom();
			}
			// Respect AT_MOST value if that was what is called for by
			// measureSpec
			if (specMode == MeasureSpec.AT_MOST) {
				resultHeight = Math.min(resultHeight, specSize);
			}
			specSize = resultHeight;
		}
		return specSize;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		try {
			// 横屏
			if (mDirection == 1 || mDirection == 0) {
				canvas.drawText(mText, mCoordinateX, mCoordinateY, mPaint);

				// Scrolling needs text wider than the view, scrolling on, and repeat mode or an
				// unfinished first pass; otherwise the method returns before invalidate, ending
				// the loop.
				if (mTextWidth > mViewWidth && isScroll && (mIsRepeat || !isRun)) {
					if (mDirection == 0) {
						// x drops by mSpeed here and again in the subtract below, so speed 3 takes
						// x from 10 to 4 per frame.
						mCoordinateX -= mSpeed;
						// With x < 0 and |x| beyond the text width, the text has left the left
						// edge; e.g. width 200, x -202 restarts at the right edge.
						if (Math.abs(mCoordinateX = (float) MathExtend.subtract(mCoordinateX, mSpeed)) > mTextWidth
								&& mCoordinateX < 0) {
							mCoordinateX = mViewWidth;
							isRun = true;
						}
					} else if (mDirection == 1) {
						// Once x passes the view width the text restarts at -textWidth, fully off
						// the left edge.
						if ((mCoordinateX = (float) MathExtend.add(mCoordinateX, mSpeed)) > mViewWidth) {
							mCoordinateX = -mTextWidth;
							isRun = true;
						}
					}

					// After one pass without repeat the text is parked at x 0; the next onDraw
					// fails the repeat check and stops redrawing.
					if (!mIsRepeat && isRun) {
						// 取消运行
						if (mDirection == 1 || mDirection == 0) {
							mCoordinateX = 0;
						} else {
							mCoordinateY = 0;
						}
					}
				} else {
					// 无需滚动, 不再重绘
					return;
				}
			} else { // 竖屏
				char[] mChar = mText.toCharArray();
				for (int i = 0; i < mChar.length; i++) {
					int charWidth = (int) mPaint.measureText(String.valueOf(mChar[i]));
					 // Each character's x is (mCoordinateX - charWidth) / 3; e.g. view width 60,
					 // no padding, char width 15 gives 15.
					 canvas.drawText(String.valueOf(mChar[i]), (mCoordinateX -
							 charWidth) / 3, mCoordinateY + i * mPaint.getTextSize(), mPaint);
				}

				// Upward scroll runs while the column is taller than the view, restarting at the
				// bottom once it has fully passed the top.
				if (mTextWidth > mViewHeight && isScroll && (mIsRepeat || !isRun)) {
					if (Math.abs(mCoordinateY = (float) MathExtend.subtract(mCoordinateY, mSpeed)) > mTextWidth
							&& mCoordinateY < 0) {
						mCoordinateY = mViewHeight;
						isRun = true;
					}

					if (!mIsRepeat && isRun) {
						mCoordinateY = 0;
					}
				} else {
					// 无需滚动, 不再重绘
					return;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Queues the next frame; it also runs after a caught exception.
		invalidate(); // 重绘控件
	}
}
