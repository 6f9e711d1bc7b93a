/*
 * Shows a list of block names with a checkbox on each row. The constructor takes every block and
 * the blocks already chosen. The first time a position is bound, it is marked checked if its name
 * appears in the chosen list. Clicks then toggle that position in mSelectedPosition, which decides
 * the checkbox state from then on, and getSelectedBlockList returns the names of the checked
 * positions.
 */
package com.norsavel.cms.f_ptw.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ralvaro.oa1.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/*
    选择location
 */
public class PTWBlockAdapter extends BaseAdapter {
    private final ArrayList<String> ptwBlockList;
    private final ArrayList<String> selectedBlockList;
    /**
     * Maps position to block name for each checked row. Rows are recycled, so this map, not the
     * CheckBox view, holds the selection.
     */
    private final HashMap<Integer,String> mSelectedPosition = new HashMap<Integer,String>();
    /**
     * Positions already bound once. The initial selection is applied only on first bind, so a box
     * the user has unchecked stays unchecked when its row scrolls back.
     */
    private final HashSet<Integer> mBoundPosition = new HashSet<Integer>();

    public PTWBlockAdapter(ArrayList<String> ptwBlockList, ArrayList<String> blockList) {
        this.ptwBlockList = ptwBlockList;
        this.selectedBlockList = blockList;
    }

    @Override public int getCount() {
        return ptwBlockList.size();
    }

    @Override public Object getItem(int position) {
        return ptwBlockList.get(position);
    }

    @Override public long getItemId(int position) {
        return position;
    }

    @Override public View getView(final int position, View convertView, ViewGroup parent) {
        viewHolder holder;
        if(convertView == null){
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ptw_block_item, parent, false);
            holder = new viewHolder();
            holder.tvBlock=(TextView) convertView.findViewById(R.id.tv_block);

            holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
            convertView.setTag(holder);
        }else{
            holder = (viewHolder) convertView.getTag();
        }

        holder.tvBlock.setText(ptwBlockList.get(position));

        // add returns true only the first time a position is seen, which gates the loop below.
        boolean firstBind = mBoundPosition.add(position);
        // Scans the chosen list for this row's name. For example, block "B" with chosen list
        // ["A","B"] matches at i=1 and stores the position with "B".
        for (int i = 0; firstBind && i < selectedBlockList.size(); i++) {
            //获取selectedBlockList元素
            if (selectedBlockList.get(i).equals(ptwBlockList.get(position))){
                holder.checkBox.setChecked(true);
                mSelectedPosition.put(position,ptwBlockList.get(position));
            }else{
                holder.checkBox.setChecked(false);
                mSelectedPosition.remove(ptwBlockList.get(position));
            }

        }
        // A new listener is set on each bind, capturing this position, so a recycled checkbox
        // toggles the row it now shows and not the row it showed before.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                //点击
                if(mSelectedPosition.containsKey(position)){ //如果被选中则取消
                    mSelectedPosition.remove(position);
                }else{ //未被选中则添加
                    mSelectedPosition.put(position,ptwBlockList.get(position));
                }

            }
        });
        // Runs after the loop and the listener setup, so the box always matches the map for this
        // position, whatever state the recycled view had.
        holder.checkBox.setChecked(mSelectedPosition.containsKey(position));

        return convertView;
    }

    class viewHolder {
        private TextView tvBlock;
        private CheckBox checkBox;
    }

    /**
     * Builds a new list on each call; its order follows HashMap iteration, not the order of the
     * block list.
     */
    public ArrayList<String> getSelectedBlockList() {
        ArrayList<String> list = new ArrayList<>();
        for (String s : mSelectedPosition.values()) {
            list.add(s);
        }
        return list; //返回选中集合
    }
}
