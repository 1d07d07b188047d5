// Stand-in for the vivo union SDK (com.vivo.unionsdk.open): what a payment asks for, built with its Builder.
package com.vivo.unionsdk.open;

public class VivoPayInfo {
    private final String appId;
    private final String cpOrderNo;
    private final String productName;
    private final String productDesc;
    private final String orderAmount;
    private final String vivoSignature;
    private final String extUid;
    private final String notifyUrl;
    private final String extInfo;

    private VivoPayInfo(Builder builder) {
        appId = builder.appId;
        cpOrderNo = builder.cpOrderNo;
        productName = builder.productName;
        productDesc = builder.productDesc;
        orderAmount = builder.orderAmount;
        vivoSignature = builder.vivoSignature;
        extUid = builder.extUid;
        notifyUrl = builder.notifyUrl;
        extInfo = builder.extInfo;
    }

    public String getAppId() {
        return appId;
    }

    public String getCpOrderNo() {
        return cpOrderNo;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public String getVivoSignature() {
        return vivoSignature;
    }

    public String getExtUid() {
        return extUid;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public String getExtInfo() {
        return extInfo;
    }

    @Override
    public String toString() {
        return "VivoPayInfo{appId='" + appId + "', cpOrderNo='" + cpOrderNo + "', productName='" + productName
                + "', productDesc='" + productDesc + "', orderAmount='" + orderAmount + "', vivoSignature='"
                + vivoSignature + "', extUid='" + extUid + "', notifyUrl='" + notifyUrl + "', extInfo='" + extInfo
                + "'}";
    }

    public static class Builder {
        private String appId;
        private String cpOrderNo;
        private String productName;
        private String productDesc;
        private String orderAmount;
        private String vivoSignature;
        private String extUid;
        private String notifyUrl;
        private String extInfo;

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setCpOrderNo(String cpOrderNo) {
            this.cpOrderNo = cpOrderNo;
            return this;
        }

        public Builder setProductName(String productName) {
            this.productName = productName;
            return this;
        }

        public Builder setProductDesc(String productDesc) {
            this.productDesc = productDesc;
            return this;
        }

        public Builder setOrderAmount(String orderAmount) {
            this.orderAmount = orderAmount;
            return this;
        }

        public Builder setVivoSignature(String vivoSignature) {
            this.vivoSignature = vivoSignature;
            return this;
        }

        public Builder setExtUid(String extUid) {
            this.extUid = extUid;
            return this;
        }

        public Builder setNotifyUrl(String notifyUrl) {
            this.notifyUrl = notifyUrl;
            return this;
        }

        public Builder setExtInfo(String extInfo) {
            this.extInfo = extInfo;
            return this;
        }

        public VivoPayInfo build() {
            return new VivoPayInfo(this);
        }
    }
}
