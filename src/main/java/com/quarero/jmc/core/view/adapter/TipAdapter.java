/*
 * Adapts a list of map-search input tips into list rows, each showing the tip's name and, when it
 * has one, its address.
 */
package com.quarero.jmc.core.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.help.Tip;
import com.quarero.jmc.core.R;

import java.util.List;

public class TipAdapter extends BaseAdapter {

    private Context mContext;
    private List<Tip> mTips;

    public TipAdapter(Context context, List<Tip> tipList) {
        this.mContext = context;
        this.mTips = tipList;

    }

    @Override
    public int getCount() {
        // A null tip list reports zero rows.
        if(mTips != null){
            return mTips.size();
        }


        return 0;
    }

    @Override
    public Object getItem(int position) {
        if(mTips != null){
            return mTips.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TipViewHolder vh;
        // Each new row is inflated once and keeps its TipViewHolder in the view's tag. A reused
        // row gets its holder back from the tag instead of repeating findViewById.
        if(convertView==null){
            vh=new TipViewHolder();
            convertView=LayoutInflater.from(mContext).inflate(R.layout.adapter_inputtips,null);
            vh.nameView=(TextView)convertView.findViewById(R.id.name);
            vh.addressView=(TextView)convertView.findViewById(R.id.adress);
            convertView.setTag(vh);
        }else{
            vh=(TipViewHolder)convertView.getTag();
        }
        // With no tip list, the row is returned without being filled.
        if(mTips==null){
            return convertView;
        }
        vh.nameView.setText(mTips.get(position).getName());
        String address = mTips.get(position).getAddress();

        // A null or empty address hides the address line, and a non-empty one makes it visible
        // again. Both cases must be set because a recycled row keeps its last visibility.
        if(address != null && !address.equals("")){
            vh.addressView.setVisibility(View.VISIBLE);
            vh.addressView.setText(address);
        }else{
            vh.addressView.setVisibility(View.GONE);
        }
        return convertView;
    }
    class TipViewHolder{
        TextView nameView;
        TextView addressView;
    }
}
