/*
 * Builds a composite row from an inflated layout that holds a left avatar image, a left text, a
 * right image and a right text. Every constructor inflates the children first. The XML constructor
 * then reads styled attributes into fields and pushes those fields to the child views, so the
 * order initViews, readAttributes, applyValues matters: both reading the default text color and
 * applying values need the inflated views. Two setters let callers change the right-hand image and
 * text afterwards.
 */
package com.pelralia.jinyu.activity.mine.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelralia.jinyu.R;

public class CustomRelativeLayout extends RelativeLayout {
    /**
     * Resource ids for the two images; they stay 0 unless the matching attribute is set in XML.
     */
    private int leftImageRes;
    private int rightImageRes;
    private String leftText = "";
    private String rightText = "";
    /**
     * Starts as the left TextView's current color after inflation, so applyValues leaves the color
     * unchanged when XML gives none.
     */
    private int leftTextColor;
    private TextView tvLeft, tvRight;
    private ImageView ivRight, ivLeftAvatar;

    /**
     * This constructor inflates the child views but reads no attributes.
     */
    public CustomRelativeLayout(Context context) {
        super(context);
        initViews(context);
    }

    public CustomRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
        // Must follow initViews, because it may overwrite leftTextColor, which initViews has just
        // taken from the inflated view.
        readAttributes(context, attrs);
        applyValues();
    }

    /**
     * Fields left unset in XML keep their defaults: empty texts, 0 for images and the inflated left text color.
     */
    private void applyValues() {
        tvLeft. setText(leftText);
        tvLeft.setTextColor(leftTextColor);
        ivRight. setImageResource(rightImageRes);
        tvRight.setText(rightText);
        ivLeftAvatar.setImageResource(leftImageRes);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // getIndexCount and getIndex walk only the attributes present in XML, so each case below
        // runs at most once.
        TypedArray typedArray = context. obtainStyledAttributes(attrs, R.styleable.RelativelayoutTest);
        int count = typedArray. getIndexCount();
        for (int i = 0; i < count; i++){
            int key = typedArray. getIndex(i);
            // indices within R.styleable.RelativelayoutTest
            switch (key){
                // Index 1 is the left text, 0 the left image, 2 the left text color, 3 the right
                // image and 4 the right text; any other index is ignored.
                case 1:
                    leftText = typedArray. getString(key);
                    break;
                case 0:
                    leftImageRes = typedArray. getResourceId(key, R. mipmap.ic_launcher);
                    break;
                case 2:
                    // Only attributes set in XML reach this switch; an absent color keeps the
                    // inflated one.
                    leftTextColor = typedArray. getColor(key, 0x00333333);
                    break;
                case 3:
                    rightImageRes = typedArray. getResourceId(key, R. mipmap.ic_launcher);
                    break;
                case 4:
                    rightText = typedArray. getString(key);
                    break;
            }
        }
        typedArray. recycle();
    }

    private void initViews(Context context) {
        ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.relativelayout_layout, this);
        tvLeft = (TextView) findViewById(R.id.tv_left);
        leftTextColor = tvLeft.getCurrentTextColor();
        tvRight = (TextView) findViewById(R.id.tv_right);
        ivRight = (ImageView) findViewById(R.id.iv_right);
        ivLeftAvatar = (ImageView) findViewById(R.id.iv_left_avatar);
    }

    /**
     * Sets the right-hand image.
     */
    public void setRightImage(int rId){
        ivRight.setImageResource(rId);
    }
    public void setRightText(String content){
        tvRight.setText(content);
    }
}
