/*
 * Dialog that shows a string array in a list and reports the tapped position to a listener before
 * dismissing itself. It overrides onCreateDialog with its own layout, so the base class's layout
 * check is bypassed and getLayoutId, initView and initData stay empty. The inherited onStart still
 * sizes the window. The array comes from setListData, falling back to the fragment arguments.
 */
package com.brirofen.base.webview.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.brirofen.R;

public class ListDialogFragment extends BaseDialogFrament {
    ListView listView;
    String[] listData = null;
    private int mCurState = 0;

    public ListDialogFragment() {
    }

    public OnListDialogItemClickListener onListDialogItemClickListener;

    public void setOnListDialogItemClickListener(OnListDialogItemClickListener onListDialogItemClickListener) {
        this.onListDialogItemClickListener = onListDialogItemClickListener;
    }

    /**
     * Stores message under "message" in the arguments; creating arguments here is what lets
     * setListData also copy its array into them.
     */
    public static ListDialogFragment newInstance(String message) {
        ListDialogFragment dialogFragment = new ListDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("message", message);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    public ListDialogFragment setListData(String[] listData) {
        this.listData = listData;
        // Arguments exist after newInstance; without them the array is kept in the field alone.
        if (getArguments() != null) {
            getArguments().putStringArray("listData", listData);
        }
        return this;
    }

    @Override
    public void setWidthPercent(float widthPercentNormal, float widthPercentEdge) {
        WIDTH_PERCENT_EDGE = widthPercentEdge;
        WIDTH_PERCENT_NORMAL = widthPercentNormal;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View v = inflater.inflate(R.layout.list_dialog_fragment_view, null);
        listView = (ListView) v.findViewById(R.id.list_view_menu);
        // Lookup order is the field, then the "listData" argument, then an empty array, so a
        // missing list shows an empty dialog instead of failing.
        if (listData == null && getArguments() != null) {
            listData = getArguments().getStringArray("listData");
        }
        if (listData == null) {
            listData = new String[0];
        }
        ArrayAdapter adapter = new ArrayAdapter<String>(getActivity(), R.layout.text_view, listData);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A missing listener is skipped, but the dialog is dismissed on every tap.
                if (onListDialogItemClickListener != null) {
                    onListDialogItemClickListener.onClick(position);
                }
                dismiss();
            }
        });
        new TypedValue();

        return new AlertDialog.Builder(getActivity())
                .setView(v)
                .create();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {

    }

    @Override
    public void initData() {

    }

    public interface OnListDialogItemClickListener {
        /**
         * Receives the zero-based position of the tapped row.
         */
        public void onClick(int whichButton);
    }
}
