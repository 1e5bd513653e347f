/*
 * Pairs an image operation kind with the list of images it affects.
 */
package com.quabezo.photolib.Control;

import com.quabezo.photolib.util.ImageItem;

import java.util.List;

public class ImageLoaderResult {

	public enum EVENT {
		DELETE, ADD, REPLACE, CANCEL
	}

	public EVENT event;
	public List<ImageItem> imageItem;
}
