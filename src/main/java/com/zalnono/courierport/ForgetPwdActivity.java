/*
 * Lets a user reset a password with a phone number, an SMS verification code and a new password
 * entered twice. Tapping the code button checks the phone, starts a 60-second countdown and posts
 * a code request; the reply's session_id is kept in a field. Tapping finish validates the inputs
 * and posts the reset along with that session_id. Both network callbacks hand their raw reply to
 * the handler as a message, so the parsing, toasts and navigation run on the thread that created
 * the handler. Back navigation, by key or title arrow, returns to a screen chosen by the
 * "fromActivity" extra.
 */
package com.zalnono.courierport;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.zalnono.courierport.base.BaseAct;
import com.zalnono.courierport.baseutils.ExitUtil;
import com.zalnono.courierport.baseutils.HttpUtils;
import com.zalnono.courierport.utils.BaseConstant;
import com.zalnono.courierport.utils.CommUtils;
import com.zalnono.courierport.utils.MyLog;
import com.zalnono.courierport.utils.ShareUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @category 找回密码
 *
 */
public class ForgetPwdActivity extends BaseAct implements OnClickListener {

    //标题
    private ImageView top_back;
    //手机号码
    private EditText btn_get_phonenumber;
    //获取验证码
    private Button btn_get_yanzhengcode;

    /**
     * Verification code typed by the user; it must be non-empty before the reset is posted.
     */
    private EditText et_code;

    // 完成按钮
    private Button btn_finish;

    //新密码
    private EditText et_pwd_reg;
    //再次输入新密码
    private EditText et_pwd_regagain;
    //来源页面
    private String fromActivity;
    //修改密码，返回的页面
    private String backType;

    /**
     * Countdown that locks the code button for 60 seconds after each request; it is built in
     * initView and cancelled in onDestroy.
     */
    private TimeCount time;
    //手机号
    private String phonenumber;
    // 获取验证码，返回的session_id
    private String sessionId;

    /**
     * Layout resource that initView inflates its views from.
     */
    @Override
    protected int setContent() {
        return R.layout.activty_forpwd;
    }

    @Override
    protected String setTitle() {
        return "找回密码";
    }

    @Override
    protected boolean isBack() {
        return false;
    }

    @Override
    protected void initView() {
        // act is assigned first because the listeners, intents and ShareUtil lookups below all use
        // it.
        act = this;

        top_back = (ImageView) findViewById(R.id.top_back);
        top_back.setVisibility(View.VISIBLE);
        top_back.setOnClickListener(this);

        btn_get_phonenumber = (EditText) findViewById(R.id.btn_get_phonenumber);
        btn_get_yanzhengcode = (Button) findViewById(R.id.btn_get_yanzhengcode);
        btn_get_yanzhengcode.setOnClickListener(this);
        et_code = (EditText) findViewById(R.id.et_code);
        btn_finish = (Button) findViewById(R.id.btn_finish);
        btn_finish.setOnClickListener(this);
        et_pwd_reg = (EditText) findViewById(R.id.et_pwd_reg);
        et_pwd_regagain = (EditText) findViewById(R.id.et_pwd_regagain);

        Intent intent = getIntent();

        fromActivity = intent.getStringExtra("fromActivity");
        backType = intent.getStringExtra("backType");
        // 60000 ms total with a 1000 ms interval gives about sixty onTick calls before onFinish
        // re-enables the button.
        time = new TimeCount(60000, 1000);

        ExitUtil.getInstant().addToPool(act);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Any source other than "login" goes back to RevisePwdActivity, and backType is passed
            // on so that screen can choose its own return target.
            case R.id.top_back:
                Intent backIntent;
                if (fromActivity.equals("login")) {
                    backIntent = new Intent(act, LoginActivity.class);
                } else {
                    backIntent = new Intent(act, RevisePwdActivity.class);
                    backIntent.putExtra("backType", backType);
                }
                startActivity(backIntent);
                act.finish();
                break;
            case R.id.btn_get_yanzhengcode:
                // 调用获取验证码接口，然后开启循环定时器
                getYanZhengDate();

                break;

            case R.id.btn_finish:
                getZhaoHuiMiMa();

                break;
            default:
                break;
        }
    }

    /**
     * Checks run in order (code, password match, length, phone), and the first failure shows a
     * toast and stops. For example, "12345" typed twice passes the match check but fails the
     * length check. A mismatch clears both password boxes so they are retyped together.
     */
    private void getZhaoHuiMiMa() {
        // 检查验证码
        String code = et_code.getText().toString();
        if (code.equals("")) {
            tShort("验证码不能为空");
            return;
        }

        // 检查密码
        String psd = et_pwd_reg.getText().toString();
        String psd_again = et_pwd_regagain.getText().toString();
        if(!psd.equals(psd_again)){
            CommUtils.showToast(this,"前后密码填写不一致");
            et_pwd_reg.setText("");
            et_pwd_regagain.setText("");
            return;
        }else if(psd.length()<6){
            CommUtils.showToast(this,"密码长度不能小于六位");
            return;
        }else if (psd.equals("")||psd_again.equals("") ) {
            CommUtils.showToast(this,"前后密码填写不得为空");
            return;
        }

        // 检查手机号
        phonenumber = btn_get_phonenumber.getText().toString();
        if (phonenumber.equals("")
                || !CommUtils.isPhone(phonenumber)) {
            CommUtils.showToast(this,"请填写正确的手机号");
            btn_get_phonenumber.setText("");
            return;
        }

        // 调用找回密码接口
        String url = BaseConstant.YUMING+"/mima.php?act=set";
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("user_mobile", phonenumber);
        map.put("user_pwd", psd);
        map.put("user_flag", "3");
        map.put("vcode", et_code.getText().toString());
        // sessionId is only set once a code request has answered 200; before that the field is
        // still null when put into the map.
        map.put("session_id", sessionId);
        // 推送id标识
        if (ShareUtil.getInstance(act).getJpushId().length() != 0) {
            map.put("token", ShareUtil.getInstance(act).getJpushId());
        }
        try {
            HttpUtils.doPostAsyn(url, HttpUtils.mapToStr(map),
                    new HttpUtils.CallBack() {
                        @Override
                        public void onRequestComplete(String result) {
                            // The request completes off the UI thread, so the reply travels in a
                            // message with what=1 and is handled by the handler below.
                            Message msg = handler.obtainMessage();
                            msg.what = 1;
                            Bundle bundle = new Bundle();
                            bundle.putString("zhaohuiResult", result);
                            msg.setData(bundle);
                            msg.sendToTarget();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取验证码数据
     */
    private void getYanZhengDate() {
        // 验证手机号格式
        phonenumber = btn_get_phonenumber.getText().toString();
        if (phonenumber.equals("") || !CommUtils.isPhone(phonenumber)) {
            CommUtils.showToast(this,"请填写正确的手机号");
            btn_get_phonenumber.setText("");
            return;
        }
        // 开启循环定时器
        time.start();
        // 调用获取验证码接口
        String address = BaseConstant.YUMING+ "/mima.php";
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("user_mobile", phonenumber);
        params.put("user_flag", "3");
        // 推送id标识
        if (ShareUtil.getInstance(act).getJpushId().length() != 0) {
            params.put("token", ShareUtil.getInstance(act).getJpushId());
        }

        try {
            HttpUtils.doPostAsyn(address, HttpUtils.mapToStr(params),
                    new HttpUtils.CallBack() {
                        @Override
                        public void onRequestComplete(String result) {
                            // what=2 marks a code-request reply for the handler.
                            Message msg = handler.obtainMessage();
                            msg.what = 2;
                            Bundle bundle = new Bundle();
                            bundle.putString("yanzhengdateResult", result);
                            msg.setData(bundle);
                            msg.sendToTarget();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Created with the no-argument constructor while the activity is being set up, so it is bound
     * to that thread's looper. Messages are routed by what: 1 is a reset reply and 2 is a
     * code-request reply. A null reply is shown as a network failure, and a body that is not valid
     * JSON or lacks "code" shows a parse-error toast.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 找回密码
                case 1:
                    String zhaohuiResult = msg.getData().getString("zhaohuiResult");
                    MyLog.e(zhaohuiResult + "=======================找回密码");
                    if (zhaohuiResult == null) {
                        tShort("网络连接失败，请检查网络");
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(zhaohuiResult);
                        // Only 400, 401 and 201 get a response; any other code leaves the screen
                        // unchanged without a message.
                        String code = jsonObject.getString("code");
                        // 通过验证修改成功
                        if (code.equals("400")) {
                            // On success the screen opens login and closes itself, whatever screen
                            // it was entered from.
                            tShort("密码修改成功");
                            Intent loginIntent = new Intent(act, LoginActivity.class);
                            startActivity(loginIntent);
                            act.finish();
                        } else if (code.equals("401")) {
                            tShort("和原始密码一样");
                        } else if (code.equals("201")) {
                            tShort("验证码不正确");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        tShort("数据解析异常");
                    }
                    break;
                // 获取验证码
                case 2:
                    String yanzhengdateResult = msg.getData().getString("yanzhengdateResult");
                    MyLog.e(yanzhengdateResult + "=======================验证");
                    if (yanzhengdateResult == null) {
                        tShort("网络连接失败，请检查网络");
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(yanzhengdateResult);
                        String code = jsonObject.getString("code");
                        // 验证码发送成功
                        if (code.equals("200")) {
                            tShort("验证码发送成功！");
                            JSONObject json = jsonObject.getJSONObject("data");
                            // Storing session_id here is what lets the later reset request refer
                            // to this code.
                            sessionId = json.getString("session_id");
                        } else if (code.equals("204")) {
                            tShort("账号不存在");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        tShort("数据解析异常");
                    }
                    break;

            }
        }
    };

    /**
     * The back key reuses the same destinations as the title arrow, but picks RevisePwdActivity
     * only when fromActivity is "revisepwd". Returning true reports the key as handled, so the
     * default back behaviour does not also run. Other keys return false and are left to the
     * system.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            if (fromActivity.equals("login")) {
                intent.setClass(act, LoginActivity.class);
            } else if (fromActivity.equals("revisepwd")) {
                intent.setClass(act, RevisePwdActivity.class);
                intent.putExtra("backType", backType);
            }
            startActivity(intent);
            act.finish();
            flag = true;
        }
        return flag;
    }

    @Override
    protected void onDestroy() {
        // The code countdown ends with the screen.
        time.cancel();
        super.onDestroy();
    }

    /**
     * Inner class, so its callbacks can reach the activity's code button directly.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // The button label, background and enabled state are restored together, undoing what
            // onTick set.
            btn_get_yanzhengcode.setText("获取验证码");
            btn_get_yanzhengcode.setBackgroundResource(R.drawable.btn_select_yanzhengcode);
            btn_get_yanzhengcode.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Disabling the button on every tick prevents a second code request while the
            // countdown runs.
            btn_get_yanzhengcode.setEnabled(false);
            btn_get_yanzhengcode.setBackgroundResource(R.drawable.bg_btn_get_code_disable);
            // Remaining milliseconds are shown as whole seconds, rounded down; for example, 45300
            // ms left shows "45秒后重试".
            btn_get_yanzhengcode.setText(millisUntilFinished / 1000 + "秒后重试");
        }
    }
}
