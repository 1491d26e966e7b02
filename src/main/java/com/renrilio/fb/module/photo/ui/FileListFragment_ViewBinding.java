/*
 * Wires FileListFragment's view fields and its two tap handlers to views found in the inflated
 * layout, and undoes all of it in unbind. The constructor writes straight into the fragment's
 * fields, so they are usable only between construction and unbind. Unbind then nulls them and
 * detaches the click listeners, so the fragment no longer holds the discarded view tree.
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
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrilio.fb.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import io.github.yavski.fabspeeddial.FabSpeedDial;

public class FileListFragment_ViewBinding implements Unbinder {
    private FileListFragment target;

    /**
     * The two clickable views are kept here rather than on the fragment, so unbind can remove
     * their listeners.
     */
    private View searchView;
    private View searchBackView;

    public FileListFragment_ViewBinding(final FileListFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup is by id within source. It fails with an exception naming the field when the
        // view is absent or of another type, so a layout missing any of these ids cannot be bound.
        target.getDirsRefresh_rl = Utils.findRequiredViewAsType(source, R.id.refreshLayout_trl, "field 'getDirsRefresh_rl'", TwinklingRefreshLayout.class);
        target.mGetDirs_lv = Utils.findRequiredViewAsType(source, R.id.recyclerView_rcv, "field 'mGetDirs_lv'", RecyclerView.class);
        target.mFlContainerView = Utils.findRequiredViewAsType(source, R.id.fl_container_view, "field 'mFlContainerView'", FrameLayout.class);
        target.fabMenu_fsd = Utils.findRequiredViewAsType(source, R.id.fabMenu_fsd, "field 'fabMenu_fsd'", FabSpeedDial.class);
        target.mSearchPanel_cv = Utils.findRequiredViewAsType(source, R.id.searchPanel_cv, "field 'mSearchPanel_cv'", CardView.class);
        target.mSearchKeyInput_edt = Utils.findRequiredViewAsType(source, R.id.searchKeyInput_edt, "field 'mSearchKeyInput_edt'", EditText.class);
        target.mSearchClear_iv = Utils.findRequiredViewAsType(source, R.id.clearSearch_iv, "field 'mSearchClear_iv'", ImageView.class);
        target.mSearchSuggestions_lv = Utils.findRequiredViewAsType(source, R.id.searchSuggestions_lv, "field 'mSearchSuggestions_lv'", ListView.class);
        target.mSearchResults_rl = Utils.findRequiredViewAsType(source, R.id.searchResultRefresh_rl, "field 'mSearchResults_rl'", TwinklingRefreshLayout.class);
        target.mSearchResults_lv = Utils.findRequiredViewAsType(source, R.id.searchResultList_lv, "field 'mSearchResults_lv'", RecyclerView.class);
        // The divider is looked up only as a plain View, so any view type is accepted for this id.
        target.line_divider = Utils.findRequiredView(source, R.id.line_divider, "field 'line_divider'");
        target.mSearchProgressContainer_rl = Utils.findRequiredViewAsType(source, R.id.searchProgress_Container, "field 'mSearchProgressContainer_rl'", RelativeLayout.class);
        target.mSearchProgress_pb = Utils.findRequiredViewAsType(source, R.id.searchProgress_pb, "field 'mSearchProgress_pb'", ProgressBar.class);
        // The search trigger and the back arrow both call the same onViewClicked, which receives
        // the clicked view and can branch on its id.
        view = Utils.findRequiredView(source, R.id.search_v, "method 'onViewClicked'");
        searchView = view;
        // The debouncing listener drops repeat taps that arrive while an earlier debounced click
        // is still pending, so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.searchBack_iv, "method 'onViewClicked'");
        searchBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        FileListFragment target = this.target;
        // Calling unbind a second time throws, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.getDirsRefresh_rl = null;
        target.mGetDirs_lv = null;
        target.mFlContainerView = null;
        target.fabMenu_fsd = null;
        target.mSearchPanel_cv = null;
        target.mSearchKeyInput_edt = null;
        target.mSearchClear_iv = null;
        target.mSearchSuggestions_lv = null;
        target.mSearchResults_rl = null;
        target.mSearchResults_lv = null;
        target.line_divider = null;
        target.mSearchProgressContainer_rl = null;
        target.mSearchProgress_pb = null;

        // Detaching the listeners drops the anonymous classes' references to the fragment, which
        // the views would otherwise keep.
        searchView.setOnClickListener(null);
        searchView = null;
        searchBackView.setOnClickListener(null);
        searchBackView = null;
    }
}
