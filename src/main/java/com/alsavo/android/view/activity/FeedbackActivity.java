/*
 * Collects free-text feedback and stores it as a "feed" object with one content field through the
 * AVOS Cloud SDK. clickSubmit hides the keyboard and rejects empty input with a toast. It then
 * shows the loading indicator and saves in the background, and the callback reports the outcome.
 * contentET is filled in by the matching view binding class.
 */
package com.alsavo.android.view.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.SaveCallback;
import com.alsavo.android.R;
import com.alsavo.android.model.util.SystemUtil;

public class FeedbackActivity extends BaseActivity {

    @Override
    protected void initView() {
        setTitle("意见反馈");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }



    /**
     * The View argument is not read; the method only uses contentET, so it works the same
     * whichever view triggers it.
     */
    public void clickSubmit(View view) {
        SystemUtil.hide_keyboard_from(getContext(), getCurrentFocus());

        String content = contentET.getText().toString();
        // isEmpty is true only for null or zero length, so text made only of spaces is still
        // submitted.
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(getActivity(), "请输入反馈内容", Toast.LENGTH_LONG).show();
            return;
        }
        // The loading indicator is dismissed in the save callback whether the save succeeded or
        // failed. Only a successful save clears the text; a failed one says so.
        showLoading();
        AVObject feedback = new AVObject("feed");
        feedback.put("content", content);
        feedback.saveInBackground(new SaveCallback() {
            @Override
            public void done(AVException e) {
                dismissLoading();
                if (e == null) {
                    Toast.makeText(getContext(), "感谢您的反馈，我们会一直前进的", Toast.LENGTH_SHORT).show();
                    contentET.setText("");
                } else {
                    Toast.makeText(getContext(), "提交失败", Toast.LENGTH_SHORT).show();
                }
            }

        });
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_feedback;
    }

    /**
     * Assigned by FeedbackActivity_ViewBinding and set back to null by its unbind.
     */
    @BindView(R.id.content_et)
    EditText contentET;

}
