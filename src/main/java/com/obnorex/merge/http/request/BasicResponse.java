/*
 * Empty final subclass of BaseResponse that declares nothing of its own.
 */
package com.obnorex.merge.http.request;

public final class BasicResponse extends BaseResponse {
}
