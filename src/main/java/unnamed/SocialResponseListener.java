/*
 * Callback through which a sign-in platform hands back its answer as one SocialResponse.
 */
package unnamed;

public interface SocialResponseListener {
    void onResult(SocialResponse socialResponse);
}
