package cj.mobile.ads;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * A tap area that draws the finger's trail: a finger that moves past the touch slop draws a path,
 * and at the finger's lift PathAnimationRunnable clears it; a lift without a path is a tap and
 * clicks the view.
 */
public class PathDrawView extends View {
    public final Path path = new Path();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean drawing;

    public PathDrawView(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(DisplayUtil.dpToPx(4));
        paint.setColor(Color.argb(160, 255, 255, 255));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                path.reset();
                path.moveTo(x, y);
                downX = x;
                downY = y;
                drawing = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (drawing || Math.hypot(x - downX, y - downY) > touchSlop) {
                    drawing = true;
                    path.lineTo(x, y);
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                post(new PathAnimationRunnable(this));
                return true;
            default:
                path.reset();
                invalidate();
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawPath(path, paint);
    }
}
