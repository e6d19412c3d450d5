/*
 * Draws a horizontal range bar with a track, a highlighted span and up to two draggable thumbs,
 * and reports the span's ends as values mapped through a SeekBarStructure. Each thumb position is
 * kept in two forms. The pixel centers mOffsetStart and mOffsetEnd drive drawing and hit tests,
 * and the percents defaultScreenStart and defaultScreenEnd survive re-measuring. onMeasure turns
 * percents into pixels, onTouchEvent moves the pixels and writes the percents back, and onDraw
 * paints the bar and then passes the current values to the listener. The mode decides which thumbs
 * are drawn and which one a touch moves.
 */
package com.prilafen.fmb.mvc.widget.seekbar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.utils.helper.UIHelper;

import java.math.BigDecimal;

public class SeekBarPressure extends View {
	
	/** 两个滑动条模式：左模式，右模式*/
	public enum SeekBarMode {
		/**
		 * SeekBarView reads these int values when showing or hiding its labels; the XML mode
		 * attribute uses its own 1..3 numbering, which the constructor maps.
		 */
		SEEK_BAR_LEFT(1), SEEK_BAR_RIGHT(2), SEEK_BAR_NORMAL(0);
		private int value = 0;

		private SeekBarMode(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}
	
	/** 按下并未释放滑块状态 */
    private static final int[] STATE_PRESSED = { android.R.attr.state_pressed, android.R.attr.state_window_focused };
    /** 未按下滑块状态 */
    private static final int[] STATE_NORMAL = {};
	
	/** 设置滑动条高度*/
	private int seekBarHeight;
	/** 图标与view顶部相距的像素值*/
	private int seekBarMarginTop;
	/** 设置圆角*/
	private float seekBarRound;
	/** 默认情况下的底板背景色*/
	private int defaultBgsColor;
	/** 滑动时背景色*/
	private int lightBgsColor;
	
	/** 左侧滑块图标*/
    private Drawable mSliderStart;
    /** 右侧滑块图标*/
    private Drawable mSliderEnd;
    /** 进度条/滑块点击模式*/
    private SeekBarMode seekBarMode = null;
    /** 左侧点击区域偏移值*/
    private double mOffsetStart = 0;
    /** 右侧点击区域偏移值*/
    private double mOffsetEnd = 0;
    /** 滑动区域距离*/
    private int mDistance = 0 ;
    /** 按下时与哪个点接近*/
    private SliderClickMode mIsPress = SliderClickMode.CLICK_INVAILD;
    /** 滑动监听*/
    private OnSeekBarChangeListener mBarChangeListener;
    /** 画笔*/
    private Paint seekBgsPaint;
    /** seekbar宽高*/
	private Point 
		seekBarPoint = new Point(),
		// 滑块宽高
		sliderPoint  = new Point(),
		halfSliderPoint  = new Point(),
		sliderCenterPoint = new Point(0,0);
	
	/**
	 * Maps the bar's 0..100 percents to the caller's min..max range and back; if no valid range is
	 * set, percents pass through unchanged.
	 */
	private SeekBarStructure structureSeek;
	
	/** 默认进度条位置*/
	private double defaultScreenStart = 0;
	/**
	 * This and defaultScreenStart hold the thumbs as percents of the travel. They start at 0 and
	 * 100, the full span, and onMeasure rebuilds the pixel offsets from them.
	 */
	private double defaultScreenEnd = 100;
	/** 标识用户是否用代码改变SeekBar*/
	private boolean isEdit = false;
	
	
    public SeekBarPressure(Context context) {
        this(context, null);
    }
    
    public SeekBarPressure(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

	/**
	 * Reads the XML attributes and falls back to bundled drawables and colors. It then sizes the
	 * thumb box from the start drawable's intrinsic size, and the end thumb is drawn in that same
	 * box.
	 */
	public SeekBarPressure(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.SeekBarPressure);
        try {
        	
            defaultBgsColor = a.getColor(R.styleable.SeekBarPressure_sbpbDefaultColor, getResources().getColor(R.color.color_e8e8e8));
            lightBgsColor = a.getColor(R.styleable.SeekBarPressure_sbpaLightColor, getResources().getColor(R.color.color_theme_yellow));
            
            mSliderStart = a.getDrawable(R.styleable.SeekBarPressure_sbpcSliderStart);
            mSliderEnd = a.getDrawable(R.styleable.SeekBarPressure_sbpdSliderEnd);
            seekBarRound = a.getDimensionPixelSize(R.styleable.SeekBarPressure_sbphRound, 8);
            seekBarMarginTop = a.getDimensionPixelSize(R.styleable.SeekBarPressure_sbpgMarginTop, 0);
            // The track height defaults to 5 px; a 0 from XML is replaced below by 5 dip.
            seekBarPoint.y =seekBarHeight = a.getDimensionPixelSize(R.styleable.SeekBarPressure_sbpfHeight, 5);
            // XML mode 1 or any unknown value gives both thumbs, 2 gives only the start thumb, and
            // 3 gives only the end thumb.
            int mode = a.getInt(R.styleable.SeekBarPressure_sbpeMode, 1);
			switch (mode) {
			case 1: seekBarMode = SeekBarMode.SEEK_BAR_NORMAL; break;
			case 2: seekBarMode = SeekBarMode.SEEK_BAR_LEFT; break;
			case 3: seekBarMode = SeekBarMode.SEEK_BAR_RIGHT; break;
			default: seekBarMode = SeekBarMode.SEEK_BAR_NORMAL; break;
			}
        } finally {
            a.recycle();
        }
        
        if (mSliderStart == null) {
            mSliderStart = getResources().getDrawable(R.drawable.icon_seekbar_start);
        }
        
        if (mSliderEnd == null) {
        	mSliderEnd = getResources().getDrawable(R.drawable.icon_seekbar_end);
        }
        
        if (seekBarPoint.y == 0) {
        	seekBarPoint.y = UIHelper.dipToPx(getContext(), 5);
		}
        
        mSliderStart.setState(STATE_NORMAL);
        mSliderEnd.setState(STATE_NORMAL);
        
        sliderPoint.x = mSliderStart.getIntrinsicWidth();
        sliderPoint.y = mSliderStart.getIntrinsicHeight();
        // Integer division, so a 41 px wide thumb gives a half width of 20.
        halfSliderPoint.x = sliderPoint.x / 2;
        halfSliderPoint.y = sliderPoint.y / 2;
        
        seekBgsPaint = new Paint();
        seekBgsPaint.setColor(defaultBgsColor);
        seekBgsPaint.setAntiAlias(true);// 抗锯齿
        
        structureSeek = new SeekBarStructure();
    }
    
    /**
     * Takes the offered width. Thumb centers may range from halfSliderPoint.x to width -
     * halfSliderPoint.x, so mDistance is the usable travel. Example: width 300 and a 40 px thumb
     * give travel 260, so a start of 25 % becomes 0.25 * 260 + 20 = 85.
     */
    @Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = measureWidth(widthMeasureSpec);
		seekBarPoint.x = width;
        mOffsetEnd = width - halfSliderPoint.x;
        mOffsetStart = halfSliderPoint.x;
        sliderCenterPoint.x = halfSliderPoint.x;
        sliderCenterPoint.y = width-halfSliderPoint.x;
        mDistance = width - sliderPoint.x;
        
        // Recomputes offsets from the stored percents on every measure, replacing the two
        // assignments above; touches keep the percents current.
        mOffsetStart = formatDouble((defaultScreenStart / 100) * mDistance) + halfSliderPoint.x;
        mOffsetEnd = formatDouble((defaultScreenEnd / 100) * mDistance) + halfSliderPoint.x;
        
        // Height covers the thumb's width and height and the track below its top margin, plus 2 px.
        setMeasuredDimension(width, Math.max(Math.max(sliderPoint.x, sliderPoint.y), seekBarMarginTop + seekBarPoint.y) + 2);
	}
    
    /**
     * Returns the spec size whatever the mode, so a wrap_content width takes the full size the
     * parent offers.
     */
    private int measureWidth(int measureSpec){
    	int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        return specSize;
    }
    
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}
	
	/**
	 * Paints the track inset by half a thumb at each end, so thumb centers at the limits line up
	 * with the track's ends. It then paints the mode's highlight and thumbs, and last reports
	 * progress.
	 */
	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		// 滑动条背景
		RectF rectF = new RectF(
				halfSliderPoint.x, 
				seekBarMarginTop, 
				seekBarPoint.x - halfSliderPoint.x, 
				seekBarPoint.y + seekBarMarginTop);
		seekBgsPaint.setColor(defaultBgsColor);
		canvas.drawRoundRect(rectF, seekBarRound, seekBarRound, seekBgsPaint);
		
		// 左侧/右侧/中间模式处理
		switch (seekBarMode) {
		// Start-only mode highlights from the track's left end up to the start thumb.
		case SEEK_BAR_LEFT:
			// 绘制进度条
			drawLightBgs(canvas, halfSliderPoint.x, (int) mOffsetStart);
			drawSliderLeft(canvas);
			break;
			
		// The end-only highlight still begins at mOffsetStart, which moves here only when the end
		// thumb is dragged onto or past it.
		case SEEK_BAR_RIGHT:
			// 绘制进度条
			drawLightBgs(canvas, (int) mOffsetStart, (int) mOffsetEnd);
			drawSliderRight(canvas);
			break;

		default:
			// 绘制进度条
			drawLightBgs(canvas, (int) mOffsetStart, (int) mOffsetEnd);
			drawSliderLeft(canvas);
			drawSliderRight(canvas);
			break;
		}
		
		// 滑块改变后/开始滑动前回调
		double progressStart = formatDouble(((mOffsetStart - halfSliderPoint.x)*100)/mDistance);
		double progressEnd = formatDouble(((mOffsetEnd - halfSliderPoint.x)*100)/mDistance);
		// While isEdit is set, values applied from code are not echoed to the listener. A touch
		// down clears the flag, but only when a listener is set.
		if(mBarChangeListener != null && !isEdit) {
			mBarChangeListener.onProgressChanged(this, structureSeek.getDisfferenceValue(progressStart), structureSeek.getDisfferenceValue(progressEnd));
		}
	}
	
	/**
	 * Uses the track's vertical band and corner radius, so the highlight covers the track exactly
	 * between the two x positions.
	 */
	private void drawLightBgs(Canvas canvas, int offsetStart, int offsetEnd) {
		RectF rect = new RectF(offsetStart, seekBarMarginTop, offsetEnd, seekBarPoint.y + seekBarMarginTop);
		seekBgsPaint.setColor(lightBgsColor);
		canvas.drawRoundRect(rect, seekBarRound, seekBarRound, seekBgsPaint);
	}
	
	private void drawSliderLeft(Canvas canvas) {
		// Centers the thumb horizontally on its offset and pins it to the view's top; the track
		// sits seekBarMarginTop lower.
		mSliderStart.setBounds(
				(int) (mOffsetStart - halfSliderPoint.x), 
				0, 
				(int) (mOffsetStart + halfSliderPoint.x), 
				sliderPoint.y);
		mSliderStart.draw(canvas);
	}
	
	private void drawSliderRight(Canvas canvas){
		mSliderEnd.setBounds(
				(int) (mOffsetEnd - halfSliderPoint.x), 
				0, 
				(int) (mOffsetEnd + halfSliderPoint.x), 
				sliderPoint.y);
		mSliderEnd.draw(canvas);
	}

	/**
	 * Consumes every event. Down picks the thumb that owns the gesture and, for a tap on the
	 * track, jumps that thumb to the touch. Move drags the owning thumb, and up restores both
	 * drawables to the normal state.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			
			if (mBarChangeListener != null) {
				mBarChangeListener.onProgressBefore();
				isEdit = false;
			}
			
			// mIsPress lasts for the whole gesture, so later MOVE events keep acting on the thumb
			// chosen here.
			mIsPress = getAreaFlag(event);
			if (mIsPress == SliderClickMode.CLICK_SLIDER_START) {
				
				mSliderStart.setState(STATE_PRESSED);

			} else if (mIsPress == SliderClickMode.CLICK_SLIDER_END) {
				
				mSliderEnd.setState(STATE_PRESSED);
				
			} else if (mIsPress == SliderClickMode.CLICK_IN_LOW_AREA) {
				
				mSliderStart.setState(STATE_PRESSED);
				
				// Clamps to the travel. With a 20 px half-thumb, x = 5 snaps to 20, and x beyond
				// width - 20 snaps to 20 + mDistance.
				if (event.getX() < 0 || event.getX() <= halfSliderPoint.x) {
					mOffsetStart = halfSliderPoint.x;
				} else if (event.getX() > seekBarPoint.x - halfSliderPoint.x) {
					mOffsetStart = (halfSliderPoint.x + mDistance);
				} else {
					mOffsetStart = formatDouble(event.getX());
				}
			} else if (mIsPress == SliderClickMode.CLICK_IN_HIGH_AREA) {
				
				mSliderEnd.setState(STATE_PRESSED);
				
				if (event.getX() >= seekBarPoint.x - halfSliderPoint.x) {
					mOffsetEnd = mDistance + halfSliderPoint.x;
				} else {
					mOffsetEnd = formatDouble(event.getX());
				}
			}
			refresh();
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			
			/** 请求父类当前View的点击事件不要拦截 */
			getParent().requestDisallowInterceptTouchEvent(true);
			
			// Dragging the start thumb onto or past the end thumb pushes the end thumb along, so
			// start never ends up right of end.
			if (mIsPress == SliderClickMode.CLICK_SLIDER_START) {
				
				if (event.getX() < 0 || event.getX() <= halfSliderPoint.x) {
					mOffsetStart = halfSliderPoint.x;
				} else if (event.getX() >= seekBarPoint.x - halfSliderPoint.x) {
					mOffsetStart = (halfSliderPoint.x + mDistance);
					mOffsetEnd = mOffsetStart;
				} else {
					mOffsetStart = formatDouble(event.getX());
					if(mOffsetEnd - mOffsetStart <= 0){
						mOffsetEnd = mOffsetStart <= mDistance + halfSliderPoint.x ? mOffsetStart : (mDistance + halfSliderPoint.x);
					}
				}
			} else if (mIsPress == SliderClickMode.CLICK_SLIDER_END) {
				
				// Dragging the end thumb onto or past the start thumb pulls the start thumb with
				// it; below the left limit both collapse to the left edge.
				if (event.getX() < halfSliderPoint.x) {
					mOffsetEnd = halfSliderPoint.x;
					mOffsetStart = halfSliderPoint.x;
				} else if (event.getX() > seekBarPoint.x - halfSliderPoint.x) {
					mOffsetEnd = (halfSliderPoint.x + mDistance);
				} else {
					mOffsetEnd = formatDouble(event.getX());
					if(mOffsetEnd - mOffsetStart <= 0){
						mOffsetStart = mOffsetEnd >= halfSliderPoint.x ? mOffsetEnd : halfSliderPoint.x;
					}
				}
			}
			refresh();
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
            /** 请求父类当前View的点击事件要拦截 */
            getParent().requestDisallowInterceptTouchEvent(false);
			mSliderStart.setState(STATE_NORMAL);
			mSliderEnd.setState(STATE_NORMAL);
           if (mBarChangeListener != null) {
        	   mBarChangeListener.onProgressAfter();
           }
        }
		
		// Stores the new positions as percents so the next onMeasure restores them. The guard
		// skips this before the first measure, when mDistance is still 0.
		if (mDistance > 0) {
			defaultScreenStart = ((mOffsetStart - halfSliderPoint.x) * 100) / mDistance;
			defaultScreenEnd = ((mOffsetEnd - halfSliderPoint.x) * 100) / mDistance;
		}
		
		return true;
	}

	/**
	 * In single-thumb modes, any touch belongs to that mode's thumb. Otherwise a touch in a top
	 * band as tall as the thumb is tested against the start thumb, then the end thumb, then the
	 * low part (left of start, or between start and the midpoint of both centers), then the high
	 * part (past the midpoint, or right of end). Example: centers 85 and 215 give a midpoint of
	 * 150, so x 120 is low and x 180 is high. Overlapping thumbs resolve to start.
	 */
	public SliderClickMode getAreaFlag(MotionEvent event) {

		SliderClickMode areaFlag;
		
		/** 进度条左端模式或进度条右端模式点击事件的处理 */
		if (seekBarMode == SeekBarMode.SEEK_BAR_RIGHT) {
			
			areaFlag = SliderClickMode.CLICK_SLIDER_END;
			
			return areaFlag;

		} else if (seekBarMode == SeekBarMode.SEEK_BAR_LEFT) {
			
			areaFlag = SliderClickMode.CLICK_SLIDER_START;
			
			return areaFlag;
		}

		/** 一般模式下一段、二段、进度条之外的点击事件处理 */
		// 滑块的高度
		int r = sliderPoint.y;

		if (event.getY() >= 0 && event.getY() <= r && event.getX() >= mOffsetStart - halfSliderPoint.x && event.getX() <= mOffsetStart + halfSliderPoint.x) {
			areaFlag = SliderClickMode.CLICK_SLIDER_START;
		} else if (event.getY() >= 0 && event.getY() <= r && event.getX() >= mOffsetEnd - halfSliderPoint.x && event.getX() <= mOffsetEnd + halfSliderPoint.x) {
			areaFlag = SliderClickMode.CLICK_SLIDER_END;
		} else if (event.getY() >= 0 && event.getY() <= r
				&& (event.getX() >= 0 && event.getX() < mOffsetStart - halfSliderPoint.x || event.getX() > mOffsetStart + halfSliderPoint.x && event.getX() <= (mOffsetEnd + mOffsetStart) / 2)) {
			areaFlag = SliderClickMode.CLICK_IN_LOW_AREA;
		} else if (event.getY() >= 0 && event.getY() <= r
				&& (event.getX() > (mOffsetEnd + mOffsetStart) / 2 && event.getX() < mOffsetEnd - halfSliderPoint.x || event.getX() > mOffsetEnd + halfSliderPoint.x && event.getX() <= seekBarPoint.x)) {
			areaFlag = SliderClickMode.CLICK_IN_HIGH_AREA;
		} else if (event.getX() >= 0 && event.getX() <= seekBarPoint.x && event.getY() >= 0 && event.getY() <= r) {
			areaFlag = SliderClickMode.CLICK_INVAILD;
		} else {
			areaFlag = SliderClickMode.CLICK_OUT_AREA;
		}

		return areaFlag;
	}

	private void refresh() {
		invalidate();
	}
	
	/**
	 * 设置左侧progress值
	 * @param progressStart
	 */
	public void setProgressStart(double progressStart) {
		// Converts a caller value to a percent through structureSeek, then to pixels. Before the
		// first measure mDistance is 0, so the thumb sits at the left until onMeasure reapplies
		// the stored percent.
		defaultScreenStart = structureSeek.getDisfferenceABS(progressStart);
		mOffsetStart = formatDouble((defaultScreenStart / 100) * mDistance) + halfSliderPoint.x;
		// 标识为代码修改
		isEdit = true;
		refresh();
	}
	
	/**
	 * 设置右侧progress值
	 * @param progressEnd
	 */
	public void setProgressEnd(double progressEnd) {
		defaultScreenEnd = structureSeek.getDisfferenceABS(progressEnd);
		mOffsetEnd = formatDouble((defaultScreenEnd / 100) * mDistance) + halfSliderPoint.x;
		
		// 标识为代码修改
		isEdit = true;
		
		refresh();
	}

	/**
	 * 监听接口方法类
	 * @param mListener
	 */
	public void setOnSeekBarChangeListener(OnSeekBarChangeListener mListener) {
		this.mBarChangeListener = mListener;
	}
	
	/**
	 * 保留两位小数（四舍五入）
	 */
	private double formatDouble(double d){
		BigDecimal decimal = new BigDecimal(d);
		decimal = decimal.setScale(2,BigDecimal.ROUND_HALF_UP);
		return decimal.doubleValue();
	}
	
	/**
	 * 滑块滑动监听回调
	 */
	public interface OnSeekBarChangeListener {
		// 滑动时回调
        public void onProgressChanged(SeekBarPressure seekBar, double progressStart, double progressEnd);
        // 滑动前
        public void onProgressBefore();
        // 滑动后
        public void onProgressAfter();
    }
	
	/**
	 * 滑块点击模式
	 */
	private enum SliderClickMode {
        /** 点击的是左滑块 */
        CLICK_SLIDER_START,
        /** 点击的是右滑块 */
        CLICK_SLIDER_END,
        /** 按在一段 */
        CLICK_IN_LOW_AREA,
        /** 按在二段 */
        CLICK_IN_HIGH_AREA,
        /** 进度条之外 */
        CLICK_OUT_AREA,
        /** 无效区域 */
        CLICK_INVAILD
    }
	
	/******** 以下代码为提供给第三方类的方法 *********/
	
	/**
	 * 设置滑动方向模式
	 */
	public void setSeekBarMode(SeekBarMode seekBarMode) {
		this.seekBarMode = seekBarMode;
		refresh();
	}
	
	/**
	 * 设置默认窗体背景色
	 */
	public void setDefaultBgsColor(int defaultBgsColor) {
		this.defaultBgsColor = defaultBgsColor;
		refresh();
	}
	
	/**
	 * 设置滑块经过色
	 */
	public void setLightBgsColor(int lightBgsColor) {
		this.lightBgsColor = lightBgsColor;
		refresh();
	}
	
	/**
	 * 设置滑动条高度
	 */
	public void setSeekBarHeight(int dipValue) {
		// Takes dip, whereas the XML attribute gives px. refresh only invalidates, so the measured
		// height changes only on the next layout pass.
		seekBarHeight = dipValue;
		seekBarPoint.y = UIHelper.dipToPx(getContext(), seekBarHeight);
		refresh();
	}
	
	/**
	 * 设置滑动条圆角
	 */
	public void setSeekBarRound(int seekBarRound) {
		// The radius is used as given in px, without dip conversion.
		this.seekBarRound = seekBarRound;
		refresh();
	}
	
	/**
	 * 设置滑动条距离顶部距离
	 */
	public void setSeekBarMarginTop(int seekBarMarginTop) {
		this.seekBarMarginTop = UIHelper.dipToPx(getContext(), seekBarMarginTop);
		refresh();
	}
	
	
	/**
	 * 设置滑块{左边}图片ID
	 */
	public void setSliderDrawableStart(int resourcesId) {
		// sliderPoint keeps the size read in the constructor, so the new image is drawn in the old
		// image's box.
		mSliderStart = getResources().getDrawable(resourcesId);
		refresh();
	}
	
	/**
	 * 设置滑块{右边}图片ID
	 * @param resourcesId
	 */
	public void setSliderDrawableEnd(int resourcesId) {
		mSliderEnd = getResources().getDrawable(resourcesId);
		refresh();
	}
	
	/**
	 * 设置两个滑块之间的最大值
	 */
	public void setMaxNumerical(double maxNumberical) {
		// Affects values reported from the next onDraw and later setProgress calls; positions
		// already stored as percents do not move.
		structureSeek.setMaxNumber(maxNumberical);
	}
	
	/**
	 * 设置两个滑块之间的最小值
	 */
	public void setMinNumerical(double minNumberical) {
		structureSeek.setMinNumber(minNumberical);
	}
}
