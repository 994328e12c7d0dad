/*
 * Adapter over the ResolveInfo list FeaturesActivity passes in, held as given; position doubles as
 * the item id. getView inflates drawer_tool_row only when no view is recycled, caching its icon,
 * title and root in a MenuItemHolder stored as the view tag. It then fills icon and label from the
 * package manager.
 */
package no.nordicsemi.android.nrftoolbox.menu;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.proj.bluetooth.wearmelife.R;

import java.util.List;

/**
 * Drawer list of other apps' tools; a tap on a row starts that tool.
 */
public final class MenuHost extends BaseAdapter {
    final Context context;
    private final LayoutInflater inflater;
    private final List<ResolveInfo> tools;

    public MenuHost(Context context, List<ResolveInfo> tools) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.tools = tools;
    }

    @Override
    public int getCount() {
        return tools.size();
    }

    @Override
    public Object getItem(int position) {
        return tools.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MenuItemHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.drawer_tool_row, parent, false);
            holder = new MenuItemHolder(this);
            holder.itemView = convertView;
            holder.icon = (ImageView) convertView.findViewById(R.id.icon);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            convertView.setTag(holder);
        } else {
            // A recycled row always carries the holder set when it was inflated, so its views are
            // not looked up again.
            holder = (MenuItemHolder) convertView.getTag();
        }
        ResolveInfo info = tools.get(position);
        PackageManager pm = context.getPackageManager();
        holder.icon.setImageDrawable(info.loadIcon(pm));
        holder.title.setText(info.loadLabel(pm));
        // The click listener is replaced on every bind, since a recycled row may last have shown
        // another tool.
        holder.itemView.setOnClickListener(new MenuItemClickListener(this, info));
        return convertView;
    }
}
