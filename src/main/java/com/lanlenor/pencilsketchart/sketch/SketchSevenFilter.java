/*
 * Builds a pencil sketch by blurring the input twice, at radius 90 and radius 30. The wider blur
 * is screened with the sketch_3 drawable and multiplied into the narrower one. A grayscale line
 * layer is then multiplied in; it comes from the styleIndex texture or, when none loads, from an
 * ImageTransform of the input. The radius-30 bitmap is the one returned.
 */
package com.lanlenor.pencilsketchart.sketch;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff.Mode;

import com.lanlenor.pencilsketchart.R;
import com.lanlenor.pencilsketchart.sketch.asset.TextureLoader;
import com.lanlenor.pencilsketchart.sketch.filter.BitmapBlender;
import com.lanlenor.pencilsketchart.sketch.filter.GaussianBlur;
import com.lanlenor.pencilsketchart.sketch.filter.GrayscaleFilter;
import com.lanlenor.pencilsketchart.sketch.filter.ImageTransform;
import com.lanlenor.pencilsketchart.sketch.base.EffectBase;

/**
 * 特效任务对象:在底图上应用灰度，高斯模糊滤镜，以达到铅笔画效果
 */
public class SketchSevenFilter extends EffectBase {

	private Context context;
	/**
	 * Index into SketchResources.lineAssets, and also the fallback transform's style.
	 */
	int styleIndex = 2;
	int blurRadius = 90;

	public SketchSevenFilter(Activity context) {
		super(context);
		this.context = context;
	}
	
	@Override
	public Bitmap applyEffect(Bitmap bitmap) {
		Bitmap originBitmap = BitmapBlender.scale(bitmap, 1.0);
		// 高斯模糊滤镜对象
		GaussianBlur gaussianBlur = new GaussianBlur();
		gaussianBlur.setRadius(blurRadius);
		// 对原图执行高斯模糊
		Bitmap gaussianImage = gaussianBlur.filter(originBitmap);
		// 将高斯模糊的图与第一张底图混合
		int resId = SketchResources.pickResourceBySize(gaussianImage,
				R.drawable.sketch_3, R.drawable.sketch_3);
		BitmapBlender.blendResource(context, gaussianImage, resId, Mode.SCREEN);
		//模糊系数更小
		gaussianBlur.setRadius(30);
		Bitmap tempGaussian = gaussianBlur.filter(originBitmap);
		// 合成铅笔画效果图
		BitmapBlender.blend(gaussianImage, tempGaussian, Mode.MULTIPLY);
		//删除底图
		gaussianImage.recycle();
		//调用预置的铅笔背景纹理
		Bitmap lineAsset = TextureLoader.load(context, SketchResources.lineAssets.get(styleIndex),
						Math.min(bitmap.getWidth(), bitmap.getHeight()));
		// A null texture sends the lines through the transform first. Both paths end in the same
		// grayscale pass.
		if(lineAsset==null){
			// 没有预置纹理时由原图生成
			ImageTransform transform = new ImageTransform();
			transform.setStyle(styleIndex);
			lineAsset = transform.transform(bitmap);
			lineAsset = new GrayscaleFilter().filter(lineAsset);
		}else{
			lineAsset = new GrayscaleFilter().filter(lineAsset);
		}
		// MULTIPLY can only darken, e.g. 0.6 × 0.5 = 0.3, so white areas of the lines leave the
		// shading unchanged.
		BitmapBlender.blend(lineAsset, tempGaussian, Mode.MULTIPLY);
		//删除纹理
		lineAsset.recycle();
		System.gc();
		return tempGaussian;
	}
}
