/*
 * Final BaseResponse subclass with an empty body and no added members.
 */
package com.obnorex.merge.http.request;

public final class ConditionResponse extends BaseResponse {
}
