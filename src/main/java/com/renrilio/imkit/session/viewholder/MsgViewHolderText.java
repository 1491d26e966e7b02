/*
 * Renders a plain text chat message as a bubble. Binding sets the background and padding by
 * direction and colours the text black when received, white when sent. MoonUtil turns emoji codes
 * into image spans. Each URLSpan in the resulting text is then replaced by a click span that hands
 * the URL to EventBusUtils.postSticky as a TextMessageUrlClickEvent instead of opening it. Taps on
 * the text go to onItemClick and long presses to the inherited longClickListener. Subclasses can
 * change the source text by overriding getDisplayText.
 */
package com.renrilio.imkit.session.viewholder;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.renrilio.imkit.NimUIKit;
import com.renrilio.imkit.R;
import com.renrilio.imkit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.renrilio.imkit.common.util.sys.ScreenUtil;
import com.renrilio.imkit.session.emoji.MoonUtil;
import com.renrilio.lib.utils.EventBusUtils;

/**
 * 文本消息展示ViewHolder
 */
public class MsgViewHolderText extends MsgViewHolderBase {

    protected TextView bodyTextView;

    public MsgViewHolderText(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);

    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_text;
    }

    @Override
    protected void inflateContentView() {
        bodyTextView = (TextView) findViewById(R.id.nim_message_item_text_body);
    }

    @Override
    protected void bindContentView() {
        // Received bubbles get 15dp padding on the left and 10dp on the right; sent bubbles get
        // the reverse. Top and bottom are 8dp either way.
        layoutDirection();

        bodyTextView.setTextColor(isReceivedMessage() ? Color.BLACK : Color.WHITE);
        bodyTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick();
            }
        });

        // The URL rewrite below reads its text back from bodyTextView, so it sees whatever this
        // call left in the view.
        MoonUtil.identifyFaceExpression(NimUIKit.getContext(), bodyTextView,
                getDisplayText(), ImageSpan.ALIGN_BOTTOM);

        // LinkMovementMethod is what makes ClickableSpans react to taps; without it
        // MyClickSpan.onClick would never run.
        bodyTextView.setMovementMethod(LinkMovementMethod.getInstance());
        bodyTextView.setOnLongClickListener(longClickListener);


        CharSequence content = bodyTextView.getText();
        // Only Spannable text can hold spans. Plain text is left as set, and instanceof already
        // rules out null.
        if (content != null && content instanceof Spannable) {

            int length = content.length();
            Spannable mySpannable = (Spannable) content;
            URLSpan[] span1 = mySpannable.getSpans(0, length, URLSpan.class);

            // The builder copies the text with its spans. Offsets are read from the original,
            // which has the same positions.
            SpannableStringBuilder style = new SpannableStringBuilder(content);

            // URL spans are dropped from the copy so that the click spans added below replace them.

            for (URLSpan urlItem : span1) {
                style.removeSpan(urlItem);
                MyClickSpan myURLSpan = new MyClickSpan();
                myURLSpan.url = urlItem.getURL();
                style.setSpan(myURLSpan, mySpannable.getSpanStart(urlItem),
                        mySpannable.getSpanEnd(urlItem), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // Setting the rebuilt copy replaces the text MoonUtil produced. If there are no URLs,
            // the copy is the same text with the same spans.
            bodyTextView.setText(style);
        }


    }

    /**
     * Click span that stores the URL copied from a removed URLSpan. On tap it posts that URL
     * instead of launching a browser.
     */
    private class MyClickSpan extends ClickableSpan {

        public String url;

        public MyClickSpan() {
            super();
        }

        @Override
        public void onClick(View widget) {
            TextMessageUrlClickEvent eventText = new TextMessageUrlClickEvent();
            eventText.url = url;
            // The URL is passed on through EventBusUtils.postSticky; whoever receives
            // TextMessageUrlClickEvent decides what to do with it.
            EventBusUtils.postSticky(eventText);
        }
    }

    private void layoutDirection() {
        TextView bodyTextView = (TextView) findViewById(R.id.nim_message_item_text_body);
        if (isReceivedMessage()) {
            bodyTextView.setBackgroundResource(R.drawable.nim_message_item_left_selector);
            bodyTextView.setPadding(ScreenUtil.dip2px(15), ScreenUtil.dip2px(8), ScreenUtil.dip2px(10), ScreenUtil.dip2px(8));
        } else {
            bodyTextView.setBackgroundResource(R.drawable.nim_message_item_right_selector);
            bodyTextView.setPadding(ScreenUtil.dip2px(10), ScreenUtil.dip2px(8), ScreenUtil.dip2px(15), ScreenUtil.dip2px(8));
        }
    }

    /**
     * The default is the raw message content. An override changes what gets emoji-parsed and
     * scanned for links.
     */
    protected String getDisplayText() {
        return message.getContent();
    }

    @Override
    protected int leftBackground() {
        // Returns 0 here; the bubble drawable is set directly on the text view in layoutDirection.
        return 0;
    }

    @Override
    protected int rightBackground() {
        return 0;
    }
}
