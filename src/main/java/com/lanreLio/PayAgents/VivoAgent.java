/*
 * Connects the game's payment layer to VivoUnionSDK. init loads fee data, initializes the SDK with
 * its App-ID and registers exit and second-pay callbacks with MarketManager. pay looks up the fee
 * item, stores the request in mPayParams and starts GetPrepayIdTask. That task fetches an order
 * number and signature from a server in the background, then hands a VivoPayInfo to
 * VivoUnionSDK.pay on the UI thread. Results come back through vivoPayCallback or onActivityResult
 * and are mapped to result codes before onPayFinish. mPayStates marks a pending payment, and
 * onResume closes one still pending after a second.
 */
package com.lanreLio.PayAgents;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;

import com.google.extra.platform.Utils;
import com.lanreLio.BasePayAgent;
import com.libSocial.SocialManager;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.FeeInfo;
import unnamed.MarketManager;
import unnamed.PayParams;
import unnamed.RequestSender;
import unnamed.SocialAgent;
import unnamed.UserInfo;

public class VivoAgent extends BasePayAgent
{
    private  static  final String TAG="VivoAgent";
    public  static final int PAYTYPE = 107;
    public  static final int PAYATTR=3;
    /**
     * Fee-data file read by initFeeInfo here and by VivoApplicationAgent.onCreate; it holds
     * App-ID, Cp-ID and Cp-key and the fee items looked up in pay.
     */
    public  static final String PAYFILE = "feedata_vivo.xml";

    private  static final int REQUEST_PERMISSIONS_CODE = 100;
    /**
     * True from the start of pay until onPayFinish clears it; onResume uses it to detect a payment
     * left without a result.
     */
    Boolean mPayStates=false;
    /**
     * The payment in progress, set by pay before GetPrepayIdTask is built and read by the task,
     * the SDK callback and onActivityResult, so each new pay replaces it.
     */
    PayParams mPayParams=null;

    @Override
    public String getFeeInfoFileName()
    {
        return PAYFILE;
    }
    @Override
    public int getPayAttribute()
    {
        return PAYATTR;
    }
    @Override
   public void onDestroy(Activity activity)
    {

    }
    @Override
    public int getPayType()
    {
        return PAYTYPE;
    }

    private List<String>mNeedRequestPMSList=new ArrayList<>();
    /**
     * On API 23 and later, asks at runtime for phone-state and external-storage permissions not
     * yet granted; the request is asynchronous and its answer is not awaited, so pay carries on at
     * once. Below API 23 nothing is done.
     */
    private void checkAndRequestPermissions(){
        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.M){
            int pmsReadPhoneState = ActivityCompat.checkSelfPermission(mActivity,
                    Manifest.permission.READ_PHONE_STATE);
            if(pmsReadPhoneState != PackageManager.PERMISSION_GRANTED) {
                mNeedRequestPMSList.add(Manifest.permission.READ_PHONE_STATE);
            }
            int pmsWriteExternal=ActivityCompat.checkSelfPermission(mActivity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if(pmsWriteExternal!=PackageManager.PERMISSION_GRANTED){
                mNeedRequestPMSList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            if(mNeedRequestPMSList.size()>0){             //有权限没有通过，需要申请

                String[] permissions = new String[mNeedRequestPMSList.size()];
                mNeedRequestPMSList.toArray(permissions);
                ActivityCompat.requestPermissions(mActivity,permissions,REQUEST_PERMISSIONS_CODE);

            }
        }
    }

    /**
     * Returns true at once when already initialized, and false if the fee file cannot be loaded.
     * The SDK is initialized only when App-ID is non-empty, but the callbacks are registered and
     * onInitFinish is called either way.
     */
    @Override
    public boolean init(final Activity activity)
    {
        if (this.isInited())
            return true;
        if (super.initFeeInfo(activity))
        {
            String appid=mFeeInfo.getValue("App-ID");
            if(appid!=null&&appid.length()>0)
            {
                VivoUnionSDK.initSdk(activity.getApplicationContext(), appid, false);
            }

            //初始化退出游戏回调
            MarketManager.getInstance().setOpenExitGameCallback(new Runnable() {
                @Override
                public void run() {
                    // Confirming exit in the SDK dialog passes control to
                    // MarketManager.onConfirmExitGame; cancelling falls back to
                    // MarketManager.openCmExitGame.
                    VivoUnionSDK.exit(mActivity, new VivoExitCallback() {
                        @Override
                        public void onExitConfirm() {
                            MarketManager.getInstance().onConfirmExitGame();
                        }

                        @Override
                        public void onExitCancel() {
                            MarketManager.getInstance().openCmExitGame();
                        }
                    });
                }
            });


            //初始化二次计费
            MarketManager.getInstance().setSecondPay(2);
            // For the second charge, copies context, id, price and description into a fresh
            // PayParams marked with pay times 2 and runs it through this agent's pay, so pay works
            // on the copy rather than the caller's object.
            MarketManager.getInstance().setPaySecondCallback(new MarketManager.PaySecondCallback() {
                @Override
                public void onPay(PayParams payParams)
                {
                    PayParams temppayparams=new PayParams();
                    temppayparams.setContext(payParams.getContext());
                    temppayparams.setPayId(payParams.getPayId());
                    temppayparams.setPayPrice(payParams.getPayPrice());
                    temppayparams.setPayDesc(payParams.getPayDesc());
                    temppayparams.setPayTimes(2);
                    temppayparams.setPayAgent(VivoAgent.this);
                    if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.CUPCAKE)
                        VivoAgent.this.pay(activity,temppayparams);
                }
            });

           onInitFinish();
           return true;
        }
        return false;
    }

    @Override
    public void onPayFinish(PayParams payParams)
    {
        // Cleared before delegating so the pending check in onResume does not report this payment
        // a second time.
        mPayStates=false;
        super.onPayFinish(payParams);
    }

    @Override
    public void onResume(final Activity activity)
    {
        super.onResume(activity);
        if (mPayStates)
        {
            // The one-second wait lets a result that arrives in that window clear mPayStates
            // through onPayFinish; the flag is checked again afterwards so only a payment still
            // pending is reported with result -2.
            new Thread() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(1000);
                        if (mPayStates&&(mPayParams!=null))
                        {
                            mPayParams.setPayResult(-2);
                            onPayFinish(mPayParams);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        }
    }

    /**
     * Fetches a server-side order number and signature off the UI thread, then starts the SDK
     * payment. Its field initializers run at construction and read mPayParams and mFeeInfo, so pay
     * must set mPayParams before creating the task.
     */
    class GetPrepayIdTask extends AsyncTask<Void,
            Void, Void> {
        private ProgressDialog dialog;

        Context context=mPayParams.getContext();
        String appid=mFeeInfo.getValue("App-ID");
        String cpid = mFeeInfo.getValue("Cp-ID");
        String cpkey=mFeeInfo.getValue("Cp-key");
        /**
         * Each task builds its own store order number, sent to the server as storeOrder.
         */
        String  storeOrder=genOrderNum();
        double price=Double.parseDouble(getPrice(mPayParams.getPayPrice()));
        /**
         * The raw integer price from PayParams, not the decimal string produced by getPrice.
         */
        String orderAmount=mPayParams.getPayPrice()+"";
        String orderTitle=mPayParams.getPayDesc();
        String orderDesc=mPayParams.getPayDesc();
        String vivoOrder=null;
        String vivoSignature=null;

        /**
         * Treats the integer as hundredths and formats it as a decimal string: 5 gives "0.05", 50
         * gives "0.50", 1234 gives 12 + "." + 3 + 4 = "12.34"; zero or negative gives "0".
         */
        private String getPrice(int totalfee)
        {
            if (totalfee > 0 && totalfee < 10)
            {
                return "0.0" + totalfee;
            }
            else if (totalfee >= 10 && totalfee < 100)
            {
                return "0." + totalfee;
            }
            else if (totalfee >= 100)
            {
                return totalfee / 100 + "." + (totalfee % 100) / 10 + (totalfee % 10);
            }
            else
            {
                return "0";
            }
        }

        /**
         * Builds the URL-encoded query string for the order request; returns null if UTF-8
         * encoding is unsupported, which doInBackground treats as no request.
         */
        private String genProductArgs()
        {
            try
            {
                StringBuilder sb=new StringBuilder();

                sb.append("storeId=");
                sb.append(URLEncoder.encode(cpid,"UTF-8"));
                sb.append("&cpkey=");
                sb.append(URLEncoder.encode(cpkey,"UTF-8"));
                sb.append("&appId=");
                sb.append(URLEncoder.encode(appid,"UTF-8"));
                sb.append("&storeOrder=");
                sb.append(URLEncoder.encode(storeOrder,"UTF-8"));
                sb.append("&orderAmount=");
                sb.append(URLEncoder.encode(orderAmount,"UTF-8"));
                sb.append("&orderTitle=");
                sb.append(URLEncoder.encode(orderTitle,"UTF-8"));
                sb.append("&orderDesc=");
                sb.append(URLEncoder.encode(orderDesc,"UTF-8"));

                // cpkey 不写入日志
                Log.d("VivoAgent", "genProductArgs:storeOrder=" + storeOrder);

                return sb.toString();
            }
            catch (UnsupportedEncodingException e)
            {
                e.printStackTrace();
                return null;
            }
        }

        public GetPrepayIdTask()
        {

        }

        @Override
        protected void onPreExecute()
        {
            // Shown on the UI thread before doInBackground runs, and dismissed at the end of
            // onPostExecute.
            dialog = ProgressDialog.show(context, "提示", "正在获取预支付订单...");

        }

        @Override
        protected void onPostExecute(Void result) {

            // Both values are set only when the server response parsed with all its keys; any
            // other outcome is reported as failure with result 1.
            if(vivoOrder!=null&&vivoSignature!=null){
                String accountid="";
                // The uid is the account id from social agent 7 when its user info reports retCode
                // 1; otherwise an empty string is sent.
                SocialAgent socialAgent=SocialManager.getInstance().getAgent(7);
                if (socialAgent!=null)
                {
                    UserInfo userInfo=socialAgent.getUserInfo();
                    if ((userInfo!=null)&&(userInfo.getRetCode()==1))
                        accountid=userInfo.getAccountId();
                }

                // 构建支付信息实体
                VivoPayInfo.Builder builder=new VivoPayInfo.Builder();

                // The product price is the integer amount as text, the same value sent to the
                // server as orderAmount.
                builder.setProductName(mPayParams.getPayDesc())
                        .setProductDes(mPayParams.getPayDesc()) // 商品描述
                        .setProductPrice(mPayParams.getPayPrice()+"")
                        .setVivoSignature(vivoSignature)  //客户后台获取的signature
                        .setAppId(appid) //应用编号
                        .setTransNo(vivoOrder)  //vivo 订单号
                        .setUid( accountid ) //用户id
                        .setExtInfo("weibian"); //透传参数
                VivoPayInfo payInfo=builder.build();

                Log.e(TAG, payInfo.toMapParams().toString());
                VivoUnionSDK.pay(mActivity, payInfo, vivoPayCallback);
            }
            else{
                mPayParams.setReason("支付失败，获取订单信息失败，请稍后再试");
                mPayParams.setPayResult(1);
                onPayFinish(mPayParams);
            }
            // Dismissed in both branches, after the payment or the failure report has been
            // started.
            if (dialog != null)
            {
                dialog.dismiss();
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected Void doInBackground(Void... params)
        {
            // Null or empty arguments skip the request and leave vivoOrder and vivoSignature null,
            // so onPostExecute reports failure.
            String entity = genProductArgs();

            if(TextUtils.isEmpty(entity))
            {
                return null;
            }

            // Blocking GET to a fixed endpoint with the arguments appended; allowed here because
            // doInBackground runs off the UI thread.
            String result= RequestSender.get("http://pay.example:8998/vresinfoNew"+"?"+entity);

            Log.e(TAG, "HttpUtil.get(url)");


            if(!TextUtils.isEmpty(result))
            {
                try
                {
                    JSONObject json = new JSONObject(result);
                    String status=json.getString("respCode");

                    // getString throws JSONException when a key is missing, so respCode,
                    // orderNumber and accessKey must all be present; the value of respCode itself
                    // is not compared.
                    if(status!=null)
                    {
                        vivoOrder=json.getString("orderNumber") ;
                        vivoSignature=json.getString("accessKey");
                    }
                }
                catch(JSONException e) {
                    e.printStackTrace();
                    Log.e(TAG, "JSONException:"+e.getMessage());
                }
            }
            Log.e(TAG, "result:"+result);
            return null;
        }

    }




    @Override
    public void pay(Activity activity, PayParams payParams)
    {
        // Set before any check; each early exit below calls onPayFinish, which clears it again.
        mPayStates=true;

        if (!isInited())
        {
            payParams.setPayResult(-2);
            onPayFinish(payParams);
            return;
        }

        checkAndRequestPermissions();



        // Fee item matched by pay id and price; with no match the payment ends with result -3 and
        // no server request is made.
        FeeInfo.FeeItem payinfo=mFeeInfo.getFeeItem(payParams.getPayId(),payParams.getPayPrice());

        if (payinfo==null)
        {
            payParams.setPayResult(-3);
            onPayFinish(payParams);
            return;
        }

        String paycode=payinfo.getCode();
        String paydesc=payinfo.getDesc();
        payParams.setPayCode(paycode);
        payParams.setPayDesc(paydesc);
        // Stored here because GetPrepayIdTask reads mPayParams in its field initializers.
        mPayParams=payParams;



        // From API 11, execute() runs tasks one after another on a serial executor, so the thread
        // pool executor is named explicitly to avoid queueing behind other AsyncTasks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            new GetPrepayIdTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE)
            new GetPrepayIdTask().execute();
    }


    /**
     * Maps the SDK result: success gives 0, result code "6001" gives 2 with a cancel reason, any
     * other failure gives 1; each path ends in onPayFinish.
     */
    VivoPayCallback vivoPayCallback=new VivoPayCallback() {
        @Override
        public void onVivoPayResult(String transNo, boolean pay_result, String result_code) {
            Log.i(TAG, " pay_result --- " + pay_result+"  result_code "+result_code);

            if (pay_result) {
                mPayParams.setPayResult(0);
                mPayParams.setReason("支付成功");
                onPayFinish(mPayParams);
            } else {
                if ("6001".equals(result_code)) {
                    mPayParams.setPayResult(2);
                    mPayParams.setReason("支付取消");
                } else {
                    mPayParams.setPayResult(1);
                    mPayParams.setReason("支付失败");
                }

                onPayFinish(mPayParams);

            }


        }
    };


    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data)
    {
        // Applies the same mapping as vivoPayCallback to the "pay_info" bundle of a result
        // carrying request code 10086.
        if (requestCode==10086)
        {
            Bundle bundle=data.getBundleExtra("pay_info");
            String transNo=bundle.getString("transNo");
            boolean pay_result=bundle.getBoolean("pay_result");
            String result_code=bundle.getString("result_code");
            String pay_msg=bundle.getString("pay_msg");
            if (pay_result)
            {
                mPayParams.setPayResult(0);
                mPayParams.setReason("支付成功");
                onPayFinish(mPayParams);
            }
            else
            {
                if ("6001".equals(result_code))
                {
                    mPayParams.setPayResult(2);
                    mPayParams.setReason("支付取消");
                }
                else
                {
                    mPayParams.setPayResult(1);
                    mPayParams.setReason("支付失败");
                }

                onPayFinish(mPayParams);
            }
        }
    }




    /**
     * Builds an order number from local time as yyyyMMddHHmmss, the last three digits of the
     * current milliseconds and four random digits, then Utils.get_prjid() and Utils.get_imei()
     * joined by underscores, plus the userdata when non-empty. Reads mPayParams, so it must run
     * after pay has set it.
     */
    private String genOrderNum()
    {
        StringBuilder sb=new StringBuilder();

        SimpleDateFormat format =  new SimpleDateFormat("yyyyMMddHHmmss");

        long timems=System.currentTimeMillis();

        String timestr=String.valueOf(timems);

        sb.append(format.format(new Date(timems)));
        sb.append(timestr.substring(timestr.length()-3,timestr.length()));

        // The mask turns the random int into a non-negative long; %04d pads it to at least four
        // digits and the first four are kept: 7 gives "0007", 123456 gives "1234".
        sb.append(String.format("%04d", new Random().nextInt() & 0xffffffffL).substring(0,4));
        sb.append("_");
        sb.append(Utils.get_prjid());
        sb.append("_");
        sb.append(Utils.get_imei());
        // 追加 userdata
        if(mPayParams.getUserdata()!=null&&!mPayParams.getUserdata().isEmpty()) {
            sb.append("_");
            sb.append(mPayParams.getUserdata());
        }
        return  sb.toString();
    }

    @Override
    public void reportUserGameInfo(String roleId, String roleName, int roleLevel, String serverId, String serverName, String roleCreateTime, int vip, int money, String extra) {
        // Only role id, level as text and role name are forwarded; the two remaining fields are
        // empty and the other arguments are ignored.
        VivoRoleInfo roleInfo = new VivoRoleInfo(roleId,roleLevel+"",roleName,"","");
        // 上报角色信息。
        VivoUnionSDK.reportRoleInfo(roleInfo);
    }
}
