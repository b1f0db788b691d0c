/*
 * Loads the user's notification messages page by page from the server and shows them in a
 * pull-to-refresh list. getMsgData posts user_id, page and an optional token, and the async
 * callback hands the raw response to handler, which parses it, builds a new adapter and closes the
 * refresh indicator. The page field is shared by the refresh listener and the parser: pulling down
 * resets it to 1, pulling up increments it, and the parser reads it to decide whether to replace
 * or extend the list. Tapping a row opens MyMsgWebViewActivity with that row's id and read flag
 * and finishes this screen.
 */
package com.zalnono.courierport;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zalnono.courierport.base.BaseAct;
import com.zalnono.courierport.baseutils.ExitUtil;
import com.zalnono.courierport.baseutils.HttpUtils;
import com.zalnono.courierport.model.MyMsgListModel;
import com.zalnono.courierport.utils.BaseConstant;
import com.zalnono.courierport.utils.MyLog;
import com.zalnono.courierport.utils.ShareUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 消息列表页面，显示消息列表
 */
public class MyMsgListActivity extends BaseAct implements View.OnClickListener{

    protected static final String TAG = "MyMsgListActivity";
    /**
     * The parser reads this when a response arrives, so it holds whichever page was requested
     * last.
     */
    private  int page=1;//页数初始化为1


    protected ImageView top_back;
    private PullToRefreshListView lv;
    private BaseAdapter adapter;
    /**
     * Messages currently shown. Each successful response replaces this with a new list rather than
     * changing it in place.
     */
    private ArrayList<MyMsgListModel> mMyMsgListBeans;
    private String backType;


    @Override
    protected int setContent() {
        return R.layout.act_my_msg_list;
    }

    @Override
    protected String setTitle() {
        return "通知信息";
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
        mMyMsgListBeans = new ArrayList<MyMsgListModel>();
        lv = (PullToRefreshListView) findViewById(R.id.lv);
        getMsgData();//先获取数据，再设置刷新监听


        lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page=1;
                getMsgData();

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Loading more asks for the next page, and the parser then adds its rows after
                // those already shown.
                page = page + 1;
                getMsgData();
            }

        });
        lv.setMode(PullToRefreshBase.Mode.BOTH);//上下均可刷新

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int arg2,
                                    long arg3) {
                // The id and read flag come from hidden text views that getView filled from the
                // model, not from the adapter, so the row layout must keep the itemId and readed
                // views.
                TextView tv = (TextView) view.findViewById(R.id.itemId);
                TextView tv1=(TextView) view.findViewById(R.id.readed);
                String id = tv.getText().toString();
                String readed=tv1.getText().toString();
                Intent intent = new Intent(MyMsgListActivity.this,MyMsgWebViewActivity.class);
                intent.putExtra("ids", id);
                intent.putExtra("backType", backType);
                intent.putExtra("readed", readed);
                startActivity(intent);
                act.finish();

            }
        });
        ExitUtil.getInstant().addToPool(act);
    }

    //获取消息列表信息
    private void getMsgData(){

        String user_id = ShareUtil.getInstance(context).getUserId();


        // The request body always has user_id and page, and has token only when getJpushId returns
        // a non-empty string. The response is not handled here: the callback posts it to handler
        // as message 1 under the key myMsgResult.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("user_id", user_id);
        params.put("page", page);
        if (ShareUtil.getInstance(act).getJpushId().length() != 0) {
            params.put("token", ShareUtil.getInstance(act).getJpushId());

        }

        try {
            HttpUtils.doPostAsyn(BaseConstant.YUMING + "/message.php?action=list",
                    HttpUtils.mapToStr(params),
                    new HttpUtils.CallBack() {

                        @Override
                        public void onRequestComplete(String result) {
                            Message msg = handler.obtainMessage();
                            msg.what = 1;
                            Bundle b = new Bundle();
                            b.putString("myMsgResult", result);
                            msg.setData(b);
                            msg.sendToTarget();
                        }
                    });
        } catch (Exception e) {
            // If starting the request throws, the stack trace is printed and no message reaches
            // handler.
            e.printStackTrace();
        }
    }
    /**
     * Created as a field with the no-argument Handler constructor, so it is bound to the looper of
     * the thread that builds the activity, which lets handleMessage update views and show toasts.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    // Message 10 is queued first so the refresh indicator closes after every
                    // response, including a null or unparsable one.
                    handler.sendEmptyMessage(10);

                    String myMsgResult = msg.getData().getString("myMsgResult");
                    MyLog.e("信息列表是="+myMsgResult+"=================1");
                    // A null result is treated as a network failure: only a log line is written
                    // and the list stays unchanged.
                    if(myMsgResult==null){
                        Log.e(TAG, "网络连接失败，请检查网络");
                    }else{
                        try {
                            JSONObject json = new JSONObject(myMsgResult);
                            ArrayList<MyMsgListModel> mymsgs = new ArrayList<MyMsgListModel>();
                            String code = json.getString("code");
                            // Only "200" changes the list: page 1 replaces it and a later page is
                            // added below it. "201" shows a toast, and any other code changes
                            // nothing. A missing field or non-numeric send_time throws inside the
                            // loop, so the whole response is dropped with a toast and the current
                            // list stays.
                            if (code.equals("200")) {
                                JSONArray jsonArray = json.getJSONArray("data");

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject obj = jsonArray.getJSONObject(i);

                                    MyMsgListModel mymsg = new MyMsgListModel();
                                    mymsg.setId(obj.getString("id"));
                                    mymsg.setTitle(obj.getString("title"));
                                    String sendTime=obj.getString("send_time");
                                    // send_time is read as seconds and multiplied by 1000 for
                                    // Date, e.g. "90" becomes 90000 ms. It is then formatted as
                                    // year-month-day hour:minute in the device's default time
                                    // zone.
                                    long lt=Long.parseLong(sendTime);
                                    SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm");
                                    String Sendtime=sdf.format(new java.util.Date(lt*1000));
                                    mymsg.setTime(Sendtime);
                                    mymsg.setText(obj.getString("sub_title"));
                                    // The readed value is stored in the model's type field.
                                    // getView shows a red point when it equals "0", and the item
                                    // click forwards it to the detail page.
                                    mymsg.setType(obj.getString("readed"));
                                    mymsg.setUrl(obj.getString("msg_url"));
                                    mymsgs.add(mymsg);
                                }
                                // On later pages the old rows go in front of the new ones: with 10
                                // shown and 5 returned for page 2, the adapter gets 15 rows with
                                // the new 5 last.
                                if (page > 1) {
                                    mymsgs.addAll(0, mMyMsgListBeans);
                                }
                                mMyMsgListBeans=mymsgs;
                                // Each time, a fresh ListAdapter is created over the new list
                                // instead of notifying the old one.
                                setAdapter(mMyMsgListBeans);

                            } else if (code.equals("201")) {
                                Toast.makeText(act, "没有获取到数据", Toast.LENGTH_SHORT)
                                        .show();
                            }
                        } catch (Exception e) {
                            Toast.makeText(act, "数据解析异常", Toast.LENGTH_SHORT).show();
                        }
                    }

                    break;
                case 10:
                    // Reached only through the message sent in case 1. It falls through into
                    // default, which just breaks.
                    lv.onRefreshComplete();//关闭刷新
                default:
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_back:
            {
                // The back arrow, like the back key, returns to MainActivity with backType and
                // finishes this screen.
                Intent intent1 = new Intent(act, MainActivity.class);
                intent1.putExtra("backType", backType);
                this.startActivity(intent1);
                act.finish();
            }

                break;

            default:
                break;
        }

    }
    /**
     * A null list is ignored and the previous adapter stays. In this file it is only called with a
     * non-null list.
     */
    private void setAdapter(List<MyMsgListModel> list){
        if(list!=null){
            //实例化适配器
            adapter = new ListAdapter(this, list);
            //设置适配器
            lv.setAdapter(adapter);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent1 = new Intent(act, MainActivity.class);
            intent1.putExtra("backType", backType);
            this.startActivity(intent1);
            act.finish();
            return true;
        }
        return false;
    }
    private class ListAdapter extends BaseAdapter{//创建内部类继承BaseAdapter
        private LayoutInflater inflater;
        private List<MyMsgListModel> list;

        public ListAdapter(Context context,List<MyMsgListModel> list) {
            inflater = LayoutInflater.from(context);
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row inflates the layout once and caches its views in a ViewHolder tag, and a
            // recycled row reuses them, so every field below must be set for each position or
            // stale text would remain.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.my_msg_list_item, null);
                holder = new ViewHolder();
                holder.id = (TextView) convertView.findViewById(R.id.itemId);
                holder.title = (TextView) convertView.findViewById(R.id.title);
                holder.time = (TextView) convertView.findViewById(R.id.time);
                holder.text = (TextView) convertView.findViewById(R.id.text);
                holder.red_point=(ImageView)convertView.findViewById(R.id.read_point);
                holder.readed = (TextView) convertView.findViewById(R.id.readed);

                convertView.setTag(holder);
            }else{
                holder = (ViewHolder)convertView.getTag();
            }
            holder.id.setText(list.get(position).getId());
            holder.text.setText(list.get(position).getText());
            holder.readed.setText(list.get(position).getType());
            holder.title.setText(list.get(position).getTitle());
            holder.time.setText(list.get(position).getTime());
            // Any read value other than "0" clears the image with resource 0, which also removes a
            // red point left on a recycled row.
            if(list.get(position).getType().equals("0")){

                holder.red_point.setImageResource(R.drawable.icon_red_point);
            }else{
                holder.red_point.setImageResource(0);
            }
            return convertView;
        }
        private class ViewHolder {
            TextView id;
            TextView title;
            TextView time;
            TextView text;
            TextView readed;
            ImageView red_point;
        }

    }
}
