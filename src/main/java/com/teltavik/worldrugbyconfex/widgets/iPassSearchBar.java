/*
 * EditText with an optional clear button drawn as its right compound drawable. A text watcher
 * attached in every constructor shows the button while there is text and passes each edit to an
 * optional filter adapter. A press that lands on the button calls the registered
 * ClearDrawableClickListener and skips normal EditText touch handling.
 */
package com.teltavik.worldrugbyconfex.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

public class iPassSearchBar extends EditText {

    private Drawable clearButtonDrawable = null;
    private AutoSearchListAdapter filterAdapter;
    private ClearDrawableClickListener clearDrawableClickListener = null;

    public iPassSearchBar(Context context) {
        super(context);
        this.init();
    }

    public iPassSearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init();
    }

    public iPassSearchBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.init();
    }

    private void init() {
        // add on text changed listener to show and hide clear button
        this.addTextChangedListener(new TbTextWatcher());
    }

    /**
     * Puts the drawable in the right slot with its intrinsic bounds. It starts invisible, and the
     * watcher shows it once there is text.
     */
    public void setClearButton(Drawable clearIndicatorDrawable) {

        this.clearButtonDrawable = clearIndicatorDrawable;
        this.setCompoundDrawablesWithIntrinsicBounds(null, null, this.clearButtonDrawable, null);
        this.setClearButtonDrawableAlpha(0); // hide initially
    }

    public void setFilterAdapter(AutoSearchListAdapter filterAdapter) {
        this.filterAdapter = filterAdapter;
    }

    /**
     * Sets the alpha on every non-null compound drawable, not only the clear button.
     */
    private void setClearButtonDrawableAlpha(int alpha) {
        Drawable[] compoundDrawables = this.getCompoundDrawables();

        for (Drawable drawable : compoundDrawables)
            if (drawable != null)
                drawable.setAlpha(alpha);
    }

    /**
     * Make touch event
     *
     * @param event MotionEvent
     * @return boolean
     */
    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {

        int padding = 13;

        if (event.getAction() == MotionEvent.ACTION_DOWN && this.clearButtonDrawable != null) {

            Rect bounds = this.clearButtonDrawable.getBounds();

            // After the next steps, x is the distance from the right edge minus the padding. For
            // example, a width of 400 and a touch at 380 gives 400 - 393 = 7.
            int x = (int) (event.getX() + padding);
            // y is measured from the top of the drawable, which is drawn centred between the
            // compound paddings.
            int top = this.getCompoundPaddingTop() + (this.getHeight() - this.getCompoundPaddingTop()
                    - this.getCompoundPaddingBottom() - bounds.height()) / 2;
            int y = (int) event.getY() - top;

            x = this.getWidth() - x;

            // Touches within 13 pixels of the right edge come out negative, and adding the padding
            // back brings them near zero. For example, a touch at 395 gives -8 + 13 = 5.
            if (x <= 0) {

                x += padding;
            }

            // A press above the drawable falls back to the raw y measured from the view top.
            if (y < 0) {

                y = (int) event.getY();
            }

            // Intrinsic bounds start at 0,0, so x and y are tested as offsets into the drawable.
            if (bounds.contains(x, y) && this.clearDrawableClickListener != null) {

                this.clearDrawableClickListener.onClick(this);

                // The press becomes ACTION_CANCEL and super.onTouchEvent is skipped, so the
                // EditText does not handle it.
                event.setAction(MotionEvent.ACTION_CANCEL);
                return false;
            }
        }

        return super.onTouchEvent(event);
    }

    public void setClearDrawableClickListener(ClearDrawableClickListener drawableClickListener) {

        this.clearDrawableClickListener = drawableClickListener;
    }

    public interface ClearDrawableClickListener {

        void onClick(iPassSearchBar ipassSearchBar);
    }

    public class TbTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        /**
         * Alpha 255 shows the button for non-empty text and 0 hides it; nothing changes if no
         * button was set.
         */
        @Override
        public void afterTextChanged(Editable s) {

            if (clearButtonDrawable != null) {

                if (s.length() > 0) {

                    setClearButtonDrawableAlpha(255);

                } else {

                    setClearButtonDrawableAlpha(0);
                }
            }

            // Refilters with the full current text on every change, including an empty string
            // after clearing.
            if (filterAdapter != null) {

                filterAdapter.getFilter().filter(s.toString());
            }
        }
    }
}
