/*
 * Creates a pencil sketch from three blurs of the input at radii 80, 120 and 40, each screened
 * with a paper drawable (sketch_2, sketch_6, sketch_8). The first two blurs are combined with
 * DARKEN. That mix is multiplied into the alpha-reduced radius-40 blur, and a grayscale line layer
 * is multiplied in last. The radius-40 bitmap itself gathers every layer and is returned, with no
 * final SCREEN step.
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
 * 效果1的滤镜
 */
public class SketchOneFilter extends EffectBase {

	private Context context;
	int styleIndex = 2;
	int blurRadius = 80;

	public SketchOneFilter(Activity context) {
		super(context);
		this.context = context;
	}

	@Override
	public Bitmap applyEffect(Bitmap bitmap) {
		Bitmap originBitmap = BitmapBlender.scale(bitmap, 1.0);
		// 灰度与高斯模糊滤镜对象
		GrayscaleFilter grayscaleFilter = new GrayscaleFilter();
		GaussianBlur gaussianBlur = new GaussianBlur();
		gaussianBlur.setRadius(blurRadius);
		// 对原图执行高斯模糊
		Bitmap gaussianImage = gaussianBlur.filter(originBitmap);
		// 将高斯模糊的图与第一张底图混合
		int resId = SketchResources.pickResourceBySize(gaussianImage,
				R.drawable.sketch_2, R.drawable.sketch_2);
		BitmapBlender.blendResource(context, gaussianImage, resId, Mode.SCREEN);
		// 生成第二张模糊图
		gaussianBlur.setRadius(120);
		Bitmap tempGaussian = gaussianBlur.filter(originBitmap);
		// 第二次模糊图与第二张底图混合
		resId = SketchResources.pickResourceBySize(tempGaussian,
				R.drawable.sketch_6, R.drawable.sketch_6);
		BitmapBlender.blendResource(context, tempGaussian, resId, Mode.SCREEN);
		// 第二次模糊图与第一次混合,变暗了
		BitmapBlender.blend(gaussianImage, tempGaussian, Mode.DARKEN);
		// DARKEN took the lower channel value, so 0.7 and 0.4 give 0.4. The first blur is not read
		// from here on.
		if (gaussianImage != null && !gaussianImage.isRecycled()) {
			gaussianImage.recycle();
			System.gc();
		}
		// 生成第三张模糊图.
		gaussianBlur.setRadius(40);
		Bitmap tempGaussian2 = gaussianBlur.filter(originBitmap);
		// 第三张模糊图与第三张底图混合.
		resId = SketchResources.pickResourceBySize(tempGaussian2,
				R.drawable.sketch_8, R.drawable.sketch_8);
		BitmapBlender.blendResource(context, tempGaussian2, resId, Mode.SCREEN);
		// 调整透明度
		BitmapBlender.adjustAlpha(tempGaussian2, 50.0F);
		// 上一阶段三次模糊图与第二次混合
		BitmapBlender.blend(tempGaussian, tempGaussian2, Mode.MULTIPLY);
		// tempGaussian has been multiplied into tempGaussian2 and is not read again.
		tempGaussian.recycle();
		//调用预置的铅笔背景纹理
		Bitmap lineAsset = TextureLoader.load(context, SketchResources.lineAssets.get(styleIndex),
						Math.min(bitmap.getWidth(), bitmap.getHeight()));
		if(lineAsset==null){
			// 没有预置纹理时由原图生成
			ImageTransform transform = new ImageTransform();
			transform.setStyle(styleIndex);
			lineAsset = transform.transform(bitmap);
			lineAsset = grayscaleFilter.filter(lineAsset);
		}else{
			lineAsset = grayscaleFilter.filter(lineAsset);	
		}
		// MULTIPLY only darkens, e.g. 0.8 × 0.5 = 0.4. tempGaussian2 must hold the result, since
		// lineAsset is freed next.
		BitmapBlender.blend(lineAsset, tempGaussian2, Mode.MULTIPLY);
		lineAsset.recycle();
		System.gc();
		// Returns the radius-40 blur bitmap, which now holds the paper, the shading and the lines.
		return tempGaussian2;
	}

}
