/*
 * Binds a list of ImageDirBean to list_dir_item rows. Each row shows the folder's first image,
 * loaded from its local file, along with the folder name and the image count followed by 张. Rows
 * are recycled through convertView, and positions serve as item ids.
 */
package com.quamevo.zhaoyixia.widget.mutilchoosepic;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quamevo.zhaoyixia.R;

import java.io.File;
import java.util.List;

/**
 * 文件夹弹窗的列表: 第一张图, 文件夹名, 图片数
 */
class ImageDirAdapter extends BaseAdapter {
    private final Context context;
    private final List<ImageDirBean> dirs;

    ImageDirAdapter(Context context, List<ImageDirBean> dirs) {
        this.context = context;
        this.dirs = dirs;
    }

    @Override
    public int getCount() {
        return dirs.size();
    }

    @Override
    public Object getItem(int position) {
        return dirs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated against the parent without attaching to it, so the row keeps the layout
            // params from its XML.
            convertView = LayoutInflater.from(context).inflate(R.layout.list_dir_item, parent, false);
        }
        ImageDirBean bean = dirs.get(position);
        SimpleDraweeView image = (SimpleDraweeView) convertView.findViewById(R.id.id_dir_item_image);
        // A null path skips the load, since new File(null) would throw.
        if (bean.getFirstImagePath() != null) {
            image.setImageURI(Uri.fromFile(new File(bean.getFirstImagePath())));
        }
        ((TextView) convertView.findViewById(R.id.id_dir_item_name)).setText(bean.getName());
        ((TextView) convertView.findViewById(R.id.id_dir_item_count)).setText(bean.getCount() + "张");
        return convertView;
    }
}
