/*
 * Shows one folder's images in a grid, each cell with a thumbnail and a select button. Tapping
 * either toggles that image's full path in the static selectedPaths list, up to maxSelect, then
 * redraws, so selected cells are darkened and marked. Because selectedPaths is static, every
 * adapter instance and every folder share one selection, and nothing here clears it. Each view's
 * tag holds its position, so one shared click listener knows which file was hit.
 */
package com.quamevo.zhaoyixia.widget.mutilchoosepic;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.quamevo.zhaoyixia.R;
import com.quamevo.zhaoyixia.util.UiUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 一个文件夹的图片网格, 点击图片选中或取消, 最多选 maxSelect 张.
 * 已选图片的完整路径放在 selectedPaths 中, 切换文件夹时保留
 */
public class ImageGridAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * Holds full paths with no duplicates, since onClick adds a path only after contains returns
     * false.
     */
    public static ArrayList<String> selectedPaths = new ArrayList<>();

    private final Context context;
    private final List<String> fileNames;
    private final int itemLayout;
    private final String dirPath;
    /**
     * A maxSelect of 0 blocks every selection. Paths selected under a higher limit stay selected
     * and can still be removed.
     */
    private final int maxSelect;

    public ImageGridAdapter(Context context, List<String> fileNames, int itemLayout, String dirPath, int maxSelect) {
        this.context = context;
        this.fileNames = fileNames;
        this.itemLayout = itemLayout;
        this.dirPath = dirPath;
        this.maxSelect = maxSelect;
    }

    @Override
    public int getCount() {
        return fileNames.size();
    }

    @Override
    public Object getItem(int position) {
        return fileNames.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(itemLayout, parent, false);
            holder = new ViewHolder();
            holder.image = (SimpleDraweeView) convertView.findViewById(R.id.id_item_image);
            holder.select = (ImageButton) convertView.findViewById(R.id.id_item_select);
            // Listeners are attached once, when a cell is created; when a cell is reused, only the
            // tags change.
            holder.image.setOnClickListener(this);
            holder.select.setOnClickListener(this);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String path = getPath(position);
        // The tags are refreshed on every bind, so a recycled cell reports its current position.
        holder.image.setTag(position);
        holder.select.setTag(position);
        loadImage(holder.image, Uri.fromFile(new File(path)));
        boolean selected = selectedPaths.contains(path);
        holder.select.setImageResource(selected ? R.drawable.shape_photo_selected : R.drawable.shape_photo_unselected);
        // 选中的图片变暗
        if (selected) {
            // Semi-transparent black drawn over the image.
            holder.image.setColorFilter(Color.parseColor("#77000000"));
        } else {
            holder.image.clearColorFilter();
        }
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Example: with maxSelect 9 and nine paths selected, tapping a selected image removes it.
        // Tapping an unselected one shows the message and returns without redrawing.
        String path = getPath((Integer) v.getTag());
        if (selectedPaths.contains(path)) {
            selectedPaths.remove(path);
        } else if (selectedPaths.size() >= maxSelect) {
            UiUtils.showMessage("最多选择" + maxSelect + "张图片");
            return;
        } else {
            selectedPaths.add(path);
        }
        // Redraws every visible cell so the marks and the dimming follow selectedPaths.
        notifyDataSetChanged();
    }

    private String getPath(int position) {
        // fileNames hold names relative to dirPath.
        return dirPath + "/" + fileNames.get(position);
    }

    private void loadImage(SimpleDraweeView view, Uri uri) {
        // The cast binds before the multiplication, so a 168.5px height becomes 168 and then 336.
        // Decoding at that size per side keeps thumbnails far smaller than full photos.
        int size = (int) context.getResources().getDimension(R.dimen.abc_action_bar_default_height_material) * 2;
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                .setResizeOptions(new ResizeOptions(size, size))
                .build();
        // setOldController lets Fresco reuse the recycled cell's controller.
        view.setController(Fresco.newDraweeControllerBuilder()
                .setOldController(view.getController())
                .setImageRequest(request)
                .build());
    }

    static class ViewHolder {
        SimpleDraweeView image;
        ImageButton select;
    }
}
