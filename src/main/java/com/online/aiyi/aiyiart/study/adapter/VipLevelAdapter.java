/*
 * Backs a list-style AdapterView of VIP levels, showing each level name in orange when its bean is
 * selected and dark otherwise. setSelected writes the selection into the LevelBean list itself and
 * getView reads it back on each draw, so the beans hold the only selection state.
 */
package com.online.aiyi.aiyiart.study.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.online.aiyi.R;
import com.online.aiyi.bean.v1.LevelBean;

import java.util.List;

public class VipLevelAdapter extends BaseAdapter {
    private List<LevelBean> data;
    private Context context;

    public VipLevelAdapter(Context context, List<LevelBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return data == null ? 0 : data.size();
    }

    @Override
    public LevelBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setSelected(int position) {
        for (LevelBean bean : data) {
            bean.setSelected(false);
        }
        // All levels are cleared first, so a position at or past the end leaves none selected.
        if (getCount() > position) {
            data.get(position).setSelected(true);
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are inflated once and the holder stored as the tag, so reused views skip
        // findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.item_popwindow_vip_level, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.nameView.setText(data.get(position).getName());
        // Color is set on both paths because the view may be reused from a selected row.
        holder.nameView.setTextColor(data.get(position).isSelected() ? context.getResources().getColor(R.color.text_orange) : context.getResources().getColor(R.color.stage_text_dark));
        return convertView;
    }

    private class ViewHolder {
        TextView nameView;

        ViewHolder(View root) {
            nameView = (TextView) root.findViewById(R.id.tv_vip_level_name);
        }
    }
}
