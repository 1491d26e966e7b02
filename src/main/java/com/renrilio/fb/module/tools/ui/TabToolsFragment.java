/*
 * Shows the tools tab as a four-column grid of menu entries grouped under section headers, and
 * sends taps on entries to native screens or to a web view. Menu groups come from two places: the
 * cached list in ToolsMenuManager, read in onResume and in the refresh-event handler, and a
 * network request whose result is saved back to that cache. Each source passes through
 * convertToSectionTools, which rebuilds the shared toolsList, and then initRecyclerView, which
 * builds a new adapter over that same list. The pull-to-refresh gesture repeats the request. The
 * fragment is registered on the event bus only between onStart and onStop, so it receives the
 * refresh event only while it is started.
 */
package com.renrilio.fb.module.tools.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.entity.JSectionEntity;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renrilio.fb.R;
import com.renrilio.fb.common.base.AppApplication;
import com.renrilio.fb.common.base.ui.reminder.ReminderSettings;
import com.renrilio.fb.data.model.AppModel;
import com.renrilio.fb.module.im.ui.IMContactActivity;
import com.renrilio.fb.module.mine.ui.GlobalWebViewActivity;
import com.renrilio.fb.module.photo.entity.TakePhotoActivityEnterBean;
import com.renrilio.fb.module.photo.ui.takephoto.TakePhotoMainNewActivity;
import com.renrilio.fb.v2.BaseFragment;
import com.renrilio.fb.v2.activity.todo.AudioTodoListActivity;
import com.renrilio.fb.v2.manager.tools.RefreshToolsMenuUreadEvent;
import com.renrilio.fb.v2.manager.tools.RefreshToolsMenuViewEvent;
import com.renrilio.fb.v2.manager.tools.ToolsMenuManager;
import com.renrilio.imkit.common.util.string.StringUtil;
import com.renrilio.lib.config.AppVariable;
import com.renrilio.lib.data.http.bean.v2.tools.ToolsInfo;
import com.renrilio.lib.data.http.bean.v2.tools.ToolsMenuInfo;
import com.renrilio.lib.event.ShowTabHostEvent;
import com.renrilio.lib.utils.EventBusUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

public class TabToolsFragment extends BaseFragment {

    /**
     * Pull-to-refresh container. Both request callbacks stop its spinner, whether the request
     * succeeds or fails.
     */
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshUi;

    /**
     * Grid of headers and entries. Each call to initRecyclerView gives it a new layout manager and
     * a new adapter.
     */
    @BindView(R.id.list_view)
    RecyclerView recyclerView;

    private ToolsAdapter toolsAdapter;

    private View contentView;
    /**
     * Holds the bindings made in onCreateView so that onDestroy can release them.
     */
    private Unbinder unbinder;
    /**
     * Request code handed to EasyPermissions when the photo menu entry asks for camera access.
     */
    private static final int PERMISSION_CAMERA = 1;
    /**
     * The photo screen opens only when every permission in this array is granted. Otherwise all of
     * them are requested together.
     */
    private String[] cameraPerms = {Manifest.permission.CAMERA, Manifest.permission
            .WRITE_EXTERNAL_STORAGE};

    /**
     * Flat list in which each header is followed by its entries. The adapter shares this list by
     * reference, so clearing and refilling it changes what the adapter shows. For example, group A
     * with two entries and group B with one entry give the sequence header A, A1, A2, header B,
     * B1.
     */
    private List<ToolsSection> toolsList = new ArrayList<>();
    public TabToolsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        contentView = inflater.inflate(R.layout.fb_main_tools_fragment,
                container , false);
        // Binding has to follow inflation because the views are looked up by id inside
        // contentView.
        unbinder = ButterKnife.bind(this , contentView);

        return contentView;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Matches the unregister call in onStop, so events posted while the fragment is stopped
        // are not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // EMPTY is the placeholder returned when nothing was bound, so only a real binding is
        // released.
        if (unbinder != null && unbinder != Unbinder.EMPTY) {
            unbinder.unbind();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Set up here rather than in onCreateView because refreshUi is bound by then. Each pull
        // reruns the same request that onResume starts.
        refreshUi.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestData();
            }
        });

    }

    /**
     * Builds a new layout manager and a new adapter on every call, so the grid is fully rebuilt
     * from toolsList rather than updated in place.
     */
    private void initRecyclerView(){
        GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 4);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        toolsAdapter = new ToolsAdapter(R.layout.item_tools_menu ,R.layout.item_tools_title, toolsList);

        toolsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The click position is used directly as an index into toolsList. This works
                // because the adapter was built over that same list. Header positions hold a
                // ToolsInfo, so the instanceof check below ignores taps on headers.
                if(toolsList != null && toolsList.size() >0){
                    if(position >= 0 && position < toolsList.size()){
                        ToolsSection toolsSection = toolsList.get(position);

                        Object obj = toolsSection.getObject();
                        if(obj instanceof ToolsMenuInfo){
                            ToolsMenuInfo toolsMenuInfo = (ToolsMenuInfo) obj;

                            clickMenu(toolsMenuInfo);
                        }
                    }
                }
            }
        });

        recyclerView.setAdapter(toolsAdapter);
    }

    /**
     * 菜单分组，分头部和菜单内容
     * @param toolsInfoList
     */
    private void convertToSectionTools(List<ToolsInfo> toolsInfoList){
        // Clearing first means that repeated calls replace the contents instead of adding to them.
        toolsList.clear();
        if(toolsInfoList != null && toolsInfoList.size() > 0){
            for(int i=0; i<toolsInfoList.size(); i++){
                ToolsInfo toolsInfo= toolsInfoList.get(i);
                // A group whose recordUserOperations is null or empty adds no header and no
                // entries, so empty groups never show a title.
                if(toolsInfo.recordUserOperations != null && toolsInfo.recordUserOperations.size() > 0){
                    boolean isHeader = true;
                    ToolsSection toolsSection = new ToolsSection(isHeader,toolsInfo);
                    toolsList.add(toolsSection);
                    for(int k=0; k<toolsInfo.recordUserOperations.size(); k++){
                        ToolsMenuInfo toolsMenuInfo = toolsInfo.recordUserOperations.get(k);
                        toolsSection = new ToolsSection(false,toolsMenuInfo);
                        toolsList.add(toolsSection);
                    }
                }
            }
        }
    }


    private void clickMenu(ToolsMenuInfo toolsMenuInfo) {
        // An entry without a display type does nothing when tapped.
        if(toolsMenuInfo == null || toolsMenuInfo.displayType == null || toolsMenuInfo.displayType.length() ==0){
            return;
        }

        // For ANDROID entries the url field holds an activity name. Four known names open through
        // their own start methods, and any other name is passed to toActivity for reflective
        // lookup.
        if("ANDROID".equals(toolsMenuInfo.displayType)){
            String activityClassName = toolsMenuInfo.url;
            if(activityClassName != null && activityClassName.length() > 0){
                if ("AudioTodoListActivity".equals(activityClassName)) {
                    AudioTodoListActivity.start(mActivity);

                } else if("NetdiscActivity".equals(activityClassName)){
                    NetdiscActivity.start(mActivity);
                }
                else if("TakePhotoMainNewActivity".equals(activityClassName)){

                    // Taking a photo needs every permission in cameraPerms. If any is missing, the
                    // user is asked for them instead of the photo screen opening.
                    boolean hasPermission = EasyPermissions.hasPermissions(mActivity, cameraPerms);
                    if(hasPermission){
                        TakePhotoActivityEnterBean enterBean = new TakePhotoActivityEnterBean();
                        // The photo screen starts in the default folder, with the Normal folder
                        // type.
                        enterBean.setEnterInFolderId(AppVariable.Dir_Default_Id);

                        enterBean.setEnterInFolderType(AppVariable.FolderType.Normal);

                        enterBean.setRefreshTag(2);


                        TakePhotoMainNewActivity.start(mActivity, enterBean);
                    }else{
                        // Shows the rationale string and requests the permissions under the
                        // PERMISSION_CAMERA request code.
                        EasyPermissions.requestPermissions(mActivity, getString(R.string.permission_to_picker_image), PERMISSION_CAMERA,cameraPerms);
                    }
                }
                else if("IMContactActivity".equals(activityClassName)){
                    IMContactActivity.start(mActivity);
                }
                else {
                    // Any name other than the four above has to be a fully qualified class name
                    // for the lookup to succeed.
                    toActivity(activityClassName);
                }
            }
        }

        // This check is a separate if rather than an else. Because displayType cannot equal both
        // strings, at most one of the two branches runs.
        if("web".equals(toolsMenuInfo.displayType)){
            String url = toolsMenuInfo.url;
            if(url != null && url.length() > 0){
                // A url that contains "http" anywhere is opened as it stands. Any other url is
                // treated as a relative path and appended to a fixed base address; for example,
                // "help/page" opens as the base address followed by "help/page".
                if(url.contains("https") || url.contains("http")){
                    GlobalWebViewActivity.start(mActivity, url);
                }
                else{
                    GlobalWebViewActivity.start(mActivity,   "https://mobile.app.example/"+ url);
                }
            }
        }
    }

    private void toActivity(String className){
        if(className != null && className.length() > 0){
            Intent intent;
            try {
                // Every failure is caught and printed, and no screen opens. This covers a class
                // that cannot be found and an activity that cannot be started.
                Class activityClass = Class.forName(className);

                intent = new Intent(mActivity, activityClass);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Asks the server for the current account's menu groups. A non-empty result is cached, redrawn
     * and followed by an unread-count refresh event. A null or empty result leaves the grid
     * showing whatever it showed before.
     */
    private void requestData() {
        AppModel.getInstance().getToolsList(mActivity, AppApplication.getInstance().getAccountId(),
                new AppModel.AppModelCallback.apiCallback<List<ToolsInfo>>() {
            @Override
            public void onSuccess(List<ToolsInfo> toolsInfoList) {
                refreshUi.setRefreshing(false);
                if(toolsInfoList != null && toolsInfoList.size() >0){
                    //更新本地数据库
                    ToolsMenuManager.getInstance().saveLastTools(mActivity, toolsInfoList);

                    // The grid is rebuilt from the fresh list only after it has been saved, so the
                    // cache and the screen hold the same groups.
                    convertToSectionTools(toolsInfoList);
                    initRecyclerView();

                    //更新未读
                    EventBusUtils.post(new RefreshToolsMenuUreadEvent());
                }

            }

            @Override
            public void onFail(String errorMsg) {
                refreshUi.setRefreshing(false);
            }
        });


    }

    /**
     * Uses item_tools_title for header rows and item_tools_menu for entry rows. The row type comes
     * from ToolsSection.isHeader.
     */
    public class ToolsAdapter extends BaseSectionQuickAdapter<ToolsSection, BaseViewHolder> {

        public ToolsAdapter(int layoutResId, int sectionHeadResId, List<ToolsSection> data) {
            // The superclass constructor takes the header layout, and setNormalLayout supplies the
            // layout for entries.
            super(sectionHeadResId, data);
            setNormalLayout(layoutResId);
        }

        @Override
        protected void convertHeader(BaseViewHolder helper, ToolsSection item) {
            // Header rows only show the group title. A header wrapping anything other than a
            // ToolsInfo is left unbound.
            if(item != null){
                Object object = item.getObject();
                if(object instanceof ToolsInfo){
                    ToolsInfo toolsInfo = (ToolsInfo) object;
                    helper.setText(R.id.text, toolsInfo.title);
                }
            }
        }

        @Override
        protected void convert(BaseViewHolder helper, ToolsSection item) {
            if(item != null){
                Object object = item.getObject();
                if(object instanceof ToolsMenuInfo){
                    ToolsMenuInfo toolsMenuInfo = (ToolsMenuInfo) object;
                    helper.setText(R.id.menu_text, toolsMenuInfo.title);

                    //设置图标
                    ImageView headImage = (ImageView) helper.getView(R.id.menu_image);
                    // An empty icon url shows the default image right away. Otherwise Glide loads
                    // the icon with the application context and shows the same default image until
                    // the load completes.
                    if(StringUtil.isEmpty(toolsMenuInfo.icoUrl)){
                        headImage.setImageResource(R.drawable.nim_image_default);
                    }
                    else{
                        Glide.with(AppApplication.getInstance())
                                .load(toolsMenuInfo.icoUrl)
                                .placeholder(R.drawable.nim_image_default)
                                .into(headImage);
                    }

                    // The badge is visible only for a positive unread count. Its text comes from
                    // ReminderSettings.unreadMessageShowRule rather than from the raw number.
                    if(toolsMenuInfo.unreadNum > 0){
                        helper.setGone(R.id.unread_msg_number, false);
                        helper.setText(R.id.unread_msg_number,
                                String.valueOf(ReminderSettings.unreadMessageShowRule(toolsMenuInfo.unreadNum)));
                    }
                    else{
                        helper.setGone(R.id.unread_msg_number, true);
                    }
                }
            }

        }
    }

    /**
     * Wraps either a ToolsInfo, for a header, or a ToolsMenuInfo, for an entry, as a plain Object.
     * Callers tell the two apart with instanceof, and the adapter uses the stored flag.
     */
    public class ToolsSection extends JSectionEntity {
        private boolean isHeader;
        private Object menu;

        public ToolsSection(boolean isHeader, Object menu) {
            this.isHeader = isHeader;
            this.menu = menu;
        }

        public Object getObject(){
            return menu;
        }

        @Override
        public boolean isHeader() {
            return isHeader;
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        // Asks for the tab bar to be shown each time this tab comes into view.
        EventBusUtils.post(new ShowTabHostEvent(true));

        // The cached groups are drawn at once so the grid is not empty while the request below is
        // running. When the request succeeds it redraws the grid.
        List<ToolsInfo> toolsInfoList = ToolsMenuManager.getInstance().getToolsList();
        if(toolsInfoList != null && toolsInfoList.size() > 0){

            convertToSectionTools(toolsInfoList);
            initRecyclerView();
        }

        requestData();
    }

    /**
     * Delivered on the main thread because it rebuilds the adapter. The handler redraws the grid
     * from the cache without a network request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshToolsMenuViewEvent(RefreshToolsMenuViewEvent event) {
        List<ToolsInfo> toolsInfoList = ToolsMenuManager.getInstance().getToolsList();
        if(toolsInfoList != null && toolsInfoList.size() > 0){

            convertToSectionTools(toolsInfoList);
            initRecyclerView();
        }
    }
}
