/*
 * Holds one grid cell's bitmap and title, read directly by the adapter.
 */
package com.rallador;

import android.graphics.Bitmap;

public class GridItem_Activity {

	Bitmap image;

	String title;

	public GridItem_Activity(Bitmap image, String title) {
		this.image = image;
		this.title = title;
	}
}
