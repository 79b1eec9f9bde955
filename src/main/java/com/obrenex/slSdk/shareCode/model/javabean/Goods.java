/*
 * Serializable, read-only goods record with name, image path, creator and sell price, all held as
 * strings.
 */
package com.obrenex.slSdk.shareCode.model.javabean;

import java.io.Serializable;

/**
 * 口令对应的商品
 */
public class Goods implements Serializable {
    private String name;
    private String imagePath;
    private String createByWhom;
    private String sellPirce;

    public String getName() {
        return name;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getCreateByWhom() {
        return createByWhom;
    }

    public String getSellPirce() {
        return sellPirce;
    }

    @Override
    public String toString() {
        return "Goods{name='" + name + "', imagePath='" + imagePath + "', createByWhom='" + createByWhom
                + "', sellPirce='" + sellPirce + "'}";
    }
}
