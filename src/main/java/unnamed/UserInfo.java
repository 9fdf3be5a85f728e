/*
 * Immutable pair of a sign-in result code and an account id; both fields are final and set only by
 * the constructor.
 */
package unnamed;

/**
 * A signed-in account: retCode 1 when signed in.
 */
public class UserInfo {
    private final int retCode;
    private final String accountId;

    public UserInfo(int retCode, String accountId) {
        this.retCode = retCode;
        this.accountId = accountId;
    }

    public int getRetCode() {
        return retCode;
    }

    public String getAccountId() {
        return accountId;
    }
}
