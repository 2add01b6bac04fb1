/*
 * A focusable PopupWindow around a content view the caller supplies. The constructor finds the
 * id_list_dir ListView inside that view, fills it through ImageDirAdapter, and listens for taps. A
 * tap passes the tapped ImageDirBean to the listener set with setOnImageDirSelected. The popup
 * does not dismiss itself on selection.
 */
package com.quamevo.zhaoyixia.widget.mutilchoosepic;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.quamevo.zhaoyixia.R;

import java.util.List;

/**
 * 图片文件夹列表弹窗, 点击一个文件夹通知 ImageDirSelectedListener
 */
public class ImageDirPopup extends PopupWindow implements AdapterView.OnItemClickListener {

    public interface ImageDirSelectedListener {
        void selected(ImageDirBean imageDirBean);
    }

    private final List<ImageDirBean> dirs;
    private ImageDirSelectedListener listener;

    public ImageDirPopup(int width, int height, List<ImageDirBean> dirs, View content) {
        // The last argument makes the popup focusable, so it receives key events such as back.
        super(content, width, height, true);
        this.dirs = dirs;
        // 有背景时点击外部和返回键才能关闭弹窗
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        ListView listView = (ListView) content.findViewById(R.id.id_list_dir);
        listView.setAdapter(new ImageDirAdapter(content.getContext(), dirs));
        listView.setOnItemClickListener(this);
    }

    public void setOnImageDirSelected(ImageDirSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (listener != null) {
            // dirs is the same list given to the adapter, so position picks the folder that was
            // tapped.
            listener.selected(dirs.get(position));
        }
    }
}
