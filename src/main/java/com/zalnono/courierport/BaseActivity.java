package com.zalnono.courierport;

import android.app.Activity;

/**
 * 资料完善界面的基类: 界面自己设置布局和标题栏
 */
public class BaseActivity extends Activity {
}
