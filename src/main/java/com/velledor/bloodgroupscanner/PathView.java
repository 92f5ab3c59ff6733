/*
 * Custom view that draws a fixed zigzag trace in red and animates it being drawn from start to end
 * over two seconds. init builds the paint and path, measures the path length, and starts an
 * ObjectAnimator on the "phase" property, which calls setPhase on each frame. setPhase sets a dash
 * effect that hides the part not yet drawn and invalidates the view, so onDraw repaints it. paint
 * and path stay null until init runs, so init must come before the view is drawn.
 */
package com.velledor.bloodgroupscanner;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.view.View;

@SuppressLint("NewApi")
public class PathView extends View {

	Paint paint;
	Path path;
	float length;
	boolean init;

	public PathView(Context context) {
		super(context);

	}

	public PathView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public PathView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	/**
	 * Each call allocates a new paint, path and animator; MainActivity calls it on each press and
	 * every 2 seconds after that.
	 */
	public void init() {
		paint = new Paint();
		paint.setColor(Color.RED);
		paint.setStrokeWidth(5);
		paint.setStyle(Paint.Style.STROKE);

		path = new Path();
		// Coordinates are raw pixels in view space, spanning x 10 to 490 and y 10 to 180, with no
		// scaling to the view's size.
		path.moveTo(10,80);
		path.lineTo(60,80);
		path.lineTo(80,20);
		path.lineTo(100, 150);
		path.lineTo(130, 40);
		path.lineTo(130, 120);
		path.lineTo(150, 70);
		path.lineTo(160,150);
		path.lineTo(200,10);
		path.lineTo(200,160);
		path.lineTo(220, 80);
		path.lineTo(230, 140);
		path.lineTo(250, 100);
		path.lineTo(260, 150);
		path.lineTo(280, 30);
		path.lineTo(290, 170);
		path.lineTo(300, 140);
		path.lineTo(310, 100);
		path.lineTo(320,130);
		path.lineTo(340,20);
		path.lineTo(350,150);
		path.lineTo(370,70);
		path.lineTo(380,180);
		path.lineTo(390,50);
		path.lineTo(400,120);
		path.lineTo(410,20);
		path.lineTo(420, 140);
		path.lineTo(430, 50);
		path.lineTo(490, 50);
		PathMeasure measure = new PathMeasure(path, false);
		length = measure.getLength();
		// The animator finds setPhase by the property name "phase", so renaming that method would
		// stop the animation.
		ObjectAnimator animator = ObjectAnimator.ofFloat(PathView.this, "phase", 1.0f, 0.0f);
		animator.setDuration(2000);
		animator.start();
	}

	public void setPhase(float newPhase) {
		android.util.Log.d("pathview", "setPhase called with:"+String.valueOf(newPhase));
		paint.setPathEffect(createPathEffect(length, newPhase, 0.0f));
		invalidate();// will call onDraw
	}

	private PathEffect createPathEffect(float pathLength, float phase,float offset) {
		// One dash and one gap, each the full path length; the pattern starts phase × length into
		// itself. At phase 1 the path falls in the gap and nothing shows, at 0.5 the first half is
		// drawn, and at 0 the whole path is drawn.
		return new DashPathEffect(new float[] { pathLength, pathLength },Math.max(phase * pathLength, offset));
	}

	@Override
	public void onDraw(Canvas c) {
		super.onDraw(c);
		// Depends on init having set path and paint.
		c.drawPath(path, paint);
	}
}
