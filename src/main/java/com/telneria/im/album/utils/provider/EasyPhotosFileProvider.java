/*
 * Empty subclass of the support-library FileProvider that adds no behavior of its own.
 */
package com.telneria.im.album.utils.provider;

import android.support.v4.content.FileProvider;

public class EasyPhotosFileProvider extends FileProvider {
}
