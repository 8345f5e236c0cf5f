/*
 * Binds article rows in two layouts chosen by item type: type 0 is the single-picture layout and
 * type 1 the multi-picture one. In the multi-picture layout a nested three-column grid, run by
 * ArticlePhotoAdapter, shows the item's cover list. Each row fills title, author, time, reward and
 * click count. A tap on the row or on any grid photo opens ArticleBrowserActivity at the address
 * built by getH5ArticleDetailUrl. The two static helpers can open an article by id without a bound
 * row.
 */
package com.elvitro.earthquake.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvitro.earthquake.R;
import com.elvitro.earthquake.activities.ArticleBrowserActivity;
import com.elvitro.earthquake.bean.articles.ArticleBean;
import com.elvitro.earthquake.util.LogUtil;
import com.elvitro.earthquake.view.NestedScrollRecyclerView;

import java.util.List;

public class ArticleListAdapter extends BaseMultiItemQuickAdapter<ArticleBean, BaseViewHolder>{

    /**
     * getH5ArticleDetailUrl appends news/ directly to this, so the base must keep its trailing
     * slash.
     */
    public final static String ARTICLE_SERVICE_URL = "https://articles.example/";

    public ArticleListAdapter(List<ArticleBean> data) {
        super(data);
        // BaseMultiItemQuickAdapter picks the layout from each ArticleBean's item type, so beans
        // must report 0 or 1 to get one of these layouts.
        addItemType(0, R.layout.item_single_picture_article);
        addItemType(1, R.layout.item_more_picture_article);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ArticleBean item) {

        // 标题
        TextView tvTitle = helper.getView(R.id.tv_article_title);
        // 作者
        TextView tvSend = helper.getView(R.id.tv_article_send);
        // 时间
        TextView tvTime = helper.getView(R.id.tv_time);
        // 金额
        TextView tvReward = helper.getView(R.id.tv_article_reward);
        // 操作
        TextView tvOperation = helper.getView(R.id.tv_article_operation);
        // 点击数
        TextView tvClickNumber = helper.getView(R.id.tv_click_number);
        // 广告
        FrameLayout adBanner = helper.getView(R.id.sg_ad_layout);

        // 标题
        tvTitle.setText(item.getTitle());
        tvTitle.setText(item.getTitle());
        tvSend.setText(item.getSeed());
        tvTime.setText(item.getPublished_at());
        tvReward.setText(item.getArticle_coin());
        // Click count followed by 人点击; e.g. a view value of 120 shows as 120人点击.
        tvClickNumber.setText(item.getView() + "人点击");


        // The listener is replaced on every bind, so a recycled row opens the article now bound to
        // it rather than an earlier one.
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openArticleDetail(mContext, getH5ArticleDetailUrl(item.getId()));
            }
        });

        try {
            LogUtil.e("helper.getLayoutPosition(): " + helper.getLayoutPosition());
            int i = (helper.getLayoutPosition() + 1) % 2;
        } catch (Exception e) {
        }

        // Branches on the view type at this position, which is the type whose layout this holder
        // was inflated from, so the ids looked up below exist.
        if (getItemViewType(helper.getLayoutPosition()) == 0) {// 单一
            final ImageView imageView = helper.getView(R.id.iv_photo);
        } else {// 多个

            // 多张图片
            NestedScrollRecyclerView rvPhoto = helper.getView(R.id.rv_photo);
            ArticlePhotoAdapter articlePhotoAdapter;

            // The photo adapter is kept in the grid's tag: the first bind creates it and later
            // binds of a recycled row reuse it.
            if (rvPhoto.getTag() == null) {
                articlePhotoAdapter = new ArticlePhotoAdapter(mContext, R.layout.item_article_photo);
            } else {
                articlePhotoAdapter = (ArticlePhotoAdapter) rvPhoto.getTag();
            }

            // Three columns match ArticlePhotoAdapter, which sizes each photo to a third of the
            // screen width less 38dp.
            rvPhoto.setLayoutManager(new GridLayoutManager(mContext, 3));
            rvPhoto.setAdapter(articlePhotoAdapter);
            rvPhoto.setTag(articlePhotoAdapter);
            // Replaces the grid's data with this item's covers, so a reused adapter drops the
            // previous article's photos.
            articlePhotoAdapter.setNewData(item.getCover());

            // Any photo tap opens the same article as a row tap; the tapped position is not used.
            articlePhotoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    openArticleDetail(mContext, getH5ArticleDetailUrl(item.getId()));
                }
            });
        }
    }

    /**
     * 获取文章详情H5
     * @param articleId 文章id
     */
    public static String getH5ArticleDetailUrl(String articleId){
        // The id is appended after news/; e.g. id 42 gives the base address followed by news/42.
        return ARTICLE_SERVICE_URL + "news/" + articleId;
    }

    /**
     * 打开文章详情
     * @param url 文章详情地址
     */
    public static void openArticleDetail(Context context, String url){
        // The address is passed under the extra key url.
        Intent intent = new Intent(context, ArticleBrowserActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

}
