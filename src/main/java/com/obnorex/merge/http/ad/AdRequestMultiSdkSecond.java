/*
 * Final BaseResponse subclass with an empty body and no extra members.
 */
package com.obnorex.merge.http.ad;

import com.obnorex.merge.http.request.BaseResponse;

public final class AdRequestMultiSdkSecond extends BaseResponse {
}
