// Stand-in for PictureSelector 2.x (not served by a registry): only the members this app calls.
package com.luck.picture.lib.config;

public final class PictureConfig {
    public static final int MULTIPLE = 2;
}
