/*
 * Runs a Renderer on a thread of its own and ties it to the surface lifecycle of this SurfaceView.
 * The holder callbacks and onPause/onResume only set flags under the RenderThread's lock and wake
 * it. Each time a surface is present and it is not paused, the thread builds an EGL display,
 * context and window surface, draws until the surface goes, then tears all of EGL down.
 * surfaceDestroyed blocks until that teardown is done. setEGLConfigChooser and setRenderer must
 * come before the first surface callback, since the thread reads mConfigSpec and the callbacks use
 * mRenderThread.
 */
package com.syravan.pmk3D;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

/**
 * A SurfaceView drawn by a renderer on its own GL thread. Unlike the platform's, the renderer
 * decides for each frame whether it is shown: buffers are swapped only when onDrawFrame returns
 * true.
 */
public class GLSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

	public interface Renderer {
		void onSurfaceCreated(GL10 gl, EGLConfig config);
		void onSurfaceChanged(GL10 gl, int width, int height);
		boolean onDrawFrame(GL10 gl);
	}

	private int[] mConfigSpec;
	private RenderThread mRenderThread;

	public GLSurfaceView(Context context) {
		super(context);
		getHolder().addCallback(this);
	}

	public void setEGLConfigChooser(int red, int green, int blue, int alpha, int depth, int stencil) {
		// Attribute list in EGL's key, value form, closed by EGL_NONE; eglChooseConfig takes each
		// size as a minimum.
		mConfigSpec = new int[] {
				EGL10.EGL_RED_SIZE, red,
				EGL10.EGL_GREEN_SIZE, green,
				EGL10.EGL_BLUE_SIZE, blue,
				EGL10.EGL_ALPHA_SIZE, alpha,
				EGL10.EGL_DEPTH_SIZE, depth,
				EGL10.EGL_STENCIL_SIZE, stencil,
				EGL10.EGL_NONE };
	}

	public void setRenderer(Renderer renderer) {
		mRenderThread = new RenderThread(renderer);
		mRenderThread.start();
	}

	public void onPause() {
		mRenderThread.setPaused(true);
	}

	public void onResume() {
		mRenderThread.setPaused(false);
	}

	public void surfaceCreated(SurfaceHolder holder) {
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		// Each call wakes the thread, which calls onSurfaceChanged only when the size differs from
		// the one it last passed on.
		mRenderThread.setSurface(true, width, height);
	}

	/**
	 * Returns only once the render thread has let go of the surface.
	 */
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Blocks in setSurface until the thread has destroyed its EGL surface and cleared
		// mSurfaceInUse.
		mRenderThread.setSurface(false, 0, 0);
	}

	private class RenderThread extends Thread {

		private final Renderer mRenderer;
		private boolean mHasSurface;
		private boolean mPaused;
		/**
		 * True from the moment the thread leaves its first wait until EGL is torn down; a surface
		 * removal waits on it.
		 */
		private boolean mSurfaceInUse;
		private int mWidth;
		private int mHeight;

		RenderThread(Renderer renderer) {
			mRenderer = renderer;
		}

		synchronized void setPaused(boolean paused) {
			mPaused = paused;
			notifyAll();
		}

		synchronized void setSurface(boolean hasSurface, int width, int height) {
			mHasSurface = hasSurface;
			mWidth = width;
			mHeight = height;
			notifyAll();
			// Only a removal waits; if the calling thread is interrupted it returns without
			// waiting for the teardown.
			while (!hasSurface && mSurfaceInUse) {
				try {
					wait();
				} catch (InterruptedException e) {
					return;
				}
			}
		}

		@Override
		public void run() {
			try {
				while (true) {
					synchronized (this) {
						// EGL is set up only once there is a surface and the view is not paused.
						while (!mHasSurface || mPaused)
							wait();
						mSurfaceInUse = true;
					}
					EGL10 egl = (EGL10) EGLContext.getEGL();
					EGLDisplay display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
					egl.eglInitialize(display, new int[2]);
					EGLConfig[] configs = new EGLConfig[1];
					// Only the first matching config is asked for, and it serves both context and
					// surface.
					egl.eglChooseConfig(display, mConfigSpec, configs, 1, new int[1]);
					EGLContext context = egl.eglCreateContext(display, configs[0], EGL10.EGL_NO_CONTEXT, null);
					EGLSurface surface = egl.eglCreateWindowSurface(display, configs[0], getHolder(), null);
					egl.eglMakeCurrent(display, surface, surface, context);
					GL10 gl = (GL10) context.getGL();
					mRenderer.onSurfaceCreated(gl, configs[0]);
					// Starting at 0 by 0 makes the first pass call onSurfaceChanged for any
					// non-zero size.
					int width = 0;
					int height = 0;
					while (true) {
						int newWidth;
						int newHeight;
						synchronized (this) {
							// A pause with the surface still present keeps the EGL context and
							// only stops drawing; losing the surface breaks out to the teardown,
							// paused or not.
							while (mHasSurface && mPaused)
								wait();
							if (!mHasSurface)
								break;
							newWidth = mWidth;
							newHeight = mHeight;
						}
						if (newWidth != width || newHeight != height) {
							width = newWidth;
							height = newHeight;
							mRenderer.onSurfaceChanged(gl, width, height);
						}
						// A false return leaves the buffers unswapped, so the last shown frame
						// stays on screen.
						if (mRenderer.onDrawFrame(gl))
							egl.eglSwapBuffers(display, surface);
					}
					// Unbinds before destroying surface and context; the next surface gets a fresh
					// display setup and onSurfaceCreated again.
					egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
					egl.eglDestroySurface(display, surface);
					egl.eglDestroyContext(display, context);
					egl.eglTerminate(display);
					synchronized (this) {
						// Clearing the flag and notifying releases the setSurface call waiting for
						// the removal.
						mSurfaceInUse = false;
						notifyAll();
					}
				}
			} catch (InterruptedException e) {
			}
		}
	}
}
