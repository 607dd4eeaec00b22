/*
 * A title bar layout that reads its title, background, return-button background and a hide flag
 * from XML attributes in the constructor, then applies them to its inflated children in
 * onFinishInflate. Clicks on its own return button are passed to a single OnReturnClickListener
 * set by the owner. Values are read before the children exist and applied only after, which relies
 * on the framework running the constructor before onFinishInflate.
 */
package com.dratetia.sdobu.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratetia.common.b.Logger;
import com.dratetia.sdobu.R;

public class TopBarView extends RelativeLayout implements View.OnClickListener {
    private Drawable background;
    /**
     * Used only inside the constructor, where it is recycled once all four values are read.
     */
    private TypedArray styledAttributes;

    //top bar title
    private String titleText;
    private TextView titleView;

    //return button background
    private Drawable returnBackground;
    private ImageView returnButton;

    //should return button be hidden
    private boolean hideReturnButton = false;
    /**
     * Null until setOnReturnClickListener is called; until then return clicks are logged but do
     * nothing.
     */
    private OnReturnClickListener returnListener;

    /**
     * No Context-only constructor exists, so creating the bar always takes an AttributeSet
     * argument, which may be null.
     */
    public TopBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //the attrs will be null if the view is inflated by code
        if (attrs != null) {
            styledAttributes = getContext().obtainStyledAttributes(attrs, R.styleable.TopBarView, 0, 0);
            // Indexes 0 to 3 are positions in the R.styleable.TopBarView array: title text, return
            // background, bar background, hide flag; getString and getDrawable give null for an
            // absent attribute, which onFinishInflate then skips.
            titleText = styledAttributes.getString(0);
            background = styledAttributes.getDrawable(2);
            returnBackground = styledAttributes.getDrawable(1);
            hideReturnButton = styledAttributes.getBoolean(3, false);
            styledAttributes.recycle();
        }
    }

    public final void setOnReturnClickListener(OnReturnClickListener l) {
        returnListener = l;
    }

    @Override
    public void onClick(View v) {
        // Only viewId1 drives the switch; viewId2 is read just for the log line.
        int viewId1 = v.getId();
        int viewId2 = R.id.return_btn;

        Logger.logInfo(getContext(), "标题栏被点击[view1]" + viewId1 + ",[view2]" + viewId2);

        switch (viewId1) {

            case R.id.return_btn: {
                Logger.logInfo(getContext(), "回调要被执行");
                if (returnListener != null) {
                    Logger.logInfo(getContext(), "回调被执行");
                    returnListener.onReturnClick();
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onFinishInflate() {
        //after the view has been inflated, assign property
        super.onFinishInflate();
        // The layout must contain children with ids title and return_btn; setOnClickListener below
        // is called unconditionally, so a missing return_btn throws a NullPointerException.
        titleView = (TextView) findViewById(R.id.title);
        returnButton = (ImageView) findViewById(R.id.return_btn);

        if (background != null) {
            setBackground(background);
        }
        if (titleText != null) {
            titleView.setText(titleText);
        }
        if (returnBackground != null) {
            returnButton.setBackground(returnBackground);
        }
        returnButton.setOnClickListener(this);
        if (hideReturnButton) {
            // GONE rather than INVISIBLE, so the button also takes no space in the RelativeLayout.
            returnButton.setVisibility(GONE);
        }
    }

    public interface OnReturnClickListener {
        void onReturnClick();
    }
}
