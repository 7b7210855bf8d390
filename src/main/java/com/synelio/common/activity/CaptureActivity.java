/*
 * Takes a code typed into one field, rejects blank input, and passes the code to handleResult.
 * handleResult posts an event chosen by the caller's "where" extra, then returns the code as the
 * activity result and finishes. "where" is read once in onCreate and decides only the event type.
 */
package com.synelio.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.synelio.common.R;
import com.synelio.common.activity.base.BaseActivity;
import com.synelio.common.eventbus_event.ScanResultCheckFacilityEvent;
import com.synelio.common.eventbus_event.ScanResultWorkCodeEvent;

import de.greenrobot.event.EventBus;

/**
 * 扫码页。没有可用的摄像头时只能手动输入码。得到的码按调用方（extra "where"）发出事件：
 * EnterWorkCodeFragment → ScanResultWorkCodeEvent，CheckFacilityTypeFragment → ScanResultCheckFacilityEvent；
 * 同时以 RESULT_OK 返回（extra "result"）。
 */
public class CaptureActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Extra names shared with callers: KEY_WHERE tells who opened the page, KEY_RESULT holds the
     * code in the returned Intent.
     */
    public static final String KEY_WHERE = "where";
    public static final String KEY_RESULT = "result";

    private EditText mCodeEdt;
    private String mWhere;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frags_activity_capture);
        mWhere = getIntent().getStringExtra(KEY_WHERE);
        mCodeEdt = (EditText) findViewById(R.id.et_capture_code);
        findViewById(R.id.tv_capture_back).setOnClickListener(this);
        findViewById(R.id.btn_capture_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_capture_back) {
            // Back returns RESULT_CANCELED with no data and no event.
            setResult(RESULT_CANCELED);
            finish();
        } else if (v.getId() == R.id.btn_capture_confirm) {
            String code = mCodeEdt.getText().toString().trim();
            // The input is trimmed first, so input of only spaces counts as empty and only shows
            // the hint toast; the page stays open.
            if (TextUtils.isEmpty(code)) {
                toast(R.string.frags_scan_input_hint);
                return;
            }
            handleResult(code);
        }
    }

    /**
     * 处理扫到（或输入）的码
     */
    public void handleResult(String code) {
        // A missing or unknown "where" posts no event, but the code is still returned through
        // setResult.
        if ("EnterWorkCodeFragment".equals(mWhere)) {
            EventBus.getDefault().post(new ScanResultWorkCodeEvent(code));
        } else if ("CheckFacilityTypeFragment".equals(mWhere)) {
            EventBus.getDefault().post(new ScanResultCheckFacilityEvent(code));
        }
        Intent data = new Intent();
        data.putExtra(KEY_RESULT, code);
        // The result is set before finish, so the caller's onActivityResult gets RESULT_OK with
        // the code.
        setResult(RESULT_OK, data);
        finish();
    }
}
