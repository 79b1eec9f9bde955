// Stand-in for the banner library com.ms.banner (fork class XfeteBanner; not served by a registry): only the members this app calls.
package com.ms.banner.holder;

public interface HolderCreator<VH extends BannerViewHolder> {
    VH createViewHolder();
}
