/*
 * Holds one Bitmap behind a getter and setter, and declares Parcelable with describeContents
 * returning 0, meaning no file descriptors.
 */
package com.norsavel.cms.bean;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public class ImageEditorBean implements Parcelable  {

	private Bitmap mInsertPicture;

	public Bitmap getmInsertPicture() {
		return mInsertPicture;
	}

	public void setmInsertPicture(Bitmap mInsertPicture) {
		this.mInsertPicture = mInsertPicture;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

	}
}
