/*
 * Final response type that adds no members to BaseResponse.
 */
package com.obnorex.merge.http.request;

public final class SubmitConditionResponse extends BaseResponse {
}
