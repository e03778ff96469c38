/*
 * Stand-in for the pay result of the cn.ieclipse.pay billing SDK, which is not served.
 */
package cn.ieclipse.pay.alipay;

public class PayResult {

    private final String memo;

    public PayResult(String memo) {
        this.memo = memo;
    }

    public String getMemo() {
        return memo;
    }
}
