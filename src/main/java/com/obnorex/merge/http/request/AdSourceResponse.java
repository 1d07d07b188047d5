/*
 * Final response type with no members beyond those of BaseResponse.
 */
package com.obnorex.merge.http.request;

public final class AdSourceResponse extends BaseResponse {
}
