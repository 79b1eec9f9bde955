/*
 * Pairs a shop category's display name with its id, both fixed at construction. The class note
 * says an id of "all" stands for every category. The constructor takes the name first and the id
 * second, the reverse of Tag's order.
 */
package com.telneria.xfete.module_store.model.javabean;

/**
 * 店铺分类；id 为 "all" 表示全部
 */
public class Category {

    private String id;
    private String category_name;

    public Category(String category_name, String id) {
        this.category_name = category_name;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public String getCategory_name() {
        return category_name;
    }
}
