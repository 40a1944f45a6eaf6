package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;

/** Stand-in for the Cocos2d-x game view: it takes its renderer and edit text and starts no GL thread. */
public class Cocos2dxGLSurfaceView extends GLSurfaceView {
	public Cocos2dxGLSurfaceView(Context context) {
		super(context);
	}

	public void setCocos2dxRenderer(Cocos2dxRenderer renderer) {
	}

	public void setCocos2dxEditText(Cocos2dxEditText editText) {
	}
}
