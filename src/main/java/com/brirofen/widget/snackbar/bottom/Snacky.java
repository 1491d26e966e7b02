/*
 * Builds a Material Snackbar from settings collected in a Builder and colours it by type. The four
 * type methods and build all go through make. make resolves the message and action text from
 * resources when an id is set, then applies the explicit background colour if one is set,
 * otherwise the type colour. It also turns the message and action text white. setActivty must come
 * before any of these calls, because make anchors the Snackbar on that activity's content view.
 * The Snackbar is returned without being shown.
 */
package com.brirofen.widget.snackbar.bottom;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;

/**
 * 底部提示条：按类型（成功、错误、提示、警告）生成 Snackbar
 * <pre>
 * Snacky.builder().setActivty(activity).setText("...").setDuration(Snackbar.LENGTH_SHORT)
 *       .setActionText(android.R.string.ok).error().show();
 * </pre>
 */
public class Snacky {

    private enum Type {
        SUCCESS(Color.parseColor("#388E3C")),
        ERROR(Color.parseColor("#D32F2F")),
        INFO(Color.parseColor("#3F51B5")),
        WARNING(Color.parseColor("#FFA900"));

        private final int color;

        Type(int color) {
            this.color = color;
        }
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {

        private View view;
        private CharSequence text = "";
        private int textResId = 0;
        private Integer backgroundColor;
        private int duration = Snackbar.LENGTH_SHORT;
        private CharSequence actionText;
        private int actionTextResId = 0;

        private Builder() {
        }

        /**
         * 提示条显示在 activity 的内容区域底部
         */
        public Builder setActivty(Activity activity) {
            this.view = activity.findViewById(android.R.id.content);
            return this;
        }

        /**
         * Clearing textResId here lets this setter override an earlier id. The int overload does
         * not clear text, but make uses any nonzero id ahead of it anyway.
         */
        public Builder setText(CharSequence text) {
            this.text = text;
            this.textResId = 0;
            return this;
        }

        public Builder setText(int textResId) {
            this.textResId = textResId;
            return this;
        }

        /**
         * 设置后优先于类型的默认背景色
         */
        public Builder setBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        /**
         * Snackbar.LENGTH_SHORT(-1) / LENGTH_LONG(0) / LENGTH_INDEFINITE(-2) 或毫秒数
         */
        public Builder setDuration(int duration) {
            this.duration = duration;
            return this;
        }

        /**
         * 按钮文字，点击按钮关闭提示条
         */
        public Builder setActionText(CharSequence actionText) {
            this.actionText = actionText;
            this.actionTextResId = 0;
            return this;
        }

        public Builder setActionText(int actionTextResId) {
            this.actionTextResId = actionTextResId;
            return this;
        }

        public Snackbar success() {
            return make(Type.SUCCESS);
        }

        public Snackbar error() {
            return make(Type.ERROR);
        }

        public Snackbar info() {
            return make(Type.INFO);
        }

        public Snackbar warning() {
            return make(Type.WARNING);
        }

        /**
         * With no type, Snackbar keeps its own background unless setBackgroundColor was used.
         */
        public Snackbar build() {
            return make(null);
        }

        private Snackbar make(Type type) {
            // A resource id of 0 means none was given, so the plain text is used instead.
            CharSequence message = textResId != 0 ? view.getResources().getText(textResId) : text;
            final Snackbar snackbar = Snackbar.make(view, message, duration);

            if (backgroundColor != null) {
                snackbar.getView().setBackgroundColor(backgroundColor);
            } else if (type != null) {
                snackbar.getView().setBackgroundColor(type.color);
            }

            // The message view is looked up by Material's snackbar_text id, and the white colour
            // and five-line limit are skipped if it is not found.
            TextView textView = snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_text);
            if (textView != null) {
                textView.setTextColor(Color.WHITE);
                textView.setMaxLines(5);
            }

            CharSequence action = actionTextResId != 0 ? view.getResources().getText(actionTextResId) : actionText;
            if (action != null) {
                // The action only dismisses the bar, and no caller callback is attached. The
                // listener captures the final snackbar so that it can dismiss itself.
                snackbar.setAction(action, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        snackbar.dismiss();
                    }
                });
                snackbar.setActionTextColor(Color.WHITE);
            }
            return snackbar;
        }
    }
}
