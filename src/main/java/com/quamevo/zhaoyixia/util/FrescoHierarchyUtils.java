/*
 * Builds Fresco drawee hierarchies for three looks: a circle crop, a placeholder image, or rounded
 * corners. Each call makes a new builder from the context's resources and returns a new hierarchy.
 * Callers therefore get a fresh one per view instead of sharing one across views.
 */
package com.quamevo.zhaoyixia.util;

import android.content.Context;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;

public class FrescoHierarchyUtils {

	/**
	 * android 图片框架fresco GenericDraweeHierarchy 圆形
	 * @param context
	 * @return
	 */
	public static GenericDraweeHierarchy setRoundAsCircle(Context context){
		// Circle cropping with a 100 ms fade-in; no placeholder is set.
		GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(context.getResources());
		RoundingParams roundingParams = new RoundingParams();
        roundingParams.setRoundAsCircle(true);
        GenericDraweeHierarchy hierarchy = builder
        		.setFadeDuration(100)
        		.setRoundingParams(roundingParams)
                .build();
		return hierarchy;
	}

	/**
	 * android 图片框架fresco GenericDraweeHierarchy
	 * @param context
	 * @param defaultImageId 图片默认图
	 * @return
	 */
	public static GenericDraweeHierarchy setImageDrawable(Context context,int defaultImageId){
		GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(context.getResources());
		// Only the placeholder is set, so fade and rounding keep the builder's defaults.
		// defaultImageId must be a drawable resource in this context.
		GenericDraweeHierarchy hierarchy = builder
				.setPlaceholderImage(context.getResources().getDrawable(defaultImageId))
				.build();
		return hierarchy;
	}

	/**
	 * android 图片框架fresco GenericDraweeHierarchy
	 * @param context
	 * @param cornersRadius 圆角半径
	 * @return
	 */
	public static GenericDraweeHierarchy setRoundRadius(Context context, float cornersRadius){
		GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(context.getResources());
		// Every corner gets the same radius, in pixels.
		RoundingParams roundingParams = RoundingParams.fromCornersRadius(cornersRadius);
		GenericDraweeHierarchy hierarchy = builder
				.setFadeDuration(100)
				.setRoundingParams(roundingParams)
				.build();
		return hierarchy;
	}

}
