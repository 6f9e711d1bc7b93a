/*
 * Custom LinearLayout that, once its XML children are inflated, finds the ImageViews nested two
 * levels down and recolors them as a progress row. onFinishInflate walks a fixed chain of child
 * views and stores both the inner LinearLayout and its images in order. setProcessDrawable then
 * resets every image to the gray drawable and repaints the ones before the given position, with
 * status picking the icon of the last of them. Both fields are filled only by onFinishInflate, so
 * setProcessDrawable only logs until inflation has finished.
 */
package com.norsavel.cms.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norsavel.lib_commons.utils.Logger;
import com.ralvaro.oa1.R;

import java.util.ArrayList;
import java.util.List;

public class ProcessLayout extends LinearLayout
{

    /**
     * Inner LinearLayout that holds the step images; it stays null if this layout has no children,
     * and setProcessDrawable checks it before touching imageList.
     */
    private LinearLayout childLinearLayout;

    /**
     * ImageView children of childLinearLayout in layout order; index i is the i-th image, not the
     * i-th child, because other views are skipped.
     */
    private List<ImageView> imageList;

    public ProcessLayout(Context context)
    {
        super(context);
        initView(context);
    }

    public ProcessLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView(context);
    }

    public ProcessLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context)
    {

    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        // A view built in code without children skips the lookup, leaving both fields null.
        if (getChildCount() > 0)
        {
            // LinearLayout -> FrameLayout -> LinearLayout holding the step images
            childLinearLayout = (LinearLayout) getChildAt(0);
            // Each cast requires exactly these child types, LinearLayout then FrameLayout then
            // LinearLayout; any other structure throws ClassCastException during inflation.
            childLinearLayout = (LinearLayout) ((FrameLayout) childLinearLayout.getChildAt(0)).getChildAt(0);
            // Null when the FrameLayout has no child.
            if (childLinearLayout != null)
            {
                imageList = new ArrayList<ImageView>();
                int childCount = childLinearLayout.getChildCount();
                for (int index = 0; index < childCount; index++)
                {
                    View view = childLinearLayout.getChildAt(index);
                    // Only images are kept, so separators or text views between them do not shift
                    // the indexes used by setProcessDrawable.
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
            Logger.e("------------------------------");
            Logger.e("imageList.size()====" + imageList.size());
            Logger.e("position====", position + "");
            Logger.e("status====", status + "");
            Logger.e("------------------------------");
            // An empty list logs an error and leaves the views as they are.
            if (imageList.size() > 0)
            {

                // Reset first so icons lit by an earlier call with a higher position turn gray
                // again.
                for (int i = 0; i < imageList.size(); i++)
                {
                    imageList.get(i).setBackgroundResource(R.mipmap.ptw_approved_gray);
                }

                // A position from 0 to the image count paints images 0 to position-1; position 0
                // leaves every image gray.
                if(position<=imageList.size() && position >= 0) {
                    // The drawables repeat in groups of three (ptw_sbt, ptw_approved_green,
                    // ptw_approved_ok), so images 3-5 look like images 0-2; images past index 5
                    // stay gray.
                    for (int index = 0; index < position; index++)
                    {
                        if (index == 0)
                        {
                            imageList.get(index).setBackgroundResource(R.mipmap.ptw_sbt);
                        }
                        if (index == 1)
                        {
                            imageList.get(index).setBackgroundResource(R.mipmap.ptw_approved_green);
                        }
                        if (index == 2)
                        {
                            imageList.get(index).setBackgroundResource(R.mipmap.ptw_approved_ok);
                        }
                        if (index == 3)
                        {
                            imageList.get(index).setBackgroundResource(R.mipmap.ptw_sbt);
                        }
                        if (index == 4)
                        {
                            imageList.get(index).setBackgroundResource(R.mipmap.ptw_approved_green);
                        }
                        if (index == 5)
                        {
                            imageList.get(index).setBackgroundResource(R.mipmap.ptw_approved_ok);
                        }
                    }

                    // The image at position-1 is then overridden by status; e.g. position 3,
                    // status 2: the loop paints images 0-2 as sbt, green, ok, then image 2 becomes
                    // ptw_reject.
                    if (position == 2)
                    {
                        if (status == 1)
                        {
                            imageList.get(position - 1).setBackgroundResource(R.mipmap.ptw_approved_green);
                        }
                        else
                        {
                            imageList.get(position - 1).setBackgroundResource(R.mipmap.ptw_reject);
                        }
                    }
                    else if (position == 3)
                    {
                        if (status == 1)
                        {
                            imageList.get(position - 1).setBackgroundResource(R.mipmap.ptw_approved_ok);
                        }
                        else
                        {
                            imageList.get(position - 1).setBackgroundResource(R.mipmap.ptw_reject);
                        }
                    }
                    else if (position == 4)
                    {
                        // For positions 4 and 5 only a status of 1 or 2 changes the image; any
                        // other status keeps the drawable the loop painted.
                        if (status == 1)
                        {
                            imageList.get(position - 1).setBackgroundResource(R.mipmap.ptw_sbt);
                        }
                        else if (status == 2)
                        {
                            imageList.get(position - 1).setBackgroundResource(R.mipmap.ptw_approved_red);
                        }
                    }
                    else if (position == 5)
                    {
                        if (status == 1)
                        {
                            imageList.get(position - 1).setBackgroundResource(R.mipmap.ptw_approved_green);
                        }
                        else if (status == 2)
                        {
                            imageList.get(position - 1).setBackgroundResource(R.mipmap.ptw_approved_red);
                        }
                    }
                    else if (position == 6)
                    {
                        if (status == 1)
                        {
                            imageList.get(position - 1).setBackgroundResource(R.mipmap.ptw_approved_ok);
                            imageList.get(position - 1).setBackgroundResource(R.mipmap.ptw_approved_ok);
                        }
                        else
                        {
                            imageList.get(position - 1).setBackgroundResource(R.mipmap.ptw_approved_ok);
                            imageList.get(position - 1).setBackgroundResource(R.mipmap.ptw_reject);
                        }

                    }
                }else {
                    // Reached for negative positions or ones above the image count; with
                    // position-4 as the bound, a negative position paints nothing, and position 9
                    // with six images paints images 0-2 as sbt, green, ok.
                    for(int index=0;index<(position-4);index++)
                    {
                        if (index == 0)
                        {
                            imageList.get(index).setBackgroundResource(R.mipmap.ptw_sbt);
                        }
                        if (index == 1)
                        {
                            imageList.get(index).setBackgroundResource(R.mipmap.ptw_approved_green);
                        }
                        if (index == 2)
                        {
                            imageList.get(index).setBackgroundResource(R.mipmap.ptw_approved_ok);
                        }
                    }
                }
            }
            else
            {
                Logger.e("error", "imageList.size()=0");
            }
        }
        else
        {
            Logger.e("error", "childLinearLayout=null");
        }
    }
}
