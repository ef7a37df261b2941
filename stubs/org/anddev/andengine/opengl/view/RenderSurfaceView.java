// Stand-in for AndEngine's RenderSurfaceView: a plain View (no GL) of the policy's ratio that passes touches on.
package org.anddev.andengine.opengl.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import org.anddev.andengine.engine.Engine;

public class RenderSurfaceView extends View {
	private Engine mEngine;

	public RenderSurfaceView(Context pContext) {
		super(pContext);
	}

	/**
	 * Only keeps the engine; AndEngine's version also starts a GL renderer that draws each frame.
	 */
	public void setRenderer(Engine pEngine) {
		mEngine = pEngine;
	}

	@Override
	protected void onMeasure(int pWidthMeasureSpec, int pHeightMeasureSpec) {
		float ratio = mEngine.getEngineOptions().getResolutionPolicy().getRatio();
		int width = MeasureSpec.getSize(pWidthMeasureSpec);
		int height = MeasureSpec.getSize(pHeightMeasureSpec);
		if (width < height * ratio) {
			setMeasuredDimension(width, Math.round(width / ratio));
		} else {
			setMeasuredDimension(Math.round(height * ratio), height);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent pMotionEvent) {
		return mEngine.onTouch(this, pMotionEvent);
	}
}
