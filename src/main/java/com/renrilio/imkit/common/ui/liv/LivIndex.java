package com.renrilio.imkit.common.ui.liv;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Map;

/**
 * Ties a LetterIndexView to a list: touching a letter shows it in the hit views and scrolls the
 * list to the first item of that letter's group.
 */
public class LivIndex {

    private final ListView listView;

    private final LetterIndexView letterIndexView;

    private final TextView lblLetterHit;

    private final ImageView imgBackLetter;

    /**
     * Letter to the position of its first item in the list.
     */
    private final Map<String, Integer> mapABC;

    public LivIndex(ListView listView, LetterIndexView letterIndexView, TextView letterHit, ImageView imgBackLetter, Map<String, Integer> abcMap) {
        this.listView = listView;
        this.letterIndexView = letterIndexView;
        this.lblLetterHit = letterHit;
        this.imgBackLetter = imgBackLetter;
        this.mapABC = abcMap;

        this.letterIndexView.setOnTouchingLetterChangedListener(new LetterIndexView.OnTouchingLetterChangedListener() {
            @Override
            public void onHit(String letter) {
                lblLetterHit.setVisibility(View.VISIBLE);
                imgBackLetter.setVisibility(View.VISIBLE);
                lblLetterHit.setText(letter);
                Integer position = mapABC.get(letter);
                if (position != null) {
                    // 列表头部（如联系人计数行）之后的位置
                    listView.setSelection(position + listView.getHeaderViewsCount());
                }
            }

            @Override
            public void onCancel() {
                lblLetterHit.setVisibility(View.INVISIBLE);
                imgBackLetter.setVisibility(View.INVISIBLE);
            }
        });
    }

    public void show() {
        letterIndexView.setVisibility(View.VISIBLE);
    }

    public void hide() {
        letterIndexView.setVisibility(View.GONE);
    }
}
