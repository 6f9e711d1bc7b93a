package com.norsavel.lib_commons.view;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * EditText that remembers the TextWatchers added to it, so a recycled row can drop them all
 * with clearTextChangedListeners() before binding a new item.
 */
public class ExtendedEditText extends AppCompatEditText {
    /** Watchers added by the app (after construction); the widget's own ones are not listed. */
    private List<TextWatcher> mListeners;
    /** False while the super constructor runs, so watchers it adds are left alone. */
    private boolean mReady;

    public ExtendedEditText(Context context) {
        super(context);
        mReady = true;
    }

    public ExtendedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mReady = true;
    }

    public ExtendedEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mReady = true;
    }

    @Override
    public void addTextChangedListener(TextWatcher watcher) {
        if (mReady) {
            if (mListeners == null) {
                mListeners = new ArrayList<>();
            }
            mListeners.add(watcher);
        }
        super.addTextChangedListener(watcher);
    }

    @Override
    public void removeTextChangedListener(TextWatcher watcher) {
        if (mListeners != null) {
            mListeners.remove(watcher);
        }
        super.removeTextChangedListener(watcher);
    }

    /** Removes every TextWatcher added through addTextChangedListener. */
    public void clearTextChangedListeners() {
        if (mListeners == null) {
            return;
        }
        for (TextWatcher watcher : mListeners) {
            super.removeTextChangedListener(watcher);
        }
        mListeners.clear();
    }
}
