/*
 * Presenter that connects a FilePlatformView to the label and document requests. The constructor
 * creates both request objects and registers itself as their listener. Each reply then goes
 * straight to the matching view method: labels and label errors to bindKLabelData and
 * bindLabelFail, documents and their errors to the _2 variants. Both isSuccess callbacks do
 * nothing.
 */
package com.norsavel.cms.interfaces.percenter;

import android.content.Context;

import com.norsavel.cms.interfaces.FilePlatformView;
import com.norsavel.cms.interfaces.model.DocBean;
import com.norsavel.cms.interfaces.model.FilePlatformApi_2002;
import com.norsavel.cms.interfaces.model.FilePlatformApi_2003;
import com.norsavel.cms.interfaces.model.LabelBean;
import com.norsavel.lib_commons.utils.Logger;

import java.util.List;

public class FilePlatformPercenter implements FilePlatformApi_2002.FilePlatFormModleInterface, FilePlatformApi_2003.FilePlatFormModleInterface_2 {
	private final FilePlatformView filePlatformView;
	private final FilePlatformApi_2002 filePlatformApi_2002;
	private final Context context;
	private final FilePlatformApi_2003 filePlatformApi_2003;

	public FilePlatformPercenter(FilePlatformView fragmentView, Context context) {
		filePlatformView = fragmentView;
		this.context = context;
		filePlatformApi_2002 = new FilePlatformApi_2002(context);
		filePlatformApi_2002.setFilePlatFormModleInterface(this);
		filePlatformApi_2003 = new FilePlatformApi_2003(context);
		filePlatformApi_2003.setFilePlatFormModleInterface_2(this);
	}

	public void obtainData(String types, String programId) {
		Logger.e("types===", types+"");
		Logger.e("programId===", programId+"");
		filePlatformApi_2002.request(types,programId);
		// Switches page right after sending, without waiting for the reply; types must be a
		// decimal integer string, e.g. "2" gives page 2, else parseInt throws
		// NumberFormatException after the request call has already been made.
		switchPage(Integer.parseInt(types));
	}

	public void obtainListData(String labelId, String programId) {
		// Documents come back through Success_2 or error_2.
		filePlatformApi_2003.request(labelId, programId);
	}

	public void switchPage(int types) {
		filePlatformView.switchPage(types);
	}

	@Override
	public void isSuccess(boolean isSuccess) {

	}

	@Override
	public void error(String error, String errorMsg) {
		filePlatformView.bindLabelFail(error, errorMsg);
	}

	@Override
	public void Success(List<LabelBean> labels) {
		filePlatformView.bindKLabelData(labels);
	}

	@Override
	public void isSuccess_2(boolean isSuccess) {

	}

	@Override
	public void error_2(String error, String errorMsg) {
		filePlatformView.bindLabelFail_2(error, errorMsg);
	}

	@Override
	public void Success_2(List<DocBean> docList) {
		filePlatformView.bindKLabelData_2(docList);
	}
}
