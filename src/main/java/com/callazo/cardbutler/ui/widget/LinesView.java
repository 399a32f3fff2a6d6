/*
 * Draws a circular gauge whose arc sweeps clockwise from 125° by up to 290°, and grows it from
 * zero with a 2-second animation. The constructor builds the paints and decodes the bitmaps.
 * onMeasure forces a square, and onSizeChanged derives every radius, text size, rectangle, shader
 * and scaled bitmap from that side, which onDraw relies on. setProgress maps a value to the sweep
 * and restarts the animator, which rewrites endAngle on every frame and redraws. onDraw layers the
 * background image, a glow wedge, either a small gradient wedge or a rotated highlight image at
 * the arc's tip, and the gradient arc. onTouchEvent reports releases over the button area to
 * OnViewClickListener.
 */
package com.callazo.cardbutler.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.callazo.cardbutler.R;

public class LinesView extends View {
    //位图相关变量
    private Bitmap sunBitmap, moonBitmap, backgroundBitmap;//缩放前的Bitmap
    Bitmap highlightBitmap;
    private Bitmap scaledSunBitmap, scaledMoonBitmap, scaledBackgroundBitmap;//缩放后的Bitmap
    Bitmap scaledHighlightBitmap;
    //位图尺寸
    private int sunWidth, sunHeight;
    private int moonWidth, moonHeight;
    /**
     * Both equal twice the radius. They size the background image and offset it so it is centred.
     */
    private int diameterWidth, diameterHeight;
    //动画相关
    private ValueAnimator animator;

    private float radiusRatio = 0.95f;     // 控件圆占控件输入宽高的尺寸比
    private int startAngle = 125;          // 起始位置的角度 0° <= startAngle < 360°
    /**
     * Holds the current sweep in degrees, from 0 to 290. setProgress sets the target, then the
     * animator overwrites it on every frame, so a read during the animation sees an in-between
     * value.
     */
    public int endAngle = 0;	          // 圆环经过的角度
    /**
     * onDraw draws the gradient wedge while endAngle is at most this value, and the highlight
     * image once it is larger.
     */
    private int angleThreshold = 30;//流光拖尾的角度阈值
    /**
     * setMaxValues and setCurrentValues only store these two fields. setProgress takes its value
     * and maximum as arguments and does not read them.
     */
    public float maxValue = 150000;
    public float currentValue = 0;

    private long animDuration = 2000;      //初始化进度动画时长

    /**
     * 控件的宽高尺寸属性
     */
    private float radius;
    private float viewWidth, viewHeight;
    private float strokeWidth;
    private float trackRadius;
    private float arcRadius;

    private float buttonWidth, buttonHeight, buttonCenterOffset;
    private float titleTextY;
    private float valueTextY;
    private float labelOffset;
    private float subTextOffset;
    /**
     * 其他变量
     */
    private RectF viewRect;
    private RectF arcRect;
    private RectF buttonRect;

    private Paint subTextPaint;
    private Paint buttonPaint;

    private Paint sectorPaint;
    private Paint glowPaint;
    private Paint progressPaint;
    private Paint backPaint;
    private Paint shadowPaint;
    private Paint valueTextPaint;
    private Paint labelTextPaint;
    private Paint titleTextPaint;


    private SweepGradient sweepShader;
    private RadialGradient radialShader;
    private LinearGradient buttonShader;
    private SweepGradient sectorShader;


    private int[] progressColors;
    private int[] glowColors;
    private int[] sectorColors;

    private PaintFlagsDrawFilter drawFilter;

    private String titleButtonText = "提升额度";

    /**
     * Extra margin around buttonRect that still counts as a hit. initPaints sets these to 12 dp
     * and 16 dp converted to pixels.
     */
    int touchSlopX = 0;
    int touchSlopY = 0;


    /**
     * postInvalidate lets this be called from any thread; the redraw happens on the UI thread.
     */
    public void setTitleButtonString(String titleButtonText) {
        this.titleButtonText = titleButtonText;
        postInvalidate();
    }

    public interface OnViewClickListener {
        void onClick();
    }

    /**
     * The parameter named endAngle is a value on the same scale as maxAngle, not an angle. It is
     * clamped to 0..maxAngle and scaled to 0..290, so 75000 of 150000 gives floor(145.0) = 145°. A
     * maxAngle of 0 clamps the value to 0, and 0*290/0 is NaN, which the int cast turns into 0.
     */
    public void setProgress(float endAngle, float maxAngle) {
        if (endAngle > maxAngle) {
            endAngle = maxAngle;
        }
        // 按当前值与最大值的比例换算为扫过的角度(最大290°)
        this.endAngle = (int) Math.floor((endAngle < 0 ? 0 : endAngle) * 290 / maxAngle);
        // The field is assigned first because setAnimation reads this.endAngle as the animator's
        // target. The old animator is cancelled so that it stops writing endAngle.
        cancelAnimation();
        setAnimation(this.endAngle);

    }

    public void setMaxValues(float value) {
        maxValue = value;
    }

    public void setCurrentValues(float value) {
        currentValue = value;
    }

    public void setProgressWidth(int widthPx) {
    }


    public OnViewClickListener onViewClickListener;

    public void setOnViewClickListener(OnViewClickListener listener) {
        this.onViewClickListener = listener;
    }

    public LinesView(Context context) {
        this(context, null);
    }

    public LinesView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LinesView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LinesView);

        ta.recycle();
        // Paints are created first because onSizeChanged later sets text sizes, shaders and stroke
        // widths on them. loadBitmaps supplies the source sizes used for scaling.
        initPaints();
        loadBitmaps();
    }

    private void loadBitmaps() {
        // Each drawable must be a BitmapDrawable for the cast. The sun and moon sizes are kept for
        // computing their scale factors in onSizeChanged.
        sunBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.wk_sun)).getBitmap();
        moonBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.wk_moon)).getBitmap();
        backgroundBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.baidi_bj)).getBitmap();
        highlightBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.highlight_sector)).getBitmap();
        sunWidth = sunBitmap.getWidth();
        sunHeight = sunBitmap.getHeight();
        moonWidth = moonBitmap.getWidth();
        moonHeight = moonBitmap.getHeight();
    }

    /**
     * 初始化画笔
     */
    private void initPaints() {
        //底部圆环画笔
        backPaint = new Paint();
        backPaint.setColor(Color.rgb(254, 206, 184));
        backPaint.setStyle(Paint.Style.STROKE);
        backPaint.setStrokeCap(Paint.Cap.BUTT);
        backPaint.setAntiAlias(true);

        //圆环阴影画笔
        shadowPaint = new Paint();
        shadowPaint.setColor(Color.TRANSPARENT);
        shadowPaint.setStyle(Paint.Style.FILL);
        shadowPaint.setShadowLayer(10, 0, 5, Color.parseColor("#ff000000"));
        shadowPaint.setAntiAlias(true);

        //圆环渐变颜色
        progressColors = new int[]{
                Color.parseColor("#FFA186"),
                Color.parseColor("#FFFFFF")
        };

        //进度画笔
        progressPaint = new Paint();
        // The shader set in onSizeChanged spreads progressColors evenly over the full 360°. At the
        // 290° maximum sweep, the colour is only about 81% of the way to the second colour.
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.BUTT);
        progressPaint.setAntiAlias(true);


        //渐变颜色
        glowColors = new int[]{
                Color.parseColor("#00FFFFFF"),
                Color.parseColor("#33FFFFFF"),

        };

        //流光效果画笔
        glowPaint = new Paint();
        // Filled rather than stroked, because onDraw uses it for a wedge from the centre. It is
        // shaded by a radial gradient that runs from fully transparent at the centre to faint
        // white at arcRadius.
        glowPaint.setStyle(Paint.Style.FILL);
        glowPaint.setAntiAlias(true);

        //扇形尖角颜色
        sectorColors = new int[]{
                Color.parseColor("#10FFFFFF"),
                Color.parseColor("#33FFFFFF")
        };

        //流光尖角画笔
        sectorPaint = new Paint();
        // Also filled. onDraw rotates its sweep gradient so that the colours start where the arc
        // starts.
        sectorPaint.setStyle(Paint.Style.FILL);
        sectorPaint.setAntiAlias(true);

        //小文本
        subTextPaint = new Paint();
        subTextPaint.setColor(Color.parseColor("#969696"));
        subTextPaint.setTextAlign(Paint.Align.CENTER);

        //大标题
        valueTextPaint = new Paint();
        valueTextPaint.setColor(Color.BLACK);
        valueTextPaint.setTextAlign(Paint.Align.CENTER);

        //小标题
        labelTextPaint = new Paint();
        labelTextPaint.setColor(Color.parseColor("#F27374"));
        labelTextPaint.setTextAlign(Paint.Align.CENTER);

        //底部按钮画笔
        buttonPaint = new Paint();
        buttonPaint.setColor(Color.parseColor("#FF6E69"));
        buttonPaint.setAntiAlias(true);

        // Converted to pixels once, from the display density. At density 3 these are 36 px and 48
        // px.
        touchSlopX = dp2px(getContext(), 12);
        touchSlopY = dp2px(getContext(), 16);

        //底部文本画笔
        titleTextPaint = new Paint();
        titleTextPaint.setColor(Color.WHITE);
        titleTextPaint.setTextAlign(Paint.Align.CENTER);

        // onDraw applies this to the canvas, turning on anti-aliasing and bitmap filtering for
        // every draw, including the flagless Paint objects created there.
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    }

    /**
     * getDefaultSize gives the spec size for AT_MOST and EXACTLY, and the suggested minimum for
     * UNSPECIFIED. Taking the smaller side makes a 1080x800 offer measure as 800x800.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 宽高取较小值, 保持正方形
        int defaultWidth = Math.min(getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec),
                getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec));

        setMeasuredDimension(defaultWidth, defaultWidth);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        //初始化绘图区域
        viewRect = new RectF(0, 0, getWidth(), getHeight());
        viewWidth = viewRect.right - viewRect.left;
        viewHeight = viewRect.bottom - viewRect.top;

        // 计算出实际半径
        if (viewWidth < viewHeight) {          // 取小的
            // radiusRatio leaves a 5% margin, so an 800 px square gives a radius of 380.
            radius = viewWidth / 2 * radiusRatio;
        } else {
            radius = viewHeight / 2 * radiusRatio;
        }
        diameterWidth = (int) (radius * 2);
        diameterHeight = (int) (radius * 2);
        // 根据viewWH计算各个绘制相关属性.
        strokeWidth = radius * 0.064705886f;
        // Every size scales with the radius. With radius 380, strokeWidth is about 24.6,
        // trackRadius about 355.4 and arcRadius about 367.7. The stroke is centred on arcRadius,
        // so it spans exactly trackRadius to trackRadius + strokeWidth.
        trackRadius = radius * 0.9352941f;
        arcRadius = trackRadius + strokeWidth / 2;
        subTextPaint.setTextSize(radius * 0.13529412f);
        valueTextY = radius * 0.48235294f;
        valueTextPaint.setTextSize(radius * 0.29411766f);
        labelOffset = radius * 0.05882353f;
        labelTextPaint.setTextSize(radius * 0.13529412f);
        subTextOffset = radius * 0.2f;
        titleTextPaint.setTextSize(radius * 0.14117648f);
        titleTextY = radius * 0.14705883f;
        // With radius 380 the button is about 331 x 89 px, centred about 210 px below the view
        // centre.
        buttonWidth = radius * 0.87058824f;
        buttonCenterOffset = radius * 0.5529412f;
        buttonHeight = radius * 0.23529412f;


        //初始化featureValue显示的弧线绘图区域
        arcRect = new RectF(viewRect.centerX() - arcRadius, viewRect.centerY() - arcRadius,
                viewRect.centerX() + arcRadius, viewRect.centerY() + arcRadius);
        //初始化底部按钮
        buttonRect = new RectF(viewRect.centerX() - buttonWidth / 2, viewRect.centerY() + buttonCenterOffset - buttonHeight / 2, viewRect.centerX() + buttonWidth / 2, viewRect.centerY() + buttonCenterOffset + buttonHeight / 2);

        //渐变渲染器
        sweepShader = new SweepGradient(arcRect.centerX(), arcRect.centerY(), progressColors, null);
        //旋转矩阵
        Matrix mRotateMatrix = new Matrix();
        // Rotating the sweep gradient by startAngle moves its first colour from 0° to 125°, where
        // the arc begins.
        mRotateMatrix.setRotate(startAngle, arcRect.centerX(), arcRect.centerY());
        //将旋转矩阵赋予渲染器
        sweepShader.setLocalMatrix(mRotateMatrix);
        //进度画笔赋予渐变渲染器效果
        progressPaint.setShader(sweepShader);

        //流光径向渲染器
        radialShader = new RadialGradient(arcRect.centerX(), arcRect.centerY(), arcRect.width() / 2, glowColors, null, Shader.TileMode.CLAMP);
        glowPaint.setShader(radialShader);

        //流光尖角渲染器
        sectorShader = new SweepGradient(arcRect.centerX(), arcRect.centerY(), sectorColors, null);
        // No rotation is set here; onDraw sets this shader's matrix each time it draws the small
        // wedge.
        sectorPaint.setShader(sectorShader);

        //底部按钮渐变渲染器
        buttonShader = new LinearGradient(viewRect.centerX() - buttonWidth / 2, viewRect.centerY() + buttonCenterOffset, viewRect.centerX() + buttonWidth / 2, viewRect.centerY() + buttonCenterOffset, Color.parseColor("#FF925B"), Color.parseColor("#FF6E69"), Shader.TileMode.REPEAT);
        buttonPaint.setShader(buttonShader);
        //设置画笔宽度
        backPaint.setStrokeWidth(strokeWidth); //底部圆环
        progressPaint.setStrokeWidth(strokeWidth);  //进度

        //缩放位图
        float scaleWidth_sun = (strokeWidth) / sunWidth;
        // These factors shrink each icon to a square of side strokeWidth. A 64 px icon at
        // strokeWidth 24.6 scales by about 0.38.
        float scaleHeight_sun = (strokeWidth) / sunHeight;
        float scaleWidth_moon = strokeWidth / moonWidth;
        float scaleHeight_moon = strokeWidth / moonHeight;

        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth_sun, scaleHeight_sun);
        Matrix matrix2 = new Matrix();
        matrix2.postScale(scaleWidth_moon, scaleHeight_moon);
        // Sun and moon bitmaps are built only once. Background and highlight are rebuilt when the size changes.
        if (scaledMoonBitmap == null) {
            scaledMoonBitmap = Bitmap.createBitmap(moonBitmap, 0, 0, moonWidth, moonHeight, matrix2, false);
        }
        if (scaledSunBitmap == null) {
            scaledSunBitmap = Bitmap.createBitmap(sunBitmap, 0, 0, sunWidth, sunHeight, matrix, false);
        }
        if (scaledBackgroundBitmap == null || w != oldw || h != oldh) {
            scaledBackgroundBitmap = Bitmap.createScaledBitmap(backgroundBitmap, diameterWidth, diameterHeight, true);
        }
        if (scaledHighlightBitmap == null || w != oldw || h != oldh) {
            // The highlight is a little shorter than the radius and keeps its aspect ratio;
            // multiplying before dividing keeps integer precision. A 760 px diameter and a 200x100
            // source give 377x188. createScaledBitmap needs both sizes positive, which a very
            // small diameter cannot meet.
            int scaledWidth = diameterWidth / 2 - 3;
            int scaledHeight = highlightBitmap.getHeight() * scaledWidth / highlightBitmap.getWidth();
            scaledHighlightBitmap = Bitmap.createScaledBitmap(highlightBitmap, scaledWidth, scaledHeight, true);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unlike cancel, end jumps the animator to its final value, so endAngle is left at the
        // target sweep.
        if (animator != null) {
            animator.end();
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.setDrawFilter(drawFilter);

        //绘制背景
        Paint pp = new Paint();
        // The background is centred using integer halves of the diameter. A 760 px image in an 800
        // px view is drawn at 20,20.
        canvas.drawBitmap(scaledBackgroundBitmap, viewRect.centerX() - diameterWidth / 2, viewRect.centerY() - diameterHeight / 2, pp);
        //绘制扫光
        canvas.drawArc(arcRect, 125, endAngle, true, glowPaint);
        //绘制动态扇形
        if (endAngle <= angleThreshold) {
            //旋转矩阵
            Matrix mRotateMatrix = new Matrix();
            // The small wedge's gradient is turned to begin at the arc's start, so the wedge shows
            // the gradient's first colours.
            mRotateMatrix.setRotate(startAngle, arcRect.centerX(), arcRect.centerY());
            //将旋转矩阵赋予渲染器
            sectorShader.setLocalMatrix(mRotateMatrix);
            canvas.drawArc(arcRect, startAngle, endAngle, true, sectorPaint);
        } else {
            // finalAngle is the arc's leading end in canvas degrees, measured clockwise from 3
            // o'clock. A 145° sweep gives 270°, which points straight up.
            int finalAngle = startAngle + endAngle;
            if (currentValue == maxValue) {
            }
            //平移矩阵,创建全新的矩阵,而非给shader赋予
            Matrix mRotateMatrix = new Matrix();
            // The translate puts the image's bottom-left corner on the centre, so its bottom edge
            // lies along the 0° ray. Rotating by finalAngle around the centre swings that edge
            // onto the arc's tip, with the image on the side the arc came from. centerX is used
            // for both coordinates, which matches centerY because onMeasure keeps the view square.
            mRotateMatrix.postTranslate(arcRect.centerX(), arcRect.centerX() - scaledHighlightBitmap.getHeight());
            mRotateMatrix.postRotate(finalAngle, arcRect.centerX(), arcRect.centerX());
            canvas.drawBitmap(scaledHighlightBitmap, mRotateMatrix, new Paint());
        }


        // Drawn last so the stroked arc lies over the glow and the highlight. At the 290° maximum
        // the arc ends at 415°, which is 55°, leaving a 70° gap centred on 90°, at the bottom.
        canvas.drawArc(arcRect, startAngle, endAngle, false, progressPaint);


        if (!TextUtils.isEmpty(titleButtonText)) {
        }


    }

    /**
     * @return 是否接收处理事件 true 表示接收处理, false表示不接收
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Returning true for every action keeps the whole gesture coming to this view, so the UP
        // that triggers a click is delivered. A release counts only inside buttonRect widened by
        // touchSlopX on each side and by touchSlopY above and below; where the finger went down is
        // not checked.
        float x = event.getX();
        float y = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                if (x > buttonRect.left - touchSlopX && x < buttonRect.right + touchSlopX && y > buttonRect.top - touchSlopY && y < buttonRect.bottom + touchSlopY) {
                    if (onViewClickListener != null) {
                        onViewClickListener.onClick();
                    }

                }
                return true;

        }

        return true;
    }


    public int getEndAngle() {
        return endAngle;
    }

    public int getStartAngle() {
        return startAngle;
    }


    private void setAnimation(final int progressRate) {
        // Each frame writes the animated value back into endAngle and requests a redraw, so over
        // 2000 ms the arc grows from 0 to the target.
        animator = ValueAnimator.ofInt(0, endAngle);
        animator.setDuration(animDuration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                endAngle = (int) animation.getAnimatedValue();
                postInvalidate();
            }
        });
        animator.start();
    }

    private void cancelAnimation() {
        if (animator != null) {
            animator.cancel();
        }

    }

    /**
     * dp 转换为 px 的工具方法
     */
    private int dp2px(Context context, int dpValue) {
        // Rounds half away from zero. 5 dp at density 2.5 gives 12.5 + 0.5 = 13, and -5 dp gives
        // -13 because the cast truncates toward zero.
        int num = dpValue >= 0 ? 1 : -1;
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f * num);

    }
}
