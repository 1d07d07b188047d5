/*
 * Final BaseResponse subclass that declares no members of its own.
 */
package com.obnorex.merge.http.request;

public final class SaveLoginResponse extends BaseResponse {
}
