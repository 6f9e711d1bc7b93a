/*
 * Holds one document entry (id, name, path, type and a new-flag string) plus a checked flag, and
 * can move between Android components either by Java serialization or as a Parcel. writeToParcel
 * and the Parcel constructor must keep the same field order, because Parcel reads are positional.
 * CREATOR is what Android calls to rebuild an instance from a Parcel, through the Parcel
 * constructor.
 */
package com.norsavel.cms.interfaces.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class DocBean implements Serializable,Parcelable {
	private static final long serialVersionUID = 1L;
	String doc_id, doc_name, doc_path, doc_type;
	String newFlag;
	/**
	 * Not written to the Parcel, so an instance rebuilt from a Parcel starts unchecked; Java
	 * serialization does keep it.
	 */
	boolean isCheck;

	public String getNewFlag() {
		return newFlag;
	}

	public void setNewFlag(String newFlag) {
		this.newFlag = newFlag;
	}

	public boolean isCheck() {
		return isCheck;
	}

	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}

	public DocBean() {
		super();
	}

	/**
	 * Reads the five strings in exactly the order writeToParcel writes them; adding a field means
	 * changing both places in step.
	 */
	public DocBean(Parcel p) {
		doc_id = p.readString();
		doc_name = p.readString();
		doc_path = p.readString();
		doc_type = p.readString();
		newFlag = p.readString();
	}

	public String getDocId() {
		return doc_id;
	}

	public void setDocId(String doc_id) {
		this.doc_id = doc_id;
	}

	public String getDocName() {
		return doc_name;
	}

	public void setDocName(String doc_name) {
		this.doc_name = doc_name;
	}

	public String getDocPath() {
		return doc_path;
	}

	public void setDocPath(String doc_path) {
		this.doc_path = doc_path;
	}

	public String getDocType() {
		return doc_type;
	}

	public void setDocType(String doc_type) {
		this.doc_type = doc_type;
	}

	@Override
	public String toString() {
		// Leaves out newFlag, so it won't show up in logs.
		return "DocBean [docId=" + doc_id + ", docName="
				+ doc_name + ", docPath=" + doc_path + ", docType=" + doc_type
				+ ", isCheck=" + isCheck + "]";
	}

	@Override
	public int describeContents() {
		// Returns 0 because only plain strings are written, with no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel p, int arg1) {
		p.writeString(doc_id);
		p.writeString(doc_name);
		p.writeString(doc_path);
		p.writeString(doc_type);
		p.writeString(newFlag);
	}

	public static final Parcelable.Creator<DocBean> CREATOR = new Parcelable.Creator<DocBean>() {
		@Override
		public DocBean createFromParcel(Parcel source) {
			return new DocBean(source);
		}

		@Override
		public DocBean[] newArray(int size) {
			return new DocBean[size];
		}
	};
}
