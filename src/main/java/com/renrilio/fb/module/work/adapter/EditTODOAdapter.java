package com.renrilio.fb.module.work.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.brirofen.utils.string.StringUtils;
import com.brirofen.utils.ui.KeyboardUtil;
import com.renrilio.fb.R;
import com.renrilio.fb.module.work.widget.itemswipe.ItemTouchHelperAdapter;
import com.renrilio.fb.module.work.widget.itemswipe.ItemTouchHelperViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EditTODOAdapter extends RecyclerView.Adapter<EditTODOAdapter.ItemViewHolder> implements ItemTouchHelperAdapter {

    /**
     * Static, so every adapter instance reads and writes this one list.
     */
    static List<EditTODOItem> itemList = new ArrayList<>();
    private final Context context;
    private final OnSubTaskEditListener dragStartListener;

    public EditTODOAdapter(Context context, OnSubTaskEditListener dragListener) {
        this.context = context;
        this.dragStartListener = dragListener;
    }

    @Override
    public void onItemDismiss(int position) {
        EditTODOItem item = new EditTODOItem();
        item.setItemName(itemList.get(position).getItemName());
        notifyItemRemoved(position);
        itemList.remove(position);
        // Rows keep the position they were bound with in their listeners, so every row is rebound
        // after the indexes shift.
        notifyItemRangeChanged(0, getItemCount());

        if (itemList.size() == 0 && dragStartListener != null) {
            dragStartListener.onAllSubTasksRemoved();
        }
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // The item moves one step at a time by swapping with its neighbour. For example, moving 0
        // to 2 on [a,b,c] gives [b,a,c] and then [b,c,a].
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(itemList, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(itemList, i, i - 1);
            }
        }
        notifyItemMoved(fromPosition, toPosition);
    }

    public void addItems(List<EditTODOItem> items) {
        // The view is not notified here, so the new items appear only after a later notify.
        itemList.addAll(items);
    }

    public void clear(){
        itemList.clear();
        notifyDataSetChanged();
    }

    public void addItem(int position, EditTODOItem editTODOItem) {
        itemList.add(position, editTODOItem);
        EditTODOAdapter.this.notifyItemInserted(position);
    }

    /**
     * Returns the shared list itself, so changes made by the caller change the adapter's data.
     */
    public List<EditTODOItem> getItems() {
        return itemList == null ? new ArrayList<EditTODOItem>() : itemList;
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder itemViewHolder, final int position) {
        final EditTODOItem item = itemList.get(position);
        // Lets the name field wrap over as many lines as it needs instead of scrolling sideways.
        itemViewHolder.tvItemName.setHorizontallyScrolling(false);
        itemViewHolder.tvItemName.setMaxLines(Integer.MAX_VALUE);
        // The previous watcher is removed before setText; otherwise setting this item's text would
        // be written into the item the holder showed before.
        if (itemViewHolder.textWatcher != null) {
            itemViewHolder.tvItemName.removeTextChangedListener(itemViewHolder.textWatcher);
        }
        itemViewHolder.tvItemName.setText(item.getItemName());

        //新增的collapseItem自动获取焦点,并弹出键盘
        if (position == mNewCreateItemPosition) {
            // Only the row marked by the next action takes focus and opens the keyboard. The mark
            // is not reset here, so rebinding that position focuses it again.
            itemViewHolder.tvItemName.setFocusable(true);
            itemViewHolder.tvItemName.setFocusableInTouchMode(true);
            itemViewHolder.tvItemName.requestFocus();
            KeyboardUtil.showInputMethod(itemViewHolder.tvItemName);
        }

        itemViewHolder.tvItemName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean result = false;
                // Next inserts a blank item right after this row's bind-time position and hides
                // the keyboard from the current field; binding the new row then shows the keyboard
                // again.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    mNewCreateItemPosition = position + 1;
                    addItem(mNewCreateItemPosition, new EditTODOItem());
                    KeyboardUtil.hideInputMethod(v);
                    result = true;
                }

                return result;
            }
        });

        itemViewHolder.textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text is not saved, so clearing a field leaves the item's previous name in
                // place.
                if (StringUtils.noEmpty(s.toString())) {
                    item.setItemName(s.toString());
                }
            }
        };
        itemViewHolder.tvItemName.addTextChangedListener(itemViewHolder.textWatcher);

        itemViewHolder.relativeReorder.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the down event starts a drag. Returning false leaves the event free for
                // other handlers.
                if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                    dragStartListener.onSingleSubTaskStartDrag(itemViewHolder);
                }

                return false;
            }
        });
    }


    /**
     * -1 means no item is waiting for focus, since positions start at 0.
     */
    private int mNewCreateItemPosition = -1;

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching lets RecyclerView add the view itself
        // with the right layout params.
        View gridCell = LayoutInflater.from(parent.getContext()).inflate(R.layout.fb_todo_edit_child_task_item, parent, false);
        return new ItemViewHolder(gridCell);
    }


    public class ItemViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder, View.OnClickListener {

        protected EditText tvItemName;
        protected ImageView ivReorder;
        protected RelativeLayout relativeReorder;
        protected RelativeLayout container;
        /**
         * Kept on the holder so the next bind can remove it before reusing the field.
         */
        private TextWatcher textWatcher;

        public ItemViewHolder(View itemView) {
            super(itemView);
            this.container = (RelativeLayout) itemView.findViewById(R.id.container);
            this.tvItemName = (EditText) itemView.findViewById(R.id.tvItemName);
            this.ivReorder = (ImageView) itemView.findViewById(R.id.ivReorder);
            this.relativeReorder = (RelativeLayout) itemView.findViewById(R.id.relativeReorder);
        }

        @Override
        public void onItemSelected(Context context) {
        }

        @Override
        public void onItemClear(Context context) {
            // Restores the white background and the normal name colour once the touch helper is
            // done with the item.
            container.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            tvItemName.setTextColor(ContextCompat.getColor(context, R.color.todo_edit_child_task_name));
        }

        @Override
        public void onClick(View view) {
        }
    }


    /**
     * 子任务编辑的action listener
     */
    public interface OnSubTaskEditListener {
        /**
         * Called when swiping removes the last subtask.
         */
        void onAllSubTasksRemoved();

        /**
         * Asks the host to start dragging the given row.
         */
        void onSingleSubTaskStartDrag(RecyclerView.ViewHolder viewHolder);
    }

}
