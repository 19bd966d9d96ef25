/*
 * An abstract Leanback card that becomes focusable and inflates the layout named by the subclass
 * into itself from each constructor, with bind(T) left for subclasses to fill the inflated views
 * from one item.
 */
package com.dalralio.ozel.movieparadise.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.leanback.widget.BaseCardView;

/**
 * CardView base class
 */
public abstract class BindableCardView<T> extends BaseCardView {

    public BindableCardView(Context context) {
        super(context);
        initLayout();
    }

    public BindableCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    public BindableCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
    }

    /**
     * getLayoutResource runs while the base constructor is still executing, so a subclass must
     * return a constant there and not depend on its own fields, which are not yet initialized.
     */
    private void initLayout() {
        setFocusable(true);
        setFocusableInTouchMode(true);
        LayoutInflater.from(getContext()).inflate(getLayoutResource(), this);
    }

    protected abstract void bind(T item);

    protected abstract int getLayoutResource();
}
