/*
 * Runs the withdrawal screen for a courier. It fills the bound account and its icon from stored
 * preferences, checks the typed amount against the stored balance, and posts a withdrawal request.
 * The network callback only packs the reply into a Message. The handler then parses it on the main
 * thread, lowers the stored balance on success and returns to MyMoneyActivity. When no account is
 * bound, showDialog lets the user pick Alipay or bank card and opens the matching binding screen.
 * Every way out (top back, hardware back, success, binding) forwards the incoming backType extra
 * to the next screen.
 */
package com.zalnono.courierport;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
 * 申请提现
 */
public class GetCashActivity extends BaseAct implements View.OnClickListener {

    private TextView account;
    private EditText money;
    private Button submit;

    protected ImageView top_back;
    private TextView modify_account;
    private RelativeLayout alipay_rl;// 支付宝账号类型选择父布局
    private RelativeLayout bank_rl;// 银行卡账号类型选择父布局
    private ImageView alipay_selected;
    private ImageView bank_selected;
    /**
     * Account kind picked in the dialog: 0 means none yet, 1 Alipay, 2 bank card. Nothing resets
     * it when the dialog closes, so a later dialog starts with the earlier choice.
     */
    private int type = 0;
    /**
     * Extra received from the caller; it is only passed on to every screen this one opens.
     */
    private String backType;
    private ImageView account_icon;
    private TextView guide1;
    private TextView guide2;
    private TextView guide3;
    private TextView guide4;

    @Override
    protected int setContent() {
        return R.layout.act_get_cash;
    }

    @Override
    protected String setTitle() {
        return "申请提现";
    }

    @Override
    protected boolean isBack() {
        return false;
    }

    @Override
    protected void initView() {
        act = this;
        top_back = (ImageView) findViewById(R.id.top_back);
        top_back.setVisibility(View.VISIBLE);
        top_back.setOnClickListener(this);
        backType = getIntent().getStringExtra("backType");
        ExitUtil.getInstant().addToPool(act);
        account = (TextView) findViewById(R.id.account_text);
        String bindAccount = ShareUtil.getInstance(act).getBindCard();
        // A stored value of "0" means no bound account, so the field keeps the text from the
        // layout.
        if (!bindAccount.equals("0")) {
            account.setText(bindAccount);
        }
        account.setOnClickListener(this);
        account_icon = (ImageView) findViewById(R.id.account_icon);
        String bindTypeString = ShareUtil.getInstance(act).getBindType();
        // Bind type "1" shows the Alipay icon and "2" the card icon; any other value leaves the
        // layout's icon.
        if (bindTypeString.equals("1")) {//支付宝
            account_icon.setImageDrawable(getResources().getDrawable(R.drawable.getcash_alipay2x));
        } else if (bindTypeString.equals("2")) {//银行卡
            account_icon.setImageDrawable(getResources().getDrawable(R.drawable.getcash_card2x));
        }

        money = (EditText) findViewById(R.id.money);
        modify_account = (TextView) findViewById(R.id.modify_account);
        modify_account.setOnClickListener(this);
        //插入小图标
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_red2x);
        ImageSpan imgSpan = new ImageSpan(this, bitmap);
        // The four-character placeholder is fully covered by the ImageSpan (0 to 4), so each guide
        // line starts with the bitmap and not the word; the same SpannableString goes into all
        // four views and each tip is appended after it.
        SpannableString spanString = new SpannableString("icon");
        spanString.setSpan(imgSpan, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        guide1 = (TextView) findViewById(R.id.guide1);
        guide2 = (TextView) findViewById(R.id.guide2);
        guide3 = (TextView) findViewById(R.id.guide3);
        guide4 = (TextView) findViewById(R.id.guide4);

        guide1.setText(spanString);
        guide2.setText(spanString);
        guide3.setText(spanString);
        guide4.setText(spanString);

        guide1.append(" 每周一至周四（工作日）下午16点前申请提现，如无异常订单，将在48小时内打款");
        guide2.append(" 每周五申请提现，如无异常订单，将在后一周周一（工作日）打款");
        guide3.append(" 实际到账时间不同，会有1-2天的延迟（节假日顺延），请耐心等待");
        guide4.append(" 推荐使用支付宝账户申请提现，打款最快1天即能到账");

        submit = (Button) findViewById(R.id.submit);
        submit.setOnClickListener(this);
        ExitUtil.getInstant().addToPool(act);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit:
                getCash();
                break;
            case R.id.account_text:
                // With no stored account type, tapping the account opens the picker. Once a type
                // is stored, the tap disables the field, so later taps do nothing and changes go
                // only through modify_account.
                if (ShareUtil.getInstance(act).getBindType().equals("0")) {
                    showDialog();
                } else {
                    account.setEnabled(false);
                }
                break;
            case R.id.modify_account:
                showDialog();
                break;
            case R.id.top_back:
                // Top back returns to MyMoneyActivity with backType and finishes this screen,
                // matching onKeyDown.
                Intent intent = new Intent(act, MyMoneyActivity.class);
                intent.putExtra("backType", backType);
                startActivity(intent);
                act.finish();
                break;
            default:
                break;
        }
    }

    /**
     * 申请提取现金
     */
    private void getCash() {
        // Checks run in order and stop at the first failure with a toast: a bound account, a
        // non-empty amount, a multiple of 50, and no more than the stored balance. Only when all
        // of them pass is the request posted.
        String bindType = ShareUtil.getInstance(act).getBindType();
        if (bindType.equals("0")) {
            tShort("账号不能为空！");
        } else {
            String moneyString = money.getText().toString();
            String userMoney = ShareUtil.getInstance(act).getUserMoney();
            if (moneyString.equals("") || moneyString.equals("0")) {
                CommUtils.showToast(this, "提现金额不能为空");
            } else {
                //提现金额须为50的倍数，且不能超过余额
                if (Integer.parseInt(moneyString) % 50 != 0) {
                    tShort("提现金额必须为50的倍数！");
                } else if (Float.parseFloat(moneyString) > Float.parseFloat(userMoney)) { //如果提现金额超过余额，就提示不可
                    tShort("提现金额不能大于余额！");
                } else {
                    // Request body. bank_name is added only for bank-card accounts (type "2"), and
                    // token only when a push registration id is stored.
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("user_id", ShareUtil.getInstance(act).getUserId());
                    map.put("real_name", ShareUtil.getInstance(act).getUserRealName());
                    map.put("account_type", ShareUtil.getInstance(act).getBindType());
                    if (ShareUtil.getInstance(act).getBindType().equals("2")) {
                        map.put("bank_name", ShareUtil.getInstance(act).getBankName());
                    }
                    // account_info is whatever the account field shows, which is the stored bound
                    // account text set in initView.
                    map.put("account_info", account.getText().toString());
                    map.put("withdraw_money", money.getText().toString());
                    map.put("withdraw_status", "1");
                    if (ShareUtil.getInstance(act).getJpushId().length() != 0) {
                        map.put("token", ShareUtil.getInstance(act).getJpushId());
                    }
                    try {
                        // The callback may run off the UI thread, so it hands the raw reply to
                        // handler as message 1 under the key dateResult and does not touch views.
                        // An exception while starting the request is only printed, so the user
                        // gets no message.
                        HttpUtils.doPostAsyn(BaseConstant.YUMING + "/bind_account" +
                                ".php?action=add", HttpUtils.mapToStr(map), new HttpUtils.CallBack() {
                            @Override
                            public void onRequestComplete(String result) {
                                Message msg = handler.obtainMessage();
                                msg.what = 1;
                                Bundle bundle = new Bundle();
                                bundle.putString("dateResult", result);
                                msg.setData(bundle);
                                msg.sendToTarget();
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Created on the UI thread, so handleMessage runs there. Message 1 carries the withdrawal
     * reply, and a null reply is reported as a network failure.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String result = msg.getData().getString("dateResult");
                    MyLog.e(result + "=======================提现");
                    if (result == null) {
                        tShort("网络连接失败，请检查网络");
                    } else {
                        JSONObject json;
                        try {
                            json = new JSONObject(result);
                            String code = json.getString("code");
                            // On 200, the new balance is computed locally, not taken from the
                            // reply: the stored balance minus the amount still in the money field.
                            // Code 201 shows the server's message; any other code does nothing.
                            if (code.equals("200")) {
                                String userMoney = ShareUtil.getInstance(act).getUserMoney();
                                float restMoney = Float.parseFloat(userMoney) -
                                        Float.parseFloat(money.getText().toString());
                                // Appending "0" to the float text turns 200 − 50 = 150.0 into
                                // "150.00".
                                ShareUtil.getInstance(act).setUserMoney(restMoney + "0");
                                Intent intent = new Intent(act, MyMoneyActivity.class);
                                intent.putExtra("backType", backType);
                                startActivity(intent);
                                act.finish();
                                tShort("提交成功");
                            } else if (code.equals("201")) {
                                tShort(json.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            tShort("数据解析异常");
                        }
                    }
                    break;

                default:
                    break;
            }

        }

    };

    private void showDialog() {
        // The dialog cannot be dismissed by back or an outside touch; only cancel or a successful
        // sure closes it.
        final Dialog dialog = new AlertDialog.Builder(act).create();
        dialog.setCancelable(false);
        dialog.show();
        // show() comes before setContentView so the custom layout replaces the content AlertDialog
        // installs when first shown; the views below are then looked up in that window.
        dialog.getWindow().setContentView(R.layout.bind_account_dialog);
        alipay_rl = (RelativeLayout) dialog.getWindow().findViewById(R.id.alipay_rl);
        bank_rl = (RelativeLayout) dialog.getWindow().findViewById(R.id.bank_rl);

        alipay_selected = (ImageView) dialog.getWindow().findViewById(R.id.alipay_selected);
        bank_selected = (ImageView) dialog.getWindow().findViewById(R.id.bank_selected);

        // Each row swaps the two check images and records its choice in type, which the sure
        // button reads.
        alipay_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alipay_selected.setImageDrawable(getResources().getDrawable(R.drawable.selected));
                bank_selected.setImageDrawable(getResources().getDrawable(R.drawable.no_selected));
                type = 1;
            }
        });

        bank_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alipay_selected.setImageDrawable(getResources().getDrawable(R.drawable.no_selected));
                bank_selected.setImageDrawable(getResources().getDrawable(R.drawable.selected));
                type = 2;
            }
        });

        TextView cancel = (TextView) dialog.getWindow().findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        TextView sure = (TextView) dialog.getWindow().findViewById(R.id.sure);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sure refuses until a row has been tapped. Type 1 opens BindAlipayAccountActivity
                // and type 2 opens BindBankAccountActivity; this screen then finishes so the
                // binding screen replaces it.
                if (type == 0) {
                    tShort("请选择添加账号");
                } else {
                    Intent intent = new Intent();

                    if (type == 1) {//支付宝
                        intent.setClass(act, BindAlipayAccountActivity.class);
                    } else if (type == 2) {//银行卡
                        intent.setClass(act, BindBankAccountActivity.class);
                    }
                    intent.putExtra("backType", backType);
                    startActivity(intent);
                    dialog.dismiss();
                    act.finish();
                }
            }
        });
    }

    /**
     * Hardware back is consumed (returns true) and goes to MyMoneyActivity with backType. Other
     * keys return false without calling the superclass.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(act, MyMoneyActivity.class);
            intent.putExtra("backType", backType);
            startActivity(intent);
            act.finish();
            return true;
        }
        return false;
    }
}
