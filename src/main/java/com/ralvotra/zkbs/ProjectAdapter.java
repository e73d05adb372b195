/*
 * Binds a list of projects to rows of the item_project layout. Each row shows the project's name
 * and the start time and close time of its first parameter entry. A view holder stored in the
 * row's tag lets recycled rows reuse their looked-up views.
 */
package com.ralvotra.zkbs;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class ProjectAdapter extends BaseAdapter {
    private List<Projects> infos;
    private Context mContext;

    public ProjectAdapter(Context context, List<Projects>infos) {
        super();
        this.mContext = context;
        this.infos = infos;
    }

    @Override
    public int getCount() {
        // A null list is reported as zero rows rather than failing.
        return infos != null ? infos.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return infos != null ? infos.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // All rows share id 0, so position is the only way to identify a row.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // This holder is filled only when a new row is inflated. For a recycled row it is swapped
        // for the one saved in the tag.
        ViewHolder holder = new ViewHolder();
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_project, null);
            holder.tv_item_project_title = (TextView) convertView.findViewById(R.id.tv_item_project_title);
            holder.tv_item_project_openTime = (TextView) convertView.findViewById(R.id.tv_item_project_openTime);
            holder.tv_item_project_closeTime = (TextView) convertView.findViewById(R.id.tv_item_project_closeTime);


            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Projects project = infos.get(position);
        holder.tv_item_project_title.setText(project.getProjectname());
        // Both time fields come from the first parameter entry, so the list must be non-null and
        // non-empty for every project shown.
        holder.tv_item_project_openTime.setText(project.getProjectParameterList().get(0).getTime());
        holder.tv_item_project_closeTime.setText(project.getProjectParameterList().get(0).getCloseTime());
        return convertView;
    }

    class ViewHolder {
        public TextView tv_item_project_title,tv_item_project_openTime,tv_item_project_closeTime;

     }

}
