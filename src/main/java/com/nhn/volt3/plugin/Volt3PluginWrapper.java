package com.nhn.volt3.plugin;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.Log;

/**
 * Bridge between the game's native code and the Volt3 plugins. The activity hands over its
 * context and GL view; native code then creates each plugin through initPlugin.
 */
public class Volt3PluginWrapper {

	private static final String TAG = "Volt3PluginWrapper";

	private static Context sContext = null;
	private static GLSurfaceView sGLSurfaceView = null;

	public static void init(Context context) {
		sContext = context;
	}

	public static void setGLSurfaceView(GLSurfaceView view) {
		sGLSurfaceView = view;
	}

	/**
	 * Native callbacks must run on the GL thread, so the runnable is queued on the GL view.
	 */
	public static void runOnGLThread(Runnable r) {
		sGLSurfaceView.queueEvent(r);
	}

	/**
	 * Creates a plugin from its class name in slash form, e.g.
	 * "com/nhn/volt3/plugin/Volt3CoreInstance", with the context given to init. Returns null when
	 * the class cannot be built.
	 */
	public static Object initPlugin(String className) {
		try {
			Class<?> pluginClass = Class.forName(className.replace('/', '.'));
			return pluginClass.getConstructor(Context.class).newInstance(sContext);
		} catch (Exception e) {
			Log.e(TAG, "cannot create plugin " + className, e);
			return null;
		}
	}
}
