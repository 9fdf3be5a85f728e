package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.libVigame.VigameLoader;

/**
 * The game's exit, second pay and market links. A channel agent may take over the exit (its
 * exit callback) and the second pay (its second-pay callback).
 */
public class MarketManager {
    public interface PaySecondCallback {
        void onPay(PayParams payParams);
    }

    private static final MarketManager instance = new MarketManager();
    private Runnable mExitGameCallback;
    private PaySecondCallback mPaySecondCallback;
    private int mSecondPay = 0;

    public static MarketManager getInstance() {
        return instance;
    }

    public void setOpenExitGameCallback(Runnable callback) {
        mExitGameCallback = callback;
    }

    /** The game asks to exit: the channel's exit when it set one, else the game's own dialog. */
    public void openExitGame() {
        if (mExitGameCallback != null) {
            mExitGameCallback.run();
        } else {
            openCmExitGame();
        }
    }

    /** The game's own exit dialog. */
    public void openCmExitGame() {
        new AlertDialog.Builder(VigameLoader.mActivity)
                .setMessage("确定退出游戏？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onConfirmExitGame();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    public void onConfirmExitGame() {
        Activity activity = VigameLoader.mActivity;
        if (activity != null) {
            activity.finish();
        }
    }

    public void setSecondPay(int secondPay) {
        mSecondPay = secondPay;
    }

    public void setPaySecondCallback(PaySecondCallback callback) {
        mPaySecondCallback = callback;
    }

    /** Pays again after a first pay, when the second pay is on; false when it is not. */
    public boolean openSecondPay(PayParams payParams) {
        if (mSecondPay <= 0 || mPaySecondCallback == null) {
            return false;
        }
        mPaySecondCallback.onPay(payParams);
        return true;
    }

    /** The market's page of the link, in the app that handles it. */
    public void openMarket(String link) {
        BrowserManager.getInstance().openInnerUrl(link);
    }
}
