/*
 * Abstract base for the contact-list tabs. It binds a shared layout holding a status switcher, an
 * empty-state area, a letter index with its hit-letter views, and a list view. initView inflates a
 * separate contact-count row and keeps its text view in countText for subclasses; litterIdx is not
 * set here.
 */
package com.renrilio.fb.module.im.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.brirofen.views.StatusSwitchLayout;
import com.renrilio.fb.R;
import com.renrilio.fb.common.base.ui.AppBaseFragment;
import com.renrilio.imkit.common.ui.liv.LetterIndexView;
import com.renrilio.imkit.common.ui.liv.LivIndex;

public abstract class IMContactBaseFragment extends AppBaseFragment  {

    @BindView(R.id.status_layout)
    StatusSwitchLayout statusLayout;
    @BindView(R.id.ll_empty)
    LinearLayout mLlEmpty;
    @BindView(R.id.img_hit_letter)
    ImageView imgHitLetter;
    @BindView(R.id.tv_hit_letter)
    TextView tvHitLetter;
    @BindView(R.id.liv_index)
    LetterIndexView livIndex;
    @BindView(R.id.list)
    ListView list;

    protected TextView countText;
    protected LivIndex litterIdx;

    @Override
    protected void initView() {
        // The count row is inflated with no parent, so it is not added to the fragment's layout
        // here, and clicks on it are turned off.
        View root = View.inflate(mContext, R.layout.nim_contacts_count_item, null);
        root.setClickable(false);
        countText = (TextView) root.findViewById(R.id.contactCountText);
    }

    /**
     * 内容视图的资源id
     * @return
     */
    @Override
    protected int getContentViewRes() {
        // Every subclass shares this layout unless it overrides the method, and the bound ids must
        // exist in it.
        return R.layout.fb_im_contact_fragment;
    }
}
