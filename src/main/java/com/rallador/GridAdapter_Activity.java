/*
 * Binds a list of GridItem_Activity to grid cells, each showing its item's bitmap and title.
 * Callers set the cell height once the grid is measured, which rebinds the cells. They can also
 * store a column count here that getView never reads.
 */
package com.rallador;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class GridAdapter_Activity extends ArrayAdapter<GridItem_Activity> {

	int layoutResourceId;

	private int mNumColumns = 0;

	private int mItemHeight = 0;

	public GridAdapter_Activity(Context context, int layoutResourceId,
			ArrayList<GridItem_Activity> data) {
		super(context, layoutResourceId, data);
		this.layoutResourceId = layoutResourceId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A recycled cell is reused as it is, so only new cells are inflated.
		View row = convertView;

		if (row == null) {
			row = LayoutInflater.from(getContext()).inflate(layoutResourceId,
					parent, false);
		}

		// 0 until MainActivity has measured the grid; the layout's own height holds till then.
		if (mItemHeight > 0) {
			// New params each time, so a recycled cell also takes the current height.
			row.setLayoutParams(new AbsListView.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, mItemHeight));
		}

		GridItem_Activity item = getItem(position);

		((ImageView) row.findViewById(R.id.item_image)).setImageBitmap(item.image);

		((TextView) row.findViewById(R.id.item_text)).setText(item.title);

		return row;
	}

	public int getNumColumns() {
		return mNumColumns;
	}

	public void setNumColumns(int numColumns) {
		mNumColumns = numColumns;
	}

	public void setItemHeight(int height) {
		mItemHeight = height;
		notifyDataSetChanged();
	}
}
