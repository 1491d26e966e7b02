/*
 * Handles case submission. It loads a case summary, looks up a register account or creates one,
 * and submits a case after first uploading any local images to QiNiu storage. registerCase walks
 * the request's folders and queues each child that has a local path but no remote url. It also
 * records, per folder, a slot list that mirrors the child order. After a token fetch and the
 * upload, the success callback uses those slots to write preview urls back into the request, then
 * calls register. With nothing to upload, it calls register directly. The progress bar shown at
 * the start is hidden by each failure callback and by register's result.
 */
package com.renrilio.fb.module.tools.presenter;

import android.app.Activity;
import android.content.Context;

import com.brirofen.common.network.gson.GsonUtil;
import com.brirofen.utils.log.LogTag;
import com.brirofen.utils.string.StringUtils;
import com.brirofen.utils.ui.format.TimeFormatter;
import com.apkfuns.logutils.LogUtils;
import com.renrilio.fb.common.base.AppApplication;
import com.renrilio.fb.common.base.presenter.AppBasePresenter;
import com.renrilio.fb.data.model.AppModel;
import com.renrilio.fb.module.tools.contract.RegisterSummaryActivityContract;
import com.renrilio.fb.module.tools.model.RegisterSummaryActivityModel;
import com.renrilio.lib.data.http.bean.GetQiNiuTokenResBean;
import com.renrilio.lib.data.http.bean.GetRegisterAccountReqBean;
import com.renrilio.lib.data.http.bean.GetRegisterAccountResBean;
import com.renrilio.lib.data.http.bean.RegisterCaseReqBean;
import com.renrilio.lib.data.http.bean.RegisterCaseResBean;
import com.renrilio.lib.data.http.bean.RegisterSummaryBean;
import com.renrilio.lib.data.http.bean.UpdateRegisterAccountReqBean;
import com.renrilio.lib.data.http.bean.UpdateRegisterAccountResBean;
import com.renrilio.lib.utils.QiNiuUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class RegisterSummaryActivityPresenter extends AppBasePresenter implements RegisterSummaryActivityContract.Presenter{


	private RegisterSummaryActivityContract.View mView;
	private RegisterSummaryActivityModel mModel;

	public RegisterSummaryActivityPresenter(Activity activity,
											Context context,
											RegisterSummaryActivityContract.View view) {
		super(activity, context);
		this.mView = view;

		mModel = new RegisterSummaryActivityModel();
	}


	@Override
	public void getCaseSummery(String case_id) {
		mModel.getCaseSummery(mContext, case_id, new AppModel.AppModelCallback.registerSummeryListener() {
			@Override
			public void onRegisterSummerySuccess(RegisterSummaryBean registerSummaryBean) {
				mView.getCaseSummarySuccess(registerSummaryBean);
			}

			@Override
			public void onRegisterSummeryFail(String message) {
				// Summary failures reach the view as a message only.
				mView.getCaseSummaryFail(message);
			}
		});
	}

	@Override
	public void getRegisterAccount(GetRegisterAccountReqBean reqBean) {
		// The progress bar brackets the account lookup; both callbacks hide it before reporting.
		mView.showProgressBar();
		mModel.getRegisterAccount(mContext, reqBean, new AppModel.AppModelCallback.getRegisterAccountListener() {
			@Override
			public void onGetRegisterAccountSuccess(GetRegisterAccountResBean bean) {
				mView.hideProgressBar();
				mView.onGetRegisterAccountSuccess(bean);
			}

			@Override
			public void onGetRegisterAccountFail(int code, String message) {
				mView.hideProgressBar();
				// A failed lookup, whatever its code, switches the view to manual account entry
				// instead of reporting an error.
				mView.showInputRegisterAccountView();
			}
		});
	}

	@Override
	public void registerCase(RegisterCaseReqBean reqBean) {

		// Logged before any upload, so the JSON still shows local paths; register logs it again
		// after the urls are filled in.
		LogUtils.tag(LogTag.SYS).i("网上立案提交请求Json:" + "\n" + GsonUtil.GsonString(reqBean));

		mView.showProgressBar();

		List<QiNiuUtils.QiNiuUploadFileBean> mUploadFiles = new ArrayList<>();

		// Folder names in getFileList order. indexOf on this list turns an upload's tag back into
		// the folder's position, and a repeated name resolves to its first occurrence.
		List<String> mFolderIndex = new ArrayList<String>();
		// One slot list per known folder, holding one entry per child in child order: "0" for a
		// child that needs no upload, otherwise its local path. Slot position therefore equals
		// child index.
		List<String> mFolderOneFileIndex  = new ArrayList<String>();
		List<String> mFolderTwoFileIndex  = new ArrayList<String>();
		List<String> mFolderThreeFileIndex  = new ArrayList<String>();
		List<String> mFolderFourFileIndex  = new ArrayList<String>();
		List<String> mFolderFiveFileIndex  = new ArrayList<String>();
		List<String> mFolderSixFileIndex  = new ArrayList<String>();

 		for (RegisterCaseReqBean.FileListBean file : reqBean.getFileList()) {
 			mFolderIndex.add(file.getFolderName());
			for (int j = 0; j < file.getFolderChildren().size(); j++) {
				String url = "";
				// A child is skipped when it already has a url that StringUtils.noEmpty accepts,
				// or when its local path is null or rejected by noEmpty. Only children with a
				// local path and no url are uploaded.
				if (((file.getFolderChildren().get(j).getUrl() != null) && StringUtils.noEmpty(file.getFolderChildren().get(j).getUrl())) ||
						((file.getFolderChildren().get(j).getLocalUrl() == null) || !StringUtils.noEmpty(file.getFolderChildren().get(j).getLocalUrl()))) {
					url = "0";
				} else {
					String fileName = TimeFormatter.currentTimeMillis() + j + new Random(1000).nextLong() + ".jpg";
					LogUtils.tag(LogTag.SYS).i("上传文件（" + j + "):" + fileName + "\n");
					QiNiuUtils.QiNiuUploadFileBean b = new QiNiuUtils.QiNiuUploadFileBean();
					b.setFileName(fileName);
					b.setFilePath(file.getFolderChildren().get(j).getLocalUrl());
					// The tag carries the folder name so the upload result can be routed back to
					// that folder's slot list.
					b.setTag(file.getFolderName());
					mUploadFiles.add(b);
					// Storing the local path in the slot lets onSuccess find the child again.
					// Example: children [has url, local a.jpg, local b.jpg] give slots ["0",
					// a.jpg, b.jpg], so the upload of b.jpg maps to child 2.
					url = file.getFolderChildren().get(j).getLocalUrl();
				}

				// Only these six exact folder names get a slot list; children of any other folder
				// are recorded in none.
				if (file.getFolderName().equals("起诉状")) {
					mFolderOneFileIndex.add(url);
				} else if (file.getFolderName().equals("身份证明材料")) {
					mFolderTwoFileIndex.add(url);
				} else if (file.getFolderName().equals("委托代理手续")) {
					mFolderThreeFileIndex.add(url);
				} else if (file.getFolderName().equals("证据")) {
					mFolderFourFileIndex.add(url);
				} else if (file.getFolderName().equals("其他材料")) {
					mFolderFiveFileIndex.add(url);
				} else if (file.getFolderName().equals("原告关系证明")) {
					mFolderSixFileIndex.add(url);
				}
			}
		}


		// Uploading starts only when at least one child was queued; otherwise the request is
		// submitted as built.
		if (mUploadFiles.size() > 0) {
			//上传图片
			mModel.getQiNiuToken(mContext,
					new AppModel.AppModelCallback.getUpLoadFileQiNiuListener() {
						@Override
						public void onUpLoadFileQiNiuSuccess(GetQiNiuTokenResBean bean) {

							// Files go up under the account id held by AppApplication. onProgress
							// and onFileProgress are empty, so no per-file progress reaches the
							// view.
							QiNiuUtils.uploadFiles(bean.getToken(), mUploadFiles, AppApplication.getInstance().getAccountId(), new QiNiuUtils.QiNiuUploadFilesListener() {
								@Override
								public void onProgress(QiNiuUtils.QiNiuUploadFileBean uploadFile, int percent) {
								}

								@Override
								public void onFileProgress(int sucNum, int failNum) {

								}

								@Override
								public void onError(QiNiuUtils.QiNiuUploadFileBean errorFiles, int errorCode, String msg) {

									mView.hideProgressBar();

									// Upload errors use a fixed code of -1, with the library's
									// message appended to the text.
									mView.onRegisterFail(-1, "上传图片失败，" + msg);
								}

								@Override
								public void onSuccess(List<QiNiuUtils.QiNiuUploadFileBean> successFiles) {

									// Locates the child by folder position and by the local path's
									// index in that folder's list. A matched entry is set to "0"
									// so identical local paths in one folder map to later children.
									for (QiNiuUtils.QiNiuUploadFileBean uploadFile : successFiles) {

										int firstIndex = 0;
										int lastIndex = 0;
										if (uploadFile.getTag().equals("起诉状")) {
											firstIndex = mFolderIndex.indexOf("起诉状");
											lastIndex = mFolderOneFileIndex.indexOf(uploadFile.getFilePath());
											mFolderOneFileIndex.set(lastIndex, "0");
										} else if (uploadFile.getTag().equals("身份证明材料")) {
											firstIndex = mFolderIndex.indexOf("身份证明材料");
											lastIndex = mFolderTwoFileIndex.indexOf(uploadFile.getFilePath());
											mFolderTwoFileIndex.set(lastIndex, "0");
										} else if (uploadFile.getTag().equals("委托代理手续")) {
											firstIndex = mFolderIndex.indexOf("委托代理手续");
											lastIndex = mFolderThreeFileIndex.indexOf(uploadFile.getFilePath());
											mFolderThreeFileIndex.set(lastIndex, "0");
										} else if (uploadFile.getTag().equals("证据")) {
											firstIndex = mFolderIndex.indexOf("证据");
											lastIndex = mFolderFourFileIndex.indexOf(uploadFile.getFilePath());
											mFolderFourFileIndex.set(lastIndex, "0");
										} else if (uploadFile.getTag().equals("其他材料")) {
											firstIndex = mFolderIndex.indexOf("其他材料");
											lastIndex = mFolderFiveFileIndex.indexOf(uploadFile.getFilePath());
											mFolderFiveFileIndex.set(lastIndex, "0");
										} else if (uploadFile.getTag().equals("原告关系证明")) {
											firstIndex = mFolderIndex.indexOf("原告关系证明");
											lastIndex = mFolderSixFileIndex.indexOf(uploadFile.getFilePath());
											mFolderSixFileIndex.set(lastIndex, "0");
										}

										// firstIndex selects the folder in getFileList, lastIndex
										// the child within it. The url stored is a preview url
										// derived from the upload's hash.
										reqBean.getFileList().get(firstIndex).getFolderChildren().get(lastIndex).setUrl(QiNiuUtils.getImgPreviewUrl(uploadFile.getQiNiuHash()));

									}

									// Submission happens only after every successful file has been
									// written back, so the request carries remote urls.
									register(reqBean);
								}
							});
						}

						@Override
						public void onUpLoadFileQiNiuFail() {

							mView.hideProgressBar();

							// If the token fetch fails, nothing is uploaded or submitted; the same
							// -1 code is reported.
							mView.onRegisterFail(-1, "上传图片失败，获取token失败");
						}
					});
		}
		else {
			register(reqBean);
		}
	}

	/**
	 * Final submission step shared by both branches of registerCase. Its callbacks hide the
	 * progress bar that registerCase showed.
	 */
	private void register(RegisterCaseReqBean reqBean) {

		LogUtils.tag(LogTag.SYS).i("网上立案提交请求Json:" + "\n" + GsonUtil.GsonString(reqBean));

		mModel.registerCase(mContext, reqBean, new AppModel.AppModelCallback.registerCaseListener() {
			@Override
			public void onRegisterCaseSuccess(RegisterCaseResBean bean) {
				mView.hideProgressBar();
				mView.onRegisterSuccess(bean);
			}

			@Override
			public void onRegisterCaseFail(int code, String message) {

				mView.hideProgressBar();
				// Unlike upload errors, a submission failure passes the model's own code through
				// to the view.
				mView.onRegisterFail(code, message);
			}
		});
	}

	@Override
	public void createRegisterAccount(UpdateRegisterAccountReqBean reqBean) {
		// Account creation reuses the model's update call; only the view callbacks differ from a
		// plain update.
		mModel.updateRegisterAccount(mContext, reqBean, new AppModel.AppModelCallback.updateRegisterAccountListener() {
			@Override
			public void onUpdateRegisterAccountSuccess(UpdateRegisterAccountResBean bean) {
				mView.onCreateRegisterAccountSuccess(bean);
			}

			@Override
			public void onUpdateRegisterAccountFail(String message) {
				mView.onCreateRegisterAccountFail(message);
			}
		});
	}
}
