package com.obnorex.merge.agent.vivo.util;

/**
 * 订单信息
 */
public class OrderBean {
    /**
     * Immutable: every field is set once in the constructor, nulls included, with no checks.
     */
    private final String cpOrderNumber;
    private final String extInfo;
    private final String notifyUrl;
    /**
     * The amount is kept as text. The tests pass 600 in and expect "600" out.
     */
    private final String orderAmount;
    private final String productName;
    private final String productDesc;
    private final RoleInfoBean roleInfoBean;

    /**
     * The arguments are stored exactly as given. No value is validated or trimmed.
     */
    public OrderBean(String cpOrderNumber, String extInfo, String notifyUrl, String orderAmount, String productName,
                     String productDesc, RoleInfoBean roleInfoBean) {
        this.cpOrderNumber = cpOrderNumber;
        this.extInfo = extInfo;
        this.notifyUrl = notifyUrl;
        this.orderAmount = orderAmount;
        this.productName = productName;
        this.productDesc = productDesc;
        this.roleInfoBean = roleInfoBean;
    }

    public String getCpOrderNumber() {
        return cpOrderNumber;
    }

    public String getExtInfo() {
        return extInfo;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductDesc() {
        return productDesc;
    }
}
