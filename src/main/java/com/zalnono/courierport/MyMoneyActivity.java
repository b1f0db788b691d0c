/*
 * Shows the account balance read from ShareUtil and routes the user on to withdrawal, transaction
 * details or MainActivity. initView fills the screen and keeps the incoming backType extra, which
 * every exit passes on unchanged. Each exit also finishes this activity, so coming back here needs
 * a new launch rather than popping the back stack.
 */
package com.zalnono.courierport;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnono.courierport.base.BaseAct;
import com.zalnono.courierport.baseutils.ExitUtil;
import com.zalnono.courierport.utils.ShareUtil;

/**
 *
 * 功能：账户余额
 *
 */
public class MyMoneyActivity extends BaseAct implements View.OnClickListener{

    private Activity act;
    private ImageView top_fork;
    private TextView my_money;//我的金额
    private RelativeLayout get_cash;//提现
    private RelativeLayout transaction_details;//交易详情
    /**
     * Copied from the launching intent in initView. It is null when the extra is absent and is
     * forwarded as it is to whichever screen comes next.
     */
    private String backType;
    @Override
    protected int setContent() {
        return R.layout.act_mymoney;
    }

    @Override
    protected String setTitle() {
        return "账户余额";
    }

    @Override
    protected boolean isBack() {
        return false;
    }

    @Override
    protected void initView() {

        act = this;

        top_fork = (ImageView) findViewById(R.id.top_fork);
        top_fork.setVisibility(View.VISIBLE);
        top_fork.setOnClickListener(this);

        my_money = (TextView) findViewById(R.id.my_money);
        // The stored balance string is shown with the 元 suffix and no number formatting, e.g.
        // "12.5" becomes "12.5元".
        String userMoney=ShareUtil.getInstance(act).getUserMoney();
        String userMoneyStr=userMoney+"元";
        my_money.setText(userMoneyStr);
        get_cash = (RelativeLayout) findViewById(R.id.get_cash);
        get_cash.setOnClickListener(this);
        transaction_details = (RelativeLayout) findViewById(R.id.transaction_details);
        transaction_details.setOnClickListener(this);

        backType = getIntent().getStringExtra("backType");
        ExitUtil.getInstant().addToPool(act);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled the same way as the top_fork button: open MainActivity with backType and
        // finish. Returning true consumes the key, and every other key returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            Intent intent1 = new Intent(act, MainActivity.class);
            intent1.putExtra("backType", backType);

            this.startActivity(intent1);
            act.finish();
            return true;
        }
        return false;
    }
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.top_fork:
            {
                Intent intent1 = new Intent(act, MainActivity.class);
                intent1.putExtra("backType", backType);

                this.startActivity(intent1);
                act.finish();
            }
                break;
            // Like the other two exits, this one hands backType to the next screen and finishes
            // this one.
            case R.id.get_cash:
            {
                //提现
                Intent intent1 = new Intent(act, GetCashActivity.class);
                intent1.putExtra("backType", backType);
                this.startActivity(intent1);
                act.finish();
            }
                break;
            case R.id.transaction_details:
                //交易详情
            {
                Intent intent1 = new Intent(act, TransactionListActivity.class);
                intent1.putExtra("backType", backType);
                this.startActivity(intent1);
                act.finish();
            }
                break;
            default:
                break;
        }

    }

}
