package com.galdevia.mobilewcs.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.synelio.carddesk.activity.CardDeskActivity;

/**
 * 登录后的首页：即卡片桌面（任务、信息、工作台、团队、我的）。
 */
@Route(path = "/app_module/MainActivity")
public class MainActivity extends CardDeskActivity {
}
