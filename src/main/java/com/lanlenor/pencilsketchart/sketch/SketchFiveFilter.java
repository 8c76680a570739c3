/*
 * Builds a pencil sketch from three blurs of the input at radii 80, 120 and 40, each screened with
 * its own paper drawable (sketch_7, sketch_5, sketch_4). The first two blurs meet in a DARKEN
 * blend. That mix is multiplied into the third blur after its alpha is lowered, and a grayscale
 * line layer is multiplied in too. The last step screens this layer into a bitmap made from the
 * input with alpha 90, which is returned. Each blur bitmap is recycled right after its last read,
 * so the blends and recycles must keep their order.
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
public class SketchFiveFilter extends EffectBase {

	private Context context;
	int styleIndex = 2;
	int blurRadius = 80;

	public SketchFiveFilter(Activity context) {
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
				R.drawable.sketch_7, R.drawable.sketch_7);
		BitmapBlender.blendResource(context, gaussianImage, resId, Mode.SCREEN);
		// 生成第二张模糊图
		gaussianBlur.setRadius(120);
		Bitmap tempGaussian = gaussianBlur.filter(originBitmap);
		// 第二次模糊图与第二张底图混合
		resId = SketchResources.pickResourceBySize(tempGaussian,
				R.drawable.sketch_5, R.drawable.sketch_5);
		BitmapBlender.blendResource(context, tempGaussian, resId, Mode.SCREEN);
		// 第二次模糊图与第一次混合,变暗了
		BitmapBlender.blend(gaussianImage, tempGaussian, Mode.DARKEN);
		// DARKEN keeps the lower value per channel, so 0.7 and 0.4 give 0.4. gaussianImage is not
		// read after this point.
		if (gaussianImage != null && !gaussianImage.isRecycled()) {
			gaussianImage.recycle();
			System.gc();
		}
		// 生成第三张模糊图.
		gaussianBlur.setRadius(40);
		Bitmap tempGaussian2 = gaussianBlur.filter(originBitmap);
		// 第三张模糊图与第三张底图混合.
		resId = SketchResources.pickResourceBySize(tempGaussian2,
				R.drawable.sketch_4, R.drawable.sketch_4);
		BitmapBlender.blendResource(context, tempGaussian2, resId, Mode.SCREEN);
		// 调整透明度
		BitmapBlender.adjustAlpha(tempGaussian2, 50.0F);
		// 上一阶段三次模糊图与第二次混合
		BitmapBlender.blend(tempGaussian, tempGaussian2, Mode.MULTIPLY);
		if (tempGaussian != null && !tempGaussian.isRecycled()) {
			tempGaussian.recycle();
			System.gc();
		}
		// 预置纹理的灰度图与以上混合
		Bitmap lineAsset = TextureLoader.load(context, SketchResources.lineAssets.get(styleIndex),
						Math.min(bitmap.getWidth(), bitmap.getHeight()));
		ImageTransform transform = new ImageTransform();
		// A loaded texture takes the place of the transform's lines.
		Bitmap resImage = lineAsset != null ? lineAsset : transform.transform(bitmap);
		GrayscaleFilter grayscaleFilter = new GrayscaleFilter();
		// The texture and the transformed input go through the same grayscale pass.
		resImage = grayscaleFilter.filter(resImage);
		BitmapBlender.blend(resImage, tempGaussian2, Mode.MULTIPLY);
		// resultImage is made from originBitmap with alpha 90. It receives the final blend and is
		// the bitmap returned.
		Bitmap resultImage = BitmapBlender.copyWithAlpha(originBitmap, 90);
		BitmapBlender.blend(tempGaussian2, resultImage, Mode.SCREEN);
		// tempGaussian2 has been screened into resultImage and is not read again.
		if (tempGaussian2 != null && !tempGaussian2.isRecycled()) {
			tempGaussian2.recycle();
			System.gc();
		}
		System.gc();
		return resultImage;
	}
}
