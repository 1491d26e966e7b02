/*
 * Shows a paged, searchable list of to-do notes filtered by attachment type, and lets the user
 * import an audio file, record one, or create a note. Every load goes through requestData, which
 * reads the shared page, searchKey and searchTypeId fields. Refresh, resume, search text and
 * filter taps each reset page to 0 before calling it, while the load-more listener increments it.
 * Responses are dropped when the search text or page changed after the request was built. Imported
 * non-WAV files are first converted by FFmpeg to a mono 16 kHz WAV before the local-audio note
 * screen opens, and a side drawer holds a filter list whose selected item key becomes
 * searchTypeId.
 */
package com.renrilio.fb.v2.activity.todo;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Environment;
import android.text.Layout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import co.lujun.androidtagview.TagContainerLayout;

import com.brirofen.base.BaseOnClickListener;
import com.brirofen.utils.file.FileCommonUtil;
import com.brirofen.utils.string.StringUtils;
import com.brirofen.utils.ui.UIHelper;
import com.brirofen.utils.ui.format.TimeFormatter;
import com.brirofen.widget.checkbox.smooth.SmoothCheckBox;
import com.brirofen.widget.image.CircleImageView;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.entity.JSectionEntity;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renrilio.fb.R;
import com.renrilio.fb.common.base.AppApplication;
import com.renrilio.fb.data.model.AppModel;
import com.renrilio.fb.module.work.ui.CaseDetailActivity;
import com.renrilio.fb.module.work.ui.TODOCreateV2Activity;
import com.renrilio.fb.module.work.ui.TODOEditV2Activity;
import com.renrilio.fb.v2.SupportSearchBarActivity;
import com.renrilio.fb.v2.activity.picker_files.PickerLocalFilesActivity;
import com.renrilio.fb.v2.manager.upload.FileBean;
import com.renrilio.imkit.common.util.string.StringUtil;
import com.renrilio.lib.config.AppVariable;
import com.renrilio.lib.data.http.bean.CaseFilterResBean;
import com.renrilio.lib.data.http.bean.todo.GetDailyRemindTODOReqBean;
import com.renrilio.lib.data.http.bean.todo.TODOBean;
import com.renrilio.lib.data.http.bean.todo.edit.CreateTODOReqBean;
import com.renrilio.lib.data.http.bean.todo.edit.UpdateTODOReqBean;
import com.renrilio.lib.data.http.bean.v2.TodoPagerInfo;
import com.renrilio.lib.utils.FileUtil;
import com.mxn.soul.flowingdrawer_core.FlowingDrawer;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import nl.bravobit.ffmpeg.FFcommandExecuteResponseHandler;
import nl.bravobit.ffmpeg.FFmpeg;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * The drawer opener icon is hidden while the search bar shows and restored when it hides;
 * do_search(String) is the search-bar hook that feeds searchKey.
 */
public class AudioTodoListActivity extends SupportSearchBarActivity {
	/**
	 * Launches this screen with an explicit intent carrying no extras.
	 */
	public static void start(Activity activity) {
		Intent in = new Intent();
		in.setClass(activity, AudioTodoListActivity.class);
		activity.startActivity(in);
	}
	
	@BindView(R.id.refreshLayout)
	SwipeRefreshLayout refreshUi;
	@BindView(R.id.list_view)
	RecyclerView recyclerView;
	private TodoAdapter todoAdapter;
	/**
	 * Number of records asked per page, and also the threshold for more data: a page shorter than
	 * this ends load-more.
	 */
	private int pageSize = 20;
	/**
	 * Zero-based page index of the latest request; set by refresh, resume, search, filter and
	 * load-more, and stepped back on a failed load-more.
	 */
	private int page = 0;
	/**
	 * Headline text sent with each request; null means no text filter, and an empty search is
	 * normalised to null.
	 */
	private String searchKey = null;
	@BindView(R.id.drawerlayout)
	FlowingDrawer mDrawer;	
	@BindView(R.id.fitler_list_view)
	RecyclerView fitler_list_view;
	private FiltersAdapter filtersAdapter;
	/**
	 * Flat list of headers and items backing the drawer's filter adapter; an item belongs to the
	 * nearest header above it.
	 */
	private List<FiltersSection> filtersList = new ArrayList<>();
	/**
	 * Key of the selected item under the header keyed "1", sent as the file type; null when
	 * nothing is selected there.
	 */
	private String searchTypeId = null;
	
	@Override
	public int getActivityLayout() {
		return R.layout.activity_audio_todo_list;
	}
	@Override
	public void onDidCreate(Bundle savedInstanceState) {
		super.onDidCreate(savedInstanceState);
		setTitle("笔记");
		findViewById(R.id.toolbar_menuOpen_iv).setVisibility(View.VISIBLE);
		LinearLayoutManager manager = new LinearLayoutManager(this);
		manager.setOrientation(RecyclerView.VERTICAL);
		recyclerView.setLayoutManager(manager);
		// Starts with no data; rows arrive only through requestData.
		todoAdapter = new TodoAdapter(R.layout.audio_todo_item, null);
		todoAdapter.setAnimationEnable(true);
		recyclerView.setAdapter(todoAdapter);
		todoAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				// Only asks for the next page when the loaded list holds at least pageSize rows;
				// e.g. 20 loaded rows moves to page 1, while 7 rows closes load-more at once.
				if (todoAdapter.getData() != null
						&& todoAdapter.getData().size() > 0
						&& todoAdapter.getData().size() >= pageSize) {
					page++;
					requestData();
				} else {
					todoAdapter.getLoadMoreModule().loadMoreEnd(true);
				}
			}
		});
		
		//案件过略渲染
		initFilters();
		resetCaseFilterView();
		// initFilters must have run so findSection can find header "1"; with the default list the
		// preselected item gives "AUDIO_RECORD" as the initial file type.
		searchTypeId = filterResult("1");
		
		refreshUi.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Pull-to-refresh restarts from page 0, which replaces the adapter contents
				// instead of appending.
				page = 0;
				requestData();
			}
		});
	}
	
	@Override
	protected void showSearchBar() {
		super.showSearchBar();
		findViewById(R.id.toolbar_menuOpen_iv).setVisibility(View.GONE);
	}
	@Override
	protected void hideSearchBar() {
		super.hideSearchBar();
		findViewById(R.id.toolbar_menuOpen_iv).setVisibility(View.VISIBLE);
	}
	@Override
	protected void onResume() {
		super.onResume();
		page = 0;
		requestData();
	}
	@Override
	public void do_search(String k) {
		searchKey = k;
		if (searchKey != null && searchKey.length() == 0) {
			searchKey = null;
		}
		page = 0;
		requestData();
	}
	/**
	 * Builds a request from the account id, searchKey, searchTypeId, page and pageSize, with
	 * progress left null, and posts it through AppModel. reqPage captures the page at send time so
	 * the callbacks can tell whether a newer request has replaced this one.
	 */
	private void requestData() {
		final GetDailyRemindTODOReqBean dailyRemindTODOBean = new GetDailyRemindTODOReqBean(AppApplication.getInstance().getAccountId());
		final int reqPage = page;
		dailyRemindTODOBean.setHeadline(searchKey);
		dailyRemindTODOBean.setFileType(searchTypeId);
		dailyRemindTODOBean.setProgress(null);
		dailyRemindTODOBean.setPage(page);
		dailyRemindTODOBean.setSize(pageSize);
		
		AppModel.getInstance().getDailyRemindTODOs_V3(AudioTodoListActivity.this, dailyRemindTODOBean, new AppModel.AppModelCallback.apiCallback<TodoPagerInfo>() {
			@Override
			public void onSuccess(TodoPagerInfo info) {
				// The spinner is stopped for every response, including stale ones that are then
				// ignored.
				refreshUi.setRefreshing(false);
				//如果已经切换到了其他的搜索，则忽略即可。
				if (!TextUtils.equals(dailyRemindTODOBean.getHeadline(), searchKey) || reqPage != page) {
					return;
				}
				List<TODOBean>  list = info.records;
				// A null records list is treated as an empty page.
				if (list == null) {
					list = new ArrayList<>();
				}

				// Page 0 replaces the adapter data; later pages append and mark the pending
				// load-more as complete.
				if (page == 0) {
					todoAdapter.setNewInstance(list);
				} else {
					todoAdapter.addData(list);
					todoAdapter.getLoadMoreModule().loadMoreComplete();
				}
				// A short page means no more data; e.g. with pageSize 20, a page of 12 closes
				// load-more, and so does an empty first page.
				if (list.size() < pageSize) {
					todoAdapter.getLoadMoreModule().loadMoreEnd(true);
				}
			}
			@Override
			public void onFail(String errMsg) {
				refreshUi.setRefreshing(false);
				// Only a current, failed load-more is rolled back: page steps back so the next
				// load-more asks for the same page again; a failed page-0 load just stops the
				// spinner.
				if (reqPage == page && page > 0) {
					page--;
					todoAdapter.getLoadMoreModule().loadMoreFail();
				}
			}
		});
	}	
	@OnClick({R.id.importBtn, R.id.addBtn, R.id.audioBtn, R.id.toolbar_menuOpen_iv, R.id.menuClose_iv})
	public void onViewClicked(View view) {
		switch (view.getId()) {			
			case R.id.importBtn:
				// Import needs storage and camera permission; the picker is started with a count
				// of 1 and the audio type, and its result comes back in onActivityResult.
				if(!EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)){
					EasyPermissions.requestPermissions(this, "需要开启必要权限才能选择本地文件！",
							1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA});
				} else {
					PickerLocalFilesActivity.start(this, 1, PickerLocalFilesActivity.PickerLocalFiles_Type_Audio, AppVariable.REQUEST_CODE_PICKER_FILE);
				}
				break;
			case R.id.audioBtn:
				// Recording needs storage and microphone access.
				String[] permission = { Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO };
				if(EasyPermissions.hasPermissions(this, permission)) {
					AddTodoByRealAudioNewActivity.start(this);
				} else {
					EasyPermissions.requestPermissions(this, "需要必要的权限才能使用录音笔记",1, permission);
				}
				break;
			case R.id.addBtn:
				TODOCreateV2Activity.start(this, true, true);
				break;					
			case R.id.toolbar_menuOpen_iv:
			// The toolbar opener and the drawer's close icon toggle the same drawer.
			case R.id.menuClose_iv:
				mDrawer.toggleMenu();
				break;
			default:
				break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == AppVariable.REQUEST_CODE_PICKER_FILE) {
			if (resultCode == RESULT_OK && data != null) {
				List<String> files = data.getStringArrayListExtra(PickerLocalFilesActivity.KEY_FILES);
				if (files != null && files.size() > 0) {
					toLocalAudioView(files.get(0));
				}
			}
		}
	}
	/**
	 * A WAV file is passed to the local-audio note screen as is; any other extension is transcoded
	 * by FFmpeg to a fixed WAV path, and the screen then receives both the converted and the
	 * source path. An empty path is ignored.
	 */
	private void toLocalAudioView(String file) {
		if (!StringUtil.isEmpty(file)) {
			String ext = FileCommonUtil.getExtensionName(file);
			if("wav".equalsIgnoreCase(ext)){
				AddTodoByLocalAudioActivity.start(this, file);
			} else {
				showProgressBar("正在处理语音文件，请稍等...");
				try {
					// The output path is fixed, so each conversion overwrites the previous one;
					// the -y flag lets FFmpeg replace it without prompting.
					final String dest = Environment.getExternalStorageDirectory() + "/fb/msc/iat.wav";
					FileUtil.create(dest);
					FFmpeg ffmpeg = FFmpeg.getInstance(this);
					// convert to mono 16 kHz wav
					String[] command = {"-y", "-i", file, "-ac", "1", "-ar", "16000", dest};
					// execute runs asynchronously; the progress bar shown above stays up until
					// onSuccess or onFailure hides it.
					ffmpeg.execute(command, new FFcommandExecuteResponseHandler() {
						@Override
						public void onSuccess(String message) {
							hideProgressBar();
							AddTodoByLocalAudioActivity.start(AudioTodoListActivity.this, dest, file);
							Log.e("ffmpeg", message);
						}
						@Override
						public void onProgress(String message) {
						}
						@Override
						public void onFailure(String message) {
							// On failure the whole output directory is cleared, removing any
							// partial file, before the error toast.
							FileUtil.delAllFile(Environment.getExternalStorageDirectory() + "/fb/msc");
							hideProgressBar();
							showToast("音频格式转换异常");
							Log.e("ffmpeg", message);
						}
						@Override
						public void onStart() {
						}
						@Override
						public void onFinish() {
						}  
					});
				} catch(Exception e){
					// Reached when creating the output file or starting FFmpeg throws
					// synchronously; cleans up the same way as onFailure and adds the exception
					// message to the toast.
					FileUtil.delAllFile(Environment.getExternalStorageDirectory() + "/fb/msc");
					hideProgressBar();
					showToast("音频格式转换异常，" + e.getLocalizedMessage());
				}
			}
		}
	}
	/**
	 * Removes every match of the audio-record mark pattern from a headline for display; null or
	 * empty titles are returned unchanged. The pattern is compiled on each call, and the list
	 * adapter calls this once per bound row.
	 */
	public static String getDisplayTodoTitle(String title) {
		if (!StringUtil.isEmpty(title))  {		
			Pattern pattern = Pattern.compile(AppVariable.TODO_AUDIO_RECORD_MARK_MATCH);
			return pattern.matcher(title).replaceAll("");
		}
		return title;	
	}	
	/**
	 * Renders one note per row and supports paging through LoadMoreModule. Rows are rebound on
	 * recycled holders, so every view whose state varies is set in each branch.
	 */
	public class TodoAdapter extends BaseQuickAdapter<TODOBean, BaseViewHolder> implements LoadMoreModule {
		public TodoAdapter(int layoutResId, @Nullable List<TODOBean> data) {
			super(layoutResId, data);
		}
		@Override
		protected void convert(@NonNull BaseViewHolder helper, TODOBean item) {
			TextView caseNodeTv = helper.getView(R.id.caseNode_tv);
			TextView titleTv = helper.getView(R.id.TODOTitle_tv);
			Button showDetailBtn = helper.getView(R.id.showDetailBtn);
			TextView identity_flag_tv = helper.getView(R.id.identityTag_tv);
			TextView caseName_tv = helper.getView(R.id.caseName_tv);
			TagContainerLayout todoTag_tg = helper.getView(R.id.todoTag_tg);
			TextView createTime_tv = helper.getView(R.id.createTime_tv);
			LinearLayout schedule_full_click = helper.getView(R.id.schedule_full_click);
			AppCompatCheckBox statusCheck_cbx = helper.getView(R.id.statusCheck_cbx);
			SmoothCheckBox smoothCheckBox = helper.getView(R.id.checkbox);
			// Case-related views start hidden and are shown below only when the note is case-typed
			// and has the matching data.
			helper.getView(R.id.caseWrapper_ll).setVisibility(View.GONE);
			helper.getView(R.id.createTime_tv).setVisibility(View.VISIBLE);  
			helper.getView(R.id.line).setVisibility(View.VISIBLE);
			// isShowDetailForListView is set by the detail button below; once true the title shows
			// in full with no ellipsis.
			if(item.isShowDetailForListView){
				titleTv.setMaxLines(1000);
				titleTv.setEllipsize(null);
			} else {
				titleTv.setMaxLines(3);
				titleTv.setEllipsize(TextUtils.TruncateAt.END);
			}
			//如果是列表最后一个，则滑动的时候不会挡住屏幕底部的文字。
			if (item.isLastItem()) {
				schedule_full_click.setPadding(0, 0, 0, 200);
			} else {
				schedule_full_click.setPadding(0, 0, 0, 0);
			}
			caseNodeTv.setVisibility(View.GONE);
			identity_flag_tv.setVisibility(View.GONE);
			caseName_tv.setVisibility(View.GONE);
			todoTag_tg.setVisibility(View.GONE);
			// The status checkbox stays hidden, though its checked and enabled state is still set
			// below.
			statusCheck_cbx.setVisibility(View.GONE);

			if (item.getProgress().equals(AppVariable.TODO_STATUS_FINISHED)){
				statusCheck_cbx.setChecked(true);
			} else {
				statusCheck_cbx.setChecked(false);
			}
			// A note with no id is drawn grey with no strike-through; a saved, finished note is
			// grey and struck through; any other saved note gets the normal colours and node
			// background.
			if (item.getId() == null) {
				statusCheck_cbx.setEnabled(false);
				caseNodeTv.setBackground(UIHelper.getResourcesDrawable(R.drawable.shape_bg, null));
				caseNodeTv.setTextSize(13);
				caseNodeTv.setTextColor(0xFF999999);
				caseNodeTv.setPaintFlags(caseNodeTv.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
				titleTv.setTextColor(0xFF999999);
				titleTv.setPaintFlags(titleTv.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
				caseName_tv.setTextColor(0xFF999999);
				createTime_tv.setTextColor(0xFF999999);
			} else {
				statusCheck_cbx.setEnabled(true);
				if (item.getProgress().equals(AppVariable.TODO_STATUS_FINISHED)){
					caseNodeTv.setBackground(UIHelper.getResourcesDrawable(R.drawable.shape_bg, null));
					caseNodeTv.setTextSize(15);
					caseNodeTv.setTextColor(0xFF999999);
					caseNodeTv.setPaintFlags(caseNodeTv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
					titleTv.setTextColor(0xFF999999);
					titleTv.setPaintFlags(titleTv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
					identity_flag_tv.setTextColor(0xFF999999);
					caseName_tv.setTextColor(0xFF999999);
					createTime_tv.setTextColor(0xFF999999);
				} else {
					caseNodeTv.setBackground(UIHelper.getResourcesDrawable(R.drawable.fb_work_todo_case_node_bg, null));
					caseNodeTv.setTextSize(13);
					caseNodeTv.setTextColor(Color.WHITE);
					caseNodeTv.setPaintFlags(caseNodeTv.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
					titleTv.setTextColor(Color.BLACK);
					titleTv.setPaintFlags(titleTv.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
					identity_flag_tv.setTextColor(0xFF2E97FB);
					caseName_tv.setTextColor(Color.BLACK);
					createTime_tv.setTextColor(0xFF2E97FB);
				}
			}
			titleTv.setText(getDisplayTodoTitle(item.getHeadline()));
			showDetailBtn.setVisibility(View.GONE);
			// For headlines over 100 characters, the title is laid out early with onPreDraw so the
			// layout can report whether its last visible line was ellipsized; only then is the
			// detail button shown. Shorter headlines never get the button.
			if(item.getHeadline()!=null&&item.getHeadline().length()>100){
				titleTv.onPreDraw();
				Layout layout=	titleTv.getLayout();
				if(layout !=null){
					int lines = layout.getLineCount();
					if(lines>0){
						if( layout.getEllipsisCount(lines-1)>0) {
							showDetailBtn.setVisibility(View.VISIBLE);
							showDetailBtn.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// The flag lives on the bean itself, so the expanded state
									// lasts while that bean stays in the adapter, and the whole
									// list is redrawn.
									item.isShowDetailForListView = true;
									todoAdapter.notifyDataSetChanged();
								}
							});
						}else {
							showDetailBtn.setVisibility(View.GONE);
						}
					}
				}
			}
			// The time label depends on duration: a moment shows its time unless it falls at day
			// start, a day shows the all-day text, a period shows its time only when it starts
			// today, and any other value hides the label.
			long startTime = item.getStartTime();
			long endTime = item.getEndTime();
			String duration = item.getDuration();
			if(duration.equals(AppVariable.TODO_DURATION_MOMENT)) {
				if (! TimeFormatter.isDayStart(new Date(startTime))) {
					createTime_tv.setText(TimeFormatter.getTodayTimeBucket(new Date(startTime)));
				} else {
					createTime_tv.setText("全天");
				}
			} else if (duration.equals(AppVariable.TODO_DURATION_DAY)) {
				createTime_tv.setText("全天");
			} else if (duration.equals(AppVariable.TODO_DURATION_PERIOD)) {
				// Compares formatted date strings, so a period starting on another day shows the
				// all-day text even when it spans today.
				if(TimeFormatter.getDateString(startTime).equals(TimeFormatter.getDateString(System.currentTimeMillis()))){
					createTime_tv.setText(TimeFormatter.getTodayTimeBucket(new Date(startTime)));
				}else{
					createTime_tv.setText("全天");
				}
			} else {
				createTime_tv.setVisibility(View.GONE);
			}

			//案件备忘录
			if (item.getType().equals(AppVariable.TODO_TYPE_LEGAL_CASE) || 
				item.getType().equals(AppVariable.TODO_TYPE_LEGAL_CASE_NODE) ||
				item.getType().equals(AppVariable.TODO_TYPE_LEGAL_CASE_DOCUMENT)) {
				
				// The node name is shown only when present; otherwise the view stays hidden from
				// the reset above.
				if(item.getNode() != null && StringUtils.noEmpty(item.getNode().getNodeName())){
					caseNodeTv.setVisibility(View.VISIBLE);
					caseNodeTv.setText(item.getNode().getNodeName());
				}
				String abbreviation = "";
				if(item.getLegalCase()!=null &&  StringUtils.noEmpty(item.getLegalCase().getAbbreviation())){
					abbreviation = item.getLegalCase().getAbbreviation();
				}
				// The case wrapper is shown when either the abbreviation or the case name is
				// present.
				if(StringUtils.noEmpty(abbreviation)) {
					helper.getView(R.id.caseWrapper_ll).setVisibility(View.VISIBLE);
					identity_flag_tv.setVisibility(View.VISIBLE);
					identity_flag_tv.setText(abbreviation);
				}
				String caseName = "";
				if(item.getLegalCase()!=null && StringUtils.noEmpty(item.getLegalCase().getCaseName())){
					caseName = item.getLegalCase().getCaseName();
				}
				if(StringUtils.noEmpty(caseName)){
					helper.getView(R.id.caseWrapper_ll).setVisibility(View.VISIBLE);
					caseName_tv.setVisibility(View.VISIBLE);
					caseName_tv.setText(caseName);
				}
				//标签
				List<String> tags = new ArrayList<>();
				// A null label list yields no tags, leaving the tag view hidden.
				if(item.getLabel()!=null){
					for (TODOBean.LabelsBean label: item.getLabel()){
						tags.add(label.getName());
					}
				}
				if(tags.size()>0){
					todoTag_tg.setVisibility(View.VISIBLE);
					todoTag_tg.setTags(tags);
				}
			}
			// The update time is shown for every note type.
			helper.setText(R.id.updateText, TimeFormatter.FormatTime(new Date(item.getUpdateTime())));
			// The attachment icon reflects only the type of the first file.
			if(item.getFile() != null && item.getFile().size() > 0){
				helper.setGone(R.id.fileFlag, false);
				helper.setImageResource(R.id.fileFlag, FileBean.fileIcon(item.getFile().get(0).type));
			}else {
				helper.setGone(R.id.fileFlag, true);
			}
			
			CircleImageView pic1 =  helper.getView(R.id.s_picture1);
			CircleImageView pic2 = helper.getView(R.id.s_picture2);
			CircleImageView pic3 = helper.getView(R.id.s_picture3);
			pic1.setVisibility(View.VISIBLE);
			pic2.setVisibility(View.VISIBLE);
			pic3.setVisibility(View.VISIBLE);
			// One avatar is shown per shared user, up to three; users past the third are not
			// shown, and with no users the share layout is hidden.
			if(item.getUser().size() >= 3){
				helper.setGone(R.id.shareLayout, false);
				Glide.with(getContext()).load(item.getUser().get(0).getAvatarUrl()).placeholder(R.drawable.nim_avatar_default).into(pic1);    
				Glide.with(getContext()).load(item.getUser().get(1).getAvatarUrl()).placeholder(R.drawable.nim_avatar_default).into(pic2);    
				Glide.with(getContext()).load(item.getUser().get(2).getAvatarUrl()).placeholder(R.drawable.nim_avatar_default).into(pic3);    
			} else if(item.getUser().size() == 2) {
				helper.setGone(R.id.shareLayout, false);
				Glide.with(getContext()).load(item.getUser().get(0).getAvatarUrl()).placeholder(R.drawable.nim_avatar_default).into(pic1);    
				Glide.with(getContext()).load(item.getUser().get(1).getAvatarUrl()).placeholder(R.drawable.nim_avatar_default).into(pic2);    
				pic3.setVisibility(View.GONE);
			} else if(item.getUser().size() == 1) {
				helper.setGone(R.id.shareLayout, false);
				Glide.with(getContext()).load(item.getUser().get(0).getAvatarUrl()).placeholder(R.drawable.nim_avatar_default).into(pic1); 
				pic2.setVisibility(View.GONE);
				pic3.setVisibility(View.GONE);
			}else {
				helper.setGone(R.id.shareLayout, true);
				pic1.setVisibility(View.GONE);
				pic2.setVisibility(View.GONE);
				pic3.setVisibility(View.GONE);
			}
			 
			// The adapter's context is cast to Activity to open the case detail by caseId.
			caseName_tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					CaseDetailActivity.start((Activity) getContext(), item.getCaseId());
				}
			});
			// Each tap builds a fresh UpdateTODOReqBean from the bound item and opens the edit
			// screen with it.
			schedule_full_click.setOnClickListener(new BaseOnClickListener() {
				@Override
				public void onClick(View v) {
					super.onClick(v);
					UpdateTODOReqBean dBean = new UpdateTODOReqBean();
					dBean.setId(String.valueOf(item.getId()));
					dBean.setCaseId(item.getCaseId());
					dBean.setHeadline(item.getHeadline());
					dBean.setNodeId(item.getNodeId());
					dBean.setType(item.getType());
					if (item.getNode() != null && StringUtils.noEmpty(item.getNode().getNodeName())) {
						dBean.setNodeName(item.getNode().getNodeName());
					} else {
						dBean.setNodeName("");
					}
					// With subtasks, only their headline and id are copied and the description is
					// sent empty; without them the description passes through.
					if (item.getSubtask() != null && item.getSubtask().size() > 0) {
						dBean.setDescription("");
						List<CreateTODOReqBean.SubtaskBean> subtask = new ArrayList<>();
						for (TODOBean.SubtasksBean subtasksBean : item.getSubtask()) {
							CreateTODOReqBean.SubtaskBean newSubTask = new CreateTODOReqBean.SubtaskBean();
							newSubTask.setHeadline(subtasksBean.getHeadline());
							newSubTask.setId(subtasksBean.getId());
							subtask.add(newSubTask);
						}
						dBean.setSubtask(subtask);
					} else {
						dBean.setDescription(item.getDescription());
					}
					dBean.setStartTime(item.getStartTime());
					dBean.setEndTime(item.getEndTime());
					dBean.setDuration(item.getDuration());
					// Legal case data is attached only for a non-zero caseId with a named case;
					// caseId itself was already copied above.
					if (item.getCaseId() != 0 && item.getLegalCase()!= null &&  StringUtils.noEmpty(item.getLegalCase().getCaseName())) {
						dBean.setCaseId(item.getCaseId());
						CreateTODOReqBean.LegalCaseBean legalCaseBean = new CreateTODOReqBean.LegalCaseBean();
						legalCaseBean.setCaseName(item.getLegalCase().getCaseName());
						legalCaseBean.setCaseId(item.getLegalCase().getCaseId());
						dBean.setLegalCase(legalCaseBean);
					}
					// Labels, users and files are each copied only when non-empty, leaving that
					// list unset on the request otherwise.
					if (item.getLabel() != null) {
						if (item.getLabel().size() > 0) {
							List<CreateTODOReqBean.LabelBean> labels = new ArrayList<>();
							for (TODOBean.LabelsBean labesBean : item.getLabel()) {
								CreateTODOReqBean.LabelBean newLable = new CreateTODOReqBean.LabelBean();
								newLable.setId(labesBean.getId());
								newLable.setName(labesBean.getName());
								labels.add(newLable);
							}
							dBean.setLabel(labels);
						}
					}
					//用户
					if (item.getUser() != null) {
						if (item.getUser().size() > 0) {
							List<CreateTODOReqBean.UserBean> users = new ArrayList<>();
							for (TODOBean.UsersBean userBean : item.getUser()) {
								CreateTODOReqBean.UserBean newUsers = new CreateTODOReqBean.UserBean();
								newUsers.setNickName(userBean.getNickName());
								newUsers.setAccid(userBean.getAccid());
								users.add(newUsers);
							}
							dBean.setUser(users);
						}
					}
					//文件
					if (item.getFile() != null) {
						if (item.getFile().size() > 0) {
							List<CreateTODOReqBean.FileBean> files = new ArrayList<>();
							// Each file field is copied one to one, including audio length and
							// volumes.
							for (TODOBean.FileBean files_t : item.getFile()) {
								CreateTODOReqBean.FileBean newFiles = new CreateTODOReqBean.FileBean();
								newFiles.id = files_t.id;
								newFiles.name = files_t.name;
								newFiles.url = files_t.url;
								newFiles.type = files_t.type;
								newFiles.size = files_t.size;
								newFiles.audioLength = files_t.audioLength;
								newFiles.volumes = files_t.volumes;
								files.add(newFiles);
							}
							dBean.setFiles(files);
						}
					}
					
					// Start and end times are set again with the same values as above, before the
					// ahead-display flag.
					dBean.setStartTime(item.getStartTime());
					dBean.setEndTime(item.getEndTime());
					dBean.setAheadDisplay(item.isAheadDisplay());
					TODOEditV2Activity.start(getContext(), dBean, true, true); 
				}
			});
		}
	}	
	//START 条件过滤 
	private int findSection(String type) {
		int tmp = -1;
		for(int i=0;i<filtersList.size();i++) {
			FiltersSection section = filtersList.get(i);
			if (section.isHeader()) {
				CaseFilterResBean.FilterData fdata = (CaseFilterResBean.FilterData) section.getObject();
				if (type.equals(fdata.key)) {
					tmp = i;
					break;
				}
			}
		}
		return tmp;
	}	
	/**
	 * Filter-tap path: recomputes the file type from the drawer and reloads from page 0, keeping
	 * the current searchKey.
	 */
	private void do_search() {
		searchTypeId = filterResult("1");
		page = 0;
		requestData();
	}	
	/**
	 * Scans the rows after the header for type up to the next header and returns the key of the
	 * first selected one, or null when the header is missing or nothing is selected. With the
	 * default list, header at 0 and the selected item at 1 give "AUDIO_RECORD"; after that item is
	 * deselected the result is null.
	 */
	private String filterResult(String type) {
		int startIndex = findSection(type);
		if (startIndex != -1) {
			startIndex =  startIndex+1;
			if (filtersList.size() > startIndex) {
				 for (int i=startIndex;i<filtersList.size();i++) {
					 FiltersSection section = filtersList.get(i);
					 if (section.isHeader()) {
						 break;
					 }
									 
					 if (section.isSelect) {
						 CaseFilterResBean.FilterData fdata = (CaseFilterResBean.FilterData) section.getObject();
						 return fdata.key;
					 }
				 }
			}
		}
		return null;
	}
	/**
	 * Rebuilds the filter data as one header keyed "1" and one preselected item, whose key becomes
	 * the initial searchTypeId.
	 */
	private void initFilters() {
		filtersList.clear();
		filtersList.add(new FiltersSection(true, new CaseFilterResBean.FilterData("1", "按附件类型")));
		filtersList.add(new FiltersSection(false, true, new CaseFilterResBean.FilterData("AUDIO_RECORD", "语音")));
	}
	/**
	 * The drawer adapter shares filtersList, so selection flags changed on the sections appear
	 * after notifyDataSetChanged. Item taps update the selection and then reload; header taps go
	 * to a handler with an empty body.
	 */
	private void resetCaseFilterView() {
		LinearLayoutManager manager = new LinearLayoutManager(this);
		manager.setOrientation(RecyclerView.VERTICAL);
		fitler_list_view.setLayoutManager(manager);
		filtersAdapter = new FiltersAdapter(R.layout.item_case_filter_content, R.layout.item_case_filter_title, filtersList);
		filtersAdapter.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
				if (filtersList != null && filtersList.size() > 0) {
					if (position >=0 && position < filtersList.size()) {
						FiltersSection section = filtersList.get(position);
						if (!section.isHeader()) {
							clickCaseFilterItem(position, section);
							do_search();
						} else {
							clickHeaderCaseFilterItem(position, section);
						}
					}
				}
			}
		});
		fitler_list_view.setAdapter(filtersAdapter);
	}
	private void clickHeaderCaseFilterItem(int position, FiltersSection section) {
		
	}
	/**
	 * Tapping a selected item clears it, so a section can end with no selection; selecting one
	 * clears every other item between its surrounding headers, keeping at most one selected per
	 * section. E.g. with items at 1 to 3 under header 0, tapping 2 clears 1 and 3.
	 */
	private void clickCaseFilterItem(int position, FiltersSection section) {
		if (section.isSelect) {
			section.isSelect = false;
			filtersAdapter.notifyDataSetChanged();
		} else {
			section.isSelect = true;
			// deselect the other items of the same section
			if (filtersList.size() > (position + 1)) {
				for (int i=(position+ 1);i<filtersList.size();i++) {
					FiltersSection section2 = filtersList.get(i);
					if (section2.isHeader) break;
					section2.isSelect = false;
				}
			}
			if (position > 0) {
				for(int j=(position-1);j>=0;j--) {
					FiltersSection section2 = filtersList.get(j);
					if (section2.isHeader) break;
					section2.isSelect = false;
				}
			}
			filtersAdapter.notifyDataSetChanged();
		}
	}
	/**
	 * Header rows use sectionHeadResId and item rows the layout set by setNormalLayout; both bind
	 * only FilterData payloads.
	 */
	public class FiltersAdapter extends BaseSectionQuickAdapter<FiltersSection, BaseViewHolder> {
		public FiltersAdapter(int layoutResId, int sectionHeadResId, List<FiltersSection> data) {
			super(sectionHeadResId, data);
			this.setNormalLayout(layoutResId);
		}
		@Override
		protected void convertHeader(@NonNull BaseViewHolder helper, @Nullable FiltersSection item) {
			if (item != null && item.getObject() instanceof CaseFilterResBean.FilterData) {
				CaseFilterResBean.FilterData menu = (CaseFilterResBean.FilterData) item.getObject();
				helper.setText(R.id.text, menu.value);
				// Header rows never show the expand icon.
				helper.setGone(R.id.expandImage, true);
			}
		}
		@Override
		protected void convert(@NonNull BaseViewHolder helper, @Nullable FiltersSection item) {
			if (item != null && item.getObject() instanceof CaseFilterResBean.FilterData) {
				CaseFilterResBean.FilterData menu = (CaseFilterResBean.FilterData) item.getObject();
				helper.setText(R.id.menu_text, menu.value);
				// The check mark is hidden for unselected items.
				helper.setGone(R.id.imageSelect, !item.isSelect);
			}
		}
	}
	/**
	 * One filter row: isHeader is fixed at construction, while isSelect is changed by
	 * clickCaseFilterItem. The payload is an Object, read back as FilterData by the adapter and by
	 * the filter lookups.
	 */
	public class FiltersSection extends JSectionEntity {
	    private boolean isHeader;
	    public boolean isSelect;
	    private Object menu;
	    public FiltersSection(boolean header, Object menu) {
	    	isHeader = header;
	    	isSelect = false;
	    	this.menu = menu;
	    }
	    public FiltersSection(boolean header, boolean isSelect, Object menu) {
	    	isHeader = header;
	    	this.isSelect = isSelect;
	    	this.menu = menu;
	    }
	    public Object getObject() {
	    	return this.menu;
	    }
	    @Override
	    public boolean isHeader() {
	        return isHeader;
	    }
	}
	//END 条件过滤
}
