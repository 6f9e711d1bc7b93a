/*
 * Describes one inspected device, with its id, Chinese and English names and types, type_no and
 * device_no, together with a list of per-item permit records held in the inner
 * InspectionDeviceBean_2. The object moves between Android components as a Parcelable.
 * writeToParcel writes the seven strings and then the list, and the private Parcel constructor,
 * reached through CREATOR, reads them back in the same order. The list itself is passed with Java
 * serialization, so both the inner and outer classes implement Serializable.
 */
package com.norsavel.cms.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 用电设备、起重设备巡检的bean类
 */
public class InspectionDeviceBean implements Parcelable, Serializable {

	/**
	 * Fixed version id checked when a serialized instance is read back; if it differs from the
	 * writer's, deserialization fails with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	private String device_no;

	public String getDevice_no() {
		return device_no;
	}

	public void setDevice_no(String device_no) {
		this.device_no = device_no;
	}

	public InspectionDeviceBean() {

	}

	/**
	 * Returns the stored list itself rather than a copy, so edits through the returned List change
	 * this bean; it is null until it is set or read from a parcel.
	 */
	public List<InspectionDeviceBean_2> getInspectionDeviceBean_2List() {
		return inspectionDeviceBean_2List;
	}


	/**
	 * Requires an ArrayList, which keeps the field Serializable for writeSerializable; the list is
	 * stored by reference.
	 */
	public void setInspectionDeviceBean_2List(ArrayList<InspectionDeviceBean_2> inspectionDeviceBean_2List) {
		this.inspectionDeviceBean_2List = inspectionDeviceBean_2List;
	}

	/**
	 * @return the device_type_ch
	 */
	public String getDevice_type_ch() {
		return device_type_ch;
	}

	/**
	 * @param device_type_ch
	 *            the device_type_ch to set
	 */
	public void setDevice_type_ch(String device_type_ch) {
		this.device_type_ch = device_type_ch;
	}

	/**
	 * @return the type_no
	 */
	public String getType_no() {
		return type_no;
	}

	/**
	 * @param type_no
	 *            the type_no to set
	 */
	public void setType_no(String type_no) {
		this.type_no = type_no;
	}

	/**
	 * @return the device_type_en
	 */
	public String getDevice_type_en() {
		return device_type_en;
	}

	/**
	 * @param device_type_en
	 *            the device_type_en to set
	 */
	public void setDevice_type_en(String device_type_en) {
		this.device_type_en = device_type_en;
	}

	/**
	 * @return the device_name
	 */
	public String getDevice_name() {
		return device_name;
	}

	/**
	 * @param device_name
	 *            the device_name to set
	 */
	public void setDevice_name(String device_name) {
		this.device_name = device_name;
	}

	/**
	 * @return the device_id
	 */
	public String getDevice_id() {
		return device_id;
	}

	/**
	 * @param device_id
	 *            the device_id to set
	 */
	public void setDevice_id(String device_id) {
		this.device_id = device_id;
	}

	/**
	 * @return the device_name_en
	 */
	public String getDevice_name_en() {
		return device_name_en;
	}

	/**
	 * @param device_name_en
	 *            the device_name_en to set
	 */
	public void setDevice_name_en(String device_name_en) {
		this.device_name_en = device_name_en;
	}


	@Override
	public void writeToParcel(Parcel dest, int flags) {

		// Write order is a contract with the Parcel constructor: the seven strings and then the
		// list must be read back in exactly this sequence, or values land in the wrong fields.
		dest.writeString(device_id);
		dest.writeString(device_name);
		dest.writeString(device_name_en);
		dest.writeString(device_type_ch);
		dest.writeString(device_type_en);
		dest.writeString(type_no);
		dest.writeString(device_no);
		// Serializes the whole list, including each element's flag and, because the elements are
		// inner-class instances, their enclosing InspectionDeviceBean; a null list is written as
		// null.
		dest.writeSerializable(inspectionDeviceBean_2List);
	}

	/**
	 * Rebuilds a bean by reading the fields in the order writeToParcel wrote them; it is reached
	 * only through CREATOR.
	 */
	private InspectionDeviceBean(Parcel in) {
		device_id = in.readString();
		device_name = in.readString();
		device_name_en = in.readString();
		device_type_ch = in.readString();
		device_type_en = in.readString();
		type_no = in.readString();
		device_no = in.readString();
		// readSerializable returns a newly deserialized object, so the list is a fresh copy. The
		// cast checks only that the object is an ArrayList, and element types are not checked
		// here.
		inspectionDeviceBean_2List = (ArrayList<InspectionDeviceBean_2>) in.readSerializable();

	}

	/**
	 * Required by Parcelable; Android uses it to create instances and arrays when unparcelling.
	 */
	public static final Parcelable.Creator<InspectionDeviceBean> CREATOR = new Parcelable.Creator<InspectionDeviceBean>() {
		@Override
		public InspectionDeviceBean createFromParcel(Parcel in) {
			return new InspectionDeviceBean(in);
		}

		@Override
		public InspectionDeviceBean[] newArray(int size) {
			return new InspectionDeviceBean[size];
		}
	};

	private ArrayList<InspectionDeviceBean_2> inspectionDeviceBean_2List;

	private String device_id;// 设备对应的类别ID

	private String device_name;// 设备名字中文

	private String device_name_en;// 设备名字英文
	private String device_type_ch;// 设备类别中文
	private String type_no;// 设备onlyID
	private String device_type_en;// 设备类别英文
	

	/**
	 * Non-static inner class: an instance can only be created through an existing
	 * InspectionDeviceBean (outer.new InspectionDeviceBean_2()), and it keeps a hidden reference
	 * to that outer object, which is serialized along with it.
	 */
	public class InspectionDeviceBean_2 implements Serializable {

		private static final long serialVersionUID = 1L;

		private String device_no; 

		public String getDevice_no() {
			return device_no;
		}

		public void setDevice_no(String device_no) {
			this.device_no = device_no;
		}

		public String getDevice_content() {
			return device_content;
		}

		public void setDevice_content(String device_content) {
			this.device_content = device_content;
		}

		public String getPermit_img() {
			return permit_img;
		}

		public void setPermit_img(String permit_img) {
			this.permit_img = permit_img;
		}

		public String getPermit_enddate() {
			return permit_enddate;
		}

		public void setPermit_enddate(String permit_enddate) {
			this.permit_enddate = permit_enddate;
		}

		public String getPermit_startdate() {
			return permit_startdate;
		}

		public void setPermit_startdate(String permit_startdate) {
			this.permit_startdate = permit_startdate;
		}

		private String permit_img;// 法律文书图片路径
		private String permit_enddate;// 法律文件过期时间
		private String permit_startdate;// 法律文件开始时间
		private String device_name;// 设备名字中文
		private String device_id;// 设备onlyID
		private String device_img;// 设备图片
		private String device_content;// 设备备注

		/**
		 * Package-private boolean with no meaning enforced here; it defaults to false and is
		 * serialized and printed with the other fields.
		 */
		boolean flag;

		


		/**
		 * @return the device_name
		 */
		public String getDevice_name() {
			return device_name;
		}

		/**
		 * @param device_name
		 *            the device_name to set
		 */
		public void setDevice_name(String device_name) {
			this.device_name = device_name;
		}

		/**
		 * @return the device_id
		 */
		public String getDevice_id() {
			return device_id;
		}

		/**
		 * @param device_id
		 *            the device_id to set
		 */
		public void setDevice_id(String device_id) {
			this.device_id = device_id;
		}

		/**
		 * @return the device_img
		 */
		public String getDevice_img() {
			return device_img;
		}

		/**
		 * @param device_img
		 *            the device_img to set
		 */
		public void setDevice_img(String device_img) {
			this.device_img = device_img;
		}

		/**
		 * @return the flag
		 */
		public boolean isFlag() {
			return flag;
		}

		/**
		 * @param flag
		 *            the flag to set
		 */
		public void setFlag(boolean flag) {
			this.flag = flag;
		}

		/**
		 * Lists every field of the item, including flag, for logging.
		 */
		@Override
		public String toString() {
			return "InspectionDeviceBean_2 [permit_img=" + permit_img
					+ ", permit_enddate=" + permit_enddate
					+ ", permit_startdate=" + permit_startdate
					+ ", device_name=" + device_name + ", device_id="
					+ device_id + ", device_img=" + device_img
					+ ", device_content=" + device_content 
					+ ", device_no=" + device_no + ", flag=" + flag + "]";
		}

	}

	/**
	 * Includes the list, whose elements print through InspectionDeviceBean_2.toString.
	 */
	@Override
	public String toString() {
		return "InspectionDeviceBean [inspectionDeviceBean_2List="
				+ inspectionDeviceBean_2List + ", device_type_ch="
				+ device_type_ch + ", type_no=" + type_no + ", device_type_en="
				+ device_type_en + ", device_name=" + device_name + ", device_id="
				+ device_id + ", device_name_en=" + device_name_en 
				+ ", device_no=" + device_no + "]";
	}

	/**
	 * Returns 0 because the parcel carries no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

}
