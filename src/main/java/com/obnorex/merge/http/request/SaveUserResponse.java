/*
 * Declares an empty final response type derived from BaseResponse.
 */
package com.obnorex.merge.http.request;

public final class SaveUserResponse extends BaseResponse {
}
