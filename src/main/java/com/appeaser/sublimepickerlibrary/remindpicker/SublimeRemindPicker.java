/*
 * Shows a remind picker built from an inflated layout with three remind-type rows, six option rows
 * and two buttons. Clicking a row calls onRemindTypeSelected or onRemindOptionSelected, which
 * uncheck that group's boxes, check the clicked one and record the choice in mCurrentRemindType,
 * mCurrentRemindOption and mCurrentOptionStr. The cancel and positive buttons report to the single
 * registered OnRemindPickerListener, and the positive one passes those three fields. The
 * constructors run initializeLayout before initUI, because initUI checks a box through fields that
 * initializeLayout fills. Choosing a type clears any chosen option, so an option counts only if it
 * is picked after the type.
 */
package com.appeaser.sublimepickerlibrary.remindpicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirofen.widget.checkbox.smooth.SmoothCheckBox;
import com.appeaser.sublimepickerlibrary.R;

/**
 * Select remind options for case.
 *
 */
public class SublimeRemindPicker extends FrameLayout{

    // context
    private Context mContext;

    // remind types
    private LinearLayout noRemind_ll;
    /**
     * Each row LinearLayout receives the clicks, while its paired SmoothCheckBox is only set from
     * code to show the choice.
     */
    private SmoothCheckBox noRemind_cbx;

    private LinearLayout remindAtStart_ll;
    private SmoothCheckBox remindAtStart_cbx;

    private LinearLayout remindAtEnd_ll;
    private SmoothCheckBox remindAtEnd_cbx;

    // remind options
    private LinearLayout remindOptionOne_ll;
    private SmoothCheckBox remindOptionOne_cbx;

    private LinearLayout remindOptionTwo_ll;
    private SmoothCheckBox remindOptionTwo_cbx;

    private LinearLayout remindOptionThree_ll;
    private SmoothCheckBox remindOptionThree_cbx;

    private LinearLayout remindOptionFour_ll;
    private SmoothCheckBox remindOptionFour_cbx;

    private LinearLayout remindOptionFive_ll;
    private SmoothCheckBox remindOptionFive_cbx;

    private LinearLayout remindOptionSix_ll;
    private SmoothCheckBox remindOptionSix_cbx;

    // buttons
    private TextView cancel_tv;
    private TextView positive_tv;

    /**
     * Starts at noRemind and is set to it again by initUI, so a positive click with no user input
     * reports noRemind.
     */
    private REMIND_TYPE mCurrentRemindType = REMIND_TYPE.noRemind;
    private REMIND_OPTION mCurrentRemindOption = REMIND_OPTION.none;
    /**
     * Label of the chosen option, sent as the third argument of onRemindPickerPositive; it stays
     * empty until an option row is clicked after the latest type selection.
     */
    private String mCurrentOptionStr = "";

    /**
     * May stay null, and the button handlers then ignore clicks.
     */
    private OnRemindPickerListener mRemindPickerListener;

    public SublimeRemindPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeLayout();
        initUI();
    }

    public enum REMIND_TYPE{
        noRemind, remindAtStart, remindAtEnd
    }

    /**
     * none is the initial value and is restored whenever a remind type is selected; no option
     * click handler selects it.
     */
    public static enum REMIND_OPTION{
        none, one, two, three, four, five, six
    }

    /**
     * Replaces any earlier listener; passing null stops the buttons from reporting.
     */
    public void setOnRemindPickerListener(OnRemindPickerListener l) {
        this.mRemindPickerListener = l;
    }

    public interface OnRemindPickerListener {

        /**
         * Receives the type, the option and its label as they stand at the click, for example
         * remindAtEnd, none and an empty string if no option was picked since that type.
         */
        void onRemindPickerPositive(REMIND_TYPE remindType, REMIND_OPTION option_1, String option_2);
        void onRemindPickerCancel();

    }

    /**
     * Delegates with null attributes so both constructors inflate and initialise in the same
     * order.
     */
    public SublimeRemindPicker(Context context) {
        this(context, null);
    }

    private void initializeLayout() {
        mContext = getContext();
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflating with this as root attaches the layout as this frame's children and returns
        // this frame, so the lookups below search the inflated views.
        View root = inflater.inflate(R.layout.remind_picker_layout, this);

        noRemind_ll = (LinearLayout)root.findViewById(R.id.noRemind_ll);
        noRemind_cbx = (SmoothCheckBox)root.findViewById(R.id.noRemind_cbx);

        remindAtStart_ll = (LinearLayout)root.findViewById(R.id.remindAtStart_ll);
        remindAtStart_cbx = (SmoothCheckBox)root.findViewById(R.id.remindAtStart_cbx);

        remindAtEnd_ll = (LinearLayout)root.findViewById(R.id.remindAtEnd_ll);
        remindAtEnd_cbx = (SmoothCheckBox)root.findViewById(R.id.remindAtEnd_cbx);

        // remind options
        remindOptionOne_ll = (LinearLayout)root.findViewById(R.id.remindOptionOne_ll);
        remindOptionOne_cbx = (SmoothCheckBox)root.findViewById(R.id.remindOptionOne_cbx);

        remindOptionTwo_ll = (LinearLayout)root.findViewById(R.id.remindOptionTwo_ll);
        remindOptionTwo_cbx = (SmoothCheckBox)root.findViewById(R.id.remindOptionTwo_cbx);

        remindOptionThree_ll = (LinearLayout)root.findViewById(R.id.remindOptionThree_ll);
        remindOptionThree_cbx = (SmoothCheckBox)root.findViewById(R.id.remindOptionThree_cbx);

        remindOptionFour_ll = (LinearLayout)root.findViewById(R.id.remindOptionFour_ll);
        remindOptionFour_cbx = (SmoothCheckBox)root.findViewById(R.id.remindOptionFour_cbx);

        remindOptionFive_ll = (LinearLayout)root.findViewById(R.id.remindOptionFive_ll);
        remindOptionFive_cbx = (SmoothCheckBox)root.findViewById(R.id.remindOptionFive_cbx);

        remindOptionSix_ll = (LinearLayout)root.findViewById(R.id.remindOptionSix_ll);
        remindOptionSix_cbx = (SmoothCheckBox)root.findViewById(R.id.remindOptionSix_cbx);

        // buttons
        cancel_tv = (TextView)root.findViewById(R.id.cancel_tv);
        positive_tv = (TextView)root.findViewById(R.id.positive_tv);

        // event handlers
        noRemind_ll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onRemindTypeSelected(REMIND_TYPE.noRemind);
            }
        });

        remindAtStart_ll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onRemindTypeSelected(REMIND_TYPE.remindAtStart);
            }
        });

        remindAtEnd_ll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onRemindTypeSelected(REMIND_TYPE.remindAtEnd);
            }
        });

        // Option rows change only the option, leaving the current type and its checkbox untouched.
        remindOptionOne_ll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onRemindOptionSelected(REMIND_OPTION.one);
            }
        });

        remindOptionTwo_ll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onRemindOptionSelected(REMIND_OPTION.two);
            }
        });

        remindOptionThree_ll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onRemindOptionSelected(REMIND_OPTION.three);
            }
        });

        remindOptionFour_ll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onRemindOptionSelected(REMIND_OPTION.four);
            }
        });

        remindOptionFive_ll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onRemindOptionSelected(REMIND_OPTION.five);
            }
        });

        remindOptionSix_ll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onRemindOptionSelected(REMIND_OPTION.six);
            }
        });

        cancel_tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener both buttons do nothing, and the picker neither hides nor
                // resets itself on either click.
                if(mRemindPickerListener != null){
                    mRemindPickerListener.onRemindPickerCancel();
                }
            }
        });

        positive_tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mRemindPickerListener != null){
                    // Reports the current fields as they are, so remindAtStart with option none is
                    // a possible result.
                    mRemindPickerListener.onRemindPickerPositive(mCurrentRemindType, mCurrentRemindOption, mCurrentOptionStr);
                }
            }
        });
    }

    private void initUI(){
        // Goes through the same path as a click, so the initial check marks and the fields agree.
        onRemindTypeSelected(REMIND_TYPE.noRemind);
    }

    private void onRemindTypeSelected(REMIND_TYPE remindType){
        mCurrentRemindType = remindType;

        // Both groups are unchecked because the option choice is cleared whenever the type
        // changes.
        unableAllRemindTypeCheckBox();
        unableAllRemindOptionCheckBox();
        // Example: after remindAtStart and then option three, clicking remindAtEnd leaves type
        // remindAtEnd, option none and an empty label.
        mCurrentRemindOption = REMIND_OPTION.none;
        mCurrentOptionStr = "";

        // Exactly one type box ends up checked for any non-null type, and clicking the already
        // selected type still clears the option.
        if(remindType == REMIND_TYPE.noRemind){
            noRemind_cbx.setChecked(true);
        }
        else if(remindType == REMIND_TYPE.remindAtStart){
            remindAtStart_cbx.setChecked(true);
        }
        else if(remindType == REMIND_TYPE.remindAtEnd){
            remindAtEnd_cbx.setChecked(true);
        }

    }

    private void onRemindOptionSelected(REMIND_OPTION option){
        mCurrentRemindOption = option;

        // Unchecking first keeps at most one option box checked; with none no branch matches, so
        // every option box ends unchecked while mCurrentOptionStr keeps its previous value.
        unableAllRemindOptionCheckBox();

        // Each branch pairs one option with its checkbox and a fixed label string, which the
        // positive listener receives as option_2.
        if(option == REMIND_OPTION.one){
            remindOptionOne_cbx.setChecked(true);
            mCurrentOptionStr = "准时";
        }
        else if(option == REMIND_OPTION.two){
            remindOptionTwo_cbx.setChecked(true);
            mCurrentOptionStr = "提前5分钟";
        }
        else if(option == REMIND_OPTION.three){
            remindOptionThree_cbx.setChecked(true);
            mCurrentOptionStr = "提前1小时";
        }
        else if(option == REMIND_OPTION.four){
            remindOptionFour_cbx.setChecked(true);
            mCurrentOptionStr = "提前1天";
        }
        else if(option == REMIND_OPTION.five){
            remindOptionFive_cbx.setChecked(true);
            mCurrentOptionStr = "提前2天（上午9:00）";
        }
        else if(option == REMIND_OPTION.six){
            remindOptionSix_cbx.setChecked(true);
            mCurrentOptionStr = "提前1周（上午9:00）";
        }

    }

    /**
     * Only clears check marks; the caller records the type.
     */
    private void unableAllRemindTypeCheckBox(){
        noRemind_cbx.setChecked(false);
        remindAtStart_cbx.setChecked(false);
        remindAtEnd_cbx.setChecked(false);
    }

    /**
     * Leaves mCurrentRemindOption and mCurrentOptionStr to the caller, which resets or overwrites
     * them.
     */
    private void unableAllRemindOptionCheckBox(){
        remindOptionOne_cbx.setChecked(false);
        remindOptionTwo_cbx.setChecked(false);
        remindOptionThree_cbx.setChecked(false);
        remindOptionFour_cbx.setChecked(false);
        remindOptionFive_cbx.setChecked(false);
        remindOptionSix_cbx.setChecked(false);
    }


}
