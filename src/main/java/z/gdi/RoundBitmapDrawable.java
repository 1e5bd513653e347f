/*
 * Draws a bitmap clipped to a rounded rectangle covering the drawable's bounds by wrapping the
 * inherited drawing in DrawUtil.Rounds open and close, and draws nothing once the bitmap is
 * missing or recycled.
 */
package z.gdi;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;

/**
 * 圆角Bitmap绘图类.
 * 
 * <p>
 * 图片已回收时不绘制。<br/>
 * 可以调用recycle()回收图片。
 * </p>
 *
 */
public class RoundBitmapDrawable extends BitmapDrawable {

	/**
	 * Null means radius 10 on every corner.
	 */
	private DrawUtil.Rounds rds = null;
	
	public RoundBitmapDrawable(Bitmap bitmap) {
		super(bitmap);
	}
	
	public RoundBitmapDrawable setRounds(final DrawUtil.Rounds rds) {
		this.rds = rds;
		return this;
	}
	
	@Override
	public void draw(Canvas canvas) {
		Bitmap im = this.getBitmap();
		if(null == im || im.isRecycled()) {
			return ;
		}
		int flags = DrawUtil.Rounds.open(canvas, this.getBounds(), rds);
			super.draw(canvas);
		DrawUtil.Rounds.close(canvas, flags);
	}

	public void recycle() {
		Bitmap im = this.getBitmap();
		if(null != im && !im.isRecycled()) {
			im.recycle();
		}
	}
}
