/*
 * Custom LinearLayout that after inflation collects the ImageViews nested inside its first child
 * and later paints them as a fixed six-image progress row. onFinishInflate fills childLinearLayout
 * and imageList, and setProcessDrawable reads them. It resets the first six images to gray, then
 * picks per position code which images get which drawable and whether status gives a success or
 * failure icon for one of them. Codes are matched one by one rather than used as a count: code 8
 * lights one image more than code 1 and one fewer than code 2, and codes without a branch leave
 * every image gray.
 */
package com.norsavel.cms.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralvaro.oa1.R;

import java.util.ArrayList;
import java.util.List;

public class ProcessLayout1 extends LinearLayout
{

    /**
     * Inner LinearLayout holding the images; it stays null until onFinishInflate finds it, and
     * while null setProcessDrawable only logs.
     */
    private LinearLayout childLinearLayout;

    /**
     * Images in child order, with other views skipped.
     */
    private List<ImageView> imageList;

    public ProcessLayout1(Context context)
    {
        super(context);
        initView(context);
    }

    public ProcessLayout1(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView(context);
    }

    public ProcessLayout1(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context)
    {

    }

    /**
     * Passes straight to LinearLayout, so invalidation behaves as in the base class.
     */
    @Override
    public ViewParent invalidateChildInParent(final int[] location, final Rect dirty)
    {
        return super.invalidateChildInParent(location, dirty);
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        Log.e("onFinishInflate", "onFinishInflate");
        // Without children both fields stay null.
        if (getChildCount() > 0)
        {
            // LinearLayout -> FrameLayout -> LinearLayout holding the step images
            childLinearLayout = (LinearLayout) getChildAt(0);
            // Requires the first child to be a LinearLayout whose first child is a FrameLayout;
            // other types throw ClassCastException.
            childLinearLayout = (LinearLayout) ((FrameLayout) childLinearLayout.getChildAt(0)).getChildAt(0);
            if (childLinearLayout != null)
            {
                imageList = new ArrayList<ImageView>();
                int childCount = childLinearLayout.getChildCount();
                for (int index = 0; index < childCount; index++)
                {
                    View view = childLinearLayout.getChildAt(index);
                    // Non-image children are skipped, so the fixed indexes 0-5 used below count
                    // images only.
                    if (view instanceof ImageView)
                    {
                        imageList.add((ImageView) view);
                    }
                }
            }
        }
    }

    /**
     * @param status 1:成功 2：失败
     */
    public void setProcessDrawable(int position, int status)
    {
        if (childLinearLayout != null)
        {
            if (imageList.size() > 0)
            {
                // The bound is fixed: at least six images are needed or get throws
                // IndexOutOfBoundsException, and images past the sixth keep whatever they had.
                for (int i = 0; i <= 5; i++)
                {
                    imageList.get(i).setBackgroundResource(R.mipmap.ptw_approved_gray);
                }
                // Each branch below repaints the earlier images itself, because the loop has just
                // grayed them.
                if (position == 0)
                {
                    imageList.get(position).setBackgroundResource(R.mipmap.ptw_sbt);
                }
                else
                    if (position == 1)
                    {
                        imageList.get(0).setBackgroundResource(R.mipmap.ptw_sbt);
                        // Status 1 gives green and 2 gives red; any other value leaves image 1
                        // gray.
                        if (status == 1)
                        {
                            imageList.get(position).setBackgroundResource(R.mipmap.ptw_approved_green);
                        }
                        else
                            if (status == 2)
                            {
                                imageList.get(position).setBackgroundResource(R.mipmap.ptw_approved_red);
                            }
                    }
                    else
                        if (position == 8)
                        {
                            // Code 8 lights images 0 and 1 and lets status decide image 2, one
                            // step beyond code 1.
                            imageList.get(0).setBackgroundResource(R.mipmap.ptw_sbt);
                            imageList.get(1).setBackgroundResource(R.mipmap.ptw_approved_green);
                            if (status == 1)
                            {
                                imageList.get(2).setBackgroundResource(R.mipmap.ptw_approved_green);
                            }
                            else
                                if (status == 2)
                                {
                                    imageList.get(2).setBackgroundResource(R.mipmap.ptw_approved_red);
                                }
                        }
                        else
                            if (position == 2)
                            {
                                // Code 2 lights images 0-2 and lets status decide image 3; e.g.
                                // status 2 gives sbt, green, green, reject, with images 4 and 5
                                // left gray.
                                imageList.get(0).setBackgroundResource(R.mipmap.ptw_sbt);
                                imageList.get(1).setBackgroundResource(R.mipmap.ptw_approved_green);
                                imageList.get(2).setBackgroundResource(R.mipmap.ptw_approved_green);
                                if (status == 1)
                                {
                                    imageList.get(3).setBackgroundResource(R.mipmap.ptw_approved_ok);
                                }
                                else
                                    if (status == 2)
                                    {
                                        imageList.get(3).setBackgroundResource(R.mipmap.ptw_reject);
                                    }
                            }
                            else
                                if (position == 3)
                                {
                                    // Code 3 has no status check; it lights images 0-4, ending
                                    // with ptw_sbt on image 4.
                                    imageList.get(0).setBackgroundResource(R.mipmap.ptw_sbt);
                                    imageList.get(1).setBackgroundResource(R.mipmap.ptw_approved_green);
                                    imageList.get(2).setBackgroundResource(R.mipmap.ptw_approved_green);
                                    imageList.get(3).setBackgroundResource(R.mipmap.ptw_approved_ok);
                                    imageList.get(4).setBackgroundResource(R.mipmap.ptw_sbt);
                                }
                                else
                                    if (position == 4)
                                    {
                                        imageList.get(0).setBackgroundResource(R.mipmap.ptw_sbt);
                                        imageList.get(1).setBackgroundResource(R.mipmap.ptw_approved_green);
                                        imageList.get(2).setBackgroundResource(R.mipmap.ptw_approved_green);
                                        imageList.get(3).setBackgroundResource(R.mipmap.ptw_approved_ok);
                                        imageList.get(4).setBackgroundResource(R.mipmap.ptw_sbt);
                                        if (status == 1)
                                        {
                                            // Status 1 gives ptw_approved_ok and 2 gives
                                            // ptw_reject on the sixth image; other values leave it
                                            // gray.
                                            imageList.get(5).setBackgroundResource(R.mipmap.ptw_approved_ok);
                                        }
                                        else
                                            if (status == 2)
                                            {
                                                imageList.get(5).setBackgroundResource(R.mipmap.ptw_reject);
                                            }
                                    }
                                    else
                                        if (position == 6)
                                        {
                                            // Code 6 lights only images 0-3, the same result as
                                            // code 2 with status 1; codes 5 and 7, negatives and
                                            // values above 8 match no branch and leave all six
                                            // gray.
                                            imageList.get(0).setBackgroundResource(R.mipmap.ptw_sbt);
                                            imageList.get(1).setBackgroundResource(R.mipmap.ptw_approved_green);
                                            imageList.get(2).setBackgroundResource(R.mipmap.ptw_approved_green);
                                            imageList.get(3).setBackgroundResource(R.mipmap.ptw_approved_ok);

                                        }
            }
            else
            {
                // Logged when the inner layout has no image children; nothing is painted.
                Log.e("error", "imageList.size()=0");
            }
        }
        else
        {
            Log.e("error", "childLinearLayout=null");
        }
    }
}
