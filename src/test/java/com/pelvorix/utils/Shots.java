package com.pelvorix.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Test helper: saves a view as PNG into the folder named by env PELVORIX_SHOTS, when set. */
public class Shots {
	public static void save(View view, String name) throws IOException {
		String dir = System.getenv("PELVORIX_SHOTS");
		if (dir == null || view.getWidth() == 0) return;
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		new File(dir).mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
