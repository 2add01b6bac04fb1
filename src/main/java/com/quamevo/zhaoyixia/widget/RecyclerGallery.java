/*
 * A horizontally scrolling RecyclerView that owns one GalleryAdapter, created in the constructor.
 * It forwards image additions and listener registration to that adapter. setImage and replace
 * write into the list returned by the adapter's getmImageList. They then call
 * notifyDataSetChanged, so the whole gallery rebinds.
 */
package com.quamevo.zhaoyixia.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.quamevo.zhaoyixia.adapter.GalleryAdapter;
import com.quamevo.zhaoyixia.bean.IImageBean;

import java.util.List;

public class RecyclerGallery extends RecyclerView {
    private GalleryAdapter galleryAdapter;


    public RecyclerGallery(Context context) {
        this(context, null);
    }

    public RecyclerGallery(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public RecyclerGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // The layout manager and adapter are set once here, and every public method below relies
        // on galleryAdapter being set.
        AutoMeasureLayoutManager layoutManager = new AutoMeasureLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        setLayoutManager(layoutManager);

        galleryAdapter = new GalleryAdapter(context);
        setAdapter(galleryAdapter);
    }

    public void addImage(IImageBean imageBean) {
        galleryAdapter.addImage(imageBean);
    }

    public void addImage(List<IImageBean> imageBeans) {
        galleryAdapter.addImage(imageBeans);
    }

    public void setImage(int index, IImageBean imageBean) {
        // List.set throws IndexOutOfBoundsException when index is outside 0 to size minus one.
        galleryAdapter.getmImageList().set(index, imageBean);
        galleryAdapter.notifyDataSetChanged();
    }

    public void setOnButtonAddClickListener(GalleryAdapter.AddButtonListener listener) {
        galleryAdapter.setOnButtonAddClickListener(listener);
    }

    public void setOnItemClickListener(GalleryAdapter.ItemClickListener listener) {
        galleryAdapter.setOnItemClickListener(listener);
    }

    public List<IImageBean> getmImageList() {
        return galleryAdapter.getmImageList();
    }

    public void replace(IImageBean imageBean) {
        // indexOf matches by equals, so the first stored bean equal to the argument is swapped for
        // it. With [a, b] and a bean equal to b, index is 1 and slot 1 is replaced. When nothing
        // matches, index is -1 and the call does nothing.
        int index = galleryAdapter.getmImageList().indexOf(imageBean);
        if (index > -1) {
            galleryAdapter.getmImageList().set(index, imageBean);
            galleryAdapter.notifyDataSetChanged();
        }
    }
}
