/*
 * Holds one feed article's strings and cover list, and reports a row type to a multi-type list
 * adapter.
 */
package com.elvitro.earthquake.bean.articles;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * One article of the feed. Item type 0 has a single picture, 1 a grid of pictures.
 */
public class ArticleBean implements MultiItemEntity {
    private String id;
    private String title;
    private String seed;
    private String published_at;
    private String article_coin;
    private String view;
    private List<String> cover;

    @Override
    public int getItemType() {
        // A null or one-element cover gives 0, and two or more give 1; for example, three covers
        // give 1 and an empty list gives 0.
        return cover != null && cover.size() > 1 ? 1 : 0;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSeed() {
        return seed;
    }

    public String getPublished_at() {
        return published_at;
    }

    public String getArticle_coin() {
        return article_coin;
    }

    public String getView() {
        return view;
    }

    public List<String> getCover() {
        return cover;
    }
}
