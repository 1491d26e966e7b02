/*
 * Binds the directory tab's views into TabDirFragment fields: the directory list and its refresh
 * layout, a container, a speed-dial menu, and the search panel with its input, clear icon,
 * suggestions, results, divider and progress views. Clicks on search_v and on the search back icon
 * both go to one onViewClicked, which has to tell them apart by view id. unbind nulls every bound
 * field, removes both click listeners and can run only once.
 */
package com.renrilio.fb.module.photo.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrilio.fb.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import io.github.yavski.fabspeeddial.FabSpeedDial;

public class TabDirFragment_ViewBinding implements Unbinder
{
    private TabDirFragment target;

    /**
     * Both click targets are kept so that unbind can remove their listeners.
     */
    private View view7f090701;
    private View view7f0906db;

    public TabDirFragment_ViewBinding(final TabDirFragment target, View source) {
        this.target = target;

        // Field names and ids do not always match. For example, getDirsRefresh_rl comes from
        // refreshLayout_trl and mGetDirs_lv from getDirs_rcv, so look up fields by id when you
        // rename anything.
        target.getDirsRefresh_rl = Utils.findRequiredViewAsType(source, R.id.refreshLayout_trl, "field 'getDirsRefresh_rl'", TwinklingRefreshLayout.class);
        target.mGetDirs_lv = Utils.findRequiredViewAsType(source, R.id.getDirs_rcv, "field 'mGetDirs_lv'", RecyclerView.class);
        target.mFlContainerView = Utils.findRequiredViewAsType(source, R.id.fl_container_view, "field 'mFlContainerView'", FrameLayout.class);
        target.fabMenu_fsd = Utils.findRequiredViewAsType(source, R.id.fabMenu_fsd, "field 'fabMenu_fsd'", FabSpeedDial.class);
        target.mRoot_v = Utils.findRequiredViewAsType(source, R.id.root_v, "field 'mRoot_v'", CoordinatorLayout.class);
        target.mSearchPanel_cv = Utils.findRequiredViewAsType(source, R.id.searchPanel_cv, "field 'mSearchPanel_cv'", CardView.class);
        target.mSearchKeyInput_edt = Utils.findRequiredViewAsType(source, R.id.searchKeyInput_edt, "field 'mSearchKeyInput_edt'", EditText.class);
        target.mSearchClear_iv = Utils.findRequiredViewAsType(source, R.id.clearSearch_iv, "field 'mSearchClear_iv'", ImageView.class);
        // The suggestions are a ListView, but the search results below are a RecyclerView inside
        // their own refresh layout.
        target.mSearchSuggestions_lv = Utils.findRequiredViewAsType(source, R.id.searchSuggestions_lv, "field 'mSearchSuggestions_lv'", ListView.class);
        target.mSearchResults_rl = Utils.findRequiredViewAsType(source, R.id.searchResultRefresh_rl, "field 'mSearchResults_rl'", TwinklingRefreshLayout.class);
        target.mSearchResults_lv = Utils.findRequiredViewAsType(source, R.id.searchResultList_lv, "field 'mSearchResults_lv'", RecyclerView.class);
        // Bound as a plain View with no type check, so a view of any type with this id will do.
        target.line_divider = Utils.findRequiredView(source, R.id.line_divider, "field 'line_divider'");
        target.mSearchProgressContainer_rl = Utils.findRequiredViewAsType(source, R.id.searchProgress_Container, "field 'mSearchProgressContainer_rl'", RelativeLayout.class);
        target.mSearchProgress_pb = Utils.findRequiredViewAsType(source, R.id.searchProgress_pb, "field 'mSearchProgress_pb'", ProgressBar.class);
        // Each required lookup throws if its id is missing from the layout. The message names the
        // field or method that needed it.
        view7f090701 = Utils.findRequiredView(source, R.id.search_v, "method 'onViewClicked'");
        view7f090701.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Uses the same handler as search_v, so onViewClicked must check the id to decide between
        // opening search and going back.
        view7f0906db = Utils.findRequiredView(source, R.id.searchBack_iv, "method 'onViewClicked'");
        view7f0906db.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        TabDirFragment target = this.target;
        // A second unbind fails here instead of acting on a binding that is already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Setting every field to null drops the fragment's references to these views.
        target.getDirsRefresh_rl = null;
        target.mGetDirs_lv = null;
        target.mFlContainerView = null;
        target.fabMenu_fsd = null;
        target.mRoot_v = null;
        target.mSearchPanel_cv = null;
        target.mSearchKeyInput_edt = null;
        target.mSearchClear_iv = null;
        target.mSearchSuggestions_lv = null;
        target.mSearchResults_rl = null;
        target.mSearchResults_lv = null;
        target.line_divider = null;
        target.mSearchProgressContainer_rl = null;
        target.mSearchProgress_pb = null;

        // Listeners are removed before the view references are dropped; in the other order nothing
        // would be left to remove them from.
        view7f090701.setOnClickListener(null);
        view7f090701 = null;
        view7f0906db.setOnClickListener(null);
        view7f0906db = null;
    }
}
