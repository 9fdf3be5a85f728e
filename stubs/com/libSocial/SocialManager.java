// Stand-in for the sign-in service's manager (not rebuilt here). The platforms it supports are the
// agents its caller added, each with the account signed in on it; login and updateUserInfo answer
// that account (openid) on the caller's listener, and a platform without an agent answers null.
package com.libSocial;

import java.util.HashMap;

import unnamed.SocialAgent;
import unnamed.SocialResponse;
import unnamed.SocialResponseListener;
import unnamed.UserInfo;

public class SocialManager {
    private static final SocialManager instance = new SocialManager();
    private final HashMap<Integer, SocialAgent> agents = new HashMap<>();

    public static SocialManager getInstance() {
        return instance;
    }

    public void addAgent(int platform, SocialAgent agent) {
        agents.put(platform, agent);
    }

    public void removeAllAgents() {
        agents.clear();
    }

    public SocialAgent getAgent(int platform) {
        return agents.get(platform);
    }

    public boolean isSupportSocialAgent(int platform) {
        return agents.containsKey(platform);
    }

    public void login(int platform, SocialResponseListener listener) {
        listener.onResult(answer(platform));
    }

    public void updateUserInfo(int platform, SocialResponseListener listener) {
        listener.onResult(answer(platform));
    }

    private SocialResponse answer(int platform) {
        SocialAgent agent = agents.get(platform);
        if (agent == null) {
            return null;
        }
        UserInfo user = agent.getUserInfo();
        HashMap<String, String> values = new HashMap<>();
        values.put("openid", user.getAccountId());
        return new SocialResponse(user.getRetCode(), values);
    }
}
