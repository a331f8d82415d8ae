/*
 * Custom list row built from the comm_item_view layout: an icon, a title, a right-hand text, a
 * navigation arrow and an optional divider. The two-argument constructor inflates the layout into
 * this ConstraintLayout, reads the CommItemView XML attributes and applies them to the child
 * views. After that, callers change the title through getTitle_text and the right text through
 * setItem_right.
 */
package com.selledex.simultaneoustranslator.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.weidu.psimageedit.R;

public class CommItemView  extends ConstraintLayout {

    private TextView titleText;
    private TextView rightText;

    /**
     * This constructor inflates nothing, so titleText and rightText stay null when it is used.
     */
    public CommItemView(Context context) {
        super(context);
    }

    public TextView getTitle_text() {
        return titleText;
    }

    public void setItem_right(String itemRight){
        rightText.setText(itemRight);
    }

    public CommItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.comm_item_view,this);
        ImageView itemImage = findViewById(R.id.item_image);
        ImageView imgNav = findViewById(R.id.img_nav);
        titleText = findViewById(R.id.item_title);
        rightText = findViewById(R.id.item_right);
        View cutOffRuleView = findViewById(R.id.cut_off_rule);

        // The TypedArray must be recycled, which happens after all attributes have been read.
        TypedArray typedArray =  context.obtainStyledAttributes(attrs, R.styleable.CommItemView);
        String title = typedArray.getString(R.styleable.CommItemView_titleText);
        // The right text is read and discarded.
        typedArray.getString(R.styleable.CommItemView_rightText);
        Drawable navIcon = typedArray.getDrawable(R.styleable.CommItemView_navIcon);
        Drawable src = typedArray.getDrawable(R.styleable.CommItemView_android_src);
        // Without showCutOff in the XML, the divider is GONE.
        boolean isCutOff = typedArray.getBoolean(R.styleable.CommItemView_showCutOff, false);

        if (isCutOff) {
            cutOffRuleView.setVisibility(View.VISIBLE);
        } else {
            cutOffRuleView.setVisibility(View.GONE);
        }

        if (navIcon != null) {
            imgNav.setBackground(navIcon);
        }else {
            // With no navIcon attribute, the arrow falls back to the icon_gd mipmap.
            imgNav.setBackgroundResource(R.mipmap.icon_gd);
        }
        // A missing android:src gives null, which leaves the image empty.
        itemImage.setImageDrawable(src);
        titleText.setText(title);

        typedArray.recycle();
    }
}
