/*
 * Mutable holder for one label's id, its two names and a selection flag; each accessor reads or
 * writes its field directly, with no copying or checks.
 */
package com.norsavel.cms.interfaces.model;

/**
 * A document label (CMSC2002) shown in the label strip; selected marks the tapped one.
 */
public class LabelBean {
	private String labelId;
	private String labelName;
	private String labelNameCN;
	/**
	 * Starts as false, so a new bean is unmarked until setSelected(true) is called.
	 */
	private boolean selected;

	public String getLabelId() {
		return labelId;
	}

	public void setLabelId(String labelId) {
		this.labelId = labelId;
	}

	public String getLabelName() {
		return labelName;
	}

	public void setLabelName(String labelName) {
		this.labelName = labelName;
	}

	public String getLabelNameCN() {
		return labelNameCN;
	}

	public void setLabelNameCN(String labelNameCN) {
		this.labelNameCN = labelNameCN;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
