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
     * This constructor inflates nothing, so the getters return null and setItem_right throws.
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
        ImageView itemImage = (ImageView) findViewById(R.id.item_image);
        ImageView imgNav = (ImageView) findViewById(R.id.img_nav);
        titleText = (TextView) findViewById(R.id.item_title);
        rightText = (TextView) findViewById(R.id.item_right);
        View cutOffRuleView = (View) findViewById(R.id.cut_off_rule);

        // Indices 0 to 4 follow the order of R.styleable.CommItemView; reordering that array changes
        // which attribute each read gets.
        TypedArray typedArray =  context.obtainStyledAttributes(attrs, R.styleable.CommItemView);
        String title = typedArray.getString(4);
        // Index 2 is read and discarded.
        typedArray.getString(2);
        Drawable img_nav = typedArray.getDrawable(1);
        Drawable src = typedArray.getDrawable(0);
        // The divider is hidden unless the attribute is set to true.
        boolean isCutOff = typedArray.getBoolean(3, false);

        if (isCutOff) {
            cutOffRuleView.setVisibility(View.VISIBLE);
        } else {
            cutOffRuleView.setVisibility(View.GONE);
        }

        // Without a navigation drawable the default icon is used as the background.
        if (img_nav != null) {
            imgNav.setBackground(img_nav);
        }else {
            imgNav.setBackgroundResource(R.mipmap.icon_gd);
        }
        itemImage.setImageDrawable(src);
        titleText.setText(title);

        // TypedArray is pooled and must be recycled once all reads are done.
        typedArray.recycle();
    }
}
