/*
 * Binds work-permit rows from PtwBean objects into three row layouts, picked by the view type each
 * bean reports to BaseMultiItemQuickAdapter. For every row, convert fills the title and contractor
 * name, reformats the permit time for display, and maps the DealType and DealStatus strings to a
 * status text and color. Types 0 and 1 also drive a step indicator and a reject marker, and
 * register child clicks on the row and the next-person icon. Type 2 shows only text and the row
 * click. Each branch sets every view it touches on each bind, because row views are recycled
 * between beans.
 */
package com.norsavel.cms.f_ptw.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsavel.cms.f_ptw.bean.PtwBean;
import com.norsavel.cms.view.ProcessLayout;
import com.norsavel.cms.view.ProcessLayout1;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvaro.oa1.R;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PTWListAdapter extends BaseMultiItemQuickAdapter<PtwBean, BaseViewHolder> {

    public PTWListAdapter(List<PtwBean> data) {
        super(data);
        // Keys 0 to 2 are the values that convert compares against getItemViewType, and convert
        // has no branch for any other type.
        addItemType(0, R.layout.ptw_list_item);
        addItemType(1, R.layout.ptw_list_item1);
        addItemType(2, R.layout.ptw_list_item_c);
    }

    @Override
    protected void convert(BaseViewHolder helper, PtwBean item) {
        if (helper.getItemViewType() == 0){
            // The two addOnClickListener calls only register the child views. Taps reach the item
            // child click listener set on this adapter, which can tell the row body from the
            // next-person icon by view id.
            helper.setText(R.id.tv_title,item.getPtwName()).
                    setText(R.id.tv_pro,item.getContractor_name()).
                    setVisible(R.id.process_layout,true).
                    setVisible(R.id.iv_next_person,true).
                    addOnClickListener(R.id.item).
                    addOnClickListener(R.id.iv_next_person);
            // process_layout2 is fetched as ProcessLayout here and as ProcessLayout1 in the type 1
            // branch, so each layout must declare that id with the matching class, or the cast at
            // this assignment fails.
            ProcessLayout process = helper.getView(R.id.process_layout2);
            ImageView rejectImg = helper.getView(R.id.reject_process_img);
            TextView rejectTv = helper.getView(R.id.reject_text);
            TextView tv_time = helper.getView(R.id.tv_time);
            TextView tv_status = helper.getView(R.id.tv_status);
            try {
                // This indicator takes DealType shifted up by one, so DealType "2" with DealStatus
                // "1" gives setProcessDrawable(3, 1). A null or non-numeric string throws
                // NumberFormatException, which is caught here, and the indicator then keeps
                // whatever the recycled view last showed.
                process.setProcessDrawable(Integer.parseInt(item.getDealType())+1,Integer.parseInt(item.getDealStatus()));
            }catch (Exception e){
                e.printStackTrace();
            }

            // Both branches set visibility explicitly, so a recycled row that showed the reject
            // marker for an earlier bean hides it again.
            if (item.isReject()){
                rejectImg.setVisibility(View.VISIBLE);
                rejectTv.setVisibility(View.VISIBLE);
            }else {
                rejectImg.setVisibility(View.GONE);
                rejectTv.setVisibility(View.GONE);
            }

            // SimpleDateFormat is lenient by default, so an out-of-range field such as month 13
            // rolls over into the following year instead of failing the parse.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            ParsePosition pos = new ParsePosition(0);
            String times = item.getPtwTime();

            Date strtodate = null;
            // An empty time is skipped. A null time throws on isEmpty, and an unparseable one
            // makes parse return null, which format then rejects. Both land in the catch, so in
            // all three cases tv_time is left blank.
            tv_time.setText("");
            try {
                if (!times.isEmpty()){
                    // Parsing with a ParsePosition starts at index 0 and stops where the pattern
                    // ends, so any trailing text after the seconds is ignored and does not make
                    // the parse fail.
                    strtodate = formatter.parse(times, pos);
                    // The output always uses English month abbreviations whatever the device
                    // language, while the day, year and time stay numeric.
                    SimpleDateFormat formatter1 = new SimpleDateFormat("dd MMM yyyy HH:mm:ss", Locale.ENGLISH);
                    String timered = formatter1.format(strtodate);
                    tv_time.setText(timered);
                }

            }catch (Exception e){
                e.printStackTrace();
            }

            // DealType picks the stage. In stages 1, 2, 4 and 5, DealStatus then picks between the
            // stage's success text in green and the shared reject text in red. Any DealStatus
            // other than "1", including "0", counts as rejected. For example, DealType "2" with
            // DealStatus "1" shows approved in green, and with "0" shows reject in red.
            String DealType = item.getDealType();
            String DealStatus = item.getDealStatus();
            if ("0".equals(DealType)){
                tv_status.setText(mContext.getResources().getString(R.string.ptw_list_status_submitted));
                tv_status.setTextColor(mContext.getResources().getColor(R.color.orange_textcolor_FFB93B));
            }else if ("1".equals(DealType)){
                // DealStatus must be non-null in every stage that tests it, because equals is
                // called on it directly and this code is outside any try block.
                if (DealStatus.equals("1")){
                    tv_status.setText(mContext.getResources().getString(R.string.ptw_list_status_assessed));
                    tv_status.setTextColor(mContext.getResources().getColor(R.color.green_textcolor_4BB406));
                }else {
                    tv_status.setText(mContext.getResources().getString(R.string.ptw_list_status_reject));
                    tv_status.setTextColor(mContext.getResources().getColor(R.color.red_textcolor_f56c6c));
                }
            }else if ("2".equals(DealType)){
                if (DealStatus.equals("1")){
                    tv_status.setText(mContext.getResources().getString(R.string.ptw_list_status_approved));
                    tv_status.setTextColor(mContext.getResources().getColor(R.color.green_textcolor_4BB406));
                }else {
                    tv_status.setText(mContext.getResources().getString(R.string.ptw_list_status_reject));
                    tv_status.setTextColor(mContext.getResources().getColor(R.color.red_textcolor_f56c6c));
                }
            }else if ("3".equals(DealType)){
                tv_status.setText(mContext.getResources().getString(R.string.ptw_list_status_closed));
                tv_status.setTextColor(mContext.getResources().getColor(R.color.orange_textcolor_FFB93B));
            }else if ("4".equals(DealType)){
                // In this layout stage 4 shows closure accepted and stage 5 shows closure
                // approved. The type 1 branch maps these two stages the other way round.
                if (DealStatus.equals("1")){
                    tv_status.setText(mContext.getResources().getString(R.string.ptw_list_status_closure_accepted));
                    tv_status.setTextColor(mContext.getResources().getColor(R.color.green_textcolor_4BB406));
                }else {
                    tv_status.setText(mContext.getResources().getString(R.string.ptw_list_status_reject));
                    tv_status.setTextColor(mContext.getResources().getColor(R.color.red_textcolor_f56c6c));
                }
            }else if ("5".equals(DealType)){
                if (DealStatus.equals("1")){
                    tv_status.setText(mContext.getResources().getString(R.string.ptw_list_status_closure_approved));
                    tv_status.setTextColor(mContext.getResources().getColor(R.color.green_textcolor_4BB406));
                }else {
                    tv_status.setText(mContext.getResources().getString(R.string.ptw_list_status_reject));
                    tv_status.setTextColor(mContext.getResources().getColor(R.color.red_textcolor_f56c6c));
                }
            }else if ("6".equals(DealType)){
                tv_status.setText(mContext.getResources().getString(R.string.ptw_list_status_revoke));
                tv_status.setTextColor(mContext.getResources().getColor(R.color.red_textcolor_f56c6c));
            }
        }else if (helper.getItemViewType() == 1){
            helper.setText(R.id.tv_title,item.getPtwName()).
                    setText(R.id.tv_pro,item.getContractor_name()).
                    setVisible(R.id.process_layout,true).
                    setVisible(R.id.iv_next_person,true).
                    addOnClickListener(R.id.item).
                    addOnClickListener(R.id.iv_next_person);
            ProcessLayout1 process = helper.getView(R.id.process_layout2);
            ImageView rejectImg = helper.getView(R.id.reject_process_img);
            TextView rejectTv = helper.getView(R.id.reject_text);
            TextView tv_time = helper.getView(R.id.tv_time);
            TextView tv_status = helper.getView(R.id.tv_status1);
            try {
                // Unlike type 0, DealType is passed unshifted, so DealType "2" with DealStatus "1"
                // gives setProcessDrawable(2, 1).
                process.setProcessDrawable(Integer.parseInt(item.getDealType()),Integer.parseInt(item.getDealStatus()));
            }catch (Exception e){
                e.printStackTrace();
            }
            if (item.isReject()){
                rejectImg.setVisibility(View.VISIBLE);
                rejectTv.setVisibility(View.VISIBLE);
            }else {
                rejectImg.setVisibility(View.GONE);
                rejectTv.setVisibility(View.GONE);
            }

            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            ParsePosition pos = new ParsePosition(0);
            String times = item.getPtwTime();

            Date strtodate = null;
            tv_time.setText("");
            try {
                if (!times.isEmpty()){
                    strtodate = formatter.parse(times, pos);
                    SimpleDateFormat formatter1 = new SimpleDateFormat("dd MMM yyyy HH:mm:ss", Locale.ENGLISH);
                    String timered = formatter1.format(strtodate);
                    tv_time.setText(timered);
                }

            }catch (Exception e){
                e.printStackTrace();
            }
            // Each comparison calls the getters again instead of reading locals. The mapping
            // matches type 0 for stages 0 to 3 and 6, and adds stage 8.
            if ("0".equals(item.getDealType())){
                tv_status.setText(mContext.getResources().getString(R.string.ptw_list_status_submitted));
                tv_status.setTextColor(mContext.getResources().getColor(R.color.orange_textcolor_FFB93B));
            }else if ("1".equals(item.getDealType())){
                if (item.getDealStatus().equals("1")){
                    tv_status.setText(mContext.getResources().getString(R.string.ptw_list_status_assessed));
                    tv_status.setTextColor(mContext.getResources().getColor(R.color.green_textcolor_4BB406));
                }else {
                    tv_status.setText(mContext.getResources().getString(R.string.ptw_list_status_reject));
                    tv_status.setTextColor(mContext.getResources().getColor(R.color.red_textcolor_f56c6c));
                }
            }else if ("2".equals(item.getDealType())){
                if (item.getDealStatus().equals("1")){
                    tv_status.setText(mContext.getResources().getString(R.string.ptw_list_status_approved));
                    tv_status.setTextColor(mContext.getResources().getColor(R.color.green_textcolor_4BB406));
                }else {
                    tv_status.setText(mContext.getResources().getString(R.string.ptw_list_status_reject));
                    tv_status.setTextColor(mContext.getResources().getColor(R.color.red_textcolor_f56c6c));
                }
            }else if ("3".equals(item.getDealType())){
                tv_status.setText(mContext.getResources().getString(R.string.ptw_list_status_closed));
                tv_status.setTextColor(mContext.getResources().getColor(R.color.orange_textcolor_FFB93B));
            }else if ("4".equals(item.getDealType())){
                // Stage 4 maps to closure approved here and stage 5 maps to closure accepted, the
                // reverse of the type 0 branch.
                if (item.getDealStatus().equals("1")){
                    tv_status.setText(mContext.getResources().getString(R.string.ptw_list_status_closure_approved));
                    tv_status.setTextColor(mContext.getResources().getColor(R.color.green_textcolor_4BB406));
                }else {
                    tv_status.setText(mContext.getResources().getString(R.string.ptw_list_status_reject));
                    tv_status.setTextColor(mContext.getResources().getColor(R.color.red_textcolor_f56c6c));
                }
            }else if ("5".equals(item.getDealType())){
                if (item.getDealStatus().equals("1")){
                    tv_status.setText(mContext.getResources().getString(R.string.ptw_list_status_closure_accepted));
                    tv_status.setTextColor(mContext.getResources().getColor(R.color.green_textcolor_4BB406));
                }else {
                    tv_status.setText(mContext.getResources().getString(R.string.ptw_list_status_reject));
                    tv_status.setTextColor(mContext.getResources().getColor(R.color.red_textcolor_f56c6c));
                }
            }else if ("6".equals(item.getDealType())){
                tv_status.setText(mContext.getResources().getString(R.string.ptw_list_status_revoke));
                tv_status.setTextColor(mContext.getResources().getColor(R.color.red_textcolor_f56c6c));
            }else if ("8".equals(item.getDealType())){
                if (item.getDealStatus().equals("1")){
                    tv_status.setText(mContext.getResources().getString(R.string.ptw_list_status_assessed2));
                    tv_status.setTextColor(mContext.getResources().getColor(R.color.green_textcolor_4BB406));
                }else {
                    tv_status.setText(mContext.getResources().getString(R.string.ptw_list_status_reject));
                    tv_status.setTextColor(mContext.getResources().getColor(R.color.red_textcolor_f56c6c));
                }
            }
        }else if (helper.getItemViewType() == 2){
            helper.setText(R.id.tv_title,item.getPtwName()).
                    setText(R.id.tv_pro,item.getContractor_name()).
                    addOnClickListener(R.id.item);
            TextView tv_time = helper.getView(R.id.tv_time);
            TextView tv_status = helper.getView(R.id.tv_status1);

            // This is the same time conversion as in the other two branches. tv_time is cleared
            // first, so a failed parse leaves it blank rather than showing an earlier row's time.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            ParsePosition pos = new ParsePosition(0);
            String times = item.getPtwTime();

            Date strtodate = null;
            tv_time.setText("");
            try {
                if (!times.isEmpty()){
                    strtodate = formatter.parse(times, pos);
                    SimpleDateFormat formatter1 = new SimpleDateFormat("dd MMM yyyy HH:mm:ss", Locale.ENGLISH);
                    String timered = formatter1.format(strtodate);
                    tv_time.setText(timered);
                }

            }catch (Exception e){
                e.printStackTrace();
            }

            // Compared with type 1, stage 2 success is blue rather than green, and stage 5 has no
            // branch, so it keeps the previous status. Stage 8 success shows the plain assessed
            // text, and stage 10 adds an acknowledge state in blue.
            if ("0".equals(item.getDealType())){
                tv_status.setText(mContext.getResources().getString(R.string.ptw_list_status_submitted));
                tv_status.setTextColor(mContext.getResources().getColor(R.color.orange_textcolor_FFB93B));
            }else if ("1".equals(item.getDealType())){
                if (item.getDealStatus().equals("1")){
                    tv_status.setText(mContext.getResources().getString(R.string.ptw_list_status_assessed));
                    tv_status.setTextColor(mContext.getResources().getColor(R.color.green_textcolor_4BB406));
                }else {
                    tv_status.setText(mContext.getResources().getString(R.string.ptw_list_status_reject));
                    tv_status.setTextColor(mContext.getResources().getColor(R.color.red_textcolor_f56c6c));
                }
            }else if ("2".equals(item.getDealType())){
                if (item.getDealStatus().equals("1")){
                    tv_status.setText(mContext.getResources().getString(R.string.ptw_list_status_approved));
                    tv_status.setTextColor(mContext.getResources().getColor(R.color.blue_textcolor_39bcca));
                }else {
                    tv_status.setText(mContext.getResources().getString(R.string.ptw_list_status_reject));
                    tv_status.setTextColor(mContext.getResources().getColor(R.color.red_textcolor_f56c6c));
                }
            }else if ("3".equals(item.getDealType())){
                tv_status.setText(mContext.getResources().getString(R.string.ptw_list_status_closed));
                tv_status.setTextColor(mContext.getResources().getColor(R.color.orange_textcolor_FFB93B));
            }else if ("4".equals(item.getDealType())){
                if (item.getDealStatus().equals("1")){
                    tv_status.setText(mContext.getResources().getString(R.string.ptw_list_status_closure_approved));
                    tv_status.setTextColor(mContext.getResources().getColor(R.color.green_textcolor_4BB406));
                }else {
                    tv_status.setText(mContext.getResources().getString(R.string.ptw_list_status_reject));
                    tv_status.setTextColor(mContext.getResources().getColor(R.color.red_textcolor_f56c6c));
                }
            }else if ("6".equals(item.getDealType())){
                tv_status.setText(mContext.getResources().getString(R.string.ptw_list_status_revoke));
                tv_status.setTextColor(mContext.getResources().getColor(R.color.red_textcolor_f56c6c));
            }else if ("8".equals(item.getDealType())){
                if (item.getDealStatus().equals("1")){
                    tv_status.setText(mContext.getResources().getString(R.string.ptw_list_status_assessed));
                    tv_status.setTextColor(mContext.getResources().getColor(R.color.green_textcolor_4BB406));
                }else {
                    tv_status.setText(mContext.getResources().getString(R.string.ptw_list_status_reject));
                    tv_status.setTextColor(mContext.getResources().getColor(R.color.red_textcolor_f56c6c));
                }
            }else if ("10".equals(item.getDealType())){
                if (item.getDealStatus().equals("1")){
                    tv_status.setText(mContext.getResources().getString(R.string.ptw_list_acknowledge));
                    tv_status.setTextColor(mContext.getResources().getColor(R.color.blue_textcolor_39bcca));
                }else {
                    tv_status.setText(mContext.getResources().getString(R.string.ptw_list_status_reject));
                    tv_status.setTextColor(mContext.getResources().getColor(R.color.red_textcolor_f56c6c));
                }
            }
        }
    }
}
