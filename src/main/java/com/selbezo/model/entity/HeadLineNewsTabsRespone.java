package com.selbezo.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 资讯频道tab与搜索分类配置
 */
public class HeadLineNewsTabsRespone implements Serializable {

    private NewsTabs newsTabs;

    public SearchTypes searchTypes;

    public NewsTabs getNewsTabs() {
        return newsTabs;
    }

    public static class NewsTabs implements Serializable {

        private List<HeadLineNewsTabs> item;

        public List<HeadLineNewsTabs> getItem() {
            return item;
        }
    }

    public static class SearchTypes implements Serializable {

        public List<SearchClassify> item;
    }
}
