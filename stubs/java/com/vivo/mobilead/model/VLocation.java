// Stand-in for the vivo ad SDK (com.vivo.mobilead): a location the host may hand the SDK.
package com.vivo.mobilead.model;

public class VLocation {
}
