/*
 * Screen for entering a goods name and capping its length. A TextWatcher records the text and
 * insertion point before each edit. After the edit, it trims any newly inserted characters that
 * would push the ByteUnits.getCharacterNum count of the name past MAX_LENGTH. The arguments may
 * prefill the field, and pressing the confirm button posts the current text as a StringEvent
 * tagged "create_name" on the default EventBus. stringFilter is a static helper that the watcher
 * does not call.
 */
package com.synelio.resource_center.fragment.createobject.creategoods;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.synelio.common.activity.base.BaseActivity;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.resource_center.R;
import com.synelio.resource_center.customView.AutoClickButton;
import com.synelio.resource_center.eventbus_event.StringEvent;
import com.synelio.resource_center.fragment.rules.ResourceCenterParentFragment;
import com.synelio.resource_center.utils.ByteUnits;

import de.greenrobot.event.EventBus;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * 描述：增加商品名称Fragment
 */

public class GoodsAddNameFragment extends ResourceCenterParentFragment {
    //编辑框
    private EditText mEtText;
    //按钮
    private AutoClickButton mBtn;
    //最大长度
    private static final int MAX_LENGTH = 100;
    /**
     * 下列对象用于确定插入文字的位置
     **/
    //记录光标的位置
    private int editEnd = 0;
    //已输入字添加到index位置
    private String frontString, behindString;
    /**
     * temp holds the whole text before the edit, and middleString holds the span just inserted,
     * from startPos up to the cursor.
     */
    private String temp, middleString;
    private String name;
    //从哪里开始插入
    private int startPos = 0;

    @Override
    protected int getContentId() {
        return R.layout.fragment_goods_add_name;
    }

    @Override
    public void setTitle() {
        // Only sets the title when this fragment is on top of the stack, so a fragment underneath
        // does not overwrite the title of the one showing.
        if(peekFragment() instanceof GoodsAddNameFragment){
            mActivity.setTitle(getString(R.string.goods_add_name));
        }
    }

    @Override
    protected void init(View view) {
        //确认按钮
        mBtn = (AutoClickButton) findView(view,R.id.confirm_btn);
        mBtn.setEnabled(false);
        //编辑框
        mEtText = (EditText) findView(view,R.id.set_rule_name);
        //绑定按钮
        mBtn.bindEditText(mEtText);
        Bundle bundle = getArguments();
        if (bundle!=null){
            String name = bundle.getString("name");
            // A missing or empty name leaves the field blank; this setText runs before the watcher
            // is attached, so prefilled text is not length-checked.
            if (name!=null && !name.isEmpty()){
                mEtText.setText(name);
            }
        }
        mEtText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //记录改变前的文本
                temp = s.toString();
                //记录添加的位置
                startPos = start;
                //截取已经输入的字符串
                frontString = s.subSequence(0, startPos).toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // name is trimmed only for the length check; the event later posts the untrimmed
                // field text.
                name = s.toString().trim();
                //确定光标的位置
                editEnd = mEtText.getSelectionEnd();
                //截取剩余的字符串
                behindString = s.toString().substring(editEnd, s.length());
                //截取文本添加位置到光标位置的字符串
                middleString = s.toString().substring(startPos, editEnd);
                //确定输入的字符串
                StringBuilder sb = new StringBuilder(temp);

                // Runs only when the trimmed text exceeds MAX_LENGTH; edits that stay within it
                // are kept as typed.
                if (ByteUnits.getCharacterNum(name) > MAX_LENGTH && middleString != null && middleString != "") {
                    //控制输入的字数
                    int index = 0;
                    // Appends the inserted characters one at a time to the pre-edit text and stops
                    // at the first one that makes the count exceed MAX_LENGTH, so index ends as
                    // the number of inserted characters that fit. For example, if the old text
                    // plus the first two inserted characters is within the limit but the third
                    // pushes it over, index is 2.
                    while (index < middleString.length()) {
                        if (ByteUnits.getCharacterNum(sb.append(middleString.subSequence(index, index + 1)).toString()) > MAX_LENGTH) {
                            break;
                        }
                        index++;
                    }
                    //用已经输入的文字加截取到多少字数的文字拼接
                    temp = new StringBuilder(frontString).append(middleString.substring(0, index))
                            .append(behindString).toString();
                    //删除超出长度的部分
                    s.delete(startPos + index, (startPos + middleString.length()));
                }
            }
        });

        ((BaseActivity)mActivity).hideSoftByEditViewIds(new int[]{R.id.set_rule_name});
    }

    @Override
    protected void loadDatas() {
        mBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Posts the raw field text, untrimmed, to whichever subscriber handles StringEvent
                // under the "create_name" key.
                EventBus.getDefault().post(new StringEvent("create_name",mEtText.getText().toString()));
            }
        });
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {

    }

    @Override
    public void onReLoad(int code) {

    }



    /**
     * 去除特殊字符
     */
    public static String stringFilter(String str) throws PatternSyntaxException {
        String regEx = "[^a-zA-Z0-9\u4E00-\u9FA5]";//清除掉所有特殊字符
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }
}
