/*
 * Fills one carousel page per banner: createView makes a center-cropped ImageView and keeps it in
 * a field, and UpdateUI has Picasso load the banner's picture URL into that view, so createView
 * must come first on each holder.
 */
package com.welriren.shop.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.squareup.picasso.Picasso;
import com.welriren.shop.entity.BannerEntity;

/**
 * A carousel page: an ImageView that loads the banner's picture.
 */
public class NetworkImageHolderView implements Holder<BannerEntity> {

	private ImageView imageView;

	@Override
	public View createView(Context context) {
		imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		return imageView;
	}

	@Override
	public void UpdateUI(Context context, int position, BannerEntity data) {
		Picasso.with(context).load(data.getPicturl()).into(imageView);
	}
}
