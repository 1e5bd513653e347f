/*
 * Wraps another drawable and clips its drawing to a rounded rectangle over the wrapped drawable's
 * bounds, while each other overridden Drawable call is handed straight to the wrapped one. Because
 * setBounds is forwarded and never stored on this wrapper, the clip follows inner.getBounds()
 * rather than this object's own bounds.
 */
package z.gdi;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;

/**
 * 圆角图片.
 * 
 * <p>
 * 任何图片可以通过该类进行圆角绘制。<br/>
 * 
 * 除绘制时裁剪圆角外，其它调用都转交给原有图片。
 * </p>
 *
 */
public final class RoundDrawable extends Drawable {

	/**
	 * Null means radius 10 on every corner, as chosen by DrawUtil.Rounds.open.
	 */
	private DrawUtil.Rounds rds = null;
	private Drawable inner=null;
	
	/**
	 * inner must be non-null: draw and every forwarded method dereference it without a check.
	 */
	public RoundDrawable(Drawable inner) {
		this.inner = inner;
	}
	
	public RoundDrawable setRounds(final DrawUtil.Rounds rds) {
		this.rds = rds;
		return this;
	}
	
	@Override
	public void draw(Canvas canvas) {
		// The save count returned here goes back to close, which restores the canvas so the
		// rounded clip does not affect later drawing on it.
		int flags = DrawUtil.Rounds.open(canvas, this.inner.getBounds(), this.rds);
			this.inner.draw(canvas);
		DrawUtil.Rounds.close(canvas, flags);
	}

	@Override
	public int getChangingConfigurations() {
		return inner.getChangingConfigurations();
	}

	@Override
	public int getIntrinsicHeight() {
		return inner.getIntrinsicHeight();
	}

	@Override
	public int getIntrinsicWidth() {
		return inner.getIntrinsicWidth();
	}

	@Override
	public int getOpacity() {
		return inner.getOpacity();
	}

	@Override
	public Drawable mutate() {
		// Returns the inner drawable's mutated instance, not this wrapper.
		return inner.mutate();
	}

	@Override
	public void setAlpha(int alpha) {
		inner.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		inner.setColorFilter(cf);
	}

	@Override
	public void setDither(boolean dither) {
		inner.setDither(dither);
	}
	
	@Override
	public void setFilterBitmap(boolean filter) {
		inner.setFilterBitmap(filter);
	}

	@Override
	public void clearColorFilter() {
		inner.clearColorFilter();
	}

	@Override
	public Callback getCallback() {
		// Reports the inner drawable's callback, not one stored on this wrapper.
		return inner.getCallback();
	}

	@Override
	public Drawable getCurrent() {
		return inner.getCurrent();
	}

	@Override
	public int getMinimumHeight() {
		return inner.getMinimumHeight();
	}

	@Override
	public int getMinimumWidth() {
		return inner.getMinimumWidth();
	}

	@Override
	public boolean getPadding(Rect padding) {
		return inner.getPadding(padding);
	}

	@Override
	public int[] getState() {
		return inner.getState();
	}

	@Override
	public Region getTransparentRegion() {
		return inner.getTransparentRegion();
	}

	@Override
	public void invalidateSelf() {
		// Invalidation and scheduling go through the inner drawable's callback, reaching whatever
		// host the inner drawable is attached to.
		inner.invalidateSelf();
	}

	@Override
	public boolean isStateful() {
		return inner.isStateful();
	}

	@Override
	public void jumpToCurrentState() {
		inner.jumpToCurrentState();
	}

	@Override
	public void scheduleSelf(Runnable what, long when) {
		inner.scheduleSelf(what, when);
	}

	@Override
	public void setBounds(int left, int top, int right, int bottom) {
		// Only the inner bounds change; draw reads them back from inner.getBounds().
		inner.setBounds(left, top, right, bottom);
	}

	@Override
	public void setBounds(Rect bounds) {
		inner.setBounds(bounds);
	}

	@Override
	public void setChangingConfigurations(int configs) {
		inner.setChangingConfigurations(configs);
	}

	@Override
	public void setColorFilter(int color, PorterDuff.Mode mode) {
		inner.setColorFilter(color, mode);
	}

	@Override
	public boolean setState(int[] stateSet) {
		return inner.setState(stateSet);
	}

	@Override
	public boolean setVisible(boolean visible, boolean restart) {
		return inner.setVisible(visible, restart);
	}

	@Override
	public void unscheduleSelf(Runnable what) {
		inner.unscheduleSelf(what);
	}
}
