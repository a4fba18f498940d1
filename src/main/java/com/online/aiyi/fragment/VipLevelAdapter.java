/*
 * List adapter that shows one row per LevelBean with its name. The row text uses the text_orange
 * colour when the bean is selected and stage_text_dark otherwise. setSelected clears every bean's
 * flag, marks at most one, and asks the list to redraw. Rows are reused through a ViewHolder
 * stored in each row's tag.
 */
package com.online.aiyi.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.online.aiyi.R;

import java.util.List;

class VipLevelAdapter extends BaseAdapter {

    private Context context;
    private List<LevelBean>data;

    public VipLevelAdapter(Context context, List<LevelBean>data) {
        this.context=context;
        this.data=data;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows.
        return data == null ? 0 : data.size();
    }

    @Override
    public LevelBean getItem(int position) {
        // There is no bounds or null check, so an index out of range throws.
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * @param selectPos index of the item to select; other items are deselected
     */
    public void setSelected(int selectPos) {
        // This loop reads data directly, so a null list throws here even though getCount treats
        // null as empty.
        for(LevelBean bean:data) {
            bean.setSelected(false);
        }
        // Only the upper bound is checked. With 3 items, selectPos 5 leaves nothing selected,
        // while a negative index throws from get.
        if(getCount() > selectPos) data.get(selectPos).setSelected(true);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null) {
            // attachToRoot is false because the list attaches the returned row itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_popwindow_vip_level, parent, false);
            holder=new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder= (ViewHolder) convertView.getTag();
        }
        holder.nameView.setText(data.get(position).getName());
        TextView nameView = holder.nameView;
        Resources resources = context.getResources();
        // The colour is set on every bind, because a reused row may still carry the colour of its
        // previous item.
        nameView.setTextColor(data.get(position).isSelected() ?
                resources.getColor(R.color.text_orange) :
                resources.getColor(R.color.stage_text_dark));
        return convertView;
    }

    private class ViewHolder {

        TextView nameView;

        ViewHolder(View contentView) {
            nameView= (TextView) contentView.findViewById(R.id.tv_vip_level_name);
        }
    }
}
