/*
 * Callbacks a screen implements so the presenter can push labels, documents, load errors and page
 * switches to it.
 */
package com.norsavel.cms.interfaces;

import com.norsavel.cms.interfaces.model.DocBean;
import com.norsavel.cms.interfaces.model.LabelBean;

import java.util.List;

public interface FilePlatformView{
	void bindKLabelData(List<LabelBean> list);
	void switchPage(int i);

	void bindLabelFail(String error, String errorMsg);

	void bindKLabelData_2(List<DocBean> docList);
	void bindLabelFail_2(String error, String errorMsg);
}
