/*
 * Implements the header and footer rows that PullToRefreshBase grows during a pull. The owner sets
 * the row height through setVisibleHeight and compares it with getContentSize to decide whether a
 * release refreshes. It then switches the label with pull, refreshing and reset. The inflated
 * content is always measured at full height and only clipped by the row, so it does not squeeze as
 * the row grows. The ILoadingLayout setters replace the labels, icon, typeface and sub-text.
 */
package com.dravovan.norratix.patient.ui.view;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dravovan.norratix.patient.R;

/**
 * Header or footer row of the pull-to-refresh lists. Its height follows the pull, and its content
 * (full size, clipped) shows the pull, release or refreshing label.
 */
class LoadingLayout extends ViewGroup implements ILoadingLayout {

    /**
     * Decides where the content sits in the row (see onLayout) and which default labels are
     * loaded.
     */
    private final boolean mHeader;
    private final View mContent;
    private final ImageView mImage;
    private final ProgressBar mProgress;
    private final TextView mText;
    private final TextView mSubText;
    private CharSequence mPullLabel;
    private CharSequence mReleaseLabel;
    private CharSequence mRefreshingLabel;
    /**
     * Row height set by the pull, never below 0; onMeasure reports it as the measured height.
     */
    private int mVisibleHeight;

    LoadingLayout(Context context, boolean header) {
        super(context);
        mHeader = header;
        mContent = LayoutInflater.from(context).inflate(R.layout.views_list_ptr_loading, this, false);
        addView(mContent);
        mImage = (ImageView) mContent.findViewById(R.id.views_list_ptr_image);
        mProgress = (ProgressBar) mContent.findViewById(R.id.views_list_ptr_progress);
        mText = (TextView) mContent.findViewById(R.id.views_list_ptr_text);
        mSubText = (TextView) mContent.findViewById(R.id.views_list_ptr_sub_text);
        mPullLabel = context.getString(header ? R.string.views_list_ptr_pull_down : R.string.views_list_ptr_pull_up);
        mReleaseLabel = context.getString(header ? R.string.views_list_ptr_release_down : R.string.views_list_ptr_release_up);
        mRefreshingLabel = context.getString(header ? R.string.views_list_ptr_refreshing : R.string.views_list_ptr_loading_more);
        // AbsListView parameters are used because this view is added to a ListView as a header or
        // footer row.
        setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        reset();
    }

    /**
     * The pull needed to refresh: the full height of the content.
     */
    int getContentSize() {
        // Before the first layout the content has no measured height, so it is measured once with
        // no limits. Otherwise the last onMeasure result is returned.
        if (mContent.getMeasuredHeight() == 0) {
            mContent.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
        return mContent.getMeasuredHeight();
    }

    int getVisibleHeight() {
        return mVisibleHeight;
    }

    void setVisibleHeight(int height) {
        // A finger moving back past the drag start gives a negative height, which is clamped; e.g.
        // -12 becomes 0.
        mVisibleHeight = Math.max(0, height);
        // requestLayout makes the list remeasure the row, and onMeasure then uses the new height.
        requestLayout();
    }

    /**
     * While pulling: the release label once the pull is long enough, else the pull label.
     */
    void pull(boolean canRelease) {
        mText.setText(canRelease ? mReleaseLabel : mPullLabel);
    }

    void refreshing() {
        mImage.setVisibility(View.INVISIBLE);
        mProgress.setVisibility(View.VISIBLE);
        mText.setText(mRefreshingLabel);
    }

    void reset() {
        mImage.setVisibility(View.VISIBLE);
        mProgress.setVisibility(View.GONE);
        mText.setText(mPullLabel);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The content width matches the row, but its height has no limit, so it keeps its full
        // size whatever mVisibleHeight is.
        mContent.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        setMeasuredDimension(width, mVisibleHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The header shows the bottom of its content first, the footer the top.
        int height = mContent.getMeasuredHeight();
        // E.g. with content 60px and row 20px, the header puts the content at top -40, so its
        // bottom 20px show. The footer puts it at 0, so its top 20px show.
        int top = mHeader ? (b - t) - height : 0;
        mContent.layout(0, top, r - l, top + height);
    }

    @Override
    public void setLoadingDrawable(Drawable imageDrawable) {
        mImage.setImageDrawable(imageDrawable);
    }

    @Override
    public void setTextTypeface(Typeface tf) {
        mText.setTypeface(tf);
        mSubText.setTypeface(tf);
    }

    @Override
    public void setPullLabel(CharSequence pullLabel) {
        mPullLabel = pullLabel;
    }

    @Override
    public void setRefreshingLabel(CharSequence refreshingLabel) {
        mRefreshingLabel = refreshingLabel;
    }

    @Override
    public void setReleaseLabel(CharSequence releaseLabel) {
        mReleaseLabel = releaseLabel;
    }

    @Override
    public void setLastUpdatedLabel(CharSequence label) {
        mSubText.setText(label);
        // An empty or null label hides the sub-text, so it takes no space.
        mSubText.setVisibility(TextUtils.isEmpty(label) ? View.GONE : View.VISIBLE);
    }
}
