/*
 * Switches a FrameLayout between a content child and built-in loading, empty and optional error
 * views. The constructor inflates and adds the state views. The addView override records any other
 * child as the content, so children declared in the layout are picked up as they are added.
 * showState makes only the view for mViewState visible, hides the others, and runs after every
 * addView and setViewState.
 */
package com.dravovan.norratix.patient.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dravovan.norratix.patient.R;

/**
 * Shows one of its content (the child given in the layout), error, empty or loading views.
 * The loading and empty views come from msv_loadingView and msv_emptyView (by default
 * views_list_state_loading and views_list_state_empty), the error view from msv_errorView; the
 * first state from msv_viewState (content by default).
 */
public class MultiStateView extends FrameLayout {

    public static final int VIEW_STATE_CONTENT = 0;
    public static final int VIEW_STATE_ERROR = 1;
    public static final int VIEW_STATE_EMPTY = 2;
    public static final int VIEW_STATE_LOADING = 3;

    private View mContentView;
    private View mErrorView;
    private View mEmptyView;
    private View mLoadingView;
    /**
     * Holds one of the VIEW_STATE_ constants; any other value makes getView return null.
     */
    private int mViewState;

    public MultiStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MultiStateView);
        LayoutInflater inflater = LayoutInflater.from(context);
        mLoadingView = inflater.inflate(a.getResourceId(R.styleable.MultiStateView_msv_loadingView,
                R.layout.views_list_state_loading), this, false);
        addView(mLoadingView);
        mEmptyView = inflater.inflate(a.getResourceId(R.styleable.MultiStateView_msv_emptyView,
                R.layout.views_list_state_empty), this, false);
        addView(mEmptyView);
        int errorLayout = a.getResourceId(R.styleable.MultiStateView_msv_errorView, 0);
        if (errorLayout != 0) {
            mErrorView = inflater.inflate(errorLayout, this, false);
            addView(mErrorView);
        }
        mViewState = a.getInt(R.styleable.MultiStateView_msv_viewState, VIEW_STATE_CONTENT);
        a.recycle();
        // The showState calls made while adding views ran before mViewState was read, so the
        // chosen state is applied again here.
        showState();
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // The state views are assigned before they are added, so this check recognises them. If
        // several other children are added, the last one becomes the content view.
        if (child != mLoadingView && child != mEmptyView && child != mErrorView) {
            mContentView = child;
        }
        super.addView(child, index, params);
        // A content child that arrives after construction is shown or hidden at once, following
        // the current state.
        showState();
    }

    /**
     * The view of the given state, or null if there is none.
     */
    public View getView(int state) {
        switch (state) {
            case VIEW_STATE_CONTENT:
                return mContentView;
            case VIEW_STATE_ERROR:
                return mErrorView;
            case VIEW_STATE_EMPTY:
                return mEmptyView;
            case VIEW_STATE_LOADING:
                return mLoadingView;
            default:
                return null;
        }
    }

    public void setViewState(int state) {
        mViewState = state;
        showState();
    }

    private void showState() {
        View shown = getView(mViewState);
        for (View view : new View[]{mContentView, mErrorView, mEmptyView, mLoadingView}) {
            if (view != null) {
                // An unknown state gives a null shown view, so all four are hidden. Null views,
                // such as a missing error view, are skipped.
                view.setVisibility(view == shown ? View.VISIBLE : View.GONE);
            }
        }
    }
}
