/*
 * Lists shared images, each in a SimpleDraweeView that spans the screen width, with its height
 * from the image's stored size. Reused rows are resized on every bind. loadImage sends each URI
 * through Fresco with a decode size and EXIF auto-rotation.
 */
package com.quamevo.zhaoyixia.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.quamevo.zhaoyixia.bean.ShareImageBean;
import com.quamevo.zhaoyixia.util.DensityUtils;
import com.quamevo.zhaoyixia.util.ScreenInfo;

import java.util.List;

public class ShareImageAdapter extends BaseAdapter
{

    private List<ShareImageBean> shareImages;
    private Context context;

    public ShareImageAdapter(List<ShareImageBean> shareImages, Context context)
    {
        // Keeps the caller's list itself, so it must be non-null and stay in step with
        // notifications.
        this.shareImages = shareImages;
        this.context = context;
    }

    @Override
    public int getCount()
    {
        return shareImages.size();
    }

    @Override
    public Object getItem(int position)
    {
        return shareImages.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        SimpleDraweeView imageView;
        if (convertView == null)
        {
            // A new view has no layout params, and reused ones carry the last row's size, so the
            // params are set below on every bind.
            imageView = new SimpleDraweeView(context);
        }
        else
        {
            imageView = (SimpleDraweeView) convertView;
        }
        // The row width comes from DensityUtils, while loadImage sizes the decode from ScreenInfo.
        int width = DensityUtils.getScreentWidth(context);
        // Height is screen width × image height / image width, set on every bind as rows are
        // reused. For example, 1080 wide and a 600×800 image gives 1440. The float cast keeps the
        // ratio from truncating to 0 or 1.
        int height = (int) (width * ((float)shareImages.get(position).getSharesImgHeight()/shareImages.get(position).getSharesImgWidth()));
        imageView.setLayoutParams(new AbsListView.LayoutParams(width, height));

        loadImage(imageView, Uri.parse(shareImages.get(position).getSharesPhoto()));
        return imageView;
    }

    private void loadImage(SimpleDraweeView imageView, Uri imageUri)
    {
        // Construct ResizeOptions
        int width = 0, height = 0;
        // Both sides of the decode size use the screen width, giving a square. For example, a
        // 1080-pixel screen gives ResizeOptions(1080, 1080).
        width = ScreenInfo.getInstance().getScreenWidth();
        height = ScreenInfo.getInstance().getScreenWidth();

        // Fresco uses these options to decode near this size rather than at full resolution.
        // Passing the view's old controller through setOldController lets a reused row reuse its
        // controller for the new request.
        ResizeOptions resizeOptions = new ResizeOptions(width, height);

        // Construct ImageRequest, and set ResizeOptions
        ImageRequest request = ImageRequestBuilder
              .newBuilderWithSource(imageUri)
              .setResizeOptions(resizeOptions)
              .setAutoRotateEnabled(true)
              .build();

        // Construct pipeline controller, which will load the image
        PipelineDraweeController controller = (PipelineDraweeController)
              Fresco.newDraweeControllerBuilder()
                    .setOldController(imageView.getController())
                    .setImageRequest(request)
                    .build();

        // Use the controller to load the image
        imageView.setController(controller);

    }
}
