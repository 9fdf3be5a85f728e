package unnamed;

/**
 * A sign-in platform's agent, holding the account signed in on it.
 */
public class SocialAgent {
    private final UserInfo userInfo;

    public SocialAgent(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }
}
