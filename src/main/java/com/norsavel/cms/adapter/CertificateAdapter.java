/*
 * Fills a list of certificate rows from CertificateBean objects. Each row shows a document icon,
 * the validity period, the certificate type name, the content and the aptitude name. getView
 * inflates new_certificate_list_item only when no recycled view is given, and keeps the looked-up
 * views in a ViewHolder tag. Utils.GetSystemCurrentVersion() chooses between raw dates with
 * getCertificate_name and converted dates with getCertificate_name_en.
 */
package com.norsavel.cms.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsavel.cms.bean.CertificateBean;
import com.norsavel.lib_commons.utils.DateFormatUtils;
import com.norsavel.lib_commons.utils.Logger;
import com.norsavel.lib_commons.utils.Utils;
import com.ralvaro.oa1.R;

import java.util.List;

/**
 * Certificate适配器
 *
 */
public class CertificateAdapter extends BaseAdapter {
    private final List<CertificateBean> certificateBeans;

    public CertificateAdapter(List<CertificateBean> certificateBeans) {
        this.certificateBeans = certificateBeans;
    }

    @Override
    public int getCount() {
        return certificateBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return certificateBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null){
            viewHolder = new ViewHolder();
            // Inflating with a null root means the root's layout attributes in the XML are not
            // applied.
            convertView = View.inflate(parent.getContext(), R.layout.new_certificate_list_item,null);
            viewHolder.certImg = (ImageView) convertView.findViewById(R.id.cert_img);
            viewHolder.certDate = (TextView) convertView.findViewById(R.id.cert_date);
            viewHolder.certName = (TextView) convertView.findViewById(R.id.cert_name);
            viewHolder.certType = (TextView) convertView.findViewById(R.id.cert_type);
            viewHolder.certRemark = (TextView) convertView.findViewById(R.id.cert_remark);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        String imgUrl = certificateBeans.get(position).getImgUrl();//证书的文件路径
        // Any non-null path, whether or not it ends in pdf, sets the same document icon as
        // background. A null path only logs and leaves the icon the recycled row had.
        if(imgUrl!=null){
            if (imgUrl.endsWith("pdf")){
                viewHolder.certImg.setBackgroundResource(R.mipmap.info_document_img);
            } else {
                viewHolder.certImg.setBackgroundResource(R.mipmap.info_document_img);
            }
        }else {
            Logger.e("无照片","无照片");
        }

        String startDate = certificateBeans.get(position).getStartDate();
        String endDate = certificateBeans.get(position).getEndDate();
        // Value 0 shows the dates as stored, joined by a spaced dash. Value 1 first passes each
        // through DateFormatUtils.CNStr2ENStrNoTime. Any other value sets neither the date nor the
        // type.
        switch (Utils.GetSystemCurrentVersion()) {
            case 0:
                viewHolder.certDate.setText(startDate+" - "+endDate);
                viewHolder.certType.setText(certificateBeans.get(position).getCertificate_name());
                break;
            case 1:
                String startDateEn = DateFormatUtils.CNStr2ENStrNoTime(startDate);
                String endDateEn = DateFormatUtils.CNStr2ENStrNoTime(endDate);
                viewHolder.certDate.setText(startDateEn+" - "+endDateEn);
                viewHolder.certType.setText(certificateBeans.get(position).getCertificate_name_en());
                break;
        }

        // Content and aptitude name are set for every version value.
        viewHolder.certName.setText(certificateBeans.get(position).getContent());
        viewHolder.certRemark.setText(certificateBeans.get(position).getAptitudeName());
        return convertView;
    }

    class ViewHolder{
        ImageView certImg;
        TextView certDate;
        TextView certName;
        TextView certType;
        TextView certRemark;
    }
}
