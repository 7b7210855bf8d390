package com.galdevia.mobilewcs.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.synelio.carddesk.activity.CardDeskActivity;
import com.synelio.common.bean.address.AddressBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.constant.Constant;
import com.synelio.common.db.DbUtils;
import com.synelio.common.http.NoHttpUtils;

import java.util.HashMap;

/**
 * 登录后的首页：即卡片桌面（任务、信息、工作台、团队、我的）。打开时检查地址库版本，
 * 与本地存的不同时重新下载全部地区，供地址选择框使用。
 */
@Route(path = "/app_module/MainActivity")
public class MainActivity extends CardDeskActivity {
    private static final int REQUEST_ADDRESS_VERSION = 1;
    private static final int REQUEST_ALL_AREAS = 2;
    /** 服务端的地址库版本，地区存好后记下 */
    private String mAddressVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NoHttpUtils.httpPost(Constant.GET_ADDRESS_VERSION, new HashMap<String, String>(), mAreaListener, REQUEST_ADDRESS_VERSION);
    }

    private final NoHttpUtils.OnResponseListener mAreaListener = new NoHttpUtils.OnResponseListener() {
        @Override
        public void onSucceed(CommonClass commonClass, int what) {
            if (!"0".equals(commonClass.getCode()) || commonClass.getData() == null) {
                return;
            }
            if (what == REQUEST_ADDRESS_VERSION) {
                mAddressVersion = commonClass.getData().toString();
                if (!mAddressVersion.equals(sp.getValue(Constant.sp_Address_Version))) {
                    NoHttpUtils.httpPost(Constant.GET_ROUTER_AREA, new HashMap<String, String>(), mAreaListener, REQUEST_ALL_AREAS);
                }
            } else if (what == REQUEST_ALL_AREAS) {
                DbUtils.deleteAllCity(MainActivity.this);
                DbUtils.saveCitys(JSON.parseArray(commonClass.getData().toString(), AddressBean.class), MainActivity.this);
                sp.putValue(Constant.sp_Address_Version, mAddressVersion);
            }
        }

        @Override
        public void onFailed(String errorMessage, int what) {
        }

        @Override
        public void onFinish(int what) {
        }
    };
}
