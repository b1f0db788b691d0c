/*
 * Logs a courier in with a mobile number and password, then registers the JPush id with the
 * server. getlogindata validates the fields and posts to login.php. Both server callbacks forward
 * their raw reply to handler as message 1 (login) or 2 (push id update), which parses them on the
 * main thread. A successful login stores the user id and auth status, starts updateJpushId and
 * moves to MainActivity. The back paths return to WelcomeActivity, and onResume/onPause report the
 * lifecycle to JPushInterface.
 */
package com.zalnono.courierport;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.zalnono.courierport.base.BaseAct;
import com.zalnono.courierport.baseutils.ExitUtil;
import com.zalnono.courierport.baseutils.HttpUtils;
import com.zalnono.courierport.utils.BaseConstant;
import com.zalnono.courierport.utils.CommUtils;
import com.zalnono.courierport.utils.MyLog;
import com.zalnono.courierport.utils.ShareUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录
 */
public class LoginActivity extends BaseAct implements View.OnClickListener {
    private TextView forget_psd;
    private EditText et_phone, et_pwd;
    private Button btn_login;
    private String phonenumber, password;
    /**
     * Assigned in initView; the click handlers, requests and JPush calls all go through it.
     */
    private Activity act;
    private ImageView top_back;
    private TextView top_center;

    protected static final String TAG = "LoginActivity";
    public static boolean isForeground = true;

    @Override
    protected int setContent() {
        return R.layout.act_login;
    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected boolean isBack() {
        return false;
    }

    @Override
    protected void onResume() {
        // JPush is told of the resume and pause before the superclass handles them.
        JPushInterface.onResume(act);
        super.onResume();
    }

    @Override
    protected void onPause() {
        JPushInterface.onPause(act);
        super.onPause();
    }

    @Override
    protected void initView() {
        act = this;
        top_center = (TextView) findViewById(R.id.top_center);
        top_center.setText("登录");
        top_back = (ImageView) findViewById(R.id.top_back);
        top_back.setVisibility(View.VISIBLE);
        top_back.setOnClickListener(this);
        forget_psd = (TextView) findViewById(R.id.forget_psd);
        forget_psd.setOnClickListener(this);

        btn_login = (Button) findViewById(R.id.btn_login);
        btn_login.setOnClickListener(this);
        et_phone = (EditText) findViewById(R.id.et_phone);
        // Prefills the phone field from the stored username when one exists.
        if (ShareUtil.getInstance(act).getUsername().length() != 0) {
            et_phone.setText(ShareUtil.getInstance(act).getUsername());
        }
        et_pwd = (EditText) findViewById(R.id.et_pwd);
        ExitUtil.getInstant().addToPool(act);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.forget_psd:
                // The password reset screen receives fromActivity "login", and this screen
                // finishes.
                Intent intent = new Intent(act, ForgetPwdActivity.class);
                intent.putExtra("fromActivity", "login");
                startActivity(intent);
                act.finish();
                break;
            case R.id.btn_login:
                getlogindata();
                break;
            case R.id.top_back:
                Intent backIntent = new Intent(act, WelcomeActivity.class);
                startActivity(backIntent);
                act.finish();
                break;
        }
    }

    /**
     * An empty or invalid number clears the phone field, and an empty password clears the password
     * field. Only when both pass is the request sent, with the password as typed.
     */
    private void getlogindata() {
        phonenumber = et_phone.getText().toString();
        password = et_pwd.getText().toString();
        if (phonenumber.equals("") || !CommUtils.isPhone(phonenumber)) {
            CommUtils.showToast(act, "请填写正确的手机号");
            et_phone.setText("");
        } else {
            if (password.equals("")) {
                CommUtils.showToast(act, "输入密码不能为空");
                et_pwd.setText("");
            } else {
                //向服务器提交登录信息,成功后进行主页跳转,并进行信息持久化
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("user_mobile", phonenumber);
                map.put("user_flag", "3"); //用户标识：1：淘宝、2:邮政、3:配送平台用户
                // token is sent only when a push registration id is already stored.
                if (ShareUtil.getInstance(act).getJpushId().length() != 0) {
                    map.put("token", ShareUtil.getInstance(act).getJpushId());
                }
                map.put("user_pwd", password);
                // An exception while starting the request is only printed, so the user gets no
                // message.
                try {
                    HttpUtils.doPostAsyn(BaseConstant.YUMING + "/login.php", HttpUtils.mapToStr(map),
                            new HttpUtils.CallBack() {
                                @Override
                                public void onRequestComplete(String result) {
                                    Message msg = handler.obtainMessage();
                                    msg.what = 1;
                                    Bundle bundle = new Bundle();
                                    bundle.putString("logindateResult", result);
                                    msg.setData(bundle);
                                    msg.sendToTarget();
                                } //非UI线程，不能更UI
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Runs on the UI thread. Message 1 is the login reply and message 2 the reply to
     * updateJpushId.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    //登陆
                    String login_Result = msg.getData().getString("logindateResult");
                    MyLog.e("登陆结果是=" + login_Result + "=================1");
                    if (login_Result != null) {
                        try {
                            JSONObject json = new JSONObject(login_Result);
                            String code = json.getString("code");
                            // On 200, JPush is initialised first. The user id must be saved before
                            // updateJpushId runs, because that method reads the id back from
                            // ShareUtil.
                            if (code.equals("200")) {
                                JPushInterface.init(act);
                                Toast.makeText(act, "登录成功", Toast.LENGTH_SHORT).show();
                                JSONObject jsonObject = json.getJSONObject("data");

                                // 登陆成功后写入用户id和认证状态
                                ShareUtil.getInstance(act).setUserId(jsonObject.getString("id"));
                                ShareUtil.getInstance(act).setUserIsAuth(jsonObject.getString("user_is_auth"));

                                //上传极光注册id到服务器端
                                updateJpushId();

                                // MainActivity receives backType "2" and this screen finishes, so
                                // the reply to message 2 arrives after the screen is gone.
                                Intent backIntent = new Intent(act, MainActivity.class);
                                backIntent.putExtra("backType", "2");
                                startActivity(backIntent);
                                act.finish();

                            } else if (code.equals("400")) {
                                Toast.makeText(act, "数值为空", Toast.LENGTH_SHORT).show();
                            } else if (code.equals("201")) {
                                Toast.makeText(act, "登录失败", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            Toast.makeText(act, "数据解析异常", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        // A null reply is only logged here, unlike message 2, so the user sees no
                        // toast.
                        Log.e(TAG, "网络连接失败，请检查网络");
                    }
                    break;
                // A 200 code needs no action, so only network and parse failures are reported.
                case 2:
                    String result = msg.getData().getString("updateJpushIdResult");
                    MyLog.e(result + "=======================上传极光注册id到服务器端");
                    if (result == null) {
                        Toast.makeText(act, "网络连接失败，请检查网络", Toast.LENGTH_SHORT).show();
                    } else {
                        JSONObject json;
                        try {
                            json = new JSONObject(result);
                            String code = json.getString("code");
                            if (code.equals("200")) {

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(act, "数据解析异常", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Sends the stored user id, plus the JPush registration id as jgid when one is stored, to
     * user.php?action=update. The reply comes back to handler as message 2. Here token is a fixed
     * string, not the push id sent as token at login.
     */
    private void updateJpushId() {
        String jgid = ShareUtil.getInstance(act).getJpushId();
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("user_id", ShareUtil.getInstance(act).getUserId());
        if (jgid.length() != 0) {
            map.put("jgid", jgid);
        }
        map.put("token", "YOUR_API_TOKEN");
        try {
            HttpUtils.doPostAsyn(BaseConstant.YUMING + "/user.php?action=update",
                    HttpUtils.mapToStr(map), new HttpUtils.CallBack() {
                        @Override
                        public void onRequestComplete(String result) {
                            Message msg = handler.obtainMessage();
                            msg.what = 2;
                            Bundle bundle = new Bundle();
                            bundle.putString("updateJpushIdResult", result);
                            msg.setData(bundle);
                            msg.sendToTarget();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Hardware back is consumed and goes to WelcomeActivity, matching top_back; other keys return
     * false.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            Intent backIntent = new Intent(act, WelcomeActivity.class);
            startActivity(backIntent);
            act.finish();
            return true;
        }
        return false;
    }
}
