/*
 * Empty final subclass of BaseResponse with no fields or methods.
 */
package com.obnorex.merge.http.request;

public final class RealtimeDataResponse extends BaseResponse {
}
