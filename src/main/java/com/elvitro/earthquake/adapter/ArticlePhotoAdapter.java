/*
 * Binds cells of the three-column article photo grid. Each image view gets the same width,
 * computed once in the constructor from the screen width and display density.
 */
package com.elvitro.earthquake.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvitro.earthquake.R;

public class ArticlePhotoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    int screenWidth = 0;
    int viewWidth = 0;

    public ArticlePhotoAdapter(Context context, int layoutResId) {
        super(layoutResId);
        screenWidth = getScreenWidth(context);// 获取屏幕宽
        // E.g. 1080px wide at density 3: 38dp is (int)(114 + 0.5) = 114px, so each cell is (1080 -
        // 114) / 3 = 322px.
        viewWidth = (screenWidth - dip2px(context, 38.0F)) / 3;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        final ImageView imageView = helper.getView(R.id.iv_article_photo);
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = viewWidth;
    }

    int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 根据手机的分辨率从 dip 的单位 转成为 px(像素)
     */
    int dip2px(Context context, Float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest instead of truncating: 38dp at density
        // 2.625 is 99.75, giving 100 rather than 99.
        return (int) (dpValue * scale + 0.5f);
    }

}
