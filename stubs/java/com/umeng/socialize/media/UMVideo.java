// Stand-in for the Umeng SDK (not served by a registry): only the members this app calls.
package com.umeng.socialize.media;

public class UMVideo extends BaseMediaObject {
}
