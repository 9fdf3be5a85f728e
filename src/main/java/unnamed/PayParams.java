package unnamed;

import android.content.Context;

import com.lanreLio.BasePayAgent;

/**
 * One pay: what the game asks for (id, price in fen, times, userdata), what the fee data adds
 * (code, description), and the result (0 paid, 1 failed, 2 cancelled, -2 not inited or left while
 * paying, -3 no such item) with its reason.
 */
public class PayParams {
    private Context context;
    private int payId;
    private int payPrice;
    private String payDesc;
    private String payCode;
    private int payTimes = 1;
    private BasePayAgent payAgent;
    private int payResult;
    private String reason;
    private String userdata;

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public int getPayId() {
        return payId;
    }

    public void setPayId(int payId) {
        this.payId = payId;
    }

    public int getPayPrice() {
        return payPrice;
    }

    public void setPayPrice(int payPrice) {
        this.payPrice = payPrice;
    }

    public String getPayDesc() {
        return payDesc;
    }

    public void setPayDesc(String payDesc) {
        this.payDesc = payDesc;
    }

    public String getPayCode() {
        return payCode;
    }

    public void setPayCode(String payCode) {
        this.payCode = payCode;
    }

    public int getPayTimes() {
        return payTimes;
    }

    public void setPayTimes(int payTimes) {
        this.payTimes = payTimes;
    }

    public void setPayAgent(BasePayAgent payAgent) {
        this.payAgent = payAgent;
    }

    public int getPayResult() {
        return payResult;
    }

    public void setPayResult(int payResult) {
        this.payResult = payResult;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getUserdata() {
        return userdata;
    }

    public void setUserdata(String userdata) {
        this.userdata = userdata;
    }
}
