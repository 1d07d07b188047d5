/*
 * Declares an empty final response type that extends BaseResponse.
 */
package com.obnorex.merge.http.request;

public final class ConfigResponse extends BaseResponse {
}
