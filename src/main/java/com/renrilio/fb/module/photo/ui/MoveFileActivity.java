/*
 * Runs a folder picker for moving the items whose ids and names arrive in the start intent. Each
 * folder level is a MoveFileFragment pushed onto the fragment back stack, and a breadcrumb list of
 * folder names sits above it in a RecyclerView. A folder tap in the fragment calls back into
 * initFragment with the new folder id, which appends the title to mNameList and pushes another
 * level. Going back pops one level and drops the last name. mPosition tracks the depth, and mTag
 * decides whether finishing also posts a MoveDirEvent.
 */
package com.renrilio.fb.module.photo.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.brirofen.base.ToolBarOptions;
import com.brirofen.utils.ui.UIHelper;
import com.renrilio.fb.R;
import com.renrilio.fb.common.base.ui.AppBaseActivity;
import com.renrilio.lib.event.MoveDirEvent;
import com.renrilio.lib.utils.EventBusUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MoveFileActivity extends AppBaseActivity {

    @BindView(R.id.toolbarTitle_tv)
    TextView mToolBarTitleTv;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.recyclerView_rcv)
    RecyclerView mRecyclerView;


    /**
     * Depth of the current folder below the root, 0 at the root. onBackPressed leaves the activity
     * only when it is 0 or less.
     */
    private int mPosition;
    /**
     * Breadcrumb titles: index 0 is the root label and the last entry is the current folder. The
     * adapter reads this list directly, so every change needs notifyDataSetChanged.
     */
    private List<String> mNameList = new ArrayList<>();

    private CommonAdapter<String> mCommonAdapter;


    private MoveFileFragment mMoveFileFragment;
    /**
     * Tag value that makes finishCurrentActivity post a successful MoveDirEvent after finishing.
     */
    public static final  int PHOTO_FRAGMENT_TAG = 1;
    private int mTag;
    /**
     * Ids and names of the items being moved, read from the intent and passed unchanged to every
     * fragment level.
     */
    private List<String> mFileIdList;
    private List<String> mFileNameList;
    /**
     * Folder id given to the next fragment. It is 0 for the first level and is replaced on each
     * folder tap.
     */
    private long mId;
    public MoveFileActivity() {
        super();
    }

    /**
     * Callers must pass ArrayList instances, because the casts to ArrayList needed for the Bundle
     * throw ClassCastException for other List types.
     */
    public static void start(Context mContext, int tag,List<String > choiceId,List<String > fileName) {
        Intent intent = new Intent(mContext, MoveFileActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("tag",tag);
        bundle.putStringArrayList("choiceId", (ArrayList<String>) choiceId);
        bundle.putStringArrayList("fileName", (ArrayList<String>) fileName);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }


    @Override
    protected void initActionBar() {
        ToolBarOptions mToolbarOptions = new ToolBarOptions();
        mToolbarOptions.isNeedTitle = false;
        mToolbarOptions.backgroundColor = UIHelper.getResourceColor(R.color.colorPrimary);
        setToolBar(R.id.toolbar, mToolbarOptions);
        // The back arrow goes through onBackPressed, so it steps up one folder level just like the
        // system back key.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    @Override
    protected void initObj(Bundle savedInstanceState) {
        // The first level is committed before the adapter is built; its listener only touches
        // mCommonAdapter on a later tap, by which time the adapter exists.
        initFragment();
        if (mCommonAdapter==null){
            mCommonAdapter = new CommonAdapter<String>(this,R.layout.item_file_name,mNameList) {
                @Override
                protected void convert(ViewHolder holder, String s, int position) {
                    // The last breadcrumb, the current folder, gets the primary color; all earlier
                    // ones get the gray text color.
                    if (mNameList.size()-1 ==position){
                        holder.setTextColor(R.id.tv_name,getResources().getColor(R.color.colorPrimary));
                    }else {
                        holder.setTextColor(R.id.tv_name,getResources().getColor(R.color.text_color_666666));
                    }


                    holder.setText(R.id.tv_name,s);
                    holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Jumping to a breadcrumb makes the depth equal to the tapped index.
                            mPosition = position;
                            // Each name after the tapped position costs one back-stack pop and one
                            // removal. i steps back after a removal because the next name shifts
                            // into index i. Example: names [root, A, B] and a tap on 0 remove B
                            // and then A with two pops, leaving [root].
                            for (int i = 0; i < mNameList.size(); i++) {
                                if (i > position) {
                                    getSupportFragmentManager().popBackStack();
                                    mNameList.remove(i);
                                    i = i - 1;
                                }
                            }

                            mCommonAdapter.notifyDataSetChanged();

                        }
                    });
                }
            };
        }
    }

    @Override
    protected void destroyObj() {

    }

    /**
     * Pushes a fragment for folder mId onto the back stack and wires its callbacks. It is called
     * once from initObj and again on each folder tap, so every level adds one back-stack entry.
     * The root label is seeded only while the list is empty, so repeat calls don't duplicate it.
     */
    private void initFragment() {
        if (mNameList!=null&&mNameList.size()<=0){
            mNameList.add("根目录");
        }
        if (mMoveFileFragment == null) {
            mMoveFileFragment = new MoveFileFragment();
        }

        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("choiceId", (ArrayList<String>) mFileIdList);
        bundle.putStringArrayList("fileName", (ArrayList<String>) mFileNameList);
        bundle.putLong("id", mId);

        mMoveFileFragment.setArguments(bundle);
        transaction.replace(R.id.fl_container, mMoveFileFragment);
        transaction.addToBackStack(null);
        transaction.commit();
        // commit only schedules the transaction on the main thread. The fragment uses this
        // listener only on taps or after a move, so it is already attached by then.
        mMoveFileFragment.setListener(new MoveFileFragment.Listener() {
            @Override
            public void onClickItem(long id, String title) {
                // Example: at the root (mPosition 0), a tap on folder A makes mPosition 1, sets
                // mId to A's id and the names to [root, A].
                mPosition = mPosition + 1;
                mId = id;
                mNameList.add(title);
                mCommonAdapter.notifyDataSetChanged();
                // Clearing the field makes the recursive call build a fresh fragment for the
                // tapped folder, leaving the previous one on the back stack.
                mMoveFileFragment = null;
                  initFragment();
            }

            @Override
            public void closeActivity() {
                // Raised by the fragment after a successful move.
                finishCurrentActivity();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // At the root the activity simply finishes. Deeper, one back-stack pop, one depth step and
        // the last breadcrumb are removed together, so the three stay in step.
        if (mPosition<=0){
            finish();
        }else {
            getSupportFragmentManager().popBackStack();
            mPosition--;
            mNameList.remove(mNameList.size()-1);
            mCommonAdapter.notifyDataSetChanged();
        }
    }


    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void setCallBack() {
        mRecyclerView.setAdapter(mCommonAdapter);
        // Cancel also goes through finishCurrentActivity, so with the photo tag it posts a
        // successful MoveDirEvent too.
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishCurrentActivity();
            }
        });

    }

    private void finishCurrentActivity(){
        // With the photo tag the activity finishes and posts a MoveDirEvent marked successful; any
        // other tag just finishes.
        if (mTag ==PHOTO_FRAGMENT_TAG  ){
            finish();
            MoveDirEvent event = new MoveDirEvent();
            event.setSuccess(true);
            EventBusUtils.post(event);
        }else {

            finish();
        }
    }
    @Override
    protected void removeCallBack() {

    }

    @Override
    protected int getContentViewRes() {
        return R.layout.activity_move_file;
    }

    @Override
    protected int getOptionsMenuViewRes() {
        return 0;
    }

    @Override
    protected void onParseIntent() {
        // Without extras, mTag stays 0 and both lists stay null.
        if (getIntent()!=null &&getIntent().getExtras()!=null){
            mTag = getIntent().getExtras().getInt("tag");
            mFileIdList = getIntent().getExtras().getStringArrayList("choiceId");
            mFileNameList = getIntent().getExtras().getStringArrayList("fileName");
        }
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void setOnNewIntentAction() {

    }

    @Override
    protected void UpdateUIInitializeState() {
       setRecyclerViewDefaultItem(mContext,mRecyclerView,0);

    }


    @Override
    protected void UpdateUIResumeState() {

    }
}
