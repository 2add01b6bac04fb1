/*
 * Shows up to six picked images in a RecyclerView, followed by one add button while fewer than six
 * are present. getItemCount and getItemViewType both work from the size of the images list. With 3
 * images there are 4 rows and row 3 is the button; with 6 images there are 6 rows and all of them
 * are images. Each image view and its delete button are tagged with their row position when bound.
 * The shared onClick uses that tag either to report the row to the item listener or to remove that
 * image and redraw every row.
 */
package com.quamevo.zhaoyixia.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.quamevo.zhaoyixia.R;
import com.quamevo.zhaoyixia.bean.IImageBean;

import java.util.ArrayList;
import java.util.List;

public class GalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * Caps the images list in both addImage overloads and caps the row count in getItemCount.
     */
    private final int maxCount = 6;
    private final Context appContext;
    private final LayoutInflater inflater;
    AddButtonListener addButtonListener;
    private ItemClickListener itemClickListener;
    private final Context context;
    /**
     * getmImageList returns this same list, so changes made by a caller show up in the adapter.
     */
    private List<IImageBean> images;

    @Override
    public void onClick(View view) {

        // The image and its delete button both use this adapter as their click listener, so the
        // view id tells them apart.
        switch (view.getId()) {
            case R.id.iv_social_selected_img:
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(view, (Integer) view.getTag());
                }
                break;

            case R.id.iv_social_selected_delete:
                // intValue() picks remove(int), removing by index; a boxed Integer would call
                // remove(Object) and look for an equal element instead. notifyDataSetChanged then
                // rebinds every row, so the tags of the images after it shift down by one.
                images.remove(((Integer) view.getTag()).intValue());
                notifyDataSetChanged();
                break;

        }
    }

    public interface AddButtonListener {
        void onAddButtonClick(View view);
    }

    public interface ItemClickListener {
        void onItemClick(View v, int pos);
    }

    public GalleryAdapter(Context context) {
        this.context = context;
        images = new ArrayList<>();
        appContext = context;
        inflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnButtonAddClickListener(AddButtonListener addButtonListener) {
        this.addButtonListener = addButtonListener;
    }

    public void addImage(IImageBean path) {
        // Throws as soon as the list already holds six images, so a seventh is never added.
        if (images.size() >= maxCount) {
            throw new IllegalArgumentException("image list size can't above " + maxCount);
        }
        images.add(path);
        notifyDataSetChanged();
    }

    public void addImage(List<IImageBean> paths) {
        // Checks the combined size first, so 4 existing plus 3 new (7 > 6) throws and none of the
        // three is added; an empty list always passes.
        if (images.size() + paths.size() > maxCount) {
            throw new IllegalArgumentException("image list size can't above " + maxCount);
        }


        images.addAll(paths);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder;
        // Compares against the ordinals returned by getItemViewType; every type other than image
        // gets the button layout.
        if (viewType == ITEM_TYPE.ITEM_TYPE_IMAGE.ordinal()) {
            View view = inflater.inflate(R.layout.item_social_selected_img, viewGroup, false);
            holder = new ImageViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.item_button, viewGroup, false);
            holder = new ButtonViewHolder(view);
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // The button row exists only below the limit and sits at index images.size(), one past the
        // last image.
        if (images.size() < maxCount && position == images.size()) {
            return ITEM_TYPE.ITEM_TYPE_BUTTON.ordinal();
        } else {
            return ITEM_TYPE.ITEM_TYPE_IMAGE.ordinal();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // When no add listener is set at bind time, neither branch matches, so the button gets no
        // click listener from this bind.
        if (holder instanceof ButtonViewHolder && addButtonListener != null) {
            ButtonViewHolder viewHolder = (ButtonViewHolder) holder;
            viewHolder.button.setOnClickListener(new GalleryAddClickListener(this));

        } else if (holder instanceof ImageViewHolder) {
            ImageViewHolder viewHolder = (ImageViewHolder) holder;
            viewHolder.image.setTag(i);
            viewHolder.image.setOnClickListener(this);
            viewHolder.deleteButton.setOnClickListener(this);
            viewHolder.deleteButton.setTag(i);
            // The default action bar height is used as both width and height, so every thumbnail
            // is requested at the same square size.
            int size = (int) context.getResources().getDimension(R.dimen.abc_action_bar_default_height_material);
            loadImage(viewHolder.image, images.get(i).getUri(), size, size);
        }
    }

    @Override
    public int getItemCount() {
        // Equal to min(size + 1, 6): one extra row for the button, with no extra row once the list
        // is full.
        return images.size() + 1 > maxCount ? maxCount : images.size() + 1;
    }


    public enum ITEM_TYPE {
        ITEM_TYPE_IMAGE, ITEM_TYPE_BUTTON
    }

    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView image;
        ImageButton deleteButton;

        public ImageViewHolder(View itemView) {
            super(itemView);
            image = (SimpleDraweeView) itemView.findViewById(R.id.iv_social_selected_img);

            deleteButton = (ImageButton) itemView.findViewById(R.id.iv_social_selected_delete);
        }
    }

    public static class ButtonViewHolder extends RecyclerView.ViewHolder {
        ImageButton button;

        public ButtonViewHolder(View itemView) {
            super(itemView);
            button = (ImageButton) itemView;
        }
    }

    /**
     * Resize options and auto-rotation are set on the request; passing the view's current
     * controller as the old one lets Fresco reuse it when a recycled row is given a new image.
     */
    private void loadImage(SimpleDraweeView view, Uri uri, int width, int height) {
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                .setResizeOptions(new ResizeOptions(width, height))
                .setAutoRotateEnabled(true)
                .build();


        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder()
                .setOldController(view.getController())
                .setImageRequest(request);
        PipelineDraweeController controller = (PipelineDraweeController) builder.build();
        view.setController(controller);
    }

    public List<IImageBean> getmImageList() {
        return images;
    }
}
