package com.quabezo.photolib.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageFactory {

	/** 读取图片
	 * @param path	图片路径
	 * @return
	 */
	public Bitmap getBitmap(String path) {
		BitmapFactory.Options opt1 = new BitmapFactory.Options();
		opt1.inJustDecodeBounds = false;
		opt1.inPurgeable = true;
		opt1.inInputShareable = true;
		opt1.inSampleSize = 1;
		// RGB_565 uses 2 bytes per pixel and drops alpha.
		opt1.inPreferredConfig = Bitmap.Config.RGB_565;
		return BitmapFactory.decodeFile(path, opt1);
	}
	/**  图片写入文件
	 * @param bitmap	bitmap图片
	 * @param storePath	图片存储路径
	 * @throws FileNotFoundException
	 */
	public void storeImage(Bitmap bitmap, String storePath)
			throws FileNotFoundException {
		FileOutputStream fileOutputStream1 = new FileOutputStream(storePath);
		try {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream1);
		} finally {
			try {
				fileOutputStream1.close();
			} catch (IOException e) {
				// nothing more can be done with the stream here
			}
		}
	}
	/** 按比例缩放，并压缩，如果文件太大，生成出来的文件大小未必一致会超过原文件。
	 * 按照图片的实际大小缩放出一张保留原比例的图片
	 * @param srcPath	原图片路径
	 * @param dstWidth	目标宽度
	 * @param dstHeight	目标高度
	 * @return
	 */
	public Bitmap ratio(String srcPath, float dstWidth, float dstHeight) {
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		newOpts.inJustDecodeBounds = true;
		newOpts.inPreferredConfig = Bitmap.Config.RGB_565;
		// With inJustDecodeBounds true this call only fills outWidth and outHeight, and the
		// returned bitmap is null.
		Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
		newOpts.inJustDecodeBounds = false;
		int w = newOpts.outWidth;
		int h = newOpts.outHeight;
		int size = 1;
		// Only one side drives the sample size: the width for landscape, the height for portrait.
		// A square image (w == h) matches neither branch and is decoded at full size. Example:
		// 4000x3000 with dstWidth 480 gives 4000/480 = 8.33, truncated to 8.
		if(w > h && w > dstWidth){
			size = (int) (newOpts.outWidth / dstWidth);
		}else if(w < h && h > dstHeight){
			size = (int) (newOpts.outHeight / dstHeight);
		}
		if(size <= 0){
			size = 1;
		}
		// The decoder treats inSampleSize as a power-of-two hint, so the result is near the target
		// size, not exactly it.
		newOpts.inSampleSize = size;
		bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
		return bitmap;
	}
	/** 按比例缩放，并压缩
	 * 按照图片的实际大小缩放出一张保留原比例的图片
	 * @param bmap		原图片
	 * @param dstWidth	目标宽度
	 * @param dstHeight	目标高度
	 * @return
	 */
	public Bitmap ratio(Bitmap bmap, float dstWidth, float dstHeight) {
		Bitmap bitmap;
    	ByteArrayOutputStream baos = new ByteArrayOutputStream();
    	bmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);//质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
    	// Size is counted in whole KB by integer division. Above 1024 KB the image is re-encoded
    	// once at quality 50, with no further size check.
    	if(baos.toByteArray().length / 1024 > 1024){
    		baos.reset();
    		bmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);//当前文件超过1M的时候，压缩50%回传。
    	}
    	ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		//开始读入图片，此时把options.inJustDecodeBounds 设回true，即只读边不读内容
		newOpts.inJustDecodeBounds = true;
		newOpts.inPreferredConfig = Bitmap.Config.RGB_565;
		bitmap = BitmapFactory.decodeStream(isBm, null, newOpts);
		newOpts.inJustDecodeBounds = false;
		int width = newOpts.outWidth;
		int height = newOpts.outHeight;
		//缩放比，由于是固定比例缩放，只用高或者宽其中的一个数据进行计算即可
		int size = 1;
		if(width > height && width > dstWidth){
			size = (int) (newOpts.outWidth / dstWidth);
		}else if(width < height && height > dstHeight){
			size = (int) (newOpts.outHeight / dstHeight);
		}
		if(size <= 0){
			size = 1;
		}
		newOpts.inSampleSize = size;
		//重新读入图片，注意此时这里其实已经把options.inJustDecodeBounds 设回false了
		isBm = new ByteArrayInputStream(baos.toByteArray());
		bitmap = BitmapFactory.decodeStream(isBm, null, newOpts);
		return bitmap;
	}
	/** 持续压缩图片，直到生成图片大小达到指定要求
	 * @param srcBitmap  原始bitmap
	 * @param descPath		生成文件
	 * @param maxSize		最大容量大小，单位为kb，比如50kb的话，就要输入50
	 * @throws IOException
	 */
	public void compressAndGenImage(Bitmap srcBitmap, String descPath, int maxSize)  throws IOException {
    	ByteArrayOutputStream baos = new ByteArrayOutputStream();
		//质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
		int options = 100;
		srcBitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
		//		图片压缩至maxSize以内的循环
		while(baos.toByteArray().length /1024 >maxSize && options > 0) {
			baos.reset();
			options -=10;
			srcBitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
		}
		FileOutputStream fileOutputStream1 = new FileOutputStream(descPath);
		fileOutputStream1.write(baos.toByteArray());
		fileOutputStream1.flush();
		fileOutputStream1.close();
	}
	/** 持续压缩图片，直到生成图片大小达到指定要求。
	 * @param srcPath   原始图片路径
	 * @param descPath		生成文件路径
	 * @param maxSize		最大容量大小，单位为kb，比如50kb的话，就要输入50
	 * @param isDel		  原文件如何处理，true为删除，false为保留
	 * @throws IOException
	 */
	public void compressAndGenImage(String srcPath, String descPath, int maxSize, boolean isDel)  throws IOException {
    	compressAndGenImage(getBitmap(srcPath), descPath, maxSize);

        // The source is deleted only after the compressed file has been written. An exception
        // while writing leaves it in place.
        if(isDel){
            File f = new File(srcPath);
            if(f.exists()){
                f.delete();
            }
        }
	}
	/** 按比例缩放，并压缩，如果文件太大，生成出来的文件大小未必一致会超过原文件。
	 * @param srcBitmap  原始bitmap
	 * @param descPath		生成文件路径
	 * @param dstWidth   生成图片的宽度
	 * @param dstHeight   生成图片的高度
	 * @throws FileNotFoundException
	 */
	public void ratioAndGenThumb(Bitmap srcBitmap, String descPath, float dstWidth, float dstHeight) throws FileNotFoundException {
		srcBitmap = ratio(srcBitmap, dstWidth, dstHeight);
		this.storeImage(srcBitmap, descPath);
	}
	/** 按比例缩放，并压缩，如果文件太大，生成出来的文件大小未必一致会超过原文件。
	 * @param srcPath   原始图片路径
	 * @param descPath		生成文件路径
	 * @param dstWidth   生成图片的宽度
	 * @param dstHeight   生成图片的高度
	 * @param isDel		  原文件如何处理，true为删除，false为保留
	 * @throws FileNotFoundException
	 */
	public void ratioAndGenThumb(String srcPath, String descPath, float dstWidth, float dstHeight, boolean isDel) throws FileNotFoundException {
		Bitmap srcBitmap = ratio(srcPath, dstWidth, dstHeight);
		this.storeImage(srcBitmap, descPath);

		if(isDel){
			File f = new File(srcPath);
			if(f.exists()){
				f.delete();
			}
		}
	}
	/**图片大小限定<br/>
	 * 尽量不要压缩，最好能不压缩就不压缩，这个压缩很耗资源<br/>
	 * 这个压缩方法，对于高像素的图片比较管用
	 * @param bitmap	要压缩的bitmap图片
	 * @param maxSize	最大的大小，单位为KB
	 * @return
	 */
	public static Bitmap imageZoom(Bitmap bitmap, double maxSize){
		//图片允许最大空间   单位：KB
		//将bitmap放至数组中，意在bitmap的大小（与实际读取的原文件要大）
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		byte[] b = baos.toByteArray();
    	//将字节换成KB
		double mid = b.length / 1024.0;
		LogUtil.d("compress", "mid=" + mid);
		//判断bitmap占用空间是否大于允许最大空间  如果大于则压缩 小于则不压缩
		if (mid > maxSize) {
			//获取bitmap大小 是允许最大大小的多少倍
			double i = mid / maxSize;
			LogUtil.d("compress", "比例=" + i);
			//开始压缩  此处用到平方根 将宽带和高度压缩掉对应的平方根倍 （1.保持刻度和高度和原bitmap比率一致，压缩后也达到了最大大小占用空间的大小）
			if(Math.sqrt(i) > 1){
				double width = bitmap.getWidth() / Math.sqrt(i);
				double height = bitmap.getHeight() / Math.sqrt(i);
				bitmap = zoomImage(bitmap, width, height);
			}
		}
		return bitmap;
	}
	/** 图片压缩，缩放后高宽根据数值来确定，存在图片拉伸现象。
	 * @param bgimage	原图片
	 * @param width		目标宽度
	 * @param height	目标高度
	 * @return
	 */
	public static Bitmap zoomImage(Bitmap bgimage, double width,
			double height) {
		// 获取这个图片的宽和高
		float w = bgimage.getWidth();
		float h = bgimage.getHeight();
		// 创建操作图片用的matrix对象
		Matrix matrix = new Matrix();
		// 计算宽高缩放率
		float scaleWidth = ((float) width / w);
		float scaleHeight = ((float) height / h);
		// 缩放图片动作
		matrix.postScale(scaleWidth, scaleHeight);
		return Bitmap.createBitmap(bgimage, 0, 0, (int) w, (int) h,
				matrix, true);
	}
}
