/*
 * Final response type that adds nothing to what BaseResponse provides.
 */
package com.obnorex.merge.http.request;

public final class OpenIdResponse extends BaseResponse {
}
