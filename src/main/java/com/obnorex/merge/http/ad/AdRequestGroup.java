/*
 * Declares an empty final response type that inherits everything from BaseResponse.
 */
package com.obnorex.merge.http.ad;

import com.obnorex.merge.http.request.BaseResponse;

public final class AdRequestGroup extends BaseResponse {
}
