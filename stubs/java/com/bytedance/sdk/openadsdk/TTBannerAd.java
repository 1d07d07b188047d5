// Stand-in for the Pangle SDK (com.bytedance.sdk.openadsdk): the TTBannerAd ad type; the callbacks call none of its members.
package com.bytedance.sdk.openadsdk;

public interface TTBannerAd {
}
