package z.gdi;

import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * 绘图工具.
 * 
 * 矩形圆角封装，见Rounds。
 * 
 * <p>
 * 使用示例：<br/>
 * <pre>
 * 	public void draw(Canvas canvas) {
 * 		float r = 5.0f;
 * 		int n = DrawUtil.Rounds.open(canvas, rect, new DrawUtil.Rounds().set(r, r));
 * 
 * 		// draw objects
 * 
 * 		DrawUtil.Rounds.close(canvas, n);
 * 	}
 * </pre> 
 * </p>
 * <p>
 * Rounds是圆角矩形的圆角半径。
 * </p>
 * <p>Grays是灰度颜色矩阵。</p>
 *
 */
public class DrawUtil {

	/*
	 * 圆角区域。
	 */
	public static class Rounds {
		/**
		 * Radii stay null until a set() call, so getRounds() falls back to rds_default.
		 */
		public Rounds() {}
		
		/**
		 * getRounds() hands out this same array when no radii were set, so writing into it changes
		 * the radii of every such Rounds.
		 */
		public static final float rds_default[] = { 10.0f, 10.0f, 10.0f, 10.0f, 10.0f, 10.0f, 10.0f, 10.0f };
		
		public float rounds[] = null;
		
		/**
		 * Gives all four corners the same radius, e.g. set(5, 3) gives {5,3, 5,3, 5,3, 5,3}.
		 */
		public Rounds set(float x, float y) {
			if(null == rounds) {
				rounds = new float[8];
			}
			rounds[0] = rounds[2] = rounds[4] = rounds[6] = x;
			rounds[1] = rounds[3] = rounds[5] = rounds[7] = y;
			return this;
		}
		
		/**
		 * Pairs are (x, y) per corner, in the corner order used by Path.addRoundRect.
		 */
		public Rounds set(float xa, float ya, float xb, float yb, float xc, float yc, float xd,
				float yd) {
			if(null == rounds) {
				rounds = new float[8];
			}
			rounds[0] = xa;
			rounds[1] = ya;
			rounds[2] = xb;
			rounds[3] = yb;
			rounds[4] = xc;
			rounds[5] = yc;
			rounds[6] = xd;
			rounds[7] = yd;
			return this;
		}
		
		public float[] getRounds() {
			return null == rounds ? rds_default : rounds;
		}
		
		/**
		 * 打开绘制区域，可以与close()成对使用。
		 * 
		 * @param canvas
		 * @param bounds
		 * @param rds 可以为null，此时使用rds_default。
		 * @return 可以作为close()的参数。
		 */
		public static int open(Canvas canvas, Rect bounds, final Rounds rds) {
			return openRounds(canvas, bounds, null != rds ? rds.getRounds() : rds_default);
		}
		
		/**
		 * 关闭绘制区域，参数可以是open()的返回值。
		 * 
		 * @param canvas
		 * @param flags
		 */
		public static void close(Canvas canvas, int flags) {
			closeRounds(canvas, flags);
		}
	}
	
	/**
	 * 开始一个圆角绘制区域，可以与closeRounds()成对使用。
	 * 
	 * @param canvas
	 * @param bounds
	 * @param rds 8个圆角半径值，见Path.addRoundRect(RectF, float[], Path.Direction)。
	 * @return 可以作为closeRounds()的参数。
	 */
	public static int openRounds(Canvas canvas, Rect bounds, float[] rds) {
		Path path = new Path();
		RectF rf = new RectF();
		rf.set(bounds);
		path.addRoundRect(rf, rds, Path.Direction.CW);
		// Save before clipPath so restoring this count also drops the clip. Anything saved after
		// it is popped as well.
		int flags = canvas.save(Canvas.CLIP_SAVE_FLAG);
		canvas.clipPath(path);
		return flags;
	}
	
	public static void closeRounds(Canvas canvas, int flags) {
		canvas.restoreToCount(flags);
	}
	
	
	/*
	 * 灰度颜色矩阵。
	 */
	public static class Grays {
		public static final float[] getFullGrayMatrix() {
			// A 4x5 matrix. Each colour row uses the same weights, so R, G and B come out equal.
			// The weights sum to 1.0, so white stays white. Alpha passes through unchanged. A new
			// array is built on every call.
			return new float[] {
					0.213f, 0.715f, 0.072f, 0, 0, //
					0.213f, 0.715f, 0.072f, 0, 0, //
					0.213f, 0.715f, 0.072f, 0, 0, //
					0, 0, 0, 1, 0, //
			};
		}
		
		public static final ColorMatrix getGrayColorMatrix() {
			return new ColorMatrix(getFullGrayMatrix());
		}
		
		public static final ColorMatrixColorFilter getGrayColorFilter() {
			return new ColorMatrixColorFilter(getFullGrayMatrix());
		}
	}
}
