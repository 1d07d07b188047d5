/*
 * Empty final subclass of BaseResponse that adds no fields or behaviour.
 */
package com.obnorex.merge.http.ad;

import com.obnorex.merge.http.request.BaseResponse;

public final class AdRequestMultiSdk extends BaseResponse {
}
