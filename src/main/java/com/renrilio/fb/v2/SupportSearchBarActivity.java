/*
 * Adds a toggleable search field to the toolbar of screens built on the activity base. Setup runs
 * from onDidCreate; the search icon swaps the title for the search layout, and the close icon
 * swaps it back. While the field is shown, each text change passes the whole current text to
 * do_search, which subclasses override to filter their content.
 */
package com.renrilio.fb.v2;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.brirofen.utils.ui.KeyboardUtil;
import com.renrilio.fb.R;

public class SupportSearchBarActivity extends BaseActivity {

    @Override
    public void onDidCreate(Bundle savedInstanceState) {
        // Runs after the base class has set the layout, so the toolbar views can be found. Any
        // view missing from the layout is skipped.
        super.onDidCreate(savedInstanceState);
        initSearchBar();
    }

    private void initSearchBar() {
        View search_iv = findViewById(R.id.toolbar_search_iv);
        if (search_iv != null) {
            search_iv.setVisibility(View.VISIBLE);
            search_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showSearchBar();
                }
            });
        }

        View search_close_iv = findViewById(R.id.toolbar_search_close_iv);
        if (search_close_iv != null) {
            search_close_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    hideSearchBar();
                }
            });
        }

        View search_layout = findViewById(R.id.toolbar_search_layout);
        if (search_layout != null) {
            // The search layout starts hidden whatever its XML visibility says.
            search_layout.setVisibility(View.GONE);
        }
    }

    protected void showSearchBar() {
        View titleText = findViewById(R.id.toolbar_titleText);
        if (titleText != null) {
            titleText.setVisibility(View.GONE);
        }

        View search_iv = findViewById(R.id.toolbar_search_iv);
        if (search_iv != null) {
            search_iv.setVisibility(View.GONE);
        }

        View search_layout = findViewById(R.id.toolbar_search_layout);
        if (search_layout != null) {
            search_layout.setVisibility(View.VISIBLE);
            EditText search_et = (EditText) findViewById(R.id.toolbar_search_et);
            if (search_et != null) {
                // One watcher is created lazily and reused, so hideSearchBar can remove the very
                // instance that was added.
                if (textWatcher == null) {
                    textWatcher = new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        }

                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        }

                        @Override
                        public void afterTextChanged(Editable editable) {
                            String filter = editable.toString();
                            // Fires after every edit, including deletions, with the full field
                            // text rather than only the change.
                            do_search(filter);
                        }
                    };
                }
                search_et.addTextChangedListener(textWatcher);
                search_et.requestFocus();
                // Focus is requested before the keyboard is shown so that typing goes into the
                // search field.
                KeyboardUtil.showInputMethod(this);
            }
        }


    }

    protected void hideSearchBar() {
        View titleText = findViewById(R.id.toolbar_titleText);
        if (titleText != null) {
            titleText.setVisibility(View.VISIBLE);
        }

        View search_iv = findViewById(R.id.toolbar_search_iv);
        if (search_iv != null) {
            search_iv.setVisibility(View.VISIBLE);
        }

        View search_layout = findViewById(R.id.toolbar_search_layout);
        if (search_layout != null) {
            search_layout.setVisibility(View.GONE);
            EditText search_et = (EditText) findViewById(R.id.toolbar_search_et);
            if (search_et != null) {
                if (textWatcher != null) {
                    // Detaching the watcher stops searches for edits made while the bar is hidden;
                    // the typed text itself stays in the field.
                    search_et.removeTextChangedListener(textWatcher);
                }
            }
            KeyboardUtil.hideInputMethod(this);
        }
    }

    private TextWatcher textWatcher;

    /**
     * Empty by default; subclasses override it to react to the search text.
     */
    public void do_search(String filter) {

    }
}
