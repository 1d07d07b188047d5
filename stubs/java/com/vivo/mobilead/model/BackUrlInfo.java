// Stand-in for the vivo ad SDK (com.vivo.mobilead): the back link of an ad's landing page (no landing pages here).
package com.vivo.mobilead.model;

public class BackUrlInfo {
    public BackUrlInfo(String backUrl, String btnName) {
    }
}
