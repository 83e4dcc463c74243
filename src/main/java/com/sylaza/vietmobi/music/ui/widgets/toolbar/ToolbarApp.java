/*
 * App toolbar with left, right and overflow icons, plus a title and a search field that can take
 * the title's place. Clicks and text edits are passed to listeners the host sets. Both listeners
 * must be set before the user's first click or edit.
 */
package com.sylaza.vietmobi.music.ui.widgets.toolbar;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylaza.vietmobi.music.R;

public class ToolbarApp extends LinearLayout {
    private final TextView tvTitle;
    private final EditText etSearch;
    private OnClickItemToolbarListener onClickItemToolbarListener;
    private OnTextSearchChangedListener onTextSearchChangedListener;

    public ToolbarApp(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates the toolbar's children into this view itself, so the ids below are found among
        // them.
        inflate(context, R.layout.toolbar_app, this);
        setBackgroundColor(0xFF3F51B5);
        tvTitle = findViewById(R.id.tvTitle);
        etSearch = findViewById(R.id.etSearch);
        // Each icon reports to the one shared OnClickItemToolbarListener; the overflow also passes
        // its view, for example to anchor a popup menu.
        findViewById(R.id.ivLeft).setOnClickListener(view -> onClickItemToolbarListener.onItemLeft());
        findViewById(R.id.ivRight).setOnClickListener(view -> onClickItemToolbarListener.onItemRight());
        findViewById(R.id.ivMore).setOnClickListener(view -> onClickItemToolbarListener.onItemRightNext(view));
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires on every change, including setText from code, with the field's full text
                // rather than the edited part.
                onTextSearchChangedListener.onTextSearchChanged(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Looked up on each call; ivLeft must be an ImageView in the inflated layout.
     */
    public void setIconLeftToolbar(int resId) {
        ((ImageView) findViewById(R.id.ivLeft)).setImageResource(resId);
    }

    public void setIconRightToolbar(int resId) {
        ((ImageView) findViewById(R.id.ivRight)).setImageResource(resId);
    }

    public void setTitleToolbar(String title) {
        tvTitle.setText(title);
    }

    public void setOnClickItemToolbar(OnClickItemToolbarListener onClickItemToolbarListener) {
        this.onClickItemToolbarListener = onClickItemToolbarListener;
    }

    public void setOnTextSearchChangedListener(OnTextSearchChangedListener onTextSearchChangedListener) {
        this.onTextSearchChangedListener = onTextSearchChangedListener;
    }

    /** The search field stands in for the title. */
    public void visibleSearchView(boolean visible) {
        etSearch.setVisibility(visible ? VISIBLE : GONE);
        tvTitle.setVisibility(visible ? GONE : VISIBLE);
    }

    /**
     * True while the search field is shown; visibleSearchView toggles it.
     */
    public boolean searchEnable() {
        return etSearch.getVisibility() == VISIBLE;
    }

    public interface OnClickItemToolbarListener {
        void onItemLeft();

        void onItemRight();

        void onItemRightNext(View view);
    }

    public interface OnTextSearchChangedListener {
        void onTextSearchChanged(String text);
    }
}
