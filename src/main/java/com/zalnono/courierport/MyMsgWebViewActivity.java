/*
 * Shows one message's detail page by loading a server URL in a WebView with JavaScript enabled.
 * initView reads the message id, read flag and backType that MyMsgListActivity put in the intent,
 * and builds the URL from them and the stored user id. The back arrow and the back key both reopen
 * the list with backType and finish this screen.
 */
package com.zalnono.courierport;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.zalnono.courierport.base.BaseAct;
import com.zalnono.courierport.utils.BaseConstant;
import com.zalnono.courierport.utils.ShareUtil;

/**
 *功能：消息详情页面，用WebView加载消息内容
 */
public class MyMsgWebViewActivity extends BaseAct implements View.OnClickListener{
    protected static final String TAG = "MyMsgWebViewActivity";
    private ImageView top_back;

    private WebView webView;
    private String url;
    /**
     * Message id from the list row. Together with readed, it is joined into the query string as it
     * is.
     */
    private String ids;
    private String readed;
    private String backType;

    @Override
    protected int setContent() {
        return R.layout.act_my_msg_webview;
    }

    @Override
    protected String setTitle() {
        return "信息详情";
    }

    @Override
    protected boolean isBack() {
        return false;
    }

    @Override
    protected void initView() {
        top_back = (ImageView) findViewById(R.id.top_back);
        top_back.setVisibility(View.VISIBLE);
        top_back.setOnClickListener(this);

        String user_id = ShareUtil.getInstance(act).getUserId();
        Intent intent = getIntent();

        ids=intent.getStringExtra("ids");
        readed=intent.getStringExtra("readed");
        backType = getIntent().getStringExtra("backType");
        webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);// 支持JavaScript
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);// 允许JS自动打开窗口
        // Query parameters in order: action=view, user_id, ids, readed. A null extra would appear
        // in the URL as the text null.
        url = BaseConstant.YUMING+"/message.php?action=view"+ "&user_id=" +user_id + "&ids=" + ids +"&readed=" +readed;
        webView.loadUrl(url);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_back:
                Intent intent = new Intent(act, MyMsgListActivity.class);
                intent.putExtra("backType", backType);
                startActivity(intent);
                act.finish();
                break;

            default:
                break;
        }

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns to the message list rather than MainActivity. Returning true consumes the
        // key, and other keys return false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            Intent intent = new Intent(act, MyMsgListActivity.class);
            intent.putExtra("backType", backType);
            startActivity(intent);
            act.finish();
            return true;
        }
        return false;
    }

}
